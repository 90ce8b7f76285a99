package edu.gatech.cs2335.lemmings.engine;

/**
 * Represents a pretty sprite for the soul of a dead lemming.
 * 
 */
public class LemmingsSoul extends PrettySprite {
    
    /* Methods */
    
    public LemmingsSoul() {
        super("angel");
    }

    /**
     * The soul goes away once it has risen near the top of the level.
     */
    @Override
    protected boolean canKillSelf() {
        // Removed once y is at most 5: y=5 is removed, y=6 stays.
        if (this.getPosition().getY() <= 5) {
            return true;
        }
        return false;
    }
}
