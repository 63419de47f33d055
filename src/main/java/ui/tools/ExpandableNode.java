package ui.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

/**
 * An expandable node in a tree that can be either expanded or closed. It
 * consists of a label and optional icon with a different image depending on
 * whether it is collapsed, expanded, or an empty leaf node. The default images
 * can be specified dynamically.
 */
public class ExpandableNode extends TreeNode {
  /** The event listener, or <I>null</I>. */
  ActionListener listener;

  /** The label to be displayed in the node. */
  protected String label;

  /**
   * The three possible states of a node; a hidden node is never treated as a
   * leaf node.
   */
  private final static int HIDDEN = 0, COLLAPSED = 1, EXPANDED = 2;

  /** The current state of the node. */
  private int state;

  /** Default images, passed down to all descendants. */
  private Image
    defaultLeafImage,
    defaultExpandedImage,
    defaultCollapsedImage;

  /**
   * The three image types of this node, a <I>null</I> indicating that the
   * corresponding default image should be used.
   */
  public Image leafImage, expandedImage, collapsedImage;

  /**
   * Construct a collapsed node with an empty label.
   */
  public ExpandableNode () {
    super ();
    state = COLLAPSED;
    label = "";
  }

  /**
   * Fire an expansion (contraction) event by passing it up to all ancestors for
   * handling.
   * 
   * @param node
   *          The node that changed expansion states.
   * @param expanded
   *          <I>true</I> if the node was expanded, <I>false</I> if it was
   *          collapsed.
   */
  private void fireExpansionEvent (ExpandableNode node, boolean expanded) {
    ExpandableNode ancestor;
    // Ancestors are notified before this node's own listener, so the root's listener always hears
    // of the change first and the changed node's own listener last.
    if ((ancestor = (ExpandableNode) parent) != null)
      ancestor.fireExpansionEvent (node, expanded);
    ActionListener l;
    if ((l = listener) == null)
      return;
    // The event source is the node that changed, not the node whose listener is called, so a
    // listener high in the tree can tell which descendant moved.
    l.actionPerformed (new ActionEvent (node, ActionEvent.ACTION_PERFORMED,
            expanded ? "EXPANDED" : "COLLAPSED"));
  }

  /**
   * Register all the images of this subtree with the given media tracker.
   * 
   * @param graphics
   *          An AWT graphics context for the layout.
   */
  public final void loadImages (TreeView treeView, Graphics graphics,
                                MediaTracker tracker) {
    // Children are registered before this node's own images, so every image in the subtree ends up
    // in tracker group 0.
    Enumeration c = enumerateChildren ();
    while (c.hasMoreElements())
      ((ExpandableNode) c.nextElement()).loadImages (treeView, graphics, tracker);
    if (defaultLeafImage != null)
      tracker.addImage (defaultLeafImage, 0);
    if (defaultExpandedImage != null)
      tracker.addImage (defaultExpandedImage, 0);
    if (defaultCollapsedImage != null)
      tracker.addImage (defaultCollapsedImage, 0);
    if (leafImage != null)
      tracker.addImage (leafImage, 0);
    if (expandedImage != null)
      tracker.addImage (expandedImage, 0);
    if (collapsedImage != null)
      tracker.addImage (collapsedImage, 0);
  }

  public final void addChild (TreeNode n) {
    // The new child and its whole subtree take on this node's default images, replacing any
    // defaults they carried before.
    super.addChild (n);
    ((ExpandableNode) n).setDefaultLeafImage (defaultLeafImage);
    ((ExpandableNode) n).setDefaultExpandedImage (defaultExpandedImage);
    ((ExpandableNode) n).setDefaultCollapsedImage (defaultCollapsedImage);
  }

