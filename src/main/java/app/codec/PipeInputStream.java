package app.codec;

import ui.tools.HOBException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream over a native named pipe handle; every read is delegated to the native library,
 * which reports failures as HOBException, rethrown as IOException.
 */
final class PipeInputStream extends InputStream
{
	private c_winjni nativeLib;
	private long pipeHandle;
	/** The rest of the last native message, from pendingPos on. */
	private byte[] pending = new byte[0];
	private int pendingPos;

	/** Constructs a new stream. */
	protected PipeInputStream(c_winjni nativeLib, long pipeHandle)
	{
		this.nativeLib  = nativeLib;
		this.pipeHandle = pipeHandle;
	}

	
	/** Returns the next byte of the stream or the negative read result. */
	public final int read() throws IOException
	{
		byte data[] = new byte[1];
		int count;
		
		// A negative count from the block read is passed through as the end-of-stream or error
		// result instead of a byte value.
		if ((count = read(data, 0, 1)) < 0)
		{
			return count;
		}
		
		// Masks to 0..255 so a byte such as 0xFF is returned as 255, not -1, which would signal
		// end of stream.
		return (int) data[0] & 0xFF; 
	}

	/** Simple implementation of the {@link InputStream#read(byte[], int, int)} function. */
	public final int read(byte[] buffer, int offset, int length) throws IOException
	{
		try
		{
			// One native read returns a whole message of any size; what does not fit in length
			// is kept for the next calls.
			if (pendingPos == pending.length)
			{
				pending = nativeLib.readNamedPipe(pipeHandle);
				pendingPos = 0;
			}
			
			if (length > pending.length - pendingPos)
			{
				length = pending.length - pendingPos;
			}
			System.arraycopy(pending, pendingPos, buffer, offset, length);
			pendingPos += length;
			
			return length;
		}
		catch (HOBException e)
		{
			throw new IOException(e.getMessage());
		}
	}

	/** Returns the number of available bytes. */
	public final int available() throws IOException
	{
		try
		{
			return (pending.length - pendingPos) + nativeLib.availableNamedPipe(pipeHandle);
		}
		catch (HOBException e)
		{
			throw new IOException(e.getMessage());
		}
	}
}
