/*
 * A tab that shows its caption in a TextLabel, draws its outline through the owner, and adds a
 * selection border while the sw flag is set. A click asks the owner to select it, and hovering
 * turns the background light grey. It registers itself with the owner and reacts only to tab
 * events whose index matches its own position in owner.components.
 */
package hob.awt.tabs;

import hob.awt.grid.TextLabel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public final class TabButton extends Panel implements TabListener {
 private TextLabel label;
 private ScrollingTabPanel owner;
 /**
  * This is null until cachePreferredSize runs; after that, preferredSize keeps returning the
  * frozen value even if the label or font changes.
  */
 private Dimension cachedPreferredSize = null;
 /**
  * Event 4 sets this flag and event 5 clears it.
  */
 private boolean sw = false;
 protected TabButton(ScrollingTabPanel o, String lbl) {
  super(new BorderLayout());
  label = new TextLabel(lbl, 36);
  this.add(label, "Center");
  owner = o;
  this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  this.owner.addListener(this);
  }
 public final Insets insets() {
  return new Insets(4, 4, 4, 4);
  }
 public final void cachePreferredSize() {
  cachedPreferredSize = super.getPreferredSize();
  }
 public final Dimension preferredSize() {
  if(cachedPreferredSize != null)
   return cachedPreferredSize;
  return super.preferredSize();
  }
 public final void paint(Graphics g) {
  Rectangle r = this.getBounds();
  owner.drawTabBorder(g, r);
  if(sw)
   owner.drawSelectionBorder(g, r);
  super.paint(g);
  }
 protected final void processMouseEvent(MouseEvent e) {
  switch(e.getID()) {
   case MouseEvent.MOUSE_CLICKED:
    // Clicking the tab that is already selected does nothing.
    if(owner.selectedComponent != this)
     owner.selectComponent(this);
    break;
   case MouseEvent.MOUSE_ENTERED:
    this.setBackground(Color.lightGray);
    this.repaint();
    break;
   case MouseEvent.MOUSE_EXITED:
    this.setBackground(this.getParent().getBackground());
    this.repaint();
    break;
   }
  }
 public final void onTabEvent(int e, int idx) {
  // Every event reaches every registered button, and only the one at position idx acts.
  if(owner.components.indexOf(this) != idx)
   return;
  switch(e) {
   case 0:
    // This clears a leftover hover highlight only when there are several page groups and this
    // button is not in the last one.
    if(this.getBackground().equals(Color.lightGray) && owner.pageGroups.size() > 1)
     if(((TabGroup)owner.pageGroups.lastElement()).indexOf(this) == -1) {
      this.setBackground(this.getParent().getBackground());
      this.repaint();
      }
    this.setFont(owner.boldFont);
    break;
   case 1:
    this.setFont(owner.plainFont);
    break;
   case 4:
    sw = true;
    this.repaint();
    break;
   case 5:
    sw = false;
    this.repaint();
    break;
   }
  }
 }
