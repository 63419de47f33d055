package hob.print.impl;

import hob.print.PrintDevice;
import hob.print.PrintJob;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A printer on a port or in a file: each job goes to the file (or device) its port (property 22)
 * names, after a "FILE:" prefix; a new job replaces the file.
 */
public class FilePrinter extends PrintJob
{
	public FilePrinter(PrintDevice device)
	{
		super(device);
	}

	protected OutputStream open() throws IOException
	{
		String port = getString(22, "");
		String path = port.regionMatches(true, 0, "FILE:", 0, 5) ? port.substring(5) : port;
		if (path.length() == 0)
			throw new IOException("no file for the printer's port '" + port + "'");
		return new FileOutputStream(path);
	}
}
