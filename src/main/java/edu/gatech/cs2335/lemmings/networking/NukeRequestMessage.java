package edu.gatech.cs2335.lemmings.networking;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Message that requests the release of a player's nuke.
 */
public class NukeRequestMessage extends AbstractMessage
{

    /**
     * Constructs a new nuke request message
     * from the given author.
     * 
     * @param   author ID of the player that generated the message
     */
    public NukeRequestMessage(String author)
    {
        // call to AbstractMessage
        super(MessageSettings.TYPE_NUKE, author);
    }

    /**
     * Builds the message from the objects in the list.
     * Should be (String).
     * 
     * @param   information list of nuke request information
     * @return AbstractMessage built message
     */
    protected static AbstractMessage buildMessage(List information)
    {
        if (information == null)
        {
            return null;
        }
        
        // Only the author is expected. A list of any other size yields null.
        if (information.size() != 1)
        {
            return null;
        }
        
        // A non-String entry throws ClassCastException rather than returning null.
        String auth = (String) information.get(0);
        NukeRequestMessage msg = new NukeRequestMessage(auth);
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
        // Wire form is tag, separator, author, with no trailing separator.
        StringBuffer message = new StringBuffer();
        message.append(getMessageType());
        message.append("\u001f");
        message.append(getAuthor());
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
        if (!type.equals(MessageSettings.TYPE_NUKE))
        {
            return null;
        }

        StringTokenizer tokenizer = 
            new StringTokenizer(data, "\u001f");

        // Type Token
        if (!tokenizer.hasMoreTokens())
        {
            return null;
        }
        // This skips the tag, which getMessageType already checked.
        tokenizer.nextToken();
        
        // Author Token
        if (!tokenizer.hasMoreTokens())
        {
            return null;
        }
        // Tokens after the author are ignored, so a longer message still parses.
        String author = tokenizer.nextToken();
        NukeRequestMessage msg = new NukeRequestMessage(author);
        
        return msg;
    }
}
