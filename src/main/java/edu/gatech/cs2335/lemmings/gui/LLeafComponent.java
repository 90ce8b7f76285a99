package edu.gatech.cs2335.lemmings.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The <code>LLeafComponent</code> class represents leaf components in the
 * <code>lemmings</code> GUI library. These are components that do not
 * contain other components.
 */


public abstract class LLeafComponent extends LComponent
{
  /**
   * Translate the current <code>LComponent</code> object by a given offset.
   * 
   * <p>
   * Note that specifying the <code>final</code> keyword with the
   * <code>move()</code> method prohibits any subclass from overriding it.
   * </p>
   * 
   * @param value
   *          the translation tuple.
   */
  public final void move(Point value)
  {
    Rectangle pos = this.getBounds();

    // A leaf has no children, so only its own bounds move.
    pos.x += value.x;
    pos.y += value.y;
  }

  /**
   * Mark the current <code>LComponent</code> <i>dirty </i>to indicate that
   * it needs to be redrawn. This method is called by a <i>parent </i>to the
   * current child component to indicate that the child needs to be redrawn.
   * Basically, this method simply informs the child component of the fact
   * that it has become <i>dirty </i>through the <code>setDirty()</code>
   * method.
   * 
   * <p>
   * Note that the <code>makeDirty()</code> method is <code>final</code>,
   * so subclasses of <code>LLeafComponent</code> cannot override it.
   * </p>
   * 
   * @see #setDirty(boolean)
   */
  public final void makeDirty()
  {
    this.setDirty(true);
  }

  /**
   * Render the current <code>LLeafComponent</code> object. Since a leaf has
   * no subcomponents, this simply paints the component.
   * 
   * @param g
   *          the <code>Graphics</code> object used for drawing.
   * @return <code>true</code> if the rendering process did not fail.
   */
  public final boolean renderAll(Graphics g)
  {
    // If we are not shown, don't render anything...
    if (!this.isShown())
    {
      // A hidden leaf is neither painted nor marked clean.
      return false;
    }

    // Unlike in LContainer, the dirty flag is cleared before painting, so a leaf whose paint()
    // fails is still marked clean.
    this.setDirty(false);

    // Render the component...
    if (!this.paint(g))
    {
      return false;
    }

    return true;
  }
}
