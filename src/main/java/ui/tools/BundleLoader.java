package ui.tools;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import hob.log.Log;

/**
 * Loads the localized resource tables (ResourceTable subclasses named base_xx) and reads
 * strings, sizes, resources and images from them.
 */
public class BundleLoader
{
	/** Not 0 while the system proxy lookup of ProxySupport must not run; 0 is the default. */
	public static int status;

	/** The flags handed to the hob.comm.Hobjni bridge. */
	public static int config;

	/**
	 * Runtime flags: whether the client runs under Java Web Start (its files then come from the
	 * codebase): true when a Web Start launcher, which sets javawebstart.version, started it; and
	 * whether it runs restricted (an applet without file rights), which Java 17 has not, so it
	 * stays false.
	 */
	public static boolean webStart = System.getProperty("javawebstart.version") != null, restricted;

	/** Whether this is a server build (its SSL files then come from the system folder): never here. */
	public static boolean isServer;

	/** The value a resource setting has when it is not set: none. */
	public static final String DEFAULT_VALUE = null;

	/**
	 * Loads the table for a locale; a null locale means the default one. The tables have no
	 * base class, so a language without a table of its own gets the English table.
	 *
	 * @throws MissingResourceException when no table of that base name exists
	 */
	public static ResourceBundle getBundle(String baseName, Locale locale)
	{
		if (locale == null)
			locale = Locale.getDefault();
		try
		{
			return ResourceBundle.getBundle(baseName, locale);
		}
		catch (MissingResourceException notTranslated)
		{
			return ResourceBundle.getBundle(baseName, Locale.ENGLISH);
		}
	}

	public static ResourceBundle getBundle(String baseName) { return getBundle(baseName, null); }

	public static ResourceBundle load(String baseName, Locale locale) { return getBundle(baseName, locale); }

	/**
	 * Returns the entry as text. A ResourceTable answers a missing key with a "X--X" marker,
	 * which is returned as it is; a null bundle gives "".
	 */
	public static String getString(ResourceBundle bundle, String key)
	{
		if (bundle == null)
			return "";
		return bundle.getObject(key).toString();
	}

	/**
	 * Returns a size entry; a null bundle or an entry that is no Dimension gives 0 x 0.
	 */
	public static Dimension getDimension(ResourceBundle bundle, String key)
	{
		Object value = (bundle == null) ? null : bundle.getObject(key);
		return (value instanceof Dimension) ? (Dimension) value : new Dimension();
	}

	/**
	 * Finds a resource through the context class loader (the one Web Start and the browser
	 * plug-in load the application's resources with), else through this class.
	 */
	public static URL getResource(String name)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = null;
		if (loader != null)
			url = loader.getResource(name.startsWith("/") ? name.substring(1) : name);
		return (url != null) ? url : BundleLoader.class.getResource(name);
	}

	/**
	 * Reads an image from the resource stream of a class; null when it is not there.
	 */
	public static Image loadImage(Class owner, String name)
	{
		try (InputStream in = owner.getResourceAsStream(name))
		{
			if (in == null)
				return null;
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				data.write(buffer, 0, n);
			return Toolkit.getDefaultToolkit().createImage(data.toByteArray());
		}
		catch (IOException unreadable)
		{
			return null;
		}
	}

	/**
	 * The image of a published application as a profile stores it: icon and mask, each deflated
	 * and encoded (StringUtil.encode); null when either is missing or unreadable.
	 */
	public static Image loadImage(String icon, String mask)
	{
		if (icon == null || icon.length() == 0 || mask == null || mask.length() == 0)
			return null;
		try
		{
			return app.awt.UiBuilder.createImage(new java.awt.Panel(),
				new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(app.codec.StringUtil.decode(icon))),
				new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(app.codec.StringUtil.decode(mask))));
		}
		catch (Exception unreadable)
		{
			return null;
		}
	}

	/**
	 * The proxies the system names for a connection to host:port, appended to result as host
	 * (String) and port (Integer) pairs; returns the number of pairs, 0 for none.
	 */
	public static int resolveProxies(String host, int port, Vector result) throws Exception
	{
		return ProxySupport.getInstance().findProxies(host, port, result);
	}

	/** Logs a failure through hob.log: level 1 as an error, higher levels as verbose output. */
	public static void log(int level, Throwable error, int flags, String msg)
	{
		Log log = Log.getLog("ui.tools");
		if (level <= 1)
			log.error("BundleLoader", null, msg, error);
		else
			log.verbose("BundleLoader", null, msg, error);
	}
}
