package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.util.List;

/**
* The blocker job causes all lemmings to walk as if in separate paths.  This
* lemming type should walk into a prominent location and stand there
* until further notice.
*/
public class BlockerJob extends LemmingJob 
{
  
  /**
  * Default constructor
  */
  public BlockerJob()
  {
    super(LemmingJobSettings.JOB_ID_BLOCKER);
  }
  
  /**
  * This method is implicitly called when a lemming job changes by way of
  * setOwner.  This modifies the lemming (owner property) by removing
  * horizontal velocity and updating the sprite direction
  */
  protected void onSetOwner()
  {
    this.getOwner().getVelocity().setI(0);
    this.getOwner().updateDirection();
  }

  /**
  * This method is called on each lemming with this job type when the 
  * update loop is run on the GamePlayState
  */
  public void process()
  {
    // The current state is assumed to be a GamePlayState. Any other state throws
    // ClassCastException.
    Level level = ((GamePlayState) GameEngine.getInstance()
                   .getCurrentState()).getLevel();
    Point pos = this.getOwner().getPosition();
    // The blocker is in this list too. While its horizontal velocity stays zero, reversing it
    // changes nothing.
    List activeLemmings = level.getActiveLemmings();
    for (int i = 0; i < activeLemmings.size(); i++)
    {
      Lemming testLemming = (Lemming) activeLemmings.get(i);
      Point testLemmingPos = testLemming.getPosition();
      // Both axes must be strictly within BLOCKERTOLERANCE (10). That makes a 19x19 pixel square
      // centred on the blocker.
      if (Math.abs(pos.getX() - testLemmingPos.getX()) 
          < LemmingJobSettings.BLOCKERTOLERANCE 
          && Math.abs(pos.getY() - testLemmingPos.getY()) 
          < LemmingJobSettings.BLOCKERTOLERANCE)
      {
        //lemmings already walking away from the blocker are left alone
        if (Math.abs(testLemmingPos.getX() 
                     + testLemming.getVelocity().getI() - pos.getX()) 
            > Math.abs(testLemmingPos.getX() - pos.getX()))
        {
          continue;
        }
        // This runs on every update while a lemming is in the square and heading in. The check
        // above stops it from being flipped back after it turns.
        testLemming.getVelocity().setI(
        -1 * testLemming.getVelocity().getI());
        testLemming.updateDirection();
      }
    }
  }
}
