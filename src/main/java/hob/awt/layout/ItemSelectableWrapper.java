/*
 * Adapts a scrolling tab panel to the item-control and ItemSelectable interfaces, so tabs can be
 * read and selected by index. Child widgets become tabs titled by their constraint, and the index
 * getters and setters forward to the panel. The wrapper is registered as the panel's tab listener
 * only while at least one item listener is attached. Each tab event becomes an ItemEvent whose
 * source is this wrapper and whose item is the selected index, which is what onItemChanged
 * recognizes.
 */
package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.ItemControl;
import app.awt.Widget;
import hob.awt.tabs.ScrollingTabPanel;
import hob.awt.tabs.TabListener;

import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Tabs component decorator class.
 * Exposes a tab panel as an item-selectable control.
 *
 * @see #onTabEvent
 */
public final class ItemSelectableWrapper extends ContainerPeer implements ItemControl, TabListener, ItemSelectable {
    private ItemListener itemListener;

    public ItemSelectableWrapper(ComponentContext context, ScrollingTabPanel target, Object constraint) {
        super(context, target, constraint);
    }

    /**
     * The child's constraint is used as the tab title and its value, which must be a Container, as
     * the tab page; a constraint that is not a String fails the cast.
     */
    final void addChild(Widget target) {
        ScrollingTabPanel tabs = (ScrollingTabPanel)component;
        Container container = (Container)target.getValue();
        ComponentPeer peer = (ComponentPeer)target;
        tabs.addTab((String)peer.getConstraint(), container);
    }

    // ItemControl

    /** Returns selected tab index. @see ScrollingTabPanel */
    public final int getCount() {
        return ((ScrollingTabPanel)component).getSelectedIndex();
    }

    /** Selects tab by index. */
    public final void setCount(int property) {
        ((ScrollingTabPanel)component).selectTab(property);
    }

    /** Selects tabs using index property. @see ScrollingTabPanel */
    public final void setValue2(Object property) {
        // Values that are not Integer are ignored, so only an index can select a tab this way.
        if (property instanceof Integer) {
            setCount(((Integer)property).intValue());
        }
    }

    /** Returns total number of tabs. */
    public final int getMaximum() {
        return ((ScrollingTabPanel)component).getTabCount();
    }

    /** Enables/disables specified tab. */
    public final void setOption(String item, boolean enabled) {
        ((ScrollingTabPanel)component).setTabEnabled(item, enabled);
    }

    /** Checks tabs state. */
    public final boolean isIndexEnabled(int index) {
        return ((ScrollingTabPanel)component).isTabEnabled(index);
    }

    /** Turns tab events into item events for the registered listeners. */
    public final void onTabEvent(int mask, int oldValue) {
        if (itemListener != null) {
            ItemEvent event;
            // Mask 0 maps to SELECTED and mask 1 to DESELECTED, and any other mask passes
            // ITEM_STATE_CHANGED as the state; each event carries the panel's selected index at
            // the time of the event as its item.
            if (mask == 0) {
                event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                    new Integer(((ScrollingTabPanel)component).getSelectedIndex()),
                    ItemEvent.SELECTED);
            } else if (mask == 1) {
                event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                    new Integer(((ScrollingTabPanel)component).getSelectedIndex()),
                    ItemEvent.DESELECTED);
            } else {
                event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                    new Integer(((ScrollingTabPanel)component).getSelectedIndex()),
                    ItemEvent.ITEM_STATE_CHANGED);
            }
            // The multicaster hands this one event to every listener added through
            // attachItemListener.
            itemListener.itemStateChanged(event);
        }
    }

    public final boolean onItemChanged(ItemEvent event) {
        // Only events built in onTabEvent have this wrapper as their source, so only those are
        // claimed.
        if (event.getSource() == this) return true;
        return false;
    }

    /** Adds a listener; the first one registers this wrapper at the tab panel. */
    public final synchronized void attachItemListener(ItemListener listener) {
        // A null listener is ignored and leaves both the chain and the panel registration
        // untouched.
        if (listener == null) return;
        // Checked before adding, so the wrapper registers at the panel only when the chain goes
        // from empty to one listener.
        if (this.itemListener == null) {
            ((ScrollingTabPanel)component).addListener(this);
        }
        this.itemListener = AWTEventMulticaster.add(this.itemListener, listener);
    }

    public final void addItemListener6(ItemListener listener) { attachItemListener(listener); }

    /** Removes a listener; the last one unregisters this wrapper from the tab panel. */
    private synchronized void detachItemListener(ItemListener listener) {
        if (listener == null) return;
        this.itemListener = AWTEventMulticaster.remove(this.itemListener, listener);
        // The multicaster gives null once the last listener is gone, which triggers unregistering.
        if (this.itemListener == null) {
            ((ScrollingTabPanel)component).removeListener(this);
        }
    }

    // ItemSelectable

    public final void addItemListener(ItemListener listener) {
        attachItemListener(listener);
    }

    public final void removeItemListener(ItemListener listener) {
        detachItemListener(listener);
    }

    public final Object[] getSelectedObjects() {
        // Always a one-element array holding the selected tab's name.
        return new Object[] { ((ScrollingTabPanel)component).getSelectedName() };
    }
}
