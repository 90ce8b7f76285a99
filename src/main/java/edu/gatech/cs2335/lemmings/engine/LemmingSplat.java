package edu.gatech.cs2335.lemmings.engine;

/**
 * Represents a pretty sprite for To-The-Ground-Splat! deaths.
 * 
 * 
 */
public class LemmingSplat extends PrettySprite {
    
    /* Methods */
    
    /**
     * A LemmingSplat must spawn a LemmingSoul at its location in the Level upon death.  
     */
    public LemmingSplat() {
        super("splat");
    }
    
    @Override
    protected boolean canKillSelf() {
        // Removal happens only at frame 0. A soul is first placed at this sprite's x, y and z and
        // added to the level.
        if ( this.getAnimation().getCurrentFrame() == 0) {
            final PrettySprite soul = new LemmingsSoul();
            soul.getPosition().setPoint( this.getPosition().getX(), this.getPosition().getY(), this.getPosition().getZ());
            this.getLevel().addPrettySprite(soul);
            return true;
        }
        return false;
    }
}
