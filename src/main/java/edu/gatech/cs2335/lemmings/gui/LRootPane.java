package edu.gatech.cs2335.lemmings.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.util.List;

// ------------------------------------------------------------------------
/**
 * The top-level container that dispatches input events to its children.
 */

// ------------------------------------------------------------------------
public class LRootPane extends LContainer
{
    // ------------------------------------------------------------------------
    /**
     * Copy this <code>LRootPane</code> into the given <code>LComponent</code>.
     * 
     * @param copy Copy <code>LComponent</code>
     */

    protected void copy(LComponent copy)
    {
        // Casting null succeeds in Java, so the null check below still runs. Any other object that
        // is not an LRootPane throws ClassCastException.
        LRootPane to = (LRootPane) copy;
        List children;

        if (copy == null)
            return;

        // Clearing first orphans the destination's old children.
        to.clear();

        children = getChildren();

        // The same child objects are added, not copies. addChild() makes the destination their
        // parent while they also stay in this pane's list.
        for (int i = 0; i < children.size(); i++)
            to.addChild((LComponent) children.get(i));

    } // ------------- End of copy(LComponent) -------------
    
    // ------------------------------------------------------------------------
    /**
     * Draw this <code>LRootPane</code> object on the <code>Graphics</code> object.
     */
    protected boolean paint(Graphics g) {
        // The root draws nothing itself, so only its children are rendered.
        return true;
    } // ------------- End of paint(Graphics) -------------
    
    // ------------------------------------------------------------------------
    /**
     * Dispatch a mouse click to the <code>LComponent</code> that receives mouse
     * events (<i>i.e.</i>: implements <code>IClickable</code>) that has the point
     * <code>pt</code> in its boundaries. The point is translated into the
     * component's coordinates.
     * 
     * @param pt Mouse coordinate
     * @see IClickable#registerMouseClick(int, java.awt.Point)
     */
    public void dispatchMouseClickEvent(int iChannel, Point pt)
    {
        LComponent child = findChildAtCoordinates( pt );
        
        if( child == null )
            return;
        
        if( child instanceof IClickable )
        {
            // The caller's Point is changed in place to component-relative coordinates. For
            // example, a click at (130, 70) on a child at (100, 50) arrives as (30, 20).
            pt.translate(-child.getBounds().x, -child.getBounds().y);
            ((IClickable) child).registerMouseClick(iChannel, pt);
        }
        
    } // ------------- End of dispatchMouseClickEvent(int, Point) -------------

    // ------------------------------------------------------------------------
    /**
     * Mouse drags are currently not dispatched.
     * 
     * @param start Starting point of drag
     * @param end Ending point of drag
     */
    public void dispatchMouseDragEvent(int iChannel, Point start, Point end)
    {
    } // ------------- End of dispatchMouseDragEvent(int, Point, Point) -------------
    
    // ------------------------------------------------------------------------
    /**
     * Dispatch a mouse motion event to the <code>LComponent</code> that receives mouse
     * events (<i>i.e.</i>: implements <code>IMouseMotionable</code>) that has the point
     * <code>pt2</code> in its boundaries.
     * 
     * @param pt1 first coordinate
     * @param pt2 current coordinate
     * @see IMouseMotionable#processMouseMotion(int, int, int, int)
     */
    public void dispatchMouseMotionEvent(Point pt1, Point pt2)
    {
        LComponent child = findChildAtCoordinates(pt2 );
        
        if( child == null )
            return;
        
        // Unlike clicks, motion coordinates are passed unchanged, in the root's coordinate space.
        if( child instanceof IMouseMotionable )
            ((IMouseMotionable) child).processMouseMotion(pt1.x, pt1.y, pt2.x, pt2.y );
        
    } // ------------- End of dispatchMouseMotionEvent(Point, Point) -------------
    
    // ------------------------------------------------------------------------
    /**
     * Dispatch a mouse wheel event to the <code>LComponent</code> that receives mouse
     * events (<i>i.e.</i>: implements <code>IMouseWheelable</code>) that has the point
     * <code>pt</code> in its boundaries.
     * 
     * @param pt mouse coordinate
     * @param iWheelDelta mouse wheel units mousewheel has been turned
     * @see IMouseWheelable#processMouseWheel(int)
     */
    public void dispatchMouseWheelEvent(Point pt, int iWheelDelta)
    {
       LComponent c = findChildAtCoordinates( pt );
       // No null check is needed, because instanceof is false for null.
       if( c instanceof IMouseWheelable )
         ((IMouseWheelable)c).processMouseWheel(iWheelDelta);      
       
    } // ------------- End of dispatchMouseWheelEvent(Point, int) -------------
    
    // ------------------------------------------------------------------------
    /**
     * Dispatch a typed key to the active component if it implements
     * <code>ITypable</code>.
     */
    public void dispatchKeyboardEvent(char c, int modifiers)
    {
        // Keyboard input goes to the focused component, not the one under the mouse. A root
        // without a parent is always active, so this falls back to the root itself.
        LComponent child = this.findActiveChild();
        
        if( child == null )
            return;
        
        if( child instanceof ITypable )
            ((ITypable)child).processKeyTyped(c, modifiers);
        
    } // ------------- End of dispatchKeyboardEvent(char, int) -------------     
    
} // ---------------------- End of Class LRootPane ---------------------------
