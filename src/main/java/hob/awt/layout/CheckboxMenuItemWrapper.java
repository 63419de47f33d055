package hob.awt.layout;

import app.awt.CheckControl;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Mirrors a CheckboxMenuItem; with a non-null group the item behaves as a radio button sharing
 * group[0] with its siblings.
 */
final class CheckboxMenuItemWrapper extends MenuItemWrapper implements CheckControl, ItemListener {
    private CheckboxMenuItem[] group;

    CheckboxMenuItemWrapper(ActionCheckboxMenuItem item, CheckboxMenuItem[] group) {
        super(item);
        this.group = group;
        // Registers this item as the group's mark if it starts checked, or clears a stale mark
        // otherwise.
        if (group != null) setChecked(item.getState());
        item.addItemListener(this);
    }

    public final boolean isChecked() {
        return ((ActionCheckboxMenuItem)item).getState();
    }

    /**
     * Changes current checkbox item state.
     * Checkbox can be either in standalone mode or in radiogroup.
     *
     * @param state specifies target state
     * @see #updateGroup
     */
    public final void setChecked(boolean state) {
        if (group != null) updateGroup(state);
        ((ActionCheckboxMenuItem)item).setState(state);
    }

    /**
     * Updates radiogroup status when current item is being
     * moved to a checked or unchecked state.
     *
     * @param state specifies item status
     * @return true if this item was not the marked item of the group
     */
    private boolean updateGroup(boolean state) {
        boolean update = false;
        ActionCheckboxMenuItem target = (ActionCheckboxMenuItem)item;
        // The group array is shared by all sibling items, so marking and unmarking are done under
        // its lock.
        synchronized (group) {
            update = group[0] != target;
            if (state) { // mark target item
                if (group[0] != null && update) {
                    group[0].setState(false);
                }
                group[0] = target;
            } else { // remove target mark
                // Only the marked item may clear the mark; unchecking any other item leaves
                // group[0] alone.
                if (!update) group[0] = null;
            }
        }
        return update;
    }

    public final void itemStateChanged(ItemEvent event) {
        // In a group, any click, including one that unchecks, leaves the clicked item checked, so
        // one item stays selected.
        if (group != null) setChecked(true);
        ActionCheckboxMenuItem target = (ActionCheckboxMenuItem)item;
        // 1001 is ActionEvent.ACTION_PERFORMED; item clicks are forwarded as actions with the
        // item's command.
        target.processActionEvent(new ActionEvent(item, 1001, target.getActionCommand()));
    }
}
