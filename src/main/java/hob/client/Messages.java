package hob.client;

import app.codec.Platform;
import ui.tools.BundleLoader;
import ui.tools.ConfigUtil;

import java.awt.Desktop;
import java.awt.Insets;
import java.io.File;
import java.net.URI;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The client string table: static fields filled by load() from the JHLTCres01 tables, and the
 * user's directory.
 */
public final class Messages {

	public static String textOk, okButton, okLabel;
	public static String textCancel, cancelButton, cancelLabel;
	public static String helpButton;
	/** Put before the details of an error ("Reason:"). */
	public static String textErrorDetails, errorPrefix;
	/** The lines of a failed session start; the caller fills in the last one (the reason). */
	public static String[] errorDetails;
	/** The dialog shown while the session center closes its sessions: title, text, button. */
	public static String disconnectTitle, disconnectMessage, disconnectButton;
	/** Size labels of the applet page's progress bar. */
	public static String progressWidthLabel, progressHeightLabel;
	/** The system information window: its menu item and title, and its labels. */
	public static String itemSystemInfo, systemInfoTitle;
	public static String javaVmLabel, vendorLabel, versionLabel, osLabel, workDirLabel, installDirLabel,
		usedMemoryLabel, maxMemoryLabel, processorsLabel, archLabel;
	/**
	 * Labels of the application list dialog (ListEditor) and of the connection log lines
	 * (ConnectionLogger). The string tables hold no text for them, so they stay unset.
	 */
	public static String entryDialogTitle, sourceLabel, nameLabel, sourceColumn, valueLabel, allSources;
	public static String pipeLabel, tcpText, pipeText, levelText, tcpFallbackText, tcpTextAlt, pipeTextAlt,
		levelTextAlt, tcpFallbackTextAlt;
	/** The True Windows application manager (TwamWindow): window, menus, buttons and columns. */
	public static String windowTitle, taskMenu, notifyLabel, killLabel, closeLabel, viewMenu, columnsMenu;
	/** The columns as {id, title} pairs; the tables give only titles, which serve as ids too. */
	public static String[] columnDefs;
	/** The keyboard layouts: display name and layout key in turn ("German", "german", ...). */
	public static String[] layoutNames, layoutKeys;
	/** The folder of the help pages, below the install folder ("help/en/jwt/"). */
	public static String helpBase;
	/** The unscaled borders of the nine-grid banner image of the wizards. */
	public static final Insets BANNER_INSETS = new Insets(0, 0, 0, 0);
	public static final Insets bannerText = BANNER_INSETS;
	/** The startup wizard: its buttons, its title, the failure of a page, the error dialog's title. */
	public static String BUTTON_BACK, BUTTON_NEXT, BUTTON_RETRY, BUTTON_FINISH, BUTTON_CANCEL, BUTTON_OK, startupTitle,
		STARTUP_FAILURE, ERROR_TITLE;
	/** The lines of a failed start (c_singlesession); the caller fills in the last one (the reason). */
	public static String[] configErrorLines;
	/** The pages of the wizard: connection, logon, Wake-on-LAN, gateway and SSL texts. */
	public static String connectionTitle, resolvingServer, connectingServer, serverNotAccessible, connectedText,
		connectFailed, establishingSession, logonTitle, userNameLabel, passwordLabel, domainLabel, serverAddressLabel,
		portLabel, invalidInput, wakeOnLanTitle, wakeOnLanSending, wakeOnLanFailed, wakeOnLanError, proxyLogonTitle,
		wspLogonTitle, sslConnecting, sslConnected, sslError, AUTH_SCHEME, errorCodeText;
	/** The load-balancing pages. */
	public static String serverSelectTitle, serverWaitTitle, serverWaitText, serverListText, noServerText,
		noChoiceText, serverInfoText, choiceInfoText, connectFailedText, dialogButtonText;
	/** The start options page: its tabs, groups, labels and choices. */
	public static String logonText, lockCheckText, userButtonText, userIdText, userIdHintText, domainText,
		keyboardText, keyboardChoiceText, keyboardHintText, displayText, monitorText, monitorSpanText,
		screenRatioText, widthText, heightText, colorText, paletteText, paletteChoiceText, paletteCheckText,
		systemResourcesText, fileSysText, fileSysChoiceText, diskDriveText, diskDriveChoiceText, speakerText,
		speakerChoiceText, speakerBalanceText, speakerOptionText, speakerExtraText, localResourcesText,
		printerText, printerChoiceText, printerCheckText, printerOtherText, scannerText, scannerCheckText,
		smartCardText, smartCardCheckText, noText, yesText, fullScreenOnlyText;
	public static String[] monitorNames, colorDepthNames, windowModeNames, audioDeviceNames, audioQualityNames,
		printerMappingNames;
	/** The session window: the keypad and connection info dialogs, the connection bar and its options. */
	public static String keyboardLayoutFailed, returnToSession, closeButton, resetButton, keypadTitle,
		connectionInfoTitle, statusDetails, featureStatus0, featureStatus1, featureStatus2, featureStatus3,
		featureStatus4, nativeRdpStatus, featureStatus6, featureStatus7, keyboardHookStatus, featureStatus9,
		extraInfo, notActivatedText, notSupportedText, partlySupportedText, supportedText, sessionLabel,
		connBarMenuTitle, optionsLabel, hideBarLabel, keysLabel, aboutLabel, optionsTitle, serverLabel,
		profileLabel, leftPanelTitle, rightPanelTitle, urlLabel, urlHint, urlHintText, sourceTitle, sourceHint,
		westPanelTitle, bulletC, bulletN, bulletS, southCheckLabel, textDelayTitle, textOpenDelay, textCloseDelay,
		textNoDelay, textDelay, textScrollingTitle, textScrollingOn, textScrollingOff, textShowingTitle,
		textShowingYes, textShowingNo, textHelp;
	/** The session's channels: the printer channel's timeout question and the seamless taskbar's menu. */
	public static String TIMEOUT_TITLE, TIMEOUT_TEXT, CONTINUE, DISCONNECT, WINDOWS, NAVIGATE, DELETE;
	/** The question before the session window disconnects: its title and lines. */
	public static String sessionDisconnectTitle;
	public static String[] sessionDisconnectLines;
	/** The certificate dialog: the reasons by c_initssl_v2's option (0: unspecific, %1; the reason bits), the host-name mismatch (%1; address, %2; CN), the title, question (%1; the reason), field labels, validity (%1; from, %2; to) and buttons. */
	public static String[] certMessages;
	public static String hostMismatch, certTitle, certQuestion, certDetails, certIssuer, certSubject, certValidity,
		certValidRange, certSerial, certFingerprint, certPermanent, certAccept, certReject;

