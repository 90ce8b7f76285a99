/*
 * Holds the ARGB codes that mark unbreakable and passable pixels, compared with the packed ints
 * that getRGB returns, so both include full alpha 0xFF. It also holds a translucent white Color.
 * Every getter is static, and the single instance holds no state.
 */
package edu.gatech.cs2335.lemmings.engine;

import java.awt.Color;

public class MapSettings {
    
    private static final int UNBREAKABLECOLOR = 0xFF7F7F7F; //opaque gray
    private static final int PASSABLECOLOR = 0xFF000000; //opaque black
    public static final Color TRANSPARENT = new Color(255, 255, 255, 100); //slightly transparent
    private static MapSettings instance = new MapSettings();
    
    private MapSettings() {}
    
    public static int getUnbreakableColor() { return UNBREAKABLECOLOR; }
    public static int getPassableColor() { return PASSABLECOLOR; }
    
    public static MapSettings getInstance() { return instance; }
}
