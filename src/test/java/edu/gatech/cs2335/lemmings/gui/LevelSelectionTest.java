/*
 * Drives the level selection screen through Driver's clicks, mouse wheel and keys at fixed screen
 * points. It finds the LevelContainer among the root UI children and checks selection and
 * scrolling on its buttons, then starts the chosen level and leaves through results to the main
 * menu.
 */
package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.LevelResultsState;
import edu.gatech.cs2335.lemmings.engine.LevelSelectionState;
import edu.gatech.cs2335.lemmings.engine.MainMenuState;
import edu.gatech.cs2335.lemmings.file.LevelReader;

import java.util.List;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.*;
import static org.junit.Assert.*;

/**
 * The level list: one button per level, selection by click, scrolling by buttons and wheel.
 */
public class LevelSelectionTest {

    /** Picks the second level, scrolls both ways, then plays the chosen level. */
    @Test
    public void selectScrollAndPlay() {
        go(new LevelSelectionState());
        LevelContainer container = null;
        List top = state().getUI().getChildren();
        for (int i = 0; i < top.size(); i++) {
            if (top.get(i) instanceof LevelContainer) {
                container = (LevelContainer) top.get(i);
            }
        }
        // The first two children are not level buttons; the rest match getLevelList one for one,
        // in order.
        List buttons = container.getChildren().subList(2, container.getChildren().size());
        String[] levels = LevelReader.getInstance().getLevelList();
        assertEquals(levels.length, buttons.size());
        // Scrolling can only be seen if there are more levels than buttons shown at once; button 8
        // starts hidden.
        assertTrue("the list must fill more than a page", levels.length > 8);
        assertEquals(levels[0], container.getSelectedLevel());
        assertFalse(shown(buttons, 8));

        click(550, 100);
        assertEquals(levels[1], container.getSelectedLevel());
        assertTrue(((LevelButton) buttons.get(1)).isSelected());
        assertFalse(((LevelButton) buttons.get(0)).isSelected());

        // One click here scrolls so button 0 hides and button 8 shows; the wheel then moves back
        // one step and forward to the end.
        click(775, 525);
        assertFalse(shown(buttons, 0));
        assertTrue(shown(buttons, 8));
        wheel(377, 300, -1);
        assertTrue(shown(buttons, 0));
        wheel(377, 300, 5);
        assertTrue(shown(buttons, levels.length - 1));
        assertFalse(shown(buttons, 0));
        // Five clicks at the top are enough to return from the end to the first button.
        for (int i = 0; i < 5; i++) {
            click(775, 55);
        }
        assertTrue(shown(buttons, 0));

        click(730, 570);
        GamePlayState play = (GamePlayState) awaitState(GamePlayState.class);
        assertEquals(levels[1], play.getLevel().getData().getId());
        // Character 27 is Escape, which ends the level and leads to the results screen.
        key((char) 27);
        awaitState(LevelResultsState.class);
        click(60, 570);
        awaitState(MainMenuState.class);
    }

    private static boolean shown(List buttons, int i) {
        return ((LComponent) buttons.get(i)).isShown();
    }
}
