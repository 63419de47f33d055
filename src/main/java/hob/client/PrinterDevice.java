package hob.client;

import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.Settings;

import java.io.IOException;
import java.util.LinkedList;

/**
 * A printer announced on the rdpdr channel (MS-RDPEPC): the server opens it (IRP_MJ_CREATE),
 * writes the job (IRP_MJ_WRITE) and closes it (IRP_MJ_CLOSE); the job goes to the local printer
 * of AbstractPrinter's back end, each write answered when the back end took it.
 */
class PrinterDevice extends AbstractPrinter
{
	static final int STATUS_UNSUCCESSFUL = 0xC0000001, STATUS_NOT_SUPPORTED = 0xC00000BB;

	final String driver;
	final String port;
	byte[] cacheData;
	/** The completion ids of the writes not answered yet, oldest first. */
	private final LinkedList writes = new LinkedList();
	/** The status of the job's end: the error the back end reported when no write was waiting. */
	private int endStatus;

	PrinterDevice(int type, String printerName, String driver, String port, byte[] cache, Session session,
		PrintSession context, Settings settings)
	{
		super(type, printerName, driver, session, context, settings);
		this.driver = driver;
		this.port = port;
		this.cacheData = cache;
	}

	/**
	 * DOS name, DeviceDataLength, then the printer's data: Flags (2 the default printer),
	 * CodePage, PnPNameLen, DriverNameLen, PrintNameLen, CachedFieldsLen, the driver's and the
	 * printer's name (UTF-16LE, zero-terminated) and the cached settings. Announced only with
	 * the full list (after the user logged on).
	 */
	protected int writeDeviceInfo(byte[] buffer, int offset, int negotiatedSize, boolean atStartup)
	{
		if (!atStartup)
			return -1;
		int driverLength = 2 * (driver.length() + 1);
		int nameLength = 2 * (printerName.length() + 1);
		int cacheLength = cacheData != null ? cacheData.length : 0;
		int dataLength = 24 + driverLength + nameLength + cacheLength;
		if (buffer == null)
			return 12 + dataLength;
		int length = Math.min(dosName.length(), 7);
		ByteWriter.writeAsciiRange(buffer, offset, dosName, 0, length);
		ByteWriter.putZeros(buffer, offset + length, 8 - length);
		int p = offset + 8;
		int[] fields = { dataLength, isDefaultPrinter ? 2 : 0, 0, 0, driverLength, nameLength, cacheLength };
		for (int i = 0; i < fields.length; i++, p += 4)
			ByteWriter.putIntLE(buffer, p, fields[i]);
		p = putUnicodeZ(buffer, p, driver);
		p = putUnicodeZ(buffer, p, printerName);
		if (cacheLength > 0)
			System.arraycopy(cacheData, 0, buffer, p, cacheLength);
		return 12 + dataLength;
	}

	static int putUnicodeZ(byte[] buffer, int p, String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			buffer[p++] = (byte) text.charAt(i);
			buffer[p++] = (byte) (text.charAt(i) >> 8);
		}
		buffer[p++] = 0;
		buffer[p++] = 0;
		return p;
	}

	/**
	 * An I/O request of the server: FileId, CompletionId, MajorFunction, MinorFunction, then the
	 * body; create opens the job (file id 1), write hands its data on, close ends the job.
	 */
	boolean enqueue(ByteChunk request, boolean copyData)
	{
		request.readInt();
		int completionId = request.readInt();
		int major = request.readInt();
		request.readInt();
		try
		{
			switch (major)
			{
				case 0:
					open();
					reply(completionId, 0, new byte[] { 1, 0, 0, 0, 0 });
					break;
				case 4:
					int length = request.readInt();
					request.skip(28);
					if (length <= 0)
					{
						reply(completionId, 0, new byte[5]);
						break;
					}
					synchronized (writes)
					{
						writes.addLast(new Integer(completionId));
					}
					writeStream(request, length, true, true);
					break;
				case 2:
					endStatus = 0;
					close();
					reply(completionId, endStatus, new byte[4]);
					break;
				default:
					reply(completionId, STATUS_NOT_SUPPORTED, new byte[0]);
					break;
			}
		}
		catch (IOException e)
		{
			context.session.logError("printer[" + printerName + "]", e);
			if (major == 4)
				sendControl(-1, STATUS_UNSUCCESSFUL);
			else
				reply(completionId, STATUS_UNSUCCESSFUL, new byte[major == 0 ? 5 : 4]);
		}
		return true;
	}

	/** Answers the oldest write: count bytes written, or the error; without one the job's end takes the error. */
	protected void sendControl(int count, int error)
	{
		Integer completionId;
		synchronized (writes)
		{
			if (writes.isEmpty())
			{
				endStatus = error;
				return;
			}
			completionId = (Integer) writes.removeFirst();
		}
		byte[] body = new byte[5];
		ByteWriter.putIntLE(body, 0, count < 0 ? 0 : count);
		reply(completionId.intValue(), error, body);
	}

	/** Sends the completion: CompletionId, IoStatus, body (the channel puts its header in front). */
	void reply(int completionId, int status, byte[] body)
	{
		byte[] packet = new byte[16 + body.length];
		ByteWriter.putIntLE(packet, 8, completionId);
		ByteWriter.putIntLE(packet, 12, status);
		System.arraycopy(body, 0, packet, 16, body.length);
		transport.send(channelId, packet, 8, 8 + body.length, false);
	}
}