	private Messages() {
	}

	/**
	 * Reads the strings of the default locale; a missing key throws MissingResourceException.
	 */
	public static void load()
	{
		ResourceBundle bd = BundleLoader.load("hob.client.JHLTCres01", (Locale) null);

		textOk = okButton = okLabel = bd.getString("\u034e");
		textCancel = cancelButton = cancelLabel = bd.getString("\u0188");
		helpButton = bd.getString("\u0276");
		textErrorDetails = errorPrefix = bd.getString("\u0331");
		errorDetails = bd.getStringArray("\u0196");
		disconnectTitle = bd.getString("\u0563");
		disconnectMessage = bd.getString("\u0564");
		disconnectButton = bd.getString("\u0565");
		progressWidthLabel = bd.getString("\u0143");
		progressHeightLabel = bd.getString("\u0144");
		itemSystemInfo = bd.getString("\u03a2");
		systemInfoTitle = bd.getString("\u03a4");
		javaVmLabel = bd.getString("\u0363");
		vendorLabel = bd.getString("\u0364");
		versionLabel = bd.getString("\u0365");
		osLabel = bd.getString("\u0366");
		workDirLabel = bd.getString("\u0367");
		installDirLabel = bd.getString("\u0368");
		usedMemoryLabel = bd.getString("\u03a9");
		maxMemoryLabel = bd.getString("\u03aa");
		processorsLabel = bd.getString("\u03ab");
		archLabel = bd.getString("\u03ad");
		windowTitle = bd.getString("\u037b");
		taskMenu = bd.getString("\u037e");
		notifyLabel = bd.getString("\u037d");
		killLabel = bd.getString("\u037c");
		closeLabel = bd.getString("\u037f");
		viewMenu = bd.getString("\u0380");
		columnsMenu = bd.getString("\u0381");
		String[] keys = { "\u038d", "\u0375", "\u0376", "\u0377", "\u0378", "\u0379", "\u037a", "\u039e" };
		columnDefs = new String[keys.length * 2];
		for (int i = 0; i < keys.length; i++)
			columnDefs[2 * i] = columnDefs[2 * i + 1] = bd.getString(keys[i]);
		layoutNames = layoutKeys = bd.getStringArray("\u0135");
		helpBase = bd.getString("HELPBASE");
		loadSessionStrings(bd);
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
		showHelp(page, null);
	}

