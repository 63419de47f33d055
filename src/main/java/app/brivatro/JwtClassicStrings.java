package app.brivatro;

import hob.client.Messages;
import ui.tools.BundleLoader;
import java.util.Locale;
import java.util.ResourceBundle;

public class JwtClassicStrings {

  public static String[] connectionHeadings, cardTitles;

  public static String bannerTitle, prevLabel;

  public static String bannerText, nextLabel;

  public static String okLabel, BUTTON_OK, buttonOk, dialogOkLabel, okButtonText, OK;

  public static String cancelLabel, BUTTON_CANCEL, buttonCancel, dialogCancelLabel, cancelButtonText;

  public static String defaultLabel;

  public static String applyLabel, buttonHelp, dialogHelpLabel, helpLabel;

  public static String resetLabel, browseDialogTitle;

  public static String confirmTitle, replaceTitle;

  public static String confirmMessage, replaceMessage;

  public static String userCaption, errorTitle, ERROR_TITLE;

  public static String secretLabel, rangeFormat;

  public static String delayLabel, emptyFormat, missingValueMessage, emptyFieldMessage;

  public static String intervalLabel, EMPTY_LIST;

  public static String maxLabel, MALF_USERNAME;

  public static String timeoutLabel, buttonYes, yesLabel;

  public static String retryLabel, buttonNo, noLabel;

  public static String dialogTitle, noSelectionItem;

  public static String TITLE;

  public static String modeLabel, DESC_CONNECTION;

  public static String protocolLabel, CONNECT_TO;

  public static String[] modeOptions, WHICH_SERVER;

  public static String DESC_DIRECT;

  public static String typeLabel, DIRECT_TOGGLE;

  public static String sizeLabel, SERVER_ADDRESS;

  public static String emptyText, BROWSE;

  public static String defaultText, WOL_PORT_LABEL, SERVER_PORT, portLabel;

  public static String browseLabel, SSL;

  public static String clearLabel, USERNAME;

  public static String deleteLabel, WORKSPACE;

  public static String nameText, WSP_SERVER;

  public static String portText, WSP_RULE;

  public static String addText, ADD_BUTTON, ADD;

  public static String editText, EDIT_BUTTON, EDIT;

  public static String removeText, removeLabel, DELETE_BUTTON, DELETE;

  public static String enableText, PROXY_MODE_HEADING;

  public static String disableText, PROXY_MODE_LABEL;

  public static String[] zoomChoices, PROXY_MODES;

  public static String[] serverFields, WSP_COLUMNS;

  public static String serverHeader, STARTUP_PANEL;

  public static String passwordText, STARTUP_HEADING;

  public static String[] printerHeaders, STARTUP_MODES;

  public static String colonLabel, STARTUP_ADDRESS_LABEL;

  public static String separator, BROWSE_APPLICATION_BUTTON;

  public static String statusText, STARTUP_PATH_LABEL;

  public static String userText, APPLICATION_DIALOG_TITLE;

  public static String domainText, WAKEUP_HEADING;

  public static String workspaceText, WAKE_ON_LAN_OPTION;

  public static String dialogCaption, KEEP_ALIVE_OPTION;

  public static String hostText, TIMEOUT_LABEL;

  public static String titleText, RETRY_LABEL;

  private static String lookupCaption;

  public static String lookupText, PROXY_SECURITY_HEADING;

  public static String startText, PROXY_SECURITY_OPTION;

  public static String stopText, PROXY_DIRECTORY_LABEL;

  public static String emptyLabel, BROWSE_DIRECTORY_BUTTON;

  public static String sourceText, PROXY_FILE_LABEL;

  public static String spacerText, BROWSE_FILE_BUTTON;

  public static String optionLabel, FOLDER_DIALOG_TITLE;

  public static String optionText, FILE_DIALOG_TITLE;

  private static String hostAddressLabel;

  public static String hostCaption, PROXY_DIRECT_OPTION;

  public static String portNumberText, PROXY_HTTP_OPTION;

  public static String PROXY_SOCKS_OPTION;

  public static String fileText, PROXY_SERVER_LABEL;

  public static String domainLabel3, PROXY_PORT_LABEL;

  public static String combinedLabel, PROXY_SECURITY_PANEL;

  public static String lookupLabel, DESC_LOOKUP;

  public static String enabledText, SERVER_LIST;

  public static String disabledText, USE_LOOKUP;

  public static String bannerLabel, MAX_RETURN;

  public static String serverLabel, hostFieldLabel, LB_SERVER;

  public static String pingTitle, COLUMN_NAME;

  public static String printerName, COLUMN_RULE;

  public static String portText2, LB_BROWSE, BROWSE_TITLE;

  public static String[] serverFields2, LB_COLUMNS;

  public static String proxyText, optionSecondary, wspGroupTitle;

  public static String modeText, wspBranchPanelTitle;

  public static String httpText, wspBranchCheckLabel;

  public static String socksText, wspPrimaryLabel;

  public static String authText, wspOptionsPanelTitle;

  public static String wolText, wspOptionZeroLabel;

  public static String relayText, wspOptionTwoLabel;

  public static String keepAliveText, optionDirect, WOL_PANEL, SSL_NOT_LOAD;

  public static String repeatText, WOL_RELAY_HEADING;

  public static String timeoutText, WOL_HEADING;

  public static String retryText, WOL_REPEAT_LABEL;

  public static String dialogTitle2, PORT_COLUMN;

  public static String desktopText, WOL_DIRECT_OPTION;

  public static String wallpaperText, WOL_RELAY_OPTION;

  public static String userHeader, SERVER_COLUMN;

  public static String[] serverFields3, HEADING_SEPARATOR;

  public static String nameLabel2, logonTabTitle;

  public static String startupLabel, logonGroupTitle;

  public static String startupText, logonLockText;

  public static String lptLabel, logonAutoText;

  public static String addressText, logonUserLabel;

  public static String pathLabel, logonPasswordLabel;

  public static String layoutLabel, logonDomainLabel;

  public static String printerName2, displayGroupTitle;

  public static String printerPath, monitorPanelTitle;

  public static String printerPort;

  public static String[] printerChoices, modeChoices;

  public static String printerTypeLabel, primaryLabelText;

  public static String[] printerOptions, secondaryChoices;

  public static String secondaryLabelText;

  public static String[] keycombHeaders, toggleChoices;

  public static String clipboardLabel, widthLabel;

  public static String copyText, heightLabel;

  public static String clipboardText, xLabel;

  public static String pasteText, yLabel;

  public static String layoutText, autoCheckLabel;

  public static String enabledLabel, palettePanelTitle;

  public static String enabledTitle, paletteLabel;

  public static String[] keycombChoices, paletteChoices;

  public static String modifierText, windowGroupTitle;

  public static String logonLabel, windowPanelTitle;

  public static String logonText, browseOptionLabel;

  public static String logonTitle, clearOptionLabel;

  public static String lockText, addOptionLabel;

