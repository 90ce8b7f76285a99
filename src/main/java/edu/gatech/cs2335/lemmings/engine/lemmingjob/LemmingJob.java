package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;

/**
* This is the super class for all jobs (or abilities)
* the player can have the lemmings complete.  This superclass
* will handle details such as the sprite associated with the lemming's
* job.  This job sprite will handle falling, etc.
*
*/
public abstract class LemmingJob 
{
  /**
  * ID value for the lemming job
  */
  private String id;
  
  /**
  * The lemming which has this job "modifier" applied to it
  */
  private Lemming owner;
  
  /**
  * The image that a lemming with this job will have 
  * while it is in the walkable state
  */
  private AnimatedSprite regularAnimation;
  
  /**
  * The image that a lemming will use with this job
  * while it is in the fallable state
  */
  private AnimatedSprite fallingAnimation;
  
  /**
  * Creates a walker job
  */
  protected LemmingJob()
  {
    // The no-argument form gives a walker id with the regular faller animation.
    this(LemmingJobSettings.JOB_ID_WALKER);
  }
  
  /**
  * Creates a job that uses the regular falling animation
  */
  protected LemmingJob(String idValue)
  {
    this(idValue, LemmingJobSettings.REGULAR_FALLER);
  }

  /**
  * Creates a job with the given id and falling animation. The owner
  * is filled in later.
  */
  protected LemmingJob(String idValue, String fallerValue)
  {
    id = idValue;
    // The owner stays null until setOwner. getAnimation dereferences it, so it must not be called
    // before.
    owner = null;
    // The tileset is looked up by the job id, so every job id needs a tileset of the same name.
    regularAnimation = new AnimatedSprite(
    TileSetManager.getInstance().getTileSet(idValue),
                           Direction.RIGHT,
                           Looping.INFINITE);
    fallingAnimation = new AnimatedSprite(
    TileSetManager.getInstance().getTileSet(fallerValue),
                           Direction.NO_DIRECTION,
                           Looping.INFINITE);
  }
  
  /**
  * Gleans unused variables to allow GC to run
  */
  public void cleanUp()
  {
    // After this the job cannot be used again: getAnimation and the animation setters dereference
    // the nulled fields.
    id = null;
    owner = null;
    regularAnimation = null;
    fallingAnimation = null;
  }
  
  /**
  * Getter for the job ID
  * @return this job's ID
  */
  public String getId()
  {
    return this.id;
  }
  
  /**
  * Getter for the owner
  * @return the owner of this job
  */
  public Lemming getOwner()
  {
    return owner;
  }
  
  /**
  * Setter for the owner
  * @param ownerValue the lemming who should own this job
  */
  public void setOwner(Lemming ownerValue)
  {
    owner = ownerValue;
    // A null owner skips onSetOwner, so overrides can assume a non-null owner.
    if (owner != null)
    {
      onSetOwner();
    }
  }
  
  /**
  * Gets the AnimatedSprite associated with this job
  * @return the animated sprite associated with the job
  */
  public AnimatedSprite getAnimation()
  {
    // The sprite returned follows the owner's falling state at the moment of the call.
    if (owner.getPhysics().isFalling())
    {
      return fallingAnimation;
    }
    else
    {
      return regularAnimation;    
    }
  }
  
  /**
  * Set the animated sprite associated with the job
  * @param image the animated sprite to associate with the job
  */
  protected void setRegularAnimation(AnimatedSprite image)
  {
    // The field is not reassigned, so references already obtained through getRegularAnimation see
    // the new animation.
    regularAnimation.setAnimation(image.getAnimation());
  }
  
  /**
  * Getter
  */
  public AnimatedSprite getRegularAnimation()
  {
    return this.regularAnimation;
  }
  
  /**
  * Getter
  */
  public AnimatedSprite getFallingAnimation()
  {
    return this.fallingAnimation;
  }
  
  /**
  * Setter
  */
  protected void setFallingAnimation(AnimatedSprite image)
  {
    fallingAnimation.setAnimation(image.getAnimation());
  }
  
  /**
  * This method is called for each update on the acting lemming job
  * This method will be considered the override point for all subclasses
  * to implement their lemming modifiers
  */
  public abstract void process();
  
  /**
  * This method is implicitly called when a lemming job changes by way of
  * setOwner.  This empty default will be implemented through subclass
  * overrides. This is very useful for setting initial animation properties
  */
  protected void onSetOwner()
  {}
  
  
}
