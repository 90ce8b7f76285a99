package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobFactory;
import edu.gatech.cs2335.lemmings.graphics.Looping;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A button representing a single Lemming job.  It shows the
 *   job's animation and the number of jobs of that type remaining.
 */
public final class JobButton extends LAbstractButton
{
  /** The default color of a JobButton when it is not clicked. */
  public static final Color UNSELECTED_COLOR = new Color(0.5f, 0.5f, 0.5f, 0.9f);

  /** The default color of a JobButton when it is clicked. */
  public static final Color SELECTED_COLOR = new Color(0.5f, 0.5f, 0.5f, 0.5f);
  

  /** A reference to the level built from the global game engine. */
  private Level level;

  /** The Lemming job associated with this JobButton. */
  private LemmingJob job;

  /** A label indicating how many jobs of this type are available to this Level. */
  private LLabel lblNumJobs;

  /** Whether or not this JobButton is the active job. */
  private boolean selected;

  /** A temporary point for translating the coordinates of this component respectively. */
  private Point ptTemp;


  /**
   * Creates a button for the given Lemming job.
   *
   * @param lvl The level from the engine associated with this JobButton.
   * @param jobId The id of the Lemming job associated with it.
   */
  public JobButton(Level lvl, String jobId)
  {
    ptTemp = new Point();

    // The label must exist before setLemmingJob writes the job count into it.
    lblNumJobs = new LLabel();

    lblNumJobs.setText("");
    lblNumJobs.setShown(true);

    setLevel(lvl);
    // Must precede setSelected, which dereferences job. jobId has to name a job the factory can
    // make, or setSelected throws NullPointerException.
    setLemmingJob(jobId);

    // by default, don't select it
    setSelected(false);

    return;
  } // end JobButton(Level, String) (JobButton)


  /**
   * Returns a reference to the currently associated engine Level.
   *
   * @return A reference to the currently associated engine Level.
   */
  public synchronized Level getLevel()
  {
    return level;
  } // end getLevel() (JobButton)


  /**
   * Sets the engine Level associated with this UI button to the specified Level.
   *
   * @param lvl The new Level to associate.
   */
  public synchronized void setLevel(Level lvl)
  {
    this.level = lvl;

    return;
  } // end setLevel(Level) (JobButton)


  /**
   * Returns a reference to the currently associated LemmingJob.
   *
   * @return A reference to the currently associated LemmingJob.
   */
  public synchronized LemmingJob getLemmingJob()
  {
    return job;
  } // end getLemmingJob() (JobButton)


  /**
   * Sets the LemmingJob associated with this UI button to the specified LemmingJob.
   *
   * @param trgJobId The id of the new LemmingJob to associate.
   */
  public synchronized void setLemmingJob(String trgJobId)
  {
    // A null or empty id leaves the current job, action command and label untouched.
    if ((trgJobId == null) || (trgJobId.equals(""))) return;

    // create a new instance of this LemmingJob
    this.job = LemmingJobFactory.getInstance().makeJob(trgJobId);

    // if the job can't be found, then fail
    if (job == null) return;

    job.setOwner(new Lemming()); // the job needs an owner for its animation

    // associate the LemmingJob's id with this component's action command
    setActionCommand(trgJobId);


    // set the number of jobs associated with this button
    lblNumJobs.setText(Integer.toString(((GamePlayState) GameEngine.getInstance().getCurrentState()).getLevel().getJobsRemaining(trgJobId)));

    // update the dimensions (to accomodate for new images and text)
    updateDimensions();


    return;
  } // end setLemmingJob(String) (JobButton)


  /**
   * Returns whether or not this JobButton is currently selected.
   *
   * @return True iff this JobButton is selected, else false.
   */
  public boolean isSelected()
  {
    return this.selected;
  } // end isSelected() (JobButton)


  /**
   * Sets the selected state of this JobButton.
   *
   * @param sel The value to set.
   */
  public void setSelected(boolean sel)
  {
    this.selected = sel;

    // The looping mode follows the selection: INFINITE while selected, NONE otherwise.
    if (selected) job.getAnimation().setLoopingMode(Looping.INFINITE);
    else job.getAnimation().setLoopingMode(Looping.NONE);

    return;
  } // end setSelected(boolean) (JobButton)


