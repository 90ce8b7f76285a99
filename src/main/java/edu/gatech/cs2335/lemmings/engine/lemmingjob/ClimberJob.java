package edu.gatech.cs2335.lemmings.engine.lemmingjob;

/**
* When a wall collision occurs, the climber's physics engine
* relinquishes his control to allow himself to climb to a higher level
*/
public class ClimberJob extends LemmingJob
{
  /**
  * Indicates whether the climber is logically on a surface or not
  */
  private boolean isClimbing;
  
  /**
  * In which direction the lemming faces
  */
  private int direction;
  
  /**
  * Default constructor
  */
  public ClimberJob()
  {
    // While falling, this job shows climber_faller instead of the regular faller animation.
    super(LemmingJobSettings.JOB_ID_CLIMBER, "climber_faller");
  }
  
  /**
  * Sets the direction the climber will face. 
  * Does nothing else at the moment.
  */
  public void process()
  {
    // Zero horizontal velocity keeps the last direction. Direction stays 0 until velocity is first
    // nonzero or setDirection is called.
    if (this.getOwner().getVelocity().getI() > 0)
    {
      direction = 1;
    }
    else if (this.getOwner().getVelocity().getI() < 0)
    {
      direction = -1;
    }
  }

  /**
  * Setter
  * @param climbing true/false value
  */
  public void setIsClimbing(boolean climbing)
  {
    // Only stored here; process never reads it.
    isClimbing = climbing;
  }
  
  /**
  * Getter
  * @return climbing true/false value
  */
  public boolean isClimbing()
  {
    return isClimbing;
  }
  
  /**
  * Setter
  * @param dir -1 or 1
  */
  public void setDirection(int dir)
  {
    direction = dir;
  }
  
  /**
  * Getter
  * @return -1 or 1
  */
  public int getDirection()
  {
    return direction;
  }
  
}
