package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LRootPane;
import edu.gatech.cs2335.lemmings.networking.AbstractMessage;
import edu.gatech.cs2335.lemmings.networking.ChangeLemmingFlowMessage;
import edu.gatech.cs2335.lemmings.networking.ChangeSpeedMessage;
import edu.gatech.cs2335.lemmings.networking.IdentificationMessage;
import edu.gatech.cs2335.lemmings.networking.LemmingNetworking;
import edu.gatech.cs2335.lemmings.networking.LevelFinishMessage;
import edu.gatech.cs2335.lemmings.networking.MessageFactory;
import edu.gatech.cs2335.lemmings.networking.MessageSettings;
import edu.gatech.cs2335.lemmings.networking.NukeRequestMessage;
import edu.gatech.cs2335.lemmings.networking.PauseMessage;
import edu.gatech.cs2335.lemmings.networking.StatsMessage;
import edu.gatech.cs2335.lemmings.networking.UpdateMessage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.util.List;
import java.util.Vector;

/**
 * State handling the multiplayer version of gameplay.
 */
public class MultiplayerGameplayState extends GamePlayState {

	/**
	 * States whether MultiplayerGameplayState should spew messages to STDOUT.
	 */
	private static final boolean VERBOSE = true;

	/**
	 * Boolean to keep track of whether the other player requested a nuke.
	 */
	private boolean otherPlayerRequestedNuke = false;

	/**
	 * Boolean to keep track of whether this player requested a nuke.
	 */
	private boolean playerRequestedNuke = false;

	/**
	 * A level to simulate the state of another player's level.
	 */
	private Level otherPlayerLevel;

	/**
	 * Label showing number of released lemmings.
	 */
	private LFancyLabel releasedLabel;

	/**
	 * Label showing number of saved lemmings.
	 */
	private LFancyLabel savedLabel;

	/**
	 * Label showing number of dead lemmings.
	 */
	private LFancyLabel outLabel;

	/**
	 * Number of dead lemmings.
	 */
	private int deadLemmings;

	/**
	 * Number of saved lemmings.
	 */
	private int savedLemmings;

	/**
	 * Number of released lemmings.
	 */
	private int releasedLemmings;

	/**
	 * Total number of lemmings.
	 */
	private int totalLemmings;

	/**
	 * Whether one of the two finish events, this player's or the other's, has happened; used to
	 * wait for out of sync messages.
	 */
	private boolean oneSideFinished;

	/**
	 * Constructor.
	 * 
	 * @param level
	 *            Level to pass to super class.
	 */
	public MultiplayerGameplayState(final Level level) {
		super(level);
		// The other player's level is a separate Level from duplicate(). It is changed only by
		// messages from the other client and by the nuke.
		this.otherPlayerLevel = level.duplicate();
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#specialInitialize()
	 */
	@Override
	protected synchronized void specialInitialize() {
		// The labels start with empty text. specialUpdate fills them on every update from the
		// counts the other client reports.
		this.releasedLabel = new LFancyLabel();
		this.releasedLabel.setForeground(Color.green);
		this.releasedLabel.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,
				20.0f));
		this.releasedLabel.setText("");
		this.releasedLabel.setPosition(new Point(600, 50));
		this.releasedLabel.setShown(true);

		this.savedLabel = new LFancyLabel();
		this.savedLabel.setForeground(Color.green);
		this.savedLabel
				.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
		this.savedLabel.setText("");
		this.savedLabel.setPosition(new Point(600, 70));
		this.savedLabel.setShown(true);

		this.outLabel = new LFancyLabel();
		this.outLabel.setForeground(Color.green);
		this.outLabel
				.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
		this.outLabel.setText("");
		this.outLabel.setPosition(new Point(600, 90));
		this.outLabel.setShown(true);

		final LRootPane ui = this.getUI();
		ui.addChild(this.releasedLabel);
		ui.addChild(this.savedLabel);
		ui.addChild(this.outLabel);

	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#specialPauseHandle()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void specialPauseHandle() {
		// The payload is a label string followed by the value. The value sent is this client's
		// current pause button state.
		final List inPayLoad = new Vector();
		inPayLoad.add("MrPause");
		inPayLoad.add(Boolean.valueOf(this.isPauseSelected()));

