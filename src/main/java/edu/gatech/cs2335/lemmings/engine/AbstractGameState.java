package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.event.ActionListener;

/**
 * This class is the base class for all of the different states the game can be in.
 * 
 */
public abstract class AbstractGameState implements ActionListener
{
    /** The root pane of the GUI hierarchy for this state. */
    private LRootPane gui;

    /**
     * Creates an empty AbstractGameState. Sets the UI to be a blank LRootPane.
     */
    protected AbstractGameState() {
        // Starts with a blank pane so getUI has something to return before a subclass calls setUI.
        gui = new LRootPane();
    }

    /**
     * Returns the root pane of this AbstractGameState.
     * 
     * @return the root pane of this AbstractGameState.
     */
    public final LRootPane getUI() {
        return gui;
    }

    /**
     * Sets the UI of this AbstractGameState.
     * 
     * @param aUI
     *            The new UI.
     */
    protected final void setUI(LRootPane aUI) {
        // GameEngine reads getUI only after initialize returns, so a state may build its pane in
        // initialize and install it here.
        gui = aUI;
    }

    /**
     * Initializes this state, building the UI so that it can be viewed and interacted with by the user.
     * 
     * @return TRUE if the initialization was performed successfully, FALSE otherwise.
     */
    public abstract boolean initialize();

    /**
     * Performs clean-up of this state, removing the UI and its components so that the memory can be reclaimed by the GC
     * for use by other parts of the application.
     * 
     * @return TRUE if the clean-up was performed successfully, FALSE otherwise.
     */
    public abstract boolean cleanUp();
}
