/*
 * Contract for widgets that fire action events. Implementors supply setActionCommand2 and
 * addActionListener2, and each default method, whatever its name, forwards its argument to one of
 * those two.
 */
package app.awt;

import java.awt.event.ActionListener;

public interface ActionComponent extends Widget
{
	public abstract void setActionCommand2(String actionCommand);

	public default void setActionCommand(String actionCommand) { setActionCommand2(actionCommand); }
	public default void setCommand(String actionCommand) { setActionCommand2(actionCommand); }

	public abstract void addActionListener2(ActionListener b);

	public default void addActionListener(ActionListener b) { addActionListener2(b); }
	public default void addListener(ActionListener b) { addActionListener2(b); }
	public default void addActionHandler(ActionListener b) { addActionListener2(b); }
}
