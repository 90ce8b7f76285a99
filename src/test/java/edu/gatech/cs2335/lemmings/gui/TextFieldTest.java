package edu.gatech.cs2335.lemmings.gui;

import java.awt.Point;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Typing into text fields: the field last clicked takes the keys, Backspace and Delete edit.
 */
public class TextFieldTest {

    /** Keys go to the clicked field and edit its text around the caret, also after new text. */
    @Test
    public void clickedFieldTakesTheKeys() {
        LRootPane root = new LRootPane();
        root.setShown(true);
        LTextField first = new LTextField("ab");
        first.setShown(true);
        first.setPosition(new Point(0, 0));
        LTextField second = new LTextField("xy");
        second.setShown(true);
        second.setPosition(new Point(0, 100));
        second.end();
        root.addChild(second);
        root.addChild(first);

        root.dispatchKeyboardEvent('c', 0);
        assertEquals("cab", first.getText());
        root.dispatchMouseClickEvent(1, new Point(5, 105));
        root.dispatchKeyboardEvent('z', 0);
        root.dispatchKeyboardEvent('\b', 0);
        root.dispatchKeyboardEvent('\b', 0);
        assertEquals("x", second.getText());
        root.dispatchKeyboardEvent('\u007f', 0);
        assertEquals("x", second.getText());
        second.home();
        root.dispatchKeyboardEvent('\b', 0);
        assertEquals("x", second.getText());
        root.dispatchKeyboardEvent('\u007f', 0);
        assertEquals("", second.getText());
        assertEquals("cab", first.getText());

        second.setText("a longer text");
        second.end();
        second.setText("xy");
        root.dispatchKeyboardEvent('z', 0);
        assertEquals("xyz", second.getText());
    }
}
