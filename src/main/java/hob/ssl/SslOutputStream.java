package hob.ssl;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The output side of an SSL connection held by an SslContext under a handle.
 */
public final class SslOutputStream extends OutputStream
{
	private final OutputStream out;

	public SslOutputStream(SslContext context, int handle) throws IOException
	{
		out = context.getSocket(handle).getOutputStream();
	}

	public void write(int b) throws IOException { out.write(b); }

	public void write(byte[] b, int off, int len) throws IOException { out.write(b, off, len); }

	public void flush() throws IOException { out.flush(); }
}
