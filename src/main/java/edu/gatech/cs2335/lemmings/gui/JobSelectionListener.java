package edu.gatech.cs2335.lemmings.gui;

import java.util.EventListener;

/**
 * An interface for anyone who wants to listen in on
 *   job changed events.
 */
public interface JobSelectionListener extends EventListener
{
  /**
   * Called whenever a job is selected from a JobContainer.
   *
   * @param evt The representation of the current selected job.
   */
  public void jobSelected(JobSelectionEvent evt);

} // end interface JobSelectionListener
