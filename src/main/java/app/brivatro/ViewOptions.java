package app.brivatro;

/**
 * Other-device settings edited by OtherDevicePanel.
 */
public final class ViewOptions extends CardSettings
{
	public int playDevice;
	public int playQuality;
	public int recordDevice;
	public int recordQuality;
	public boolean twain;
	public boolean smartcard;

	/** Play through RDP audio, record nothing, automatic qualities, no TWAIN and no smartcard. */
	public final void reset()
	{
		this.playDevice = 1;
		this.playQuality = 0;
		this.recordDevice = 0;
		this.recordQuality = 0;
		this.twain = false;
		this.smartcard = false;
	}
}
