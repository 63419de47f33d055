package app.brivatro;

import app.awt.DialogChooser;
import hob.client.ServerFarm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Hashtable;

/**
 * A browser dialog that asks the servers by a load-balancing query (ServerFarm): Refresh asks
 * again, its other buttons hand their number to the page's test(button, context).
 */
abstract class FarmQueryDialog implements ActionListener, ItemListener, ServerFarm.Listener
{
	private final DialogChooser chooser;
	private final Object context;
	private ServerFarm farm;

	FarmQueryDialog(DialogChooser chooser, Object context)
	{
		this.chooser = chooser;
		this.context = context;
	}

	/** Empties the table and asks the servers again. */
	abstract void refresh();

	/** Stops the last query and starts one with the settings. */
	final void query(Hashtable settings)
	{
		if (this.farm != null)
			this.farm.stop(this);
		this.farm = new ServerFarm(settings);
		this.farm.start(this, 0);
	}

	public final void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		if (command.equals("STR_ACTION_REFRESH"))
			refresh();
		else
			this.chooser.test(Integer.parseInt(command), this.context);
	}
}
