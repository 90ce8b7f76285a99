package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.engine.Level;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This is a group of JobButtons which can be altered at any time.  It
 *   holds the available jobs and allows selection of one of them.
 */
public final class JobContainer extends LContainer implements ActionListener
{
  /** Constant indicating that the individual LemmingJobs are to be rendered in a horizontal line */
  public static final int X_AXIS = 0;

  /** Constant indicating that the individual LemmingJobs are to be rendered in a vertical line */
  public static final int Y_AXIS = 1;

  /** The pixel spacing value between each JobButton, in reference to the selected arrangement */
  public static final int SPACING = 5;


  /** A reference to the level built from the global game engine. */
  private Level level;

  /** The arrangement of the button holders.  Can be either X_AXIS or Y_AXIS. */
  private int arrangement;

  /** A job selection event for use in notifying listeners. */
  private JobSelectionEvent event;

  /** A list of all listeners awaiting a job selection. */
  private List listeners;


  /**
   * The default and only constructor for the class.
   *
   * @param lvl The level from the game engine that will be using this container.
   */
  public JobContainer(Level lvl)
  {
    super();

    // The level must be set before setArrangement, because rearranging passes it to every rebuilt
    // JobButton.
    setLevel(lvl);

    // set the default arrangement as vertical
    setArrangement(Y_AXIS);

    // EventObject refuses a null source, so the shared event starts with an empty id.
    event = new JobSelectionEvent("");
    listeners = new Vector();

    return;
  } // end JobContainer() (default and only constructor)


  /**
   * handles adding a JobSelectionListener to this component.
   *
   * @param listener The new listener to add.
   */
  public void addJobSelectionListener(JobSelectionListener listener)
  {
    // Duplicates are ignored, so each listener is notified once per firing.
    if (!listeners.contains(listener)) listeners.add(listener);

    return;
  } // end addJobSelectionListener(JobSelectionListener) (JobContainer)


  /**
   * handles removing a JobSelectionListener to this component.
   *
   * @param listener The listener to remove.
   */
  public void removeJobSelectionListener(JobSelectionListener listener)
  {
    listeners.remove(listener);

    return;
  } // end removeJobSelectionListener(JobSelectionListener) (JobContainer)


  /**
   * Retrieves the internal list of JobSelectionListeners.
   *
   * @return The current list of register JobSelectionListeners.
   */
  protected List getJobSelectionListeners()
  {
    // Returns the live list, not a copy, so changes made through it affect later firings.
    return this.listeners;
  } // end getJobSelectionListeners() (JobContainer)


  /**
   * Sets the internal list of JobSelectionListeners.
   * 
   * @param trgListeners The new listeners to monitor.
   */
  protected void setJobSelectionListeners(List trgListeners)
  {
    // instantiate the listener list with the given listeners
    this.listeners = new Vector(trgListeners);


    return;
  } // end setJobSelectionListeners(List) (JobContainer)


  /**
   * Fires the given JobSelectionEvent to all registered
   *   JobSelectionListeners, in the order they were added.
   *
   * @param evt The JobSelectionEvent to pass to all listeners.  This value is assumed to not be null by this method.
   */
  protected void fireJobSelected(JobSelectionEvent evt)
  {
    // Iterates the live list. A listener that adds or removes listeners inside jobSelected makes
    // the iterator throw ConcurrentModificationException.
    Iterator i = listeners.iterator();

    while (i.hasNext())
    {
      ((JobSelectionListener) i.next()).jobSelected(evt);
    } // end while (a JobSelectionListener exists)

    return;
  } // end fireJobSelected(JobSelectionEvent) (JobContainer)


  /**
   * Returns a reference to the currently associated engine Level.
   *
   * @return A reference to the currently associated engine Level.
   */
  public Level getLevel()
  {
    return level;
  } // end getLevel() (JobContainer)


  /**
   * Sets the engine Level associated with this container.
   *
   * @param lvl The new Level to associate.
   */
  public void setLevel(Level lvl)
  {
    this.level = lvl;

    return;
  } // end setLevel(Level) (JobContainer)


  /**
   * Gets the current arrangement of the individual JobButtons
   *   in the container, either Y_AXIS or X_AXIS.
   *
   * @return The arrangement of the JobContainer.
   */
  public int getArrangement()
  {
    return this.arrangement;
  } // end getArrangement() (JobContainer)


  /**
   * Sets the arrangement of the individual JobButtons
   *   in the container.  The only valid values are either
   *   Y_AXIS or X_AXIS.  If the parameter's value is not
   *   either of these constants, then a
   *   IllegalArgumentException is thrown.
   * </p><p>
   * This also rearranges the current components in order
   *   to reflect the change.
   *
   * @param trgArrangement The new arrangement of the JobContainer.  This *must* be either Y_AXIS or X_AXIS.
   */
  public void setArrangement(int trgArrangement)
  {
    // reject any value other than the two arrangement constants
    if ((trgArrangement != X_AXIS) && (trgArrangement != Y_AXIS)) throw new IllegalArgumentException("Bad value for button arrangement");
    else this.arrangement = trgArrangement;

    // rearrange all JobButtons
    rearrangeButtons();


    return;
  } // end setArrangement(int) (JobContainer)


