package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.FlameParticle;
import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.PrettySprite;

/**
* A hand glider possesses properties which can alter its gravitation
* properties
*/
public class HandGliderJob extends LemmingJob 
{
  
  /**
  * Whether the glider has flown yet
  */
  private boolean hasFlown;
  
  /**
  * Constructor
  */
  public HandGliderJob()
  {
    super(LemmingJobSettings.JOB_ID_HAND_GLIDER, "hand_glider_faller");
    // This class only stores the flag. Reading and setting it happen through hasFlown and
    // setFlown.
    hasFlown = false;
  }
  
  /**
  * This method is called when a lemming is changed to this type.
  * Nothing needs to be done here.
  */
  protected void onSetOwner()
  {
    
  }
  
  /**
  * Is the glider flying?
  * @return true/false
  */
  public boolean hasFlown()
  {
    return hasFlown;
  }
  
  /**
  * Setter
  * @param fly true/false
  */
  public void setFlown(boolean fly)
  {
    hasFlown = fly;
  }
  
  /**
  * Leaves flame particles at the lemming's position as a visual aid
  */
  public void process()
  {
    // Three flame particles are added on every update for as long as the lemming holds this job.
    for (int i = 0; i < FlameParticle.PARTICLESWHENFLAME; i++)
    {
      PrettySprite ps = new FlameParticle();
      ps.getPosition().setPoint(this.getOwner().getPosition().getX(),
                      this.getOwner().getPosition().getY(),
                      this.getOwner().getPosition().getZ());
      ((GamePlayState) GameEngine.getInstance()
      .getCurrentState()).getLevel().addPrettySprite(ps);
    }
  }
  
}
