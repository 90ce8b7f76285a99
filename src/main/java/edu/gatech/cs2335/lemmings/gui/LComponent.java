package edu.gatech.cs2335.lemmings.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The <code>LComponent</code> class is the superclass from which all
 * concrete subclasses inherit.
 */
public abstract class LComponent {
    /**
     * The parent container of this component.
     */
    private LContainer parent = null;

    /**
     * The rectangle encapsulating this component's position and size.
     */
    private Rectangle position = new Rectangle();

    /**
     * Whether or not this component is visible.
     */
    private boolean isVisible = false;

    /**
     * Whether or not this component needs to be redrawn.
     */
    private boolean isDirty = true;

    /**
     * Initialize the current <code>LComponent</code> object.
     * 
     * @return <code>true</code> if the initialization did not fail.
     */
    public boolean initialize() {
        return true;
    }

    /**
     * Free the memory occupied by the current <code>LComponent</code> object.
     * 
     * @return <code>true</code> if the clean up did not fail.
     */
    public boolean cleanUp() {
        return true;
    }

    /**
     * Access the parent container of the current <code>LComponent</code>
     * object.
     * 
     * @return the current parent.
     */
    public final LContainer getParent() {
        return parent;
    }

    /**
     * Set the parent container of the current <code>LComponent</code> object.
     * The parent is the <code>LContainer</code> that the current object is
     * added to as a child.
     * 
     * @param newParent
     *            the new parent container.
     */
    public final void setParent(LContainer newParent) {
        parent = newParent;
    }

    /**
     * Return the shown status of the component (ie. whether the component is
     * visible).
     * 
     * @return <code>true</code> if the component is shown <i>(visible)</i>.
     */
    public final boolean isShown() {
        return isVisible;
    }

    /**
     * Set the shown status (ie. whether the component is visible). Note that a
     * component is visible only if all of its parents are shown. Therefore,
     * although a component is set to be shown, this does not imply that it is
     * really shown.
     * 
     * @param value
     *            the <code>boolean</code> value to set.
     */
    public final void setShown(boolean value) {
        isVisible = value;
    }

    /**
     * Return the dirty status of the component.
     * 
     * @return <code>true</code> if the <code>LComponent</code> is marked
     *         <i>dirty </i>(implying that it needs to be redrawn).
     */
    public final boolean isComponentDirty() {
        return isDirty;
    }

    /**
     * This method is used to adjust the dirty status of the component. For
     * example, if a container component (such as an <code>LContainer</code>)
     * is marked dirty, then all of its subcomponents become dirty as well.
     * 
     * @param value
     *            whether or not the <code>LComponent</code> is dirty.
     */
    protected final void setDirty(boolean value) {
        isDirty = value;
    }

    /**
     * Return the activity status of the component. A top-level component (ie. a
     * component whose parent is <code>null</code>) is always active. A
     * component that is not visible (see the <code>isShown()</code> method)
     * is never active. Furthermore, a component whose parent is inactive is
     * also inactive.
     * 
     * <p>
     * Finally (and most importantly), if the component is the topmost
     * component among the children of its parent, it is active.
     * <p>
     * 
     * @return <code>true</code> if the <code>LComponent</code> is
     *         <i>active</i>.
     */
    public final boolean isActive() {
        // A component with no parent counts as active even when it is not shown, so the root of a
        // tree is always active. This test must come first, because the later tests dereference
        // the parent.
        if (this.getParent() == null) {
            return true;
        }

        if (!this.isShown()) {
            return false;
        }

        // Activity is checked up the whole chain of parents, so a hidden ancestor makes every
        // descendant inactive.
        if (!this.getParent().isActive()) {
            return false;
        }

        // Children are drawn in list order, so the last child is the topmost one, and only that
        // child can be active. This compares references, not equals().
        if (this != this.getParent().getChildren().get(this
                .getParent().getChildren().size() - 1)) {
            return false;
        }

        return true;
    }

    /**
     * Bring this component to the top of its parent's children list.
     */
    public final void bringToTop() {
        // The parent is kept in a local because removeChild() below sets this component's parent
        // to null. The re-add through the same local sets it back.
        LContainer parent = this.getParent();
        if (parent == null) {
            return;
        } else {
            // Raising the parent first makes the whole chain topmost up to the root, so the
            // component can become active and not just topmost among its siblings.
            parent.bringToTop();
            parent.removeChild(this);
            // addChild() appends, which puts this component last, that is, on top. The removal
            // before it is needed because addChild() does not add a child twice.
            parent.addChild(this);
        }
    }

    /**
     * Mark the current <code>LComponent</code> <i>dirty </i>to indicate that
     * it needs to be redrawn. This method is called by a <i>parent </i>to the
     * current child component to indicate that the child needs to be redrawn.
     * Basically, this method simply informs the child component of the fact
     * that it has become <i>dirty </i>through the <code>setDirty()</code>
     * method.
     * 
     * <p>
     * Note that this method is declared as <code>abstract</code> and
     * different from the <code>setDirty()</code> method which sets the status
     * of the current <code>LComponent</code> because container components
     * need to mark their children dirty as well if needed (see the
     * <code>LContainer</code> class for more information).
     * </p>
     * 
     * @see #setDirty(boolean)
     */
    public abstract void makeDirty();

