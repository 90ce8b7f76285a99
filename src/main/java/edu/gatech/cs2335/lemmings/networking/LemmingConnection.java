package edu.gatech.cs2335.lemmings.networking;

import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.Vector;

/**
 * This class represents an open connection between two
 * players. On it, a stream of messages can be sent.
 * Contains threads that listen for messages on the stream,
 * and constructs messages to send across the stream.
 */
public class LemmingConnection
{    
    /**
     * Socket connection this object represents.
     */
    private Socket socket;
    
    /**
     * Flag denoting weither or not the client should try to keep
     * the connection alive. 
     */
    private volatile boolean clientQuit;
    
    /**
     * Number of times per second that the connection should send messages.
     */
    private static final long UPDATE_FREQUENCY = 1;
    
    /**
     * Number of milliseconds that this should wait in between updates.
     */
    private static final long UPDATE_DELAY = 1000 / UPDATE_FREQUENCY;

    /**
     * Do we print stuff to the standard error output?
     */
    private static final boolean VERBOSE = false;

    /**
     * Constructs a new lemming connection from an open,
     * bound socket.
     * 
     * @param openSocket Open bound socket.
     */
    public LemmingConnection(Socket openSocket)
    {
        socket = openSocket;

        // Only boundness is checked here. Stream problems show up when the threads start.
        if (!socket.isBound())
        {
            throw new InvalidParameterException("LemmingConnection: Server socket not bound!\n");
        }

        // The flag starts true so LemmingNetworking.isConnected reports false until startListening
        // or startSending is called.
        clientQuit = true;
    }
    
