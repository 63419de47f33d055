/*
 * Builds the form for an LPR printer. It has seven labelled rows: name, driver, host, port, local
 * port and queue as text fields, plus a format combo box. It converts between the form and a
 * type-2 PrinterEntry. The format is stored as an index: buildPanel picks the combo entry at
 * settings.mode in formatNames, and collectSettings turns the selected title back into its
 * position in the same array. New entries start with port 515, local port 0 and the first format.
 * The field names do not match what they hold, so follow the setText and readText pairings.
 */
package app.brivatro;

import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.StringUtil;
import ui.tools.PrinterEntry;

final class LprPrinterPage extends PrinterPage
{
	/**
	 * Holds the entry's name, despite its name.
	 */
	private PathField hostField;
	/**
	 * Holds the driver.
	 */
	private PathField queueField;
	/**
	 * Holds the host address.
	 */
	private PathField portField;
	/**
	 * Holds the numeric port, shown as text.
	 */
	private PathField timeoutField;
	/**
	 * Holds the local port number.
	 */
	private PathField retryField;
	/**
	 * Holds the queue name.
	 */
	private PathField delayField;
	private PathCombo formatChoice;

	public LprPrinterPage()
	{
	}

	public final void buildPanel(ComponentContext targetPane, Object sessionId, PrinterEntry settings)
	{
		UiBuilder ui = targetPane.getBuilder();
		LayoutArea[ ] columns = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid };
		LayoutArea[ ] rows = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.fullWidthGrid };
		ComponentContext pane = ui.createPanel(targetPane, sessionId, ui.createTableLayout(rows, columns));

		GridCursor grid = new GridCursor(0, 0, 1);

		ui.addLabel(pane, grid, JwtClassicStrings.nameLabel);
		grid.nextColumn();
		this.hostField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.driverLabel);
		grid.nextColumn();
		this.queueField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.lprHostLabel);
		grid.nextColumn();
		this.portField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.dialogText2);
		grid.nextColumn();
		this.timeoutField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.driverPath);
		grid.nextColumn();
		this.retryField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.queueLabel);
		grid.nextColumn();
		this.delayField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addLabel(pane, grid, JwtClassicStrings.formatLabel);
		grid.nextColumn();
		// The combo box is kept in a local variable because setHint below needs it before the
		// field is used elsewhere.
		PathCombo choice = ui.createCombo(pane, grid);
		UiBuilder.addItems(choice, JwtClassicStrings.formatNames);
		this.formatChoice = choice;

		if (settings != null)
		{
			this.hostField.setText(settings.name);
			this.queueField.setText(settings.driver);
			this.portField.setText(settings.ipAddress);
			this.timeoutField.setText(String.valueOf(settings.ipPort));
			this.retryField.setText(String.valueOf(settings.localPort));
			this.delayField.setText(settings.queue);
			// settings.mode indexes formatNames directly, so it must lie within that array's
			// bounds or this throws.
			choice.setHint(JwtClassicStrings.formatNames[ settings.mode ]);
		}
		else
		{
			// New entries get port 515, local port 0 and the first format, and leave name, driver,
			// host and queue empty.
			this.timeoutField.setText(String.valueOf(515));
			this.retryField.setText(String.valueOf(0));
			choice.setHint(JwtClassicStrings.formatNames[ 0 ]);
		}
	}

	public final PrinterEntry collectSettings()
	{
		PrinterEntry settings = new PrinterEntry();
		// 2 marks an LPR printer
		settings.type     = 2;
		settings.name = BaseDialogPanel.readText(this.hostField, JwtClassicStrings.nameLabel);
		if (settings.name == null) return null;
		settings.driver = BaseDialogPanel.readText(this.queueField, JwtClassicStrings.driverLabel);
		if (settings.driver == null) return null;
		// The host is validated under the lprHostName label, which differs from the lprHostLabel
		// shown beside the field.
		settings.ipAddress = BaseDialogPanel.readText(this.portField, JwtClassicStrings.lprHostName);
		if (settings.ipAddress == null) return null;
		settings.ipPort   = BaseDialogPanel.readInt(this.timeoutField);
		if (settings.ipPort   < 0  ) return null;
		// As with the port, only a negative readInt result aborts, so a local port of 0 is
		// accepted.
		settings.localPort   = BaseDialogPanel.readInt(this.retryField);
		if (settings.localPort   < 0  ) return null;
		settings.queue   = BaseDialogPanel.readText(this.delayField, JwtClassicStrings.queueLabel);
		if (settings.queue   == null) return null;
		// This step cannot make the method return null. mode becomes whatever position
		// StringUtil.indexOf reports for the selected title, matching the index buildPanel used.
		settings.mode = StringUtil.indexOf(JwtClassicStrings.formatNames, this.formatChoice.getTitle());
		return settings;
	}

	public final String getTitle()
	{
		return JwtClassicStrings.lprPageTitle;
	}

	public final String getHelpPage()
	{
		return "Content/DlgPrnLPR.html";
	}
}