    /**
     * Return the bounding rectangle associated with the current
     * <code>LComponent</code> object.
     * 
     * @return the bounding <code>Rectangle</code> object.
     */
    public final Rectangle getBounds() {
        // This returns the live rectangle, not a copy, so callers that change its fields move or
        // resize the component directly.
        return position;
    }

    /**
     * Set the bounding rectangle associated with the current
     * <code>LComponent</code> object.
     * 
     * @param rect
     *            the new <code>Rectangle</code> to associate with this
     *            component.
     */
    public final void setBounds(Rectangle rect) {
        // The given rectangle is stored as is, so later changes to it by the caller also change
        // this component's bounds.
        position = rect;
    }

    /**
     * Move the current <code>LComponent</code> object to the given position.
     * The given point is used temporarily as the translation offset and is
     * restored afterwards.
     * 
     * @param value
     *            position tuple.
     */
    public final void setPosition(Point value) {
        // move() takes an offset, so the target is first turned into an offset from the current
        // position. For example, at (10, 20) a target of (50, 30) gives (40, 10). The caller's
        // Point is then moved back by the same offset.
        int x = position.x;
        int y = position.y;
        value.translate(-x, -y);
        this.move(value);
        value.translate(x, y);

        this.updateDimensions();
    }

    /**
     * Set the size of the current <code>LComponent</code> object. Negative
     * sizes are ignored.
     * 
     * @param value
     *            the <code>Dimension</code> value to set.
     */
    public final void setSize(Dimension value) {
        // Zero is allowed. Only a negative width or height makes the whole call do nothing,
        // leaving the size untouched.
        if ((value.width < 0) || (value.height < 0)) {
            return;
        }

        this.setSize(value.width, value.height); // Calling the overloaded method.
        this.updateDimensions();
    }

    /**
     * Set the width and height of the current <code>LComponent</code> object.
     * 
     * @param width
     *            the width to set.
     * @param height
     *            the height to set.
     */
    protected final void setSize(int width, int height) {
        // Unlike the public overload, this neither checks for negative values nor calls
        // updateDimensions(), so a subclass's updateDimensions() can call it without recursing.
        position.width = width;
        position.height = height;
    }

    /**
     * Recalculate the bounds of the current <code>LComponent</code> object.
     * 
     * <p>
     * Note that we don't declare this method <code>abstract</code> because it
     * is not implemented by direct subclasses (mainly <code>LLeafComponent<code> and
     * <code>LContainer</code>).
     * </p>
     */
    protected void updateDimensions() {
    }

    /**
     * Translate the current <code>LComponent</code> object by a given offset.
     * 
     * @param value
     *            the translation tuple.
     */
    public abstract void move(Point value);

    /**
     * Render the current <code>LComponent</code> object and all the
     * components that it contains (parent <code>renderAll()</code>
     * automatically calls the child <code>renderAll()</code> methods).
     * 
     * <p>
     * Note that this method is declared <code>abstract</code> since the task
     * of drawing a component may vary depending on whether we are dealing with
     * a container <i>(container </i>vs. <i>leaf) </i> (see also
     * <code>LLeafComponent</code> and <code>LContainer</code>).
     * </p>
     * 
     * <p>
     * Also note that the <code>renderAll()</code> method is not the same as
     * the <code>paint()</code> method. In fact, the
     * <code>paint()<code> method simply
     * draws the current component <i>without drawing its subcomponents</i>. On
     * the other hand, the <code>renderAll()</code> method performs a recursive traversal
     * of the component tree.
     * </p>
     * 
     * @param g
     *            the <code>Graphics</code> object used for drawing.
     * @return <code>true</code> if the rendering process did not fail.
     */
    public abstract boolean renderAll(Graphics g);

    /**
     * Clone the current <code>LComponent</code> into the given component.
     * 
     * <p>
     * Note that the <code>copy()</code> method is <code>protected</code>
     * so that only other child classes of <code>LComponent</code> (or this
     * top-level class itself) can access it.
     * </p>
     * 
     * @param component
     *            the <code>LComponent</code> destination object.
     */
    protected abstract void copy(LComponent component);

    /**
     * Paint the current <code>LComponent</code> <i>without </i> rendering its
     * children.
     * 
     * <p>
     * Note that this method is declared <code>abstract</code> since the task
     * of painting a component may vary depending on whether we are dealing with
     * a container <i>(container </i>vs. <i>leaf) </i> (see also
     * <code>LLeafComponent</code> and <code>LContainer</code>).
     * </p>
     * 
     * @param g
     *            the <code>Graphics</code> object used for drawing.
     * @return <code>true</code> if the rendering process did not fail.
     */
    protected abstract boolean paint(Graphics g);
}
