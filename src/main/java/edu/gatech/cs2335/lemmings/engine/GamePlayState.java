package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobSettings;
import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.Renderer;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.GamePlayPanel;
import edu.gatech.cs2335.lemmings.gui.ITypable;
import edu.gatech.cs2335.lemmings.gui.JobContainer;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LComponent;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LLeafComponent;
import edu.gatech.cs2335.lemmings.gui.LRootPane;
import edu.gatech.cs2335.lemmings.gui.LToggleButton;
import edu.gatech.cs2335.lemmings.gui.MiniMap;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * Implement the state that is used for the bulk of the interface.
 */
public class GamePlayState extends AbstractGameState {
	
	/**
	 * How often it updates.
	 */
	public static final float UPDATE_FREQUENCY = 10;
	
	/**
	 * The update delay, in milliseconds.
	 */
	public static final long UPDATE_DELAY = (long) (1000 / UPDATE_FREQUENCY);
	
	/**
	 * The level that the player is playing.
	 */
	private Level level;
	
	/**
	 * If the thread is dead.
	 */
	private volatile boolean killed;
	
	/**
	 * The current gamespeed.
	 */
	private long gameSpeed;
	
	/**
	 * The label for the time remaining.
	 */
	private LFancyLabel timeLabel;
	
	/**
	 * The label for the number of lemmings released.
	 */
	private LFancyLabel releasedLabel;
	
	/**
	 * The label for the number of lemmings saved.
	 */
	private LFancyLabel savedLabel;
	
	/**
	 * The label for the number of lemmings out.
	 */
	private LFancyLabel outLabel;
	
	/**
	 * The various job buttons for the current level.
	 */
	private JobContainer jobs;
	
	/**
	 * The pause button.
	 */
	private LToggleButton pauseToggle;
	
	/**
	 * The speedup button.
	 */
	private LToggleButton speedToggle;
	
	/**
	 * The nuke button.
	 */
	private LToggleButton nukeToggle;

	/**
	 * The UI component which displays the currently-viewed portion of the map.
	 */
	private GamePlayPanel gpp;

    /**
     * Used for the screen updating.
     */
    private Renderer renderer;
    
    /**
     * The label to show what the current lemming flow is
     */
    private LFancyLabel lblLemmingFlow;
    
    /**
     * A time stamp of the last time that the game was updated
     */
    private long lastUpdate;
    
    /**
     * Number of lemmings contained in the entrance(s)
     */
    private int numLemmings;
    
    /**
     * String representation of the number of lemmings
     */
    private String strNumLemmings;
    
    /**
     * Number of lemmings that should be saved to pass
     */
    private int lemmingsToSave;
    
    /**
     * String representation of the number of lemmings to be saved
     */
    private String strLemmingsToSave;
    
    /**
     * Number of lemmings currently out of the entrances
     */
    private int numReleasedLemmings;
    
    /**
     * Number of lemmings currently in play (out of the entrances and not dead / exit)
     */
    private int numLemmingsOut;
	
	/**
	 * Construct a gameplay state from the file <code>level</code>.
	 * @param level the level to load.
	 */
	public GamePlayState(String level) {
		this(LevelReader.getInstance().loadLevel(level));
	}
	
	/**
	 * Construct the gameplay state from a level.
	 * @param level the level to use.
	 */
	public GamePlayState(Level level) {
		super();
		this.level = level;
		killed = false;
		// Default delay between level updates.
		gameSpeed = UPDATE_DELAY;
	}
	
	/**
	 * @return the GamePlayState's level
	 */
	public Level getLevel() {
		return level;
	}
	
