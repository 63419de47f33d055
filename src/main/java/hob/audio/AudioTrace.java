package hob.audio;

/** The sound code's log: warnings and errors go to the error stream, details are off. */
final class AudioTrace
{
	static final AudioTrace log = new AudioTrace();

	boolean isEnabled()
	{
		return true;
	}

	boolean isDetailed()
	{
		return false;
	}

	void warn(String tag, String method, String text, Throwable e)
	{
		System.err.println(tag + "." + method + ": " + text + ": " + e);
	}

	void error(String tag, String method, String text, Throwable e)
	{
		System.err.println(tag + "." + method + ": " + text + ": " + e);
	}

	void detail(String tag, String method, String text)
	{
		System.err.println(tag + "." + method + ": " + text);
	}
}
