package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A variant of LAbstractButton which handles text and
 *   images.  The button is displayed either as text or
 *   as an animated image, whichever was set last.
 */
public class LButton extends LAbstractButton
{
  /** The text to be shown if setText has been called (and setImage has not). */
  private String text;

  /** The targetImage to be rendered if setImage has been called. */
  private AnimatedSprite image;


  /**
   * Creates a new instance of LButton labeled "LButton".
   * <p>
   * After initiated, the image of this object can be changed
   *   with a call to either setText or setImage.
   * </p>
   */
  public LButton()
  {
    // Starts in text mode. After either setter exactly one of text and image is non-null, and
    // updateDimensions and paint throw if both are null.
    this.text = "LButton";

    // the image is by default null
    this.image = null;

    return;
  } // end LButton() (default constructor)


  /**
   * Returns the current text of this button (if the button is in text mode).
   *   Else this returns null.
   *
   * @return The text of this LButton.
   */
  public String getText()
  {
    return text;
  } // end getText() (LButton)


  /**
   * Sets the text of this button.
   * If the content of this button is currently represented by
   *   an image, the new text of this button will override
   *   the image (and visa versa).
   *
   * @param trgText The new text of this LButton.
   */
  public void setText(String trgText)
  {
    // A null trgText leaves both fields null, so updateDimensions below throws
    // NullPointerException.
    this.text = trgText;

    // set the action command to be the same
    setActionCommand(this.text);


    // set the image to null, since the button should now be in text mode
    this.image = null;


    // update the dimensions, to keep up with the change data for the button
    updateDimensions();


    return;
  } // end setText(String) (LButton)


  /**
   * Returns the current image of this button (if the button
   *   is in image mode).  Else this method returns null.
   *
   * @return The image currently used to display this button in image mode.
   */
  public AnimatedSprite getImage()
  {
    return image;
  } // end getImage() (LButton)


  /**
   * Sets the image currently used to display this button
   *   in image mode.  If the content of this button is currently represented
   *   by text, this method will override the text with its own
   *   image representation.
   *
   * @param trgImage The new image of this LButton.  This value is assumed to not be null by this method.
   */
  public void setImage(AnimatedSprite trgImage)
  {
    // The image is dereferenced at once; its animation's file name becomes the action command.
    this.image = trgImage;

    // set the action command to be the name of the animation
    setActionCommand(image.getAnimation().getFileName());

    // set the text to null, since the button should now be in image mode
    this.text = null;


    // update the bounds, so that the image can fit
    updateDimensions();


    return;
  } // end setImage(AnimatedSprite) (LButton)


  /**
   * Updates the bounds of this button to fit its text or image.
   */
  protected void updateDimensions()
  {
    if (text != null)
    {
      // TODO: fix this method of setting bounds to follow extent method
      setSize(100, 100); // place holder bounds
    }
    else if (image != null)
    {
      // adjust the size to correspond with the target image

      // remember the original location
      int orgX = getBounds().x;
      // As in JobButton, the origin survives. Extent (2,3) and location (100,200) end at
      // (102,203).
      int orgY = getBounds().y;

      setBounds(image.getAnimation().getExtent(image.getCurrentFrame()));
      getBounds().translate(orgX, orgY);
    } // end else if (image is being used)
    else throw new NullPointerException("Both text and image are null.");


    // finally, the dimensions have been updated
    makeDirty();


    return;
  } // end updateDimensions() (LButton)


  /**
   * Copies this component to a receiving component.  This
   *   component requires an LButton, and only requires that all
   *   variables local to the class are replaced.
   */
  protected void copy(LComponent trgComp)
  {
    // Throws ClassCastException unless trgComp is an LButton. updateDimensions then resizes the
    // target around its own location.
    LButton tmp = (LButton) trgComp;

    // the action listeners
    tmp.setActionListeners(getActionListeners());
    // action command
    tmp.setActionCommand(getActionCommand());

    // button states
    tmp.text = this.text;
    tmp.image = this.image;
    tmp.updateDimensions();


    // that's all for the primary information
    return;
  } // end copy(LComponent) (LButton)


  /**
   * Draws the button's image or text depending on the
   *   button's mode.
   *
   * @param img The Graphics context to draw upon.
   */
  protected boolean paint(Graphics img)
  {
    boolean result = false;

    Rectangle tmpBounds = getBounds();

    if (text != null)
    {
      img.setColor(Color.black);

      img.setFont(LFancyLabel.DEFAULT_FONT);

      // drawString treats y as the text baseline, so the baseline goes one ascent below the top
      // edge of the bounds.
      img.draw3DRect(tmpBounds.x  - 5, tmpBounds.y - 5, tmpBounds.width + 5, tmpBounds.height + 5, true);

      img.drawString(getText(), tmpBounds.x, tmpBounds.y + img.getFontMetrics().getAscent());


      // there, all done
      result = true;
    } // end if (the button is being rendered as text)
    else if (image != null)
    {
      Rectangle animBounds = image.getAnimation().getExtent(image.getCurrentFrame());

      // The extent origin is subtracted so the frame's visible part starts at the button's corner.
      result = image.renderSprite(img, new Point(tmpBounds.x - animBounds.x, tmpBounds.y - animBounds.y));
    } // end else if (the button is being rendered as an image)
    else throw new NullPointerException("Both text and image are null.");


    // report success
    return result;
  } // end paint(Graphics) (LButton)

} // end class LButton
