package edu.gatech.cs2335.lemmings.engine.lemmingjob;

/**
* Constants used by the classes within the lemmingjob package
* 
*/
public final class LemmingJobSettings 
{
  /**
  * The dummy constructor for a final class
  */
  private LemmingJobSettings()
  {}
  
  /**
  * Flag to turn on/off debugging flags
  */
  public static final boolean BDEBUG = false;
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_BASHER = "basher";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_BLOCKER = "blocker";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_BRIDGER = "bridger";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_CLIMBER = "climber";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_DIGGER = "digger";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_EXPLODER = "exploder";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_FLOATER = "floater";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_HAND_GLIDER = "hand_glider";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_JUMPER = "jumper";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_LAUNCHER = "launcher";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_MINER = "miner";
  
  /**
  * Job ID values
  */
  public static final String JOB_ID_WALKER = "walker";
  
  /**
  * Animation label for regular falling
  */
  public static final String REGULAR_FALLER = "faller";
  
  /**
  * All valid job IDs for this game
  */
  public static final String[] ALL_JOB_NAMES = {
    JOB_ID_BASHER,
    JOB_ID_BLOCKER,
    JOB_ID_BRIDGER,
    JOB_ID_CLIMBER,
    JOB_ID_DIGGER,
    JOB_ID_EXPLODER,
    JOB_ID_FLOATER,
    JOB_ID_HAND_GLIDER,
    JOB_ID_JUMPER,
    JOB_ID_LAUNCHER,
    JOB_ID_MINER,
    JOB_ID_WALKER
  };
  
  /**
  * How many pixels ahead a basher looks for dirt to bash
  */
  public static final int BASHDISTANCE = 75;

  /**
  * How many pixels below itself a digger looks for dirt to dig
  */
  public static final int DIGDISTANCE = 8;

  /**
  * How many pixels a miner must remove to be finished
  */
  public static final int MINEDISTANCE = 20;

  /**
  * How many iterations of the game engine until an exploder explodes
  */
  public static final int BLOWUPTIME = 30;

  /**
  * A lemming implodes to make this ellipse (height == width)
  */
  public static final int EXPLOSIONDIAMETER = 42;
  
  /**
  * Distance within which a blocker turns other lemmings around
  */
  public static final int BLOCKERTOLERANCE = 10;
  
  /**
  * Number of time to put the lemming on hold after building stairs
  */
  public static final int BRIDGERDONETIME = 50;

  
}
