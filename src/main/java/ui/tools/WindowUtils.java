/*
 * Static AWT helpers that centre a component over its parent or the screen, lazily create one
 * shared Frame, and walk up the container tree to the enclosing Window.
 */
package ui.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public final class WindowUtils
{
	private static Frame sharedFrame = null;

	public static void centerOnParent( Component child )
	{
		Rectangle bounds1;

		Container parent = child.getParent();
		// Without a parent, the screen size with origin 0,0 is the reference area.
		if( parent == null )
		{
			Toolkit toolkit = child.getToolkit();
			if( toolkit == null )
				toolkit = Toolkit.getDefaultToolkit();
			bounds1 = new Rectangle( toolkit.getScreenSize() );
		}
		else
		{
			bounds1 = parent.getBounds();
		}
		Rectangle bounds2 = child.getBounds();
		// A 200x100 child in an 800x600 parent at (50,40) lands at (350,290). Negative results are
		// clamped to 0, so an oversized child never gets a negative position.
		int x = bounds1.x + (bounds1.width - bounds2.width) / 2;
		int y = bounds1.y + (bounds1.height - bounds2.height) / 2;
		child.setLocation( Math.max(x, 0), Math.max(y, 0) );
	}

	public static Frame getSharedFrame()
	{
		// Built on first use and reused afterwards. It has no parent and zero size at that point,
		// so it is placed at the screen centre.
		if( sharedFrame == null )
		{
			sharedFrame = new Frame();
			centerOnParent( sharedFrame );
		}
		return sharedFrame;
	}

	public static Window getWindowAncestor( Component component )
	{
		Container container;
		// A component that is itself a Window is returned as is, and null means there is no Window
		// above it.
		if( component instanceof Container )
			container = (Container) component;
		else
			container = component.getParent();
		while( container != null && !(container instanceof Window) )
			container = container.getParent();
		return (Window) container;
	}
}
