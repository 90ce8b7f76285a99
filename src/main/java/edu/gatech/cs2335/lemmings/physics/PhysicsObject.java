package edu.gatech.cs2335.lemmings.physics;

/**
 * This base class represents a point that exists on a 3d cube, and which has a
 * number of 3dimensional properties, including Point and Vector.
 * Subclasses should be non-player
 * responsive moving objects, such as Particles, Lemmings, etc.
 * 
 * @see Particle
 * @see Lemming
 * 
 */
public class PhysicsObject
{
	// Represents the 3 dimensional origin for this object.
	private Point position = new Point();

	// Represents the velocity vectors for this object
	private PhysicsVector velocity = new PhysicsVector();

	// Represents the number of times gravity has been updated with
	// calculateNextPoint()
	private int gravityUpdates = 0;

	/**
	 * Sets the total number of previous gravity calculations affecting this
	 * objects current j velocity.
	 * 
	 * @param gravityUpdates The number of previous gravity calculations
	 */
	public final void setGravityUpdates(int gravityUpdates)
	{
		this.gravityUpdates = gravityUpdates;
	}

	/**
	 * Sets this object's position.
	 * 
	 * @param position This object's new position
	 */
	public final void setPosition(Point position)
	{
		// Keeps the given Point itself, so later changes to it move this object.
		this.position = position;
	}

	/**
	 * Sets this object's position around i and j axiis.
	 * 
	 * @param x the new Lemming position x value
	 * @param y the new Lemming position y value
	 */
	public final void setPosition(int x, int y)
	{
		// Changes the current Point in place, so any holder of getPosition() sees the change.
		this.position.setX(x);
		this.position.setY(y);
	}

	/**
	 * Sets this object's velocity vector.
	 * 
	 * @param velocity This object's new velocity.
	 */
	public final void setVelocity(PhysicsVector velocity)
	{
		// Keeps the given vector itself, shared with the caller.
		this.velocity = velocity;
	}

	/**
	 * Updates this object's position relative to a new point (delta). <br><br>
	 * NOTE: This method will override any update that a falling particle may
	 * also attempt to set.
	 * 
	 * @param delta Point of difference to update current position with
	 */
	public final void updatePosition(Point delta)
	{
		this.position.setPoint(position.getX() + delta.getX(), position.getY()
				+ delta.getY(), position.getZ() + delta.getZ());
	}

	/**
	 * Updates this object's position relative to individual i, j, k axis
	 * differences. <br><br>
	 * NOTE: This method will override any update that a falling particle may
	 * also attempt to set.
	 * 
	 * @param i the distance difference along x axis
	 * @param j the distance difference along y axis
	 * @param k the distance difference along z axis
	 */
	public final void updatePosition(int i, int j, int k)
	{
		// Changes the existing Point rather than replacing it. PhysicsEngine relies on this: a
		// Point fetched before a move reads the new position afterwards.
		this.position.setPoint(position.getX() + i, position.getY() + j,
				position.getZ() + k);
	}

	/**
	 * Updates this object's velocity relative to another vector (delta). <br>
	 * <br>
	 * NOTE: This is used mainly for updating a particle's falling rate
	 * according to gravity.
	 * 
	 * @param delta Change to affect current updateVelocity
	 */
	public final void updateVelocity(PhysicsVector delta)
	{
		// Adds into the existing vector, so holders of getVelocity() see the new values.
		this.velocity.setVector(velocity.getI() + delta.getI(), velocity.getJ()
				+ delta.getJ(), velocity.getK() + delta.getK());
	}

	/**
	 * Gets the number associated with this object's j value relative to gravity
	 * using the calculateNextPoint() method.
	 * 
	 * @return number of gravity calculations on j value
	 */
	public final int getGravityUpdates()
	{
		return gravityUpdates;
	}

	/**
	 * Gets this object's position.
	 * 
	 * @return This Object's current position.
	 */
	public final Point getPosition()
	{
		// Returns the live Point, not a copy; changing it moves this object.
		return position;
	}

	/**
	 * Gets this object's current velocity.
	 * 
	 * @return This Object's current updateVelocity.
	 */
	public final PhysicsVector getVelocity()
	{
		// Returns the live vector; the engine changes velocity through it.
		return velocity;
	}

	/**
	 * Changes velocity of this object by another vector passed. <br>
	 * <br>
	 * NOTE: This method performs the same operation as updateVelocity(). However,
	 * the purpose is different as there is a distinction between calculations
	 * due to physics in this class and by game play.
	 * 
	 * @param v Uniform change in velocity
	 */
	public final void accelerate(PhysicsVector v)
	{
		updateVelocity(v);
	}

	/**
	 * Determines if the object is falling. This is determined by whether the
	 * object's j velocity is greater than 2. A decline in height indicates an
	 * increase in the y axis and thereby in the j axis.
	 * 
	 * @return True if object is falling, else false.
	 */
	public final boolean isFalling()
	{
		// Positive J is downward. J of 0, 1 or 2 does not count as falling, which leaves out slow
		// descents and rebounds.
		return velocity.getJ() > 2;
	}

	/**
	 * Returns a textual version of the object's position and velocity.
	 * 
	 * @return The textual version of the object's position and velocity
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		result.append("Position: ").append(position).append("\n");
		result.append("Velocity: ").append(velocity).append("\n");

		return result.toString();
	}
}
