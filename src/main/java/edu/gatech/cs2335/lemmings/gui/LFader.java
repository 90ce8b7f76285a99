package edu.gatech.cs2335.lemmings.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The <code>LFader</code> class simply fades the foreground alpha channel of
 * the current <code>LFader</code> object over a specified number of milliseconds.
 */


public class LFader extends LColoredComponent {
  /**
   * Whether or not to enable verbose output.
   */
  private static final boolean VERBOSE = false;

  /**
   * Whether or not the <code>LFader</code> started fading or not.
   */
  private volatile boolean startedFading = false;

  /**
   * The time remaining before the fading process is completed.
   */
  private volatile long timeRemaining;

  /**
   * A Helper function used by all of the <code>fade...()</code> methods.
   * Returns a thread doing nothing if the time is too short to fade.
   */
  private Thread createThread(final long time)
  {
    // This is returned for times too short to fade, so callers can always start() the result.
    Runnable empty = new Runnable()
    {
      public void run()
      {
        /* Do Nothing */
      }
    };

    if (time < 0)
      return new Thread(empty);
    // Below 17 ms the step count is zero, which would divide by zero below, so such a fade does
    // nothing.
    if (((time * 6) / 100) == 0)
      return new Thread(empty);

    Runnable fader = new Runnable()
    {
      public void run()
      {
        // Six steps per 100 ms. For example, 1000 ms gives 60 steps of 16 ms each, with alpha
        // rising by 1/60 per step.
        long steps = ((time * 6) / 100);
        long stepDelay = time / steps;
        float stepAlpha = 1.0f / steps;
        float alpha = 0.0f;

        long prevTime = System.currentTimeMillis();
        long endTime = prevTime + time;

        // The alpha is reset before startedFading is set, so the first fade is never painted with
        // the foreground's previous alpha.
        resetFade();
        startedFading = true;
        for (int i = 0; i < steps; i++)
        {
          // Alpha rises before it is applied, so the last step is fully opaque; the clamp keeps
          // float rounding from passing 1.0.
          alpha += stepAlpha;
          update(Math.min(alpha, 1.0f));
          // Each step is timed from the end of the previous sleep. Thread.sleep() rejects negative
          // values, hence the clamp to zero below.
          long nextTime = prevTime + stepDelay;

          try
          {
            // Sleep for the supposedly correct time...
            Thread.sleep(Math.max(0, nextTime - System.currentTimeMillis()));
          }
          catch (Exception e)
          {
            System.out.println("");
          }
          finally
          {
            prevTime = System.currentTimeMillis();
            // This is updated even when the sleep is interrupted, so getTimeRemaining() follows
            // wall-clock time and may drop below zero near the end.
            timeRemaining = endTime - prevTime;
          }
        }
      }
    };

    return new Thread(fader);
  }

  /**
   * Perform a fade-to-foreground with the <code>LFader</code> object, where
   * its alpha goes from 0.0F to 1.0F within the <code>millis</code> number
   * of milliseconds.
   * 
   * @param millis
   *          number of milliseconds for the fading process.
   */
  public void fadeToForeground(long millis)
  {
    createThread(millis).start();
  }

  /**
   * Return whether or not the <code>LFader</code> has started fading.
   * 
   * @return <code>true</code> if the fading process has been started.
   */
  public boolean isFading()
  {
    return startedFading;
  }

  /**
   * Return the time remaining before the <code>LFader</code>'s fading process
   * is complete.
   * 
   * @return the time remaining.
   */
  public long getTimeRemaining()
  {
    return timeRemaining;
  }

  /**
   * Update the alpha of the current <code>LFader</code> object
   * 
   * 
   * @param alpha
   *          the alpha value to use.
   */
  protected void update(float alpha)
  {
    Color color = this.getForeground();

    // The float Color constructor takes components from 0.0 to 1.0, hence the division by 255.
    // Only the alpha changes.
    this.setForeground(new Color(color.getRed() / 255.0F, color.getGreen()
        / 255.0F, color.getBlue() / 255.0F, alpha));
  }

  /**
   * Reset the alpha of the current <code>LFader</code> to 0.0F.
   */
  protected void resetFade()
  {
    Color color = this.getForeground();

    this.setForeground(new Color(color.getRed() / 255.0F, color.getGreen()
        / 255.0F, color.getBlue() / 255.0F, 0.0f));
  }

  /**
   * <p>
   * Copy the current <code>LFader</code> object to the specified
   * <code>LComponent</code>.
   * </p>
   * 
   * 
   * @param destination
   *          the <code>LComponent</code> to use as a destination.
   */
  protected void copy(LComponent destination)
  {
    // For a fade, we dont need to copy any images...
  }

  /**
   * Paint the current <code>LFader</code>.
   * 
   * 
   * @param g
   *          the <code>Graphics</code> object to use for drawing.
   * @return <code>true</code> if the operation did not fail.
   */
  protected boolean paint(Graphics g)
  {
    if (!startedFading)
    {
      // Nothing is drawn before the first fade starts, and nothing in this class sets
      // startedFading back to false.
      return true;
    }

    // Fill the bounds with the foreground color.
    Graphics2D g2d = (Graphics2D) g;
    g2d.setColor(this.getForeground());
    g2d.fill(this.getBounds());

    return true;
  }
}
