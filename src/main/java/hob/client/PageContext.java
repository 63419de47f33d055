package hob.client;

import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.codec.Attribute;
import app.codec.Platform;
import app.codec.StringUtil;

import java.net.URL;

/**
 * The factory of the startup wizard's pages (ComponentFactory is its one subclass), and the
 * statics its users share: the saved column layouts of the tables and the system information
 * window.
 */
abstract class PageContext
{
	/** The window the pages' dialogs belong to. */
	final DialogEvent window;

	PageContext(DialogEvent window)
	{
		this.window = window;
	}

	/** The panel that holds the wizard: a child of parent with a margin, laid out by layout. */
	abstract app.awt.ComponentContext createPanel(app.awt.ComponentContext parent, Object layout);

	final app.awt.ComponentContext createRoot(app.awt.ComponentContext parent, Object layout) { return createPanel(parent, layout); }

	/** The wizard's pages in their order: Wake-on-LAN, the two load-balancing pages, the proxy and gateway logons, the server, the connection, its security layer, the start options, the logon and the session start. */
	abstract Page createSpacer();
	abstract Page createLabel();
	abstract Page createCheckBox();
	abstract Page createButton();
	abstract Page createToggleButton();
	abstract Page createTextField();
	abstract Page createChoice();
	abstract Page createList();
	abstract Page createTextArea();
	abstract Page createImageButton();
	abstract Page createTable();

	final Page getIntroPage() { return createSpacer(); }
	final Page getInstallPage() { return createLabel(); }
	final Page getChoicePage() { return createCheckBox(); }
	final Page getOptionsPage() { return createButton(); }
	final Page getProxyPage() { return createToggleButton(); }
	final Page getFolderPage() { return createTextField(); }
	final Page getServerPage() { return createChoice(); }
	final Page getCertPage() { return createList(); }
	final Page getLicensePage() { return createTextArea(); }
	final Page getSummaryPage() { return createImageButton(); }
	final Page getFinishPage() { return createTable(); }

	/** The about box of a session: the product, the server and the profile. */
	static DialogControl createAboutDialog(app.awt.ComponentContext owner, String server, String profile)
	{
		String[] lines = {
			Messages.serverLabel + " " + (server != null ? server : ""),
			Messages.profileLabel + " " + (profile != null ? profile : ""),
		};
		return owner.getBuilder().createMessageDialog(owner, 1, Messages.aboutLabel, lines, new String[] { Messages.okButton }, 0);
	}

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
