/*
 * Lets a lemming tunnel sideways through terrain. On every update, process looks along the row at
 * the lemming's feet in the direction it is moving. If it finds unbreakable colour first, or finds
 * no dirt at all within reach, the lemming goes back to walking. If it finds dirt, it cuts a
 * 5-by-40 block beside the lemming from the engine map, adds dirt particles and keeps the job.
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
import edu.gatech.cs2335.lemmings.physics.PhysicsSettings;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
* This job allows for removal of mass amounts of dirt/slate if there isn't an
* unbreakable wall in front of the lemming.  The lemming remains a basher
* until it meets an unbreakable wall or there is no more dirt within reach
* in front of it.
*/
public class BasherJob extends LemmingJob 
{
  /**
  * Where the dirt is supposed to be initally removed
  */
  private Rectangle rectangle;
  
  /**
  * Default constructor
  */
  public BasherJob()
  {
    super(LemmingJobSettings.JOB_ID_BASHER);
    // Width 5 and height 40; only x and y change, reset on each dig.
    rectangle = new Rectangle(5, 40);
  }
  
  /**
  * Attemps to remove dirt where the lemming is located.
  * Also creates dirt particles for the removed dirt
  */
  public void process()
  {
    // Pixel colours are read from the physics image but terrain is removed from the engine map;
    // the cast means process must only run while a GamePlayState is current.
    BufferedImage map = PhysicsEngine.getInstance().getCurrentMap();
    Map engineMap = ((GamePlayState) GameEngine
        .getInstance().getCurrentState()).getLevel().getMap();
    Lemming owner = getOwner();
    PhysicsVector vel = owner.getVelocity();
    Point pos = owner.getPosition();
    int xPos = pos.getX();
    // A horizontal velocity of zero falls into the leftward branch.
    if (vel.getI() > 0)  //lemming going to the right
    {
      // Bashing moves at 1 pixel per update; the initial speed is restored only when a wall stops
      // the job.
      vel.setI(1);
      // Checks BASHDISTANCE (75) columns on the feet row, e.g. x=100 scans 100 to 174.
      for (int i = 0; i < LemmingJobSettings.BASHDISTANCE; i++, xPos += 1)
      {
        // Unbreakable colour also differs from the passable colour, so it must be tested first.
        if (map.getRGB(xPos, pos.getY()) 
            == MapSettings.getInstance()
                  .getUnbreakableColor())
        {
          this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);  
          vel.setI(PhysicsSettings.getInitialX());
          return;
        }
        if (map.getRGB(xPos, pos.getY()) 
            != MapSettings.getInstance()
                  .getPassableColor())
        {
          // The block sits at the lemming, not at the dirt found: feet at (100,200) removes x 100
          // to 104, y 161 to 200.
          this.rectangle.x = pos.getX();
          this.rectangle.y = pos.getY() - 39;
          engineMap.subtractShape(this.rectangle);
          // Rightward particles start 20 pixels above the feet.
          for (int j = 0; j < DirtParticle.PARTICLESWHENDIG; j++)
          {
            PrettySprite ps = new DirtParticle(vel.getI(), vel.getJ());
            ps.getPosition().setPoint(this.getOwner().getPosition().getX(),
                                      this.getOwner().getPosition().getY()
                                      - 20,
                                      this.getOwner().getPosition().getZ());
            ((GamePlayState) GameEngine.getInstance()
            .getCurrentState()).getLevel().addPrettySprite(ps);
          }
          // Returning here keeps the basher job for the next update.
          return;
        }
      }
    }
    else
    {
      vel.setI(-1);
      // Still 75 columns, with x decreasing, e.g. x=100 scans 100 down to 26.
      for (int i = LemmingJobSettings.BASHDISTANCE;
           i > 0;
           i--, xPos -= 1)
      {
        if (map.getRGB(xPos, pos.getY()) 
            == MapSettings.getInstance()
                  .getUnbreakableColor())
        {
          this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);  
          vel.setI(-PhysicsSettings.getInitialX());
          return;
        }
        if (map.getRGB(xPos, pos.getY()) 
            != MapSettings.getInstance()
                  .getPassableColor())
        {
          // The left edge is shifted by the width so the block covers the 5 columns left of the
          // lemming, e.g. x=100 gives 95 to 99.
          this.rectangle.x = pos.getX() - rectangle.width;
          this.rectangle.y = pos.getY() - 39;
          engineMap.subtractShape(this.rectangle);
          for (int j = 0; j < DirtParticle.PARTICLESWHENDIG; j++)
          {
            PrettySprite ps = new DirtParticle(vel.getI(), vel.getJ());
            ps.getPosition().setPoint(this.getOwner().getPosition().getX(),
                                      this.getOwner().getPosition().getY(),
                                      this.getOwner().getPosition().getZ());
            ((GamePlayState) GameEngine.getInstance()
            .getCurrentState()).getLevel().addPrettySprite(ps);
          }
          return;
        }
      }
    }
    // Reached only when every scanned pixel was passable.
    this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);
    return;
  }
  
}
