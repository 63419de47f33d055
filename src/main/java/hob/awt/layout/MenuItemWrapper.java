package hob.awt.layout;

import app.awt.MenuItemControl;

import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionListener;

/**
 * Base wrapper for plain menu items; subclasses rely on the protected item field.
 */
class MenuItemWrapper implements MenuItemControl {
    protected MenuItem item;

    /**
     * Initializes menu item wrapper.
     *
     * @param item menu item to handle
     */
    MenuItemWrapper(MenuItem item) {
        this.item = item;
    }

    public final void addActionListener(ActionListener listener) {
        item.addActionListener(listener);
    }

    public final void addActionListener4(ActionListener listener) { addActionListener(listener); }

    /**
     * Returns wrapped menu component.
     * @return menu component
     */
    public final Object getTarget() {
        return item;
    }

    /**
     * Assigns keyboard shortcut for this element.
     *
     * @param key keyboard key value
     * @param modif modifier flags; bit 1 requests Shift
     */
    public final void setPosition(int key, int modif) {
        // Only bit 1 of modif is used, to request Shift; other bits are ignored.
        item.setShortcut(new MenuShortcut(key, (modif & 1) != 0));
    }

    /**
     * Assigns action command.
     *
     * @param command action command
     */
    public final void setCommand(String command) {
        item.setActionCommand(command);
    }

    /**
     * Changes menu component activity.
     *
     * @param active specifies current state
     */
    public final void setActive(boolean active) {
        item.setEnabled(active);
    }
}
