/*
 * Checks the ten lemming jobs, first through the player's controls and then one job at a time on
 * small test levels. The first check starts a real level, scans the job buttons along the bottom
 * row, and gives each job to one grounded lemming by moving the mouse onto it and clicking. The
 * other checks build a level with Driver.manual, place lemmings with put, and run an exact number
 * of updates with step. They then read lemming positions, velocities and occupations, and use open
 * to test terrain pixels. A job that can do nothing reverts to "walker" after a single update, and
 * the steel cases check for this.
 */
package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.FlameParticle;
import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.Renderer;
import edu.gatech.cs2335.lemmings.gui.JobButton;
import edu.gatech.cs2335.lemmings.gui.LComponent;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.*;
import static org.junit.Assert.*;

/**
 * The lemming jobs: given by the player, and what each one does to the lemming and the terrain.
 */
public class LemmingJobTest {

    /**
     * Driver.manual runs no update thread and releases no waiting lemmings, so only the lemmings
     * placed by the check move, and only when step is called.
     */
    private static Level level(String id) {
        return manual(LevelReader.getInstance().loadLevel(id));
    }

    /** Each job button selects its job, and a click on a lemming gives it that job. */
    @Test
    public void eachJobIsGivenByClick() {
        GameEngine.getInstance().startSingleLevel("test_level");
        GamePlayState play = awaitState(GamePlayState.class);
        final Level level = play.getLevel();
        key('f');
        // The lemming must have landed at y 199 on test_level before it is clicked, so that its
        // position is stable while the jobs are given.
        await("a lemming on the ground", 10000, new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(level.getActiveLemmings().size() > 0
                        && !((Lemming) level.getActiveLemmings().get(0)).isFalling()
                        && ((Lemming) level.getActiveLemmings().get(0)).getPosition().getY() == 199);
            }
        });
        // Pausing keeps the lemming still while the mouse is aimed at it.
        key('p');
        final Lemming lemming = (Lemming) level.getActiveLemmings().get(0);
        final Renderer renderer = play.getGamePlayPanel().getRenderer();
        // Row 565 is scanned from x 0 to 639; later hits overwrite earlier ones, so each job id
        // maps to the rightmost x of its button.
        Map buttons = new HashMap();
        for (int x = 0; x < 640; x++) {
            LComponent c = window().findChildAtCoordinates(new Point(x, 565));
            if (c instanceof JobButton) {
                buttons.put(((JobButton) c).getLemmingJob().getId(), new Integer(x));
            }
        }
        String[] jobs = {"basher", "blocker", "climber", "digger", "exploder", "floater",
            "hand_glider", "jumper", "miner", "bridger"};
        // The size counts distinct job ids, so duplicate buttons for the same job would fail this
        // check.
        assertEquals(jobs.length, buttons.size());
        for (int i = 0; i < jobs.length; i++) {
            click(((Integer) buttons.get(jobs[i])).intValue(), 565);
            assertEquals(jobs[i], level.getActiveJobId());
            // The aim point is 10 pixels above the lemming's feet, turned into window coordinates
            // with the renderer's current scroll and zoom.
            Point at = renderer.worldToMouse(new Point(lemming.getPosition().getX(), lemming.getPosition().getY() - 10));
            move(at.x, at.y);
            // The click is made only after the renderer reports this lemming under the mouse.
            await("the lemming under the mouse", 5000, new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(renderer.getSelectedLemming() == lemming);
                }
            });
            click(at.x, at.y);
            assertEquals(jobs[i], lemming.getOccupation().getId());
            // Each job is used once here, so four remaining means test_level supplies five of each
            // job.
            assertEquals(4, level.getJobsRemaining(jobs[i]));
        }
        // Escape ends the level so that the next check starts from a finished game.
        key((char) 27);
    }

    /** A basher cuts a tunnel through dirt and walks through it, but stops at steel. */
    @Test
    public void basherCutsDirtButNotSteel() {
        Level level = level("level_wall");
        Lemming basher = put(level, 380, 399, 1, "basher");
        // After 200 updates a tunnel must be open at (420, 380), and the basher must have walked
        // through it past x 440 and gone back to walking.
        step(level, 200);
        assertTrue(open(420, 380));
        assertTrue(basher.getPosition().getX() > 440);
        assertEquals("walker", basher.getOccupation().getId());

        level = level("level_steel");
        basher = put(level, 390, 399, 1, "basher");
        // Facing steel, the basher gives up after one update and leaves (405, 380) solid.
        step(level, 1);
        assertEquals("walker", basher.getOccupation().getId());
        assertFalse(open(405, 380));
    }

    /** A digger digs down through the floor and drops out; steel stops it at once. */
    @Test
    public void diggerDigsDownButNotThroughSteel() {
        Level level = level("level_dig");
        Lemming digger = put(level, 400, 249, 1, "digger");
        // After 60 updates the floor under x 400 is open at y 265, and the digger has dropped
        // below 280 as a walker.
        step(level, 60);
        assertTrue(open(400, 265));
        assertTrue(digger.getPosition().getY() > 280);
        assertEquals("walker", digger.getOccupation().getId());

        level = level("level_steel");
        digger = put(level, 410, 339, 1, "digger");
        // Steel under the digger makes it a walker after one update, with (410, 345) still solid.
        step(level, 1);
        assertEquals("walker", digger.getOccupation().getId());
        assertFalse(open(410, 345));
    }

    /** A miner cuts down and forward into the ground; steel within reach stops it. */
    @Test
    public void minerMinesDiagonallyButNotThroughSteel() {
        Level level = level("level_walk");
        Lemming miner = put(level, 300, 399, 1, "miner");
        step(level, 20);
        // The open pixel at (310, 405) is below and ahead of the start, which shows the cut goes
        // down and forward.
        assertTrue(open(310, 405));
        assertTrue(miner.getPosition().getY() > 399);
        assertTrue(miner.getPosition().getX() > 300);

        level = level("test_level");
        // At (545, 199) on test_level there is steel within the miner's reach, so it reverts at
        // once and (550, 205) stays solid.
        miner = put(level, 545, 199, 1, "miner");
        step(level, 1);
        assertEquals("walker", miner.getOccupation().getId());
        assertFalse(open(550, 205));
    }

    /** A bridger lays bricks ahead of itself, then stands and walks on. */
    @Test
    public void bridgerLaysBricks() {
        Level level = level("level_walk");
        Lemming bridger = put(level, 300, 399, 1, "bridger");
        // The pixel 15 ahead at foot height is open at first and solid after one update: the first
        // brick.
        assertTrue(open(315, 399));
        step(level, 1);
        assertFalse(open(315, 399));
        // After 72 updates in all, the bridger stands above y 390 on its own bricks; by 132
        // updates it is walking again.
        step(level, 71);
        assertTrue(bridger.getPosition().getY() < 390);
        step(level, 60);
        assertEquals("walker", bridger.getOccupation().getId());
    }

    /** An exploder blows a hole in the ground and dies once its time is up. */
    @Test
    public void exploderBlowsAHole() {
        Level level = level("level_walk");
        Lemming exploder = put(level, 300, 399, 1, "exploder");
        // The exploder survives exactly BLOWUPTIME updates with the ground intact; the next update
        // kills it and opens the ground under its x.
        step(level, LemmingJobSettings.BLOWUPTIME);
        assertTrue(level.getActiveLemmings().contains(exploder));
        assertFalse(open(300, 405));
        step(level, 1);
        assertTrue(level.getLemmingHeaven().contains(exploder));
        assertTrue(open(exploder.getPosition().getX(), 405));
    }

    /** A blocker turns the lemmings that walk into it. */
    @Test
    public void blockerTurnsOthers() {
        Level level = level("level_walk");
        put(level, 300, 399, 1, "blocker");
        Lemming walker = put(level, 280, 399, 1, "walker");
        // The walker starts 20 pixels left of the blocker, heading right; within 10 updates it
        // must be heading left and still short of x 300.
        step(level, 10);
        assertTrue(walker.getVelocity().getI() < 0);
        assertTrue(walker.getPosition().getX() < 300);
    }

    /** A climber goes up a steel wall and over it either way, where a walker turns back. */
    @Test
    public void climberClimbsOverAWall() {
        Level level = level("level_steel");
        Lemming climber = put(level, 380, 399, 1, "climber");
        Lemming walker = put(level, 380, 399, 1, "walker");
        Lemming leftward = put(level, 440, 399, -1, "climber");
        // The lowest y over all 150 updates is kept, because at the end the climbers are back down
        // on the ground.
        int highest = 399;
        int leftHighest = 399;
        for (int i = 0; i < 150; i++) {
            step(level, 1);
            highest = Math.min(highest, climber.getPosition().getY());
            leftHighest = Math.min(leftHighest, leftward.getPosition().getY());
        }
        // Rising above y 340 means climbing more than 59 pixels; finishing past x 420 means going
        // over the wall, while the walker from the same spot stays left of 400.
        assertTrue(highest < 340);
        assertTrue(climber.getPosition().getX() > 420);
        assertTrue(walker.getPosition().getX() < 400);
        assertTrue(leftHighest < 340);
        assertTrue(leftward.getPosition().getX() < 400);
    }

    /** A floater and a hand glider survive the drop that kills a walker; the glider goes far. */
    @Test
    public void floaterAndGliderSurviveLongFall() {
        Level level = level("level_cliff");
        Lemming walker = put(level, 340, 149, 1, "walker");
        Lemming floater = put(level, 340, 149, 1, "floater");
        Lemming glider = put(level, 340, 149, 1, "hand_glider");
        boolean flames = false;
        // The loop stops when the floater reaches y 499, or after 200 updates; flames are checked
        // on every update, so a FlameParticle seen at any time counts.
        for (int i = 0; i < 200 && floater.getPosition().getY() < 499; i++) {
            step(level, 1);
            for (int j = 0; j < level.getPrettySprites().size(); j++) {
                flames |= level.getPrettySprites().get(j) instanceof FlameParticle;
            }
        }
        assertTrue(level.getLemmingHeaven().contains(walker));
        assertTrue(level.getActiveLemmings().contains(floater));
        assertTrue(level.getActiveLemmings().contains(glider));
        assertEquals(499, floater.getPosition().getY());
        assertEquals(499, glider.getPosition().getY());
        // The glider must land more than 100 pixels further right than the floater.
        assertTrue(glider.getPosition().getX() > floater.getPosition().getX() + 100);
        assertTrue(flames);
    }

    /** A jumper leaps up once and lands again as a walker. */
    @Test
    public void jumperLeaps() {
        Level level = level("level_walk");
        Lemming jumper = put(level, 300, 399, 1, "jumper");
        // After only three updates the jumper is already a walker again and above y 360, so the
        // leap is a single one.
        step(level, 3);
        assertEquals("walker", jumper.getOccupation().getId());
        assertTrue(jumper.getPosition().getY() < 360);
        // Sixty more updates bring it back to the floor at y 399, still alive.
        step(level, 60);
        assertEquals(399, jumper.getPosition().getY());
        assertTrue(level.getActiveLemmings().contains(jumper));
    }
}
