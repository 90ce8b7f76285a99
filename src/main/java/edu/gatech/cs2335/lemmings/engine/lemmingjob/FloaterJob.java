package edu.gatech.cs2335.lemmings.engine.lemmingjob;

/**
* A floater's property is included in the physics engine implicitly,
* so the job itself has nothing special to do
*/
public class FloaterJob extends LemmingJob
{
  
  /**
  * Default constructor
  */
  public FloaterJob()
  {
    // This job's only effect is the floater_faller animation used while falling.
    super(LemmingJobSettings.JOB_ID_FLOATER, "floater_faller");
  }
  
  /**
  * Does nothing. Floater properties are used on falling animations
  */
  public void process()
  {}

}
