/*
 * Window-level contract on top of ViewContainer. It covers a root node container, DialogAware
 * filters, activation, packing and showing, row selection and closing, and selection by name. Most
 * default methods forward under another name to a single abstract method, so implementers write
 * only the abstract ones.
 */
package app.awt;

public abstract interface DialogEvent extends ViewContainer {

	public abstract NodeContainer getRootNode();
	public abstract void addFilter(DialogAware k);
	/**
	 * setDialogAware, setEventSink and addDialogListener all go through addFilter.
	 */
	public default void setDialogAware(DialogAware k) { addFilter(k); }
	public default void setEventSink(DialogAware k) { addFilter(k); }
	public default void addDialogListener(DialogAware k) { addFilter(k); }

    public abstract void removeFilter(DialogAware filter);

    public void activate();
    public default void expandAll() { activate(); }
    public void packAndShow();
    /**
     * collapseAll, prepare, prepareShow and reset all run packAndShow.
     */
    public default void collapseAll() { packAndShow(); }
    public default void prepare() { packAndShow(); }
    public default void prepareShow() { packAndShow(); }
    public default void reset() { packAndShow(); }
    public abstract void refresh();
    public abstract boolean tryClose(int row);
    /**
     * Returns whatever tryClose returns for the row.
     */
    public default boolean isRowVisible(int row) { return tryClose(row); }
    public abstract void bringToFront();
    public default void selectFirst() { bringToFront(); }
    public abstract boolean hasSelection();
    public abstract void selectRow(int row);
    public default void close(int row) { selectRow(row); }
    public default void finishDialog(int row) { selectRow(row); }
    public abstract boolean selectByName(String name);
    public default boolean setIconResource(String name) { return selectByName(name); }
    public default boolean setIcon(String name) { return selectByName(name); }
    /**
     * setTitle discards the boolean that selectByName returns.
     */
    public default void setTitle(String name) { selectByName(name); }
    public default void open() { activate(); }
    /** The windows this one owns. */
    public default DialogEvent[] getOwnedWindows() { return getViews(); }
    /** Whether the window has been disposed of. */
    public default boolean isDisposed() { Object w = getValue(); return w instanceof java.awt.Window && !((java.awt.Window) w).isDisplayable(); }
    /**
     * Forwards to Widget.setVisible.
     */
    public default void setShowing(boolean showing) { setVisible(showing); }
    public default UiBuilder dialogService() { return getBuilder(); }
    boolean isEmpty();
}
