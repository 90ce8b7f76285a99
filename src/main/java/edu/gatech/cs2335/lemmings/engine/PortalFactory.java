package edu.gatech.cs2335.lemmings.engine;

import java.util.StringTokenizer;

/**
 * Factory for creating the various types of portals for levels. This helps to
 * hide most of the work involved in creating the various kinds of portals for
 * levels.
 */
public class PortalFactory {

	/**
	 * Types of portals that can be created.
	 */
	public static final String[] PORTAL_TYPES = { "entrance", "exit",
			"fling_trap" };

	/**
	 * Singleton instance of this factory.
	 */
	private static final PortalFactory INSTANCE = new PortalFactory();

	/**
	 * Private constructor for the factory.
	 */
	private PortalFactory() {
		// Empty
	}

	/**
	 * Accessor for the singleton instance of this factory.
	 * 
	 * @return Instance of this factory.
	 */
	public static PortalFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates a new portal of the given name.
	 * 
	 * @param name
	 *            Name of the portal to create.
	 * @param args
	 *            The x and y position of the portal, separated by whitespace.
	 * @return Portal of the given name, or null if the input is invalid.
	 */
	public Portal makePortal(final String name, final String args) {

		// Parse those numbers. They had better be good.
		final StringTokenizer tokenizer = new StringTokenizer(args);

		// Both coordinates are required and must be integers, or the result is null. Tokens after
		// the second are ignored. For example, "10 20" gives (10, 20), while "10" alone or "10 a"
		// gives null.
		int x = 0;
		int y = 0;

		if (tokenizer.hasMoreTokens()) {
			try {
				x = Integer.parseInt(tokenizer.nextToken());
			} catch (final NumberFormatException e) {
				return null;
			}
		} else {
			return null;
		}

		if (tokenizer.hasMoreTokens()) {
			try {
				y = Integer.parseInt(tokenizer.nextToken());
			} catch (final NumberFormatException e) {
				return null;
			}
		} else {
			return null;
		}

		Portal portal = null;

		// Names are matched exactly against PORTAL_TYPES by index, so reordering that array
		// changes which class each name creates.
		if (PORTAL_TYPES[0].equals(name)) {
			portal = new LevelEntrance();
		} else if (PORTAL_TYPES[1].equals(name)) {
			portal = new LevelExit();
		} else if (PORTAL_TYPES[2].equals(name)) {
			portal = new FlingTrap();
		}

		// But what if the portal type was invalid?
		if (null == portal) {
			return null;
		}

		// Set the position of the portal, based on the (x, y) given.
		portal.getPhysics().getPosition().setX(x);
		portal.getPhysics().getPosition().setY(y);

		return portal;
	}
}
