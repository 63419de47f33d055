/*
 * Hosts a plugin file in a Swing dialog and starts plugin sessions from it. One static PluginHost
 * is shared by every instance, and each instance points it at its own file. The session reports
 * its lifecycle back through setSession, setRunning and clearSession. These forward the states 0,
 * 1 and 2 to the optional listener, and stop ends the current session.
 */
package hob.client;

import hob.rdp.ca_virtualchannel;

import app.awt.DialogEvent;
import app.awt.UiBuilder;
import hob.awt.swing.SwingComponentFactory;
import app.codec.Platform;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

public class c_plugin {
	private static PluginHost sharedHost;
	private File pluginFile;
	private PluginSession session;
	final private UiBuilder host;
	private i_plugin_listener listener;

	private static synchronized PluginHost getShared(
		DialogEvent evtl)
	{
		// Creates the shared host on first use and then reattaches it to the caller's dialog event
		// on every call.
		if(sharedHost==null)
			sharedHost=new PluginHost();

		sharedHost.attach(evtl);

		return sharedHost;
	}

	public c_plugin(Frame frm,
		File plugin,
		i_plugin_listener l)
	{
		Platform.init();
		Messages.init();

		pluginFile=plugin;
		listener=l;

		UiBuilder debug_host;
		debug_host=new SwingComponentFactory(
			frm,
			null,
			true);
		// Uses the default icon only when the frame has none of its own.
		if(frm.getIconImage()==null)
			debug_host.getDialogEvent().setIcon("/hob/hltc/jwt33_32.png");

		getShared(
			debug_host.getDialogEvent())
				.setPluginFile(pluginFile);

		host=debug_host;
	}

	public void start(
		InputStream redirect_source,
		Hashtable p,
		Container target,
		Object reserved2,
		ca_virtualchannel[] external_cvc)
	throws Exception
	{
		PluginHost shared=getShared(host.getDialogEvent());
		// The host is shared, so another instance may have set a different file since
		// construction; it is set again here.
		shared.setPluginFile(pluginFile);
		PluginSession.launch(redirect_source,
			null,
			p,
			shared,
			this,
			host.getDialogEvent(),
			target,
			reserved2,
			external_cvc);
	}

	public synchronized void stop() {
		// Does nothing when no session is active.
		if(session!=null)
			session.terminate();
	}

	final synchronized void setSession(PluginSession s){
		session=s;
		if(listener!=null)
			listener.plugin_state_changed(0);
	}

	final synchronized void clearSession() {
		session=null;
		if(listener!=null)
			listener.plugin_state_changed(2);
	}

	final synchronized void setRunning() {
		if(listener!=null)
			listener.plugin_state_changed(1);
	}
}
