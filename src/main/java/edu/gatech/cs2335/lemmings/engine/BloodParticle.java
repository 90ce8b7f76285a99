package edu.gatech.cs2335.lemmings.engine;

import java.util.Date;
import java.util.Random;

/**
 * This class is a particle designed get a blooey effect when a lemming dies.
 * 
 * 
 */
public class BloodParticle extends Particle {
    /**
     * Seeded from the current time, so each run gives different particles.
     */
    private static final Random GENERATOR = new Random(
	    new Date().getTime());
    public static final int PARTICLESWHENDIE = 50;
    private int killMe;
    private int curve;
    private boolean canDie;

    /**
     * Constucts a BloodParticle with random angle and velocity.
     */
    public BloodParticle() {
        super("blood");
        // The first argument is drawn from 0..7 and the second from 0..29.
        getVelocity().setPolar(GENERATOR.nextInt(8), GENERATOR.nextInt(30));
        canDie = false;
        killMe = 0;
        curve = 0;
    }

    /**
     * Gets the value of canDie
     * 
     * @return the value of canDie
     */
    public boolean getCanDie() {
        return canDie;
    }

    /**
     * Sets the value of canDie
     * 
     * @param aCanDie
     *            Value to assign to canDie
     */
    public void setCanDie(boolean aCanDie) {
        this.canDie = aCanDie;
    }

    /**
     * Returns true if can kill self.
     */
    protected boolean canKillSelf() {
        // On the 27th call the particle always dies, or sooner once the vertical velocity has been
        // zero on two calls; otherwise it dies only if canDie is set.
        if (killMe > 25) {
            return true;
        }
        if (curve > 1) {
            return true;
        }
        if (getVelocity().getJ() == 0) {
            curve++;
        }
        killMe++;
        return canDie;
    }
}
