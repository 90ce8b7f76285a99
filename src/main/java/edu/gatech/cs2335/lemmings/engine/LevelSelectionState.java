/*
 * Lets the player pick a level. One button per level id from LevelReader goes into a
 * LevelContainer, with back and play buttons below it. "play" starts whatever level the container
 * reports as selected; "back" returns to the main menu. The container field is created in
 * initialize and read in actionPerformed, so initialize must run before any button action arrives.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LRootPane;
import edu.gatech.cs2335.lemmings.gui.LevelContainer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class LevelSelectionState extends AbstractGameState {
    private LevelContainer container;
    
    public LevelSelectionState()
    {
        // The result is discarded; the call only asks for the background tile set up front, before
        // initialize places it.
        TileSetManager.getInstance().getTileSet("background");
    }
    
    public boolean initialize() {
        
        LIcon img = new LIcon(TileSetManager.getInstance().getTileSet("background"));
        img.setShown(true);
        img.setPosition(new Point(0,0));

        container = new LevelContainer();

        // The list is fetched fresh on each initialize, so the buttons follow the level list at
        // that moment.
        String[] lvls = LevelReader.getInstance().getLevelList();

        container.setShown(true);
        container.setPosition(new Point(20,40));
        container.setSize(new Dimension(770, 500));

        // Buttons are added in the order the list returns; an empty list leaves the container with
        // no level buttons.
        for (int i = 0; i < lvls.length; i++) {
            container.addLevelButton(lvls[i]);
        }
        
        LButton btnBack = new LButton();
        btnBack.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("lb_back"), Direction.NO_DIRECTION, Looping.NONE));
        btnBack.setPosition(new Point(10,590));
        btnBack.setShown(true);
        btnBack.setActionCommand("back");
        btnBack.addActionListener(this);
        
        LButton btnPlay = new LButton();
        btnPlay.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("lb_play"), Direction.NO_DIRECTION, Looping.NONE));
        btnPlay.setPosition(new Point(680,590));
        btnPlay.setShown(true);
        btnPlay.setActionCommand("play");
        btnPlay.addActionListener(this);
        
        LRootPane root = new LRootPane();
        root.addChild(img);
        root.addChild(container);
        root.addChild(btnBack);
        root.addChild(btnPlay);
        
        setUI(root);
        return true;
    }

    /**
     * Nothing was acquired beyond the UI, so there is nothing to release.
     */
    public boolean cleanUp() {
        return true;
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("back"))
        {
            GameEngine.getInstance().setCurrentState(new MainMenuState());
        }
        else if (command.equals("play"))
        {
            // The selection is handed on unchecked; what happens with no selection depends on the
            // container and the engine.
            GameEngine.getInstance().startSingleLevel(container.getSelectedLevel());
        }
    }
    
}
