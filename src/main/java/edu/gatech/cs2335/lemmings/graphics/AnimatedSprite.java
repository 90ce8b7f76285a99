/*
 * Plays a frame animation from a TileSet by tracking the current frame index and drawing that tile
 * on request. Direction decides which part of the tile set is used: LEFT and RIGHT each use half
 * the tiles, with RIGHT on the first half and LEFT on the second, while NO_DIRECTION uses all of
 * them. Looping decides whether nextFrameNumber advances and whether it stops after one pass. Each
 * setter resets the frame to the start of the active range, and renderSprite only draws, so
 * callers must call nextFrameNumber to move the animation on.
 */
package edu.gatech.cs2335.lemmings.graphics;

import java.awt.Graphics;
import java.awt.Point;

public final class AnimatedSprite {

	private Direction movementDirection;
	
	private Looping loopingMode;
	
	private TileSet animation;
	
	private int currentFrame;
	
	public AnimatedSprite() {
		this(null);
	}
	
	public AnimatedSprite(TileSet source) {
		this(source, Direction.NO_DIRECTION, Looping.NONE);
	}
	
	public AnimatedSprite(TileSet source, Direction d, Looping l) {
		// The animation is set before the direction, so this first reset sees a null direction and
		// starts at 0; the later setters reset again once all fields are in place.
		setAnimation(source);
		setMovementDirection(d);
		setLoopingMode(l);
		resetFrameNumber();
	}
	
	public synchronized boolean isInitialized() {
		return (this.animation != null);
	}
	
	/**
	 * Returns -1 when there is no animation. For a sprite facing one way, integer division drops
	 * an odd last tile: 7 tiles give 3 frames per direction.
	 */
	protected synchronized int getNumFrames() {
		
		if (isInitialized() == false) {
			return -1;
		}
		
		if ((Direction.LEFT == this.movementDirection) || (Direction.RIGHT == this.movementDirection)) {
			return (this.animation.getTileCount() / 2);
		} 
		
		if (Direction.NO_DIRECTION == this.movementDirection) {
			return this.animation.getTileCount();
		}
		
		System.err.println("AnimatedSprite: Got bad value for the direction.");
		System.err.flush();
		return -1;
	}
	
	public synchronized Direction getMovementDirection() {
		return this.movementDirection;
	}
	
	public synchronized void setMovementDirection(Direction d) {
		if (d == null) {
			throw new NullPointerException();
		}
		this.movementDirection = d;
		resetFrameNumber();
	}
	
	public synchronized Looping getLoopingMode() {
		return this.loopingMode;
	}
	
	public synchronized void setLoopingMode(Looping l) {
		if (l == null) {
			throw new NullPointerException();
		}
		this.loopingMode = l;
		resetFrameNumber();
	}
	
	public synchronized TileSet getAnimation() {
		return this.animation;
	}
	
	public synchronized void setAnimation(TileSet t) {
		this.animation = t;
		resetFrameNumber();
	}
	
	public synchronized int getCurrentFrame() {
		return this.currentFrame;
	}
	
	/**
	 * With no animation the frame is left as it was. LEFT starts at the midpoint: with 8 tiles,
	 * getNumFrames is 4, so frame 4 is the first left-facing tile.
	 */
	private synchronized void resetFrameNumber() {
		if (isInitialized()) {
			if (getMovementDirection() == Direction.LEFT) {
				this.currentFrame = getNumFrames();
			} else {
				this.currentFrame = 0;
			}
		}
	}
	
	public synchronized int nextFrameNumber() {
		
		Looping currentLooping = getLoopingMode();
		Direction currentDirection = getMovementDirection();
		
		boolean resetSequence = false;
		
		// NONE freezes the sprite on its current frame, with no wrap check.
		if (Looping.NONE == currentLooping) {
			return this.currentFrame;
		} 
		
		this.currentFrame++;
		
		if ((Direction.NO_DIRECTION == currentDirection) || (Direction.RIGHT == currentDirection)) {
			if (this.currentFrame >= getNumFrames()) {
				resetFrameNumber();
				resetSequence = true;
			}
		} else if (Direction.LEFT == currentDirection) {
			// LEFT frames run from getNumFrames up to just under twice that: with 8 tiles, frames
			// 4 to 7, and 8 wraps back to 4.
			if (this.currentFrame >= (getNumFrames() * 2)) {
				resetFrameNumber();
				resetSequence = true;
			}
		}
		
		if (resetSequence && (Looping.ONCE == currentLooping)) {
			// A ONCE animation becomes NONE after its first wrap. setLoopingMode resets the frame
			// again, so the sprite rests on the first frame of its range.
			setLoopingMode(Looping.NONE);
		}
		
		return this.currentFrame;
	}
	
	public synchronized boolean renderSprite(Graphics graphics, Point location) {
		
		if (isInitialized() == false) {
			return false;
		}
		
			
		// Draws whatever frame is current; it never advances the frame.
		getAnimation().drawTile(graphics, location, getCurrentFrame());
					
		return true;
		
	}
	
}
