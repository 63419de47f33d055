/*
 * Supplies German display text for a user interface as key/value pairs: registerStrings hands each
 * entry to the inherited putString when it is a single text, or to putStrings when it is a string
 * array. Every key is a one-character string written as a Unicode escape. JWSHres01_en registers
 * exactly the same set of keys, so a lookup of one key yields matching text from whichever of the
 * two tables is in use. Umlauts and ß are also written as escapes, which Java resolves before
 * compiling, so the stored text does not depend on the encoding the source file is saved in.
 */
package hob.client;

/**
 * The class declares no fields and keeps no state of its own. Every entry is stored through the
 * inherited put methods, so its only job is to supply the German values.
 */
public class JWSHres01_de extends ui.tools.ResourceTable {
    protected final void registerStrings() {
        putString("\u0100", "HOBLink JWT Session Center");
        putString("\u0101", "Konfiguration l\u00F6schen");
        putString("\u0102", "Konfiguration umbenennen");
        putString("\u0107", "Konfiguration duplizieren");
        putString("\u0108", "Name der neuen Konfiguration");
        putString("\u0109", "Name der bearbeiteten Konfiguration");
        putString("\u0103", "\u00DCber HOBLink JWT Session Center");
        putString("\u0104", "Session starten");
        putString("\u0105", "Optionen");
        putString("\u0106", "Anmeldung");
        putString("\u010A", "Es existiert bereits eine Datei mit diesem Namen");
        putString("\u010B", "HTML-Seiten erzeugen");
        putString("\u010C", "HTML-Seite abspeichern");
        putString("\u010D", ".PCG-Datei abspeichern");
        putString("\u010E", "Serverliste abspeichern");
        putString("\u0110", "Konfiguration speichern");
        putString("\u0111", "Konfiguration bearbeiten");
        putString("\u0112", "Konfiguration erstellen");
        putString("\u0114", "Optionen \u00E4ndern");
        putString("\u0115", "Datei suchen");
        putString("\u0116", "Verzeichnis ausw\u00E4hlen");
        putString("\u0117", "Verkn\u00FCpfung f\u00FCr Applikation erstellen");
        putString("\u0118", "Liste der Anwendungen f\u00FCr ");
        putString("\u011A", "shellb.png");
        putString("\u011B", "shells.png");
        putString("\u011C", "shellp.jpg");
        putString("\u011D", "shellm.jpg");
        putString("\u0120", "WebSecureProxy");
        putString("\u0121", "Liste");
        putString("\u0122", "Broadcast");
        putString("\u0123", "Erster");
        putString("\u0124", "Bester");
        putString("\u0125", "Wiederverbinden");
        putString("\u0126", "Anzeigen");
        putString("\u0127", "Serverliste");
        putString("\u0128", "Direkt");
        putString("\u0129", "Alle verf\u00FCgbaren");
        putString("\u012A", "Name");
        putString("\u012B", "Verbindungsart");
        putString("\u012C", "Server");
        putString("\u012D", "Aufl\u00F6sung");
        putString("\u012E", "Anwendung");
        putString("\u012F", "Vollbild");
        putString("\u025C", "Standard");
        putString("\u0140", "Datei");
        putString("\u0141", "\u00D6ffnen");
        putString("\u0142", "Bearbeiten...");
        putString("\u0143", "L\u00F6schen");
        putString("\u0144", "Umbenennen");
        putString("\u0145", "Duplizieren");
        putString("\u0146", "HTML-Seiten erzeugen...");
        putString("\u0257", "JNLP-Datei erzeugen...");
        putString("\u0147", "Neu...");
        putString("\u0148", "Verkn\u00FCpfung f\u00FCr Applikation erstellen");
        putString("\u0149", "Beenden");
        putString("\u014A", "Ansicht");
        putString("\u014B", "Gro\u00DFe Symbole");
        putString("\u014C", "Mittlere Symbole");
        putString("\u014D", "Kleine Symbole");
        putString("\u014E", "Kacheln");
        putString("\u014F", "Liste");
        putString("\u0150", "Details");
        putString("\u015B", "Aktualisieren");
        putString("\u0151", "Extras");
        putString("\u0152", "Optionen...");
        putString("\u0153", "Zus\u00E4tzliche Webressourcen...");
        putString("\u0154", "Single SignOn");
        putString("\u0155", "Anmelden...");
        putString("\u0156", "Abmelden");
        putString("\u0157", "Hilfe");
        putString("\u0158", "Session Center-Hilfe...");
        putString("\u0159", "Hilfethemen...");
        putString("\u015A", "\u00DCber Session Center...");
        putString("\u01C3", "Verkn\u00FCpfung erstellen");
        putString("\u01C4", "Desktop");
        putString("\u01C5", "Startmen\u00FC...");
        putString("\u01C6", "Desktop und Startmen\u00FC...");
        putString("\u025B", "Als Standard setzen");
        putString("\u0163", "Suchen...");
        putString("\u0164", "Neuer Konfigurationsname:");
        putString("\u0184", "Smart Update verwenden");
        putString("\u0185", "Speichern unter:");
        // The quoted function name ExecuteAfterJWT is left untranslated in both tables. The
        // escaped double quotes put literal quotation marks inside the Java string.
        putString("\u0186", "Aufruf der Funktion \"ExecuteAfterJWT\" nach Sitzung (ben\u00F6tigt JavaScript)");
        putString("\u0187", "Ladestatus anzeigen");
        putString("\u0258", "URL des Webservers:");
        putString("\u0259", "Name der jnlp Datei:");
        putString("\u025A", "Erzeuge jnlp Datei...");
        putString("\u0170", "Single SignOn");
        putString("\u0171", "Vorkonfigurierte Einstellungen verwenden");
        putString("\u0172", "Am Session Center anmelden");
        putString("\u0173", "Passwort speichern");
        putString("\u0174", "Systembenutzernamen verwenden");
        putString("\u0175", "Dateiablage");
        putString("\u0176", "HTML-Vorlage:");
        putString("\u0177", "Verzeichnis zur Speicherung von Konfigurationen:");
        putString("\u0178", "True Windows");
        putString("\u0179", "Liste der Applikationen nach Sessionstart schlie\u00DFen");
        putString("\u017A", "Allgemeine Optionen");
        putString("\u017B", "True Windows Application Manager");
        putString("\u0180", "Benutzername:");
        putString("\u0181", "Passwort:");
        putString("\u0182", "Dom\u00E4ne:");
        putString("\u0183", "Passwort speichern");
        putString("\u01C0", "Programmordner:");
        putString("\u01C1", "vorhandene Programmgruppen:");
        putString("\u01C2", "Programmgruppe f\u00FCr ");
        putString("\u01C7", "Verf\u00FCgbare Anwendungen:");
        putString("\u01C8", "Im Startmen\u00FC anlegen");
        putString("\u01C9", "Auf dem Desktop anlegen");
        putString("\u01CA", "Zus\u00E4tzliche Programmparameter:");
        putString("\u0188", "JWT Session konnte nicht gestartet werden.");
        putString("\u0189", "sansserif");
        putStrings("\u0190", new String[] {"OK"});
        putStrings("\u0191", new String[] {"OK", "Abbruch"});
        putStrings("\u0192", new String[] {"Ja", "Nein"});
        putStrings("\u0193", new String[] {"Ja", "Nein", "\u00C4ndern"});
        putStrings("\u0194", new String[] {"Konfiguration konnte nicht gel\u00F6scht werden."});
        // For the same key the number of elements can differ between languages: this array has two
        // elements, while the English one has one. Anything that reads these arrays has to go by
        // their actual length.
        putStrings("\u0195", new String[] {"Wollen Sie diese Konfiguration", "wirklich l\u00F6schen?"});
        putStrings("\u0196", new String[] {"Wollen Sie die zugeh\u00F6rigen", "HTML Dateien l\u00F6schen?"});
        putStrings("\u0197", new String[] {"Konfiguration konnte nicht umbenannt werden."});
        putStrings("\u0198", new String[] {"Konfiguration konnte nicht kopiert werden."});
        putStrings("\u0199", new String[] {"HOBLink JWT Session Center",
                                  "",
                                  "Copyright 2002-%1; Example Vendor GmbH & Co. KG.",
                                  "Telefon: +49 000 000-000.",
                                  "Besuchen Sie uns im World Wide Web: www.vendor.example."});
        putStrings("\u019A", new String[] {"Fehler beim Schreiben der Konfigurationsdatei."});
        putStrings("\u019B", new String[] {"Fehler beim Einlesen der Konfigurationsdatei."});
        putStrings("\u019C", new String[] {"Es existiert bereits eine Konfiguration mit diesem Namen.",
                                  "Soll diese Konfiguration mit den neuen Werten \u00FCberschrieben werden?",
                                  "Durch Dr\u00FCcken von \"\u00C4ndern\" kann ein neuer Name gew\u00E4hlt werden.",
                                  "Wird \"Nein\" gew\u00E4hlt, gehen die neuen Einstellungen komplett verloren!"});
        // The message states that only .htm and .html are accepted. This table only stores that
        // text and performs no check itself.
        putStrings("\u019D", new String[] {"Die gew\u00E4hlte Dateinamenserweiterung wird nicht unterst\u00FCtzt.",
                                  "Es sind nur '.htm' und '.html' m\u00F6glich."});
        putStrings("\u019E", new String[] {"Fehler beim Schreiben der HTML-Seite."});
        putStrings("\u019F", new String[] {"Die .PCG-Datei wurde nicht gespeichert.",
                                  "Daher werden 'Local Drive Mapping' und",
                                  "lokales Drucken mit dieser Konfiguration",
                                  "nicht unterst\u00FCtzt"});
        putStrings("\u01A0", new String[] {"Fehler beim Speichern der .PCG-Datei.",
                                  "Daher werden 'Local Drive Mapping' und",
                                  "lokales Drucken mit dieser Konfiguration",
                                  "nicht unterst\u00FCtzt"});
        putStrings("\u01A1", new String[] {"Die Serverliste wurde nicht gespeichert.",
                                  "Daher wird sich JWT nicht mit den",
                                  "konfigurierten Servern verbinden k\u00F6nnen"});
        putStrings("\u01A2", new String[] {"Fehler beim Speichern der Serverliste.",
                                  "Daher wird sich JWT nicht mit den",
                                  "konfigurierten Servern verbinden k\u00F6nnen"});
        // Five elements here against four in the English table for the same key.
        putStrings("\u01A3", new String[] {"Die Konfigurationsdatei",
                                  "konnte nicht kopiert werden.",
                                  "Die Konfiguration kann erst",
                                  "verwendet werden, wenn die Datei in",
                                  "das Zielverzeichnis kopiert wurde."});
        putStrings("\u01A4", new String[] {"Der gew\u00E4hlte Name enth\u00E4lt Sonderzeichen",
                                  "und ist somit ung\u00FCltig.",
                                  "Bitte w\u00E4hlen Sie einen anderen Namen"});
        putStrings("\u01A5", new String[] {"Die gew\u00E4hlte Konfiguration wird ausgef\u00FChrt.",
                                  "Bitte warten ..."});
        putStrings("\u01A6", new String[] {"Die gew\u00E4hlte Konfiguration wird",
                                  "zur Bearbeitung ge\u00F6ffnet.",
                                  "Bitte warten ..."});
        putStrings("\u01A7", new String[] {"Die ge\u00E4nderte Konfiguration wird abgespeichert.",
                                  "Bitte warten ..."});
        putStrings("\u01A8", new String[] {"Die Konfiguration wird kopiert.",
                                  "Bitte warten ..."});
        putStrings("\u01A9", new String[] {"Die Konfiguration wird umbenannt.",
                                  "Bitte warten ..."});
        // The question is the last of four elements, matching the English table's count for this
        // key.
        putStrings("\u01AA", new String[] {"Es sind m\u00F6glicherweise noch JWT-Sitzungen aktiv.",
                                  "Wird das Programm nun beendet,",
                                  "werden diese Sitzungen unterbrochen.",
                                  "Soll JWT dennoch beendet werden?"});
        putStrings("\u01AB", new String[] {"Die HTML-Vorlage konnte nicht ge\u00F6ffnet werden."});
        putStrings("\u01AC", new String[] {"Es wurde kein HTML-Vorlagen-Name angegeben.",
                                  "Bitte tragen Sie den Namen der HTML-Vorlage",
                                  "in das entsprechende Feld ein."});
        putStrings("\u01AD", new String[] {"Die HTML-Vorlage existiert nicht.",
                                  "Bitte tragen Sie den Namen einer existierenden",
                                  "HTML-Vorlage in das entsprechende Feld ein."});
        putStrings("\u01AE", new String[] {"Das gew\u00E4hlte Konfigurationsverzeichnis existiert nicht.",
                                  "Bitte tragen Sie den Namen eines existierenden",
                                  "Verzeichnisses in das entsprechende Feld ein."});
        putStrings("\u01AF", new String[] {"Fehler beim \u00DCbertragen der Iconinformationen."});
        putStrings("\u01B0", new String[] {"Fehler beim Schreiben der Icondatei."});
        putStrings("\u01B1", new String[] {"In dieser Konfiguration wurde automatische",
                                  "Anmeldung ausgew\u00E4hlt. Das SessionCenter ist z.Z.",
                                  "allerdings so eingestellt, das versucht wird, eine",
                                  "Verbindung mit Hilfe von HOB Single SignOn",
                                  "herzustellen. Die diesbez\u00FCglichen Einstellungen",
                                  "in Ihrer Konfiguration werden daher ignoriert."});
        putStrings("\u01B2", new String[] {"In dieser Konfiguration wurde HOB Single SignOn",
                                  "ausgew\u00E4hlt. Das SessionCenter ist z.Z. allerdings",
                                  "so eingestellt, dass zum Herstellen der Verbindung",
                                  "die Anmeldedaten des SessionCenter verwendet werden.",
                                  "Die diesbez\u00FCglichen Einstellungen in Ihrer",
                                  "Konfiguration werden daher ignoriert."});
        // The spaces after the closing quotes of some elements in this array are outside the
        // strings and do not change the stored text.
        putStrings("\u01B3", new String[] {"Sie haben einen alternativen Browserinhalt gew\u00E4hlt.", 
                                  "Ihre Konfiguration sieht aber vor, dass JWT im",
                                  "Browserfenster angezeigt wird. Diese Kombination f\u00FChrt",
                                  "zu einem Fehler beim Anzeigen der HTML-Datei.", 
                                  "Soll die HTML-Datei dennoch erzeugt werden?"});
        
        // From here on, every entry is stored with putString as a single String, including texts
        // that span several lines.
        putString("\u0119", "JNLP-Datei abspeichern");
        putString("\u01B6", "Die JNLP-Vorlage konnte nicht ge\u00F6ffnet werden.");
        putString("\u01B7", "Die JNLP-Datei wurde nicht gespeichert.\nDaher wird Java Web Start mit dieser\nKonfiguration nicht unterst\u00FCtzt.");
        putString("\u01B8", "Die angegebene URL is ung\u00FCltig.");
        
        putString("\u01D0", "Java Web Start Konfiguration");
        putString("\u01D1", "URL des Webservers");
        putString("\u01D2", "URL:");
        putString("\u01D3", "Geben Sie die URL an, unter der das WWW-Verzeichnis\rder JWT-Installation mittels eines Webbrowsers erreichbar ist.");
         
        putString("\u01E0", "Immer maximiert");
        putString("\u01E1", "True Windows");
        putString("\u01E2", "True Windows Optionen");
        putString("\u01E3", "Symbole in Taskleiste anzeigen");
        putString("\u01E4", "True Windows Applikation Manager anzeigen");
        putString("\u01E5", "'Applikation beenden' zulassen");
        putString("\u01E6", "'Applikation starten' zulassen");
        putString("\u01E7", "Client-Einstellungen am Server \u00FCbernehmen");
        putString("\u01E8", "Fensterrahmen am Client zeichnen");
        
        putString("\u01F0", "Desktopverkn\u00FCpfungen");
        putString("\u01F1", "Gleichzeitige Ausf\u00FChrung");
        putString("\u01F2", "Alle Sitzungen in einem Prozess starten");
        putString("\u01F3", "IP-Sockets verwenden");
        putString("\u01F4", "Windows-Pipes verwenden");
        putString("\u01F5", "FIFO-Dateien verwenden");
        
    }
}