	/**
	 * @return the default components it adds and binds keys.
	 */
	public boolean initialize() {
		
		LRootPane lrp = new LRootPane();
        // Play area runs from y = 20 to y = 600. The renderer and the panel each get their own
        // copy of this rectangle, so moving one does not move the other.
        Rectangle bounds = new Rectangle(0, 20, 800, 580);
		// add a renderer
		renderer = new Renderer(level, new Rectangle(bounds));
        gpp = new GamePlayPanel(renderer);
		// add the buttons
		jobs = new JobContainer(level);
		jobs.setShown(true);
		// put them at the bottom
		jobs.setPosition(new Point(30, 570));
		jobs.setArrangement(JobContainer.X_AXIS);
		
		// only add buttons that we have at least 1 of
		for (int i=0;i<LemmingJobSettings.ALL_JOB_NAMES.length;++i) {
			// A job gets a button only if the level has at least one use of it left. Jobs at zero
			// get no button at all.
			if (level.getJobsRemaining(LemmingJobSettings.ALL_JOB_NAMES[i]) > 0) {
				jobs.addJobButton(LemmingJobSettings.ALL_JOB_NAMES[i]);
			}
		}
		
		gpp.setBounds(new Rectangle(bounds));
		gpp.setShown(true);
		
		// add some labels
		initializeLabels();
		
		initializeButtons();
		

		
		// lemming flow controls
		LButton btnIncrease = new LButton();
		btnIncrease.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet(
	                "btn_increase"), Direction.NO_DIRECTION, Looping.NONE));
		btnIncrease.addActionListener(this);
		btnIncrease.setActionCommand("increase");
		btnIncrease.setShown(true);
		btnIncrease.setPosition(new Point(10,290));
		
		LButton btnDecrease = new LButton();
		btnDecrease.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet(
                "btn_decrease"), Direction.NO_DIRECTION, Looping.NONE));
		btnDecrease.addActionListener(this);
		btnDecrease.setActionCommand("decrease");
		btnDecrease.setShown(true);
		btnDecrease.setPosition(new Point(10,370));
		
		// add all the buttons and some controls
		lrp.addChild(gpp);
		lrp.addChild(timeLabel);
		lrp.addChild(releasedLabel);
		lrp.addChild(savedLabel);
		lrp.addChild(outLabel);
		lrp.addChild(lblLemmingFlow);
		lrp.addChild(jobs);
		lrp.addChild(pauseToggle);
		lrp.addChild(speedToggle);
		lrp.addChild(nukeToggle);
		lrp.addChild(btnIncrease);
		lrp.addChild(btnDecrease);

		// add a minimap
		MiniMap mm = new MiniMap(level);
		mm.setShown(true);
		// add it to the bottom
		mm.setPosition(new Point(650, 450));
		mm.setSize(new Dimension(120, 120));
		lrp.addChild(mm);

		// set it as our UI
		setUI(lrp);
		
		// The physics engine must have this level's map before the update thread below starts
		// calling updateLevel.
		PhysicsEngine.getInstance().setCurrentMap(getLevel().getMap().getMap());
		
		// do anything that a specialized class wants to do
		specialInitialize();

		// keyboard handling
		lrp.addChild(new LKeyListener() {
			public void processKeyTyped(char key,int keyCode) {
				// switch over the button pressed
				switch (key) {
					case 'p':
						// The new toggle state comes from the level's pause flag, not from the
						// button. This keeps the button and the level in agreement even if they
						// differed before.
						if (level.isPaused()) {
							pauseToggle.setSelected(false);
							handlePauseButton();
						} else {
							pauseToggle.setSelected(true);
							handlePauseButton();
						}
						break;
					case 'f':
						// The toggle is flipped first because handleSpeedupButton reads the
						// button's selected state to decide which way to change the speed.
						speedToggle.toggleSelected();
						handleSpeedupButton();
						break;
					case '+':
						handleIncreaseButton();
						break;
					case '-':
						handleDecreaseButton();
						break;
					case KeyEvent.VK_ESCAPE:
						// endLevel and level.pause dereference level, which cleanUp sets to null.
						// A NullPointerException here is printed and otherwise ignored.
						try {
							level.pause();
							// Escape ends the level at once, and the results screen receives it
							// with zero lemmings saved.
							level.setLemmingsSaved(0);
							endLevel();
						} catch (NullPointerException npe) {
							System.err.println("NullPointerException");
						}
						break;
					default:
						break;
				}
			}
		});		
		
		// create a thread to update the game logic
		new Thread(new Runnable() {
			public void run() {
				lastUpdate = System.currentTimeMillis();
				// Counted before unpausing, while every lemming is still pending, so this is the
				// level's full total. The released count below is taken from this value.
				numLemmings = level.getPendingLemmings().size();
				strNumLemmings = Integer.toString(numLemmings);
				lemmingsToSave = level.getData().getPercentToSave();
				// Integer division rounds down. For example, 25 lemmings at 70% gives 1750 / 100 =
				// 17 to save. The target is fixed once here and is not recomputed.
				lemmingsToSave = (numLemmings * lemmingsToSave) / 100;  
				strLemmingsToSave = Integer.toString(lemmingsToSave);

                level.unpause();
                // The loop stops when cleanUp sets killed or when the level reports it is over.
                try {
                while (!killed) {
					// do stuff
					level.updateLevel();
					// The end check comes before the counters are refreshed. After endLevel
					// switches state, the loop breaks and never touches the labels again.
					if ( level.isLevelOver() ){
						killed = true;
						endLevel();
						break;
					}
					
					// updates for numLemmings out and numReleased
					numReleasedLemmings = numLemmings - level.getPendingLemmings().size();
					numLemmingsOut = level.getActiveLemmings().size();
					updateStuff();
					
					// This sets the wake-up time one delay after the iteration began, so the time
					// spent updating comes out of the sleep.
					lastUpdate += gameSpeed;
					
					try {
						// If the update ran longer than gameSpeed, the difference is negative.
						// Clamping to 0 avoids the IllegalArgumentException that Thread.sleep
						// throws for negative values.
						Thread.sleep(Math.max(0,lastUpdate - System.currentTimeMillis()));
					} catch (Exception e) {}
					finally {
						// Resetting to the current time means an overrun is never made up. The
						// next iteration gets a full delay again instead of running several
						// updates back to back.
						lastUpdate = System.currentTimeMillis();
					}
				}
                } catch (NullPointerException npe) {
                	// cleanUp set level to null during this pass, so the thread ends here. Any
                	// other null pointer is a fault and is thrown on.
                	if (!killed) throw npe;
                }
			}
		}).start();
		
		return true;
	}
	
	/**
	 * Initializes the buttons used on the screen, assigns listeners.
	 */
	private void initializeButtons() {
		// add buttons
		pauseToggle = new LToggleButton();
		pauseToggle.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet(
                "btn_pause"), Direction.NO_DIRECTION, Looping.NONE));
		pauseToggle.addActionListener(this);
		pauseToggle.setActionCommand("pause");
		pauseToggle.setShown(true);
		pauseToggle.setPosition(new Point(10,110));
		
		speedToggle = new LToggleButton();
		speedToggle.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet(
                "btn_speedup"), Direction.NO_DIRECTION, Looping.NONE));
		speedToggle.addActionListener(this);
		speedToggle.setActionCommand("speedup");
		speedToggle.setShown(true);
		speedToggle.setPosition(new Point(10,170));
		
		nukeToggle = new LToggleButton();
		nukeToggle.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet(
                "btn_nuke"), Direction.NO_DIRECTION, Looping.NONE));
		nukeToggle.addActionListener(this);
		nukeToggle.setActionCommand("nuke");
		nukeToggle.setShown(true);
		nukeToggle.setPosition(new Point(10,230));
	}
	
	/**
	 * Initializes the labels used on screen.
	 */
	private void initializeLabels() {
		// time remaining label
		timeLabel = new LFancyLabel();
		timeLabel.setForeground(Color.yellow);
		timeLabel.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
		timeLabel.setText("");
		timeLabel.setPosition(new Point(760,50));
		timeLabel.setShown(true);
		// released label
		releasedLabel = new LFancyLabel();
		releasedLabel.setForeground(Color.yellow);
		releasedLabel.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
		releasedLabel.setText("");
		releasedLabel.setPosition(new Point(10,50));
		releasedLabel.setShown(true);
		// saved label
		savedLabel = new LFancyLabel();
		savedLabel.setForeground(Color.yellow);
		savedLabel.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
		savedLabel.setText("");
		savedLabel.setPosition(new Point(10,70));
		savedLabel.setShown(true);
		// out label
		outLabel = new LFancyLabel();
		outLabel.setForeground(Color.yellow);
		outLabel.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
		outLabel.setText("");
		outLabel.setPosition(new Point(10,90));
		outLabel.setShown(true);
		// lemming flow
		lblLemmingFlow = new LFancyLabel();
		lblLemmingFlow.setForeground(Color.black);
		lblLemmingFlow.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 20.0f));
		lblLemmingFlow.setText("");
		lblLemmingFlow.setPosition(new Point(20,360));
		lblLemmingFlow.setShown(true);
	}
	
	/**
	 * A method for a later state to do any initialization that it wants, 
	 *    after the parent is done initializing.
	 */
	protected void specialInitialize() { }
	
	/**
	 * Updates the labels and counters displayed.
	 */
	protected void updateStuff() {
		// update the time left
		timeLabel.setText(Long.toString((level.getTimeRemaining()/1000)));
		// released label
		releasedLabel.setText("Released: " + numReleasedLemmings + "/" + strNumLemmings);
		// saved label
		savedLabel.setText("Saved: " + level.getLemmingsSaved() + "/" + strLemmingsToSave);
		// out label
		outLabel.setText("Out: " + numLemmingsOut);
		// lemming flow
		lblLemmingFlow.setText(Integer.toString(101 - level.getLemmingFlow()));
		// update job counters
		jobs.updateButtons();
		
		
		
		// do whatever is left
		specialUpdate();
		
		renderer.updateCursor();
	}
	
	/**
	 * A method for later updates to happen, after the parent has done it's stuff.
	 */
	protected void specialUpdate() { }
	
	/**
	 * Upon ending the level or being killed this will be called.
	 */
	public boolean cleanUp() {
		// The update thread checks this flag only between iterations, so one more pass of its loop
		// may still run; a pass that meets the null level ends the thread quietly.
		killed = true;
		// After this, every method here that uses level will throw a NullPointerException.
		level = null;
		return true;
	}

	/**
	 * Sets the delay, in milliseconds, between level updates.
	 * @param gameSpeed The new game play speed.
	 */
	public void setGameSpeed(long gameSpeed) {
		this.gameSpeed = gameSpeed;
	}
				
	/* This is used as a base class for classes which need to support keyboard
	 * input. This class overrides the two unused methods from the base class,
	 * so that extending classes can focus on what they need to do.
	 * @see edu.gatech.cs2335.lemmings.gui.LComponent#copy(edu.gatech.cs2335.lemmings.gui.LComponent)
	 */
	private abstract class LKeyListener extends LLeafComponent implements ITypable {
		/**
		 * A key listener draws nothing and has no state to copy. It exists only so typed keys
		 * reach processKeyTyped through the component tree.
		 */
		protected void copy(LComponent l) {}
		protected boolean paint(Graphics g) { return true; }
	}
	
	/**
	 * Stops the level that we're currently playing
	 */
	public void endLevel() {
		// The level is paused before the state switch, so it stops advancing while the results
		// state holds it.
		level.pause();
		GameEngine.getInstance().setCurrentState(new LevelResultsState(level));
	}
	
	
	
	/*
	 * Implementations of how the buttons should be handled. These will only do the function
	 * of changing the button appearances and calling specialHandle. The special handles
	 * should deal with everything that is specific to that state or is not common across
	 * all gameplay states.
	 */
		
	/**
	 * Handles the pressing of the pause button.
	 * This function should only be overridden if necessary, in which case the
	 * overriding function should call as much of this one as possible.
	 */
	protected void handlePauseButton() {
	    singlePauseButtonHandle();
	    specialPauseHandle();
	}
	
	/**
	 * Handles the pressing of the pause button by toggling the pause status
	 * of the level...Only an overriding class should call this.
	 */
	protected void singlePauseButtonHandle() {
		// The button's selected state is read after the click has already changed it. Selected
		// means pause, unselected means resume.
		if (pauseToggle.isSelected()) {
			level.pause();
		} else {
			level.unpause();
		}
	}
	
	/**
	 * @return a reference to the Button used in this class for pausing.
	 */
	protected LToggleButton getPauseButton(){
		return pauseToggle;
	}
	
	/**
	 * Handles anything else that needs to be done when the pause button is pressed.
	 * Most overriding classes should implement this function to do everything that 
	 * it needs to do.
	 */
	protected void specialPauseHandle() { }
	
	/**
	 * Handles the pressing of the speedup button.
	 * This function should only be overridden if necessary, in which case the
	 * overriding function should call as much of this one as possible.
	 */
	protected void handleSpeedupButton() {
	    singleSpeedupButtonHandle();
	    specialSpeedupHandle();	    
	}
	
	/**
	 * Handles the pressing of the speedup button by dividing the game speed by 10.
	 * Only an overriding class should call this.
	 */
	protected void singleSpeedupButtonHandle(){
		// change the game speed
		if (speedToggle.isSelected()) {
			// if we're speeding up
			gameSpeed /= 10;
		} else {
			// if we're slowing down
			gameSpeed *= 10;
		}
		// The level's time step is given the same value as the loop delay, so its clock moves in
		// step with how often it is updated.
		level.setTimeIncrement(gameSpeed);
	}
	
	/**
	 * Handles anything else that needs to be done when the speedup button is pressed.
	 * Most overriding classes should implement this function to do everything that 
	 * it needs to do.
	 */
	protected void specialSpeedupHandle() { }
	
	/**
	 * Handles the pressing of the nuke button.
	 * This function should only be overridden if necessary, in which case the
	 * overriding function should call as much of this one as possible.
	 */
	protected void handleNukeButton() {
	    singleNukeButtonHandle();
	    specialNukeHandle();	    
	}
	
	/**
	 * Handles the pressing of the nuke button by recalling everything.
	 * Only an overriding class should call this.
	 */
	protected void singleNukeButtonHandle() {
		// Once the nuke has been triggered, a second click that would unselect the button is
		// undone. The button stays selected, and nukeEmALL is called again only when the button is
		// selected after a click.
		if (nukeToggle.isSelected()) {
			level.nukeEmALL();
		} else {
			nukeToggle.toggleSelected();
		}
	}
	
	/**
	 * Handles anything else that needs to be done when the nuke button is pressed.
	 * Most overriding classes should implement this function to do everything that 
	 * it needs to do.
	 */
	protected void specialNukeHandle() { }

	/**
	 * Handles the pressing of the increase button.
	 * This function should only be overridden if necessary, in which case the
	 * overriding function should call as much of this one as possible.
	 */
	protected void handleIncreaseButton() {
	    singleIncreaseButtonHandle();
	    specialIncreaseHandle();	    
	}
	
	/**
	 * Handles the pressing of the increase button by increasing the lemming flow.
	 * Only an overriding class should call this.
	 */
	protected void singleIncreaseButtonHandle() {
		// increase the lemming flow
		level.increaseLemmingFlow();
	}	
	
	/**
	 * Handles anything else that needs to be done when the increase button is pressed.
	 * Most overriding classes should implement this function to do everything that 
	 * it needs to do.
	 */
	protected void specialIncreaseHandle() { }
	
	/**
	 * Handles the pressing of the decrease button.
	 * This function should only be overridden if necessary, in which case the
	 * overriding function should call as much of this one as possible.
	 */
	protected void handleDecreaseButton() {
	    singleDecreaseButtonHandle();
	    specialDecreaseHandle();	    
	}
	
	/**
	 * Handles the pressing of the decrease button by decreasing the lemming flow.
	 * Only an overriding class should call this.
	 */
	protected void singleDecreaseButtonHandle() {
		// decrease the lemming flow
		level.decreaseLemmingFlow();
	}	
	
	/**
	 * Handles anything else that needs to be done when the decrease button is pressed.
	 * Most overriding classes should implement this function to do everything that 
	 * it needs to do.
	 */
	protected void specialDecreaseHandle() { }
	
	/**
	 * Called when one of the control buttons is pressed. This method
	 * only determines which button is being pressed and then calls its respective handle function.
	 */
	public void actionPerformed(ActionEvent e) {
		// get the action command
		String command = e.getActionCommand();
		if (command.equals("pause")) {
			handlePauseButton();
		} else if (command.equals("speedup")) {
			handleSpeedupButton();
		} else if (command.equals("nuke")) {
			handleNukeButton();
		} else if (command.equals("increase")) {
			handleIncreaseButton();
		} else if (command.equals("decrease")) {
			handleDecreaseButton();
		} 
	}
	
	/**
	 * @return true if the pause button is selected and false otherwise.
	 */
	protected boolean isPauseSelected() {
		return pauseToggle.isSelected();
	}
	
	/**
	 * @return the current speed
	 */
	protected int getGameSpeed() {
		// The long delay is narrowed to int by this cast.
		return (int)gameSpeed;
	}
	
	/**
	 * @return the lemming flow
	 */
	protected int getLemmingFlow() {
		return level.getLemmingFlow();
	}
	
	/**
	 * @return the gameplay panel that this level is using
	 */
	public GamePlayPanel getGamePlayPanel(){
		return gpp;
	}
	
}
