package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.physics.PhysicsSettings;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;

/**
 * This class represents a trap that flings lemmings into the air when they pass through.
 * 
 * 
 */
public class FlingTrap extends Portal {
    /**
     * Constructs a FlingTrap
     */
    public FlingTrap() {
        super(PortalFactory.PORTAL_TYPES[2]);
    }

    /**
     * Applies large vertical and horizontal impulses on the lemming.
     * 
     * @param aLemming
     *            The lemming that entered into this portal.
     */
    public void processLemmingEntry(Lemming aLemming) {
        int i = aLemming.getVelocity().getI();
        // mod is the sign of the horizontal velocity, -1, 0 or 1, so a lemming with no horizontal
        // motion is flung straight up.
        int mod = (i == 0) ? 0 : i / Math.abs(i);

        // set the horizontal velocity to half the terminal velocity in the direction of travel
        PhysicsVector velocity = aLemming.getVelocity();
        // With terminal velocity 10 and i = -3, i becomes -5 and j becomes -10.
        velocity.setI(mod * PhysicsSettings.getInstance().getTerminalVelocity() / 2);
        velocity.setJ(-PhysicsSettings.getInstance().getTerminalVelocity());
    }
}
