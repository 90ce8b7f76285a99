package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.graphics.Renderer;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws the game through the Renderer and turns mouse input into scrolling, zooming and job
 * assignment.
 */
public class GamePlayPanel extends LLeafComponent implements IMouseMotionable, IMouseWheelable, IClickable
{
  /**
   * The number of pixels within the edge of the map that the cursor
   *    needs to be in order for the map to scroll.
   */
  public static final int SCROLL_OFFSET = 25;

  /**
   * A reference to the system's global Renderer object.  This is the
   *   backbone of the game.
   */
  private Renderer renderer;

  /**
   * A temporary point to store data.  I use this instead of allocating and
   *   destroying points all over the place.
   */
  private Point coords;


  /**
   * Creates a panel which displays the game using the given Renderer.
   *
   * @param rnd The engine's global Renderer.
   */
  public GamePlayPanel(Renderer rnd)
  {
    this.renderer = rnd;

    // The panel takes the renderer's display rectangle as its bounds, so the edge-scroll distances
    // below are measured against that area.
    setBounds(getRenderer().getDisplay());

    coords = new Point();

    // recalculate the water level (whatever it is) now
    getRenderer().calculateWaterLevel();

    return;
  } // end GamePlayPanel(Renderer)


  /**
   * Gets the reference to the main renderer.
   *
   * @return The reference to the main renderer.
   */
  public Renderer getRenderer()
  {
    return this.renderer;
  } // end getRenderer() (GamePlayPanel)


  /**
   * Copies this component to the target component.
   *
   * @param trg The target for this component's properties.
   */
  protected void copy(LComponent trg)
  {
    // Throws ClassCastException unless trg is a GamePlayPanel. The target keeps its own coords
    // point.
    GamePlayPanel tmp = (GamePlayPanel) trg;

    // only the reference to the renderer needs to be copied
    tmp.renderer = getRenderer();

    return;
  } // end copy(LComponent) (GamePlayPanel)


  /**
   * Updates the frame, and returns the result.
   * 
   * @param img The graphics context to render on.  By definition, this value must not be null.
   * 
   * @return Always true.
   */
  protected synchronized boolean paint(Graphics img)
  {
    // really, there's no need to save the success message
    getRenderer().updateFrame(img);

    return true; // as successful as can be
  } // end paint(Graphics) (GamePlayPanel)


  /**
   * This function processes mouse motion events.  The mouse
   *   coordinates are passed to the renderer, and if the mouse
   *   moves within the edges of the panel, then the view scrolls.
   *
   * @param action The action applied to the x and y data.
   * @param modifiers A value representing a bit-mask of all the mouse modifiers applied at the time.
   * @param x The current x coordinate of the mouse.  This value is not checked for correctness.
   * @param y The current y coordinate of the mouse.  This value is not checked for correctness.
   */
  public synchronized void processMouseMotion(int action, int modifiers, int x, int y)
  {
    // The same Point is reused for the scroll offset below, so the mouse position is passed before
    // it is reset.
    coords.x = x;
    coords.y = y;

    getRenderer().setMouseCoordinates(coords);

    // reset the scroll offsets
    coords.x = 0;
    coords.y = 0;

    // give the component-relative coordinates
    x = x - getBounds().x;
    y = y - getBounds().y;

    // With SCROLL_OFFSET 25 and width 800: x=10 gives -15, x=790 gives +15, and any x from 25 to
    // 775 gives 0. The y axis works the same way against the height.
    if (x < SCROLL_OFFSET) coords.x = x - SCROLL_OFFSET;
    else
    {
      int tmpX = getBounds().width - x;

      if (tmpX < SCROLL_OFFSET) coords.x = SCROLL_OFFSET - tmpX;
    }

    if (y < SCROLL_OFFSET) coords.y = y - SCROLL_OFFSET;
    else
    {
      int tmpY = getBounds().height - y;

      if (tmpY < SCROLL_OFFSET) coords.y = SCROLL_OFFSET - tmpY;
    }

    // tell the engine to scroll the view by the given offsets
    getRenderer().scroll(coords);

    return;
  } // end processMouseMotion(int, int, int, int) (GamePlayPanel)


  // implements IClickable.registerMouseClick(int, Point)
  public void registerMouseClick(int button, Point relPoint)
  {
    Lemming selectedLemming = getRenderer().getSelectedLemming();

    // A click anywhere gives the active job to the renderer's selected lemming. The button and
    // point are ignored, and nothing happens with no selection.
    if (selectedLemming != null) getRenderer().getLevel().assignJobToLemming(selectedLemming);

    return;
  } // end registerMouseClick(int, Point) (GamePlayPanel)


  // implements IMouseWheelable.processMouseWheel(int)
  public void processMouseWheel(int action)
  {
    // A negative (upward) wheel action zooms in, a positive one zooms out, and zero does nothing.
    if (action < 0) getRenderer().zoomIn();
    else if (action > 0) getRenderer().zoomOut();

    return;
  } // end processMouseWheel(int) (GamePlayPanel)

} // end class GamePlayPanel
