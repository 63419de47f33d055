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
	private PageContainer container;
	private PathField userField;
	private PathField passwordField;
	private PathField domainField;

	public void build(ComponentContext parent, Object name, Session session)
	{
		container = PageContainer.create(parent, name, Messages.logonTitle, null);
		UiBuilder b = parent.getBuilder();
		ComponentContext form = b.addPanel(container.content, "Center", b.gridBagLayout());
		b.addLabel(form, b.constraints(0, 0, 1, 1, 17), Messages.userNameLabel);
		userField = b.addTextField(form, b.weightedConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 2), 16, 0);
		b.addLabel(form, b.constraints(0, 1, 1, 1, 17), Messages.passwordLabel);
		passwordField = b.addPasswordField(form, b.weightedConstraints(1, 1, 1, 1, 1.0, 0.0, 17, 2), 16);
		b.addLabel(form, b.constraints(0, 2, 1, 1, 17), Messages.domainLabel);
		domainField = b.addTextField(form, b.weightedConstraints(1, 2, 1, 1, 1.0, 0.0, 17, 2), 16, 0);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 0)
			return true;
		if (mode == 3 || !session.isEnabled("AUTOLOGON") || session.isEnabled("SINGLESIGNON")
				|| session.getString("PASSWORD", "").length() > 0)
			return false;
		if (!inspecting)
			this.session = session;
		return true;
	}

	protected void showMessage(int type, String message)
	{
		container.showResult(message, type == 1 ? "/hob/hltc/error.png" : null);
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
