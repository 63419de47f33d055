/*
 * Table view behind the multi-select control: a SortableTable with a fixed preferred size, icon
 * scaling tied to row height, a switch that suppresses repaints, and helpers to scroll to a row.
 * Row icons are kept both as a source image and as a copy scaled to the current icon size, so a
 * new row height rescales them. The last group of methods only forwards to table operations under
 * other names.
 */
package hob.awt.layout;

import app.awt.ComponentOffsets;
import app.awt.UiUtil;
import ui.tools.ListCell;
import ui.tools.SortableTable;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

final class ScrollableListView extends SortableTable 
{            
	/**
	 * iconSize is the edge length icons are scaled to, and rowHeight is always 4 pixels more.
	 */
	private int iconSize, rowHeight;
	/**
	 * While true, repaint() does nothing.
	 */
	private boolean paintingBlocked;
	private Dimension preferredSize;

	public ScrollableListView(int columns, Dimension initSize) 
	{
		super(columns); 
		// The width gets 16 pixels added, so 175x125 becomes 191x125.
		preferredSize = new Dimension(initSize.width + 16, initSize.height);
	}

	public final void setRowHeight(int newSize)
	{
		int rowCount = getRowCount(), colCount = getColumnCount(); 
		Vector rows = this.rows;
		for (int i = 0; i < rowCount; i++)                
		{
			ListCell[] row = ((ListCell[])rows.elementAt(i));
			for (int j = 0; j < colCount; j++)
			{
				ListCell lc = row[j];
				// Only cells holding a source image are rescaled, always from that original image,
				// so repeated size changes do not compound.
				if (lc.image != null) lc.icon = UiUtil.scaleImage(lc.image, newSize);                
			}
		}
		iconSize = newSize; rowHeight = newSize + 4;
		super.setRowHeight(rowHeight);
	}
	
	/**
	 * col is used as a row index: the rectangle starts col * rowHeight down and is as wide as the
	 * first header's text. For example, row 3 at height 20 starts at y 60.
	 */
	final Rectangle getPosition(int col)
	{                
		int x = col * rowHeight;
		return new Rectangle(0, x, ComponentOffsets.measureWidth(headers[0]), rowHeight);
	}
 
	final void setPosition(Rectangle r)
	{
		scroller.setScrollPosition(r.x, r.y);
	}

	final Image getImageAt(int row)
	{
		// Row images live in the cell of the first column; a null cell gives null.
		ListCell cell = ((ListCell[])rows.elementAt(row))[0];
		return cell == null? null: cell.image;
	}

	final void setImageAt(Image imageObj, int row)
	{
		ListCell cell = ((ListCell[])rows.elementAt(row))[0];
		// A null image leaves the cell unchanged.
		if (imageObj != null) 
		{             
			cell.icon = UiUtil.scaleImage(imageObj, iconSize);
			cell.image = imageObj;
		}
	}

	public final Dimension getPreferredSize() { return preferredSize; }
    
	public final void addNotify()
	{
		super.addNotify();
		// Falls back to the parent's font when none has been set.
		if (getFont() == null) setFont(getParent().getFont());
		setHeaderHeight(headerHeight);
	}
                
	public final void validate()
	{
		contents.repaint();
		super.validate();
		repaint();
	}
        
	public final void repaint()
	{
		if (paintingBlocked) return;
		super.repaint();
	}

	public final void setVisible(boolean mode)
	{
		super.setVisible(mode);
		// The body component is shown and hidden together with the view.
		body.setVisible(mode);
	}            
                
	final void setPaintingEnabled(boolean paint) 
	{ 
		paintingBlocked = !paint; 
	}

	// The names MultiSelectWrapper gives the SortableTable members.

	final void setPosition(int newSize) { setRowHeight(newSize); }

	final Image getImage(int row) { return getImageAt(row); }

	final void setImage(Image imageObj, int row) { setImageAt(imageObj, row); }

	final void setRefreshEnabled(boolean paint) { setPaintingEnabled(paint); }

	final void setLabels(String[] labels) throws PropertyVetoException { setHeaders(labels); }

	final String[] getLabels() { return getHeaders(); }

	final int getLabelCount() { return getColumnCount(); }

	final int[] getIcons() { return getColumnWidths(); }

	final void setIcons(int[] widths) throws PropertyVetoException { setColumnWidths(widths); }

	final void setItem(int row, int column, String text, Object data) { setCell(row, column, text, data); }

	final int getItemCount() { return getRowCount(); }

	/**
	 * Returns the selected row index.
	 */
	final int getItemHeight() { return getSelectedRow(); }

	final String getText(int row, int column) { return getCell(row, column); }

	final Object getItemData(int row) { return getRowObject(row); }

	final void selectItem(int row) { selectRow(row); }

	final void removeItem(int row) { removeRow(row); }

	final void sort(int column, boolean ascending) { sortRows(column, ascending); }

	final void addItemActionListener(ActionListener l) { addActionListener(l); }
}
