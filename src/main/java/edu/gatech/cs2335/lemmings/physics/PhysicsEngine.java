package edu.gatech.cs2335.lemmings.physics;

import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.LemmingsSoul;
import edu.gatech.cs2335.lemmings.engine.MapSettings;
import edu.gatech.cs2335.lemmings.engine.Particle;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.ClimberJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.DiggerJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.FloaterJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.HandGliderJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobSettings;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * This class performs physics calculations for PhysicsObjects and their
 * subclasses.
 * -The class maintains references to two maps, one modifiable and one that is
 *  not.
 * -The modifiable map is used to draw the level that the user plays, and the
 *  non-modifiable map is used as a reference for what was originally
 *  un-modifiable on the map (the steel outcropings).
 * 
 * This is a singleton class.
 * 
 * @see PhysicsObject
 * @see Lemming
 * @see Particle
 * 
 */
public class PhysicsEngine
{
	/**
	 * Created eagerly at class load. The maps are static fields, so every user of the engine
	 * shares the same pair.
	 */
	private static PhysicsEngine instance = new PhysicsEngine();

	// Toggles debugging behavior.
	private static final boolean BDEBUG = false;

	// Represents the modifiable map used to draw the level.
	private static BufferedImage currentMap;

	// Represents the non-modifiable map used as reference for location of
	// steel during play.
	private static BufferedImage unbreakableMap;

	/**
	 * Returns the singleton instance of PhysicsEngine
	 * 
	 * @return the singleton instance of PhysicsEngine
	 */
	public static PhysicsEngine getInstance()
	{
		return instance;
	}

	/**
	 * Get the currently modifiable map.
	 * 
	 * @return the currently modifiable map.
	 */
	public BufferedImage getCurrentMap()
	{
		return currentMap;
	}

	/**
	 * Get the non-modifiable map used as reference for steel.
	 * 
	 * @return the non-modifiable map used as reference for steel.
	 */
	public static BufferedImage getUnbreakableMap()
	{
		return unbreakableMap;
	}

	/**
	 * Set the currently modifiable map.
	 * 
	 * @param map Currently modifiable map
	 */
	public void setCurrentMap(BufferedImage map)
	{
		currentMap = map;
	}

	/**
	 * Set the non-modifiable map used as reference for steel.
	 * 
	 * @param map Non-modifiable map
	 */
	public static void setUnbreakableMap(BufferedImage map)
	{
		unbreakableMap = map;
	}

	/**
	 * Reverses j component of the velocity and either adjusts or stops it to
	 * take a bounce into consideration.
	 * 
	 * @param v Velocity to adjust with bounce
	 * @param denominator Amount the reversed j component is divided by
	 */
	private void reverseJ(PhysicsVector v, int denominator)
	{
		// Integer division truncates toward zero: J = 12 with denominator 4 gives -3, and J = 20
		// gives -5.
		v.setJ(-1 * v.getJ() / denominator);
		// Stops weak rebounds. With the default bounce velocity of -3, a reversed J of -3 or above
		// becomes 0, while -5 still bounces upward.
		if (v.getJ() >= PhysicsSettings.getInstance().getBounceVelocity())
			v.setJ(0);

	}

	/**
	 * Ray trace along the i axis to find the point past the starting position
	 * that points/pixels exist in the map up to for a maximum i distance.
	 * 
	 * @param point Point of origin for ray trace
	 * @param velocity Velocity to provide maximum i distance
	 * @return distance travelled along i and the x position reached (-1 if a
	 *  non-passable pixel was hit), packed into an integer array
	 */
	private synchronized int[] rayTraceI(Point point, PhysicsVector velocity)
	{
		int x = 0;
		int distance = 0;

		int direction = (velocity.getI() > 0) ? 1 : -1;
		x = point.getX() + direction;

		if (direction > 0)
		{
			// Reaching the right edge ends the scan short of I, so callers treat the edge like an
			// obstacle.
			while (distance < velocity.getI() && x < currentMap.getWidth())
			{
				if (currentMap.getRGB(x, point.getY()) != MapSettings
						.getInstance().getPassableColor())
				{
					x = -1;
					break;
				}
				x++;
				distance++;
			}
		}
		else
		{
			// Column 0 is never tested; reaching it also ends the scan short of I.
			while (distance > velocity.getI() && x > 0)
			{
				if (currentMap.getRGB(x, point.getY()) != MapSettings
						.getInstance().getPassableColor())
				{
					x = -1;
					break;
				}
				x--;
				distance--;
			}
		}

		int[] result = new int[2];
		result[0] = distance;
		result[1] = x;
		return result;
	}