  public final void insertChild (TreeNode n, int i)
    throws ArrayIndexOutOfBoundsException {
    // As in addChild, the inserted subtree takes on this node's default images.
    super.insertChild (n, i);
    ((ExpandableNode) n).setDefaultLeafImage (defaultLeafImage);
    ((ExpandableNode) n).setDefaultExpandedImage (defaultExpandedImage);
    ((ExpandableNode) n).setDefaultCollapsedImage (defaultCollapsedImage);
  }

  public final boolean isLeaf () {
    // A hidden node counts as a container even with no children, so it keeps the collapsed image
    // and can never report itself as a leaf.
    return state == HIDDEN ? false : (childCount () == 0 ? true : false);
  }

  /**
   * Return <I>true</I> if this node is an expanded (container) node and
   * <I>false</I> otherwise. If the node is permanently invisible <I>false</I>
   * will also be returned.
   */
  public final boolean isExpanded () {
    // A node with no children is never reported as expanded, even if its state says EXPANDED.
    return isLeaf () || (state != EXPANDED) ? false : true;
  }

  /**
   * Return <I>true</I> if this node is permanently hidden (always empty) and
   * <I>false</I> otherwise.
   */
  public final boolean isHidden () {
    return state == HIDDEN ? true : false;
  }

  /**
   * Update the state of a node if it was specified to be expanded/contracted
   * unless it is permanently invisible.
   * 
   * @param expand
   *          <I>true</I> if the node is to be expanded and <I>false</I>
   *          otherwise.
   */
  private void setState (boolean expand) {
    // Collapsing a hidden node leaves it hidden and fires no event; expanding always fires and
    // always moves the node out of HIDDEN.
    if (expand || state != HIDDEN) {
      // Listeners run while the old state is still in place, so they see the node as it was before
      // the change.
      fireExpansionEvent (this, expand);
      state = expand ? EXPANDED : COLLAPSED;
    }
  }

  /**
   * Expand or collapse a node. Leaf nodes and nodes already in the requested
   * state are left alone. If a node is being collapsed and is an ancestor of
   * the selected node, this node is made the new selected node.
   * 
   * @param expand
   *          <I>true</I> if the node should be expanded, <I>false</I> if it
   *          should be collapsed.
   */
  public final void setExpanded (TreeView anchor, boolean expand) {
    // Nothing happens, and no event fires, when the node is already in the requested state or has
    // no children.
    if (isLeaf () || state == (expand ? EXPANDED : COLLAPSED))
      return;
    try {
      // When collapsing, the selection would otherwise sit inside a subtree that is no longer
      // drawn, so it moves up to this node.
      if (!expand) {
        TreeNode selected;
        selected = anchor.getSelectedNode ();
        boolean ancestor = false;
        if (selected != null) {
          TreeNode node = this;
          while ((selected = selected.parent) != null && selected != node);
          if (selected != null)
            ancestor = true;
        }
        if (ancestor)
          anchor.setSelectedNode (this);
      }
      // The state changes only after the selection has moved, so a veto from setSelectedNode skips
      // the state change, the refresh and the scroll.
      setState (expand);
      anchor.refresh ();
      anchor.scrollToNode (this, true);
    } catch (PropertyVetoException e) {}
  }

  /**
   * Expand all the descendant nodes.
   */
  public final void expandAll () {
    // Leaves have no subtree to expand. A hidden node keeps its state, but its children are still
    // expanded.
    if (isLeaf ())
      return;
    if (!isHidden())
      setState (true);
    Enumeration c = enumerateChildren ();
    while (c.hasMoreElements())
      ((ExpandableNode) c.nextElement()).expandAll ();
  }

  /**
   * Toggle a node's status (collapsed/expanded) and expand or contract it
   * accordingly. No expansion/contraction is performed for leaf nodes.
   */
  public final void toggle (TreeView anchor) {
    // A hidden node counts as not expanded, so toggling it asks for expansion.
    setExpanded (anchor, state != EXPANDED);
  }

  /**
   * Get the text label of the node.
   * 
   * @return The node's label.
   */
  public String getLabel () {
    return label;
  }

