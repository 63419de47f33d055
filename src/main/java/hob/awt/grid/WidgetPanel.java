/*
 * A plain widget container: the default constructor uses BorderLayout, and the array form stacks
 * the given components in one column, one grid row each.
 */
package hob.awt.grid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;

public class WidgetPanel extends WidgetBase
{
    public WidgetPanel()
    {
        this.setLayout(new BorderLayout());
    }

    public WidgetPanel(LayoutManager layout)
    {
        this.setLayout(layout);
    }

    public WidgetPanel(Component[] comps)
    {
        this(new GridLayout(comps.length, 1));

        for (int i = 0; i < comps.length; i++)
        {
            this.add(comps[i]);
        }
    }
}
