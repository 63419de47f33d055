/*
 * Adds random UUID strings and a System.nanoTime clock.
 */
package app.codec;

import java.util.UUID;

public class c_iotools15 extends c_iotools14
{
	@Override
	public final String newUuid()
	{
		return UUID.randomUUID().toString();
	}

  @Override
  public final long nanoTime()
	{
		return System.nanoTime();
	}
}
