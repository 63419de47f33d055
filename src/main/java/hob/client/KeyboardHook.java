package hob.client;

import hob.rdp.RdpKeymap;

/**
 * The system keyboard hook (Mac): it takes the keys the system keeps for itself (mode 1 always,
 * 2 in full screen only) while the session window is active. Its native part is not on these
 * machines, so no mode can be set and the window's handler stays.
 */
final class KeyboardHook extends KeyboardHandler
{
	private int mode;

	KeyboardHook(HltcSession owner, RdpKeymap keymap)
	{
		super(owner, keymap, "hook");
	}

	int getMode()
	{
		return mode;
	}

	/** Whether the hook, in its mode, goes on in the given window mode. */
	boolean canSwitch(int newMode, boolean embedded)
	{
		return mode == newMode && (newMode == 1 || !embedded);
	}

	/** Tries to set the mode; false when the hook cannot. */
	boolean tryMode(int newMode, boolean embedded)
	{
		return false;
	}

	void stop()
	{
		mode = 0;
		active = false;
	}
}
