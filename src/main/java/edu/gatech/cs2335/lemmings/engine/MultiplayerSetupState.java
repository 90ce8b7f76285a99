/*
 * Builds the multiplayer connection screen and turns its button presses into engine calls.
 * initialize creates a host field preset to "localhost", a port field preset to "3333", and back,
 * host and connect buttons whose action commands all go to actionPerformed in this same state. On
 * host or connect, the field text is read through getHost and getPort. GameEngine.startMultiGame
 * is then called, and only after that is the engine's getEcs() asked to host on the port or to
 * connect to the host and port. initialize must run before actionPerformed, since the fields it
 * reads are created there.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;
import edu.gatech.cs2335.lemmings.gui.LButton;
import edu.gatech.cs2335.lemmings.gui.LIcon;
import edu.gatech.cs2335.lemmings.gui.LLabel;
import edu.gatech.cs2335.lemmings.gui.LRootPane;
import edu.gatech.cs2335.lemmings.gui.LTextField;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * State that handles selecting the network details to connect.
 */
public class MultiplayerSetupState extends AbstractGameState {

	/**
	 * IP of remote machine to connect to.
	 */
	private LTextField ipField;

	/**
	 * Port to use.
	 */
	private LTextField portField;

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#initialize()
	 */
	@Override
	public boolean initialize() {
		// set the background image
		final LIcon bgIcon = new LIcon(TileSetManager.getInstance().getTileSet(
				"bg_mp"));
		bgIcon.setShown(true);
		bgIcon.setPosition(new Point(0, 0));

		final LLabel lblHost = new LLabel();
		lblHost.setText("Host: ");
		lblHost.setShown(true);
		lblHost.setPosition(new Point(300, 150));

		final LLabel lblPort = new LLabel();
		lblPort.setText("Port: ");
		lblPort.setShown(true);
		lblPort.setPosition(new Point(300, 200));

		// These are kept in fields rather than locals because actionPerformed reads their text
		// later through getHost and getPort.
		this.ipField = new LTextField("localhost");
		this.ipField.setShown(true);
		this.ipField.setPosition(new Point(350, 150));
		this.ipField.end();

		this.portField = new LTextField("3333");
		this.portField.setShown(true);
		this.portField.setPosition(new Point(350, 200));
		this.portField.end();

		// create back button
		final LButton backButton = new LButton();
		backButton.setImage(new AnimatedSprite(TileSetManager.getInstance()
				.getTileSet("mpb_back"), Direction.NO_DIRECTION, Looping.NONE));
		backButton.setPosition(new Point(10, 590));
		backButton.setShown(true);
		// The three command strings set here, "back", "host" and "connect", must match the
		// literals compared in actionPerformed; a command that matches none of them does nothing.
		backButton.setActionCommand("back");
		backButton.addActionListener(this);

		final LButton hostGameButton = new LButton();
		hostGameButton.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("mpb_host"),
				Direction.NO_DIRECTION, Looping.NONE));
		hostGameButton.setPosition(new Point(345, 590));
		hostGameButton.setShown(true);
		hostGameButton.setActionCommand("host");
		hostGameButton.addActionListener(this);
		
		final LButton connectButton = new LButton();
		connectButton.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("mpb_connect"), Direction.NO_DIRECTION, Looping.NONE));
		connectButton.setPosition(new Point(680,590));
		connectButton.setShown(true);
		connectButton.setActionCommand("connect");
		connectButton.addActionListener(this);
		
		// add the above to a root pane
		final LRootPane uiRoot = new LRootPane();
		uiRoot.addChild(bgIcon);
		uiRoot.addChild(lblHost);
		uiRoot.addChild(lblPort);
		uiRoot.addChild(backButton);
		uiRoot.addChild(hostGameButton);
		uiRoot.addChild(connectButton);
		uiRoot.addChild(this.portField);
		uiRoot.addChild(this.ipField);
		this.setUI(uiRoot);

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see edu.gatech.cs2335.lemmings.engine.AbstractGameState#cleanUp()
	 */
	@Override
	public boolean cleanUp() {
		// Nothing is released here, and the text fields keep their references.
		return true;
	}

	/**
	 * @return Host name entered in the text field
	 */
	private String getHost() {
		return this.ipField.getText();
	}

	/**
	 * @return Port entered in the text field, or 3333 if it is not a number
	 */
	private int getPort() {
		// Non-numeric text such as "abc" makes parseInt throw, so 3333 is returned, matching the
		// field's initial text; any parsed int, such as 70000 or -1, is returned unchanged.
		int toReturn = 3333;
		try {
			toReturn = Integer.parseInt(this.portField.getText());
		} catch (final NumberFormatException e) {
			// Port is already set
		}
		return toReturn;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(final ActionEvent e) {
		final String command = e.getActionCommand();
		// handle button events
		if ("back".equals(command)) {
			GameEngine.getInstance().setCurrentState(new MainMenuState());
		} else if ("host".equals(command)) {
			// Hosting needs only the port, so the host field is not read in this branch.
			final int port = this.getPort();
			GameEngine.getInstance().startMultiGame();
			GameEngine.getInstance().getEcs().host(port);
		} else if ("connect".equals(command)) {
			final String host = this.getHost();
			final int port = this.getPort();
			// Both values are read into locals before startMultiGame runs, so the connection uses
			// what the fields held at the moment of the click.
			GameEngine.getInstance().startMultiGame();
			GameEngine.getInstance().getEcs().connectTo(host, port);
		}
	}

}
