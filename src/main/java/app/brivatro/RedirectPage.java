/*
 * A settings page that lists redirect entries in a table with protocol, address and local name
 * columns, plus Add, Edit and Delete buttons. Each row carries a data array: index 0 is the
 * DriveEntry, 1 is its RedirectEditor, and 2 is its open edit dialog, with the last two null until
 * the row is edited. build fills the table from owner.items, and layout writes the row entries
 * back as a new Vector in table order. title discards changes by resetting the owner and
 * rebuilding. Add and Edit open dialogs whose button presses come back through test, which
 * validates the form, resolves a clash of local paths, and writes or appends the row.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.awt.MultiSelectControl;
import app.awt.UiBuilder;
import app.codec.Attribute;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import hob.client.Messages;
import hob.devices.DriveEntry;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public final class RedirectPage extends BaseDialogPanel implements DialogChooser, ActionListener, ItemListener
{
	private ItemHolder owner;
	private MultiSelectControl table;
	private ActionComponent editButton;
	private ActionComponent deleteButton;
	/**
	 * The single Add dialog. It is created once and reused on later Add clicks.
	 */
	private DialogControl editorDialog;

	public RedirectPage(SettingWriter store, ItemHolder owner, ComponentContext sessionId, Object layout)
	{
		super(store, sessionId, layout);
		this.owner = owner;

		UiBuilder ui = this.toolkit.getBuilder();
		ComponentContext pane = ui.createGroupPanel(this.itemGroup, JwtClassicStrings.redirectGroupTitle, ui.createBorderLayout(), this.marginAll);
		ComponentContext pane2 = ui.createTitledPanel(pane, "Center", ui.createFormLayout(), JwtClassicStrings.redirectListTitle, 15, 15);

		ui.addImage(pane2, ui.constraints(0, 0, 1, 0, 0.0, 0.0,
		                  18, 0,
		                  BaseDialogPanel.marginRight), "/hob/brivatro/plug.png");

		String[ ] tabTitles = { JwtClassicStrings.protocolHeading, JwtClassicStrings.addressHeading, JwtClassicStrings.localNameHeading };
		MultiSelectControl table = ui.createTable(pane2, ui.constraints(  1,   0,   0, 1,   1.0, 1.0,
		                  17, 1, new Insets(0, 0, 5, 0)), tabTitles, 15, 0);
		// Default column widths, which a saved layout below can override.
		table.setColumnLayout(tabTitles, new int [ ] { 70, 130, 110 });

		// A stored headings value is parsed against the shareFields labels, and its column names
		// and widths replace the defaults.
		String prefKey = store.getString("STR_PRTRED_PRTRED_PRTRED_HEADINGS_KEY");
		if (prefKey != null)
		{
			String [ ] prefLabels = JwtClassicStrings.shareFields;
			Attribute widthAttr = StringUtil.parseColumns(prefKey, prefLabels);
			table.setColumnLayout((String [ ])widthAttr.first(), (int [ ])widthAttr.second());
		}
		// The sort column and direction go into one int passed to setSortOrder.
		int sortCol = store.getInt("STR_PRTRED_PRTRED_PRTRED_SORTCOL_KEY", 0);
		// the highest bit marks an ascending sort
		if (store.getBoolean("STR_PRTRED_PRTRED_PRTRED_SORTASC_KEY")) sortCol |= 0x80000000;
		table.setSortOrder(sortCol);

		ComponentContext buttons = ui.createButtonPanel(pane2, ui.constraints(  1,   1,   0, 0, 18, 1), 33, false);
		ActionComponent addButton = ui.addButton(buttons, null, JwtClassicStrings.addButtonLabel);
		addButton.setActionCommand2("STR_ACTION_ADD");
		ActionComponent editButton = ui.addButton(buttons, null, JwtClassicStrings.editButtonLabel);
		editButton.setActionCommand2("STR_ACTION_EDT");
		ActionComponent deleteButton = ui.addButton(buttons, null, JwtClassicStrings.deleteButtonLabel);
		deleteButton.setActionCommand2("STR_ACTION_DEL");

		// Guarantees build has a list to iterate even when the owner has none yet.
		if (owner.items == null) owner.items = new Vector();
		this.table = table;
		this.editButton = editButton;
		this.deleteButton = deleteButton;

		addButton.addActionListener2(this);
		editButton.addActionListener2(this);
		deleteButton.addActionListener2(this);
		this.itemGroup.addItemListener6(this);
		table.addItemListener(this);
	}

	private void updateButtons()
	{
		// A selected row index of -1 means no selection, so Edit and Delete stay disabled until a
		// row is chosen.
		boolean enabled = this.table.getSelectedRow() != -1;
		this.editButton.setEnabled(enabled);
		this.deleteButton.setEnabled(enabled);
	}

	private void removeEntry(int index)
	{
		MultiSelectControl table = this.table;
		Object[ ] data = (Object[ ])table.getRowData(index);
		// If the row has an edit dialog open, it gets selectRow(0) before the row that owns it is
		// removed.
		DialogEvent existingDialog = (DialogEvent)data[ 2 ];
		if (existingDialog != null)
		{
			existingDialog.selectRow(0);
		}
		table.removeRow(index);
	}

	public final void itemStateChanged(ItemEvent event)
	{
		super.itemStateChanged(event);
		// Buttons are refreshed only when the table reports that the event changed its state.
		if (this.table.onItemChanged(event)) this.updateButtons();
	}

	public final void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		if (command.equals("STR_ACTION_ADD"))
		{
			// Only one Add dialog exists at a time, so a repeat click shows the existing one.
			DialogControl existingDialog = this.editorDialog;
			if (existingDialog != null)
			{
				existingDialog.setVisible(true);
				existingDialog.bringToFront();
				return;
			}
			else
			{
				UiBuilder ui = this.toolkit.getBuilder();
				ComponentContext [ ] holder = new ComponentContext[ 1 ];
				existingDialog = ui.createDialog(this.toolkit, 0, JwtClassicStrings.addRedirectTitle, new String[ ] { JwtClassicStrings.okLabel, JwtClassicStrings.cancelLabel, JwtClassicStrings.helpLabel }, 0, holder);
				this.editorDialog = existingDialog;
				// "Center" is passed as the sessionId argument, which the editor forwards to
				// createPanel.
				RedirectEditor form = new RedirectEditor(holder[ 0 ], "Center");
				// The payload pairs the form with its dialog, in the order test reads them from
				// mode.
				existingDialog.visit(this, new Object[ ] { form, existingDialog });
			}
		}
		else if (command.equals("STR_ACTION_EDT"))
		{
			MultiSelectControl table = this.table;
			int selectedRow = table.getSelectedRow();
			// Edit relies on updateButtons having disabled this button when no row is selected.
			Object[ ] data = (Object[ ])table.getRowData(selectedRow);
			DialogEvent existingDialog = (DialogEvent)data[ 2 ];
			if (existingDialog != null)
			{
				existingDialog.setVisible(true);
				existingDialog.bringToFront();
				return;
			}
			else
			{
				DriveEntry entry = (DriveEntry)data[ 0 ];
				UiBuilder ui = this.toolkit.getBuilder();
				ComponentContext [ ] holder = new ComponentContext[ 1 ];
				String dialogTitle = JwtClassicStrings.editRedirectTitle + " - " + entry.localPath;
				DialogControl dialog = ui.createDialog(this.toolkit, 0, dialogTitle, new String[ ] { JwtClassicStrings.okLabel, JwtClassicStrings.cancelLabel, JwtClassicStrings.helpLabel }, 0, holder);
				// The dialog and form are stored in the row's data so that a later Edit on this
				// row reuses them. setRow then stores the updated data array back into the row.
				data[ 2 ] = dialog;
				RedirectEditor form = new RedirectEditor(holder[ 0 ], "Center", entry);
				data[ 1 ] = form;
				String labelProtocol = getProtocolLabel(entry);
				table.setRow(new String [ ] { labelProtocol, entry.shareName, entry.localPath }, data, selectedRow);
				dialog.visit(this, new Object[ ] { form, dialog });
			}
		}
		else if (command.equals("STR_ACTION_DEL"))
		{
			// Delete uses the same path as replacing a duplicate, including the handling of an
			// open edit dialog.
			this.removeEntry(this.table.getSelectedRow());
		}
		// Runs after Delete, after a completed Edit and after a new Add dialog, but the early
		// returns for already-open dialogs skip it.
		this.updateButtons();
	}

	static String getProtocolLabel(DriveEntry entry)
	{
		// Bit 0 of the flags selects the first protocol name. test writes flags 1 for combo index
		// 0 and 2 otherwise, so the two round-trip.
		if ((entry.flags  & 1) != 0)
		{
			return JwtClassicStrings.protocolNames[ 0 ];
		}
		return JwtClassicStrings.protocolNames[ 1 ];
	}

	public final String name()
	{
		return "Content/PgPrtRed.html";
	}

	public final void build()
	{
		MultiSelectControl table = this.table;
		table.removeAllRows();
		Vector items = this.owner.items;
		for (int i = 0; i < items.size(); i++)
		{
			DriveEntry entry = (DriveEntry)items.elementAt(i);
			// Uses the same flag test as getProtocolLabel, but takes its labels from the separate
			// first and second name constants.
			String typeLabel = (entry.flags  & 1) != 0 ? JwtClassicStrings.firstProtocolName : JwtClassicStrings.secondProtocolName;
			// New rows start with no editor or dialog attached.
			table.addRow(new String [ ] { typeLabel, entry.shareName, entry.localPath }, new Object[ ] { entry, null, null });
		}
		this.updateButtons();
	}

	public final void layout()
	{
		MultiSelectControl table = this.table;
		// Only the DriveEntry in slot 0 of each row is kept, so the owner's list follows the
		// table's current row order.
		Vector items = new Vector();
		for (int i = 0; i < table.getRowCount(); i++)
		{
			Object[ ] data = (Object[ ])table.getRowData(i);
			items.addElement(data[ 0 ]);
		}
		this.owner.items = items;
	}

	public final void title()
	{
		// Discards unsaved table changes by restoring the owner and reloading the rows from it.
		this.owner.reset();
		this.build();
	}

	// 0 = OK, 1 = cancel, 2 = help
	public final boolean test(int definition, Object mode)
	{
		// Help shows its page and returns false. Only a completed OK returns true.
		if (definition == 2)
		{
			Messages.showHelp("Content/DlgPrtRed.html");
			return false;
		}

		if (definition == 0)
		{
			Object[ ] data = (Object[ ])mode;
			RedirectEditor child = (RedirectEditor)data[ 0 ];

			MultiSelectControl table = this.table;
			UiBuilder ui = table.getBuilder();
			RedirectEditor editor = child;
			DriveEntry entry = ItemHolder.newItem();
			// Combo index 0 maps to flag 1 and any other index to 2, matching getProtocolLabel.
			entry.flags  = (editor.protocolChoice.getSelectedIndex() == 0) ? 1 : 2;
			entry.shareName = editor.addressField.getText();
			entry.localPath = editor.portChoice.getTitle();
			DriveEntry newItem = entry;

			// Only the address is checked for emptiness. The error box is modal on the dialog, and
			// returning false leaves the dialog open.
			if (newItem.shareName.length() == 0)
			{
				DialogControl dialog = (DialogControl)data[ 1 ];
				String message = StringUtil.format(JwtClassicStrings.emptyFieldMessage, fieldName(JwtClassicStrings.addressLabel));
				ui.createMessageBox(dialog, 2, JwtClassicStrings.errorTitle, message, new String[ ] { JwtClassicStrings.okLabel }).getDepth();
				return false;
			}

			// Finds the row whose stored editor is this form. Rows from the Add dialog never
			// match, so i ends at the row count. Example: with 3 rows and no match, i becomes 3.
			int i = 0;
			while (i < table.getRowCount())
			{
				Object[ ] data2 = (Object[ ])table.getRowData(i);
				if (data2[ 1 ] == editor)
					break;
				i++;
			}

			Object[ ] data3 = new Object[3];
			data3[ 0 ] = newItem;
			// Edited rows keep their form and dialog for reuse; a new row gets nulls in both
			// slots.
			if (i != table.getRowCount())
			{
				data3[ 1 ] = data[ 0 ];
				data3[ 2 ] = data[ 1 ];
			}

			for (int j = 0; j < table.getRowCount(); j++)
			{
				Object[ ] data2 = (Object[ ])table.getRowData(j);
				DriveEntry entry2 = (DriveEntry)data2[ 0 ];

				// Another row with the same local path triggers a Yes/No prompt. A result of 1,
				// the No button, aborts without changes, and Yes removes that row. Example: with
				// the target at i=4 and the duplicate at j=1, the target moves to index 3.
				if (newItem.localPath.equals(entry2.localPath) && i != j)
				{
					DialogEvent dialogEvent = (DialogEvent)data[ 1 ];
					if (ui.createMessageBox(dialogEvent, 4, JwtClassicStrings.replaceTitle, JwtClassicStrings.replaceMessage, new String[ ] { JwtClassicStrings.yesLabel, JwtClassicStrings.noLabel }).getDepth() == 1)
					{
						return false;
					}
					this.removeEntry(j);
					// only a removed row before the target shifts its index
					if (j < i) i--;
					// Only the first clashing row is handled.
					break;
				}
			}

			String labelProtocol = getProtocolLabel(newItem);
			// Writes row i, which for a new entry is the index just past the last row.
			table.setRow(new String [ ] { labelProtocol, newItem.shareName, newItem.localPath }, data3, i);
		}
		// Cancel only hides the dialog. Because editorDialog is never cleared, the hidden Add
		// dialog is shown again on the next Add.
		if (definition == 1)
		{
			Object[ ] data = (Object[ ])mode;
			DialogControl cancelDialog = (DialogControl)data[ 1 ];
			cancelDialog.setVisible(false);
			return false;
		}
		return true;
	}
}
