/*
 * Builds the results screen for a finished Level. It shows the level name, how many lemmings were
 * saved out of how many were needed, how many died, and the time taken, plus back and play
 * buttons. initialize computes the saved and needed counts once and stores them in fields.
 * actionPerformed then compares them to decide whether "play" moves on to the next level or
 * replays this one. Both methods read the level, so actions must arrive before cleanUp releases
 * it.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LLabel;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class LevelResultsState extends AbstractGameState {

    private static final boolean VERBOSE = false;
    
    private Level level;
    
    private LFancyLabel lblLevelName;
    private LLabel[] lblSayings;
    private LLabel lblLemmingsSaved;
    private LLabel lblLemmingsKilled;
    private LLabel lblTimeTaken;
    
    /**
     * Set in initialize and read again in actionPerformed, so the pass/fail decision matches the
     * numbers on screen.
     */
    private int lemmingsSaved;
    private int lemmingsToSave;
    
    public LevelResultsState(Level level)
    {
        this.level = level;
    }
    
    public boolean initialize() {
        LRootPane root = new LRootPane();
        
        LIcon img = new LIcon(TileSetManager.getInstance().getTileSet("bg_result"));
        img.setShown(true);
        img.setPosition(new Point(0,0));
        
        LButton btnBack = new LButton();
        btnBack.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("rb_back"), Direction.NO_DIRECTION, Looping.NONE));
        btnBack.setPosition(new Point(10,590));
        btnBack.setShown(true);
        btnBack.setActionCommand("back");
        btnBack.addActionListener(this);
        
        LButton btnPlay = new LButton();
        btnPlay.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("rb_play"), Direction.NO_DIRECTION, Looping.NONE));
        btnPlay.setPosition(new Point(680, 590));
        btnPlay.setShown(true);
        btnPlay.setActionCommand("play");
        btnPlay.addActionListener(this);
        
        lblLevelName = new LFancyLabel();
        lblLevelName.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD, 30.0f));
        lblLevelName.setText(level.getData().getName());
        lblLevelName.setPosition(new Point(250, 180));
        lblLevelName.setShown(true);
        
        lblSayings = null;
        
        lemmingsSaved = level.getLemmingsSaved();
        // Multiplying before dividing keeps integer precision: 50% of 20 lemmings gives
        // 50*20=1000, then 1000/100=10, whereas dividing first would give 50/100=0; 75% of 10
        // gives 750/100=7, so the target rounds down.
        lemmingsToSave = level.getData().getPercentToSave();
        lemmingsToSave *= level.getData().getNumLemmings();
        lemmingsToSave /= 100;
        
        lblLemmingsSaved = new LLabel();
        lblLemmingsSaved.setText("Lemmings Saved: " + lemmingsSaved + "/" + lemmingsToSave);
        lblLemmingsSaved.setPosition(new Point(300, 220));
        lblLemmingsSaved.setShown(true);
        
        lblLemmingsKilled = new LLabel();
        lblLemmingsKilled.setText("Lemmings Dead: " +
                Math.max(level.getData().getNumLemmings() - level.getLemmingsSaved(), 0));
        lblLemmingsKilled.setPosition(new Point(300, 240));
        lblLemmingsKilled.setShown(true);
        
        lblTimeTaken = new LLabel();
        // Division binds tighter than subtraction, so only the remaining time is divided by 1000
        // before it is subtracted from the limit: a limit of 300 with 120500 remaining gives 300 -
        // 120 = 180.
        lblTimeTaken.setText("Time Taken: " + (level.getData().getTimeLimit() -
                level.getTimeRemaining() / 1000));
        lblTimeTaken.setPosition(new Point(300, 260));
        lblTimeTaken.setShown(true);
        
        root.addChild(img);
        root.addChild(lblLevelName);
        root.addChild(lblLemmingsSaved);
        root.addChild(lblLemmingsKilled);
        root.addChild(lblTimeTaken);
        root.addChild(btnBack);
        root.addChild(btnPlay);
        setUI(root);
        
        return true;
    }
    
    public boolean cleanUp() {
        
        // The level is cleaned up here and the reference dropped, so getLevel returns null
        // afterwards and a late "play" action could no longer read its data.
        level.cleanUp();
        level = null;
        
        return true;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // Commands are the strings set on the two buttons in initialize; any other command does
        // nothing.
        if (command.equals("back"))
        {
            GameEngine.getInstance().setCurrentState(new MainMenuState());
        }
        else if (command.equals("play"))
        {
            String levelId = level.getData().getId();
            // Meeting the target exactly counts as a pass, e.g. 10 saved of 10 needed.
            if (lemmingsSaved >= lemmingsToSave)
            {
                String nextLevel = LevelReader.getInstance().findNextLevel(levelId);
                
                // No following level means the last level was cleared, so the player returns to
                // the main menu.
                if (nextLevel == null)
                {
                    GameEngine.getInstance().setCurrentState(new MainMenuState());
                }
                else
                {
                    GameEngine.getInstance().startSingleLevel(nextLevel);
                }
            }
            else
            {
                // Below the target, the same level id is started again.
                GameEngine.getInstance().startSingleLevel(levelId);
            }
        }
    }

    /**
     * @return the level
     */
    public Level getLevel() {
        return level;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(Level level) {
        this.level = level;
    }
}
