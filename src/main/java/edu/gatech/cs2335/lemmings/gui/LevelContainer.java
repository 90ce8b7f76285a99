package edu.gatech.cs2335.lemmings.gui;

import edu.gatech.cs2335.lemmings.graphics.AnimatedSprite;
import edu.gatech.cs2335.lemmings.graphics.Direction;
import edu.gatech.cs2335.lemmings.graphics.Looping;
import edu.gatech.cs2335.lemmings.graphics.TileSetManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/** Container for holding level buttons. Scrolls through levels.
 */
public final class LevelContainer extends LContainer implements ActionListener, IMouseWheelable {

    public static final boolean VERBOSE = false; // print messages?
    public static final int SPACING = 15; // spacing between level buttons

    // number of records displayed at a time
    private static final int ENTRIES_PER_PAGE = 8;

    private String selectedLevel;

    // buttons for scrolling up and down
    private LButton up = new LButton();
    private LButton down;

    /**
     * This is the index of the first record that will be shown
     * (order determined by the order of the children linked list).
     */
    private int currentIndex;

    /**
     * Construct a LevelContainer. A LevelContainer contains the subcomponents:
     * up, down
     */
    public LevelContainer() {
        super();

        // up button
        up.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("scroll_up"),
                                       Direction.NO_DIRECTION, Looping.NONE));
        up.setPosition(new Point(0,0));
        up.setShown(true);
        up.setActionCommand("scroll_btn_up");
        up.addActionListener(this);

        // down button
        down = new LButton();
        down.setImage(new AnimatedSprite(TileSetManager.getInstance().getTileSet("scroll_down"),
                                         Direction.NO_DIRECTION, Looping.NONE));
        down.setPosition(new Point(0,0));
        down.setShown(true);
        down.setActionCommand("scroll_btn_down");
        down.addActionListener(this);

        // Order matters here: up and down must be children 0 and 1, because every loop below
        // treats index 2 onward as level buttons.
        addChild(up);
        addChild(down);

        // Index 2 is the first level button, the top of the list.
        currentIndex = 2;
    }

    /** Updates component dimensions. */
    protected synchronized void updateDimensions() {
        Rectangle rect = getBounds();

        // place the "up" button at the upper right corner
        up.setPosition(new Point(rect.x + rect.width, rect.y));

        // place the "down" button at the lower right corner
        down.setPosition(new Point(rect.x + rect.width,
                                   rect.y + rect.height));
    }

    /**
     * Creates a new LevelButton with name levelName and adds it to the container.
     * @param levelName level name
     */
    public synchronized void addLevelButton(String levelName) {
        // The size is taken before adding, so a value of 2 means this is the first level button.
        int size = getChildren().size();

        LevelButton lb = new LevelButton(levelName);
        lb.addActionListener(this);
        addChild(lb);

        updateShownLevels();

        // the first two children are the scroll buttons
        if (size == 2)
            setSelectedButton(levelName);
    }

    /** Select a different level button.
     * @param actionCommand name of the new level button to be selected.
     */
    protected synchronized void setSelectedButton(String actionCommand) {
        LevelButton lb;
        List contents = getChildren();

        int iLevel = 2;
        while (iLevel < contents.size()) {
            // Every child from index 2 on must be a LevelButton, or this cast fails.
            lb = (LevelButton)contents.get(iLevel);

            // if this button is not the one selected, unselect it.
            if (!actionCommand.equals(lb.getActionCommand())) {
                if (lb.isSelected())
                    lb.setSelected(false);
            }
            else {
                if (!lb.isSelected())
                    lb.setSelected(true);
            }

            iLevel++;
        }

        // This is stored even when no button matches the command.
        selectedLevel = actionCommand;
    }

    /** Get the selected level button's action command.
     * @return action command of selected level button.
     */
    public synchronized String getSelectedLevel() {
        return selectedLevel;
    }

    /** Action listener.
     * Listens for up, down, and a level button being pushed.
     * @param e action event
     */
    public synchronized void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();

        // Scroll commands are checked first, so a level named like one of them would scroll
        // instead of being selected.
        if ("scroll_btn_up".equals(actionCommand))
            scrollUp();
        else if ("scroll_btn_down".equals(actionCommand))
            scrollDown();
        else
            setSelectedButton(e.getActionCommand());
    }

    /**
     * Scroll up (show previous levels / scroll up rate of 2 per each call)
     * Do not allow scrolling too far.
     */
    private synchronized void scrollUp() {
        if (currentIndex <= 2)
            currentIndex = 2;
        else
            currentIndex -= 2; // scroll up rate

        updateShownLevels();
    }

    /**
     * Scroll Down (show more levels / scroll down rate of 2 per each call)
     * Do not allow scrolling too far.
     */
    private synchronized void scrollDown() {
        // do not scroll down if there's less than one page of level buttons
        if ((getChildren().size() - 2) < ENTRIES_PER_PAGE)
            return;

        // The upper limit is size minus 8, rounded up to even. With 11 levels (13 children), the
        // limit 5 becomes 6, which shows the last 7 buttons.
        if (currentIndex >= (getChildren().size() - ENTRIES_PER_PAGE)) {
            currentIndex = (getChildren().size() - ENTRIES_PER_PAGE);

            // keep the first shown index even so buttons stay paired in rows
            if (currentIndex % 2 == 1)
                currentIndex++;
        }
        else
            currentIndex += 2; // scroll down rate

        updateShownLevels();
    }

    /**
     * This function loops through all the children of the Level Container
     * and sets the ones which should be "onscreen" to "shown" and the ones
     * which should not be shown to "not shown".
     */
    private synchronized void updateShownLevels() {
        List contents = getChildren();
        int size = contents.size();

        Point pt = new Point();

        for (int i = 2; i < size; i++) {
            LComponent comp = (LComponent)contents.get(i);

            // is this one of the levels that should be shown?
            if (i >= currentIndex && i < (currentIndex + ENTRIES_PER_PAGE)) {
                comp.setShown(true);

                // An even slot means the left column and an odd slot means the right column.
                int slot = i - currentIndex;
                boolean leftColumn = (slot % 2 == 0);

                // determine position.
                pt.x = 0; pt.y = 0;

                if (slot == 0) {
                    // top-left corner
                    pt.x = getBounds().x;
                    pt.y = getBounds().y + SPACING;
                }
                else if (leftColumn) {
                    // The button two places back is the one above it in the left column. It was
                    // placed earlier in this same loop, so the loop must run in ascending order.
                    // With 350 by 100 buttons and the container at (0, 0), the first row sits at y
                    // 15 and the second at y 130.
                    LComponent lastComp = (LComponent)contents.get(i - 2);
                    pt.x = getBounds().x;
                    pt.y = lastComp.getBounds().y + lastComp.getBounds().height + SPACING;
                }
                else {
                    LComponent lastComp = (LComponent)contents.get(i - 1);
                    // A right-column button sits 15 pixels right of its left neighbour. For
                    // example, it goes at x 365 beside a 350 wide button at x 0.
                    pt.x = lastComp.getBounds().x + lastComp.getBounds().width + SPACING;
                    pt.y = lastComp.getBounds().y;
                }

                // set new position.
                comp.setPosition(pt);
            }
            else {
                comp.setShown(false);
            }
        }
    }

    /**
     * Scroll using the mouse wheel.
     *
     * {@inheritDoc}
     */
    public synchronized void processMouseWheel(int notches) {
        // Each notch scrolls one row (two entries), and negative values scroll up.
        if (notches < 0) {
            for (int i = notches; i < 0; i++)
                scrollUp();
        }
        else {
            for (int i = 0; i < notches; i++)
                scrollDown();
        }
    }

    /**
     * Copies the contents of c into this LevelContainer.
     * @param c The source component
     */
    protected void copy(LComponent c) {}

    /** Paints the container.
     * @param g graphics object to use for painting
     * @return true - container doesn't paint itself, others do
     */
    protected boolean paint(Graphics g) { return true; }
}
