package edu.gatech.cs2335.lemmings.networking;

import java.util.List;

/**
 * Message that indicates that the local player has finished the level.
 */
public class LevelFinishMessage extends AbstractMessage
{

    /**
     * Constructs a LevelFinishMessage.
     * 
     * @param   author ID of the player that finished the level
     */
    public LevelFinishMessage(String author)
    {
        // call to super
        super(MessageSettings.TYPE_LEVELEND, author);
    }

    /**
     * Builds the message from the objects in the list.
     * The list is ignored.
     * 
     * @param   information list of identification information
     * @return AbstractMessage built message
     */
    protected static AbstractMessage buildMessage(List information)
    {
        // The list may be null or hold anything, since it is never read.
        LevelFinishMessage msg = new LevelFinishMessage("nUb"); // author field is not used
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
        // Unlike the other types, this wire form ends with a separator after the author.
        StringBuffer message = new StringBuffer();
        message.append(getMessageType());
        message.append("\u001f");
        message.append(getAuthor());
        message.append("\u001f");
        return message.toString();
    }

    /**
     * Creates a new message object from a String version of a message.
     * The string's fields are not read.
     * 
     * @param   data the String representation of the message object
     * @return AbstractMessage the new message object
     */
    protected static AbstractMessage parse(String data)
    {
        // The data is never read, so this parse cannot fail. The sender's author is always
        // replaced by the fixed one.
        LevelFinishMessage msg = new LevelFinishMessage("nUb"); // author isn't used
        
        return msg;
    }
}