	/**
	 * Ray trace along the j axis to find the location beyond the point of
	 * origin specified appropriate for the range of the velocity j value or
	 * maximum gravity value.
	 * 
	 * @param point Point of reference to start ray trace
	 * @param velocity Velocity to provide maximum j distance
	 * @return distance travelled along j and the y position reached (negated
	 *  if a non-passable pixel was hit), packed into an integer array
	 */
	private synchronized int[] rayTraceJ(Point point, PhysicsVector velocity)
	{
		int distance = 0;
		int y = 0;

		int direction = (velocity.getJ() > 0) ? 1 : -1;
		y = point.getY() + direction;

		if (direction > 0)
		{
			// The downward scan reaches at least gravity pixels, so an object at rest still looks
			// as far as the fall it starts this tick.
			int max = (velocity.getJ() > PhysicsSettings.getInstance()
					.getGravity()) ? velocity.getJ() : PhysicsSettings
					.getInstance().getGravity();

			// distance runs 0..max inclusive, so max + 1 rows are tested; with gravity 1 that
			// matches the J + 1 rows a falling lemming then moves. Example: y = 10, J = 5 checks
			// rows 11 to 16; if row 14 is solid the result is {3, -14}.
			while (distance <= max && y < currentMap.getHeight())
			{
				if (currentMap.getRGB(point.getX(), y) != MapSettings
						.getInstance().getPassableColor())
				{
					// Negating the blocked row lets callers test j[1] < 0 for a hit and recover
					// the row as -j[1].
					y = -y;
					break;
				}
				distance++;
				y++;
			}
		}
		else
		{
			// J = 0 also takes this branch and tests only the row directly above.
			while (distance >= velocity.getJ() && y > 0)
			{
				if (currentMap.getRGB(point.getX(), y) != MapSettings
						.getInstance().getPassableColor())
				{
					y = -y;
					break;
				}
				distance--;
				y--;
			}
		}

		int[] result = new int[2];
		result[0] = distance;
		result[1] = y;
		return result;
	}

	/**
	 * Determine the new x position of a Lemming. Handles obstacles along the i
	 * axis and any appropriate bounces or adjustments.
	 * 
	 * @param lemming Lemming to perform calculations on
	 * @param point Starting position of lemming
	 * @param velocity Velocity of lemming
	 */
	private synchronized void calcLemmingX(Lemming lemming, Point point,
			PhysicsVector velocity)
	{
		int[] i = rayTraceI(point, velocity);
		if ((velocity.getI() > 0 && i[0] < velocity.getI())
				|| (velocity.getI() < 0 && i[0] > velocity.getI()))
		{
			// The lemming's Point is changed in place and point refers to it, so the checks below
			// look at the column right beside the obstacle.
			lemming.updatePosition(i[0], 0, 0);

			// A one-pixel step up is tried before a two-pixel one; the two-pixel case is reached
			// only when the row just above is solid too.
			if (velocity.getI() > 0
					&& currentMap.getRGB(point.getX() + 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() + 1, point.getY() - 1) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(1, -1, 0);
				return;
			}

			if (velocity.getI() > 0
					&& currentMap.getRGB(point.getX() + 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() + 1, point.getY() - 2) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(1, -2, 0);
				return;
			}

			if (velocity.getI() < 0
					&& currentMap.getRGB(point.getX() - 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() - 1, point.getY() - 1) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(-1, -1, 0);
				return;
			}

			if (velocity.getI() < 0
					&& currentMap.getRGB(point.getX() - 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() - 1, point.getY() - 2) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(-1, -2, 0);
				return;
			}

			// Reverse (Movement).
			velocity.setI(velocity.getI() * -1);
			// Reached only when no one- or two-pixel step fits; the lemming has already moved up
			// against the wall.
			lemming.updateDirection();
		}
		else
			lemming.updatePosition(velocity.getI(), 0, 0);
	}

