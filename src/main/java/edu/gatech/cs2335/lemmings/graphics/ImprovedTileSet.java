/*
 * At load time, cuts the shared frameset image into one image per frame, using each frame's source
 * rectangle. At draw time, it draws that frame's image shifted by the frame's extent offset. The
 * tiles array exists only between specialLoad and unloadTileset, and the counting, sizing and
 * drawing methods all read it.
 */
package edu.gatech.cs2335.lemmings.graphics;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;

public class ImprovedTileSet extends TileSet {

    /** The collection of tiles to be loaded from the file */
    private BufferedImage[] tiles = null;
    
    private final static boolean VERBOSE = false;
    
    protected boolean specialLoad() {
        
        int x = 0;

        tiles = new BufferedImage[getFrameList().length];

        for (x = 0; x < tiles.length; ++x) {

            Rectangle framesetDimensions = getFrameList()[x].getSource();

            // getData returns a copy of only this region, and its origin is at the rectangle's
            // position in the frameset, not at (0,0).
            Raster raster = getFramesetImage().getData(framesetDimensions);

            tiles[x] = new BufferedImage(raster.getWidth(), raster.getHeight(), getFramesetImage().getType());
            
            // Re-creating the raster with a null location moves its origin to (0,0), so setData
            // fills the new tile from its top-left corner instead of at the frameset offset.
            tiles[x].setData(Raster.createRaster(raster.getSampleModel(), raster.getDataBuffer(), null));
        }
        
        return true;
    }
    
    /**
     * After this call tiles is null, and the other methods that read tiles.length or tiles[n]
     * depend on specialLoad having run again.
     */
    public synchronized boolean unloadTileset() {

        if (tiles != null) {

            tiles = null;
        }

        return true;
    }
    
    public synchronized int getTileCount() {
        return tiles.length;
    }

    /**
     * Width and height are maximized separately, so the result can combine two different tiles. An
     * empty tile array gives 0 by 0.
     */
    public synchronized Dimension getLargestDimension() {

        Dimension d = new Dimension();

        for (int x = 0; x < tiles.length; ++x) {

            int curW = tiles[x].getWidth();
            int curH = tiles[x].getHeight();

            if (curW > d.width) {
                d.width = curW;
            }

            if (curH > d.height) {
                d.height = curH;
            }
        }

        return d;
    }

    public synchronized Dimension getDimension(int tileNumber) {

        Dimension d = new Dimension();

        d.width = tiles[tileNumber].getWidth();
        d.height = tiles[tileNumber].getHeight();

        return d;
    }

    public synchronized void drawTile(Graphics drawLocation, Point upperLeftCorner, int tileNumber) {
        
        // The caller's Point is shifted in place and then shifted back. With extent (3,5) and a
        // point at (10,10), the tile is drawn at (13,15) and the point ends at (10,10) again.
        upperLeftCorner.translate(getFrameList()[tileNumber].getExtent().x,
                                  getFrameList()[tileNumber].getExtent().y);

        drawLocation.drawImage(tiles[tileNumber], upperLeftCorner.x, upperLeftCorner.y, null);

        upperLeftCorner.translate(-getFrameList()[tileNumber].getExtent().x,
                                 -getFrameList()[tileNumber].getExtent().y);
    }
}
