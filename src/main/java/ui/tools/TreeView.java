/*
 * Displays a tree of ExpandableNode objects as an AWT component, painting the nodes and turning
 * mouse and keyboard input into selection, expansion and scrolling. Layout setup is deferred to
 * the first paint, which derives spacing from the font, loads node images and sets the initialized
 * flag; until then refresh, scrolling and repaint requests do nothing. addNotify finds an
 * enclosing ScrollPane and clears that flag, so the next paint sets everything up again. Changing
 * the selection fires an item event, expands every ancestor and scrolls the node into view, while
 * action events from the root are re-fired to this view's own action listeners.
 */
package ui.tools;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

/** A component that displays expandable nodes in a tree. */
public final class TreeView extends Component implements ItemSelectable, ActionListener, FocusListener, KeyListener, MouseListener {
    /**
     * The -1 and null values mean "not set"; the first paint fills each one from the font metrics
     * or system colours, so a value set before then is kept.
     */
    public int gap = -1, toggleWidth = -1;
    public Dimension iconSize = null;
    public Color controlColor = null;

    /**
     * Chain built with AWTEventMulticaster; it receives the events this view re-fires from the
     * root's listener chain.
     */
    private ActionListener actionListener;
    private ScrollPane scrollPane;
    /**
     * The selection is reset to the root whenever a root is supplied, whether by the constructor
     * or by setRoot.
     */
    private ExpandableNode root, selected;
    /**
     * False until the first paint and cleared again by addNotify; refresh, scrollToNode and
     * repaintNode return early while it is false.
     */
    protected boolean initialized = false;
    protected FontMetrics fontMetrics;
    private boolean focused;
    private ItemListener itemListener;

    public TreeView() {
        this(null);
    }

    /**
     * The view listens to its own mouse, focus and key events; the root may be null, and unlike
     * setRoot this does not add the view to the root's listener chain.
     */
    public TreeView(final ExpandableNode r) {
        root = r;
        selected = r;
        addMouseListener(this);
        addFocusListener(this);
        addKeyListener(this);
        setBackground(SystemColor.window);
    }

    public final void addActionListener(final ActionListener l) {
        if (l == null)
            return;

        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Re-fires the node's event to this view's listeners with the same source and command, always
     * as ACTION_PERFORMED.
     */
    public final void actionPerformed(final ActionEvent event) {
        if (actionListener != null)
            actionListener.actionPerformed(
                    new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, event.getActionCommand()));
    }

    protected static void checkState() throws PropertyVetoException {
    }

    /**
     * Invalidating and then validating the scroll pane makes it lay out the view again at its new
     * preferred size before the whole area is repainted.
     */
    public final void refresh() {
        if (!initialized)
            return;

        if (scrollPane != null) {
            invalidate();
            scrollPane.validate();
        }
        repaintAll();
    }

    /**
     * locate gives the node's top-left corner in this component's coordinates, or null if the node
     * is not found; the size is either the label alone or the whole subtree.
     */
    private Rectangle getNodeBounds(final ExpandableNode node, final boolean includeChildren) {
        final Point p = root != null ? root.locate(this, node) : null;
        return p != null ? new Rectangle(p, includeChildren ? node.preferredSize(this) : node.labelSize(this)) : null;
    }

