/*
 * Chooses a server automatically when the session's farm is not set for manual selection, and
 * applies it to the session on the wizard's next step. canAdvance shows the waiting text and start
 * calls beginStep(3, ...). On farm events 0 or 1, onStatus stores the best server or choice and
 * enables the buttons. handleNext then applies that pair and resets.
 */
package hob.client;

import app.awt.ComponentContext;
import app.awt.DialogEvent;

final class LoadBalanceWaitPage extends AbstractStepPage implements Page
{
	private PageContainer	container;
	private PageContext		context;
	private WizardControls	buttons;
	/**
	 * These are set by onStatus; selectedChoice stays null when the farm does not use choices.
	 */
	private Server			selectedServer;
	private ServerChoice	selectedChoice;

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

	public void build(ComponentContext pContext, Object pData, Session pSession)
	{
		container = PageContainer.create(pContext, pData, messages.serverWaitTitle, null);
	}

	/**
	 * The manual-selection test is the reverse of LoadBalanceSelectPage's, so for any direction
	 * other than 0 the two pages never both accept. Inspecting calls also reject direction 4, and
	 * only a call that is not inspecting stores the session and sets serverWaitText.
	 */
	public boolean canAdvance(Session pSession, boolean pInspecting, int pDirection, int pOption, int pExtra)
	{
		if (pDirection == 0)
			return pSession.isReady();

		if (pDirection == 2)
			return false;

		if (pDirection == 3 && ConnectionRouter.isWspConnType(pSession))
			return false;

		if ((pDirection == 1 || pDirection == 4) && pSession.hasProperty("_skiplb"))
			return false;

		if (pSession.getMode() == 1)
			return false;

		if (pSession.getServerFarm() == null)
			return false;

		if (ServerFarm.isManualSelection(pSession))
			return false;

		if (pInspecting)
		{
			if (pDirection == 4)
				return false;
		}
		else
		{
			session = pSession;

			container.setMessage(messages.serverWaitText, null);
		}

		return true;
	}

	public void start(WizardControls pControls, PageContext pContext)
	{
		buttons = pControls;
		context = pContext;

		pControls.setButtonState(6);
		pControls.setButtonState(0);
		beginStep(3, pControls);
	}

	public void showDialog(String pTitle, String pMessage)
	{
		DialogEvent	dialog;

		dialog = context.window;
		dialog.getBuilder().createMessageDialog(dialog, pTitle, pMessage, new String [] { messages.dialogButtonText }).show();
	}

	public void onStatus(ServerFarm pFarm, int pEvent)
	{
		int				deviation;
		Server []		servers;
		ServerChoice []	choices;
		ServerChoice	choice2;
		Server			server2;
		int				count, n, i;
		ClientRuntime	rt;

		switch (pEvent)
		{
		default:
			return;
		case 0:
		case 1:
			break;
		}

		servers = pFarm.getServers();

		// Scales NOSHAREDEVIATION by 100 and keeps the result in 1..10000, with anything outside
		// that becoming 10000. For example, 5 gives 500, while 0 or 150 give 10000.
		deviation = session.getIntProperty("NOSHAREDEVIATION", 0) * 100;
		if (deviation <= 0 || deviation > 10000)
			deviation = 10000;

		if (pFarm.usesChoices())
		{
			choices = new ServerChoice [servers.length];

			// buildChoices fills the front of the array and returns how many slots are valid, and
			// only that many are read afterwards.
			count = ServerFarm.buildChoices(servers, pFarm.getSelector(), choices);

			selectedChoice = ServerFarm.selectBestChoice(choices, count);
			if (selectedChoice == null)
			{
				showError(messages.noChoiceText);
				reset();
				return;
			}

			// Only in seamless startup, and only when the best choice has a disconnectedCount of 0
			// or less, are the supported choices packed in place at the front of the array.
			if (session.propertyEquals("STARTUPMODE", "seamless"))
			{
				if (selectedChoice.disconnectedCount <= 0)
				{
					rt = session.getRuntime();

					// Keep only the choices the runtime supports.

					n = 0;

					for (i=0; i<count; ++i)
					{
						choice2 = choices[i];
						server2 = choice2.server;

						if (rt.supports(server2.platform, formatAddress(server2)))
							choices[n++] = choice2;
					}

					choice2 = ServerFarm.selectBestChoice(choices, n);
					if (choice2 != null)
					{
						// A supported choice replaces the best one when its weight minus the
						// deviation is not above the best's weight. With a deviation of 500 and a
						// best weight of 800, weight 1200 gives 700 and wins, while weight 1400
						// gives 900 and loses.
						if (choice2.server.weight - deviation <= selectedChoice.server.weight)
							selectedChoice = choice2;
					}
				}
			}

			selectedServer = selectedChoice.server;
		}
		else
		{
			selectedServer = ServerFarm.selectBestServer(servers);
			if (selectedServer == null)
			{
				showError(messages.noServerText);
				reset();
				return;
			}

			selectedChoice = null;
		}

		buttons.setButtonState(1);
		buttons.setButtonState(2);
	}

	/**
	 * Stays on the page until onStatus has picked a server.
	 */
	public int handleNext(Session pSession, int pStep)
	{
		if (selectedServer == null)
			return 1;

		applyServer(selectedServer, selectedChoice, pSession);

		reset();

		return 0;
	}

	/**
	 * Unlike the manual page, sets no property and does not commit the session.
	 */
	public int skipBalancing(Session pSession, int pStep)
	{
		reset();

		return 0;
	}

	public void showHelp()
	{
		messages.openHelp("Content/PgStartLBWait.html");
	}
}
