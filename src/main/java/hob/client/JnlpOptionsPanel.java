/*
 * Builds a two-row form with a JNLP name field and a web server URL field, prefilling only the URL
 * from the JNLPCODEBASE setting; the owner reads both through the package-private fields.
 */
package hob.client;

import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.SettingWriter;

final class JnlpOptionsPanel
{
	JnlpOptionsPanel(ComponentContext parentCtx, Object areaObj, SettingWriter config)
	{
		UiBuilder b = parentCtx.getBuilder();
		ComponentContext p = b.addForm(parentCtx, areaObj, b.defaultFill());

		b.addLabel(p, b.cell(0, 0, 1, 1, 17), JwsMessages.labelJnlpName);
		PathField labelField = b.addTextField(p, b.cell(1, 0, 0, 1, 1.0, 0.0, 17, 2), 20, 1);

		b.addLabel(p, b.cell(0, 1, 1, 0, 17), JwsMessages.labelWebServerUrl);
		PathField codebaseField = b.addTextField(p, b.cell(1, 1, 0, 0, 1.0, 0.0, 17, 2), 20, 1);

		this.nameField = labelField;
		this.codebaseField = codebaseField;

		codebaseField.setText(config.getString("JNLPCODEBASE"));
	}

	PathField nameField;
	PathField codebaseField;

}