  public static String autoLogonText, removeOptionLabel;

  public static String passwordLabel, resetOptionLabel;

  public static String domainLabel, applyOptionLabel;

  public static String speakerText, cancelOptionLabel;

  public static String volumeText, keyboardTabTitle;

  public static String scannerText, keyboardGroupTitle;

  public static String functionText, keyboardLayoutLabel;

  public static String[] layoutChoices, keyboardLayoutItems;

  public static String scannerLabel, keyboardEnabledText;

  public static String scannerCaption, keyboardCopyLabel;

  public static String[] volumeChoices, keyboardCopyItems;

  public static String noneText, keyboardKeyGroupTitle;

  public static String printerListLabel, keyboardClipboardCheckText;

  public static String printerListTitle, keyboardClipboardGroupTitle;

  public static String printerQueueText, keyboardModeLabel;

  public static String[] autoLogonChoices, keyboardModeItems;

  public static String keycombText, keyCombinationTabTitle;

  public static String keycombTitle, keyCombinationGroupTitle;

  public static String functionHeading, keyCombinationFunctionHeading;

  public static String keycombHeading, keyCombinationKeysHeading;

  public static String[] smartcardChoices, keyCombinationFunctionNames;

  public static String[] smartcardOptions, keyCombinationFunctionDescriptions;

  public static String keycombSelectLabel, defaultButtonText;

  public static String keycombDefaultLabel, deleteButtonText;

  public static String keycombFieldLabel, assignButtonText;

  public static String keycombSortLabel, keyCombinationDescriptionLabel;

  public static String keycombText2, keyCombinationFieldLabel;

  public static String[] keycombColumns, keyCombinationHeadingsDelimiter;

  public static String printerTitle, printerGroupTitle;

  public static String printerText, printerPanelTitle;

  public static String printerQueueLabel, localRadioLabel;

  public static String printerQueueText2, networkRadioLabel;

  public static String[] printerModeChoices;

  public static String printerDialogTitle;

  public static String printerNameHeading, columnName;

  public static String printerDriverHeading, columnModel;

  public static String printerOutputTypeHeading, columnPort;

  public static String printerHint, printerAddText;

  public static String printerEditText;

  public static String printerDefaultLabel, printerDeleteText;

  public static String printerDriverLabel;

  public static String defaultNameLabel;

  public static String redirectFirst, addPortItem;

  public static String redirectSecond, addEasyItem;

  public static String redirectThird, addLprItem;

  public static String redirectFourth, addIpItem;

  public static String redirectFifth, addFileItem;

  public static String redirectSixth;

  public static String[] redirectChoices, portTypeNames;

  public static String serverBrowseLabel, addPortTitle;

  public static String serverBrowseText, portPageTitle;

  public static String serverBrowseTitle, deviceLabel;

  public static String lbLabel, addEasyTitle;

  public static String lbText, pclEditorTitle;

  public static String lbCaption, addLprTitle;

  public static String lbTitle, lprPageTitle;

  public static String lbPath, addIpTitle;

  public static String ipLabel, ipPageTitle;

  public static String ipText, addFileTitle;

  public static String lbCount, filePageTitle;

  public static String portNameLabel, nameLabel;

  public static String portNameTitle, driverLabel;

  public static String lptName, defaultDevice;

  public static String aliasLabel, shareLabel;

  public static String aliasTitle;

  public static String portValueLabel, directLabel;

  public static String portValueText, spoolLabel;

  public static String outputLabel, modelLabel;

  public static String[] lptChoices, modelNames;

  public static String[] queueOptions, driverNames;

  public static String dialogLabel, lprHostLabel;

  public static String dialogText, lprHostName;

  public static String dialogText2;

  public static String driverPath;

  public static String driverText, queueLabel;

  public static String driverTitle, formatLabel;

  public static String[] driverChoices, formatNames;

  public static String dialogLabel2, hostLabel;

  public static String driverDescription, fileLabel;

  public static String spaceText;

  public static String ipCaption, browseTitle;

  public static String[] printerColumns, printerFields;

  public static String localDriveTitle, driveGroupTitle;

  public static String localDriveText, localPanelTitle;

  public static String localDriveLabel, localDriveOptionLabel;

  public static String localDriveText2, networkOptionLabel;

  public static String localDrivePath, tablePanelTitle;

  public static String localDriveText4, sortAscLabel;

  public static String localPathHeading, pathColumnTitle;

  public static String remoteDriveHeading, driveColumnTitle;

  public static String accessHeading, modeColumnTitle;

  public static String localDriveLabel2, addButtonLabel;

  public static String localDriveEditText, editButtonLabel;

  public static String localDriveDefaultLabel, deleteButtonLabel;

  public static String remoteDriveText, addDialogTitle;

  public static String remoteDriveText2, editDialogTitle;

  public static String localDriveEmptyText, browseButtonText;

  public static String accessText, emptyPathArgument, browsePathLabel;

  public static String accessTitle, browseSelectionLabel;

  public static String accessText2, browseModeLabel;

  public static String accessLabel, browseLevelLabel;

  public static String sizeText, browseTypeLabel;

  public static String sizeTitle, browseOptionText;

  public static String[] localDriveChoices, driveModeChoices, browseModeItems;

  public static String[] accessChoices, driveLevelChoices, browseLevelItems;

  public static String[] shareChoices, driveTypeChoices, browseTypeItems;

  public static String[] localDriveColumns, headingsFormat;

  public static String redirectTitle, redirectGroupTitle;

  public static String redirectCaption, redirectListTitle;

  public static String typeHeading, protocolHeading;

  public static String localNameHeading;

  public static String shareNameHeading, addressHeading;

  public static String redirectLabel, firstProtocolName;

  public static String redirectText, secondProtocolName;

  public static String redirectLabel2;

  public static String redirectEditText;

  public static String redirectDefaultLabel;

  public static String redirectProtocol, addRedirectTitle;

  public static String redirectPort, editRedirectTitle;

  public static String redirectHost;

  public static String redirectEditLabel, redirectPortLabel;

  public static String redirectDialogText, addressLabel;

  public static String[] redirectTypeChoices, protocolNames;

  public static String[] redirectOptionChoices, secondProtocolPorts;

  public static String[] redirectModeChoices, firstProtocolPorts;

  public static String[] redirectColumns, shareFields;

  public static String extrasTitle, deviceTabTitle;

  public static String extrasText, speakerGroupTitle;

  public static String extrasLabel, deviceSpeakerLabel;

  public static String extrasLabel2, deviceVolumeLabel;

  public static String extrasLabel3, deviceScannerLabel;

  public static String extrasLabel4, deviceSmartcardLabel;

  public static String[] extrasChoices, deviceSpeakerItems;

  public static String[] extrasOptions, deviceVolumeItems;

  public static String[] extrasChoices2, deviceScannerItems;

  public static String[] extrasOptions2, deviceSmartcardItems;

  public static String extrasText2, scannerGroupTitle;

