/*
 * Adapts a RandomAccessFile to the InputStream interface. Reads and skips go straight to the file
 * and move its own pointer, so any other code using the same file object also moves this stream's
 * position. mark stores the current pointer, reset seeks back to it, and the read limit is never
 * enforced. close closes the underlying file.
 */
package app.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class RandomAccessInputStream extends InputStream
	{
	private final RandomAccessFile file;
	private long markPosition;

	public RandomAccessInputStream(RandomAccessFile file)
		{
		this.file = file;
		this.markPosition = -1;
		}

	public final int read() throws IOException { return file.read(); }
	public final int read(byte[] b) throws IOException { return file.read(b); }
	public final int read(byte[] b, int off, int len) throws IOException { return file.read(b, off, len); }

	public final long skip(long n) throws IOException
		{
		long k = 0, r = 0;
		int l;

		// skipBytes takes an int, so the request is split into chunks of at most
		// Integer.MAX_VALUE. The loop stops on a short chunk, such as at end of file, or once n is
		// reached. For example, n = 3,000,000,000 skips 2,147,483,647 and then 852,516,353. Zero
		// or negative n makes a single call and returns 0.
		do	{
			k = n - r;
			if (k > Integer.MAX_VALUE) k = Integer.MAX_VALUE;

			l = (int)k;
			k = file.skipBytes(l);
			r += k;
			}
		while (k == l && r < n);

		return r;
		}

	public final int available() throws IOException
		{
		long k = file.length() - file.getFilePointer();

		// The remaining length is capped because the method must return an int.
		if (k > Integer.MAX_VALUE) return Integer.MAX_VALUE;
		return (int)k;
		}

	public final void close() throws IOException
		{
		file.close();
		}

	public final boolean markSupported()
		{
		return true;
		}

// throws no exceptions
	public final synchronized void mark(int readlimit)
		{
		try { markPosition = file.getFilePointer(); }
		catch (IOException e) { }
		}

	public final synchronized void reset() throws IOException
		{
		// markPosition starts at -1, so calling reset before any mark fails here instead of
		// seeking.
		if (markPosition < 0) throw new IOException("no position marked");
		file.seek(markPosition);
		}
	}
