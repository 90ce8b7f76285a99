package edu.gatech.cs2335.lemmings.graphics;

import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.engine.Portal;
import edu.gatech.cs2335.lemmings.engine.PrettySprite;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.ExploderJob;
import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Manages graphics functions for the game, using the Level object passed into it, and rendering to the specified region.
 * <p/>The Renderer class is respoinsible for rendering the background, animating sprites (which have associated
 * tileset), scrolling, rendering to quarter sizes, etc.
 *
 */
public final class Renderer
{
    private static final boolean DO_ZOOM      = true;
    /**
     * Index 0 is the closest zoom (4x) and the last index the farthest (0.25x). Zooming in moves
     * toward index 0. The constructor starts at ZOOMLEVELS.length/2, which is index 2, scale 1.0.
     */
    private static final double[] ZOOMLEVELS = {4.0, 2.0, 1.0, 0.5, .25};
    private AffineTransform       saveAT;

    /** AT used for to upscale or downscale the game map, and also to flip the graphics */
	private AffineTransform myTransform;

    /**
     * Constructor. Takes a level and a rectangle defining the display area.
     *
     * @param level Level object containing the current level's data.
     * @param dimensions Rectangle defining the display area to render to.
     */
    public Renderer(Level level, Rectangle dimensions)
    {
		// instantiate a new AT
    	myTransform = new AffineTransform();

        // set up the data
        setLevel(level);

        // set up the rectangle for showing everything
        setDisplay(dimensions);

        // set up the maximum rectangle
        setMapSize(level.getMap().getSize());

        // create the mapViewport and backgroundViewport
        mapViewport = new Rectangle(0, 0, display.width, display.height);
        // Order matters here: mapSize and mapViewport must exist before setZoomFactor runs,
        // because it resizes mapViewport and then clips it against mapSize.
        backgroundViewport = new Rectangle(mapViewport);

        // initialize the zoom level
        setZoomFactor(ZOOMLEVELS.length/2);

        // move it to the player start position
        mapViewport.translate(level.getData().getEntrancePoint().x,
                              level.getData().getEntrancePoint().y);
        // This centers the view on the entrance. It uses the display size, which equals the
        // viewport size only at scale 1.0. For example, entrance (600,300) with a 400x400 display
        // gives a viewport at (400,100), which clipAnchor then keeps inside the map.
        mapViewport.translate(-dimensions.width/2, -dimensions.height/2);
        clipAnchor();
        scrollRate = new Point();

        selectedLemming = null;
        
        // The cursor animation loops forever; it only advances when updateCursor is called.
        cursor = new AnimatedSprite(TileSetManager.getInstance().getTileSet
                ("cursor"), Direction.NO_DIRECTION, Looping.INFINITE);
    }

    /**
     * Callers set the cursor's animation speed by how often they call this.
     */
    public void updateCursor()
    {
        cursor.nextFrameNumber();
    }
    
    /**
     * Gets the current Map Viewport.
     *
     * @return Rectangle containing the current Map Viewport.
     */
    public Rectangle getMapViewPort()
    {
        // This is the live rectangle, not a copy, so changes made by the caller move the view.
        return mapViewport;
    }

    /**
     * Constrain the mapViewport.
     * Checks to see if the rectangle is fully contained in the
     * rectangle defined by (0,0)(mapSize.width, mapSize.height), and adjusts the location
     * appropriately.  Use only for MapViewport.
     */
    private void clipAnchor()
    {
        // Right and bottom are clamped first, so a viewport larger than the map ends up pinned at
        // 0. For example, map width 300 and viewport width 400 give x = -100, then 0.
        if (mapViewport.x + mapViewport.width > mapSize.width) {
            mapViewport.x = mapSize.width -  mapViewport.width;
        }
        if (mapViewport.y + mapViewport.height > mapSize.height) {
            mapViewport.y = mapSize.height - mapViewport.height;
        }
        if (mapViewport.x < 0) {
            mapViewport.x = 0;
        }
        if (mapViewport.y < 0) {
            mapViewport.y = 0;
        }
    }

