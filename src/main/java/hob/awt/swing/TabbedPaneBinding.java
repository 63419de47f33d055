/*
 * Adapts a JTabbedPane to AWT item-selection interfaces. The selected tab index is read and set as
 * an integer value, and tabs are enabled or disabled by title. Swing change notifications are
 * relayed to registered ItemListeners as ItemEvents whose item is the selected index. The binding
 * stays registered as the pane's ChangeListener only while at least one ItemListener is held: it
 * subscribes on the first add and unsubscribes once the multicaster chain becomes empty.
 */
package hob.awt.swing;

import app.awt.ComponentContext;
import app.awt.ItemControl;
import hob.awt.layout.ContainerPeer;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class TabbedPaneBinding extends ContainerPeer
		implements ItemControl, ItemSelectable, ChangeListener {

    public TabbedPaneBinding(ComponentContext context, JTabbedPane c, Object ph) {
        super(context, c, ph);
    }
    
    public final int getCount() {
        return ((JTabbedPane) component).getSelectedIndex();
    }
    
    public final void setCount(int n) {
        ((JTabbedPane) component).setSelectedIndex(n);
    }
    
    /**
     * Only Integer arguments select a tab; any other value, including null, is ignored.
     */
    public final void setValue2(Object obj) { 
        if (obj instanceof Integer) {
            setCount(((Integer) obj).intValue());
        }
    }
    
    public final int getMaximum() { return ((JTabbedPane)
       component).getTabCount(); }
    
    public final void setOption(String name, boolean enable) {
        JTabbedPane t = (JTabbedPane) component;
        
        // Tabs are scanned in index order, and only the first one whose title equals the name is
        // toggled; if no title matches, nothing changes.
        for (int i=0; i < t.getTabCount() ; i++ ) {
            if (t.getTitleAt(i).equals(name))  {
                t.setEnabledAt(i, enable);
                return;                
            }   
        }
    }

    public final boolean isIndexEnabled(int n) {
        return ((JTabbedPane)  component).isEnabledAt(n);        
    }
    
   // Swing uses stateChanged instead of ItemListener Interface
    private ItemListener itemListener;
            
    public final void stateChanged(ChangeEvent e) {
        
        if (itemListener != null) {
            // The event is built only when listeners exist. Its source is this binding, which is
            // what onItemChanged checks for.
            ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
               new Integer(((JTabbedPane)
         component).getSelectedIndex()), ItemEvent.ITEM_STATE_CHANGED);
            itemListener.itemStateChanged(ie);
        }    
    }

    public final boolean onItemChanged(ItemEvent e) {
        if (e.getSource() == this) return true;
        return false;
    }

    public final synchronized void addItemListener6(ItemListener l) {
        if (l == null) return;
        
        // A null chain means the pane has no ChangeListener from this binding yet, so the
        // subscription happens once, for the first listener only.
        if (itemListener == null) {
            ((JTabbedPane) component).addChangeListener(this); 
        }    
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    private synchronized void removeListener(ItemListener l) {
        if (l == null) return;
    
        itemListener = AWTEventMulticaster.remove(itemListener, l);
        // Once the last listener is gone, the binding unsubscribes so the pane stops calling
        // stateChanged.
        if (itemListener == null) {
            ((JTabbedPane)
            component).removeChangeListener(this); 
        }
    }
    
    public final void addItemListener(ItemListener l) { addItemListener6(l); }
    public final void removeItemListener(ItemListener l) { removeListener(l);
      }

    public final Object[] getSelectedObjects() {
        // Returns a one-element array holding the selected tab's component; the element is null
        // when no tab is selected.
        return new Object[]{((JTabbedPane) component).getSelectedComponent()};
    }
}