  /**
   * Set the label of the node.
   * 
   * @param s
   *          The new label of the node; <I>null</I> gives an empty label.
   */
  public final void setText (String s) {
    // The comparison runs before the null check, so a null argument always stores an empty label.
    // The label field itself is never null after construction.
    if (!label.equals (s))
      label = s == null ? "" : s;
  }

  /**
   * Get the last visible node starting from this node by descending any possible
   * hierarchy of expanded nodes and returning the node at its end.
   */
  public final ExpandableNode getLastVisible () {
    ExpandableNode n = this;
    // Follows the last child down while each level is expanded; a collapsed or childless node ends
    // the walk.
    while (n.isExpanded() && n.childCount() != 0)
      n = (ExpandableNode) n.childAt (n.childCount () - 1);
    return n;
  }

  /**
   * Locate a given node within this subtree and return its point relative to
   * this node, or <I>null</I> if it is not in it or not visible.
   */
  public final Point locate (TreeView anchor, ExpandableNode node) {
    // The result is the offset of the node's top-left corner relative to this node's top-left
    // corner, in the same units as preferredSize.
    if (this == node)
      return new Point (0, 0);
    ExpandableNode parent;
    if (node == null || (parent = (ExpandableNode) node.parent) == null)
      return null;
    Point loc = null;
    if (parent == this) {
      if (isExpanded()) {
        // A child's vertical offset is this node's label height plus, for each earlier sibling,
        // its full expanded height, with a gap before every child. With a label 16 high, a gap of
        // 2 and two earlier siblings 20 and 40 high: 16 + 2 + 22 + 42 = 82.
        int height = labelSize (anchor).height + anchor.gap;
        Enumeration c = enumerateChildren ();
        while (c.hasMoreElements()) {
          ExpandableNode child = (ExpandableNode) c.nextElement();
          if (child == node)
            break;
          height += child.preferredSize (anchor).height + anchor.gap;
        }
        // If the node is never found among the children the loop runs out and the offset is the
        // height of all children, not null.
        loc = new Point (anchor.toggleWidth, height);
      }
    } else {
      Point parentLoc, subLoc;
      // Locates the parent within this subtree, then the node within its parent; both must be
      // visible for a result.
      if ((parentLoc = locate (anchor, parent)) == null ||
          (subLoc = parent.locate (anchor, node)) == null)
        loc = null;
      else {
        loc = subLoc;
        // The point from parent.locate is new for this call, so translating it in place changes no
        // shared value.
        loc.translate (parentLoc.x, parentLoc.y);
      }
    }
    return loc;
  }

  /**
   * Remove and return the child with the given key if it exists.
   * 
   * @param key
   *          The key of the child to be removed.
   * @param maintain
   *          If <I>true</I> the key is matched against the key element of a
   *          child node, otherwise the comparison is performed against child
   *          elements themselves.
   * @return The child that was removed or <I>null</I> if the given key does not
   *         exist.
   */
  public final TreeNode removeChild (Object key, boolean maintain) {
    return super.removeChild (key, maintain);
  }

  /**
   * Compute the preferred size of this node together with its expanded
   * descendants.
   * 
   * @return The preferred dimensions of the node.
   */
  public final Dimension preferredSize (TreeView anchor) {
    // Only expanded containers count toward the size, matching what paint draws.
    return computeSize (anchor, false);
  }

