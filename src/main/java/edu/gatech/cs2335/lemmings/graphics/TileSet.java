package edu.gatech.cs2335.lemmings.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.List;
import java.util.Vector;

/**
 * This is the base class for <em>all</em> tile sets.
 * <p>It encapsulates an array of frames of a particular set, and has methods
 * to aid in loading it from template images that define the frames by color.
 *
 */
public class TileSet
{
    /** In the DEBUG mode, more information is printed. */
    protected static final boolean DEBUG = false;

    /** Turns console-based printing on or off. */
    protected static final boolean VERBOSE = false;

    /**
     * This stays null until loadTileset succeeds, and every method that indexes it needs that
     * first.
     */
    private FrameInformation[] frameList = null;
    
    /** The name of the file which this object loaded from */
    private String fileName = null;
    
    /** The object that keeps the master image of the frameset */
    private BufferedImage framesetImage = null;
    
    /** Noop constructor. */
    public TileSet()
    {}
    
    /** 
     * Loads a particular tileset from an image conformant to the tileset 
     * specification.
     * 
     * <p/>The pixel in the top right corner gives the divider color. Every
     * pixel of that color along the top row marks a vertical divider, and every
     * pixel of that color along the left column marks a horizontal divider;
     * the dividers split the image into a grid of frames.
     * <p/>The pixels below the divider color in the rightmost column give the
     * anchor color, the source color and a color that counts as both. Inside
     * each frame, the first occurrence of the anchor color along the frame's
     * top and left borders gives the anchor point, and the span of the source
     * color gives the source rectangle of the tile.
     * @param filename The <b>given name</b> to access a particular local image 
     * file containing a frameset.
     * @return <u>true</u> if the image was loaded and the frames were read,
     *         <u>false</u> otherwise.
     */
    public boolean loadTileset(String filename)
    {

        // columnDividers collects the x positions of divider pixels on the top row. rowDividers
        // collects the y positions of divider pixels in the left column.
        List columnDividers = new Vector();
        List rowDividers = new Vector();
        Color pixel;
        
        // This clears any previous frames first. unloadTileset always returns true, so loading
        // continues.
        if (!unloadTileset()) return false;
        
        this.fileName = filename;
        framesetImage = ImageLoader.getInstance().loadLocalImage(filename);
        
        // fileName already holds the new name even when this returns false.
        if (framesetImage == null) {System.err.println("TileSet.loadTileset - could not load image."); System.err.flush(); return false;}
        
        // Create a Raster object so we don't create multiple objects for getting info back
        Raster srcRast = framesetImage.getRaster();
        int imgWidth = srcRast.getWidth();
        int imgHeight = srcRast.getHeight();

        // Build up color stuffs
        Color dividerColor = ImageUtilities.getInstance().getPixel(framesetImage, imgWidth-1, 0);
        // Rows 0, 2, 3 and 4 of the rightmost column are read, so the image must be at least 5
        // pixels tall. The pixel in row 4 counts as both the anchor color and the source color.
        Color anchorColor = ImageUtilities.getInstance().getPixel(framesetImage, imgWidth-1, 2);
        Color sourceColor = ImageUtilities.getInstance().getPixel(framesetImage, imgWidth-1, 3);
        Color sharedColor = ImageUtilities.getInstance().getPixel(framesetImage, imgWidth-1, 4);
        
        // Load up the columnDividers and rowDividers Vectors
        for (int i=0; i<imgWidth; i++) {
            pixel = ImageUtilities.getInstance().getPixel(framesetImage, i, 0);
            if (pixel.equals(dividerColor)) {
            	// The top-right pixel is itself the divider color, so the last column is always a
            	// vertical divider.
            	columnDividers.add(new Integer(i));
            }
        }
        
        // Find the horizontal dividers along the left column.
        for (int j=0; j<imgHeight; j++) {
            pixel = ImageUtilities.getInstance().getPixel(framesetImage, 0, j);
            if (pixel.equals(dividerColor)) {
				rowDividers.add(new Integer(j));
			}
        }
        
        // Initializing the frameList
		frameList = new FrameInformation[(columnDividers.size()-1)*(rowDividers.size()-1)];
		
        // Position the tiles - offset and enclosing rectangle
        for (int row=0; row<rowDividers.size()-1; row++) {
            // n dividers on an axis bound n-1 frames. For example, 5 x dividers and 3 y dividers
            // give 4*2 = 8 frames. At least two dividers per axis are needed to fill any frame.
            for (int column=0; column<columnDividers.size()-1; column++) {
                
                // Frames are stored row by row. For example, with 4 frames per row, row 1 column 2
                // is index 6.
                int offset = column + row*(columnDividers.size()-1); 
                
				frameList[offset] = new FrameInformation();
				
                // Find the anchor points on the tiles
                frameList[offset].getAnchor().x = findFirstOccurrence(((Integer)columnDividers.get(column)).intValue(), ((Integer)columnDividers.get(column+1)).intValue(), ((Integer)rowDividers.get(row)).intValue(), anchorColor, sharedColor, false);
				frameList[offset].getAnchor().y = findFirstOccurrence(((Integer)rowDividers.get(row)).intValue(), ((Integer)rowDividers.get(row+1)).intValue(), ((Integer)columnDividers.get(column)).intValue(), anchorColor, sharedColor, true);
				
                // Find the position on the frameset image
                frameList[offset].getSource().x = findFirstOccurrence(((Integer)columnDividers.get(column)).intValue(), ((Integer)columnDividers.get(column+1)).intValue(), ((Integer)rowDividers.get(row)).intValue(), sourceColor, sharedColor, false);
				frameList[offset].getSource().y = findFirstOccurrence(((Integer)rowDividers.get(row)).intValue(), ((Integer)rowDividers.get(row+1)).intValue(), ((Integer)columnDividers.get(column)).intValue(), sourceColor, sharedColor, true);
				
                // bug patch, make it respectful of weird empty frame (like if source falls on border)
                if (frameList[offset].getSource().x ==0) frameList[offset].getSource().x = ((Integer)columnDividers.get(column)).intValue()+1;
				if (frameList[offset].getSource().y == 0) frameList[offset].getSource().y = ((Integer)rowDividers.get(row)).intValue()+1;
				
                // Find the terminating pixel of the source
				frameList[offset].getSource().width=findLastOccurrence(((Integer)columnDividers.get(column)).intValue(), ((Integer)columnDividers.get(column+1)).intValue(), ((Integer)rowDividers.get(row)).intValue(), sourceColor, sharedColor, false) - frameList[offset].getSource().x + 1;
				frameList[offset].getSource().height=findLastOccurrence(((Integer)rowDividers.get(row)).intValue(), ((Integer)rowDividers.get(row+1)).intValue(), ((Integer)columnDividers.get(column)).intValue(), sourceColor, sharedColor, true) - frameList[offset].getSource().y + 1;
                
				// With no hit, findLastOccurrence returns 0 and the width goes non-positive, so
				// the source spans to the next divider. For example, dividers at 10 and 30 give x
				// 11 and width 19.
				if (frameList[offset].getSource().width <= 0) frameList[offset].getSource().width = ((Integer)columnDividers.get(column+1)).intValue() - frameList[offset].getSource().x;
				if (frameList[offset].getSource().height <= 0) frameList[offset].getSource().height = ((Integer)rowDividers.get(row+1)).intValue() - frameList[offset].getSource().y;
                
				// Now that we have the source and anchor co-ordinates, set the extent.
				frameList[offset].setExtent(new Rectangle(frameList[offset].getSource()));
				// The extent is the source moved so the anchor becomes the origin. For example,
				// source (12,5,16,20) with anchor (18,22) gives (-6,-17,16,20).
				frameList[offset].getExtent().translate(-frameList[offset].getAnchor().x, -frameList[offset].getAnchor().y);
				
            }
                        
        }
        
        // This runs after all frames are built, so subclasses can read getFrameList.
        return specialLoad();
    }       
    
