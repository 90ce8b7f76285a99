package edu.gatech.cs2335.lemmings.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * The <code>LTextField</code> class is an editable component
 * that stores and renders a <code>java.lang.String</code> object.
 */


public final class LTextField extends LColoredComponent implements ITypable,
    IClickable
{
  /**
   * Whether or not to enable verbose output.
   */
  private static final boolean VERBOSE = false;

  /**
   * Character gap to use when drawing a border around the
   * <code>LTextField</code>.
   */
  private static final int CHAR_GAP = 3;

  /**
   * Specify the maximum dimension of a single character in the GUI library.
   * Thus, individual text components in <code>lemmings</code> can use this
   * dimension to calculate the size needed for a container that will hold the
   * text.
   */
  public static final Dimension CHARACTER_DIMENSION;

  static
  {
    // A 1x1 compatible image supplies a FontRenderContext without any visible window. This needs a
    // graphics environment and fails in headless mode.
    Graphics2D g2d = (Graphics2D) GraphicsEnvironment
        .getLocalGraphicsEnvironment().getDefaultScreenDevice()
        .getDefaultConfiguration().createCompatibleImage(1, 1)
        .getGraphics();

    Rectangle2D maxRect = LFancyLabel.DEFAULT_FONT
        .getMaxCharBounds(g2d.getFontRenderContext());

    // The widest and tallest glyph bounds of the default font, truncated to int, serve as the cell
    // size for LLabel and LTextField layout.
    CHARACTER_DIMENSION = new Dimension((int) maxRect.getWidth(), (int) maxRect
        .getHeight());
  }

  /**
   * The <code>Stroke</code> object used to draw the borders around this
   * <code>LTextField</code> (the default is <code>BasicStroke(2.0F,
   * BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND)</code>).
   */
  private Stroke borderStroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT,
      BasicStroke.JOIN_ROUND);

  /**
   * The <code>Color</code> of the border around this
   * <code>LTextField<code>
   */
  private Color borderColor = Color.black;

  /**
   * The <code>StringBuffer</code> displayed in the current <code>LTextField</code>
   * object.
   */
  private StringBuffer textBuffer;

  /**
   * Position of the character insertion caret, where 0 specifies the
   * beginning of line and textBuffer.length() specifies the end.
   */
  private int caretPosition;

  /**
   * Number of columns allocated to display text inside the
   * <code>LTextField</code>. This is used to calculate the dimensions of the
   * <code>LTextField</code>.
   */
  private int numColumns;

  /**
   * Class constructor specifying an empty text field.
   */
  public LTextField()
  {
    // The field starts with one space, so it is never empty until it is edited.
    this(" ");
  }

  /**
   * Class constructor specifying the label text.
   */
  public LTextField(String text)
  {
    this.setText(text);
    // setNumColumns() sets the size, which depends on the column count, not on the text.
    this.setNumColumns(10); // By default, show 10 columns.
  }

  /**
   * Access the current text associated with the <code>LTextField</code>.
   * 
   * @return The current text associated with the <code>LTextField</code>.
   */
  public String getText()
  {
    return textBuffer.toString();
  }

  /**
   * Set the text associated with the <code>LTextField</code>.
   */
  public void setText(String text)
  {
    if (text == null)
    {
      // Null becomes a single space, so textBuffer is never null.
      text = " ";
    }

    textBuffer = new StringBuffer(text);
    // A caret past the end of a shorter text is brought back to its end.
    setCaretPosition(caretPosition);
  }

  /**
   * Access the number of columns allocated to display text inside the
   * <code>LTextField</code>.
   * 
   * @return the number of columns allocated to display text inside the
   *         <code>LTextField</code>, which is used to calculate the
   *         dimensions of the <code>LTextField</code>.
   */
  public int getNumColumns()
  {
    return numColumns;
  }

  /**
   * Set the number of columns allocated to display text inside the
   * <code>LTextField</code>.
   * 
   * @param numColumns
   *          the number of columns allocated to display text inside the
   *          <code>LTextField</code>, which is used to calculate the
   *          dimensions of the <code>LTextField</code>.
   */
  public void setNumColumns(int numColumns)
  {
    if (numColumns <= 0)
    {
      // At least one column is kept, so the field never shrinks to just its border gap.
      numColumns = 1;
    }

    this.numColumns = numColumns;

    updateDimensions();
  }

  /**
   * Set the size of this component as a result of changing the number
   * of columns.
   */
  protected void updateDimensions()
  {
    // The size follows the column count, not the text. For example, 10 columns of 10 px and a 20
    // px cell height give 106 by 26 px, with the 3 px gap on each side.
    int width = (this.getNumColumns() * CHARACTER_DIMENSION.width) + (CHAR_GAP
        * 2);
    int height = CHARACTER_DIMENSION.height + (CHAR_GAP * 2);

    this.getBounds().width = width;
    this.getBounds().height = height;
  }

  /**
   * Set position of the character insertion caret. A position outside the
   * text is brought to its nearest end.
   * 
   * @param caretPosition
   *          new caret position, where 0 specifies the beginning of line and
   *          textBuffer.length() specifies the end.
   */
  public final void setCaretPosition(int caretPosition)
  {
    int len = textBuffer.length();

    // Limit the caret position...
    if (caretPosition < 0)
    {
      caretPosition = 0;
    }
    if (caretPosition > len)
    {
      caretPosition = len;
    }

    this.caretPosition = caretPosition;
  }

  /**
   * Access the caret position.
   * 
   * @return where 0 specifies the beginning of line and textBuffer.length()
   *         specifies the end.
   */
  public final int getCaretPosition()
  {
    return caretPosition;
  }

  /**
   * Move caret left.
   */
  public final void moveCaretLeft()
  {
    if (caretPosition > 0)
    {
      caretPosition--;
    }
  }

  /**
   * Move caret right.
   */
  public final void moveCaretRight()
  {
    int len = textBuffer.length();

    if (caretPosition < len)
    {
      caretPosition++;
    }
  }

  /**
   * Move the caret to the beginning of the line.
   */
  public final void home()
  {
    caretPosition = 0;
  }

  /**
   * Move the caret to the end of the line.
   */
  public final void end()
  {
    caretPosition = textBuffer.length();
  }

  /**
   * Delete the character preceding the caret.
   */
  public final void backSpace()
  {
    int caret = getCaretPosition();

    // Moving left first means delete() then removes the character that was before the caret. At
    // the start of the line the caret does not move, and nothing is deleted.
    moveCaretLeft();

    if (getCaretPosition() == caret)
    {
      return;
    }

    delete();
  }

  /**
   * Delete the character at the caret.
   */
  public final void delete()
  {
    int len = textBuffer.length();

    // At the end of the text there is no character at the caret, so nothing is deleted.
    if (caretPosition < len)
    {
      textBuffer.deleteCharAt(caretPosition);
    }
  }

  /**
   * Bring the <code>LTextField</code> to the top when it is clicked.
   */
  public void registerMouseClick(int iChannel, Point pt)
  {
    // Being the topmost child is what makes the field active, so a click gives it the keyboard
    // focus and shows the caret.
    bringToTop(); // inherited
  }

  public void processKeyTyped(char key, int modifiers)
  {
    switch (key)
    {
    // Backspace and the DEL character (0x7f) edit the text. Every other character, control
    // characters included, is inserted at the caret.
    case '\b':
      backSpace();
      break;

    case '\u007f':
      delete();
      break;

    default:
      textBuffer.insert(caretPosition, key);

      // Advancing after the insert keeps the caret just after the typed character.
      moveCaretRight();
      break;
    }
  }

  /**
   * Copy the current <code>LTextField</code> object to the specified
   * <code>LComponent</code>.
   * 
   * @param destination
   *          the <code>LComponent</code> to use as a destination.
   */
  protected void copy(LComponent destination)
  {
    ((LTextField) destination).setText(getText());
  }

  /**
   * Draw the text field.
   * 
   * @param g
   *          the <code>Graphics</code> object to use for drawing.
   * @return <code>true</code> if the operation did not fail.
   */
  protected boolean paint(Graphics g)
  {
    // Convert to 2d graphics...
    Graphics2D g2d = (Graphics2D) g;

    // Fill the background.
    g2d.setColor(this.getBackground());
    g2d.fill(this.getBounds());

    // Now, render a stroke around the field...
    g2d.setStroke(borderStroke);
    g2d.setColor(borderColor);
    // The border is drawn before the clip is set, so the bounds do not cut it off. The 2 px stroke
    // straddles the edge.
    g2d.draw(this.getBounds());

    // Get the current clip for later.
    Shape clip = g2d.getClip();

    // Now set the clip for the containing rect.
    g2d.setClip(this.getBounds());

    // The caret is shown only in the active field. It is inserted into the buffer itself and
    // removed right after drawing, so getText() contains it only during this paint.
    if (this.isActive())
    {
      // Temporarily insert the caret into the text.
      textBuffer.insert(caretPosition, '|');
    }

    g.setColor(this.getForeground());
    g.setFont(LFancyLabel.DEFAULT_FONT);
    // The baseline is 5 px above the bottom edge, and the 3 px gap serves as the left margin.
    g.drawString(getText(),
        CHAR_GAP + this.getBounds().x,
        this.getBounds().y + this.getBounds().height - 5);

    if (this.isActive())
    {
      textBuffer.deleteCharAt(caretPosition);
    }

    // Reset clip to old value...
    g2d.setClip(clip);

    return true;
  }
}
