package edu.gatech.cs2335.lemmings.gui;

/**
 * This simple interface allows a component's keyboard action binding
 *   to be (out of necessity) toyed with.
 */
public interface ITypable
{
  /**
   * This function processes each key typed event, passing the associated
   *   key and modifier data.
   *
   * @param key The Unicode value for this key.
   * @param modifiers The modifier mask for this key (shift, ctrl, etc.).
   */
  public void processKeyTyped(char key, int modifiers);

} // end interface ITypable