    /**
     * Perform some additional loading in classes extending TileSet.
     * 
     * <p>This should be overridden by <em>any</em> class
     * extending TileSet <u>when you need to populate additional
     * data besides the FrameInformation data</u>. 
     * 
     * @return <u>true</u> upon success, <u>false</u> upon failure.
     */
    protected boolean specialLoad()
    {
        return true;
    }   

	/**
	 * @return frameList
	 */
	protected TileSet.FrameInformation[] getFrameList() {
		return frameList;
    }
	
    protected BufferedImage getFramesetImage() {
        return framesetImage; 
    }
    
    // findFirstOccurrence finds the first pixel of either given color,
    // starting from position minGrid+1 on the given line and stopping
    // before maxGrid. The return value is the position of that pixel,
    // or 0 if there is none.
    protected int findFirstOccurrence(int minGrid, int maxGrid, int line, Color color, Color sharedColor, boolean vertical)
    {
        Color pixel = null;
        
        for (int j=minGrid+1; j<maxGrid; j++) {
            if (vertical) {
                pixel = ImageUtilities.getInstance().getPixel(framesetImage, line, j);
            } else {
                pixel = ImageUtilities.getInstance().getPixel(framesetImage, j, line);
            }
            // Matching either color is what makes sharedColor count as both anchor and source.
            if ((pixel.equals(color)) || (pixel.equals(sharedColor))) {
                return j;
            }
        }
        
        return 0;
    }
    
