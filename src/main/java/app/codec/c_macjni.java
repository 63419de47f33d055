/*
 * Loads a native library at most once per class, holding the Class object's lock, and exposes its
 * functions through thin static and instance wrappers. initState is 0 before any attempt, 1 after
 * success and -1 after failure. Once it is negative, load returns null without trying again.
 */
package app.codec;

public class c_macjni implements NativeSystem
{
	private static int initState;
	private static Class classRef;

	public static c_macjni load(LibraryLoader pLibLoader)
	{
		// classRef is filled outside the lock; forName returns the same Class for the same name,
		// so every caller locks the same object.
		Class lock = classRef == null
			? (classRef = loadClass("app.codec.c_macjni"))
			: classRef;

		synchronized(lock){

		if (initState == 0) {
			try {
				if (!pLibLoader.loadLibrary("hob.comm.jnisysmac")) {
					initState = -1;
					return null;
				}

				initState = 1;
			} catch(Throwable t) {
				StringUtil.handleThrowable(t);
				initState = -1;
				System.err.println("Unable to load class hob.cuc.c_macjni. Reason: " + t);
				return null;
			}
		}

		if (initState < 0)
			return null;
		}

		return new c_macjni();
	}

	private c_macjni()
	{
	}

	private static native String n_get_kbd_layout(int[] pKeyCode);

	public static String getKeyboardLayout(int[] pKeyCode)
	{
		return n_get_kbd_layout(pKeyCode);
	}

	private static native String n_get_env(String pEnv);

	public String getEnvironmentValue(String envVar)
	{
		return n_get_env(envVar);
	}

	private static native boolean n_set_system_ui_mode(
		int cmdCode,
		int ptr);

	public static boolean setSystemUiMode(int cmdCode, int ptr)
	{
		return n_set_system_ui_mode(cmdCode, ptr);
	}

	private static native String n_get_host_uuid();

	public static String getHostUuid()
	{
		return n_get_host_uuid();
	}

	/**
	 * A missing class becomes a NoClassDefFoundError, so callers need not catch a checked
	 * exception.
	 */
	private static Class loadClass(String pClass) {
		try {return Class.forName(pClass);}
		catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
	}
}
