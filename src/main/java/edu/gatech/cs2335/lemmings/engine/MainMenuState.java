/*
 * Main menu: a background with five image buttons, each carrying an action command. An invisible
 * key-listener component sits in the same UI tree. actionPerformed maps each command to a new
 * state handed to GameEngine, or ends the process for "quit". Typing 'a' switches to an
 * AttractState. The constructor requests four tile sets early, and the credits and help sets are
 * only requested when initialize builds their buttons.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.ITypable;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LComponent;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LLeafComponent;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class MainMenuState extends AbstractGameState {

    public MainMenuState()
    {
        // Load these tile sets up front
        TileSetManager.getInstance().getTileSet("bg_main");
        TileSetManager.getInstance().getTileSet("mmb_single");
        TileSetManager.getInstance().getTileSet("mmb_multi");
        TileSetManager.getInstance().getTileSet("mmb_quit");
    }
    
    public boolean initialize() {
        
        LIcon img = new LIcon(TileSetManager.getInstance().getTileSet("bg_main"));
        img.setShown(true);
        img.setPosition(new Point(0,0));
        
        // One Point is reused for every button, but each setPosition gets a fresh copy, so
        // changing buttonPos for the next button cannot move a button that kept the Point it was
        // given.
        Point buttonPos = new Point(63,278);
        
        LButton singleBtn = new LButton();
        singleBtn.setPosition(new Point(buttonPos));
        singleBtn.setImage(new AnimatedSprite(
                TileSetManager.getInstance().getTileSet("mmb_single"),
                Direction.NO_DIRECTION,
                Looping.NONE));
        singleBtn.addActionListener(this);
        singleBtn.setActionCommand("single");
        singleBtn.setShown(true);
        
        buttonPos.x = 575;
        buttonPos.y = 292;
        
        LButton multiBtn = new LButton();
        multiBtn.setPosition(new Point(buttonPos));
        multiBtn.setImage(new AnimatedSprite(
                TileSetManager.getInstance().getTileSet("mmb_multi"),
                Direction.NO_DIRECTION,
                Looping.NONE));
        multiBtn.addActionListener(this);
        multiBtn.setActionCommand("multi");
        multiBtn.setShown(true);
        
        buttonPos.x = 315;
        buttonPos.y = 278;
        
        LButton credBtn = new LButton();
        credBtn.setPosition(new Point(buttonPos));
        credBtn.setImage(new AnimatedSprite(
                TileSetManager.getInstance().getTileSet("mmb_credits"),
                Direction.NO_DIRECTION,
                Looping.NONE));
        credBtn.addActionListener(this);
        credBtn.setActionCommand("cred");
        credBtn.setShown(true);
        
        buttonPos.x = 15;
        buttonPos.y = 530;
        
        LButton helpBtn = new LButton();
        helpBtn.setPosition(new Point(buttonPos));
        helpBtn.setImage(new AnimatedSprite(
                TileSetManager.getInstance().getTileSet("mmb_help"),
                Direction.NO_DIRECTION,
                Looping.NONE));
        helpBtn.addActionListener(this);
        helpBtn.setActionCommand("help");
        helpBtn.setShown(true);
        
        buttonPos.x = 690;
        buttonPos.y = 515;
        
        LButton quitBtn = new LButton();
        quitBtn.setPosition(new Point(buttonPos));
        quitBtn.setImage(new AnimatedSprite(
                TileSetManager.getInstance().getTileSet("mmb_quit"),
                Direction.NO_DIRECTION,
                Looping.NONE));
        quitBtn.addActionListener(this);
        quitBtn.setActionCommand("quit");
        quitBtn.setShown(true);
        
        LRootPane root = new LRootPane();
        root.addChild(img);
        root.addChild(singleBtn);
        root.addChild(multiBtn);
        root.addChild(credBtn);
        root.addChild(helpBtn);
        root.addChild(quitBtn);
        // A leaf component that implements ITypable and paints nothing; it goes into the root only
        // to receive typed keys. Only a lowercase 'a' reacts, and the modifiers are ignored.
        root.addChild(new LKeyListener() {
            public void processKeyTyped(char key, int modifiers) {
                if (key == 'a')
                  GameEngine.getInstance().setCurrentState(new AttractState("Attract"));
            }
        });
        setUI(root);
        
        return true;
    }
    
    /**
     * Every widget is rebuilt in initialize and nothing else is held, so there is nothing to
     * release.
     */
    public boolean cleanUp() {
        // Nothing to do
        return true;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Putting the literal first means a null command matches nothing instead of throwing, and
        // unknown commands fall through with no effect.
        String command = e.getActionCommand();
        if ("single".equals(command))
          GameEngine.getInstance().setCurrentState(new LevelSelectionState());
        else if ("multi".equals(command))
          GameEngine.getInstance().setCurrentState(new MultiplayerSetupState());
        else if ("cred".equals(command))
          GameEngine.getInstance().setCurrentState(new CreditsState());
        else if ("help".equals(command))
          GameEngine.getInstance().setCurrentState(new HelpState());
        else if ("quit".equals(command))
          System.exit(0);
    }

    /**
     * Abstract so each instance supplies its own processKeyTyped.
     */
    abstract private class LKeyListener extends LLeafComponent implements ITypable
    {

        /**
         * The component has no fields of its own, so there is nothing to copy.
         */
        @Override
        protected void copy(LComponent other)
        {
            // nothing to copy
        }

        /**
         * Nothing is drawn; the method still reports true.
         */
        @Override
        protected boolean paint(Graphics g)
        {
            return true;
        }
        
    }
}
