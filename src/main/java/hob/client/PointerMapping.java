package hob.client;

import app.codec.JSLinJni;

/**
 * The X11 pointer button mapping (left-handed mice map button 1 to 3).
 */
public final class PointerMapping
{
	private PointerMapping()
	{
	}

	/** Reads the mapping into map; the number of buttons, or -1 without the native library. */
	public static int read(JSLinJni lib, byte[] map, long display)
	{
		if (lib == null || display == 0)
			return -1;
		return JSLinJni.getPointerMapping(display, map);
	}
}
