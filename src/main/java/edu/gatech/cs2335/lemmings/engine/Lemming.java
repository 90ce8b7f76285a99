package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobFactory;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobSettings;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.physics.PhysicsObject;

/**
 * Represents the Lemmings themselves.
 * 
 * 
 */

public final class Lemming extends PhysicsObject implements ICleanable { 
       
       /**
        * Set by the constructor and both setters; null after cleanUp, after which updateDirection,
        * toString and cleanUp would dereference null.
        */
       private LemmingJob occupation;

       /**
        * Every lemming starts as a "walker".
        */
       public Lemming() {
         this.setOccupation(LemmingJobSettings.JOB_ID_WALKER);
       }

       /**
        * Call at most once: a second call dereferences the null field.
        */
       public void cleanUp() {
         this.occupation.cleanUp();
         this.occupation = null;
       }
       
       public LemmingJob getOccupation() {
         return this.occupation;
       }
       
       /**
        * Set the occupation of a lemming by the name. 
        * @param occupation A valid name for a LemmingJob type.
        */
       public void setOccupation(final String occupation) {
         // The factory result is used without a null check, so the name must be one the factory
         // can build. The field is assigned before updateDirection, which reads it.
         this.occupation = LemmingJobFactory.getInstance().makeJob( occupation );
         this.occupation.setOwner(this);
         this.updateDirection();
       }

       /**
        * Set the occupation of a lemming to the given LemmingJob.
        * @param occupation A lemming job.
        */
       public void setOccupation(final LemmingJob occupation) {
    	   // A null argument fails here before the field is changed.
    	   occupation.setOwner(this);
           this.occupation = occupation;
           this.updateDirection();
         }
       
	public PhysicsObject getPhysics() {
		// The lemming is its own physics object.
		return this;
	}
       
	/**
	 * This method sets the lemming's direction based on the direction of the x-velocity. 
	 */
	public void updateDirection() { 
		final int xVelocity = this.getVelocity().getI();
		Direction dir;
		if(xVelocity == 0) { 
			dir = Direction.NO_DIRECTION;
		} else if(xVelocity < 0) { 
			dir = Direction.LEFT;
		} else { 
			dir = Direction.RIGHT;
		}
		
		// Each animation's direction is set only when it differs from the computed one.
		if( occupation.getRegularAnimation().getMovementDirection() != dir) { 
			occupation.getRegularAnimation().setMovementDirection(dir);
		}
		if( occupation.getFallingAnimation().getMovementDirection() != dir) { 
			occupation.getFallingAnimation().setMovementDirection(dir);
		}		
	}

    /**
     * Give a String representation of a Lemming.
     */
    public String toString() {
    	StringBuffer buf = new StringBuffer();
    	buf.append("Lemming: (").append(occupation.getId()).append(")\n");
    	buf.append(super.toString()).append("\n");
    	return buf.toString();
    }
   
}
