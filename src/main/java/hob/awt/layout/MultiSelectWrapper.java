package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.MenuItemControl;
import app.awt.MultiSelectControl;

import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;

/**
 * Keeps one savedIndices slot per label passed at construction; the label arrays and this array
 * must stay the same length.
 */
final class MultiSelectWrapper extends ComponentPeer implements MultiSelectControl {
    public MultiSelectWrapper(ComponentContext context, ScrollableListView target, Object constraint, String[] models) throws PropertyVetoException {
        super(context, target, constraint);
        target.setLabels(models);
        int[] savedIndices = new int[models.length];
        for (int i = 0, len = savedIndices.length; i < len; i++) {
            // -1 marks every entry as enabled at start.
            savedIndices[i] = -1;
        }
        this.savedIndices = savedIndices;
    }

    // MultiSelectControl

    /** Icons kept for disabled entries; -1 marks an enabled entry. */
    private int[] savedIndices;

    /** Returns the number of labels. */
    public final int getTotalColumnCount() {
        return ((ScrollableListView)component).getLabelCount();
    }

    /**
     * Returns the current column data.
     *
     * @param labels labels to fill
     * @param icons icon indices to fill
     * @return number of entries copied
     */
    public final int getColumnLayout(String[] labels, int[] icons) {
        String[] targetLabels = ((ScrollableListView)component).getLabels();
        int[] targetIcons = ((ScrollableListView)component).getIcons();
        // limit by minimum length
        int len = targetLabels.length;
        if (len > targetIcons.length) len = targetIcons.length;
        if (len > labels.length) len = labels.length;
        if (len > icons.length) len = icons.length;
        // transfer data
        System.arraycopy(targetLabels, 0, labels, 0, len);
        System.arraycopy(targetIcons, 0, icons, 0, len);
        // sync disabled items
        int[] cacheIcons = savedIndices;
        for (int i = 0; i < len; i++) {
            // Assumes savedIndices covers at least len entries.
            if (cacheIcons[i] != -1) icons[i] = cacheIcons[i];
        }
        return len;
    }

    /** Assigns icons to the columns with matching labels. */
    public final void setColumnLayout(String[] labels, int[] icons) {
        // locate columns by matching names
        ScrollableListView view = (ScrollableListView)this.component;
        String[] items = view.getLabels();
        int[] indices = view.getIcons();
        for (int i = 0; i < labels.length; i++) {
            String item = labels[i];
            for (int j = 0; j < items.length; j++) {
                // A label with no match is ignored; only the first match is updated.
                if (!item.equals(items[j])) continue;
                // assign a new icon for enabled items, keep it aside for disabled ones
                if (savedIndices[j] == -1) indices[j] = icons[i];
                else savedIndices[j] = icons[i];
                break;
            }
        }
        try {
            view.setIcons(indices);
        } catch (PropertyVetoException e) {
            // A veto here is turned into an unchecked Error.
            throw new Error(e.getLocalizedMessage());
        }
    }

    /** Changes column visibility. */
    public final void setColumnVisible(String name, boolean enabled) {
        ScrollableListView view = (ScrollableListView)this.component;
        String[] items = view.getLabels();
        for (int i = 0; i < items.length; i++) {
            if (!items[i].equals(name)) continue;
            int[] indices = view.getIcons();
            // Returns early when the requested state already holds, so a kept icon is not
            // overwritten by -1.
            if ((savedIndices[i] == -1) == enabled) return; // no change
            if (enabled) { // enable item
                indices[i] = savedIndices[i];
                savedIndices[i] = -1;
            } else { // disable item
                savedIndices[i] = indices[i];
                indices[i] = -1;
            }
            try {
                view.setIcons(indices);
            } catch (PropertyVetoException e) {}
            return;
        }
    }

    /** Writes the items into a new row after the existing ones. */
    public final int addRow(String[] items, Object model) {
        return setRow(items, model, getRowCount());
    }

