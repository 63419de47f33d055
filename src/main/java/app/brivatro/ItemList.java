package app.brivatro;

import hob.devices.DriveEntry;

import java.util.Vector;

/**
 * Local drive settings edited by DriveMapPage: driveMode is 0x1000 for the enhanced mapping and 0
 * for the standard one, autoDefine maps all drives, drives holds the DriveEntry rows.
 */
public final class ItemList extends CardSettings
{
	public int driveMode;
	public boolean autoDefine;
	public Vector drives;

	/** A new drive row: read and write access, system-dependent case handling. */
	public static DriveEntry newDefaultItem()
	{
		DriveEntry entry = new DriveEntry();
		entry.access = 2;
		return entry;
	}

	public final void reset()
	{
		this.driveMode = 0;
		this.autoDefine = false;
		this.drives = new Vector();
	}

	public final Object clone()
	{
		ItemList clone = (ItemList) super.clone();
		clone.drives = (Vector) this.drives.clone();
		return clone;
	}
}
