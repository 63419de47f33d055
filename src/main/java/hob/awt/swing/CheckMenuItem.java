/*
 * Wraps a radio-button or check-box menu item so its selected state can be read and set through
 * the check-control interface, while every other menu-item operation comes from the base wrapper.
 */
package hob.awt.swing;

import app.awt.CheckControl;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Checkable menu item control.
 */

final class CheckMenuItem extends MenuItemWrapper implements CheckControl {

	CheckMenuItem(JRadioButtonMenuItem item) {
		super(item);
	}

	CheckMenuItem(JCheckBoxMenuItem item) {
		super(item);
	}

	/* get state */

	public final boolean isChecked() {
		return ((AbstractButton) getTarget()).isSelected();
	}

	/* set state */

	public final void setChecked(boolean checked) {
		((AbstractButton) getTarget()).setSelected(checked);
	}

}
