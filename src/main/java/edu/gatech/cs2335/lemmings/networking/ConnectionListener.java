package edu.gatech.cs2335.lemmings.networking;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class provides a thread that attempts to listen on
 * a given port for connections.
 */
public class ConnectionListener implements Runnable
{   
    /** 
     * Port to listen for connections on.
     */
    private int port;
    
    /**
     * Time in milliseconds to wait for a connection before timeing out.
     */
    private long timeout;
    
    /**
     * Flag denoting weither or not the client should try to keep
     * the connection alive. 
     */
    private boolean clientQuit;

    /**
     * Constructs a new ConnectionListener that
     * will accept a connection.
     * 
     * @param   openport port to accept connections on
     * @param   time timeout to wait for a connection, in milliseconds
     */
    public ConnectionListener(int openport, long time)
    {
        this.port = openport;
        this.timeout = time;
        this.clientQuit = false;
    }
    
    /**
     * Runs the listening thread.
     * 
     * Accepts one connection on the given port, unless stopListening()
     * was called or accepting fails, then reads one message from the
     * client and hands the connection over if it is an
     * identification message.
     */
    public final void run()
    {
        // The flag is cleared on start, so a stopListening call made before run began has no
        // effect.
        clientQuit = false;
        ServerSocket server = null;
        
        try
        {
            server = new ServerSocket(this.port);
        }
        catch (IOException ioe)
        {
            System.err.println("ConnectionListener: Could not open server socket on port "
                    + this.port + "\n");
            
            System.err.println("IOException: " + ioe.getMessage() + "\n");
            return;
        }
        
        if (server == null || !server.isBound())
        {
            System.err.println("ConnectionListener: got bad socket \n");
            return;
        }
        
        Socket clientsock = null;
        
        try
        {
            // accept blocks, so the flag is only checked before it. The loop ends with the first
            // accepted client, which is the one read from.
            while (!clientQuit && clientsock == null)
            {
                clientsock = server.accept();
            }
            
        }
        catch (IOException ioe)
        {
            System.err.println("ConnectionListener: Couldn't accept connection: \n"
                    + ioe.getMessage());           
        }
        finally
        {
            // Only the one client is taken, so the port is given back here.
            try
            {
                server.close();
            }
            catch (IOException ioe)
            {
                // The socket is given up either way.
            }
        }
        // The flag is reset so the same listener can run again.
        clientQuit = false;
        
        if (clientsock == null)
        {
            // Accepting failed, or listening was stopped first: there is no client to read from.
            return;
        }
        
        String message = null;
        
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new InputStreamReader(
                            clientsock.getInputStream()));
        }
        catch (IOException ioe)
        {
            System.err.println("connectionListener: Could not open input stream "
                    + "to the client.\n" + ioe.getMessage());
            return;
        }
        
        try
        {
            // Only one line is read, so the client's first line must be the whole handshake
            // message.
            message = in.readLine();
        }
        catch (IOException ioe)
        {
            System.err.println("connectionListener: Could not read from client.\n"
                    + ioe.getMessage());
            return;
        }
        
        AbstractMessage msg = MessageFactory.getInstance().parseMessage(message);
        if (msg == null)
        {
            System.err.println("connectionListener: got bad message.\n");
            
            try
            {
                clientsock.close();
            }
            catch (IOException ioe)
            {
                System.err.println("connectionListener: Could not close connection "
                        + "to client.");
            }
            
            return;
        }
        
        // Only an identification (HELO) message hands the socket on. LemmingNetworking then owns
        // it, so it is left open here.
        if (msg instanceof IdentificationMessage)
        {
            // connection success
            LemmingNetworking.getInstance().acceptConnection(clientsock);     
        }
        else
        {
            try
            {
                clientsock.close();
            }
            catch (IOException ioe)
            {
                System.err.println("connectionListener: Could not close connection "
                        + "to client.");
            }
        }
        
        return;
    }
    
    /**
     * Returns the port being listened to by this object.
     * 
     * @return the listening port
     */
    public int getPort()
    {
        return this.port;
    }
    
    /** 
     * Returns the time that
     * this listener will be active, in milliseconds.
     * 
     * @return the timeout for this connection
     */
    public long getTimeout()
    {
        return this.timeout;
    }
    
    /**
     * Returns the long representing the time, in milliseconds,
     * until the timeout. Always 0.
     * 
     * @return the time until the timeout
     */
    public long getTimeTillTimeOut()
    {
        return 0;
    }

    /**
     * If we should quit trying to listen
     * because of some cancel, this method can be called.
     */
    public void stopListening()
    {
        // This takes effect only before run reaches the blocking accept.
        this.clientQuit = true;
    }
}
