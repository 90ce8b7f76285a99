package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.physics.PhysicsSettings;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;

/**
* This job usually is a transient job or one that instantly reverts
* back to a walker after launching the lemming upward.
*/
public class JumperJob extends LemmingJob 
{
  
  /**
  * Default constructor
  */
  public JumperJob()
  {
    super(LemmingJobSettings.JOB_ID_JUMPER);
  }
  
  /**
  * Launches the lemming when it has no vertical velocity
  * and turns it back into a walker
  */
  public void process()
  {
    Lemming owner = getOwner();
    PhysicsVector velocity = owner.getVelocity();
    // The launch waits until vertical velocity is exactly zero. Switching to walker straight after
    // means it fires only once.
    if (velocity.getJ() == 0)
    {
      velocity.setJ(PhysicsSettings.getInstance().getLaunchSpeed());
      owner.setOccupation(LemmingJobSettings.JOB_ID_WALKER);
    }
  }

}
