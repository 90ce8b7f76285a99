package edu.gatech.cs2335.lemmings.engine;

import edu.gatech.cs2335.lemmings.file.LevelReader;
import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.ImageLoader;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSet;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Shape;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Holds a level's images: the background, the two textures, the colour-coded mask map, and the
 * game map built from them.
 */
public class Map {
    
    private BufferedImage background = null;
    private BufferedImage texture;
    private BufferedImage unbreakableTexture;
    private BufferedImage map = null;
    private BufferedImage unbreakableMap; 
    private BufferedImage gameMap;
    private BufferedImage indestructGameMap; //only the unbreakable pixels of gameMap
    
    private AnimatedSprite waterAnimation;

    /**
     * @return the background
     */
    public BufferedImage getBackground() {
        return background;
    }

    /**
     * @param background
     *            the background to set
     */
    public void setBackground(BufferedImage background) {
        this.background = background;
    }

    /**
     * @return the texture
     */
    public BufferedImage getTexture() {
        return texture;
    }

    /**
     * @param texture
     *            the texture to set
     */
    public void setTexture(BufferedImage texture) {
        this.texture = texture;
    }

    /**
     * @param unbreakableTexture the unbreakableTexture to set
     */
    public void setUnbreakableTexture(BufferedImage unbreakableTexture) {
        this.unbreakableTexture = unbreakableTexture;
    }

    /**
     * @return the unbreakableTexture
     */
    public BufferedImage getUnbreakableTexture() {
        return unbreakableTexture;
    }

    /**
     * @return the map
     */
    public BufferedImage getMap() {
        return map;
    }

    /**
     * @param map
     *            the map to set
     */
    public void setMap(BufferedImage map) {
        this.map = map;
    }

    /**
     * @return the gameMap
     */
    public BufferedImage getGameMap() {
        return gameMap;
    }   
    
    /**
     * map must be set before this is called, or it throws a NullPointerException.
     */
    public Dimension getSize() {
        return new Dimension(map.getWidth(), map.getHeight());
    }

    /**
     * @return the waterAnimation
     */
    public AnimatedSprite getWaterAnimation() {
        return waterAnimation;
    }

    /**
     * @param waterTiles the tiles for the water animation
     */
    public void setWaterAnimation(TileSet waterTiles) {
        // The water animation repeats forever.
        this.waterAnimation = new AnimatedSprite(waterTiles, Direction.NO_DIRECTION, Looping.INFINITE);
    }

    /**
     * Tiles the texture and the unbreakable texture over the map to create
     * the game map. Returns null if the map or the texture is missing.
     */
    public BufferedImage createGameMap() {
        // unbreakableTexture is not checked here, but it is read on every pixel, so it must be set
        // as well.
        if (map == null || texture == null)
            return null;

        // Get map and texture metrics
        int mapWidth = map.getWidth();
        int mapHeight = map.getHeight();
        int textureWidth = texture.getWidth();
        int textureHeight = texture.getHeight();

        // Create blank map
        gameMap = ImageLoader.getInstance().createBlankImage(map.getWidth(), map.getHeight());
        indestructGameMap = ImageLoader.getInstance().createBlankImage(map.getWidth(), map.getHeight());
        unbreakableMap = ImageLoader.getInstance().createBlankImage(map.getWidth(), map.getHeight());
        
        int texX = 0;
        int texY = 0;
        int unbTexX = 0;
        int unbTexY = 0;
        // Walks column by column. Mask pixels equal to the unbreakable colour get the unbreakable
        // texture in both game maps and are marked in unbreakableMap. Pixels equal to the passable
        // colour are left as created. All other pixels get the breakable texture.
        for (int i=0; i < mapWidth; i++) {
            for (int j=0; j < mapHeight; j++) {
                // getRGB includes alpha, so only an exact ARGB match counts.
                if (map.getRGB(i, j) == MapSettings.getUnbreakableColor()) {
                    gameMap.setRGB(i, j, this.unbreakableTexture.getRGB(unbTexX, unbTexY));
                    indestructGameMap.setRGB(i, j, this.unbreakableTexture.getRGB(unbTexX, unbTexY));
                    unbreakableMap.setRGB(i, j, MapSettings.getUnbreakableColor());
                } else if (map.getRGB(i,j) != MapSettings.getPassableColor()) {
                    gameMap.setRGB(i, j, this.texture.getRGB(texX, texY));
                }
                
                // Move y up
                texY++;
                // texY is not reset per column, so each column's top texture row shifts by
                // mapHeight mod textureHeight. With height 5 and texture height 3, columns start
                // at rows 0, 2, 1, 0.
                if (texY >= textureHeight)
                    texY = 0;
                    
                unbTexY++;
                if (unbTexY >= this.unbreakableTexture.getHeight())
                    unbTexY = 0;
            }
            
            // Move x up
            texX++;
            if (texX >= textureWidth) {
                texX = 0;
            }
            unbTexX++;
            if (unbTexX >= this.unbreakableTexture.getWidth()) {
                unbTexX = 0;
            }
        }

        return gameMap;
    }
    
