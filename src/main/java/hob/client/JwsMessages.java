/*
 * Loads localized UI texts from one resource bundle into static fields that callers read directly.
 * initialize() runs loadJwsMessages(), which fetches single strings with getString and message
 * lists with getStringArray and assigns each one to its field. Until that call, fields without an
 * initializer are null. msgInvalidCodebase, titleWebStartConfig, titleWebServerUrl, labelUrl and
 * msgEnterUrl hold English defaults in the meantime. settingKeys is a fixed list that the load
 * never touches.
 */
package hob.client;

import ui.tools.BundleLoader;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * All state is static, so one load serves every caller in the class loader. Another call to
 * loadJwsMessages replaces every value it assigns.
 */
final class JwsMessages {

	/**
	 * These fifteen texts are filled at the very end of loadJwsMessages, after every other field.
	 * On a first load, a non-null value here means every earlier lookup succeeded.
	 */
	static String maximizedText;
	static String seamlessText;
	static String titleTrueWindowsOptions;
	static String labelShowTrayIcons;
	static String labelEnableAppManager;
	static String labelAllowEndApp;
	static String labelAllowStartApp;
	static String labelUseClientSettings;
	static String labelDrawFrameOnClient;
	static String jwsText010;
	static String titleConcurrentExecution;
	static String labelSingleProcess;
	static String labelUseSockets;
	static String labelUseWindowsPipes;
	static String labelUseFifoFiles;

	/**
	 * Filled in the order of loadJwsMessages, not in the order declared here; each stays null
	 * until the load reaches its key.
	 */
	static String appTitle;
	static String titleDelete;
	static String titleRename;
	static String titleCopy;
	static String labelNewName;
	static String labelUpdatedName;
	static String titleInformation;
	static String titleLaunchError;
	static String titlePreferences;
	static String titleLogon;
	static String titleOverwrite;
	static String titleCreateHtml;
	static String htmlErrorTitle;
	static String titleProperties;
	static String titleNewProfile;
	static String titleChangeOptions;
	static String titleFindFile;
	static String titleChooseDirectory;
	static String jnlpErrorTitle;
	static String resourceName;
	static String wspText;
	static String lbListText;
	static String lbBroadcastText;
	static String lbReconnectText;
	static String lbShowText;
	static String wspMultipleText;
	static String directText;
	static String noAppText;
	static String columnName;
	static String columnConnectionType;
	static String columnServer;
	static String columnResolution;
	static String columnApplication;
	static String fullScreenText;
	/**
	 * Name/label pairs built from columnName to columnApplication, so it is valid only after
	 * loadJwsMessages().
	 */
	static String[] connectionLabels;
	static String menuFile;
	static String itemOpen;
	static String itemEdit;
	static String itemDelete;
	static String itemRename;
	static String itemCopy;
	static String itemCreateHtml;
	static String itemCreateJnlp;
	static String itemNew;
	static String itemExit;
	static String menuView;
	static String itemLargeIcons;
	static String itemMediumIcons;
	static String itemSmallIcons;
	static String itemTiles;
	static String itemList;
	static String itemDetails;
	static String itemRefresh;
	static String menuOptions;
	static String itemPreferences;
	static String itemWebOptions;
	static String menuSignOn;
	static String itemSignIn;
	static String itemSignOut;
	static String menuHelp;
	static String itemHelpContents;
	static String itemInfo;
	static String itemAbout;
	static String buttonBrowse;
	static String labelName;

	/**
	 * labelSavePassword and labelSavePasswordOption are separate fields read from different keys,
	 * so the bundle needs both entries.
	 */
	static String titleSignOn;
	static String labelUseDefaultSignOn;
	static String labelSessionCenterSignOn;
	static String labelSavePasswordOption;
	static String labelSystemUserSignOn;
	static String titleFilesAndDirectories;
	static String labelHtmlTemplate;
	static String labelConfigDirectory;
	static String titleGeneralOptions;
	static String titleAppManager;
	static String labelUserId;
	static String labelPassword;
	static String labelDomain;
	static String labelSavePassword;
	static String labelSmartUpdate;
	static String labelProgressBar;
	static String labelSaveAs;
	static String labelExecuteAfterJwt;
	static String labelWebServerUrl;
	static String labelJnlpName;

