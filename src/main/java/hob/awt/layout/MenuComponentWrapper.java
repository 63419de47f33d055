package hob.awt.layout;

import app.awt.MenuItemControl;

import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionListener;

/**
 * Accepts any MenuComponent; every operation is skipped unless it is a MenuItem.
 */
final class MenuComponentWrapper implements MenuItemControl {
    private MenuComponent component;

    MenuComponentWrapper(MenuComponent component) {
        this.component = component;
    }

    public final void addActionListener(ActionListener listener) {
        if (component instanceof MenuItem) {
            ((MenuItem)component).addActionListener(listener);
        }
    }

    public final void addActionListener4(ActionListener listener) { addActionListener(listener); }

    /**
     * Returns wrapped menu component.
     * @return menu component
     */
    public final Object getTarget() {
        return component;
    }

    /**
     * Assigns keyboard shortcut for this element.
     *
     * @param key keyboard key value
     * @param modif modifier flags; bit 1 requests Shift
     */
    public final void setPosition(int key, int modif) {
        if (component instanceof MenuItem) {
            ((MenuItem)component).setShortcut(
                new MenuShortcut(key, (modif & 1) != 0));
        }
    }

    /**
     * Assigns action command.
     *
     * @param command action command
     */
    public final void setCommand(String command) {
        if (component instanceof MenuItem) {
            ((MenuItem)component).setActionCommand(command);
        }
    }

    /**
     * Changes menu component activity.
     *
     * @param active specifies current state
     */
    public final void setActive(boolean active) {
        if (component instanceof MenuItem) {
            ((MenuItem)component).setEnabled(active);
        }
    }
}
