/*
 * Blocking InputStream fed by write. Each write copies the bytes into a queued chunk and signals
 * SoundChannel.waiter, and read drains chunks in order, waiting when the queue is empty. Bytes
 * returned by read are scaled in place by the owner's volume through encodeMuLaw. close empties
 * the queue, resets the counters and makes later reads return -1.
 */
package hob.audio;

import java.io.InputStream;
import java.util.LinkedList;

final class WaitingInputStream extends InputStream
{
	private final SoundChannel owner;

	// A linked list to host the audio data.
	LinkedList queue;

	private boolean open;

	private int readOffset;

	long bytesRead;

	long bytesWritten;

	boolean firstRead;

	boolean closed;

	boolean finished;

	protected WaitingInputStream(SoundChannel owner)
	{
		this.owner = owner;
		queue = new LinkedList();
		open = true;
		readOffset = 0;
		bytesRead = 0;
		bytesWritten = 0;
		firstRead = true;
		closed = false;
		finished = false;
	}

	static void signalStateChange()
	{
		SoundChannel.waiter.signal();
	}

	/**
	 * Copies the slice so the caller may reuse its buffer, then queues it and wakes a waiting
	 * reader. It always returns the full count.
	 */
	final int write(byte buffer[], int offset, int count)
	{
		byte copiedBuffer[] = new byte[count];
		System.arraycopy(buffer, offset, copiedBuffer, 0, count);
		bytesWritten += count;
		synchronized (queue)
		{
			queue.addLast(copiedBuffer);
		}
		signalStateChange();
		return count;
	}

	/**
	 * Scales mu-law bytes in place by volume. Each byte is decoded through muLawDecode into
	 * scratch, multiplied by the louder channel volume and shifted right 16, then re-encoded.
	 * Example: volume 0x8000 turns a decoded 1000 into 500.
	 */
	private void encodeMuLaw(byte buffer[], int offset, int length)
	{
		int decodeTable[] = SoundChannel.muLawDecode, segmentTable[] = SoundChannel.muLawSegment, scratch[] = owner.scratch;
		int mask;
		if (owner.volumeLeft > owner.volumeRight)
			mask = owner.volumeLeft;
		else
			mask = owner.volumeRight;
		if (owner.muted)
			mask = 0;
		// 0xffff counts as full volume, so the bytes are left untouched; mute sets the factor to
		// 0.
		if (mask == 0xffff)
			return;
		int pos = offset;
		length += offset;
		for (int i = length; pos < i; pos++)
			scratch[pos] = decodeTable[buffer[pos] & 0xff] * mask >> 16;

		// Re-encodes back to front. The magnitude is clamped to 32635 and 132 is added before the
		// segment lookup, then the segment and four mantissa bits are packed. Negative samples end
		// with the top bit 0 and others with it 1.
		while ((pos = --length) >= offset)
		{
			int i = scratch[pos];
			if (i < 0)
			{
				if ((i = -i) > 32635)
					i = 32635;
				mask = segmentTable[(i + 132) >> 7];
				i = (mask << 4 | (i + 132) >> mask + 3 & 0xf) ^ 0x7f;
			}
			else
			{
				if ((i = i) > 32635)
					i = 32635;
				mask = segmentTable[(i += 132) >> 7];
				i = (mask << 4 | i >> mask + 3 & 0xf) ^ 0xff;
			}
			buffer[pos] = (byte) i;
		}
	}

	/**
	 * Copies queued chunks until length is filled, removing each chunk once readOffset reaches its
	 * end. An empty queue or a closed stream gives -1 after close. With nothing copied it waits
	 * for data, otherwise it returns the partial count.
	 */
	public final int read(byte buffer[], int offset, int length)
	{
		int bytesRead = 0;
		while (length > 0)
		{
			if (queue.size() == 0 || closed)
			{
				if (!open)
					return -1;
				if (closed)
					owner.idleMillis = owner.lastActiveTime > 0 ? System.currentTimeMillis()
							- owner.lastActiveTime : 0;
				if (bytesRead == 0)
					if (SoundChannel.waiter.pendingCount() <= 1 && !SoundChannel.suspended)
					{
						try
						{
							SoundChannel.waiter.waitForData();
							if (firstRead)
								owner.lastActiveTime = System.currentTimeMillis();
						}
						catch (Exception localException)
						{
							if (owner.logLevel > 1)
								System.out.println(new StringBuffer("RDPSound: WaitingInputStream.read() - ")
										.append(localException).toString());
						}
						continue;
					}
					else
					{
						// Nothing has been copied, and more than one waiter is pending or sound is
						// suspended. The request is filled with byte -1 and reported as fully
						// read, without volume scaling or byte counting.
						byte copyBuffer[] = buffer;
						int i = offset;
						for (int i2 = offset + length; i < i2; i++)
							copyBuffer[i] = -1;
						if (firstRead)
							owner.lastActiveTime = System.currentTimeMillis();
						return length;
					}
				this.bytesRead += bytesRead;
				firstRead = false;
				// offset has moved past the copied bytes, so offset - bytesRead is the start.
				// Example: offset 10 after copying 4 bytes is 14, and scaling starts at 10.
				encodeMuLaw(buffer, offset - bytesRead, bytesRead);
				return bytesRead;
			}
			byte copyBuffer[];
			synchronized (queue)
			{
				copyBuffer = (byte[]) queue.getFirst();
			}
			int copyLength = copyBuffer.length - readOffset;
			if (copyLength > length)
				copyLength = length;
			System.arraycopy(copyBuffer, readOffset, buffer, offset, copyLength);
			offset += copyLength;
			length -= copyLength;
			bytesRead += copyLength;
			if (readOffset + copyLength >= copyBuffer.length)
			{
				synchronized (queue)
				{
					queue.removeFirst();
				}
				readOffset = 0;
			}
			else
				readOffset += copyLength;
		}

		this.bytesRead += bytesRead;
		firstRead = false;
		encodeMuLaw(buffer, offset - bytesRead, bytesRead);
		return bytesRead;
	}

	public final int read()
	{
		byte buffer[] = new byte[1];
		if (read(buffer, 0, 1) > 0)
			return buffer[0] & 0xff;
		else
			return -1;
	}

	public final int read(byte buffer[])
	{
		return read(buffer, 0, buffer.length);
	}

	public final void mark(int readlimit)
	{
	}

	public final void reset()
	{
	}

	public final boolean markSupported()
	{
		return false;
	}

	/**
	 * Unread byte count since the last close, clamped at 0 and cast to int.
	 */
	public final int available()
	{
		if (bytesWritten - bytesRead > 0)
			return (int) (bytesWritten - bytesRead);
		else
			return 0;
	}

	/**
	 * Runs only once because of open. The signal wakes a reader blocked in read so that it returns
	 * -1.
	 */
	public final void close()
	{
		if (!open)
			return;
		firstRead = true;
		open = false;
		closed = true;
		synchronized (queue)
		{
			queue.clear();
		}
		readOffset = 0;
		bytesRead = bytesWritten = 0L;
		signalStateChange();
	}

	/**
	 * Reports every requested byte as skipped without touching the queue.
	 */
	public final long skip(long bytes)
	{
		return bytes;
	}

}
