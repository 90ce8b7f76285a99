package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.awt.geom.Ellipse2D;

/**
* A lemming whose job is to explode after an allotted period of time has passed
*/
public class ExploderJob extends LemmingJob 
{
  /**
  * Allotted time span left for this lemming to exist before it implodes
  */
  private int timeLeftOnEarth;
  
  /**
  * The explosion will look like this
  */
  private Ellipse2D.Float circle;
  
  /**
  * Default constructor
  */
  public ExploderJob()
  {
    super(LemmingJobSettings.JOB_ID_EXPLODER);
    this.timeLeftOnEarth = LemmingJobSettings.BLOWUPTIME;
    this.circle = new Ellipse2D.Float(0,0,
                  LemmingJobSettings.EXPLOSIONDIAMETER,
                  LemmingJobSettings.EXPLOSIONDIAMETER);
  }
  
  /**
  * Getter
  * @return the number of updates left until explosion
  */
  public int getTimeLeftOnEarth()
  {
    return this.timeLeftOnEarth;
  }
  
  /**
  * When the time countdown is finished, this method removes the dirt
  * around the lemming with an ellipse and kills the lemming
  */
  public void process()
  {
    // The check comes before the decrement, so the blast happens on the 31st call when BLOWUPTIME
    // is 30. Afterwards the counter goes negative and never hits 0 again.
    if (this.timeLeftOnEarth == 0)
    {
      Level level = ((GamePlayState) GameEngine.getInstance()
                      .getCurrentState()).getLevel();
      Lemming thisLemming = getOwner();
      Point pos = thisLemming.getPosition();
      this.circle.x = pos.getX() - this.circle.width / 2;
      // Width stands in for height because the shape is a circle. The extra 6 lifts the centre, so
      // with diameter 42 it spans y-27..y+15 around the lemming.
      this.circle.y = pos.getY() - this.circle.width / 2 - 6;
      // Terrain is cut before the lemming is removed from the level.
      level.getMap().subtractShape(this.circle);
      level.killLemming(thisLemming, false);
    }
    this.timeLeftOnEarth--;
  }

}
