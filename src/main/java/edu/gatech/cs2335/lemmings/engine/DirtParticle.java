package edu.gatech.cs2335.lemmings.engine;

import java.util.Date;
import java.util.Random;

/**
 * This class is a particle designed get a dirt effect when a lemming digs.
 * 
 * 
 */
public class DirtParticle extends Particle {
    private static final Random GENERATOR = new Random(
	    new Date().getTime());
    public static final int PARTICLESWHENDIG = 4;
    private int curve;

    /**
     * Constucts a DirtParticle with random angle and velocity.
     */
    public DirtParticle() {
        super("dirt");
        getVelocity().setPolar(GENERATOR.nextInt(8), GENERATOR.nextInt(30));
        curve = 0;
    }

    /**
     * Constucts a DirtParticle moving against the given velocity, with a small random offset.
     */
    public DirtParticle(int aVelX, int aVelY) {
        super("dirt");
        // Negates the given velocity and adds 0..2 per axis; (3, -4) gives i in -3..-1 and j in
        // 4..6.
        getVelocity().setI(-aVelX + GENERATOR.nextInt(3));
        getVelocity().setJ(-aVelY + GENERATOR.nextInt(3));
        curve = 0;
    }

    /**
     * Returns true if can kill self.
     */
    protected boolean canKillSelf() {
        // Dies only after the vertical velocity was zero on three calls; there is no age limit.
        if (curve > 2) {
            return true;
        }
        if (getVelocity().getJ() == 0) {
            curve++;
        }
        return false;
    }
}
