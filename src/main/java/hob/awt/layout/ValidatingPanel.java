/*
 * Null-layout panel with no background painting that validates and repaints each child as it is
 * added. Removals instead go to the children of its first component.
 */
package hob.awt.layout;

import hob.awt.grid.WidgetPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

final class ValidatingPanel extends WidgetPanel
{
	ValidatingPanel() 
	{ 
		super((LayoutManager)null);
		paintBackground = false;
	}

	protected final void addImpl(Component c, Object constraints, int index)
	{
		super.addImpl(c, constraints, index);
		c.validate(); c.repaint();
	}

	public final void remove(int Index)
	{
		((Container)getComponent(0)).remove(Index);
	}

	public final void remove(Component c)
	{
		((Container)getComponent(0)).remove(c);
	}
}
