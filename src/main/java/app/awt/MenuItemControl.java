/*
 * Menu item with a target, a position, an active flag and a command name. addActionListener and
 * addListener both forward to addActionListener4, and setEnabled forwards to setActive.
 */
package app.awt;

import java.awt.event.ActionListener;

public interface MenuItemControl {
	public Object getTarget();
	public void setPosition(int a, int b);
	public void setActive(boolean active);
	public void setCommand(String name);
	public void addActionListener4(ActionListener l);
	public default void addActionListener(ActionListener l) { addActionListener4(l); }
	public default void addListener(ActionListener l) { addActionListener4(l); }
	public default void setEnabled(boolean enabled) { setActive(enabled); }
}
