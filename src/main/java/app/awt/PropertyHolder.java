package app.awt;

/**
 * Component that keeps named properties; the key bindings of the AWT factory live in them.
 */
public interface PropertyHolder
{
	public Object getProperty(String name);

	/** Returns the value the name had before. */
	public Object setProperty(String name, Object value);
}
