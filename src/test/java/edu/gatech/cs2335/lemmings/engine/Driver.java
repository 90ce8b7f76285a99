package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.gui.LApplication;
import edu.gatech.cs2335.lemmings.gui.LFader;
import edu.gatech.cs2335.lemmings.gui.LRootPane;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Drives the running game the way a player does: through the engine's current state and the
 * click, key, motion and wheel dispatch of its root pane.
 */
public final class Driver {
    private Driver() {
    }

    /** @return the engine's current state */
    public static AbstractGameState state() {
        return GameEngine.getInstance().getCurrentState();
    }

    /** Makes the given state the current one, as the game does. */
    public static void go(AbstractGameState s) {
        GameEngine.getInstance().setCurrentState(s);
    }

    /** @return the root pane of the game window, which receives the window's input */
    public static LRootPane window() {
        try {
            Field app = GameEngine.class.getDeclaredField("theApp");
            app.setAccessible(true);
            return ((LApplication) app.get(GameEngine.getInstance())).getRootPane();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the point of the window. */
    public static void click(int x, int y) {
        window().dispatchMouseClickEvent(1, new Point(x, y));
    }

    /** Types a key. */
    public static void key(char c) {
        window().dispatchKeyboardEvent(c, 0);
    }

    /** Moves the mouse to the point of the window. */
    public static void move(int x, int y) {
        Point p = new Point(x, y);
        window().dispatchMouseMotionEvent(p, p);
    }

    /** Turns the mouse wheel over the point of the window. */
    public static void wheel(int x, int y, int notches) {
        window().dispatchMouseWheelEvent(new Point(x, y), notches);
    }

    /** Waits up to the given time for the condition, failing with the message if it never holds. */
    public static void await(String what, long millis, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!cond.call().booleanValue()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what + " (state " + state() + ")");
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for the current state to be of the given type and for its screen to replace the
     * fade in the window, then returns it.
     */
    public static <T> T awaitState(final Class<T> type) {
        await(type.getSimpleName(), 20000, new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(type.isInstance(state())
                        && !(window().findChildAtCoordinates(new Point(0, 0)) instanceof LFader));
            }
        });
        return type.cast(state());
    }

    /**
     * Makes a game-play state on the level current without starting its update thread and
     * without its waiting lemmings, so a test places lemmings and steps the level itself.
     */
    public static Level manual(final Level level) {
        go(new GamePlayState(level) {
            public boolean initialize() {
                return true;
            }
        });
        level.getMap().createGameMap();
        PhysicsEngine.getInstance().setCurrentMap(level.getMap().getMap());
        level.getPendingLemmings().clear();
        level.unpause();
        return level;
    }

    /**
     * Puts a lemming with the given job on the level, walking in the given direction (1 right, -1
     * left).
     */
    public static Lemming put(Level level, int x, int y, int direction, String job) {
        Lemming l = new Lemming();
        l.setPosition(x, y);
        l.getVelocity().setI(direction * l.getVelocity().getI());
        l.setOccupation(job);
        level.getActiveLemmings().add(l);
        return l;
    }

    /** @return whether the physics map lets lemmings through the given pixel */
    public static boolean open(int x, int y) {
        return PhysicsEngine.getInstance().getCurrentMap().getRGB(x, y) == MapSettings.getPassableColor();
    }

    /** Runs the given number of level updates. */
    public static void step(Level level, int updates) {
        for (int i = 0; i < updates; i++) {
            level.updateLevel();
        }
    }
}
