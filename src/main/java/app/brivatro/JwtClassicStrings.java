package app.brivatro;

import hob.client.Messages;
import ui.tools.BundleLoader;
import java.util.Locale;
import java.util.ResourceBundle;

public final class JwtClassicStrings {

  public static String[] connectionHeadings;

  public static String bannerTitle;

  public static String bannerText;

  public static String okLabel;

  public static String cancelLabel;

  public static String helpLabel;

  public static String applyLabel;

  public static String resetLabel;

  public static String hostLabel;

  public static String portLabel;

  public static String userCaption;

  public static String secretLabel;

  public static String delayLabel;

  public static String intervalLabel;

  public static String maxLabel;

  public static String timeoutLabel;

  public static String retryLabel;

  public static String dialogTitle;

  public static String addressLabel;

  public static String modeLabel;

  public static String protocolLabel;

  public static String[] modeOptions;

  public static String nameLabel;

  public static String typeLabel;

  public static String sizeLabel;

  public static String emptyText;

  public static String defaultText;

  public static String browseLabel;

  public static String clearLabel;

  public static String deleteLabel;

  public static String nameText;

  public static String portText;

  public static String addText;

  public static String editText;

  public static String removeText;

  public static String enableText;

  public static String disableText;

  public static String[] zoomChoices;

  public static String[] serverFields;

  public static String serverHeader;

  public static String passwordText;

  public static String[] printerHeaders;

  public static String colonLabel;

  public static String separator;

  public static String statusText;

  public static String userText;

  public static String domainText;

  public static String workspaceText;

  public static String dialogCaption;

  public static String hostText;

  public static String titleText;

  private static String lookupCaption;

  public static String lookupText;

  public static String startText;

  public static String stopText;

  public static String emptyLabel;

  public static String sourceText;

  public static String spacerText;

  public static String optionLabel;

  public static String optionText;

  private static String hostAddressLabel;

  public static String hostCaption;

  public static String portNumberText;

  public static String fileLabel;

  public static String fileText;

  public static String domainLabel3;

  public static String combinedLabel;

  public static String lookupLabel;

  public static String enabledText;

  public static String disabledText;

  public static String bannerLabel;

  public static String serverLabel;

  public static String pingTitle;

  public static String printerName;

  public static String portText2;

  public static String[] serverFields2;

  public static String proxyText;

  public static String modeText;

  public static String httpText;

  public static String socksText;

  public static String authText;

  public static String wolText;

  public static String relayText;

  public static String keepAliveText;

  public static String repeatText;

  public static String timeoutText;

  public static String retryText;

  public static String dialogTitle2;

  public static String desktopText;

  public static String wallpaperText;

  public static String userHeader;

  public static String[] serverFields3;

  public static String nameLabel2;

  public static String startupLabel;

  public static String startupText;

  public static String lptLabel;

  public static String addressText;

  public static String pathLabel;

  public static String layoutLabel;

  public static String printerName2;

  public static String printerPath;

  public static String printerPort;

  public static String[] printerChoices;

  public static String printerTypeLabel;

  public static String[] printerOptions;

  public static String driverLabel;

  public static String[] keycombHeaders;

  public static String clipboardLabel;

  public static String copyText;

  public static String clipboardText;

  public static String pasteText;

  public static String layoutText;

  public static String enabledLabel;

  public static String enabledTitle;

  public static String[] keycombChoices;

  public static String modifierText;

  public static String logonLabel;

  public static String logonText;

  public static String logonTitle;

  public static String lockText;

  public static String autoLogonText;

  public static String passwordLabel;

  public static String domainLabel;

  public static String speakerText;

  public static String volumeText;

  public static String scannerText;

  public static String functionText;

  public static String[] layoutChoices;

  public static String scannerLabel;

  public static String scannerCaption;

  public static String[] volumeChoices;

  public static String noneText;

  public static String printerListLabel;

  public static String printerListTitle;

  public static String printerQueueText;

  public static String[] autoLogonChoices;

  public static String keycombText;

  public static String keycombTitle;

  public static String functionHeading;

  public static String keycombHeading;

  public static String[] smartcardChoices;

  public static String[] smartcardOptions;

  public static String keycombSelectLabel;

  public static String keycombDefaultLabel;

  public static String keycombFieldLabel;

  public static String keycombSortLabel;

  public static String keycombText2;

  public static String[] keycombColumns;

  public static String printerTitle;

  public static String printerText;

  public static String printerQueueLabel;

  public static String printerQueueText2;

  public static String[] printerModeChoices;

  public static String printerDialogTitle;

