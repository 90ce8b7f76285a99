package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSet;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.physics.PhysicsObject;

import java.awt.Rectangle;

/**
 * A portal for a level can be an exit, an entrance, etc. It can also trigger
 * events with various particles, including traps.
 */
public abstract class Portal implements ICleanable {

	/**
	 * Physics object for keeping track of this object. Since the maps should
	 * be hand-tooled, there will not be any extra motion that is unforeseen.
	 * But each portal will be given its own object for tracking its x, y
	 * position. 
	 */
	private PhysicsObject physics;

	/**
	 * Animation keeps things not so static.
	 */
	private AnimatedSprite animation;

	/**
	 * Link back to the level, used for interaction with lemmings
	 */
	private Level parent;

	/**
	 * Used for tracking the portal (x, y) location.
	 */
	private Rectangle extent;

	/**
	 * Constructor uses the name to initialize the animation set. This call
	 * assumes that there is only one action being performed on this object.
	 */
	public Portal(String name) {

		this.physics = new PhysicsObject();

		// setAnimation is final, so this constructor call cannot run subclass code. It also sets
		// the extent, which is why extent is never null after construction.
		this.animation = new AnimatedSprite(TileSetManager.getInstance()
				.getTileSet(name), Direction.NO_DIRECTION, Looping.INFINITE);
		this.setAnimation(name);

		// The parent is set later through setParent, once the level exists. Until then getParent
		// returns null.
		this.parent = null;
	}

	/**
	 * Part of the ICleanable interface.
	 */
	public void cleanUp() {
		// Only the parent link is cleared. Physics, animation and extent are kept.
		this.parent = null;
	}

	/**
	 * The animated sprite, should it be needed for some reason.
	 * 
	 * @return Animation for the portal.
	 */
	public AnimatedSprite getAnimation() {
		return this.animation;
	}

	/**
	 * Used to set the animation for this portal. The actions may be many for
	 * different portals.
	 * 
	 * @param name
	 *            Name of the portal animation to load.
	 */
	protected final synchronized void setAnimation(String name) {
		final TileSet tileSet = TileSetManager.getInstance().getTileSet(name);

		// Set the extent from the first tile of the set
		final Rectangle r = tileSet.getExtent(0);
		// The extent is a copy of tile 0's rectangle, so later changes to it do not alter the tile
		// set's own rectangle.
		this.setExtent(new Rectangle(r));
		this.animation.setAnimation(tileSet);
	}

	/**
	 * Getter for the physics object.
	 */
	public PhysicsObject getPhysics() {
		return this.physics;
	}

	/**
	 * Getter for the extent.
	 */
	public Rectangle getExtent() {
		return this.extent;
	}

	/**
	 * Setter for the extent.
	 */
	public final synchronized void setExtent(Rectangle extent) {
		this.extent = extent;
	}

	/**
	 * Getter for the parent level, which doesn't get set until after the
	 * level has been created.
	 */
	public Level getParent() {
		return this.parent;
	}

	/**
	 * Setter for the parent level, which doesn't get set until after the
	 * level has been created.
	 */
	public void setParent(Level parent) {
		this.parent = parent;
	}

	/**
	 * Handle the entry of a lemming into a portal. This is based on the special
	 * power of the portal itself, so it will have to be implemented by each
	 * of the subclasses.
	 * 
	 * @param lmg
	 *            Lemming entering the portal.
	 */
	public abstract void processLemmingEntry(Lemming lmg);
}
