package edu.gatech.cs2335.lemmings.physics;

/**
 * An integer position on the three axes x, y and z. Positive y points down the
 * screen. Every PhysicsObject holds one of these as its position.
 * 
 * @see PhysicsObject
 */
public class Point
{
	// The position along the x axis.
	private int x;

	// The position along the y axis.
	private int y;

	// The position along the z axis.
	private int z;

	/**
	 * Creates a point at the origin.
	 */
	public Point()
	{
		this(0, 0, 0);
	}

	/**
	 * Creates a point at the given position.
	 * 
	 * @param x the x value
	 * @param y the y value
	 * @param z the z value
	 */
	public Point(int x, int y, int z)
	{
		setPoint(x, y, z);
	}

	/**
	 * Gets the x value.
	 * 
	 * @return the x value
	 */
	public final int getX()
	{
		return x;
	}

	/**
	 * Gets the y value.
	 * 
	 * @return the y value
	 */
	public final int getY()
	{
		return y;
	}

	/**
	 * Gets the z value.
	 * 
	 * @return the z value
	 */
	public final int getZ()
	{
		return z;
	}

	/**
	 * Sets the x value.
	 * 
	 * @param x the new x value
	 */
	public final void setX(int x)
	{
		this.x = x;
	}

	/**
	 * Sets the y value.
	 * 
	 * @param y the new y value
	 */
	public final void setY(int y)
	{
		this.y = y;
	}

	/**
	 * Sets all three values at once.
	 * 
	 * @param x the new x value
	 * @param y the new y value
	 * @param z the new z value
	 */
	public final void setPoint(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Returns the point as "(x, y, z)".
	 * 
	 * @return the textual version of the point
	 */
	public String toString()
	{
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
