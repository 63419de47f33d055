/*
 * Orders SelectItem components by their text through StringUtil.compare; nothing here changes the
 * ascending flag, so it stays true.
 */
package hob.awt.grid;

import app.codec.StringUtil;

import java.util.Comparator;

final class ItemComparator
   implements Comparator
{
   private boolean ascending = true; 
   
   public final int compare(Object a, Object b)
   {
      return StringUtil.compare(((SelectItem)a).getText(), ((SelectItem)b).getText(), ascending);
   }
}
