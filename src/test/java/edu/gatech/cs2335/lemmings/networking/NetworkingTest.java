package edu.gatech.cs2335.lemmings.networking;

import edu.gatech.cs2335.lemmings.engine.EstablishingConnectionState;
import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.engine.MainMenuState;
import edu.gatech.cs2335.lemmings.engine.MultiLevelResultsState;
import edu.gatech.cs2335.lemmings.engine.MultiplayerGameplayState;
import edu.gatech.cs2335.lemmings.engine.MultiplayerSetupState;
import edu.gatech.cs2335.lemmings.engine.NetworkErrorState;
import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.gui.LLabel;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static edu.gatech.cs2335.lemmings.engine.Driver.*;
import static org.junit.Assert.*;

/**
 * Two players over a TCP connection on this machine, and the messages they exchange.
 */
public class NetworkingTest {

    private static AbstractMessage wire(AbstractMessage msg) {
        return MessageFactory.getInstance().parseMessage(msg.tokenize());
    }

    /** @return the text of the label under the point of the window */
    private static String label(int x, int y) {
        return ((LLabel) window().findChildAtCoordinates(new java.awt.Point(x, y))).getText();
    }

    /** Replaces the text of the field under the point by typing, as a player does. */
    static void type(int x, int y, String text) {
        click(x, y);
        for (int i = 0; i < 20; i++) {
            key('\b');
        }
        for (int i = 0; i < text.length(); i++) {
            key(text.charAt(i));
        }
    }

    /** @return a port on this machine that nobody listens on */
    static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /** @return a connection to the port on this machine, once something listens there */
    private static Socket connect(int port) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    /**
     * A listener hands its one identified client over and gives its port back; hosting gives the
     * port back too, so a second game can be hosted on the same port.
     */
    @Test
    public void listenersTakeOneClientAndFreeThePort() throws Exception {
        final int port = freePort();
        LemmingConnection before = LemmingNetworking.getInstance().getConnection();
        Thread listener = new Thread(new ConnectionListener(port, 0));
        listener.start();
        Socket client = connect(port);
        new PrintWriter(client.getOutputStream(), true).println(MessageFactory.getInstance()
                .createMessage("HELO", Arrays.asList(new Object[] {"me"})).tokenize());
        listener.join(10000);
        assertFalse("the listener kept accepting", listener.isAlive());
        assertNotSame(before, LemmingNetworking.getInstance().getConnection());
        client.close();

        for (int i = 0; i < 2; i++) {
            final boolean[] hosted = new boolean[1];
            Thread host = new Thread(new Runnable() {
                public void run() {
                    hosted[0] = LemmingNetworking.getInstance().listenForConnection(port);
                }
            });
            host.start();
            Socket other = connect(port);
            host.join(10000);
            assertTrue("game " + (i + 1) + " was not hosted", hosted[0]);
            other.close();
        }
    }

