package app.awt;

import java.awt.Window;

/**
 * The owner of a modal dialog: the AWT window of a DialogEvent, or none.
 */
public final class DialogFrame
{
	/** The owner window; null when there is none. */
	public final Window window;

	public DialogFrame(DialogEvent owner)
	{
		Object w = owner != null ? owner.getValue() : null;
		window = w instanceof Window ? (Window) w : null;
	}
}
