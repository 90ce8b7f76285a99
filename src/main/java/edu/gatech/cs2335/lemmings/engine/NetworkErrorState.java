package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * Expects to be entered after a failed connection in multi-player mode. Gives
 * the user return-to-menu functionality after displaying an error message as to
 * why we dropped back here, which is supplied from outside the class (included
 * since the fields of this state need to be initialized).
 */
public class NetworkErrorState extends AbstractGameState {

	/**
	 * STDOUT printouts
	 */
	public static final boolean VERBOSE = false;

	/**
	 * Label which describes the cause of the error leading to this state.
	 */
	private LFancyLabel message;

	/**
	 * Constructor sets up the rest of the GUI elements, seeing as they'll
	 * always be the same (they're basically the back button and a 'hello world'
	 * type of label).
	 */
	public NetworkErrorState() {
		// The UI is built once here, not in initialize, so that message exists before any
		// setErrorMessage call. GameEngine.showNetworkError sets the text after entering this state.
		final LIcon bg = new LIcon(TileSetManager.getInstance().getTileSet(
				"bg_ne"));
		bg.setShown(true);
		bg.setPosition(new Point(0, 0));

		this.message = new LFancyLabel();
		this.message.setForeground(Color.black);
		this.message.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,
				18.0f));

		this.message.setText("");

		this.message.setShown(true);
		this.message.setPosition(new Point(300, 300));

		final LButton ok = new LButton();
		ok.setPosition(new Point(10, 590));
		ok.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet(
				"mpb_back"), Direction.NO_DIRECTION, Looping.NONE));
		ok.addActionListener(this);
		ok.setActionCommand("goOn");
		ok.setShown(true);

		final LRootPane pane = new LRootPane();
		pane.addChild(bg);
		pane.addChild(this.message);
		pane.addChild(ok);
		this.setUI(pane);
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#initialize()
	 */
	@Override
	public boolean initialize() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#cleanUp()
	 */
	@Override
	public boolean cleanUp() {
		// Clearing the text on leaving keeps a reused instance from showing an old error.
		this.setErrorMessage("");
		return true;
	}

	/**
	 * External users of this class should call this method to set the
	 * cause of entering this state.
	 * 
	 * @param error
	 *            Error message to display.
	 */
	public void setErrorMessage(final String error) {
		if (VERBOSE) {
			System.out.println("NetworkErrorState:setErrorMessage: " + error);
		}

		// Shows a new String with the same characters as error. A null error throws
		// NullPointerException here.
		this.message.setText(new String(error));
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(final ActionEvent e) {

		// Every action returns to the setup screen, whatever its command.
		GameEngine.getInstance().setCurrentState(new MultiplayerSetupState());

	}

}
