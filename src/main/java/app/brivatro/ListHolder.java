package app.brivatro;

import java.util.Vector;

/**
 * Expert settings edited by ExportSettingsPanel: entries holds option names and values in turn.
 */
public final class ListHolder implements Cloneable
{
	public Vector entries;

	public final void reset()
	{
		this.entries = new Vector();
	}

	public final void setDefaults() { reset(); }

	public final Object clone()
	{
		try
		{
			ListHolder clone = (ListHolder) super.clone();
			clone.entries = (Vector) this.entries.clone();
			return clone;
		}
		catch (CloneNotSupportedException cloneFailure)
		{
			throw new InternalError(cloneFailure);
		}
	}
}
