package hob.client;

import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;

import java.awt.EventQueue;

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

	/** The page's frame (title, content, message area), made by build. */
	protected PageContainer container;

	/** Shows a message: type 1 an error, 2 an information, else plain text. */
	protected void showMessage(int type, String message)
	{
		container.showResult(message, icon(type));
	}

	/** showMessage on the event thread, for a step that runs on a thread of its own; relaid out when asked. */
	protected final void showLater(final int type, final String message, final boolean relayout)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				container.showResult(message, icon(type));
				if (relayout)
					container.view.relayout();
			}
		});
	}

	private static String icon(int type)
	{
		return type == 1 ? "/hob/hltc/error.png" : type == 2 ? "/hob/hltc/information2.png" : null;
	}

	/** The step failed: the message is shown and Retry offered. */
	protected final void fail(WizardControls controls, String message)
	{
		showError(message);
		controls.setButtonState(9);
		controls.refresh();
	}

	/** The end of canAdvance for a page that takes part: it keeps the session, unless the wizard only inspects. */
	protected final boolean takeSession(Session session, boolean inspecting)
	{
		if (!inspecting)
			this.session = session;
		return true;
	}

	/** Makes the page's frame with the title, and in it the form that addField fills. */
	protected final ComponentContext addForm(UiBuilder b, ComponentContext parent, Object name, String title)
	{
		container = PageContainer.create(parent, name, title, null);
		return b.addPanel(container.content, "Center", b.gridBagLayout());
	}

	/** A labelled field (a password field when password) of the given width in row y of a form. */
	protected static PathField addField(UiBuilder b, ComponentContext form, int y, String label, int columns, boolean password)
	{
		b.addLabel(form, b.constraints(0, y, 1, 1, 17), label);
		Object at = b.weightedConstraints(1, y, 1, 1, 1.0, 0.0, 17, 2);
		return password ? b.addPasswordField(form, at, columns) : b.addTextField(form, at, columns, 0);
	}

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

	/** Next: the page's step needs nothing more of the session. */
	public int handleNext(Session session, int direction)
	{
		return 0;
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