    /** Writes the items into the row at the given index; the model goes with the first item. */
    public final int setRow(String[] items, Object model, int index) {
        ScrollableListView view = (ScrollableListView)this.component;
        // Refresh stays off while the columns are written so the view redraws once afterwards.
        view.setRefreshEnabled(false);
        for (int i = 0, len = items.length; i < len; i++) {
            // Writes column i of row index; the model goes only with column 0.
            view.setItem(index, i, items[i], i == 0 ? model : null);
        }
        view.setRefreshEnabled(true);
        view.invalidate();
        return index;
    }

    /** Returns the image at the given index. */
    public final Image getRowIcon(int index) {
        return ((ScrollableListView)component).getImage(index);
    }

    /** Stores an image at the given slot. */
    public final void setRowIcon(Image item, int slot) {
        ((ScrollableListView)component).setImage(item, slot);
    }

    /** Returns the item count of the view. */
    public final int getRowCount() {
        // The item count is the index after the last row, so addRow appends a new row.
        return ((ScrollableListView)component).getItemCount();
    }

    public final int getSelectedRow() {
        return ((ScrollableListView)component).getItemHeight();
    }

    /** Returns the text at the given row and column. */
    public final String getCellText(int value, int type) {
        return ((ScrollableListView)component).getText(value, type);
    }

    /** Returns the data stored for the given row. */
    public final Object getRowData(int index) {
        return ((ScrollableListView)component).getItemData(index);
    }

    public final void selectRow(int index) {
        ((ScrollableListView)component).selectItem(index);
    }

    public final void removeRow(int index) {
        ((ScrollableListView)component).removeItem(index);
    }

    /** Removes all rows, last first. */
    public final void removeAllRows() {
        ScrollableListView view = (ScrollableListView)this.component;
        // Removes rows from the highest index down so the remaining indices do not shift during
        // the loop.
        for (int i = view.getItemCount(); --i >= 0; view.removeItem(i)) {}
    }

    public final void scrollToRow(int property) {
        ScrollableListView view = (ScrollableListView)component;
        view.setPosition(view.getPosition(property));
    }

    public final void setIconSize(int type) {
        ((ScrollableListView)component).setPosition(type);
    }

    public final boolean onItemChanged(ItemEvent event) {
        if (event.getSource() != component) return false;
        return true;
    }

    public final void addItemListener(ItemListener listener) {
        ((ScrollableListView)component).addItemListener(listener);
    }

    public final void addActionListener(ActionListener listener) {
        ((ScrollableListView)component).addItemActionListener(listener);
    }

    public final boolean onAction(ActionEvent event) {
        if (event.getSource() != component) return false;
        return true;
    }

    public final void addTarget(MenuItemControl menu) {
        PopupMenu menuControl = (PopupMenu)menu.getTarget();
        ((ScrollableListView)component).add(menuControl);
    }

    /**
     * Returns the column index stored in the view.
     * The sign bit is set when the view's ascending flag is off.
     *
     * @return column index, with the sign bit for descending order
     * @see ScrollableListView
     */
    public final int getSortOrder() {
        ScrollableListView view = (ScrollableListView)component;
        // With sortColumn 3 and descending order this returns 3 | MIN_VALUE, a negative number.
        return view.sortAscending ? view.sortColumn : view.sortColumn | Integer.MIN_VALUE;
    }

    /**
     * Stores a column index encoded as returned by {@link #getSortOrder}
     * and reapplies the order; -1 or an index out of range keeps the current one.
     *
     * @param order encoded column index
     * @see ScrollableListView
     */
    public final void setSortOrder(int order) {
        ScrollableListView view = (ScrollableListView)component;
        // Strips the sign bit that marks descending order; for 3 | MIN_VALUE, value is 3.
        int value = order & Integer.MAX_VALUE;
        // -1 also has the sign bit set but is kept as "no change" and not read as column
        // MAX_VALUE.
        if (order != -1 && value >= 0 && value < view.getLabelCount()) {
            view.sortColumn = value;
            view.sortAscending = (order & Integer.MIN_VALUE) == 0;
        }
        // The order is reapplied even when the stored column is left unchanged.
        view.sort(view.sortColumn, view.sortAscending);
    }
}
