package edu.gatech.cs2335.lemmings.gui;

import java.awt.Point;

/**
 * An interface for components which react to mouse clicks.
 */
public interface IClickable
{

  /**
   * Called when the mouse is clicked on this component.
   *
   * @param clicks A value describing the mouse button or clicks associated with the event.
   * @param relPoint The point at which the mouse was clicked, relative to this component (it's parent's origin).
   */
  public void registerMouseClick(int clicks, Point relPoint);

} // end interface IClickable
