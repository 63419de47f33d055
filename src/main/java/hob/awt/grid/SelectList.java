/*
 * Shows items as a grid of selectable SelectItem entries inside an inner panel whose
 * OrientedGridLayout flows either horizontally or vertically. Items are kept ordered by
 * FileSystem.compare as they are added, and selectedIndex tracks the highlighted entry, shifting
 * as items are inserted or removed. select is where highlighting changes and ItemEvents fire.
 * Mouse presses and arrow keys move the selection, and a double click or Enter fires an
 * ActionEvent carrying the item text. Before layout and preferred-size queries, the grid's column
 * or row count is recomputed from the available space and the largest item.
 */
package hob.awt.grid;

import app.awt.AlignedBoxLayout;
import app.awt.CaretRectReceiver;
import app.awt.ComponentOffsets;
import app.awt.FocusAware;
import app.awt.OrientedGridLayout;
import app.awt.UiUtil;
import app.codec.FileSystem;
import app.codec.StringUtil;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public final class SelectList
   extends WidgetPanel
   implements FocusAware, ItemSelectable
{
   // cell height for the given item size, rounded up to an even value
   public static int computeCellSize(int v)
   {
      v += 3;
      // Example: v = 16 becomes 19, 19 / 0.882148869802242 truncates to 21, plus 4 is 25, and that
      // odd result is bumped to 26.
      v = (int)(v/0.882148869802242) + 4;
         
      return (v&1)!=0 ? v+1 : v;
   }
   
   private int itemSize;
   /**
    * Index of the highlighted component in panel, or -1 when nothing is selected.
    */
   private int selectedIndex;
   /**
    * Inner panel holding the SelectItem components; every index in this class refers to its
    * children.
    */
   private WidgetPanel panel;
   /**
    * Listener chains built with AWTEventMulticaster; each stays null until something is
    * registered.
    */
   private ItemListener itemListener;
   private ActionListener actionListener;

   public SelectList(int itemSize, boolean vertical)
   {
      super(new AlignedBoxLayout(9));
      this.itemSize = itemSize;

      // Enabling these masks makes processMouseEvent and processKeyEvent run even when no
      // listeners are added.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK|AWTEvent.KEY_EVENT_MASK);
      
      focusMode = 1;
      ComponentOffsets.getInstance().register(this, true);
      
      add(panel = new WidgetPanel(new OrientedGridLayout(vertical)));

      selectedIndex = -1;
   }
   
   //-------------------------------------
   
   private void select(int index)
   {
      // Reselecting the current index does nothing and fires no event.
      if (index == selectedIndex)
         return;

      WidgetPanel p = this.panel;
      ItemSelectable source = this;
      ItemListener itemListener = this.itemListener;
      
      SelectItem item;
      
      // The old item is unhighlighted and DESELECTED fires before selectedIndex changes; then the
      // new item is highlighted and SELECTED fires. An index of -1 runs only the DESELECTED half.
      // The listener is read once, so both events go to the same chain.
      if (selectedIndex >= 0)
      {
         item = (SelectItem)p.getComponent(selectedIndex);
         item.setHighlighted(false);
         
         if (itemListener != null)
            itemListener.itemStateChanged(new ItemEvent(source, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.DESELECTED));
      }
      
      selectedIndex = index;
      
      if (index >= 0)
      {
         item = (SelectItem)p.getComponent(index);
         item.setHighlighted(true);
         
         if (itemListener != null)
            itemListener.itemStateChanged(new ItemEvent(source, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
      }
   }
   
   public final int getSelectedIndex()
   {
      return selectedIndex;
   }
   
   //-------------------------------------
   
   private void updateGridSize()
   {
      WidgetPanel panel = this.panel;

      // In horizontal flow, columns are the inner width divided by the widest item, clamped to 1
      // through the item count, and rows are set to 0 so GridLayout derives them. Example: a width
      // of 500 and a widest item of 120 give 4 columns, cut to 3 when there are only 3 items. The
      // panel is invalidated only when a value changes.
      if (!isVertical())
      {
         int m = maxWidth();
         
         // An empty panel gives a widest item of 0, so the layout is left untouched.
         if (m > 0)
         {
            m = ComponentOffsets.getInnerWidth(panel) / m;
            
            if (m <= 0)
               m = 1;
            else if (m > panel.getComponentCount())
               m = panel.getComponentCount();
            
            GridLayout layout = (GridLayout)panel.getLayout();
            
            if (layout.getColumns() != m)
            {
               layout.setColumns(m);
               panel.invalidate();
            }
            
            if (layout.getRows() != 0)
            {
               layout.setRows(0);
               panel.invalidate();
            }
         }
      }
      else
      {
         // Vertical flow mirrors this: rows come from the inner height over the tallest item, and
         // columns are set to 0.
         int m = maxHeight();
         
         if (m > 0)
         {
            m = ComponentOffsets.getInnerHeight(panel) / m;
            
            if (m <= 0)
               m = 1;
            else if (m > panel.getComponentCount())
               m = panel.getComponentCount();
            
            GridLayout layout = (GridLayout)panel.getLayout();
            
            if (layout.getRows() != m)
            {
               layout.setRows(m);
               panel.invalidate();
            }
            
            if (layout.getColumns() != 0)
            {
               layout.setColumns(0);
               panel.invalidate();
            }
         }
      }
   }
   
   @Override
   public final Dimension preferredSize()
   {
      Container parent = getParent();
      
      if (parent == null)
         return super.preferredSize();
      
      // The list sizes itself to its enclosing view only when the parent is named
      // _SCROLLPANE_OF_VIEW or _VIEWPORT_OF_VIEW, possibly behind a _PANEL_OF_VIEW wrapper; a
      // viewport steps one more level up to its own parent. Any other parent gets the ordinary
      // preferred size.
      String name = parent.getName();
      
      if ("_PANEL_OF_VIEW".equals(name))
         name = (parent = parent.getParent()).getName();
      
      if (!"_SCROLLPANE_OF_VIEW".equals(name))
         if (!"_VIEWPORT_OF_VIEW".equals(name))
            return super.preferredSize();
         else
            parent = parent.getParent();
      
      if (parent != null)
      {
         Dimension v = parent.getSize();
         Insets i = parent.getInsets();
         
         // Twice the smaller inset of each pair is removed, so a parent 400 wide with left 2 and
         // right 4 leaves 396.
         v.width -= Math.min(i.left, i.right)<<1;
         v.height -= Math.min(i.top, i.bottom)<<1;
         
         // A CaretRectReceiver's view insets are also removed, but only along the axis the grid
         // wraps on.
         if (parent instanceof CaretRectReceiver)
         {
            i = ((CaretRectReceiver)parent).getViewInsets();
            
            if (!isVertical())
               v.width -= i.left + i.right;
            else
               v.height -= i.top + i.bottom;
         }

         // The panel is sized first so updateGridSize can divide its inner size before super
         // reports the preferred size of the resulting grid.
         panel.setSize(v);
         updateGridSize();
      }
      
      return super.preferredSize();
   }

   /**
    * Largest preferred width among the items, or 0 when there are none; maxHeight does the same
    * for heights.
    */
   private int maxWidth()
   {
      WidgetPanel p = this.panel;
      int n = p.getComponentCount();
      int maxWidth = 0;
      Dimension v;
   
      for (int i = 0; i < n; i++)
         if ((v = p.getComponent(i).getPreferredSize()).width > maxWidth)
            maxWidth = v.width;
      
      return maxWidth;
   }

   private int maxHeight()
   {
      WidgetPanel p = this.panel;
      int n = p.getComponentCount();
      int maxHeight = 0;
      Dimension v;
   
      for (int i = 0; i < n; i++)
         if ((v = p.getComponent(i).getPreferredSize()).height > maxHeight)
            maxHeight = v.height;
      
      return maxHeight;
   }

   @Override
   public final void doLayout()
   {
      // The grid dimension is recomputed before the panel is laid out, so a resize reflows the
      // items.
      updateGridSize();
      super.doLayout();
   }
   
   //-------------------------------------
   
   private boolean isVertical()
   {
      return ((OrientedGridLayout)panel.getLayout()).isVertical();
   }
   
   public final void setVertical(boolean v)
   {
      OrientedGridLayout layout = (OrientedGridLayout)panel.getLayout();
      
      if (layout.isVertical() != v)
      {
         layout.setVertical(v);
         // Lays out again at once so the new orientation takes effect; an unchanged value does
         // nothing.
         doLayout();
      }
   }
   
   public final void setItemSize(int v)
   {
      if (itemSize != v)
      {
         itemSize = v;
         
         WidgetPanel p = this.panel;
         int m = p.getComponentCount();
         
         // Each item's cell height, padding and icon are rebuilt with the same arithmetic as the
         // SelectItem constructor. Component 0 is the NineSliceImage that the constructor adds
         // first, and scaling starts from the stored original image. Items without an image keep
         // what they have.
         for (int i = 0; i < m; i++)
         {
            SelectItem item = (SelectItem)p.getComponent(i);
            
            int size = computeCellSize(v);
            item.cellHeight = size;
            int pad = (size - v) >> 1;
            item.margin = new Insets(pad, pad, pad, pad);

            if (item.image != null)
            {
               Image img = UiUtil.scaleImage(item.image, size - pad - pad);
               ((NineSliceImage)item.getComponent(0)).setImage(img);
            }
            
            item.invalidate();
         }
      }
   }

   public final int addItem(String text, Image image, Object value)
   {
      // Null text is stored as an empty string, so the comparisons below and getText never see
      // null.
      if (text == null)
         text = "";
      
      WidgetPanel p = this.panel;
      int n = p.getComponentCount();
      
      SelectItem item = new SelectItem(text, image, value, itemSize);
      FileSystem fileSystem = FileSystem.getInstance();
      
      // The new item goes before the first item whose text compares greater, so equal texts land
      // after the existing ones. The returned index is where it landed.
      for (int i = 0; i < n; i++)
         if (fileSystem.compare(text, ((SelectItem)p.getComponent(i)).text)<0)
         {
            // Inserting at or before the selection shifts it: with the selection at 2, an
            // insertion at 1 moves it to 3, the same item.
            p.add(item, i);

            // support selectedIndex change
            if (selectedIndex >= i)
               selectedIndex += 1;
            
            return i;
         }
      
      p.add(item);
      return p.getComponentCount() - 1;
   }
   
   public final void removeItem(int index)
   {
      // Removing the selected item clears the index without firing DESELECTED, and later items
      // move down one. An out-of-range index makes Container.remove throw before the index is
      // touched.
      panel.remove(index);
      
      // support selectedIndex change
      if (selectedIndex == index)
         selectedIndex = -1;
      else if (selectedIndex > index)
         selectedIndex -= 1;
   }

   public final void clear()
   {
      // Clearing fires no item events.
      selectedIndex = -1;
      panel.removeAll();
   }
   
   public final void sort()
   {
      // When StringUtil.sort returns false, the panel is left unchanged.
      Component[] components = panel.getComponents();
      
      if (!StringUtil.sort(components, components.length, new ItemComparator()))
         return;
      
      // Each item is rebuilt as a new SelectItem from the sorted array and placed by addItem, so
      // final positions come from FileSystem.compare. The new items start unhighlighted. Example:
      // if the highlighted item lands at 1 and a later item is inserted at 0, newSelIdx becomes 2.
      panel.removeAll();
      selectedIndex = -1;
      
      // selectedIndex is -1 after removeAll, so select fires SELECTED for the re-found highlighted
      // item; newSelIdx moves on as later items are inserted before it.
      int newSelIdx = -1;
      SelectItem item;
      
      for (int i = 0; i < components.length; i++)
      {
         item = (SelectItem)components[i];
         
         int index = addItem(item.text, item.image, item.value);
         
         if (item.highlighted)
            newSelIdx = index;
         else if (newSelIdx >= index)
            newSelIdx += 1;
      }
      
      if (newSelIdx >= 0)
         select(newSelIdx);
   }

   public final int getCount()
   {
      return panel.getComponentCount();
   }

   public final Object getValue(int index)
   {
      return ((SelectItem)panel.getComponent(index)).value;
   }
   
   public final Rectangle getItemBounds(int index)
   {
      return panel.getComponent(index).getBounds();
   }

   /**
    * Each one-line method forwards to the method it calls, which decides its behavior.
    */
   public final int addEntry(String text, Image image, Object value) { return addItem(text, image, value); }

   /**
    * Removes the item at index through removeItem.
    */
   public final void setSelection(int index) { removeItem(index); }

   public final void clearEntries() { clear(); }

   public final int getSize2() { return getCount(); }

   /**
    * Returns the selected index, or -1 when none is selected.
    */
   public final int getCapacity() { return getSelectedIndex(); }

   public final Object getEntry(int index) { return getValue(index); }

   public final Rectangle getEntryBounds(int index) { return getItemBounds(index); }

   /**
    * Sets the grid orientation through setVertical.
    */
   public final void setSorted(boolean v) { setVertical(v); }

   public final void refreshEntries() { sort(); }

   /**
    * The argument goes to setItemSize as the new item size.
    */
   public final void selectEntry(int size) { setItemSize(size); }

   public final void addSelectionListener(ItemListener l) { registerItemListener(l); }
   
   //-------------------------------------

   @Override
   protected final void processMouseEvent(MouseEvent e)
   {
      // Listeners run first via super, then the list applies its own handling.
      super.processMouseEvent(e);
      
      switch (e.getID())
      {
         case MouseEvent.MOUSE_PRESSED:
         {
            WidgetPanel panel = this.panel;
            int m = panel.getComponentCount();
            int i = 0;
            Component c;
            Point location;
            
            // The press point minus each item's location in the panel is tested with contains. The
            // first hit is selected and the method returns; a press on no item clears the
            // selection.
            int x = e.getX();
            int y = e.getY();
            
            for (; i < m; i++)
            {
               location = (c = (panel.getComponent(i))).getLocation();
               
               if (c.contains(x - location.x, y - location.y))
                  {select(i); return;}
            }
            
            select(-1);
            
            break;
         } 
         
         case MouseEvent.MOUSE_CLICKED:
            // A double click fires an ActionEvent whose command is the selected item's text; the
            // press before it has already made that selection.
            if (e.getClickCount() == 2 && selectedIndex >= 0)
            {
               ActionListener listener = actionListener;
               
               if (listener != null)
                  listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                     ((SelectItem)panel.getComponent(selectedIndex)).text, e.getModifiers()));
            }
            break;
      }
   }

   @Override
   protected final void processKeyEvent(KeyEvent e)
   {
      super.processKeyEvent(e);
      
      switch (e.getID())
      {
         case KeyEvent.KEY_PRESSED:
         {
            int deltaX;
            int deltaY;
            
            switch (e.getKeyCode())
            {
               case KeyEvent.VK_ENTER:
               {
                  // Enter with nothing selected is left unconsumed; otherwise it is consumed even
                  // when no action listener exists.
                  if (selectedIndex < 0)
                     return;
                  
                  e.consume();
                  
                  ActionListener listener = actionListener;
                  
                  if (listener == null)
                     return;
                  
                  listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                     ((SelectItem)panel.getComponent(selectedIndex)).text, e.getModifiers()));
                  
                  return;
               }
               
               case KeyEvent.VK_DOWN:
                  deltaX = 0;
                  deltaY = 1;
                  break;
               case KeyEvent.VK_UP:
                  deltaX = 0;
                  deltaY = -1;
                  break;
               case KeyEvent.VK_LEFT:
                  deltaX = -1;
                  deltaY = 0;
                  break;
               case KeyEvent.VK_RIGHT:
                  deltaX = 1;
                  deltaY = 0;
                  break;
               
               // Other keys return unconsumed; arrow keys are consumed below even if the selection
               // cannot move.
               default:
                  return;
            }
            
            e.consume();
            
            WidgetPanel p = this.panel;
            int n = p.getComponentCount();

            if (n <= 0)
               return;
            
            int selectedIndex = this.selectedIndex;
            
            int maxWidth = 0;
            Dimension dim;
            
            int width;
            int height;

            int col;
            int row;
            
            // Widest item width, computed as in maxWidth; a width of zero means there is no usable
            // grid.
            for (int i = 0; i < n; i++)
               if ((dim = p.getComponent(i).getPreferredSize()).width > maxWidth)
                  maxWidth = dim.width;
            
            if ((width = maxWidth) <= 0)
               return;
            
            height = maxHeight();
            
            // With no selection, any arrow key selects the first item.
            if (selectedIndex < 0)
               {select(0); return;}
            
            if (isVertical())
            {
               // items run top to bottom, then wrap into the next column
               height = getHeight() / height;
               
               if (height <= 0)
                  height = 1;
               
               // height now holds items per column, at least 1, and rowCount is the number of
               // columns, rounded up.
               int rowCount = (n + height - 1) / height;
               
               // xdir flips horizontal moves for right-to-left orientation.
               int xdir = ComponentOffsets.isLeftToRight(p) ? 1 : -1;
               
               deltaX *= xdir;
               
               // col is the position within the column. Stepping above the top wraps to the bottom
               // of the previous column, and stepping below the bottom wraps to the top of the
               // next. Example: with 4 per column and the selection at 4, Up gives col -1, which
               // becomes 3 with the column moved back one, so the new index is 3.
               col = selectedIndex % height + deltaY;
               
               if (col < 0)
               {
                  if (col==-1)
                     {col += height; deltaX -= xdir;}
                  else
                     return;
               }
               if (col >= height)
               {
                  if (col==height)
                     {col -= height; deltaX += xdir;}
                  else
                     return;
               }
               
               // Moves past the first or last column are ignored.
               if ((row = selectedIndex / height + deltaX) < 0 || row >= rowCount)
                  return;

               selectedIndex = col + height*row;
            }
            else
            {
               // In horizontal flow, maxWidth becomes items per row from the list's own width, at
               // least 1. Moves do not wrap at row ends: with 3 per row, Right from index 2 is
               // ignored, while Down gives 5.
               maxWidth = getWidth() / maxWidth;
               
               if (maxWidth <= 0)
                  maxWidth = 1;
               
               int rowCount = (n + maxWidth - 1) / maxWidth;
               
               col = (selectedIndex % maxWidth) + deltaX;
               
               if (col < 0 || col >= maxWidth)
                  return;

               if ((row = (selectedIndex / maxWidth) + deltaY) < 0 || row >= rowCount)
                  return;

               selectedIndex = col + maxWidth*row;
            }
            
            // An index beyond the last item, such as a gap in a short last row or column, is
            // ignored.
            if (selectedIndex < n)
               select(selectedIndex);
            
            break;
         }
      }
   }
   
   //-------------------------------------
   
   public final synchronized void addActionListener(ActionListener l)
   {
      // Adding and removing listeners are synchronized on the list, so chain updates do not
      // interleave.
      actionListener = AWTEventMulticaster.add(actionListener, l);
   }
   
   public final synchronized void registerItemListener(ItemListener l)
   {
      itemListener = AWTEventMulticaster.add(itemListener, l);
   }
   
   public final void addItemListener(ItemListener l)
   {
      registerItemListener(l);
   }
   
   public final synchronized void removeItemListener(ItemListener l)
   {
      itemListener = AWTEventMulticaster.remove(itemListener, l);
   }

   public final Object[] getSelectedObjects()
   {
      return null;
   }
   
   //-------------------------------------

   public final Point getScrollUnits()
   {
      // The horizontal unit is the widest item; the vertical unit is one cell height for the
      // current item size.
      return new Point(maxWidth(), computeCellSize(itemSize));
   }
}