  public static String extrasText3, smartcardGroupTitle;

  public static String extrasText4, scannerCheckText;

  public static String extrasText5, smartcardCheckText;

  public static String optionsTitle, exportGroupTitle;

  public static String optionsText, exportPanelTitle;

  public static String optionHeading, sourceColumn;

  public static String valueHeading, valueColumn;

  public static String optionsLabel, addButtonText;

  public static String optionsLabel2, editButtonText;

  public static String optionsDefaultLabel;

  public static String optionsText2, sourceHeading;

  public static String optionsText3;

  public static String[] optionColumns, optionFields;

  public static String optionsHint, addConflictMessage;

  public static String optionsHint2, editConflictMessage;

  public static String optionsHint3, duplicateTitle;

  public static String connText, addTitle;

  public static String connText2, editTitle;

  public static String appListTitle;

  public static String appHeading;

  public static String serverHeading;

  public static String appServerText;

  public static String appOkLabel;

  public static String appCancelLabel;

  public static String[] appColumns;

  public static String appListTitle2;

  public static String addrHeading;

  public static String portHeading;

  public static String appAddText;

  public static String appServerLabel;

  public static String[] relayColumns;

  private static boolean loaded;

  static {
    String[] tableSettingKeys = {"STR_CONN_CONN_WSP_HEADINGS_KEY", "STR_CONN_CONN_WSP_SORTCOL_KEY",
        "STR_CONN_CONN_WSP_SORTASC_KEY", "STR_CONN_LB_SERVER_HEADINGS_KEY", "STR_CONN_LB_SERVER_SORTCOL_KEY",
        "STR_CONN_LB_SERVER_SORTASC_KEY", "STR_CONN_WOL_RELAY_HEADINGS_KEY", "STR_CONN_WOL_RELAY_SORTCOL_KEY",
        "STR_CONN_WOL_RELAY_SORTASC_KEY", "STR_KEYBOARD_KEYCOMB_KEYCOMB_HEADINGS_KEY",
        "STR_KEYBOARD_KEYCOMB_KEYCOMB_SORTCOL_KEY", "STR_KEYBOARD_KEYCOMB_KEYCOMB_SORTASC_KEY",
        "STR_LOCALDRV_LOCALDRV_LOCALDRV_HEADINGS_KEY", "STR_LOCALDRV_LOCALDRV_LOCALDRV_SORTCOL_KEY",
        "STR_LOCALDRV_LOCALDRV_LOCALDRV_SORTASC_KEY", "STR_PRINTER_PRINTER_PRINTER_HEADINGS_KEY",
        "STR_PRINTER_PRINTER_PRINTER_SORTCOL_KEY", "STR_PRINTER_PRINTER_PRINTER_SORTASC_KEY",
        "STR_PRTRED_PRTRED_PRTRED_HEADINGS_KEY", "STR_PRTRED_PRTRED_PRTRED_SORTCOL_KEY",
        "STR_PRTRED_PRTRED_PRTRED_SORTASC_KEY", "STR_EXPRTSTTNGS_EXPRTSTTNGS_EXPRTSTTNGS_HEADINGS_KEY",
        "STR_EXPRTSTTNGS_EXPRTSTTNGS_EXPRTSTTNGS_SORTCOL_KEY",
        "STR_EXPRTSTTNGS_EXPRTSTTNGS_EXPRTSTTNGS_SORTASC_KEY"};
    loaded = false;
  }

