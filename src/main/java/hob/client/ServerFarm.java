package hob.client;

import app.codec.StringUtil;

import java.awt.EventQueue;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The load-balancing farm of a session (CONNTYPE loadbalancing): it searches the servers and
 * published applications of the farm and reports what it finds to the wizard page that searches
 * (AbstractStepPage). A session without load balancing has none (Session.getServerFarm is null).
 * The search asks by UDP ("LBQUERY user") each server of SERVERLIST (host[:port], port GATEPORT
 * when none) and, with BROADCAST yes, the broadcast address on GATEPORT; each answers with one
 * datagram of lines "name|address|port|load|disconnected sessions|application,...", a line per
 * server it knows. It ends when every listed one answered, or after LBTIMEOUT seconds (3). The statics pick from what was found: a
 * lower weight is a better server, a disconnected session of the user the best choice. The
 * profile editor's server and application browsers search a farm of their own settings.
 */
public class ServerFarm
{
	/** Hears a search: the servers or published applications found, then the status. */
	public interface Listener
	{
		default void serverAdded(ServerFarm farm, Server server) {}
		default void choiceAdded(ServerFarm farm, ServerChoice choice) {}
		default void onStatus(ServerFarm farm, int status) {}
	}

	private final Session session;
	private final Vector servers = new Vector();
	private Listener listener;
	private DatagramSocket socket;

	ServerFarm(Session session)
	{
		this.session = session;
	}

	/** A farm searched by the settings alone (SERVERLIST, BROADCAST, GATEPORT, STARTUPMODE, ...). */
	public ServerFarm(Hashtable settings)
	{
		this(new Session(settings, null, null, null, 0));
	}

	/** Whether the user picks the server from the list (LBSELECTION show) instead of the best one. */
	static boolean isManualSelection(Session session)
	{
		return session.matches("LBSELECTION", "show");
	}

	/** Starts the search: mode 0 lists what is found, 3 waits for the best; the page hears it. */
	public synchronized void start(final Listener page, int mode)
	{
		stop(listener);
		servers.removeAllElements();
		listener = page;
		final DatagramSocket s;
		try
		{
			s = socket = new DatagramSocket();
			s.setBroadcast(true);
		}
		catch (Exception e)
		{
			session.logError("load balancing: no socket", e);
			page.onStatus(this, 0);
			return;
		}
		Thread search = new Thread("JWT - load balancing") {
			public void run()
			{
				search(s, page);
			}
		};
		search.setDaemon(true);
		search.start();
	}

	/** The address broadcasts go to: the system property broadcast.address, else 255.255.255.255. */
	static String broadcastAddress()
	{
		return System.getProperty("broadcast.address", "255.255.255.255");
	}

	private void search(DatagramSocket s, Listener page)
	{
		int gatePort = session.getInt("GATEPORT", 4095);
		String[] entries = StringUtil.split(session.getString("SERVERLIST", ""), ',');
		int[] ports = new int[entries.length];
		int asked = ConnectionRouter.parseHostList(entries, gatePort, entries, ports);
		byte[] query = ("LBQUERY " + session.getString("LBQUERYUSER", session.getString("USERID", ""))).getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i <= asked; i++)
		{
			try
			{
				if (i < asked)
					s.send(new DatagramPacket(query, query.length, InetAddress.getByName(entries[i]), ports[i]));
				else if (session.isEnabled("BROADCAST"))
					s.send(new DatagramPacket(query, query.length, InetAddress.getByName(broadcastAddress()), gatePort));
			}
			catch (Exception e)
			{
				session.logLine("load balancing: query " + (i < asked ? entries[i] : "broadcast") + " failed: " + e.getMessage());
			}
		}
		long end = System.currentTimeMillis() + 1000L * session.getInt("LBTIMEOUT", 3);
		byte[] answer = new byte[2048];
		int answered = 0;
		try
		{
			while ((answered < asked || session.isEnabled("BROADCAST")) && System.currentTimeMillis() < end)
			{
				DatagramPacket p = new DatagramPacket(answer, answer.length);
				s.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
				try
				{
					s.receive(p);
				}
				catch (java.net.SocketTimeoutException timeout)
				{
					break;
				}
				answered++;
				String[] found = new String(answer, 0, p.getLength(), StandardCharsets.UTF_8).split("\n");
				for (int i = 0; i < found.length; i++)
				{
					Server server = parseAnswer(found[i]);
					if (server == null)
						continue;
					synchronized (this)
					{
						if (socket != s)
							return;
						servers.addElement(server);
					}
					report(s, page, server, -1);
				}
			}
		}
		catch (Exception e)
		{
			// stopped: the socket closed
			if (socket != s)
				return;
		}
		s.close();
		report(s, page, null, 0);
	}

	/** The server of an answer line, null when it does not read as one. */
	static Server parseAnswer(String line)
	{
		String[] f = line.trim().split("\\|", -1);
		if (f.length < 5)
			return null;
		try
		{
			Server server = new Server(f[0], f[1], Integer.parseInt(f[2]));
			server.weight = Integer.parseInt(f[3]);
			server.disconnectedCount = Integer.parseInt(f[4]);
			String[] apps = f.length > 5 && f[5].length() > 0 ? f[5].split(",") : new String[0];
			server.choices = new ServerChoice[apps.length];
			for (int i = 0; i < apps.length; i++)
			{
				ServerChoice c = server.choices[i] = new ServerChoice();
				c.server = server;
				c.name = c.label = apps[i];
				c.disconnectedCount = server.disconnectedCount;
			}
			return server;
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	// tells the page on the event thread, unless the search of s has been stopped since: a server
	// found (status -1), or the status
	private void report(final DatagramSocket s, final Listener page, final Server server, final int status)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				synchronized (ServerFarm.this)
				{
					if (socket != s)
						return;
				}
				if (server == null)
					page.onStatus(ServerFarm.this, status);
				else if (!usesChoices())
					page.serverAdded(ServerFarm.this, server);
				else
					for (int i = 0; i < server.choices.length; i++)
						if (getSelector() == null || getSelector().equalsIgnoreCase(server.choices[i].label))
							page.choiceAdded(ServerFarm.this, server.choices[i]);
			}
		});
	}

	/** Ends the search the page started. */
	public synchronized void stop(Listener page)
	{
		if (page == null || page != listener)
			return;
		listener = null;
		if (socket != null)
			socket.close();
		socket = null;
	}

	/** The servers found so far. */
	synchronized Server[] getServers()
	{
		Server[] found = new Server[servers.size()];
		servers.copyInto(found);
		return found;
	}

	/** Whether the farm offers published applications (choices) instead of servers. */
	boolean usesChoices()
	{
		return session.matches("STARTUPMODE", "pubapp");
	}

	/** The name of the application to choose; null for any. */
	String getSelector()
	{
		String name = session.getString("PUBAPPNAME", "");
		return name.length() > 0 ? name : null;
	}

	synchronized boolean hasResults()
	{
		return !servers.isEmpty();
	}

	/** 0 when no gateway connection is open; the farm here asks the servers themselves. */
	int getState()
	{
		return 0;
	}

	/** Connects to the server through the farm's gateway; false: the farm here has no gateway. */
	boolean connect(String host, int port)
	{
		return false;
	}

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
			if (best == null || ((c.disconnectedCount > 0) != (best.disconnectedCount > 0) ? c.disconnectedCount > 0
					: c.server.weight < best.server.weight))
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
			if (best == null || ((s.disconnectedCount > 0) != (best.disconnectedCount > 0) ? s.disconnectedCount > 0
					: s.weight < best.weight))
				best = s;
		}
		return best;
	}
}
