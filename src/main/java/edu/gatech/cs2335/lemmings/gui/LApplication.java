package edu.gatech.cs2335.lemmings.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferStrategy;

import javax.swing.JFrame;

/**
 *  An application window which renders an LRootPane and forwards mouse
 *    and keyboard input to it.  The title, location and size of the
 *    window can be given at construction.
 */
public class LApplication
{
  public static final boolean VERBOSE = false; // verbose output flag
  public static final boolean DEBUG = false; // debugging flag


  /** The default title for an LApplication. */
  public static final String DEFAULT_TITLE = "LApplication";

  /** The default position for an LApplication frame (at least that which is supported). */
  public static final Point DEFAULT_LOCATION = new Point(50, 50);

  /** The default size of an LApplication frame. */
  public static final Dimension DEFAULT_SIZE = new Dimension(800, 600);

  /**
   * The maximum frame rate at which the application should try to run.
   */
  public static final float MAXIMUM_FRAME_RATE = 60f;

  /**
   * The number of milliseconds that need to pass between frame renders.
   */
  public static final long FRAME_DELAY = 16l;

  /**
   * The number of milliseconds to sleep if nothing is happening with the frame
   *   renderer.  Should be fairly high to avoid eating CPU power when not
   *   needed.
   */
  public static final long NO_GO_DELAY = 1000l; // 1 second

  /** The maximum tardiness allowed. */
  public static final int MAX_TARDINESS = 1000;


  /** A link to the buffer strategy used by the render loop. */
  private BufferStrategy strategy;

  /** A link to the underlying system's graphical properties. */
  private GraphicsConfiguration gConfig;

  /** The real star of this application. */
  private LRootPane rootPane;

  /** Whether or not the rendering system is actually running. */
  private boolean rendererGoing = false;

  /** A reference to the application's JFrame. */
  private JFrame frame;

  /**
   * One Point is reused for every mouse event, so a receiver that keeps it sees it change on the
   * next event.
   */
  Point ptTemp = new Point();

  /**
   * Creates the application window, its root pane and the
   *   rendering thread.
   *
   * @param title The title for the frame window.
   * @param location The location on the screen for the top-left portion of the frame window.
   * @param windowSize The size of the window to create.
   */
  public LApplication(String title, Point location, Dimension windowSize)
  {
    // Null arguments fall back to the defaults.
    if (title == null) title = DEFAULT_TITLE;

    if (location == null) location = DEFAULT_LOCATION;

    if (windowSize == null) windowSize = DEFAULT_SIZE;


    // create a frame
    gConfig = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();

    frame = new JFrame(title, gConfig);

    // The render thread below never ends on its own, so closing the window exits the whole
    // application.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // add all listeners to the main rootPane (the root-most container)
    frame.addMouseMotionListener(new MouseMotionAdapter() { public void mouseMoved(MouseEvent e) { ptTemp.x = e.getX(); ptTemp.y = e.getY(); getRootPane().dispatchMouseMotionEvent(ptTemp, ptTemp); } });
    // The listeners are on the JFrame itself, so coordinates are relative to the frame's outer
    // corner, title bar included.
    frame.addMouseWheelListener(new MouseWheelListener() { public void mouseWheelMoved(MouseWheelEvent e) { ptTemp.x = e.getX(); ptTemp.y = e.getY(); getRootPane().dispatchMouseWheelEvent(ptTemp, e.getWheelRotation()); } });
    frame.addMouseListener(new MouseAdapter() { public void mouseClicked(MouseEvent e) { ptTemp.x = e.getX(); ptTemp.y = e.getY(); getRootPane().dispatchMouseClickEvent(e.getButton(), ptTemp); } });
    frame.addKeyListener(new KeyAdapter() { public void keyTyped(KeyEvent e) { getRootPane().dispatchKeyboardEvent(e.getKeyChar(), e.getModifiers()); } });

    // add position, size, and visibility
    frame.setLocation(location);
    frame.setSize(windowSize);
    frame.setResizable(false); // keep the size fixed
    // The frame must be displayable before createBufferStrategy, which throws
    // IllegalStateException otherwise.
    frame.setVisible(true);


    // create a double-buffered strategy for rendering
    frame.createBufferStrategy(2);

    strategy = frame.getBufferStrategy();



    // create the rootPane
    rootPane = new LRootPane();

    // The root pane must exist before the render thread starts, since repaint dereferences it.
    rootPane.setShown(true);


    // create the rendering system's thread at this point
    (new Thread(new Runnable() { public void run() {
      // cTime marks when the last sleep ended. Each frame aims for FRAME_DELAY (16 ms, about 62
      // per second) after it, so a 20 ms repaint leads to no sleep at all.
      long cTime = System.currentTimeMillis();
      long cMark = 0;


      while (true)
      {
        // wait while the renderer is stopped or the frame is hidden
        if (!rendererGoing || !frame.isVisible())
        {
          // While stopped or hidden, the loop waits up to NO_GO_DELAY (1000 ms) and then still
          // repaints once. Only an interrupted wait skips that repaint.
          try { Thread.sleep(Math.max(0, cTime + NO_GO_DELAY - System.currentTimeMillis())); }
          catch (Exception e) { continue; }
          finally { cTime = System.currentTimeMillis(); }
        }

        repaint();

        cMark = cTime + FRAME_DELAY;

        // sleep for the appropriate length of time
        try { Thread.sleep(Math.max(0, cMark - System.currentTimeMillis())); }
        catch (Exception e) {}
        finally { cTime = System.currentTimeMillis(); } // start the timer now, since exceptions can throw off measurements
      } // end main loop
    } })).start();


    return;
  } // end LApplication(String, Point, Dimension) (primary (and only) LApplication constructor)


