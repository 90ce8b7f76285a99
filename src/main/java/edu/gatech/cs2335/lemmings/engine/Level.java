/*
 * Runs one lemmings level: setData turns a LevelData into pending lemmings, per-job pools of job
 * objects and a millisecond clock, and each updateLevel call advances the level one tick. A tick
 * lets portals react to lemmings, runs each lemming's job and physics, kills lemmings that leave
 * the terrain or sink below the water line, updates decorative sprites, releases a pending lemming
 * every lemmingFlow ticks and charges elapsed wall time to the clock. Lemmings move from pending
 * to active and then into lemmingHeaven, where they wait for cleanUp; nukeEmALL sends pending ones
 * there directly. setMap must come before setData, and updateLevel does nothing until unpause is
 * called. Most public methods are synchronized on the level, so calls such as assignJobToLemming
 * wait for a tick in progress to finish.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.engine.lemmingjob.BridgerJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJob;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobFactory;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobSettings;
import edu.gatech.cs2335.lemmings.networking.AbstractMessage;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;
import edu.gatech.cs2335.lemmings.physics.PhysicsObject;
import edu.gatech.cs2335.lemmings.physics.PhysicsSettings;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Level implements ICleanable {
	// settings
	private static final Rectangle PORTALEXTENT = new Rectangle(-5, -5, 10, 10);
	
	/**
	 * Terrain source: its image bounds define inRange and its height is used to compute
	 * waterLevel.
	 */
	private Map map;
	/**
	 * Lemmings not yet released, in release order; releaseLemming always takes index 0.
	 */
	private List pendingLemmings;
	private List activeLemmings;
	/**
	 * Dead or saved lemmings and finished non-particle sprites, held until cleanUp disposes of
	 * them.
	 */
	private List lemmingHeaven;
	private List levelPortals;
	private List prettySprites;
	/**
	 * Milliseconds left; isLevelOver reports the level as over once this reaches 0 or below.
	 */
	private long timeRemaining;
	/**
	 * Wall time of the last tick or unpause, used to measure how much time the next tick charges.
	 */
	private long lastUpdate;
	private int numLemmings;
	private int lemmingsSaved;
	private int lemmingsDead;
	private int lemmingsReleased;
	private LevelData data;
	
	/**
	 * Ticks between releases: at 51, one lemming leaves the queue on every 51st unpaused
	 * updateLevel call.
	 */
	private int lemmingFlow = 51;
	private int lfCounter = 0;
	
	private boolean paused = true;
	/**
	 * Reused for every portal containment test.
	 */
	private Point pStore = new Point();
	/**
	 * A y coordinate in map pixels; a lemming whose y is greater than this drowns.
	 */
	private int waterLevel;
	/**
	 * Horizontal direction toward the exit, always -1 or 1 once setData has run.
	 */
	private int vel;
	
	/**
	 * Maps a job name to a List of unused LemmingJob objects; each assignment removes one.
	 */
	private java.util.Map jobMap;
	/**
	 * The job that assignJobToLemming hands out.
	 */
	private String activeJobId;
	
	private long timeIncrement;
	
	/*
	 * Constructor.
	 * Inizializes data structures
	 */
	public Level() {
		map = null;
		data = null;
		pendingLemmings = new Vector();
		activeLemmings = new Vector();
		lemmingHeaven = new Vector();
		levelPortals = new Vector();
		prettySprites = new Vector();
		jobMap = new HashMap(LemmingJobSettings.ALL_JOB_NAMES.length);
		timeRemaining = 0;
		lemmingsSaved = 0;
		lemmingsDead = 0;
		lemmingsReleased = 0;
		lastUpdate = System.currentTimeMillis();

		// Scale used when updating the time remaining. Default step is 100. At 100 the clock counts
		// real milliseconds. Smaller values make it run faster.
		timeIncrement = 100;
	}
	
	public long getTimeIncrement(){
		return timeIncrement;
	}
	
	/**
	 * updateLevel computes 100 / timeIncrement in integer arithmetic, so every value from 51 to
	 * 100 gives factor 1, values above 100 give factor 0 and stop the clock, and 0 throws
	 * ArithmeticException.
	 */
	public void setTimeIncrement(long l){
		timeIncrement = l;
	}

	/* --------------------------------------------
	 * GETTERS and SETTERS
	 * -------------------------------------------- */
	public synchronized Map getMap() {
		return map;
	}

	public synchronized void setMap(Map map) {
		this.map = map;
	}

	/**
	 * Returns the live list, so changes made by the caller act on the level directly.
	 */
	public synchronized List getPendingLemmings() {
		return pendingLemmings;
	}

	public synchronized List getActiveLemmings() {
		return activeLemmings;
	}

	public synchronized List getLemmingHeaven() {
		return lemmingHeaven;
	}
	
	public synchronized List getLevelPortals() {
		return levelPortals;
	}

	public synchronized List getPrettySprites() {
		return prettySprites;
	}

	public synchronized long getTimeRemaining() {
		return timeRemaining;
	}

	public synchronized void setTimeRemaining(long timeRemaining) {
		this.timeRemaining = timeRemaining;
	}

	public synchronized int getLemmingsSaved() {
		return lemmingsSaved;
	}

	public synchronized void setLemmingsSaved(int lemmingsSaved) {
		this.lemmingsSaved = lemmingsSaved;
	}

	public synchronized int getLemmingsDead() {
		return lemmingsDead;
	}

	public synchronized void setLemmingsDead(int lemmingsDead) {
		this.lemmingsDead = lemmingsDead;
	}

	public synchronized int getLemmingsReleased() {
		return lemmingsReleased;
	}

	public synchronized void setLemmingsReleased(int lemmingsReleased) {
		this.lemmingsReleased = lemmingsReleased;
	}
	
	public synchronized LevelData getData() {
		return data;
	}
	
	/**
	 * Needs setData first, because it reads the entrance point and vel. Old pending lemmings are
	 * cleaned up and replaced; active ones are untouched. The speed is set to vel itself (±1),
	 * whereas setData scales each lemming's existing speed.
	 */
	public synchronized void setNumberOfLemmings(int numLemmings) {
		if (numLemmings < 1) numLemmings = 1;
		
		while (pendingLemmings.size() > 0)
			((Lemming)pendingLemmings.remove(0)).cleanUp();
		
		pendingLemmings.clear();
		
		for (int i=0; i<numLemmings; i++) {
			Lemming l = new Lemming();
			l.getPhysics().setPosition(getData().getEntrancePoint().x, getData().getEntrancePoint().y);
			l.getPhysics().getVelocity().setI(vel);
			l.updateDirection();
			pendingLemmings.add(l);
		}
		
		this.numLemmings = numLemmings;
	}
	
	/**
	 * Lists are emptied without cleanUp, and job pools are added per job name. Needs setMap first,
	 * since the water line reads the map height.
	 */
	public synchronized void setData(LevelData data) 
	{
		this.data = data;
		pendingLemmings.clear();
		activeLemmings.clear();
		lemmingHeaven.clear();
		levelPortals.clear();
		prettySprites.clear();
		// The level keeps its own list holding the same Portal objects, each given this level as
		// parent so that LevelExit can call killLemming.
		levelPortals = new Vector(this.data.getPortals());
	
		for(int i = 0; i < levelPortals.size(); i++)
			((Portal) levelPortals.get(i)).setParent(this);
		
		int x = getData().getEntrancePoint().x;
		vel = getData().getExitPoint().x - x;
		// Example: entrance x 40 and exit x 10 give -30, so vel is -1 and lemmings head left; an
		// exit directly above or below the entrance gives 0, so vel is 1.
		if (vel < 0) vel = -1; else vel = 1;
		
		for (int i = 0; i < data.getNumLemmings(); i++) {
			Lemming l = new Lemming();
			l.setPosition(getData().getEntrancePoint().x, getData().getEntrancePoint().y);
			l.getVelocity().setI(vel * l.getVelocity().getI());
			l.updateDirection();
			pendingLemmings.add(l);
		}
		
		// activeJobId ends up as ALL_JOB_NAMES[0], whether or not any jobs of that kind are
		// available.
		boolean firstJob = true;
		for (int i = 0; i < LemmingJobSettings.ALL_JOB_NAMES.length; i++) {
			int numJobs = getData().getNumJobs(LemmingJobSettings.ALL_JOB_NAMES[i]);
			// Jobs with a count of zero get no entry, so getJobsRemaining and extractJob treat
			// them as empty.
			if (numJobs > 0) {
				List l = new Vector();
				for (int j = 0; j < numJobs; j++) {
					l.add(LemmingJobFactory.getInstance().makeJob(LemmingJobSettings.ALL_JOB_NAMES[i]));
				}
				jobMap.put(LemmingJobSettings.ALL_JOB_NAMES[i], l);
			}
			
			if (firstJob) {
				activeJobId = LemmingJobSettings.ALL_JOB_NAMES[i];
				firstJob = false;
			}
		}
		
		// Example: map height 480 and data water level 40 give y 440; the default -1 gives 481,
		// below every row, so nothing drowns.
		waterLevel = map.getMap().getHeight() - this.data.getWaterLevel();
		
		// The data's limit is in seconds; the clock counts milliseconds.
		setTimeRemaining(this.data.getTimeLimit() * 1000);
	}
	
	public String getActiveJobId() {
		return activeJobId;
	}
	
	public void setActiveJobId(String s) {
		activeJobId = s;
	}
	
	/**
	 * Count of unused job objects left in the pool, 0 for unknown names.
	 */
	public synchronized int getJobsRemaining(String s) {
		if (!jobMap.containsKey(s))
			return 0;
		
		return ((List)jobMap.get(s)).size();
	}
	
	/**
	 * Adding a sprite twice does nothing; an added sprite gets this level as its parent.
	 */
	public synchronized void addPrettySprite(PrettySprite p) {
		if(!prettySprites.contains(p)) {
			prettySprites.add(p);
			p.setLevel(this);
		}
	}
	
	/**
	 * Particles are cleaned up at once; any other sprite is parked in lemmingHeaven until cleanUp.
	 */
	public synchronized void killPrettySprite(PrettySprite p) {
		prettySprites.remove(p);
		
		if (p instanceof Particle)
			p.cleanUp();
		else
			lemmingHeaven.add(p);
	}
	
	/**
	 * Takes from the front of the pool; returns null when the name has no pool or the pool is
	 * empty.
	 */
	private synchronized LemmingJob extractJob(String s) {
		List l = (List)jobMap.get(s);
		if (l == null || l.size() == 0) return null;
		return (LemmingJob)l.remove(0);
	}

	
	/*
	 * Pause the level.
	 * When the level is paused, the updateLevel function will return immediately
	 */
	public synchronized void pause() {
		paused = true;
	}
	
	/* Unpause the level.
	 */
	public synchronized void unpause() {
		paused = false;
		// Restarting from now keeps the time spent paused from being charged on the next tick.
		lastUpdate = System.currentTimeMillis();
	}
	
	public synchronized boolean isPaused() {
		return paused;
	}
	
	public synchronized void stopLevel() {
		pause();
	}
	
	public synchronized boolean isLevelOver() {
		if (timeRemaining <= 0) return true;
		if (pendingLemmings.size() == 0 && activeLemmings.size() == 0) return true;
		
		return false;
	}
	
	/**
	 * True for 0 ≤ x < width and 0 ≤ y < height of the terrain image.
	 */
	private boolean inRange(int x, int y) {
		if (x < 0) return false;
		if (y < 0) return false;
		
		if (x >= map.getMap().getWidth()) return false;
		if (y >= map.getMap().getHeight()) return false;
		
		return true;
	}
	
	private boolean inRange(PhysicsObject pw) {
		return inRange(pw.getPosition().getX(), pw.getPosition().getY());
	}
	
	/*
	 * Update the level logic.
	 * This function will normally be called periodically:
	 * for example:
	 * <pre>
	 * while (!level.isLevelOver()) {
	 *    level.updateLevel();
	 *    sleep(16);
	 * }
	 * </pre>
	 */
	public synchronized void updateLevel() {
		// Nothing runs while paused, including animations and the clock.
		if (paused) return;
		
		map.getWaterAnimation().nextFrameNumber();
		
		for (int i=0; i<levelPortals.size(); i++) {
			Portal p = (Portal)levelPortals.get(i);
			// Moves the static box, spanning -5..+5 around the origin, onto this portal. For a
			// portal at (100,200), Rectangle.contains then accepts x 95..104 and y 195..204.
			PORTALEXTENT.translate(p.getPhysics().getPosition().getX(), p.getPhysics().getPosition().getY());
			
			for (int j=0; j<activeLemmings.size(); j++) {
				Lemming l = (Lemming)activeLemmings.get(j);
				pStore.x = l.getPosition().getX();
				pStore.y = l.getPosition().getY();
			
				if (PORTALEXTENT.contains(pStore)) {
					p.processLemmingEntry(l);
				}
				// A lemming saved at an exit leaves the list; the next one has moved into its place.
				if (j >= activeLemmings.size() || activeLemmings.get(j) != l) j--;
			}
			
			// Moves the box back; without this, offsets would pile up across portals and ticks,
			// and other Level instances share the same rectangle.
			PORTALEXTENT.translate(-p.getPhysics().getPosition().getX(), -p.getPhysics().getPosition().getY());
			
			p.getAnimation().nextFrameNumber();
		}
		
		for (int i=0; i<activeLemmings.size(); i++) {
			Lemming l = (Lemming)activeLemmings.get(i);
			// Lemmings off the terrain or below the water line die before their job runs.
			if (!inRange(l)) {
				killLemming(l,false);
			} else if (l.getPosition().getY() > waterLevel) {
				killLemming(l,false);
			} else {
				// An ArrayIndexOutOfBoundsException from either the job step or the physics step
				// kills the lemming.
				try {
					l.getOccupation().process();
					PhysicsEngine.getInstance().calculateNextPoint(l);
				} catch (ArrayIndexOutOfBoundsException t) {
					killLemming(l,false);
					// killLemming moved the next lemming to index i, and continue's i++ brings the
					// loop back to it.
					i--;
					continue;
				}
				
				// Only lemmings that stayed alive get their animation advanced.
				l.getOccupation().getAnimation().nextFrameNumber();
			}
			// A lemming that died on this pass has left the list, so the next one now stands at i.
			if (i >= activeLemmings.size() || activeLemmings.get(i) != l) i--;
		}
		
		for (int i=0; i<prettySprites.size(); i++) {
			PrettySprite p = (PrettySprite)prettySprites.get(i);
			if (!inRange(p))
				killPrettySprite(p);
			else
				p.updateSprite();
			// A sprite killed on this pass has left the list, so the next one now stands at i.
			if (i >= prettySprites.size() || prettySprites.get(i) != p) i--;
		}
		
		lfCounter++;
		// lfCounter runs 0..lemmingFlow-1, so with flow 51 a release happens on every 51st tick.
		lfCounter %= lemmingFlow;
		if (lfCounter == 0) releaseLemming();
		
		/*
		 * Update the time remaining
		 */
		long systemTime = System.currentTimeMillis();
		// lastUpdate comes first, so the difference is negative and the clock counts down.
		long timeDiff = lastUpdate - systemTime;
		long factor = 100 / timeIncrement;
		// Example: 16 ms elapsed with timeIncrement 100 gives factor 1 and takes 16 off; with
		// timeIncrement 50, factor 2 takes 32 off.
		timeRemaining += (factor * timeDiff);
		lastUpdate = System.currentTimeMillis();
	}
	
	/*
	 * Update the level from a network message.
	 */
	public synchronized void updateLevel(AbstractMessage msg) {
	}
	
	/**
	 * Moves the oldest pending lemming into play; does nothing when the queue is empty.
	 */
	public synchronized void releaseLemming() {
		if (pendingLemmings.size() > 0) {
			Lemming l = (Lemming)pendingLemmings.remove(0);
			activeLemmings.add(l);
		}
	}
	
	/**
	 * Active lemmings become exploders; pending ones go straight to lemmingHeaven without being
	 * released. No counter changes here.
	 */
	public synchronized void nukeEmALL() {
		for (int i=0; i<activeLemmings.size(); i++) {
			((Lemming)activeLemmings.get(i)).setOccupation(LemmingJobSettings.JOB_ID_EXPLODER);
		}
		
		while (pendingLemmings.size() > 0) {
			Object o = pendingLemmings.remove(0);
			lemmingHeaven.add(o);
		}
		
		pendingLemmings.clear();
	}
	
	/**
	 * Always moves the lemming to lemmingHeaven, then picks a sprite: SavedLemming on success,
	 * nothing off the map, a drowning sprite with water particles below the water line, otherwise
	 * a splat with blood particles.
	 */
	public synchronized void killLemming(Lemming l, boolean success) {
		activeLemmings.remove(l);
		lemmingHeaven.add(l);
		
		if (success) {
			lemmingsSaved++;
			PrettySprite p;
			p = new SavedLemming();
			p.getPosition().setPoint(l.getPosition().getX(), l.getPosition().getY(), l.getPosition().getZ());
			addPrettySprite(p);
			// Success returns before the position checks, so a saved lemming never gets a death
			// sprite.
			return;
		} else if (!inRange(l)) {
			// Off-map deaths add no sprite, since updateLevel's inRange would remove it anyway.
			return;
		} else if (l.getPosition().getY() > waterLevel) {
			PrettySprite p;
			p = new LemmingDrown();
			p.getPosition().setPoint(l.getPosition().getX(), l.getPosition().getY(), l.getPosition().getZ());
			addPrettySprite(p);
			for (int i=0; i<WaterParticle.PARTICLESWHENDIE; i++) {
				p = new WaterParticle();
				p.getPosition().setPoint(l.getPosition().getX(), l.getPosition().getY(), l.getPosition().getZ());
				addPrettySprite(p);
			}
		} else {
			PrettySprite p;	
			p = new LemmingSplat();
			p.getPosition().setPoint(l.getPosition().getX(), l.getPosition().getY(), l.getPosition().getZ());
			addPrettySprite(p);
			for (int i=0; i<BloodParticle.PARTICLESWHENDIE; i++) {
				p = new BloodParticle();
				p.getPosition().setPoint(l.getPosition().getX(), l.getPosition().getY(), l.getPosition().getZ());
				addPrettySprite(p);
			}
		}
	}
	
	/**
	 * A bridger can be reassigned only once it has stopped moving; any other lemming is skipped if
	 * it already has the active job. A stopped bridger can receive another bridger job.
	 */
	public synchronized void assignJobToLemming(Lemming l) {
		if (l.getOccupation() instanceof BridgerJob) {
			if (l.getVelocity().getI() != 0) return;
		} else {
			if (l.getOccupation().getId().equals(activeJobId))
				return;
		}
		
		LemmingJob job = extractJob(activeJobId);
		// With the pool empty, the lemming keeps its current job.
		if (job == null) return;
		
		if (l.getOccupation() instanceof BridgerJob) {
			// Gives a stopped bridger its horizontal speed back, signed by the direction it was
			// bridging.
			if (((BridgerJob)l.getOccupation()).getDirection() > 0)
				l.getVelocity().setI(PhysicsSettings.getInitialX());
			else
				l.getVelocity().setI(-PhysicsSettings.getInitialX());
		}
		
		l.setOccupation(job);
	}
	
	/**
	 * Returns the first active lemming, in list order, whose current animation frame extent
	 * contains p, or null.
	 */
	public synchronized Lemming findLemmingAt(Point p) {
		boolean found = false;
		for (int i=0; i<activeLemmings.size(); i++) {
			Lemming l = (Lemming)activeLemmings.get(i);
			Rectangle extent = l.getOccupation().getAnimation().getAnimation().getExtent(l.getOccupation().getAnimation().getCurrentFrame());
			// The extent is relative to the lemming, so it is shifted onto its position and then
			// shifted back, leaving the rectangle as it was before the call.
			extent.translate(l.getPosition().getX(), l.getPosition().getY());
			if (extent.contains(p)) found = true;
			extent.translate(-l.getPosition().getX(), -l.getPosition().getY());
			
			if (found)
				return l;
		}
		
		return null;
	}
	
	/**
	 * Every list is drained with cleanUp on each element and data is dropped; map and job pools
	 * are left as they are.
	 */
	public synchronized void cleanUp() {
		while (pendingLemmings.size() > 0)
			((ICleanable)pendingLemmings.remove(0)).cleanUp();
		
		pendingLemmings.clear();
		
		while (activeLemmings.size() > 0)
			((ICleanable)activeLemmings.remove(0)).cleanUp();
		
		activeLemmings.clear();
		
		while (levelPortals.size() > 0)
			((ICleanable)levelPortals.remove(0)).cleanUp();
		
		levelPortals.clear();
		
		while (prettySprites.size() > 0)
			((ICleanable)prettySprites.remove(0)).cleanUp();
		
		prettySprites.clear();
		
		while (lemmingHeaven.size() > 0)
			((ICleanable)lemmingHeaven.remove(0)).cleanUp();
		
		lemmingHeaven.clear();
		
		data = null;
	}
	
	public int getLemmingFlow() {
		return lemmingFlow;
	}
	
	/**
	 * Fewer ticks between releases; stops at 1, a release every tick.
	 */
	public void increaseLemmingFlow() {
		if (getLemmingFlow() > 1) 
			lemmingFlow--;
	}
	
	/**
	 * More ticks between releases; stops at 101.
	 */
	public void decreaseLemmingFlow() {
		if (getLemmingFlow() < 101) 
			lemmingFlow++;
	}
	
	public int getNumLemmings() {
		return numLemmings;
	}
	
	/**
	 * Stores the count only; unlike setNumberOfLemmings, it builds no lemmings.
	 */
	public void setNumLemmings(int i) {
		numLemmings = i;
	}
	
	public void setLemmingFlow(int i) {
		// Clamped to 1..100; updateLevel divides by the flow.
		if (i > 100) lemmingFlow = 100;
		else if (i < 1) lemmingFlow = 1;
		else lemmingFlow = i;
	}
	
	/**
	 * The copy shares background, textures, thumbnail and the entrance and exit Point objects, but
	 * gets its own terrain pixels, so digging in one level leaves the other intact. The job count
	 * map is copied, and the copy's lemmings, pools and clock are freshly built by setData.
	 */
	public Level duplicate() {
		Level ret = new Level();
		
		Map m = new Map();
		
		m.setBackground(map.getBackground());
		m.setTexture(map.getTexture());
		m.setUnbreakableTexture(map.getUnbreakableTexture());
		
		BufferedImage image = new BufferedImage(map.getMap().getWidth(), map.getMap().getHeight(), map.getMap().getType());
		image.setData(map.getMap().getData());
		m.setMap(image); 
		
		LevelData ld = new LevelData();
		
		HashMap jobMap = new HashMap(data.getJobMap()); 
	 
		ld.setThumbnail(data.getThumbnail());
		ld.setId(data.getId());
		ld.setName(data.getName());
		ld.setNumLemmings(data.getNumLemmings());
		ld.setPercentToSave(data.getPercentToSave());
		ld.setTimeLimit(data.getTimeLimit());
		ld.setEntrancePoint(data.getEntrancePoint());
		ld.setExitPoint(data.getExitPoint());
		ld.setWaterLevel(data.getWaterLevel());
		ld.setJobMap(jobMap);
		
		// setMap must come before setData, which reads the map height for the water line.
		ret.setMap(m);
		ret.setData(ld);
		
		return ret;
	}

}
