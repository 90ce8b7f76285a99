package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Level;
import edu.gatech.cs2335.lemmings.engine.LevelEntrance;
import edu.gatech.cs2335.lemmings.engine.LevelExit;
import edu.gatech.cs2335.lemmings.engine.Portal;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** Map on the bottom left corner of the screen.
 */
public final class MiniMap extends LLeafComponent {
    private Level level;

    // need a copy of the dimension so I don't change the map's dimensions
    private Dimension mapSize;

    // scale factor needed to scale the world to the minimap
    private Rectangle2D.Double scaleFactor;

    // Affine transforms for scaling the map
    private AffineTransform saveAT, myTransform;

    // will hold coordinates for lemmings for scaling and drawing on the minimap
    private Point coords;


    private Stroke borderStroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
    private Color borderColor = Color.lightGray;

    /** Constructor for MiniMap. A MiniMap needs a Level attached to it.
     * @param l level to attach to minimap
     */
    public MiniMap(Level l) {
        mapSize = new Dimension();
        myTransform = new AffineTransform();
        scaleFactor = new Rectangle2D.Double();
        coords = new Point();

        // updateDimensions reads the level's map straight away, so a null level or map fails here.
        setLevel(l);
    }

    /** Get the current level.
     * @return level attached to minimap
     */
    public Level getLevel() {
        return level;
    }

    /** Attaches a level to the MiniMap.
     * @param l level to attach
     */
    public void setLevel(Level l) {
        this.level = l;
        updateDimensions();
    }

    /**
     * given a point in world coordinates, change it to the corresponding point
     * on the minimap.
     * @param p Point to transform
     */
    protected void worldToMini(Point p) {
        // The compound assignment truncates back to int: x 101 at scale 0.125 becomes 12.
        p.x *= scaleFactor.width;
        p.y *= scaleFactor.height;
    }

    /** Updates the dimensions of the MiniMap and its subcomponents. */
    protected void updateDimensions() {
        // set the mapsize to be as you got it (don't change the map's dimensions)
        mapSize.width = level.getMap().getMap().getWidth();
        mapSize.height = level.getMap().getMap().getHeight();

        int xspace = getBounds().width;
        int yspace = getBounds().height;

        // The scale is minimap pixels per map pixel, and 1.0 forces floating-point division. A 200
        // wide minimap over a 1600 wide map gives 0.125.
        scaleFactor.width = 1.0 * xspace / mapSize.width;
        scaleFactor.height = 1.0 * yspace / mapSize.height;

        myTransform.setToScale(scaleFactor.width, scaleFactor.height);
    }

    /** Copies from another minimap
     * @param c source component
     */
    protected void copy(LComponent c) {}

    /** Paints the minimap.
     *
     * {@inheritDoc}
     */
    protected boolean paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;

        g2d.setColor(Color.black);
        g2d.fill(getBounds());


        g2d.setStroke(borderStroke);
        g2d.setColor(borderColor);
        g2d.draw(getBounds());

        // save an original AffineTransform so we can switch back after adjusting scale
        saveAT = g2d.getTransform();

        // apply scaling
        g2d.setTransform(myTransform);

        // draw the map
        // so, the game map and background image of the mini map are shown scaled...
        g2d.drawImage(level.getMap().getGameMap(),
                      null,
                      (int)(getBounds().x / scaleFactor.width),
                      (int)(getBounds().y / scaleFactor.height));

        // reset the transform back to normal (so now drawings are in "full-size" scale)
        g2d.setTransform(saveAT);

        // draw the lemmings on the mini map
        g2d.setColor(Color.pink);
        // The list is fetched again on each pass, so its size is read fresh every iteration.
        for (int i = 0; i < level.getActiveLemmings().size(); i++) {
            Lemming l = (Lemming)level.getActiveLemmings().get(i);

            coords.x = l.getPosition().getX();
            coords.y = l.getPosition().getY();
            worldToMini(coords);

            // Mini coordinates are relative to the map, so the component's corner is added after
            // scaling.
            g2d.drawString(".", (coords.x + getBounds().x), (coords.y + getBounds().y));
        }


        // draw levelportals and traps
        for (int i = 0; i < level.getLevelPortals().size(); i++) {
            Portal p = (Portal)level.getLevelPortals().get(i);

            coords.x = p.getPhysics().getPosition().getX();
            coords.y = p.getPhysics().getPosition().getY();
            worldToMini(coords);

            // Entrances, exits and any other portal each get their own colour and mark.
            if (p instanceof LevelEntrance) {
                g2d.setColor(Color.yellow);
                g2d.drawString("V", (coords.x + getBounds().x), (coords.y + getBounds().y));
            }
            else if (p instanceof LevelExit) {
                g2d.setColor(Color.green);
                g2d.drawString("H", (coords.x + getBounds().x), (coords.y + getBounds().y));
            }
            else {
                g2d.setColor(Color.red);
                g2d.drawString("X", (coords.x + getBounds().x), (coords.y + getBounds().y));
            }
        }

        return true;
    }
}
