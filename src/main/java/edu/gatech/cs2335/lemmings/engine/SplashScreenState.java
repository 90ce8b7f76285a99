package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
* This GameState displays a splash screen when the game is started
*/
public class SplashScreenState extends AbstractGameState
{
  /**
  * Constructor loads the splash tileset in advance.
  */
  public SplashScreenState()
  {
    // The returned tileset is discarded. The call only makes the splash tileset get fetched before
    // initialize asks for it.
    TileSetManager.getInstance().getTileSet("splash");
  }
  
  /**
  * Sets up the GUI on the screen.
  */
  public boolean initialize()
  {
    LRootPane rp = new LRootPane();
    LButton button = new LButton();
    // Looping.NONE plays the splash animation once instead of repeating it.
    button.setImage(new AnimatedSprite(
        TileSetManager.getInstance().getTileSet("splash"),
                           Direction.NO_DIRECTION,
                           Looping.NONE));
    // A click on this button calls actionPerformed below, which leaves the splash screen for the
    // main menu.
    button.addActionListener(this);
    button.setShown(true);
    button.setPosition(new Point(0,0));
    rp.addChild(button);
    this.setUI(rp);
    return true;
  }
  
  /**
  * Nothing needs to be cleaned up for this state
  * @return true
  */
  public boolean cleanUp()
  {
    return true;
  }

  /**
  * Be done with the splash screen and go to the main menu
  * @param event the event causing this call
  */
  public void actionPerformed(ActionEvent event)
  {
    // A new MainMenuState is made on every click, and this state keeps no reference to it.
    GameEngine.getInstance().setCurrentState(new MainMenuState());
  }  



}
