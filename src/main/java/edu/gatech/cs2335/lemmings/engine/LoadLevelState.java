/*
 * Loading screen shown while a level is read. Unlike the other states, it builds its UI in the
 * constructor, and initialize only picks a random saying for the label. loadLevel starts a worker
 * thread that reads the level through LevelReader and then switches the engine to a GamePlayState
 * for it. The level field is written and read on that worker thread.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Random;

public class LoadLevelState extends AbstractGameState {

    private Level level;
    
    private final String[] sayings = {
            "Drawing graffiti..",
            "Circlin' da 'hood...",
            "Intimidating nubs...",
            "Chillin'...",
            "Doing stuff...",
            "Bling Blingin'...",
            "You should be playin' Doom now...",
            "Makin' Waves...",
            "Writin' da JUnit tests...",
            "Tracin' rays...",
            "Studyin' Physics...",
            "Renderin' Sprites...",
            "Drawing pretty graphics...",
            "Checkstylin'...",
            "Floatin'...", 
            "Makin' final preparations...", 
            "Updatin' the repository...",
            "Writing clever sayings...",
            "Isn't it annoying to wait like this?",
            "Blockin' unnecessary movement...",
            "Givin' out the drills...",
            "Assessing the llama population..."
    };
    private LFancyLabel message;
    private Random generator;
    
    public LoadLevelState()
    {
        level = null;
        // Seeded from the clock so the sayings differ from run to run.
        generator = new Random(System.currentTimeMillis());
        
        LIcon img = new LIcon(TileSetManager.getInstance().getTileSet("bg_loading"));
        img.setShown(true);
        img.setPosition(new Point(0,0));
        
        message = new LFancyLabel();
        message.setForeground(Color.black);
        message.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 18.0f));
        message.setText("");
        message.setShown(true);
        message.setPosition(new Point(300,300));
        
        LRootPane root = new LRootPane();
        root.addChild(img);
        root.addChild(message);

        // The UI is set once here, so each later initialize only changes the label text.
        setUI(root);
    }
    
    /**
     * Each call picks a new random saying, so re-entering the state can show a different message.
     */
    public boolean initialize() {
        updateText();
        
        return true;
    }
    
    public boolean cleanUp() {
        level = null;
        return true;
    }
    
    /**
     * The screen has no buttons, so no actions are handled.
     */
    public void actionPerformed(ActionEvent e)
    {
    }
    
    /**
     * The lock covers only starting the thread; the method returns at once, and the reading runs
     * outside the lock on the new thread.
     */
    public synchronized void loadLevel(final String id)
    {
        Runnable r = new Runnable()
            {
                public void run()
                {
                    level = LevelReader.getInstance().loadLevel(id);
                    // Runs on the worker thread, so the switch to the gameplay state also happens
                    // off the caller's thread, right after loading.
                    levelLoaded();
                }
            };
        Thread t = new Thread(r);
        t.start();
    }
    
    private void levelLoaded()
    {
        GameEngine.getInstance().setCurrentState(new GamePlayState(level));
    }
    
    private void updateText()
    {
        // nextInt(length) returns 0 to length-1, so with the 22 sayings the index is always 0 to
        // 21 and stays in bounds.
        message.setText(sayings[generator.nextInt(sayings.length)]);
    }
}
