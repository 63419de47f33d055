package app.awt;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Scroll container that can bring a rectangle of its view into sight and tells the space its
 * scroll bars take.
 */
public interface CaretRectReceiver
{
	public void scrollToVisible(Rectangle r);

	public Insets getScrollBarInsets();

	public default void revealRect(Rectangle r) { scrollToVisible(r); }

	public default Insets getViewInsets() { return getScrollBarInsets(); }
}
