package edu.gatech.cs2335.lemmings.graphics;

import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.file.LevelReader;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.*;
import static org.junit.Assert.*;

/**
 * Drawing a level zoomed in, and picking the lemming under the mouse there.
 */
public class RendererTest {

    /**
     * Zoomed in on the play area below the top bar, the terrain is drawn where the mouse mapping
     * puts it, and the mouse over a lemming's head picks that lemming.
     */
    @Test
    public void zoomedViewMatchesTheMouse() {
        Level level = manual(LevelReader.getInstance().loadLevel("test_level"));
        Lemming lemming = put(level, 350, 199, 1, "walker");
        Renderer renderer = new Renderer(level, new Rectangle(0, 20, 800, 580));
        renderer.zoomIn();
        Point floor = renderer.worldToMouse(new Point(450, 200));
        renderer.setMouseCoordinates(renderer.worldToMouse(new Point(350, 199 - 17)));
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        renderer.updateFrame(image.getGraphics());
        assertEquals(new Color(150, 100, 50).getRGB(), image.getRGB(floor.x, floor.y + 4));
        assertEquals(new Color(135, 206, 235).getRGB(), image.getRGB(floor.x, floor.y - 4));
        assertSame(lemming, renderer.getSelectedLemming());
    }
}
