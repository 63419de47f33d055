package hob.print.impl;

import hob.print.PrintDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A printer queue of a line printer daemon (LPR, RFC 1179): property 42 the IP address, 44 the
 * port, 43 the queue (default "lp"), 41 a local port to send from (a daemon may want one of
 * 721-731), 45 the mode (0: the daemon formats the text, 'f'; else it prints the bytes as they
 * are, 'l'). A job is collected, then sent at its end as a control file and a data file.
 */
public class NetworkPrinter extends CollectedJob
{
	private static int jobNumber;

	public NetworkPrinter(PrintDevice device)
	{
		super(device);
	}

	void print(byte[] data) throws IOException
	{
		String host = InetAddress.getLocalHost().getHostName();
		if (host.length() > 31)
			host = host.substring(0, 31);
		int number;
		synchronized (NetworkPrinter.class)
		{
			number = jobNumber = (jobNumber + 1) % 1000;
		}
		String file = "A" + String.format("%03d", number) + host;
		String user = System.getProperty("user.name", "user");
		String control = "H" + host + "\nP" + user + "\nJremote print\n" + (getInt(45, 1) == 0 ? 'f' : 'l') + "df" + file
			+ "\nUdf" + file + "\nNremote print\n";
		byte[] controlBytes = control.getBytes(StandardCharsets.US_ASCII);
		try (Socket socket = SocketPrinter.connect(this))
		{
			OutputStream to = socket.getOutputStream();
			InputStream from = socket.getInputStream();
			command(to, from, "\002" + getString(43, "lp") + "\n", "queue");
			command(to, from, "\002" + controlBytes.length + " cf" + file + "\n", "control file");
			to.write(controlBytes);
			command(to, from, "\0", "control file");
			command(to, from, "\003" + data.length + " df" + file + "\n", "data file");
			to.write(data);
			command(to, from, "\0", "data file");
		}
	}

	/** Sends a command (or an end of file) and waits for the daemon's zero byte. */
	private static void command(OutputStream to, InputStream from, String text, String what) throws IOException
	{
		to.write(text.getBytes(StandardCharsets.US_ASCII));
		to.flush();
		int answer = from.read();
		if (answer != 0)
			throw new IOException("the printer daemon refused the " + what + " (" + answer + ")");
	}
}
