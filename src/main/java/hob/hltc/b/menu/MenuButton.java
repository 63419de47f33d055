package hob.hltc.b.menu;

import hob.hltc.taskbar.CachedIcon;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;

/**
 * A taskbar button: the icon and title of an application window of the server; active while the
 * window has the focus, collapsed while its drop-down is closed. A click asks the server for the
 * button's command on the window (0 activate; the drop-down's items 2 navigate, 3 windows, 4 delete)
 * on the channel of the window's IconCache: [command][id low][id high].
 */
public class MenuButton extends Panel
{
	private Image icon;
	private String text;
	private final Object host;
	private final int kind;
	private final int command;
	private DrawSurface surface;
	private MenuButton parent;
	private boolean active;
	private boolean expanded;

	/**
	 * icon and text as shown; image and tip, when not null, show on the button's drop-down; kind 2
	 * is an item of a drop-down; host is what the button stands for, command what it asks of it.
	 */
	public MenuButton(Image icon, String text, Image image, String tip, int kind, Object host, int command)
	{
		this.icon = icon;
		this.text = text;
		this.host = host;
		this.kind = kind;
		this.command = command;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getButton() == MouseEvent.BUTTON1 && host instanceof CachedIcon)
		{
			CachedIcon window = (CachedIcon) host;
			window.cache.connection.sendCommand(command, (int) window.id, (int) (window.id >>> 32));
		}
		super.processMouseEvent(e);
	}

	/** Puts the button on the surface, below parent (itself for a taskbar button). */
	public void attach(DrawSurface surface, MenuButton parent)
	{
		this.surface = surface;
		this.parent = parent;
	}

	public void activate()
	{
		active = true;
		repaint();
	}

	public void deactivate()
	{
		active = false;
		repaint();
	}

	/** Closes the button's drop-down. */
	public void collapse()
	{
		expanded = false;
		repaint();
	}

	public void setIcon(Image icon)
	{
		this.icon = icon;
		repaint();
	}

	public void updateText(String text)
	{
		this.text = text;
		invalidate();
		if (surface != null)
			surface.refresh();
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int w = 24 + (text != null && fm != null ? fm.stringWidth(text) : 0);
		return new Dimension(Math.min(Math.max(w, 60), 200), 22);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(active ? Color.white : getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(active ? Color.darkGray : Color.gray);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		if (icon != null)
			g.drawImage(icon, 3, 3, 16, 16, this);
		if (text != null)
		{
			g.setColor(Color.black);
			g.drawString(text, 22, 15);
		}
	}
}