    /**
     * Returns the instance of Level which we are using.
     *
     * @return Level currently managed by Renderer.
     */
    public Level getLevel()
    {
        return level;
    }

    /**
     * Sets the instance of Level which we should be using.
     * <p/>Sets the instance variable, and additionally creates the game map
     * by calling the Map object's createGameMap method on the specified level.
     *
     * @param level new Level to be set.
     */
    public void setLevel(Level level)
    {
        this.level = level;
        // The game map buffer is rebuilt on every call.
        buffer = this.level.getMap().createGameMap();
    }

    /**
     * Returns the display rectangle.
     *
     * @return Rectangle containing the display rectangle.
     */
    public Rectangle getDisplay()
    {
        return display;
    }

    /**
     * Sets the display rectangle.
     *
     * @param display Rectangle containing the display rectangle to set.
     */
    public void setDisplay(Rectangle display)
    {
        this.display = display;
    }

    /**
     * Gets the current map size.
     *
     * @return Dimension containing current mapSize.
     */
    public Dimension getMapSize()
    {
        return mapSize;
    }

    /**
     * Set the map size.
     *
     * @param mapSize Dimension containing the mapSize to set.
     */
    protected void setMapSize(Dimension mapSize)
    {
        this.mapSize = mapSize;
    }

    /**
     * Gets the current zoom factor.
     *
     * @return int index of the current zoom level.
     */
    public int getZoomFactor()
    {
        return zoomFactor;
    }

    /**
     * Sets the current zoom factor.
     * Performs clipping if "new" viewport reaches off higher end of map.
     *
     * @param zoomFactor int containing the zoomfactor to set.
     */
    public void setZoomFactor(int zoomFactor)
    {
        // The index is not range-checked; a value outside 0..ZOOMLEVELS.length-1 throws
        // ArrayIndexOutOfBoundsException on the next line.
        this.zoomFactor = zoomFactor;
        double scale = ZOOMLEVELS[zoomFactor];
		// Scales about the display's corner, which worldToScreen has already added, so the
		// display offset itself is not scaled.
		myTransform.setToTranslation(display.x, display.y);
		myTransform.scale(scale, scale);
		myTransform.translate(-display.x, -display.y);
        // The viewport is resized about its old center first and clipped afterward; clipping first
        // could leave the resized view off the map.
        zoomRectangle(mapViewport, display);
        clipAnchor();
    }

    /**
     * Do the zoom math.
     * Zooms the Rectangle based on the given rectangle, respecting the
     * current zoom level, but changing size to the target size.
     *
     * @param r  Rectangle (to be changed) which serves as the basis for math.
     * @param r2 Target size to be transformed to.
     */
    private void zoomRectangle(Rectangle r, Rectangle r2)
    {
        // The world area shown is the display size divided by the scale. For example, a 400 wide
        // display at 2.0 shows 200 world pixels, keeping the center (truncated to int).
        double scale   = ZOOMLEVELS[zoomFactor];
        int    centerX = r.x + r.width/2;
        int    centerY = r.y + r.height/2;
        r.width  = (int)(r2.width/scale);
        r.height = (int)(r2.height/scale);
        r.x = centerX - r.width/2;
        r.y = centerY - r.height/2;
    }

    /**
     * un-zoom the Rectangle based on teh given rectangle.
     *
     * @param r  Rectangle (to be changed) which serves as the basis for math.
     * @param r2 Target size to be transformed to.
     */
    private void unzoomRectangle(Rectangle r, Rectangle r2)
    {
        // This is the inverse of zoomRectangle. For example, 20x30 at scale 2.0 becomes 40x60 with
        // the same center. Both centers are read before any field is written, so r and r2 may be
        // the same object.
        double scale   = ZOOMLEVELS[zoomFactor];
        int    centerX = r.x + r.width/2;
        int    centerY = r.y + r.height/2;
        r.width  = (int)(r2.width*scale);
        r.height = (int)(r2.height*scale);
        r.x = centerX - r.width/2;
        r.y = centerY - r.height/2;
    }

