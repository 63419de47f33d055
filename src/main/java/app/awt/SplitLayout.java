package app.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Table layout with one LayoutArea per column and per row; the components fill the cells row by
 * row in the order they were added. Each column and row is as large as its largest component (at
 * least its minimum), and space beyond the preferred size is shared by the weights.
 */
public class SplitLayout implements LayoutManager
{
	private final LayoutArea[] columns;

	private final LayoutArea[] rows;

	public SplitLayout(LayoutArea[] columns, LayoutArea[] rows)
	{
		this.columns = columns;
		this.rows = rows;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	/** Preferred sizes: index 0 the column widths, index 1 the row heights. */
	private int[][] trackSizes(Container parent)
	{
		int[] widths = new int[columns.length];
		int[] heights = new int[rows.length];
		for (int i = 0; i < columns.length; i++)
			widths[i] = columns[i].minimum;
		for (int i = 0; i < rows.length; i++)
			heights[i] = rows[i].minimum;
		int n = Math.min(parent.getComponentCount(), columns.length * rows.length);
		for (int i = 0; i < n; i++)
		{
			Dimension d = parent.getComponent(i).getPreferredSize();
			int c = i % columns.length, r = i / columns.length;
			widths[c] = Math.max(widths[c], d.width);
			heights[r] = Math.max(heights[r], d.height);
		}
		return new int[][] { widths, heights };
	}

	private static int total(int[] sizes, LayoutArea[] areas)
	{
		int sum = 0;
		for (int i = 0; i < sizes.length; i++)
			sum += sizes[i] + (i < sizes.length - 1 ? areas[i].gap : 0);
		return sum;
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		int[][] sizes = trackSizes(parent);
		Insets in = parent.getInsets();
		return new Dimension(total(sizes[0], columns) + in.left + in.right,
			total(sizes[1], rows) + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	/** Adds the extra space (may be negative) to the sizes by weight; returns the positions. */
	private static int[] place(int[] sizes, LayoutArea[] areas, int extra, int start)
	{
		float weights = 0;
		for (int i = 0; i < areas.length; i++)
			weights += areas[i].weight;
		int[] pos = new int[sizes.length];
		for (int i = 0; i < sizes.length; i++)
		{
			if (weights > 0)
				sizes[i] = Math.max(0, sizes[i] + (int) (extra * areas[i].weight / weights));
			pos[i] = start;
			start += sizes[i] + areas[i].gap;
		}
		return pos;
	}

	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			int[][] sizes = trackSizes(parent);
			Insets in = parent.getInsets();
			int width = parent.getWidth() - in.left - in.right;
			int height = parent.getHeight() - in.top - in.bottom;
			int[] x = place(sizes[0], columns, width - total(sizes[0], columns), in.left);
			int[] y = place(sizes[1], rows, height - total(sizes[1], rows), in.top);
			int n = parent.getComponentCount();
			for (int i = 0; i < n; i++)
			{
				int c = i % columns.length, r = i / columns.length;
				Component comp = parent.getComponent(i);
				if (r < rows.length)
					comp.setBounds(x[c], y[r], sizes[0][c], sizes[1][r]);
				else
					comp.setBounds(0, 0, 0, 0);
			}
		}
	}
}
