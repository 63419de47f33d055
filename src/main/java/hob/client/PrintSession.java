package hob.client;

import app.awt.DialogEvent;
import app.awt.ViewContainer;
import hob.hltc.icons.RdpExtChannel;
import hob.rdp.RdpConnection;
import hob.rdp.RdpContext;
import hob.rdp.RdpInputHandler;
import hob.rdp.RdpMonitor;
import ui.tools.TriFunction;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

/**
 * The session on the RDP engine, below its window (HltcSession): it connects the engine to the
 * window's input and display (bindInput), takes the engine's reports (a licence refused, the
 * desktop size the server set, the end of the session), and ends the session from the client
 * (disconnect, close). The window answers through the hooks.
 */
public abstract class PrintSession implements TriFunction
{
	protected final WindowGeometry geometry;
	protected final Session session;
	protected final RdpContext context;
	/** The gateway transport of a WSP connection; null on a direct one. */
	protected final RdpExtChannel windowKey;
	/** The desktop size of the session. */
	public int width, height;
	private RdpConnection connection;
	/** The window is paused (iconified). */
	private boolean paused;
	private boolean closed;

	PrintSession(WindowGeometry geometry, Session session, RdpContext context, RdpExtChannel chan)
	{
		this.geometry = geometry;
		this.session = session;
		this.context = context;
		this.windowKey = chan;
		context.handler = this;
	}

	/** The window the session's dialogs belong to. */
	protected abstract DialogEvent getActiveWindow();

	/** Where a dialog over the session goes (getDisplay). */
	final ViewContainer getWindow(boolean[] embed) { return getDisplay(embed); }

