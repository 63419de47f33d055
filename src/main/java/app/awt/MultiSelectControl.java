package app.awt;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Table control holding rows of cell texts, each row with an icon and data, whose rows can be
 * added, replaced, selected and removed and whose columns can be shown, hidden, sized and sorted.
 */
public interface MultiSelectControl extends Widget {

	public int getTotalColumnCount();
	public int getColumnLayout(String[] columns, int[] widths);
	public void setColumnLayout(String[] columns, int[] widths);
	public void setColumnVisible(String column, boolean visible);
	/**
	 * Appends a row of cell texts with its data; setRow writes the row at a given index.
	 */
	public int addRow(String[] cells, Object data);
	public int setRow(String[] cells, Object data, int index);
	public Image getRowIcon(int index);
	public void setRowIcon(Image image, int index);

	/** The number of rows. */
	public int getRowCount();
	public int getSelectedRow();
	public String getCellText(int row, int column);
	public Object getRowData(int index);
	public void selectRow(int index);
	public void removeRow(int index);
	public void removeAllRows();

	/**
	 * The row index, icon size and sort order values are passed through unchecked.
	 */
	public void scrollToRow(int index);

	public void setIconSize(int value);
	public int getSortOrder();
	public void setSortOrder(int value);
	public void addItemListener(ItemListener l);
	public default void addSelectionListener(ItemListener l) { addItemListener(l); }
	public boolean onItemChanged(ItemEvent e);
	public void addActionListener(ActionListener l);
	public boolean onAction(ActionEvent e);
	public void addTarget(MenuItemControl listener);
}