	static String titleCreateJnlp;
	static String labelFileFolder;
	static String labelProgramGroups;
	static String titleShortcut;
	static String menuShortcut;
	static String itemLinkDesktop;
	static String itemLinkStartMenu;
	static String itemLinkBoth;
	static String jnlpTemplateOpenFailed;
	static String jnlpWriteFailed;
	/**
	 * The only field declared since the start of the class with an initializer, so it can be shown
	 * before initialize() has run.
	 */
	static String msgInvalidCodebase = "The specified URL is invalid";

	/**
	 * Eighteen upper-case setting names in a fixed order. Nothing in this class reads or changes
	 * them, and Java array initializers allow the trailing comma after the last entry.
	 */
	static final String settingKeys[] = {
		"LOOKANDFEEL",
		"VIEWMODE",
		"VIEWSIZE",
		"WINDOWX",
		"WINDOWY",
		"WINDOWW",
		"WINDOWH",
		"HEADINGS",
		"SORTCOL",
		"SORTASC",
		"SIGNON",
		"SAVEPASSWORD",
		"USERID",
		"DOMAIN",
		"SINGLEPROCESS",
		"SP_SOCKETS",
		"SP_WINPIPES",
		"SP_FIFOFILES",
	};

	/**
	 * Defaults that stay in effect until loadJwsMessages replaces them near its end. msgEnterUrl
	 * embeds a carriage return between its two sentences.
	 */
	static String titleWebStartConfig = "Java Web Start Configuration";
	static String titleWebServerUrl = "Web Server URL";
	static String labelUrl = "URL:";
	static String msgEnterUrl = "Please enter the URL of the installation directory that\rcan be accessed with a Web browser.";

	/**
	 * Each holds a list of lines and stays null until loadJwsMessages fills it with
	 * getStringArray.
	 */
	static String buttonsOk[];
	static String buttonsOkCancel[];
	static String buttonsYesNo[];
	static String buttonsOverwrite[];
	static String deleteFailed[];
	static String msgConfirmDelete[];
	static String msgConfirmDeleteFiles[];
	static String renameFailed[];
	static String copyFailed[];
	static String aboutLines[];
	static String writeConfigFailed[];
	static String readConfigFailed[];
	static String msgOverwrite[];
	static String htmlWriteFailed[];
	static String msgConfirmExit[];
	static String templateOpenFailed[];
	static String msgTemplateMissing[];
	static String msgTemplateNotFound[];
	static String msgBaseDirNotFound[];

	/**
	 * Must run before any text or list field is read. A missing key makes getString throw
	 * MissingResourceException and abort the load part-way, leaving later fields unset.
	 */
	static void initialize() { loadJwsMessages(); }

