package edu.gatech.cs2335.lemmings.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

/**
 * The <code>LContainer </code>class contains a <code>List</code> of
 * <code>LComponent</code> objects. Such objects may be subcomponents or
 * containers (which makes <code>LComponent</code> a <i>recursive
 * </i> structure). This allows complex GUI components to be built by piecing
 * smaller units together.
 */
public abstract class LContainer extends LComponent {
    /**
     * The <code>List</code> structure that contains all of the
     * <code>LComponent</code> objects.
     */
    private List children = new Vector();

    /**
     * Translate the current <code>LContainer</code> object and all of its
     * children by a given offset.
     * 
     * @param value
     *            the translation tuple.
     */
    public final void move(Point value) {
        // Update the location...
        Rectangle pos = this.getBounds();
        // Child bounds share the container's coordinate space, so every child is shifted by the
        // same offset to keep its place relative to the container.
        pos.x += value.x;
        pos.y += value.y;

        // Update the child component locations...
        for (int i = 0; i < children.size(); i++) {
            LComponent component = (LComponent) children.get(i);
            component.move(value);
        }
    }

    /**
     * Mark the current <code>LComponent</code> and all of its children
     * <i>dirty </i>to indicate that they need to be redrawn.
     * 
     * @see #setDirty(boolean)
     */
    public final void makeDirty() {
        // Dirtiness spreads down the whole subtree, and leaf children end the recursion.
        this.setDirty(true);

        for (int i = 0; i < children.size(); i++) {
            LComponent child = (LComponent) children.get(i);
            child.makeDirty();
        }
    }

    /**
     * Render the current <code>LComponent</code> object and all the
     * components that it contains (parent <code>renderAll()</code>
     * automatically calls the child <code>renderAll()</code> methods).
     * 
     * @param g
     *            the <code>Graphics</code> object used for drawing.
     * @return <code>true</code> if the rendering process did not fail.
     */
    public final boolean renderAll(Graphics g) {
        // If we are not shown, don't render anything...
        if (!this.isShown()) {
            // A hidden container skips its whole subtree, children included.
            return false;
        }

        // Render the parent anyway. Note that even if
        // the parent is not dirty. One of its children might be.
        if (!this.paint(g)) {
            // The container is painted before its children so that they are drawn over it. If
            // painting fails, the container stays dirty and no child is rendered.
            return false;
        }

        // We're all painted, mark ourselves non-dirty...
        this.setDirty(false);

        // Render all children...
        for (int i = 0; i < children.size(); i++) {
            LComponent component = (LComponent) children.get(i);
            // A child that fails or is hidden does not stop its remaining siblings, and its result
            // is not reported to the caller.
            component.renderAll(g);
        }

        return true;
    }

    /**
     * Add the specified <code>LComponent</code> to the current <i>parent</i>.
     * 
     * @param component
     *            the <code>LComponent</code> to add to the parent.
     * @return <code>true</code> if the operation did not fail.
     */
    public final boolean addChild(LComponent component) {
        // Do not add NULL components...
        if (component == null) {
            return false;
        }

        // Only add component if it isn't in the list...
        if (!children.contains(component)) {
            // Appending puts the new child on top. A duplicate is not added twice, yet its parent
            // is still set and true is returned.
            children.add(component);
        }

        // Make the added component a child to the current object...
        component.setParent(this);

        return true;
    }

    /**
     * Remove the specified <code>LComponent</code> from the current
     * <i>parent</i>.
     * 
     * @param component
     *            the <code>LComponent</code> to remove from the parent.
     * @return <code>true</code> if the operation did not fail.
     */
    public final boolean removeChild(LComponent component) {
        // Do not remove NULL components...
        if (component == null) {
            return false;
        }

        // Only remove component if it is in the list...
        if (!children.contains(component)) {
            return false;
        }

        // Make the deleted component an orphan...
        component.setParent(null);

        // Remove the child from the list...
        children.remove(component);

        return true;
    }

    /**
     * Return the <code>List</code> object containing the subcomponents of the current
     * <code>LContainer</code> object. This is a <code>protected</code>
     * method that may be used by our child classes (for example,
     * <code>LRootPane</code>).
     * 
     * @return the <code>List</code> of children.
     */
    protected final List getChildren() {
        return children;
    }

    /**
     * Remove all children from the current <code>LContainer</code> object.
     */
    public final void clear() {
        // Remove all children...
        while (children.size() > 0) {
            LComponent component = (LComponent) children.get(0);

            // removeChild() shrinks the list each time, so this loop ends. Each removed child also
            // has its parent set to null.
            removeChild(component);
        }

        children.clear();
    }

    /**
     * Returns the topmost visible component at the specified coordinates. If
     * there is no child component (including the current
     * <code>LContainer</code> object) at the specified coordinates, then this
     * method returns <code>null</code>. This method is used to determine which
     * component should receive mouse events.
     * 
     * <p>
     * Note that <code>findChildAtCoordinates()</code> only checks for the
     * <i>visible</i> components (see the <code>isShown()</code> method).
     * </p>
     * 
     * @param pt
     *            the coordinates to test.
     * @return the <code>LComponent</code> found at the coordinates.
     */
    public final LComponent findChildAtCoordinates(Point pt) {
        int tot = children.size() - 1;
        LComponent retval = null;
        LComponent candidate = null;

        // We aren't visible, don't
        // bother looking...
        if (!isShown()) {
            return null;
        }

        // Loop through all children, starting with the topmost one...
        for (int i = tot; i >= 0; i--) {
            // Iterating from the end tests the topmost child first, so overlapping children
            // resolve to the one drawn last.
            candidate = (LComponent) children.get(i);

            if (candidate instanceof LContainer) {
                // A container child answers for its whole subtree and returns null when it is
                // hidden or missed, in which case lower siblings are still tried.
                retval = ((LContainer) candidate).findChildAtCoordinates(pt);

                if (retval != null) {
                    return retval;
                }
            } else if (candidate.getBounds().contains(pt)
                    && candidate.isShown()) {
                // A leaf is hit only if it both contains the point and is shown.
                return candidate;
            }
        }

        // None of the children were hit, so test ourself.
        if (!getBounds().contains(pt)) {
            // Only when no child matches does the container itself count as hit, and only if the
            // point lies in its own bounds.
            return null;
        }

        return this;
    }

    /**
     * Find the top level (<i>active</i>) component that is currently in focus.
     * This method is used to determine which component should receive keyboard
     * events.
     * 
     * @return the <code>LComponent</code> that is currently active.
     */
    public final LComponent findActiveChild() {
        LComponent retval = null;

        if (!isActive()) {
            return null;
        }

        // Without children, we are the active component ourselves...
        if (children.isEmpty()) {
            return this;
        }

        // Test the topmost child...
        retval = (LComponent) children.get(children.size() - 1);

        if (retval instanceof LContainer) {
            // A container child that is not active returns null here, and this container takes the
            // focus instead. A leaf child on top is returned as is.
            retval = ((LContainer) retval).findActiveChild();
        }

        // If no active child was found, we are the active component...
        if (retval == null) {
            retval = this;
        }

        return retval;
    }
}
