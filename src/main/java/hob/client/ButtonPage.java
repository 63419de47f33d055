package hob.client;

import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;

/**
 * The logon at a gateway on the way to the server: the proxy's (false: the route asked for it
 * with _proxylogon) or the WSP gateway's (true: _wsplogon). The user name and password go into
 * the session (_httpproxyuser/_httpproxypassword, _wspuser/_wsppassword) for the connection page
 * that follows.
 */
final class ButtonPage extends AbstractStepPage
{
	private final boolean wsp;
	private PathField userField;
	private PathField passwordField;

	ButtonPage(boolean wsp)
	{
		this.wsp = wsp;
	}

	public void build(ComponentContext parent, Object name, Session session)
	{
		UiBuilder b = parent.getBuilder();
		ComponentContext form = addForm(b, parent, name, wsp ? Messages.wspLogonTitle : Messages.proxyLogonTitle);
		userField = addField(b, form, 0, Messages.userNameLabel, 16, false);
		passwordField = addField(b, form, 1, Messages.passwordLabel, 16, true);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 0)
			return true;
		if (!session.hasProperty(wsp ? "_wsplogon" : "_proxylogon"))
			return false;
		return takeSession(session, inspecting);
	}

	public void start(WizardControls controls, PageContext pages)
	{
		String kind = wsp ? "_wsp" : "_httpproxy";
		userField.setText(session.getString(kind + "user", ""));
		passwordField.setText("");
		showMessage(2, session.getString(wsp ? "_wsplogon" : "_proxylogon", ""));
		controls.refresh();
		controls.setButtonState(6);
		controls.setButtonState(1);
	}

	public int handleNext(Session session, int direction)
	{
		String kind = wsp ? "_wsp" : "_httpproxy";
		session.setProperty(kind + "user", userField.getText());
		session.setProperty(kind + "password", passwordField.getText());
		session.setProperty(wsp ? "_wsplogon" : "_proxylogon", null);
		return 0;
	}

	public void showHelp()
	{
		Messages.openHelp("Content/PgStartLogon.html");
	}
}