    // Just like findFirstOccurrence, only instead of returning the 
	// "lowest" value, it returns the highest.
    protected int findLastOccurrence(int minGrid, int maxGrid, int line, Color color, Color sharedColor, boolean vertical)
    {
        Color pixel = null;
        
        // This scans backwards and excludes both divider positions, which mirrors
        // findFirstOccurrence.
        for (int j=maxGrid-1; j>minGrid; j--) {
            if (vertical) {
                pixel = ImageUtilities.getInstance().getPixel(framesetImage, line, j);
            } else {
                pixel = ImageUtilities.getInstance().getPixel(framesetImage, j, line);
            }
            if ((pixel.equals(color)) || (pixel.equals(sharedColor))) {
                return j;
            }
        }
        return 0;
    }
    
    /** 
     * Reloads the image data from the file this tileset was loaded from.
     * 
     * @return true upon success, false if the image could not be loaded.
     */
	public boolean reloadTileset()
	{
		// Only the image is reloaded; the frame data is kept, so the file's layout must not have
		// changed.
		framesetImage = ImageLoader.getInstance().loadLocalImage(this.getFileName());
        
        if (framesetImage == null) {System.err.println("TileSet.reloadTileset - could not load image"); System.err.flush(); return false;}

		return true;
    }
	    
    /** 
     * Unloads the tileset information and image data. This is used to dispose
     * of the data because the client no longer needs it, i.e. safely closed a
     * level or when an animation is dropped.
     * 
     * @return true upon success, false upon failure.
     */
	public boolean unloadTileset()
	{
		// Fields are cleared only when frames exist; the result is always true.
		if (frameList != null) {
			frameList = null;
			fileName = null;
			framesetImage = null;
		}
		return true;
	}
    
    /** 
     * Returns the number of tiles in the TileSet.
     * 
     * @return The number of tiles in the TileSet.
     */
    public int getTileCount()
    {
        // This throws NullPointerException if no tileset has been loaded.
        return frameList.length;
    }
    
    /** 
     * Returns the complete framset image as it exists in the file.
     * 
     * @return A complete image representing the framset image for this
     *         TileSet.
     */
    public BufferedImage getImage()
    {
        return framesetImage;
    }
    
