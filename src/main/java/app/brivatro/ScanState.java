package app.brivatro;

import java.util.Vector;

/**
 * Printer settings edited by PrinterListPanel: mode is the automatic printer mapping, results the
 * configured printers (ui.tools.PrinterEntry), lastIndex the default printer (-1 for none) and
 * state the printer redirector (1 the vendor's port mapping, 2 the standard one).
 */
public final class ScanState extends CardSettings
{
	public int mode;
	public Vector results;
	public int lastIndex;
	public int state;

	public final void reset()
	{
		this.mode = 0;
		this.results = new Vector();
		this.lastIndex = -1;
		this.state = 2;
	}

	/** The printer list is copied; the entries in it are shared with the original. */
	public final Object clone()
	{
		ScanState clone = (ScanState) super.clone();
		clone.results = (Vector) this.results.clone();
		return clone;
	}
}