    /**
     * Draws a color on the game map and the physics map in the shape provided.
     * @param s - shape to draw on the physics map as well as the game map.
     * @param c - color of the shape.
     */
    public void addShape(Shape s, Color c)
    {
        // The same shape goes to the physics map and the game map so collision and display stay in
        // step.
        Graphics2D mapG = (Graphics2D) PhysicsEngine.getInstance().getCurrentMap().getGraphics();
        Graphics2D gameMapG = (Graphics2D) gameMap.getGraphics();
        mapG.setColor(c);
        mapG.fill(s);
        gameMapG.setColor(c);
        gameMapG.fill(s);
        mapG.dispose();
        gameMapG.dispose();
    }
    
    /**
     * Subtracts a shape from the game map and the physics map.
     * @param s - shape for substraction (using composite.CLEAR rule).
     */
    public void subtractShape(Shape s)
    {
        Graphics2D mapG = (Graphics2D) PhysicsEngine.getInstance().getCurrentMap().getGraphics();
        Graphics2D gameMapG = (Graphics2D) gameMap.getGraphics();
        // Black on the physics map is the passable colour, 0xFF000000.
        mapG.setColor(Color.black);
        mapG.fill(s);
        // CLEAR zeroes the destination pixels whatever the fill colour, leaving them fully
        // transparent.
        gameMapG.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));
        gameMapG.fill(s);
        mapG.dispose();
        gameMapG.dispose();
    }
    
    /**
     * FOR TEST PURPOSES ONLY
     */
    private static void createAndShowGUI()
    {
        JFrame frame = new JFrame("Map Test", GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(800, 600);
        frame.setVisible(true);

        final Level level = LevelReader.getInstance().loadLevel("test_level");

        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(true);
        frame.setContentPane(panel);
        
        frame.createBufferStrategy(2);
        final BufferStrategy strategy = frame.getBufferStrategy();
        
        new Thread(new Runnable() {

            public void run()
            {
                long endTime = System.currentTimeMillis();

                final Map m = level.getMap();
                
                BufferedImage img = m.createGameMap();
                System.out.println("\n\n\n\n\n\n\n");
                System.out.println("Image: \n" + img);
                System.out.println("\n\n\n\n\n\n\n");
                System.out.flush();

                while (true)
                {
                    int width = frame.getWidth();
                    int height = frame.getHeight();

                    Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
                    g.setColor(Color.gray);
                    g.fillRect(0, 0, width, height);

                    g.drawImage(img, null, 0, 0);
                    g.dispose();
                    
                    strategy.show();

                    // The schedule runs at a fixed rate. Each frame is due 20 ms after the last,
                    // and a late frame sleeps 0 ms so the loop catches up.
                    endTime += 20;

                    try
                    {
                        Thread.sleep(Math.max(0, endTime - System.currentTimeMillis()));
                    }
                    catch (Exception e)
                    {
                    }
                }

            }
            
        }).start();
    }
    
    
    /**
     * Builds the test window on the Swing event thread.
     */
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                createAndShowGUI();
            }
        });
    }


}
