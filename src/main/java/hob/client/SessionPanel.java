package hob.client;

import app.awt.WidgetFilter;
import hob.rdp.RdpDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The content of a session window: the display (with the seamless taskbar, when there is one)
 * and the connection bar above it. Sized to the session (setSessionSize true) its preferred size
 * is the desktop's, so that the window fits it; else it fills the window. While frozen it keeps
 * the size it has; while interactive it takes the size the window gives it. With a monitor layout
 * the desktop is the master monitor's part of it.
 */
final class SessionPanel extends Container
{
	private Component buffer;
	private RdpDisplay display;
	private SessionCanvas canvas;
	private boolean sessionSized = true;
	private boolean frozen;
	private boolean interactive;
	private Dimension frozenSize;
	private Rectangle master;
	private Point monitorOffset;
	private Rectangle[] monitors;

	SessionPanel()
	{
		setLayout(null);
	}

	/** Sized to the session (true) or filling the window; the position values GEOMX and GEOMY are the window's. */
	void setSessionSize(boolean sized, String x, String y)
	{
		sessionSized = sized;
		invalidate();
	}

	/** Puts the display (in buffer, which may be the display itself) into the panel. */
	void attach(Container buffer, RdpDisplay display)
	{
		if (this.buffer != buffer)
		{
			if (this.buffer != null)
				remove(this.buffer);
			add(buffer);
		}
		this.buffer = buffer;
		this.display = display;
		invalidate();
	}

	void setCanvas(SessionCanvas canvas)
	{
		this.canvas = canvas;
	}

	SessionCanvas getCanvas()
	{
		return canvas;
	}

	RdpDisplay getDisplay()
	{
		return display;
	}

	/** The monitors as the window shows them and the master among them; offset is the desktop's corner. */
	void setMonitorLayout(Rectangle[] monitors, Rectangle master, Point offset)
	{
		this.monitors = monitors;
		this.master = master;
		this.monitorOffset = offset;
	}

	/** The monitors the server laid out; the primary one holds the desktop's corner. */
	void setMonitors(Rectangle[] monitors, int primary)
	{
		this.monitors = monitors;
		this.master = monitors.length > primary ? monitors[primary] : null;
	}

	/** Where the desktop's top edge is: the master monitor's, else the whole panel. */
	Rectangle getDesktopBounds()
	{
		if (master != null)
			return new Rectangle(master);
		Dimension size = getSize();
		return new Rectangle(0, 0, size.width, size.height);
	}

	/** Makes the display take the keys. */
	void prepare()
	{
		Component input = getInputComponent();
		if (input != null)
			input.requestFocus();
	}

	/** The component that takes the keys and the pointer: the display. */
	Component getInputComponent()
	{
		return display instanceof Component ? (Component) display : buffer;
	}

	/** The filter of dialogs over the display: the desktop is painted behind them, and they show all their widgets. */
	WidgetFilter getFilter()
	{
		return new WidgetFilter() {
			public boolean accept(app.awt.Widget widget, Object name)
			{
				// the desktop behind the dialogs
				if (name instanceof java.awt.Graphics && display instanceof Component)
					((Component) display).paint((java.awt.Graphics) name);
				return true;
			}
		};
	}

	void setInteractive(boolean interactive)
	{
		this.interactive = interactive;
	}

	void setFrozen(boolean frozen)
	{
		this.frozen = frozen;
		frozenSize = frozen ? getSize() : null;
	}

	public Dimension getPreferredSize()
	{
		if (frozen && frozenSize != null && frozenSize.width > 0)
			return new Dimension(frozenSize);
		if (interactive || !sessionSized || buffer == null)
			return interactive || buffer == null ? getSize() : buffer.getPreferredSize();
		return buffer.getPreferredSize();
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(1, 1);
	}

	public void doLayout()
	{
		if (buffer == null)
			return;
		Dimension size = getSize();
		if (sessionSized && !interactive)
		{
			Dimension d = buffer.getPreferredSize();
			buffer.setBounds(0, 0, Math.max(d.width, 1), Math.max(d.height, 1));
		}
		else
			buffer.setBounds(0, 0, size.width, size.height);
	}
}
