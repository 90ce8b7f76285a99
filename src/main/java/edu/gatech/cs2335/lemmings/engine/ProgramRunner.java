package edu.gatech.cs2335.lemmings.engine;

import javax.swing.SwingUtilities;

/**
 * Program entry point.
 */
public class ProgramRunner {

	/**
	 * By making the constructor non-accessible from outside this class, the
	 * only way to use this object will be through the static main() method.
	 */
	private ProgramRunner() {
		// Empty
	}

	/**
	 * Starts the game by handing the splash screen state to the engine.
	 */
	public void execute() {
		// Create the correct beginning state.
		final AbstractGameState initial = new SplashScreenState();

		// Inform the engine of the starting state.
		GameEngine.getInstance().setCurrentState(initial);
	}

	/**
	 * Program entry point.
	 * @param args System args
	 */
	public static void main(String[] args) {

		// Stick our game into the Swing loop
		SwingUtilities.invokeLater(new Runnable() {

			// invokeLater runs this later on the Swing event thread, so the first state is set
			// there and main returns at once.
			@Override
			public void run() {
				// Execute the game
				new ProgramRunner().execute();
			}
		});

	}
}
