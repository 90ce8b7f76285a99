/*
 * Makes a lemming dig straight down. On each update, process checks the column under the lemming's
 * feet for up to DIGDISTANCE rows. Unbreakable colour, or no dirt at all, turns the lemming back
 * into a walker. Dirt cuts an ellipse centred on the lemming from the engine map and adds dirt
 * particles.
 */
package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.DirtParticle;
import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Map;
import edu.gatech.cs2335.lemmings.engine.MapSettings;
import edu.gatech.cs2335.lemmings.engine.PrettySprite;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
* Dirt below the lemming is continually shaved until no more dirt is
* within reach
*/
public class DiggerJob extends LemmingJob
{
  /**
  * The portion of dirt that will be removed
  */
  private Ellipse2D.Float circle;
  
  /**
  * Default constructor
  */
  public DiggerJob()
  {
    super(LemmingJobSettings.JOB_ID_DIGGER);
    // The ellipse is 20 wide and 10 tall; its corner is set on each dig.
    circle = new Ellipse2D.Float(0,0,20,10);
  }
  
  /**
  * Continually acts as a job until the lemming
  * reaches an appropriate depth
  */
  public void process()
  {
    BufferedImage map = PhysicsEngine.getInstance().getCurrentMap();
    Map engineMap = ((GamePlayState) GameEngine.getInstance()
    .getCurrentState()).getLevel().getMap();
    Lemming owner = getOwner();
    PhysicsVector vel = owner.getVelocity();
    Point pos = owner.getPosition();
    // Here i is the row being checked and j counts rows, so rows feet to feet+7 are checked.
    for (int i = pos.getY(), j = 0; j < LemmingJobSettings.DIGDISTANCE; 
        i++, j++)
    {
      // Tested before the passable check, since the unbreakable colour is also non-passable.
      if (map.getRGB(pos.getX(), i)
          == MapSettings.getInstance()
                .getUnbreakableColor())
      {
        this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);
        return;
      }
      if (map.getRGB(pos.getX(), i)
          != MapSettings.getInstance()
                .getPassableColor())
      {
        // Feet at (50,100) give a box spanning x 40 to 60 and y 95 to 105.
        this.circle.x = pos.getX() - this.circle.width / 2;
        this.circle.y = pos.getY() - this.circle.height / 2;
        engineMap.subtractShape(this.circle);
        for (int k = 0; k < DirtParticle.PARTICLESWHENDIG; k++)
        {
          PrettySprite ps = new DirtParticle(vel.getI(), vel.getJ());
          ps.getPosition().setPoint(this.getOwner().getPosition().getX(),
                                    this.getOwner().getPosition().getY(),
                                    this.getOwner().getPosition().getZ());
          ((GamePlayState) GameEngine.getInstance()
          .getCurrentState()).getLevel().addPrettySprite(ps);
        }
        // Returning keeps the digger job for the next update.
        return;
      }
    }
    // No dirt in the 8 rows, so digging ends.
    this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);
    return;
  }

}
