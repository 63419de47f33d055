package hob.client;

import app.codec.Platform;
import ui.tools.BundleLoader;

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
	}

	public static void init() { load(); }

	public static void initialize() { load(); }

	/** The folder that holds the user's settings: the home folder. */
	public static String getUserDirectory()
	{
		return Platform.getHome();
	}
}
