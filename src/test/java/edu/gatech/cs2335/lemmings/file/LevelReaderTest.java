/*
 * Tests LevelReader against the real levels directory under the working directory, and the
 * programs that display the level test_level. LevelReader.main's printout is captured by
 * redirecting System.out. The Map and Renderer windows are checked by sampling screen pixels with
 * a Robot. The level list and findNextLevel are checked after placing temporary entries in the
 * levels directory, then in a child JVM started where no levels directory exists. Every test
 * shares the LevelReader singleton, so files added to the levels directory are removed before the
 * list order is used.
 */
package edu.gatech.cs2335.lemmings.file;

import edu.gatech.cs2335.lemmings.engine.LevelData;
import edu.gatech.cs2335.lemmings.engine.Map;
import edu.gatech.cs2335.lemmings.graphics.Renderer;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.await;
import static org.junit.Assert.*;

/**
 * Reading levels from the levels directory, and the test programs that show test_level.
 */
public class LevelReaderTest {

    /** LevelReader's own program prints test_level's data. */
    @Test
    public void mainPrintsTestLevel() {
        // The original stream is kept so the finally block can restore it even if main throws;
        // otherwise later output would go into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            LevelReader.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The captured text is passed as each assertion's message, so a failure shows the whole
        // printout.
        String text = buffer.toString();
        assertTrue(text, text.contains("Level (test_level)"));
        assertTrue(text, text.contains("Name: Test Level"));
        assertTrue(text, text.contains("Lemmings: 20"));
        assertTrue(text, text.contains("Save: 50%"));
        assertTrue(text, text.contains("Time Limit: 300 sec"));
        assertTrue(text, text.contains("Entrance: (200, 150)"));
        assertTrue(text, text.contains("Exit: (1050, 199)"));
    }

    /** Map's and Renderer's programs open windows that show test_level. */
    @Test
    public void mapAndRendererWindowsShowTestLevel() throws Exception {
        // Each main opens a window that shown() finds by its title; the expected colours differ
        // above and below the sampled points.
        Map.main(new String[0]);
        assertEquals(new Color(150, 100, 50), shown("Map Test", 100, 215));
        Renderer.main(new String[0]);
        assertEquals(new Color(135, 206, 235), shown("Renderer Test", 100, 100));
        assertEquals(new Color(150, 100, 50), shown("Renderer Test", 100, 235));
    }

    /** Waits for the titled window and returns the colour it shows at the point. */
    private static Color shown(final String title, int x, int y) throws Exception {
        // A one-element array lets the anonymous Callable hand back the frame, since it can only
        // capture final locals.
        final Frame[] found = new Frame[1];
        await(title, 20000, new Callable<Boolean>() {
            public Boolean call() {
                Frame[] frames = Frame.getFrames();
                for (int i = 0; i < frames.length; i++) {
                    // Frames that exist but are not yet showing are skipped; if several match, the
                    // last one in getFrames order wins.
                    if (title.equals(frames[i].getTitle()) && frames[i].isShowing()) {
                        found[0] = frames[i];
                    }
                }
                return Boolean.valueOf(found[0] != null);
            }
        });
        // Bringing the frame to the front and pausing lets it paint on top before the Robot reads
        // the screen, so another window's pixels are not sampled.
        found[0].toFront();
        Thread.sleep(1500);
        // The offsets are measured from the frame's outer corner on screen, so they include its
        // border and title bar.
        Point at = found[0].getLocationOnScreen();
        return new Robot().getPixelColor(at.x + x, at.y + y);
    }

    /** The list holds the complete level folders and .lmf files, and "next" follows its order. */
    @Test
    public void levelListAndNextLevel() throws Exception {
        File partial = new File("levels/partial_level");
        File packed = new File("levels/packed.lmf");
        // A folder holding only data.dat is expected to stay out of the list, while an empty .lmf
        // file is expected to be listed without its extension.
        partial.mkdir();
        new FileWriter(new File(partial, "data.dat")).close();
        new FileWriter(packed).close();
        try {
            String[] list = LevelReader.getInstance().getLevelList();
            assertTrue(Arrays.asList(list).contains("packed"));
            assertFalse(Arrays.asList(list).contains("partial_level"));
            assertTrue(Arrays.asList(list).contains("test_level"));
        } finally {
            // The file goes first because File.delete cannot remove a non-empty directory; cleanup
            // keeps these entries out of the order checked below.
            new File(partial, "data.dat").delete();
            partial.delete();
            packed.delete();
        }
        String[] list = LevelReader.getInstance().getLevelList();
        assertEquals(list[0], LevelReader.getInstance().findNextLevel(null));
        assertEquals(list[0], LevelReader.getInstance().findNextLevel("no_such_level"));
        // This needs at least three levels: the level after list[1] is list[2].
        assertEquals(list[2], LevelReader.getInstance().findNextLevel(list[1]));
        // The last level has no successor; null and unknown names above restart at the first
        // level.
        assertNull(LevelReader.getInstance().findNextLevel(list[list.length - 1]));
    }

    /** Started where there is no levels directory, the list is empty and no level comes next. */
    @Test
    public void noLevelsDirectoryGivesNoLevels() throws Exception {
        // A child JVM is used because this JVM's singleton has already read the real directory;
        // the child's working directory has no levels folder.
        File dir = new File("target/no_levels");
        dir.mkdirs();
        Process reader = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), NoLevels.class.getName())
                .directory(dir).inheritIO().start();
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue(reader.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, reader.exitValue());
    }

    /** Exits with 0 only if the level list where it runs is empty and no level comes next. */
    public static class NoLevels {
        public static void main(String[] args) {
            LevelReader reader = LevelReader.getInstance();
            System.exit(reader.getLevelList().length == 0 && reader.findNextLevel(null) == null ? 0 : 1);
        }
    }

    /** Missing or unreadable values fall back to their defaults; an unknown level is refused. */
    @Test
    public void badDataFallsBackToDefaults() throws Exception {
        File dir = new File("target/bad_level");
        dir.mkdirs();
        FileWriter w = new FileWriter(new File(dir, "data.dat"));
        // Every value is unusable or out of range except basher=2: non-numeric, empty, fractional,
        // a single coordinate, a non-numeric coordinate, and negatives.
        w.write("num_lemmings=many\nsave_percent=\ntime_limit=1.5\nentrance=10\nexit=5 x\nwater_level=-30\nbasher=2\nminer=-1\n");
        w.close();
        // The leading ../ climbs out of the levels directory, so the level is read from target.
        LevelData data = LevelReader.getInstance().loadLevelData("../target/bad_level");
        assertEquals("Default Level", data.getName());
        assertEquals(10, data.getNumLemmings());
        assertEquals(50, data.getPercentToSave());
        assertEquals(600, data.getTimeLimit());
        assertEquals(0, data.getPortals().size());
        // The expected 30 comes from the line water_level=-30.
        assertEquals(30, data.getWaterLevel());
        assertEquals(2, data.getNumJobs("basher"));
        assertEquals(0, data.getNumJobs("miner"));
        try {
            LevelReader.getInstance().loadLevelData("no_such_level");
            fail("an unknown level was read");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("no_such_level"));
        }
    }
}
