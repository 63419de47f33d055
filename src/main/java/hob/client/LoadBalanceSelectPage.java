/*
 * Lists the servers or server choices of a session's server farm so the user can pick one by hand,
 * then applies the pick to the session when the wizard moves on. serverAdded and choiceAdded each
 * append an element to entries and a matching text row to the list, so a list index picks an
 * element. Rows added only as messages have no element. start empties both and calls beginStep(0,
 * ...), and onStatus reacts to farm status codes. When ConnectionRouter.isWspConnType holds,
 * handleNext takes two passes: the first records the step in selectedIndex and may call
 * farm.connect, and the second advances.
 */
package hob.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import app.awt.ComponentContext;
import app.awt.DialogEvent;
import app.awt.ChoiceWidget;
import app.awt.UiBuilder;

final class LoadBalanceSelectPage extends AbstractStepPage implements Page, ActionListener, ItemListener
{
	private PageContainer	container;
	private ChoiceWidget	list;
	private WizardControls	buttons;
	private PageContext		context;
	/**
	 * Holds Server or ServerChoice objects in the same order as the list rows that describe them.
	 * serverAdded and choiceAdded each cast every element to their own type, so one run must not
	 * mix the two.
	 */
	private Vector			entries;
	/**
	 * Is -1 while no step is pending. The isWspConnType path of handleNext stores pStep here,
	 * onStatus reads it, and reset sets it back to -1.
	 */
	private int				selectedIndex;

	/**
	 * Appends a row, then calls selectFirst when getSelectedIndex2() returns 1.
	 */
	private void addItem(String pText)
	{
		list.addItem(pText);
		if (list.getSelectedIndex2() == 1)
			list.selectFirst();
	}

	/**
	 * Type 1 uses the error icon and also refreshes the wizard buttons, type 2 the information
	 * icon, and any other type no icon. The view is laid out again after the text is set.
	 */
	@Override
	protected void showMessage(int pType, String pMessage)
	{
		String	icon;

		switch (pType)
		{
		case 1:
			icon = "/hob/hltc/error.png";
			buttons.refresh();
			break;
		case 2:
			icon = "/hob/hltc/information2.png";
			break;
		default:
			icon = null;
			break;
		}

		container.setMessage(pMessage, icon);
		container.view.relayout();
	}

	/**
	 * Places the list in the center of a border-layout panel with 5 pixel gaps, under the
	 * serverListText label, and listens for both item and action events on it.
	 */
	public void build(ComponentContext pContext, Object pData, Session pSession)
	{
		ComponentContext	panel;
		UiBuilder			bd;

		bd = pContext.getBuilder();

		container = PageContainer.create(pContext, pData, messages.serverSelectTitle, null);

		panel = bd.addPanel(
			container.content, "Center", bd.borderLayout(5, 5));

		bd.addLabelAt(panel, "North", messages.serverListText);

		list = bd.addList(panel, "Center");
		list.addItemListener4(this);
		list.addActionListener3(this);
	}

	/**
	 * The checks run in order, so direction 0 returns isReady() before any farm test. For example,
	 * direction 1 passes when "_skiplb" is absent, the mode is not 1, a farm exists and
	 * isManualSelection is true. Only a call that is not inspecting stores the session.
	 */
	public boolean canAdvance(Session pSession, boolean pInspecting, int pDirection, int pOption, int pExtra)
	{
		if (pDirection == 0)
			return pSession.isReady();

		if ((pDirection == 2 || pDirection == 3) && ConnectionRouter.isWspConnType(pSession))
			return false;

		if ((pDirection == 1 || pDirection == 4) && pSession.hasProperty("_skiplb"))
			return false;

		if (pSession.getMode() == 1)
			return false;

		if (pSession.getServerFarm() == null)
			return false;

		if (!ServerFarm.isManualSelection(pSession))
			return false;

		if (!pInspecting)
			session = pSession;

		return true;
	}

	/**
	 * Empties rows and entries together so their indices line up for the new run.
	 */
	public void start(WizardControls pControls, PageContext pContext)
	{
		buttons = pControls;
		context = pContext;
		list.removeAll();
		entries = new Vector();
		selectedIndex = -1;

		pControls.setButtonState(6);
		pControls.setButtonState(10);
		pControls.setButtonState(0);
		pControls.refresh();
		beginStep(0, pControls);
	}

	/**
	 * Builds "label | name | address | Load: n%", for example "A | s1 | <address> | Load: 40%",
	 * and appends "| disc." when disconnectedCount is above 0.
	 */
	private String describeChoice(ServerChoice pDesc)
	{
		Server		server;
		String		text;

		server = pDesc.server;

		text =
			pDesc.label + " | " +
			server.getName() + " | " +
			formatAddress(server) + " | " +
			"Load: " + server.getLoad() + "%";

		if (pDesc.disconnectedCount > 0)
			text += "| disc.";

		return text;
	}

	/**
	 * Uses the same format as describeChoice, without the leading label.
	 */
	private String describeServer(Server pServer)
	{
		String	text;

		text =
			pServer.getName() + " | " +
			formatAddress(pServer)  + " | " +
			"Load: " + pServer.getLoad() + "%";

		if (pServer.disconnectedCount > 0)
			text += "| disc.";

		return text;
	}

