package hob.awt.swing;

import app.awt.ComponentContext;
import app.awt.MenuItemControl;
import app.awt.MultiSelectControl;
import app.awt.UiUtil;
import hob.awt.layout.ComponentPeer;
import app.codec.Attribute;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

final class TableWidget extends ComponentPeer implements MultiSelectControl, ItemSelectable, KeyListener, MouseListener, ListSelectionListener, TableCellRenderer {

	private JTable table; /* the widget */
	private int rowHeight;
	/**
	 * Kept parallel to the model's rows: every add, remove, replace and sort must change both at
	 * the same index.
	 */
	private Vector rowData; /* row data objects, saved explicitly */

	private ItemListener itemListener;
	private ActionListener actionListener;
	private int sortColumn; /* user selected sort column */
	private boolean sortDescending;

	private DefaultTableCellRenderer cellRenderer; /* cell renderer */
	private ImageIcon cellIcon;

	private MenuItemControl popupHandler;

	/**
	 * Create a new table.
	 */
	public TableWidget(ComponentContext context, JScrollPane scroll, Object target, JTable table, int rowHeight) {

		super(context, scroll, target);

		/* set up the table component */

		this.table = table;
		this.rowHeight = rowHeight;
		rowData = new Vector();

		JTableHeader tableHeader = table.getTableHeader();
		// The header listener is always present so column clicks can sort even without action
		// listeners.
		tableHeader.addMouseListener(this);

		// Registering for Object makes this class render every column that reports Object as its
		// class.
		table.setDefaultRenderer((objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass, this);

		// Four pixels of padding: an icon height of 16 gives 20-pixel rows.
		table.setRowHeight(rowHeight + 4);
	}

	/**
	 * Return column count
	 */
	public final int getTotalColumnCount() {
		return ((ReorderableColumnModel) table.getColumnModel()).getTotalColumnCount();
	}

	/**
	 * Return the visible column parameters.
	 * @param columns updated to reflect user choice. Defines the order of rendering; not all columns
	 *        need show.
	 * @param widths updated to define the matching widths.
	 * @return the number of visible columns.
	 */
	public final int getColumnLayout(String[] columns, int[] widths) {
		return ((ReorderableColumnModel) table.getColumnModel()).copyColumnInfo(columns, widths);
	}

	/**
	 * Load column parameters. Use arrays returned from the table. The tables should be of the same lengths.
	 * @param columns the columns, by column-id.
	 * @param widths the widths of each column.
	 */
	public final void setColumnLayout(String[] columns, int[] widths) {

		ReorderableColumnModel columnModel = (ReorderableColumnModel) table.getColumnModel();

		for (int i = 0; i < columns.length; ++i) {
			int col;
			// Unknown column ids are skipped, leaving that position as it is.
			if ((col = columnModel.indexOfColumnId(columns[i])) < 0) continue;
			if (col != i) columnModel.moveColumnInternal(col, i);
			// widths[i] applies to the column now at position i, so widths must be at least as
			// long as columns.
			columnModel.setColumnWidth(i, widths[i]);
		}
	}

	/**
	 * Set column visibility.
	 */
	public final void setColumnVisible(String tag, boolean enabled) {
		((ReorderableColumnModel) table.getColumnModel()).setColumnVisible(tag, enabled);
	}

	/**
	 * Append a row.
	 * @param cells the cell texts.
	 * @param data the row data.
	 * @return the index of the new row.
	 */
	public final int addRow(String[] cells, Object data) {
		NonEditableTableModel tableModel;
		(tableModel = (NonEditableTableModel) table.getModel()).addRow(cells);
		rowData.addElement(data);
		// The new row is always last, so its index is count minus one.
		return tableModel.getRowCount() - 1;
	}

	/**
	 * Replace a row, or append it when the index is the row count.
	 * @param cells the cell texts.
	 * @param data the row data.
	 * @param index the 0-based row.
	 * @return the row index.
	 */
	public final int setRow(String[] cells, Object data, int index) {

		/* add a new row */

		if (index == rowData.size()) {
			// An index equal to the row count appends; any other index must already exist.
			addRow(cells, data);
			return index;
		}

		/* replace the cells of an existing row */

		NonEditableTableModel tableModel = (NonEditableTableModel) table.getModel();
		// Only the first cells.length cells change; later columns keep their text.
		for (int i = 0; i < cells.length; ++i)
			tableModel.setValueAt(cells[i], index, i);
		rowData.setElementAt(data, index);
		return index;
	}

	/**
	 * Return the row icon. Optional.
	 */
	public final Image getRowIcon(int index) {
		Object value;
		if ((value = ((NonEditableTableModel) table.getModel()).getValueAt(index, 0)) instanceof CellValue) return ((CellValue) value).originalImage;
		return null;
	}

	/**
	 * Set the row icon. Optional.
	 */
	public final void setRowIcon(Image icon, int index) {

		NonEditableTableModel tableModel = (NonEditableTableModel) table.getModel();
		Object value = tableModel.getValueAt(index, 0);
		Image img = null;
		if (icon != null) {
			int tileSize = rowHeight;
			// Scaled to the current row height; the unscaled image is kept so later rescaling
			// starts from the original.
			img = UiUtil.scaleImage(icon, rowHeight);
		}

		if (value instanceof CellValue) {
			CellValue node = (CellValue) value;
			// Removing the icon turns the cell back into plain text.
			if (icon == null) tableModel.setValueAt(node.text, index, 0);
			else {
				node.scaledImage = img;
				node.originalImage = icon;
				// The node was changed in place, so the model must be told explicitly to repaint
				// the cell.
				tableModel.fireTableCellUpdated(index, 0);
			}
		} else if (icon != null) tableModel.setValueAt(new CellValue((String) value, img, icon), index, 0);
	}

	/**
	 * Get the number of rows.
	 */
	public final int getRowCount() {
		return table.getRowCount();
	}

	/**
	 * Return the selected row, -1 for none.
	 */
	public final int getSelectedRow() {
		return table.getSelectedRow();
	}

	/**
	 * Return cell text
	 */
	public final String getCellText(int index, int column) {
		Object data;
		if ((data = table.getValueAt(index, column)) instanceof CellValue) return ((CellValue) data).text;
		return (String) data;
	}

	/**
	 * Return row data
	 */
	public final Object getRowData(int index) {
		return rowData.elementAt(index);
	}

	/**
	 * Set the selected row index.
	 */
	public final void selectRow(int index) {
		// Selects exactly this row, replacing any previous selection.
		table.setRowSelectionInterval(index, index);
	}

	/**
	 * Remove a row and its data.
	 */
	public final void removeRow(int index) {
		((NonEditableTableModel) table.getModel()).removeRow(index);
		// The user data is removed at the same index so rows and data stay aligned.
		rowData.removeElementAt(index);
	}

	/**
	 * Clear all rows.
	 */
	public final void removeAllRows() {
		NonEditableTableModel tableModel = (NonEditableTableModel) table.getModel();
		// Clearing the data vector directly sends no model events, hence the explicit change
		// notice below.
		tableModel.getDataVector().removeAllElements();
		rowData.removeAllElements();
		tableModel.fireTableDataChanged();
	}

	/**
	 * Ensure a row is visible.
	 */
	public final void scrollToRow(int index) {
		Rectangle rect = table.getCellRect(index, 0, false);
		table.scrollRectToVisible(rect);
	}

	/**
	 * Scale icons.
	 */
	public final void setIconSize(int tileSize) {
		NonEditableTableModel tableModel = (NonEditableTableModel) table.getModel();
		int rows = tableModel.getRowCount();
		int cols = tableModel.getColumnCount();
		for (int y = 0; y < rows; ++y)
			for (int x = 0; x < cols; ++x) {
				Object value;
				if ((value = tableModel.getValueAt(y, x)) instanceof CellValue) {
					CellValue node = (CellValue) value;
					// Rescaling from the original image avoids losing quality when the size
					// changes repeatedly.
					node.scaledImage = UiUtil.scaleImage(node.originalImage, tileSize);
				}
			}
		rowHeight = tileSize;
		table.setRowHeight(tileSize + 4);
	}

	/**
	 * Return the current sort column/order.
	 */
	public final int getSortOrder() {
		// The sign bit marks descending order: column 3 descending returns 0x80000003.
		if (sortDescending) return sortColumn | Integer.MIN_VALUE;
		return sortColumn;
	}

	/**
	 * Set the current sort column/order and sort the table. -1 sorts by the saved column/order.
	 */
	public final void setSortOrder(int column) {

		/* check parameter */

		int index = column & 0x7FFFFFFF;
		// -1 would mask to 0x7FFFFFFF, so it is tested first; out-of-range columns also keep the
		// saved column and order.
		if (column != -1 && index >= 0 && index < table.getColumnCount()) {
			sortColumn = index;
			boolean descending = (column & Integer.MIN_VALUE) != 0;
			sortDescending = descending;
		}
		// From here on the sort always uses the saved column, whether or not the argument was
		// accepted.
		column = sortColumn;

		/* construct tuple array */

		NonEditableTableModel tableModel = (NonEditableTableModel) table.getModel();
		int rows = tableModel.getRowCount();
		Attribute[] matrix = new Attribute[rows];
		for (int i = 0; i < rows; ++i) {
			Object value = tableModel.getValueAt(i, column);
			// CellValue.toString returns its text, so icon cells sort by text.
			String key = (value != null) ? value.toString() : null;
			// Each key carries its original row number so rows can be moved after sorting.
			matrix[i] = new Attribute(key, new Integer(i));
		}

		/* sort it */

		Arrays.sort(matrix, new RowComparator(!sortDescending));

		/* Apply it */

		Vector cols = tableModel.getDataVector(), sortCols = new Vector(rows);
		sortCols.setSize(rows);
		boolean renumber = false;
		Vector data = this.rowData, sortData = new Vector(rows);
		sortData.setSize(rows);

		for (int i = 0; i < rows; ++i) {

			/* get the original row number */

			int row;
			// Any row whose position changes means the table must be rewritten and repainted.
			if ((row = ((Integer) matrix[i].getIndex()).intValue()) != i) renumber = true;

			/* get the old row data and old user data */

			sortCols.setElementAt(cols.elementAt(row), i);
			sortData.setElementAt(data.elementAt(row), i);
		}

		/* set row data */

		if (renumber) {

			/* reorder the table data */

			// The model's own vector is rewritten in place rather than replaced.
			for (int i = 0; i < rows; ++i)
				cols.setElementAt(sortCols.elementAt(i), i);

			/* reorder data in the rowData */

			this.rowData = sortData;
			// If no row moved, no change is fired and the view is left untouched.
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Listener management. The item listener always sends a
	 * null item.
	 */
	public final boolean onItemChanged(ItemEvent event) {
		if (event.getSource() == this) return true;
		return false;
	}

	public final synchronized void addItemListener(ItemListener listener) {
		if (listener == null) return;
		// The selection model is only listened to while at least one item listener exists.
		if (itemListener == null) table.getSelectionModel().addListSelectionListener(this);
		itemListener = AWTEventMulticaster.add(itemListener, listener);
	}

	private synchronized void removeListener(ItemListener listener) {
		if (listener == null) return;
		itemListener = AWTEventMulticaster.remove(itemListener, listener);
		if (itemListener == null) table.getSelectionModel().removeListSelectionListener(this);
	}

	/**
	 * The action listener receives the row index as its command.
	 */
	public final synchronized void addActionListener(ActionListener listener) {
		if (listener == null) return;
		if (actionListener == null) {
			// The mouse listener serves both double clicks and popups, so it is added only if the
			// popup handler has not added it.
			if (popupHandler == null) table.addMouseListener(this);
			table.addKeyListener(this);
		}
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	/**
	 * Set the popup menu handler.
	 */
	public final synchronized void addTarget(MenuItemControl listener) {
		popupHandler = listener;
		if (listener != null) {
			// Adds the mouse listener only if an action listener has not already done so.
			if (actionListener == null) table.addMouseListener(this);
		} else if (actionListener == null) table.removeMouseListener(this);
	}

	public final boolean onAction(ActionEvent event) {
		if (event.getSource() == table) return true;
		return false;
	}

	/**
	 * Selection change.
	 */
	public final synchronized void valueChanged(ListSelectionEvent event) {
		if (itemListener != null) {
			if (event.getValueIsAdjusting()) return;
			int selected = table.getSelectedRow();
			// State 1 (SELECTED) when a row is selected, 2 (DESELECTED) when none is; adjusting
			// events are skipped.
			ItemEvent item = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, null, (selected >= 0) ? 1 : 2);
			itemListener.itemStateChanged(item);
		}
	}

	public final Object[] getSelectedObjects() {
		return null;
	}

	public final void removeItemListener(ItemListener listener) {
		removeListener(listener);
	}

	/**
	 * This implements sort when the user clicks on a column header. If it's a different column,
	 * sort ascending, otherwise toggle ascending and descending.
	 */
	public final void mouseClicked(MouseEvent ev) {

		JTableHeader tableHeader = table.getTableHeader();
		Component aWindow = ev.getComponent();

		/* mouse clicked over header; update sort column and sort order. */

		if ((tableHeader == aWindow) || tableHeader.isAncestorOf(aWindow)) {

			/* get the column user clicked on */

			int index;
			if ((index = tableHeader.columnAtPoint(ev.getPoint())) < 0) return;

			/* lookup the column name */

			String columnName = (String) tableHeader.getColumnModel().getColumn(index).getIdentifier();

			NonEditableTableModel tableModel = (NonEditableTableModel) table.getModel();
			int cols = tableModel.getColumnCount();

			/* update the column/order */

			for (int i = 0; i < cols; ++i)
				if (columnName.equals(tableModel.getColumnName(i))) {
					// Clicking the current sort column flips the order; another column starts
					// ascending.
					if (sortColumn == i) sortDescending = !sortDescending;
					else {
						sortColumn = i;
						sortDescending = false;
					}
					setSortOrder(-1); /* do the sort */
					return;
				}
			// Header clicks never fall through to the double-click handling below.
			return;
		}

		/* double-click == return */

		if (ev.getClickCount() != 2) return;

		/* get the double-clicked on row */

		int row;
		if ((row = table.rowAtPoint(ev.getPoint())) < 0) return;

		ActionListener listener;
		if ((listener = actionListener) == null) return;
		// The command string is the row index in view order.
		listener.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, Integer.toString(row), ev.getModifiers()));
	}
	public final void mouseEntered(MouseEvent ev) {
	}
	public final void mouseExited(MouseEvent ev) {
	}

	/**
	 * This handles popup menus.
	 */

	public final void mousePressed(MouseEvent ev) {

		/* if popups are enabled, track them */

		MenuItemControl popupMenu;
		if ((popupMenu = popupHandler) != null && ev.isPopupTrigger()) {

			/* select the row */

			int row = table.rowAtPoint(ev.getPoint());
			// Right-clicking a row selects it so the popup acts on that row; clicks below the rows
			// leave the selection.
			if (row >= 0) table.getSelectionModel().setSelectionInterval(row, row);

			/* display the popup */

			getFactory().showPopup(popupMenu, ev);
			ev.consume();
		}
	}

	public final void mouseReleased(MouseEvent ev) {
		// Platforms differ on whether press or release triggers a popup, so both are checked.
		mousePressed(ev);
	}

	/* Key listener */

	public final void keyPressed(KeyEvent ev) {

		if (ev.getKeyCode() != KeyEvent.VK_ENTER) return;
		int row;
		if ((row = table.getSelectedRow()) < 0) return;
		ActionListener listener;
		if ((listener = actionListener) == null) return;
		listener.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, Integer.toString(row), ev.getModifiers()));
		// Consumed so the table does not also act on Enter itself.
		ev.consume();
	}
	public final void keyReleased(KeyEvent ev) {
	}
	public final void keyTyped(KeyEvent ev) {
	}

	public final Component getTableCellRendererComponent(JTable table, Object data, boolean isSelected, boolean hasFocus, int row, int column) {

		/* create the renderer on first use */

		DefaultTableCellRenderer renderer;
		// A single renderer and icon are reused for every cell, since each cell is painted before
		// the next is prepared.
		if ((renderer = cellRenderer) == null) cellRenderer = renderer = new DefaultTableCellRenderer();

		/* set cell icon */

		String cellText;
		if (data instanceof CellValue) {
			CellValue cellVal = (CellValue) data;
			if (cellVal.scaledImage != null) {
				if (cellIcon == null) cellIcon = new ImageIcon(cellVal.scaledImage);
				else cellIcon.setImage(cellVal.scaledImage);
				renderer.setIcon(cellIcon);
			} else renderer.setIcon(null);
			cellText = cellVal.text;
		} else {
			renderer.setIcon(null);
			cellText = (String) data;
		}

		return renderer.getTableCellRendererComponent(table, cellText, isSelected, hasFocus, row, column);
	}

	private static Class objectClass;
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// A missing core class is reported as an error, not a checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
