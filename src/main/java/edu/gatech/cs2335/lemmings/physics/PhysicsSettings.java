package edu.gatech.cs2335.lemmings.physics;

/**
 * All values are static; the instance exists only so callers can write getInstance().getGravity().
 * Negative J values point up the screen.
 */
public class PhysicsSettings
{
	// Global Physics variables (Static Class)
	private static int gravity = 1;
	private static int friction = 5;
	private static int initialX = 2;
	/**
	 * A lemming landing faster than this dies.
	 */
	private static int terminalVelocity = 20;
	private static int floatSpeed = 3;
	/**
	 * Threshold for PhysicsEngine.reverseJ: a rebound whose J is this value or higher is stopped.
	 */
	private static int bounceVelocity = -3;
	private static int angelVelocity = -5;
	private static boolean useClassicPhysics = false;
	private static int launchSpeed = -19;
	/**
	 * Static initializers run in order, so this must stay below friction and initialX; it starts
	 * at 2 + 5 = 7.
	 */
	private static int glideX = initialX + friction;

	private static PhysicsSettings instance = new PhysicsSettings();

	private PhysicsSettings()
	{
	}

	/**
	 * Get the current gravity
	 * 
	 * @return The current gravity
	 */
	public static int getGravity()
	{
		return gravity;
	}

	/**
	 * Get the current friction
	 * 
	 * @return The current friction
	 */
	public static int getFriction()
	{
		return friction;
	}

	/**
	 * Get the current terminal velocity
	 * 
	 * @return The current terminal velocity
	 */
	public static int getTerminalVelocity()
	{
		return terminalVelocity;
	}

	/**
	 * Return the instance of PhysicsSettings
	 * 
	 * @return The instance of PhysicsSettings
	 */
	public static PhysicsSettings getInstance()
	{
		return instance;
	}

	/**
	 * Set the gravity
	 * 
	 * @param gravity Gravity to set to
	 */
	public static void setGravity(int gravity)
	{
		PhysicsSettings.gravity = gravity;
	}

	/**
	 * Set the friction
	 * 
	 * @param friction Friction to set to
	 */
	public static void setFriction(int friction)
	{
		PhysicsSettings.friction = friction;
		// glideX depends on friction, so it is recomputed here.
		setGlideX();
	}

	/**
	 * Set the terminal velocity
	 * 
	 * @param terminalVelocity Terminal velocity to set to
	 */
	public static void setTerminalVelocity(int terminalVelocity)
	{
		PhysicsSettings.terminalVelocity = terminalVelocity;
	}

	/**
	 * Set the initial x velocity
	 * 
	 * @param initialX Initial x velocity to set to
	 */
	public static void setInitialX(int initialX)
	{
		PhysicsSettings.initialX = initialX;
		// glideX also depends on initialX.
		setGlideX();
	}

	/**
	 * Get the initial x velocity
	 * 
	 * @return The initial x velocity
	 */
	public static int getInitialX()
	{
		return initialX;
	}

	/**
	 * Set the floating speed
	 * 
	 * @param f Floating speed to set to
	 */
	public static void setFloatSpeed(int f)
	{
		floatSpeed = f;
	}

	/**
	 * Set bounce velocity
	 * 
	 * @param b Bounce velocity to set to
	 */
	public static void setBounceVelocity(int b)
	{
		bounceVelocity = b;
	}

	/**
	 * Get floating speed
	 * 
	 * @return The floating speed
	 */
	public static int getFloatSpeed()
	{
		return floatSpeed;
	}

	/**
	 * Get bounce velocity
	 * 
	 * @return The bounce velocity
	 */
	public static int getBounceVelocity()
	{
		return bounceVelocity;
	}

	/**
	 * Set the angel velocity
	 * 
	 * @param a Angel velocity to set to
	 */
	public static void setAngelVelocity(int a)
	{
		angelVelocity = a;
	}

	/**
	 * Get angel velocity
	 * 
	 * @return The angel velocity
	 */
	public static int getAngelVelocity()
	{
		return angelVelocity;
	}

	/**
	 * Set whether to use classic or modified physics
	 * 
	 * @param b Boolean to set classic or modified physics
	 */
	public static void setUseClassicPhysics(boolean b)
	{
		useClassicPhysics = b;
	}

	/**
	 * Determines if classic or modified physics is set.
	 * 
	 * @return True if using classic physics, false if not
	 */
	public static boolean useClassicPhysics()
	{
		return useClassicPhysics;
	}

	/**
	 * Sets launch speed
	 * 
	 * @param speed Launch speed
	 */
	public static void setLaunchSpeed(int speed)
	{
		launchSpeed = speed;
	}

	/**
	 * Get launch speed
	 * 
	 * @return The launch speed
	 */
	public static int getLaunchSpeed()
	{
		return launchSpeed;
	}

	/**
	 * Sets the value of Glide X
	 */
	public static void setGlideX()
	{
		// Must be recomputed whenever friction or initialX changes; their setters call it.
		glideX = friction + initialX;
	}

	/**
	 * Returns the value of Glide X
	 * 
	 * @return The Glide X
	 */
	public static int getGlideX()
	{
		return glideX;
	}
}