    public final void scrollToNode(final ExpandableNode n, final boolean includeChildren) {
        if (!initialized || n == null)
            return;

        Rectangle r;
        if (scrollPane != null && (r = getNodeBounds(n, includeChildren)) != null) {
            // c is the visible window onto the tree, built from the scroll position and viewport
            // size and shifted by the pane's insets, which are added back before the position is
            // applied.
            final Rectangle c = new Rectangle(scrollPane.getScrollPosition(), scrollPane.getViewportSize());
            final Insets i = scrollPane.getInsets();

            c.x -= i.left;
            c.y -= i.top;

            // Scrolls only when the top-left or bottom-right corner of the node lies outside the
            // visible window.
            if (!c.contains(r.x, r.y) || !c.contains(r.x + r.width - 1, r.y + r.height - 1)) {
                // Shift the view so that the node becomes visible; its top left corner takes precedence.
                final Point p = c.getLocation();
                int offset;
                // Example with viewport x 0 and width 100: a node at x 80 of width 50 gives offset
                // 30, so the view moves to 30; a node of width 200 gives 180, then the left check
                // moves it back to 80, putting its left edge at the viewport edge.
                if ((offset = (r.x + r.width) - c.x - c.width) > 0) {
                    p.x += offset;
                    r.x -= offset;
                }
                if ((offset = r.x - c.x) < 0) {
                    p.x += offset;
                    r.x -= offset;
                }

                if ((offset = (r.y + r.height) - c.y - c.height) > 0) {
                    p.y += offset;
                    r.y -= offset;
                }
                if ((offset = r.y - c.y) < 0) {
                    p.y += offset;
                    r.y -= offset;
                }

                // Nothing is changed when the node's position already fits the current view.
                if (!p.equals(c.getLocation())) {
                    p.x += i.left;
                    p.y += i.top;

                    // When the pane already sits at the target position, a layout pass is forced
                    // instead of setting the same position again.
                    if (scrollPane.getScrollPosition().equals(p)) {
                        invalidate();
                        scrollPane.validate();
                    } else
                        scrollPane.setScrollPosition(p.x, p.y);
                }
            }
        }

        // The node is repainted whether or not any scrolling took place.
        repaintNode(n, includeChildren);
    }

    private void repaintNode(final ExpandableNode node, final boolean includeChildren) {
        if (!initialized)
            return;

        // A node that cannot be located makes the whole component repaint.
        final Rectangle n = getNodeBounds(node, includeChildren);
        if (n == null)
            repaintAll();
        else
            repaintRegion(n.x, n.y, n.width, n.height);
    }

    /**
     * Moves this view from the old root's listener chain to the new one, clears the new root's
     * default images and resets the selection; the new root must not be null because its listener
     * is assigned directly.
     */
    public final void setRoot(final ExpandableNode r) {
        final ExpandableNode prev = root;
        if (prev == r)
            return;

        if (prev != null) {
            prev.listener = AWTEventMulticaster.remove(prev.listener, this);
        }

        root = r;
        selected = r;
        r.listener = AWTEventMulticaster.add(r.listener, this);
        r.setDefaultLeafImage(null);
        r.setDefaultExpandedImage(null);
        r.setDefaultCollapsedImage(null);
        refresh();
    }

    public final ExpandableNode getSelectedNode() {
        return selected;
    }

    /**
     * Does nothing if n is already selected; a null n clears the selection without scrolling.
     */
    public final void setSelectedNode(final ExpandableNode n) throws PropertyVetoException {
        if (selected != n) {
            final ExpandableNode prevSelected = selected;
            selected = n;

            // The item event carries no item and a state of -1, and it is sent before any repaint
            // or expansion.
            if (itemListener != null)
                itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, null, -1));