    /**
     * Zoom In by one level.
     * If possible, zoom in to max zoom level.
     */
    public void zoomIn()
    {
        // At index 0 (closest zoom) this does nothing.
        int newZoomFactor = getZoomFactor() - 1;
        if (newZoomFactor >= 0) {
            setZoomFactor(newZoomFactor);
        }
    }

    /**
     * Zoom Out by one level.
     * If possible, zoom out to minimum zoom level.
     */
    public void zoomOut()
    {
        int newZoomFactor = getZoomFactor() + 1;
        if (newZoomFactor < ZOOMLEVELS.length) {
            setZoomFactor(newZoomFactor);
        }
    }

    /**
     * Set the scroll rate in x and y direction.
     *
     * @param p Point containing the scroll rate for x and y.
     */
    public void scroll(Point p)
    {
        // The values are copied, so the caller's Point is not kept.
        scrollRate.x = p.x;
        scrollRate.y = p.y;
    }

    /**
     * Get the current scroll rate for teh renderer.
     *
     * @return Point containing the x/y scroll rate for the renderer.
     */
    public Point getScrollRate()
    {
        return new Point(scrollRate);
    }

    /**
     * Gets the current mouse coordinates (in screen space).
     *
     * @return Point containing screen space of the mouse.
     */
    public Point getMouseCoordinates()
    {
        return new Point(mouseCoordinates);
    }

    /**
     * Sets the current mouse coordinates (in screen space).
     *
     * @param p Point containing the mouse coordinates.
     */
    public synchronized void setMouseCoordinates(Point p)
    {
        // The values are copied into the existing point, so the caller may reuse p.
        mouseCoordinates.x = p.x;
        mouseCoordinates.y = p.y;
    }

    ///////////////////////////////////////////////////////////////////////////
    //

    /**
     * Converts screen space to world space.
     *
     * @param p Point containing the coordinates in screen space to convert.
     *
     * @return Point containing the coordinates in world space.
     */
    public Point mouseToWorld(Point p)
    {
        // This mutates and returns p. Example with display at (0,20), scale 2.0 and viewport at
        // (100,50): (40,60) becomes (40,40), then (20,20), then (120,70). Division truncates
        // toward zero.
        p.translate(-display.x, -display.y);
        p.x = (int)(p.x/ZOOMLEVELS[zoomFactor]);
        p.y = (int)(p.y/ZOOMLEVELS[zoomFactor]);
        p.translate(mapViewport.x, mapViewport.y);
        return p;
    }

    /**
     * Converts world space to screen space.
     *
     * @param p Point containing the coordinates in world space to convert.
     *
     * @return Point containing coordinates in screen space.
     */
    public Point worldToMouse(Point p)
    {
        // This is the inverse of mouseToWorld and also mutates p. For example, (120,70) becomes
        // (20,20), then (40,40), then (40,60).
        p.translate(-mapViewport.x, -mapViewport.y);
        p.x = (int)(p.x*ZOOMLEVELS[zoomFactor]);
        p.y = (int)(p.y*ZOOMLEVELS[zoomFactor]);
        p.translate(display.x, display.y);
        return p;
    }

    /**
     * Places the given Point in screen space, from the given world space coordinates.
     * The zoom is left to the graphics transform.
     *
     * @param p Point containing the world space coordinates to convert to screen space.
     *
     * @return Point containing screen space coordinates corresponding to given world space coordinates.
     */
    private Point worldToScreen(Point p)
    {
        // Scale is not applied here because the drawing transform myTransform already scales
        // everything drawn with it.
        p.translate(-mapViewport.x, -mapViewport.y);
        p.translate(display.x, display.y);
        return p;
    }

