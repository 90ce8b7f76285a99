/*
 * End-to-end checks of single-player play, driven only through Driver: a level is started on the
 * GameEngine singleton, awaitState waits until the new state's screen has replaced the fade, and
 * keys, clicks, mouse moves and wheel turns then go to the window's root pane. Each check reads
 * the engine's current state, so the order of steps matters: a state must be awaited before its
 * level or panel is read. The results check builds LevelResultsState objects directly from
 * LevelReader levels and presses the screen's buttons by position.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.Renderer;
import edu.gatech.cs2335.lemmings.gui.LComponent;
import edu.gatech.cs2335.lemmings.gui.LLabel;
import edu.gatech.cs2335.lemmings.gui.MiniMap;

import java.awt.Point;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.*;
import static org.junit.Assert.*;

/**
 * Single-player play as the player sees it: the running level, its controls and its results.
 */
public class GamePlayTest {

    /** @return the text of the label under the point of the window */
    private static String label(int x, int y) {
        // The cast to LLabel throws ClassCastException if the point falls on any other component,
        // so callers must pass a point inside a label.
        return ((LLabel) window().findChildAtCoordinates(new Point(x, y))).getText();
    }

    /** Lemmings come out at the flow rate, walk to the exit and are saved; the level is won. */
    @Test
    public void levelIsPlayedAndWon() {
        GameEngine.getInstance().startSingleLevel("level_walk");
        // awaitState polls for up to 20 seconds, so the level reference and the labels below
        // belong to the running level screen and not to the fade.
        final GamePlayState play = awaitState(GamePlayState.class);
        final Level level = play.getLevel();
        // 'f' is the key that controlsWork shows raising the game speed to 100.
        key('f');
        // await polls every 20 ms and fails after 30 seconds, naming the current state in the
        // message.
        await("a saved lemming", 30000, new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(level.getLemmingsSaved() > 0);
            }
        });
        // The time left must have fallen below 120000, showing that the level clock ran while
        // lemmings walked.
        assertTrue(level.getTimeRemaining() < 120000);
        // The status labels sit at x = 12, 20 pixels apart; "/10" on Released is the level's
        // lemming count, and "/5" on Saved is the number to save, found as numLemmings *
        // percentToSave / 100 as in resultsLeadOn.
        assertTrue(label(12, 55).startsWith("Released: "));
        assertTrue(label(12, 55).endsWith("/10"));
        assertTrue(label(12, 75).matches("Saved: \\d+/5"));
        assertTrue(label(12, 95).startsWith("Out: "));
        // The results screen appears only after the level ends, and it must hold the very Level
        // object that was played.
        LevelResultsState results = awaitState(LevelResultsState.class);
        assertSame(level, results.getLevel());
        assertEquals(10, level.getLemmingsSaved());
    }

    /** Pause, speed-up, flow, scrolling, zoom, minimap, nuke and Escape, by button and key. */
    @Test
    public void controlsWork() {
        GameEngine.getInstance().startSingleLevel("test_level");
        final GamePlayState play = awaitState(GamePlayState.class);
        final Level level = play.getLevel();
        // The pause checks below assume the level starts unpaused, so they wait for that first.
        await("the level to start", 5000, new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(!level.isPaused());
            }
        });

        // The button at (35, 135) and the 'p' key each toggle pause, and each undoes the other.
        click(35, 135);
        assertTrue(level.isPaused());
        key('p');
        assertFalse(level.isPaused());
        key('p');
        assertTrue(level.isPaused());
        click(35, 135);
        assertFalse(level.isPaused());

        // The button at (35, 195) sets both the game speed and the level's time increment to 10.
        click(35, 195);
        assertEquals(10, play.getGameSpeed());
        assertEquals(10, level.getTimeIncrement());
        key('f');
        assertEquals(100, play.getGameSpeed());

        key('+');
        assertEquals(50, level.getLemmingFlow());
        // Starting from the 50 left by '+', the button at (35, 315) lowers the flow by one to 49;
        // then '-' and the button at (35, 395) together bring it to 51.
        click(35, 315);
        assertEquals(49, level.getLemmingFlow());
        key('-');
        click(35, 395);
        assertEquals(51, level.getLemmingFlow());

        Renderer renderer = play.getGamePlayPanel().getRenderer();
        // A mouse near the right edge (x 795) scrolls right, near the top (y 30) scrolls up, and
        // in the middle it stops scrolling.
        move(795, 300);
        assertTrue(renderer.getScrollRate().x > 0);
        move(400, 30);
        assertTrue(renderer.getScrollRate().y < 0);
        move(400, 300);
        assertEquals(new Point(0, 0), renderer.getScrollRate());
        int zoom = renderer.getZoomFactor();
        // Each wheel notch changes the zoom by one, so +1, -1, -1 ends one below the start.
        wheel(400, 300, 1);
        assertEquals(zoom + 1, renderer.getZoomFactor());
        wheel(400, 300, -1);
        wheel(400, 300, -1);
        assertEquals(zoom - 1, renderer.getZoomFactor());
        assertTrue(window().findChildAtCoordinates(new Point(700, 500)) instanceof MiniMap);

        // The button at (35, 255) empties the pending lemmings and makes every active lemming an
        // exploder.
        click(35, 255);
        assertEquals(0, level.getPendingLemmings().size());
        List active = level.getActiveLemmings();
        for (int i = 0; i < active.size(); i++) {
            assertEquals("exploder", ((Lemming) active.get(i)).getOccupation().getId());
        }
        // Character 27 is Escape; it ends the level, and nobody has been saved.
        key((char) 27);
        LevelResultsState results = awaitState(LevelResultsState.class);
        assertEquals(0, results.getLevel().getLemmingsSaved());
    }

    /** Play after a win goes on to the next level, after a loss repeats it; Back leaves. */
    @Test
    public void resultsLeadOn() {
        String[] levels = LevelReader.getInstance().getLevelList();
        Level won = LevelReader.getInstance().loadLevel(levels[0]);
        // Saving every lemming makes the level a win; for example, 10 lemmings at 50 percent give
        // the label "Lemmings Saved: 10/5".
        won.setLemmingsSaved(won.getData().getNumLemmings());
        go(new LevelResultsState(won));
        assertEquals("Lemmings Saved: " + won.getData().getNumLemmings() + "/"
                + won.getData().getNumLemmings() * won.getData().getPercentToSave() / 100,
                label(302, 222));
        assertEquals("Lemmings Dead: 0", label(302, 242));
        // After a win, the button at (730, 570) starts the next level in the list.
        click(730, 570);
        assertEquals(levels[1], awaitState(GamePlayState.class).getLevel().getData().getId());

        // A freshly loaded level has no saved lemmings, so it counts as a loss, and the same
        // button replays it.
        go(new LevelResultsState(LevelReader.getInstance().loadLevel(levels[1])));
        click(730, 570);
        assertEquals(levels[1], awaitState(GamePlayState.class).getLevel().getData().getId());

        // Winning the last level in the list has no next level, so the same button returns to the
        // main menu.
        Level last = LevelReader.getInstance().loadLevel(levels[levels.length - 1]);
        last.setLemmingsSaved(last.getData().getNumLemmings());
        go(new LevelResultsState(last));
        click(730, 570);
        awaitState(MainMenuState.class);

        go(new LevelResultsState(LevelReader.getInstance().loadLevel(levels[2])));
        // The button at (60, 570) leaves to the main menu; using levels[2] needs at least three
        // levels in the list.
        click(60, 570);
        awaitState(MainMenuState.class);
    }
}
