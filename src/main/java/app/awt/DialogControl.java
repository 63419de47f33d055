package app.awt;

/**
 * Dialog event with a depth that can be compared against and visited by a chooser.
 */
public interface DialogControl extends DialogEvent {
	public int getDepth();
	public void show();
	public int compare(DialogChooser d, Object o);
	public default int runDialog(DialogChooser d, Object o) { return compare(d, o); }
	public void visit(DialogChooser chooser, Object param);
}
