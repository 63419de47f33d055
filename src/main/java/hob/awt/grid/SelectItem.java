/*
 * Builds one entry of a SelectList as a panel with an optional scaled icon on the west and its
 * text in the center, held to a fixed cell height derived from the item size. The constructor and
 * SelectList.setItemSize work out cellHeight, margin and the scaled icon the same way, and
 * SelectList reads and writes these package fields directly. setHighlighted swaps the colors and
 * repaints, and paint draws a rounded highlight behind the children while the flag is set.
 */
package hob.awt.grid;

import app.awt.UiUtil;
import app.codec.Platform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;

final class SelectItem
   extends WidgetPanel
{
   String text;
   Image image;
   Object value;
   boolean highlighted;
   int cellHeight;
   
   SelectItem(String text, Image image, Object value, int itemSize)
   {
      super(new BorderLayout(5, 5));

      Image img = null;
      
      int v;
      cellHeight = v = SelectList.computeCellSize(itemSize);
      
      // Padding is half the gap between cell and item size; an itemSize of 16 gives a cell of 26,
      // so pad is 5 on every side.
      itemSize = v - itemSize;
      itemSize >>= 1;
      margin = new Insets(itemSize, itemSize, itemSize, itemSize);
      
      // The icon is scaled to the cell minus both pads (16 in that example), while the unscaled
      // image is kept so setItemSize can rescale from it.
      if (image != null)
         img = UiUtil.scaleImage(image, v - itemSize - itemSize);

      add(new NineSliceImage(img), BorderLayout.WEST);
      add(new TextLabel(text), BorderLayout.CENTER);

      this.text = text;
      this.image = image;
      this.value = value;
   }

   @Override
   public final Dimension preferredSize()
   {
      Dimension v = super.preferredSize();
      
      if (v.height != cellHeight)
         return new Dimension(v.width, cellHeight);
      
      return v;
   }

   //-------------------------------------
   
   final String getText()
   {
      return text;
   }

   final void setHighlighted(boolean value)
   {
      this.highlighted = value;
      
      if (value)
      {
         // The foreground is the highlight RGB with its low 24 bits flipped and alpha kept, so
         // 0xFF3399FF gives 0xFFCC6600.
         int v = SystemColor.textHighlight.getRGB();
         setForeground(new Color(v^0x00ffffff));
         setBackground(new Color(v));
      }
      else
      {
         setForeground(SystemColor.textText);
         setBackground(null);
         
         // A null background makes getBackground return the parent's; if the text color equals it,
         // the foreground is inverted the same way so the text stays visible.
         Color fg = getForeground();
         Color bg = getBackground();
         
         if (fg.getRGB() == bg.getRGB())
            setForeground(new Color(bg.getRGB()^0x00ffffff));
      }
      
      repaint();
   }
   
   @Override
   public final void paint(Graphics g)
   {
      if (highlighted)
      {
         Dimension d;
         int width = (d = getSize()).width;
         int height = d.height;
         
         // The shape is filled in the foreground color, then refilled one pixel inside with the
         // background, leaving a 1-pixel border; the arc is a third of the height, 8 for a height
         // of 26.
         int arc = (height/3);
         
         if (Platform.isWindows())
            if (Platform.isClassicTheme())
               {--width; --height;}

         g.setColor(getForeground());
         g.fillRoundRect(0, 0, width, height, arc, arc);

         g.setColor(getBackground());
         g.fillRoundRect(1, 1, width-2, height-2, arc, arc);
      }
      
      super.paint(g);
   }
}