	/**
	 * Perform calculation for next point of a Lemming along with
	 * gravity and direction updates.
	 * 
	 * @param lemming Lemming to calculate new position for
	 */
	private synchronized void cnpLemming(Lemming lemming)
	{
		Point point = lemming.getPosition();
		PhysicsVector velocity = lemming.getVelocity();

		// Detect use of classic physics.
		if (PhysicsSettings.getInstance().useClassicPhysics())
		{
			// Classic physics makes every lemming descend like a floater, so it is checked before
			// any job.
			cnpFloater(lemming);
			return;
		}

		// Detect a floater and update location.
		if (lemming.getOccupation() instanceof FloaterJob)
		{
			cnpFloater(lemming);
			return;
		}

		// Detect a hang glider and update location.
		if (lemming.getOccupation() instanceof HandGliderJob)
		{
			cnpHandGlider(lemming);
			return;
		}

		// Adjustments to handle climber end-points.
		if (lemming.getOccupation() instanceof ClimberJob)
			if (((ClimberJob) lemming.getOccupation()).isClimbing())
				cnpClimber(lemming);

		// Detect falling.
		int direction = (velocity.getJ() >= 0) ? 1 : -1;
		// Looks one pixel in the direction of vertical travel; J = 0 counts as downward.
		if (currentMap.getRGB(point.getX(), point.getY() + direction) == MapSettings
				.getInstance().getPassableColor())
		{
			int[] j = rayTraceJ(point, velocity);
			if (j[1] < 0
					&& velocity.getJ() > PhysicsSettings.getInstance()
							.getTerminalVelocity())
			{
				// Landing faster than terminal velocity (20 by default) kills; the lemming is
				// first placed on the blocking row itself.
				lemming.getPosition().setY(-j[1]);

				// Kill Lemming and remove from map.
				((GamePlayState) GameEngine.getInstance().getCurrentState())
						.getLevel().killLemming(lemming, false);
			}
			else if (j[1] < 0)
			{
				// A survivable landing rebounds at a quarter of its speed and stops on the last
				// passable row, j[0] pixels down.
				reverseJ(velocity, 4);
				lemming.updatePosition(0, j[0], 0);
			}
			else
			{
				// Gravity is added before moving, so the move uses the new J.
				velocity.setJ(velocity.getJ()
						+ PhysicsSettings.getInstance().getGravity());

				lemming.updatePosition(0, velocity.getJ(), 0);
			}
		}
		else
		{
			// On ground with downward J the lemming rebounds; the move below then uses the
			// reduced, possibly zero, J.
			if (velocity.getJ() > 0
					&& currentMap.getRGB(point.getX(), point.getY() + direction) != MapSettings
							.getInstance().getPassableColor())
			{
				reverseJ(velocity, 4);
			}

			lemming.updatePosition(0, velocity.getJ(), 0);
		}

		// Handle Climber values differently than others.
		if (lemming.getOccupation() instanceof ClimberJob)
		{
			// A climber can pass through cnpClimber twice in one tick: once above while climbing,
			// and again here.
			cnpClimber(lemming);
		}
		else
		{
			// Handle Digger values differently than others.
			if (lemming.getOccupation() instanceof DiggerJob)
			{
				// Diggers get no horizontal move.
				return;
			}
			else
			{
				// Handle normal Lemming point calculation appropriate method.
				calcLemmingX(lemming, point, velocity);
			}
		}
	}

