/*
 * Holds an inclusive range first..last of the owner's components and, on construction, sets each
 * component in it to the given height. indexOf looks only inside that range.
 */
package hob.awt.tabs;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

public final class TabGroup {
 private ScrollingTabPanel owner;
 int first, last, height;
 protected TabGroup(ScrollingTabPanel owner_, int first, int last, int height) {
  this.owner = owner_;
  this.height = height;
  Vector components = owner.components;
  Component p; Dimension d;
  for(int i = first; i <= last; ) {
   d = (p = (Component)components.elementAt(i++)).getSize();
   if(d.height != height)
    p.setSize(d.width, height);
   }
  this.first = first;
  this.last = last;
  }
 public final int indexOf(Component c) {
  Vector components = owner.components;
  for(int i = first; i <= last; )
   if((Component)components.elementAt(i++) == c)
    return i - 1;
  return -1;
  }
 }
