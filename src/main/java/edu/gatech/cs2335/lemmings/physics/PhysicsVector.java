package edu.gatech.cs2335.lemmings.physics;

/**
 * An integer velocity along the i (x), j (y) and k (z) axes. Positive j
 * points down the screen.
 * 
 * @see PhysicsObject
 */
public class PhysicsVector
{
	// The velocity along the i axis.
	private int i;

	// The velocity along the j axis.
	private int j;

	// The velocity along the k axis.
	private int k;

	/**
	 * Creates a vector with no velocity.
	 */
	public PhysicsVector()
	{
		this(0, 0, 0);
	}

	/**
	 * Creates a vector with the given components.
	 * 
	 * @param i the i component
	 * @param j the j component
	 * @param k the k component
	 */
	public PhysicsVector(int i, int j, int k)
	{
		setVector(i, j, k);
	}

	/**
	 * Gets the i component.
	 * 
	 * @return the i component
	 */
	public final int getI()
	{
		return i;
	}

	/**
	 * Gets the j component.
	 * 
	 * @return the j component
	 */
	public final int getJ()
	{
		return j;
	}

	/**
	 * Gets the k component.
	 * 
	 * @return the k component
	 */
	public final int getK()
	{
		return k;
	}

	/**
	 * Sets the i component.
	 * 
	 * @param i the new i component
	 */
	public final void setI(int i)
	{
		this.i = i;
	}

	/**
	 * Sets the j component.
	 * 
	 * @param j the new j component
	 */
	public final void setJ(int j)
	{
		this.j = j;
	}

	/**
	 * Sets all three components at once.
	 * 
	 * @param i the new i component
	 * @param j the new j component
	 * @param k the new k component
	 */
	public final void setVector(int i, int j, int k)
	{
		this.i = i;
		this.j = j;
		this.k = k;
	}

	/**
	 * Sets i and j from a polar form; k is left as it is. Each component is
	 * rounded to the nearest integer. For example, an angle of 0 and a speed of
	 * 10 give i = 10 and j = 0.
	 * 
	 * @param angle the direction in radians, measured from the i axis
	 * @param speed the length of the vector
	 */
	public final void setPolar(double angle, double speed)
	{
		this.i = (int) Math.round(speed * Math.cos(angle));
		this.j = (int) Math.round(speed * Math.sin(angle));
	}

	/**
	 * Returns the vector as "<i, j, k>".
	 * 
	 * @return the textual version of the vector
	 */
	public String toString()
	{
		return "<" + i + ", " + j + ", " + k + ">";
	}
}