  /**
   * Compute the size of a node of the tree, which is larger than the size of
   * the text label by the size of the image and the descendant nodes if any.
   * 
   * @param all
   *          If <I>true</I>, the contents of all containers are included,
   *          otherwise only those of expanded containers.
   * @return The size of the tree or subtree.
   */
  public final Dimension computeSize (TreeView anchor, boolean all) {
    Dimension size = labelSize (anchor);
    // With all set, collapsed containers are measured as if open, for example to size a view that
    // can hold the whole tree.
    if ((all || isExpanded ()) && childCount () > 0) {
      Enumeration c = enumerateChildren ();
      while (c.hasMoreElements()) {
        Dimension d = ((ExpandableNode) c.nextElement()).computeSize 
                                                         (anchor, all);
        // Children are indented by the toggle column width; each child adds its height plus one
        // gap below the label or the previous child.
        size.width = Math.max (size.width, anchor.toggleWidth + d.width);
        size.height += d.height + anchor.gap;
      }
    }
    return size;
  }

  /**
   * Get the dimensions of this node's own label, including its image if images
   * are enabled in the view.
   */
  public final Dimension labelSize (TreeView anchor) {
    FontMetrics metrics = anchor.fontMetrics;
    // Two extra pixels around the text leave room for the one-pixel selection border drawn in
    // paint. The row is at least as high as a toggle icon.
    Dimension size = new Dimension (metrics.stringWidth (getLabel()) + 2, 
                           Math.max (metrics.getAscent () + 
                                     metrics.getDescent () + 2, 
                                     anchor.iconSize.height));
    Image image = currentImage ();
    // Image sizes are read only once the view is initialized; before that the label is measured as
    // text alone.
    if (anchor.initialized && image != null) {
      size.width += image.getWidth (null) + anchor.gap;
      size.height = Math.max (size.height, image.getHeight (null));
    }
    return size;
  }

  /**
   * Return the bounding rectangle of a toggle box, centered horizontally in the
   * toggle column and vertically within a row of the given top and height.
   */
  static Rectangle boxBounds (TreeView anchor, int y, int height) {
    // With a toggle column 16 wide and a 9-by-9 icon in a row starting at y 40 and 20 high, the
    // box is at (3, 45), since (16 - 9) / 2 = 3 and 40 + (20 - 9) / 2 = 45.
    return new Rectangle ((anchor.toggleWidth - anchor.iconSize.width)/2,
                          y + (height - anchor.iconSize.height)/2, 
                          anchor.iconSize.width, anchor.iconSize.height);
  }

