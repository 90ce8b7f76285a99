package edu.gatech.cs2335.lemmings.engine.lemmingjob;

/**
* LemmingJobFactory is an abtraction of the LemmingJob creational process
*/
public class LemmingJobFactory 
{
  /**
  * This class is made into a lazy singleton
  */
  private static LemmingJobFactory instance;
  
  /**
  * Private constructor for singleton
  */
  private LemmingJobFactory()
  {}
  
  /**
  * This factory class is implemented as a singleton.  This
  * method will return the appropriate object
  * @return the LemmingJobFactory object
  */
  public static LemmingJobFactory getInstance()
  {
    if (instance == null)
    {
      // The instance is created on the first call and reused afterwards.
      instance = new LemmingJobFactory();
    }
    return instance;
  }
  
  /**
  * Returns the appropriate instance of the LemmingJob object that the
  * ID value describes
  * @param id the value identifying the job object
  * @return the concrete lemming job object associated with
  * the ID value
  */
  public LemmingJob makeJob(String id)
  {
    LemmingJob job = null;
    if (LemmingJobSettings.JOB_ID_BASHER.equals(id))
    {
      job = new BasherJob();
    }
    else if (LemmingJobSettings.JOB_ID_BLOCKER.equals(id))
    {
      job = new BlockerJob();
    }
    else if (LemmingJobSettings.JOB_ID_BRIDGER.equals(id))
    {
      job = new BridgerJob();
    }
    else if (LemmingJobSettings.JOB_ID_CLIMBER.equals(id))
    {
      job = new ClimberJob();
    }
    else if (LemmingJobSettings.JOB_ID_DIGGER.equals(id))
    {
      job = new DiggerJob();
    }
    else if (LemmingJobSettings.JOB_ID_EXPLODER.equals(id))
    {
      job = new ExploderJob();
    }
    else if (LemmingJobSettings.JOB_ID_FLOATER.equals(id))
    {
      job = new FloaterJob();
    }
    else if (LemmingJobSettings.JOB_ID_HAND_GLIDER.equals(id))
    {
      job = new HandGliderJob();
    }
    else if (LemmingJobSettings.JOB_ID_JUMPER.equals(id))
    {
      job = new JumperJob();
    }
    else if (LemmingJobSettings.JOB_ID_MINER.equals(id))
    {
      job = new MinerJob();
    }
    else if (LemmingJobSettings.JOB_ID_WALKER.equals(id))
    {
      job = new WalkerJob();
    }
    else
    {
      // Any id not matched above, null included, ends here.
      throw new IllegalArgumentException("Bad job id");
    }
    // Every call returns a new job. Jobs are never shared, since each holds its own owner and
    // sprites.
    return job;
  }
  
}
