package hob.client;

import app.awt.DialogEvent;
import app.codec.Platform;

import java.io.File;
import java.util.Hashtable;

/**
 * The runtime of the sessions a host program embeds (c_plugin): one for all its plug-ins. It
 * tells each plug-in when its session runs and when it has ended.
 */
final class PluginHost extends ClientRuntime
{
	private final Hashtable sessions = new Hashtable();
	private DialogEvent owner;
	private TwamWindow monitor;

	/** The window the runtime's own windows belong to: the last plug-in's frame. */
	synchronized void attach(DialogEvent owner)
	{
		this.owner = owner;
	}

	/** The file the plug-in runs from: its folder is the install folder (templates/). */
	void setPluginFile(File file)
	{
		Platform.setInstallDir(file.getAbsoluteFile().getParent());
		initFromDirectory(new File(Platform.getInstallDir()));
	}

	synchronized void register(WindowGeometry geometry, PluginSession session)
	{
		sessions.put(geometry, session);
	}

	public void dispatchEvent(WindowGeometry handler, int type, String name)
	{
		super.dispatchEvent(handler, type, name);
		PluginSession session;
		synchronized (this)
		{
			session = (PluginSession) (type == 6 ? sessions.remove(handler) : sessions.get(handler));
		}
		if (session != null)
			session.onEvent(type);
	}

	protected void onStart()
	{
		if (monitor == null)
			monitor = TwamWindow.create(owner, this);
		if (monitor != null)
			monitor.refresh();
	}

	protected void onNativeEvent(int key, long value)
	{
		if (monitor != null)
			monitor.handleEvent(key, value);
	}
}
