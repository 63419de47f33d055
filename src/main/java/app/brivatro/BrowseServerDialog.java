package app.brivatro;

import app.awt.ActionComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.MultiSelectControl;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import hob.client.Server;
import hob.client.ServerFarm;

import java.awt.event.ItemEvent;
import java.util.Hashtable;

/**
 * Content of the connection page's server browser: the UDP port the servers are asked on, the
 * table of servers that answered (Server, IP address, IP port) and the buttons. For a direct
 * connection OK (0) takes the selected server and Cancel (1) closes; for the load-balancing list
 * Add (0) adds the selected server, Add all (1) every server and Cancel (2) closes. The choice goes
 * to the page's test(button, context).
 * <p>
 * Refresh empties the table and broadcasts the load-balancing query (ServerFarm) to the port; each
 * server that answers is added as a row.
 */
final class BrowseServerDialog extends FarmQueryDialog
{
	/** The load-balancing server port the query is sent to when the field holds no number. */
	private static final int GATE_PORT = 4095;

	private final boolean loadBalancing;
	private final PathField portField;
	private final MultiSelectControl serverTable;
	private final ActionComponent addButton;
	private final ActionComponent addAllButton;

	BrowseServerDialog(SettingWriter writer, boolean loadBalancing, ComponentContext parent, Object constraints,
			DialogChooser chooser, Object context)
	{
		super(chooser, context);
		this.loadBalancing = loadBalancing;
		UiBuilder ui = parent.getBuilder();
		ComponentContext pane = ui.addComponent(parent, constraints, ui.createBorderLayout(5, 5),
				BaseDialogPanel.marginAll, 0);
		ComponentContext query = ui.createGroup(pane, "North", 5);
		ui.addLabel(query, null, JwtClassicStrings.appListTitle2);
		this.portField = ui.createTextField(query, null, 5, 1);
		ActionComponent refreshButton = ui.createButton(query, null, JwtClassicStrings.appServerText);
		refreshButton.setActionCommand2("STR_ACTION_REFRESH");
		this.serverTable = ui.createTable(pane, "Center", new String[] { JwtClassicStrings.serverHeading,
				JwtClassicStrings.addrHeading, JwtClassicStrings.portHeading }, 15, 0);
		ComponentContext buttons = ui.createGroup(pane, "South", 5);
		String[] labels = loadBalancing
				? new String[] { JwtClassicStrings.appAddText, JwtClassicStrings.appServerLabel, JwtClassicStrings.appCancelLabel }
				: new String[] { JwtClassicStrings.appOkLabel, JwtClassicStrings.appCancelLabel };
		ActionComponent[] actions = new ActionComponent[labels.length];
		for (int i = 0; i < labels.length; i++)
		{
			actions[i] = ui.createButton(buttons, null, labels[i]);
			actions[i].setActionCommand2(String.valueOf(i));
			actions[i].addActionListener2(this);
		}
		this.addButton = actions[0];
		this.addAllButton = loadBalancing ? actions[1] : null;
		refreshButton.addActionListener2(this);
		this.serverTable.addItemListener(this);
	}

	/** Sets the port field to the load-balancing port and asks the servers. */
	final void init()
	{
		this.portField.setText(String.valueOf(GATE_PORT));
		refresh();
	}

	/** Empties the table and asks the servers on the port again. */
	final void refresh()
	{
		this.serverTable.removeAllRows();
		updateButtons();
		Hashtable settings = new Hashtable();
		settings.put("BROADCAST", "yes");
		settings.put("GATEPORT", String.valueOf(getPort()));
		query(settings);
	}

	public final void serverAdded(ServerFarm farm, Server server)
	{
		this.serverTable.addRow(new String[] { server.getName(), server.getAddress(), String.valueOf(server.port) }, server);
		updateButtons();
	}

	private void updateButtons()
	{
		this.addButton.setEnabled(this.serverTable.getSelectedRow() >= 0);
		if (this.addAllButton != null)
			this.addAllButton.setEnabled(this.serverTable.getRowCount() > 0);
	}

	/** The selected server, or null. */
	final Server getSelected()
	{
		int row = this.serverTable.getSelectedRow();
		return row < 0 ? null : (Server) this.serverTable.getRowData(row);
	}

	final Server[] getAllServers()
	{
		Server[] servers = new Server[this.serverTable.getRowCount()];
		for (int row = 0; row < servers.length; row++)
			servers[row] = (Server) this.serverTable.getRowData(row);
		return servers;
	}

	/** The UDP port of the query. */
	final int getPort()
	{
		return StringUtil.parseInt(this.portField.getText().trim(), GATE_PORT);
	}

	public final void itemStateChanged(ItemEvent event)
	{
		if (this.serverTable.onItemChanged(event))
			updateButtons();
	}
}
