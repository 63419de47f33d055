/*
 * Supplies English display text under exactly the same one-character keys as JWSHres01_de.
 * registerStrings passes single texts to putString and multi-line texts or sets of labels to
 * putStrings as arrays. The values are the English counterparts of the German table. Image file
 * names, the font name and product terms are byte-for-byte identical between the two tables.
 */
package hob.client;

/**
 * Like the German table, the class declares no fields. All entries go through the inherited put
 * methods.
 */
public class JWSHres01_en extends ui.tools.ResourceTable {
    /**
     * Final, so subclasses cannot override the entries. The calls follow the same order as in
     * JWSHres01_de, which makes comparing the two tables key by key straightforward.
     */
    protected final void registerStrings() {
        putString("\u0100", "HOBLink JWT Session Center");
        putString("\u0101", "Delete Configuration");
        putString("\u0102", "Rename Configuration");
        putString("\u0107", "Duplicate Configuration");
        putString("\u0108", "New configuration name");
        putString("\u0109", "Name of the updated configuration");
        putString("\u0103", "About HOBLink JWT Session Center");
        putString("\u0104", "Start session");
        putString("\u0105", "Set options");
        putString("\u0106", "Sign On");
        putString("\u010A", "File already exists");
        putString("\u010B", "Create HTML-page");
        putString("\u010C", "Save HTML-page");
        putString("\u010D", "Save .PCG-file");
        putString("\u010E", "Save list of servers");
        putString("\u0110", "Save Configuration");
        putString("\u0111", "Edit Configuration");
        putString("\u0112", "New Configuration");
        putString("\u0114", "Change options");
        putString("\u0115", "Find file");
        putString("\u0116", "Choose directory");
        putString("\u0117", "Create application link");
        putString("\u0118", "List of applications for ");
        putString("\u011A", "shellb.png");
        putString("\u011B", "shells.png");
        putString("\u011C", "shellp.jpg");
        putString("\u011D", "shellm.jpg");
        putString("\u0120", "WebSecureProxy");
        putString("\u0121", "List");
        putString("\u0122", "Broadcast");
        putString("\u0123", "First");
        putString("\u0124", "Best");
        putString("\u0125", "Reconnect");
        putString("\u0126", "Show");
        putString("\u0127", "Server list");
        putString("\u0128", "Direct");
        putString("\u0129", "All available");
        putString("\u012A", "Name");
        putString("\u012B", "Connection type");
        putString("\u012C", "Server");
        putString("\u012D", "Screen Resolution");
        putString("\u012E", "Application");
        putString("\u012F", "Fullscreen");
        putString("\u025C", "Default");
        putString("\u0140", "File");
        putString("\u0141", "Open");
        putString("\u0142", "Edit...");
        putString("\u0143", "Delete");
        putString("\u0144", "Rename");
        putString("\u0145", "Duplicate");
        putString("\u0146", "Create HTML-page...");
        putString("\u0257", "Create JNLP-file...");
        putString("\u0147", "New Configuration...");
        putString("\u0148", "Create application link");
        putString("\u0149", "Exit");
        putString("\u014A", "View");
        putString("\u014B", "Large Icons");
        putString("\u014C", "Medium Icons");
        putString("\u014D", "Small Icons");
        putString("\u014E", "Tiles");
        putString("\u014F", "List");
        putString("\u0150", "Details");
        putString("\u015B", "Refresh");
        putString("\u0151", "Tools");
        putString("\u0152", "Options...");
        putString("\u0153", "Additional web resources...");
        putString("\u0154", "Single SignOn");
        putString("\u0155", "Login...");
        putString("\u0156", "Logout");
        putString("\u0157", "Help");
        putString("\u0158", "Session Center Help...");
        putString("\u0159", "Help Topics...");
        putString("\u015A", "About Session Center...");

        putString("\u01C3", "Create Link");
        putString("\u01C4", "Desktop");
        putString("\u01C5", "Start Menu...");
        putString("\u01C6", "Desktop and Start Menu...");
        
        putString("\u025B", "Take as default");
        putString("\u0163", "Browse...");
        putString("\u0164", "New configuration name:");
        putString("\u0184", "Enable smart update");
        putString("\u0185", "Save as:");
        // The escaped quotes keep ExecuteAfterJWT quoted inside the string; the name itself is the
        // same as in the German table.
        putString("\u0186", "Call function \"ExecuteAfterJWT\" after session (requires JavaScript)");
        putString("\u0187", "Show progress bar");
        
        putString("\u0258", "URL of webserver:");
        putString("\u0259", "Name of jnlp file:");
        putString("\u025A", "Create jnlp file...");
        putString("\u0170", "Single SignOn");
        putString("\u0171", "Use configuration default");
        putString("\u0172", "Logon to Session Center");
        putString("\u0173", "Save password");
        putString("\u0174", "Use System User Name");
        putString("\u0175", "Files and Directories");
        putString("\u0176", "HTML template:");
        putString("\u0177", "Directory for storing configurations:");
        putString("\u0178", "True Windows");
        putString("\u0179", "Close list of applications after starting a session");
        putString("\u017A", "General options");
        putString("\u017B", "True Windows Application Manager");
        putString("\u0180", "User Name:");
        putString("\u0181", "Password:");
        putString("\u0182", "Domain:");
        putString("\u0183", "Save Password");
        putString("\u01C0", "File folder:");
        putString("\u01C1", "Available program groups:");
        putString("\u01C2", "Program Group for ");
        putString("\u01C7", "Available applications:");
        putString("\u01C8", "Add to start menu");
        putString("\u01C9", "Add to desktop");
        putString("\u01CA", "Additional parameters:");
        putString("\u0188", "Could not open JWT session.");
        // sansserif is a Java logical font family name and is identical in both tables.
        putString("\u0189", "sansserif");
        putStrings("\u0190", new String[] {"OK"});
        putStrings("\u0191", new String[] {"OK", "Cancel"});
        putStrings("\u0192", new String[] {"Yes", "No"});
        putStrings("\u0193", new String[] {"Yes", "No", "Change"});
        putStrings("\u0194", new String[] {"Unable to delete the configuration."});
        // This array has a single element where the German table has two, so code must rely on the
        // length of the array, not a fixed count.
        putStrings("\u0195", new String[] {"Do you really want to delete this configuration?"});
        putStrings("\u0196", new String[] {"Do you want to delete", "the corresponding html files?"});
        putStrings("\u0197", new String[] {"Unable to rename the configuration."});
        putStrings("\u0198", new String[] {"Unable to copy the configuration."});
        putStrings("\u0199", new String[] {"HOBLink JWT Session Center.",
                                  "",
                                  "Copyright 2002-%1; Example Vendor GmbH & Co. KG.",
                                  "Phone: +49 000 000-000",
                                  "Please visit our website: www.vendor.example."});
        putStrings("\u019A", new String[] {"Unable to write the configuration file."});
        putStrings("\u019B", new String[] {"Unable to read the configuration file."});
        putStrings("\u019C", new String[] {"There is already a configuration with this name.",
                                  "Do you want to overwrite this with the new settings?",
                                  "Press \"Change\" to change the name of the new configuration",
                                  "If you press \"No\" all the new settings are lost!"});
        // The text names .htm and .html; the table stores this message but performs no check.
        putStrings("\u019D", new String[] {"Illegal filename extension.",
                                  "Only '.htm' and '.html' allowed."});
        putStrings("\u019E", new String[] {"Unable to write the HTML-page."});
        putStrings("\u019F", new String[] {"You didn't save the .pcg-file.",
                                  "Local drive mapping and",
                                  "printer redirection will not work."});
        putStrings("\u01A0", new String[] {"Error saving the .pcg-file.",
                                  "Local drive mapping and",
                                  "printer redirection will not work."});
        putStrings("\u01A1", new String[] {"You didn't save the list of servers.",
                                  "JWT will not be able to connect",
                                  "to the requested servers."});
        putStrings("\u01A2", new String[] {"Error saving the list of servers.",
                                  "JWT will not be able to connect",
                                  "to the requested servers."});
        putStrings("\u01A3", new String[] {"Unable to copy configuration file",
                                  "Configuration will not work",
                                  "unless the file is copied.",
                                  "to the target directory."});
        putStrings("\u01A4", new String[] {"The chosen name contains special",
                                  "characters and, thus, is invalid.",
                                  "Please choose another name."});
        putStrings("\u01A5", new String[] {"Starting the chosen configuration.",
                                  "One moment, please ..."});
        putStrings("\u01A6", new String[] {"Loading the chosen configuration.",
                                  "One moment, please ..."});
        putStrings("\u01A7", new String[] {"Saving the chosen configuration.",
                                  "One moment, please ..."});
        putStrings("\u01A8", new String[] {"Copying the configuration.",
                                  "One moment, please ..."});
        putStrings("\u01A9", new String[] {"Renaming the configuration.",
                                  "One moment, please ..."});
        putStrings("\u01AA", new String[] {"There may still be JWT sessions running.",
                                  "If you close the Session Center now,",
                                  "all active sessions will be disconnected.",
                                  "Are you sure you want to close the Session Center now?"});
        putStrings("\u01AB", new String[] {"Error opening the HTML template file."});
        putStrings("\u01AC", new String[] {"HTML template name missing.",
                                  "Please, write the name of the",
                                  "HTML template to the appropriate field."});
        putStrings("\u01AD", new String[] {"HTML template does not exist.",
                                  "Please, enter the name of an existing",
                                  "HTML template into the appropriate field."});
        putStrings("\u01AE", new String[] {"The chosen base directory does not exist.",
                                  "Please enter the name of an existing",
                                  "directory in the appropriate field."});
        putStrings("\u01AF", new String[] {"Error receiving icon data"});
        putStrings("\u01B0", new String[] {"Error writing icon file."});
        putStrings("\u01B1", new String[] {"In this Configuration, Logon Automatically",
                                  "was selected, but Session Center is configured",
                                  "to use HOB Single Sign-on.",
                                  "Thus, the logon related settings from your",
                                  "configuration are ignored."});
        putStrings("\u01B2", new String[] {"In this Configuration, HOB Single Sign-on",
                                  "was selected but Session Center is configured",
                                  "to use its own logon information instead.",
                                  "Thus, the logon related settings from your",
                                  "configuration are ignored."});
        // The last of the five elements is the question the user answers.
        putStrings("\u01B3", new String[] {"You have chosen to display an alternative",
                                  "browser content. Because of your configuration,",
                                  "JWT is displayed on the browser window.",
                                  "This combination leads to an error during HTML display.",
                                  "Do you want to create the HTML files anyway?"});
                                   
        // Single-string entries begin here, as in the German table.
        putString("\u0119", "Save JNLP-file");
        putString("\u01B6", "Error opening the JNLP template file.");
        putString("\u01B7", "Error saving the JNLP-file.\nJava Web Start will not work.");
        putString("\u01B8", "The specified URL is invalid.");
        
        putString("\u01D0", "Java Web Start Configuration");
        putString("\u01D1", "Web Server URL");
        putString("\u01D2", "URL:");
        putString("\u01D3", "Please enter the URL of the www directory of the\rJWT installation that can be accessed with a Web browser.");
        
        putString("\u01E0", "Always Maximized");
        putString("\u01E1", "True Windows");
        putString("\u01E2", "True Windows Options");
        putString("\u01E3", "Show tray icons");
        putString("\u01E4", "Enable True Windows Application Manager");
        putString("\u01E5", "Allow 'End Application'");
        putString("\u01E6", "Allow 'Start Application'");
        putString("\u01E7", "Use client settings on server");
        putString("\u01E8", "Draw window frame on client");
        
        putString("\u01F0", "Desktop Links");
        putString("\u01F1", "Concurrent Execution");
        putString("\u01F2", "Start all sessions in a single process");
        putString("\u01F3", "Use IP sockets");
        putString("\u01F4", "Use Windows pipes");
        putString("\u01F5", "Use FIFO files");
    }
}
