/*
 * Shows the credits image as a single button at the top-left of a fresh root pane, and returns to
 * the main menu when that button fires.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * This class is the state that shows the credits screen.
 * 
 * 
 */
public class CreditsState extends AbstractGameState {

    /*
     * (non-Javadoc)
     * 
     * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#initialize()
     */
    public boolean initialize() {
        // A new root pane replaces the blank one made by the base constructor, so each call to
        // initialize rebuilds the screen.
        LRootPane aRP = new LRootPane();
        LButton btn = new LButton();

        btn
                .setImage(new AnimatedSprite(TileSetManager
                        .getInstance().getTileSet("credits"),
                        Direction.NO_DIRECTION, Looping.NONE));

        // This state is the button's listener, so pressing the button reaches actionPerformed
        // below.
        btn.addActionListener(this);

        btn.setShown(true);

        btn.setPosition(new Point(0, 0));

        aRP.addChild(btn);

        setUI(aRP);

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#cleanUp()
     */
    public boolean cleanUp() {
        // Nothing is released here, because initialize builds a new pane and button each time it
        // runs.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent arg0) {
        GameEngine.getInstance().setCurrentState(new MainMenuState());
    }
}
