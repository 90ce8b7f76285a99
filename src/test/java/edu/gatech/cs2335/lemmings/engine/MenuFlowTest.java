package edu.gatech.cs2335.lemmings.engine;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.*;
import static org.junit.Assert.*;

/**
 * The screens around the game: splash, main menu, credits and help.
 */
public class MenuFlowTest {

    /** Starts the way the program does, then leaves the splash screen with a click. */
    @Test
    public void splashLeadsToMainMenu() {
        ProgramRunner.main(new String[0]);
        awaitState(SplashScreenState.class);
        click(400, 300);
        awaitState(MainMenuState.class);
    }

    /** Each main menu button opens its screen, and the 'a' key starts the attract demo. */
    @Test
    public void mainMenuOpensEachScreen() {
        go(new MainMenuState());
        click(150, 300);
        awaitState(LevelSelectionState.class);
        click(60, 570);
        awaitState(MainMenuState.class);
        click(650, 320);
        awaitState(MultiplayerSetupState.class);
        click(60, 570);
        awaitState(MainMenuState.class);
        key('b');
        assertTrue(state() instanceof MainMenuState);
        key('a');
        AttractState demo = awaitState(AttractState.class);
        assertEquals("Attract", demo.getLevel().getData().getId());
        click(400, 300);
        awaitState(MainMenuState.class);
    }

    /** Quit ends the program. */
    @Test
    public void quitExits() throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), QuitFromMenu.class.getName())
                .directory(new File(".")).inheritIO().start();
        try {
            assertTrue("the game did not exit", p.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, p.exitValue());
        } finally {
            p.destroy();
        }
    }

    /** Opens the main menu in a fresh program and clicks Quit. */
    public static class QuitFromMenu {
        public static void main(String[] args) {
            go(new MainMenuState());
            click(740, 545);
        }
    }

    /** Credits and Help each lead back to the main menu. */
    @Test
    public void creditsAndHelpReturnToMenu() {
        go(new MainMenuState());
        click(400, 300);
        awaitState(CreditsState.class);
        click(400, 300);
        awaitState(MainMenuState.class);
        click(100, 555);
        awaitState(HelpState.class);
        click(60, 570);
        awaitState(MainMenuState.class);
    }

    /** The attract demo goes back to the main menu once twenty lemmings are gone. */
    @Test
    public void attractDemoEnds() {
        go(new AttractState("Attract"));
        awaitState(AttractState.class);
        key('f');
        await("the demo to end", 60000, new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(state() instanceof MainMenuState);
            }
        });
    }
}