  // Loads all texts from the resource bundle; later calls do nothing.
  public static void loadStrings() {
    if(loaded) return;
    Messages.loadStrings();
    ResourceBundle resourcebundle = BundleLoader.getBundle("hob.brivatro.res.RcJwtClassic",
        (Locale)null);
    connectionHeadings = cardTitles = new String[9];
    connectionHeadings[0] = BundleLoader.getString(resourcebundle, "\u1605");
    connectionHeadings[1] = BundleLoader.getString(resourcebundle, "\u1200");
    connectionHeadings[2] = BundleLoader.getString(resourcebundle, "\u1100");
    connectionHeadings[3] = BundleLoader.getString(resourcebundle, "\u1830");
    connectionHeadings[4] = BundleLoader.getString(resourcebundle, "\u1300");
    connectionHeadings[5] = BundleLoader.getString(resourcebundle, "\u0250");
    connectionHeadings[6] = BundleLoader.getString(resourcebundle, "\u1820");
    connectionHeadings[7] = BundleLoader.getString(resourcebundle, "\u1790");
    connectionHeadings[8] = BundleLoader.getString(resourcebundle, "\u1400");
    bannerTitle = prevLabel = BundleLoader.getString(resourcebundle, "\u1940");
    bannerText = nextLabel = BundleLoader.getString(resourcebundle, "\u1941");
    okLabel = BUTTON_OK = buttonOk = dialogOkLabel = okButtonText = OK = BundleLoader.getString(resourcebundle, "\u0019");
    cancelLabel = BUTTON_CANCEL = buttonCancel = dialogCancelLabel = cancelButtonText = BundleLoader.getString(resourcebundle, "\u001a");
    defaultLabel = BundleLoader.getString(resourcebundle, "\u1942");
    applyLabel = buttonHelp = dialogHelpLabel = helpLabel = BundleLoader.getString(resourcebundle, "\u001f");
    resetLabel = browseDialogTitle = BundleLoader.getString(resourcebundle, "\u180b");
    confirmTitle = replaceTitle = BundleLoader.getString(resourcebundle, "&");
    confirmMessage = replaceMessage = BundleLoader.getString(resourcebundle, "'");
    timeoutLabel = buttonYes = yesLabel = BundleLoader.getString(resourcebundle, "#");
    retryLabel = buttonNo = noLabel = BundleLoader.getString(resourcebundle, "$");
    BundleLoader.getString(resourcebundle, "\u113b");
    dialogTitle = noSelectionItem = BundleLoader.getString(resourcebundle, "\u0206");
    userCaption = errorTitle = ERROR_TITLE = BundleLoader.getString(resourcebundle, "(");
    secretLabel = rangeFormat = BundleLoader.getString(resourcebundle, ")");
    delayLabel = emptyFormat = missingValueMessage = emptyFieldMessage = BundleLoader.getString(resourcebundle, "+");
    intervalLabel = EMPTY_LIST = BundleLoader.getString(resourcebundle, ".");
    maxLabel = MALF_USERNAME = BundleLoader.getString(resourcebundle, "0");
    TITLE = BundleLoader.getString(resourcebundle, "\u1605");
    modeLabel = DESC_CONNECTION = BundleLoader.getString(resourcebundle, "\u160b");
    protocolLabel = CONNECT_TO = BundleLoader.getString(resourcebundle, "\u1751");
    modeOptions = WHICH_SERVER = new String[5];
    modeOptions[0] = BundleLoader.getString(resourcebundle, "\u160c");
    modeOptions[1] = BundleLoader.getString(resourcebundle, "\u160e");
    modeOptions[2] = BundleLoader.getString(resourcebundle, "\u1739");
    modeOptions[3] = BundleLoader.getString(resourcebundle, "\u173a");
    modeOptions[4] = BundleLoader.getString(resourcebundle, "\u173b");
    DESC_DIRECT = BundleLoader.getString(resourcebundle, "\u1600");
    typeLabel = DIRECT_TOGGLE = BundleLoader.getString(resourcebundle, "\u160a");
    sizeLabel = SERVER_ADDRESS = BundleLoader.getString(resourcebundle, "\u160f");
    emptyText = BROWSE = BundleLoader.getString(resourcebundle, " ");
    defaultText = WOL_PORT_LABEL = SERVER_PORT = portLabel = BundleLoader.getString(resourcebundle, "\u1730");
    browseLabel = SSL = BundleLoader.getString(resourcebundle, "\u0265");
    clearLabel = USERNAME = BundleLoader.getString(resourcebundle, "\u0266");
    deleteLabel = WORKSPACE = BundleLoader.getString(resourcebundle, "\u1719");
    nameText = WSP_SERVER = BundleLoader.getString(resourcebundle, "\u1606");
    portText = WSP_RULE = BundleLoader.getString(resourcebundle, "\u1601");
    addText = ADD_BUTTON = ADD = BundleLoader.getString(resourcebundle, "\u171a");
    editText = EDIT_BUTTON = EDIT = BundleLoader.getString(resourcebundle, "\u131a");
    removeText = removeLabel = DELETE_BUTTON = DELETE = BundleLoader.getString(resourcebundle, "\u171c");
    enableText = PROXY_MODE_HEADING = BundleLoader.getString(resourcebundle, "\u1613");
    disableText = PROXY_MODE_LABEL = BundleLoader.getString(resourcebundle, "\u1614");
    zoomChoices = PROXY_MODES = new String[3];
    zoomChoices[0] = BundleLoader.getString(resourcebundle, "\u1615");
    zoomChoices[1] = BundleLoader.getString(resourcebundle, "\u1616");
    zoomChoices[2] = BundleLoader.getString(resourcebundle, "\u1617");
    serverFields = WSP_COLUMNS = (new String[] {
      "name", nameText, "port", portText
    });
    serverHeader = STARTUP_PANEL = BundleLoader.getString(resourcebundle, "\u1726");
    passwordText = STARTUP_HEADING = BundleLoader.getString(resourcebundle, "\u0263");
    printerHeaders = STARTUP_MODES = new String[4];
    printerHeaders[0] = BundleLoader.getString(resourcebundle, "\u1727");
    printerHeaders[1] = BundleLoader.getString(resourcebundle, "\u1769");
    printerHeaders[2] = BundleLoader.getString(resourcebundle, "\u1729");
    printerHeaders[3] = BundleLoader.getString(resourcebundle, "\u1728");
    colonLabel = STARTUP_ADDRESS_LABEL = (new StringBuffer()).append(BundleLoader.getString(resourcebundle, "\u172c")).append(":").toString();
    separator = BROWSE_APPLICATION_BUTTON = emptyText;
    statusText = STARTUP_PATH_LABEL = BundleLoader.getString(resourcebundle, "\u172a");
    userText = APPLICATION_DIALOG_TITLE = BundleLoader.getString(resourcebundle, "\u1750");
    domainText = WAKEUP_HEADING = BundleLoader.getString(resourcebundle, "\u171f");
    workspaceText = WAKE_ON_LAN_OPTION = BundleLoader.getString(resourcebundle, "\u1720");
    dialogCaption = KEEP_ALIVE_OPTION = BundleLoader.getString(resourcebundle, "\u1723");
    hostText = TIMEOUT_LABEL = BundleLoader.getString(resourcebundle, "\u151f");
    titleText = RETRY_LABEL = BundleLoader.getString(resourcebundle, "\u151e");
    lookupCaption = BundleLoader.getString(resourcebundle, "\u1610");
    lookupText = PROXY_SECURITY_HEADING = lookupCaption;
    startText = PROXY_SECURITY_OPTION = BundleLoader.getString(resourcebundle, "\u1782");
    stopText = PROXY_DIRECTORY_LABEL = BundleLoader.getString(resourcebundle, "\u1780");
    emptyLabel = BROWSE_DIRECTORY_BUTTON = emptyText;
    sourceText = PROXY_FILE_LABEL = BundleLoader.getString(resourcebundle, "\u1781");
    spacerText = BROWSE_FILE_BUTTON = emptyText;
    optionLabel = FOLDER_DIALOG_TITLE = BundleLoader.getString(resourcebundle, "\u1785");
    optionText = FILE_DIALOG_TITLE = BundleLoader.getString(resourcebundle, "\u1786");
    hostAddressLabel = BundleLoader.getString(resourcebundle, "\u1502");
    BundleLoader.getString(resourcebundle, "\u1507");
    hostCaption = PROXY_DIRECT_OPTION = BundleLoader.getString(resourcebundle, "\u1508");
    portNumberText = PROXY_HTTP_OPTION = BundleLoader.getString(resourcebundle, "\u1509");
    PROXY_SOCKS_OPTION = BundleLoader.getString(resourcebundle, "\u150a");
    fileText = PROXY_SERVER_LABEL = BundleLoader.getString(resourcebundle, "\u140d");
    domainLabel3 = PROXY_PORT_LABEL = defaultText;
    combinedLabel = PROXY_SECURITY_PANEL = (new StringBuffer()).append(hostAddressLabel).append(" & ").append(lookupCaption).toString();
    lookupLabel = DESC_LOOKUP = BundleLoader.getString(resourcebundle, "\u1607");
    enabledText = SERVER_LIST = BundleLoader.getString(resourcebundle, "\u1620");
    disabledText = USE_LOOKUP = BundleLoader.getString(resourcebundle, "\u160d");
    bannerLabel = MAX_RETURN = defaultText;
    serverLabel = hostFieldLabel = LB_SERVER = BundleLoader.getString(resourcebundle, "\u0261");
    pingTitle = COLUMN_NAME = BundleLoader.getString(resourcebundle, "\u0261");
    printerName = COLUMN_RULE = portText;
    portText2 = LB_BROWSE = BROWSE_TITLE = BundleLoader.getString(resourcebundle, "\u171e");
    String addCaption = addText;
    String editCaption = editText;
    String removeCaption = removeText;
    serverFields2 = LB_COLUMNS = (new String[] {
      "name", pingTitle, "port", printerName
    });
    proxyText = optionSecondary = wspGroupTitle = BundleLoader.getString(resourcebundle, "\u1738");
    modeText = wspBranchPanelTitle = BundleLoader.getString(resourcebundle, "\u1759");
    httpText = wspBranchCheckLabel = BundleLoader.getString(resourcebundle, "\u1753");
    socksText = wspPrimaryLabel = BundleLoader.getString(resourcebundle, "\u1754");
    authText = wspOptionsPanelTitle = BundleLoader.getString(resourcebundle, "\u1758");
    wolText = wspOptionZeroLabel = BundleLoader.getString(resourcebundle, "\u1602");
    relayText = wspOptionTwoLabel = BundleLoader.getString(resourcebundle, "\u1604");
    keepAliveText = optionDirect = WOL_PANEL = SSL_NOT_LOAD = BundleLoader.getString(resourcebundle, "\u0264");
    timeoutText = WOL_HEADING = BundleLoader.getString(resourcebundle, "\u0267");
    retryText = WOL_REPEAT_LABEL = BundleLoader.getString(resourcebundle, "\u0268");
    repeatText = WOL_RELAY_HEADING = BundleLoader.getString(resourcebundle, "\u0269");
    desktopText = WOL_DIRECT_OPTION = BundleLoader.getString(resourcebundle, "\u027a");
    wallpaperText = WOL_RELAY_OPTION = BundleLoader.getString(resourcebundle, "\u027b");
    dialogTitle2 = PORT_COLUMN = portText;
    userHeader = SERVER_COLUMN = BundleLoader.getString(resourcebundle, "\u027c");
    serverFields3 = HEADING_SEPARATOR = (new String[] {
      "name", userHeader, "port", dialogTitle2
    });
    nameLabel2 = logonTabTitle = BundleLoader.getString(resourcebundle, "\u1200");
    startupLabel = logonGroupTitle = BundleLoader.getString(resourcebundle, "\u120d");
    startupText = logonLockText = BundleLoader.getString(resourcebundle, "\u1201");
    lptLabel = logonAutoText = BundleLoader.getString(resourcebundle, "\u120b");
    BundleLoader.getString(resourcebundle, "\u120c");
    addressText = logonUserLabel = BundleLoader.getString(resourcebundle, "\u1203");
    pathLabel = logonPasswordLabel = BundleLoader.getString(resourcebundle, "\u1204");
    layoutLabel = logonDomainLabel = BundleLoader.getString(resourcebundle, "\u1205");
    printerName2 = displayGroupTitle = BundleLoader.getString(resourcebundle, "\u1100");
    printerPath = monitorPanelTitle = BundleLoader.getString(resourcebundle, "\u1101");
    printerPort = BundleLoader.getString(resourcebundle, "\u1102");
    printerChoices = modeChoices = new String[3];
    printerChoices[0] = BundleLoader.getString(resourcebundle, "\u110d");
    printerChoices[1] = BundleLoader.getString(resourcebundle, "\u110e");
    printerChoices[2] = BundleLoader.getString(resourcebundle, "\u110f");
    printerTypeLabel = primaryLabelText = BundleLoader.getString(resourcebundle, "\u1130");
    printerOptions = secondaryChoices = new String[4];
    printerOptions[0] = BundleLoader.getString(resourcebundle, "\u113b");
    printerOptions[1] = BundleLoader.getString(resourcebundle, "\u1131");
    printerOptions[2] = BundleLoader.getString(resourcebundle, "\u1132");
    printerOptions[3] = BundleLoader.getString(resourcebundle, "\u1133");
    secondaryLabelText = BundleLoader.getString(resourcebundle, "\u1103");
    keycombHeaders = toggleChoices = new String[17];
    keycombHeaders[0] = BundleLoader.getString(resourcebundle, "\u1114");
    keycombHeaders[1] = BundleLoader.getString(resourcebundle, "\u1115");
    keycombHeaders[2] = BundleLoader.getString(resourcebundle, "\u113a");
    System.arraycopy(DisplaySettings.sizeNames, 0, keycombHeaders, 3, 14);
    clipboardLabel = widthLabel = BundleLoader.getString(resourcebundle, "\u1104");
    copyText = heightLabel = BundleLoader.getString(resourcebundle, "\u1105");
    clipboardText = xLabel = BundleLoader.getString(resourcebundle, "\u1117");
    pasteText = yLabel = BundleLoader.getString(resourcebundle, "\u1118");
    layoutText = autoCheckLabel = BundleLoader.getString(resourcebundle, "\u1129");
    enabledLabel = palettePanelTitle = BundleLoader.getString(resourcebundle, "\u1136");
    enabledTitle = paletteLabel = BundleLoader.getString(resourcebundle, "\u111b");
    keycombChoices = paletteChoices = new String[6];
    keycombChoices[0] = BundleLoader.getString(resourcebundle, "\u113b");
    keycombChoices[1] = BundleLoader.getString(resourcebundle, "\u111c");
    keycombChoices[2] = BundleLoader.getString(resourcebundle, "\u111d");
    keycombChoices[3] = BundleLoader.getString(resourcebundle, "\u111e");
    keycombChoices[4] = BundleLoader.getString(resourcebundle, "\u111f");
    keycombChoices[5] = BundleLoader.getString(resourcebundle, "\u113d");
    modifierText = windowGroupTitle = BundleLoader.getString(resourcebundle, "\u1107");
    logonLabel = windowPanelTitle = BundleLoader.getString(resourcebundle, "\u1125");
    logonText = browseOptionLabel = BundleLoader.getString(resourcebundle, "\u1120");
    logonTitle = clearOptionLabel = BundleLoader.getString(resourcebundle, "\u1121");
    lockText = addOptionLabel = BundleLoader.getString(resourcebundle, "\u1122");
    autoLogonText = removeOptionLabel = BundleLoader.getString(resourcebundle, "\u1123");
    passwordLabel = resetOptionLabel = BundleLoader.getString(resourcebundle, "\u1126");
    domainLabel = applyOptionLabel = BundleLoader.getString(resourcebundle, "\u1127");
    speakerText = cancelOptionLabel = BundleLoader.getString(resourcebundle, "\u1128");
    volumeText = keyboardTabTitle = BundleLoader.getString(resourcebundle, "\u1931");
    scannerText = keyboardGroupTitle = BundleLoader.getString(resourcebundle, "\u1934");
    functionText = keyboardLayoutLabel = BundleLoader.getString(resourcebundle, "\u193e");
    layoutChoices = keyboardLayoutItems = Messages.layoutNames;
    scannerLabel = keyboardEnabledText = BundleLoader.getString(resourcebundle, "\u1935");
    scannerCaption = keyboardCopyLabel = BundleLoader.getString(resourcebundle, "\u1936");
    volumeChoices = keyboardCopyItems = new String[3];
    volumeChoices[0] = BundleLoader.getString(resourcebundle, "\u1937");
    volumeChoices[1] = BundleLoader.getString(resourcebundle, "\u1938");
    volumeChoices[2] = BundleLoader.getString(resourcebundle, "\u1939");
    noneText = keyboardKeyGroupTitle = BundleLoader.getString(resourcebundle, "\u1932");
    printerListLabel = keyboardClipboardCheckText = BundleLoader.getString(resourcebundle, "\u1933");
    printerListTitle = keyboardClipboardGroupTitle = BundleLoader.getString(resourcebundle, "\u113c");
    printerQueueText = keyboardModeLabel = BundleLoader.getString(resourcebundle, "\u1109");
    autoLogonChoices = keyboardModeItems = new String[3];
    autoLogonChoices[0] = BundleLoader.getString(resourcebundle, "\u110a");
    autoLogonChoices[1] = BundleLoader.getString(resourcebundle, "\u1137");
    autoLogonChoices[2] = BundleLoader.getString(resourcebundle, "\u1138");
    keycombText = keyCombinationTabTitle = BundleLoader.getString(resourcebundle, "\u192a");
    keycombTitle = keyCombinationGroupTitle = keycombText;
    functionHeading = keyCombinationFunctionHeading = BundleLoader.getString(resourcebundle, "\u192b");
    keycombHeading = keyCombinationKeysHeading = keycombText;
    smartcardChoices = keyCombinationFunctionNames = new String[14];
    smartcardChoices[0] = BundleLoader.getString(resourcebundle, "\u1832");
    smartcardChoices[1] = BundleLoader.getString(resourcebundle, "\u1833");
    smartcardChoices[2] = BundleLoader.getString(resourcebundle, "\u1834");
    smartcardChoices[3] = BundleLoader.getString(resourcebundle, "\u1835");
    smartcardChoices[4] = BundleLoader.getString(resourcebundle, "\u1836");
    smartcardChoices[5] = BundleLoader.getString(resourcebundle, "\u1837");
    smartcardChoices[6] = BundleLoader.getString(resourcebundle, "\u1838");
    smartcardChoices[7] = BundleLoader.getString(resourcebundle, "\u1839");
    smartcardChoices[8] = BundleLoader.getString(resourcebundle, "\u183d");
    smartcardChoices[9] = BundleLoader.getString(resourcebundle, "\u183a");
    smartcardChoices[10] = BundleLoader.getString(resourcebundle, "\u183b");
    smartcardChoices[11] = BundleLoader.getString(resourcebundle, "\u183c");
    smartcardChoices[12] = BundleLoader.getString(resourcebundle, "\u183e");
    smartcardChoices[13] = BundleLoader.getString(resourcebundle, "\u183f");
    smartcardOptions = keyCombinationFunctionDescriptions = new String[14];
    smartcardOptions[0] = BundleLoader.getString(resourcebundle, "\u190f");
    smartcardOptions[1] = BundleLoader.getString(resourcebundle, "\u1901");
    smartcardOptions[2] = BundleLoader.getString(resourcebundle, "\u1903");
    smartcardOptions[3] = BundleLoader.getString(resourcebundle, "\u1905");
    smartcardOptions[4] = BundleLoader.getString(resourcebundle, "\u1907");
    smartcardOptions[5] = BundleLoader.getString(resourcebundle, "\u1909");
    smartcardOptions[6] = BundleLoader.getString(resourcebundle, "\u190c");
    smartcardOptions[7] = BundleLoader.getString(resourcebundle, "\u190e");
    smartcardOptions[8] = BundleLoader.getString(resourcebundle, "\u1916");
    smartcardOptions[9] = BundleLoader.getString(resourcebundle, "\u1910");
    smartcardOptions[10] = BundleLoader.getString(resourcebundle, "\u1912");
    smartcardOptions[11] = BundleLoader.getString(resourcebundle, "\u1914");
    smartcardOptions[12] = BundleLoader.getString(resourcebundle, "\u1918");
    smartcardOptions[13] = BundleLoader.getString(resourcebundle, "\u191a");
    keycombSelectLabel = defaultButtonText = BundleLoader.getString(resourcebundle, "\u192d");
    keycombDefaultLabel = deleteButtonText = BundleLoader.getString(resourcebundle, "\u0014");
    keycombFieldLabel = assignButtonText = BundleLoader.getString(resourcebundle, "\u1930");
    keycombSortLabel = keyCombinationDescriptionLabel = BundleLoader.getString(resourcebundle, "\u192e");
    keycombText2 = keyCombinationFieldLabel = BundleLoader.getString(resourcebundle, "\u192f");
    keycombColumns = keyCombinationHeadingsDelimiter = (new String[] {
      "function", functionHeading, "keycomb", keycombHeading
    });
    printerTitle = printerGroupTitle = BundleLoader.getString(resourcebundle, "\u1300");
    printerText = printerPanelTitle = BundleLoader.getString(resourcebundle, "\u1301");
    printerQueueLabel = localRadioLabel = BundleLoader.getString(resourcebundle, "\u0227");
    printerQueueText2 = networkRadioLabel = BundleLoader.getString(resourcebundle, "\u0228");
    printerModeChoices = new String[3];
    printerModeChoices[0] = BundleLoader.getString(resourcebundle, "\u1309");
    printerModeChoices[1] = BundleLoader.getString(resourcebundle, "\u1303");
    printerModeChoices[2] = BundleLoader.getString(resourcebundle, "\u1304");
    printerDialogTitle = BundleLoader.getString(resourcebundle, "\u1311");
    printerNameHeading = columnName = BundleLoader.getString(resourcebundle, "\u1312");
    printerDriverHeading = columnModel = BundleLoader.getString(resourcebundle, "\u1313");
    printerOutputTypeHeading = columnPort = BundleLoader.getString(resourcebundle, "\u131f");
    printerHint = printerAddText = BundleLoader.getString(resourcebundle, "\u1319");
    printerEditText = editText;
    printerDefaultLabel = printerDeleteText = keycombDefaultLabel;
    printerDriverLabel = BundleLoader.getString(resourcebundle, "\u1320");
    defaultNameLabel = BundleLoader.getString(resourcebundle, "\u1321");
    redirectFirst = addPortItem = BundleLoader.getString(resourcebundle, "\u0219");
    redirectSecond = addEasyItem = BundleLoader.getString(resourcebundle, "\u0202");
    redirectThird = addLprItem = BundleLoader.getString(resourcebundle, "\u0203");
    redirectFourth = addIpItem = BundleLoader.getString(resourcebundle, "\u0204");
    redirectFifth = addFileItem = BundleLoader.getString(resourcebundle, "\u0205");
    redirectSixth = BundleLoader.getString(resourcebundle, "\u0206");
    redirectChoices = portTypeNames = new String[6];
    redirectChoices[0] = redirectFirst;
    redirectChoices[1] = redirectSecond;
    redirectChoices[2] = redirectThird;
    redirectChoices[3] = redirectFourth;
    redirectChoices[4] = redirectFifth;
    redirectChoices[5] = redirectSixth;
    serverBrowseLabel = addPortTitle = BundleLoader.getString(resourcebundle, "\u1323");
    serverBrowseText = portPageTitle = BundleLoader.getString(resourcebundle, "\u1324");
    serverBrowseTitle = deviceLabel = BundleLoader.getString(resourcebundle, "\u132d");
    lbLabel = addEasyTitle = BundleLoader.getString(resourcebundle, "\u1325");
    lbText = pclEditorTitle = BundleLoader.getString(resourcebundle, "\u1326");
    lbCaption = addLprTitle = BundleLoader.getString(resourcebundle, "\u1327");
    lbTitle = lprPageTitle = BundleLoader.getString(resourcebundle, "\u1328");
    lbPath = addIpTitle = BundleLoader.getString(resourcebundle, "\u1329");
    ipLabel = ipPageTitle = BundleLoader.getString(resourcebundle, "\u132a");
    ipText = addFileTitle = BundleLoader.getString(resourcebundle, "\u132b");
    lbCount = filePageTitle = BundleLoader.getString(resourcebundle, "\u132c");
    portNameLabel = nameLabel = BundleLoader.getString(resourcebundle, "\u0207");
    portNameTitle = driverLabel = BundleLoader.getString(resourcebundle, "\u0208");
    lptName = defaultDevice = "LPT1:";
    outputLabel = modelLabel = BundleLoader.getString(resourcebundle, "\u0209");
    lptChoices = modelNames = new String[3];
    lptChoices[0] = BundleLoader.getString(resourcebundle, "\u020a");
    lptChoices[1] = BundleLoader.getString(resourcebundle, "\u020b");
    lptChoices[2] = BundleLoader.getString(resourcebundle, "\u020c");
    aliasLabel = shareLabel = BundleLoader.getString(resourcebundle, "\u0211");
    aliasTitle = BundleLoader.getString(resourcebundle, "\u0212");
    portValueLabel = directLabel = BundleLoader.getString(resourcebundle, "\u0213");
    portValueText = spoolLabel = BundleLoader.getString(resourcebundle, "\u0214");
    queueOptions = driverNames = new String[4];
    queueOptions[0] = BundleLoader.getString(resourcebundle, "\u0215");
    queueOptions[1] = BundleLoader.getString(resourcebundle, "\u0216");
    queueOptions[2] = BundleLoader.getString(resourcebundle, "\u0217");
    queueOptions[3] = BundleLoader.getString(resourcebundle, "\u0226");
    dialogLabel = lprHostLabel = BundleLoader.getString(resourcebundle, "\u132e");
    dialogText = lprHostName = BundleLoader.getString(resourcebundle, "\u1316");
    dialogText2 = BundleLoader.getString(resourcebundle, "\u132f");
    BundleLoader.getString(resourcebundle, "\u1317");
    driverPath = BundleLoader.getString(resourcebundle, "\u020d");
    driverText = queueLabel = BundleLoader.getString(resourcebundle, "\u1318");
    driverTitle = formatLabel = BundleLoader.getString(resourcebundle, "\u131c");
    driverChoices = formatNames = new String[3];
    driverChoices[0] = BundleLoader.getString(resourcebundle, "\u020e");
    driverChoices[1] = BundleLoader.getString(resourcebundle, "\u020f");
    driverChoices[2] = BundleLoader.getString(resourcebundle, "\u0210");
    dialogLabel2 = hostLabel = BundleLoader.getString(resourcebundle, "\u132e");
    driverDescription = fileLabel = BundleLoader.getString(resourcebundle, "\u131d");
    spaceText = BundleLoader.getString(resourcebundle, " ");
    ipCaption = browseTitle = ipText;
    printerColumns = printerFields = (new String[] {
      "name", printerNameHeading, "driver", printerDriverHeading, "outputtype", printerOutputTypeHeading
    });
    localDriveTitle = driveGroupTitle = BundleLoader.getString(resourcebundle, "\u0250");
    localDriveText = localPanelTitle = BundleLoader.getString(resourcebundle, "\u181b");
    localDriveLabel = localDriveOptionLabel = BundleLoader.getString(resourcebundle, "\u1801");
    localDriveText2 = networkOptionLabel = BundleLoader.getString(resourcebundle, "\u1802");
    localDrivePath = tablePanelTitle = BundleLoader.getString(resourcebundle, "\u1800");
    localDriveText4 = sortAscLabel = BundleLoader.getString(resourcebundle, "\u180f");
    localPathHeading = pathColumnTitle = BundleLoader.getString(resourcebundle, "\u1803");
    remoteDriveHeading = driveColumnTitle = BundleLoader.getString(resourcebundle, "\u1805");
    accessHeading = modeColumnTitle = BundleLoader.getString(resourcebundle, "\u180d");
    localDriveLabel2 = addButtonLabel = BundleLoader.getString(resourcebundle, "\u1808");
    localDriveEditText = editButtonLabel = editText;
    localDriveDefaultLabel = deleteButtonLabel = keycombDefaultLabel;
    remoteDriveText = addDialogTitle = BundleLoader.getString(resourcebundle, "\u1850");
    remoteDriveText2 = editDialogTitle = BundleLoader.getString(resourcebundle, "\u1851");
    localDriveEmptyText = browseButtonText = emptyText;
    accessText = emptyPathArgument = browsePathLabel = BundleLoader.getString(resourcebundle, "\u181c");
    accessTitle = browseSelectionLabel = BundleLoader.getString(resourcebundle, "\u181d");
    accessText2 = browseModeLabel = BundleLoader.getString(resourcebundle, "\u180d");
    accessLabel = browseLevelLabel = BundleLoader.getString(resourcebundle, "\u1811");
    sizeText = browseTypeLabel = BundleLoader.getString(resourcebundle, "\u1815");
    sizeTitle = browseOptionText = BundleLoader.getString(resourcebundle, "\u1819");
    localDriveChoices = driveModeChoices = browseModeItems = new String[3];
    localDriveChoices[0] = BundleLoader.getString(resourcebundle, "\u1809");
    localDriveChoices[1] = BundleLoader.getString(resourcebundle, "\u180a");
    localDriveChoices[2] = BundleLoader.getString(resourcebundle, "\u180e");
    accessChoices = driveLevelChoices = browseLevelItems = new String[3];
    accessChoices[0] = BundleLoader.getString(resourcebundle, "\u1814");
    accessChoices[1] = BundleLoader.getString(resourcebundle, "\u1812");
    accessChoices[2] = BundleLoader.getString(resourcebundle, "\u1813");
    shareChoices = driveTypeChoices = browseTypeItems = new String[3];
    shareChoices[0] = BundleLoader.getString(resourcebundle, "\u1818");
    shareChoices[1] = BundleLoader.getString(resourcebundle, "\u1816");
    shareChoices[2] = BundleLoader.getString(resourcebundle, "\u1817");
    localDriveColumns = headingsFormat = (new String[] {
      "localpath", localPathHeading, "remotedrv", remoteDriveHeading, "access", accessHeading
    });
    redirectTitle = redirectGroupTitle = BundleLoader.getString(resourcebundle, "\u1820");
    redirectCaption = redirectListTitle = redirectTitle;
    typeHeading = protocolHeading = BundleLoader.getString(resourcebundle, "\u1310");
    localNameHeading = BundleLoader.getString(resourcebundle, "\u1821");
    shareNameHeading = addressHeading = BundleLoader.getString(resourcebundle, "\u1804");
    redirectLabel = firstProtocolName = BundleLoader.getString(resourcebundle, "\u1822");
    redirectText = secondProtocolName = BundleLoader.getString(resourcebundle, "\u1823");
    redirectLabel2 = localDriveLabel2;
    redirectEditText = localDriveEditText;
    redirectDefaultLabel = localDriveDefaultLabel;
    redirectProtocol = addRedirectTitle = BundleLoader.getString(resourcebundle, "\u182e");
    redirectPort = editRedirectTitle = BundleLoader.getString(resourcebundle, "\u182f");
    redirectHost = BundleLoader.getString(resourcebundle, "\u000f");
    redirectEditLabel = redirectPortLabel = BundleLoader.getString(resourcebundle, "\u182d");
    redirectDialogText = addressLabel = BundleLoader.getString(resourcebundle, "\u181e");
    redirectTypeChoices = protocolNames = new String[2];
    redirectTypeChoices[0] = BundleLoader.getString(resourcebundle, "\u1822");
    redirectTypeChoices[1] = BundleLoader.getString(resourcebundle, "\u1823");
    redirectModeChoices = firstProtocolPorts = new String[2];
    redirectModeChoices[0] = BundleLoader.getString(resourcebundle, "\u1829");
    redirectModeChoices[1] = BundleLoader.getString(resourcebundle, "\u182a");
    redirectOptionChoices = secondProtocolPorts = new String[4];
    redirectOptionChoices[0] = BundleLoader.getString(resourcebundle, "\u1825");
    redirectOptionChoices[1] = BundleLoader.getString(resourcebundle, "\u1826");
    redirectOptionChoices[2] = BundleLoader.getString(resourcebundle, "\u1827");
    redirectOptionChoices[3] = BundleLoader.getString(resourcebundle, "\u1828");
    redirectColumns = shareFields = (new String[] {
      "typ", typeHeading, "localname", localNameHeading, "sharename", shareNameHeading
    });
    extrasTitle = deviceTabTitle = BundleLoader.getString(resourcebundle, "\u1790");
    extrasText = speakerGroupTitle = BundleLoader.getString(resourcebundle, "\u141f");
    extrasLabel = deviceSpeakerLabel = BundleLoader.getString(resourcebundle, "\u1425");
    extrasLabel2 = deviceVolumeLabel = BundleLoader.getString(resourcebundle, "\u1426");
    extrasLabel3 = deviceScannerLabel = BundleLoader.getString(resourcebundle, "\u1427");
    extrasLabel4 = deviceSmartcardLabel = BundleLoader.getString(resourcebundle, "\u1428");
    extrasChoices = deviceSpeakerItems = new String[3];
    extrasChoices[0] = BundleLoader.getString(resourcebundle, "\u141e");
    extrasChoices[1] = BundleLoader.getString(resourcebundle, "\u142a");
    extrasChoices[2] = BundleLoader.getString(resourcebundle, "\u142b");
    extrasChoices2 = deviceScannerItems = new String[3];
    extrasChoices2[0] = BundleLoader.getString(resourcebundle, "\u141e");
    extrasChoices2[1] = BundleLoader.getString(resourcebundle, "\u142a");
    extrasChoices2[2] = BundleLoader.getString(resourcebundle, "\u142b");
    extrasOptions = deviceVolumeItems = new String[6];
    extrasOptions[0] = BundleLoader.getString(resourcebundle, "\u1412");
    extrasOptions[1] = BundleLoader.getString(resourcebundle, "\u1413");
    extrasOptions[2] = BundleLoader.getString(resourcebundle, "\u1414");
    extrasOptions[3] = BundleLoader.getString(resourcebundle, "\u1415");
    extrasOptions[4] = BundleLoader.getString(resourcebundle, "\u1416");
    extrasOptions[5] = BundleLoader.getString(resourcebundle, "\u1417");
    extrasOptions2 = deviceSmartcardItems = extrasOptions;
    BundleLoader.getString(resourcebundle, "\u0240");
    extrasText2 = scannerGroupTitle = BundleLoader.getString(resourcebundle, "\u0243");
    extrasText3 = smartcardGroupTitle = BundleLoader.getString(resourcebundle, "\u0244");
    extrasText4 = scannerCheckText = BundleLoader.getString(resourcebundle, "\u0241");
    extrasText5 = smartcardCheckText = BundleLoader.getString(resourcebundle, "\u0242");
    optionsTitle = exportGroupTitle = BundleLoader.getString(resourcebundle, "\u1400");
    optionsText = exportPanelTitle = BundleLoader.getString(resourcebundle, "\u1407");
    optionHeading = sourceColumn = BundleLoader.getString(resourcebundle, "\u1405");
    valueHeading = valueColumn = BundleLoader.getString(resourcebundle, "\u1406");
    optionsLabel = addButtonText = BundleLoader.getString(resourcebundle, "\u1401");
    optionsLabel2 = editButtonText = BundleLoader.getString(resourcebundle, "\u1402");
    optionsDefaultLabel = keycombDefaultLabel;
    optionsText2 = sourceHeading = BundleLoader.getString(resourcebundle, "\u1403");
    optionsText3 = BundleLoader.getString(resourcebundle, "\u1404");
    optionColumns = optionFields = (new String[] {
      "option", optionHeading, "value", valueHeading
    });
    optionsHint = addConflictMessage = BundleLoader.getString(resourcebundle, "\u1409");
    optionsHint2 = editConflictMessage = BundleLoader.getString(resourcebundle, "\u140a");
    optionsHint3 = duplicateTitle = BundleLoader.getString(resourcebundle, "\u140f");
    connText = addTitle = BundleLoader.getString(resourcebundle, "\u1618");
    connText2 = editTitle = BundleLoader.getString(resourcebundle, "\u1619");
    appListTitle = BundleLoader.getString(resourcebundle, "\u1791");
    appHeading = BundleLoader.getString(resourcebundle, "\u172c");
    serverHeading = BundleLoader.getString(resourcebundle, "\u0261");
    appServerText = BundleLoader.getString(resourcebundle, "\u0260");
    appOkLabel = BundleLoader.getString(resourcebundle, "\u0019");
    appCancelLabel = BundleLoader.getString(resourcebundle, "\u001a");
    appColumns = (new String[] {
      "app", appHeading, "server", serverHeading
    });
    BundleLoader.getString(resourcebundle, "\u132e");
    appListTitle2 = BundleLoader.getString(resourcebundle, "\u1791");
    addrHeading = BundleLoader.getString(resourcebundle, "\u1316");
    portHeading = BundleLoader.getString(resourcebundle, "\u1317");
    appAddText = BundleLoader.getString(resourcebundle, "\u171a");
    appServerLabel = BundleLoader.getString(resourcebundle, "\u0262");
    relayColumns = (new String[] {
      "name", serverHeading, "addr", addrHeading, "port", portHeading
    });
    loaded = true;
  }
}
