package edu.gatech.cs2335.lemmings.networking;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Message that requests a change of lemming flow in a level.
 */
public class ChangeLemmingFlowMessage extends AbstractMessage
{
    
    /**
     * The flow rate being requested.
     */
    private int flowRate;

    /**
     * Constructs a new Change Lemming Flow request message
     * from the given author.
     * 
     * @param   author ID of the player that generated the message
     */
    public ChangeLemmingFlowMessage(String author)
    {
        // call to AbstractMessage
        super(MessageSettings.TYPE_FLOW, author);
    }
    
    /**
     * Builds the message from the objects in the list.
     * Should be (String, int).
     * 
     * @param   information list of flow rate information
     * @return AbstractMessage built message
     */
    protected static AbstractMessage buildMessage(List information)
    {
        if (information == null)
        {
            return null;
        }
        
        // The list must hold exactly two entries, (String author, Integer flow); any other count
        // yields null. Entries of another type throw ClassCastException instead of returning null.
        if (information.size() != 2)
        {
            return null;
        }
        
        String auth = (String) information.get(0);
        ChangeLemmingFlowMessage msg = new ChangeLemmingFlowMessage(auth);
        
        Integer flow = (Integer) information.get(1);
        msg.setLemmingFlow(flow.intValue());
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
        // Wire form is tag, separator, author, separator, decimal flow, e.g. FLOW, sep, p1, sep,
        // 3. The author must be non-empty and free of the separator, or parse reads the fields out
        // of place.
        StringBuffer message = new StringBuffer();
        message.append(getMessageType());
        message.append("\u001f");
        message.append(getAuthor());
        message.append("\u001f");
        message.append(Integer.toString(this.flowRate));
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
        if (!type.equals(MessageSettings.TYPE_FLOW))
        {
            return null;
        }

        // StringTokenizer never returns empty tokens, so runs of separators count as one. Tokens
        // after the flow value are ignored.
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
        // This message is discarded if the flow field below is missing or bad.
        ChangeLemmingFlowMessage msg = new ChangeLemmingFlowMessage(author);
        
        // Flow Integer
        if (!tokenizer.hasMoreTokens())
        {
            return null;
        }
        int flowRate = 0;
        try
        {
            // Text that is not a decimal int, or that overflows int, rejects the whole message.
            flowRate = Integer.parseInt(tokenizer.nextToken());
            msg.setLemmingFlow(flowRate);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
        
        return msg;
    }

    /**
     * Returns the flow rate that was requested by the author.
     * 
     * @return  the requested flow rate
     */
    public int getLemmingFlow()
    {
        return this.flowRate;
    }

    /**
     * Sets the details flow rate.
     * 
     * @param   rate    new flow rate to request
     */
    public void setLemmingFlow(int rate)
    {
        this.flowRate = rate;
    }
}
