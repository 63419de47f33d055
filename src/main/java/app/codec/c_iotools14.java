/*
 * Provides networking, URL and file conversion, runtime and byte-order queries, and file locking
 * with a timeout. lockFile schedules a timer job with this object as its handler. When the job
 * fires, handle closes the channel, which ends a blocked lock attempt. Network interfaces and
 * locks are passed around as Object, and getInterfaceAddresses and unlockFile cast them back.
 */
package app.codec;

import hob.concurrent.JobHandler;
import hob.concurrent.JobTimer;
import hob.concurrent.TimerJob;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Enumeration;
import java.util.Vector;

public class c_iotools14 extends c_iotools13 implements JobHandler
{
	public final boolean isIPv6(InetAddress address)
	{
		return address instanceof Inet6Address;
	}

	public final boolean isLinkLocalIPv6(InetAddress address)
	{
		if (address instanceof Inet6Address)
			return ((Inet6Address)address).isLinkLocalAddress();
		else return false;
	}

	public final InetAddress toAddress(String hostname, byte[] ipBytes)
		throws UnknownHostException
	{
		return InetAddress.getByAddress(hostname, ipBytes);
	}

	public final String hostNameOf(InetAddress address)
	{
    return address.getCanonicalHostName();
	}

	public final Socket connectSocket(
		InetAddress host,
		int port,
		int timeout,
		int rcvBuf)
		throws IOException
	{
		// The receive buffer is set on the unconnected socket, before connect, so the size is in
		// place when the connection is set up.
		Socket result = new Socket();

		if (rcvBuf > 0)
			result.setReceiveBufferSize(rcvBuf);

		// Times only the connect call, using nanoTime, which c_iotools15 overrides with
		// System.nanoTime.
		long startTime = nanoTime();
		result.connect(new InetSocketAddress(host, port), timeout);
		reportConnectTime(nanoTime() - startTime);

		return result;
	}

	/**
	 * The returned array's runtime type is NetworkInterface[]; its elements can be passed to
	 * getInterfaceAddresses.
	 */
	public final Object[] listInterfaces() throws SocketException
	{
		Enumeration en = NetworkInterface.getNetworkInterfaces();
		Vector vec = new Vector();

		while (en.hasMoreElements())
			vec.addElement(en.nextElement());

		NetworkInterface[] result = new NetworkInterface[vec.size()];
		vec.copyInto(result);

		return result;
	}

	public final InetAddress[] getInterfaceAddresses(Object rawNI)
	{
		NetworkInterface ni = (NetworkInterface)rawNI;
		Enumeration en = ni.getInetAddresses();
		Vector vec = new Vector();

		while (en.hasMoreElements())
			vec.addElement(en.nextElement());

		InetAddress[] result = new InetAddress[vec.size()];
		vec.copyInto(result);

		return result;
	}

	public final URL toUrl(File file)
		throws MalformedURLException
	{
		return file.toURI().toURL();
	}

	public final File toFile(URL url)
	{
		// Returns null for a URL that does not parse as a URI.
		try	{return new File(new URI(url.toString()));}
		catch (URISyntaxException x) {return null;}
	}

	public final URL resolveUrl(URL context, String spec)
		throws Exception
	{
		// Adds a trailing slash so spec is appended as a child. Example: path "/a/b" and spec
		// "c.txt" give "/a/b/c.txt". Any query or fragment of context is dropped because null is
		// passed for both.
		String ctxPath = context.getPath();

		if (!ctxPath.endsWith("/"))
			ctxPath = ctxPath + "/";

		return new URI(context.getProtocol(),
							context.getAuthority(),
							ctxPath + spec,
							null,
							null)
			.toURL();
	}

  public final long maxMemory2()
  {
    return Runtime.getRuntime().maxMemory();
  }

  public final int availableProcessors2()
  {
    return Runtime.getRuntime().availableProcessors();
  }

	/**
	 * Returns 0 for big-endian and 1 for little-endian, and falls back to the superclass for any
	 * other order.
	 */
	public final int endianness()
	{
		ByteOrder bo = ByteOrder.nativeOrder();

		if (bo != null) {
			if (bo.equals(ByteOrder.BIG_ENDIAN))
				return 0;
			else if (bo.equals(ByteOrder.LITTLE_ENDIAN))
				return 1;
		}

		return super.endianness();
	}

	public final Object lockFile(File file, String osName, int timeout)
		throws IOException
	{
		RandomAccessFile fObj = new RandomAccessFile(file, "rw");
		FileChannel fc = fObj.getChannel();
		FileLock fl = null;

		// A negative timeout means one non-blocking attempt. It returns the lock, or closes the
		// file and returns null when the lock is held elsewhere.
		if (timeout < 0) {
			try {fl = fc.tryLock();}
			catch (OverlappingFileLockException x) {}
			if (fl != null) return fl;
			fObj.close();
			return null;
		}

		// the timer job closes the channel when the timeout expires, which aborts lock()
		TimerJob job = JobTimer.getInstance().schedule(timeout, 1, this, fc);

		// A successful lock() cancels the timer. If the timer closed the channel anyway, the
		// result counts as a timeout. A closed channel during lock() also ends the wait with
		// InterruptedIOException.
		for (;;) {
			try {
				fl = fc.lock();
				JobTimer.getInstance().cancel(job);

				if (!fc.isOpen()) break;
				return fl;
			}
			catch (NullPointerException x) {break;}
			catch (ClosedChannelException x) {break;}
			catch (OverlappingFileLockException x) {
				System.err.println("create_file_lock: " + x);
			}
		}

		throw new InterruptedIOException("operation timed out");
	}

	/**
	 * Takes the FileLock returned by lockFile, releases it, then closes its channel.
	 */
	public final void unlockFile(Object tmp)
	{
		FileLock fl = (FileLock)tmp;

		try {
			fl.release();
			fl.channel().close();
		}
		catch (IOException x) {}
	}

	/**
	 * Runs when a lockFile timeout expires; it closes the channel while holding the channel's
	 * monitor.
	 */
	public final void handle(TimerJob job)
	{
		FileChannel fc = (FileChannel)job.data;
		if (fc == null) return;

		try {
			synchronized(fc){fc.close();}
		}
		catch (IOException x) {}
	}
}
