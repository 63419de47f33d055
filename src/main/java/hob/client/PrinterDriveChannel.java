/*
 * Multiplexes one virtual channel into sub-channels 0 to 127 and uses them to redirect printers
 * and drives, start seamless applications and run a connect timeout prompt. Incoming fragments are
 * reassembled per sub-channel in data_received, and the sub-channel 0 handshake in handlePacket
 * answers with a feature packet, sends configuration and application start requests, and can
 * enable device types. Devices from createDevice wait in the devices vector until their type bit
 * is in enabledMask; then they get ids and are announced on sub-channel 1 (drives) or 96
 * (printers). Every outgoing send on a sub-channel waits while inbound data is pending on that
 * sub-channel, using the per-sub-channel lock objects. A timer started on connect shows a
 * disconnect/continue dialog unless a handshake arrives first and cancels it.
 */
package hob.client;

import app.awt.ViewContainer;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import hob.concurrent.JobHandler;
import hob.concurrent.JobTimer;
import hob.concurrent.TimerJob;
import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.EventSink;
import app.codec.IdPool;
import app.codec.PipeBuffer;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryKeyException;
import app.codec.Settings;
import app.codec.StringUtil;
import hob.hltc.icons.IconCommandHandler;
import hob.rdp.ca_mcschannel$i_data_input;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Acts as its own timer job handler (jobs tagged "X" for the connect timeout and "P" for the
 * data-request poll) and as the dialog callback (tag "X").
 */
