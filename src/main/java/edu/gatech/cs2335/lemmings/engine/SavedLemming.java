package edu.gatech.cs2335.lemmings.engine;

/**
 * Particle used for displaying living Lemmings that have gone into the exit.
 * The view of the game shows these Lemmings but the game does not actually
 * use these as Lemmings anymore.
 */
public class SavedLemming extends PrettySprite {

	/**
	 * Constructor
	 */
	public SavedLemming() {
		super("saved_lemming");
	}

	/**
	 * Determines if the particle's lifetime is over, which happens when 
	 * the animation cycles through one time, which is when the particle 
	 * again shows the first frame on the second cycle, rather than on the
	 * first, when the particle first appears.
	 */
	@Override
	protected boolean canKillSelf() {
		// Frame 0 means the animation has wrapped around. This works because updateSprite advances
		// the frame before it calls canKillSelf.
		if (this.getAnimation().getCurrentFrame() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
