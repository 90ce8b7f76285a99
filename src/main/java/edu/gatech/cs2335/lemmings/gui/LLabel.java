package edu.gatech.cs2335.lemmings.gui;

import java.awt.Graphics;

/**
 * <p>
 * The <code>LLabel</code> class stores and renders a
 * <code>java.lang.String</code> object. Setting the text also updates the
 * dimensions of the label.
 * </p>
 */


public class LLabel extends LColoredComponent
{
  /**
   * Whether or not to enable verbose output.
   */
  private static final boolean VERBOSE = false;

  /**
   * The <code>String</code> displayed in the current <code>LLabel</code>
   * object.
   */
  private String labelText;

  /**
   * Class constructor specifying an empty label.
   */
  public LLabel()
  {
    // A single space keeps the width at one character.
    this(" ");
  }

  /**
   * Class constructor specifying the label text.
   */
  public LLabel(String text)
  {
    this.setText(text);
  }

  /**
   * Return the text associated with the current <code>LLabel</code> object.
   * 
   * @return the text displayed in the <code>LLabel</code>'s text area.
   */
  public final String getText()
  {
    return labelText;
  }

  /**
   * Set the text associated with the current <code>LLabel</code> object.
   * 
   * @param text
   *          the text to be displayed in the <code>LLabel</code>'s text
   *          area.
   */
  public final void setText(String text)
  {
    // Fill with spaces by default...
    if (text == null)
    {
      // Null becomes a single space, so updateDimensions() and paint() never see null text.
      text = " ";
    }
    labelText = text;

    updateDimensions();
  }

  /**
   * Recalculate dimensions associated with the current <code>LLabel</code> object.
   */
  protected final void updateDimensions()
  {
    // The width assumes every character is as wide as the widest glyph of the default font. For
    // example, 5 characters at 10 px each give 50 px.
    int width = labelText.length() * LTextField.CHARACTER_DIMENSION.width;
    int height = LTextField.CHARACTER_DIMENSION.height;

    this.getBounds().width = width;
    this.getBounds().height = height;
  }

  /**
   * Copy the current <code>LLabel</code> object to the specified
   * <code>LComponent</code>.
   * 
   * 
   * @param destination
   *          the <code>LComponent</code> to use as a destination.
   */
  protected void copy(LComponent destination)
  {
    ((LLabel) destination).setText(getText());
  }

  /**
   * Render the current <code>LLabel</code> as text.
   * 
   * 
   * @param g
   *          the <code>Graphics</code> object used for rendering.
   * @return <code>true</code> to indicate that the method did not fail.
   * 
   */
  protected boolean paint(Graphics g)
  {
    g.setColor(getForeground());
    g.setFont(LFancyLabel.DEFAULT_FONT);

    // drawString() takes the baseline, so the bottom edge of the bounds is used to keep the text
    // inside them.
    g.drawString(getText(), this.getBounds().x, this.getBounds().y + this.getBounds().height);

    return true;
  }
}