		/*
		 * Send a PauseMessage to the other client.
		 */
		final AbstractMessage msg = MessageFactory.getInstance().createMessage(
				MessageSettings.TYPE_PAUSE, inPayLoad);
		LemmingNetworking.getInstance().sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#specialSpeedupHandle()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void specialSpeedupHandle() {
		// The payload is a label string followed by the current game speed, boxed as an Integer.
		final List inPayLoad = new Vector();
		inPayLoad.add("MrSpeed");
		inPayLoad.add(new Integer(this.getGameSpeed()));
		/*
		 * Send a ChangeSpeedMessage to the other client.
		 */
		final AbstractMessage msg = MessageFactory.getInstance().createMessage(
				MessageSettings.TYPE_SPEED, inPayLoad);
		LemmingNetworking.getInstance().sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#specialNukeHandle()
	 */
	@Override
	protected void specialNukeHandle() {
		this.requestNuke();
	}

	/**
	 * Only asks for the nuke; requestNuke fires it once both players have asked.
	 */
	@Override
	protected void handleNukeButton() {
		this.specialNukeHandle();
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#specialIncreaseHandle()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void specialIncreaseHandle() {
		// Increase and decrease send the same FLOW message. The other side receives only the
		// resulting flow value, not the direction of the change.
		final List inPayLoad = new Vector();
		inPayLoad.add("MrRate");
		inPayLoad.add(new Integer(this.getLemmingFlow()));

		/*
		 * Send a ChangeLemmingFlowMessage to the other client.
		 */
		final AbstractMessage msg = MessageFactory.getInstance().createMessage(
				MessageSettings.TYPE_FLOW, inPayLoad);
		LemmingNetworking.getInstance().sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#specialDecreaseHandle()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void specialDecreaseHandle() {
		final List inPayLoad = new Vector();
		inPayLoad.add("MrRate");
		inPayLoad.add(new Integer(this.getLemmingFlow()));

		/*
		 * Send a ChangeLemmingFlowMessage to the other client.
		 */
		final AbstractMessage msg = MessageFactory.getInstance().createMessage(
				MessageSettings.TYPE_FLOW, inPayLoad);
		LemmingNetworking.getInstance().sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#specialUpdate()
	 */
	@Override
	protected void specialUpdate() {
		// Shows the other player's counts, for example "Released: 4/10". Each value is from the
		// last StatsMessage, or zero before the first one arrives.
		this.releasedLabel.setText("Released: "
				+ Integer.toString(this.releasedLemmings) + "/"
				+ Integer.toString(this.totalLemmings));
		this.savedLabel.setText("Saved: " + Integer.toString(this.savedLemmings));
		this.outLabel.setText("Out: " + Integer.toString(this.deadLemmings));
	}

	/**
	 * Receive a message from the
	 * {@link edu.gatech.cs2335.lemmings.networking.LemmingNetworking} data
	 * channel and handle it accordingly
	 * 
	 * @param msg
	 *            The message to process.
	 */
	@SuppressWarnings("unchecked")
	public void receiveMessage(final AbstractMessage msg) {

		if (msg instanceof StatsMessage) {
			this.deadLemmings = ((StatsMessage) msg).getLemmingsDead();
			this.savedLemmings = ((StatsMessage) msg).getLemmingsSaved();
			this.releasedLemmings = ((StatsMessage) msg).getLemmingsReleased();
			this.totalLemmings = ((StatsMessage) msg).getLemmingsTotal();
		} else if (msg instanceof NukeRequestMessage) {
			// The nuke fires only once both sides have asked, and the request that arrives second
			// triggers it. Both this player's level and the simulated opponent level are nuked.
			this.otherPlayerRequestedNuke = true;

			if (this.playerRequestedNuke) {
				this.getLevel().nukeEmALL();
				this.getOtherPlayerLevel().nukeEmALL();
			}
		} else if (msg instanceof LevelFinishMessage) {
			this.otherPlayerEnded();
		} else if (msg instanceof UpdateMessage) {
			this.getOtherPlayerLevel().updateLevel(msg);
		} else if (msg instanceof PauseMessage) {
			// Mirrors the remote pause. It sets this player's pause button to match, runs the
			// single-player pause handling, and then pauses or resumes the simulated opponent
			// level.
			this.getPauseButton().setSelected(((PauseMessage) msg).getPause());
			// Have the pause method implement the pause to the single
			this.singlePauseButtonHandle();
			if (((PauseMessage) msg).getPause()) {
				this.getOtherPlayerLevel().pause();
			} else {
				this.getOtherPlayerLevel().unpause();
			}
		} else if (msg instanceof ChangeLemmingFlowMessage) {
			this.getOtherPlayerLevel().setLemmingFlow(
					((ChangeLemmingFlowMessage) msg).getLemmingFlow());
		} else if (msg instanceof ChangeSpeedMessage) {
			// The other player's game speed is not followed.
		} else if (msg instanceof IdentificationMessage) {
			System.out.println("IdentificationMessage received during play");
		} else {
			System.err
					.println("MultiplayerGameplayState:receiveMessage: Msg was not correct type");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#endLevel()
	 */
	@Override
	public synchronized void endLevel() {

		// Pause current level so the user can't screw up the results screen
		this.getLevel().pause();
		// The stats go out once a second, so the final counts are sent first; the other side's
		// results then use this player's final saved count.
		LemmingNetworking.getInstance().sendMessage(
				LemmingNetworking.getInstance().getConnection().getUpdateMessage());
		// Send the message indicating they've completed the level
		final AbstractMessage levelFinish = MessageFactory.getInstance()
				.makeBlankMessage(MessageSettings.TYPE_LEVELEND, "nUb");
		// The finish message is sent before oneSideFinished is checked. The other client therefore
		// learns of this finish even when it finished first.
		LemmingNetworking.getInstance().sendMessage(levelFinish);

		// The first of endLevel and otherPlayerEnded only sets oneSideFinished, and the second opens
		// the results screen. Both methods are synchronized on this state, so the two cannot
		// interleave.
		if (this.oneSideFinished) {
			// Send player to the results screen
			final int numLemmings = this.getLevel().getLemmingsSaved();
			// The opponent's carry-over is the saved count from its last StatsMessage.
			GameEngine.getInstance().setCurrentState(
					new MultiLevelResultsState(this.getLevel(), numLemmings,
							this.savedLemmings));
		} else {
			this.oneSideFinished = true;
		}

	}

	/*
	 * Action to take once other player has finished level
	 */
	public synchronized void otherPlayerEnded() {

		// Same handshake as endLevel, entered when the other client's LevelFinishMessage arrives.
		if (this.oneSideFinished) {
			// Send player to the results screen
			final int numLemmings = this.getLevel().getLemmingsSaved();
			GameEngine.getInstance().setCurrentState(
					new MultiLevelResultsState(this.getLevel(), numLemmings,
							this.savedLemmings));
		} else {
			this.oneSideFinished = true;
		}

	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.GamePlayState#getOtherPlayerLevel()
	 */
	public Level getOtherPlayerLevel() {
		return this.otherPlayerLevel;
	}

	/**
	 * Request the use of the nuke in this level. The multi-player version of
	 * this method is designed to work in accordance with the other player. This
	 * method sends messages to the other player that says their player wants to
	 * nuke, and then it fires nukeEmAll() if the other player had already done
	 * the same.
	 */
	@SuppressWarnings("unchecked")
	public void requestNuke() {
		// Set before the request is sent, so a NukeRequestMessage handled after this line sees it
		// and fires the nuke.
		this.playerRequestedNuke = true;

		/*
		 * message for nuke request
		 */
		final List outPayLoad = new Vector();
		outPayLoad.add("NukeMessage");

		final AbstractMessage msg = MessageFactory.getInstance().createMessage(
				MessageSettings.TYPE_NUKE, outPayLoad);
		LemmingNetworking.getInstance().sendMessage(msg);

		// If the other side asked first, this request completes the pair. Both this player's level
		// and the simulated opponent level are then nuked.
		if (this.otherPlayerRequestedNuke) {

			this.getLevel().nukeEmALL();
			this.getOtherPlayerLevel().nukeEmALL();

		}
	}
}
