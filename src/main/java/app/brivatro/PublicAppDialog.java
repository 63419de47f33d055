package app.brivatro;

import app.awt.ActionComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.MultiSelectControl;
import app.awt.UiBuilder;
import app.codec.SettingWriter;
import hob.client.ServerChoice;
import hob.client.ServerFarm;

import java.awt.event.ItemEvent;
import java.util.Hashtable;

/**
 * Content of the startup page's application browser: the published applications (Application,
 * Server) of the servers the connection page names, Refresh, OK (0, takes the selected
 * application) and Cancel (1). The choice goes to the page's test(button, context).
 * <p>
 * Refresh asks the servers set last by the load-balancing query (ServerFarm): each named server on
 * its port (the load-balancing port 4095 when no ports are set), or with no names a broadcast to
 * the one port; each published application the answers name is added as a row.
 */
final class PublicAppDialog extends FarmQueryDialog
{
	private final MultiSelectControl appTable;
	private final ActionComponent okButton;
	/** The servers to ask and their ports; null names mean no fixed server. */
	private String[] serverNames;
	private int[] serverPorts;

	PublicAppDialog(SettingWriter writer, ComponentContext parent, Object constraints, DialogChooser chooser,
			Object context)
	{
		super(chooser, context);
		UiBuilder ui = parent.getBuilder();
		ComponentContext pane = ui.addComponent(parent, constraints, ui.createBorderLayout(5, 5),
				BaseDialogPanel.marginAll, 0);
		this.appTable = ui.createTable(pane, "Center", new String[] { JwtClassicStrings.appHeading,
				JwtClassicStrings.serverHeading }, 15, 0);
		ComponentContext buttons = ui.createGroup(pane, "South", 5);
		ActionComponent refreshButton = ui.createButton(buttons, null, JwtClassicStrings.appServerText);
		refreshButton.setActionCommand2("STR_ACTION_REFRESH");
		this.okButton = ui.createButton(buttons, null, JwtClassicStrings.appOkLabel);
		this.okButton.setActionCommand2("0");
		ActionComponent cancelButton = ui.createButton(buttons, null, JwtClassicStrings.appCancelLabel);
		cancelButton.setActionCommand2("1");
		refreshButton.addActionListener2(this);
		this.okButton.addActionListener2(this);
		cancelButton.addActionListener2(this);
		this.appTable.addItemListener(this);
		this.okButton.setEnabled(false);
	}

	/** The servers whose applications are listed, with their ports. */
	final void setServers(String[] names, int[] ports)
	{
		this.serverNames = names;
		this.serverPorts = ports;
	}

	/** Empties the table and asks the servers set last for their applications. */
	final void refresh()
	{
		this.appTable.removeAllRows();
		this.okButton.setEnabled(false);
		Hashtable settings = new Hashtable();
		settings.put("STARTUPMODE", "pubapp");
		StringBuffer list = new StringBuffer();
		for (int i = 0; this.serverNames != null && i < this.serverNames.length; i++)
			list.append(i > 0 ? "," : "").append(this.serverNames[i]).append(this.serverPorts != null ? ":" + this.serverPorts[i] : "");
		settings.put("SERVERLIST", list.toString());
		if (this.serverNames == null && this.serverPorts != null)
		{
			settings.put("BROADCAST", "yes");
			settings.put("GATEPORT", String.valueOf(this.serverPorts[0]));
		}
		query(settings);
	}

	public final void choiceAdded(ServerFarm farm, ServerChoice choice)
	{
		this.appTable.addRow(new String[] { choice.label, choice.server.getName() }, choice);
	}

	/** The selected application, or null. */
	final ServerChoice getSelectedApp()
	{
		int row = this.appTable.getSelectedRow();
		return row < 0 ? null : (ServerChoice) this.appTable.getRowData(row);
	}

	public final void itemStateChanged(ItemEvent event)
	{
		if (this.appTable.onItemChanged(event))
			this.okButton.setEnabled(this.appTable.getSelectedRow() >= 0);
	}
}
