package hob.client;

import app.codec.Platform;
import ui.tools.BundleLoader;

import java.awt.Desktop;
import java.awt.Insets;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The client string table: static fields filled by load() from the JHLTCres01 tables, and the
 * user's directory.
 */
public final class Messages {

	public static String textOk;
	public static String textCancel;
	/** Put before the details of an error ("Reason:"). */
	public static String textErrorDetails;
	/** The keyboard layouts: display name and layout key in turn ("German", "german", ...). */
	public static String[] layoutNames, layoutKeys;
	/** The folder of the help pages, below the install folder ("help/en/jwt/"). */
	public static String helpBase;
	/** The unscaled borders of the nine-grid banner image of the wizards. */
	public static final Insets BANNER_INSETS = new Insets(0, 0, 0, 0);
	public static final Insets bannerText = BANNER_INSETS;

	private Messages() {
	}

	/**
	 * Reads the strings of the default locale; a missing key throws MissingResourceException.
	 */
	public static void load()
	{
		ResourceBundle bd = BundleLoader.load("hob.client.JHLTCres01", (Locale) null);

		textOk = bd.getString("\u034e");
		textCancel = bd.getString("\u0188");
		textErrorDetails = bd.getString("\u0331");
		layoutNames = layoutKeys = bd.getStringArray("\u0135");
		helpBase = bd.getString("HELPBASE");
	}

	public static void init() { load(); }

	public static void initialize() { load(); }

	public static void loadStrings() { load(); }

	/**
	 * Opens a help page (a path below the help folder, "Content/PgLogon.html") in the browser; when
	 * there is none, the page is named on stderr.
	 */
	public static void showHelp(String page)
	{
		File file = new File(Platform.getInstallDir(), helpBase + page);
		try
		{
			Desktop.getDesktop().browse(file.toURI());
		}
		catch (Exception noBrowser)
		{
			System.err.println("Help page " + file + " cannot be shown: " + noBrowser);
		}
	}

	public static void showPage(String page) { showHelp(page); }

	/** The folder that holds the user's settings: the home folder. */
	public static String getUserDirectory()
	{
		return Platform.getHome();
	}
}
