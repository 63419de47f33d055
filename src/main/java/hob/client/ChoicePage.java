package hob.client;

import app.awt.ComponentContext;
import app.codec.ConnectCallback;
import app.codec.Route;
import app.codec.StringUtil;

import java.awt.EventQueue;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Connection establishment: opens the connection to the session's server over its route
 * (ConnectionRouter; the direct route to IPADDRESS:IPPORT, or the gateway's with WSP), trying each
 * address of the server in turn, and shows how it goes. The socket goes to the session controller;
 * when no address answers, the page shows why and Retry tries again.
 */
final class ChoicePage extends AbstractStepPage
{
	private PageContainer container;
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
		if (!inspecting)
			this.session = session;
		return true;
	}

	protected void showMessage(final int type, final String message)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				container.showResult(message, type == 1 ? "/hob/hltc/error.png" : type == 2 ? "/hob/hltc/information2.png" : null);
				container.view.relayout();
			}
		});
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
		ConnectionRouter router = host.getRouter();
		try
		{
			if (router.hasProxy())
				session.logWarning("the proxy route is not taken; connecting directly");
			route = router.getWspRoute();
		}
		catch (Error noAddress)
		{
			showError(noAddress.getMessage());
			controls.refresh();
			return;
		}
		ConnectCallback callback = new ConnectCallback() {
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
				return 0;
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
				showError(message);
				controls.setButtonState(9);
				controls.refresh();
				return false;
			}
		};
		synchronized (lock)
		{
			stop = ConnectionRouter.connectAsync(route, callback, lock, 0);
		}
	}

	public int handleNext(Session session, int direction)
	{
		return 0;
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

	public void showHelp()
	{
		Messages.openHelp("Content/PgStartConnect.html");
	}
}
