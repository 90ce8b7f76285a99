package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LRootPane;
import edu.gatech.cs2335.lemmings.networking.LemmingNetworking;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * This class handles bridging the gap between selecting a level from the multiplayer menu and the actual start of game
 * play.
 * 
 * 
 */
public class EstablishingConnectionState extends AbstractGameState {
	/** Is the connection established? */
	private boolean connectionEstablished = false;

	/** The port to listen at or to connect to. */
	private int port;

	/** If client, which host to connect to? */
	private String host;

	/** In the case of a multiplayer game, this is the number of lemmings for each player. */
	private int lemmingCount;

	/** The level that was loaded. */
	private Level level;

	/** Has the level been loaded already? */
	private boolean isLevelLoaded;
	
	/** The message component. */
	private LFancyLabel message;

	/**
	 * default constructor
	 */
	public EstablishingConnectionState() {
		// The UI is built once here rather than in initialize, because GameEngine reuses a single
		// shared instance.
		isLevelLoaded = false;
		level = null;
		lemmingCount = 0;
		// create UI
		LIcon bg = new LIcon(TileSetManager.getInstance().getTileSet("bg_loading"));
		bg.setShown(true);
		bg.setPosition(new Point(0, 0));
		message = new LFancyLabel();
		message.setForeground(Color.black);
		message.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 18.0f));
		message.setText("Establishing Connection...");
		message.setShown(true);
		message.setPosition(new Point(300, 300));
		LRootPane rp = new LRootPane();
		rp.addChild(bg);
		rp.addChild(message);
		setUI(rp);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#initialize()
	 */
	public boolean initialize() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#cleanUp()
	 */
	public boolean cleanUp() {
		// Resets the connection and level fields so the shared instance starts over next time; the
		// UI is kept.
		level = null;
		connectionEstablished = false;
		isLevelLoaded = false;
		port = 0;
		host = null;
		lemmingCount = 0;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent aActionEvent) {
	}

	/**
	 * Gets the number of lemmings.
	 * 
	 * @return the number of lemmings.
	 */
	public int getLemmingCount() {
		return lemmingCount;
	}

	/**
	 * Sets the number of lemmings.
	 * 
	 * @param aLemmingCount
	 *            The new number of lemmings.
	 */
	public void setLemmingCount(int aLemmingCount) {
		lemmingCount = aLemmingCount;
	}

	/**
	 * Attempts to establish a connection to a peer that is hosting at the given host and port of the IP address.
	 * 
	 * @param aHost
	 *            The network address of the other peer.
	 * @param aPort
	 *            The port at which the other peer accepts multiplayer connections.
	 */
	public void connectTo(String aHost, int aPort) {
		host = aHost;
		port = aPort;
		// On failure nothing happens here and the state stays on the waiting screen.
		if (LemmingNetworking.getInstance().connectTo(host, port)) {
			connectionEstablished();
		}
	}

	/**
	 * Listens for an incoming connection at the given port.
	 * 
	 * @param aPort
	 *            The port to listen at.
	 */
	public void host(int aPort) {
		port = aPort;
		if (LemmingNetworking.getInstance().listenForConnection(port)) {
			connectionEstablished();
		}
	}

	/**
	 * Loads the given level.
	 * 
	 * @param aFilename The filename of the level to load.
	 */
	public synchronized void loadLevel(String aFilename) {
		// Loading and connecting may finish in either order; whichever finishes second calls
		// startLevel.
		level = LevelReader.getInstance().loadLevel(aFilename);
		levelLoaded();
	}

	/**
	 * Continues when the level has been loaded.
	 */
	private synchronized void levelLoaded() {
		isLevelLoaded = true;
		// add 40 lemmings to the specified count
		int numberOfLems = lemmingCount + 40;
		level.setNumberOfLemmings(numberOfLems);
		if (LemmingNetworking.getInstance().isConnected()) {
			startLevel();
		}
	}

	/**
	 * Continues when the connection has been established.
	 */
	private synchronized void connectionEstablished() {
		// If the level is not loaded yet, levelLoaded starts the game once it is.
		if (isLevelLoaded) {
			startLevel();
		}
	}

	/**
	 * Starts the level.
	 */
	private synchronized void startLevel() {
		// The state is switched before networking starts, because GameEngine forwards messages
		// only to a MultiplayerGameplayState; earlier messages would be dropped.
		GameEngine.getInstance().setCurrentState(new MultiplayerGameplayState(level));
		// On the levels after the first, the connection's threads are already running.
		if (!LemmingNetworking.getInstance().isConnected()) {
			LemmingNetworking.getInstance().getConnection().startListening();
			LemmingNetworking.getInstance().getConnection().startSending();
		}
	}
}
