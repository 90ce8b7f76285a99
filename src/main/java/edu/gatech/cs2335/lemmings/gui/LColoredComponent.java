package edu.gatech.cs2335.lemmings.gui;

import java.awt.Color;

/**
 * A component that can have a foreground/background color
 *   assigned to it.
 */
public abstract class LColoredComponent extends LLeafComponent
{
  /** The default color to use when setting the foreground text value. */
  public static final Color DEFAULT_FOREGROUND_COLOR = Color.black;

  /** The default color to use for the background. */
  public static final Color DEFAULT_BACKGROUND_COLOR = Color.white;


  /** The foreground color of this component. */
  private Color foreground;

  /** The background color of this component. */
  private Color background;


  /**
   * Create a basic instance of the LColoredComponent class
   *   with the default foreground and background colors.
   */
  public LColoredComponent()
  {
    // set the foreground and background colors to reasonable default values
    setBackground(DEFAULT_BACKGROUND_COLOR);
    // Both go through the int setters, so the stored colors are new Color objects, not the
    // constants.
    setForeground(DEFAULT_FOREGROUND_COLOR);

    return;
  } // end LColoredComponent constructor


  /**
   * Returns the foreground color of this component.
   *
   * @return The foreground color to paint.
   */
  public final Color getForeground()
  {
    return this.foreground;
  } // end getForeground() (LColoredComponent)


  /**
   * Sets the foreground to the RGBA value specified
   * within <code>trgColor</code>.
   *
   * @param trgColor The new Color to set to foreground.  This value is assumed to not be null by this method.
   */
  public final void setForeground(Color trgColor)
  {
    // getRGB packs alpha into the top byte, so translucency survives. For example, 0x80FF0000
    // stays half-transparent red.
    setForeground(trgColor.getRGB());

    return;
  } // end setForeground(Color) (LColoredComponent)


  /**
   * Sets the foreground to the ARGB value
   * specified by <code>trgColor</code>, including its alpha.
   *
   * @param trgColor The desire color to set to the foreground.
   */
  public final void setForeground(int trgColor)
  {
    // With hasalpha true the top byte is alpha, so 0x00FFFFFF is fully transparent white, not
    // opaque white.
    this.foreground = new Color(trgColor, true);

    return;
  } // end setForeground(int) (LColoredComponent)


  /**
   * Returns the background color of this component.
   *
   * @return The background color to paint.
   */
  public final Color getBackground()
  {
    return this.background;
  } // end getBackground() (LColoredComponent)


  /**
   * Sets the background to the RGBA value specified
   * within <code>trgColor</code>.
   *
   * @param trgColor The new Color to set to background.  This value is assumed to not be null by this method.
   */
  public final void setBackground(Color trgColor)
  {
    setBackground(trgColor.getRGB());

    return;
  } // end setBackground(Color) (LColoredComponent)


  /**
   * Sets the background to the ARGB value
   * specified by <code>trgColor</code>, including its alpha.
   *
   * @param trgColor The desire color to set to the background.
   */
  public final void setBackground(int trgColor)
  {
    // Same rule as the foreground: the top byte of trgColor is alpha.
    this.background = new Color(trgColor, true);

    return;
  } // end setBackground(int) (LColoredComponent)

} // end class LColoredComponent
