package app.codec;

import hob.log.Log;

import java.util.ResourceBundle;

import ui.tools.BundleLoader;

/**
 * The app.codec log, and the labels of the library import dialog read from the JSres01 tables.
 */
public final class ChooserResources {

    /** The log the registry, the native library manager and the shortcut bridge write to. */
    public static final Log logger = Log.getLog("app.codec");
    public static final Log log = logger;

    /** Labels, set by load(). */
    public static String chooserTitle, chooserOk, chooserCancel;

    private ChooserResources() {
    }

    /** Reads the labels for the default locale; later calls keep the first reading. */
    public static synchronized void load() {
        if (chooserTitle != null)
            return;
        ResourceBundle res = BundleLoader.getBundle("app.codec.JSres01", null);
        chooserOk = BundleLoader.getString(res, "\u0104");
        chooserCancel = BundleLoader.getString(res, "\u0105");
        chooserTitle = BundleLoader.getString(res, "\u0200");
    }
}
