/*
 * Adds disk space queries and a writable-flag setter that reports success as 1 and failure as 0.
 */
package app.codec;

import java.io.File;

public class c_iotools16 extends c_iotools15
{
	@Override
	public final long totalSpace(File file)
	{
		return file.getTotalSpace();
	}

	@Override
	public final long freeSpace(File file)
	{
		return file.getFreeSpace();
	}

  @Override
  public final int setWritable(File file, boolean writable, boolean ownerOnly)
	{
		if (file.setWritable(writable, ownerOnly))
			return 1;

		return 0;
	}
}