	public void serverAdded(ServerFarm pFarm, Server pServer)
	{
		int		i, c;
		Server	s2;
		String	device;

		// For each earlier entry in the same cluster, its row is written again with its new
		// description, so the rows stay one to one with the entries.
		if (pServer.clustered)
		{
			// Reads the size before the new server is appended, so only earlier entries are
			// compared.
			c = entries.size();
			device = pServer.clusterName;

			for (i=0; i<c; ++i)
			{
				s2 = (Server)entries.elementAt(i);
				if (s2.clustered && device.equals(s2.clusterName))
					list.insertItem(describeServer(s2), i);
			}
		}

		entries.addElement(pServer);

		addItem(describeServer(pServer));
	}

	/**
	 * Does the same as serverAdded for choices; the cluster test uses the server inside each
	 * choice.
	 */
	public void choiceAdded(ServerFarm pFarm, ServerChoice pChoice)
	{
		int				i, c;
		ServerChoice	choice2;
		Server			server, server2;
		String			device;

		server = pChoice.server;
		if (server.clustered)
		{
			c = entries.size();
			device = server.clusterName;

			for (i=0; i<c; ++i)
			{
				choice2 = (ServerChoice)entries.elementAt(i);
				server2 = choice2.server;
				if (server2.clustered && device.equals(server2.clusterName))
					list.insertItem(describeChoice(choice2), i);
			}
		}

		entries.addElement(pChoice);

		addItem(describeChoice(pChoice));
	}

	/**
	 * Uses the window of the PageContext stored by start, so start must have run first.
	 */
	public void showDialog(String pTitle, String pMessage)
	{
		DialogEvent	dialog;

		dialog = context.window;
		dialog.getBuilder().createMessageDialog(dialog, pTitle, pMessage, new String [] { messages.dialogButtonText }).show();
	}

	/**
	 * Status 1 changes buttons only while a step is pending. Status 0 either reports that results
	 * exist or adds a "none found" row, which has no element in entries, and then resets. Other
	 * codes are ignored.
	 */
	public void onStatus(ServerFarm pFarm, int pStatus)
	{
		int				index;
		WizardControls	controls;

		controls = buttons;

		switch (pStatus)
		{
		case 1:
			if ((index = selectedIndex) >= 0)
			{
				controls.setButtonState(1);
				// A pending step of 4 gives states 1 and 3; any other step, such as 2, gives
				// states 1 and 2.
				controls.setButtonState(index == 4 ? 3 : 2);
			}
			break;
		case 0:
			controls.setButtonState(9);
			if (pFarm.hasResults())
				showMessage(
					2,
					pFarm.usesChoices() ?
					messages.choiceInfoText : messages.serverInfoText);
			else
			{
				if (pFarm.usesChoices())
					addItem(messages.noChoiceText);
				else
					addItem(messages.noServerText);
				reset();
			}
			break;
		}
	}

	public int handleNext(Session pSession, int pStep)
	{
		int				index;
		Object			elem;
		Server			server;
		ServerChoice	choice;
		ServerFarm		farm;

		// A return of 1 appears to keep the wizard on this page, and 0 lets it advance. Nothing is
		// selected here, or only a message row, so the page stays.
		if ((index = list.getSelectedIndex()) < 0 || index >= entries.size())
			return 1;

		// A Server leaves the choice null, a ServerChoice supplies both values, and any other
		// element keeps the page.
		elem = entries.elementAt(index);
		if (elem instanceof Server)
		{
			server = (Server) elem;
			choice = null;
		}
		else if (elem instanceof ServerChoice)
			server = (choice = (ServerChoice)elem).server;
		else
			return 1;

		applyServer(server, choice, pSession);

		if (ConnectionRouter.isWspConnType(pSession))
		{
			// A step is already pending, so this is the second pass and the wizard advances.
			if (selectedIndex >= 0)
				return 0;

			selectedIndex = pStep;

			setListEnabled(false);

			farm = pSession.getServerFarm();

			// Only a farm in state 0 is asked to connect, to IPADDRESS and IPPORT (3389 when
			// unset). A true result keeps the page until onStatus reports. A false result adds
			// connectFailedText as a row and resets, so the next attempt starts from the first
			// pass. Any other state advances at once.
			if (farm.getState() == 0)
			{
				buttons.setButtonState(0);

				if (farm.connect(
					pSession.getProperty("IPADDRESS"),
					pSession.getIntProperty("IPPORT", 3389)))
					return 1;

				addItem(messages.connectFailedText);

				reset();

				return 1;
			}

			return 0;
		}

		reset();
		return 0;
	}

	/**
	 * Stores "_skiplb", which canAdvance tests for directions 1 and 4, then resets and commits the
	 * session before advancing.
	 */
	public int skipBalancing(Session pSession, int pStep)
	{
		pSession.setProperty("_skiplb", (String)null);

		reset();

		pSession.commit();

		return 0;
	}

	@Override
	public void showHelp()
	{
		messages.openHelp("Content/PgStartLBSelect.html");
	}

	/**
	 * Also clears the pending step, so a later handleNext starts again from its first pass.
	 */
	@Override
	protected void reset()
	{
		super.reset();
		selectedIndex = -1;
	}

	/**
	 * While the list is not selectable, actionPerformed and itemStateChanged ignore its events.
	 */
	@Override
	protected void setListEnabled(boolean pEnabled)
	{
		list.setSelectable(pEnabled);
	}

	/**
	 * Activating a selected row sets state 2, while itemStateChanged sets state 1 for a plain
	 * selection change.
	 */
	public void actionPerformed(ActionEvent pEvent)
	{
		if (!list.isSelectable())
			return;

		if (list.getSelectedIndex() != -1)
			buttons.setButtonState(2);
	}

	public void itemStateChanged(ItemEvent pEvent)
	{
		if (!list.isSelectable())
			return;

		if (list.getSelectedIndex() != -1)
			buttons.setButtonState(1);
	}
}
