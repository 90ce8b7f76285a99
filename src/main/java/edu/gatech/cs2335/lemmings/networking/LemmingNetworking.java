package edu.gatech.cs2335.lemmings.networking;

import edu.gatech.cs2335.lemmings.engine.GameEngine;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This is the networking class the will manage all the game networking.
 * This includes opening and closing connections, sending and receiving 
 * messages, and handling received messages.
 *
 * This class is a singleton and may only begin one communication thread at
 * one time.
 */

public final class LemmingNetworking
{ 
    /**
     * Do we print stuff to the standard error output?
     */
    private static final boolean VERBOSE = false;
    
    /**
     * Static instance of the networking object.
     */
    private static LemmingNetworking instance = new LemmingNetworking();
    
    /**
     * Connection that the networking uses.
     */
    private LemmingConnection connection;

    /**
     * Gets the instance of the networking object.
     *
     * @return the networking object's instance
     */
    public static LemmingNetworking getInstance()
    {
        // The instance is created when the class loads, so every caller gets the same object.
        return instance;
    }
    
    /**
     * Listens for a connection from another player on the given port.
     *
     * @param port port to listen on
     * @return true if successful
     */
    public boolean listenForConnection(int port)
    {
        // binds to the given port
        ServerSocket serverSocket = null;
        Socket client = null;
        try
        {
            serverSocket = new ServerSocket(port);
        }
        catch (IOException ioe)
        {
            GameEngine.getInstance().showNetworkError("Could not open server socket on port " + port);
            return false;
        }
       
        if (serverSocket == null || !serverSocket.isBound())
        {
            GameEngine.getInstance().showNetworkError("Could not use socket for connection.");
            return false;
        } 
        
        // block waits for other requesting player to connect
        try
        {
            // accept blocks until one peer connects. Only that one client is taken from this
            // server socket.
            client = serverSocket.accept();
        }
        catch (IOException ioe)
        {
            return false;
        }
        finally
        {
            // Only the one client is taken, so the port is given back for a later game.
            try
            {
                serverSocket.close();
            }
            catch (IOException ioe)
            {
                // The socket is given up either way.
            }
        }
        
        // The connection's threads are not started here. It reports not connected until
        // startListening or startSending runs.
        this.connection = new LemmingConnection(client);
        
        return true;      
    }
    
    /**
     * Connects to the given address on the given port.
     * 
     * @param connectTo host to connect to
     * @param port port to connect through
     * @return true iff successful
     */
    public boolean connectTo(String connectTo, int port)
    {
        Socket linkSock = null;
        
        try
        {
            linkSock = new Socket(connectTo, port);
        }
        catch (UnknownHostException uhe)
        {
            GameEngine.getInstance().showNetworkError("Could not find host: \""
                    + connectTo + "\"");
            return false;
        }
        catch (IOException ioe)
        {
            GameEngine.getInstance().showNetworkError("Could not establish connection "
                    + "to host: \""
                    + connectTo + "\"");
            return false;
        }
        
        // As with listening, the new connection stays "not connected" until one of its threads is
        // started.
        this.connection = new LemmingConnection(linkSock);
        
        return true;
    }
    
    /**
     * Shuts down the connection.
     * 
     * @return true iff clean exit
     */
    public boolean shutDownNetworking()
    {
        // This only signals the connection's threads. The result is true in every case.
        if (this.connection != null)
        {
            this.connection.closeConnection();
        }
        
        return true;
    }
    
    /**
     * Checks to see if there is a valid network connection running.
     * 
     * @return true iff there is a network connection
     */
    public boolean isConnected()
    {
        // Null means no connection was made. A set quit flag means it was closed or never started.
        if (this.connection == null)
        {
            return false;
        }
        else if (this.connection.getClientQuit())
        {
            return false;
        }
        
        return true;
    }
    
    /*==== Pass-through mutators below =====*/
    
    /**
     * Tells the networking to start sending the given message.
     *
     * @param msg message to send
     * @return true if successful
     */
    public boolean sendMessage(AbstractMessage msg)
    {
        // msg must not be null, and a connection must exist, since this.connection is used without
        // a check.
        String tokenized = msg.tokenize();
        if (tokenized == null)
        {
            GameEngine.getInstance().showNetworkError("Could not send message to other player."
                    + " Connection dropped.");
            return false;
        }
        else
        {
            // The connection's own result is not passed on, so true only means tokenize produced
            // text.
            this.connection.sendMessage(tokenized);
        }
        
        return true;
    }
    
    /**
     * Tells the networking that a message has come.
     *
     * @param msg String containing a single game message
     */
    protected void receiveMessage(String msg)
    {
        AbstractMessage message = null;
        
        message = MessageFactory.getInstance().parseMessage(msg);
        
        // Lines that no message class can parse are dropped without notice.
        if (message == null)
        {
            return;
        }
        
        GameEngine.getInstance().receiveMessage(message);
        return;
    }

    /**
     * Gets the connection owned by this networker.
     *
     * @return  LemmingConnection object
     */
    public LemmingConnection getConnection()
    {
        return connection;
    }
    
    /**
     * Accepts the connection from a ConnectionListener and sets it
     * as this object's connection.
     * 
     * @param client socket that the listener is transferring
     */
    protected void acceptConnection(Socket client)
    {
        // Replaces any current connection; the previous one is not closed here.
        this.connection = new LemmingConnection(client);
    }
}
