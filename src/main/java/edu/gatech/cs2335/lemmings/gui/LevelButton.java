package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.engine.LevelData;
import edu.gatech.cs2335.lemmings.file.LevelReader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * This gui button renders the information for a particular level
 */
public class LevelButton extends LAbstractButton {
    private Stroke borderStroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
    private Color borderColor = Color.black;

    /**
     * Both fills are translucent white, and only the alpha tells selected from unselected.
     */
    private Color unselectedColor = new Color(1f, 1f, 1f, 0.1f);
    private Color selectedColor = new Color(1f, 1f, 1f, 0.5f);

    private LFancyLabel lblLevelName;
    private LLabel lblNumLemmings, lblSavePercent, lblTimeLimit;

    private boolean selected;

    private LevelData data;

    /** Constructor for a LevelButton.
     * @param levelName the level name
     */
    public LevelButton(String levelName) {
        setActionCommand(levelName);

        lblLevelName = new LFancyLabel();
        lblLevelName.setFont(LFancyLabel.DEFAULT_FONT.
                deriveFont(Font.BOLD, 20.0f));
        lblLevelName.setShown(true);
        lblNumLemmings = new LLabel();
        lblNumLemmings.setShown(true);
        lblSavePercent = new LLabel();
        lblSavePercent.setShown(true);
        lblTimeLimit = new LLabel();
        lblTimeLimit.setShown(true);

        // The labels must already exist, because setLevel fills them in; an unknown level name
        // makes this constructor throw.
        setLevel(levelName);
    }

    /** Is this level button selected?
     * @return true if selected, else false
     */
    public boolean isSelected() {
        return selected;
    }

    /** Select/deselect this level button
     * @param sel selection status
     */
    public void setSelected(boolean sel) {
        selected = sel;
    }

    /**
     * Toggle whether this level is selected or not.
     */
    public void toggleSelected() {
        if (isSelected())
            setSelected(false);
        else
            setSelected(true);
    }

    /**
     * This function updates all the subcomponents with new info.
     */
    private void updateData() {
        lblLevelName.setText(data.getName());

        lblNumLemmings.setText("Lemmings: " + data.getNumLemmings());
        lblSavePercent.setText("Save: " + data.getPercentToSave() + "%");
        lblTimeLimit.setText("Time: " + data.getTimeLimit() + " seconds");
    }

    /** Performs update of fixed dimensions. */
    protected void updateDimensions() {
        int x = getBounds().x;
        int y = getBounds().y;

        int startX = 120;
        int startY = 25;
        int spacingY = 5;

        // Labels start 120 right of and 25 below the button's corner. For example, a button at
        // (10, 40) puts the name at (130, 65).
        x += startX;
        y += startY;

        // name
        lblLevelName.setPosition(new Point(x,y));

        // numLemmings
        y += spacingY;
        lblNumLemmings.setPosition(new Point(x,y));

        // savePercent
        y += lblNumLemmings.getBounds().height + spacingY;
        lblSavePercent.setPosition(new Point(x,y));

        // timeLimit
        y += lblSavePercent.getBounds().height + spacingY;
        lblTimeLimit.setPosition(new Point(x,y));

        // LevelContainer reads each button's width and height to place the next one, so these 350
        // by 100 values set the grid spacing.
        getBounds().width = 350;
        getBounds().height = 100;
    }

    /**
     * This function loads the data from a file.
     * @param levelName The name of the level to load.
     */
    public final void setLevel(String levelName) {
        // load data from file
        data = LevelReader.getInstance().loadLevelData(levelName);
        // The action command is set before the null check, so a button whose level fails to load
        // still carries the new name when the exception is thrown.
        setActionCommand(levelName);
        // Throwing here means updateData never reads a null data object.
        if (data == null) throw new NullPointerException("No data for level \"" + levelName + "\" found...");

        updateData();
    }


    /** Copy contents from another component.
     * @param c component to copy from
     */
    protected void copy(LComponent c) {}

    /** Paints component.
     * @param g graphics object to paint on
     * @return true if component was redrawn, false otherwise
     * @throws NullPointerException if g is null
     */
    protected boolean paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        Rectangle rec = getBounds();

        if (selected)
            g2d.setColor(selectedColor);
        else
            g2d.setColor(unselectedColor);

        g2d.fill(rec);


        g2d.setStroke(borderStroke);
        g2d.setColor(borderColor);
        g2d.draw(rec);

        // Each label is marked dirty so it is drawn again over the fill just painted beneath it.
        lblLevelName.makeDirty();
        lblLevelName.renderAll(g);

        lblNumLemmings.makeDirty();
        lblNumLemmings.renderAll(g);

        lblSavePercent.makeDirty();
        lblSavePercent.renderAll(g);

        lblTimeLimit.makeDirty();
        lblTimeLimit.renderAll(g);

        return true;
    }

}
