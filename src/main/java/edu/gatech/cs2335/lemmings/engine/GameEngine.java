package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.gui.LApplication;
import edu.gatech.cs2335.lemmings.gui.LFader;
import edu.gatech.cs2335.lemmings.networking.AbstractMessage;
import edu.gatech.cs2335.lemmings.networking.LemmingNetworking;

import java.awt.Rectangle;

/**
 * This class is the central interface to all of the various resources of the game. Through this class, all of the
 * various resources may be accessed with ease.
 * 
 * 
 */
public class GameEngine {
	public static final boolean VERBOSE = false;

	public static final boolean DEBUG = false;

	/** The shared instance of the GameEngine. */
	private static GameEngine instance;

	/** This is the root of the state hierarchy. */
	private AbstractGameState currentState;

	/** This is the root of the UI hierarchy. */
	private LApplication theApp;

	/**
	 * This state is shared by all single player levels.
	 */
	private LoadLevelState loadLevelState = new LoadLevelState();

	/**
	 * This state is shared by all multi-player levels.
	 */
	private EstablishingConnectionState ecs = new EstablishingConnectionState();

	/**
	 * This state is shared by any multi-player level.
	 */
	private NetworkErrorState nes = new NetworkErrorState();

	/**
	 * Private constructor. Disables creation.
	 */
	private GameEngine() {
		// Create the application and start rendering; the initial state is set later.
		theApp = new LApplication("CS2335 Lemmings", null, null);
		// Rendering starts before any state is set; setCurrentState supplies the first root pane.
		theApp.startRenderer();
	}

	/**
	 * Returns the shared instance of GameEngine.
	 * 
	 * @return the shared instance of GameEngine.
	 */
	public synchronized static GameEngine getInstance() {
		// Synchronized so concurrent first calls cannot create two engines, each with its own
		// application window.
		if (instance == null) {
			instance = new GameEngine();
		}
		return instance;
	}

	/**
	 * Displays the NetworkErrorState.
	 * 
	 * @param aError
	 *            The error message.
	 */
	public synchronized void showNetworkError(String aError) {
		// The error screen is shown before networking shuts down. The text is set after the switch,
		// since switching from nes to itself runs its cleanUp, which clears the text.
		this.setCurrentState(nes);
		nes.setErrorMessage(aError);
		LemmingNetworking.getInstance().shutDownNetworking();
	}

	/**
	 * Starts a single-player level from a level file having the given fully-qualified filename.
	 * 
	 * @param aFilename
	 *            The filename.
	 */
	public void startSingleLevel(String aFilename) {
		setCurrentState(loadLevelState);
		// Requests a collection after the old state has been cleaned up, before the level load
		// allocates.
		System.gc();
		loadLevelState.loadLevel(aFilename);
	}

	/**
	 * Gets the shared EstablishingConnectionState.
	 * 
	 * @return the shared EstablishingConnectionState.
	 */
	public EstablishingConnectionState getEcs() {
		return ecs;
	}

	/**
	 * Starts a multiplayer game at the multiplayer establishing connection screen.
	 */
	public void startMultiGame() {
		// A connection left from an earlier match is closed, so the new game waits for its own.
		LemmingNetworking.getInstance().shutDownNetworking();
		setCurrentState(ecs);
		System.gc();
		// Uses the first level in the list; an empty list throws ArrayIndexOutOfBoundsException.
		// The lemming count is not set here, so it is whatever the shared state holds.
		ecs.loadLevel(LevelReader.getInstance().getLevelList()[0]);
	}

	/**
	 * Starts a particular multiplayer level.
	 * 
	 * @param aLevelNumber
	 *            the level to start.
	 * @param aNumberOfLemmings
	 *            the number of lemmings for each player.
	 */
	public void startMultiLevel(int aLevelNumber, int aNumberOfLemmings) {
		setCurrentState(ecs);
		System.gc();
		// Set after the switch: if ecs were already current, its cleanUp would reset the count to
		// 0.
		ecs.setLemmingCount(aNumberOfLemmings);
		ecs.loadLevel(LevelReader.getInstance().getLevelList()[aLevelNumber]);
	}

	/**
	 * Returns the current state of the game.
	 * 
	 * @return the current state of the game.
	 */
	public AbstractGameState getCurrentState() {
		return currentState;
	}

	/**
	 * Makes the given state the current state. If another state is already running, then the screen fades out while
	 * the old state is cleaned up and the new one initialized.
	 * 
	 * @param aState
	 *            The state of the game.
	 */
	public void setCurrentState(AbstractGameState aState) {
		boolean initializationSucceeded = false;

		boolean needsFade = false;
		// The first state is shown without a fade.
		if (currentState != null) {
			needsFade = true;
		}

		if (needsFade) {
			LFader fader = new LFader();
			fader.setBounds(new Rectangle(0, 0, 800, 600));
			fader.setShown(true);
			theApp.getRootPane().addChild(fader);
			// Cleanup and initialization run while the fade plays, and the sleep below makes the
			// switch last at least the full second.
			fader.fadeToForeground(1000);

			currentState.cleanUp();
			currentState = aState;
			initializationSucceeded = currentState.initialize();
			if (fader.isFading()) {
				try {
					// Blocks the calling thread; an interruption just ends the wait early.
					Thread.sleep(fader.getTimeRemaining());
				} catch (Exception e) {
					// the fade simply ends early
				}
			}

		} else {
			currentState = aState;
			initializationSucceeded = currentState.initialize();
		}
		// Read after initialize so a pane built in initialize is the one shown; this also replaces
		// the pane holding the fader.
		theApp.setRootPane(currentState.getUI());
		theApp.getRootPane().makeDirty();
	}

	/**
	 * Receives a message from the networking layer and passes it to the current state if that state can handle it.
	 * 
	 * @param aMessage
	 *            The message to be passed.
	 * 
	 */
	public synchronized void receiveMessage(AbstractMessage aMessage) {
		// Null messages are logged and dropped.
		if (aMessage == null) {
			System.err.println("GameEngine: receiveMessage got bad message\n");
			return;
		}

		// Messages arriving while any other state is current are discarded.
		if (currentState instanceof MultiplayerGameplayState) {
			((MultiplayerGameplayState) currentState).receiveMessage(aMessage);
		}

	}
}
