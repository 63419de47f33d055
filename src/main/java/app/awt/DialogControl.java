package app.awt;

/**
 * Dialog event with a depth that can be compared against and visited by a chooser.
 */
public interface DialogControl extends DialogEvent {
	public int getDepth();
	public default NodeContainer getContent() { return getRootNode(); }
	public void show();
	public int compare(DialogChooser d, Object o);
	public default int runDialog(DialogChooser d, Object o) { return compare(d, o); }
	/** Runs the dialog with the chooser that hears its buttons; the result goes to the chooser. */
	public default void setHandler(DialogChooser d, Object o) { compare(d, o); }
	public default void setCallback(DialogChooser d, Object o) { compare(d, o); }
	public default int showModal() { return getDepth(); }
	public default int display() { return getDepth(); }
	public default void open() { show(); }
	public default void dismiss(int row) { selectRow(row); }
	public default void toFront() { bringToFront(); }
	public void visit(DialogChooser chooser, Object param);
}
