/*
 * Holds one child component with no layout manager. When the child's preferred size fits, the
 * child fills the pane directly; when it doesn't, the child is moved into a ScrollPanel that fills
 * the pane instead. The scaled flag records which arrangement is current, so doLayout only removes
 * and re-adds components when the fit changes, and calcPreferredSize chooses its padding from the
 * same flag.
 */
package hob.awt.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import app.awt.ComponentOffsets;
import hob.awt.grid.WidgetPanel;

public final class ScalingPane extends WidgetPanel {
  private ScrollPanel overflowPane;
  private Component child;
  private boolean scaled;

  public ScalingPane() {
    super((LayoutManager)null);
  }

  public final void setChild(Component child) {
    // Setting the same child again keeps the current arrangement. Otherwise the pane is emptied
    // and the flag is reset, so the child starts out added directly.
    if (this.child == child) return;
    removeAll();
    scaled = false;
    this.child = child;
    add(child);
  }

  public final void doLayout() {
    super.doLayout();
    Component child = this.child;
    if (child == null) return;
    Dimension size1 = child.getPreferredSize();
    Dimension size2 = getSize();
    int offsetMode = ComponentOffsets.getInstance().getOffsetMode(child);
    // Overflow in either axis is enough: a 200x80 child in a 300x60 pane goes into the scroll
    // container because 80 exceeds 60.
    if (size1.width > size2.width || size1.height > size2.height) {
      // the child does not fit, so it is moved into the overflow container
      if (overflowPane == null) overflowPane = new ScrollPanel();
      if (!scaled) {
        removeAll();
        overflowPane.add(child);
        add(overflowPane);
        if (offsetMode == 1)
          ComponentOffsets.getInstance().setOffsetMode(child, false);
        scaled = true;
      }
      overflowPane.setBounds(0, 0, size2.width, size2.height);
    } else {
      if (scaled) {
        removeAll();
        add(child);
        if (offsetMode == 1)
          ComponentOffsets.getInstance().setOffsetMode(child, false);
        scaled = false;
      }
      child.setBounds(0, 0, size2.width, size2.height);
    }
  }

  public final Dimension calcPreferredSize() {
    Component child = this.child;
    Dimension size = child == null ? new Dimension() : child.getPreferredSize();
    // Outside the scroll container, 4 pixels are added on each axis. Inside it, each axis gets
    // twice the smaller opposing inset, so left 3 and right 5 add 6 to the width.
    if (overflowPane == null || !scaled) {
      size.width += 4;
      size.height += 4;
    } else {
      Insets insets = getInsets();
      int hspace = Math.min(insets.left, insets.right) << 1;
      int vspace = Math.min(insets.top, insets.bottom) << 1;
      size.width += hspace;
      size.height += vspace;
    }
    return size;
  }
}