  public static String printerNameHeading;

  public static String printerDriverHeading;

  public static String printerOutputTypeHeading;

  public static String printerHint;

  public static String printerEditText;

  public static String printerDefaultLabel;

  public static String printerDriverLabel;

  public static String redirectFirst;

  public static String redirectSecond;

  public static String redirectThird;

  public static String redirectFourth;

  public static String redirectFifth;

  public static String redirectSixth;

  public static String[] redirectChoices;

  public static String serverBrowseLabel;

  public static String serverBrowseText;

  public static String serverBrowseTitle;

  public static String lbLabel;

  public static String lbText;

  public static String lbCaption;

  public static String lbTitle;

  public static String lbPath;

  public static String ipLabel;

  public static String ipText;

  public static String lbCount;

  public static String portNameLabel;

  public static String portNameTitle;

  public static String lptName;

  public static String aliasLabel;

  public static String aliasTitle;

  public static String portValueLabel;

  public static String portValueText;

  public static String outputLabel;

  public static String[] lptChoices;

  public static String[] queueOptions;

  public static String dialogLabel;

  public static String dialogText;

  public static String dialogText2;

  public static String driverPath;

  public static String driverText;

  public static String driverTitle;

  public static String[] driverChoices;

  public static String dialogLabel2;

  public static String driverDescription;

  public static String spaceText;

  public static String ipCaption;

  public static String[] printerColumns;

  public static String localDriveTitle;

  public static String localDriveText;

  public static String localDriveLabel;

  public static String localDriveText2;

  public static String localDrivePath;

  public static String localDriveText4;

  public static String localPathHeading;

  public static String remoteDriveHeading;

  public static String accessHeading;

  public static String localDriveLabel2;

  public static String localDriveEditText;

  public static String localDriveDefaultLabel;

  public static String remoteDriveText;

  public static String remoteDriveText2;

  public static String localDriveEmptyText;

  public static String accessText;

  public static String accessTitle;

  public static String accessText2;

  public static String accessLabel;

  public static String sizeText;

  public static String sizeTitle;

  public static String[] localDriveChoices;

  public static String[] accessChoices;

  public static String[] shareChoices;

  public static String[] localDriveColumns;

  public static String redirectTitle;

  public static String redirectCaption;

  public static String typeHeading;

  public static String localNameHeading;

  public static String shareNameHeading;

  public static String redirectLabel;

  public static String redirectText;

  public static String redirectLabel2;

  public static String redirectEditText;

  public static String redirectDefaultLabel;

  public static String redirectProtocol;

  public static String redirectPort;

  public static String redirectHost;

  public static String redirectEditLabel;

  public static String redirectDialogText;

  public static String[] redirectTypeChoices;

  public static String[] redirectOptionChoices;

  public static String[] redirectModeChoices;

  public static String[] redirectColumns;

  public static String extrasTitle;

  public static String extrasText;

  public static String extrasLabel;

  public static String extrasLabel2;

  public static String extrasLabel3;

  public static String extrasLabel4;

  public static String[] extrasChoices;

  public static String[] extrasOptions;

  public static String[] extrasChoices2;

  public static String[] extrasOptions2;

  public static String extrasText2;

  public static String extrasText3;

  public static String extrasText4;

  public static String extrasText5;

  public static String optionsTitle;

  public static String optionsText;

  public static String optionHeading;

  public static String valueHeading;

  public static String optionsLabel;

  public static String optionsLabel2;

  public static String optionsDefaultLabel;

  public static String optionsText2;

  public static String optionsText3;

  public static String[] optionColumns;

  public static String optionsHint;

  public static String optionsHint2;

  public static String optionsHint3;

  public static String connText;

