/*
 * A table model built from column names with no rows, refusing edits on every cell.
 */
package hob.awt.swing;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel extends DefaultTableModel {
  NonEditableTableModel(String[] columns) {
    super(columns, 0);
  }

  public final boolean isCellEditable(int row, int column) {
    return false;
  }
}
