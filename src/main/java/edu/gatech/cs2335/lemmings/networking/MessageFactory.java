package edu.gatech.cs2335.lemmings.networking;

import java.util.List;

/**
 * This class is a factory for the message types that can
 * be sent over a connection.
 */
public final class MessageFactory
{
    /**
     * Static instance of the factory.
     */
    private static MessageFactory instance;
    
    /**
     * Default constructor made private because this class is a singleton.
     */
    private MessageFactory()
    {
    }
    
    /**
     * Gets the instance of the singleton factory.
     * 
     * @return the instance of the factory
     */
    public static MessageFactory getInstance()
    {
        // The factory is created on first use and reused afterwards.
        if (instance == null)
        {
            instance = new MessageFactory();
        }
        
        return instance;
    }
    
    /**
     * Parses the given message and creates the described
     * message object.
     * 
     * @param stringDat string representation of the message
     * @return built message or null if not parseable
     */
    public AbstractMessage parseMessage(String stringDat)
    {
        // This is null unless the text begins with a four-character tag followed by the separator,
        // so every branch below gets a well-formed tag.
        String type = AbstractMessage.getMessageType(stringDat);
        if (type == null)
        {
            return null;
        }
        
        // Each tag routes to its class's own static parse. A tag added to MessageSettings needs a
        // branch here too, or its messages parse to null.
        if (type.equals(MessageSettings.TYPE_PAUSE))
        {
            return PauseMessage.parse(stringDat);
        }
        else if (type.equals(MessageSettings.TYPE_UPDATE))
        {
            return UpdateMessage.parse(stringDat);
        }
        else if (type.equals(MessageSettings.TYPE_SPEED))
        {
            return ChangeSpeedMessage.parse(stringDat);
        }
        else if (type.equals(MessageSettings.TYPE_STAT))
        {
            return StatsMessage.parse(stringDat);
        }
        else if (type.equals(MessageSettings.TYPE_NUKE))
        {
            return NukeRequestMessage.parse(stringDat);
        }
        else if (type.equals(MessageSettings.TYPE_FLOW))
        {
            return ChangeLemmingFlowMessage.parse(stringDat);
        }
        else if (type.equals(MessageSettings.TYPE_HELO))
        {
            return IdentificationMessage.parse(stringDat);
        }
        else if (type.equals(MessageSettings.TYPE_LEVELEND))
        {
            return LevelFinishMessage.parse(stringDat);
        }
        // otherwise
        return null;
    }

    /**
     * Builds a message from the given parameters.
     * 
     * @param messageType type of the message
     * @param information list of information to build the message out of
     * @return newly built message or null if bad parameters
     */
    public AbstractMessage createMessage(String messageType, List information)
    {
        if (messageType == null)
        {
            return null;
        }
        else if (messageType.length() != MessageSettings.TYPE_LENGTH)
        {
            // A tag of the wrong length cannot match any type, so it stops here before the
            // comparisons.
            return null;
        }
        
        // Each branch calls its subclass's buildMessage by name, since
        // AbstractMessage.buildMessage only returns null. The list's layout must follow that
        // type's synopsis in MessageSettings.
        if (messageType.equals(MessageSettings.TYPE_PAUSE))
        {
            return PauseMessage.buildMessage(information);
        }
        else if (messageType.equals(MessageSettings.TYPE_UPDATE))
        {
            return UpdateMessage.buildMessage(information);
        }
        else if (messageType.equals(MessageSettings.TYPE_SPEED))
        {
            return ChangeSpeedMessage.buildMessage(information);
        }
        else if (messageType.equals(MessageSettings.TYPE_STAT))
        {
            return StatsMessage.buildMessage(information);
        }
        else if (messageType.equals(MessageSettings.TYPE_NUKE))
        {
            return NukeRequestMessage.buildMessage(information);
        }
        else if (messageType.equals(MessageSettings.TYPE_FLOW))
        {
            return ChangeLemmingFlowMessage.buildMessage(information);
        }
        else if (messageType.equals(MessageSettings.TYPE_HELO))
        {
            return IdentificationMessage.buildMessage(information);
        }
        else if (messageType.equals(MessageSettings.TYPE_LEVELEND))
        {
            return LevelFinishMessage.buildMessage(information);
        }
        // otherwise
        return null;
    }
    
    /**
     * Builds a blank message of the given type by the given author.
     * 
     * @param messageType type of the message
     * @param author author of the message
     * @return built blank message
     */
    public AbstractMessage makeBlankMessage(String messageType, String author)
    {
        if (messageType == null)
        {
            return null;
        }
        else if (messageType.equals(""))
        {
            // Null and empty types are rejected first. Any other unmatched tag falls through to
            // null.
            return null;
        }
        
        // TYPE_UPDATE has no branch here, so it yields null like an unknown tag. Returned messages
        // carry default field values, such as speed 0 or pause false.
        if (messageType.equals(MessageSettings.TYPE_PAUSE))
        {
            return new PauseMessage(author);
        }
        else if (messageType.equals(MessageSettings.TYPE_STAT))
        {
            return new StatsMessage(author);
        }
        else if (messageType.equals(MessageSettings.TYPE_SPEED))
        {
            return new ChangeSpeedMessage(author);
        }
        else if (messageType.equals(MessageSettings.TYPE_NUKE))
        {
            return new NukeRequestMessage(author);
        }
        else if (messageType.equals(MessageSettings.TYPE_FLOW))
        {
            return new ChangeLemmingFlowMessage(author);
        }
        else if (messageType.equals(MessageSettings.TYPE_HELO))
        {
            return new IdentificationMessage(author);
        }
        else if (messageType.equals(MessageSettings.TYPE_LEVELEND))
        {
            return new LevelFinishMessage(author);
        }
        // otherwise
        return null;
    }

}
