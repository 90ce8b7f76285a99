package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LLabel;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * State where inter-level results and summaries are displayed. In
 * multiplayer, need to wait for opponent before proceeding.
 */
public final class MultiLevelResultsState extends LevelResultsState {

	/**
	 * Number of carrying over lemmings from the previous level. For multiplayer
	 * levels, the number needs to be synchronized between two clients.
	 */
	private int numCarryOver;

	/**
	 * Number of carrying over lemmings from the other client. It is only used
	 * in multiplayer levels.
	 */
	private int otherCarryOver;

	/**
	 * Label for displaying how many lemmings are carried over from previous
	 * level.
	 */
	private LLabel lblCarryOver;

	/**
	 * Next level to load.
	 */
	private int nextLevelIndex;

	/**
	 * Label just for multiplayer levels so that one can see how many lemmings
	 * the other team carries over.
	 */
	private LLabel lblOtherPlayer;

	/**
	 * Will be where we're headed when the user presses "proceed."
	 */
	private AbstractGameState target;

	/**
	 * Both counts are stored here because initialize reads them to build the labels and choose the
	 * target. A count below 1 ends the match for that side.
	 */
	public MultiLevelResultsState(final Level level, final int numCarryOver,
			final int otherCarryOver) {
		super(level);
		this.setNumCarryOver(numCarryOver);
		this.setOtherCarryOver(otherCarryOver);
	}

	/*
	 * (non-Javadoc) Single player uses superclass functionality. Client level
	 * follows:
	 * 
	 * Label is added at the center of the screen indicating number of
	 * lemmings carried over from the previous level. If all are dead, then
	 * game ends.
	 * 
	 * If the other client has lost all of their lemmings, then a label is
	 * added to the ui indicating that this player has won.
	 * 
	 * @see edu.gatech.cs2335.lemmings.engine.LevelResultsState#initialize()
	 */
	@Override
	public boolean initialize() {
		// The superclass builds the base results screen first. The labels below are added to the
		// same root pane that getUI returns.
		super.initialize();

		// ------Expected to run on multiplayer items follow.------------

		this.lblCarryOver = new LLabel();
		this.lblCarryOver.setText("Your Carry Over Lemmings: " + this.numCarryOver);
		this.lblCarryOver.setPosition(new Point(300, 280));
		this.lblCarryOver.setShown(true);

		this.lblOtherPlayer = new LLabel();
		this.lblOtherPlayer.setText("Your Opponent's Carry Over Lemmings: "
				+ this.otherCarryOver);
		this.lblOtherPlayer.setPosition(new Point(300, 300));
		this.lblOtherPlayer.setShown(true);

		final LRootPane ui = this.getUI();
		ui.addChild(this.lblCarryOver);
		ui.addChild(this.lblOtherPlayer);

		// This check runs before the win check, so when neither side has carry-over lemmings, this
		// player sees "You Lose!".
		if (this.numCarryOver < 1) {
			final LFancyLabel lblLoss = new LFancyLabel();
			lblLoss.setForeground(Color.red);
			lblLoss.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
			lblLoss.setText("You Lose!");
			lblLoss.setPosition(new Point(300, 400));
			lblLoss.setShown(true);

			// If I don't have any carry over, I clearly can't proceed.
			this.target = new MainMenuState();

			ui.addChild(lblLoss);
		} else if (this.otherCarryOver < 1) {
			final LFancyLabel lblWin = new LFancyLabel();
			lblWin.setForeground(Color.red);
			lblWin.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
			lblWin.setText("You Win!");
			lblWin.setPosition(new Point(300, 400));
			lblWin.setShown(true);

			// Their team lost, so mine must have won as a whole.
			this.target = new MainMenuState();

			ui.addChild(lblWin);
		}

		// Finds this level's place in the reader's list, and the next level is the one after it.
		// If the id is not in the list, nextLevelIndex stays 0, so proceeding starts from the
		// first level.
		final String id = this.getLevel().getData().getId();
		final String[] levels = LevelReader.getInstance().getLevelList();

		this.nextLevelIndex = 0;
		for (int i = 0; i < levels.length; i++) {
			if (id.equals(levels[i])) {
				if (i == levels.length - 1) {
					/*
					 * Last level, so things just ended.
					 */
					final LFancyLabel lblResult = new LFancyLabel();
					lblResult.setForeground(Color.red);
					lblResult.setFont(LFancyLabel.DEFAULT_FONT
							.deriveFont(Font.BOLD, 20.0f));
					lblResult.setPosition(new Point(300, 400));
					lblResult.setShown(true);
					// On the final level, the side with more carried-over lemmings wins. For
					// example, 5 against 3 shows "You Win!", and equal counts are a tie.
					if (this.numCarryOver > this.otherCarryOver) {
						lblResult.setText("You Win!");
					} else if (this.numCarryOver < this.otherCarryOver) {
						lblResult.setText("You Lose!");
					} else {
						lblResult.setText("It's a Tie...");
					}

					// A loss or win label above already stands at this spot and has set target, so
					// the final result is shown only without one.
					if (this.target == null) {
						ui.addChild(lblResult);
					}

					// Common part; set target to be the main menu.
					this.target = new MainMenuState();
				} else {
					this.nextLevelIndex = i + 1;
					break;
				}
			}
		}

		return true;
	}

	public int getOtherCarryOver() {
		return this.otherCarryOver;
	}

	public void setOtherCarryOver(final int otherCarryOver) {
		this.otherCarryOver = otherCarryOver;
	}

	public int getNumCarryOver() {
		return this.numCarryOver;
	}

	public void setNumCarryOver(final int numCarryOver) {
		this.numCarryOver = numCarryOver;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final String command = event.getActionCommand();

		if (command.equals("back")) {
			/*
			 * Back to the main menu.
			 */
			GameEngine.getInstance().setCurrentState(new MainMenuState());
		} else if (command.equals("play")) {
			// A non-null target means the match is over through a loss, a win or the final level.
			// Play then goes to that state instead of starting another level.
			if (this.target != null) {
				GameEngine.getInstance().setCurrentState(this.target);
			} else {
				/*
				 * Next level.
				 */
				GameEngine.getInstance().startMultiLevel(this.nextLevelIndex,
						this.numCarryOver);
			}
		}
	}
}
