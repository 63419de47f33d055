package app.awt;

/**
 * Cell position handed to the factory as layout data while a form is filled cell by cell: the
 * column and row of the next component and the placement flags of the cell. The tables that get
 * it (SplitLayout) place their components in the order they are added, which is the order the
 * cursor walks.
 */
public final class GridCursor
{
	public int column;

	public int row;

	public int flags;

	public GridCursor(int column, int row, int flags)
	{
		this.column = column;
		this.row = row;
		this.flags = flags;
	}

	/** Moves to the next column of the current row. */
	public void nextColumn()
	{
		column++;
	}

	/** Moves down by rows, back to the first column. */
	public void nextRow(int rows)
	{
		column = 0;
		row += rows;
	}

	/** Moves to the cell below, for a column of stacked panels. */
	public void advance()
	{
		nextRow(1);
	}

	public void finish() { advance(); }

	public void next() { advance(); }

	public void nextRow() { nextRow(1); }

	public void end() { advance(); }

	public void dispose() { advance(); }

	public void setOpacity(int flags)
	{
		this.flags = flags;
	}
}
