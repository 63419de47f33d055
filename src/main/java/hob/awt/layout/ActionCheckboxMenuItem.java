/*
 * CheckboxMenuItem built from a title and an initial checked state, whose processActionEvent only
 * hands each event to the AWT superclass.
 */
package hob.awt.layout;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;

final class ActionCheckboxMenuItem extends CheckboxMenuItem 
{
	ActionCheckboxMenuItem(String title, boolean checked)
	{
		super(title, checked);
	}

	protected final void processActionEvent(ActionEvent e)
	{
		super.processActionEvent(e);
	}    
}
