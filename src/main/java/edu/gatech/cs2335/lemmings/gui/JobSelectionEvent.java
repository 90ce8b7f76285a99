package edu.gatech.cs2335.lemmings.gui;

import java.util.EventObject;

/**
 * Defines an event object that is send to all register JobSelectionListeners
 *   when a new Lemming job is selected.
 *
 */
public final class JobSelectionEvent extends EventObject
{
  /** The selected job id. */
  private String jobId;


  /**
   * Constructs a new instance of JobSelectionEvent to
   *   go to all listeners.
   *
   * @param trg The selected job id, which is also the event source.
   */
  public JobSelectionEvent(String trg)
  {
    // The id doubles as the event source, and EventObject throws IllegalArgumentException on null,
    // so it must not be null here.
    super(trg);

    // store the job id
    setJobId(trg);

    return;
  } // end JobSelectionEvent(String) (JobSelectionEvent)


  /**
   * Specifies the target job id to use when the next event
   *   is fired.  This method does not send out a job selection
   *   event.
   *
   * @param trg The new target job ID to pass to listeners.
   */
  public void setJobId(String trg)
  {
    // Only the stored id changes; getSource still returns the id given at construction.
    this.jobId = trg;

    return;
  } // end setJobId(String) (JobSelectionEvent)


  /**
   * Returns the currently stored job id.
   *
   * @return The job id currently stored in event.
   */
  public String getJobId()
  {
    return this.jobId;
  } // end getJobId() (JobSelectionEvent)

} // end class JobSelectionEvent
