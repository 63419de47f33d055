/*
 * A Label whose preferred height is reduced by a fixed trim, with the width unchanged and the
 * height never below zero.
 */
package hob.awt.tabs;

import java.awt.Dimension;
import java.awt.Label;

final class TrimmedLabel extends Label {
 private final int verticalTrim;

 TrimmedLabel(String text, int alignment, int verticalTrim) {
  super(text, alignment);
  this.verticalTrim = verticalTrim;
 }

 public final Dimension getPreferredSize() {
  Dimension dimension = 
   super.getPreferredSize();
  dimension.height -= verticalTrim;
  if(dimension.height < 0)
   dimension.height = 0;
  return dimension;
 }
}