	/**
	 * Perform small adjustment of a velocity along the i axis based
	 * on a deceleration value that leans towards zero/no velocity value on the
	 * i axis.
	 * 
	 * @param velocity Velocity to adjust by deceleration amount
	 */
	private synchronized void calcFriction(PhysicsVector velocity)
	{
		// Friction stops at zero and never turns the particle around.
		if (velocity.getI() > 0)
			velocity.setI(Math.max(0, velocity.getI()
					- PhysicsSettings.getInstance().getFriction()));
		else
			velocity.setI(Math.min(0, velocity.getI()
					+ PhysicsSettings.getInstance().getFriction()));
	}

	/**
	 * Perform calculation for next point of a Particle along with obstacle
	 * interactions (using physics engine data) and j axis updates due to
	 * 'gravity.'
	 * 
	 * @param particle Particle to calculate new position for
	 */
	private synchronized void cnpParticle(Particle particle)
	{
		Point point = particle.getPosition();
		PhysicsVector velocity = particle.getVelocity();

		// The ground check always looks one row down. Particles bounce at half speed, lose
		// horizontal speed on impact, and never die or step up.
		if (currentMap.getRGB(point.getX(), point.getY() + 1) == MapSettings
				.getInstance().getPassableColor())
		{
			int[] j = rayTraceJ(point, velocity);
			if (j[1] < 0)
			{
				reverseJ(velocity, 2);
				calcFriction(velocity);

				particle.updatePosition(0, j[0], 0);
			}
			else
			{
				velocity.setJ(velocity.getJ()
						+ PhysicsSettings.getInstance().getGravity());

				particle.updatePosition(0, velocity.getJ(), 0);
			}
		}
		else
		{
			if (velocity.getJ() > 0
					&& currentMap.getRGB(point.getX(), point.getY() + 1) != MapSettings
							.getInstance().getPassableColor())
			{
				reverseJ(velocity, 2);
			}

			particle.updatePosition(0, velocity.getJ(), 0);
		}

		// Starts from the position already moved vertically, because point is the particle's live
		// Point.
		int[] i = rayTraceI(point, velocity);
		if ((velocity.getI() > 0 && i[0] < velocity.getI())
				|| (velocity.getI() < 0 && i[0] > velocity.getI()))
		{
			particle.updatePosition(i[0], 0, 0);
			velocity.setI(velocity.getI() * -1);
		}
		else
			particle.updatePosition(velocity.getI(), 0, 0);
	}

	/**
	 * Identify type of PhysicsObject passed and perform next point
	 * recalculation. If not supported, then PhysicsObject variables remain
	 * intact.
	 * 
	 * @param object PhysicsObject for unknown 
	 *                    subtype
	 * @see Lemming
	 * @see Particle
	 */
	public synchronized void calculateNextPoint(PhysicsObject object)
	{
		// Types other than these three are left untouched.
		if (object instanceof Lemming)
		{
			cnpLemming((Lemming) object);
		}
		else if (object instanceof Particle)
		{
			cnpParticle((Particle) object);
		}
		else if (object instanceof LemmingsSoul)
		{
			cnpSoul((LemmingsSoul) object);
		}
	}

	/**
	 * Identify type of PhysicsObject passed and perform next point
	 * recalculation. If not supported, then PhysicsObject variables remain
	 * intact. This updates all objects in a passed list.
	 * 
	 * @param list List of PhysicsObjects
	 * @see Lemming
	 * @see Particle
	 */
	public synchronized void calculateNextPoint(List list)
	{
		// The list is raw; an element that is not a PhysicsObject makes the cast throw
		// ClassCastException. size() is read again on every pass.
		for (int i = 0; i < list.size(); i++)
			calculateNextPoint((PhysicsObject) list.get(i));
	}

