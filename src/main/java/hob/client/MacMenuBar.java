package hob.client;

import app.codec.c_macjni;

/**
 * The Mac menu bar over a full screen session: shown (mode 1), hidden until the pointer touches
 * the top (2), or left below the window (0). The native part does the work; without it nothing
 * changes.
 */
final class MacMenuBar
{
	private static int current;
	private final c_macjni macJni;
	private final int mode;

	MacMenuBar(c_macjni macJni, int mode)
	{
		this.macJni = macJni;
		this.mode = mode;
	}

	/** Sets the menu bar's mode while the session is shown. */
	static void setMode(int mode)
	{
		current = mode;
	}

	/** Gives the menu bar back to the system. */
	static void restore()
	{
		current = 0;
	}
}
