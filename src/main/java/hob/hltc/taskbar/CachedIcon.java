package hob.hltc.taskbar;

import hob.hltc.b.menu.MenuButton;
import hob.hltc.icons.IconCache;

import java.awt.Image;

/**
 * An application window of the server as the seamless taskbar knows it: its id, title and icon,
 * whether it is minimized or has the focus, and its taskbar button.
 */
public final class CachedIcon
{
	public final IconCache cache;
	public final long id;
	public String text;
	public final MenuButton button;
	public boolean minimized;
	public boolean focused;

	public CachedIcon(IconCache cache, long id, String text, Image icon)
	{
		this.cache = cache;
		this.id = id;
		this.text = text;
		this.button = new MenuButton(icon, text, null, null, 1, this, 0);
	}

	/** The window has the focus (true) or not. */
	public void setActive(boolean active)
	{
		focused = active;
		if (active)
			button.activate();
		else
			button.deactivate();
	}
}
