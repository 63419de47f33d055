package app.awt;

import java.awt.GridLayout;

/**
 * Grid layout that remembers whether its owner wraps the cells into rows (horizontal) or into
 * columns (vertical); the owner sets the row and column counts.
 */
public class OrientedGridLayout extends GridLayout
{
	private boolean vertical;

	public OrientedGridLayout(boolean vertical)
	{
		super(vertical ? 1 : 0, vertical ? 0 : 1);
		this.vertical = vertical;
	}

	public boolean isVertical()
	{
		return vertical;
	}

	public void setVertical(boolean vertical)
	{
		this.vertical = vertical;
	}
}
