package edu.gatech.cs2335.lemmings.gui;

/**
 * This simple interface allows a component's mouse wheel action binding
 *   to be (out of necessity) toyed with.
 */
public interface IMouseWheelable
{
  /**
   * This function processes each mouse wheel action. 
   * 
   * @param action The action applied to the data.  Positive values represent downward motions, while negative represent upward.
   */
  public void processMouseWheel(int action);

} // end interface IMouseWheelable
