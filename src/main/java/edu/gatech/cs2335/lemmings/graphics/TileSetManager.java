package edu.gatech.cs2335.lemmings.graphics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * A simple class for managing TileSets.  This class loads the
 *   TileSets for you, and stores references to the newly loaded
 *   TileSet, so that no duplicate TileSets are required (and
 *   producing a significant memory overhead).
 * </p><p>
 * When a TileSet is required, you can call loadResource to
 *   reference a specific image file.  The TileSetManager will
 *   open it, create a tileset (which knows how to access it) and
 *   return.  <em>Warning: </em> any conflicting images will
 *   override the previously loaded tilesets.
 * </p><p>
 * TileSets are accessed with the getTileSet method, which returns
 *   a maintained instance of the tileset specified, based on the
 *   settings file named by the RESOURCE_MAP_FILE string constant.
 * </p>
 */
public class TileSetManager
{
  /** Whether or not to print status messages. */
  private static final boolean VERBOSE = false;

  /** The properties file which maps resource names to their corresponding resource paths. */
  public static final String RESOURCE_MAP_FILE = "resources.txt";


  /**
   * The single shared instance, created on the first getInstance call.
   */
  private static TileSetManager instance;


  /** The holder for all tileset data. */
  private Map tileSets;

  /** A holder mapping names to paths, so that if a tileset is re-loaded by name, no path has to be specified. */
  private Map paths;


  /**
   * The default and only constructor.  Is private, to abide by
   *   the singleton pattern.
   */
  private TileSetManager()
  {
    tileSets = new HashMap();
    paths = new HashMap();

    // Runs after both maps exist. If the settings file can't be opened or read, paths stays empty
    // and any lookup by name alone fails.
    loadPaths();
  } // end TileSetManager() (default and only constructor)


  /**
   * The singleton design pattern's access method.
   *
   * @return A reference to the global TileSetManager instance.
   */
  public static synchronized TileSetManager getInstance()
  {
    // The method is synchronized, so two threads can't both see null and build two managers.
    if (instance == null) instance = new TileSetManager();

    return instance;
  } // end getInstance() (TileSetManager)


  /**
   * Loads the sections of the properties file which represent
   *   tileset information.  Stores these paths into a Map file
   *   for later reference.
   */
  private void loadPaths()
  {
    FileInputStream ifs = null;
    Properties props = null;

    paths.clear();

    try { ifs = new FileInputStream(RESOURCE_MAP_FILE); }
    catch (IOException e)
    {
      System.err.println("TileSetManager: Could not open settings file...");

      System.err.println("\tIOException: " + e.getMessage());
      System.err.flush();

      return; // if the properties file is unavailable, then it cannot be read
    }

    try
    {
      props = new Properties();
      props.load(ifs);
    }
    catch (IOException e)
    {
      System.err.println("TileSetManager: Could not read the properties file...");

      System.err.println("\tIOException: " + e.getMessage());
      System.err.flush();

      return;
    }
    finally
    {
      try { ifs.close(); }
      catch (IOException e) { /* the settings are read or lost either way */ }
    }

    // Every key of the settings file is copied in, its value relative to the images directory
    // turned into a path: "walk.png" becomes "images/walk.png".
    Iterator i = props.keySet().iterator();
    while (i.hasNext())
    {
      Object key = i.next();
      paths.put(key, ImageLoader.IMAGE_LOCATION + props.get(key));
    }

    return;
  } // end loadPaths() (TileSetManager)


  /**
   * Loads a particular resource into the tilemap.  If the given resource
   *   has already been loaded, then that tilemap is overwritten.
   * </p><p>
   * If resourceName is null, then resourcePath is assumed to
   *   be a full path to a resource file.
   *
   * @param resourceName The name of the resource (passed in a client to getTileset)
   * @param resourcePath The file system path to the resource (this name is used in the settings file, and is the string that overrides the tile path)
   *
   * @return True if successful, else false.
   */
  public boolean loadResource(String resourceName, String resourcePath)
  {
    String tilePath = null;

    if (resourceName == null)
    {
      if (resourcePath == null) return false;

      // make sure the file exists
      File resFile = new File(resourcePath);
      if (resFile.exists() == false) return false;

      // With no name given, the file's own name becomes the key, e.g. "walk.png" for the path
      // "images/walk.png".
      resourceName = resFile.getName();

      // enforce a no-override policy when the name is derived from the file
      if (paths.containsKey(resourceName)) return false;

      paths.put(resourceName, resFile.getPath());
      tilePath = (String) paths.get(resourceName);
    }
    else
    {
      if (paths.containsKey(resourceName))
      {
        if (resourcePath != null)
        {
          File resFile = new File(resourcePath);
          if (resFile.exists() == false) return false;

          // An explicit path replaces the mapping and drops any cached tileset. If the new file
          // then fails to load, the name keeps the new path but has no tileset.
          paths.remove(resourceName);
          paths.put(resourceName, resFile.getPath());

          // remove the tileset if this is an override
          if (tileSets.containsKey(resourceName)) tileSets.remove(resourceName);

          tilePath = (String) paths.get(resourceName);
        }
        else
        {
          // Every entry is already a full path, from the settings file or given earlier.
          tilePath = (String) paths.get(resourceName);
        }
      }
      else
      {
        // resourcePath can't be null if the resourceName was not mapped
        if (resourcePath == null) return false;

        // make sure the file exists
        File resFile = new File(resourcePath);
        if (resFile.exists() == false) return false;

        paths.put(resourceName, resFile.getPath());
        tilePath = (String) paths.get(resourceName);
      }
    }

    // A fresh tileset is built on every call. It is stored only if loadTileset succeeds, and it
    // then replaces any tileset already under that name.
    TileSet tileSet = new ImprovedTileSet();

    if (tileSet.loadTileset(tilePath) == false) return false; // unable to load the image

    tileSets.put(resourceName, tileSet); // save the loaded tileset

    return true;
  } // end loadResource(String, String) (TileSetManager)


  /**
   * Returns true if a tileset by the specified name has already been loaded to memory, else false.
   *
   * @param resourceName The name of the resource to search for.
   *
   * @return True if a tileset by the given name is present in memory, else false.
   */
  public boolean tileSetLoaded(String resourceName)
  {
    return tileSets.containsKey(resourceName);
  } // end tileSetLoaded(String) (TileSetManager)


  /**
   * Finds a tileset in the settings array which matches resourceName and returns a tileset which represents it.
   *
   * @param resourceName The name of the resource to load.
   *
   * @return A tileset which represents that object.
   */
  public TileSet getTileSet(String resourceName)
  {
    // Loads lazily on first request from the mapped path only. Returns null if the name is neither
    // loaded nor loadable.
    if (tileSetLoaded(resourceName) == false)
    {
      if (loadResource(resourceName, null) == false) return null;
    }

    return (TileSet) tileSets.get(resourceName);
  } // end getTileSet(String) (TileSetManager)

} // end class TileSetManager
