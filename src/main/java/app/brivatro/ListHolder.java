package app.brivatro;

import java.util.Vector;

/**
 * Expert settings edited by ExportSettingsPanel: entries holds option names and values in turn.
 */
public final class ListHolder extends CardSettings
{
	public Vector entries;

	public final void reset()
	{
		this.entries = new Vector();
	}

	public final Object clone()
	{
		ListHolder clone = (ListHolder) super.clone();
		clone.entries = (Vector) this.entries.clone();
		return clone;
	}
}
