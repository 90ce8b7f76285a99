package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.file.LevelReader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.manual;
import static org.junit.Assert.*;

/**
 * Buttons: job buttons show and report the chosen job, toggle buttons toggle themselves.
 */
public class ButtonsTest {

    /** @return the colour the button's own fill leaves at its bottom right over white */
    private static Color fill(JobButton button) {
        Rectangle r = button.getBounds();
        BufferedImage image = new BufferedImage(r.x + r.width, r.y + r.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        button.paint(g);
        return new Color(image.getRGB(r.x + r.width - 1, r.y + r.height - 1));
    }

    /**
     * The selected job button is drawn in the selected colour, the others in the unselected one,
     * and a click on a job button tells the container's listeners which job was chosen.
     */
    @Test
    public void jobButtonsShowAndReportTheChosenJob() {
        Level level = manual(LevelReader.getInstance().loadLevel("test_level"));
        JobContainer jobs = new JobContainer(level);
        jobs.addJobButton("digger");
        jobs.addJobButton("basher");
        final List chosen = new Vector();
        jobs.addJobSelectionListener(new JobSelectionListener() {
            public void jobSelected(JobSelectionEvent e) {
                chosen.add(e.getJobId());
            }
        });
        JobButton digger = (JobButton) jobs.getChildren().get(0);
        JobButton basher = (JobButton) jobs.getChildren().get(1);

        basher.registerMouseClick(1, new Point(1, 1));
        assertEquals("basher", level.getActiveJobId());
        assertEquals("[basher]", chosen.toString());
        assertTrue(basher.isSelected());
        assertEquals(191, fill(basher).getRed(), 2);
        assertEquals(140, fill(digger).getRed(), 2);
    }

    /** A copied toggle button toggles itself when clicked, and leaves the original alone. */
    @Test
    public void copiedToggleButtonTogglesItself() {
        LToggleButton original = new LToggleButton();
        LToggleButton copy = new LToggleButton();
        original.copy(copy);
        copy.registerMouseClick(1, new Point(1, 1));
        assertTrue(copy.isSelected());
        assertFalse(original.isSelected());
    }
}