	/**
	 * Opens a help page at a topic (the part after '#'; none when null). The help folder lies
	 * below the help server set by --help-base or the install folder (HOB_Help_Server), else below
	 * the install folder.
	 */
	public static void showHelp(String page, String topic)
	{
		Object server = ConfigUtil.getValue("HOB_Help_Server");
		String base = server != null ? server.toString() : Platform.getInstallDir() + File.separator;
		String where = base + helpBase + page;
		try
		{
			URI uri = base.indexOf("://") > 0 ? new URI(where) : new File(where).toURI();
			if (topic != null)
				uri = new URI(uri.getScheme(), uri.getSchemeSpecificPart(), topic);
			Desktop.getDesktop().browse(uri);
		}
		catch (Exception noBrowser)
		{
			System.err.println("Help page " + where + (topic != null ? "#" + topic : "") + " cannot be shown: " + noBrowser);
		}
	}

	public static void showPage(String page) { showHelp(page); }

	public static void showHelpPage(String page) { showHelp(page); }

	/** The title of the system information window. */
	public static String getHelpTopic()
	{
		return systemInfoTitle;
	}

	/** Appends the lines, each but the last followed by a line break. */
	public static void appendLines(String[] lines, StringBuffer sb)
	{
		for (int i = 0; i < lines.length; i++)
		{
			if (i > 0)
				sb.append('\n');
			sb.append(lines[i]);
		}
	}

	private static String userDirectory;

	/** The folder that holds the user's settings: the home folder, unless --home-dir named another. */
	public static String getUserDirectory()
	{
		String dir = userDirectory;
		return dir != null ? dir : Platform.getHome();
	}

	public static String getUserDir() { return getUserDirectory(); }

	public static void setUserDir(String dir)
	{
		userDirectory = dir;
	}

