package app.awt;

import java.awt.event.ActionListener;

/**
 * Widget that fires action events with a settable command.
 */
public interface ActionComponent extends Widget
{
	public abstract void setActionCommand2(String actionCommand);

	public abstract void addActionListener2(ActionListener b);
}
