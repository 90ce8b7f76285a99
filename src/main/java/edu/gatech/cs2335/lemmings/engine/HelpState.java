/*
 * Builds a static help screen that explains each menu control, then sends the player back to the
 * main menu. The constructor creates a root pane holding a background icon, one back button and
 * twenty-four labels with their fonts and colours set. Text and positions are assigned later, in
 * initialize, so labels built here stay blank until the engine calls initialize. Any action event
 * delivered to actionPerformed swaps the engine's current state for a fresh MainMenuState.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LFancyLabel;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LRootPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * This class implements the help menu.
 */

public class HelpState extends AbstractGameState {
	
	public static final boolean VERBOSE = false;
	
	/**
	 * Each "xText" label is the plain-font description shown on the same row as the bold label
	 * "x"; gamePlay is a single plain footer line.
	 */
	private LFancyLabel title;
	/**
	 * Fields are kept, unlike the background and button, because initialize must reach them after
	 * construction to set their text and positions.
	 */
	private LFancyLabel subTitle;
	private LFancyLabel single;
	private LFancyLabel singleText;
	private LFancyLabel multi;
	private LFancyLabel multiText;
	private LFancyLabel hostBox;
	private LFancyLabel hostBoxText;
	private LFancyLabel portBox;
	private LFancyLabel portBoxText;
	private LFancyLabel hostButton;
	private LFancyLabel hostButtonText;
	private LFancyLabel connectButton;
	private LFancyLabel connectButtonText;
	private LFancyLabel credits;
	private LFancyLabel creditsText;
	private LFancyLabel help;
	private LFancyLabel helpText;
	private LFancyLabel quit;
	private LFancyLabel quitText;
	private LFancyLabel back;
	private LFancyLabel backText;
	private LFancyLabel mainMenu;
	private LFancyLabel mainMenuText;
	private LFancyLabel gamePlay;
	
