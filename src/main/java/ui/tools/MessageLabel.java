package ui.tools;

import java.awt.Label;

/**
 * The message text of a MessageDialog.
 */
final class MessageLabel extends Label
{
	MessageLabel(String text)
	{
		super(text);
	}
}
