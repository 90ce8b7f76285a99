/*
 * Portal of the first factory type; touching it does nothing.
 */
package edu.gatech.cs2335.lemmings.engine;

public class LevelEntrance extends Portal {

	public LevelEntrance() {
		super(PortalFactory.PORTAL_TYPES[0]);
	}
	
	public void processLemmingEntry(Lemming which) {
		// Do nothing
	}

}
