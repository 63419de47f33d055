package hob.client;

import app.awt.ComponentContext;

import java.net.Socket;

/**
 * The security layer of a gateway connection: with a WSP gateway route and SSL on (no
 * SSLDUMMY), or a direct one whose profile sets SSL (experts line SSL=YES), the connection the
 * connection page opened is wrapped in SSL (ConnectionRouter.wrapSocket) before the session goes
 * on over it.
 */
final class ListPage extends AbstractStepPage
{
	public void build(ComponentContext parent, Object name, Session session)
	{
		container = PageContainer.create(parent, name, Messages.connectionTitle, null);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 0)
			return true;
		if (mode == 2 || mode == 3 || !ConnectionRouter.isWspConnType(session) && !session.isEnabled("SSL") || session.isEnabled("SSLDUMMY"))
			return false;
		return takeSession(session, inspecting);
	}

	protected void showMessage(int type, String message)
	{
		showLater(type, message, false);
	}

	public void start(final WizardControls controls, final PageContext pages)
	{
		final WizardHost host = controls.getHost();
		controls.setButtonState(0);
		showMessage(0, Messages.sslConnecting);
		Thread wrap = new Thread("JWT - SSL") {
			public void run()
			{
				try
				{
					Socket plain = host.getSocket();
					Socket secure = host.getRouter().wrapSocket(plain, session.getString("IPADDRESS", ""), null, pages.window, null);
					host.setSocket(secure);
					showMessage(2, Messages.sslConnected);
					controls.setButtonState(1);
					controls.setButtonState(2);
				}
				catch (Throwable e)
				{
					session.logError("SSL connection failed", e);
					fail(controls, Messages.sslError + ": " + e.getMessage());
				}
			}
		};
		wrap.setDaemon(true);
		wrap.start();
	}

	public void showHelp()
	{
		Messages.openHelp("Content/PgStartConnect.html");
	}
}
