/*
 * Builds the add or edit form for a single redirect entry, with a protocol combo box, an address
 * field and a port combo box. The port list depends on the protocol. Selecting a protocol triggers
 * itemStateChanged, which calls refreshPortChoice to rebuild the port items from the array for
 * that protocol. The three controls are package-visible so that RedirectPage.test can read the
 * user's choices after OK.
 */
package app.brivatro;

import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.StringUtil;
import hob.devices.DriveEntry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RedirectEditor implements ItemListener
{
	PathCombo protocolChoice;
	PathField addressField;
	PathCombo portChoice;

	public RedirectEditor(ComponentContext targetPane, Object sessionId)
	{
		// Passing a null entry makes the form use new-entry defaults.
		this(targetPane, sessionId, null);
	}

	public RedirectEditor(ComponentContext targetPane, Object sessionId, DriveEntry entry)
	{
		UiBuilder ui = targetPane.getBuilder();
		LayoutArea[ ] columns = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid };
		LayoutArea[ ] rows = { BaseDialogPanel.halfWidthGrid, BaseDialogPanel.fullWidthGrid };
		ComponentContext pane = ui.createPanel(targetPane, sessionId, ui.createTableLayout(rows, columns));

		GridCursor grid = new GridCursor(0, 0, 1);

		ui.addFieldLabel(pane, grid, JwtClassicStrings.redirectHost);
		grid.nextColumn();
		PathCombo protocolChoice = ui.createCombo(pane, grid);
		UiBuilder.addItems(protocolChoice, JwtClassicStrings.protocolNames);

		grid.nextRow(1);
		ui.addFieldLabel(pane, grid, JwtClassicStrings.addressLabel);
		grid.nextColumn();
		PathField addressField = ui.createTextField(pane, grid, 10, 1);

		grid.nextRow(1);
		ui.addFieldLabel(pane, grid, JwtClassicStrings.redirectPortLabel);
		grid.nextColumn();
		PathCombo portChoice = ui.createCombo(pane, grid);

		this.protocolChoice = protocolChoice;
		this.addressField = addressField;
		this.portChoice = portChoice;

		// The explicit refreshPortChoice calls below fill the port list whether or not setHint
		// raises an item event.
		protocolChoice.addItemListener3(this);

		if (entry != null)
		{
			// The protocol comes from the entry's flags. The port list is refreshed for that
			// protocol before the port hint is set, so the stored localPath is chosen from the
			// matching items.
			protocolChoice.setHint(RedirectPage.getProtocolLabel(entry));

			this.refreshPortChoice();
			addressField.setText(entry.shareName);
			portChoice.setHint(entry.localPath);
		}
		else
		{
			// New entries default to the second protocol name and its first port.
			protocolChoice.setHint(JwtClassicStrings.protocolNames[ 1 ]);
			{
				this.refreshPortChoice();
				portChoice.setHint(JwtClassicStrings.secondProtocolPorts[ 0 ]);
			}
		}
	}

	private void refreshPortChoice()
	{
		PathCombo choice = this.portChoice;
		// Example: a title matching protocolNames[0] gives index 0 and loads firstProtocolPorts.
		int protocolIndex = StringUtil.indexOf(JwtClassicStrings.protocolNames, this.protocolChoice.getTitle());
		String [ ] items;

		switch (protocolIndex)
		{
			case 1:
				items = JwtClassicStrings.secondProtocolPorts;
				break;
			case 0:
				items = JwtClassicStrings.firstProtocolPorts;
				break;
			// Any other index returns early, leaving the current port items as they are.
			default:
				return;
		}

		// The combo box is cleared first, so switching protocols replaces the list instead of
		// appending to it.
		choice.reset();
		UiBuilder.addItems(choice, items);
	}

	public final void itemStateChanged(ItemEvent event)
	{
		// Only SELECTED events rebuild the list, so the deselect event for the previous item does
		// nothing.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			this.refreshPortChoice();
		}
	}
}