    //
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Renders the Exploder countdown for the given Lemming.
     * Gets the current timer state from the Lemming's job, and renders it
     * overlaid on top of the lemming. 
     *
     * @param l Lemming to render the Exploder countdown for.
     * @param g Graphics2D to draw to.
     */
    private synchronized void renderExploder(Lemming l, Graphics2D g)
    {
        // Compute coords above the lemming and move them to screen space.
        coords.x = l.getPosition().getX();
        coords.y = l.getPosition().getY();
        // These offsets place the text above and to the left of the lemming's position.
        coords.x -= 5;
        coords.y -= 40;
        worldToScreen(coords);
        // The cast needs an ExploderJob occupation; updateFrame checks this before calling.
        // Integer division shows a timer of 23 as "4".
        String s = Integer.toString(((ExploderJob)l.getOccupation()).getTimeLeftOnEarth()/5);
        g.setColor(Color.red);
        g.setFont(LFancyLabel.DEFAULT_FONT);
        g.drawString(s, coords.x, coords.y);
    }

    /**
     * This shares the coords and coords2 scratch points with the helpers it calls, hence
     * synchronized. It always returns true.
     */
    public synchronized boolean updateFrame(Graphics graphics)
    {
        Graphics2D g = (Graphics2D)graphics;

        // Update the mapViewport information based on the scroll rate.
        // Basically the map scrolls at the rate specified; dividing the
        // rate by the zoom factor keeps the on-screen scrolling speed
        // the same at every zoom level.
        if (scrollRate.x != 0 || scrollRate.y != 0) {
            // For example, a rate of 8 at scale 2.0 moves the view 4 world pixels.
            mapViewport.translate((int)(scrollRate.x/ZOOMLEVELS[zoomFactor]),
                                  (int)(scrollRate.y/ZOOMLEVELS[zoomFactor]));
            clipAnchor();
        }

        // Clip all drawing to the display area.
        g.setClip(display);

        // Draw the background
        // draw it statically (do not zoom it)
        coords.x = 0;
        coords.y = 0;
        // This screen position for the map is computed before myTransform is set, then the buffer
        // is drawn at it under the scaling transform.
        worldToScreen(coords);
        // The background is drawn under the caller's transform, so zooming never scales it.
        g.drawImage(level.getMap().getBackground(), null, display.x, display.y);
		
		// save the main AT in an object named saveAT
		saveAT = g.getTransform();

		// add myTransform to the caller's AT
		g.transform(myTransform);

        // Draw the game map at screen coords.
        g.drawImage(buffer, null, coords.x, coords.y);

        // For each portal in the level, render the sprite
        List portals = level.getLevelPortals();
        // Portals are drawn without a viewport check, unlike lemmings and pretty sprites.
        for (int i = 0; i < portals.size(); i++) {

            // Get the next portal
            Portal p = (Portal)portals.get(i);
            coords.x = p.getPhysics().getPosition().getX();
            coords.y = p.getPhysics().getPosition().getY();
            worldToScreen(coords);

            // Get the portal's animation and draw it
            p.getAnimation().renderSprite(g, coords);
        }

        // For each lemming in the level, render the sprite
        List lems = level.getActiveLemmings();
        // Selection is recomputed every frame. Only the first lemming in list order under the
        // mouse is picked.
        selectedLemming = null;
        for (int i = 0; i < lems.size(); i++) {

            // Get the next lemming
            Lemming l = (Lemming)lems.get(i);
            coords.x = l.getPosition().getX();
            coords.y = l.getPosition().getY();
            // Culling tests only the anchor point, so a sprite whose anchor is just off-view is
            // skipped even if part of it would show.
            if (mapViewport.contains(coords)) {

                worldToScreen(coords);

                // Once a lemming is selected, the rest are not hit-tested this frame.
                if (selectedLemming == null) {
                    checkLemmingSelected(l, g);
                    if (selectedLemming != null) {
                        // The cursor is drawn before the lemming's sprite, so the lemming appears
                        // on top of it.
                        cursor.renderSprite(g, coords);
                    }
                }
                
                // Get the lemming's sprite and draw it
                l.getOccupation().getAnimation().renderSprite(g, coords);

                // The countdown is drawn after the sprite so it stays visible.
                if (l.getOccupation() instanceof ExploderJob)
                    renderExploder(l, g);

            }
        }

        // For each PrettySprite in the level, render the sprite
        List prettySprites = level.getPrettySprites();
        for (int i = 0; i < prettySprites.size(); i++) {

            // Get the next PrettySprite
            PrettySprite ps = (PrettySprite)prettySprites.get(i);
            coords.x = ps.getPosition().getX();
            coords.y = ps.getPosition().getY();
            if (mapViewport.contains(coords)) {

                worldToScreen(coords);

                // Get the PrettySprite's sprite and draw it
                ps.getAnimation().renderSprite(g, coords);
            }
        }

        // Render the "water"
        if (renderWater) {
            // Water is drawn last, over every sprite.
            renderWater(g);
        }

		// Restore the original AT
		g.setTransform(saveAT);

        // Remove the clipping rectangle
        g.setClip(null);

        return true;
    }

