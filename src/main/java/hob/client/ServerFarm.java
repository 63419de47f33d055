package hob.client;

/**
 * The load-balancing farm of a session (CONNTYPE loadbalancing): it searches the servers and
 * published applications of the farm and reports what it finds to the wizard page that searches
 * (AbstractStepPage). The search itself is the farm's: a session without load balancing has none
 * (Session.getServerFarm is null). The statics pick from what was found: a lower weight is a
 * better server, a disconnected session of the user the best choice.
 */
abstract class ServerFarm
{
	/** Whether the user picks the server from the list (LBSELECTION show) instead of the best one. */
	static boolean isManualSelection(Session session)
	{
		return session.matches("LBSELECTION", "show");
	}

	/** Starts the search: mode 0 lists what is found, 3 waits for the best; the page hears it. */
	abstract void start(AbstractStepPage listener, int mode);

	/** Ends the search the page started. */
	abstract void stop(AbstractStepPage listener);

	/** The servers found so far. */
	abstract Server[] getServers();

	/** Whether the farm offers published applications (choices) instead of servers. */
	abstract boolean usesChoices();

	/** The name of the application to choose. */
	abstract String getSelector();

	abstract boolean hasResults();

	/** 0 when no gateway connection is open. */
	abstract int getState();

	/** Connects to the server through the farm's gateway; false when that cannot start. */
	abstract boolean connect(String host, int port);

	/**
	 * Puts into choices one entry for each server that offers the application named by selector
	 * (any application when null) and returns their number.
	 */
	static int buildChoices(Server[] servers, String selector, ServerChoice[] choices)
	{
		int count = 0;
		for (int i = 0; i < servers.length; i++)
		{
			ServerChoice[] offered = servers[i].choices;
			for (int j = 0; offered != null && j < offered.length && count < choices.length; j++)
			{
				if (selector == null || selector.equalsIgnoreCase(offered[j].label))
					choices[count++] = offered[j];
			}
		}
		return count;
	}

	/** The choice with a disconnected session of the user, else the one on the server of least weight. */
	static ServerChoice selectBestChoice(ServerChoice[] choices, int count)
	{
		ServerChoice best = null;
		for (int i = 0; i < count; i++)
		{
			ServerChoice c = choices[i];
			if (best == null || (c.disconnectedCount > 0) != (best.disconnectedCount > 0) ? c.disconnectedCount > 0
					: c.server.weight < best.server.weight)
				best = c;
		}
		return best;
	}

	/** The server with a disconnected session of the user, else the one of least weight. */
	static Server selectBestServer(Server[] servers)
	{
		Server best = null;
		for (int i = 0; i < servers.length; i++)
		{
			Server s = servers[i];
			if (best == null || (s.disconnectedCount > 0) != (best.disconnectedCount > 0) ? s.disconnectedCount > 0
					: s.weight < best.weight)
				best = s;
		}
		return best;
	}
}