	/** Ends the session from the client (the True Windows service did not answer). */
	final void disconnect(boolean now) throws IOException
	{
		try
		{
			disconnect();
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
	}

	/** The state of the session, as a printer's job takes it: 0 ended, 1 connecting, 2 connected. */
	final Integer getStatus() { return new Integer(closed ? 0 : connection != null ? 2 : 1); }

	/** Where a dialog over the session goes; embed[0] tells whether it is within the window. */
	protected abstract ViewContainer getDisplay(boolean[] embed);

	/**
	 * Connects the engine's connection to the window's input: the connection sequence runs (the
	 * logon, the licence, the desktop size), then the keymap sends the window's input to it.
	 */
	protected final void bindInput(RdpInputHandler input, RdpConnection host) throws IOException, hob.rdp.RdpException
	{
		connection = host;
		host.connect(input);
		onStateChanged(2);
	}

	/** The server set another desktop size. */
	protected void onDesktopSizeChanged(int newWidth, int newHeight)
	{
		width = newWidth;
		height = newHeight;
	}

	/**
	 * The window's state: 0 paused (iconified), 1 inactive, 2 active; the window follows it. A
	 * direct connection tells the server of a pause and of the resume (a WSP one through its
	 * gateway, in the window).
	 */
	protected void onStateChanged(int code)
	{
		RdpConnection host = connection;
		if (windowKey != null || host == null || code == 1 || (code == 0) == paused)
			return;
		paused = code == 0;
		try
		{
			host.setActive(!paused);
		}
		catch (IOException e)
		{
			// the connection has gone; its end is reported by the engine
		}
	}

	/**
	 * The user closes the session window: asked first (ask), the session is disconnected when the
	 * user agrees (the programs on the server go on running), else it goes on.
	 */
	protected final void setPaused(boolean ask) throws IOException
	{
		if (ask)
		{
			DialogEvent parent = getActiveWindow();
			app.awt.DialogControl question = parent.getBuilder().createMessageDialog(parent, 4,
				Messages.sessionDisconnectTitle, Messages.sessionDisconnectLines,
				new String[] { Messages.okButton, Messages.cancelButton }, 0);
			if (question.getDepth() != 0)
				return;
		}
		close();
	}

	/** Ends the session from the client; the window stays until close. */
	public void disconnect() throws Exception
	{
		RdpConnection host = connection;
		if (host != null)
			host.disconnect();
	}

	/** Ends the session; the controller hears of it once the window has closed. */
	public void close() throws IOException
	{
		synchronized (this)
		{
			if (closed)
				return;
			closed = true;
		}
		try
		{
			RdpConnection host = connection;
			if (host != null)
				host.disconnect();
		}
		finally
		{
			// after the window has closed and saved its settings (the subclass's close)
			final PrintSession closed = this;
			EventQueue.invokeLater(new Runnable() {
				public void run()
				{
					geometry.onSessionClosed(closed);
				}
			});
		}
	}

	/** The engine's reports: RDP.LICENSE_REFUSED, RDP.DESKTOP_SIZE, RDP.DISCONNECTED. */
	public final Object apply(Object event, final Object info, final Object data)
	{
		if ("RDP.LICENSE_REFUSED".equals(event))
		{
			session.logLine("licence: " + info);
		}
		else if ("RDP.DESKTOP_SIZE".equals(event))
		{
			EventQueue.invokeLater(new Runnable() {
				public void run()
				{
					onDesktopSizeChanged(((Integer) info).intValue(), ((Integer) data).intValue());
				}
			});
		}
		else if ("RDP.DISCONNECTED".equals(event))
		{
			session.logLine("session ended: " + info);
			EventQueue.invokeLater(new Runnable() {
				public void run()
				{
					try
					{
						close();
					}
					catch (IOException e)
					{
						session.logError("failed to close the session", e);
					}
				}
			});
		}
		return null;
	}

	/**
	 * The keyboard layout of the session: KEYBOARDLAYOUT, or with "default" the one of the
	 * system's language; override gets the layout's key overrides (KEYBOARDOVERRIDES, comma
	 * separated).
	 */
	protected final String getLayoutFile(RdpConnection host, Session session, Vector override)
	{
		String overrides = session.getString("KEYBOARDOVERRIDES", "");
		if (overrides.length() > 0)
		{
			String[] items = overrides.split(",");
			for (int i = 0; i < items.length; i++)
				override.addElement(items[i].trim());
		}
		String layout = session.getString("KEYBOARDLAYOUT", "default").toLowerCase();
		if (!layout.equals("default"))
			return layout;
		String[] keys = Messages.layoutKeys;
		String language = java.util.Locale.getDefault().getDisplayLanguage(java.util.Locale.ENGLISH).toLowerCase();
		for (int i = 1; keys != null && i < keys.length; i += 2)
		{
			if (keys[i].equals(language))
				return language;
		}
		return "";
	}

	/**
	 * The monitors as the engine takes them: relative to the primary monitor's corner, right and
	 * bottom inclusive, flag 1 on the primary; offset[0] gets the primary's corner.
	 */
	protected static RdpMonitor[] toRdpMonitors(Rectangle[] monitors, int primary, Point[] offset)
	{
		Rectangle p = monitors[primary];
		RdpMonitor[] result = new RdpMonitor[monitors.length];
		for (int i = 0; i < monitors.length; i++)
		{
			Rectangle m = monitors[i];
			result[i] = new RdpMonitor(m.x - p.x, m.y - p.y, m.x - p.x + m.width - 1, m.y - p.y + m.height - 1, i == primary ? 1 : 0);
		}
		offset[0] = p.getLocation();
		return result;
	}

	/** The monitors moved by dx, dy. */
	protected static Rectangle[] offsetMonitors(Rectangle[] monitors, int dx, int dy)
	{
		Rectangle[] result = new Rectangle[monitors.length];
		for (int i = 0; i < monitors.length; i++)
		{
			result[i] = new Rectangle(monitors[i]);
			result[i].translate(dx, dy);
		}
		return result;
	}

	/** The monitors that area meets, in their order. */
	protected static Rectangle[] monitorsIntersecting(Rectangle[] monitors, Rectangle area)
	{
		Vector found = new Vector();
		for (int i = 0; i < monitors.length; i++)
		{
			if (monitors[i].intersects(area))
				found.addElement(monitors[i]);
		}
		Rectangle[] result = new Rectangle[found.size()];
		found.copyInto(result);
		return result;
	}

	/** The text of a failure: the message, the error code and the reason. */
	static String formatMessage(String message, int code, Throwable cause)
	{
		String reason = cause.getLocalizedMessage();
		if (reason == null)
			reason = cause.toString();
		return message + "\n" + Messages.errorCodeText + code + "\n" + Messages.errorPrefix + " " + reason;
	}
}
