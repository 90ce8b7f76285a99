package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSet;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The <code>LIcon</code> class is similar to the <code>LLabel</code> class
 * in that it merely displays an image on the screen. Note that the
 * <code>LIcon</code> class ignores the background and foreground colors.
 */


public final class LIcon extends LLeafComponent
{
  /**
   * The <code>AnimatedSprite</code> associated with the current
   * <code>LIcon</code> object.
   */
  private AnimatedSprite image;

  /**
   * Class constructor specifying no initial image.
   */
  public LIcon()
  {
    // The icon still gets a sprite here, built from a null tile set.
    this(null);
  }

  /**
   * Class constructor.
   */
  public LIcon(TileSet tiles)
  {
    // The sprite starts with no direction and no looping. The looping mode can be changed later
    // through setLoopingMode().
    this.setAnimation(new AnimatedSprite(tiles, Direction.NO_DIRECTION,
        Looping.NONE));
  }

  /**
   * Access the <code>AnimatedSprite</code> associated with the current
   * <code>LIcon</code> object.
   * 
   * @return the <code>AnimatedSprite</code> associated with the current
   *         <code>LIcon</code>.
   */
  public synchronized AnimatedSprite getAnimation()
  {
    return image;
  }

  /**
   * Set the <code>AnimatedSprite</code> associated with the current
   * <code>LIcon</code> object.
   * 
   * @param image
   *          the new <code>AnimatedSprite</code> to associate with the
   *          <code>LIcon</code> object.
   */
  public synchronized void setAnimation(AnimatedSprite image)
  {
    // The sprite must not be null, because its animation is read right below.
    this.image = image;

    // Update the icon boundaries...
    Dimension maxDimension = this.image.getAnimation().getLargestDimension();

    // Sizing to the largest frame keeps every frame inside the bounds. The protected setSize() is
    // used, so updateDimensions() is not called.
    this.setSize(maxDimension.width, maxDimension.height);

    // And, if anything changed on the surface, make sure we get redrawn
    // the next time we go through the rendering loop...
    makeDirty();
  }

  /**
   * Return the current looping mode of the current <code>LIcon</code>.
   * 
   * @return the current looping mode.
   */
  public Looping getLoopingMode()
  {
    return this.getAnimation().getLoopingMode();
  }

  /**
   * Set the current looping mode of the current <code>LIcon</code>.
   * 
   * @param looping
   *          the new looping mode.
   */
  public void setLoopingMode(Looping looping)
  {
    // The mode is changed on the sprite itself, so any icon the sprite was copied to sees the
    // change as well.
    this.getAnimation().setLoopingMode(looping);

    makeDirty();
  }

  /**
   * Copy the current <code>LIcon</code> into the given component.
   * 
   * @param destination
   *          the <code>LComponent</code> destination object.
   */
  protected void copy(LComponent destination)
  {
    LIcon dest = (LIcon) destination;

    // The destination gets the same sprite object, not a copy, so both icons share its frame
    // state.
    dest.setAnimation(this.getAnimation());
  }

  /**
   * Paint the current <code>LIcon</code>.
   * 
   * 
   * @param g
   *          the <code>Graphics</code> object used for drawing.
   * @return <code>true</code> if the <code>LIcon</code> was successfully
   *         drawn.
   * 
   */
  protected boolean paint(Graphics g)
  {
    // The sprite is drawn with its origin at the top-left corner of the bounds.
    return this.image.renderSprite(g, new Point(this.getBounds().x, this
        .getBounds().y));
  }
}
