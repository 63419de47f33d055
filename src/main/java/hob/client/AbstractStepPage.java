package hob.client;

import app.awt.ComponentContext;

/**
 * The base of the startup wizard's step pages: a page that does one step of the start (a search,
 * a connection) and reports it in its message area. It keeps the session the wizard entered it
 * with, hears the load-balancing farm of the session when it searches one (beginStep), and puts a
 * server the user or the search picked into the session.
 */
abstract class AbstractStepPage implements Page, ServerFarm.Listener
{
	/** The page texts: static fields of Messages, reached under this name. */
	protected static final Messages messages = null;

	/** The session the wizard entered the page with; null before. */
	protected Session session;

	/** Shows a message: type 1 an error, 2 an information, else plain text. */
	protected abstract void showMessage(int type, String message);

	protected final void showError(String message)
	{
		showMessage(1, message);
	}

	/**
	 * Begins the page's step: the load-balancing farm of the session searches (mode 0 lists what
	 * it finds, 3 picks by itself) and reports to this page.
	 */
	protected void beginStep(int mode, WizardControls controls)
	{
		ServerFarm farm = session.getServerFarm();
		if (farm != null)
			farm.start(this, mode);
	}

	/** Ends what beginStep began. */
	protected void reset()
	{
		Session s = session;
		ServerFarm farm = s != null ? s.getServerFarm() : null;
		if (farm != null)
			farm.stop(this);
	}

	public void abort()
	{
		reset();
	}

	/** Enables or disables the page's list of choices; pages without one ignore it. */
	protected void setListEnabled(boolean enabled)
	{
	}

	/** The server's address as shown: "host:port". */
	protected static String formatAddress(Server server)
	{
		return server.getAddress() + ":" + server.port;
	}

	/** Makes the server (and the published application of choice, when not null) the session's target. */
	protected static void applyServer(Server server, ServerChoice choice, Session session)
	{
		session.setProperty("IPADDRESS", server.getAddress());
		session.setProperty("IPPORT", Integer.toString(server.port));
		if (choice != null)
			session.setProperty("PUBAPPNAME", choice.label);
	}

	/** The farm found a server (a page that searches lists it). */
	public void serverAdded(ServerFarm farm, Server server)
	{
	}

	/** The farm found a published application on a server. */
	public void choiceAdded(ServerFarm farm, ServerChoice choice)
	{
	}

	/** The farm's search state: 0 finished, 1 connected to the gateway. */
	public void onStatus(ServerFarm farm, int status)
	{
	}

	public int skipBalancing(Session session, int direction)
	{
		reset();
		return 0;
	}

	public void showHelp()
	{
	}

	public abstract void build(ComponentContext parent, Object name, Session session);
}