	/**
	 * Action performed by a Lemming who has the Floater job.
	 * 
	 * @param lemming Lemming to perform Floater job
	 */
	private synchronized void cnpFloater(Lemming lemming)
	{
		Point point = lemming.getPosition();
		PhysicsVector velocity = lemming.getVelocity();

		// J is reset every tick, so a floater descends at a constant rate (3 by default) rather
		// than accelerating.
		velocity.setJ(PhysicsSettings.getInstance().getFloatSpeed());
		int[] j = rayTraceJ(point, velocity);
		// On a hit the floater comes to rest on the last passable row.
		if (j[1] < 0)
		{
			velocity.setJ(0);

			lemming.updatePosition(0, j[0], 0);
		}
		else
		{
			lemming.updatePosition(0, PhysicsSettings.getInstance()
					.getFloatSpeed(), 0);
		}

		// Skip movement along i while there was movement along j.
		if (j[0] != 0)
			return;

		// Handle normal Lemming point calculation.
		calcLemmingX(lemming, point, velocity);
	}

	/**
	 * Action performed by a Lemming with a hang glider job.
	 * 
	 * @param lemming Lemming to perform hang glider job
	 */
	private synchronized void cnpHandGlider(Lemming lemming)
	{
		Point point = lemming.getPosition();
		PhysicsVector velocity = lemming.getVelocity();

		velocity.setJ(PhysicsSettings.getInstance().getFloatSpeed());
		int[] j = rayTraceJ(point, velocity);
		if (j[1] < 0)
		{
			velocity.setJ(0);

			lemming.updatePosition(0, j[0], 0);

			// Reverts to walker only after gaining speed in the air, so a glider that lands before
			// accelerating keeps the job.
			if (((HandGliderJob) lemming.getOccupation()).hasFlown())
				lemming.setOccupation(LemmingJobSettings.JOB_ID_WALKER);
		}
		else
		{
			// In the air, horizontal speed grows by 1 per tick up to glideX (7 by default) in the
			// current direction; I = 0 never accelerates.
			if ((velocity.getI() > 0)
					&& (velocity.getI() < PhysicsSettings.getInstance()
							.getGlideX()))
			{
				velocity.setI(velocity.getI() + 1);
				((HandGliderJob) lemming.getOccupation()).setFlown(true);
			}

			if ((velocity.getI() < 0)
					&& (velocity.getI() > -PhysicsSettings.getInstance()
							.getGlideX()))
			{
				velocity.setI(velocity.getI() - 1);
				((HandGliderJob) lemming.getOccupation()).setFlown(true);
			}

			lemming.updatePosition(0, PhysicsSettings.getInstance()
					.getFloatSpeed(), 0);
		}

		// Handle normal Lemming point calculation.
		calcLemmingX(lemming, point, velocity);
	}

