package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.physics.PhysicsSettings;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;

/**
 * A simple job that all Lemmings start with and return to when they finish
 * a job (or it is interrupted). At the LemmingJob level a Lemming
 * that is a walker does nothing.
 * 
 */
public class WalkerJob extends LemmingJob {
	/**
	 * Resets the owner's horizontal speed to the initial walking speed,
	 * keeping its current direction.
	 */
	protected void onSetOwner() {
		
		// Zero counts as facing right; only the direction is kept, so a velocity of -3 becomes the
		// negated initial speed.
		if (getOwner().getVelocity().getI() >= 0 ) {
			getOwner().getVelocity().setI(PhysicsSettings.getInstance().getInitialX());
		}
		else {
			getOwner().getVelocity().setI(-1*PhysicsSettings.getInstance().getInitialX());
		}
		
	}
	
	/**
	 * @see edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJob#process()
	 */
	public void process() {
	}
}
