package hob.client;

import app.awt.ComponentContext;
import app.awt.UiBuilder;

import java.awt.Insets;

/**
 * The text of the connection info dialog: its header (the working folder and the session) and
 * its lines "label: value", with the feature states in words.
 */
final class InfoFormat
{
	private InfoFormat()
	{
	}

	/** Gives the grid's panel the margins. */
	static void setMargins(ComponentContext grid, Insets margins)
	{
		Object panel = grid.getValue();
		if (panel instanceof javax.swing.JComponent)
			((javax.swing.JComponent) panel).setBorder(javax.swing.BorderFactory.createEmptyBorder(margins.top, margins.left, margins.bottom, margins.right));
	}

	/** The header rows: the session, and the working folder. */
	static void addHeader(ComponentContext grid, Insets insets, String workDirectory, String session)
	{
		UiBuilder b = grid.getBuilder();
		b.addLabel(grid, null, Messages.sessionLabel);
		b.addLabel(grid, null, session);
		b.addLabel(grid, null, Messages.workDirLabel);
		b.addLabel(grid, null, workDirectory);
	}

	/** Adds the line "label: value"; a feature whose label the resource tables lack has no line. */
	static void appendLine(StringBuffer text, String label, String value)
	{
		if (label == null)
			return;
		if (text.length() > 0)
			text.append('\n');
		text.append(label).append(": ").append(value);
	}

	/** 0 not activated, 1 not supported, 2 partially supported, 3 supported. */
	static String statusText(int state)
	{
		switch (state)
		{
		case 1:
			return Messages.notSupportedText;
		case 2:
			return Messages.partlySupportedText;
		case 3:
			return Messages.supportedText;
		default:
			return Messages.notActivatedText;
		}
	}
}
