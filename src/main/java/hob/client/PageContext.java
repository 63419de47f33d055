package hob.client;

import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.codec.Attribute;
import app.codec.Platform;
import app.codec.StringUtil;

import java.net.URL;

/**
 * The factory of the startup wizard's pages (ComponentFactory is its one subclass; issue 8 adds
 * the page members), and the statics its users share: the saved column layouts of the tables
 * and the system information window.
 */
abstract class PageContext
{
	/** The saved column layout spec as titles (key) and widths (value); see StringUtil.parseColumns. */
	static Attribute parseColumns(String spec, String[] columns)
	{
		return StringUtil.parseColumns(spec, columns);
	}

	static Attribute parseAttributes(String spec, String[] columns) { return parseColumns(spec, columns); }

	/** The column layout spec of the first count columns; see StringUtil.formatColumns. */
	static String formatColumns(int count, String[] titles, int[] widths, String[] columns)
	{
		return StringUtil.formatColumns(count, titles, widths, columns);
	}

	static String encodeAttributes(int count, String[] titles, int[] widths, String[] columns) { return formatColumns(count, titles, widths, columns); }

	/**
	 * The system information window over owner: the Java VM, the operating system, the folders
	 * and the memory; codeBase, when not null, is where the client's files come from.
	 */
	static DialogControl open(DialogEvent owner, String title, URL codeBase)
	{
		Runtime rt = Runtime.getRuntime();
		long mb = 1024 * 1024;
		String[] lines = {
			Messages.javaVmLabel,
			"   " + Messages.vendorLabel + " " + System.getProperty("java.vendor"),
			"   " + Messages.versionLabel + " " + System.getProperty("java.version"),
			Messages.osLabel,
			"   " + Messages.versionLabel + " " + System.getProperty("os.name") + " " + System.getProperty("os.version"),
			"   " + Messages.archLabel + " " + System.getProperty("os.arch"),
			Messages.workDirLabel + " " + System.getProperty("user.dir"),
			Messages.installDirLabel + " " + (codeBase != null ? codeBase.toString() : Platform.getInstallDir()),
			Messages.usedMemoryLabel + " " + (rt.totalMemory() - rt.freeMemory()) / mb + " MB",
			Messages.maxMemoryLabel + " " + rt.maxMemory() / mb + " MB",
			Messages.processorsLabel + " " + rt.availableProcessors(),
		};
		return owner.getBuilder().createMessageDialog(owner, 1, title, lines, new String[] { Messages.okButton }, 0);
	}
}