public final class PrinterDriveChannel extends ChannelBase
	implements DialogChooser, JobHandler, DeviceHost, FileHandler, DisplayHandler
{
	private final Session session;
	private final PrintSession printSession;

	/**
	 * Per sub-channel byte count of the message being reassembled; zero means the next fragment
	 * starts a new message. It is reallocated on every connect.
	 */
	private int[] sequenceCounts;
	/**
	 * Names already in use, consulted by allocateName for printers; removeDevice frees a printer's
	 * entry.
	 */
	private final Hashtable printerNames;
	private final Hashtable driveNames;
	private final Vector devices;
	/**
	 * Device type bits the server has enabled (4 printers, 8 drives); only devices whose type bit
	 * is set get ids and are announced.
	 */
	private int enabledMask;
	/**
	 * Maps the id kept in the upper 16 bits of a device handle to the device; getDevice and
	 * removeDevice rely on that layout.
	 */
	private final IdPool deviceTable;
	/**
	 * Holds drives only; the tag stored in a drive handle is the index here plus 2, which
	 * getDeviceById undoes.
	 */
	private final IdPool idTable;
	/**
	 * Feature bits: 2 arms the connect timeout, 8 registers with the session notifier and requests
	 * printers after a fresh handshake, and bits 1 to 0x20 are mirrored into the handshake reply.
	 */
	private int flags;
	private IconCommandHandler listener;
	private int serverVersion;
	private boolean started;
	/**
	 * Guarded by the pendingFiles monitor; until it is set, writeFile queues its requests instead
	 * of sending them.
	 */
	private boolean ready;
	/**
	 * Stops sendConfig from sending twice; cleared on connect and on a handshake without a resume
	 * tag.
	 */
	private boolean configSent;
	private final Vector pendingFiles;
	private int requestsSent;
	private int responsesReceived;
	private EventSink callback;
	private Object callbackData;
	private TimerJob pollTimer;
	private Object[] cachedResult;
	/**
	 * One monitor per sub-channel guarding pendingData and waiting for that sub-channel.
	 */
	private final Object[] channelLocks;
	/**
	 * Tail of the chain of inbound reads per sub-channel; while non-null, sendPacket on that
	 * sub-channel blocks.
	 */
	private PendingInput[] pendingData;
	private boolean[] waiting;
	private TimerJob timeoutTimer;
	private DialogControl dialog;
	/**
	 * Read from a session setting with default 10; zero or less means no connect timer is started.
	 */
	private final int timeoutSeconds;
	private NativeNotif notif;
	/**
	 * Printers created with type 0, used as a set; only their settings go through the native
	 * notifier in sendPrinterCache.
	 */
	private final Hashtable nativePrinters = new Hashtable ();

	private static final int[] charTable = new int[128];

	/**
	 * The constructor is private, so this is the only way to obtain a channel, and it is always
	 * registered with the session.
	 */
	static PrinterDriveChannel create (Session owner, PrintSession print)
	{
		PrinterDriveChannel channel = new PrinterDriveChannel(owner,
			print);
		owner.registerHandler ("hob", channel);
		owner.addChannel (channel);
		return channel;
	}

	private PrinterDriveChannel (Session owner, PrintSession print)
	{
		super ("HOB1", 1207959552, charTable);
		session = owner;
		printSession = print;
		Object[] locks;
		int index;
		printerNames = new Hashtable ();
		driveNames = new Hashtable ();
		devices = new Vector ();
		deviceTable = new IdPool (128);
		idTable = new IdPool (55, false);
		pendingFiles = new Vector ();
		locks = new Object[128];
		index = 0;
		while (index < 128)
			locks[index++] = new Object ();
		channelLocks = locks;
		pendingData = new PendingInput[128];
		waiting = new boolean[128];
		timeoutSeconds = owner.getInt ("HOBXPERTTIMEOUT", 10);
	}

	/**
	 * Flag 8 must be added before this runs, or the notifier listener is never registered.
	 */
	public final void event_initialized ()
	{
		notif = NativeNotif.create (session, 0);
		if ((flags & 8) != 0)
			session.getNotifier ().addListener (this);
	}

	/**
	 * Resets per-connection state; setCachedResult(null) also hands null to any data request still
	 * waiting from the previous connection.
	 */
	public final void event_connected (String name)
	{
		sequenceCounts = new int[128];
		enabledMask = 0;
		ready = false;
		configSent = false;
		setCachedResult (null);
		started = false;
		if ((flags & 2) != 0 && timeoutSeconds > 0)
			synchronized (this)
			{
				timeoutTimer = JobTimer.getInstance ().schedule (
					timeoutSeconds * 1000, -1, this, "X");
			}
	}

	/**
	 * Cancels the timeout for good and dismisses any open prompt, and gives a waiting data request
	 * a null result.
	 */
	public final void event_disconnected ()
	{
		PrinterBase.resetAll (deviceTable);
		cancelTimer (true);
		setCachedResult (null);
		if (listener != null)
			listener.onDisconnected ();
	}

	public final void event_terminated ()
	{
		if ((flags & 8) != 0)
			session.getNotifier ().removeListener (this);
		if (notif != null)
		{
			notif.close ();
			notif = null;
		}
	}

	final void addFlags (int mask)
	{
		flags |= mask;
	}

	/**
	 * With stop false a fresh full timeout is scheduled, but only when a timer was still set; the
	 * dialog is dismissed in both cases.
	 */
	private synchronized void cancelTimer (boolean stop)
	{
		TimerJob timer;
		if ((timer = timeoutTimer) != null)
		{
			timeoutTimer = null;
			JobTimer.getInstance ().cancel (timer);
			if (!stop)
				timeoutTimer = JobTimer.getInstance ().schedule (
					timeoutSeconds * 1000, -1, this, "X");
		}
		DialogControl current;
		if ((current = dialog) != null)
		{
			dialog = null;
			current.dismiss (0);
		}
	}

	/**
	 * The header byte has the sub-channel in its low 7 bits, and a set high bit (a negative byte)
	 * means more fragments follow. The first fragment is passed with its header byte, later ones
	 * without. Example: a 100-byte fragment with header 0x83 then a 50-byte fragment with header
	 * 0x03 on sub-channel 3 give counts 100 and 149, so processData sees 0x7fffffff first and 149
	 * with the last fragment.
	 */
	public final int data_received (byte[] data, int offset, int length, int total, int options)
	{
		byte header;
		int channel;
		channel = (header = data[offset]) & 127;
		boolean first;
		if (!(first = sequenceCounts[channel] == 0))
		{
			++offset;
			--length;
		}
		sequenceCounts[channel] += length;
		boolean last;
		int result = processData (channel, data, offset, length,
			(last = header >= 0) ? sequenceCounts[channel] : 0x7fffffff,
			first, last, (options & 0xff0000) != 0);
		if (last)
			sequenceCounts[channel] = 0;
		return result;
	}

	/**
	 * The first byte read is the header; only messages on sub-channel 0 are treated as the
	 * handshake.
	 */
	protected final int processPacket (PipeBuffer buffer, boolean flag)
	{
		ByteChunk chunk;
		if (((chunk = new ByteChunk (buffer)).readByte ()
			& 127) == 0)
			handlePacket (chunk);
		chunk.release ();
		return 0;
	}

	/**
	 * The first handshake stops the connect timeout for good. Tag 0 carries the server version; an
	 * optional tag 1 byte sets resumed to 1 when zero and 0 otherwise; with no tag 1 resumed stays
	 * -1 and the configuration is sent again.
	 */
	final void handlePacket (ByteChunk chunk)
	{
		started = true;
		cancelTimer (true);
		Session current = session;
		int length = chunk.readLength ();
		int end = chunk.position () + length;
		int tag = chunk.readTag ();
		int resumed = -1;
		String applications;
		if (tag == 0)
			serverVersion = chunk.readInt ();
		if (chunk.position () < end && chunk.readTag () == 1)
		{
			int value = chunk.readByte ();
			resumed = value == 0 ? 1 : 0;
		}
		if (resumed < 0)
			configSent = false;
		// The payload starts at 39, leaving headroom so sendPacket can write the frame header in
		// place at 38.
		byte[] packet = new byte[13 + 39];
		packet[39] = 12;
		packet[40] = 0;
		ByteWriter.putIntLE (packet, 41, 1);
		int features = flags;
		// On a resumed session only feature bits 1 and 2 (server version 4098 or later) or bit 2
		// alone are kept. Example: flags 0x0B, version 4098 gives features 3, so only bytes 45 and
		// 46 are 0x80.
		if (resumed > 0)
			features = serverVersion >= 4098 ?
				features & 3
				: features & 2;
		packet[45] = (features & 1)
			!= 0 ? (byte) 0x80 : (byte) 0;
		packet[46] = (features & 2)
			!= 0 ? (byte) 0x80 : (byte) 0;
		packet[47] = (features & 4)
			!= 0 ? (byte) 0x80 : (byte) 0;
		packet[48] = 0;
		packet[49] = (byte)
			((features & 8)
			!= 0 ? 0x80 : 0);
		packet[50] = (byte) ((features & 0x10)
			!= 0 ? 0x80 : 0);
		packet[51] = (byte) ((features & 0x20)
			!= 0 ? 0x80 : 0);
		sendPacket (0, packet, 39, packet.length
			- 39, false);
		if (current.equalsValue ("STARTUPMODE", "seamless"))
		{
			applications = current.getString ("_applicationname");
			// In single-server mode the configuration goes out with the single-server byte, and
			// without an APPNAME setting the method returns here, skipping the listener calls and
			// the device request.
			if (current.isTrue ("TWSINGLESERVER"))
			{
				configSent = false;
				sendConfig (true);
				if (!current.hasValue ("APPNAME"))
					return;
				if (applications == null && (applications = current.getString (
					"PUBAPPNAME")) == null)
					throw new Error (
						"True windows single server, no start application");
			}
			// Names and parameters are comma lists paired by position; a name without a matching
			// parameter is started with a null parameter.
			if (resumed != 1)
			{
				// start application
				requestsSent = responsesReceived = 0;
				String parameters = current.getString ("_applicationparam");
				if (applications != null)
				{
					String[] names = StringUtil.split (applications,
						',');
					String parameter;
					String[] values = null;
					if (parameters != null)
						values = StringUtil
							.split (parameters, ',');
					try
					{
						int count = names.length;
						int index = 0;
						while (index < count)
						{
							if (values != null &&
								index < values.length)
								parameter = values[index];
							else
								parameter = null;
							sendFile (names[index], parameter);
							index++;
						}
						// Setting ready under the pendingFiles monitor means each writeFile either
						// queued its entry before this point or sends directly afterwards.
						synchronized(pendingFiles)
						{
							ready = true;
						}
						count = pendingFiles.size ();
						index = 0;
						while (index < count)
						{
							String[] entry = (String[]) pendingFiles
								.elementAt (index);
							sendFile (entry[0], entry[1]);
							index++;
						}
					}
					catch (IOException e)
					{
						e.printStackTrace ();
					}
				}
			}
		}
		if (listener != null)
		{
			if (resumed != 1)
				listener.onConnected ();
			if (resumed == 0)
				listener.onNewSession ();
		}
		// Printers are requested only on a fresh or unresumed handshake and only when feature bit
		// 8 survived the masking above.
		if (resumed != 1 && (features & 8) != 0)
			sendDeviceStatus (4);
	}

	/**
	 * The 2-byte disconnect notice is sent only after a handshake has been received on this
	 * connection.
	 */
	protected final void event_disconnecting ()
	{
		if (started)
		{
			byte[] packet = new byte[2 + 39];
			packet[39] = 1;
			packet[40] = -1;
			sendPacket (0, packet, 39, packet.length
				- 39, false);
		}
	}

	/**
	 * Types 0, 2, 3 and 4 create printers, type 5 creates a drive, and any other type returns
	 * null; null is also returned when no unique name can be allocated.
	 */
	public final PrinterBase createDevice (int type, Settings settings)
	{
		PrinterBase device;
		switch (type)
		{
			case 0:
			case 2:
			case 3:
			case 4:
				{
					String driver;
					if (
						(driver = settings.getString ("DRIVER"))
						== null)
						throw new IllegalArgumentException (
							"missing DRIVER field for configured printer");
					String name;
					String uniqueName;
					// The display name defaults to the driver name, with backslashes turned into
					// slashes.
					if ((uniqueName = allocateName (name =
						settings.getNonEmpty ("NAME",
							driver).replace ('\\', '/'),
						printerNames, name)) == null)
						return null;
					int printerFlags = 0;
					Session current;
					// Printer flags: 512 hides the session id and 1 is set when compression is not
					// enabled.
					if (
						(current = session).isTrue ("HOBPPMHIDESESSIONID"))
						printerFlags = 512;
					if (!current.isEnabled ("HOBPPMCOMPRESSION"))
						printerFlags |= 1;
					byte[] cacheData = null;
					// Cached printer settings come from the native notifier for type 0 printers,
					// otherwise from a binary registry value whose path uses '/' as separator, so
					// slashes in the session and printer names are replaced by '!'. A missing key
					// is ignored; other failures are logged and the printer is created without
					// cache data.
					if (notif != null && type == 0)
						cacheData = NativeNotif.readPrinterSettings (name);
					if (cacheData == null)
					{
						RegistryBase registry = null;
						try
						{
							registry = Session.openRegistry (true);
							cacheData = registry.readBinary (registry.getRootKey
								(2),
								"Software/HOBSoftware/Terminal Server Client/"
								+ current.getSessionName ().replace ('/', '!')
								+ "/AddIns/HOB1/"
								+ name.replace ('/', '!'),
								"AutoPrinterCacheData");
						}
						catch (RegistryKeyException e)
						{
						}
						catch (Exception e)
						{
							current.logError ("failed to read printer settings", e);
						}
						finally
						{
							if (registry != null)
								registry.dispose ();
						}
					}
					RedirectedPrinter printer;
					(printer = new RedirectedPrinter (type, name,
						driver, uniqueName, printerFlags, cacheData, current,
						printSession, settings)).uniqueName = uniqueName;
					// Every printer gets type 4 whatever type was requested, so all printers share
					// enabled-mask bit 4.
					printer.type = 4;
					if (type == 0)
						nativePrinters.put (printer, printer);
					device = printer;
					break;
				}
			case 5:
				{
					String localPath;
					localPath = settings.getString ("LOCALPATH");
					String shareName;
					// An absent, empty or literal "null" share name falls back to the local path.
					if ((shareName = settings.getString (
						"SHARENAME")) == null ||
						shareName.length () == 0 || shareName
						.equalsIgnoreCase ("null"))
						shareName = localPath;
					String uniqueName;
					if ((uniqueName = DriveRedirector.allocateUniqueName (
						shareName, driveNames)) == null)
						return null;
					char driveLetter = 0;
					String letter;
					if ((letter = settings.getOr ("DRIVELETTER",
						"")).length () > 0)
						driveLetter = letter.charAt (0);
					boolean caseSensitive;
					// Drive rights bits: 1 read, 2 write, 4 case sensitive, 8 strict case, 0x10
					// 16-bit, 0x20 temporary. Example: read and write access with CASESENSITIVE
					// set to SYSTEM on a case-insensitive platform gives 3.
					int rights = 0;
					if (settings.isTrue ("READACCESS"))
						rights = 1;
					if (settings.isTrue ("WRITEACCESS"))
						rights |= 2;
					if (settings.equalsValue ("CASESENSITIVE",
						"SYSTEM"))
						caseSensitive = !Platform.isCaseInsensitive ();
					else
						caseSensitive = settings.isTrue ("CASESENSITIVE");
					if (caseSensitive)
						rights |= 4;
					if (settings.isTrue ("STRICTCASESENSITIVITY"))
						rights |= 8;
					if (settings.isTrue ("_16BIT"))
						rights |= 0x10;
					if (settings.isTrue ("TEMPORARY"))
						rights |= 0x20;
					(device = new DriveRedirector (4096, 0, localPath, uniqueName,
						driveLetter, rights, settings.getInt ("CASETYPE", 0),
						session)).type = 8;
					device.uniqueName = uniqueName;
					break;
				}
			default:
				return null;
		}
		// If the device's type is already enabled, it is given ids and announced at once on its
		// own; otherwise it waits for sendDeviceStatus.
		synchronized (deviceTable)
		{
			devices.addElement (device);
			int deviceType = device.type;
			if ((enabledMask & deviceType) != 0)
			{
				int index = devices.size () - 1;
				assignDeviceIds (devices, index, index, deviceType);
				sendDeviceInfo (devices, index, index, deviceType);
			}
		}
		return device;
	}

	/**
	 * Returns the first drive whose root matches the path, or null.
	 */
	public final DriveRedirector findDrive (String path, boolean flag)
	{
		synchronized(deviceTable)
		{
			int count = devices.size ();
			int index = 0;
			while (index < count)
			{
				PrinterBase device;
				DriveRedirector drive;
				if ((device = (PrinterBase) devices
					.elementAt (index)).type == 8 &&
					(drive = (DriveRedirector) device)
						.matchesRoot (path, flag))
					return drive;
				++index;
			}
			return null;
		}
	}

	/**
	 * A handle keeps the deviceTable id in its upper 16 bits and, in its low 16, the same id for
	 * printers or the drive tag for drives. Example: printer id 5 gives 0x00050005; drive id 3
	 * with idTable index 0 gives tag 2 and handle 0x00030002. When no tag is left, the handle is
	 * -1 and the id is released again.
	 */
	private void assignDeviceIds (Vector list, int from, int to,
		int mask)
	{
		int index, id, handle;
		PrinterBase device;
		index = from;
		while (index <= to)
		{
			if (((device = (PrinterBase) list
				.elementAt (index)).type & mask) != 0)
			{
				id = deviceTable.add (device);
				switch (device.type)
				{
					case 4:
						handle = (id << 16) | id;
						break;
					case 8:
						{
							int tag;
							if ((tag = idTable.add (
								device)) != -1)
							{
								tag += 2;
								handle = (id << 16)
									| tag;
								((DriveRedirector) device)
									.setHandleTag ((byte) tag);
								break;
							}
						}
						// no drive id left: falls through
					default:
						handle = -1;
						break;
				}
				device.setHandle (handle, this);
				if (handle == -1)
					deviceTable.release (id);
			}
			++index;
		}
	}

	/**
	 * Two passes: writeInfo with a null buffer returns the length to reserve (negative to skip the
	 * device), and the second pass writes at that size, so writeInfo must report the same length
	 * both times. Example: two drives with 20 and 30 info bytes give driveSize 4 + 28 + 38 = 70.
	 */
	private void sendDeviceInfo (Vector list, int from, int to,
		int mask)
	{
		int driveSize = 4;
		int drives = 0;
		int printerSize = 8;
		int printers = 0;
		int index, length, handle, position;
		PrinterBase device;
		index = from;
		while (index <= to)
		{
			if ((device = (PrinterBase) list
				.elementAt (index)).getHandle () == -1 ||
				(mask & device.type) == 0)
			{
				++index;
				continue;
			}
			if ((length = device.writeInfo (null, 0,
				serverVersion, true)) < 0)
			{
				++index;
				continue;
			}
			switch (device.type)
			{
				case 4:
					printerSize += length + 2;
					++printers;
					break;
				case 8:
					driveSize += length + 8;
					++drives;
					break;
				default:
					break;
			}
			++index;
		}
		if (drives != 0)
		{
			// Drive packet: a 4-byte count, then per drive a 4-byte type, a 4-byte handle low half
			// and its info, sent on sub-channel 1.
			position = 39;
			byte[] packet;
			packet = new byte[39 + driveSize];
			ByteWriter.putIntLE (packet, 39, drives);
			position += 4;
			index = from;
			while (index <= to)
			{
				if ((handle = (device = (PrinterBase) list
					.elementAt (index)).getHandle ()) == -1 ||
					device.type != 8 ||
					(length = device.writeInfo (packet,
						position + 8, serverVersion,
						true)) < 0)
				{
					++index;
					continue;
				}
				ByteWriter.putIntLE (packet, position,
					device.type);
				position += 4;
				ByteWriter.putIntLE (packet,
					position, handle & 0xffff);
				position += length + 4;
				device.state = 1;
				device.state = 2;
				device.notifyStateChanged ();
				++index;
			}
			sendPacket (1, packet, 39, position
				- 39, false);
		}
		if (printers != 0)
		{
			// Printer packet: the int 1, a one-byte printer count, then per printer a 2-byte
			// handle and its info, sent on sub-channel 96.
			position = 39;
			byte[] packet;
			packet = new byte[39 + printerSize];
			ByteWriter.putIntLE (packet, 39, 1);
			position += 4;
			position++;
			packet[43] = (byte) printers;
			index = from;
			while (index <= to)
			{
				if ((handle = (device = (PrinterBase) list
					.elementAt (index)).getHandle ()) == -1 ||
					device.type != 4 ||
					(length = device.writeInfo (packet,
						position + 2, serverVersion,
						true)) < 0)
				{
					++index;
					continue;
				}
				ByteWriter.putShortLE (packet, position,
					handle & 0xffff);
				position += length + 2;
				device.state = 1;
				device.state = 2;
				device.notifyStateChanged ();
				++index;
			}
			sendPacket (96, packet,
				39, position - 39, false);
		}
	}

	/**
	 * A device still in state 0 was never announced, so it is only dropped from the list. A
	 * printer is withdrawn with a code 2 packet naming its id, and its name and id are freed;
	 * drives are left in place.
	 */
	public final void removeDevice (PrinterBase device)
	{
		synchronized(deviceTable)
		{
			int index = devices.indexOf (device);
			int state = device.state;
			int id = device.getHandle () >>> 16;
			if (index < 0)
				throw new IllegalArgumentException (
					"Unknown device");
			if (state == 0)
			{
				// just remove device from enumeration list
				devices.removeElementAt (index);
				return;
			}
			switch (device.type)
			{
				case 4:
					byte[] packet;
					packet = new byte[46];
					ByteWriter.putIntLE (packet, 39, 2);
					packet[43] = 1;
					ByteWriter.putShortLE (packet, 44,
						id);
					sendPacket (96,
						packet, 39, 7, false);
					printerNames.remove (device.uniqueName);
					nativePrinters.remove (device);
					deviceTable.release (id);
					devices.removeElementAt (index);
					break;
				case 8:
					return;
				default:
					throw new Error ("unsupported type: " + device.type);
			}
		}
	}

	/**
	 * When the finished input is the chain's tail, the sub-channel is freed and blocked senders
	 * are woken; otherwise the next chained input is returned so it can be started.
	 */
	final PendingInput takeChannelData (int channel, PendingInput input)
	{
		Object lock = channelLocks[channel];
		synchronized(lock)
		{
			if (input != pendingData[channel])
			{
				if (input.next == null)
					throw new IllegalStateException (
						"invalid data input in channel "
						+ channel);
				return input.next;
			}
			pendingData[channel] = null;
			if (waiting[channel])
				lock.notifyAll ();
			return null;
		}
	}

	/**
	 * Non-positive lengths are ignored. A read starts at once only when nothing is pending on the
	 * sub-channel; otherwise the input is chained behind the tail for takeChannelData to hand out.
	 */
	public final void receiveChannelData (int channelId,
		ByteWriter writer, ca_mcschannel$i_data_input input, int length)
	{
		int channel = channelId & 127;
		int chunk;
		Object lock = channelLocks[channel];
		PendingInput previous;
		synchronized(lock)
		{
			if (length <= 0)
				return;
			chunk = length;
			// The first read is limited to FRAME bytes plus one header byte; any later input is
			// chained behind the current tail.
			if (length > FRAME)
				chunk = FRAME;
			previous = pendingData[channel];
			PendingInput current = new PendingInput (input, channel, this, length);
			if (previous == null)
			{
				pendingData[channel] = current;
				startInput (current, chunk + 1);
				return;
			}
			previous.next = current;
			pendingData[channel] = current;
		}
	}

	public final void write_cancelled (byte[] data, Object context) {}

	public final void write_complete (byte[] data, Object context) {}

	/**
	 * Callers leave at least one free byte before offset (all use 39) so the header can go in
	 * place. The call blocks while inbound data is pending on the same sub-channel. With copyData
	 * each fragment is copied into one frame allocated for the first, largest chunk.
	 */
	public final void sendPacket (int channelId, byte[] data, int offset, int length,
		boolean copyData)
	{
		int mode = copyData ? 3 : 0;
		int end = offset + length;
		byte[] frame = null;
		int channel = channelId & 127;
		int header = channel | 0x80;
		Object lock = channelLocks[channel];
		synchronized(lock)
		{
			while (pendingData[channel] != null)
			{
				try
				{
					waiting[channel] = true;
					lock.wait ();
				}
				catch (InterruptedException e) {}
				waiting[channel] = false;
			}
			int chunk;
			int position = offset;
			// Data is sent in fragments of at most FRAME bytes; every fragment except the last
			// keeps the 0x80 header bit. For example, 4000 bytes go out as 1568, 1568 and 864
			// bytes.
			while (position < end)
			{
				chunk = end - position;
				if (chunk > FRAME)
					chunk = FRAME;
				else
					header &= ~0x80; // last fragment
				int frameMode = mode & ~1;
				int start;
				// the header byte is written in front of the data, in place when allowed
				if ((position == offset ? (mode & 1) == 0
					: (mode & 3) == 0) && position > 0)
				{
					start = position - 1;
					frame = data;
				}
				else
				{
					start = 38;
					frameMode &= ~3;
					if (frame == null)
						frame = new byte[39 + chunk];
					System.arraycopy (data, position, frame, 39, chunk);
				}
				frame[start] = (byte) header;
				writeFrame (frame, start, 1 + chunk, frameMode);
				position += chunk;
			}
		}
	}

	/**
	 * Only valid for printer ids, since the entry is cast to a printer.
	 */
	final RedirectedPrinter getDevice (int id)
	{
		return (RedirectedPrinter) deviceTable.get (id);
	}

	/**
	 * Newly enabled type bits first get ids for all matching devices; then every device of the
	 * requested types is announced, including ones announced before.
	 */
	final void sendDeviceStatus (int mask)
	{
		synchronized(deviceTable)
		{
			int added;
			if ((added = ~enabledMask & mask) != 0)
			{
				// newly enabled device types get their ids first
				enabledMask = enabledMask | added;
				assignDeviceIds (devices, 0, devices.size () -
					1,
					added);
			}
			sendDeviceInfo (devices, 0, devices.size () - 1,
				mask);
		}
	}

	/**
	 * Native printers store settings through the notifier first; the registry is used when that
	 * write does not return 0 or the printer is not native.
	 */
	final void sendPrinterCache (int id, byte[] data)
	{
		RedirectedPrinter printer;
		if ((printer = getDevice (id)) == null)
			return;
		String name = printer.printerName;
		boolean stored = false;
		if (notif != null && nativePrinters.containsKey (printer))
			stored = NativeNotif.writePrinterSettings (name, data) == 0;
		if (!stored)
		{
			Session current = session;
			RegistryBase registry = null;
			try
			{
				registry = Session.openRegistry (false);
				registry.writeBinary (registry.getRootKey
					(2),
					"Software/HOBSoftware/Terminal Server Client/"
					+ session.getSessionName ().replace ('/', '!')
					+ "/AddIns/HOB1/" + name.replace ('/', '!'),
					"AutoPrinterCacheData", data, data
					.length);
				registry.flush ();
			}
			catch (RegistryKeyException e)
			{
			}
			catch (Exception e)
			{
				current.logError ("failed to write printer settings", e);
			}
			finally
			{
				if (registry != null)
					registry.dispose ();
			}
		}
	}

	/**
	 * Event 4 carries a printer name; the first printer matching it case-insensitively is checked.
	 * An update packet is sent only when the native settings differ from the cached copy. Packet:
	 * int 3, count byte 1, 2-byte handle, 2-byte flags with bit 2 set when data is non-empty, an
	 * extra int when flag 0x8000 is set, then the data. The result argument is returned unchanged.
	 */
	public final int handleDeviceEvent (int event, Object argument, int result)
	{
		switch (event)
		{
			case 4:
				String name = (String) argument;
				synchronized (deviceTable)
				{
					int count = devices.size ();
					int index = 0;
					while (index < count)
					{
						PrinterBase device;
						if ((device = (PrinterBase) devices
							.elementAt (index)).type ==
							4)
						{
							RedirectedPrinter printer = (RedirectedPrinter) device;
							if (name.equalsIgnoreCase (
								printer.printerName))
							{
								if (notif != null)
								{
									byte[] settings, previous, data;
									int size;
									settings = NativeNotif.readPrinterSettings
										(printer.printerName);
									if (settings != null)
									{
										previous = printer.cacheData;
										if (previous != null &&
											previous.length == settings.length &&
											StringUtil
											.mismatch (previous, 0,
												previous.length,
												settings, 0, settings.length) == -1)
											size = 0;
										else
										{
											printer.cacheData = settings;
											size = 13 + 1 + settings.length;
										}
										if (size != 0)
										{
											byte[] packet = new byte[size + 39];
											int position = 39;
											ByteWriter.putIntLE (packet,
												39, 3);
											position += 4;
											position++;
											packet[43] = 1;
											ByteWriter.putShortLE (packet,
												44, printer.getHandle ());
											position += 2;
											int printerFlags = printer.printerFlags;
											if (
												(data = printer.cacheData) != null &&
												data.length == 0)
												data = null;
											if (data != null)
												printerFlags = printerFlags |
													2;
											else
												printerFlags = printerFlags &
													~2;
											ByteWriter.putShortLE (packet,
												46, printerFlags);
											position += 2;
											if ((printerFlags &
												0x8000) != 0)
											{
												ByteWriter.putIntLE (packet,
													48, 0);
												position += 4;
											}
											if (data != null)
											{
												System.arraycopy (data, 0,
													packet, position, data.length);
												position += data.length;
											}
											sendPacket (96,
												packet, 39, position - 39,
												false);
										}
									}
								}
								break;
							}
						}
						index++;
					}
				}
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Reverses the +2 offset applied to drive tags in assignDeviceIds.
	 */
	final PrinterBase getDeviceById (int id)
	{
		return (PrinterBase) idTable.get (id - 2);
	}

	final IconCommandHandler getListener ()
	{
		return listener;
	}

	/** The session's desktop changed: the listener sends it again. */
	final void update ()
	{
		IconCommandHandler handler = listener;
		if (handler != null)
			handler.start ();
	}

	/**
	 * A non-null listener sets flag 2, so the next connect starts the timeout timer.
	 */
	final void setListener (IconCommandHandler handler)
	{
		listener = handler;
		if (handler != null)
			flags |= 2;
	}

	/**
	 * Before the seamless start-up has run, requests are queued and sent after the configured
	 * applications.
	 */
	public final void writeFile (String application, String file) throws IOException
	{
		synchronized(pendingFiles)
		{
			if (!ready)
			{
				pendingFiles.addElement (new String[]
				{
					application, file
				});
				return;
			}
		}
		sendFile (application, file);
	}

	/**
	 * Payload: three 16-bit lengths, then an empty string and the two strings, prefixed with a
	 * varint of the total and sent on sub-channel 72. The 11 extra bytes cover the six length
	 * bytes plus room for the varint.
	 */
	public final void sendFileInfo (String first, String second) throws IOException
	{
		byte[] firstBytes = StringUtil
			.getBytes (first);
		byte[] secondBytes = StringUtil
			.getBytes (second);
		byte[] emptyBytes = StringUtil.getBytes ("");
		ByteWriter writer;
		int size = 11 + emptyBytes.length + firstBytes.length + secondBytes
			.length;
		writer = new ByteWriter (39 + size);
		writer.rewindTo (44);
		writer.writeShortLE (emptyBytes.length);
		writer.writeShortLE (firstBytes.length);
		writer.writeShortLE (secondBytes.length);
		writer.writeBytes (emptyBytes);
		writer.writeBytes (firstBytes);
		writer.writeBytes (secondBytes);
		writer.markLimit ();
		writer.position = writer.start;
		writer.prependVarint32 (writer.limit
			- writer.position);
		writer.markStart ();
		sendPacket (72, writer.buffer,
			writer.start, writer.length (), false);
	}

	/**
	 * Only one request may wait at a time; a second returns false. A cached result is delivered at
	 * once; otherwise the request goes out on sub-channel 75 and a 5-second poll timer tagged "P"
	 * is armed.
	 */
	public final synchronized boolean requestData (EventSink sink, Object data)
	{
		if (callback != null)
			return false;
		if (cachedResult != null)
		{
			sink.deliver (cachedResult, data);
			return true;
		}
		callback = sink;
		callbackData = data;
		sendConfig (false);
		ByteWriter writer;
		writer = new ByteWriter (50);
		writer.rewindTo (44);
		writer.writeRawByte ((byte) 1);
		writer.appendVarint32 (1);
		writer.markLimit ();
		writer.position = 44;
		writer.prependVarint32 (writer.limit
			- writer.start);
		writer.markStart ();
		sendPacket (75, writer.buffer,
			writer.start, writer.length (), false);
		pollTimer = JobTimer.getInstance ().schedule (5000, 1, this, "P");
		return true;
	}

	public final void handle (TimerJob job)
	{
		Object data = job.data;
		if (data == null)
			return;
		// On poll timeout the waiting sink receives the current result, then an empty array is
		// cached so later requests are answered immediately.
		if (data.equals ("P"))
		{
			synchronized(this)
			{
				setCachedResult (cachedResult);
				cachedResult = new Object[0];
			}
		}
		else if (data.equals ("X"))
		{
			// Connect timeout: the prompt is shown once and only raised on later firings; its
			// answer arrives in test.
			synchronized(this)
			{
				DialogControl current;
				if ((current = dialog) == null)
				{
					boolean[] options = new boolean[1];
					ViewContainer window = printSession.getWindow (options);
					String text = StringUtil
						.format (Messages.TIMEOUT_TEXT, new String[]
						{
							Messages.DISCONNECT,
							Messages.CONTINUE,
							Integer.toString (10)
						});
					current = dialog = window.getDialogFactory ().showDialog (window,
						4, Messages.TIMEOUT_TITLE,
						text, new String[]
						{
							Messages.DISCONNECT,
							Messages.CONTINUE
						}, 1);
					current.setCallback (this, "X");
				}
				else
					current.toFront ();
			}
		}
	}

	/**
	 * Choice 0 (Disconnect) cancels the timer for good and disconnects; any other choice restarts
	 * a full timeout.
	 */
	public final boolean test (int choice, Object tag)
	{
		if (tag.equals ("X"))
		{
			cancelTimer (choice == 0);
			if (choice == 0)
				try
				{
					printSession.disconnect (false);
				}
				catch (IOException e)
				{
					session.logError ("failed to disconnect session",
						e);
				}
		}
		return true;
	}

	/**
	 * Also cancels the poll timer and delivers the result to a waiting sink exactly once.
	 */
	final synchronized void setCachedResult (Object[] result)
	{
		if (pollTimer != null)
		{
			JobTimer.getInstance ().cancel (pollTimer);
			pollTimer = null;
		}
		cachedResult = result;
		if (callback != null)
		{
			callback.deliver (result, callbackData);
			callback = null;
			callbackData = null;
		}
	}

	final String getServerConfig ()
	{
		return session.getString ("TWSINGLESERVERCONF", "default");
	}

	/**
	 * Buffer size allows 3 UTF-8 bytes per character. The leading byte is 5 only when not in
	 * single-server mode and the server version is 4097 or later, otherwise 0.
	 */
	private void sendConfig (boolean singleServer)
	{
		if (configSent)
			return;
		String config = getServerConfig ();
		ByteWriter writer;
		writer = new ByteWriter (45 + (config.length () * 3));
		writer.rewindTo (44);
		writer.writeRawByte (!singleServer
			&& serverVersion >= 4097 ?
			(byte) 5 : (byte) 0);
		writer.writeUtf8 (config);
		writer.markLimit ();
		writer.position = 44;
		writer.prependVarint32 (writer.limit
			- writer.start);
		writer.markStart ();
		sendPacket (75, writer.buffer,
			writer.start, writer.length (), false);
		configSent = true;
	}

	/**
	 * The request is built backwards from the buffer end. With a file: type 3, then application
	 * and file, each preceded by a varint length; without: type 2 and the bare application name.
	 * An empty file name counts as none.
	 */
	private void sendFile (String application, String file) throws IOException
	{
		sendConfig (false);
		if (file != null)
		{
			String transformed;
			if ((transformed = session.transformFilename (file, null, null,
				false)) == null)
				throw new IOException (
					"Could not transform local filename "
					+ file);
			file = transformed;
		}
		int length = file != null ? file.length () : 0;
		ByteWriter writer = new ByteWriter (
			50 + (application.length () * 3) + 5 + (length * 3));
		ByteWriter target = writer;
		writer.setLimit (writer.capacity ());
		if (length > 0)
		{
			target.prependVarint32 (target.prependUtf8 (file));
			target.prependVarint32 (target.prependUtf8 (application));
			target.prependByte ((byte) 3);
		}
		else
		{
			target.prependUtf8 (application);
			target.prependByte ((byte) 2);
		}
		target.prependVarint32 (target.limit
			- target.position);
		target.markStart ();
		countRequest ();
		sendPacket (75, target.buffer,
			target.start, target.length (), false);
	}

	private synchronized void countRequest ()
	{
		++requestsSent;
	}

	/**
	 * True once every start request sent since the last reset has been answered.
	 */
	final synchronized boolean countResponse ()
	{
		++responsesReceived;
		return requestsSent == responsesReceived;
	}

	/**
	 * One length byte (12) followed by three little-endian ints, on sub-channel 74.
	 */
	public final void sendSizeInfo (int first, int second, int third)
	{
		byte[] packet;
		packet = new byte[13 + 39];
		packet[39] = 12;
		ByteWriter.putIntLE (packet, 40, first);
		ByteWriter.putIntLE (packet, 44, second);
		ByteWriter.putIntLE (packet, 48, third);
		sendPacket (74, packet, 39,
			packet.length - 39, false);
	}

	/**
	 * One length byte (20) followed by five little-endian ints, on sub-channel 74.
	 */
	public final void sendRectInfo (int first, int second, int third, int fourth, int fifth)
	{
		byte[] packet;
		packet = new byte[21 + 39];
		packet[39] = 20;
		ByteWriter.putIntLE (packet, 40, first);
		ByteWriter.putIntLE (packet, 44, second);
		ByteWriter.putIntLE (packet, 48, third);
		ByteWriter.putIntLE (packet, 52, fourth);
		ByteWriter.putIntLE (packet, 56, fifth);
		sendPacket (74, packet, 39,
			packet.length - 39, false);
	}

	public final void sendIntArray (int[] values)
	{
		int count, position, end, index;
		byte[] packet;
		// values[1] holds the byte length of the integers that follow
		packet = new byte[(count = values[1]) + 44 + 3];
		position = 39 + ByteWriter.writeVarint32 (packet, 39,
			count);
		// Ints start at values[2]; example: a byte count of 8 takes a 1-byte varint, writes
		// values[2] and values[3] at 40 to 47 and sends 9 bytes.
		index = 2;
		end = position + count;
		while (position < end)
		{
			ByteWriter.putIntLE (packet, position, values[index]);
			position += 4;
			index++;
		}
		sendPacket (74, packet,
			39, end - 39, false);
	}
}