    /**
     * These stay at -1 until calculateWaterLevel runs. renderWater stays false until then, so they
     * are never used at -1.
     */
    private int waterPosition = -1;
    private int waterHeight = -1;
    private int waterWidth = -1;

    private boolean renderWater = false;

    private void renderWater(Graphics2D g)
    {
        coords.x = 0;
        coords.y = waterPosition;
        // Water whose top is below the visible area draws nothing.
        if (coords.y > mapViewport.y + mapViewport.height) {
            // Render nothing
            return;
        }
        int endX = mapViewport.x + mapViewport.width;
        int endY = mapViewport.y + mapViewport.height;
        // Rows step by two thirds of the tile height, so rows overlap. For example, a height of 30
        // gives a step of 20.
        int increment = 2*waterHeight/3;

        int offset = -waterWidth/2;
        int count = 0;

        int mapWidth = level.getMap().getMap().getWidth();
        int mapHeight = level.getMap().getMap().getHeight();

        AnimatedSprite waterAnim = level.getMap().getWaterAnimation();
        
        // Every other row starts half a tile to the left so the water tiles stagger.
        for (coords.y = waterPosition; coords.y <= endY && coords.y <= mapHeight; coords.y += increment, count++) {

            // Every row starts at the viewport's left edge, not at a fixed world column.
            coords.x = mapViewport.x;
            if (count % 2 == 1) {
                coords.x += offset;
            }
            // Tiles stop at whichever comes first: the view's right edge or the map's right edge.
            for (; coords.x <= endX && coords.x <= mapWidth; coords.x += waterWidth) {
                coords2.x = coords.x;
                coords2.y = coords.y;
                // coords2 is used here so the loop variable in coords is not shifted to screen
                // space.
                worldToScreen(coords2);
                waterAnim.renderSprite(g, coords2);
            }

        }
    }

    public void calculateWaterLevel()
    {
        int height = level.getData().getWaterLevel();

        // A negative level turns water off; 0 or more turns it on.
        if (height < 0) {
            renderWater = false;
        } else {
            renderWater = true;
        }

        if (renderWater) {
            // The level is measured up from the bottom of the map. For example, height 400 and
            // level 50 give y = 350.
            waterPosition = level.getMap().getMap().getHeight() - height;
            // Frame 0's extent is relative to its anchor, so y + height is the distance from the
            // anchor to the bottom edge. For example, extent (-8,-4,16,12) gives height 8 and
            // width 8.
            Rectangle extent = level.getMap().getWaterAnimation().getAnimation().getExtent(0);
            waterHeight = extent.height + extent.y;
            waterWidth = extent.width + extent.x;
        }
    }

