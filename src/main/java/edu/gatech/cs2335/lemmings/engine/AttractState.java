/*
 * Runs a level as an unattended demonstration in which lemmings get their jobs from their
 * positions. After each update it checks every active lemming against fixed screen rectangles and
 * sets a job on any lemming inside one. The basher and bridger zones fire only once per instance,
 * while the other zones reassign their job on every update a lemming spends in them. The
 * demonstration returns to the main menu once 20 lemmings have reached lemming heaven, on a click
 * anywhere on the screen, or on any action event.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobFactory;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobSettings;
import edu.gatech.cs2335.lemmings.gui.IClickable;
import edu.gatech.cs2335.lemmings.gui.LComponent;
import edu.gatech.cs2335.lemmings.gui.LLeafComponent;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;

/**
 * This class simulates a playable level of the game where the lemmings are given their jobs automatically.
 * 
 * 
 */
public class AttractState extends GamePlayState {
    /**
     * These start true and are cleared the first time a lemming enters the basher or bridger zone,
     * so only one lemming ever gets each of those jobs.
     */
    private boolean basher;
    private boolean bridger;

    /**
     * Constructs an AttractState to simulate the given level.
     * 
     * @param aLevel
     *            The level to be simulated.
     */
    public AttractState(Level aLevel) {
        super(aLevel);
        basher = true;
        bridger = true;
    }

    /**
     * Constructs an AttractState to simulate the level with the given name.
     * 
     * @param aFilename
     *            The filename of the level to simulate.
     */
    public AttractState(String aFilename) {
        super(aFilename);
        basher = true;
        bridger = true;
    }

    /**
     * Forces each lemming to obtain the appropriate job when it reaches the special locations.
     */
    protected void specialUpdate() {
        Lemming lemming = null;
        List lemmings = this.getLevel().getActiveLemmings();

        // The test is for exactly 20, so the switch fires only on an update where the count equals
        // 20, and the loop below still runs for this update.
        if (this.getLevel().getLemmingHeaven().size() == 20) {
            GameEngine.getInstance().setCurrentState(new MainMenuState());
        }

        for (int i = 0; i < lemmings.size(); i++) {
            lemming = (Lemming) lemmings.get(i);
            // The 5 pixel offset shifts the position before the zone tests: a lemming at (610,
            // 220) becomes (615, 225), which falls in the exploder zone.
            int xCoord = lemming.getPosition().getX() + 5;
            int yCoord = lemming.getPosition().getY() + 5;

            // The zone tests are independent, so a lemming matching more than one zone in the same
            // update keeps the job from the last matching test.
            if (xCoord >= 156 && yCoord < 122) {
                lemming.setOccupation(LemmingJobFactory.getInstance().makeJob(LemmingJobSettings.JOB_ID_DIGGER));
            }
            if (xCoord >= 615 && xCoord <= 620 && yCoord >= 225 && yCoord <= 230) {
                lemming.setOccupation(LemmingJobFactory.getInstance().makeJob(LemmingJobSettings.JOB_ID_EXPLODER));
            }
            if (xCoord >= 220 && xCoord <= 250 && yCoord >= 282 && yCoord <= 288 && basher == true) {
                basher = false;
                lemming.setOccupation(LemmingJobFactory.getInstance().makeJob(LemmingJobSettings.JOB_ID_BASHER));
            }
            if (xCoord >= 210 && xCoord <= 220 && yCoord >= 590 && yCoord <= 595) {
                lemming.setOccupation(LemmingJobFactory.getInstance().makeJob(LemmingJobSettings.JOB_ID_CLIMBER));
            }
            if (xCoord >= 130 && xCoord <= 180 && yCoord >= 220 && yCoord <= 235) {
                lemming.setOccupation(LemmingJobFactory.getInstance().makeJob(LemmingJobSettings.JOB_ID_FLOATER));
            }
            if (xCoord >= 340 && xCoord <= 345 && yCoord >= 282 && yCoord <= 288 && bridger == true) {
                bridger = false;
                lemming.setOccupation(LemmingJobFactory.getInstance().makeJob(LemmingJobSettings.JOB_ID_BRIDGER));
            }

        }
    }

    /**
     * This method handles group button actions.
     */
    public void actionPerformed(ActionEvent aEvent) {
        GameEngine.getInstance().setCurrentState(new MainMenuState());
    }

    protected void specialInitialize() {
        LClickListener cl = new LClickListener() {
            public void registerMouseClick(int aNumber, Point aPoint) {
                GameEngine.getInstance().setCurrentState(new MainMenuState());
            }
        };

        // Covering the whole 800 by 600 area lets a click anywhere end the demonstration.
        cl.setPosition(new Point(0, 0));
        cl.setSize(new Dimension(800, 600));
        cl.setShown(true);

        this.getUI().addChild(cl);
    }

    /**
     * Draws nothing, since paint returns true without painting, and copies nothing; the anonymous
     * subclass above only supplies the click handling.
     */
    private abstract class LClickListener extends LLeafComponent
	    implements IClickable {
        protected void copy(LComponent aCopy) {
        }

        protected boolean paint(Graphics aGraphics) {
            return true;
        }
    }

}
