package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;
import edu.gatech.cs2335.lemmings.physics.PhysicsObject;

/**
 * Baseclass for some overhead units not related to shoving Lemmings off ledges.
 * Used for particles and projectiles for various things in each level.  Many 
 * PrettySprites can be in a single level.
 */
public abstract class PrettySprite extends PhysicsObject implements ICleanable {

	/**
	 * Animation for the sprites.
	 */
	private AnimatedSprite animation;

	/**
	 * The level this object lives in.  Used for making the decision about
	 * passing along information about this object and whether it should
	 * continue to live, based on the set {@link #canKillSelf()}.
	 */
	private Level level = null;

	/**
	 * Constructor for the particles
	 */
	public PrettySprite(String name) {
		super();

		// Set the skin for this sprite.
		this.animation = new AnimatedSprite(TileSetManager.getInstance()
				.getTileSet(name), Direction.NO_DIRECTION, Looping.INFINITE);
	}

	/**
	 * Getter for the animation.
	 */
	public AnimatedSprite getAnimation() {
		return this.animation;
	}

	/**
	 * Any animation for this sprite.
	 */
	public final void setAnimation(String name) {
		// Swaps the tile set on the existing AnimatedSprite instead of creating a new one.
		this.animation.setAnimation(TileSetManager.getInstance().getTileSet(
				name));
	}

	/**
	 * Updates this particle's position according to the laws of physics. This
	 * is much simpler than the lemming update though.
	 */
	public final void updateSprite() {

		// Update the physics for this object.
		try {
			// If the physics step throws, this update skips the frame advance and the sprite is
			// taken out of the level.
			PhysicsEngine.getInstance().calculateNextPoint(this);
		} catch (final Exception e) {
			/*
			 * Although canKillSelf() should handle most of the cases where this
			 * exception might occur, I just don't know all the ways in which it
			 * might occur, for all particles, so just ignore any problems. The
			 * sprite is probably off the board anyway, and keeping it around
			 * would be wasted CPU cycles anyway.
			 */
			this.level.killPrettySprite(this);
			return;
		}

		// updateSprite must not be called after cleanUp, because animation is then null.
		this.animation.nextFrameNumber();

		// Determine if this projectile should end its life.
		if (this.canKillSelf()) {
			// level must be set through setLevel before the first update in which canKillSelf
			// returns true.
			this.level.killPrettySprite(this);
		}
	}

	/**
	 * Determine if this object should be killed, based on some condition,
	 * for which a new class should be created for each type of particle.
	 */
	protected abstract boolean canKillSelf();

	/**
	 * Getter for the level this object lives in.
	 */
	public final Level getLevel() {
		return this.level;
	}

	/**
	 * Setter for the level this object lives in.
	 */
	public final void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * Part of the {@link ICleanable} interface. In addition to just needing
	 * to reset any object references, null the animation, just to be sure.
	 */
	public void cleanUp() {
		this.level = null;
		this.animation = null;
	}
}