            if (prevSelected != null)
                repaintNode(prevSelected, false);
            if (selected != null) {
                // Expanding every ancestor makes the node visible before it is scrolled to.
                for (ExpandableNode i = (ExpandableNode) selected.parent; i != null; i = (ExpandableNode) i.parent)
                    i.setExpanded(this, true);
                scrollToNode(selected, false);
            }
        }
    }

    public final boolean isFocused() {
        return focused;
    }

    @Override
    public final void addNotify() {
        super.addNotify();
        // The search climbs through parents that each hold exactly one child and stops at the
        // first ScrollPane or at a container with any other child count.
        scrollPane = null;

        // The tree view may be wrapped in other single-child containers inside the scroll pane.
        Container c = getParent();
        while (c != null && scrollPane == null)
            if (c instanceof ScrollPane)
                scrollPane = (ScrollPane) c;
            else if (c.getComponentCount() == 1)
                c = c.getParent();
            else
                c = null;

        // Forces the next paint to set up metrics, images and scroll increments again.
        initialized = false;
    }

    private void repaintAll() {
        final Dimension dim = getSize();
        repaintRegion(0, 0, dim.width, dim.height);
    }

    private void repaintRegion(final int x, final int y, final int width, final int height) {
        repaint(x, y, width, height);
    }

    public final void paint(final Graphics graphics) {
        // One-time setup; it runs on the first paint after construction or after addNotify.
        if (!initialized) {
            initialized = true;
            final Window w = WindowUtils.getWindowAncestor(this);
            focused = w != null && w.getFocusOwner() == this;

            // Initialize default tree settings and load images.
            fontMetrics = getFontMetrics(getFont());

            if (gap == -1)
                gap = Math.max(fontMetrics.getLeading(), 1);
            if (iconSize == null) {
                // Example: a font height of 16 gives 12, which is even, so the icon becomes 13 by
                // 13.
                int a = fontMetrics.getHeight() * 3 / 4;
                if ((a & 1) == 0)
                    ++a; // Ensure odd size.
                iconSize = new Dimension(a, a);
            }

            if (toggleWidth == -1) {
                // Example: an icon width of 13 gives 15, and if "VW" measures 18 the width is 18,
                // then OR-ing 1 makes it 19.
                toggleWidth = Math.max(iconSize.width + 2, fontMetrics.stringWidth("VW"));
                toggleWidth |= 1; // Ensure odd width.
            }

            if (controlColor == null)
                controlColor = SystemColor.control;

            if (root != null) {
                // waitForAll blocks painting until the root's images are loaded, and an
                // interruption is ignored.
                final MediaTracker mediaTracker = new MediaTracker(this);
                root.loadImages(this, graphics, mediaTracker);

                try {
                    mediaTracker.waitForAll();
                } catch (final InterruptedException e) {
                }
            }

            if (scrollPane != null) {
                // One vertical scroll step is one text row plus the gap; one horizontal step is
                // the width of 'A'.
                scrollPane.getVAdjustable().setUnitIncrement(gap + fontMetrics.getAscent() + fontMetrics.getDescent());
                scrollPane.getHAdjustable().setUnitIncrement(fontMetrics.charWidth('A'));
            }

            // Runs only after initialized is true, so the refresh and the scroll to the selected
            // subtree take effect.
            refresh();

            if (scrollPane != null)
                scrollToNode(selected, true);
        }

        graphics.setColor(getBackground());
        final Dimension d = getSize();
        graphics.fillRect(0, 0, d.width, d.height);
        if (root != null)
            root.paint(this, graphics);
    }

    /**
     * Before setup, or without a root, Component's default sizes are used; afterwards the root
     * computes its size, with the flag set only for the maximum.
     */
    public final Dimension getPreferredSize() {
        if (!initialized || root == null)
            return super.getPreferredSize();
        return root.computeSize(this, false);
    }

    public final Dimension getMaximumSize() {
        if (!initialized || root == null)
            return super.getMaximumSize();
        return root.computeSize(this, true);
    }

    /**
     * The view can take focus through traversal only while it is enabled.
     */
    public final boolean isFocusTraversable() {
        return isEnabled();
    }

    public final void mouseClicked(final MouseEvent event) {
    }

    public final void mouseEntered(final MouseEvent event) {
    }

    public final void mouseExited(final MouseEvent event) {
    }

    public final void mousePressed(final MouseEvent event) {
    }

    /**
     * Hit-tests the release point by walking down the tree in local coordinates and hands the node
     * a part code: 0 for its label, 1 for the toggle box, 2 for elsewhere in the toggle column,
     * and 3 when no label is hit.
     */
    public final void mouseReleased(final MouseEvent event) {
        if (!focused)
            requestFocus();
        if (root == null)
            return;

        // Locate the node and the part of it that the mouse is over.
        ExpandableNode node = root;
        Object[] result = null;
        int x = event.getX(), y = event.getY();

        for (;;) {
            final Dimension d = node.labelSize(this);
            // The point lies inside the current node's label.
            if (x < d.width && y < d.height) {
                result = new Object[]{node, new Integer(0)};
                break;
            } else if (node.isExpanded() && node.childCount() > 0 && y > d.height + gap) {
                y -= d.height + gap;
                boolean foundXY = false;
                Enumeration enu = node.enumerateChildren();
                // y is reduced by each child's full height plus the gap, so the loop stops early
                // when the point falls in a gap between children.
                while (y > 0 && enu.hasMoreElements()) {
                    final ExpandableNode n = (ExpandableNode) enu.nextElement();
                    final int height = n.preferredSize(this).height;
                    if (y < height) {
                        // The toggle column to the left of a child is handled at once, and the
                        // code depends on whether the point is inside the box given by boxBounds.
                        if (x < toggleWidth) {
                            node = n;
                            result = ExpandableNode.boxBounds(this, 0, node.labelSize(this).height).contains(x, y) ? new Object[]{node, new Integer(1)} : new Object[]{node, new Integer(2)};
                            ((ExpandableNode) result[0]).handleMouse(this, ((Integer) result[1]).intValue(), event);
                            return;
                        } else {
                            node = n;
                            // Moves into the child's coordinates by removing the indentation of
                            // the toggle column, then continues the descent.
                            x -= toggleWidth;
                            foundXY = true;
                            break;
                        }
                    }
                    y -= height + gap;
                }
                if (!foundXY)
                    break;
            } else
                break;
        }

        // Code 3 goes to the deepest node the walk reached.
        if (result == null)
            result = new Object[]{node, new Integer(3)};

        ((ExpandableNode) result[0]).handleMouse(this, ((Integer) result[1]).intValue(), event);
    }

    /**
     * The selected label is repainted after the focused flag, which isFocused reports, has
     * changed.
     */
    public final void focusGained(final FocusEvent event) {
        focused = true;
        if (initialized)
            repaintNode(selected, false);
    }

    public final void focusLost(final FocusEvent event) {
        focused = false;
        if (initialized)
            repaintNode(selected, false);
    }

    /**
     * Enter toggles the selected node, '+' expands it, '-' collapses it and '*' expands the whole
     * subtree; toggling and expanding are skipped for hidden nodes.
     */
    public final void keyTyped(final KeyEvent event) {
        if (selected == null)
            return;

        switch (event.getKeyChar()) {
        case '\n':
        case '\r':
            if (selected.isHidden())
                try {
                    if (false)
                        throw new PropertyVetoException(null, null);
                } catch (final PropertyVetoException x) {
                    System.out.println(x);
                }
            else
                selected.toggle(this);
            break;

        case '+':
            if (selected.isHidden()) {
                try {
                    if (false)
                        throw new PropertyVetoException(null, null);
                } catch (final PropertyVetoException x) {
                    System.out.println(x);
                }
            } else
                selected.setExpanded(this, true);
            break;

        case '-':
            selected.setExpanded(this, false);
            break;

        case '*':
            // A refresh is called directly after expandAll so that the layout is redone before the
            // subtree is scrolled into view.
            if (!selected.isLeaf()) {
                selected.expandAll();
                refresh();
                scrollToNode(selected, true);
            }
            break;
        }
    }

    public final void keyPressed(final KeyEvent event) {
        if (selected == null)
            return;

        ExpandableNode result;
        // Moves the selection through visible nodes in depth-first order, and veto exceptions from
        // setSelectedNode are ignored.
        switch (event.getKeyCode()) {
        case KeyEvent.VK_DOWN:
            // Down goes to the first child of an expanded node, otherwise to the next sibling,
            // climbing ancestors until one has a next sibling; at the last visible node the
            // selection stays.
            if (selected.isExpanded() && selected.childCount() != 0)
                result = (ExpandableNode) selected.childAt(0);
            else {
                result = (ExpandableNode) selected.sibling(true);
                TreeNode ans = selected.parent;
                while (result == null && ans != null) {
                    result = (ExpandableNode) ans.sibling(true);
                    ans = ans.parent;
                }
            }
            if (result != null)
                try {
                    setSelectedNode(result);
                } catch (final PropertyVetoException x) {
                }
            break;

        case KeyEvent.VK_UP:
            // Up goes to the deepest visible node under the previous sibling, or to the parent
            // when there is none; at the root the selection stays.
            result = (ExpandableNode) selected.sibling(false);
            if (result == null)
                result = (ExpandableNode) selected.parent;
            else
                result = result.getLastVisible();
            if (result != null)
                try {
                    setSelectedNode(result);
                } catch (final PropertyVetoException x) {
                }
            break;

        case KeyEvent.VK_HOME:
            if (root != null)
                try {
                    setSelectedNode(root);
                } catch (final PropertyVetoException x) {
                }
            break;

        case KeyEvent.VK_END:
            if (root != null)
                try {
                    // End selects the root's last visible descendant.
                    setSelectedNode(root.getLastVisible());
                } catch (final PropertyVetoException x) {
                }
            break;
        }
    }

    public final void keyReleased(final KeyEvent event) {
    }

    public final void addItemListener(final ItemListener l) {
        if (l == null)
            return;
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public final Object[] getSelectedObjects() {
        // Always a one-element array, which holds null when nothing is selected.
        return new Object[]{selected};
    }

    public final void removeItemListener(final ItemListener l) {
        if (l == null)
            return;
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }
}
