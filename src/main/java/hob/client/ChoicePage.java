package hob.client;

import app.awt.ComponentContext;
import app.codec.ConnectCallback;
import app.codec.ProxyAuthenticator;
import app.codec.ServerEntry;
import app.codec.Route;
import app.codec.StringUtil;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Connection establishment: opens the connection to the session's server over its route
 * (ConnectionRouter; the direct route to IPADDRESS:IPPORT, or the gateway's with WSP; with a proxy
 * the proxy's route, tunnelled to that target, asking for the proxy's credentials when it refuses
 * without them), trying each address in turn, and shows how it goes. The socket goes to the session controller;
 * when no address answers, the page shows why and Retry tries again.
 */
final class ChoicePage extends AbstractStepPage
{
	private final Object lock = new Object();
	private boolean[] stop;

	public void build(ComponentContext parent, Object name, Session session)
	{
		container = PageContainer.create(parent, name, Messages.connectionTitle, null);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 2)
			return false;
		return takeSession(session, inspecting);
	}

	protected void showMessage(int type, String message)
	{
		showLater(type, message, true);
	}

	public void start(final WizardControls controls, PageContext pages)
	{
		final Session session = this.session;
		final WizardHost host = controls.getHost();
		host.setSocket(null);
		controls.setButtonState(6);
		controls.setButtonState(10);
		controls.setButtonState(0);
		Route route;
		final ConnectionRouter router = host.getRouter();
		final ServerEntry target;
		try
		{
			// through a proxy the route is the proxy's, and the tunnel goes to the server (or the gateway)
			target = (ServerEntry) router.getWspRoute().entries.elementAt(0);
			// PROXYMODE auto: the proxies the JVM names for the target
			router.loadProxyList(target.host, target.port);
			route = router.hasProxy() ? router.proxyRoute : router.getWspRoute();
		}
		catch (Error noAddress)
		{
			showError(noAddress.getMessage());
			controls.refresh();
			return;
		}
		class Callback extends ConnectCallback implements ProxyAuthenticator {
			private String failure;

			public boolean beginServer(String server, int port)
			{
				showMessage(0, StringUtil.replaceParam(Messages.resolvingServer, server));
				return true;
			}

			public void notifyHost(String server, int state, String reason)
			{
				if (state == 0)
					showMessage(0, StringUtil.replaceParam(Messages.connectingServer, server));
				else
					failure = StringUtil.format(Messages.serverNotAccessible, server, reason);
			}

			public void log(String text)
			{
				session.logLine(text);
			}

			public int tryAddress(InetAddress address, int port, Socket[] socket)
			{
				if (!router.hasProxy())
					return 0;
				try
				{
					socket[0] = router.openProxySocket(address, port, target.host, target.port, this);
					return 2;
				}
				catch (Throwable e)
				{
					failure = StringUtil.format(Messages.serverNotAccessible, address.getHostAddress() + ":" + port, e.getMessage());
					session.logLine(failure);
					return 3;
				}
			}

			public boolean authenticate(String scheme, String user, int tries, String[] credentials)
			{
				return askCredentials(scheme, session.getString("_httpproxyuser", ""), credentials);
			}

			public void reportStatus(int state, String reason)
			{
				if (state == 0)
					showMessage(2, Messages.connectedText);
				else
					failure = StringUtil.format(Messages.serverNotAccessible,
						session.getString("IPADDRESS", "") + ":" + session.getInt("IPPORT", 3389), reason);
			}

			public boolean onSocket(int phase, Socket socket)
			{
				if (socket != null)
				{
					host.setSocket(socket);
					controls.setButtonState(1);
					controls.setButtonState(2);
					return true;
				}
				String message = failure != null ? failure : Messages.connectFailed;
				session.logLine(message);
				session.reportError(message);
				fail(controls, message);
				return false;
			}
		}
		ConnectCallback callback = new Callback();
		synchronized (lock)
		{
			stop = ConnectionRouter.connectAsync(route, callback, lock, 0);
		}
	}

	public void abort()
	{
		synchronized (lock)
		{
			if (stop != null)
				stop[0] = true;
		}
	}

	public int skipBalancing(Session session, int direction)
	{
		abort();
		return 0;
	}

	/**
	 * Asks the user for the proxy's credentials (user name first shown as user): a modal dialog;
	 * false when cancelled.
	 */
	static boolean askCredentials(final String title, final String user, final String[] credentials)
	{
		final boolean[] given = new boolean[1];
		Runnable ask = new Runnable() {
			public void run()
			{
				final Dialog dialog = new Dialog((Frame) null, title, true);
				dialog.setLayout(new GridLayout(3, 2, 5, 5));
				final TextField name = new TextField(user, 16);
				final TextField password = new TextField(16);
				password.setEchoChar('*');
				Button ok = new Button(Messages.BUTTON_OK);
				Button cancel = new Button(Messages.BUTTON_CANCEL);
				ok.addActionListener(e -> {
					credentials[0] = name.getText();
					credentials[1] = password.getText();
					given[0] = true;
					dialog.dispose();
				});
				cancel.addActionListener(e -> dialog.dispose());
				dialog.add(new Label(Messages.userNameLabel));
				dialog.add(name);
				dialog.add(new Label(Messages.passwordLabel));
				dialog.add(password);
				dialog.add(ok);
				dialog.add(cancel);
				dialog.pack();
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);
			}
		};
		try
		{
			if (EventQueue.isDispatchThread())
				ask.run();
			else
				EventQueue.invokeAndWait(ask);
		}
		catch (Exception e)
		{
			return false;
		}
		return given[0];
	}

	public void showHelp()
	{
		Messages.openHelp("Content/PgStartConnect.html");
	}
}
