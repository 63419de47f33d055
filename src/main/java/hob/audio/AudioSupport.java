package hob.audio;

/**
 * Which native audio libraries the client found (ClientRuntime.loadAudioLibrary reports
 * "hobjnimms"), for the sound code to choose its devices.
 */
public final class AudioSupport
{
	private static final java.util.Hashtable libraries = new java.util.Hashtable();

	private AudioSupport()
	{
	}

	public static void setLibraryAvailable(String name, boolean available)
	{
		libraries.put(name, Boolean.valueOf(available));
	}

	/** Whether the library was found (false when not reported). */
	public static boolean isLibraryAvailable(String name)
	{
		return Boolean.TRUE.equals(libraries.get(name));
	}

	/** Called once the libraries are known. */
	public static void initialize()
	{
	}
}