  /**
   * Paint a given node and its children.
   * 
   * @param g
   *          A graphics context into which to paint.
   * @return the actual cell height
   */
  public final int paint (TreeView anchor, Graphics g) {
    Graphics stretch;
    Dimension labelSize = labelSize (anchor);
    int x0;
    Image image;
    if ((image = currentImage ()) == null)
      x0 = 1;
    else {
      // The label starts after the image and one gap; the extra pixel matches the 1-pixel inset
      // used without an image.
      x0 = image.getWidth (null) + anchor.gap + 1;
      g.drawImage (image, 0, (labelSize.height - image.getHeight (null))/2,
                   null);
    }
    FontMetrics metrics = anchor.fontMetrics;
    Dimension size = new Dimension (metrics.stringWidth (getLabel()),
                        metrics.getAscent() + metrics.getDescent ());
    // Centres the text vertically within the label row, which may be taller because of the icon or
    // image.
    int y0 = (labelSize.height - size.height)/2;

    // If this is the selected node, paint its label highlighted.
    if (this == anchor.getSelectedNode()) {
      g.setColor (SystemColor.textHighlight);
      g.fillRect (x0 - 1, y0 - 1, size.width + 2, size.height + 2);
      if (anchor.isFocused ()) {
        g.setColor (Color.white);
        // XOR drawing makes the focus rectangle visible over any highlight colour; paint mode is
        // restored right after.
        g.setXORMode (Color.black);
        g.drawRect (x0 - 1, y0 - 1, size.width + 1, size.height + 1);
        g.setPaintMode ();
      }
      g.setColor (SystemColor.textHighlightText);
    } else
      g.setColor (anchor.getForeground ());
    g.setFont (anchor.getFont ());
    g.drawString (getLabel (), x0, y0 + metrics.getAscent ());
    int y = labelSize.height;

    if (isExpanded() && childCount () > 0) {
      boolean another;

      // Draw the connecting lines and toggle boxes, then paint each child.
      int x = anchor.toggleWidth/2;
      // yNext is where the vertical connector continues from; it starts at the bottom of this
      // node's label.
      int yNext = y;
      for (Enumeration c = enumerateChildren (); c.hasMoreElements(); ) {
        ExpandableNode n = (ExpandableNode) c.nextElement();
        Dimension dim = n.labelSize (anchor);
        another = c.hasMoreElements();
        y += anchor.gap;

        g.setColor (anchor.controlColor);
        if (n.isLeaf()) {
          // Only the last leaf draws the vertical line down from yNext. Earlier leaves leave the
          // gap for the next container or last leaf to fill with one longer line.
          if (!another)
            g.drawLine (x, yNext, x, y + dim.height/2);
          g.drawLine (x, y + dim.height/2, anchor.toggleWidth - 1, 
                      y + dim.height/2);
        } else {
          // Offset from the top of the child's row to the top of its toggle box; the connector
          // stops one pixel above the box and continues below it.
          int sign = (dim.height - anchor.iconSize.height)/2;
          g.drawLine (x, yNext, x, y + sign - 1);
          g.drawLine (x + anchor.iconSize.width/2 + 1, 
                      y + sign + anchor.iconSize.height/2,
                      anchor.toggleWidth-1, y + sign + anchor.iconSize.height/2);
          // The vertical line resumes under the box only if more siblings follow, so the last
          // container ends the line at its box.
          if (another)
            yNext = y + sign + anchor.iconSize.height;

          // Paint the actual expansion box.
          Rectangle box = boxBounds (anchor, y, dim.height);
          // Boxes under two pixels in either direction are skipped, since the bevel needs at least
          // two pixels on each side.
          if (box.width > 1 && box.height > 1) {
            boolean expanded = n.isExpanded ();
            // Expanded boxes are lit from the bottom-right so they look pressed, collapsed ones
            // from the top-left so they look raised.
            g.setColor (expanded ? SystemColor.controlShadow :
                        SystemColor.controlLtHighlight);
            g.drawLine (box.x, box.y, box.x + box.width - 2, box.y);
            g.drawLine (box.x, box.y + 1, box.x, box.y + box.height - 2);
            g.setColor (expanded ? SystemColor.controlLtHighlight :
                        SystemColor.controlShadow);
            g.drawLine (box.x, box.y + box.width - 1, 
                        box.x + box.width - 1, box.y + box.width - 1);
            g.drawLine (box.x + box.width - 1, box.y,
                        box.x + box.width - 1, box.y + box.height - 2);
            g.setColor (SystemColor.control);
            box.grow (-1, -1);
            g.fillRect (box.x, box.y, box.width, box.height);
            // The sign is drawn twice, one pixel apart, in highlight then shadow, to give an
            // etched look; boxes of four pixels or less get no sign.
            if (box.width > 4 && box.height > 4) {
              g.setColor (SystemColor.controlLtHighlight);
              box.grow (-1, -1);
              box.translate (1, 1);
              drawSign (g, box, expanded);
              g.setColor (SystemColor.controlShadow);
              box.translate (-1, -1);
              drawSign (g, box, expanded);
            }
          }
        }

        // Paint the child subtree.
        g.setColor (anchor.getForeground ());
        Dimension viewSize = anchor.getSize ();
        // Each child paints in its own graphics shifted right by the toggle column and down to its
        // row, so its coordinates start at 0, 0.
        stretch = g.create (anchor.toggleWidth, y, viewSize.width, viewSize.height);
        // The child's returned height moves the next sibling down; the gap is added at the top of
        // the next pass.
        y += n.paint (anchor, stretch);
        // The graphics made by create must be disposed here.
        stretch.dispose ();
      }
    }
    return y;
  }

