package edu.gatech.cs2335.lemmings.networking;

/**
 * Global constants used by message objects.
 */
public final class MessageSettings
{
    
    /*
    // MESSAGE SYNOPSIS:
    //
    4-letter type, 1-letter unit seperator, Player, 1-letter unit seperator, 
    Message information that depends on type.
     */
    
    /**
     * Default type for a message. 
     */
    public static final String TYPE_UNKNOWN = "ABST";
    
    /**
     * Type that denotes a message containing game statistics.
     * First field is (String):Author, second is (int):released, 
     * third is (int):saved, fourth is (int):active, fifth
     * is (int):needed.
     */
    public static final String TYPE_STAT = "STAT";
    
    /**
     * Type that denotes a message requesting or stating a change to
     * non-running, or paused, state. 
     * First field is (String):Author, second is (boolean):Pause
     */
    public static final String TYPE_PAUSE = "PAUS";
    
    /**
     * Type that denotes a message containing a frame update of what a
     * single local player is seeing.
     * First field is (String):Author, second is (Point):view position, 
     * third is (int):lemmings saved, fourth is (List):active lemmings
     */
    public static final String TYPE_UPDATE = "UPDT";
    
    /**
     * Type that denotes a message containing a request for a change in
     * simulation speed.
     * First field is (String):Author, second is (int):Speed
     */
    public static final String TYPE_SPEED = "SPED";
    
    /**
     * Type that denotes a game request to release a nuke.
     * First field is (String):Author.
     */
    public static final String TYPE_NUKE = "NUKE";
    
    /**
     * Type that denotes a game request to change how fast lemmings
     * are created in a level.
     * First field is (String):Author, second is (int):Flow
     */
    public static final String TYPE_FLOW = "FLOW";
    
    /**
     * Type that denotes a game message identifying the player's
     * ID to another.
     * First field is (String):Author.
     */
    public static final String TYPE_HELO = "HELO";
    
    /**
     * Type that denotes a game message identifying the player's
     * has finished the level.
     * First field is (String):Author.
     */
    public static final String TYPE_LEVELEND = "LVLE";
    
    /**
     * Length of message types.
     */
    public static final int TYPE_LENGTH = 4;
    
    /**
     * Private default constructor.
     */
    private MessageSettings()
    {
    }

}
