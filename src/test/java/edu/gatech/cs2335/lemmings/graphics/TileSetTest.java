package edu.gatech.cs2335.lemmings.graphics;

import java.awt.Rectangle;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Tile sets read from the images named in resources.txt, and how sprites play them.
 */
public class TileSetTest {

    /** Frames and their anchors come from the marks in the image; unknown names give nothing. */
    @Test
    public void tileSetsReadFramesAndAnchors() {
        TileSet walker = TileSetManager.getInstance().getTileSet("walker");
        assertEquals(2, walker.getTileCount());
        assertEquals(new Rectangle(-5, -19, 10, 20), walker.getExtent(1));
        TileSet back = TileSetManager.getInstance().getTileSet("lb_back");
        assertEquals(new Rectangle(0, -39, 120, 40), back.getExtent(0));
        assertSame(walker, TileSetManager.getInstance().getTileSet("walker"));
        assertNull(TileSetManager.getInstance().getTileSet("no_such_tiles"));
    }

    /** A sprite facing right plays the first half of its frames, one facing left the second. */
    @Test
    public void spritesPlayTheirHalf() {
        TileSet tiles = TileSetManager.getInstance().getTileSet("saved_lemming");
        AnimatedSprite left = new AnimatedSprite(tiles, Direction.LEFT, Looping.INFINITE);
        assertEquals(2, left.getCurrentFrame());
        assertEquals(3, left.nextFrameNumber());
        assertEquals(2, left.nextFrameNumber());
        AnimatedSprite right = new AnimatedSprite(tiles, Direction.RIGHT, Looping.ONCE);
        assertEquals(1, right.nextFrameNumber());
        assertEquals(0, right.nextFrameNumber());
        assertEquals(Looping.NONE, right.getLoopingMode());
        assertEquals(0, right.nextFrameNumber());
    }
}
