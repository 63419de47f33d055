package hob.hltc.b.menu;

import app.awt.UiBuilder;
import hob.client.HltcSession;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Panel;

/**
 * The taskbar of a seamless session: a row of buttons, one for each application window of the
 * server, below the session's display.
 */
public class DrawSurface extends Panel
{
	private final HltcSession session;

	public DrawSurface(HltcSession session)
	{
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		this.session = session;
		setBackground(new Color(212, 208, 200));
	}

	/** An image of the client's resources; null when there is none. */
	public static Image loadImage(String path)
	{
		return UiBuilder.loadImage(DrawSurface.class, path);
	}

	public void addButton(MenuButton button)
	{
		add(button);
		refresh();
	}

	public void removeButton(MenuButton button)
	{
		remove(button);
		refresh();
	}

	/** Lays out the buttons, and the window around the bar as it grows or shrinks, and paints them again. */
	public void refresh()
	{
		revalidate();
		repaint();
	}
}