	/**
	 * Marks the given lemming as selected if the mouse is over its current frame.
	 *
	 * @param l Lemming to check.
	 * @param g Graphics2D being rendered to.
	 */
	private void checkLemmingSelected(Lemming l, Graphics2D g) {
		Rectangle s = null;
		
        // This is the extent of the frame currently shown, relative to the lemming's anchor.
        s = l.getOccupation().getAnimation().getAnimation().getExtent(l.getOccupation().getAnimation().getCurrentFrame());
        rcTemp.x = s.x;
        rcTemp.y = s.y;
        rcTemp.width = s.width;
        rcTemp.height = s.height;

        coords2.x = l.getPosition().getX();
        coords2.y = l.getPosition().getY();
        // This includes the scale, so the anchor lands in the same screen space as
        // mouseCoordinates.
        worldToMouse(coords2);
        // The next step scales the size about the rectangle's center; the frame is then placed at
        // its scaled offset from the anchor.
        rcTemp.translate(coords2.x, coords2.y);

        unzoomRectangle(rcTemp, rcTemp);
        rcTemp.setLocation(coords2.x + (int)(s.x*ZOOMLEVELS[zoomFactor]), coords2.y + (int)(s.y*ZOOMLEVELS[zoomFactor]));
        
        if (rcTemp.contains(mouseCoordinates)) {
        	selectedLemming = l;
        }
	}

    /**
     * This returns the result of the last updateFrame; it is null if no lemming was under the
     * mouse.
     */
    public Lemming getSelectedLemming()
    {
        return selectedLemming;
    }

    public synchronized void rerenderTerrain()
    {
    	return;
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("Renderer:").append("\n");
        buff.append(level.getData().toString());
        buff.append("Map Size: ").append(mapSize).append("\n");
        buff.append("Rendering to: ").append(display).append("\n");
        buff.append("Map view Anchor: ").append(mapViewport).append("\n");
        buff.append("Zoom:         ").append(zoomFactor).append("\n");
        return buff.toString();
    }

    public static final boolean VERBOSE = false;
    public static final boolean DEBUG   = false;
    private BufferedImage buffer;
    private Rectangle         display;
    private Dimension          mapSize;
    private Rectangle         mapViewport;
    private Rectangle         backgroundViewport;
    private Point             scrollRate;
    private int               zoomFactor;
    private Level             level;
    /**
     * These are scratch points reused for every sprite to avoid allocating each time. coords2
     * holds a second position while coords is still in use.
     */
    private Point coords = new Point(), coords2 = new Point();
    private Point mouseCoordinates = new Point();
    private AnimatedSprite cursor;
    
    private Lemming selectedLemming;
    private Rectangle rcTemp = new Rectangle();

	private static void createAndShowGUI()
	{
        final JFrame f = new JFrame("Renderer Test", GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        f.setSize(800, 600);
        f.setVisible(true);

        Level l = LevelReader.getInstance().loadLevel("test_level");
        final Renderer r = new Renderer(l, new Rectangle(0, 20, 400, 400));

        JPanel content = new JPanel(new BorderLayout());
        content.setOpaque(true);
        f.setContentPane(content);

        // A buffer strategy can only be created on a displayable window, so this must follow
        // setVisible.
        f.createBufferStrategy(2);
        final BufferStrategy strategy = f.getBufferStrategy();
        // Rendering runs on its own thread, outside the event dispatch thread.
        new Thread(new Runnable() { public void run() {

            long startTime = System.currentTimeMillis();
            while (true) {
                int width  = f.getWidth();
                int height = f.getHeight();

                Graphics g = strategy.getDrawGraphics();
                g.setColor(Color.gray);
                g.fillRect(0, 0, width, height);

                r.updateFrame(g);
                g.dispose();

                strategy.show();

                // Advancing a fixed 20 ms schedule rather than timing from now keeps the average
                // near 50 frames per second. A late frame sleeps 0 so the loop can catch up.
                startTime += 20;
                try {
                    Thread.sleep(Math.max(0, startTime - System.currentTimeMillis()));
                } catch (Exception e) {
                }
            }
        }}).start();
	}

	public static void main(String[] args) 
	{
		//Schedule a job for the event dispatch thread:
        //creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}

}
