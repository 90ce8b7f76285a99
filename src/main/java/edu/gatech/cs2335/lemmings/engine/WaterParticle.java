package edu.gatech.cs2335.lemmings.engine;

import java.util.Date;
import java.util.Random;

/**
* A water particle with a random initial velocity
*/
public class WaterParticle extends Particle 
{
  /**
  * Used for pseudo-random number generator
  */
  private static final Random GENERATOR = new Random(new Date().getTime());
  
  /**
  * Particle count constant
  */
  public static final int PARTICLESWHENDIE = 50;
  
  /**
  * Number of moves the particle has made
  */
  private int killMe;
  
  /**
  * The number of updates during which the particle had no vertical
  * velocity
  */
  private int curve;
  
  /**
  * Flag to avoid removing particles from the level array while it is
  * being iterated
  */
  private boolean canDie;
  
  /**
  * Default constructor.
  * Sets a random initial velocity
  */
  public WaterParticle()
  {
    super("water");
    // Both polar components are random ints: the first is in 0..7 and the second in 0..29.
    getVelocity().setPolar(GENERATOR.nextInt(8),GENERATOR.nextInt(30));
    canDie = false;
    killMe = 0;
    curve = 0;
  }
  
  /**
  * Getter
  */
  public boolean getCanDie()
  {
    return canDie;
  }

  /**
  * Setter
  */
  public void setCanDie(boolean die)
  {
    canDie = die;
  }
  
  /**
  * This could be a lot of particles, they should die in a unique
  * manner to everything else that can be killed
  */
  protected boolean canKillSelf()
  {

    // After more than 25 checks, or more than one check with zero vertical velocity, the particle
    // dies whatever canDie says.
    if (killMe > 25)
    {
      return true;
    }
    if (curve > 1)
    {
      return true;
    }
    if (getVelocity().getJ() == 0)
    {
      curve++;
    } 
    // The counters only advance while neither limit has been reached. Until then the canDie flag
    // decides.
    killMe++;
    return this.canDie;
  }


}
