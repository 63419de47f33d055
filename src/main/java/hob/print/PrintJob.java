package hob.print;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * A print job of a local printer (a back end in hob.print.impl): its device sets its properties
 * (3 name, 22 port or local printer, 41 local port, 42 IP address, 43 queue, 44 IP port, 45 mode,
 * 65536 and up the driver printer's options), start() begins a job, write() hands on its bytes,
 * and a write of no bytes ends it. Each write is reported to the device: 0 when written, 3 and
 * then 0 when it failed (the job's later bytes then fail too).
 */
public abstract class PrintJob
{
	protected final PrintDevice device;
	private final Hashtable properties = new Hashtable();
	private OutputStream output;
	private IOException failure;

	protected PrintJob(PrintDevice device)
	{
		this.device = device;
	}

	public void setProperty(int id, Object value)
	{
		if (value != null)
			properties.put(new Integer(id), value);
	}

	public final String getString(int id, String fallback)
	{
		Object value = properties.get(new Integer(id));
		return value != null ? value.toString() : fallback;
	}

	public final int getInt(int id, int fallback)
	{
		Object value = properties.get(new Integer(id));
		return value instanceof Integer ? ((Integer) value).intValue() : fallback;
	}

	public void start()
	{
		output = null;
		failure = null;
	}

	public void write(byte[] data, int offset, int length)
	{
		if (length == 0)
		{
			OutputStream out = output;
			output = null;
			try
			{
				if (failure == null)
					finish(out != null ? out : open());
				else if (out != null)
					out.close();
			}
			catch (IOException e)
			{
				System.err.println("print job of '" + getString(3, getClass().getSimpleName()) + "' failed: " + e.getMessage());
				device.handleEvent(3);
			}
			return;
		}
		try
		{
			if (failure != null)
				throw failure;
			if (output == null)
				output = open();
			output.write(data, offset, length);
		}
		catch (IOException e)
		{
			if (failure == null)
				System.err.println("print job of '" + getString(3, getClass().getSimpleName()) + "' failed: " + e.getMessage());
			failure = e;
			device.handleEvent(3);
		}
		device.handleEvent(0);
	}

	/** Where the job's bytes go. */
	protected abstract OutputStream open() throws IOException;

	/** The job's bytes are all written to out: it ends there. */
	protected void finish(OutputStream out) throws IOException
	{
		out.close();
	}
}
