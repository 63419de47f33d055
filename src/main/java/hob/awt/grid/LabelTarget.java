/*
 * Gives a WrappingPanel WidgetPanel containers and left-aligned JLabel labels, updating a label it
 * is handed rather than building a new one.
 */
package hob.awt.grid;

import hob.awt.tabs.WrappingPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JLabel;

public final class LabelTarget
   extends WrappingPanel
{
   public LabelTarget(String name, int cols, int rows)
   {
      super(name, cols, rows, 0);
   }
   
   protected final Container createContainer(LayoutManager mgr)
   {
      return new WidgetPanel(mgr);
   }

   protected final Component obtainLabel(Component c, String label, int align)
   {
      // Empty text becomes a single space, so the label never gets an empty string.
      if (label.length()==0)
         label = " ";
      
      // A non-null c must be a JLabel or the cast throws; its text and alignment are reset and the
      // same component is returned.
      if (c!=null)
      {
         JLabel l = (JLabel)c;
         l.setText(label);
         l.setHorizontalAlignment(JLabel.LEFT);
         return l;
      }
      
      return new JLabel(label, JLabel.LEFT);
   }

   protected final void setLabelText(Component c, String label)
   {
      ((JLabel)c).setText(label);
   }
}
