package hob.audio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.codec.AbstractStore;
import app.codec.c_xmlobject_dom;

/**
 * Holds the static factory members that the configuration code calls under this name: each makes
 * an XML document store (c_xmlobject_dom) for a configuration file or stream.
 */
public class AudioBuffer
{
	/** A new, empty store that will be saved to file, with a root element of the given name. */
	public static AbstractStore create(String file, String rootName) throws Exception
	{
		AbstractStore store = new c_xmlobject_dom();
		store.loadFile(file, false);
		store.parseValues(rootName, new String[0], new String[0]);
		return store;
	}

	/** The store read from an existing file; saving writes back to it. */
	public static AbstractStore open(File file) throws Exception
	{
		AbstractStore store = new c_xmlobject_dom();
		store.loadFile(file.getPath(), true);
		return store;
	}

	/** The store read from a stream; it has no file to save to. */
	public static AbstractStore read(InputStream in) throws Exception
	{
		AbstractStore store = new c_xmlobject_dom();
		store.loadStream(in);
		return store;
	}

	/** The store of an existing XML file, for reading it (a JNLP template, say). */
	public static AbstractStore load(File file) throws IOException
	{
		try
		{
			return open(file);
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public static AbstractStore loadConfiguration(InputStream in) throws Exception
	{
		return read(in);
	}
}
