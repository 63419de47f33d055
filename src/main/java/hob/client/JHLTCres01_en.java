/*
 * Fills a ResourceTable with the client's English user-interface texts, each stored under a key.
 * Most keys are single-character strings written as Unicode escapes. Single-line texts go through
 * putString; multi-line messages go through putStringArray, with one element per displayed line.
 * The keyboard layout list is the exception: its 92 elements alternate display name and layout
 * identifier, giving 46 pairs, so index 2i is a label and 2i+1 its identifier (for example
 * "English (UK)" and "uk" sit at indices 20 and 21). Texts containing %1;, %2; or %3; hold
 * positional slots that the code showing them must fill.
 */
package hob.client;

import ui.tools.ResourceTable;

public class JHLTCres01_en extends ResourceTable {

  /**
   * Registers every entry in one straight pass with no branching. The keys are what the rest of
   * the client looks things up by, so only the English text may be reworded; changing a key leaves
   * its users unmatched. Keys should stay unique here, because what a repeated key does depends on
   * the base class.
   */
  protected final void registerStrings() {

    // Startup settings
    putString("\u0102", "Connecting to server, please be patient");
    // The product name is written out separately in several titles (startup, disconnect, error,
    // warning, load balancing, keypad, about, shutdown), so renaming it means editing each of
    // those entries.
    putString("\u0103", "HOBLink JWT - Startup Settings");
    putString("\u0106", "Name or IP address of server:");
    putString("\u0107", "Port:");
    putString("\u0110", "Available servers:");
    // This key sits among the 01xx startup keys but is numbered far from them, so keys are not
    // strictly grouped by section; check the whole method before picking a new key.
    putString("\u0276", "Help");
    putString("\u0118", "Logon Information");
    putString("\u0119", "Display");
    putString("\u0121", "Cut and Paste");
    putString("\u0122", "Enable clipboard sharing");

    putString("\u0123", "Exit");
    putString("\u0124", "Logon automatically");
    // The logon field labels end in a colon, as do the other input labels in this method; keep
    // that form when adding fields.
    putString("\u0125", "User name:");
    putString("\u0126", "Password:");
    putString("\u0127", "Domain:");
    putString("\u0128", "Keyboard");
    putString("\u0129", "Keyboard layout:");
    putString("\u0214", "Use HOB Single Sign-on");
    putString("\u0141", "Default size");
    putString("\u0142", "User defined size");
    putString("\u0143", "Width:");
    putString("\u0144", "Height:");
    // These resolutions are display text only; nothing here parses the width and height out of
    // them.
    putString("\u0145", "640 x 480");
    putString("\u0146", "800 x 600");
    putString("\u0147", "1024 x 768");
    putString("\u0148", "1280 x 1024");

    putString("\u0151", "Applet");
    putString("\u0153", "Always maximized");
    putString("\u0154", "Full screen");
    putString("\u0155", "Seamless");
    putString("\u0157", "Password for the certificate database:");

    // Printer mapping
    putString("\u0158", "Printers");
    putString("\u0159", "Map printers automatically:");
    putString("\u015a", "Use only configured printers");
    putString("\u0160", "Map all printers");
    putString("\u0161", "Default printer only");
    putString("\u0162", "HOB Printer Port Mapping");
    putString("\u0163", "Standard Printer Port Mapping");
    putString("\u0164", "Direct Connection");

    // Other defaults
    putString("\u0171", "System default");

    // The percent sign in brackets names the unit the related value is given in.
    putString("\u0172", "Screen ratio [%]");
    putString("\u0173", "Proxy port:");

    // The two search-progress texts go with the failure texts under keys 0328/0329 and the
    // completion texts under 0540/0541; keep all six consistent when rewording.
    putString("\u0174", "Searching for servers. Please wait...");
    putString("\u0330", "Searching for applications. Please wait...");
    putString("\u0177", "Load Balancing");

    // Session disconnect
    putString("\u0179", "HOBLink JWT - Disconnect Session");
    // Three lines, one per element. The wording names the 'OK' and 'Cancel' buttons, whose own
    // labels live under keys 034e and 0188, so renaming those buttons means changing this text as
    // well.
    putStringArray("\u0178", new String[] {
      "Press 'OK' to disconnect from server.",
      "All programs will continue to run.",
      "Press 'Cancel' to continue session."
    } );
    // A separate two-line text for the case where disconnecting is not allowed; it refers to the
    // remote Start menu path literally.
    putStringArray("\u0350", new String[] {
      "Disconnecting sessions is not permitted.",
      "Please logoff your session, using Start - Logoff."
    } );
    
    // The leading and trailing spaces are part of the stored value; trimming them changes how this
    // label joins with the text around it.
    putString("\u0180", "   Errorcode ");
    putString("\u0181", "End");
    putString("\u0182", "Connect again");
    // The colon label is kept apart from the reason texts themselves, which are the one-line and
    // two-line arrays under the 033x keys further down.
    putString("\u0331", "Reason:");

    // Error messages
    putString("\u0183", "HOBLink JWT - Error");
    putString("\u0184", "HOBLink JWT - Warning");

    // Loadbalancing dialog
    putString("\u0185", "HOBLink JWT - Load Balancing");
    putString("\u0186", "Please enter credentials for HOB Load Balancing.");
    putString("\u0187", "User Information for HOB Load Balancing");

    // The same word "Cancel" is also registered under key 0404, and "OK" exists only here; the two
    // Cancel keys are independent, so each must be edited on its own.
    putString("\u0188", "Cancel");
    putString("\u034e", "OK");

    // Certificates

    putString("\u0207", "Certificate file ");
    putString("\u0208", " could not be opened.");
    putString("\u0209", " could not be written.");

    // Other common values
    
    putStringArray("\u0135",
      new String[]{
        "System default",  "default",
        "Arabic (Egypt)", "arabicegypt",
        "Bulgarian", "bulgarian",
        "Canadian (Multilingual)", "canadian",
        "Chinese", "chinese",
        "Croatian", "croatian",
        "Czech", "czech",
        "Danish", "danish",
        "Dutch", "dutch",
        "English (International)", "australian",
        "English (UK)", "uk",
        "English (US)", "us",
        "Finnish", "finnish",
        "Flemish", "flemish",
        "French", "french",
        "French (Belgium)", "belgian",
        "French (Canada - legacy)", "frenchcanadian",
        "French (Canada - standard)", "frenchcanadianstandard",
        "French (Numerical)", "frenchnumerical",
        "French (Swiss)", "swissfrench",
        "German", "german",
        "German (Swiss)", "swissgerman",
        "Greek", "greek",
        "Hebrew", "hebrew",
        "Hungarian", "hungarian",
        "Icelandic", "icelandic",
        "Italian", "italian",
        "Japanese", "japanese",
        "Japanese (IME)", "japanese_ime",
        "Korean", "korean",
        "Norwegian", "norwegian",
        "Polish", "polish",
        "Polish (214)", "polish214",
        "Portuguese", "portuguese",
        "Portuguese (Brazil)", "brazil",
        "Romanian", "romanian",
        "Russian", "russian",
        "Slovak", "slovak",
        "Slovenian", "slovenian",
        "Spanish", "spanish",
        "Spanish (Latin America)", "spanishlatin",
        "Swedish", "swedish",
        "Thai (Kedmanee)", "thai",
        "Turkish (F-Type)", "turkishf",
        "Turkish (Q-Type)", "turkishq",
        "Ukrainian", "ukrainian"
    });
    
    
    // Abort messages

    putStringArray("\u0190", new String[]{
      "Connection failed",
      "Unable to connect to server"
    });

    // A three-line message where the sentence continues across the second and third elements;
    // splitting or merging lines changes how many lines are shown.
    putStringArray("\u0275", new String[]{
      "Connection failed, because FIPS encryption level is not supported.",
      "Please lower the encryption level on your server or",
      "contact your administrator."
    });

    putStringArray("\u0196", new String[]{
      "Unable to connect to server",
      "Connection failed for the following reason:",
      ""
    });

    // The four SSL start-up arrays share the same first line and differ only in the second, which
    // names the step that failed.
    putStringArray("\u0197", new String[]{
      "SSL initialization failed",
      "Unable to load HOBLink Secure classes."
    });

    putStringArray("\u0198", new String[]{
      "SSL initialization failed",
      "Unable to load certificate database."
    });
    
    putStringArray("\u0199", new String[]{
      "SSL initialization failed",
      "Unable to load configuration file."
    });

    putStringArray("\u0200", new String[]{
      "SSL initialization failed",
      "Unable to initialize SSL module."
    });

    // Single-line messages are still stored as one-element arrays, so the code reading them gets
    // the same array shape as for the multi-line ones.
    putStringArray("\u0202", new String[]{
      "A protocol error has occurred!"
    });

    putStringArray("\u0203", new String[]{
      "Encryption-Error occurred!",
      "Program terminates."
    });

    // One sentence is broken over the second and third elements; rewording must keep the line
    // split readable.
    putStringArray("\u0204", new String[]{
      "Connection to RD server failed.",
      "Load Balancing Gateway could not",
      "establish connection"
    });

    putStringArray("\u0210", new String[]{
      "The RD server has disconnected the session."
    });

    // The quoted 'End' refers to the button label under key 0181, and the double space around it
    // is part of the text.
    putStringArray("\u0211", new String[]{
      "Unexpected Error has occurred!",
      "Click  'End'  to terminate."
    });

    putStringArray("\u0213", new String[]{
      "Data decompression failed."
    });

    putStringArray("\u0328", new String[]{
      "Unable to find any suitable servers."
    });

    putStringArray("\u0329", new String[]{
      "Unable to find any suitable applications."
    });

    // The trailing space after the colon lets an error number be appended directly.
    putString("\u0327", "The WSP reported the following error number: ");

    // Lowercase on purpose in the stored text, unlike most labels here.
    putString("\u0215", "tracing");
    putString("\u0216", "SSL connection");
    putStringArray("\u0217", new String[]{
      "SSL services have been requested,",
      "but HOBLink Secure is not installed."
    });

    // Yes/No are also registered under 0359/0358, in the opposite key order there (0358 is "No");
    // do not mix the two pairs up.
    putString("\u0218", "Yes");
    putString("\u0219", "No");


    // Colour settings

    putString("\u0257", "Colors:");
    putString("\u03b1", "Automatic");
    // The counts in brackets are two to the power of the bit depth: 2^8 = 256, 2^15 = 32,768, 2^16
    // = 65,536, 2^24 = 16,777,216; keep them in step if a label changes.
    putString("\u03b2", "8 bit (256)");
    putString("\u03b3", "15 bit (32,768)");
    putString("\u03b4", "16 bit (65,536)");
    putString("\u03b5", "24 bit (16,777,216)");
    putString("\u03b6", "32 bit (with transparency)");


    // Other settings
    putString("\u0261", "Local Resources");
    putString("\u0262", "Audio Settings");
    // Six quality levels run from "Auto" through "Maximum", in rising order of key.
    putString("\u0265", "Auto");
    putString("\u0266", "Minimum");
    putString("\u0267", "Low");
    putString("\u0268", "Medium");
    putString("\u0269", "High");
    putString("\u0270", "Maximum");

    // Directory where the help files are located
    putString("HELPBASE", "help/en/jwt/");

    // Connection bar stuff
    putString("\u0280", "Connection bar");
    // The menu texts below use a four-space indent to sit under the "Connection bar" heading.
    putString("\u0277", "About");
    // %1; is a slot for whatever re-enables the bar, inserted into the text at run time.
    putString("\u0278", "    - Disable (enable with %1;)");
    putString("\u0279", "    - Options...");

    putString("\u0281", "Connection Bar Options");
    putString("\u0282", "Delay");
    putString("\u0283", "To open:");
    putString("\u0284", "To close:");
    putString("\u0285", "No delay");
    // The delay is given in milliseconds.
    putString("\u0286", "Delay (in ms)");
    putString("\u0287", "Scroll Effect");
    putString("\u0288", "Off");
    // "On" lives under key 0333, far from "Off" at 0288; the pair is matched by use, not by key
    // number.
    putString("\u0333", "On");
    putString("\u0289", "Display Trigger");
    putString("\u0290", "Cursor touches top screen border");
    putString("\u0291", "Cursor within location area");

    // Keypad
    putString("\u0352", "HOBLink JWT - Keypad");
    putString("\u0354", "Key Combinations");
    putString("\u0355", "Settings");
    putString("\u0356", "Close window");
    // Keypad option label; its key is numbered out of step with the keypad entries just above it.
    putString("\u039f", "Save settings on exit session");

    // Configurable keyboard settings page
    putString("\u0357", "Keyboard Settings");
    putString("\u0358", "No");
    putString("\u0359", "Yes");
    putString("\u035a", "In full screen mode only");
    putString("\u035b", "Enable Windows Native Keyboard");
    putString("\u035c", "Redirect Windows key combinations:");
    // Same words as the entry above, with a \r splitting the text over two lines for a narrower
    // layout; reword both together.
    putString("\u035d", "Redirect Windows key\rcombinations:");
    putString("\u0292", "Default");
    putString("\u0293", "Delete");
    putString("\u0294", "Assign");
    putString("\u035e", "Execute");
    putString("\u036a", "Default combinations");
    putString("\u0369", "Available key combinations");
    putString("\u0295", "Current key combination");
    putString("\u0296", "New key combination");
    putString("\u0297", "Command");
    putString("\u0298", "Description");
    putString("\u0299", "Send keys");
    // The descriptions from here to 0311 appear in the same order as the command names 0312 to
    // 0324 below; for example the description under 0301 is listed opposite "Alt+Tab" under 0314.
    // Only the order of this listing links them.
    putString("\u029a", "Launch the Windows START menu");
    putString("\u0300", "Launch the Windows security box");
    putString("\u0301", "Switch to programs from left to right");
    putString("\u0302", "Switch to programs from right to left");
    putString("\u0303", "Switch through programs in the order they were started");
    putString("\u0304", "Display the window pop-up menu");
    putString("\u0305", "Make a snapshot of the whole session");
    putString("\u0306", "Make a snapshot of the current active window");
    putString("\u0307", "Ends the current active program");
    putString("\u0308", "Switch between fullscreen and window mode");
    putString("\u0309", "Launch the keypad");
    putString("\u0310", "Shows the about dialog");
    putString("\u0311", "Reactivate the window bar");
    // "Minimize" is added after the main run, under 03a6 with its name under 03a7, outside the
    // numeric sequence of the others.
    putString("\u03a6", "Minimize the current session"); 
    putString("\u0312", "Startmenu");
    putString("\u0313", "Securitybox");
    putString("\u0314", "Alt+Tab");
    putString("\u0315", "Shift+Alt+Tab");
    putString("\u0316", "Alt+Esc");
    putString("\u0317", "Alt+Space");
    putString("\u0318", "Printscreen");
    putString("\u0319", "Alt+Printscreen");
    putString("\u0320", "Alt+F4");
    putString("\u0321", "Alt+Enter");
    putString("\u0322", "Keypad");
    putString("\u0323", "Aboutdialog");
    putString("\u0324", "Windowbar");
    putString("\u03a7", "Minimize");    
    // Like the other command names here, these mode entries are short labels without a colon.
    putString("\u035f", "Select/Show Keyboard Mode");    
    putString("\u0360", "CapsLock");    
    putString("\u0361", "NumLock");    
    putString("\u0362", "ScrollLock");
    // Popup about information
    putString("\u0363", "Used Java VM");
    // Labels for the Java VM and system facts in the about dialog; the values themselves are not
    // stored here.
    putString("\u0364", "Vendor:");
    putString("\u0365", "Version:");
    putString("\u0366", "Operating system");
    putString("\u0367", "Working directory:");
    putString("\u0368", "Installation dir.:");
    putString("\u03a8", "SSL-Version:");
    putString("\u03a9", "Used memory:");
    putString("\u03aa", "Maximum available memory:");
    putString("\u03ab", "Available processors:");
    putString("\u03ac", "Name:");
    putString("\u03ad", "Processor architecture:");
    putString("\u03ae", "Serial number:");
    // The trailing ellipsis is part of the menu text.
    putString("\u03a2", "About HOBLink JWT...");
    putString("\u03a3", "Version");
    putString("\u03a4", "Further Information");
    
    // True Windows Application Manager
    putString("\u038d", "Application");
    putString("\u0375", "Server name");
    // Abbreviated column headings; the full forms appear under 0389 and later keys as separate
    // entries.
    putString("\u0376", "Sess. ID");
    putString("\u0377", "Application path");
    putString("\u0378", "Title");
    putString("\u0379", "Proc. ID");
    putString("\u037a", "Time started");
    putString("\u037b", "HOB True Windows Application Manager");
    putString("\u037c", "End Application");
    putString("\u037d", "New Application");
    putString("\u037e", "File");
    putString("\u037f", "Exit");
    putString("\u0380", "View");
    putString("\u0381", "Choose columns");
    putString("\u0382", "Refresh rate");
    putString("\u0383", "High");
    putString("\u0384", "Normal");
    putString("\u0385", "Low");
    putString("\u0386", "Paused");
    putString("\u0388", "Display these columns:");
    putString("\u0389", "Session ID");
    putString("\u038a", "Window title");
    putString("\u038b", "Application start time");
    putString("\u038c", "Start application");
    // The same text as key 0367 but under its own key, so the two can differ if needed.
    putString("\u039d", "Working directory:");
    putString("\u039e", "Computer name");
    putString("\u038e", "All available");
    
    // Disconnect reason texts, each stored as an array even when it has one line.
    putStringArray("\u0335", new String[] { "No further information available." } );
    putStringArray("\u0336", new String[] { "An application initiated the disconnection." } );
    putStringArray("\u0337", new String[] { "Your session was logged off at the remote computer.",
                                            "Your administrator might have ended your connection." } );
    putStringArray("\u0338", new String[] { "The client has been idle for a period of time ",
                                            "longer than the timeout period." } );
    putStringArray("\u0339", new String[] { "The client has exceeded the period",
                                            "designated for connection." } );
    putStringArray("\u033a", new String[] { "The connection was replaced by another connection." } );
    putStringArray("\u033b", new String[] { "No memory available." });
    putStringArray("\u033c", new String[] { "The server refused the connection." });
    // Key 03b0 sits inside the 033x reason range while being numbered well outside it.
    putStringArray("\u03b0", new String[] { "The specified user account is not authorized for remote login." });
    putStringArray("\u033d", new String[] { "Internal licensing error." });
    putStringArray("\u033e", new String[] { "No license server was available." });
    putStringArray("\u033f", new String[] { "No valid license was available." });
    // A two-element sentence; the break falls mid-phrase, so keep it readable if reworded.
    putStringArray("\u0340", new String[] { "The remote computer received an",
                                            "invalid licensing message." });
    putStringArray("\u0341", new String[] { "The hardware ID does not match the ",
                                            "hardware id in the license" });
    putStringArray("\u0342", new String[] { "Client license error." });
    putStringArray("\u0343", new String[] { "Network problems occurred during the licensing protocol" });
    putStringArray("\u0344", new String[] { "The client ended the licensing protocol." });
    putStringArray("\u0345", new String[] { "An encryption error occurred in",
       "the licensing protocol." });
    putStringArray("\u0346", new String[] { "The client access license of the remote computer",
                                            "cannot be upgraded." });
    putStringArray("\u0347", new String[] { "The remote computer is not licensed",
                                            "to accept remote connections." });
    putStringArray("\u0348", new String[] { "Internal protocol error. Check event log",
                                            "on server for additional information." });
    putString("\u034c", "Log On to RD Server");
    // Three lines, the last being the question the user answers.
    putStringArray("\u036b", new String[]{ "The file that you want to open is located on a drive",
                                           "or folder that has not yet been mapped.",
                                           "Do you want to map this drive or folder now?"});
        
    putString("\u03a0", "Failed to initialize keyboard.") ;
    // Wizard-style button labels; "Cancel" repeats the text under 0188 under a different key.
    putString("\u0400", "Back");
    putString("\u0401", "Next");
    putString("\u0402", "Retry");
    putString("\u0403", "Connect");
    putString("\u0404", "Cancel");
    putString("\u0405", "Maximize session");
    
    // "Waiting for reply" here and under 0424 are separate keys with the same text.
    putString("\u0410", "SOCKS Authentication in progress");
    putString("\u0411", "SOCKS Authentication failed");
    putString("\u0412", "SOCKS Authentication canceled");
    putString("\u0413", "SOCKS Authentication successful");
    putString("\u0414", "Waiting for reply");
    putString("\u0415", "SOCKS connection to %1; is being established");
    
    // The HTTP set mirrors the SOCKS set 0x10 higher; for example 0411 "SOCKS Authentication
    // failed" matches 0421. Key 0426 has no SOCKS counterpart.
    putString("\u0420", "HTTP Authentication in progress");
    putString("\u0421", "HTTP Authentication failed");
    putString("\u0422", "HTTP Authentication canceled");
    putString("\u0423", "HTTP Authentication successful");
    putString("\u0424", "Waiting for reply");
    putString("\u0425", "HTTP connection to %1; is being established");
    putString("\u0426", "Enter login data for HTTP proxy");

    // %1; is a slot filled in at run time.
    putString("\u0430", "Try %1;");
    putString("\u0431", "Error");
    putString("\u0432", "SSL error");
    putString("\u0433", "SOCKS protocol error");
    putString("\u0434", "HTTP proxy protocol error");
    // Another "Off" under its own key, distinct from 0288.
    putString("\u0435", "Off");
    
    putString("\u0440", "WebSecureProxy Authentication in progress");
    putString("\u0441", "WebSecureProxy Authentication failed");
    putString("\u0442", "WebSecureProxy Authentication canceled");
    putString("\u0443", "WebSecureProxy Authentication successful");
    putString("\u0444", "Resolving host name '%1;' ...");
    // Two slots: %1; takes the host name and %2; the text in brackets after it.
    putString("\u0445", "Host name '%1;' is not accessible (%2;)!");
    putString("\u0446", "Connection with Proxy '%1;' is being established ...");
    putString("\u0447", "Connected successfully");
    putString("\u0448", "Resolving Server '%1;' ...");
    putString("\u0449", "Server '%1;' is not accessible (%2;)!");
    putString("\u044a", "Connection with Server '%1;' is being established ...");
    putString("\u044b", "Connected successfully");
    putString("\u044c", "Negotiating Security Layer ...");
    // %1; is placed mid-sentence, so whatever fills it must read as a name.
    putString("\u044d", "Using %1; Security Layer!");
    putString("\u044e", "Establishing RDP session ...");
    putString("\u0450", "SSL module is being initialized ...");
    putString("\u044f", "SSL connection is being established ...");
    putString("\u0451", "SSL connection successful!");
    putString("\u0452", "CredSSP authentication ...");
    putString("\u0453", "CredSSP authentication successful!");
    // Wake-on-LAN messages; %1; in the first two is a slot filled at run time.
    putString("\u0454", "Sending Wake-on-LAN request to '%1;'");
    putString("\u0455", "Unable to reach relay '%1;'");
    putString("\u0456", "Failed to send Wake-on-LAN request!");
    putString("\u0457", "Connection with WebSecureProxy is being established");
    putString("\u0458", "Connection failed");
    putString("\u0459", "Connection canceled");
    putString("\u045a", "Connected successfully");
    // Overlaps in meaning with 0157, but each has its own key and wording.
    putString("\u045b", "Please enter the password for the certificate data base");
    
    putString("\u0460", "Last connected:");
    putString("\u0461", "Available servers");
    
    // Names of the connection methods offered in the connection settings.
    putString("\u0462", "SOCKS proxy"); 
    putString("\u0463", "HTTP proxy");
    putString("\u0464", "HOB RD VPN");
    putString("\u0465", "HOB RD VPN - Message");
    putString("\u0466", "HOB WebSecureProxy");
    putString("\u0467", "Wake-on-LAN");
    
    // "Automatic" is also under 03b1; these display choices use their own keys.
    putString("\u0470", "Automatic");
    putString("\u0471", "Main display");
    putString("\u0472", "Second display");
    putString("\u0473", "Both displays");
    
    // Options for a text-sharing setting, followed by the audio and drive mapping labels.
    putString("\u0474", "Enabled (Windows only)");
    putString("\u0475", "Text only");
    putString("\u0476", "Disabled");
    putString("\u0477", "Playback:");
    putString("\u0478", "Playback quality:");
    putString("\u0479", "Recording:");
    putString("\u047a", "Recording quality:");
    putString("\u047b", "RDP Audio");
    putString("\u047c", "HOB Audio");
    putString("\u047d", "Local Drive Mapping");
    putString("\u047e", "Map drives:");
    putString("\u047f", "None");
    putString("\u0480", "All (Standard)");
    putString("\u0481", "All (HOB)");
    putString("\u0482", "Configured only");
    putString("\u0483", "Connection establishment");
    putString("\u0484", "Use this display:");
    putString("\u0485", "Display connection bar");
    putString("\u0486", "Colors");
    putString("\u0487", "System Resources");
    putString("\u0488", "Scanner");
    putString("\u0489", "Enable TWAIN redirection");
    putString("\u048a", "Smartcard");
    putString("\u048b", "Enable smartcard access");
    
    // Two lines: a statement and then the question.
    putStringArray("\u036f", new String[]{"A new drive has been detected that has not yet been mapped.",
                                          "Do you want to map this drive now?"});
    putString("\u048d", "Continue");
    
    // Feature overview
    putString("\u0500", "Features");
    putString("\u0501", "System specific extensions");
    putString("\u0502", "Native RDP graphics interface");
    putString("\u0503", "True Windows");
    putString("\u0504", "System event notification");
    putString("\u0505", "Windows Native Keyboard");
    putString("\u0506", "Audio system");
    putString("\u0507", "RDP encryption level");
    
    // Status words used next to the feature names above.
    putString("\u0510", "not activated");
    putString("\u0511", "not supported");
    putString("\u0512", "partially supported");
    putString("\u0513", "supported");

    // Security negotiation and logon
    putString("\u0520", "RDP negotiation failed");
    // Texts for failed security negotiation, each a complete sentence.
    putString("\u0521", "SSL is required by the server but HOBLink Secure is not activated.");
    putString("\u0522", "External security protocols are not supported.");
    putString("\u0523", "The server does not have a valid server authentication certificate.");
    putString("\u0524", "Inconsistent use of the selected security protocol.");
    putString("\u0525", "Enhanced RDP security with CredSSP is required but is not yet supported by HOBLink JWT.");
    putString("\u0526", "failure code: ");
    putString("\u0527", "Windows account credentials");
    // The quotes around %1; are escaped into the text, so the filled value appears quoted.
    putString("\u0528", "Please enter credentials to connect to \"%1;\".");
    putString("\u0529", "The credentials you entered did not work. Please enter new credentials.");
    putString("\u0530", "The default credentials to connect to \"%1;\" are not available. Please enter new credentials.");
    putString("\u0531", "The delegation of default credentials to connect to \"%1;\" is not allowed. Please enter new credentials.");
    // %1; is an error code slot inside brackets.
    putString("\u0532", "The login has failed (error code %1;). Please enter new credentials.");
    putString("\u0533", "The published application \"%1;\" could not be found.");
    putString("\u0534", "The True Windows configuration \"%1;\" could not be found.");
    // Three slots: %1; and %2; are placed in quotes, and %3; is a count of seconds. Lines here are
    // separated with \n, while other entries use \r or separate array elements.
    putString("\u0535", "The HOB RD ES Service on the RD server does not reply.\nTrue Windows is not available.\nPress '%1;' to disconnect from server.\nPress '%2;' to wait for further %3; seconds.");
    putString("\u0536", "An unexpected error has occurred.");
    
    // A \r breaks the text into two lines.
    putString("\u0540", "The search has been finished. Please select\rone of the servers from the list.");
    putString("\u0541", "The search has been finished. Please select\rone of the applications from the list.");
    
    // Window control labels, with full-length tooltips first and then the short forms.
    putString("\u0550", "Minimize HOBLink JWT True Windows Pure Java");
    putString("\u0551", "Close HOBLink JWT True Windows Pure Java");
    putString("\u0552", "Restore");
    putString("\u0553", "Minimize");
    putString("\u0554", "Close");
    
    putString("\u0560", "Invalid input");
    // %2; and %3; are the lower and upper bound of the allowed range; %1; is in double quotes here
    // but in single quotes in the next entry.
    putString("\u0561", "The text field \"%1;\" must have a value between %2; and %3;!");
    putString("\u0562", "The text field '%1;' must not be empty!");

    // Shutdown dialog
    putString("\u0563", "Shutdown HOBLink JWT");
    // The trailing space and ellipsis are part of the progress text.
    putString("\u0564", "Please wait while closing sessions ...");
    putString("\u0565", "Exit JWT");
    
    // Peer certificates
    putString("\u0570", "Security Warning");
    // \n\n leaves a blank line around the reason, which fills %1; from one of the texts listed
    // below.
    putString("\u0571", "The remote computer is untrusted!\n\nThe verification of the certificate failed by reason of:\n%1;\n\nDo you want to accept this certificate to continue?");
    putString("\u0572", "Root certificate is unknown!");
    putString("\u0573", "Peer certificate is revoked!");
    putString("\u0574", "Peer certificate has expired or is invalid!");
    putString("\u0575", "Peer certificate is not yet valid!");
    putString("\u0576", "Root certificate has expired or is invalid!");
    putString("\u0577", "Root certificate is not yet valid!");
    putString("\u0578", "Intermediate chain certificate has expired or is invalid!");
    putString("\u0579", "Intermediate chain certificate is not yet valid!");
    // %1; carries a value that has no text of its own in the entries above.
    putString("\u057a", "Unspecific error %1;!");
    putString("\u057b", "Certificate Details");
    putString("\u057c", "Issuer:");
    putString("\u057d", "Subject:");
    putString("\u057e", "Validity:");
    // %1; and %2; are the start and end of the validity period.
    putString("\u057f", "From %1; to %2;");
    putString("\u0580", "Serial Number:");
    putString("\u0581", "Fingerprint:");
    putString("\u0582", "Accept this certificate permanently");
    putString("\u0583", "Accept");
    // Key 0584 is skipped between "Accept" and "Reject".
    putString("\u0585", "Reject");
    // %1; is the target address and %2; the common name, with a \r splitting the text over two
    // lines.
    putString("\u0586", "The target address (%1;) does not match the\rcertificate's common name (CN=%2;)!");

    // WSP dynamic connection dialog
    putString("\u0590", "WSP Dynamic Connect");
    putString("\u0591", "Name or IP address:");
    putString("\u0592", "Port:");
    putString("\u0593", "VNC Password:");
    putString("\u0594", "Use VNC with SSL");
    putString("\u0595", "Enable shared VNC connection");
    putString("\u0596", "Please enter the connection data.");
    // %1; is followed by a full stop, and \n then starts the retry request on a new line.
    putString("\u0597", "Error: %1;.\nPlease try again.");

    }
}
