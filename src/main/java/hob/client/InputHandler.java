package hob.client;

import hob.rdp.RdpKeymap;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * The keyboard of the AWT session window: the display's key events become the scan codes of the
 * standard (US) layout the server maps with its own layout. layout names the session's keyboard
 * layout; the layout files and their overrides are not read here.
 */
final class InputHandler extends KeyboardHandler implements KeyListener, InputMethodListener
{
	private final String layout;
	/** The hide shortcut's key is down (its release is not sent either). */
	private boolean barKey;

	InputHandler(HltcSession owner, RdpKeymap keymap, String layout, Session session, Vector override, boolean standard)
	{
		super(owner, keymap, "standard");
		this.layout = standard ? "" : layout;
	}

	public void keyPressed(KeyEvent e)
	{
		key(e, 0);
	}

	public void keyReleased(KeyEvent e)
	{
		key(e, 0x8000);
	}

	public void keyTyped(KeyEvent e)
	{
		e.consume();
	}

	public void inputMethodTextChanged(InputMethodEvent e)
	{
	}

	public void caretPositionChanged(InputMethodEvent e)
	{
	}

	private void key(KeyEvent e, int release)
	{
		if (!active)
			return;
		int code = e.getKeyCode();
		SessionCanvas bar;
		// the hide shortcut (Ctrl+Alt+K) shows or hides the connection bar and is not sent
		if (code == KeyEvent.VK_K && (release == 0 ? e.isControlDown() && e.isAltDown() : barKey) && (bar = owner.getCanvas()) != null)
		{
			e.consume();
			barKey = release == 0;
			if (barKey)
				bar.toggle();
			return;
		}
		int scan = scanCode(code);
		if (scan == 0)
			return;
		e.consume();
		if (code == KeyEvent.VK_SHIFT)
			setModifier(1, release == 0);
		else if (code == KeyEvent.VK_CONTROL)
			setModifier(2, release == 0);
		else if (code == KeyEvent.VK_ALT)
			setModifier(4, release == 0);
		boolean right = e.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT;
		int flags = release | ((scan & 0x100) != 0 || right && (code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT) ? 0x100 : 0);
		sendKey(flags, scan & 0xFF);
	}

