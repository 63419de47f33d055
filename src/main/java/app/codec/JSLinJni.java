/*
 * Wraps native system and X11 display, keyboard and pointer calls behind Java methods, loading the
 * native library through open. open resolves the class object and then, while holding a lock on
 * it, records the load result in libraryStatus: 0 not yet tried, 1 loaded, -1 failed. A failure is
 * therefore never retried, and every later open returns null. The private constructor reads native
 * support flags, which isSupported tests for keysym support. Display handles are plain longs:
 * openDisplay returns one, which must be passed to the other X11 wrappers and finally to
 * closeDisplay.
 */
package app.codec;

public class JSLinJni implements NativeSupport
{
	private static final int SUPPORT_FLAG_KEYSYM = 0x0001;

/* library load status */

	private static int libraryStatus;

/* member variables */

	private int supportFlags;

	private static Class jniClass;

/* static methods */

	public static JSLinJni open(LibraryLoader loader)
		{
		Class cls;

		// jniClass is read and written without the lock, so concurrent first calls may each run
		// loadClass; the library load itself is serialized by the synchronized block below.
		if (jniClass == null)
			{
			cls = loadClass("app.codec.JSLinJni");
			jniClass = cls;
			}
		else cls = jniClass;

		synchronized (cls)
			{
			if (libraryStatus == 0)
				{
				try
					{
					// A false return from the loader and any thrown error both set the status to
					// -1, so the library load is attempted at most once.
					if (loader.loadLibrary("hob.comm.jnisyslin") == false)
						{
						libraryStatus = -1;
						return null;
						}

					libraryStatus = 1;
					}
				catch (Throwable t)
					{
					StringUtil.logThrowable(t);
					libraryStatus = -1;
					System.err.println("Unable to load class hob.cuc.JSLinJni. Reason: " + t);
					return null;
					}
				}

			// Reached both after a fresh load and on later calls, so a status of -1 from an
			// earlier attempt also ends in null here.
			if (libraryStatus < 0) return null;
			}

		return new JSLinJni();
		}

	private JSLinJni()
		{
		// Calls native code, so it may only run after open has loaded the library; making the
		// constructor private leaves open as the only way to create an instance.
		supportFlags = get_support_flags();
		}

/* public */

	public final boolean isSupported()
		{
		// True only when bit 0x0001 of the flags read at construction is set; the flags are never
		// refreshed afterwards.
		if ((supportFlags & SUPPORT_FLAG_KEYSYM) != 0) return true;
		return false;
		}

// system functions wrapper

	public String getEnvironmentValue(String envVar) { return getenv(envVar); }

// x11 functions wrapper

	public static long openDisplay()
		{
		return XOpenDisplay(0);
		}

	public static void closeDisplay(long displ)
		{
		XCloseDisplay(displ);
		}

	public static int keycodeToKeysym(long displ, int keyCode, int index)
		{
		return XKeycodeToKeysym(displ, keyCode, index);
		}

	public static int keysymToKeycode(long displ, int keysym)
		{
		return XKeysymToKeycode(displ, keysym);
		}

	public static int keycodeToKeysymV2(long displ, int keyCode, int index)
		{
		return XKeycodeToKeysymV2(displ, keyCode, index);
		}

	public static int defaultScreen(long displ)
		{
		return XDefaultScreen(displ);
		}

	public static long rootWindow(long displ, int screen)
		{
		return XRootWindow(displ, screen);
		}

	public static int getKeyState(long displ, long window)
		{
		return extXGetKeyState(displ, window);
		}

	public static boolean lockModifiers(long displ, int mask, int locked)
		{
		// The device value 256 is fixed here, so callers choose only the modifier mask and the
		// locked bits.
		return XkbLockModifiers(displ, 256, mask, locked);
		}

	public static int getPointerMapping(long displ, byte[] buttonMap)
		{
		return XGetPointerMapping(displ, buttonMap);
		}

	public static int[] getModifierKeycodes(long displ)
		{
		// Fourteen keysyms are queried; this count sizes the array and is also passed to the
		// native call as its length.
		final int gravity = 14;

		int[] kcodes = new int[gravity];
		int rc;

		// Each slot receives the keycode for one keysym. The same array is then handed to
		// extXGetModifiers and read again afterwards, so whatever it holds after that call feeds
		// the result.
		kcodes[0] = XKeysymToKeycode(displ, 0xFFE1);
		kcodes[1] = XKeysymToKeycode(displ, 0xFFE2);
		kcodes[2] = XKeysymToKeycode(displ, 0xFFE3);
		kcodes[3] = XKeysymToKeycode(displ, 0xFFE4);
		kcodes[4] = XKeysymToKeycode(displ, 0xFFE9);
		kcodes[5] = XKeysymToKeycode(displ, 0xFFEA);
		kcodes[6] = XKeysymToKeycode(displ, 0xFF7E);
		kcodes[7] = XKeysymToKeycode(displ, 0xFE03);
		kcodes[8] = XKeysymToKeycode(displ, 0xFFE7);
		kcodes[9] = XKeysymToKeycode(displ, 0xFFE8);
		kcodes[10] = XKeysymToKeycode(displ, 0xFFE5);
		kcodes[11] = XKeysymToKeycode(displ, 0xFFE6);
		kcodes[12] = XKeysymToKeycode(displ, 0xFF7F);
		kcodes[13] = XKeysymToKeycode(displ, 0xFF14);

		rc = extXGetModifiers(displ, kcodes, gravity);
		// A negative native result means failure and yields null rather than a partly filled
		// array.
		if (rc < 0) return null;

// some key modifiers regulary used

		int[] ret = new int[9];

		// For the first five entries two slots are merged with bitwise OR, while the last four
		// copy a single slot. For example, slots holding 0x01 and 0x04 give 0x05.
		ret[0] = kcodes[0] | kcodes[1]; // shift
		ret[1] = kcodes[2] | kcodes[3]; // control
		ret[2] = kcodes[4] | kcodes[5]; // alt
		ret[3] = kcodes[6] | kcodes[7]; // alt Graphic
		ret[4] = kcodes[8] | kcodes[9]; // meta
		ret[5] = kcodes[10]; // caps lock
		ret[6] = kcodes[11]; // shift lock
		ret[7] = kcodes[12]; // num lock
		ret[8] = kcodes[13]; // scroll lock

		return ret;
		}

/* private */

//-----------------------------------------
// system functions
//-----------------------------------------

	private static native int get_support_flags();

	private static native String getenv(String envVar);

//-----------------------------------------
// x11 functions wrapper
//-----------------------------------------

	private static native long XOpenDisplay(long name);
	private static native void XCloseDisplay(long display);

	private static native int XKeycodeToKeysym(long displ, int keyCode, int index);
	private static native int XKeysymToKeycode(long displ, int keysym);

	private static native int XKeycodeToKeysymV2(long displ, int keyCode, int index);

	private static native int XDefaultScreen(long displ);
	private static native long XRootWindow(long displ, int screen);

	private static native int extXGetKeyState(long displ, long window);
	private static native int extXGetModifiers(long displ, int[] codeSetup, int numSetup);
	private static native boolean XkbLockModifiers(long displ, int deviceSpec, int mask, int locked);
	private static native int XGetPointerMapping(long displ, byte[] buttonMap);

/* misc */

	private static Class loadClass(String name)
		{
		// Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
		// open needs no catch clause of its own.
		try { return Class.forName(name); }
		catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
		}
	}
