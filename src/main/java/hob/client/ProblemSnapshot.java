package hob.client;

import java.util.Map;
import java.util.Vector;

/**
 * A snapshot for a problem report: the Java and system properties that matter and the stack of
 * every thread, as lines.
 */
final class ProblemSnapshot
{
	private ProblemSnapshot()
	{
	}

	static String[] capture()
	{
		Vector lines = new Vector();
		String[] props = { "java.version", "java.vendor", "os.name", "os.version", "os.arch" };
		for (int i = 0; i < props.length; i++)
			lines.addElement(props[i] + "=" + System.getProperty(props[i]));
		Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
		for (Map.Entry<Thread, StackTraceElement[]> e : stacks.entrySet())
		{
			lines.addElement("thread " + e.getKey().getName() + " (" + e.getKey().getState() + ")");
			StackTraceElement[] frames = e.getValue();
			for (int i = 0; i < frames.length; i++)
				lines.addElement("    at " + frames[i]);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
