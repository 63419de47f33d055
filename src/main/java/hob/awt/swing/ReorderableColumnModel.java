/*
 * Keeps, beside the visible column list, a list of all columns in full order, where a minimum
 * width of 0 marks a column as hidden. Hiding removes a column only from the visible list. Showing
 * re-inserts it at the visible slot matching its place in the full order. Moves of visible columns
 * are mirrored into the full list so both orders agree.
 */
package hob.awt.swing;

import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

final class ReorderableColumnModel extends DefaultTableColumnModel {
  /**
   * Every added, unremoved column, hidden ones included.
   */
  private Vector allColumns;

  ReorderableColumnModel(int totalCount) {
    allColumns = new Vector(totalCount);
  }

  public final void addColumn(TableColumn column) {
    super.addColumn(column);
    allColumns.addElement(column);
  }

  public final void removeColumn(TableColumn column) {
    super.removeColumn(column);
    allColumns.removeElement(column);
  }

  public final void moveColumn(int fromIndex, int toIndex) {
    if (fromIndex == toIndex) {
      super.moveColumn(fromIndex, toIndex);
    } else {
      TableColumn fromCol = getColumn(fromIndex);
      TableColumn toCol = getColumn(toIndex);
      int fromAbs = allColumns.indexOf(fromCol);
      int toAbs = allColumns.indexOf(toCol);
      // Example: full order A h B C with h hidden, moving A from visible slot 0 to 2. Here fromAbs
      // is 0, toAbs is 3 and step is 1. The loop copies B into slot 0 and C into slot 2, skipping
      // h, and A lands in slot 3, giving B h C A.
      int step = (fromAbs < toAbs) ? 1 : -1;
      TableColumn col;
      int i = fromAbs, end = toAbs + step;
      // shift the visible columns between both positions by one visible slot
      for (int j = fromAbs + step; j != end; j += step)
        if ((col = (TableColumn)allColumns.elementAt(j)).getMinWidth() != 0) {
          allColumns.setElementAt(col, i);
          i = j;
        }
      allColumns.setElementAt(fromCol, toAbs);
      super.moveColumn(fromIndex, toIndex);
    }
  }

  final int getTotalColumnCount() {
    return allColumns.size();
  }

  final int indexOfColumnId(String identifier) {
    Vector columns = allColumns;
    int count = columns.size();
    for (int ctr = 0; ctr < count; ctr++)
      if (((TableColumn)columns.elementAt(ctr)).getIdentifier().equals(identifier))
        return ctr;
    return -1;
  }

  final void setColumnVisible(String identifier, boolean visible) {
    int index;
    if ((index = indexOfColumnId(identifier)) < 0) return;

    // a minimum width of 0 marks a hidden column
    TableColumn columnToAdd = (TableColumn)allColumns.elementAt(index);
    if ((columnToAdd.getMinWidth() != 0) == visible) return;
    if (visible) {
      // Counts visible columns ahead in the full order to find the visible slot. addColumn appends
      // at currentCount, so the column is moved when the two differ.
      int count = 0;
      int currentCount = getColumnCount();
      for (int ctr = 0; ctr < index; ctr++) {
        TableColumn column = (TableColumn)allColumns.elementAt(ctr);
        if (column.getMinWidth() != 0) count++;
      }
      // Any nonzero minimum marks the column visible again.
      columnToAdd.setMinWidth(15);
      super.addColumn(columnToAdd);
      if (currentCount != count)
        super.moveColumn(currentCount, count);
    } else {
      columnToAdd.setMinWidth(0);
      super.removeColumn(columnToAdd);
    }
  }

  final int copyColumnInfo(String[] identifiers, int[] widths) {
    Vector allColumns = this.allColumns;
    int count = allColumns.size();
    // Writes at most as many entries as the shorter array holds and returns how many were written.
    if (count > widths.length) count = widths.length;
    if (count > identifiers.length) count = identifiers.length;
    for (int ctr = 0; ctr < count; ctr++) {
      TableColumn column = (TableColumn)allColumns.elementAt(ctr);
      identifiers[ctr] = (String)column.getIdentifier();
      widths[ctr] = column.getWidth();
    }
    return count;
  }

  final void moveColumnInternal(int fromIndex, int toIndex) {
    Vector columns;

    TableColumn column = (TableColumn)(columns = allColumns).elementAt(fromIndex);
    columns.removeElementAt(fromIndex);
    columns.insertElementAt(column, toIndex);
    // Only a visible column needs its visible slot updated; that slot equals the number of visible
    // columns before toIndex in the full list.
    if (column.getMinWidth() != 0) {
      int locByIndex = getColumnIndex(column.getIdentifier());
      int locByAbs = 0;
      for (int ctr = 0; ctr < toIndex; ctr++)
        if (((TableColumn)columns.elementAt(ctr)).getMinWidth() != 0) locByAbs++;
      if (locByIndex != locByAbs) super.moveColumn(locByIndex, locByAbs);
    }
  }

  final void setColumnWidth(int index, int width) {
    TableColumn column = (TableColumn)allColumns.elementAt(index);
    column.setPreferredWidth(width);
    column.setWidth(width);
  }
}
