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
    // The mapping depends on the order of ALL_JOB_NAMES. Reordering that array changes which class
    // each id produces.
    if (LemmingJobSettings.ALL_JOB_NAMES[0].equals(id))
    {
      job = new BasherJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[1].equals(id))
    {
      job = new BlockerJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[2].equals(id))
    {
      job = new BridgerJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[3].equals(id))
    {
      job = new ClimberJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[4].equals(id))
    {
      job = new DiggerJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[5].equals(id))
    {
      job = new ExploderJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[6].equals(id))
    {
      job = new FloaterJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[7].equals(id))
    {
      job = new HandGliderJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[8].equals(id))
    {
      job = new JumperJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[10].equals(id))
    {
      job = new MinerJob();
    }
    else if (LemmingJobSettings.ALL_JOB_NAMES[11].equals(id))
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
