package edu.gatech.cs2335.lemmings.file;

import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.engine.LevelData;
import edu.gatech.cs2335.lemmings.engine.PortalFactory;
import edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJobSettings;
import edu.gatech.cs2335.lemmings.graphics.ImageLoader;
import edu.gatech.cs2335.lemmings.graphics.ImprovedTileSet;
import edu.gatech.cs2335.lemmings.graphics.TileSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Reads a level from a directory or an LMF file and into the engine.
 *
 */
public class LevelReader {
	private static final boolean VERBOSE = false;

	private static final LevelReader INSTANCE = new LevelReader();
	
	/**
	 * Map cache keyed by level name, checked before anything is read from disk.
	 */
	private Map maps = new HashMap();
	
	/**
	 * LevelData cache keyed by level name; a hit returns the same instance each time.
	 */
	private Map data = new HashMap();
	
	private LevelReader() {
	}
	
	/**
	 * Returns the instance of the level reader.
	 * @return the LevelReader singleton.
	 */
	public static LevelReader getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Returns the list of levels available for loading in the levels directory.
	 * @return The list of level names, if any.
	 */
	public String[] getLevelList() {
		File levels = new File("levels");
		// A missing levels directory, or a file in its place, holds no levels.
		if (!levels.isDirectory()) return new String[0];
		String[] list = levels.list(new LevelNameFilter());
		for (int i = 0; i < list.length; i++) {
			// Drops the last extension: "level1.lmf" becomes "level1". A name whose only dot is at
			// index 0 stays whole.
			int position = list[i].lastIndexOf(".");
			if (position > 0) {
				list[i] = list[i].substring(0, position);
			}
		}
		
		return list;
	}
	
	/**
	 * Returns the first item in the list after the given level name. If this
	 * level is the last item, then null is returned. If no matching filename
	 * is found, the first level in the list is returned.
	 * @param current The level name we are searching after.
	 * @return The level name after, or null if the given level is the last one or there are
	 *     no levels.
	 */
	public String findNextLevel(String current) {
		// File.list gives no ordering guarantee, so "next" follows whatever order the platform
		// returns.
		String[] list = getLevelList();
		int position = -1;
		// With no levels there is none to go on to.
		if (list.length == 0) {
			return null;
		}
		// A null or empty name gives the first level.
		if (current == null || current.equals("")) {
			return list[0];
		}
		
		for (int i = 0; i < list.length; i++) {
			if (current.equals(list[i])) {
				position = i;
				break;
			}
		}
		
		if (position < 0) {
			return list[0];
		}
		
		if (position == list.length - 1) {
			return null;
		}
		
		return list[position + 1];
	}
	
	/**
	 * Loads the level with the given name (such as "test_level", "my_level2", etc.).
	 * @param levelName The level name.
	 * @return The level object, with a level data object and a map prepared
	 *     and ready for use in a game play state.
	 */
	public Level loadLevel(String levelName) {
		Level level = new Level();
		level.setMap(loadMap(levelName));
		level.setData(loadLevelData(levelName));
		return level;
	}

	/**
	 * Returns the map with the given name. If no map with the given name
	 * exists, this returns null. The images and water tiles are loaded from
	 * the level's location.
	 * @param levelName The name of the level.
	 * @return The map.
	 */
	public edu.gatech.cs2335.lemmings.engine.Map loadMap(String levelName) {
		edu.gatech.cs2335.lemmings.engine.Map map = null;
		
		// A cached map is returned as is, without rereading its images.
		if (maps.containsKey(levelName)) {
			return (edu.gatech.cs2335.lemmings.engine.Map)maps.get(levelName);
		}
		
		map = new edu.gatech.cs2335.lemmings.engine.Map();
		
		File location = getFile(levelName);
		if (location == null) {
			return null;
		}
		
		File background = new File(location, "background.png");
		File terrain = new File(location, "terrain.png");
		File texture = new File(location, "texture.png");
		File unbreakableTexture = new File(location, "unbreakableTexture.png");
		File water = new File(location, "water.png");
		
		TileSet tileSet = new ImprovedTileSet();
		if (VERBOSE) {
			System.out.println("Loading water tiles from file " + water.getAbsolutePath());
			System.out.flush();
		}
		tileSet.loadTileset(water.getAbsolutePath());
		map.setBackground(ImageLoader.getInstance().loadImage(background));
		map.setMap(ImageLoader.getInstance().loadImage(terrain));
		map.setTexture(ImageLoader.getInstance().loadImage(texture));
		map.setUnbreakableTexture(ImageLoader.getInstance().loadImage(unbreakableTexture));
		map.setWaterAnimation(tileSet);
		
		return map;
	}
	
	/**
	 * Returns the level data for the given level.
	 * @param levelName The name of the level.
	 * @return The level data, or null if the data file could not be read.
	 * @throws IllegalArgumentException if the level is not found.
	 */
	public LevelData loadLevelData(String levelName) {
		Properties prop = null;
		FileInputStream is = null;
		LevelData data = null;
		
		if (this.data.containsKey(levelName)) {
			return (LevelData)this.data.get(levelName);
		}
		
		File location = getFile(levelName);
		data = new LevelData();
		
		// Unlike loadMap, which returns null, a missing level throws here.
		if (location == null) {
			throw new IllegalArgumentException("Could not find level " + levelName);
		}
		
		// For a non-directory (.lmf) location nothing is read, and the blank LevelData is cached
		// and returned.
		if (location.isDirectory()) {
			if (VERBOSE) {
				System.out.println("Reading level data from folder " + location.getAbsolutePath());
				System.out.flush();
			}
			File dataFile = null;
			
			prop = new Properties();
			dataFile = new File(location.getAbsolutePath(), "data.dat");
			
			try {
				is = new FileInputStream(dataFile);
			} catch (IOException ex) {
				System.err.println("LevelReader: Could not open data file...");
				System.err.println("\tIOException: " + ex.getMessage());
				System.err.flush();
				
				return null;
			}
			
			try {
				prop.load(is);
			} catch (IOException ex) {
				System.err.println("LevelReader: Could not read the data file...");
				System.err.println("\tIOException: " + ex.getMessage());
				System.err.flush();
				
				return null;
			} finally {
				try {
					is.close();
				} catch (IOException ex) {
					// The data is read or lost either way.
				}
			}
			
			data.setId(levelName);
			loadLevelData(data, prop);
			
			data.setThumbnail(ImageLoader.getInstance().loadImage(new File(location.getAbsolutePath(), "thumb.png")));
		}
		
		if (data != null) {
			this.data.put(levelName, data);
		}
		
		return data;
	}
	