  /**
   * Draw a given toggle sign within the visible area of a toggle box.
   */
  private static void drawSign (Graphics g, Rectangle bounds, 
                                boolean expanded) {
    // A horizontal bar is always drawn; a collapsed node also gets a vertical bar, making a plus
    // sign.
    int y = bounds.height/2 + bounds.y;
    g.drawLine (bounds.x, y, bounds.x + bounds.width - 1, y);
    if (!expanded) {
      int x = bounds.width/2 + bounds.x;
      g.drawLine (x, bounds.y, x, bounds.y + bounds.height - 1);
    }
  }

  /**
   * Handle a mouse action within a node. A single click or popup trigger
   * selects the node; a double click or a toggle box action toggles its
   * expanded status.
   * 
   * @param which
   *          0 for a click on the label, 1 for an action on the toggle box.
   * @param event
   *          The mouse event.
   */
  public final void handleMouse (TreeView anchor, int which, 
                                 MouseEvent event) {
    switch (which) {
      case 0:
        // A double click selects nothing; it toggles containers and does nothing on leaves.
        if (event.getClickCount() > 1) {
          if (isLeaf ())
            break;
          // Hidden nodes are not toggled; a veto from the check is only printed.
          if (isHidden()) {
            try {
              TreeView.checkState ();
            } catch (PropertyVetoException e) {
              System.out.println (e);
            }
            break;
          }
          toggle (anchor);
          break;
        }
        try {
          anchor.setSelectedNode (this);
        } catch (PropertyVetoException e) {}
        break;
      case 1:
        // A popup trigger on the toggle box selects the node instead of toggling it.
        if (event.isPopupTrigger()) {
          try {
            anchor.setSelectedNode (this);
          } catch (PropertyVetoException e) {}
          break;
        }
        if (isHidden()) {
          try {
            TreeView.checkState ();
          } catch (PropertyVetoException e) {
            System.out.println (e);
          }
          break;
        }
        toggle (anchor);
        break;
      default:
        break;
    }
  }

  /**
   * Set the default leaf image for this node and all its descendants, used
   * where no leaf image of the node itself is set.
   * 
   * @param im
   *          The default image to be used for leaf nodes.
   */
  public final void setDefaultLeafImage (Image im) {
    // The default spreads down the whole subtree, replacing the defaults of every descendant.
    defaultLeafImage = im;
    Enumeration c = children.elements();
    while (c.hasMoreElements())
      ((ExpandableNode) c.nextElement()).setDefaultLeafImage (im);
  }

  /**
   * Set the default image for an expanded container node, which will be
   * displayed for all the container nodes that have not been explicitly set.
   * 
   * @param im
   *          The default image to be used for expanded containers.
   */
  public final void setDefaultExpandedImage (Image im) {
    defaultExpandedImage = im;
    Enumeration c = children.elements();
    while (c.hasMoreElements())
      ((ExpandableNode) c.nextElement()).setDefaultExpandedImage (im);
  }

  /**
   * Set the default image for a collapsed container node, which will be
   * displayed for each container node that is visible but closed.
   * 
   * @param im
   *          The new default image to be used for collapsed nodes.
   */
  public final void setDefaultCollapsedImage (Image im) {
    defaultCollapsedImage = im;
    Enumeration c = children.elements();
    while (c.hasMoreElements())
      ((ExpandableNode) c.nextElement()).setDefaultCollapsedImage (im);
  }

  /**
   * Get the current image of the node.
   */
  private Image currentImage () {
    // A node's own image wins over the inherited default; a null result means no image is drawn
    // and no image space is given to it in labelSize.
    if (isLeaf ())
      return leafImage != null ? leafImage : defaultLeafImage;
    if (isExpanded ())
      return expandedImage != null ? expandedImage : defaultExpandedImage;
    return collapsedImage != null ? collapsedImage : defaultCollapsedImage;
  }
}
