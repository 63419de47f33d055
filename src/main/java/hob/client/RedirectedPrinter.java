package hob.client;

import app.codec.Settings;

/**
 * A printer of the client announced on the HOB1 channel: its name, driver and the cached
 * settings the server keeps for it. What it prints goes to the local printer (AbstractPrinter's
 * back ends).
 */
final class RedirectedPrinter extends PrinterBase
{
	final String printerName;
	final String driver;
	final int printerFlags;
	byte[] cacheData;
	private final Session session;
	private final Settings settings;

	/** kind: the configured printer's type (0 system printer, 2 to 4 others). */
	RedirectedPrinter(int kind, String name, String driver, String uniqueName, int flags, byte[] cache,
		Session session, PrintSession printSession, Settings settings)
	{
		this.printerName = name;
		this.driver = driver;
		this.uniqueName = uniqueName;
		this.printerFlags = flags;
		this.cacheData = cache;
		this.session = session;
		this.settings = settings;
	}

	/** Name, driver and cache data, each as length and UTF-16LE / bytes. */
	protected int writeDeviceInfo(byte[] buffer, int offset, int negotiatedSize, boolean atStartup)
	{
		int length = 4 + 2 * uniqueName.length() + 4 + 2 * driver.length() + 4 + (cacheData != null ? cacheData.length : 0);
		if (buffer == null)
			return length;
		int p = offset;
		p = putText(buffer, p, uniqueName);
		p = putText(buffer, p, driver);
		int n = cacheData != null ? cacheData.length : 0;
		app.codec.ByteWriter.putIntLE(buffer, p, n);
		p += 4;
		if (n > 0)
			System.arraycopy(cacheData, 0, buffer, p, n);
		return length;
	}

	public void cancelPending()
	{
	}

	private static int putText(byte[] buffer, int p, String text)
	{
		app.codec.ByteWriter.putIntLE(buffer, p, 2 * text.length());
		p += 4;
		for (int i = 0; i < text.length(); i++)
		{
			buffer[p++] = (byte) text.charAt(i);
			buffer[p++] = (byte) (text.charAt(i) >> 8);
		}
		return p;
	}
}