	/**
	 * Examines the data in the properties listing and fills in the data object
	 * based on it. Creates all needed objects in the level data object.
	 * @param data The level data we build.
	 * @param properties The properties set that we read from.
	 */
	private void loadLevelData(LevelData data, Properties properties) {
		String value = null;

		// Every field has a default, and a numeric value that is missing or unparsable falls back
		// to that same default.
		data.setName(properties.getProperty("name", "Default Level"));
		
		try {
			data.setNumLemmings(Integer.parseInt(properties.getProperty("num_lemmings", "10")));
		} catch (NumberFormatException ex) {
			data.setNumLemmings(10);
		}
		
		try {
			data.setPercentToSave(Integer.parseInt(properties.getProperty("save_percent", "50")));
		} catch (NumberFormatException ex) {
			data.setPercentToSave(50);
		}
		
		try {
			data.setTimeLimit(Long.parseLong(properties.getProperty("time_limit", "600")));
		} catch (NumberFormatException ex) {
			data.setTimeLimit(600);
		}

		for (int i = 0; i < PortalFactory.PORTAL_TYPES.length; i++) {
			value = properties.getProperty(PortalFactory.PORTAL_TYPES[i]);
			if (value != null) {
				// Portal values are comma-separated, with one portal added per token in order.
				// StringTokenizer skips empty tokens, so "a,,b" adds two.
				StringTokenizer tokens = new StringTokenizer(value, ",");
				while (tokens.hasMoreTokens()) {
					data.addPortal(PortalFactory.PORTAL_TYPES[i], tokens.nextToken());
				}
			}
		}
		
		for (int i = 0; i < LemmingJobSettings.ALL_JOB_NAMES.length; i++) {
			int number;
			try {
				number = Integer.parseInt(properties.getProperty(LemmingJobSettings.ALL_JOB_NAMES[i], "0"));
			} catch (NumberFormatException ex) {
				number = 0;
			}
			
			// Zero, negative or unparsable job counts add no job.
			if (number > 0) {
				data.addJob(LemmingJobSettings.ALL_JOB_NAMES[i], number);
			}
		}
		
		try {
			// Unless the file sets one, the water level is -1.
			data.setWaterLevel(Integer.parseInt(properties.getProperty("water_level", "-1")));
		} catch (NumberFormatException ex) {
			data.setWaterLevel(-1);
		}
	}
	
	/**
	 * Returns the file object mapping to the level path, or null if the level
	 * was not found.
	 * @param levelName The name of the level.
	 * @return The file object.
	 */
	private File getFile(String levelName) {
		File location = null;
		
		// Tried first as the exact name, such as a level directory, then with ".lmf" appended. The
		// path is relative to the working directory.
		String path = "levels/" + levelName;
		location = new File(path);
		if (location.exists()) {
			return location;
		}
		
		path = path + ".lmf";
		
		if (VERBOSE) {
			System.out.println("Trying " + path);
			System.out.flush();
		}
		
		location = new File(path);
		if (location.exists()) {
			return location;
		}
		
		return null;
	}
	
	/**
	 * Standalone check that loads "test_level" and then lists levels, exiting with status 1 if
	 * listing throws.
	 */
	public static void main(String[] args) {
		LevelReader reader = new LevelReader();
		System.out.println("Loaded data:");
		System.out.println(reader.loadLevelData("test_level"));
		System.out.flush();
		try {
			reader.getLevelList();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.flush();
			System.exit(1);
		}
	}
	
	/**
	 * Accepts a directory only when all seven required files exist, and a plain file only with an
	 * ".lmf" extension.
	 */
	private class LevelNameFilter implements FilenameFilter {

		/**
		 * @see FilenameFilter#accept(File, String)
		 */
		public boolean accept(File dir, String name) {
			File item = new File(dir, name);
			int position = 0;
			String extension = null;
			
			if (!item.exists()) {
				return false;
			}
			
			if (item.isDirectory()) {
				if (!(new File(item, "background.png").exists())) {
					return false;
				}
				if (!(new File(item, "data.dat").exists())) {
					return false;
				}
				if (!(new File(item, "terrain.png").exists())) {
					return false;
				}
				if (!(new File(item, "texture.png").exists())) {
					return false;
				}
				if (!(new File(item, "unbreakableTexture.png").exists())) {
					return false;
				}
				if (!(new File(item, "thumb.png").exists())) {
					return false;
				}
				if (!(new File(item, "water.png").exists())) {
					return false;
				}
			} else {
				position = name.lastIndexOf('.');
				// Rejects names with no dot and names like ".lmf" that have no base name. The
				// extension is matched case-insensitively.
				if (position <= 0) {
					return false;
				}
				extension = name.substring(position);
				if (extension.equalsIgnoreCase(".lmf")) {
					return true;
				}
				return false;
			}
			return true;
		}
	}
}
