package hob.client;

import app.codec.ByteChunk;
import app.codec.PipeBuffer;
import hob.hltc.icons.IconCommandHandler;
import hob.rdp.ca_virtualchannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A static virtual channel that carries several sub-channels (the HOB1 channel): each chunk the
 * engine hands in belongs to a sub-channel, a message is collected until its last chunk and then
 * handed to processPacket (sub-channel 0) or to the device or handler of its sub-channel (route); outgoing data read from an input goes out in frames of one sub-channel.
 */
abstract class ChannelBase extends ca_virtualchannel
{
	/** The largest frame payload after the sub-channel byte. */
	static final int FRAME = 1568;

	private final ByteArrayOutputStream[] messages = new ByteArrayOutputStream[128];

	/** table: the channel's character table, filled by the subclass. */
	ChannelBase(String name, int options, int[] table)
	{
		super(name, options);
	}

	/** Handles one whole message; flag tells that it came compressed. */
	protected abstract int processPacket(PipeBuffer message, boolean flag);

	/**
	 * One chunk of a sub-channel's message: first and last tell where it lies in the message, total
	 * is the message's length once the last chunk is in.
	 */
	final int processData(int channel, byte[] data, int offset, int length, int total, boolean first, boolean last,
		boolean compressed)
	{
		ByteArrayOutputStream message = messages[channel];
		if (first || message == null)
			messages[channel] = message = new ByteArrayOutputStream(Math.max(length, 64));
		message.write(data, offset, length);
		if (!last)
			return 0;
		messages[channel] = null;
		byte[] whole = message.toByteArray();
		if (channel != 0)
			return route(channel, new ByteChunk(whole, 1, whole.length));
		PipeBuffer buffer = new PipeBuffer(PipeBuffer.EMPTY_SINK, whole.length);
		buffer.write(whole, 0, whole.length, 0);
		buffer.finish();
		return processPacket(buffer, compressed);
	}

	/** The device of a drive's sub-channel tag; null when none has it (none here). */
	PrinterBase getDeviceById(int id) { return null; }

	/** The printer of a handle; null when none has it (none here). */
	RedirectedPrinter getDevice(int id) { return null; }

	/** Stores the settings the server keeps for the printer of a handle (none here). */
	void sendPrinterCache(int id, byte[] data) {}

	/** Announces the devices of the types in mask (4 printers, 8 drives) (none here). */
	void sendDeviceStatus(int mask) {}

	/** The handler of the window commands (IconCache); null when none is set (none here). */
	IconCommandHandler getListener() { return null; }

	/**
	 * A whole message of a sub-channel other than 0, its sub-channel byte read: one on 1 asks for
	 * the drive list (the answer goes on 1: int32 count, per drive int32 8, int32 tag, 8-byte
	 * name, int32 drive letter); a drive's tag
	 * takes an I/O request (FileId, CompletionId, MajorFunction, MinorFunction, body) to the
	 * drive; 96 (printers) takes an int32 op code, a count byte (1) and a u16 printer handle, then
	 * for op 3 the settings to keep, for op 4 an I/O request to the printer; 74 (window commands)
	 * takes a command byte, an int32 sequence number and the command's data to the listener.
	 * Messages of other sub-channels are dropped.
	 */
	private int route(int channel, ByteChunk chunk)
	{
		if (channel == 1)
			sendDeviceStatus(8);
		else if (channel == 96)
		{
			int op = chunk.readInt();
			chunk.readByte();
			int id = chunk.readShortLE();
			RedirectedPrinter printer = getDevice(id);
			if (op == 3)
			{
				byte[] data = new byte[chunk.available()];
				chunk.readBytes(data, 0, data.length);
				sendPrinterCache(id, data);
			}
			else if (op == 4 && printer != null)
				printer.handleRequest(chunk, true);
		}
		else if (channel == 74)
		{
			IconCommandHandler handler = getListener();
			if (handler != null)
				handler.handlePacket(chunk.readByte(), chunk.readInt(), chunk);
		}
		else
		{
			PrinterBase device = getDeviceById(channel);
			if (device != null)
				device.handleRequest(chunk, true);
		}
		return 0;
	}

	/**
	 * A name for name not yet in used (name, then name plus " (2)", " (3)", ...; without a name
	 * the value numbered: "PRN1", "PRN2", ...), entered into used with the value given; null when
	 * none is left.
	 */
	static String allocateName(String name, Hashtable used, String value)
	{
		synchronized (used)
		{
			String candidate = name != null ? name : value + 1;
			for (int i = 2; used.containsKey(candidate); i++)
			{
				if (i > 999)
					return null;
				candidate = name != null ? name + " (" + i + ")" : value + i;
			}
			used.put(candidate, value);
			return candidate;
		}
	}

	/**
	 * Sends the queued input of a sub-channel, frame by frame, then the inputs queued behind it;
	 * length is the first frame's size with its sub-channel byte.
	 */
	final void startInput(PendingInput input, int length)
	{
		PendingInput current = input;
		while (current != null)
		{
			byte[] frame = new byte[39 + 1 + FRAME];
			try
			{
				while (current.remaining > 0)
				{
					int chunk = Math.min(current.remaining, FRAME);
					int n = 0;
					while (n < chunk)
					{
						int r = current.input.read(frame, 40 + n, chunk - n);
						if (r < 0)
							throw new IOException("end of the channel's input");
						n += r;
					}
					current.remaining -= chunk;
					frame[39] = (byte) (current.channel | (current.remaining > 0 ? 0x80 : 0));
					writeFrame(frame, 39, 1 + chunk, 0);
				}
			}
			catch (IOException e)
			{
				write_cancelled(frame, current.input);
			}
			current = current.host.takeChannelData(current.channel, current);
		}
	}
}
