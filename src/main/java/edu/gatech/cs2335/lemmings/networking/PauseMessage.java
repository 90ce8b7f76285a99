package edu.gatech.cs2335.lemmings.networking;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Message that requests a change to paused or non-paused state.
 */
public class PauseMessage extends AbstractMessage
{
    
    /**
     * The pause being requested.
     */
    private boolean pause;

    /**
     * Constructs a new pause request message
     * from the given author.
     * 
     * @param   author ID of the player that generated the message
     */
    public PauseMessage(String author)
    {
        // call to super
        super(MessageSettings.TYPE_PAUSE, author);
    }
    
    /**
     * Builds the message from the objects in the list.
     * Should be (String, boolean).
     * 
     * @param   information list of pause information
     * @return AbstractMessage built message
     */
    protected static AbstractMessage buildMessage(List information)
    {
        if (information == null)
        {
            return null;
        }
        
        if (information.size() != 2)
        {
            return null;
        }
        
        // A non-String first entry throws ClassCastException rather than returning null.
        String auth = (String) information.get(0);
        PauseMessage msg = new PauseMessage(auth);
        
        // The second entry must be a non-null Boolean, or this line throws.
        Boolean pause = (Boolean) information.get(1);
        msg.setPause(pause.booleanValue());
        return msg;
    }

    /**
     * Takes the data stored in this message and constructs a string
     * representation of it that can be sent over the network.
     * 
     * @return the sendable string representation of this object
     */
    public final String tokenize()
    {
        // message is sent in form "(type)(sep)(author)(sep)(t|f)"
        StringBuffer message = new StringBuffer();
        message.append(getMessageType());
        message.append("\u001f");
        
        message.append(getAuthor());
        message.append("\u001f");
        
        // Pause travels as a single letter, t or f, which parse reads back by its first character.
        if (this.pause)
        {
            message.append("t"); // t for true
        }
        else
        {
            message.append("f"); // f for false
        }
        
        return message.toString();
    }

    /**
     * Creates a new message object from a String version of a message.
     * 
     * @param   data the String representation of the message object
     * @return AbstractMessage the new message object
     */
    protected static AbstractMessage parse(String data)
    {
        String type = getMessageType(data);
        if (type == null)
        {
            return null;
        }
        if (!type.equals(MessageSettings.TYPE_PAUSE))
        {
            return null;
        }

        // Empty tokens are skipped, so the flag token below is never empty and charAt(0) is in
        // range.
        StringTokenizer tokenizer = 
            new StringTokenizer(data, "\u001f");

        // Type Token
        if (!tokenizer.hasMoreTokens())
        {
            return null;
        }
        tokenizer.nextToken();

        // Author Token
        if (!tokenizer.hasMoreTokens())
        {
            return null;
        }
        // An empty author would collapse with its separators, and the flag would then be read as
        // the author.
        String author = tokenizer.nextToken();
        
        // Paused boolean
        if (!tokenizer.hasMoreTokens())
        {
            return null;
        }
        String pausedString = tokenizer.nextToken();
        PauseMessage msg = new PauseMessage(author);

        // Only a leading t means pause, so "true" also pauses and any other text, including "x",
        // unpauses.
        if (pausedString.charAt(0) == 't')
        {
            msg.setPause(true);
        }
        else
        {
            msg.setPause(false);
        }

        return msg;
    }

    /**
     * Returns true iff the author requested pause.
     * 
     * @return  true if pause state is requested
     */
    public boolean getPause()
    {
        return this.pause;
    }

    /**
     * Sets the details pause state.
     * 
     * @param   pauseState    new pause state to request
     */
    public void setPause(boolean pauseState)
    {
        this.pause = pauseState;
    }
}
