package hob.client;

import app.awt.ComponentContext;

/**
 * The wizard's last page: establishes the RDP session on the connection the connection page
 * opened. The session controller opens the session window and runs the session's start on the
 * socket; when that fails, the page shows why and Retry connects again.
 */
final class TablePage extends AbstractStepPage
{
	public void build(ComponentContext parent, Object name, Session session)
	{
		container = PageContainer.create(parent, name, Messages.connectionTitle, null);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 2 || mode == 3)
			return false;
		return takeSession(session, inspecting);
	}

	protected void showMessage(int type, String message)
	{
		showLater(type, message, true);
	}

	public void start(final WizardControls controls, PageContext pages)
	{
		final WizardHost host = controls.getHost();
		controls.setButtonState(8);
		controls.setButtonState(10);
		controls.setButtonState(0);
		showMessage(0, Messages.establishingSession);
		Thread starter = new Thread("JWT - session start") {
			public void run()
			{
				try
				{
					host.startSession();
				}
				catch (Throwable e)
				{
					session.logError("the session could not be started", e);
					String message = PrintSession.formatMessage(Messages.STARTUP_FAILURE, 8197, e);
					session.reportError(message);
					fail(controls, message);
				}
			}
		};
		starter.setDaemon(true);
		starter.start();
	}

	public void showHelp()
	{
		Messages.openHelp("Content/PgStartConnect.html");
	}
}