    /**
     * Starts the listening thread for this object.
     */
    public void startListening()
    {
        // Both threads share this one flag. Starting either clears a quit set earlier for the
        // other, and closeConnection stops both.
        clientQuit = false;
        
        // create the listening thread
        (new Thread(
                new Runnable()
                {
                    public void run()
                    {
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        }
        catch (IOException ioe)
        {
            GameEngine.getInstance().showNetworkError("Could not open connection to other player.");
            return;
        }
        
        String serverline = null;
        
        // read from the stream
        while (!clientQuit)
        {        
            try
            {
                // readLine blocks, so a quit request is noticed only after the next line arrives
                // or the stream ends.
                serverline = in.readLine();
                
                // A null line means end of stream, that is, the peer closed its side.
                if (serverline == null)
                {
                    // lost connection
                    throw new IOException("Server has dropped the connection.");
                }
            }
            catch (IOException ioe)
            {
                GameEngine.getInstance().showNetworkError("Other player dropped connection...");
                return;
            }
            
            // send the line to be parsed by the networking connector
            LemmingNetworking.getInstance().receiveMessage(serverline);
            
            // Checked again so that a line which leads to closeConnection ends the loop without
            // another blocking read.
            if (clientQuit)
            {
                break;
            }
        }
                    }
                }
                )
                ).start();
    }        
        
    /**
     * Starts the sending thread for this object.
     */
    public void startSending()
    {
        clientQuit = false;
        
        // create the sending thread
        (new Thread(
                new Runnable()
                {
                    public void run()
                    {
                        long nextTime = System.currentTimeMillis();
                        
                        // send updates until told to quit
                        while (!clientQuit)
                        {
                            // get the next message
                            AbstractMessage msg = getUpdateMessage();
                            
                            // Outside game play nothing is sent, and the loop still waits
                            // below before it looks again.
                            if (msg != null)
                            {
                                // send the next update message
                                sendMessage(msg.tokenize());
                            }
                            
                            // Wait until the correct time
                            long sleepTime = nextTime + UPDATE_DELAY;
                            try
                            {
                                // The time the send took comes out of the delay. For example,
                                // nextTime 1000, a delay of 1000 and now 1003 gives a sleep of 997.
                                Thread.sleep(Math.max(0, sleepTime - System.currentTimeMillis()));
                            }
                            catch (Exception e) // InterruptedException
                            {
                                // do nothing
                            }
                            finally
                            {
                                // nextTime is reset after every sleep, so any delay is measured
                                // from the end of one pass, not on a fixed schedule.
                                nextTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
                )
            ).start();
    }  
    
    /**
     * Gets the clientQuit flag that denotes weither or not the
     * connection should be closed.
     * 
     * @return the clientQuit flag
     */
    public boolean getClientQuit()
    {
        return this.clientQuit;
    }
    
    /**
     * Sets the clientQuit flag that denotes weither or not the
     * connection should be closed.
     * 
     * @param newValue new value of the clientQuit flag
     */
    public void setClientQuit(boolean newValue)
    {
        this.clientQuit = newValue;
    }
    
    /**
     * Builds and returns an update stats message.
     * 
     * @return built message, or null if the current state is not
     * a game play state.
     */
    public AbstractMessage getUpdateMessage()
    {
        GamePlayState play = null;
        
        try
        {
            // The cast fails when another state is active, and that means nothing is sent.
            play = (GamePlayState) GameEngine.getInstance().getCurrentState();
        }
        catch (ClassCastException cce)
        {
            return null;
        }
        
        Level level = play.getLevel();
        // Released counts lemmings no longer pending; e.g. 20 in the level with 5 pending gives
        // 15.
        int released = level.getNumLemmings()
            - level.getPendingLemmings().size();
        int saved = level.getLemmingsSaved();
        int active = level.getActiveLemmings().size();
        int needed = level.getNumLemmings();
        
        List buildList = new Vector();
        // Field order must match the TYPE_STAT synopsis: author, released, saved, active, needed.
        buildList.add("nUb"); // player name
        buildList.add(new Integer(released));
        buildList.add(new Integer(saved));
        buildList.add(new Integer(active));
        buildList.add(new Integer(needed));
        
        return MessageFactory.getInstance().createMessage(MessageSettings.TYPE_STAT, 
                buildList);
    }
    
    /**
     * Builds and returns a full update message containing
     * the view position, the saved count and the active lemmings.
     * 
     * @return update message
     */
    public AbstractMessage getFullUpdateMessage()
    {
        // There is no cast guard here, so calling this outside a game play state throws
        // ClassCastException.
        GamePlayState play = (GamePlayState) GameEngine.getInstance().getCurrentState();
        Level level = play.getLevel();
        
        List lemmings = level.getActiveLemmings();
        int saved = level.getLemmingsSaved();
        
        // pull out view information
        Rectangle viewRect = play.getGamePlayPanel().getRenderer().getMapViewPort();
        int mapX = (int) viewRect.getX();
        int mapY = (int) viewRect.getY();
        Point viewAt = new Point();
        viewAt.setX(mapX);
        viewAt.setY(mapY);
        
        List buildList = new Vector();
        // Order follows TYPE_UPDATE: author, view position, saved count, active lemming list.
        buildList.add("nUb"); // player name
        buildList.add(viewAt);
        buildList.add(new Integer(saved));
        buildList.add(lemmings);
        
        return MessageFactory.getInstance().createMessage(MessageSettings.TYPE_UPDATE, 
                buildList);
    }
    
    /**
     * Attempts to send the given message over the
     * connection established by this object.
     * 
     * @param msg message to send
     * @return true iff the sending was sucessful
     */
    public boolean sendMessage(String msg)
    {
        PrintWriter out = null;
        try
        {
            // A new writer wraps the same socket stream on each call. It keeps nothing between
            // calls.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
        }
        catch (IOException ioe)
        {
            GameEngine.getInstance().showNetworkError("Could not send message to other player.");
            return false;
        }
        
        // println adds the line break that the peer's readLine splits messages on, so msg must not
        // contain one itself.
        out.println(msg);
        // Without this flush the text can stay in the writer's buffer and never reach the peer.
        out.flush();
        
        // True only means the text was handed to the writer. PrintWriter reports write errors
        // through checkError, not exceptions.
        return true;
    }
    
    /**
     * Signals the threads working with this connection to stop.
     */
    public void closeConnection()
    {
        this.clientQuit = true;
    }
}
