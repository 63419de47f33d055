package hob.client;

import app.codec.ByteChunk;
import app.codec.IdPool;

/**
 * A device the client redirects to the server (a drive, a printer, a port). The host channel
 * gives it its id there (setHandle) and carries its packets (transport); the device announces
 * itself with its information (writeInfo) and its state changes wake those that wait for them.
 */
abstract class PrinterBase
{
	/** The kind of device as the host announces it (4 printer, 8 drive). */
	int type;
	/** The name the device has on the server, unique among the host's devices. */
	String uniqueName;
	/** The rdpdr channel's device type (1 COM, 2 LPT, 4 printer, 8 drive, 32 smart card). */
	int deviceType;
	/** The rdpdr channel's DOS name of the device. */
	String dosName;
	/** The state on the server: 0 not announced, else as the host sets it. */
	int state;
	/** The device's id on the host channel; 0 before it has one. */
	protected int channelId;
	/** The channel the device's packets go out on. */
	protected DeviceHost transport;

	final int getHandle()
	{
		return channelId;
	}

	final void setHandle(int id, DeviceHost host)
	{
		channelId = id;
		transport = host;
	}

	final int getId() { return getHandle(); }
	final void attach(int id, DeviceHost host) { setHandle(id, host); }

	/** Takes a request the server sent the device; false when it cannot be taken (here: none taken). */
	boolean enqueue(ByteChunk request, boolean copyData) { return false; }

	final boolean handleRequest(ByteChunk request, boolean copyData) { return enqueue(request, copyData); }

	/** The server accepted the device. */
	final void activate() { notifyStateChanged(); }

	/**
	 * Writes the device's announcement at offset of buffer (none: only counts it) and returns its
	 * length; negotiatedSize is the size the server allows, atStartup whether the session starts.
	 */
	protected abstract int writeDeviceInfo(byte[] buffer, int offset, int negotiatedSize, boolean atStartup);

	final int writeInfo(byte[] buffer, int offset, int negotiatedSize, boolean atStartup)
	{
		return writeDeviceInfo(buffer, offset, negotiatedSize, atStartup);
	}

	final int writeAnnounceData(byte[] buffer, int offset, int negotiatedSize, boolean atStartup) { return writeInfo(buffer, offset, negotiatedSize, atStartup); }

	/** Wakes those that wait for a change of state. */
	final synchronized void notifyStateChanged()
	{
		notifyAll();
	}

	/** The session (re)starts: the device is not announced. */
	public void reset()
	{
		state = 0;
	}

	/** Resets every device in the table. */
	static void detachAll(IdPool devices) { resetAll(devices); }

	static void resetAll(IdPool devices)
	{
		Object[] all = devices.toArray();
		for (int i = 0; i < all.length; i++)
		{
			if (all[i] instanceof PrinterBase)
				((PrinterBase) all[i]).reset();
		}
	}
}
