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
	public default int isChecked() { return getTotalColumnCount(); }
	public int findTabs(String[] predicate, int[] targets);
	public void loadTabs(String[] predicate, int[] targets);
	public void setTabEnabled(String tabName, boolean enabled);
	/**
	 * Looks up a tab by title; the overload below starts the search at a given index.
	 */
	public int indexOfTab(String[] predicate, Object title);
	public int indexOfTabFrom(String[] predicate, Object value, int startIndex);
	public Image getTabIcon(int index);
	public void setTabIcon(Image image, int index);

	/** The number of rows. */
	public int getRowCount();
	public int getSelectedRow();
	public String getCellText(int row, int column);
	public Object getRowData(int index);
	public void removeTab(int index);
	public void selectTab(int index);
	public void clearTabs();

	/**
	 * The alignment, placement and width values are passed through unchecked.
	 */
	public void setTabAlignment(int value);

	public void setTabPlacement(int value);
	public int getTabWidth();
	public void setTabWidth(int value);
	public void addItemListener5(ItemListener l);
	public default void addItemListener(ItemListener l) { addItemListener5(l); }
	public default void addSelectionListener(ItemListener l) { addItemListener5(l); }
	public boolean onItemChanged(ItemEvent e);
	public void addActionListener(ActionListener l);
	public boolean onAction(ActionEvent e);
	public void addTarget(MenuItemControl listener);
}
