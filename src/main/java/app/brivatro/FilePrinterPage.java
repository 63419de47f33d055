/*
 * Builds the form for a printer that writes to a file, with text fields for name, driver and file
 * path and a browse button beside the path field. buildPanel creates the fields and fills them
 * from an existing PrinterEntry if one is given. collectSettings reads them back into a new type-4
 * entry. The browse button is routed through actionPerformed, which opens a file chooser and
 * writes the chosen path into the path field. buildPanel must run before the other two methods,
 * because they use the fields it assigns.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;
import ui.tools.PrinterEntry;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class FilePrinterPage extends PrinterPage implements ActionListener
{
	/**
	 * Despite its name, this field shows and collects the entry's name value.
	 */
	private PathField spoolField;
	/**
	 * Shows and collects the entry's driver value.
	 */
	private PathField nameField;
	private PathField fileField;

	public FilePrinterPage()
	{
	}

	public final void buildPanel(ComponentContext targetPane, Object sessionId, PrinterEntry settings)
	{
		UiBuilder ui = targetPane.getBuilder();
		ComponentContext pane = ui.createPanel(targetPane, sessionId, ui.createFormLayout());

		ui.addLabel(pane, ui.constraints(0, 0, 1, 1,
		                  18), JwtClassicStrings.nameLabel);

		this.spoolField = ui.createTextField(pane, ui.constraints(1, 0, 0, 1, 1.0, 0.0,
		                   18,
		                   2),
		                              10, 1);

		ui.addLabel(pane, ui.constraints(0, 1, 1, 1, 0.0, 0.0,
		                      18, 0,
		                      new Insets(2, 0, 2, 0)), JwtClassicStrings.driverLabel);

		this.nameField = ui.createTextField(pane, ui.constraints(1, 1, 0, 1, 1.0, 0.0,
		                      18, 2,
		                      new Insets(2, 0, 2, 0)),
		                              10, 1);

		ui.addLabel(pane, ui.constraints(0, 2, 1, 0,
		                  18), JwtClassicStrings.fileLabel);

		this.fileField = ui.createTextField(pane, ui.constraints(1, 2, 1, 0, 1.0, 0.0,
		                   18,
		                   2),
		                              10, 1);

		// The button's action command ties it to the branch in actionPerformed, and registering
		// this page as listener is what routes the click there.
		ActionComponent button = ui.addButton(pane, ui.constraints(2, 2, 0, 0, 0.0, 0.0,
		                      18, 0,
		                      new Insets(0, 2, 0, 0)), JwtClassicStrings.spaceText);
		button.setActionCommand2("STR_ACTION_BROWS");
		button.addActionListener2(this);

		// A null entry leaves all three fields empty, so a new file printer starts blank.
		if (settings != null)
		{
			this.spoolField.setText(settings.name);
			this.nameField.setText(settings.driver);
			this.fileField.setText(settings.filePort);
		}
	}

	public final PrinterEntry collectSettings()
	{
		// Each readText result is checked before the next field is read, so the first one that
		// yields null makes the whole collect return null.
		PrinterEntry settings = new PrinterEntry();
		// 4 marks a printer that writes to a file
		settings.type     = 4;
		settings.name = BaseDialogPanel.readText(this.spoolField, JwtClassicStrings.nameLabel);
		if (settings.name == null) return null;
		settings.driver = BaseDialogPanel.readText(this.nameField, JwtClassicStrings.driverLabel);
		if (settings.driver == null) return null;
		settings.filePort = BaseDialogPanel.readText(this.fileField, JwtClassicStrings.fileLabel);
		if (settings.filePort == null) return null;
		return settings;
	}

	public final void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		// Only the browse command is handled; any other command falls through and does nothing.
		if ("STR_ACTION_BROWS".equals(command))
		{
			PathField field = this.fileField;
			// The field's current text seeds the chooser's starting file. A null result means
			// nothing was chosen, and the existing text is kept.
			File file = field.getBuilder().chooseFile(field, JwtClassicStrings.browseTitle, new File(field.getText()), null, null, true);
			if (file != null) field.setText(file.getPath());
			return;
		}
	}

	public final String getTitle()
	{
		return JwtClassicStrings.filePageTitle;
	}

	public final String getHelpPage()
	{
		return "Content/DlgPrnFile.html";
	}
}
