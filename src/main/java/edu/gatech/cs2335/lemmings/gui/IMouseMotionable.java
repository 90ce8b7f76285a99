package edu.gatech.cs2335.lemmings.gui;

/**
 * This simple interface allows a component's mouse motion action binding
 *   to be (out of necessity) toyed with.
 */
public interface IMouseMotionable
{
  /**
   * This function processes mouse motion events.
   *
   * @param action The action applied to the x and y data.
   * @param modifiers A value representing a bit-mask of all the mouse modifiers applied at the time.
   * @param x The current x coordinate of the mouse.  This value is not checked for correctness.
   * @param y The current y coordinate of the mouse.  This value is not checked for correctness.
   */
  public void processMouseMotion(int action, int modifiers, int x, int y);

} // end interface IMouseMotionable
