/*
 * Second factory portal type; reaching it counts as saved.
 */
package edu.gatech.cs2335.lemmings.engine;

public class LevelExit extends Portal {

	public LevelExit() {
		super(PortalFactory.PORTAL_TYPES[1]);
	}
	
	public void processLemmingEntry(Lemming which) {
		getParent().killLemming(which, true);
	}

}
