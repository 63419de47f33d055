package app.brivatro;

import java.util.Vector;

/**
 * Printer settings edited by PrinterListPanel: printers holds ui.tools.PrinterEntry rows,
 * defaultPrinter is an index into them (-1 for none), and printRedirector is 1 for the vendor's
 * port mapping, 2 for the standard one.
 */
public final class ScanState extends CardSettings
{
	public int autoMapPrinters;
	public Vector printers;
	public int defaultPrinter;
	public int printRedirector;

	public final void reset()
	{
		this.autoMapPrinters = 0;
		this.printers = new Vector();
		this.defaultPrinter = -1;
		this.printRedirector = 2;
	}

	/** The printer list is copied; the entries in it are shared with the original. */
	public final Object clone()
	{
		ScanState clone = (ScanState) super.clone();
		clone.printers = (Vector) this.printers.clone();
		return clone;
	}
}