	/** The strings of the session start and the session window. */
	private static void loadSessionStrings(ResourceBundle bd)
	{
		BUTTON_BACK = bd.getString("\u0400");
		BUTTON_NEXT = bd.getString("\u0401");
		BUTTON_RETRY = bd.getString("\u0402");
		BUTTON_FINISH = bd.getString("\u0403");
		BUTTON_CANCEL = bd.getString("\u0404");
		BUTTON_OK = dialogButtonText = okButton;
		startupTitle = bd.getString("\u0103");
		STARTUP_FAILURE = bd.getString("\u0536");
		ERROR_TITLE = bd.getString("\u0183");
		configErrorLines = errorDetails;
		connectionTitle = bd.getString("\u0483");
		resolvingServer = bd.getString("\u0448");
		connectingServer = bd.getString("\u044a");
		serverNotAccessible = bd.getString("\u0449");
		connectedText = bd.getString("\u044b");
		connectFailed = bd.getString("\u0458");
		establishingSession = bd.getString("\u044e");
		logonTitle = bd.getString("\u034c");
		logonText = bd.getString("\u0118");
		lockCheckText = bd.getString("\u0124");
		userIdText = userNameLabel = bd.getString("\u0125");
		userIdHintText = passwordLabel = bd.getString("\u0126");
		domainText = domainLabel = bd.getString("\u0127");
		userButtonText = bd.getString("\u0214");
		serverAddressLabel = bd.getString("\u0106");
		portLabel = bd.getString("\u0107");
		invalidInput = bd.getString("\u0560");
		wakeOnLanTitle = bd.getString("\u0467");
		wakeOnLanSending = bd.getString("\u0454");
		wakeOnLanFailed = bd.getString("\u0455");
		wakeOnLanError = bd.getString("\u0456");
		proxyLogonTitle = AUTH_SCHEME = bd.getString("\u0426");
		wspLogonTitle = bd.getString("\u0466");
		sslConnecting = bd.getString("\u044f");
		sslConnected = bd.getString("\u0451");
		sslError = bd.getString("\u0432");
		errorCodeText = bd.getString("\u0180");
		serverSelectTitle = serverWaitTitle = bd.getString("\u0177");
		serverWaitText = bd.getString("\u0174");
		serverListText = bd.getString("\u0110");
		noServerText = bd.getStringArray("\u0328")[0];
		noChoiceText = bd.getStringArray("\u0329")[0];
		serverInfoText = bd.getString("\u0540");
		choiceInfoText = bd.getString("\u0541");
		connectFailedText = String.join(" ", bd.getStringArray("\u0204"));
		certMessages = new String[] { bd.getString("\u057a"), bd.getString("\u0572"), bd.getString("\u0573"),
			bd.getString("\u0574"), bd.getString("\u0575"), bd.getString("\u0576"), bd.getString("\u0577"),
			bd.getString("\u0578"), bd.getString("\u0579") };
		hostMismatch = bd.getString("\u0586");
		certTitle = bd.getString("\u0570");
		certQuestion = bd.getString("\u0571");
		certDetails = bd.getString("\u057b");
		certIssuer = bd.getString("\u057c");
		certSubject = bd.getString("\u057d");
		certValidity = bd.getString("\u057e");
		certValidRange = bd.getString("\u057f");
		certSerial = bd.getString("\u0580");
		certFingerprint = bd.getString("\u0581");
		certPermanent = bd.getString("\u0582");
		certAccept = bd.getString("\u0583");
		certReject = bd.getString("\u0585");
		keyboardText = bd.getString("\u0128");
		keyboardChoiceText = bd.getString("\u0129");
		keyboardHintText = urlHint = bd.getString("\u035b");
		displayText = paletteText = bd.getString("\u0119");
		monitorText = bd.getString("\u0484");
		monitorSpanText = bd.getString("\u0142");
		screenRatioText = bd.getString("\u0172");
		widthText = bd.getString("\u0143");
		heightText = bd.getString("\u0144");
		colorText = bd.getString("\u0257");
		paletteChoiceText = bd.getString("\u0141");
		paletteCheckText = bd.getString("\u0485");
		systemResourcesText = bd.getString("\u0487");
		fileSysText = bd.getString("\u0121");
		fileSysChoiceText = bd.getString("\u0122");
		diskDriveText = bd.getString("\u047d");
		diskDriveChoiceText = bd.getString("\u047e");
		speakerText = bd.getString("\u0262");
		speakerChoiceText = bd.getString("\u0477");
		speakerBalanceText = bd.getString("\u0478");
		speakerOptionText = bd.getString("\u0479");
		speakerExtraText = bd.getString("\u047a");
		localResourcesText = bd.getString("\u0261");
		printerText = bd.getString("\u0158");
		printerChoiceText = bd.getString("\u0159");
		printerCheckText = bd.getString("\u0163");
		printerOtherText = bd.getString("\u0162");
		scannerText = bd.getString("\u0488");
		scannerCheckText = bd.getString("\u0489");
		smartCardText = bd.getString("\u048a");
		smartCardCheckText = bd.getString("\u048b");
		noText = bd.getString("\u0219");
		yesText = bd.getString("\u0218");
		fullScreenOnlyText = bd.getString("\u035a");
		monitorNames = new String[] { bd.getString("\u0470"), bd.getString("\u0471"), bd.getString("\u0472"), bd.getString("\u0473") };
		colorDepthNames = new String[] { bd.getString("\u03b1"), bd.getString("\u03b2"), bd.getString("\u03b3"), bd.getString("\u03b4"),
			bd.getString("\u03b5"), bd.getString("\u03b6") };
		windowModeNames = new String[] { bd.getString("\u0154"), bd.getString("\u0153") };
		audioDeviceNames = new String[] { bd.getString("\u047b"), bd.getString("\u047c"), bd.getString("\u0476") };
		audioQualityNames = new String[] { bd.getString("\u0265"), bd.getString("\u0266"), bd.getString("\u0268"), bd.getString("\u0269") };
		printerMappingNames = new String[] { bd.getString("\u047f"), bd.getString("\u0161"), bd.getString("\u0160") };
		keyboardLayoutFailed = bd.getString("\u03a0");
		returnToSession = bd.getString("\u0405");
		closeButton = bd.getString("\u0356");
		resetButton = bd.getString("\u0292");
		keypadTitle = bd.getString("\u0352");
		connectionInfoTitle = statusDetails = bd.getString("\u0500");
		featureStatus0 = bd.getString("\u0501");
		nativeRdpStatus = bd.getString("\u0502");
		featureStatus1 = bd.getString("\u0503");
		featureStatus2 = bd.getString("\u0504");
		keyboardHookStatus = bd.getString("\u0505");
		featureStatus3 = bd.getString("\u0506");
		featureStatus4 = bd.getString("\u0507");
		// featureStatus6, 7 and 9 have no text in the resource tables and stay null
		extraInfo = bd.getString("\u03a4");
		notActivatedText = bd.getString("\u0510");
		notSupportedText = bd.getString("\u0511");
		partlySupportedText = bd.getString("\u0512");
		supportedText = bd.getString("\u0513");
		sessionLabel = serverLabel = bd.getString("\u0375");
		profileLabel = bd.getString("\u03ac");
		connBarMenuTitle = bd.getString("\u0280");
		optionsLabel = bd.getString("\u0279");
		hideBarLabel = bd.getString("\u0278");
		keysLabel = bd.getString("\u0322");
		aboutLabel = bd.getString("\u0277");
		optionsTitle = bd.getString("\u0281");
		leftPanelTitle = bd.getString("\u0354");
		rightPanelTitle = bd.getString("\u0355");
		urlLabel = bd.getString("\u0357");
		urlHintText = bd.getString("\u035c");
		sourceTitle = bd.getString("\u0359");
		sourceHint = bd.getString("\u035a");
		westPanelTitle = bd.getString("\u035f");
		bulletC = bd.getString("\u0360");
		bulletN = bd.getString("\u0361");
		bulletS = bd.getString("\u0362");
		southCheckLabel = bd.getString("\u039f");
		textDelayTitle = bd.getString("\u0282");
		textOpenDelay = bd.getString("\u0283");
		textCloseDelay = bd.getString("\u0284");
		textNoDelay = bd.getString("\u0285");
		textDelay = bd.getString("\u0286");
		textScrollingTitle = bd.getString("\u0287");
		textScrollingOff = bd.getString("\u0288");
		textScrollingOn = bd.getString("\u0333");
		textShowingTitle = bd.getString("\u0289");
		textShowingNo = bd.getString("\u0290");
		textShowingYes = bd.getString("\u0291");
		textHelp = helpButton;
		TIMEOUT_TITLE = bd.getString("\u0184");
		TIMEOUT_TEXT = bd.getString("\u0535");
		CONTINUE = bd.getString("\u048d");
		DISCONNECT = bd.getString("\u0181");
		WINDOWS = bd.getString("\u0503");
		NAVIGATE = bd.getString("\u0550");
		DELETE = bd.getString("\u0551");
		sessionDisconnectTitle = bd.getString("\u0179");
		sessionDisconnectLines = bd.getStringArray("\u0178");
	}

	public static void openHelp(String page) { showHelp(page); }

	public static void openPage(String page) { showHelp(page); }

	/** The folder below which the single-process broker keeps its files: the user's folder. */
	public static String getBasePath() { return getUserDirectory(); }
}
