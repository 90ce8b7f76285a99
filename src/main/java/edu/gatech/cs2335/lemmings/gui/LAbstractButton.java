package edu.gatech.cs2335.lemmings.gui;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

/**
 * The base of all buttons.  A click on the button sends an
 *   ActionEvent carrying the button's action command to each
 *   of its ActionListeners, in the order they were added.
 */
public abstract class LAbstractButton extends LLeafComponent implements IClickable
{
  /** The command carried by every ActionEvent this button sends. */
  private String actionCommand;

  /** The listeners notified when this button is clicked. */
  private List actionListeners = new Vector();


  /**
   * Returns the action command of this button.
   *
   * @return The action command sent with each ActionEvent.
   */
  public String getActionCommand()
  {
    return actionCommand;
  } // end getActionCommand() (LAbstractButton)


  /**
   * Sets the action command of this button.
   *
   * @param command The new action command.
   */
  public void setActionCommand(String command)
  {
    this.actionCommand = command;

    return;
  } // end setActionCommand(String) (LAbstractButton)


  /**
   * Adds a listener to be told when this button is clicked.
   *
   * @param listener The listener to add.
   */
  public void addActionListener(ActionListener listener)
  {
    actionListeners.add(listener);

    return;
  } // end addActionListener(ActionListener) (LAbstractButton)


  /**
   * Returns a copy of the list of this button's listeners.
   *
   * @return The ActionListeners of this button, in the order they were added.
   */
  protected List getActionListeners()
  {
    return new Vector(actionListeners);
  } // end getActionListeners() (LAbstractButton)


  /**
   * Replaces this button's listeners with the given ones.
   *
   * @param listeners The new list of ActionListeners.
   */
  protected void setActionListeners(List listeners)
  {
    this.actionListeners = new Vector(listeners);

    return;
  } // end setActionListeners(List) (LAbstractButton)


  /**
   * Sends an ActionEvent with this button's action command to
   *   every listener, in the order they were added.
   *
   * @param clicks The mouse button of the click.
   * @param relPoint The point of the click, relative to this button.
   */
  public void registerMouseClick(int clicks, Point relPoint)
  {
    ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand());

    for (int i=0; i<actionListeners.size(); i++) ((ActionListener) actionListeners.get(i)).actionPerformed(evt);

    return;
  } // end registerMouseClick(int, Point) (LAbstractButton)

} // end class LAbstractButton
