/*
 * Builds and runs the main window for managing saved session profiles, on top of ca_sessioncenter.
 * createComponents builds the menu bar, a popup menu and a card panel with two views: a table and
 * an icon/list view. It restores view mode, icon size, column layout and sort order from the
 * settings. Menu items carry short command strings that actionPerformed dispatches on. Dialogs
 * opened with visit pass an Object[] whose first element is a command string, and test(int,
 * Object) receives the pressed button to finish the action or open a follow-up dialog. Entry
 * operations branch on tableMode to reach the active view, and saveState writes layout and window
 * state back before exit or restart.
 */
package hob.client;

import app.awt.CheckControl;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.CountedNodeContainer;
import app.awt.DialogAware;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.awt.EntryListWidget;
import app.awt.MenuItemControl;
import app.awt.MultiSelectControl;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.awt.UiUtil;
import hob.awt.layout.FramePeer;
import hob.awt.swing.SwingComponentFactory;
import app.codec.Attribute;
import app.codec.ChooserResources;
import app.codec.DesktopLauncher;
import app.codec.EventSink;
import app.codec.LibraryConfigPanel;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import app.codec.c_appshortcut_win;
import hob.cuc.sec.Digest;
import app.brivatro.SetupWizard;
import ui.tools.BundleLoader;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Acts as the dialog callback for every dialog it opens, and as the action and item listener for
 * both views and all menu items. Most methods therefore work on the shared fields and branch on
 * tableMode.
 */
