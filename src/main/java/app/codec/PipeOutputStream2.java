package app.codec;

import ui.tools.HOBException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Output stream over a native named pipe handle; the handle can be swapped through setHandle.
 */
final class PipeOutputStream2 extends OutputStream
{
	private c_winjni nativeLib;
	private long pipeHandle;
	
	/** Constructs a new stream. */
	protected PipeOutputStream2(c_winjni nativeLib, long pipeHandle)
	{
		this.nativeLib  = nativeLib;
		this.pipeHandle = pipeHandle;
	}
	
	/** Writes a byte to the stream. */
	public final void write(int b) throws IOException
	{
		byte[] buffer = new byte[1];
		
		// Keeps only the low eight bits of the int, as OutputStream.write(int) requires.
		buffer[0] = (byte) (b & 0xFF);
		write(buffer, 0, 1);
	}
	
	/** Writes the passed frame to the underlying pipe. */
	public final void write(byte[] buffer, int offset, int length) throws IOException
	{
		try
		{
			// The native write sends a whole array, with a timeout of 1000 ms as the pipe calls use.
			if (offset != 0 || length != buffer.length)
				buffer = Arrays.copyOfRange(buffer, offset, offset + length);
			nativeLib.writeNamedPipe(pipeHandle, buffer, 1000);
		}
		catch (HOBException e)
		{
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Replaces the pipe handle used by later writes.
	 */
	protected final void setHandle(long pipeHandle)
	{
		this.pipeHandle = pipeHandle;
	}
	
	protected final long getHandle()
	{
		return pipeHandle;
	}
}
