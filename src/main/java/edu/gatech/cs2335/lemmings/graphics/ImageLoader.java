/*
 * Loads images from a URL or a file and copies each into a new image compatible with the default
 * screen's graphics configuration. That configuration is read once, when the lazily created shared
 * instance is built. loadSystemImage prefixes IMAGE_LOCATION and goes through loadLocalImage to
 * the File overload. Every failure prints to standard error and returns null instead of throwing,
 * so callers must check for null. createBlankImage makes fully transparent images in the same
 * compatible format.
 */
package edu.gatech.cs2335.lemmings.graphics;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public final class ImageLoader {
    
    /**
     * This is a relative path, so File resolves it against the process's working directory.
     */
    public static final String IMAGE_LOCATION = "images/";
    
    private static ImageLoader instance;
    
    private GraphicsConfiguration config;
    
    /** Creates a new instance of ImageLoader */
    private ImageLoader() {
        config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }
    
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
    
    public GraphicsConfiguration getImageConfiguration() {
        return config;
    }
    
    public BufferedImage loadImage(URL location) {
        
        if (location == null) {
            System.err.println("ImageLoader.loadImage - received NULL path... Loading aborted");
            System.err.flush();
            return null;
        }

        try {

            BufferedImage loadedImage = ImageIO.read(location);

            // ImageIO.read returns null, not an exception, when no installed reader recognizes the
            // data.
            if (loadedImage == null) {
                System.err.println("ImageLoader.loadImage - could not read image \"" + location.getPath() + "\"...");
                System.err.flush();
                return null;
            }

            return accelerateImage(loadedImage);

        } catch (IOException ioe) {

            System.err.println("ImageLoader.loadImage - Could not load image \"" + location.getPath() + "\"...");
            System.err.println("\tIOException: " + ioe.getMessage());
            System.err.flush();
            return null;

        }
            
    }
    
    public BufferedImage loadImage(File location) {
        
        if (location == null) {
            System.err.println("ImageLoader.loadImage - received NULL file... Loading aborted.");
            System.err.flush();
            return null;
        }
        
        // This check happens first, so a missing file gets a "could not find" message rather than
        // an IOException from ImageIO.
        if (location.exists() == false) {
            System.err.println("ImageLoader.loadImage - Could not find the file specified... Loading aborted.");
            System.err.println(location.getAbsolutePath());
            System.err.flush();
            return null;
        }
            
        try {
            
            BufferedImage loadedImage = ImageIO.read(location);
            
            if (loadedImage == null) {
                System.err.println("ImageLoader.loadImage - could not read image \"" + location.getAbsolutePath() + "\"...");
                System.err.flush();
                return null;
            }
            
            return accelerateImage(loadedImage);
            
        } catch (IOException ioe) {
            
            System.err.println("ImageLoader.loadImage - Could not load image \"" + location.getAbsolutePath() + "\"...");
            System.err.println("\tIOException: " + ioe.getMessage());
            System.err.flush();
            return null;
            
        }
        
    }
    
    public BufferedImage loadLocalImage(String location) {
        return loadImage(new File(location));
    }
    
    public BufferedImage loadSystemImage(String location) {
        return loadLocalImage(IMAGE_LOCATION + location);
    }
    
    /**
     * Builds an image with the same size and transparency type as the loaded one, but laid out for
     * the screen configuration, which can make drawing it faster.
     */
    private BufferedImage accelerateImage(BufferedImage image) {
        
        BufferedImage acceleratedImage;
        
        acceleratedImage = config.createCompatibleImage(image.getWidth(),
                image.getHeight(), image.getColorModel().getTransparency());
        
        Graphics2D acceleratedGraphics = acceleratedImage.createGraphics();
        // Src replaces destination pixels, alpha included, instead of blending, so transparent
        // areas of the source stay transparent in the copy.
        acceleratedGraphics.setComposite(AlphaComposite.Src);
        acceleratedGraphics.drawImage(image, 0, 0, null);
        acceleratedGraphics.dispose();
        
        return acceleratedImage;
    }
    
    public BufferedImage createBlankImage(int width, int height) {
        
        BufferedImage acceleratedImage;
        
        // BITMASK means each pixel is either fully opaque or fully transparent.
        acceleratedImage = config.createCompatibleImage(width, height, Transparency.BITMASK);
        
        Graphics2D acceleratedGraphics = acceleratedImage.createGraphics();
        // CLEAR sets every pixel it covers to zero color and zero alpha, so filling the whole
        // rectangle leaves a fully transparent image.
        acceleratedGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));
        acceleratedGraphics.fill(new Rectangle(0, 0, width, height));
        acceleratedGraphics.dispose();
        
        return acceleratedImage;
    }
    
}
