package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

/**
 * The <code>LToggleButton</code> class represents a toggle button that can
 * be used to render either an <code>AnimatedSprite</code> or a text string.
 */


public final class LToggleButton extends LAbstractButton implements
    ActionListener
{
  /**
   * Enclosed text (null if there is an image in the <code>LToggleButton</code>).
   */
  private String text;

  /**
   * The enclosed image (null if there is text in the <code>LToggleButton</code>).
   */
  private AnimatedSprite image;

  /**
   * Whether or not the <code>LToggleButton</code> is selected.
   */
  private boolean selected;

  /**
   * Color used to draw the <i>unselected </i>clickable rectangle.
   */
  private Color unselectedColor = new Color(1.0f, 1.0f, 1.0f, 0.1f);

  /**
   * Color used to draw the <i>selected </i>clickable rectangle.
   */
  private Color selectedColor = new Color(1.0f, 1.0f, 1.0f, 0.5f);

  /**
   * The <code>Point</code> at which the image is rendered.
   */
  private Point coord = new Point();

  /**
   * Class constructor. The button starts with default text and unselected.
   */
  public LToggleButton()
  {
    super();

    // The text is set directly, not through setText(), so no action command is set from it here.
    text = "LToggleButton";
    image = null;
    setSelected(false);
    // The button listens to its own actions, so each action event flips the selection.
    this.addActionListener(this);
  }

  /**
   * Return the text associated with the <code>LToggleButton</code> object.
   * 
   * @return the text displayed in the <code>LToggleButton</code>'s text
   *         area.
   */
  public String getText()
  {
    return text;
  }

  /**
   * Set the text associated with the <code>LToggleButton</code> object. Note
   * that if an image is already set, we remove it and replace it by text.
   * 
   * @param text
   *          the text to be displayed in the <code>LToggleButton</code>'s
   *          text area.
   */
  public void setText(String text)
  {
    this.text = text;
    // The text doubles as the action command. The image is cleared before updateDimensions(), so
    // setText(null) always ends in its NullPointerException.
    this.setActionCommand(this.text);
    image = null;
    updateDimensions();
  }

  /**
   * Return the image associated with the <code>LToggleButton</code> object.
   * 
   * @return the image displayed in the <code>LToggleButton</code>'s area.
   */
  public AnimatedSprite getImage()
  {
    return image;
  }

  /**
   * Set the image associated with the <code>LToggleButton</code> object.
   * If an image is set, <i>any text is discarded. </i>
   * 
   * @param image
   *          the image to be displayed in the <code>LToggleButton</code>'s
   *          area.
   */
  public void setImage(AnimatedSprite image)
  {
    this.image = image;
    // The image must not be null. Its animation's file name becomes the action command.
    this.setActionCommand(image.getAnimation().getFileName());
    text = null;
    updateDimensions();
  }

  /**
   * Update the dimensions of the <code>LToggleButton</code>. Note that
   * text takes precedence over the image if both are set.
   */
  protected void updateDimensions()
  {
    if (this.text != null)
    {
      // Any text gives a fixed size of 100 by 100, whatever its length.
      this.setSize(100, 100);
    }
    else if (this.image != null)
    {
      // setting size for the LToggleButton according to the size of the image
      int x = this.getBounds().x;
      int y = this.getBounds().y;
      this.setBounds(this.image.getAnimation().getExtent(image
          .getCurrentFrame()));
      // The frame extent replaces the bounds, then the old top-left is added back, so the extent's
      // offset is kept on top of the position. For example, a position of (40, 60) and an extent
      // at (2, 3) give bounds at (42, 63), and paint() subtracts the offset again to draw the
      // sprite at (40, 60).
      this.getBounds().translate(x, y);
    }
    else
    {
      // This is thrown only when both text and image are null.
      throw new NullPointerException("Both text and image are null.");
    }

    makeDirty();
  }

  /**
   * Return the selected status of the <code>LToggleButton</code> object.
   * 
   * @return <code>true</code> if the <code>LToggleButton</code> is
   *         selected.
   */
  public boolean isSelected()
  {
    return selected;
  }

  /**
   * Set the selected status of the <code>LToggleButton</code> object.
   * 
   * @param value
   *          <code>true</code> to toggle on the <code>LToggleButton</code>.
   */
  public void setSelected(boolean value)
  {
    selected = value;
  }

  /**
   * Toggle the <code>LToggleButton</code> to the opposite state.
   */
  public void toggleSelected()
  {
    if (this.isSelected())
    {
      this.setSelected(false);
    }
    else
    {
      this.setSelected(true);
    }
  }

  /**
   * Copy the current <code>LToggleButton</code> into the given component.
   * 
   * @param destination
   *          the <code>LComponent</code> destination object.
   */
  protected void copy(LComponent destination)
  {
    // First copy the listeners, the copy toggling itself in place of this button...
    LToggleButton dest = (LToggleButton) destination;
    List listeners = this.getActionListeners();
    Collections.replaceAll(listeners, this, dest);
    dest.setActionListeners(listeners);

    // Second set the action command...
    dest.setActionCommand(this.getActionCommand());

    // Then copy the contents...
    dest.text = this.getText();
    // Text and image are assigned directly because setText() and setImage() would each clear the
    // other field and replace the copied action command.
    dest.image = this.getImage();
    // This throws if both copied fields are null.
    dest.updateDimensions();
  }

  /**
   * Paint the <code>LToggleButton</code>.
   * 
   * 
   * @param g
   *          the <code>Graphics</code> object to use for drawing.
   */
  protected boolean paint(Graphics g)
  {
    // Get the graphics context so that we can set transparency
    Graphics2D g2d = (Graphics2D) g;
    Rectangle rect = this.getBounds();

    // determine if the button is unselected or selected and set
    // the alpha through the color appropriately
    if (selected)
    {
      // The fill is translucent white. A selected button is drawn more opaque, with alpha 0.5
      // against 0.1.
      g2d.setColor(selectedColor);
    }
    else
    {
      g2d.setColor(unselectedColor);
    }

    g2d.fill(rect);

    // now draw the text or image, text takes precedence...
    if (text != null)
    {
      g.setColor(Color.black);
      g.setFont(LFancyLabel.DEFAULT_FONT);
      // The 3D rectangle starts 5 px up and left of the bounds. The text's top sits at the top
      // of the bounds.
      g.draw3DRect(rect.x - 5, rect.y - 5, rect.width + 5, rect.height + 5,
          true);
      g.drawString(this.getText(), rect.x, rect.y + g.getFontMetrics().getAscent());

      return true;
    }
    else if (image != null)
    {
      Rectangle frameRect = image.getAnimation().getExtent(image
          .getCurrentFrame());
      coord.x = rect.x - frameRect.x;
      coord.y = rect.y - frameRect.y;

      return image.renderSprite(g, coord);
    }
    else
    {
      throw new NullPointerException("Both text and image are null.");
    }
  }

  /**
   * Called to notify of a new event.
   */
  public void actionPerformed(ActionEvent e)
  {
    toggleSelected();
  }
}
