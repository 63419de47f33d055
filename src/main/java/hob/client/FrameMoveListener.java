package hob.client;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps a full screen session window over the screen where the system moves its content (window
 * systems that need the frame kept in sync): the frame goes back by its insets.
 */
final class FrameMoveListener extends ComponentAdapter
{
	private final Insets insets;
	private final Frame frame;

	FrameMoveListener(Insets insets, Frame frame)
	{
		this.insets = insets;
		this.frame = frame;
	}

	public void componentMoved(ComponentEvent e)
	{
		java.awt.Point p = e.getComponent().getLocation();
		if (p.x != insets.left || p.y != insets.top)
			frame.setLocation(frame.getX() + insets.left - p.x, frame.getY() + insets.top - p.y);
	}
}
