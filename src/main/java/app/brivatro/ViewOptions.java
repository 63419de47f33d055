package app.brivatro;

/**
 * Other-device settings edited by OtherDevicePanel: zoomLevel and offsetY are the play and record
 * devices, offsetX and selectedIndex their qualities, animated is TWAIN and dirty the smartcard.
 */
public final class ViewOptions extends CardSettings
{
	public int zoomLevel;
	public int offsetX;
	public int offsetY;
	public int selectedIndex;
	public boolean animated;
	public boolean dirty;

	/** Play through RDP audio, record nothing, automatic qualities, no TWAIN and no smartcard. */
	public final void reset()
	{
		this.zoomLevel = 1;
		this.offsetX = 0;
		this.offsetY = 0;
		this.selectedIndex = 0;
		this.animated = false;
		this.dirty = false;
	}
}
