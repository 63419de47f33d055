package hob.client;

import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;

/**
 * The server to connect to, asked when the profile names none (IPADDRESS empty on a direct
 * connection): its name or address and port go into the session.
 */
final class TextFieldPage extends AbstractStepPage
{
	private PathField hostField;
	private PathField portField;

	public void build(ComponentContext parent, Object name, Session session)
	{
		UiBuilder b = parent.getBuilder();
		ComponentContext form = addForm(b, parent, name, Messages.startupTitle);
		hostField = addField(b, form, 0, Messages.serverAddressLabel, 24, false);
		b.addLabel(form, b.constraints(0, 1, 1, 1, 17), Messages.portLabel);
		portField = b.addTextField(form, b.weightedConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0), 6, 0);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 0)
			return true;
		if (mode == 3 || session.getString("IPADDRESS", "").length() > 0 && !session.hasProperty("_askserver")
				|| ConnectionRouter.isWspConnType(session) || session.hasValue("CONNTYPE", "loadbalancing"))
			return false;
		return takeSession(session, inspecting);
	}

	public void start(WizardControls controls, PageContext pages)
	{
		// coming back here, the user may name another server
		session.setProperty("_askserver", "");
		hostField.setText(session.getString("IPADDRESS", ""));
		portField.setText(session.getString("IPPORT", "3389"));
		showMessage(0, null);
		controls.show();
		controls.setButtonState(6);
		controls.setButtonState(1);
	}

	public int handleNext(Session session, int direction)
	{
		String host = hostField.getText().trim();
		int port;
		try
		{
			port = Integer.parseInt(portField.getText().trim());
		}
		catch (NumberFormatException e)
		{
			port = -1;
		}
		if (host.length() == 0 || port <= 0 || port > 65535)
		{
			showError(Messages.invalidInput);
			return 2;
		}
		session.setProperty("IPADDRESS", host);
		session.setProperty("IPPORT", Integer.toString(port));
		return 0;
	}

	public void showHelp()
	{
		Messages.openHelp("Content/PgStartServer.html");
	}
}