  /**
   * Gets a reference to the GraphicsConfiguration object, which
   *   stores all information about the associated GraphicsDevice.
   *
   * @return A reference to the underlying GraphicsConfiguration object.
   */
  public GraphicsConfiguration getConfiguration()
  {
    return gConfig;
  } // end getConfiguration() (LApplication)


  /**
   * Gets the RootPane associated with this LApplication instance.
   *
   * @return The RootPane associated with this instance.
   */
  public LRootPane getRootPane()
  {
    return rootPane;
  } // end getRootPane() (LApplication)


  /**
   * Replaces the contents of the existing root pane with those of
   *   the given one.
   * 
   * @param rp The new root pane for this LApplication instance.
   */
  public synchronized void setRootPane(LRootPane rp)
  {
    // The existing pane is filled from rp, so the object used by the listeners and the render
    // thread never changes.
    rp.copy(rootPane); // copy the new pane's properties into the existing root pane

    return;
  } // end setRootPane(LRootPane) (LApplication)


  /**
   * Refreshes the state of the application.  This method is required
   *   to update the entire display.  It will cause unnecessary delays
   *   if used repetitively without any changes.
   */
  public synchronized void repaint()
  {
    // Synchronized so that the render thread and direct calls don't draw into the buffer at the
    // same time.
    Graphics img = strategy.getDrawGraphics();

    rootPane.renderAll(img);
    img.dispose();

    strategy.show();

    return;
  } // end repaint() (LApplication)


  /**
   * Starts the rendering system for this LApplication.
   */
  public synchronized void startRenderer()
  {
    // Only sets the flag. The render loop notices it after its current wait of up to one second.
    if (rendererGoing) return; // already started

    rendererGoing = true; // start next repaint

    return;
  } // end startRenderer() (LApplication)


  /**
   * Stops the rendering system for this LApplication.
   * 
   * NOTE: This may not take effect immediately.
   */
  public synchronized void stopRenderer()
  {
    // The loop sees this at its next check, so up to one more frame may be drawn.
    rendererGoing = false; // stop on the next cycle

    return;
  } // end stopRenderer() (LApplication)

} // end class LApplication
