package hob.client;

import app.codec.Settings;

/**
 * A printer of the client announced on the HOB1 channel: its name, driver and the cached
 * settings the server keeps for it. What it prints goes to the local printer (AbstractPrinter's
 * back ends); its I/O requests and their answers go on sub-channel 96 (op 4, see ChannelBase).
 */
final class RedirectedPrinter extends PrinterDevice
{
	final int printerFlags;

	/** kind: the configured printer's type (0 port or file, 2 LPR queue, 3 driver, 4 raw socket). */
	RedirectedPrinter(int kind, String name, String driver, String uniqueName, int flags, byte[] cache,
		Session session, PrintSession printSession, Settings settings)
	{
		super(kind, name, driver, uniqueName, cache, session, printSession, settings);
		this.uniqueName = uniqueName;
		this.printerFlags = flags;
	}

	/**
	 * u16 flags (printerFlags, 2 with cached settings, 4 the default printer), then name, driver
	 * and cache data, each as int32 length and UTF-16LE / bytes.
	 */
	protected int writeDeviceInfo(byte[] buffer, int offset, int negotiatedSize, boolean atStartup)
	{
		int length = 2 + 4 + 2 * uniqueName.length() + 4 + 2 * driver.length() + 4 + (cacheData != null ? cacheData.length : 0);
		if (buffer == null)
			return length;
		int p = offset;
		int n = cacheData != null ? cacheData.length : 0;
		app.codec.ByteWriter.putShortLE(buffer, p, printerFlags | (n > 0 ? 2 : 0) | (isDefaultPrinter ? 4 : 0));
		p += 2;
		p = putText(buffer, p, uniqueName);
		p = putText(buffer, p, driver);
		app.codec.ByteWriter.putIntLE(buffer, p, n);
		p += 4;
		if (n > 0)
			System.arraycopy(cacheData, 0, buffer, p, n);
		return length;
	}

	/** On sub-channel 96: op 4, count 1, the u16 handle, CompletionId, IoStatus, body. */
	void reply(int completionId, int status, byte[] body)
	{
		byte[] packet = new byte[39 + 15 + body.length];
		app.codec.ByteWriter.putIntLE(packet, 39, 4);
		packet[43] = 1;
		app.codec.ByteWriter.putShortLE(packet, 44, getHandle() & 0xffff);
		app.codec.ByteWriter.putIntLE(packet, 46, completionId);
		app.codec.ByteWriter.putIntLE(packet, 50, status);
		System.arraycopy(body, 0, packet, 54, body.length);
		transport.send(96, packet, 39, packet.length - 39, false);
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