	/**
	 * Every label gets black text and setShown(true) here, but no text or position, so layout
	 * changes belong in initialize, not here.
	 */
	public HelpState(){
		LRootPane ui = new LRootPane();
		
		
		// The background is placed at the origin and added as the first child of the root pane,
		// before any label.
		LIcon backgroundIcon = new LIcon(TileSetManager.getInstance().getTileSet("background"));
		
		backgroundIcon.setShown(true);
		backgroundIcon.setPosition(new Point(0,0));
		
		// Font sizes set the visual hierarchy: 35 bold for the page title, 18 bold for each row
		// label and 16 plain for its description.
		title = new LFancyLabel();
		title.setForeground(Color.black);
		title.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,35f));
		title.setShown(true);

		subTitle = new LFancyLabel();
		subTitle.setForeground(Color.black);
		subTitle.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		subTitle.setShown(true);

		single = new LFancyLabel();
		single.setForeground(Color.black);
		single.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		single.setShown(true);

		singleText = new LFancyLabel();
		singleText.setForeground(Color.black);
		singleText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		singleText.setShown(true);

		multi= new LFancyLabel();
		multi.setForeground(Color.black);
		multi.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		multi.setShown(true);

		multiText = new LFancyLabel();
		multiText.setForeground(Color.black);
		multiText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		multiText.setShown(true);

		// The host, port, host-button and connect rows use smaller fonts (14 bold, 12 plain) and
		// are placed further right in initialize (x 135 instead of 100), marking them as sub-items
		// of the MultiPlayer entry.
		hostBox = new LFancyLabel();
		hostBox.setForeground(Color.black);
		hostBox.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		hostBox.setShown(true);

		hostBoxText = new LFancyLabel();
		hostBoxText.setForeground(Color.black);
		hostBoxText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		hostBoxText.setShown(true);

		portBox = new LFancyLabel();
		portBox.setForeground(Color.black);
		portBox.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		portBox.setShown(true);

		portBoxText = new LFancyLabel();
		portBoxText.setForeground(Color.black);
		portBoxText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		portBoxText.setShown(true);

		hostButton = new LFancyLabel();
		hostButton.setForeground(Color.black);
		hostButton.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		hostButton.setShown(true);

		hostButtonText = new LFancyLabel();
		hostButtonText.setForeground(Color.black);
		hostButtonText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		hostButtonText.setShown(true);

		connectButton = new LFancyLabel();
		connectButton.setForeground(Color.black);
		connectButton.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		connectButton.setShown(true);

		connectButtonText = new LFancyLabel();
		connectButtonText.setForeground(Color.black);
		connectButtonText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		connectButtonText.setShown(true);

		credits = new LFancyLabel();
		credits.setForeground(Color.black);
		credits.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		credits.setShown(true);

		creditsText = new LFancyLabel();
		creditsText.setForeground(Color.black);
		creditsText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		creditsText.setShown(true);

		help = new LFancyLabel();
		help.setForeground(Color.black);
		help.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		help.setShown(true);

		helpText = new LFancyLabel();
		helpText.setForeground(Color.black);
		helpText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		helpText.setShown(true);
		
		quit = new LFancyLabel();
		quit.setForeground(Color.black);
		quit.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		quit.setShown(true);

		quitText = new LFancyLabel();
		quitText.setForeground(Color.black);
		quitText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		quitText.setShown(true);

		back = new LFancyLabel();
		back.setForeground(Color.black);
		back.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		back.setShown(true);

		backText = new LFancyLabel();
		backText.setForeground(Color.black);
		backText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		backText.setShown(true);
		
		mainMenu = new LFancyLabel();
		mainMenu.setForeground(Color.black);
		mainMenu.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		mainMenu.setShown(true);

		mainMenuText = new LFancyLabel();
		mainMenuText.setForeground(Color.black);
		mainMenuText.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		mainMenuText.setShown(true);

		// gamePlay is the only 18-point label in plain style, because it is a footer sentence
		// rather than a row heading.
		gamePlay = new LFancyLabel();
		gamePlay.setForeground(Color.black);
		gamePlay.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,18f));
		gamePlay.setShown(true);
		
		
		// Sits near the bottom-left corner at (10,590), below the footer text placed at y 540.
		LButton backButton = new LButton();
		
		backButton.setPosition(new Point(10,590));
		backButton.setImage(new AnimatedSprite(TileSetManager.getInstance()
				.getTileSet("mpb_back"), Direction.NO_DIRECTION, Looping.NONE));
		// This state is the button's listener, so clicks reach actionPerformed below; the "goOn"
		// command is set but actionPerformed never reads it.
		backButton.addActionListener(this);
		backButton.setActionCommand("goOn");
		backButton.setShown(true);

		
		// Every widget must be a child of ui before setUI, or it is never part of this state's
		// interface.
		ui.addChild(backgroundIcon);
		ui.addChild(backButton);
		ui.addChild(title);
		ui.addChild(subTitle);
		ui.addChild(single);
		ui.addChild(singleText);
		ui.addChild(multi);
		ui.addChild(multiText);
		ui.addChild(hostBox);
		ui.addChild(hostBoxText);
		ui.addChild(portBox);
		ui.addChild(portBoxText);
		ui.addChild(hostButton);
		ui.addChild(hostButtonText);
		ui.addChild(connectButton);
		ui.addChild(connectButtonText);
		ui.addChild(credits);
		ui.addChild(creditsText);
		ui.addChild(help);
		ui.addChild(helpText);
		ui.addChild(quit);
		ui.addChild(quitText);
		ui.addChild(back);
		ui.addChild(backText);
		ui.addChild(mainMenu);
		ui.addChild(mainMenuText);
		ui.addChild(gamePlay);
		
		
		
		setUI(ui);
	}

	/**
	 * Nothing here holds resources beyond the UI tree, so cleanup has no work to do and always
	 * reports success.
	 */
	public boolean cleanUp() {
		return true;
	}

	/**
	 * Each description label's x is fixed by hand so it starts just after its bold label on the
	 * same y; for example "SinglePlayer" sits at x 100 and its description at x 302 on y 165.
	 * Longer label text needs a larger description x, or the two overlap. Always returns true.
	 */
	public boolean initialize() {
		title.setText("Help");
		title.setPosition(new Point(30,80));
		
		subTitle.setText("Menu Navigation:");
		subTitle.setPosition(new Point(65,125));

		// The escaped quotes make the button names show in quotes on screen, such as
		// "SinglePlayer" Button:.
		single.setText("\"SinglePlayer\" Button:");
		single.setPosition(new Point(100,165));
		
		singleText.setText("Starts a SinglePlayer game");
		singleText.setPosition(new Point(302,165));
			
		multi.setText("\"MultiPlayer\" Button:");
		multi.setPosition(new Point(100,205));
		
		multiText.setText("Starts a MultiPlayer game");
		multiText.setPosition(new Point(290,205));

		// Rows inside the MultiPlayer block are spaced about 22 to 25 pixels apart (230, 255, 280,
		// 302) instead of the 35 to 40 used between main entries, to fit the smaller font.
		hostBox.setText("\"Host\" TextField:");
		hostBox.setPosition(new Point(135,230));
		
		hostBoxText.setText("IP address of host");
		hostBoxText.setPosition(new Point(260,230));
		
		portBox.setText("\"Port\" TextField:");
		portBox.setPosition(new Point(135,255));
		
		portBoxText.setText("Port on host");
		portBoxText.setPosition(new Point(260,255));
		
		hostButton.setText("\"Host\" Button:");
		hostButton.setPosition(new Point(135,280));
		
		hostButtonText.setText("Hosts a multiplayer session");
		hostButtonText.setPosition(new Point(247,280));
		
		connectButton.setText("\"Connect\" Button:");
		connectButton.setPosition(new Point(135,302));
		
		connectButtonText.setText("Connects to a multiplayer session");
		connectButtonText.setPosition(new Point(270,302));
		
		credits.setText("\"Credits\" Button:");
		credits.setPosition(new Point(100,330));
		
		creditsText.setText("Displays information about the creators");
		creditsText.setPosition(new Point(255,330));
		
		help.setText("\"Help\" Button:");
		help.setPosition(new Point(100,365));
		
		helpText.setText("Displays this screen");
		helpText.setPosition(new Point(233,365));
		
		quit.setText("\"Quit\" Button:");
		quit.setPosition(new Point(100,405));
		
		quitText.setText("Exits the game");
		quitText.setPosition(new Point(229,405));
		
		back.setText("\"Back\" Button:");
		back.setPosition(new Point(100,445));
		
		backText.setText("Returns to previous menu");
		backText.setPosition(new Point(236,445));
		
		mainMenu.setText("\"MainMenu\" Button:");
		mainMenu.setPosition(new Point(100,482));
		
		mainMenuText.setText("Returns to the main menu");
		mainMenuText.setPosition(new Point(280,482));
		
		// The footer at y 540 is the lowest label and stays above the back button at y 590.
		gamePlay.setText("For help on game-play, refer to the html user manual.");
		gamePlay.setPosition(new Point(200,540));
		
		return true;
	}

	/**
	 * The event is not inspected, so any action routed here, whatever its command, leaves the help
	 * screen by installing a new MainMenuState rather than reusing an earlier one.
	 */
	public void actionPerformed(ActionEvent e) {
		//Back button.
		GameEngine.getInstance().setCurrentState(new MainMenuState());
	}

}
