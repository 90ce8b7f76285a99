package edu.gatech.cs2335.lemmings.engine;

import java.util.Date;
import java.util.Random;

/**
 * This class is a particle designed to get a flame effect.
 * 
 * 
 */
public class FlameParticle extends Particle {
    public static final int PARTICLESWHENFLAME = 3;
    private static final Random GENERATOR = new Random(
	    new Date().getTime());
    private int killMe = 0;
    private boolean canDie;

    /**
     * Constucts a FlameParticle with random angle and velocity.
     */
    public FlameParticle() {
        super("flame");
        getVelocity().setJ(2 + GENERATOR.nextInt(2));
        getVelocity().setI(-1 * GENERATOR.nextInt(1) * GENERATOR.nextInt(2));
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
        // The limit is redrawn on each call from 5..7, so the particle dies between the 7th and
        // 9th call unless canDie ends it sooner.
        if (killMe > (5 + GENERATOR.nextInt(3))) {
            return true;
        }
        killMe++;
        return canDie;
    }
}
