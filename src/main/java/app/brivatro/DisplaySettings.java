package app.brivatro;

/**
 * Display settings edited by DisplayPage. startMode is the window mode (window, full screen,
 * applet), zoom the monitor, frameCount the size mode (0 custom width and height, 1 screen ratio,
 * 2 always maximized, 3 and up the fixed sizes of sizeNames), maxSize and quality the horizontal
 * and vertical ratio in percent, fullScreen the connection bar, rotation the colour depth; the
 * flags smoothScaling to locked allow desktop background, window contents while dragging, menu
 * animation, themes, cursor shadow, cursor blinking (visible) and font smoothing.
 */
public final class DisplaySettings extends CardSettings
{
	/** The fixed session sizes, width and height, offered after the first three size modes. */
	private static final int[][] sizes = {
		{640, 480}, {800, 600}, {1024, 768}, {1152, 864}, {1280, 720}, {1280, 768}, {1280, 800},
		{1280, 960}, {1280, 1024}, {1366, 768}, {1440, 900}, {1600, 1200}, {1680, 1050}, {1920, 1080}
	};

	/** The names of the fixed sizes, "640 x 480" and so on; size mode 3 + i is sizeNames[i]. */
	public static final String[] sizeNames = new String[sizes.length];

	static
	{
		for (int i = 0; i < sizes.length; i++)
			sizeNames[i] = sizes[i][0] + " x " + sizes[i][1];
	}

	public int startMode;
	public int zoom;
	public int frameCount;
	public int width;
	public int height;
	public int maxSize;
	public int quality;
	public boolean fullScreen;
	public int rotation;
	public boolean smoothScaling;
	public boolean showToolbar;
	public boolean showStatusBar;
	public boolean autoSave;
	public boolean debugMode;
	public boolean visible;
	public boolean locked;

	/** Width and height of a fixed size mode (3 and up). */
	public static int[] getSize(int sizeMode)
	{
		return sizes[sizeMode - 3].clone();
	}

	/** The fixed size mode of a width and height, or -1 when they are no fixed size. */
	public static int findSizeMode(int width, int height)
	{
		for (int i = 0; i < sizes.length; i++)
			if (sizes[i][0] == width && sizes[i][1] == height)
				return i + 3;
		return -1;
	}

	/** A framed 800 x 600 window on the main display with the connection bar, as a new profile has. */
	public final void reset()
	{
		this.startMode = 0;
		this.zoom = 1;
		this.width = 800;
		this.height = 600;
		this.frameCount = findSizeMode(this.width, this.height);
		this.maxSize = 100;
		this.quality = 90;
		this.fullScreen = true;
		this.rotation = 0;
		this.smoothScaling = false;
		this.showToolbar = true;
		this.showStatusBar = true;
		this.autoSave = true;
		this.debugMode = false;
		this.visible = true;
		this.locked = false;
	}
}