  /**
   * Sets isSelected() = !isSelected().
   */
  public void toggleSelected()
  {
    if (isSelected()) setSelected(false);
    else setSelected(true);

    return;
  } // end toggleSelected() (JobButton)


  /**
   * Used to update the state of this component.
   */
  protected void updateButton()
  {
    // update this button's animation and animation number label
    job.getAnimation().nextFrameNumber();

    // The count is read from the engine's current state, not the level field, so that state must
    // be a GamePlayState or the cast throws.
    lblNumJobs.setText(Integer.toString(((GamePlayState) GameEngine.getInstance().getCurrentState()).getLevel().getJobsRemaining(job.getId())));


    // don't figure out bounds here (use updateDimensions() for this)

    return;
  } // end updateButton() (JobButton)


  /**
   * Used to update the size of this button after its button value
   *   has been modified.
   */
  protected void updateDimensions()
  {
    // get the original location of this component
    int orgX = getBounds().x;
    // The origin is saved because setBounds below replaces the rectangle with the frame extent,
    // whose origin is the frame's own offset.
    int orgY = getBounds().y;

    // copy the bounds of the animation's current frame
    Rectangle animBounds = job.getAnimation().getAnimation().getExtent(job.getAnimation().getCurrentFrame());
    // Works on a copy, so the size changes below leave the returned extent as it was.
    Rectangle animRect = new Rectangle(animBounds);

    // position the jobs available label above the target
    lblNumJobs.setPosition(new Point(orgX + animRect.width, orgY - (lblNumJobs.getBounds().height + 5)));

    // give the button some size
    animRect.width += 30;
    // A 40x30 frame gives a 70x35 button. The label sits at the frame's right edge, its height
    // plus 5 px above the button. With extent origin (2,3) and original location (100,200), the
    // final origin is (102,203).
    animRect.height += 5;

    // reset the bounds
    setBounds(animRect);

    // reset this button's location
    getBounds().translate(orgX, orgY);

    return;
  } // end updateDimensions() (JobButton)


  /**
   * This method is required by the superclass, but not used.
   *
   * @param targetComp The target component.
   */
  protected void copy(LComponent targetComp)
  {
    // there is no reason why this class needs to be copied

    return;
  } // end copy(LComponent) (JobButton)


  /**
   * Draws the background, the animation and the number of
   *   remaining jobs of this JobButton.  The background color
   *   depends on whether the button is selected.
   *
   * @param img The Graphics context to draw upon.
   */
  protected boolean paint(Graphics img)
  {
    // fill in the background color, so we're not just putting on top of the renderer
    if (isSelected()) img.setColor(SELECTED_COLOR);
    else img.setColor(UNSELECTED_COLOR);

    ((Graphics2D) img).fill(getBounds());

    // get the actual bounds of the animation's current frame
    Rectangle animBounds = job.getAnimation().getAnimation().getExtent(job.getAnimation().getCurrentFrame());

    // translate the passed position, so that the animation is drawn relative to it
    ptTemp.x = getBounds().x - animBounds.x;
    // The frame's extent origin is subtracted so its visible part lands on the button's corner.
    // Bounds (100,200) and extent (2,3) draw at (98,197).
    ptTemp.y = getBounds().y - animBounds.y;

    // finally render the animation
    job.getAnimation().renderSprite(img, ptTemp);


    // draw the number of jobs above the button
    lblNumJobs.makeDirty();
    lblNumJobs.renderAll(img);


    // report success
    return true;
  } // end paint(Graphics) (JobButton)


  /**
   * Returns a string representation of this object, containing
   *   the job id, the number of jobs remaining and the bounds.
   *
   * @return A String representation of this JobButton.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    // Uses the level field, while updateButton reads the engine's current state.
    sb.append("Job Button: ").append("\"").append(job.getId()).append("\"").append(" - ").append("{").append(" numJobs: ").append(getLevel().getJobsRemaining(job.getId())).append(" bounds: ").append(getBounds());

    return sb.toString();
  } // end toString() (JobButton)

} // end class JobButton
