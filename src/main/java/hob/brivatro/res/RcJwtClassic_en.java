package hob.brivatro.res;

import ui.tools.ResourceTable;

import java.awt.Dimension;

/**
 * English resources for the JWT configuration.
 */
public final class RcJwtClassic_en extends ResourceTable {
    @Override
    protected final void loadStrings() {

        put("\u0005", "The name \"{0}\" is already in use.\nPlease specify a different name.");

        put("\u0014", "Delete");
        put("\u0019", "OK");
        put("\u001a", "Cancel");
        put("\u001f", "Help");

        put(" ", "...");
        put("\u1940", "< Previous");
        put("\u1941", "> Next");
        put("\u1942", "Default");
        put("#", "Yes");
        put("$", "No");

        put("\u000f", "Type:");

        put("%", "Please enter a number.");   // error
        put("&", "Duplicate name");   // error
        put("'", "There is already an entry with the same name.\nDo you want to overwrite it?");   // error
        put("(", "Invalid input");   // error
        put(")", "The text field \"%1;\" must have a value between %2; and %3;!");   // error
        put("+", "The text field '%1;' must not be empty!");   // error
        put(".", "The '%1;' must not be empty!");   // error
        put("0", "The text field \"%1;\" is invalid.\nUse the following syntax:\n   %2;");   //  error
        put("\u0503", "This string cannot be left empty.");
        put("\u0504", "JWT Configuration");


        /// JWT

        //    * -------------------------------------------------- Display property page

        put("\u1100", "Display");
        put("\u1101", "View");
        put("\u1102", "Mode:");
        put("\u1103", "Size:");
        put("\u1104", "Width:");
        put("\u1105", "Height:");
        put("\u1106", "ratio (%):");
        put("\u1107", "Options");
        put("\u1108", "Keyboard layout");
        put("\u1109", "Clipboard sharing");
        put("\u113c", "Clipboard");

        put("\u110a", "Enabled (Windows only)");
        put("\u1137", "Text only");
        put("\u1138", "Disabled ");
        put("\u1139", "* Full clipboard support requires MIcrosoft Windows");
        put("\u110b", "Mouse");
        put("\u110c", "Suppress mouse move events");

        put("\u110d", "Window");
        put("\u110e", "Full screen");
        put("\u110f", "Applet");
        put("\u1110", "640 x 480");
        put("\u1111", "800 x 600");
        put("\u113a", "Always maximized");
        put("\u1112", "1024 x 768");
        put("\u1113", "1280 x 1024");
        put("\u1114", "Custom");
        put("\u1115", "Screen size ratio");
        put("\u1117", "Horizontal ratio (%):");
        put("\u1118", "Vertical ratio (%):");
        put("\u1119", "X position:");
        put("\u111a", "Y position:");
        put("\u1129", "Display connection bar");
        put("\u1130", "Use this display:");
        put("\u1131", "Main display");
        put("\u1132", "Second display");
        put("\u1133", "Both displays");
        put("\u1134", "True Windows settings");
        put("\u1135", "Apply client settings");
        put("\u111b", "Color quality:");
        put("\u111c", "8 bit (256)");
        put("\u111d", "15 bit (32,768)");
        put("\u111e", "16 bit (65,536)");
        put("\u111f", "24 bit (16,777,216)");
        put("\u113d", "32 bit (with transparency)");
        put("\u1136", "Color");
        put("\u113b", "Automatic");
        put("\u1120", "Desktop background");
        put("\u1121", "Show contents of window while dragging");
        put("\u1122", "Menu and window animation");
        put("\u1123", "Themes");
        put("\u1124", "Keyboard");
        put("\u1125", "Allow the Following");
        put("\u1126", "Mouse cursor shadow");
        put("\u1127", "Text cursor blinking");
        put("\u1128", "Font smoothing");

        //    * -------------------------------------------------- Logon property page

        put("\u1200", "Logon");   // property page name
        put("\u1201", "Logon automatically");
        put("\u1203", "User name:");
        put("\u1204", "Password:");
        put("\u1205", "Domain:");
        put("\u1206", "Computer name");
        put("\u1207", "Use IP address");
        put("\u1208", "Use DNS name");
        put("\u1209", "Local computer name");
        put("\u120a", "Computer name is longer then 16 characters or contains punctuation marks.");
        put("\u120b", "Use Acme Single Sign-on");
        put("\u120c", "Do not prompt for user name with Load Balancing");
        put("\u120d", "Logon Information");

        //    * -------------------------------------------------- Printer property page

        put("\u1300", "Printer");   // property page name
        put("\u1301", "Available Printers");
        put("\u1303", "Include local default printer");
        put("\u1304", "Include all local printers");
        put("\u1309", "Use configured printers only");
        put("\u1305", "Configured Printers");
        put("\u1306", "Printing bandwidth");
        put("\u1307", "Maximum speed");
        put("\u1308", "Limit to Bits/Sec:");
        put("\u1322", "requires Microsoft Windows");
        put("\u0227", "Acme Printer Port Mapping");
        put("\u0228", "Standard Printer Port Mapping");
        put("\u1310", "Type");
        put("\u1311", "Printers");
        put("\u1319", "Add >");
        put("\u131a", "Edit...");
        put("\u1312", "Name  ");
        put("\u1313", "Driver");
        put("\u1314", "Port");
        put("\u1315", "Comment");
        put("\u1316", "IP Address");
        put("\u1317", "IP Port");
        put("\u1318", "Queue:");
        put("\u131c", "Mode:");
        put("\u131d", "File:");
        put("\u131e", "Port");
        put("\u131f", "Output Type");
        put("\u1320", "Default printer:");
        put("\u1321", "Unset");
        put("\u0215", "Mono");
        put("\u0216", "Color 300 dpi");
        put("\u0217", "Color 600 dpi");
        put("\u0207", "Name:");
        put("\u0208", "Driver:");
        put("\u0209", "Use printer:");
        put("\u020a", "Use default printer");
        put("\u020b", "Prompt user");
        put("\u020c", "Prompt always");
        put("\u020d", "IP local port:");
        put("\u020e", "Buffering (send exact length)");
        put("\u020f", "No buffering (send zero length)");
        put("\u0210", "No buffering (send maximum length)");
        put("\u0211", "Local name:");
        put("\u0212", "Dialog mode:");
        put("\u0213", "Limited");
        put("\u0214", "System");

        put("\u1323", "Add Print to Port");
        put("\u1324", "Edit Print to Port");
        put("\u1325", "Add EasyPrint");
        put("\u1326", "Edit EasyPrint");
        put("\u1327", "Add LPR/LPD Printer");
        put("\u1328", "Edit LPR/LPD Printer");
        put("\u1329", "Add IP Printer");
        put("\u132a", "Edit IP Printer");
        put("\u132b", "Add Print to File");
        put("\u132c", "Edit Print to File");
        put("\u132d", "Printer port:");

        put("\u132e", "IP address:");
        put("\u132f", "IP port:");

        //    * -------------------------------------------------- Options property page

        put("\u1400", "Expert Settings");
        put("\u1401", "Add");

        put("\u1402", "Update");
        put("\u1403", "Option:");
        put("\u1404", "Value:");
        put("\u1405", "Option");
        put("\u1406", "Value");
        put("\u1407", "User Defined Options");

        put("\u1408", "Another option with the same name was found. Would you like to update it?");
        put("\u1409", "The last modifications will be lost.\nDo you want to add the selected item?");
        put("\u140a", "The last modifications will be lost.\nDo you want to update the selected item?");

        put("\u140f", "Incomplete Change");

        //    * -------------------------------------------------- Http Proxy property page

        put("\u140b", "Use HTTP Proxy");
        put("\u140c", "Use local proxy configuration file");
        put("\u140d", "Host name:");
        put("\u140e", "HTTP Proxy");   // page name

        //    * -------------------------------------------------- Proxy property page

        put("\u1500", "Use Proxy Servers");
        put("\u1501", "IP address:");

        put("\u1502", "Proxies");   // page name

        put("\u1507", "Proxy settings");
        put("\u1508", "HTTP");
        put("\u1509", "Socks 4");
        put("\u150a", "Socks 5");
        put("\u150b", "User credentials");
        put("\u150c", "Prompt when connecting");
        put("\u150d", "Session Center user name / password");

        //    * -------------------------------------------------- Audio

        put("\u1411", "Use audio");
        put("\u1410", "Audio quality:");
        put("\u1412", "Auto");
        put("\u1413", "Min");
        put("\u1414", "Low");
        put("\u1415", "Medium");
        put("\u1416", "High");
        put("\u1417", "Max");
        put("\u1418", "Audio transmission:");
        put("\u1419", "UDP channel");
        put("\u141a", "Virtual channel");
        put("\u141c", "Acme Audio");
        put("\u141d", "RDP Audio");

        put("\u141e", "Off");
        put("\u141f", "Audio");

        put("\u1420", "No audio support");
        put("\u1421", "RDP Audio");
        put("\u1422", "Acme Bidirectional Audio");
        put("\u1423", "Acme Audio");
        put("\u1424", "Enable recording");
        put("\u1425", "Play:");
        put("\u1426", "Play quality:");
        put("\u1427", "Record:");
        put("\u1428", "Record quality:");

        put("\u142a", "RDP Audio");
        put("\u142b", "Acme Audio");

        //    * -------------------------------------------------- Cache property page

        put("\u151d", "Cache");
        put("\u151e", "Disk cache size (KB):");
        put("\u151f", "Memory cache size (KB):");

        //    * -------------------------------------------------- Servers property page

        put("\u1600", "Connect to Server");
        put("\u1601", "Port");
        put("\u1606", "WebSecureProxy");
        put("\u1730", "Port:");
        put("\u1602", "Connect to server with least load");
        put("\u1603", "Connect to first responding server");
        put("\u1604", "Select from all responding servers");
        put("\u1605", "Connection");
        put("\u1607", "Load Balancing Type");
        put("\u1609", "Default");
        put("\u1608", "Enable");
        put("\u160b", "Connection Type");
        put("\u160c", "Direct");
        put("\u160d", "Broadcast");
        put("\u1620", "Server list");

        put("\u160e", "Load Balancing");   // page name

        put("\u160a", "Choose RD server at runtime");
        put("\u160f", "RD server:");
        put("\u1610", "Security");
        put("\u1611", "Use SSL/TLS security");
        put("\u172d", "Disabling Acme WTS Plus shall modify the following:" +
                "{0}" + // list of the affected settings
                "\nProceed anyway?");
        put("\u172e", "\n\"Connect to server with least load\" on the \"Load Balancing\" tab was set to \"Connect to first responding server\".");
        put("\u172f", "\n\"Published Application\" on the \"Startup\" tab was set to \"Show Desktop\"");
        put("\u1612", "\nOne or more applications have already been selected. Those applications might not be available any longer, if the list of servers is changed.");
        put("\u1613", "Proxy");
        put("\u1614", "Use client side proxy:");
        put("\u1615", "None");
        put("\u1616", "Auto detect");
        put("\u1617", "User defined");
        put("\u1618", "Add Server");
        put("\u1619", "Edit Server");

        put("\u1713", "Broadcast");
        put("\u1714", "Acme WebSecureProxy");
        put("\u1715", "Use Acme WebSecureProxy");
        put("\u1716", "Proxy address:");
        put("\u1717", "Allow WTS proxy to select server");
        put("\u1718", "Load Balancing");
        put("\u1719", "Server List");
        put("\u171a", "Add");
        put("\u171b", "Update");
        put("\u171c", "Delete");
        put("\u171d", "Search");
        put("\u171e", "Browse...");
        put("\u1731", "Port expects an integer value.");
        put("\u1732", "Port not within range");
        put("\u1733", "Missing Server");
        put("\u1734", "No servers found in \"Server List\" on \"Load Balancing\" tab.");
        put("\u1735", "Would you like to add current server to list?");
        put("\u1736", "Add and Close");
        put("\u1737", "Update and Close");

        //    * -------------------------------------------------- Start Up property page

        put("\u171f", "RDP Options");
        put("\u1720", "Enable data compression");
        put("\u1721", "Reconnect if possible");
        put("\u1722", "Limit user options");
        put("\u1723", "Queue events");
        put("\u1724", "Support AltGr key");
        put("\u1725", "Cache bitmaps");
        put("\u1726", "Startup");
        put("\u1727", "Desktop");
        put("\u1728", "Application serving");
        put("\u1729", "Application publishing");
        put("\u172a", "Start in:");
        put("\u172b", "TODO:  Here the user can select whether to start the desktop, an application or a published application");
        put("\u172c", "Application");

        put("\u1750", "Application Publishing");   // page name

        put("\u1791", "UDP port:");

        put("\u1767", "Use session sharing");
        put("\u1768", "Load Balancing difference threshold for session sharing");


        //Begin true windows options
        put("\u1769", "True Windows");
        put("\u176a", "True Windows options");
        put("\u176b", "Show tray icons");
        put("\u176c", "Enable True Windows Application Manager");
        put("\u176d", "Allow 'End Application'");
        put("\u176e", "Allow 'Start Application'");
        put("\u176f", "Use client settings on server");
        put("\u1770", "Draw window frame on client");
        //end true windows options

        put("\u1738", "WSP & Load Balancing");
        put("\u1739", "WebSecureProxy Direct");
        put("\u173a", "WebSecureProxy Load Balancing");
        put("\u173b", "WebSecureProxy Socks Mode");
        put("\u173c", "No servers configured in \"WebSecureProxies List\" on \"Connection\" tab.");
        put("\u1740", "If Acme WSP is used, SSL/TLS security is recommended.");
        put("\u1741", "WebSecureProxies");   // page name

        put("\u1751", "Connection type:");
        put("\u1752", "WSP Socks Server");
        put("\u1753", "Prompt user when connecting");
        put("\u1754", "Socks server name:");
        put("\u1755", "Direct");
        put("\u1756", "Load Balancing");
        put("\u1757", "WSP Socks Mode");
        put("\u1758", "Load Balancing");
        put("\u1759", "WSP Socks Server");

        put("\u175a", "Hotkey support:");
        put("\u175b", "with shift key");

        put("\u1760", "SOCKS Proxy Settings");
        put("\u1761", "SOCKS");
        put("\u1762", "SOCKS 4");
        put("\u1763", "SOCKS 5");
        put("\u1764", "Use authentication");
        put("\u1765", "Enter address of proxy server in the \"PROXIES\" tab");


        put("\u1780", "SSL folder");
        put("\u1781", "SSL filename");
        put("\u1782", "Load SSL files from web server");
        put("\u1783", "Enter the SSL folder in the \"Security\" tab");
        put("\u1784", "Enter the SSL filename in the \"Security\" tab");
        put("\u1785", "Select SSL Folder");
        put("\u1786", "Select SSL File");

        //*------------------------- Local Drive Mapping

        put("\u1800", "Local Drive Mapping");
        put("\u1801", "Acme Enhanced Local Drive Mapping");
        put("\u1802", "Standard Local Drive Mapping");
        put("\u1803", "Local Path");
        put("\u1804", "Share Name");
        put("\u1805", "Remote Drive");
        put("\u1806", "Read");
        put("\u1807", "Write");
        put("\u1808", "Add...");
        put("\u1809", "Read");
        put("\u180a", "Write");
        put("\u180e", "Read / Write");
        put("\u180d", "Access");
        put("\u180b", "Select Directory");
        put("\u180c", "Remote share name required");
        put("\u181a", "The share name \"{0}\" is too long.\nPlease specify a shorter name.");
        put("\u180f", "Map all drives");
        put("\u1810", "Options");
        put("\u1811", "Case sensitive file system:");
        put("\u1812", "On");
        put("\u1813", "Off");
        put("\u1814", "System dependent");
        put("\u1815", "Convert filenames:");
        put("\u1818", "Do not change");
        put("\u1816", "Lower-case");
        put("\u1817", "Upper-case");
        put("\u1819", "Support 16-bit filenames");
        put("\u181b", "Method");
        put("\u181c", "Local path:");
        put("\u181d", "Remote drive:");
        put("\u181e", "Share name:");
        put("\u1850", "Add Local Drive Mapping");
        put("\u1851", "Edit Local Drive Mapping");

        //*------------------------- Ports Redirection

        put("\u1820", "Ports Redirection");
        put("\u1821", "Local Port Name");
        put("\u1822", "Parallel");
        put("\u1823", "Serial");
        put("\u1824", "Works only with Windows Server 2003");
        put("\u1825", "COM1");
        put("\u1826", "COM2");
        put("\u1827", "COM3");
        put("\u1828", "COM4");
        put("\u1829", "LPT1");
        put("\u182a", "LPT2");
        put("\u182b", "User-defined");
        put("\u182c", "User-defined name");
        put("\u182d", "Local port name:");
        put("\u182e", "Add Port Redirection");
        put("\u182f", "Edit Port Redirection");

        //*------------------------- Hotkey

        put("\u1830", "Keyboard");  // page name
        put("\u1831", "Hotkeys");
        put("\u1832", "Start Menu");
        put("\u1833", "Windows security dialog");
        put("\u1834", "Alt+Tab");
        put("\u1835", "Shift+Alt+Tab");
        put("\u1836", "Alt+Esc");
        put("\u1837", "Alt+Space");
        put("\u1838", "Printscreen");
        put("\u1839", "Alt+Printscreen");
        put("\u183d", "Alt+F4");
        put("\u183a", "Alt+Enter");
        put("\u183b", "Keypad");
        put("\u183c", "About dialog");
        put("\u183e", "Connection bar");
        put("\u183f", "Minimize");
        put("\u190f", "Launch the Windows\rSTART menu");
        put("\u1901", "Launch Windows security\rdialog");
        put("\u1903", "Switch to programs from\rleft to right");
        put("\u1905", "Switch to programs from\rright to left");
        put("\u1907", "Switch through programs\rin the order they were started");
        put("\u1909", "Display the window\rpop-up menu");
        put("\u190c", "Make a snapshot of the\rwhole session");
        put("\u190e", "Make a snapshot of the\rcurrent active window");
        put("\u1916", "Ends the current active\rprogram");
        put("\u1910", "Switch between full screen\rand window mode");
        put("\u1912", "Launch the keypad");
        put("\u1914", "Shows the about dialog");
        put("\u1918", "Reactivate the window bar");
        put("\u191a", "Minimize the current\rsession");
        put("\u192a", "Key Combinations");
        put("\u192b", "Available Functions");
        put("\u192c", "Key");
        put("\u192d", "Default");
        put("\u192e", "Description:");
        put("\u192f", "New key combination:");
        put("\u1930", "Assign");
        put("\u1931", "Settings");

        //*-------------------------   Keypad

        put("\u1932", "Keypad");
        put("\u1933", "Enable keypad launch");
        put("\u1934", "Keyboard Settings");
        put("\u1935", "Enable Windows native keyboard");
        put("\u1936", "Redirect Windows key\rcombinations:");

        put("\u1937", "No");
        put("\u1938", "Yes");
        put("\u1939", "In full screen mode only");
        put("\u193a", "Key combination already exists!");

        //*------------------------- Keyboard Layout

        put("\u193e", "Keyboard layout:");

        put("HELPBASE", "help/en/jwt/");



        /// JWTPrint

        put("\u0201", "Local Printer");
        put("\u0202", "EasyPrint");
        put("\u0203", "LPR/LPD Printer");
        put("\u0204", "IP Printer");
        put("\u0205", "Print to File");

        put("\u131e", "Port");
        put("\u0218", "IP Port:");

        put("\u1102", "Mode:");
        put("\u0005", "The name \"{0}\" is already in use.\nPlease specify a different name.");
        put("\u0219", "Print to Port");
        put("\u0226", "Other");
        put("\u0206", "<none>");

        put("\u0230", new Dimension(400, 200));
        put("\u0231", new Dimension(400, 200));
        put("\u0232", new Dimension(400, 270));

        put("\u0233", new Dimension(500, 200));
        put("\u0234", new Dimension(500, 200));
        put("\u0235", new Dimension(525, 200));

        put("\u0236", new Dimension(475, 200));


        /// Devices, local drives and Wake-on-LAN

        put("\u1790", "Other Devices");
        put("\u0240", "Devices");

        put("\u0241", "Twain redirection");
        put("\u0242", "Enable smartcard access");
        put("\u0243", "Scanner");
        put("\u0244", "Smartcard");

        put("\u0250", "Local Drives");
        put("\u0260", "Refresh");
        put("\u0261", "Server");
        put("\u0262", "Add all");
        put("\u0263", "Startup Mode");
        put("\u0264", "Wake-on-LAN");
        put("\u0265", "Use Wake-on-LAN");
        put("\u0266", "MAC address:");
        put("\u0267", "Wake-on-LAN Delay");
        put("\u0268", "Limit to wait for server in seconds");
        put("\u0269", "Wake-on-LAN Mode");
        put("\u027a", "Broadcast");
        put("\u027b", "Relay list");
        put("\u027c", "Relay");
    }
}
