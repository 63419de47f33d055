package hob.client;

import app.codec.RegistryBase;
import hob.rdp.LockKeyState;
import hob.rdp.RdpKeymap;

import java.io.IOException;

/**
 * The keyboard of a session window: it turns local keys into the server's scan codes through the
 * keymap. One handler is active at a time (the window's, or the keyboard hook's); the lock keys
 * it last sent are in keyState (4 Caps, 2 Num, 1 Scroll).
 */
abstract class KeyboardHandler
{
	protected final HltcSession owner;
	protected final RdpKeymap keymap;
	/** Whether this handler sends the window's keys now. */
	boolean active;
	/** The name of the handler's mode, as the telemetry records it. */
	String modeName;
	final LockKeyState keyState = new LockKeyState();
	private int modifiers;

	KeyboardHandler(HltcSession owner, RdpKeymap keymap, String modeName)
	{
		this.owner = owner;
		this.keymap = keymap;
		this.modeName = modeName;
	}

	/** Sends a key: flags 0x8000 release, 0x0100 extended. */
	protected final void sendKey(int flags, int scanCode)
	{
		try
		{
			keymap.keyEvent(flags, scanCode);
		}
		catch (IOException e)
		{
			// the connection has gone; its end is reported by the engine
		}
	}

	/** Takes over the lock keys and held modifiers of the handler that was active. */
	void transferState(KeyboardHandler from)
	{
		keyState.flags = from.keyState.flags;
		modifiers = from.modifiers;
	}

	/**
	 * Brings the modifiers the server holds in line with the local ones (the pointer came back into
	 * the window, where keys may have been released outside it).
	 */
	void syncModifiers(boolean shift, boolean control, boolean alt, boolean meta)
	{
		int now = (shift ? 1 : 0) | (control ? 2 : 0) | (alt ? 4 : 0);
		int gone = modifiers & ~now;
		if ((gone & 1) != 0)
			sendKey(0x8000, 0x2A);
		if ((gone & 2) != 0)
			sendKey(0x8000, 0x1D);
		if ((gone & 4) != 0)
			sendKey(0x8000, 0x38);
		modifiers &= now;
	}

	/** Records a modifier key going down or up (bit 1 Shift, 2 Ctrl, 4 Alt). */
	protected final void setModifier(int bit, boolean down)
	{
		modifiers = down ? modifiers | bit : modifiers & ~bit;
	}

	/** The window gained (true) or lost the focus; false when the handler cannot follow. */
	boolean applyFocus(boolean focused)
	{
		if (focused)
			refreshState();
		return true;
	}

	/** Keeps the handler's settings (key combinations) in the registry. */
	void saveSettings(RegistryBase registry) throws Exception
	{
	}

	/** Switches a lock key (4 Caps, 2 Num, 1 Scroll) on the server; false when it cannot. */
	boolean setKeyState(int key, boolean on)
	{
		int code = key == 4 ? 0x3A : key == 2 ? 0x45 : key == 1 ? 0x46 : 0;
		if (code == 0 || !active)
			return false;
		sendKey(0, code);
		sendKey(0x8000, code);
		keyState.flags = on ? keyState.flags | key : keyState.flags & ~key;
		return true;
	}

	/** Takes the local lock keys as the server's. */
	void refreshState()
	{
		keyState.flags = LockKeyState.combine(keyState.flags, LockKeyState.getLocalState());
	}

	/** The key combination that hides the connection bar; null when there is none. */
	String getHideShortcut()
	{
		return "Ctrl+Alt+K";
	}
}
