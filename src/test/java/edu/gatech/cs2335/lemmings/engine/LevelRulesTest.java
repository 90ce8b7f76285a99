package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.*;
import static org.junit.Assert.*;

/**
 * The rules a level runs by, one update at a time: release, time, exit, falls, water, traps,
 * terrain, job hand-out and the nuke.
 */
public class LevelRulesTest {

    private static Level level(String id) {
        return manual(LevelReader.getInstance().loadLevel(id));
    }

    /** Steps the level until the lemming is gone, at most the given number of updates. */
    private static void stepUntilGone(Level level, Lemming lemming, int updates) {
        for (int i = 0; i < updates && level.getActiveLemmings().contains(lemming); i++) {
            step(level, 1);
        }
    }

    private static boolean has(List sprites, Class type) {
        for (int i = 0; i < sprites.size(); i++) {
            if (type.isInstance(sprites.get(i))) {
                return true;
            }
        }
        return false;
    }

    /** A lemming comes out every flow-rate updates, and the level ends when time runs out. */
    @Test
    public void releaseFollowsFlowAndTimeRunsOut() throws Exception {
        Level level = level("level_walk");
        level.setNumberOfLemmings(3);
        step(level, level.getLemmingFlow() - 1);
        assertEquals(0, level.getActiveLemmings().size());
        step(level, 1);
        assertEquals(1, level.getActiveLemmings().size());
        level.increaseLemmingFlow();
        step(level, level.getLemmingFlow());
        assertEquals(2, level.getActiveLemmings().size());
        assertFalse(level.isLevelOver());

        level.setTimeRemaining(30);
        Thread.sleep(50);
        step(level, 1);
        assertTrue(level.isLevelOver());
    }

    /** The flow rate stays between 1 and 101 update steps; a flow set below 1 releases every update. */
    @Test
    public void flowRateIsBounded() {
        Level level = new Level();
        for (int i = 0; i < 120; i++) {
            level.increaseLemmingFlow();
        }
        assertEquals(1, level.getLemmingFlow());
        for (int i = 0; i < 120; i++) {
            level.decreaseLemmingFlow();
        }
        assertEquals(101, level.getLemmingFlow());

        level = level("level_walk");
        level.setNumberOfLemmings(3);
        level.setLemmingFlow(0);
        step(level, 1);
        assertEquals(1, level.getActiveLemmings().size());
    }

    /** A sprite that leaves the map is dropped, and the one after it still moves that update. */
    @Test
    public void spriteOffMapIsDroppedOthersMove() {
        Level level = level("test_level");
        PrettySprite gone = new BloodParticle();
        gone.getPosition().setPoint(-5, 100, 0);
        PrettySprite next = new BloodParticle();
        next.getPosition().setPoint(300, 100, 0);
        next.getVelocity().setVector(0, 0, 0);
        level.addPrettySprite(gone);
        level.addPrettySprite(next);
        step(level, 1);
        assertFalse(level.getPrettySprites().contains(gone));
        assertTrue(next.getPosition().getY() > 100);
    }

    /** A lemming reaching the exit is saved. */
    @Test
    public void exitSavesLemming() {
        Level level = level("level_walk");
        Lemming walker = put(level, 640, 399, 1, "walker");
        stepUntilGone(level, walker, 10);
        assertEquals(1, level.getLemmingsSaved());
        assertTrue(level.getLemmingHeaven().contains(walker));
        assertTrue(has(level.getPrettySprites(), SavedLemming.class));
    }

    /** A short drop is survived; a long one splats. */
    @Test
    public void longFallSplatsShortFallLands() {
        Level level = level("level_walk");
        Lemming faller = put(level, 300, 299, 1, "walker");
        step(level, 20);
        assertEquals(399, faller.getPosition().getY());
        assertTrue(level.getActiveLemmings().contains(faller));

        level = level("level_cliff");
        Lemming walker = put(level, 340, 149, 1, "walker");
        stepUntilGone(level, walker, 60);
        assertTrue(level.getLemmingHeaven().contains(walker));
        assertEquals(0, level.getLemmingsSaved());
        assertTrue(has(level.getPrettySprites(), LemmingSplat.class));
        assertTrue(has(level.getPrettySprites(), BloodParticle.class));
    }

    /** A lemming that sinks below the water level drowns. */
    @Test
    public void waterDrowns() {
        Level level = level("level_water");
        Lemming walker = put(level, 290, 399, 1, "walker");
        stepUntilGone(level, walker, 30);
        assertTrue(level.getLemmingHeaven().contains(walker));
        assertTrue(walker.getPosition().getY() > 580 - level.getData().getWaterLevel());
        assertTrue(has(level.getPrettySprites(), LemmingDrown.class));
        assertTrue(has(level.getPrettySprites(), WaterParticle.class));
    }

    /** A fling trap throws a lemming up and forward, and it lands alive further on. */
    @Test
    public void flingTrapThrowsLemming() {
        Level level = level("level_fling");
        Lemming walker = put(level, 292, 399, 1, "walker");
        step(level, 5);
        assertEquals(10, walker.getVelocity().getI());
        assertTrue(walker.getPosition().getY() < 350);
        for (int i = 0; i < 100 && walker.getPosition().getY() != 399; i++) {
            step(level, 1);
        }
        assertTrue(level.getActiveLemmings().contains(walker));
        assertEquals(399, walker.getPosition().getY());
        assertTrue(walker.getPosition().getX() > 600);
    }

    /** Walkers step up one or two pixels and turn around at anything higher. */
    @Test
    public void walkersStepUpOrTurn() {
        Level level = level("level_walk");
        Graphics g = PhysicsEngine.getInstance().getCurrentMap().getGraphics();
        g.setColor(new Color(150, 100, 50));
        g.fillRect(350, 398, 20, 2);
        g.fillRect(450, 397, 10, 3);
        Lemming walker = put(level, 330, 399, 1, "walker");
        step(level, 15);
        assertEquals(397, walker.getPosition().getY());
        step(level, 50);
        assertTrue(walker.getVelocity().getI() < 0);
        assertTrue(walker.getPosition().getX() < 450);
        assertEquals(399, walker.getPosition().getY());
    }

    /** A job goes only to a lemming that lacks it, and only while the level has some left. */
    @Test
    public void jobsAreHandedOutOnlyWhileLeft() {
        Level level = level("level_walk");
        Lemming lemming = put(level, 300, 399, 1, "walker");
        level.setActiveJobId("blocker");
        level.assignJobToLemming(lemming);
        level.assignJobToLemming(lemming);
        assertEquals(1, level.getJobsRemaining("blocker"));
        Lemming other = put(level, 200, 399, 1, "walker");
        level.assignJobToLemming(other);
        Lemming third = put(level, 100, 399, 1, "walker");
        level.assignJobToLemming(third);
        assertEquals(0, level.getJobsRemaining("blocker"));
        assertEquals("walker", third.getOccupation().getId());
        level.setActiveJobId("basher");
        level.assignJobToLemming(third);
        assertEquals("walker", third.getOccupation().getId());
    }

    /** The nuke turns every lemming out into an exploder, keeps the rest in, and ends the level. */
    @Test
    public void nukeEndsLevel() {
        Level level = level("level_walk");
        level.setNumberOfLemmings(4);
        step(level, level.getLemmingFlow());
        level.nukeEmALL();
        assertEquals(0, level.getPendingLemmings().size());
        assertEquals(3, level.getLemmingHeaven().size());
        assertEquals("exploder", ((Lemming) level.getActiveLemmings().get(0)).getOccupation().getId());
        step(level, 40);
        assertTrue(level.isLevelOver());
    }
}
