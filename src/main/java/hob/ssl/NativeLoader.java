package hob.ssl;

/**
 * Loader of the native SSL extensions; this engine is plain JSSE and needs none.
 */
public final class NativeLoader
{
	private NativeLoader() {}

	/** Nothing to load: JSSE does the work. */
	public static void loadFrom(String dir) {}
}