    /** 
     * Gets the file name of which the TileSet was loaded from. 
     * 
     * @return The file name of which the TileSet was loaded from.
     */
    public String getFileName()
    {
        return fileName;
    }
    
    /** 
     * Gets a dimension object which describes the largest dimensions
     * of the source image's largest frame, so the maximum memory a tile
     * in this tileset will enclose.
     * 
     * @return A dimension containing the maximum dimensions of the TileSet.
     */
    public Dimension getLargestDimension()
    {
        Dimension d = new Dimension();
        int tmpWidth;
        int tmpHeight;
        
        for (int x=0; x<frameList.length; x++) {
            // This uses source sizes, not extents, so anchor offsets do not affect the result.
            tmpWidth = frameList[x].getSource().width;
            tmpHeight = frameList[x].getSource().height;
            if (tmpWidth > d.width) d.width = tmpWidth;
            if (tmpHeight > d.height) d.height = tmpHeight;
        }
        
        return d;			
    }
    
    /** 
     * Retrieves a Dimension object describing the size of a particular
     * frame in the tileset.
     * 
     * @param index The offset into the tile (0 - X)
     * @return A dimension object describing the size of the tile in the
     *         framset.
     */
    public Dimension getDimension(int index)
    {
        Dimension d = new Dimension();
        
        d.width = frameList[index].getSource().width;
        d.height = frameList[index].getSource().height;
        return d;
    }          
    
    /**
	 * The extent is the drawn portion of the tile, positioned relative to the
	 * tile's anchor point.
	 * 
	 * @param index The offset within the swatch of the desired Rectangle extents.
	 * @return A copy of the extents of the drawn tile in this frame.
	 */
	public Rectangle getExtent(int index)
	{
		// Returning a copy keeps callers from moving the stored extent.
		return new Rectangle(frameList[index].getExtent());
	}
	
	/**
	 * Draws the specified tile so that its anchor point lands on the given point.
	 * 
	 * @param g The graphics to draw the tile to.
	 * @param point The point to place the tile's anchor at.
	 * @param index The index of the tile in the frameset.
	 */
	public void drawTile(Graphics g, Point point, int index)
	{			
            // The stored extent is shifted to the target point and shifted back after drawing, so
            // between calls it stays relative to the anchor.
            frameList[index].getExtent().translate(point.x, point.y);
            
            Rectangle drawLoc = frameList[index].getSource();
            // This raster keeps the source rectangle's coordinates. It is rebuilt below with a
            // null location, which gives (0,0), so setData fills the new image from its origin.
            Raster raw = framesetImage.getData(drawLoc);
            BufferedImage buf = new BufferedImage(raw.getWidth(), raw.getHeight(), framesetImage.getType());
            buf.setData(Raster.createRaster(raw.getSampleModel(), raw.getDataBuffer(), null));
            
            g.drawImage(buf, frameList[index].getExtent().x, frameList[index].getExtent().y, null);
            
            // All done, restored used state
            frameList[index].getExtent().translate(-point.x, -point.y);
	}

	/**
	 * source and anchor are in frameset image coordinates; extent is source relative to anchor.
	 * The getters return live objects, and loadTileset fills frames through them.
	 */
	protected class FrameInformation
    {
        private Rectangle source = new Rectangle();
        private Rectangle extent = new Rectangle();
        private Point anchor = new Point();
        
        public FrameInformation() {}

        public Rectangle getSource()
        {
            return source;
        }

        public void setSource(Rectangle source)
        {
            this.source = source;
        }

        public Rectangle getExtent()
        {
            return extent;
        }

        public void setExtent(Rectangle extent)
        {
            this.extent = extent;
        }

        public Point getAnchor()
        {
            return anchor;
        }

        public void setAnchor(Point anchor)
        {
            this.anchor = anchor;
        }
    }
}