	/**
	 * Action performed by a Lemming with the climber job.
	 * 
	 * @param lemming Lemming to perform climber job
	 */
	private synchronized void cnpClimber(Lemming lemming)
	{
		Point point = lemming.getPosition();
		PhysicsVector velocity = lemming.getVelocity();

		// Detect a climber flipping or an object in the way.
		int dir = ((ClimberJob) lemming.getOccupation()).getDirection();
		int[] i;
		if (dir > 0)
		{
			int iStore = velocity.getI();
			velocity.setI(PhysicsSettings.getInstance().getInitialX());
			i = rayTraceI(point, velocity);
			velocity.setI(iStore);
		}
		else
		{
			int iStore = velocity.getI();
			velocity.setI(-1 * PhysicsSettings.getInstance().getInitialX());
			i = rayTraceI(point, velocity);
			velocity.setI(iStore);
		}

		// Check for top of object blocked in front or logic error (fall).
		if (i[0] == 0)
		{
			// Zero distance means the wall is directly ahead. Solid in either of the two rows
			// overhead stops the climb and turns the climber back.
			if (currentMap.getRGB(point.getX(), point.getY() - 1) != MapSettings
					.getInstance().getPassableColor()
					|| currentMap.getRGB(point.getX(), point.getY() - 2) != MapSettings
							.getInstance().getPassableColor())
			{
				// Flip Lemming to opposing direction and move it down.
				if (dir >= 0)
				{
					// Moves 2 pixels away from the wall and 6 down, then heads the other way at
					// initial speed.
					lemming.updatePosition(-2, 6, 0);
					velocity.setI(-1 * PhysicsSettings.getInstance()
							.getInitialX());

					// Possibly not the most optimal location/call for
					// direction update.
					lemming.updateDirection();
				}
				else
				{
					lemming.updatePosition(2, 6, 0);
					velocity.setI(PhysicsSettings.getInstance().getInitialX());

					// Possibly not the most optimal location/call for
					// direction update.
					lemming.updateDirection();
				}

				return;
			}

			// Stop movement along j.
			velocity.setJ(0);
			((ClimberJob) lemming.getOccupation()).setIsClimbing(true);

			// Climb upward.
			lemming.updatePosition(0, -PhysicsSettings.getInstance()
					.getFloatSpeed(), 0);
		}
		else if ((velocity.getI() > 0 && i[0] < velocity.getI())
				|| (velocity.getI() < 0 && i[0] > velocity.getI()))
		{
			// The wall is within reach but not adjacent, so walk up to it first.
			lemming.updatePosition(i[0], 0, 0);

			// Adjust Lemming to top of 'wall' if needed.
			if (currentMap.getRGB(point.getX(), point.getY() - 1) != MapSettings
					.getInstance().getPassableColor()
					|| currentMap.getRGB(point.getX(), point.getY() - 2) != MapSettings
							.getInstance().getPassableColor())
			{
				// Pushed 2 pixels down when either of the two rows overhead is solid.
				lemming.updatePosition(0, 2, 0);
			}

			// Same step-up rules as calcLemmingX; the climb starts only when no step fits.
			if (velocity.getI() > 0
					&& currentMap.getRGB(point.getX() + 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() + 1, point.getY() - 1) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(1, -1, 0);
				return;
			}

			if (velocity.getI() > 0
					&& currentMap.getRGB(point.getX() + 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() + 1, point.getY() - 2) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(1, -2, 0);
				return;
			}

			if (velocity.getI() < 0
					&& currentMap.getRGB(point.getX() - 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() - 1, point.getY() - 1) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(-1, -1, 0);
				return;
			}

			if (velocity.getI() < 0
					&& currentMap.getRGB(point.getX() - 1, point.getY()) != MapSettings
							.getInstance().getPassableColor()
					&& currentMap.getRGB(point.getX() - 1, point.getY() - 2) == MapSettings
							.getInstance().getPassableColor())
			{
				lemming.updatePosition(-1, -2, 0);
				return;
			}

			// Stop movement along i and start climb.
			velocity.setI(0);
			((ClimberJob) lemming.getOccupation()).setIsClimbing(true);

			// Climb upward.
			lemming.updatePosition(0, -PhysicsSettings.getInstance()
					.getFloatSpeed(), 0);
		}

		// Nothing in front while still climbing: the top has been reached.
		else if (((ClimberJob) lemming.getOccupation()).isClimbing())
		{
			// Discontinue climbing action and resume walking the way the climb faced.
			((ClimberJob) lemming.getOccupation()).setIsClimbing(false);

			lemming.getVelocity().setI((dir < 0 ? -1 : 1)
					* PhysicsSettings.getInstance().getInitialX());
			lemming.updatePosition(velocity.getI(), 0, 0);
		}
		else
			lemming.updatePosition(velocity.getI(), 0, 0);
	}

	/**
	 * Moves a soul along the j axis by the angel velocity.
	 * 
	 * @param soul Soul of Lemming
	 */
	private synchronized void cnpSoul(LemmingsSoul soul)
	{
		// Souls ignore the map and rise at angel velocity (-5 by default; negative J is upward).
		soul.updatePosition(0, PhysicsSettings.getInstance().getAngelVelocity(),
				0);
	}
}
