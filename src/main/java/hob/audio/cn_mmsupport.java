package hob.audio;

/**
 * Java side of the Windows multimedia library (hobjnimms, key "hob.audio.jnimms"): a wave-in
 * device of the given kind. Only Windows has the library; elsewhere AudioSupport reports it
 * missing and the recorders use javax.sound, and a call here throws UnsatisfiedLinkError.
 */
final class cn_mmsupport
{
	static
	{
		try
		{
			System.loadLibrary("hobjnimms");
		}
		catch (Throwable t)
		{
			AudioSupport.setLibraryAvailable("hobjnimms", false);
		}
	}

	private final int kind;

	cn_mmsupport(int kind)
	{
		this.kind = kind;
	}

	native boolean open(AudioFormat2 format);

	native int read(byte[] buffer, int offset, int length);

	native void start();

	native void stop();

	native void flush();

	native void reset();

	native void close();
}
