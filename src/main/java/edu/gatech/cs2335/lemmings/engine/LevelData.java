/*
 * Describes one level: name, lemming count, save percentage, time limit in seconds, entrance and
 * exit points, water level, portals and per-job counts. Level.setData reads it to build a playable
 * level. addPortal keeps the entrance and exit points in step with portals of the first two
 * factory types, updating the existing Point objects in place.
 */
package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobSettings;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class LevelData {
	private BufferedImage thumbnail = null;
	
	private String id;
	private String name;
	private int numLemmings;
	private int percentToSave;
	private long timeLimit;
	/**
	 * Mutable, and changed in place by addPortal and setEntrancePoint(int, int).
	 */
	private Point entrancePoint = new Point(0, 0);
	private Point exitPoint = new Point(0, 0);
	private List portals;
	
	/**
	 * Maps a job name to an Integer count.
	 */
	private java.util.Map jobMap = new HashMap(LemmingJobSettings.ALL_JOB_NAMES.length);
	/**
	 * Measured up from the bottom of the map in pixels; Level turns it into a y coordinate.
	 */
	private int waterLevel;
	
	private String[] mapBriefing;
	private String[] winStatement;
	
	public LevelData() {
		portals = new Vector();
		name = "";
		numLemmings = 0;
		percentToSave = 0;
		timeLimit = 0;
		waterLevel = -1;
		mapBriefing = null;
		winStatement = null;
	}
	
	public BufferedImage getThumbnail() {
		return thumbnail;
	}
	
	public void setThumbnail(BufferedImage thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	/* --------------------------------------------
	 * GETTERS and SETTERS
	 * -------------------------------------------- */
	public String getName() {
		return name;
	}

	public void setName(String s) {
		name = s;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNumLemmings() {
		return numLemmings;
	}

	public void setNumLemmings(int numLemmings) {
		this.numLemmings = numLemmings;
	}

	public int getPercentToSave() {
		return percentToSave;
	}

	public void setPercentToSave(int percentToSave) {
		this.percentToSave = percentToSave;
	}

	public long getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(long timeLimit) {
		this.timeLimit = timeLimit;
	}

	public Point getEntrancePoint() {
		return entrancePoint;
	}

	public void setEntrancePoint(Point entrancePoint) {
		this.entrancePoint = entrancePoint;
	}
	
	/**
	 * Changes the current Point object in place, so any holder of it, including one passed to
	 * setEntrancePoint(Point), sees the new values.
	 */
	public void setEntrancePoint(int x, int y) {
		this.entrancePoint.x = x;
		this.entrancePoint.y = y;
	}

	public Point getExitPoint() {
		return exitPoint;
	}

	public void setExitPoint(Point exitPoint) {
		this.exitPoint = exitPoint;
	}
	
	public void setExitPoint(int x, int y) {
		this.exitPoint.x = x;
		this.exitPoint.y = y;
	}
	
	public int getWaterLevel() {
		return waterLevel;
	}
	
	/**
	 * Values below -1 are flipped: -30 is stored as 30, while -1 and above are kept as given.
	 */
	public void setWaterLevel(int waterLevel) {
		if (waterLevel < -1)
			this.waterLevel = -waterLevel;
		else
			this.waterLevel = waterLevel;
	}
	
	/**
	 * A later call with the same name replaces the earlier count.
	 */
	public void addJob(String job, int count) {
		jobMap.put(job, new Integer(count));
	}
	
	public int getNumJobs(String job) {
		if (!jobMap.containsKey(job))
			return 0;
		
		return ((Integer)jobMap.get(job)).intValue();
	}
	
	/**
	 * Returns the live map; Level.duplicate copies it before handing it to a new LevelData.
	 */
	public java.util.Map getJobMap() {
		return jobMap;
	}
	
	public void setJobMap(java.util.Map jobMap) {
		this.jobMap = jobMap;
	}
	
	public List getPortals() {
		return portals;
	}
	
	/**
	 * Unknown types yield null from the factory and are ignored. A later portal of the same type
	 * overwrites the point set by an earlier one.
	 */
	public void addPortal(String type, String portalArgument) {
		Portal p = PortalFactory.getInstance().makePortal(type, portalArgument);
		if (p != null) {
			portals.add(p);
			
			if (type.equals(PortalFactory.PORTAL_TYPES[0])) {
				entrancePoint.x = p.getPhysics().getPosition().getX();
				entrancePoint.y = p.getPhysics().getPosition().getY();
			} else if (type.equals(PortalFactory.PORTAL_TYPES[1])) {
				exitPoint.x = p.getPhysics().getPosition().getX();
				exitPoint.y = p.getPhysics().getPosition().getY();
			}
		}
	}
	
	/**
	 * Lists only id, name, counts, time limit and points; portals, jobs and water level are left
	 * out.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("Level (").append(getId()).append(")\n");
		sb.append("\tName: ").append(getName()).append("\n");
		sb.append("\tLemmings: ").append(getNumLemmings()).append("\n");
		sb.append("\tSave: ").append(getPercentToSave()).append("%\n");
		sb.append("\tTime Limit: ").append(getTimeLimit()).append(" sec\n");
		sb.append("\tEntrance: (").append(getEntrancePoint().x).append(", ").append(getEntrancePoint().y).append(")\n");
		sb.append("\tExit: (").append(getExitPoint().x).append(", ").append(getExitPoint().y).append(")\n");
		
		return sb.toString();
	}
}
