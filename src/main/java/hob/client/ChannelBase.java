package hob.client;

import app.codec.PipeBuffer;
import hob.rdp.ca_virtualchannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A static virtual channel that carries several sub-channels (the HOB1 channel): each chunk the
 * engine hands in belongs to a sub-channel, a message is collected until its last chunk and then
 * handed to processPacket; outgoing data read from an input goes out in frames of one sub-channel.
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
		PipeBuffer buffer = new PipeBuffer(PipeBuffer.EMPTY_SINK, whole.length);
		buffer.write(whole, 0, whole.length, 0);
		buffer.finish();
		return processPacket(buffer, compressed);
	}

	/**
	 * A name for name not yet in used (name, then name plus " (2)", " (3)", ...), entered into used
	 * with the value given; null when none is left.
	 */
	static String allocateName(String name, Hashtable used, String value)
	{
		synchronized (used)
		{
			String candidate = name;
			for (int i = 2; used.containsKey(candidate); i++)
			{
				if (i > 999)
					return null;
				candidate = name + " (" + i + ")";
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
