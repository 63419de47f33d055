package app.awt;

/**
 * Tree view of dialog nodes that can be filtered, expanded, collapsed and selected by row or by
 * name.
 */
public abstract interface DialogEvent extends ViewContainer {

	public abstract NodeContainer getRootNode();
	public abstract void addFilter(DialogAware k);

    public abstract void removeFilter(DialogAware filter);

    public void expandAll();
    public void collapseAll();
    public abstract void refresh();
    public abstract boolean isRowVisible(int row);
    public abstract void selectFirst();
    public abstract boolean hasSelection();
    public abstract void selectRow(int row);
    /**
     * Returns whether an entry with that name was found and selected.
     */
    public abstract boolean selectByName(String name);
    boolean isEmpty();
}
