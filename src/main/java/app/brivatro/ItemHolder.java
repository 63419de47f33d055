package app.brivatro;

import hob.devices.DriveEntry;

import java.util.Vector;

/**
 * Port redirection settings edited by RedirectPage: items holds one DriveEntry per redirected
 * port.
 */
public final class ItemHolder extends CardSettings
{
	public Vector items;

	/** A new port redirection: no type flags, no local port and no share name. */
	public static DriveEntry newItem()
	{
		return new DriveEntry();
	}

	public final void reset()
	{
		this.items = new Vector();
	}

	public final Object clone()
	{
		ItemHolder clone = (ItemHolder) super.clone();
		clone.items = (Vector) this.items.clone();
		return clone;
	}
}
