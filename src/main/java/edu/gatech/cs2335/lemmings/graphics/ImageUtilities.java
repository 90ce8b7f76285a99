package edu.gatech.cs2335.lemmings.graphics;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;

public class ImageUtilities {
    
    private static ImageUtilities instance;
    
    /** Creates a new instance of ImageUtilities */
    private ImageUtilities() {
    }
    
    public static ImageUtilities getInstance() {
        if (instance == null) {
            instance = new ImageUtilities();
        }
        return instance;
    }

    /**
     * Returns a pixel's Color in a BufferedImage
     *
     * @param image the BufferedImage to fetch the pixel from
     * @param x the X-coordinate of the image. No range checking is done, so this value must be within the bounds of the image
     * @param y the Y-coordinate of the image. No range checking is done, so this value must be within the bounds of the image
     *
     * @return a new Color object representing the pixel's color
     */

    public Color getPixel(BufferedImage image, int x, int y){
        // getRGB gives ARGB, but Color(int) drops the alpha byte, so the result is always opaque.
        return new Color(image.getRGB(x, y));
    }

    /**
     * Builds a 16x16 cursor with its hotspot at the top-left corner.
     */
    public Cursor createBlankCursor() {
    	
    	
    	// Java zero-fills the array, and with the default ARGB model a value of 0 is a fully
    	// transparent pixel.
    	int[] pixels = new int[16 * 16];
    	Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, pixels, 0, 16));
        return Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0,0), "invisible_cursor");
    }
}
