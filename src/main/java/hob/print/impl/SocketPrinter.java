package hob.print.impl;

import hob.print.PrintDevice;
import hob.print.PrintJob;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A network printer that takes raw data on a TCP port (property 42 the IP address, 44 the port,
 * commonly 9100; 41 a local port to send from): each job is one connection, closed at its end.
 */
public class SocketPrinter extends PrintJob
{
	public SocketPrinter(PrintDevice device)
	{
		super(device);
	}

	protected OutputStream open() throws IOException
	{
		final Socket socket = connect(this);
		return new FilterOutputStream(socket.getOutputStream()) {
			public void write(byte[] data, int offset, int length) throws IOException
			{
				out.write(data, offset, length);
			}

			public void close() throws IOException
			{
				socket.close();
			}
		};
	}

	/** A connection to the job's IP address and port, from its local port when it has one. */
	static Socket connect(PrintJob job) throws IOException
	{
		String address = job.getString(42, null);
		if (address == null || address.length() == 0)
			throw new IOException("no IP address for the printer");
		Socket socket = new Socket();
		int local = job.getInt(41, -1);
		try
		{
			if (local > 0)
				socket.bind(new InetSocketAddress(local));
			socket.connect(new InetSocketAddress(address, job.getInt(44, 9100)), 30000);
		}
		catch (IOException e)
		{
			socket.close();
			throw e;
		}
		return socket;
	}
}
