package hob.print.impl;

import hob.print.PrintDevice;
import hob.print.PrintJob;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A job that is collected, then printed whole at its end (print). */
abstract class CollectedJob extends PrintJob
{
	CollectedJob(PrintDevice device)
	{
		super(device);
	}

	protected final OutputStream open()
	{
		return new ByteArrayOutputStream();
	}

	protected final void finish(OutputStream out) throws IOException
	{
		print(((ByteArrayOutputStream) out).toByteArray());
	}

	/** Prints the job's bytes. */
	abstract void print(byte[] data) throws IOException;
}
