package edu.gatech.cs2335.lemmings.engine;

/**
 * Base class for some objects that are not Lemmings and not the Terrain. Used
 * for particles and projectiles for various things in each level.  Many 
 * Particles can be in a single level.
 */
public abstract class Particle extends PrettySprite {

	/**
	 * Constructor for the particles
	 */
	public Particle(String name) {
		// The name picks the tile set that PrettySprite uses for the animation.
		super(name);
	}

	/**
	 * Determine if this object should be killed, based on some condition,
	 * for which a new class should be created for each type of particle.
	 */
	protected abstract boolean canKillSelf();
}
