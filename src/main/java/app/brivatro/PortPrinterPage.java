/*
 * Builds the form for a printer on a local port, with four labelled text fields for name, local
 * name, driver and device. It converts between the form and a type-0 PrinterEntry. The device
 * field is prefilled with a default device name that an existing entry's port replaces. The class
 * declares no constructor, so Java's implicit no-argument one is used.
 */
package app.brivatro;

import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.PathField;
import app.awt.UiBuilder;
import ui.tools.PrinterEntry;

final class PortPrinterPage extends PrinterPage
{
	private PathField portNameField;
	/**
	 * Holds the entry's localName, despite its name.
	 */
	private PathField shareField;
	/**
	 * Holds the driver, despite its name.
	 */
	private PathField copiesField;
	/**
	 * Holds the device port, despite its name.
	 */
	private PathField commentField;

	public final void buildPanel(ComponentContext targetPane, Object sessionId, PrinterEntry settings)
	{
		UiBuilder ui = targetPane.getBuilder();
		LayoutArea[ ] columns = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid };
		LayoutArea[ ] rows = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.fullWidthGrid };
		ComponentContext pane = ui.createPanel(targetPane, sessionId, ui.createTableLayout(rows, columns));

		GridCursor grid = new GridCursor(0, 0, 1);

		ui.addLabel(pane, grid, JwtClassicStrings.nameLabel);
		grid.nextColumn();
		this.portNameField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.shareLabel);
		grid.nextColumn();
		this.shareField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.driverLabel);
		grid.nextColumn();
		this.copiesField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.deviceLabel);
		grid.nextColumn();
		this.commentField = ui.createTextField(pane, grid, 10, 1);
		// The default is set before the settings branch, so an existing entry's port overwrites it
		// and a new entry keeps it.
		this.commentField.setText(JwtClassicStrings.defaultDevice);

		if (settings != null)
		{
			this.portNameField.setText(settings.name);
			this.shareField.setText(settings.localName);
			this.copiesField.setText(settings.driver);
			this.commentField.setText(settings.port);
		}
	}

	public final PrinterEntry collectSettings()
	{
		PrinterEntry settings = new PrinterEntry();
		// 0 marks a printer on a local port
		settings.type     = 0;
		settings.name = BaseDialogPanel.readText(this.portNameField, JwtClassicStrings.nameLabel);
		if (settings.name == null) return null;
		// Read with plain getText and not checked, so an empty local name is stored and never
		// makes the collect fail.
		settings.localName = this.shareField.getText();
		settings.driver = BaseDialogPanel.readText(this.copiesField, JwtClassicStrings.driverLabel);
		if (settings.driver == null) return null;
		// The port is validated under the device label, the same label shown beside the field.
		settings.port = BaseDialogPanel.readText(this.commentField, JwtClassicStrings.deviceLabel);
		if (settings.port == null) return null;
		return settings;
	}

	public final String getTitle()
	{
		return JwtClassicStrings.portPageTitle;
	}

	public final String getHelpPage()
	{
		return "Content/DlgPrnPrt.html";
	}
}
