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
	
	/**
	 * Each "xt" label is the plain-font description shown on the same row as the bold label "x";
	 * gamePlay is a single plain footer line.
	 */
	public static final boolean VERBOSE = false;
	
	private LFancyLabel title;
	private LFancyLabel subTitle;
	private LFancyLabel single;
	private LFancyLabel singlet;
	private LFancyLabel multi;
	private LFancyLabel multit;
	private LFancyLabel hostBox;
	private LFancyLabel hostBoxt;
	private LFancyLabel portBox;
	private LFancyLabel portBoxt;
	private LFancyLabel hostButton;
	private LFancyLabel hostButtont;
	private LFancyLabel connectButton;
	private LFancyLabel connectButtont;
	private LFancyLabel credits;
	private LFancyLabel creditst;
	private LFancyLabel help;
	private LFancyLabel helpt;
	private LFancyLabel quit;
	private LFancyLabel quitt;
	private LFancyLabel back;
	private LFancyLabel backt;
	private LFancyLabel mainMenu;
	private LFancyLabel mainMenut;
	private LFancyLabel gamePlay;
	
	/**
	 * The constructor only sets colour, font and visibility; text and positions are assigned in
	 * initialize.
	 */
	public HelpState(){
		LRootPane ui = new LRootPane();
		
		
		LIcon backgroundIcon = new LIcon(TileSetManager.getInstance().getTileSet("background"));
		
		backgroundIcon.setShown(true);
		backgroundIcon.setPosition(new Point(0,0));
		
		title = new LFancyLabel();
		title.setForeground(Color.black);
		// Type sizes form a hierarchy: title 35, section and button names 18, their descriptions
		// 16, and the indented network rows 14 and 12.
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

		singlet = new LFancyLabel();
		singlet.setForeground(Color.black);
		singlet.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		singlet.setShown(true);

		multi= new LFancyLabel();
		multi.setForeground(Color.black);
		multi.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		multi.setShown(true);

		multit = new LFancyLabel();
		multit.setForeground(Color.black);
		multit.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		multit.setShown(true);

		hostBox = new LFancyLabel();
		hostBox.setForeground(Color.black);
		hostBox.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		hostBox.setShown(true);

		hostBoxt = new LFancyLabel();
		hostBoxt.setForeground(Color.black);
		hostBoxt.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		hostBoxt.setShown(true);

		portBox = new LFancyLabel();
		portBox.setForeground(Color.black);
		portBox.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		portBox.setShown(true);

		portBoxt = new LFancyLabel();
		portBoxt.setForeground(Color.black);
		portBoxt.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		portBoxt.setShown(true);

		hostButton = new LFancyLabel();
		hostButton.setForeground(Color.black);
		hostButton.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		hostButton.setShown(true);

		hostButtont = new LFancyLabel();
		hostButtont.setForeground(Color.black);
		hostButtont.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		hostButtont.setShown(true);

		connectButton = new LFancyLabel();
		connectButton.setForeground(Color.black);
		connectButton.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,14f));
		connectButton.setShown(true);

		connectButtont = new LFancyLabel();
		connectButtont.setForeground(Color.black);
		connectButtont.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,12f));
		connectButtont.setShown(true);

		credits = new LFancyLabel();
		credits.setForeground(Color.black);
		credits.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		credits.setShown(true);

		creditst = new LFancyLabel();
		creditst.setForeground(Color.black);
		creditst.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		creditst.setShown(true);

		help = new LFancyLabel();
		help.setForeground(Color.black);
		help.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		help.setShown(true);

		helpt = new LFancyLabel();
		helpt.setForeground(Color.black);
		helpt.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		helpt.setShown(true);
		
		quit = new LFancyLabel();
		quit.setForeground(Color.black);
		quit.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		quit.setShown(true);

		quitt = new LFancyLabel();
		quitt.setForeground(Color.black);
		quitt.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		quitt.setShown(true);

		back = new LFancyLabel();
		back.setForeground(Color.black);
		back.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		back.setShown(true);

		backt = new LFancyLabel();
		backt.setForeground(Color.black);
		backt.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		backt.setShown(true);
		
		mainMenu = new LFancyLabel();
		mainMenu.setForeground(Color.black);
		mainMenu.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.BOLD,18f));
		mainMenu.setShown(true);

		mainMenut = new LFancyLabel();
		mainMenut.setForeground(Color.black);
		mainMenut.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,16f));
		mainMenut.setShown(true);

		gamePlay = new LFancyLabel();
		gamePlay.setForeground(Color.black);
		gamePlay.setFont(LFancyLabel.DEFAULT_FONT.deriveFont(Font.PLAIN,18f));
		gamePlay.setShown(true);
		
		
		LButton backButton = new LButton();
		
		// y=590 puts the button below the footer line at y=540.
		backButton.setPosition(new Point(10,590));
		backButton.setImage(new AnimatedSprite(TileSetManager.getInstance()
				.getTileSet("mpb_back"), Direction.NO_DIRECTION, Looping.NONE));
		backButton.addActionListener(this);
		// actionPerformed does not read this command, so it has no effect on where the button
		// leads.
		backButton.setActionCommand("goOn");
		backButton.setShown(true);

		
		// A widget built above shows up only if it is added here; the background goes in first,
		// ahead of the button and labels.
		ui.addChild(backgroundIcon);
		ui.addChild(backButton);
		ui.addChild(title);
		ui.addChild(subTitle);
		ui.addChild(single);
		ui.addChild(singlet);
		ui.addChild(multi);
		ui.addChild(multit);
		ui.addChild(hostBox);
		ui.addChild(hostBoxt);
		ui.addChild(portBox);
		ui.addChild(portBoxt);
		ui.addChild(hostButton);
		ui.addChild(hostButtont);
		ui.addChild(connectButton);
		ui.addChild(connectButtont);
		ui.addChild(credits);
		ui.addChild(creditst);
		ui.addChild(help);
		ui.addChild(helpt);
		ui.addChild(quit);
		ui.addChild(quitt);
		ui.addChild(back);
		ui.addChild(backt);
		ui.addChild(mainMenu);
		ui.addChild(mainMenut);
		ui.addChild(gamePlay);
		
		
		
		// The finished pane becomes this state's UI, so every child must be added before this
		// call.
		setUI(ui);
	}

	/**
	 * This state holds no resources beyond its widgets, so there is nothing to release and it
	 * always reports success.
	 */
	public boolean cleanUp() {
		return true;
	}

	/**
	 * Each row pairs a bold label with its description at the same y. The description's x sits
	 * just past the label's text, for example "SinglePlayer" at x=100 and its description at
	 * x=302. Changing a label's text may need that x moved too. Always returns true.
	 */
	public boolean initialize() {
		title.setText("Help");
		title.setPosition(new Point(30,80));
		
		subTitle.setText("Menu Navigation:");
		subTitle.setPosition(new Point(65,125));

		single.setText("\"SinglePlayer\" Button:");
		single.setPosition(new Point(100,165));
		
		singlet.setText("Starts a SinglePlayer game");
		singlet.setPosition(new Point(302,165));
			
		multi.setText("\"MultiPlayer\" Button:");
		multi.setPosition(new Point(100,205));
		
		multit.setText("Starts a MultiPlayer game");
		multit.setPosition(new Point(290,205));

		// The Host, Port, Host button and Connect rows are indented to x=135 under MultiPlayer and
		// spaced about 25 apart, against 40 for top-level rows.
		hostBox.setText("\"Host\" TextField:");
		hostBox.setPosition(new Point(135,230));
		
		hostBoxt.setText("IP address of host");
		hostBoxt.setPosition(new Point(260,230));
		
		portBox.setText("\"Port\" TextField:");
		portBox.setPosition(new Point(135,255));
		
		portBoxt.setText("Port on host");
		portBoxt.setPosition(new Point(260,255));
		
		hostButton.setText("\"Host\" Button:");
		hostButton.setPosition(new Point(135,280));
		
		hostButtont.setText("Hosts a multiplayer session");
		hostButtont.setPosition(new Point(247,280));
		
		connectButton.setText("\"Connect\" Button:");
		connectButton.setPosition(new Point(135,302));
		
		connectButtont.setText("Connects to a multiplayer session");
		connectButtont.setPosition(new Point(270,302));
		
		credits.setText("\"Credits\" Button:");
		credits.setPosition(new Point(100,330));
		
		creditst.setText("Displays information about the creators");
		creditst.setPosition(new Point(255,330));
		
		help.setText("\"Help\" Button:");
		help.setPosition(new Point(100,365));
		
		helpt.setText("Displays this screen");
		helpt.setPosition(new Point(233,365));
		
		quit.setText("\"Quit\" Button:");
		quit.setPosition(new Point(100,405));
		
		quitt.setText("Exits the game");
		quitt.setPosition(new Point(229,405));
		
		back.setText("\"Back\" Button:");
		back.setPosition(new Point(100,445));
		
		backt.setText("Returns to previous menu");
		backt.setPosition(new Point(236,445));
		
		mainMenu.setText("\"MainMenu\" Button:");
		mainMenu.setPosition(new Point(100,482));
		
		mainMenut.setText("Returns to the main menu");
		mainMenut.setPosition(new Point(280,482));
		
		gamePlay.setText("For help on game-play, refer to the html user manual.");
		gamePlay.setPosition(new Point(200,540));
		
		return true;
	}

	/**
	 * Every action event, whatever its command, leaves for a fresh MainMenuState.
	 */
	public void actionPerformed(ActionEvent e) {
		//Back button.
		GameEngine.getInstance().setCurrentState(new MainMenuState());
	}

}