  /**
   * Adds a new available JobButton to the container, without
   *   rearranging the other buttons.
   * </p><p>
   * The job id of the new button is saved as its ActionCommand,
   *   for use as a global reference (later obtainable from an
   *   ActionEvent).
   *
   * @param jobId The Lemming job id to associate.
   */
  public void addJobButton(String jobId)
  {
    JobButton btn = new JobButton(level, jobId);

    btn.setShown(true);

    btn.addActionListener(this);

    List tmp = getChildren();

    // The first button sits at the container's top-left corner.
    if (tmp.size() == 0) btn.setPosition(new Point(getBounds().x, getBounds().y));
    else // translate the position by the appropriate margins
    {
      Point tmpPt = new Point();
      // Each later button follows the last one, offset by this button's frame extent origin.
      // Y_AXIS example: the last button is at (0,0) and 35 high, the extent origin is (2,3), so
      // the new one goes to (-2, 0-3+35+5) = (-2,37).
      Rectangle animBounds = btn.getLemmingJob().getAnimation().getAnimation().getExtent(btn.getLemmingJob().getAnimation().getCurrentFrame());

      LComponent lastButton = ((LComponent) tmp.get(tmp.size() - 1));

      // adjust the button bounds so that they don't have to be re-set later
      tmpPt.x = lastButton.getBounds().x - animBounds.x;
      tmpPt.y = lastButton.getBounds().y - animBounds.y;

      if (getArrangement() == X_AXIS) tmpPt.x = tmpPt.x + lastButton.getBounds().width + SPACING;
      else tmpPt.y = tmpPt.y + lastButton.getBounds().height + SPACING;

      btn.setPosition(tmpPt);
    } // end else (at least one JobButton is already in the container)

    addChild(btn);

    // make this the selected button if it's the first
    if (tmp.size() == 1) setSelectedButton(jobId);


    return;
  } // end addJobButton(String) (JobContainer)


  /**
   * This rearranges all the buttons based on the added component order.
   */
  protected void rearrangeButtons()
  {
    // The children are copied before clear() so their ids survive. Buttons are rebuilt in the same
    // order as fresh, unselected instances with only this container as listener.
    List tmp = new Vector(getChildren());

    // get rid of the old JobButtons
    clear();

    for (int i=0; i<tmp.size(); i++) addJobButton(((JobButton) tmp.get(i)).getLemmingJob().getId());


    return;
  } // end rearrangeButtons() (JobContainer)


  /**
   * Updates all of the buttons' data.
   */
  public void updateButtons()
  {
    List tmp = getChildren();

    for (int i=0; i<tmp.size(); i++) ((JobButton) tmp.get(i)).updateButton();

    return;
  } // end updateButtons() (JobContainer)


  /**
   * Sets the selected button to the button specified in
   *   the target jobId.  This does nothing if no jobs of
   *   that type remain.
   *
   * @param jobId The ID of the button to select.
   */
  public void setSelectedButton(String jobId)
  {
    List tmp = getChildren();

    JobButton btn = null;

    // if the job isn't available, then disregard
    if (level.getJobsRemaining(jobId) <= 0) return;

    // loop through the job buttons
    for (int i=0; i<tmp.size(); i++)
    {
      btn = ((JobButton) tmp.get(i));

      // A button's action command is its job id, set in setLemmingJob.
      if (jobId.equals(btn.getActionCommand()))
      {
        // Only buttons whose state changes are touched. If no button matches, all end up
        // deselected, yet the level's active job is still set.
        if (btn.isSelected() == false) btn.setSelected(true);
      }
      else if (btn.isSelected()) btn.setSelected(false);
    } // end for (each JobButton)

    // make this the level's active job
    level.setActiveJobId(jobId);

    // tell the listeners which job was chosen
    event.setJobId(jobId);
    fireJobSelected(event);

    return;
  } // end setSelectedButton(String) (JobContainer)


  /**
   * Selects the job button whose action command is carried by
   *   the given ActionEvent.
   * 
   * @param e The ActionEvent object associated with the buttons in this container.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Job buttons carry their job id as the action command.
    setSelectedButton(e.getActionCommand());

    return;
  } // end actionPerformed(ActionEvent) (JobContainer)


  /**
   * This method is required by the superclass, but not used.
   *
   * @param targetComp The target component.
   */
  protected void copy(LComponent targetComp)
  {
    // there is no reason why this class needs to be copied

    return;
  } // end copy(LComponent) (JobContainer)


  /**
   * Container for the available job buttons.  There is no need
   *   to draw anything for the container itself.
   *
   * @param img The Graphics context to draw upon.
   */
  protected boolean paint(Graphics img)
  {
    // there is no need for the container to be rendered

    // so, by definition, it doesn't fail
    return true;
  } // end paint(Graphics) (JobContainer)

} // end class JobContainer
