package app.awt;

/**
 * Tree view of dialog nodes that can be filtered, expanded, collapsed and selected by row or by
 * name.
 */
public abstract interface DialogEvent extends ViewContainer {

	public abstract NodeContainer getRootNode();
	public abstract void addFilter(DialogAware k);
	public default void setDialogAware(DialogAware k) { addFilter(k); }

    public abstract void removeFilter(DialogAware filter);

    public void activate();
    public default void expandAll() { activate(); }
    public void packAndShow();
    public default void collapseAll() { packAndShow(); }
    public default void prepare() { packAndShow(); }
    public default void prepareShow() { packAndShow(); }
    public abstract void refresh();
    public abstract boolean tryClose(int row);
    public default boolean isRowVisible(int row) { return tryClose(row); }
    public abstract void bringToFront();
    public default void selectFirst() { bringToFront(); }
    public abstract boolean hasSelection();
    public abstract void selectRow(int row);
    public default void finishDialog(int row) { selectRow(row); }
    /**
     * Returns whether an entry with that name was found and selected.
     */
    public abstract boolean selectByName(String name);
    public default boolean setIconResource(String name) { return selectByName(name); }
    boolean isEmpty();
}
