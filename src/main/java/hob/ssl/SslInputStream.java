package hob.ssl;

import java.io.IOException;
import java.io.InputStream;

/**
 * The input side of an SSL connection held by an SslContext under a handle.
 */
public final class SslInputStream extends InputStream
{
	private final InputStream in;

	public SslInputStream(SslContext context, int handle) throws IOException
	{
		in = context.getSocket(handle).getInputStream();
	}

	public int read() throws IOException { return in.read(); }

	public int read(byte[] b, int off, int len) throws IOException { return in.read(b, off, len); }

	public int available() throws IOException { return in.available(); }
}
