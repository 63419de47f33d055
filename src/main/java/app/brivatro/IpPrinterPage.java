/*
 * Builds the form for a printer reached over IP, with four rows of labelled text fields for name,
 * driver, host address and port. It converts between the form and a type-3 PrinterEntry. Each row
 * places a label, moves the cursor with nextColumn for its field, then calls nextRow(1) before the
 * next label. A new entry gets only the port prefilled, with 9100. Everything else starts empty.
 */
package app.brivatro;

import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.PathField;
import app.awt.UiBuilder;
import ui.tools.PrinterEntry;

final class IpPrinterPage extends PrinterPage
{
	private PathField sourceField;
	private PathField destinationField;
	/**
	 * Despite its name, this field holds the host address.
	 */
	private PathField portField;
	/**
	 * Despite its name, this field holds the numeric port.
	 */
	private PathField timeoutField;

	public IpPrinterPage()
	{
	}

	public final void buildPanel(ComponentContext targetPane, Object sessionId, PrinterEntry settings)
	{
		UiBuilder ui = targetPane.getBuilder();
		LayoutArea[ ] columns = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid };
		LayoutArea[ ] rows = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.fullWidthGrid };
		ComponentContext pane = ui.createPanel(targetPane, sessionId, ui.createTableLayout(rows, columns));

		GridCursor grid = new GridCursor(0, 0, 1);

		ui.addLabel(pane, grid, JwtClassicStrings.nameLabel);
		grid.nextColumn();
		this.sourceField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.driverLabel);
		grid.nextColumn();
		this.destinationField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.hostLabel);
		grid.nextColumn();
		this.portField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.dialogText2);
		grid.nextColumn();
		this.timeoutField = ui.createTextField(pane, grid, 10, 1);

		if (settings != null)
		{
			this.sourceField.setText(settings.name);
			this.destinationField.setText(settings.driver);
			this.portField.setText(settings.ipAddress);
			// The int port is shown as decimal text and parsed back by readInt in collectSettings.
			this.timeoutField.setText(String.valueOf(settings.ipPort));
		}
		else
		{
			// With no existing entry, only the port gets a starting value.
			this.timeoutField.setText(String.valueOf(9100));
		}
	}

	public final PrinterEntry collectSettings()
	{
		PrinterEntry settings = new PrinterEntry();
		// 3 marks a printer reached over IP
		settings.type     = 3;
		settings.name = BaseDialogPanel.readText(this.sourceField, JwtClassicStrings.nameLabel);
		if (settings.name == null) return null;
		settings.driver = BaseDialogPanel.readText(this.destinationField, JwtClassicStrings.driverLabel);
		if (settings.driver == null) return null;
		settings.ipAddress = BaseDialogPanel.readText(this.portField, JwtClassicStrings.hostLabel);
		if (settings.ipAddress == null) return null;
		// A negative readInt result is treated as failure, so zero and any positive number pass
		// this check.
		settings.ipPort   = BaseDialogPanel.readInt(this.timeoutField);
		if (settings.ipPort   < 0  ) return null;
		return settings;
	}

	public final String getTitle()
	{
		return JwtClassicStrings.ipPageTitle;
	}

	public final String getHelpPage()
	{
		return "Content/DlgPrnIP.html";
	}
}
