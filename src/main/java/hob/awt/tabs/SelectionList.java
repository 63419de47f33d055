package hob.awt.tabs;

import java.awt.List;

/**
 * A plain AWT list with the given number of visible rows.
 */
public final class SelectionList extends List {
	/**
	 * Rows sets the visible height only.
	 */
	public SelectionList(int rows) {
		super(rows);
	}
}