    /** During play a connection sends the counts about once a second, not without pause. */
    @Test
    public void statsAreSentOnceASecond() throws Exception {
        manual(LevelReader.getInstance().loadLevel("test_level"));
        ServerSocket server = new ServerSocket(0);
        LemmingConnection connection = new LemmingConnection(new Socket("127.0.0.1", server.getLocalPort()));
        Socket other = server.accept();
        connection.startSending();
        BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream()));
        int lines = 0;
        for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; lines++) {
            assertTrue(in.readLine().startsWith("STAT"));
        }
        connection.closeConnection();
        other.close();
        server.close();
        assertTrue(lines + " stats lines in 2.5 s", lines <= 4);
    }

    /** Each kind of message reads back from its line as it was written. */
    @Test
    public void messagesSurviveTheWire() {
        MessageFactory f = MessageFactory.getInstance();
        StatsMessage stats = (StatsMessage) wire(f.createMessage("STAT",
                Arrays.asList(new Object[] {"me", new Integer(3), new Integer(2), new Integer(1), new Integer(40)})));
        assertEquals("me", stats.getAuthor());
        assertEquals(3, stats.getLemmingsReleased());
        assertEquals(2, stats.getLemmingsSaved());
        assertEquals(1, stats.getLemmingsDead());
        assertEquals(40, stats.getLemmingsTotal());
        assertTrue(((PauseMessage) wire(f.createMessage("PAUS", Arrays.asList(new Object[] {"me", Boolean.TRUE})))).getPause());
        assertFalse(((PauseMessage) wire(f.createMessage("PAUS", Arrays.asList(new Object[] {"me", Boolean.FALSE})))).getPause());
        assertEquals(42, ((ChangeLemmingFlowMessage) wire(f.createMessage("FLOW",
                Arrays.asList(new Object[] {"me", new Integer(42)})))).getLemmingFlow());
        assertEquals(10, ((ChangeSpeedMessage) wire(f.createMessage("SPED",
                Arrays.asList(new Object[] {"me", new Integer(10)})))).getSpeed());
        assertTrue(wire(f.createMessage("NUKE", Arrays.asList(new Object[] {"me"}))) instanceof NukeRequestMessage);
        assertTrue(wire(f.makeBlankMessage("LVLE", "me")) instanceof LevelFinishMessage);
        assertTrue(wire(f.createMessage("HELO", Arrays.asList(new Object[] {"me"}))) instanceof IdentificationMessage);

        Lemming lemming = new Lemming();
        lemming.setPosition(12, 34);
        lemming.setOccupation("digger");
        List lemmings = new Vector();
        lemmings.add(lemming);
        UpdateMessage update = (UpdateMessage) wire(f.createMessage("UPDT",
                Arrays.asList(new Object[] {"me", new Point(5, 6, 0), new Integer(7), lemmings})));
        assertEquals(6, update.getViewPoint().getY());
        assertEquals(7, update.getLemmingsSaved());
        Lemming back = (Lemming) update.getLemmings().get(0);
        assertEquals("digger", back.getOccupation().getId());
        assertEquals(34, back.getPosition().getY());
    }

    /** Lines that are not whole messages are dropped, and so are requests for unknown kinds. */
    @Test
    public void badLinesAreDropped() {
        MessageFactory f = MessageFactory.getInstance();
        assertNull(f.parseMessage(null));
        assertNull(f.parseMessage("STAT"));
        assertNull(f.parseMessage("STA\u001fme\u001f1"));
        assertNull(f.parseMessage("ABST\u001fme\u001f1"));
        assertNull(f.parseMessage("STAT\u001fme\u001f1\u001fx\u001f2\u001f3"));
        assertNull(f.parseMessage("STAT\u001fme\u001f1\u001f2"));
        assertNull(f.parseMessage("FLOW\u001fme"));
        assertNull(f.parseMessage("UPDT\u001fme\u001f1\u001f2\u001f0\u001f1\u001fwalker\u001f3"));
        assertNull(f.createMessage("PAUSE", Arrays.asList(new Object[] {"me", Boolean.TRUE})));
        assertNull(f.createMessage("FLOW", Arrays.asList(new Object[] {"me"})));
        assertNull(f.makeBlankMessage("", "me"));
    }

    /**
     * One copy hosts, a second copy connects; both play the first level with 40 lemmings, see
     * each other's counts, mirror pause, nuke only when both ask and see the results. The host
     * goes on to the next level with its carry-over; the other copy goes back and hosts a new
     * game, which waits for a new connection, then leaves; the host gets the network error
     * screen.
     */
    @Test
    public void twoPlayersOverLoopback() throws Exception {
        int port = freePort();
        go(new MultiplayerSetupState());
        type(400, 210, Integer.toString(port));
        Thread host = new Thread(new Runnable() {
            public void run() {
                click(400, 570);
            }
        });
        host.start();
        Process peer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Peer.class.getName(), Integer.toString(port))
                .directory(new File(".")).inheritIO().start();
        try {
            MultiplayerGameplayState play = (MultiplayerGameplayState) awaitState(MultiplayerGameplayState.class);
            final Level level = play.getLevel();
            String[] levels = LevelReader.getInstance().getLevelList();
            assertEquals(levels[0], level.getData().getId());
            assertEquals(40, level.getNumLemmings());
            await("the other player's counts", 30000, new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(label(602, 55).equals("Released: 1/40"));
                }
            });
            await("the other player's pause", 30000, new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(level.isPaused());
                }
            });
            await("the other player's unpause", 30000, new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(!level.isPaused());
                }
            });
            level.setLemmingsSaved(2);
            click(35, 255);
            assertTrue("the nuke went off before both asked", level.getPendingLemmings().size() > 0);
            await("the nuke both asked for", 30000, new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(level.getPendingLemmings().size() == 0);
                }
            });
            awaitState(MultiLevelResultsState.class);
            assertEquals("Your Carry Over Lemmings: 2", label(302, 282));
            assertEquals("Your Opponent's Carry Over Lemmings: 3", label(302, 302));
            click(730, 570);
            Level next = ((MultiplayerGameplayState) awaitState(MultiplayerGameplayState.class)).getLevel();
            assertEquals(levels[1], next.getData().getId());
            assertEquals(42, next.getNumLemmings());
            awaitState(NetworkErrorState.class);
            assertEquals("Other player dropped connection...", label(302, 305));
            click(60, 570);
            awaitState(MultiplayerSetupState.class);
            assertTrue(peer.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, peer.exitValue());
        } finally {
            peer.destroy();
        }
    }

    /**
     * The second copy: connects, pauses and resumes, asks for the nuke a second after the host,
     * then goes back, hosts a new game and leaves, exiting with 0 only if that game waited for
     * a new connection. Both copies count a few lemmings saved so that
     * they carry some over.
     */
    public static class Peer {
        public static void main(String[] args) throws Exception {
            go(new MultiplayerSetupState());
            type(400, 160, "127.0.0.1");
            type(400, 210, args[0]);
            click(735, 570);
            final Level level = ((MultiplayerGameplayState) awaitState(MultiplayerGameplayState.class)).getLevel();
            await("a lemming out", 30000, new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(level.getActiveLemmings().size() > 0);
                }
            });
            Thread.sleep(1000);
            key('p');
            Thread.sleep(2000);
            key('p');
            level.setLemmingsSaved(3);
            Thread.sleep(1000);
            click(35, 255);
            awaitState(MultiLevelResultsState.class);
            click(60, 570);
            awaitState(MainMenuState.class);
            click(650, 320);
            awaitState(MultiplayerSetupState.class);
            type(400, 210, Integer.toString(freePort()));
            new Thread(new Runnable() {
                public void run() {
                    click(400, 570);
                }
            }).start();
            awaitState(EstablishingConnectionState.class);
            Thread.sleep(1000);
            System.exit(state() instanceof EstablishingConnectionState ? 0 : 3);
        }
    }

    /** Connecting where nobody listens shows the error screen, whose button goes back. */
    @Test
    public void connectingToNobodyShowsError() throws Exception {
        go(new MultiplayerSetupState());
        type(400, 160, "127.0.0.1");
        type(400, 210, Integer.toString(freePort()));
        click(735, 570);
        awaitState(NetworkErrorState.class);
        assertEquals("Could not establish connection to host: \"127.0.0.1\"", label(302, 305));
        click(60, 570);
        awaitState(MultiplayerSetupState.class);
    }

    /** A second error report, as from a second reader thread, keeps the error screen's text. */
    @Test
    public void secondErrorReportKeepsText() {
        GameEngine.getInstance().showNetworkError("Other player dropped connection...");
        GameEngine.getInstance().showNetworkError("Other player dropped connection...");
        assertEquals("Other player dropped connection...", label(302, 305));
    }

    /** The multiplayer results: no carry-over loses, equal counts on the last level tie. */
    @Test
    public void multiplayerResultsDecide() {
        String[] levels = LevelReader.getInstance().getLevelList();
        go(new MultiLevelResultsState(LevelReader.getInstance().loadLevel(levels[0]), 0, 5));
        assertEquals("You Lose!", label(302, 405));
        click(730, 570);
        awaitState(MainMenuState.class);

        go(new MultiLevelResultsState(LevelReader.getInstance().loadLevel(levels[levels.length - 1]), 3, 3));
        assertEquals("It's a Tie...", label(302, 405));
        click(730, 570);
        awaitState(MainMenuState.class);
    }
}
