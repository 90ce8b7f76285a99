package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Map;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.awt.Color;
import java.awt.Rectangle;

/**
* A bridger job makes the lemming build a length of stairs incrementally
*/
public class BridgerJob extends LemmingJob 
{
  /**
  * The number of bricks the lemming has already made
  */
  private int bricks;
  
  /**
  * The size and orientation of the next brick
  */
  private Rectangle rectangle;
  
  /**
  * The direction in which this job was called
  */
  private int direction;
  
  /**
  * How long the lemming has been done building, used for animation timing
  */
  private int waitTime;
  
  /**
  * Default constructor
  */
  public BridgerJob()
  {
    super(LemmingJobSettings.JOB_ID_BRIDGER);
    // Each brick is 10 wide and 2 tall.
    this.rectangle = new Rectangle(10,2);
    bricks = 0;
    direction = 0;
    waitTime = 0;
  }
  
  /**
  * This job slowly transforms the lemming into a bridge to the next
  * dead area
  */
  public void process()
  {
    Map engineMap = ((GamePlayState) GameEngine
    .getInstance().getCurrentState()).getLevel().getMap();
    Lemming owner = getOwner();
    PhysicsVector vel = owner.getVelocity();
    Point pos = owner.getPosition();
    // The first update fixes the build direction. A later reversal of horizontal velocity ends the
    // job, while zero velocity leaves it running.
    if (this.direction == 0)
    {
      // Zero velocity on the first update counts as facing left.
      this.direction = ((vel.getI() > 0) ? 1 : -1);
    }
    else
    {
      if (vel.getI() > 0)
      {
        if (this.direction != 1)
        {
          this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);
          return;
        }
      }
      else if (vel.getI() < 0)
      {
        if (this.direction != -1)
        {
          this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);
          return;
        }    
      }
    }
    // The bricks field counts updates, with a brick laid every third one: 0, 3, ..., 69 gives 24
    // bricks. After that the lemming stands still for BRIDGERDONETIME (50) more updates before
    // walking.
    if (bricks == 72)
    {
      vel.setI(0);
      if (waitTime >= LemmingJobSettings.BRIDGERDONETIME)
      {
        this.getOwner().setOccupation(LemmingJobSettings.JOB_ID_WALKER);
      }
      waitTime++;
      return;
    }
    if (vel.getI() > 0)  //lemming going to the right
    {
      
      if (this.bricks % 3 == 0)
      {
        // To the right, the brick spans from x+10 to x+20.
        this.rectangle.x = pos.getX() + this.rectangle.width;
        this.rectangle.y = pos.getY();
        engineMap.addShape(rectangle,Color.PINK);
      }
      this.bricks++;
    }
    else
    {
      if (this.bricks % 3 == 0)
      {
        // To the left, it spans from x-20 to x-10, mirroring the right-hand gap.
        this.rectangle.x = pos.getX() - this.rectangle.width * 2;
        this.rectangle.y = pos.getY();
        engineMap.addShape(rectangle,Color.PINK);
      }
      this.bricks++;
    }
  }    

  /**
  * Accessor
  */
  public int getDirection()
  {
    return this.direction;
  }


}