final class JwtSessionCenter extends ca_sessioncenter
	implements DialogChooser, DialogAware, EventSink, ActionListener, ItemListener
{
	/**
	 * Pixel sizes indexed by viewSize: 0 gives 48 (large), 1 gives 32 (medium) and 2 gives 16
	 * (small).
	 */
	private static final int[] iconSizes = new int[] {48, 32, 16};
	private FramePeer dialog;
	private Frame frame;
	private MultiSelectControl tableView;
	private EntryListWidget listView;
	/**
	 * Holds 0 for tiles, 1 for details and 2 for list. Only 1 uses the table card, so tableMode is
	 * true exactly when this is 1.
	 */
	private int viewMode;
	private boolean tableMode;
	/**
	 * Index into iconSizes, kept in the range 0 to 2 and saved as VIEWSIZE.
	 */
	private int viewSize;
	private MenuItemControl openButton;
	private MenuItemControl editButton;
	private MenuItemControl deleteButton;
	private MenuItemControl refreshButton;
	private MenuItemControl createButton;
	private MenuItemControl launchButton;
	private MenuItemControl loadMenu;
	private CheckControl tiledOption;
	private CheckControl listOption;
	private CheckControl detailOption;
	private MenuItemControl signOnItem;
	private MenuItemControl signOffItem;
	private MenuItemControl openMenuItem;
	private MenuItemControl editMenuItem;
	private MenuItemControl deleteMenuItem;
	private MenuItemControl refreshMenuItem;
	private MenuItemControl createMenuItem;
	private MenuItemControl launchMenuItem;
	private MenuItemControl loadMenuItem;
	/**
	 * The open preferences dialog, kept so a second "P" command brings it forward instead of
	 * opening another; cleared in test for "P".
	 */
	private DialogEvent menuDialog;
	/**
	 * The credentials dialog, reused while it exists and cleared when its "W" request finishes.
	 */
	private DialogControl logonTask;
	/**
	 * The disconnect progress dialog. onChange and test "Ds" clear it, and requestDisconnect
	 * checks it while holding the dialog's lock.
	 */
	private DialogEvent dsTask;
	/**
	 * Open HTML-page and JNLP dialogs, one of each at a time, cleared when test handles their "WH"
	 * or "WJ" result.
	 */
	private DialogEvent htmlTask;
	private DialogEvent jnlpTask;
	private TwamWindow sessionTimer;
	/**
	 * Chosen by requestDisconnect. When true, exitApplication starts a new session instead of
	 * calling System.exit, which is how a look-and-feel change takes effect.
	 */
	private boolean exitAfterDisconnect;
	/**
	 * Name of the selected look and feel, matched against each radio item's command and saved as
	 * LOOKANDFEEL.
	 */
	private String lookAndFeel;
	/**
	 * Cursor captured at build time so restoreCursor can undo the wait cursor set by launchEntry.
	 */
	private Cursor defaultCursor;

	/**
	 * Creates the main window here so that createComponents can later reach the builder through
	 * dialog.getBuilder().
	 */
	JwtSessionCenter(int stype, UiBuilder builder, SettingWriter properties)
	{
		super(stype, properties, builder.loadImage("/hob/hltc/"+JwsMessages.resourceName));
		dialog = builder.createMainWindow();
		lookAndFeel = builder.getDefaultLookAndFeel();
	}

	/**
	 * The order of steps matters. Menus are built first, view state is then restored from the
	 * settings, then commands are assigned and the controls stored in fields. setActionsEnabled
	 * runs only after that, because it uses those fields.
	 */
	protected final void createComponents()
	{
		int stype = this.installType;
		SettingWriter properties = this.settings;
		UiBuilder builder = this.dialog.getBuilder();
		
		MenuItemControl menuBar = builder.createMenuBar(dialog);
		MenuItemControl fileMenu, openApp, editProfile, deleteProfile,
			refreshList, createProfile, createPage, listMenu, loadSelectedProfile,
			loadSelectedHtml, loadHtml, loadJnlp, exitSession;

		fileMenu = builder.addMenu(menuBar, JwsMessages.menuFile);
		
		openApp = builder.addMenuItem(fileMenu, JwsMessages.itemOpen);
		openApp.setPosition(79, 2);
		openApp.addActionListener(this);
		builder.endGroup(fileMenu);
		
		editProfile = builder.addMenuItem(fileMenu, JwsMessages.itemEdit);
		editProfile.setPosition(69, 2);
		editProfile.addActionListener(this);
		
		deleteProfile = builder.addMenuItem(fileMenu, JwsMessages.itemDelete);
		deleteProfile.setPosition(68, 2);
		deleteProfile.addActionListener(this);
	
		refreshList = builder.addMenuItem(fileMenu, JwsMessages.itemRename);
		refreshList.setPosition(82, 2);
		refreshList.addActionListener(this);
		
		createProfile = builder.addMenuItem(fileMenu, JwsMessages.itemCopy);
		createProfile.setPosition(67, 2);
		createProfile.addActionListener(this);
		
		// Session type 3 creates JNLP files, all others HTML pages.
		switch(stype) {
		case 3:
			createPage = builder.addMenuItem(fileMenu, JwsMessages.itemCreateJnlp);
			createPage.setCommand("WJ");
			break;
		default:
			createPage = builder.addMenuItem(fileMenu, JwsMessages.itemCreateHtml);
			createPage.setCommand("WH");
			break;
		}
		// Position and listener are set after the switch so they apply to whichever create-page
		// item was made.
		createPage.setPosition(72, 2);
		createPage.addActionListener(this);
	
		listMenu = builder.addMenu(fileMenu, JwsMessages.menuShortcut);
	
		loadSelectedProfile = builder.addMenuItem(listMenu, JwsMessages.itemLinkDesktop);
		loadSelectedProfile.setPosition(75, 2);
		loadSelectedProfile.addActionListener(this);
	
		loadSelectedHtml = builder.addMenuItem(listMenu, JwsMessages.itemLinkStartMenu);
		loadSelectedHtml.setPosition(77, 2);
		loadSelectedHtml.addActionListener(this);
	
		loadHtml = builder.addMenuItem(listMenu, JwsMessages.itemLinkBoth);
		loadHtml.setPosition(85, 2);
		loadHtml.addActionListener(this);
		builder.endGroup(fileMenu);
	
		loadJnlp = builder.addMenuItem(fileMenu, JwsMessages.itemNew);
		loadJnlp.setPosition(78, 2);
		loadJnlp.addActionListener(this);
		
		exitSession = builder.addMenuItem(fileMenu, JwsMessages.itemExit);
		exitSession.setPosition(88, 2);
		exitSession.addActionListener(this);

		MenuItemControl viewMenu, lookFeelMenu, resetPrefsOption;
		// These locals shadow the fields of the same names. They are copied into the fields near
		// the end, once the saved view mode has checked one of them.
		CheckControl largeIconsOption, mediumIconsOption, smallIconsOption,
			tiledOption, listOption, detailOption;
		Object iconSizeGroup, listViewGroup;

		viewMenu = builder.addMenu(menuBar, JwsMessages.menuView);	

		lookFeelMenu = builder.addMenu(viewMenu, "Look & Feel");
		// This group holds the look-and-feel radio items. The variable is reused later for a new
		// group of view-mode items, so the two sets stay independent.
		listViewGroup = builder.createMenuGroup();
		Attribute[] plafs = SwingComponentFactory.getLookAndFeels();
		// Each Attribute pairs a display label (first) with a command key (second). The key equal
		// to the current lookAndFeel starts checked, and the "LF_" prefix routes the choice to the
		// matching branch of actionPerformed.
		for (int i = 0; i < plafs.length; ++i) {
			String command = plafs[i].getSecond().toString();
			CheckControl plafOption = builder.addRadioItem(
					lookFeelMenu, plafs[i].getFirst().toString(), listViewGroup,
					command.equals(lookAndFeel));
			plafOption.setCommand("LF_"+command);
			plafOption.addActionListener(this);
		}
		// AWT is always offered after the Swing look-and-feel list, with the same "LF_" command
		// scheme.
		CheckControl plafOption = builder.addRadioItem
			(lookFeelMenu, "AWT", listViewGroup, "AWT".equals(lookAndFeel));
		plafOption.setCommand("LF_AWT");
		plafOption.addActionListener(this);	
		builder.endGroup(viewMenu);
		
		iconSizeGroup = builder.createMenuGroup();
		largeIconsOption = builder.addRadioItem(viewMenu, JwsMessages.itemLargeIcons, iconSizeGroup, false);
		largeIconsOption.setPosition(76, 2);
		largeIconsOption.addActionListener(this);
		
		mediumIconsOption = builder.addRadioItem(viewMenu, JwsMessages.itemMediumIcons, iconSizeGroup, false);
		mediumIconsOption.setPosition(77, 2);
		mediumIconsOption.addActionListener(this);
		
		smallIconsOption = builder.addRadioItem(viewMenu, JwsMessages.itemSmallIcons, iconSizeGroup, false);
		smallIconsOption.setPosition(83, 2);
		smallIconsOption.addActionListener(this);
		builder.endGroup(viewMenu);
		
		listViewGroup = builder.createMenuGroup();
		tiledOption = builder.addRadioItem(viewMenu, JwsMessages.itemTiles, listViewGroup, false);
		tiledOption.setPosition(84, 3);
		tiledOption.addActionListener(this);
		
		listOption = builder.addRadioItem(viewMenu, JwsMessages.itemList, listViewGroup, false);
		listOption.setPosition(76, 3);
		listOption.addActionListener(this);
		
		detailOption = builder.addRadioItem(viewMenu, JwsMessages.itemDetails, listViewGroup, false);
		detailOption.setPosition(68, 3);
		detailOption.addActionListener(this);
	
		builder.endGroup(viewMenu);
	
		resetPrefsOption = builder.addMenuItem(viewMenu, JwsMessages.itemRefresh);
		resetPrefsOption.setPosition(116, 0);
		resetPrefsOption.addActionListener(this);

		MenuItemControl signonMenu, liaPropertyItem, liaSignOnMenu,
			liaSignOnItem, liaSignOffItem, webSettingsItem;
	
		signonMenu = builder.addMenu(menuBar, JwsMessages.menuOptions);
	
		liaPropertyItem = builder.addMenuItem(signonMenu, JwsMessages.itemPreferences);
		liaPropertyItem.setPosition(80, 2);
		liaPropertyItem.addActionListener(this);
	
		// Web options are added only for session types 2 and 3. Other types have no "W" item,
		// although test still handles "W" results from the credentials dialog.
		switch (stype) {
		case 2:
		case 3:
			webSettingsItem = builder.addMenuItem(signonMenu, JwsMessages.itemWebOptions);
			webSettingsItem.setPosition(87, 2);
			webSettingsItem.setCommand("W");
			webSettingsItem.addActionListener(this);
			break;
		}
		
		liaSignOnMenu = builder.addMenu(signonMenu, JwsMessages.menuSignOn);
	
		liaSignOnItem = builder.addMenuItem(liaSignOnMenu, JwsMessages.itemSignIn);
		liaSignOnItem.setCommand("SI");
		liaSignOnItem.addActionListener(this);
	
		liaSignOffItem = builder.addMenuItem(liaSignOnMenu, JwsMessages.itemSignOut);
		liaSignOffItem.setCommand("SO");
		liaSignOffItem.addActionListener(this);
	
		// The sign-on submenu is usable only when SIGNON is 1. Sign-off starts disabled; the "SI"
		// branch and getCredentials later enable it from the AUTHENTICATED flag.
		boolean authorised = properties.getInt("SIGNON", 0) == 1;
		liaSignOnMenu.setEnabled(authorised);
		liaSignOffItem.setEnabled(false);
	
		MenuItemControl helpMenu, impInfoItem, sessionInfoItem;
		MenuItemControl gettingStartedItem, configItem;
	
		helpMenu = builder.addMenu(menuBar, JwsMessages.menuHelp);
		
		impInfoItem = builder.addMenuItem(helpMenu, JwsMessages.itemHelpContents);
		impInfoItem.setPosition(66, 2);
		impInfoItem.addActionListener(this);
		
		sessionInfoItem = builder.addMenuItem(helpMenu, JwsMessages.itemInfo);
		sessionInfoItem.setPosition(73, 2);
		sessionInfoItem.addActionListener(this);
		
		gettingStartedItem = builder.addMenuItem(helpMenu, JwsMessages.itemAbout);
		gettingStartedItem.setPosition(65, 2);
		gettingStartedItem.addActionListener(this);
		
		configItem = builder.addMenuItem(helpMenu, Messages.itemSystemInfo);
		configItem.setPosition(74, 2);
		configItem.addActionListener(this);
	
		// Determine the size of the icons for the list view.
		viewSize = properties.getInt("VIEWSIZE", 1);
	
		// Any stored value other than 0, 1 or 2 falls into the default case and is reset to 1, so
		// the iconSizes lookup below stays in range. For example, VIEWSIZE 7 becomes 1, which
		// gives 32-pixel icons.
		switch (viewSize) {
		case 0:
			largeIconsOption.setChecked(true);
			break;
		case 1:
		default:
			viewSize = 1;
			mediumIconsOption.setChecked(true);
			break;
		case 2:
			smallIconsOption.setChecked(true);
			break;
		}
		
		// Both the table and the list view start with this same icon size.
		int lvIconSize = iconSizes[viewSize];
	
		String[] columns;
		columns = new String[]{JwsMessages.columnName, JwsMessages.columnConnectionType, JwsMessages.columnServer,
			JwsMessages.columnResolution, JwsMessages.columnApplication};
		// The card panel holds the "TABLE" and "VIEW" cards, and showCard picks the visible one by
		// that name.
		ComponentContext panel = builder.createPanel
			(dialog, BorderLayout.CENTER, builder.createCardLayout());
		MultiSelectControl table = builder.createTable
			(panel, "TABLE", columns, lvIconSize, 0);
		// Default column widths apply first. A stored HEADINGS string replaces them, and
		// PageContext.parseColumns returns the names and widths as an Attribute pair.
		int[] widths = new int[] {200, 100, 100, 100, 100};
		table.setColumnLayout(columns, widths);
	
		String columnsStr = properties.getString("HEADINGS");
		if (columnsStr != null) {
			Attribute column = PageContext.parseColumns(columnsStr, JwsMessages.connectionLabels);
			table.setColumnLayout((String[]) column.getFirst(),
								(int[]) column.getSecond());
		}
		// The sort value keeps the column index in the low bits and uses bit 31 as a flag set from
		// SORTASC. For example, SORTCOL 2 with SORTASC set gives 0x80000002.
		int host = properties.getInt("SORTCOL", 0);
		if (properties.isSet("SORTASC"))
			host |= 0x80000000;
		table.setSortOrder(host);
	
		// The last argument of createScrollView is true only for list mode, the same condition
		// later passed to setSorted when the mode changes.
		this.viewMode = properties.getInt("VIEWMODE", 0);
		EntryListWidget listView = builder.createScrollView
			(panel, "VIEW", lvIconSize, viewMode == 2);
	
		// The default case comes first and falls through into case 0. An unknown stored mode is
		// therefore reset to 0 and shows tiles.
		switch (viewMode) {
		default:
			this.viewMode = 0;
		case 0:
			tableMode = false;
			builder.showCard(panel, "VIEW");
			tiledOption.setChecked(true);
			break;
		case 1:
			tableMode = true;
			builder.showCard(panel, "TABLE");
			detailOption.setChecked(true);
			break;
		case 2:
			tableMode = false;
			builder.showCard(panel, "VIEW");
			listOption.setChecked(true);
			break;
		}
	
		MenuItemControl vloadSelectedProfile, vloadSelectedHtml, vloadHtml;
		MenuItemControl vopenApp, veditProfile, vdeleteProfile, vrefreshList;
		MenuItemControl vcreateProfile, vcreatePage, vloadJnlp, vlistMenu;
	
		// The popup mirrors the file menu's entry commands without positions. Both views attach it
		// as a target, so right-click and menu bar reach the same branches of actionPerformed.
		MenuItemControl popupMenu = builder.createPopupMenu();
		
		vopenApp = builder.addMenuItem(popupMenu, JwsMessages.itemOpen);
		vopenApp.addActionListener(this);
		builder.endGroup(popupMenu);
		
		veditProfile = builder.addMenuItem(popupMenu, JwsMessages.itemEdit);
		veditProfile.addActionListener(this);
		
		vdeleteProfile = builder.addMenuItem(popupMenu, JwsMessages.itemDelete);
		vdeleteProfile.addActionListener(this);
	
		vrefreshList = builder.addMenuItem(popupMenu, JwsMessages.itemRename);
		vrefreshList.addActionListener(this);
		
		vcreateProfile = builder.addMenuItem(popupMenu, JwsMessages.itemCopy);
		vcreateProfile.addActionListener(this);
		
		switch(stype) {
		case 3:
			vcreatePage = builder.addMenuItem(popupMenu, JwsMessages.itemCreateJnlp);
			vcreatePage.setCommand("WJ");
			break;
		default:
			vcreatePage = builder.addMenuItem(popupMenu, JwsMessages.itemCreateHtml);
			vcreatePage.setCommand("WH");
			break;
		}
		vcreatePage.addActionListener(this);
		
		vlistMenu = builder.addMenu(popupMenu, JwsMessages.menuShortcut);
	
		vloadSelectedProfile = builder.addMenuItem(vlistMenu, JwsMessages.itemLinkDesktop);
		vloadSelectedProfile.addActionListener(this);
		
		vloadSelectedHtml = builder.addMenuItem(vlistMenu, JwsMessages.itemLinkStartMenu);
		vloadSelectedHtml.addActionListener(this);
	
		vloadHtml = builder.addMenuItem(vlistMenu, JwsMessages.itemLinkBoth);
		vloadHtml.addActionListener(this);
		builder.endGroup(popupMenu);
	
		vloadJnlp = builder.addMenuItem(popupMenu, JwsMessages.itemNew);
		vloadJnlp.addActionListener(this);
	
		// Popup items get the same command strings as their menu bar twins, so actionPerformed
		// needs no separate cases. The create-page items already got "WH" or "WJ" in the
		// session-type switches.
		openApp.setCommand("O");
		editProfile.setCommand("E");
		deleteProfile.setCommand("D");
		refreshList.setCommand("R");
		createProfile.setCommand("C");
		loadSelectedProfile.setCommand("LD");
		loadSelectedHtml.setCommand("LS");
		loadHtml.setCommand("LB");
		loadJnlp.setCommand("N");
		exitSession.setCommand("X");

		largeIconsOption.setCommand("IL");
		mediumIconsOption.setCommand("IM");
		smallIconsOption.setCommand("IS");
		tiledOption.setCommand("VT");
		listOption.setCommand("VL");
		detailOption.setCommand("VD");
		resetPrefsOption.setCommand("VR");
		liaPropertyItem.setCommand("P");
		impInfoItem.setCommand("B");
		sessionInfoItem.setCommand("I");
		gettingStartedItem.setCommand("A");
		configItem.setCommand("J");

		vopenApp.setCommand("O");
		veditProfile.setCommand("E");
		vdeleteProfile.setCommand("D");
		vrefreshList.setCommand("R");
		vcreateProfile.setCommand("C");
		vloadSelectedProfile.setCommand("LD");
		vloadSelectedHtml.setCommand("LS");
		vloadHtml.setCommand("LB");
		vloadJnlp.setCommand("N");
	
		// This frame is used only for cursor changes, in launchEntry and restoreCursor.
		Frame frame = (Frame) builder.createMainWindow().getComponent();
	
		this.dialog.setIcon("/hob/hltc/jwt33_32.png");
		this.dialog.setEventSink(this);

		// Desktop shortcuts need canLaunch and start-menu shortcuts need canLoad. The combined
		// item needs both. setActionsEnabled checks the same values for the submenus.
		boolean launchCapable = canLaunch();
		boolean loadCapable = canLoad();
	
		loadSelectedProfile.setEnabled(launchCapable);
		loadSelectedHtml.setEnabled(loadCapable);
		loadHtml.setEnabled(launchCapable && loadCapable);
	
		vloadSelectedProfile.setEnabled(launchCapable);
		vloadSelectedHtml.setEnabled(loadCapable);
		vloadHtml.setEnabled(launchCapable && loadCapable);
		
		this.frame = frame;
		this.tableView = table;
		this.listView = listView;
	
		this.openButton = openApp;
		this.editButton = editProfile;
		this.deleteButton = deleteProfile;
		this.refreshButton = refreshList;
		this.createButton = createProfile;
		this.launchButton = createPage;
		this.loadMenu = listMenu;
		this.tiledOption = tiledOption;
		this.listOption = listOption;
		this.detailOption = detailOption;
		this.signOnItem = liaSignOnMenu;
		this.signOffItem = liaSignOffItem;
	
		this.openMenuItem = vopenApp;
		this.editMenuItem = veditProfile;
		this.deleteMenuItem = vdeleteProfile;
		this.refreshMenuItem = vrefreshList;
		this.createMenuItem = vcreateProfile;
		this.launchMenuItem = vcreatePage;
		this.loadMenuItem = vlistMenu;
	
		// Taken before any launch can set the wait cursor, so it records the normal cursor.
		this.defaultCursor = frame.getCursor();
		// Passing -1 stands for no selection, so every selection-dependent item starts disabled.
		setActionsEnabled(-1);
	
		// Action events from either view reach actionPerformed, where view actions open the
		// selection. Item events reach itemStateChanged, which updates which items are enabled.
		table.addActionListener(this);
		table.addItemListener(this);
		table.addTarget(popupMenu);
	
		listView.addActionListener(this);
		listView.addItemListener(this);
		listView.addTarget(popupMenu);
	}

	/**
	 * Applies the saved size, 620 by 383 by default. It moves the window only when both saved
	 * coordinates exist (Integer.MAX_VALUE marks them unset) and the saved rectangle, after
	 * fitting to the current screen, still contains the saved corner. Otherwise the window keeps
	 * the position the builder gave it, and it is then shown.
	 */
	protected final void shutdownSystem()
	{
		SettingWriter properties = this.settings;
		FramePeer dialog = this.dialog;
		
		dialog.reset();
		int width = properties.getInt("WINDOWW", 620);
		int height = properties.getInt("WINDOWH", 383);
		dialog.setSize(new Dimension(width, height));
		int x = properties.getInt("WINDOWX", Integer.MAX_VALUE);
		int y = properties.getInt("WINDOWY", Integer.MAX_VALUE);
		Rectangle bounds;
		if (x != Integer.MAX_VALUE && y != Integer.MAX_VALUE
				&& ComponentOffsets.fitInside(bounds = new Rectangle(x, y, width, height),
					ComponentOffsets.current().getScreenBounds()).contains(x, y))
			dialog.setLocation(bounds.getLocation());
		dialog.setVisible(true);
	}

	/**
	 * Validates whichever view is currently shown; the hidden card is left alone.
	 */
	protected final void hasEventHandlers()
	{
		if (tableMode)
			tableView.validate();
		else
			listView.validate();
	}

	/**
	 * Builds the five cell strings for a table row from the entry. addEntry, updateEntry and the
	 * view switch all use this same order.
	 */
	private static String[] rowValues(SessionEntry entry)
	{
		String[] args = new String[]{ entry.getName(), entry.getHost(),
			entry.getPort(), entry.getUser(), entry.getDomain()};
		return args;
	}

	/**
	 * In table mode the entry is added as a row with its icon, then setSortOrder(-1) is called. In
	 * list mode it is added, sorted and validated. With replace set, removeFromView then runs for
	 * the same entry object.
	 */
	protected final void addEntry(SessionEntry entry, boolean replace)
	{
		EntryListWidget listView;
		
		if (tableMode) {
			MultiSelectControl tableView = this.tableView;
			int index = tableView.addRow(rowValues(entry), entry);
			tableView.setRowIcon(entry.getIcon(), index);
			tableView.setSortOrder(-1);
		} else {
			listView = this.listView;
			listView.addEntry(entry.getName(), entry.getIcon(), entry);
			listView.sort();
			listView.validate();
		}
		
		if (replace)
			removeFromView(entry);
	}

	/**
	 * Compares entries by reference, not by name, and acts only on the first match. An entry not
	 * present in the active view causes no change.
	 */
	protected final void removeEntry(SessionEntry entry)
	{
		int count, i;

		if (tableMode) {
			for (count = tableView.getRowCount(), i = 0; i < count; ++i)
				if (tableView.getRowData(i) == entry) {
					tableView.removeRow(i);
					return;
				}
		}
		else {
			EntryListWidget listView = this.listView;
			for (count = listView.getEntryCount(), i = 0; i < count; ++i)
				if (listView.getEntry(i) == entry) {
					listView.setSelection(i);
					listView.validate();
					return;
				}
		}
	}

	/**
	 * Clears only the active view, which holds the current entries.
	 */
	protected final void readFlags()
	{
		if (tableMode)
			tableView.removeAllRows();
		else {
			listView.clearEntries();
			listView.validate();
		}
	}

	/**
	 * In table mode the matching row is rewritten in place. The index returned by setRow is reused
	 * for the icon, since the row may now sit at a different index.
	 */
	protected final void updateEntry(SessionEntry entry)
	{
		EntryListWidget listView;
		int count, i;

		if (tableMode) {
			for (count = tableView.getRowCount(), i = 0;
					i < count; ++i)
				if (tableView.getRowData(i) == entry) {
					i = tableView.setRow
						(rowValues(entry), entry, i);
					tableView.setRowIcon(entry.getIcon(), i);
					tableView.setSortOrder(-1);
					removeFromView(entry);
					break;
				}
		}
		else {
			listView = this.listView;
			for (count = listView.getEntryCount(), i = 0; i < count; ++i)
				if (listView.getEntry(i) == entry) {
					listView.setSelection(i);
					listView.addEntry(entry.getName(), entry.getIcon(), entry);
					listView.validate();
					break;
				}
		}
	}

	/**
	 * Only one edit dialog is open per entry; it is stored on the entry and brought forward on a
	 * second request. arglist[2] is filled after SetupWizard is built because the wizard receives
	 * the array itself. test "Cf" later reads the dialog, wizard and entry from positions 1 to 3.
	 */
	protected final void showEditDialog
		(SessionEntry entry, Object[] connections)
	{
		if (entry.getDialog() != null) {
			((DialogEvent) entry.getDialog()).selectFirst();
			return;
		}
		DialogEvent dialog = this.dialog.getBuilder().createDialog
			(this.dialog, 0, entry.getName()+" - "+JwsMessages.titleProperties);
		SettingWriter properties = new SettingWriter(32);
		Object arglist[] = new Object[]{ "Cf", dialog, null, entry };
		SetupWizard cardview = new SetupWizard
			(properties, connections, dialog, "Center", this, arglist);
		arglist[2] = cardview;
		dialog.addFilter(cardview);
		dialog.setVisible(true);
		entry.setDialog(dialog);
	}

	/**
	 * Same wizard flow as editing, but the entry slot stays null. test "Cf" then asks for a
	 * profile name and continues with an "NE" request.
	 */
	protected final void showNewDialog(Object[] connections)
	{
		DialogEvent dialog = this.dialog.getBuilder().createDialog
			(this.dialog, 0, JwsMessages.titleNewProfile);
		SettingWriter properties = new SettingWriter(32);
		Object arglist[] = new Object[]{ "Cf", dialog, null, null };
		SetupWizard cardview = new SetupWizard
			(properties, connections, dialog, "Center", this, arglist);
		arglist[2] = cardview;
		dialog.addFilter(cardview);
		dialog.setVisible(true);
	}

	/**
	 * After the superclass has handled the event, the cursor goes back to normal if nothing is
	 * still busy.
	 */
	public final void dispatchEvent(WindowGeometry event, int type, String arg)
	{
		super.dispatchEvent(event, type, arg);
		restoreCursor();
	}

	/**
	 * Synchronized so the isBusy check and the cursor reset happen together. While isBusy reports
	 * true, the wait cursor stays.
	 */
	private synchronized void restoreCursor()
	{
		if (!isBusy())
			frame.setCursor(defaultCursor);
	}

	/**
	 * The wait cursor is set before the launch and is not reset on success; dispatchEvent resets
	 * it later through restoreCursor. On failure the template is cloned so the shared Messages
	 * array is not changed. Only element 2 is replaced with the error text before the dialog is
	 * shown.
	 */
	protected final void launchEntry
		(SessionEntry entry, ClientRuntime classlib)
	{
		final String[] details;
		
		try {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			WindowGeometry.launch
				(entry.getType(), entry.getName(), null, classlib, dialog);
		}
		catch (Exception e) {
			details = Messages.errorDetails.clone();
			details[2] = Messages.errorPrefix+" "+e.getLocalizedMessage();
			e.printStackTrace();
			restoreCursor();
			showMessage(JwsMessages.titleLaunchError, details, null);
		}
	}

	/**
	 * Returns a snapshot in the active view's current order; its length is zero when the view is
	 * empty.
	 */
	protected final SessionEntry[] getEntries()
	{
		SessionEntry[] entries;
		int i;

		if (tableMode) {
			final MultiSelectControl tableView = this.tableView;
			entries = new SessionEntry[tableView.getRowCount()];
			for (i = 0; i < entries.length; ++i)
				entries[i] = (SessionEntry) tableView.getRowData(i);
		}
		else {
			final EntryListWidget listView = this.listView;
			entries = new SessionEntry[listView.getEntryCount()];
			for (i = 0; i < entries.length; ++i)
				entries[i] = (SessionEntry) listView.getEntry(i);
		}
		return entries;
	}

	/**
	 * Joins the lines into one text before reusing the common dialog path with an OK button.
	 */
	protected final void showMessage
		(String title, String[] info, String reason)
	{
		StringBuffer sb = new StringBuffer();
		Messages.appendLines(info, sb);
		showMessageDialog(title, sb.toString(), JwsMessages.buttonsOk, reason);
	}

	protected final void showError(String title, String info, String reason)
	{
		showMessageDialog(title, info, JwsMessages.buttonsOk, reason);
	}

	/**
	 * Shows a message dialog.
	 */
	private void showMessageDialog
		(String title, String info, String[] labels, String reason)
	{
		// When a reason is given, it goes on a new line after the error prefix. For example, info
		// "Launch failed" and reason "timeout" give "Launch failed", a newline, then the prefix, a
		// space and "timeout".
		if (reason != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(info);
			sb.append('\n');
			sb.append(Messages.errorPrefix);
			sb.append(' ');
			sb.append(reason);
			info = sb.toString();
		}
		DialogControl task = dialog.getBuilder().createMessageDialog
			(dialog, 3, title, info, labels, 0);
		task.setVisible(true);
	}

	protected final void showCredentialsDialog
		(String hostname, String instance, Digest crdn)
	{
		// Only one credentials dialog is kept. A second request shows and focuses the existing
		// one, and its result arrives in test as a "W" request.
		if (logonTask != null) {
			logonTask.setVisible(true);
			logonTask.selectFirst();
			return;
		}
		ChooserResources.load();
		String[] labels = new String[]
			{ ChooserResources.chooserOk, ChooserResources.chooserCancel };
		ComponentContext[] containers = new ComponentContext[1];
		DialogControl task = dialog.getBuilder().createButtonDialog
			(dialog, 0, ChooserResources.chooserTitle, labels, 0, containers);
		LibraryConfigPanel popup = new LibraryConfigPanel
			(containers[0], hostname, instance, crdn);
		task.visit(this, new Object[] { "W", popup });
		logonTask = task;
	}

	protected final void showInfo(String[] info)
	{
		FramePeer dialog = this.dialog;
		DialogControl task = dialog.getBuilder().createMessageDialog
			(dialog, 1, JwsMessages.titleInformation, info, JwsMessages.buttonsOk, 0);
		task.setVisible(true);
	}

	/**
	 * Runs modally: compare blocks and returns the button index, and only 0 (OK) saves. The fields
	 * are prefilled from the settings, and focus goes to the first empty one of user ID and
	 * password. The "Ln" request lets test show help for the third button while the dialog stays
	 * open. On OK the values are stored and saveState writes them at once.
	 */
	protected final boolean promptLogon()
	{
		int type;
		SettingWriter properties = this.settings;
		UiBuilder builder = this.dialog.getBuilder();
		String[] literals = new String[]
			{ Messages.okButton, Messages.cancelButton, Messages.helpButton };
		ComponentContext[] frames = new ComponentContext[1];
		DialogControl dialog = builder.createIconDialog
			(this.dialog, "/hob/hltc/lock.png", JwsMessages.titleLogon, literals, frames);
		ComponentContext panel = builder.createPanel
			(frames[0], BorderLayout.CENTER, builder.createFormLayout());

		builder.createLabel(panel, builder.createConstraints
			(0, 0, 1, 1, GridBagConstraints.WEST), JwsMessages.labelUserId);
		PathField userid = builder.createTextField
			(panel, builder.createWeightedConstraints
				(1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL), 16, 1);
		userid.setText(properties.getString("USERID"));
	
		builder.createLabel(panel, builder.createConstraints
			(0, 1, 1, 1, GridBagConstraints.WEST), JwsMessages.labelPassword);
		PathField auth = builder.createPasswordField
			(panel, builder.createWeightedConstraints
				(1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL), 16);
		auth.setText(properties.getString("AUTH"));
	
		builder.createLabel(panel, builder.createConstraints
			(0, 2, 1, 1, GridBagConstraints.WEST), JwsMessages.labelDomain);
		PathField domain = builder.createTextField
			(panel, builder.createWeightedConstraints
				(1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL), 16, 1);
		domain.setText(properties.getString("DOMAIN"));
	
		CheckableComponent password = builder.createCheckBox
			(panel, builder.createConstraints(0, 3, 0, 0, GridBagConstraints.WEST),
				JwsMessages.labelSavePassword, properties.getBoolean("SAVEPASSWORD"));
	
		String[] buttons = new String[] { "Ln" };
		// Lays out the dialog before focus is requested and the modal wait starts.
		dialog.reset();
		if (userid.getText().length() == 0) userid.requestFocus();
		else if (auth.getText().length() == 0) auth.requestFocus();
		type = dialog.compare(this, buttons);
		if (type != 0) return false;
	
		properties.setString("USERID", userid.getText());
		properties.setString("AUTH", auth.getText());
		properties.setString("DOMAIN", domain.getText());
		properties.setBoolean("SAVEPASSWORD", password.isChecked());
		saveState();
		return true;
	}

	/**
	 * State is saved before the window closes, so a restarted session reads the current layout and
	 * look and feel. The restart reuses the same install type, base directory and settings.
	 */
	private void exitApplication()
	{
		saveState();
		dialog.close(5);
		if (exitAfterDisconnect)
			startSession(installType, baseDir, settings, null);
		else
			System.exit(0);
	}

	/**
	 * With no connection it exits or restarts at once. Otherwise it asks first; any reply other
	 * than the first button (yes) cancels. A progress dialog is stored in dsTask before
	 * disconnectSessions runs. onChange, which receives that dialog, clears dsTask under the same
	 * lock, so the dialog is shown only if disconnecting has not already finished.
	 */
	private void requestDisconnect(boolean reload)
	{
		exitAfterDisconnect = reload;
		if (!isConnected()) {
			exitApplication();
			return;
		}
		DialogControl reply = dialog.getBuilder().createMessageDialog
			(dialog, 4, Messages.disconnectTitle, JwsMessages.msgConfirmExit, JwsMessages.buttonsYesNo, 1);
		if (reply.getDepth() != 0)
			return;
		
		DialogEvent bkup = dsTask;
		if (bkup != null)
			bkup.selectFirst();
		
		DialogControl task = dialog.getBuilder().createMessageDialog
			(dialog, 1, Messages.disconnectTitle,
			Messages.disconnectMessage,
			new String[] { Messages.disconnectButton }, 0);

		this.dsTask = task;
		disconnectSessions(this, task);
		synchronized (task) {
			if (dsTask != null)
				task.visit(this, new Object[] {"Ds"});
		}
	}

	/**
	 * A negative index from either view means nothing is selected, and null is returned.
	 */
	private SessionEntry getSelectedEntry()
	{
		if (tableMode) {
			int idx = tableView.getSelectedRow();
			if (idx < 0)
				return null;
			else
				return (SessionEntry) tableView.getRowData(idx);
		}
		else {
			EntryListWidget listView = this.listView;
			int idx = listView.getSelection();
			if(idx < 0)
				return null;
			else
				return (SessionEntry) listView.getEntry(idx);
		}
	}

	/**
	 * Only -1 disables the selection actions. Creating a page also needs installType other than 1
	 * and BundleLoader.restricted false. The shortcut submenus need a selection and at least one
	 * of canLaunch or canLoad.
	 */
	private void setActionsEnabled(int selected)
	{
		boolean enabled = selected != -1;
		
		openButton.setEnabled(enabled);
		editButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		refreshButton.setEnabled(enabled);
		createButton.setEnabled(enabled);
	
		boolean pageEnabled = enabled && (installType != 1) && !BundleLoader.restricted;
		launchButton.setEnabled(pageEnabled);
		boolean launchCapable = canLaunch();
		boolean loadCapable = canLoad();

		loadMenu.setEnabled(enabled && (launchCapable || loadCapable));
		openMenuItem.setEnabled(enabled);
		editMenuItem.setEnabled(enabled);
		deleteMenuItem.setEnabled(enabled);
		refreshMenuItem.setEnabled(enabled);
		createMenuItem.setEnabled(enabled);
	
		launchMenuItem.setEnabled(pageEnabled);
		loadMenuItem.setEnabled(enabled && (launchCapable || loadCapable));
	}

	/**
	 * Dispatches on the command string. Most entry commands return silently when nothing is
	 * selected, and most dialogs they open report back through test with a request whose first
	 * element names the action.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		int type;
		DialogControl formdlg;
		DialogEvent menuTask;
		ComponentContext[] panes;
		SessionEntry entry;
		Object[] request;
		
		// The open command and actions from either view open the selection.
		if (command.equals("O") || tableView.onAction(event) || listView.onAction(event)) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
			openEntry(entry);
		}
		else if (command.equals("E")) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
			editEntry(entry);
		}
		else if (command.equals("D")) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
			formdlg = dialog.getBuilder().createMessageDialog
				(dialog, 4, JwsMessages.titleDelete, JwsMessages.msgConfirmDelete, JwsMessages.buttonsYesNo, 0);
			// The entry rides along in the request so test "D" can collect its files after the Yes
			// button.
			request = new Object[3];
			request[0] = "D";
			request[1] = formdlg;
			request[2] = entry;
			formdlg.visit(this, request);
		}
		else if (command.equals("C") || command.equals("R")) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
			
			// Copy and rename share one name dialog prefilled with the current name. They differ
			// only in title and in the "CE" or "RE" tag that test later checks.
			formdlg = dialog.getBuilder().createTitledDialog
				(dialog, command.equals("C") ? 
					JwsMessages.titleCopy : JwsMessages.titleRename);
			dialog.getBuilder().createInputDialog(formdlg,
				new String[] {JwsMessages.labelName},
				entry.getName(), JwsMessages.buttonsOkCancel);
			request = new Object[3];
			request[0] = command.equals("C") ? "CE" : "RE";
			request[1] = formdlg;
			request[2] = entry;
			formdlg.visit(this, request);
		}
		else if (command.equals("WH")) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
			// Only one HTML dialog is kept; a second request focuses it. The file name starts as
			// the entry's base name plus ".htm".
			if (htmlTask != null) {
				htmlTask.selectFirst();
				return;
			}
			String[] buttons = new String[]
				{ Messages.okButton, Messages.cancelButton,
					Messages.helpButton };
			panes = new ComponentContext[1];
			formdlg = dialog.getBuilder().createButtonDialog
				(this.dialog, 4, JwsMessages.titleCreateHtml, buttons, 0, panes);
			HtmlOptionsPanel popup = new HtmlOptionsPanel
				(panes[0], BorderLayout.CENTER, this.settings);
			String filename = entry.getBaseName()+".htm";
			popup.nameField.setText(filename);
			request = new Object[3];
			request[0] = "WH";
			request[1] = popup;
			request[2] = entry;
			htmlTask = formdlg;
			formdlg.visit(this, request);
			return;
		}
		else if (command.equals("WJ")) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
			// Same single-dialog rule as HTML, with ".jnlp" as the suggested extension; test "WJ"
			// checks the codebase.
			if (jnlpTask != null) {
				jnlpTask.selectFirst();
				return;
			}
			String[] buttons = new String[]
				{ Messages.okButton, Messages.cancelButton,
					Messages.helpButton };
			panes = new ComponentContext[1];
			formdlg = dialog.getBuilder().createButtonDialog
				(this.dialog, 4, JwsMessages.titleCreateJnlp, buttons, 0, panes);
			JnlpOptionsPanel popup = new JnlpOptionsPanel
				(panes[0], BorderLayout.CENTER, this.settings);
			String filename = entry.getBaseName()+".jnlp";
			popup.nameField.setText(filename);
			request = new Object[3];
			request[0] = "WJ";
			request[1] = popup;
			request[2] = entry;
			jnlpTask = formdlg;
			formdlg.visit(this, request);
			return;
		}
		else if (command.equals("LD")) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
	
			launchEntryFile(entry);
		}
		else if (command.equals("LS") || command.equals("LB")) {
			entry = getSelectedEntry();
			if (entry == null)
				return;
	
			UiBuilder builder = dialog.getBuilder();
			String[] labels = new String[]
				{ Messages.okButton, Messages.cancelButton, Messages.helpButton };
			panes = new ComponentContext[1];
			formdlg = builder.createButtonDialog(this.dialog, 0,
				JwsMessages.titleShortcut+entry.getName(), labels, 0, panes);
			String path = shortcut.getPath();
			LoadPanel popup = new LoadPanel(panes[0],
				BorderLayout.CENTER, path);
			
			// The shortcut dialog runs modally. It is made at least as wide as it is tall: a
			// preferred 300 by 420 becomes 420 by 420.
			formdlg.reset();
			Dimension size = formdlg.getPreferredSize();
			if (size.width < size.height)
				formdlg.setSize(new Dimension(size.height, size.height));
			type = formdlg.compare(this, new Object[] { "LS" });
			if (type != 0)
				return;
				
			// The path field's text becomes the shortcut alias. Both the profile name and the
			// canonical profile directory are quoted. A profile "My Host" in /home/u/p gives the
			// arguments profile="My Host" profiledir="/home/u/p".
			final String alias = popup.pathField.getText();
			path = null;
			try {
				path = "\""+baseDir.getCanonicalPath()+"\"";
				final String name = "\""+entry.getName()+"\"";
				final String arguments = "profile="+name+" profiledir="+path;
				final String displayName = "JWT - "+entry.getName();
				final String folder = "Remote Desktop Client";
				// This local shadows the baseDir field used just above and holds the install
				// directory. The icon file depends on the shortcut's class, and other shortcut
				// types get a null icon.
				final String baseDir = installDir.getCanonicalPath();
				String icon = null;
				if (shortcut instanceof DesktopLauncher)
					icon = baseDir+File.separator+"lib"+File.separator+"shortcut.png";
				else if (shortcut instanceof c_appshortcut_win)
					icon = baseDir+File.separator+"lib"+File.separator+"shell.ico";
				// An IOException while resolving canonical paths ends the attempt with no message.
				// The "LB" launch below still runs.
				shortcut.createEntryExtended(installDir.getCanonicalPath(),
					"HOBLinkJWT", arguments, displayName, alias, folder, icon);
			} catch (IOException e) {
			}	
			if(command.equals("LB"))
				launchEntryFile(entry);
		}
		else if (command.equals("N")) {
			newProfile();
		}
		else if (command.equals("X")) {
			requestDisconnect(false);
		}
		else if (command.equals("IL") || command.equals("IM") ||
				command.equals("IS")) {
			final int viewSize;
	
			// Only the active view is resized. viewSize is stored so saveState and a later view
			// switch use the new size.
			if (command.equals("IL")) viewSize = 0;
			else if (command.equals("IM")) viewSize = 1;
			else viewSize = 2;
	
			final int iconSize = iconSizes[viewSize];
			if (!tableMode) {
				listView.moveEntry(iconSize);
				listView.validate();
			}
			else {
				tableView.setIconSize(iconSize);
				tableView.validate();
			}
			this.viewSize = viewSize;
		}
		else if (command.equals("VT") || command.equals("VL") || command.equals("VD")) {
			final boolean tableMode;
			final EntryListWidget listView;
			final MultiSelectControl tableView;
	
			// The radio group has already moved the check mark when this action fires, so the new
			// mode is read from the check items rather than from the command.
			tableMode = detailOption.isChecked();
			listView = this.listView;
			tableView = this.tableView;
	
			final int iconSize = iconSizes[viewSize];
			final int viewMode;
			if (tiledOption.isChecked()) viewMode = 0;
			else if (listOption.isChecked()) viewMode = 2;
			else if (detailOption.isChecked()) viewMode = 1;
			else viewMode = 0;

			if(viewMode != 1)
				listView.setSorted(viewMode == 2);
	
			// Entries live in the active view, so a switch between table and icon views copies
			// them across. Going to the table, every list entry becomes a row and the list is
			// cleared. Going back, every row becomes a list entry at the current icon size. A
			// switch between tiles and list only changes sorting and needs a validate.
			if (tableMode != this.tableMode) {
				if (!this.tableMode) {
					int j, count, index;
	
					count = listView.getEntryCount();
					tableView.removeAllRows();
					tableView.setIconSize(iconSize);
					for (j = 0; j < count; ++j) {
						entry = (SessionEntry) listView.getEntry(j);
						index = tableView.addRow(rowValues(entry), entry);
						tableView.setRowIcon(entry.getIcon(), index);
					}
					tableView.setSortOrder(-1);
					tableView.getBorder().addTo
						(tableView.getParentWidget(), "TABLE");
					listView.clearEntries();
					tableView.validate();
					tableView.requestFocus();
				}
				else {
					int j, count;
	
					count = tableView.getRowCount();
					listView.clearEntries();
					listView.moveEntry(iconSize);
					for (j = 0; j < count; ++j) {
						entry = (SessionEntry) tableView.getRowData(j);
						listView.addEntry(entry.getName(), entry.getIcon(), entry);
					}
					listView.getBorder().addTo
						(listView.getParentWidget(), "VIEW");
					listView.validate();
					listView.requestFocus();
				}
			}
			else if (this.viewMode != viewMode) {
				listView.validate();
			}
			this.tableMode = tableMode;
			this.viewMode = viewMode;
		}
		else if (command.equals("VR")) {
			refreshView();
		}
		else if (command.equals("P")) {
			// Only one preferences dialog at a time; its size comes from its preferred size via
			// UiUtil.fitToGoldenRatio.
			if (menuDialog != null) {
				menuDialog.selectFirst();
				return;
			}
			menuTask = this.dialog.getBuilder().createDialog
				(this.dialog, 0, JwsMessages.titlePreferences);
			request = new Object[] { "P" };
			LaunchOptionsPanel tabPage = new LaunchOptionsPanel
				(settings, installType, menuTask, BorderLayout.CENTER, this, request);
			menuDialog = menuTask;
			menuTask.addFilter(tabPage);
			menuTask.reset();
			menuTask.setSize(UiUtil.fitToGoldenRatio(menuTask.getPreferredSize()));
			menuTask.setVisible(true);
			return;
		}
		else if (command.equals("W")) {
			showWebOptions();
		}
		else if (command.equals("SI")) {
			SettingWriter properties = this.settings;
			// AUTHENTICATED is set only when the logon dialog ends with OK. The sign-off item then
			// follows the stored flag either way.
			if (promptLogon())
				properties.setBoolean("AUTHENTICATED", true);
			signOffItem.setEnabled(properties.getBoolean("AUTHENTICATED"));
		}
		else if (command.equals("SO")) {
			onReady();
		}
		else if (command.equals("B")) {
			Messages.showHelp("HOBLinkJWT_CSH.html", "HLSessionCntr.html");
		}
		else if (command.equals("I")) {
			Messages.showHelpPage("HOBLinkJWT.html");
		}
		else if (command.equals("A")) {
			showAbout();
		}
		else if (command.equals("J")) {
			PageContext.open(dialog, Messages.getHelpTopic(), baseUrl).show();
		}
		else if (command.startsWith("LF_")) {
			// Only a real change restarts: requestDisconnect(true) leads to exitApplication, whose
			// saveState writes the new LOOKANDFEEL before startSession.
			String newLandF = command.substring(3);
			if(!newLandF.equals(lookAndFeel)) {
				lookAndFeel = newLandF;
				requestDisconnect(true);
			}
		}
	}

	/**
	 * Value 2 from the main window leads to requestDisconnect without restart and is reported
	 * handled with true. Any other dialog or value returns false.
	 */
	public final boolean test(DialogEvent dialog, int popup)
	{
		if (popup == 2) {
			if (dialog == this.dialog) {
				requestDisconnect(false);
				return true;
			}
		}
		return false;
	}

	/**
	 * Closes the disconnect progress dialog and clears dsTask while holding its lock, the same
	 * lock requestDisconnect holds when it decides whether to show that dialog. It then exits or
	 * restarts.
	 */
	public final void onChange(Object popup, Object selection)
	{
		DialogControl task = (DialogControl) selection;
	
		task.close(-1);
		synchronized (task) {
			dsTask = null;
		}
		exitApplication();
	}

	/**
	 * Finds the first row or entry that is this same object. The table branch scrolls to it, the
	 * list branch removes it, and a missing entry causes no change.
	 */
	private void removeFromView(SessionEntry entry)
	{
		int idx, selected;

		if (tableMode) {
			MultiSelectControl tableView = this.tableView;
			for (selected = tableView.getRowCount(), idx = 0;
					idx < selected; ++idx) {
				if (tableView.getRowData(idx) == entry) {
					tableView.scrollToRow(idx);
					return;
				}
			}
		}
		else {
			EntryListWidget listView = this.listView;
			for (selected = listView.getEntryCount(), idx = 0;
					idx < selected; ++idx) {
				if (listView.getEntry(idx) == entry) {
					listView.removeEntry(idx);
					return;
				}
			}
		}
	}

	/**
	 * Receives the index of the button pressed in a dialog opened with visit, plus its request
	 * array. Returning false keeps that dialog open, for example after invalid input or a help
	 * click; true lets it close.
	 */
	public final boolean test(int popup, Object data)
	{
		String command;
		Object[] request = (Object[]) data;
		command = (String) request[0];

		if (command.equals("D")) {
			if (popup != 0) return true;
			// A null from collectFiles means there is nothing more to ask. Otherwise a second
			// confirmation carries the file array as a "DH" request.
			File[] files = collectFiles((SessionEntry) request[2]);
			if (files == null) return true;
			DialogControl dialog = this.dialog.getBuilder().createMessageDialog
				(this.dialog, 4, JwsMessages.titleDelete, JwsMessages.msgConfirmDeleteFiles, JwsMessages.buttonsYesNo, 0);
			request = new Object[3];
			request[0] = "DH";
			request[1] = dialog;
			request[2] = files;
			dialog.visit(this, request);
		}
		else if (command.equals("DH")) {
			if (popup != 0) return true;
			File[] files = (File[]) request[2];
			int i;
	
			// Deletes each collected file; the result of each delete is not checked.
			for (i = 0; i < files.length; ++i)
				files[i].delete();
		}
		else if (command.equals("CE") || command.equals("RE") || command.equals("NE")) {
			DialogControl dialog = (DialogControl) request[1];
			if (popup == 0) {
				// The name is trimmed, and a missing or blank name keeps the dialog open. Copying
				// or renaming to the unchanged name closes it with no change.
				String input = ((CountedNodeContainer) dialog.getContent()).getCount();
				SessionEntry entry;
				if (input == null)
					return false;
				String name = input.trim();
				if (name.length() == 0)
					return false;
				entry = null;
				if (!command.equals("NE")) {
					entry = (SessionEntry) request[2];
					if (entry.getName().equals(name))
						return true;
				}
				String filename = name;
				
				// Characters in the set shown are handled by StringUtil.sanitize before ".xml" is
				// added, so "Office" becomes Office.xml. The file goes beside the entry's existing
				// file, or into configsDir for a new profile.
				filename = StringUtil.sanitize(filename, "\0\\/:*?\"<>|~");
				filename = filename+".xml";
				File directory = (entry != null) ?
					new File(entry.getFile().getParent(), filename) :
					new File(this.configsDir, filename);
				// If the file exists, an overwrite prompt opens with a six-element request: its
				// own tag, itself, the entry or wizard result, the name dialog, the name and the
				// file. Returning false keeps the name dialog open behind it.
				if (directory.exists()) {
					DialogControl other = this.dialog.getBuilder().createMessageDialog
						(this.dialog, 4, JwsMessages.titleOverwrite, JwsMessages.msgOverwrite, JwsMessages.buttonsOverwrite, 0);
					Object[] args = new Object[6];
					if (command.equals("CE")) args[0] = "CO";
					else if (command.equals("RE")) args[0] = "RO";
					else args[0] = "NO";
					args[1] = other;
					args[2] = request[2];
					args[3] = dialog;
					args[4] = name;
					args[5] = directory;
					other.visit(this, args);
					return false;
				}
				if (command.equals("CE")) createFromFile(entry, name, directory);
				else if (command.equals("RE")) replaceFromFile(entry, name, directory);
				else if (command.equals("NE")) addFromFile((Object[]) request[2], name, directory);
			}
		}
		else if (command.equals("CO") || command.equals("RO") || command.equals("NO")) {
			String name;
			File directory;
			DialogControl dialog = (DialogControl) request[3];
	
			// The third button returns at once, so only the prompt closes and the user can type
			// another name. Otherwise the name dialog is closed, and the first button writes the
			// file.
			if (popup == 2) return true;
			dialog.close(0);
			if (popup == 0) {
				name = (String) request[4];
				directory = (File) request[5];

				if (command.equals("CO"))
					createFromFile((SessionEntry) request[2], name, directory);
				else if (command.equals("RO"))
					replaceFromFile((SessionEntry) request[2], name, directory);
				else addFromFile((Object[]) request[2], name, directory);
			}
		}
		else if (command.equals("Cf")) {
			DialogEvent dialog = (DialogEvent) request[1];
			SetupWizard cardview = (SetupWizard) request[2];
			SessionEntry entry = (SessionEntry) request[3];
	
			// The wizard closes and the entry's dialog link is cleared before the button is
			// checked, so a new edit can open later even after cancel.
			dialog.close(0);
			if (entry != null) entry.setDialog(null);
			if (popup != 0) return true;
			if (entry == null) {
				FramePeer primary = this.dialog;
				DialogControl task = primary.getBuilder().createTitledDialog(primary, JwsMessages.titleNewProfile);
				primary.getBuilder().createInputDialog
					(task, new String[] {JwsMessages.labelName}, null, JwsMessages.buttonsOkCancel);
				request = new Object[3];
				request[0] = "NE";
				request[1] = task;
				request[2] = cardview.getResult();
				task.visit(this, request);
			}
			else updateFromWizard(entry, cardview.getResult());
		}
		else if (command.equals("WH")) {
			if (popup == 2) {
				Messages.showHelpPage("Content/DlgHTMLCreate.html");
				return false;
			}
			if (popup == 0) {
				HtmlOptionsPanel htmlOptions = (HtmlOptionsPanel) request[1];
				SettingWriter properties = this.settings;
				int flags = 0;
				// Bits are 1 for the HTML option, 2 for the progress bar and 4 for the parameter
				// file. With the first and third checked, HTMLFLAGS is 5. The flags are stored
				// before the page is written, so they persist as defaults.
				if (htmlOptions.htmlOptionBox.isChecked()) flags = 1;
				if (htmlOptions.progressBarBox.isChecked()) flags |= 2;
				if (htmlOptions.paramFileBox.isChecked()) flags |= 4;
				properties.setInt("HTMLFLAGS", flags);
				properties.putText("HTMLPBARWIDTH", htmlOptions.progressWidthField.getText());
				properties.putText("HTMLPBARHEIGHT", htmlOptions.progressHeightField.getText());
				String filename = htmlOptions.nameField.getText();
				createHtmlEntry((SessionEntry) request[2], filename,
					properties.getInt("HTMLFLAGS", 0));
			}
			// Reached after OK or cancel, so a new HTML dialog can be opened next time.
			htmlTask = null;
		}
		else if (command.equals("WJ")) {
			if (popup == 2) {
				Messages.showHelpPage("Content/DlgJNLPCreate.html");
				return false;
			}
			if (popup == 0) {
				JnlpOptionsPanel jnlpOptions = (JnlpOptionsPanel) request[1];
				String filename = jnlpOptions.nameField.getText();
				// An empty file name or codebase keeps the dialog open. The codebase must parse as
				// a java.net.URL before it is stored or used.
				if (filename.equals("")) return false;
				String href = jnlpOptions.codebaseField.getText();
				if (href.equals("")) return false;
				if (href.endsWith(".jnlp")) href += ".jnlp";
				try {
					new URL(href);
					this.settings.setString("JNLPCODEBASE", href);
					createJnlpEntry((SessionEntry) request[2], filename, href);
				}
				catch (MalformedURLException e) {
					System.err.println("Invalid Java WebStart codebase: "+
								e.getLocalizedMessage());
					showError(JwsMessages.jnlpErrorTitle, JwsMessages.msgInvalidCodebase, e.getLocalizedMessage());
					return false;
				}
			}
			jnlpTask = null;
		}
		else if (command.equals("P")) {
			// The stored dialog is closed and cleared for any button. Only OK applies the new base
			// directory and sign-on setting and saves them.
			if (menuDialog != null) {
				menuDialog.close(0);
			}
			menuDialog = null;
			if (popup == 0) {
				SettingWriter properties = this.settings;
				String basedir = properties.getString("BASEDIR");
				if (basedir != null) setBaseDir(new File(basedir));
				int idx = properties.getInt("SIGNON", 0);
				signOnItem.setEnabled(idx == 1);
				saveState();
			}
		}
		else if (command.equals("W")) {
			LibraryConfigPanel libraryConfig = (LibraryConfigPanel)request[1];
			// When saving the configuration fails after OK, the dialog stays open. Otherwise it is
			// closed and forgotten.
			if((popup == 0) && !libraryConfig.save())
				return false;
			if (logonTask != null)
				logonTask.close(0);
			logonTask = null;
		}
		else if (command.equals("Ds")) {
			// Only the first button of the disconnect dialog goes on to exit; another button just
			// drops the reference.
			dsTask = null;
			if (popup == 0)
				exitApplication();
		}
		else if (command.equals("Ln")) {
			if (popup == 2) {
				Messages.showHelpPage("Content/DlgLogon.html");
				return false;
			}
		}
		else if (command.equals("LS")) {
			if (popup == 2) {
				Messages.showHelpPage("Content/DlgLinkStMenu.html");
				return false;
			}
		}
		return true;
	}

	/**
	 * Recomputes which items are enabled from the active view's selected index.
	 */
	public final void itemStateChanged(ItemEvent event)
	{
		setActionsEnabled(tableMode ? tableView.getSelectedRow() :
			listView.getSelection());
	}

	protected final void saveState()
	{
		// Save the column layout.
		String[] headings;
		int[] status;
		int i, length;
		
		// getColumnLayout fills the name and status arrays and returns how many entries are in
		// use, which formatColumns then uses.
		headings = new String[length = tableView.getTotalColumnCount()];
		status = new int[length];
		i = tableView.getColumnLayout(headings, status);
	
		SettingWriter properties = this.settings;
		properties.setString("HEADINGS", PageContext.formatColumns
			(i, headings, status, JwsMessages.connectionLabels));
		int value = tableView.getSortOrder();
		// The low 31 bits of the sort value give the column; bit 31 decides the stored SORTASC
		// flag.
		properties.setInt("SORTCOL", value & 0x7fffffff);
		properties.setBoolean("SORTASC", (value & 0x80000000) == 0);
	
		Point coordinates = dialog.getLocation();
		Dimension size = dialog.getSize();
		properties.setInt("WINDOWX", coordinates.x);
		properties.setInt("WINDOWY", coordinates.y);
		properties.setInt("WINDOWW", size.width);
		properties.setInt("WINDOWH", size.height);
		properties.setString("LOOKANDFEEL", lookAndFeel);
	
		properties.setInt("VIEWMODE", viewMode);
		properties.setInt("VIEWSIZE", viewSize);
		// The superclass saves the rest of the state after this view and window data are written.
		super.saveState();
	}

	protected final void onStart()
	{
		TwamWindow twam = sessionTimer;
		// The window is created lazily and cached. If TwamWindow.create returns null nothing
		// happens, and the next call tries again.
		if (twam == null) {
			twam = TwamWindow.create(this.dialog, this);
			if (twam == null)
				return;
			sessionTimer = twam;
		}
		twam.refresh();
	}

	protected final void onNativeEvent(int eventid, long messageid)
	{
		// Native events are dropped until onStart has created the window.
		TwamWindow twam = sessionTimer;
		if (twam != null)
			twam.handleEvent(eventid, messageid);
	}

	public final int getCredentials(String[] credentialset, boolean forwarding)
	{
		int result = super.getCredentials(credentialset, forwarding);
		// After the superclass has handled credentials, sign-off is enabled from the stored
		// AUTHENTICATED flag.
		signOffItem.setEnabled(settings.getBoolean("AUTHENTICATED"));
		return result;
	}

	public final void onReady()
	{
		super.onReady();
		// Sign-off is always disabled after the superclass's handling; the "SO" command also
		// reaches this.
		signOffItem.setEnabled(false);
	}
}
