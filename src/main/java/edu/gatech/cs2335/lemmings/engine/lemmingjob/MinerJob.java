/*
 * Each tick, a miner scans a 45-degree diagonal downward in its walking direction on the physics
 * engine's current map image. It reverts to a walker on unbreakable terrain or when the diagonal
 * is all passable; otherwise it cuts an ellipse out of the level's map. Dirt particles are spawned
 * only when moving right.
 */
package edu.gatech.cs2335.lemmings.engine.lemmingjob;

import edu.gatech.cs2335.lemmings.engine.DirtParticle;
import edu.gatech.cs2335.lemmings.engine.GameEngine;
import edu.gatech.cs2335.lemmings.engine.GamePlayState;
import edu.gatech.cs2335.lemmings.engine.Lemming;
import edu.gatech.cs2335.lemmings.engine.Map;
import edu.gatech.cs2335.lemmings.engine.MapSettings;
import edu.gatech.cs2335.lemmings.engine.PrettySprite;
import edu.gatech.cs2335.lemmings.physics.PhysicsEngine;
import edu.gatech.cs2335.lemmings.physics.PhysicsVector;
import edu.gatech.cs2335.lemmings.physics.Point;

import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * A LemmingJob that allows a lemming to mine diagonally down through the map.
 * 
 */
public class MinerJob extends LemmingJob {
	/**
	 * Reused every tick and only moved, so its size stays 20 wide by 10 tall.
	 */
	private Ellipse2D.Float circle = new Ellipse2D.Float(0, 0, 20, 10);
	/**
	 * Constructs a miner job.
	 */
	public MinerJob() {
		super(LemmingJobSettings.JOB_ID_MINER);
	}
	
	/**
	 * @see edu.gatech.cs2335.lemmings.engine.lemmingjob.LemmingJob#process()
	 */
	public void process() {
		BufferedImage image = PhysicsEngine.getInstance().getCurrentMap();
		GamePlayState s = (GamePlayState)GameEngine.getInstance().getCurrentState();
		Map map = s.getLevel().getMap();
		Lemming l = getOwner(); 
		PhysicsVector v = l.getVelocity();
		Point p = l.getPosition();
		int x = p.getX();
		boolean ground = false;
		
		// A zero horizontal velocity takes the leftward branch.
		if (v.getI() > 0) {
			// Samples MINEDISTANCE (20) pixels on a 45-degree diagonal ahead: step y reads (startX + y, startY +
			// y), so from (100, 50) the last read is (119, 69).
			for (int y = 0; y < LemmingJobSettings.MINEDISTANCE; y++) {
				// An unbreakable pixel anywhere on the diagonal ends mining at once, even if
				// diggable ground was seen before it.
				if (image.getRGB(x, p.getY() + y) == MapSettings.getInstance().getUnbreakableColor()) {
					l.setOccupation(LemmingJobSettings.JOB_ID_WALKER);
					return;
				} else if (image.getRGB(x, p.getY() + y) != MapSettings.getInstance().getPassableColor()) {
					ground = true;
				}
				x++;		
			}
			
			if (ground == true) {
				// The ellipse's left edge sits at the lemming, so it covers x to x+20 ahead.
				circle.x = p.getX();
				circle.y = p.getY();
				
				map.subtractShape(circle);
				for (int j = 0; j < DirtParticle.PARTICLESWHENDIG; j++) {
					PrettySprite dirt = new DirtParticle(v.getI() , v.getJ());
					dirt.getPosition().setPoint(getOwner().getPosition().getX(), getOwner().getPosition().getY(), getOwner().getPosition().getZ());
					((GamePlayState)GameEngine.getInstance().getCurrentState()).getLevel().addPrettySprite(dirt);
				}
				return;
			}
		}
		else {
			for (int y = 0; y < LemmingJobSettings.MINEDISTANCE; y++) {
				if (image.getRGB(x, p.getY() + y) == MapSettings.getInstance().getUnbreakableColor()) {
					l.setOccupation(LemmingJobSettings.JOB_ID_WALKER);
					return;
				} else if (image.getRGB(x, p.getY() + y) != MapSettings.getInstance().getPassableColor()) {
					ground = true;
				}
				x--;		
			}
			
			if (ground == true) {
				// Shifted 20 left so the ellipse lies ahead when moving left: a lemming at x 100
				// clears 80 to 100.
				circle.x = p.getX()-20;
				circle.y = p.getY();
				
				map.subtractShape(circle);
				return;
			}
		}		
		// Reached only when every sampled pixel was passable, leaving nothing to dig.
		l.setOccupation(LemmingJobSettings.JOB_ID_WALKER);
		
		return;
	}
}
