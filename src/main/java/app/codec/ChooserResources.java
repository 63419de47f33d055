package app.codec;

import hob.log.Log;

import java.util.ResourceBundle;

import ui.tools.BundleLoader;

/**
 * The app.codec log, and the labels of the library import dialog and of the folder and file
 * choosers (FolderTreePanel, FileChooser) read from the JSres01 tables.
 */
public final class ChooserResources {

    /** The log the registry, the native library manager and the shortcut bridge write to. */
    public static final Log logger = Log.getLog("app.codec");
    public static final Log log = logger;

    /** Labels, set by load(). */
    public static String chooserTitle, chooserOk, chooserCancel;

    /** Chooser labels: path, directories, drives (roots), the computer root node, help; set by load(). */
    public static String pathLabel, directoriesLabel, drivesLabel, rootLabel, helpLabel, folderLabel;

    private ChooserResources() {
    }

    /** Reads the labels for the default locale; later calls keep the first reading. */
    public static synchronized void load() {
        if (chooserTitle != null)
            return;
        ResourceBundle res = BundleLoader.getBundle("app.codec.JSres01", null);
        chooserOk = BundleLoader.getString(res, "\u0104");
        chooserCancel = BundleLoader.getString(res, "\u0105");
        pathLabel = folderLabel = BundleLoader.getString(res, "\u0100");
        directoriesLabel = BundleLoader.getString(res, "\u0101");
        drivesLabel = BundleLoader.getString(res, "\u0102");
        rootLabel = BundleLoader.getString(res, "\u0103");
        helpLabel = BundleLoader.getString(res, "\u0106");
        chooserTitle = BundleLoader.getString(res, "\u0200");
    }
}
