package hob.client;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Waits for a session window to be maximized: once the content has another size than before
 * (the window manager has maximized the window), state[0] becomes 1 and the waiting thread is
 * woken up.
 */
final class WindowStateListener extends WindowAdapter
{
	private final SessionPanel content;
	private final Dimension before;
	private final int[] state;

	WindowStateListener(SessionPanel content, Dimension before, int[] state)
	{
		this.content = content;
		this.before = before;
		this.state = state;
	}

	public void windowStateChanged(WindowEvent e)
	{
		check();
	}

	public void windowActivated(WindowEvent e)
	{
		check();
	}

	public void windowOpened(WindowEvent e)
	{
		check();
	}

	private void check()
	{
		if (content.getSize().equals(before))
			return;
		synchronized (state)
		{
			state[0] = 1;
			state.notifyAll();
		}
	}
}
