package app.brivatro;

import hob.devices.DriveEntry;

import java.util.Vector;

/**
 * Local drive settings edited by DriveMapPage: count is the mapping method (0x1000 for the
 * enhanced one, 0 for the standard one), modified maps all drives, items holds the DriveEntry
 * rows.
 */
public final class ItemList extends CardSettings
{
	public int count;
	public boolean modified;
	public Vector items;

	/** A new drive row: read and write access, system-dependent case handling. */
	public static DriveEntry newDefaultItem()
	{
		DriveEntry entry = new DriveEntry();
		entry.access = 2;
		return entry;
	}

	public final void reset()
	{
		this.count = 0;
		this.modified = false;
		this.items = new Vector();
	}

	public final Object clone()
	{
		ItemList clone = (ItemList) super.clone();
		clone.items = (Vector) this.items.clone();
		return clone;
	}
}
