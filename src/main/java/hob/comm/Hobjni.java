package hob.comm;

import ui.tools.HOBException;

/**
 * JNI bridge to the vendor system library (key "hob.comm.jnisyswin", hobjni.dll): the proxy
 * settings of the Windows system. ClientRuntime loads the library before it creates one;
 * where the library is absent the lookup answers as if no proxy were set.
 */
public class Hobjni
{
	/** 0 not tried yet, 1 the native side is bound, -1 the library is absent. */
	private static int initState;

	private final int flags;

	/**
	 * Hands the exception class to the native side, once; a missing library is remembered and
	 * never retried.
	 */
	public static synchronized void initialize()
	{
		if (initState != 0)
			return;
		try {
			init(HOBException.class);
			initState = 1;
		} catch (UnsatisfiedLinkError absent) {
			initState = -1;
			System.err.println("Unable to load class hob.comm.Hobjni. Reason: " + absent);
		}
	}

	private static native void init(Class pExceptionClass);

	public Hobjni(int flags)
	{
		this.flags = flags;
	}

	/**
	 * Returns [0] the proxy servers "host:port;host:port...", [1] the bypass list, [2] a
	 * description; all null when the library is absent.
	 */
	public final String[] getProxyServer(String url) throws HOBException
	{
		initialize();
		if (initState < 0)
			return new String[3];
		return getProxyServer(url, flags);
	}

	private native String[] getProxyServer(String url, int flags) throws HOBException;
}
