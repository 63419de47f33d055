package hob.client;

import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;

/**
 * The logon: when the profile logs on automatically (AUTOLOGON) but holds no password, the user
 * name, password and domain are asked here and go into the session.
 */
final class ImageButtonPage extends AbstractStepPage
{
	private PathField userField;
	private PathField passwordField;
	private PathField domainField;

	public void build(ComponentContext parent, Object name, Session session)
	{
		UiBuilder b = parent.getBuilder();
		ComponentContext form = addForm(b, parent, name, Messages.logonTitle);
		userField = addField(b, form, 0, Messages.userNameLabel, 16, false);
		passwordField = addField(b, form, 1, Messages.passwordLabel, 16, true);
		domainField = addField(b, form, 2, Messages.domainLabel, 16, false);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 0)
			return true;
		if (mode == 3 || !session.isEnabled("AUTOLOGON") || session.isEnabled("SINGLESIGNON")
				|| session.getString("PASSWORD", "").length() > 0)
			return false;
		return takeSession(session, inspecting);
	}

	public void start(WizardControls controls, PageContext pages)
	{
		userField.setText(session.getString("USERID", ""));
		domainField.setText(session.getString("DOMAIN", ""));
		passwordField.setText("");
		showMessage(0, null);
		controls.show();
		controls.setButtonState(6);
		controls.setButtonState(1);
	}

	public int handleNext(Session session, int direction)
	{
		session.setProperty("USERID", userField.getText());
		session.setProperty("PASSWORD", passwordField.getText());
		session.setProperty("DOMAIN", domainField.getText());
		return 0;
	}

	public void showHelp()
	{
		Messages.openHelp("Content/PgLogon.html");
	}
}
