package edu.gatech.cs2335.lemmings.networking;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Message that requests a change in the game's speed.
 */
public class ChangeSpeedMessage extends AbstractMessage
{
    
    /**
     * The speed being requested.
     */
    private int speed;

    /**
     * Constructs a new Change Speed request message
     * from the given author.
     * 
     * @param   author ID of the player that generated the message
     */
    public ChangeSpeedMessage(String author)
    {
        // call to AbstractMessage
        super(MessageSettings.TYPE_SPEED, author);
    }
    
    /**
     * Builds the message from the objects in the list.
     * Should be (String, int).
     * 
     * @param   information list of speed information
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
        ChangeSpeedMessage msg = new ChangeSpeedMessage(auth);
        
        // The second entry must be a non-null Integer, or this line throws.
        Integer speed = (Integer) information.get(1);
        msg.setSpeed(speed.intValue());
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
        // Wire form is tag, separator, author, separator, decimal speed, e.g. SPED, sep, p1, sep,
        // 2.
        StringBuffer message = new StringBuffer();
        message.append(getMessageType());
        message.append("\u001f");
        message.append(getAuthor());
        message.append("\u001f");
        message.append(Integer.toString(this.speed));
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
        if (!type.equals(MessageSettings.TYPE_SPEED))
        {
            return null;
        }

        // Empty tokens are skipped, so an empty author would make the speed field be read as the
        // author. Anything after the speed is ignored.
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
        String author = tokenizer.nextToken();
        ChangeSpeedMessage msg = new ChangeSpeedMessage(author);
        
        // Speed Integer
        if (!tokenizer.hasMoreTokens())
        {
            return null;
        }
        int speed = 0;
        try
        {
            // Non-numeric or out-of-range speed text makes the whole parse return null.
            speed = Integer.parseInt(tokenizer.nextToken());
            msg.setSpeed(speed);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
        
        return msg;
    }

    /**
     * Returns the speed that was requested by the author.
     * 
     * @return  the requested speed
     */
    public int getSpeed()
    {
        return this.speed;
    }

    /**
     * Sets the details speed.
     * 
     * @param   newSpeed    new speed to request
     */
    public void setSpeed(int newSpeed)
    {
        this.speed = newSpeed;
    }
}
