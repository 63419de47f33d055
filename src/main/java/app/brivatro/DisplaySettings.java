package app.brivatro;

/**
 * Display settings edited by DisplayPage. The window mode is window, full screen or applet; the
 * size mode is 0 custom width and height, 1 screen ratio (ratioX and ratioY in percent), 2 always
 * maximized, 3 and up the fixed sizes of sizeNames; allowShowContent shows window contents while
 * dragging.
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

	public int windowMode;
	public int monitor;
	public int sizeMode;
	public int width;
	public int height;
	public int ratioX;
	public int ratioY;
	public boolean connectionBar;
	public int colorDepth;
	public boolean allowBackground;
	public boolean allowShowContent;
	public boolean allowMenuAnim;
	public boolean allowThemes;
	public boolean allowCursorShadow;
	public boolean allowCursorBlinking;
	public boolean allowFontSmoothing;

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
		this.windowMode = 0;
		this.monitor = 1;
		this.width = 800;
		this.height = 600;
		this.sizeMode = findSizeMode(this.width, this.height);
		this.ratioX = 100;
		this.ratioY = 90;
		this.connectionBar = true;
		this.colorDepth = 0;
		this.allowBackground = false;
		this.allowShowContent = true;
		this.allowMenuAnim = true;
		this.allowThemes = true;
		this.allowCursorShadow = false;
		this.allowCursorBlinking = true;
		this.allowFontSmoothing = false;
	}
}
