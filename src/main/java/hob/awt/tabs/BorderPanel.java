/*
 * Draws a two-pixel bevelled frame, in the owner's light and shadow colours, around a card-layout
 * page area, then paints the children. When the owner's selected component is visible, the top
 * edge gets a gap over that component's horizontal range, so that tab looks joined to the page.
 */
package hob.awt.tabs;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

public final class BorderPanel extends Panel {
 private ScrollingTabPanel owner;
 protected BorderPanel(ScrollingTabPanel o) {
  super(new CardLayout(2, 2)); this.owner = o;
  }
 public final void paint(Graphics g) {
  Dimension d = getSize();
  Insets ins;
  int l, R, b;
  l = (ins = this.getInsets()).left;
  R = ins.right;
  b = ins.bottom;
  // The selected component's x and width are used as they are in this panel's coordinates to place
  // the gap in the top edge.
  Rectangle rog = owner.selectedComponent.getBounds();
  int B, r;
  // B and r are the last pixel row and column inside the bottom and right insets, while the top
  // edge is always drawn at y 0 whatever the top inset is.
  B = (d.height - b) - 1;
  r = (d.width - R) - 1;
  if (owner.selectedComponent.isVisible()) {
   g.setColor(owner.lightColor);
   g.drawLine(l, 1, l, B - 1);
   g.drawLine(l, 0, rog.x, 0);
   // The right part of the top edge is skipped when the tab reaches past r - 1; for example, r 99
   // with a tab at x 90 and width 20 ends at 110, which is more than 98.
   if (rog.x + rog.width <= -1 + r)
    g.drawLine(rog.x + rog.width, 0, -1 + r, 0);
   g.setColor(owner.midLightColor);
   g.drawLine(l + 1, 2, l + 1, B - 2);
   g.drawLine(l + 1, 1, rog.x + 1, 1);
   if (rog.x + rog.width <= -1 + r)
    g.drawLine(rog.x + rog.width - 1, 1, -2 + r, 1);
   g.drawLine(rog.x + 1, 0, rog.x + 1, 0);
   g.setColor(owner.shadowColor);
   g.drawLine(r, 0, r, B);
   g.drawLine(l, B, r - 1, B);
   g.drawLine(rog.x + rog.width - 1, 0, rog.x + rog.width - 1, 0);
   g.setColor(owner.midShadowColor);
   g.drawLine(r - 1, 1, r - 1, B - 1);
   g.drawLine(l + 1, B - 1, r - 2, B - 1);
   if (rog.x + rog.width < 2 + r)
    g.drawLine(rog.x + rog.width - 2, 0, rog.x + rog.width - 2, 1);
   if (rog.x + rog.width > 1 + r)
    g.drawLine(r - 1, 0, rog.x + rog.width, 0);
   }
  else {
   // With no visible selection, the top edge runs unbroken from l to r.
   g.setColor(owner.lightColor);
   g.drawLine(l, 1, l, B - 1);
   g.drawLine(l, 0, r, 0);
   g.setColor(owner.midLightColor);
   g.drawLine(l + 1, 2, l + 1, B - 2);
   g.drawLine(l + 1, 1, r - 1, 1);
   g.setColor(owner.shadowColor);
   g.drawLine(r, 0, r, B);
   g.drawLine(l, B, r - 1, B);
   g.setColor(owner.midShadowColor);
   g.drawLine(r - 1, 1, r - 1, B - 1);
   g.drawLine(l + 1, B - 1, r - 2, B - 1);
   }
  super.paint(g);
  }
 }
