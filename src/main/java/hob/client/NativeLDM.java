package hob.client;

/**
 * The native part of drive, port and smart card redirection (library hob.hltc.jnidr): file
 * attributes and times, free disk space, smart card access. available tells whether it loaded.
 */
final class NativeLDM
{
	static boolean available;

	private NativeLDM()
	{
	}

	/** Loads the library through the session; null when it is not there. */
	static synchronized NativeLDM load(Session session)
	{
		try
		{
			if (!session.isLibraryInstalled("hob.hltc.jnidr"))
				return null;
		}
		catch (SecurityException | UnsatisfiedLinkError e)
		{
			return null;
		}
		available = true;
		return new NativeLDM();
	}

	static native boolean NativeCheckVersion(String version);

	static native boolean NativeGetFileAttrib(String path, int[] attributes, long[] creation, long[] accessed,
		long[] modified, char[] volumeName);

	static native boolean NativeSetFileAttr(String path, byte mode, long creation, long accessed, long modified,
		long written, int attributes);

	static native boolean NativeGetDiskFreeSpace(String path, int[] bytesPerSector, int[] sectorsPerUnit,
		long[] freeUnits, long[] totalUnits);

	static native int NativeGetSmartCardID(int[] state);

	static native byte[] NativeSmart(int card, short approach, short command, byte[] message, int length);

	static native void NativeSmartCancelPending(int card);
}