	/**
	 * Can be called directly instead of through initialize(); both do the same work, and its
	 * results live only in the static fields.
	 */
	static void loadJwsMessages()
	{
		ResourceBundle bd;
		// The cast on null picks the Locale overload of BundleLoader.load.
		bd = BundleLoader.load("hob.client.JWSHres01", (Locale) null);

		// Each field is paired with one fixed key, so changing a key here means the bundle must
		// hold an entry under the new key.
		appTitle = bd.getString("\u0100");
		titleDelete = bd.getString("\u0101");
		titleRename = bd.getString("\u0102");
		titleCopy = bd.getString("\u0107");
		labelNewName = bd.getString("\u0108");
		labelUpdatedName = bd.getString("\u0109");
		titleInformation = bd.getString("\u0103");
		titleLaunchError = bd.getString("\u0104");
		titlePreferences = bd.getString("\u0105");
		titleLogon = bd.getString("\u0106");
		titleOverwrite = bd.getString("\u010a");
		titleCreateHtml = bd.getString("\u010b");
		htmlErrorTitle = bd.getString("\u010c");
		bd.getString("\u010d");
		bd.getString("\u010e");
		bd.getString("\u0110");
		titleProperties = bd.getString("\u0111");
		titleNewProfile = bd.getString("\u0112");
		titleChangeOptions = bd.getString("\u0114");
		titleFindFile = bd.getString("\u0115");
		titleChooseDirectory = bd.getString("\u0116");
		bd.getString("\u0117");
		bd.getString("\u0118");
		jnlpErrorTitle = bd.getString("\u0119");
		resourceName = bd.getString("\u011a");
		bd.getString("\u011b");
		bd.getString("\u011c");
		bd.getString("\u011d");
		wspText = bd.getString("\u0120");
		lbListText = bd.getString("\u0121");
		lbBroadcastText = bd.getString("\u0122");
		bd.getString("\u0123");
		bd.getString("\u0124");
		lbReconnectText = bd.getString("\u0125");
		lbShowText = bd.getString("\u0126");
		wspMultipleText = bd.getString("\u0127");
		directText = bd.getString("\u0128");
		noAppText = bd.getString("\u0129");
		columnName = bd.getString("\u012a");
		columnConnectionType = bd.getString("\u012b");
		columnServer = bd.getString("\u012c");
		columnResolution = bd.getString("\u012d");
		columnApplication = bd.getString("\u012e");
		fullScreenText = bd.getString("\u012f");
		bd.getString("\u025c");
		// Built right after columnName to columnApplication are loaded; moving it earlier would
		// store nulls.
		connectionLabels = new String[] {
			"name", columnName,
			"conntype", columnConnectionType,
			"server", columnServer,
			"resolution", columnResolution,
			"application", columnApplication,
		};
		// Fields are not assigned in key order (itemEdit before itemOpen, itemCreateJnlp from a
		// later key); the field-to-key pairing is what counts.
		menuFile = bd.getString("\u0140");
		itemEdit = bd.getString("\u0142");
		itemOpen = bd.getString("\u0141");
		itemDelete = bd.getString("\u0143");
		itemRename = bd.getString("\u0144");
		itemCopy = bd.getString("\u0145");
		itemCreateHtml = bd.getString("\u0146");
		itemCreateJnlp = bd.getString("\u0257");
		itemNew = bd.getString("\u0147");
		bd.getString("\u0148");
		itemExit = bd.getString("\u0149");
		menuView = bd.getString("\u014a");
		itemLargeIcons = bd.getString("\u014b");
		itemMediumIcons = bd.getString("\u014c");
		itemSmallIcons = bd.getString("\u014d");
		itemTiles = bd.getString("\u014e");
		itemList = bd.getString("\u014f");
		itemDetails = bd.getString("\u0150");
		itemRefresh = bd.getString("\u015b");
		menuOptions = bd.getString("\u0151");
		itemPreferences = bd.getString("\u0152");
		itemWebOptions = bd.getString("\u0153");
		menuSignOn = bd.getString("\u0154");
		itemSignIn = bd.getString("\u0155");
		itemSignOut = bd.getString("\u0156");
		menuHelp = bd.getString("\u0157");
		itemHelpContents = bd.getString("\u0158");
		itemInfo = bd.getString("\u0159");
		itemAbout = bd.getString("\u015a");
		buttonBrowse = bd.getString("\u0163");
		labelName = bd.getString("\u0164");
		titleSignOn = bd.getString("\u0170");
		labelUseDefaultSignOn = bd.getString("\u0171");
		labelSessionCenterSignOn = bd.getString("\u0172");
		labelSavePasswordOption = bd.getString("\u0173");
		labelSystemUserSignOn = bd.getString("\u0174");
		titleFilesAndDirectories = bd.getString("\u0175");
		labelHtmlTemplate = bd.getString("\u0176");
		labelConfigDirectory = bd.getString("\u0177");
		bd.getString("\u0178");
		bd.getString("\u0179");
		titleGeneralOptions = bd.getString("\u017a");
		titleAppManager = bd.getString("\u017b");
		labelUserId = bd.getString("\u0180");
		labelPassword = bd.getString("\u0181");
		labelDomain = bd.getString("\u0182");
		labelSavePassword = bd.getString("\u0183");
		labelSmartUpdate = bd.getString("\u0184");
		labelProgressBar = bd.getString("\u0187");
		labelSaveAs = bd.getString("\u0185");
		labelExecuteAfterJwt = bd.getString("\u0186");
		labelWebServerUrl = bd.getString("\u0258");
		labelJnlpName = bd.getString("\u0259");
		titleCreateJnlp = bd.getString("\u025a");
		labelFileFolder = bd.getString("\u01c0");
		labelProgramGroups = bd.getString("\u01c1");
		titleShortcut = bd.getString("\u01c2");
		menuShortcut = bd.getString("\u01c3");
		itemLinkDesktop = bd.getString("\u01c4");
		itemLinkStartMenu = bd.getString("\u01c5");
		itemLinkBoth = bd.getString("\u01c6");
		bd.getString("\u025b");
		bd.getString("\u01c7");
		bd.getString("\u01c8");
		bd.getString("\u01c9");
		bd.getString("\u01ca");
		bd.getString("\u0188");
		bd.getString("\u0189");

		// From here on the keys hold String[] values. ResourceBundle.getStringArray throws
		// ClassCastException when the entry under a key is not a String[], so the bundle must
		// store arrays under these keys.
		buttonsOk = bd.getStringArray("\u0190");
		buttonsOkCancel = bd.getStringArray("\u0191");
		buttonsYesNo = bd.getStringArray("\u0192");
		buttonsOverwrite = bd.getStringArray("\u0193");
		deleteFailed = bd.getStringArray("\u0194");
		msgConfirmDelete = bd.getStringArray("\u0195");
		msgConfirmDeleteFiles = bd.getStringArray("\u0196");
		renameFailed = bd.getStringArray("\u0197");
		copyFailed = bd.getStringArray("\u0198");
		aboutLines = bd.getStringArray("\u0199");
		writeConfigFailed = bd.getStringArray("\u019a");
		readConfigFailed = bd.getStringArray("\u019b");
		msgOverwrite = bd.getStringArray("\u019c");
		bd.getStringArray("\u019d");
		htmlWriteFailed = bd.getStringArray("\u019e");
		bd.getStringArray("\u019f");
		bd.getStringArray("\u01a1");
		bd.getStringArray("\u01a0");
		bd.getStringArray("\u01a2");
		bd.getStringArray("\u01a3");
		bd.getStringArray("\u01a4");
		bd.getStringArray("\u01a5");
		bd.getStringArray("\u01a6");
		bd.getStringArray("\u01a7");
		bd.getStringArray("\u01a8");
		bd.getStringArray("\u01a9");
		msgConfirmExit = bd.getStringArray("\u01aa");
		templateOpenFailed = bd.getStringArray("\u01ab");
		msgTemplateMissing = bd.getStringArray("\u01ac");
		msgTemplateNotFound = bd.getStringArray("\u01ad");
		msgBaseDirNotFound = bd.getStringArray("\u01ae");
		bd.getStringArray("\u01af");
		bd.getStringArray("\u01b0");
		bd.getStringArray("\u01b1");
		bd.getStringArray("\u01b2");
		bd.getStringArray("\u01b3");

		// Back to getString: these two messages are single strings, unlike the list-valued
		// templateOpenFailed above.
		jnlpTemplateOpenFailed = bd.getString("\u01b6");
		jnlpWriteFailed = bd.getString("\u01b7");
		// Replaces the English default for msgInvalidCodebase; later assignments overwrite the
		// titleWebStartConfig to msgEnterUrl defaults the same way.
		msgInvalidCodebase = bd.getString("\u01b8");

		titleWebStartConfig = bd.getString("\u01d0");
		titleWebServerUrl = bd.getString("\u01d1");
		labelUrl = bd.getString("\u01d2");
		msgEnterUrl = bd.getString("\u01d3");

		maximizedText = bd.getString("\u01e0");
		seamlessText = bd.getString("\u01e1");
		titleTrueWindowsOptions = bd.getString("\u01e2");
		labelShowTrayIcons = bd.getString("\u01e3");
		labelEnableAppManager = bd.getString("\u01e4");
		labelAllowEndApp = bd.getString("\u01e5");
		labelAllowStartApp = bd.getString("\u01e6");
		labelUseClientSettings = bd.getString("\u01e7");
		labelDrawFrameOnClient = bd.getString("\u01e8");
		jwsText010 = bd.getString("\u01f0");

		titleConcurrentExecution = bd.getString("\u01f1");
		labelSingleProcess = bd.getString("\u01f2");
		labelUseSockets = bd.getString("\u01f3");
		labelUseWindowsPipes = bd.getString("\u01f4");
		labelUseFifoFiles = bd.getString("\u01f5");
	}
}