	// scan codes of set 1; 0x100 marks the extended keys
	private static final int[][] SCAN = {
		{ KeyEvent.VK_ESCAPE, 0x01 }, { KeyEvent.VK_1, 0x02 }, { KeyEvent.VK_2, 0x03 }, { KeyEvent.VK_3, 0x04 },
		{ KeyEvent.VK_4, 0x05 }, { KeyEvent.VK_5, 0x06 }, { KeyEvent.VK_6, 0x07 }, { KeyEvent.VK_7, 0x08 },
		{ KeyEvent.VK_8, 0x09 }, { KeyEvent.VK_9, 0x0A }, { KeyEvent.VK_0, 0x0B }, { KeyEvent.VK_MINUS, 0x0C },
		{ KeyEvent.VK_EQUALS, 0x0D }, { KeyEvent.VK_BACK_SPACE, 0x0E }, { KeyEvent.VK_TAB, 0x0F },
		{ KeyEvent.VK_Q, 0x10 }, { KeyEvent.VK_W, 0x11 }, { KeyEvent.VK_E, 0x12 }, { KeyEvent.VK_R, 0x13 },
		{ KeyEvent.VK_T, 0x14 }, { KeyEvent.VK_Y, 0x15 }, { KeyEvent.VK_U, 0x16 }, { KeyEvent.VK_I, 0x17 },
		{ KeyEvent.VK_O, 0x18 }, { KeyEvent.VK_P, 0x19 }, { KeyEvent.VK_OPEN_BRACKET, 0x1A },
		{ KeyEvent.VK_CLOSE_BRACKET, 0x1B }, { KeyEvent.VK_ENTER, 0x1C }, { KeyEvent.VK_CONTROL, 0x1D },
		{ KeyEvent.VK_A, 0x1E }, { KeyEvent.VK_S, 0x1F }, { KeyEvent.VK_D, 0x20 }, { KeyEvent.VK_F, 0x21 },
		{ KeyEvent.VK_G, 0x22 }, { KeyEvent.VK_H, 0x23 }, { KeyEvent.VK_J, 0x24 }, { KeyEvent.VK_K, 0x25 },
		{ KeyEvent.VK_L, 0x26 }, { KeyEvent.VK_SEMICOLON, 0x27 }, { KeyEvent.VK_QUOTE, 0x28 },
		{ KeyEvent.VK_BACK_QUOTE, 0x29 }, { KeyEvent.VK_SHIFT, 0x2A }, { KeyEvent.VK_BACK_SLASH, 0x2B },
		{ KeyEvent.VK_Z, 0x2C }, { KeyEvent.VK_X, 0x2D }, { KeyEvent.VK_C, 0x2E }, { KeyEvent.VK_V, 0x2F },
		{ KeyEvent.VK_B, 0x30 }, { KeyEvent.VK_N, 0x31 }, { KeyEvent.VK_M, 0x32 }, { KeyEvent.VK_COMMA, 0x33 },
		{ KeyEvent.VK_PERIOD, 0x34 }, { KeyEvent.VK_SLASH, 0x35 }, { KeyEvent.VK_MULTIPLY, 0x37 },
		{ KeyEvent.VK_ALT, 0x38 }, { KeyEvent.VK_SPACE, 0x39 }, { KeyEvent.VK_CAPS_LOCK, 0x3A },
		{ KeyEvent.VK_F1, 0x3B }, { KeyEvent.VK_F2, 0x3C }, { KeyEvent.VK_F3, 0x3D }, { KeyEvent.VK_F4, 0x3E },
		{ KeyEvent.VK_F5, 0x3F }, { KeyEvent.VK_F6, 0x40 }, { KeyEvent.VK_F7, 0x41 }, { KeyEvent.VK_F8, 0x42 },
		{ KeyEvent.VK_F9, 0x43 }, { KeyEvent.VK_F10, 0x44 }, { KeyEvent.VK_NUM_LOCK, 0x45 },
		{ KeyEvent.VK_SCROLL_LOCK, 0x46 }, { KeyEvent.VK_NUMPAD7, 0x47 }, { KeyEvent.VK_NUMPAD8, 0x48 },
		{ KeyEvent.VK_NUMPAD9, 0x49 }, { KeyEvent.VK_SUBTRACT, 0x4A }, { KeyEvent.VK_NUMPAD4, 0x4B },
		{ KeyEvent.VK_NUMPAD5, 0x4C }, { KeyEvent.VK_NUMPAD6, 0x4D }, { KeyEvent.VK_ADD, 0x4E },
		{ KeyEvent.VK_NUMPAD1, 0x4F }, { KeyEvent.VK_NUMPAD2, 0x50 }, { KeyEvent.VK_NUMPAD3, 0x51 },
		{ KeyEvent.VK_NUMPAD0, 0x52 }, { KeyEvent.VK_DECIMAL, 0x53 }, { KeyEvent.VK_F11, 0x57 },
		{ KeyEvent.VK_F12, 0x58 }, { KeyEvent.VK_DIVIDE, 0x135 }, { KeyEvent.VK_HOME, 0x147 },
		{ KeyEvent.VK_UP, 0x148 }, { KeyEvent.VK_PAGE_UP, 0x149 }, { KeyEvent.VK_LEFT, 0x14B },
		{ KeyEvent.VK_RIGHT, 0x14D }, { KeyEvent.VK_END, 0x14F }, { KeyEvent.VK_DOWN, 0x150 },
		{ KeyEvent.VK_PAGE_DOWN, 0x151 }, { KeyEvent.VK_INSERT, 0x152 }, { KeyEvent.VK_DELETE, 0x153 },
		{ KeyEvent.VK_WINDOWS, 0x15B }, { KeyEvent.VK_CONTEXT_MENU, 0x15D },
	};

	private static int scanCode(int keyCode)
	{
		for (int i = 0; i < SCAN.length; i++)
		{
			if (SCAN[i][0] == keyCode)
				return SCAN[i][1];
		}
		return 0;
	}
}
