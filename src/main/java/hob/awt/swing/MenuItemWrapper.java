/*
 * Forwards each menu-item control operation straight to a wrapped menu item; the item is fixed at
 * construction and subclasses reach it through getTarget.
 */
package hob.awt.swing;

import app.awt.MenuItemControl;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu item control.
 */

class MenuItemWrapper implements MenuItemControl {

	private JMenuItem menuItem;

	MenuItemWrapper(JMenuItem item) {
		menuItem = item;
	}

	/* Return the native widget */

	public final Object getTarget() {
		return menuItem;
	}

	/* Add action listener */

	public final void addActionListener4(ActionListener listener) {
		menuItem.addActionListener(listener);
	}

	/* set accelerator */

	public final void setPosition(int key, int mask) {
		// The key code and modifier mask form a keystroke that becomes the item's accelerator,
		// replacing any earlier one.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(key, mask));
	}

	/* set state */

	public final void setActive(boolean active) {
		menuItem.setEnabled(active);
	}

	/* set command */

	public final void setCommand(String command) {
		menuItem.setActionCommand(command);
	}

}
