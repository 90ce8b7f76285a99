package edu.gatech.cs2335.lemmings.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;

/**
 * The <code>LFancyLabel</code> class is a label that is drawn with a
 * configurable font.
 */


public final class LFancyLabel extends LLabel
{
  /**
   * Whether or not to enable verbose output.
   */
  private static final boolean VERBOSE = false;

  /**
   * Specify the default font to use in the <code>LFancyLabel</code> object.
   */
  public static final Font DEFAULT_FONT = GraphicsEnvironment
      .getLocalGraphicsEnvironment().getAllFonts()[0].deriveFont(Font.PLAIN
      , 16f);

  /**
   * The <code>java.awt.Font</code> to use with this
   * <code>LFancyLabel</code>.
   */
  private Font currentFont;

  /**
   * Class constructor.
   */
  public LFancyLabel()
  {
    // A single space rather than an empty string gives the label a one-character width.
    this(" ");
  }

  /**
   * Class constructor specifying the label text.
   */
  public LFancyLabel(String text)
  {
    this(text, DEFAULT_FONT);
  }

  /**
   * Class constructor specifying the label text and the font to use.
   * 
   * @param font
   *          the <code>Font</code> to use with the current
   *          <code>LLabel</code>.
   */
  public LFancyLabel(String text, Font font)
  {
    // LLabel's constructor sets the text and size before the font is set here, so currentFont is
    // still null during that call.
    super(text);

    this.setFont(font);
  }

  /**
   * Return the <code>java.awt.Font</code> used by the current
   * <code>LFancyLabel</code> object.
   * 
   * @return the current <code>java.awt.Font</code>.
   */
  public Font getFont()
  {
    return currentFont;
  }

  /**
   * Set the <code>java.awt.Font</code> used by the current
   * <code>LFancyLabel</code> object.
   * 
   * @param font
   *          the <code>java.awt.Font</code> to use with the current
   *          <code>LFancyLabel</code>.
   */
  public void setFont(Font font)
  {
    if (font == null)
    {
      // Rejecting null here means getFont() and paint() never see a null font once construction
      // finishes.
      throw new NullPointerException();
    }

    currentFont = font;
  }

  /**
   * <p>
   * Copy the current <code>LFancyLabel</code> object to the specified
   * <code>LComponent</code>.
   * </p>
   * 
   * @param destination
   *          the <code>LComponent</code> to use as a destination.
   */
  protected void copy(LComponent destination)
  {
    // Copy the text
    super.copy(destination);

    // This throws ClassCastException if the destination is not an LFancyLabel. The font is rebuilt
    // from name, style and integer size only, so a fractional size is rounded and other attributes
    // are not copied.
    LFancyLabel dest = (LFancyLabel) destination;

    // Copy the font...
    dest
        .setFont(new Font(getFont().getName(), getFont().getStyle(), getFont()
            .getSize()));
  }

  /**
   * Draw the text associated with the current label.
   * 
   * 
   * @param g
   *          the <code>Graphics</code> object to use for drawing.
   * @return <code>true</code> if the operation did not fail.
   */
  protected boolean paint(Graphics g)
  {
    g.setColor(this.getForeground());
    g.setFont(getFont());
    // Bounds y is used as the text baseline, so the glyphs sit mostly above the bounds, unlike
    // LLabel, which draws at the bottom edge.
    g.drawString(getText(), getBounds().x, getBounds().y);
    return true;
  }
}
