package edu.gatech.cs2335.lemmings.engine;

import java.util.Date;
import java.util.Random;

/**
 * This class is a particle designed get a bone effect when a lemming dies.
 * 
 * 
 */
public class BoneParticle extends Particle {
	private static final Random GENERATOR = new Random(new Date().getTime());
	public static final int PARTICLESWHENBONE = 3;
	private int curve;
	
	/**
	 * Constucts a BoneParticle with random angle and velocity.
	 */
	public BoneParticle() {
		super("bone");
		// The first argument is drawn from 0..7 and the second from 0..29.
		getVelocity().setPolar(GENERATOR.nextInt(8), GENERATOR.nextInt(30));	
		curve = 0;
	}
	
	/**
	 * Returns true if can kill self.
	 */
	protected boolean canKillSelf() {
		// Dies only after the vertical velocity was zero on four calls; there is no age limit.
		if (curve > 3) {
			return true;
		}
		if (getVelocity().getJ() == 0) {
			curve++;
		}
		return false;
	}
}
