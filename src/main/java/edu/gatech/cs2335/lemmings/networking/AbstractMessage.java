package edu.gatech.cs2335.lemmings.networking;

import java.util.List;

/**
 * This class represents a generic message sent from one player to another.
 * It is used to coordinate game actions over a network.
 * 
 * Each message has a four character tag, a message author, and information.
 * The message tag is used for parsing and classification.
 * The message author is the ID of the player that sent the message.
 * All information is handled by subclasses.
 */
public abstract class AbstractMessage
{
    
    /**
     * The type of this message.
     * Should be one of the message types defined in MessageSettings.
     */
    private String messageType;
    
    /**
     * The Player that sent this message.
     * Should be a valid game Player.
     */
    private String messageAuthor;
    
    /**
     * Creates a new message object with the unknown type and no data.
     */
    public AbstractMessage()
    {
        // Defaults to TYPE_UNKNOWN. MessageFactory has no branch for that tag, so a peer's factory
        // parses such a message to null.
        this(MessageSettings.TYPE_UNKNOWN);
    }

    /**
     * Creates a new message object with the specified type and no data.
     * 
     * @param   type the type of the message
     */
    public AbstractMessage(String type)
    {
        this(type, null);
    }

    /**
     * Creates a new message object with the specified type, author, and no data.
     * 
     * @param   type the type of the message
     * @param   author the author of the message
     */
    public AbstractMessage(String type, String author)
    {
        // Both values are stored as given, and null is accepted for either. The subclasses'
        // tokenize writes a null author as the text "null".
        messageType = type;
        messageAuthor = author;
    }

    /**
     * Gets the type of this message.
     * 
     * @return  the type of this message
     */
    public final String getMessageType()
    {
        return messageType;
    }

    /**
     * Sets the message type for this message.
     * It should be one of the four-character tags
     * specified in the MessageSettings class.
     * 
     * @param   type the type of this message
     */
    protected final void setMessageType(String type)
    {
        messageType = type;
    }
    
    /**
     * Attempts to retrieve the message type from the given string.
     * This is a convenience method that will return the first four
     * characters of the string if there are at least five characters
     * in the string and the fifth character is the unit-seperator
     * ('\37') character.
     * 
     * @param   message the message String in question
     * @return  a four-letter string denoting the messages type, or
     *          null if the message can not be parsed.
     */
    public static String getMessageType(String message)
    {
        if (message == null)
        {
            return null;
        }
        
        // This is only an early exit. The separator test below already needs at least five
        // characters.
        if (message.length() < MessageSettings.TYPE_LENGTH)
        {
            return null;
        }
        
        // The first unit separator must come right after the tag. For example, FLOW, separator,
        // p1, separator, 3 yields "FLOW". A text with no separator, or with its first one at index
        // 3, yields null.
        if (message.indexOf('\u001f') != MessageSettings.TYPE_LENGTH)
        {
            return null;
        }
        
        return message.substring(0, MessageSettings.TYPE_LENGTH);
    }

    /**
     * Gets the author of this message.
     * This is the ID of the player that sent the message.
     * 
     * @return the author of this message
     */
    public final String getAuthor()
    {
        return messageAuthor;
    }
    
    /**
     * Sets the author of this message.
     * This is the ID of the player that sends the message.
     * 
     * @param   player the author of the message
     */
    public final void setAuthor(String player)
    {
        messageAuthor = player;
    }
    
    /**
     * Takes the data stored in this message and constructs
     * a string representation of it that can be sent over
     * the network.
     * 
     * @return the sendable string representation of this object
     */
    public abstract String tokenize();
    
    /**
     * Creates a new message object from a String version of a
     * message, if the message String adheres to the standard.
     * 
     * @param   data the String representation of the message object
     * @return AbstractMessage the new message object
     */
    protected static AbstractMessage parse(String data)
    {
        // Static methods are hidden, not overridden, so AbstractMessage.parse always returns this
        // null. Callers must name the subclass, as MessageFactory does.
        return null;
    }
    
    /**
     * Builds a message from a list of objects that the
     * message should contain.
     * 
     * Each message type will implement this in a differnt way,
     * depending on the information that is expected to be stored
     * in the list's objects.
     * 
     * @param   information list of objects that the message will contain
     * @return AbstractMessage the message with the given data
     */
    protected static AbstractMessage buildMessage(List information)
    {
        // Like parse, this is hidden rather than overridden. Each subclass's own static
        // buildMessage must be called by class name.
        return null;
    }
}
