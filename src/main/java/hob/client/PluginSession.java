package hob.client;

import app.awt.DialogEvent;
import hob.rdp.ca_virtualchannel;

import java.awt.Container;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A session a host program embeds through c_plugin: started from a profile stream by the session
 * controller, shown in the host's container, its state reported to the plug-in.
 */
final class PluginSession
{
	private final c_plugin plugin;
	private WindowGeometry geometry;

	private PluginSession(c_plugin plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Starts the session of the profile read from source; name as WindowGeometry.create, params the
	 * host's settings (WINDOW applet shows it in target), external channels added to its own.
	 */
	static void launch(InputStream source, String name, Hashtable params, PluginHost host, c_plugin plugin,
		DialogEvent owner, Container target, Object reserved, ca_virtualchannel[] external) throws Exception
	{
		PluginSession s = new PluginSession(plugin);
		synchronized (host)
		{
			s.geometry = WindowGeometry.create(source, name, params, host, owner, target, external);
			host.register(s.geometry, s);
			plugin.setSession(s);
		}
	}

	/** The session controller's event (ClientRuntime.dispatchEvent): 1 running, 6 ended. */
	void onEvent(int type)
	{
		if (type == 1)
			plugin.setRunning();
		else if (type == 6)
			plugin.clearSession();
	}

	/** Ends the session. */
	void terminate()
	{
		geometry.close();
	}
}
