/*
 * Adapts any Swing component to the menu-item control interface, applying each operation only when
 * the component's type supports it and otherwise doing nothing.
 */
package hob.awt.swing;

import app.awt.MenuItemControl;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Generic menu item control.
 */
final class ComponentItem implements MenuItemControl {

	private JComponent component;

	ComponentItem(JComponent component) {
		this.component = component;
	}

	/* Return the native widget */

	public final Object getTarget() {
		return component;
	}

	/* Add action listener */

	public final void addActionListener4(ActionListener listener) {
		// Only buttons fire actions; for any other component the listener is dropped and is never
		// called.
		if (component instanceof AbstractButton) ((AbstractButton) component).addActionListener(listener);
	}

	/* set accelerator */

	public final void setPosition(int key, int mask) {
		// Builds a keystroke from the key code and modifier mask and installs it as the
		// accelerator; components that are not menu items ignore the call.
		if (component instanceof JMenuItem) ((JMenuItem) component).setAccelerator(KeyStroke.getKeyStroke(key, mask));
	}

	/* set state */

	public final void setActive(boolean active) {
		component.setEnabled(active);
	}

	/* set command */

	public final void setCommand(String command) {
		if (component instanceof AbstractButton) ((AbstractButton) component).setActionCommand(command);
	}

}