  public static String connText2;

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
    connectionHeadings = new String[9];
    connectionHeadings[0] = BundleLoader.getString(resourcebundle, "\u1605");
    connectionHeadings[1] = BundleLoader.getString(resourcebundle, "\u1200");
    connectionHeadings[2] = BundleLoader.getString(resourcebundle, "\u1100");
    connectionHeadings[3] = BundleLoader.getString(resourcebundle, "\u1830");
    connectionHeadings[4] = BundleLoader.getString(resourcebundle, "\u1300");
    connectionHeadings[5] = BundleLoader.getString(resourcebundle, "\u0250");
    connectionHeadings[6] = BundleLoader.getString(resourcebundle, "\u1820");
    connectionHeadings[7] = BundleLoader.getString(resourcebundle, "\u1790");
    connectionHeadings[8] = BundleLoader.getString(resourcebundle, "\u1400");
    bannerTitle = BundleLoader.getString(resourcebundle, "\u1940");
    bannerText = BundleLoader.getString(resourcebundle, "\u1941");
    okLabel = BundleLoader.getString(resourcebundle, "\u0019");
    cancelLabel = BundleLoader.getString(resourcebundle, "\u001a");
    helpLabel = BundleLoader.getString(resourcebundle, "\u1942");
    applyLabel = BundleLoader.getString(resourcebundle, "\u001f");
    resetLabel = BundleLoader.getString(resourcebundle, "\u180b");
    hostLabel = BundleLoader.getString(resourcebundle, "&");
    portLabel = BundleLoader.getString(resourcebundle, "'");
    timeoutLabel = BundleLoader.getString(resourcebundle, "#");
    retryLabel = BundleLoader.getString(resourcebundle, "$");
    BundleLoader.getString(resourcebundle, "\u113b");
    dialogTitle = BundleLoader.getString(resourcebundle, "\u0206");
    userCaption = BundleLoader.getString(resourcebundle, "(");
    secretLabel = BundleLoader.getString(resourcebundle, ")");
    delayLabel = BundleLoader.getString(resourcebundle, "+");
    intervalLabel = BundleLoader.getString(resourcebundle, ".");
    maxLabel = BundleLoader.getString(resourcebundle, "0");
    addressLabel = BundleLoader.getString(resourcebundle, "\u1605");
    modeLabel = BundleLoader.getString(resourcebundle, "\u160b");
    protocolLabel = BundleLoader.getString(resourcebundle, "\u1751");
    modeOptions = new String[5];
    modeOptions[0] = BundleLoader.getString(resourcebundle, "\u160c");
    modeOptions[1] = BundleLoader.getString(resourcebundle, "\u160e");
    modeOptions[2] = BundleLoader.getString(resourcebundle, "\u1739");
    modeOptions[3] = BundleLoader.getString(resourcebundle, "\u173a");
    modeOptions[4] = BundleLoader.getString(resourcebundle, "\u173b");
    nameLabel = BundleLoader.getString(resourcebundle, "\u1600");
    typeLabel = BundleLoader.getString(resourcebundle, "\u160a");
    sizeLabel = BundleLoader.getString(resourcebundle, "\u160f");
    emptyText = BundleLoader.getString(resourcebundle, " ");
    defaultText = BundleLoader.getString(resourcebundle, "\u1730");
    browseLabel = BundleLoader.getString(resourcebundle, "\u0265");
    clearLabel = BundleLoader.getString(resourcebundle, "\u0266");
    deleteLabel = BundleLoader.getString(resourcebundle, "\u1719");
    nameText = BundleLoader.getString(resourcebundle, "\u1606");
    portText = BundleLoader.getString(resourcebundle, "\u1601");
    addText = BundleLoader.getString(resourcebundle, "\u171a");
    editText = BundleLoader.getString(resourcebundle, "\u131a");
    removeText = BundleLoader.getString(resourcebundle, "\u171c");
    enableText = BundleLoader.getString(resourcebundle, "\u1613");
    disableText = BundleLoader.getString(resourcebundle, "\u1614");
    zoomChoices = new String[3];
    zoomChoices[0] = BundleLoader.getString(resourcebundle, "\u1615");
    zoomChoices[1] = BundleLoader.getString(resourcebundle, "\u1616");
    zoomChoices[2] = BundleLoader.getString(resourcebundle, "\u1617");
    serverFields = (new String[] {
      "name", nameText, "port", portText
    });
    serverHeader = BundleLoader.getString(resourcebundle, "\u1726");
    passwordText = BundleLoader.getString(resourcebundle, "\u0263");
    printerHeaders = new String[4];
    printerHeaders[0] = BundleLoader.getString(resourcebundle, "\u1727");
    printerHeaders[1] = BundleLoader.getString(resourcebundle, "\u1769");
    printerHeaders[2] = BundleLoader.getString(resourcebundle, "\u1729");
    printerHeaders[3] = BundleLoader.getString(resourcebundle, "\u1728");
    colonLabel = (new StringBuffer()).append(BundleLoader.getString(resourcebundle, "\u172c")).append(":").toString();
    separator = emptyText;
    statusText = BundleLoader.getString(resourcebundle, "\u172a");
    userText = BundleLoader.getString(resourcebundle, "\u1750");
    domainText = BundleLoader.getString(resourcebundle, "\u171f");
    workspaceText = BundleLoader.getString(resourcebundle, "\u1720");
    dialogCaption = BundleLoader.getString(resourcebundle, "\u1723");
    hostText = BundleLoader.getString(resourcebundle, "\u151f");
    titleText = BundleLoader.getString(resourcebundle, "\u151e");
    lookupCaption = BundleLoader.getString(resourcebundle, "\u1610");
    lookupText = lookupCaption;
    startText = BundleLoader.getString(resourcebundle, "\u1782");
    stopText = BundleLoader.getString(resourcebundle, "\u1780");
    emptyLabel = emptyText;
    sourceText = BundleLoader.getString(resourcebundle, "\u1781");
    spacerText = emptyText;
    optionLabel = BundleLoader.getString(resourcebundle, "\u1785");
    optionText = BundleLoader.getString(resourcebundle, "\u1786");
    hostAddressLabel = BundleLoader.getString(resourcebundle, "\u1502");
    BundleLoader.getString(resourcebundle, "\u1507");
    hostCaption = BundleLoader.getString(resourcebundle, "\u1508");
    portNumberText = BundleLoader.getString(resourcebundle, "\u1509");
    fileLabel = BundleLoader.getString(resourcebundle, "\u150a");
    fileText = BundleLoader.getString(resourcebundle, "\u140d");
    domainLabel3 = defaultText;
    combinedLabel = (new StringBuffer()).append(hostAddressLabel).append(" & ").append(lookupCaption).toString();
    lookupLabel = BundleLoader.getString(resourcebundle, "\u1607");
    enabledText = BundleLoader.getString(resourcebundle, "\u1620");
    disabledText = BundleLoader.getString(resourcebundle, "\u160d");
    bannerLabel = defaultText;
    serverLabel = BundleLoader.getString(resourcebundle, "\u0261");
    pingTitle = BundleLoader.getString(resourcebundle, "\u0261");
    printerName = portText;
    portText2 = BundleLoader.getString(resourcebundle, "\u171e");
    String addCaption = addText;
    String editCaption = editText;
    String removeCaption = removeText;
    serverFields2 = (new String[] {
      "name", pingTitle, "port", printerName
    });
    proxyText = BundleLoader.getString(resourcebundle, "\u1738");
    modeText = BundleLoader.getString(resourcebundle, "\u1759");
    httpText = BundleLoader.getString(resourcebundle, "\u1753");
    socksText = BundleLoader.getString(resourcebundle, "\u1754");
    authText = BundleLoader.getString(resourcebundle, "\u1758");
    wolText = BundleLoader.getString(resourcebundle, "\u1602");
    relayText = BundleLoader.getString(resourcebundle, "\u1604");
    keepAliveText = BundleLoader.getString(resourcebundle, "\u0264");
    timeoutText = BundleLoader.getString(resourcebundle, "\u0267");
    retryText = BundleLoader.getString(resourcebundle, "\u0268");
    repeatText = BundleLoader.getString(resourcebundle, "\u0269");
    desktopText = BundleLoader.getString(resourcebundle, "\u027a");
    wallpaperText = BundleLoader.getString(resourcebundle, "\u027b");
    dialogTitle2 = portText;
    userHeader = BundleLoader.getString(resourcebundle, "\u027c");
    serverFields3 = (new String[] {
      "name", userHeader, "port", dialogTitle2
    });
    nameLabel2 = BundleLoader.getString(resourcebundle, "\u1200");
    startupLabel = BundleLoader.getString(resourcebundle, "\u120d");
    startupText = BundleLoader.getString(resourcebundle, "\u1201");
    lptLabel = BundleLoader.getString(resourcebundle, "\u120b");
    BundleLoader.getString(resourcebundle, "\u120c");
    addressText = BundleLoader.getString(resourcebundle, "\u1203");
    pathLabel = BundleLoader.getString(resourcebundle, "\u1204");
    layoutLabel = BundleLoader.getString(resourcebundle, "\u1205");
    printerName2 = BundleLoader.getString(resourcebundle, "\u1100");
    printerPath = BundleLoader.getString(resourcebundle, "\u1101");
    printerPort = BundleLoader.getString(resourcebundle, "\u1102");
    printerChoices = new String[3];
    printerChoices[0] = BundleLoader.getString(resourcebundle, "\u110d");
    printerChoices[1] = BundleLoader.getString(resourcebundle, "\u110e");
    printerChoices[2] = BundleLoader.getString(resourcebundle, "\u110f");
    printerTypeLabel = BundleLoader.getString(resourcebundle, "\u1130");
    printerOptions = new String[4];
    printerOptions[0] = BundleLoader.getString(resourcebundle, "\u113b");
    printerOptions[1] = BundleLoader.getString(resourcebundle, "\u1131");
    printerOptions[2] = BundleLoader.getString(resourcebundle, "\u1132");
    printerOptions[3] = BundleLoader.getString(resourcebundle, "\u1133");
    driverLabel = BundleLoader.getString(resourcebundle, "\u1103");
    keycombHeaders = new String[17];
    keycombHeaders[0] = BundleLoader.getString(resourcebundle, "\u1114");
    keycombHeaders[1] = BundleLoader.getString(resourcebundle, "\u1115");
    keycombHeaders[2] = BundleLoader.getString(resourcebundle, "\u113a");
    System.arraycopy(DisplaySettings.sizeNames, 0, keycombHeaders, 3, 14);
    clipboardLabel = BundleLoader.getString(resourcebundle, "\u1104");
    copyText = BundleLoader.getString(resourcebundle, "\u1105");
    clipboardText = BundleLoader.getString(resourcebundle, "\u1117");
    pasteText = BundleLoader.getString(resourcebundle, "\u1118");
    layoutText = BundleLoader.getString(resourcebundle, "\u1129");
    enabledLabel = BundleLoader.getString(resourcebundle, "\u1136");
    enabledTitle = BundleLoader.getString(resourcebundle, "\u111b");
    keycombChoices = new String[6];
    keycombChoices[0] = BundleLoader.getString(resourcebundle, "\u113b");
    keycombChoices[1] = BundleLoader.getString(resourcebundle, "\u111c");
    keycombChoices[2] = BundleLoader.getString(resourcebundle, "\u111d");
    keycombChoices[3] = BundleLoader.getString(resourcebundle, "\u111e");
    keycombChoices[4] = BundleLoader.getString(resourcebundle, "\u111f");
    keycombChoices[5] = BundleLoader.getString(resourcebundle, "\u113d");
    modifierText = BundleLoader.getString(resourcebundle, "\u1107");
    logonLabel = BundleLoader.getString(resourcebundle, "\u1125");
    logonText = BundleLoader.getString(resourcebundle, "\u1120");
    logonTitle = BundleLoader.getString(resourcebundle, "\u1121");
    lockText = BundleLoader.getString(resourcebundle, "\u1122");
    autoLogonText = BundleLoader.getString(resourcebundle, "\u1123");
    passwordLabel = BundleLoader.getString(resourcebundle, "\u1126");
    domainLabel = BundleLoader.getString(resourcebundle, "\u1127");
    speakerText = BundleLoader.getString(resourcebundle, "\u1128");
    volumeText = BundleLoader.getString(resourcebundle, "\u1931");
    scannerText = BundleLoader.getString(resourcebundle, "\u1934");
    functionText = BundleLoader.getString(resourcebundle, "\u193e");
    layoutChoices = Messages.layoutNames;
    scannerLabel = BundleLoader.getString(resourcebundle, "\u1935");
    scannerCaption = BundleLoader.getString(resourcebundle, "\u1936");
    volumeChoices = new String[3];
    volumeChoices[0] = BundleLoader.getString(resourcebundle, "\u1937");
    volumeChoices[1] = BundleLoader.getString(resourcebundle, "\u1938");
    volumeChoices[2] = BundleLoader.getString(resourcebundle, "\u1939");
    noneText = BundleLoader.getString(resourcebundle, "\u1932");
    printerListLabel = BundleLoader.getString(resourcebundle, "\u1933");
    printerListTitle = BundleLoader.getString(resourcebundle, "\u113c");
    printerQueueText = BundleLoader.getString(resourcebundle, "\u1109");
    autoLogonChoices = new String[3];
    autoLogonChoices[0] = BundleLoader.getString(resourcebundle, "\u110a");
    autoLogonChoices[1] = BundleLoader.getString(resourcebundle, "\u1137");
    autoLogonChoices[2] = BundleLoader.getString(resourcebundle, "\u1138");
    keycombText = BundleLoader.getString(resourcebundle, "\u192a");
    keycombTitle = keycombText;
    functionHeading = BundleLoader.getString(resourcebundle, "\u192b");
    keycombHeading = keycombText;
    smartcardChoices = new String[14];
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
    smartcardOptions = new String[14];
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
    keycombSelectLabel = BundleLoader.getString(resourcebundle, "\u192d");
    keycombDefaultLabel = BundleLoader.getString(resourcebundle, "\u0014");
    keycombFieldLabel = BundleLoader.getString(resourcebundle, "\u1930");
    keycombSortLabel = BundleLoader.getString(resourcebundle, "\u192e");
    keycombText2 = BundleLoader.getString(resourcebundle, "\u192f");
    keycombColumns = (new String[] {
      "function", functionHeading, "keycomb", keycombHeading
    });
    printerTitle = BundleLoader.getString(resourcebundle, "\u1300");
    printerText = BundleLoader.getString(resourcebundle, "\u1301");
    printerQueueLabel = BundleLoader.getString(resourcebundle, "\u0227");
    printerQueueText2 = BundleLoader.getString(resourcebundle, "\u0228");
    printerModeChoices = new String[3];
    printerModeChoices[0] = BundleLoader.getString(resourcebundle, "\u1309");
    printerModeChoices[1] = BundleLoader.getString(resourcebundle, "\u1303");
    printerModeChoices[2] = BundleLoader.getString(resourcebundle, "\u1304");
    printerDialogTitle = BundleLoader.getString(resourcebundle, "\u1311");
    printerNameHeading = BundleLoader.getString(resourcebundle, "\u1312");
    printerDriverHeading = BundleLoader.getString(resourcebundle, "\u1313");
    printerOutputTypeHeading = BundleLoader.getString(resourcebundle, "\u131f");
    printerHint = BundleLoader.getString(resourcebundle, "\u1319");
    printerEditText = editText;
    printerDefaultLabel = keycombDefaultLabel;
    printerDriverLabel = BundleLoader.getString(resourcebundle, "\u1320");
    BundleLoader.getString(resourcebundle, "\u1321");
    redirectFirst = BundleLoader.getString(resourcebundle, "\u0219");
    redirectSecond = BundleLoader.getString(resourcebundle, "\u0202");
    redirectThird = BundleLoader.getString(resourcebundle, "\u0203");
    redirectFourth = BundleLoader.getString(resourcebundle, "\u0204");
    redirectFifth = BundleLoader.getString(resourcebundle, "\u0205");
    redirectSixth = BundleLoader.getString(resourcebundle, "\u0206");
    redirectChoices = new String[6];
    redirectChoices[0] = redirectFirst;
    redirectChoices[1] = redirectSecond;
    redirectChoices[2] = redirectThird;
    redirectChoices[3] = redirectFourth;
    redirectChoices[4] = redirectFifth;
    serverBrowseLabel = BundleLoader.getString(resourcebundle, "\u1323");
    serverBrowseText = BundleLoader.getString(resourcebundle, "\u1324");
    serverBrowseTitle = BundleLoader.getString(resourcebundle, "\u132d");
    lbLabel = BundleLoader.getString(resourcebundle, "\u1325");
    lbText = BundleLoader.getString(resourcebundle, "\u1326");
    lbCaption = BundleLoader.getString(resourcebundle, "\u1327");
    lbTitle = BundleLoader.getString(resourcebundle, "\u1328");
    lbPath = BundleLoader.getString(resourcebundle, "\u1329");
    ipLabel = BundleLoader.getString(resourcebundle, "\u132a");
    ipText = BundleLoader.getString(resourcebundle, "\u132b");
    lbCount = BundleLoader.getString(resourcebundle, "\u132c");
    portNameLabel = BundleLoader.getString(resourcebundle, "\u0207");
    portNameTitle = BundleLoader.getString(resourcebundle, "\u0208");
    lptName = "LPT1:";
    outputLabel = BundleLoader.getString(resourcebundle, "\u0209");
    lptChoices = new String[3];
    lptChoices[0] = BundleLoader.getString(resourcebundle, "\u020a");
    lptChoices[1] = BundleLoader.getString(resourcebundle, "\u020b");
    lptChoices[2] = BundleLoader.getString(resourcebundle, "\u020c");
    aliasLabel = BundleLoader.getString(resourcebundle, "\u0211");
    aliasTitle = BundleLoader.getString(resourcebundle, "\u0212");
    portValueLabel = BundleLoader.getString(resourcebundle, "\u0213");
    portValueText = BundleLoader.getString(resourcebundle, "\u0214");
    queueOptions = new String[4];
    queueOptions[0] = BundleLoader.getString(resourcebundle, "\u0215");
    queueOptions[1] = BundleLoader.getString(resourcebundle, "\u0216");
    queueOptions[2] = BundleLoader.getString(resourcebundle, "\u0217");
    queueOptions[3] = BundleLoader.getString(resourcebundle, "\u0226");
    dialogLabel = BundleLoader.getString(resourcebundle, "\u132e");
    dialogText = BundleLoader.getString(resourcebundle, "\u1316");
    dialogText2 = BundleLoader.getString(resourcebundle, "\u132f");
    BundleLoader.getString(resourcebundle, "\u1317");
    driverPath = BundleLoader.getString(resourcebundle, "\u020d");
    driverText = BundleLoader.getString(resourcebundle, "\u1318");
    driverTitle = BundleLoader.getString(resourcebundle, "\u131c");
    driverChoices = new String[3];
    driverChoices[0] = BundleLoader.getString(resourcebundle, "\u020e");
    driverChoices[1] = BundleLoader.getString(resourcebundle, "\u020f");
    driverChoices[2] = BundleLoader.getString(resourcebundle, "\u0210");
    dialogLabel2 = BundleLoader.getString(resourcebundle, "\u132e");
    driverDescription = BundleLoader.getString(resourcebundle, "\u131d");
    spaceText = BundleLoader.getString(resourcebundle, " ");
    ipCaption = ipText;
    printerColumns = (new String[] {
      "name", printerNameHeading, "driver", printerDriverHeading, "outputtype", printerOutputTypeHeading
    });
    localDriveTitle = BundleLoader.getString(resourcebundle, "\u0250");
    localDriveText = BundleLoader.getString(resourcebundle, "\u181b");
    localDriveLabel = BundleLoader.getString(resourcebundle, "\u1801");
    localDriveText2 = BundleLoader.getString(resourcebundle, "\u1802");
    localDrivePath = BundleLoader.getString(resourcebundle, "\u1800");
    localDriveText4 = BundleLoader.getString(resourcebundle, "\u180f");
    localPathHeading = BundleLoader.getString(resourcebundle, "\u1803");
    remoteDriveHeading = BundleLoader.getString(resourcebundle, "\u1805");
    accessHeading = BundleLoader.getString(resourcebundle, "\u180d");
    localDriveLabel2 = BundleLoader.getString(resourcebundle, "\u1808");
    localDriveEditText = editText;
    localDriveDefaultLabel = keycombDefaultLabel;
    remoteDriveText = BundleLoader.getString(resourcebundle, "\u1850");
    remoteDriveText2 = BundleLoader.getString(resourcebundle, "\u1851");
    localDriveEmptyText = emptyText;
    accessText = BundleLoader.getString(resourcebundle, "\u181c");
    accessTitle = BundleLoader.getString(resourcebundle, "\u181d");
    accessText2 = BundleLoader.getString(resourcebundle, "\u180d");
    accessLabel = BundleLoader.getString(resourcebundle, "\u1811");
    sizeText = BundleLoader.getString(resourcebundle, "\u1815");
    sizeTitle = BundleLoader.getString(resourcebundle, "\u1819");
    localDriveChoices = new String[3];
    localDriveChoices[0] = BundleLoader.getString(resourcebundle, "\u1809");
    localDriveChoices[1] = BundleLoader.getString(resourcebundle, "\u180a");
    localDriveChoices[2] = BundleLoader.getString(resourcebundle, "\u180e");
    accessChoices = new String[3];
    accessChoices[0] = BundleLoader.getString(resourcebundle, "\u1814");
    accessChoices[1] = BundleLoader.getString(resourcebundle, "\u1812");
    accessChoices[2] = BundleLoader.getString(resourcebundle, "\u1813");
    shareChoices = new String[3];
    shareChoices[0] = BundleLoader.getString(resourcebundle, "\u1818");
    shareChoices[1] = BundleLoader.getString(resourcebundle, "\u1816");
    shareChoices[2] = BundleLoader.getString(resourcebundle, "\u1817");
    localDriveColumns = (new String[] {
      "localpath", localPathHeading, "remotedrv", remoteDriveHeading, "access", accessHeading
    });
    redirectTitle = BundleLoader.getString(resourcebundle, "\u1820");
    redirectCaption = redirectTitle;
    typeHeading = BundleLoader.getString(resourcebundle, "\u1310");
    localNameHeading = BundleLoader.getString(resourcebundle, "\u1821");
    shareNameHeading = BundleLoader.getString(resourcebundle, "\u1804");
    redirectLabel = BundleLoader.getString(resourcebundle, "\u1822");
    redirectText = BundleLoader.getString(resourcebundle, "\u1823");
    redirectLabel2 = localDriveLabel2;
    redirectEditText = localDriveEditText;
    redirectDefaultLabel = localDriveDefaultLabel;
    redirectProtocol = BundleLoader.getString(resourcebundle, "\u182e");
    redirectPort = BundleLoader.getString(resourcebundle, "\u182f");
    redirectHost = BundleLoader.getString(resourcebundle, "\u000f");
    redirectEditLabel = BundleLoader.getString(resourcebundle, "\u182d");
    redirectDialogText = BundleLoader.getString(resourcebundle, "\u181e");
    redirectTypeChoices = new String[2];
    redirectTypeChoices[0] = BundleLoader.getString(resourcebundle, "\u1822");
    redirectTypeChoices[1] = BundleLoader.getString(resourcebundle, "\u1823");
    redirectModeChoices = new String[2];
    redirectModeChoices[0] = BundleLoader.getString(resourcebundle, "\u1829");
    redirectModeChoices[1] = BundleLoader.getString(resourcebundle, "\u182a");
    redirectOptionChoices = new String[4];
    redirectOptionChoices[0] = BundleLoader.getString(resourcebundle, "\u1825");
    redirectOptionChoices[1] = BundleLoader.getString(resourcebundle, "\u1826");
    redirectOptionChoices[2] = BundleLoader.getString(resourcebundle, "\u1827");
    redirectOptionChoices[3] = BundleLoader.getString(resourcebundle, "\u1828");
    redirectColumns = (new String[] {
      "typ", typeHeading, "localname", localNameHeading, "sharename", shareNameHeading
    });
    extrasTitle = BundleLoader.getString(resourcebundle, "\u1790");
    extrasText = BundleLoader.getString(resourcebundle, "\u141f");
    extrasLabel = BundleLoader.getString(resourcebundle, "\u1425");
    extrasLabel2 = BundleLoader.getString(resourcebundle, "\u1426");
    extrasLabel3 = BundleLoader.getString(resourcebundle, "\u1427");
    extrasLabel4 = BundleLoader.getString(resourcebundle, "\u1428");
    extrasChoices = new String[3];
    extrasChoices[0] = BundleLoader.getString(resourcebundle, "\u141e");
    extrasChoices[1] = BundleLoader.getString(resourcebundle, "\u142a");
    extrasChoices[2] = BundleLoader.getString(resourcebundle, "\u142b");
    extrasChoices2 = new String[3];
    extrasChoices2[0] = BundleLoader.getString(resourcebundle, "\u141e");
    extrasChoices2[1] = BundleLoader.getString(resourcebundle, "\u142a");
    extrasChoices2[2] = BundleLoader.getString(resourcebundle, "\u142b");
    extrasOptions = new String[6];
    extrasOptions[0] = BundleLoader.getString(resourcebundle, "\u1412");
    extrasOptions[1] = BundleLoader.getString(resourcebundle, "\u1413");
    extrasOptions[2] = BundleLoader.getString(resourcebundle, "\u1414");
    extrasOptions[3] = BundleLoader.getString(resourcebundle, "\u1415");
    extrasOptions[4] = BundleLoader.getString(resourcebundle, "\u1416");
    extrasOptions[5] = BundleLoader.getString(resourcebundle, "\u1417");
    extrasOptions2 = extrasOptions;
    BundleLoader.getString(resourcebundle, "\u0240");
    extrasText2 = BundleLoader.getString(resourcebundle, "\u0243");
    extrasText3 = BundleLoader.getString(resourcebundle, "\u0244");
    extrasText4 = BundleLoader.getString(resourcebundle, "\u0241");
    extrasText5 = BundleLoader.getString(resourcebundle, "\u0242");
    optionsTitle = BundleLoader.getString(resourcebundle, "\u1400");
    optionsText = BundleLoader.getString(resourcebundle, "\u1407");
    optionHeading = BundleLoader.getString(resourcebundle, "\u1405");
    valueHeading = BundleLoader.getString(resourcebundle, "\u1406");
    optionsLabel = BundleLoader.getString(resourcebundle, "\u1401");
    optionsLabel2 = BundleLoader.getString(resourcebundle, "\u1402");
    optionsDefaultLabel = keycombDefaultLabel;
    optionsText2 = BundleLoader.getString(resourcebundle, "\u1403");
    optionsText3 = BundleLoader.getString(resourcebundle, "\u1404");
    optionColumns = (new String[] {
      "option", optionHeading, "value", valueHeading
    });
    optionsHint = BundleLoader.getString(resourcebundle, "\u1409");
    optionsHint2 = BundleLoader.getString(resourcebundle, "\u140a");
    optionsHint3 = BundleLoader.getString(resourcebundle, "\u140f");
    connText = BundleLoader.getString(resourcebundle, "\u1618");
    connText2 = BundleLoader.getString(resourcebundle, "\u1619");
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
