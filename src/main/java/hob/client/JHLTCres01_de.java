/*
 * Supplies the German user-interface texts for the client, both single strings and multi-line
 * messages, by calling the inherited putText and putLines once per entry under a short key.
 * Entries are grouped by dialog, running from start settings, errors and keyboard shortcuts
 * through connection progress, local resources and certificate warnings to VNC connect. Every key
 * is a single escaped character except HELPBASE, which holds a relative help folder. Many texts
 * carry numbered markers such as %1; and %2;, or embedded \n and \r breaks, which the code that
 * shows them must fill in and honour. The class holds no fields, so all content passes straight to
 * the parent through these calls.
 */
package hob.client;

import app.codec.RegistryTool;

/**
 * Only the German entry contents are defined here; putText and putLines come from RegistryTool,
 * and this class adds no other members.
 */
public class JHLTCres01_de extends RegistryTool
{
	/**
	 * Declared final, so no further subclass can replace this German table. The method only issues
	 * put calls in sequence and returns nothing; the grouping comments inside mark dialogs and do
	 * not affect the keys.
	 */
	protected final void		initEntries ()
	{
		// start settings
		putText("\u0102", "Verbinde mit Server. Bitte warten.");
		// Window title for the start settings. The same prefix and " - " separator recur in the
		// error, warning, load-balancing and keypad captions further down.
		putText("\u0103", "AcmeLink JWT - Starteinstellungen");
		// Labels for the target server; the port has its own field and label, so the address text
		// should not include a port.
		putText("\u0106", "Name oder IP Adresse des Servers:");
		putText("\u0107", "Port:");
		putText("\u0110", "Verf\u00fcgbare Server:");
		// Keys in this file are not in numeric order, so an entry's position says nothing about
		// its key value. Search by key, not by neighbourhood, before adding a new one.
		putText("\u0276", "Hilfe");
		putText("\u0118", "Anmeldeinformation");
		putText("\u0119", "Anzeige");
		putText("\u0121", "Zwischenablage");
		putText("\u0122", "Zwischenablage gemeinsam verwenden");
		putText("\u0123", "Ende");
		putText("\u0124", "Automatisch anmelden");
		putText("\u0125", "Benutzername:");
		putText("\u0126", "Passwort:");
		putText("\u0127", "Dom\u00e4ne:");
		putText("\u0128", "Tastatur");
		putText("\u0129", "Tastaturbelegung:");
		// Checkbox label for the single sign-on option of the start settings.
		putText("\u0214", "Acme Single SignOn verwenden");
		// keyboard layouts: display name followed by layout id
		putLines("\u0135", new String[]
			{
				"Systemstandard", "default",
				"Arabisch (\u00c4gypten)", "arabicegypt",
				"Bulgarisch", "bulgarian",
				"Chinesisch", "chinese",
				"D\u00e4nisch", "danish",
				"Deutsch", "german",
				"Deutsch (Schweiz)", "swissgerman",
				"Englisch (International)", "australian",
				"Englisch (UK)", "uk",
				"Englisch (US)", "us",
				"Finnisch", "finnish",
				"Fl\u00e4misch", "flemish",
				"Franz\u00f6sisch", "french",
				"Franz\u00f6sisch (Belgien)", "belgian",
				"Franz\u00f6sisch (Kanada - Legacy)", "frenchcanadian",
				"Franz\u00f6sisch (Kanada - Standard)", "frenchcanadianstandard",
				"Franz\u00f6sisch (Numerisch)", "frenchnumerical",
				"Franz\u00f6sisch (Schweiz)", "swissfrench",
				"Griechisch", "greek",
				"Hebr\u00e4isch", "hebrew",
				"Isl\u00e4ndisch", "icelandic",
				"Italienisch", "italian",
				"Japanisch", "japanese",
				"Japanisch (IME)", "japanese_ime",
				"Kanadisch (Multilingual)", "canadian",
				"Koreanisch", "korean",
				"Kroatisch", "croatian",
				"Niederl\u00e4ndisch", "dutch",
				"Norwegisch", "norwegian",
				"Polnisch", "polish",
				"Polnisch (214)", "polish214",
				"Portugiesisch", "portuguese",
				"Portugiesisch (Brasilien)", "brazil",
				"Rum\u00e4nisch", "romanian",
				"Russisch", "russian",
				"Slowakisch", "slovak",
				"Slowenisch", "slovenian",
				"Spanisch", "spanish",
				"Spanisch (Lateinamerika)", "spanishlatin",
				"Schwedisch", "swedish",
				"Tschechisch", "czech",
				"Thail\u00e4ndisch (Kedmanee)", "thai",
				"T\u00fcrkisch (F-Typ)", "turkishf",
				"T\u00fcrkisch (Q-Typ)", "turkishq",
				"Ukrainisch", "ukrainian",
				"Ungarisch", "hungarian"
			});
		// Size choices for the session window: the standard size, a custom size with width and
		// height fields, and fixed presets.
		putText("\u0141", "Standardgr\u00f6\u00dfe");
		putText("\u0142", "Benutzerdefinierte Gr\u00f6\u00dfe");
		putText("\u0143", "Breite:");
		putText("\u0144", "H\u00f6he:");
		// Presets are plain text, 640 x 480 through 1280 x 1024, with spaces around the x; no
		// numeric value is stored with them here.
		putText("\u0145", "640 x 480");
		putText("\u0146", "800 x 600");
		putText("\u0147", "1024 x 768");
		putText("\u0148", "1280 x 1024");
		putText("\u0151", "Applet");
		putText("\u0153", "Immer maximiert");
		putText("\u0154", "Vollbild");
		putText("\u0155", "Seamless");
		// Label for the password that opens the certificate database; 396 holds the matching
		// prompt used during connection.
		putText("\u0157", "Passwort f\u00fcr die Zertifikatsdatenbank:");
		putText("\u0158", "Drucker");
		// Three choices for taking over local printers: configured ones only, all printers, or the
		// default printer only.
		putText("\u0159", "Drucker automatisch \u00fcbernehmen:");
		putText("\u015a", "Nur konfigurierte Drucker");
		putText("\u0160", "Alle Drucker \u00fcbernehmen");
		putText("\u0161", "Nur Standarddrucker");
		// Two port-mapping modes, the product's own and the standard one, plus a direct
		// connection.
		putText("\u0162", "Acme Drucker Port Mapping");
		putText("\u0163", "Standard Drucker Port Mapping");
		putText("\u0164", "Direkte Verbindung");
		putText("\u0171", "Systemstandard");
		// The label ends in a percent sign in brackets, so the value entered beside it is read as
		// a percentage.
		putText("\u0172", "Seitenverh\u00e4ltnis  [%]");
		putText("\u0173", "Proxy Port:");
		putText("\u0174", "Server werden gesucht. Bitte warten...");
		// Same wording as 103 but for applications; its key sits far from its neighbours.
		putText("\u0330", "Anwendungen werden gesucht. Bitte warten...");
		putText("\u0177", "Load Balancing");

		// disconnect and error dialogs
		putLines("\u0178",
				new String[]{"Dr\u00fccken Sie 'OK', um die Sitzung zu trennen.",
				"Laufende Programme werden nicht beendet.",
				"Dr\u00fccken Sie 'Abbrechen', um die Sitzung fortzusetzen."});
		// Two sentences split over four elements. The break points are fixed by this array rather
		// than by any wrap inside the strings.
		putLines("\u0350",
				new String[]{"Ihre Konfiguration verbietet das Schlie\u00dfen", "des JWT-Fensters.",
				"Bitte melden Sie sich \u00fcber das Startmen\u00fc", "ihrer Windows-Sitzungs ab."});
		putText("\u0179", "AcmeLink JWT - Sitzung trennen");
		// The leading and trailing spaces are part of the text, so code that puts an error number
		// after it depends on them for spacing.
		putText("\u0180", "   Fehlernummer ");
		putText("\u0181", "Ende");
		putText("\u0182", "Erneut verbinden");
		putText("\u0331", "Grund:");
		putText("\u0183", "AcmeLink JWT - Fehler");
		putText("\u0184", "AcmeLink JWT - Warnung");
		putText("\u0185", "AcmeLink JWT - Load Balancing");
		putText("\u0186", "Bitte geben Sie die Anmeldedaten f\u00fcr Acme Load Balancing ein.");
		putText("\u0187", "Benutzerdaten f\u00fcr Acme Load Balancing");
		putText("\u0188", "Abbrechen");
		putText("\u034e", "OK");
		// First element states the failure and later elements give the cause. The SSL entries that
		// follow keep the same shape, so keep it when adding lines.
		putLines("\u0190", new String[]{"Verbindung fehlgeschlagen", "Verbindung zum Server konnte nicht hergestellt werden"});
		putLines("\u0275",
				new String[]{"Verbindung fehlgeschlagen, da FIPS Verschl\u00fcsselungsstufe nicht unterst\u00fctzt wird.",
				"Bitte setzen Sie die serverseitig verlangte Verschl\u00fcsselungsstufe herunter oder",
				"kontaktieren Sie Ihren Administrator."});
		putLines("\u0196",
				new String[]{"Verbindung fehlgeschlagen",
				"Die folgende Ursache f\u00fchrte zum Scheitern des Verbindungsaufbaus:", ""});
		// Four SSL failures share the same first line and differ only in the second: secure
		// classes not loaded, certificate database not loaded, configuration file unreadable, and
		// SSL module not initialised.
		putLines("\u0197",
				new String[]{"SSL Initialisierung fehlgeschlagen",
				"AcmeLink Secure Klassen konnten nicht geladen werden."});
		putLines("\u0198",
				new String[]{"SSL Initialisierung fehlgeschlagen",
				"Die Zertifikatsdatenbank konnte nicht geladen werden."});
		putLines("\u0199",
				new String[]{"SSL Initialisierung fehlgeschlagen",
				"Die Konfigurationsdatei konnte nicht gelesen werden."});
		putLines("\u0200",
				new String[]{"SSL Initialisierung fehlgeschlagen", "Das SSL Modul konnte nicht initialisiert werden."});
		putLines("\u0202", new String[]{"Ein Protokollfehler ist aufgetreten!"});
		putLines("\u0203", new String[]{"Ein Verschl\u00fcsselungsfehler ist aufgetreten!", "Das Programm wird beendet."});
		putLines("\u0204",
				new String[]{"Verbindungsaufbau fehlgeschlagen!", "Verbindung \u00fcber Load Balancing Gateway",
				"konnte nicht hergestellt werden."});
		// Fragments meant to be joined around a file name, such as "Die Zertifikatsdatei " + name
		// + " konnte nicht geöffnet werden." The spaces at the fragment ends carry the spacing.
		putText("\u0207", "Die Zertifikatsdatei ");
		putText("\u0208", " konnte nicht ge\u00f6ffnet werden.");
		putText("\u0209", " konnte nicht geschrieben werden.");
		putLines("\u0210", new String[]{"Der RD-Server hat die Sitzung unterbrochen."});
		putLines("\u0211",
				new String[]{"Ein unerwarteter Fehler ist aufgetreten!",
				"'Ende' dr\u00fccken um die Sitzung zu beenden ."});
		putLines("\u0213", new String[]{"Datendekomprimierung fehlgeschlagen."});
		putLines("\u0328", new String[]{"Es wurden keine passenden Server gefunden."});
		putLines("\u0329", new String[]{"Es wurden keine passenden Anwendungen gefunden."});
		// Ends in a colon and a space so that the reported error number can follow directly.
		putText("\u0327", "Die folgende Fehlernummer wurde vom WSP gemeldet: ");
		putText("\u0215", "Erstelle trace");
		putText("\u0216", "SSL-Verbindung");
		putLines("\u0217",
				new String[]{"SSL-Dienste wurden angefordert,", "aber AcmeLink Secure steht nicht zur Verf\u00fcgung."});
		// Yes/No captions. 212 and 213 hold the same two words with the key order swapped, so each
		// caller must use its own exact key.
		putText("\u0218", "Ja");
		putText("\u0219", "Nein");

		// colors and audio
		putText("\u0257", "Farben:");
		putText("\u03b1", "Automatisch");
		// The counts in brackets are 2 raised to the bit depth, using German thousands dots: 2^8 =
		// 256, 2^15 = 32.768, 2^16 = 65.536, 2^24 = 16.777.216. 32 bit adds transparency instead
		// of a count.
		putText("\u03b2", "8 bit (256)");
		putText("\u03b3", "15 bit (32.768)");
		putText("\u03b4", "16 bit (65.536)");
		putText("\u03b5", "24 bit (16.777.216)");
		putText("\u03b6", "32 bit (mit Transparenz)");
		putText("\u0261", "Lokale Ressourcen");
		putText("\u0262", "Audioeinstellungen");
		// Six audio quality steps, from automatic through minimum to maximum.
		putText("\u0265", "Auto");
		putText("\u0266", "Minimum");
		putText("\u0267", "Niedrig");
		putText("\u0268", "Mittel");
		putText("\u0269", "Hoch");
		putText("\u0270", "Maximal");
		// The only key written as plain ASCII. Its value is a relative German help folder; the
		// trailing slash lets a file name be appended without adding a separator.
		putText("HELPBASE", "help/de/jwt/");

		// connection bar
		putText("\u0280", "Verbindungsleiste");
		putText("\u0277", "Info");
		// Indented with spaces and a dash as a sub-entry. The %1; marker takes the key combination
		// that re-enables the bar.
		putText("\u0278", "    - Deaktivieren (aktivieren mit %1;)");
		putText("\u0279", "    - Optionen...");
		putText("\u0281", "Optionen Verbindungsleiste");
		putText("\u0282", "Verz\u00f6gerung");
		putText("\u0283", "Beim \u00d6ffnen:");
		putText("\u0284", "Beim Schlie\u00dfen:");
		putText("\u0285", "keine");
		// The unit is part of the label, so values entered in this field are milliseconds.
		putText("\u0286", "Verz\u00f6gerung (in ms)");
		putText("\u0287", "Rolleffekt");
		putText("\u0288", "Aus");
		putText("\u0289", "Ausl\u00f6semechanismus");
		// Two trigger choices for the connection bar: the cursor at the top screen edge, or the
		// cursor anywhere in the display area.
		putText("\u0290", "Cursor am oberen Bildschirmrand");
		putText("\u0291", "Cursor im Anzeigebereich");
		putText("\u0333", "Ein");

		// keypad and key combinations
		putText("\u0352", "AcmeLink JWT - Keypad");
		putText("\u0354", "Tastenkombinationen");
		putText("\u0355", "Einstellungen");
		putText("\u0356", "Fenster schlie\u00dfen");
		putText("\u039f", "Einstellungen beim Beenden der Sitzung speichern");
		putText("\u0357", "Tastatureinstellungen");
		putText("\u0358", "Nein");
		putText("\u0359", "Ja");
		putText("\u035a", "Nur im Vollbildmodus");
		putText("\u035b", "Windows-Tastaturverarbeitung aktivieren");
		putText("\u035c", "Windows-Tastenkombinationen umleiten:");
		// Same text as 216 with a hyphenated \n break for a narrower layout. Keep both in step
		// when changing the wording.
		putText("\u035d", "Windows-Tastenkombi-\nnationen umleiten:");
		putText("\u0292", "Standard");
		putText("\u0293", "L\u00f6schen");
		putText("\u0294", "Zuordnen");
		putText("\u035e", "Ausf\u00fchren");
		putText("\u036a", "Standardeinstellungen");
		putText("\u0369", "Verf\u00fcgbare Tastenkomb.:");
		putText("\u0295", "Aktuelle Tastenkombination");
		putText("\u0296", "Neue Tastenkombination");
		putText("\u0297", "Funktion");
		putText("\u0298", "Beschreibung");
		putText("\u0299", "Tasten senden");
		putText("\u029a", "\u00d6ffnet das Windows START Menu");
		putText("\u0300", "\u00d6ffnet die Windows Sicherheitsbox");
		putText("\u0301", "Wechselt zu den ge\u00f6ffneten Programmen von links nach rechts");
		putText("\u0302", "Wechselt zu den ge\u00f6ffneten Programmen von rechts nach links");
		putText("\u0303", "Wechselt zu den ge\u00f6ffneten Programmen in der Reihenfolge in der sie gestartet wurden");
		putText("\u0304", "\u00d6ffnet das Windows Pop-up Men\u00fc");
		putText("\u0305", "Macht einen Schnappschuss der gesamten Sitzung");
		putText("\u0306", "Macht einen Schnappschuss des gerade aktiven Fensters");
		putText("\u0307", "Beendet die gerade aktive Anwendung");
		putText("\u0308", "Wechselt zwischen Vollbild- und Fenstermodus");
		putText("\u0309", "\u00d6ffnet das Keypad");
		putText("\u0310", "\u00d6ffnet den JWT - Infodialog");
		putText("\u0311", "Reaktiviert die Fensterleiste");
		putText("\u03a6", "Minimiert die aktuelle JWT-Sitzung");
		putText("\u0312", "Startmenu");
		putText("\u0313", "Sicherheitsbox");
		putText("\u0314", "Alt+Tab");
		putText("\u0315", "Shift+Alt+Tab");
		putText("\u0316", "Alt+Esc");
		putText("\u0317", "Alt+Space");
		putText("\u0318", "Printscreen");
		putText("\u0319", "Alt+Printscreen");
		putText("\u0320", "Alt+F4");
		putText("\u0321", "Alt+Enter");
		putText("\u0322", "Keypad");
		putText("\u0323", "Infodialog");
		putText("\u0324", "Fensterleiste");
		putText("\u03a7", "Minimieren");
		// Heading for reading or setting the three lock-key states listed right after it.
		putText("\u035f", "Tastaturzustand einstellen/anzeigen");
		putText("\u0360", "CapsLock");
		putText("\u0361", "NumLock");
		putText("\u0362", "ScrollLock");

		// about dialog
		putText("\u0363", "Verwendete Java VM");
		putText("\u0364", "Hersteller:");
		putText("\u0365", "Version:");
		putText("\u0366", "Betriebssystem");
		putText("\u0367", "Arbeitsverzeichnis:");
		putText("\u0368", "Installationsverz.:");
		putText("\u03a8", "SSL-Version:");
		putText("\u03a9", "Verwendeter Arbeitsspeicher:");
		putText("\u03aa", "Maximal verf\u00fcgbarer Arbeitsspeicher:");
		putText("\u03ab", "Verf\u00fcgbare Prozessoren:");
		putText("\u03ac", "Name:");
		putText("\u03ad", "Prozessorarchitektur:");
		putText("\u03ae", "Seriennummer:");
		putText("\u03a2", "\u00dcber AcmeLink JWT...");
		putText("\u03a3", "Version");
		putText("\u03a4", "Weitere Informationen");

		// application manager
		putText("\u038d", "Anwendung");
		// Column headers for the application manager. 300 to 303 repeat some of them in longer
		// form for the column chooser.
		putText("\u0375", "Servername");
		putText("\u0376", "Sitz. ID");
		putText("\u0377", "Applikationspfad");
		putText("\u0378", "Titel");
		putText("\u0379", "Proz. ID");
		putText("\u037a", "Startzeit");
		putText("\u037b", "Acme True Windows Application Manager");
		putText("\u037c", "Applikation beenden");
		putText("\u037d", "Neue Applikation");
		putText("\u037e", "Datei");
		putText("\u037f", "Schlie\u00dfen");
		putText("\u0380", "Ansicht");
		putText("\u0381", "Spalten ausw\u00e4hlen");
		putText("\u0382", "Aktualisierungsgeschwindigkeit");
		// Refresh speed choices, with "Angehalten" stopping updates entirely.
		putText("\u0383", "Hoch");
		putText("\u0384", "Normal");
		putText("\u0385", "Niedrig");
		putText("\u0386", "Angehalten");
		putText("\u0388", "Diese Spalten anzeigen:");
		putText("\u0389", "Sitzungs ID");
		putText("\u038a", "Fenstertitel");
		putText("\u038b", "Startzeit der Applikation");
		putText("\u038c", "Applikation starten");
		putText("\u039d", "Arbeitsverzeichnis:");
		putText("\u039e", "Computername");
		putText("\u038e", "Alle verf\u00fcgbaren");

		// disconnect reasons
		putLines("\u0335", new String[]{"Keine weiteren Informationen verf\u00fcgbar."});
		putLines("\u0336", new String[]{"Eine Anwendung hat die Sitzung unterbrochen."});
		putLines("\u0337",
				new String[]{"Ihre Sitzung am Remotecomputer wurde abgemeldet.",
				"Ein Administrator hat die Verbindung beendet."});
		putLines("\u0338",
				new String[]{"Der Client war l\u00e4nger im Leerlauf als", "das Leerlaufsizungslimit zul\u00e4sst."});
		putLines("\u0339", new String[]{"Der Client hat die f\u00fcr die Sitzung erlaubte", "Zeitperiode \u00fcberschritten."});
		putLines("\u033a", new String[]{"Die Verbindung wurde durch eine andere Verbindung ersetzt."});
		putLines("\u033b", new String[]{"Kein Speicher verf\u00fcgbar."});
		putLines("\u033c", new String[]{"Der Server erlaubt keine Verbindung."});
		putLines("\u03b0", new String[]{"Die angegebenen Anmeldeinformationen erlauben keinen Remotedesktopzugriff."});
		putLines("\u033d", new String[]{"Interner Lizenzfehler."});
		putLines("\u033e", new String[]{"Es war kein Lizenzserver verf\u00fcgbar."});
		putLines("\u033f", new String[]{"Es war keine g\u00fcltige Lizenz verf\u00fcgbar."});
		putLines("\u0340", new String[]{"Der Remotecomputer erhielt eine", "ung\u00fcltige Lizenznachricht."});
		putLines("\u0341", new String[]{"Die Hardware-ID stimmt nicht mit der ", "Hardware-ID in der Lizenz \u00fcberein."});
		putLines("\u0342", new String[]{"Fehler in der Clientlizenz."});
		putLines("\u0343", new String[]{"Netwerkprobleme traten w\u00e4hrend des ", "Lizenzierungsprotokolls auf."});
		putLines("\u0344", new String[]{"Der Client hat das Lizenzierungsprotokoll beendet."});
		putLines("\u0345", new String[]{"Ein Verschl\u00fcsselungsfehler trat im", "Lizenzierungsprotokoll auf."});
		putLines("\u0346", new String[]{"Die Clientzugriffslizenz auf dem Remotecomputer", "konnte nicht erneuert werden."});
		putLines("\u0347", new String[]{"Der Remotecomputer ist nicht lizenziert,", "Remoteverbindungen zuzulassen."});
		putLines("\u0348",
				new String[]{"Interner Protokollfehler. \u00dcberpr\u00fcfen Sie die",
				"Ereignisanzeige am Server f\u00fcr zus\u00e4tzliche Informationen."});
		putText("\u034c", "Remote Desktop Server Anmeldung");
		// Three-line question asking whether to connect a drive or folder the server lacks. 435 is
		// the variant for a newly found drive.
		putLines("\u036b",
				new String[]{"Die Datei, die Sie \u00f6ffnen m\u00f6chten, befindet sich auf einem Laufwerk",
				"oder in einem Ordner, der auf dem Server nicht zur Verf\u00fcgung steht.",
				"M\u00f6chten Sie dieses Laufwerk oder diesen Ordner nun verbinden?"});
		putText("\u03a0", "Die Tastaturunterst\u00fctzung konnte nicht geladen werden.");

		// connection progress
		putText("\u0400", "Zur\u00fcck");
		putText("\u0401", "Weiter");
		putText("\u0402", "Wiederholen");
		putText("\u0403", "Verbinden");
		putText("\u0404", "Abbrechen");
		putText("\u0405", "Sitzung maximieren");
		// SOCKS progress from start through failure, cancel, success and waiting. The %1; in 355
		// takes the server name.
		putText("\u0410", "Durchf\u00fchrung der SOCKS-Authentifizierung");
		putText("\u0411", "SOCKS-Authentifizierung fehlgeschlagen");
		putText("\u0412", "SOCKS-Authentifizierung abgebrochen");
		putText("\u0413", "SOCKS-Authentifizierung erfolgreich");
		putText("\u0414", "Warte auf Antwort");
		putText("\u0415", "Verbinde \u00fcber SOCKS mit dem Server %1;");
		// HTTP-proxy entries mirror the SOCKS set one for one; 360 repeats the waiting text under
		// its own key.
		putText("\u0420", "Durchf\u00fchrung der HTTP-Authentifizierung");
		putText("\u0421", "HTTP-Authentifizierung fehlgeschlagen");
		putText("\u0422", "HTTP-Authentifizierung abgebrochen");
		putText("\u0423", "HTTP-Authentifizierung erfolgreich");
		putText("\u0424", "Warte auf Antwort");
		putText("\u0425", "Verbinde \u00fcber HTTP-Proxy mit dem Server %1;");
		putText("\u0426", "Geben Sie bitte die Anmeldedaten f\u00fcr den HTTP-Proxy ein");
		putText("\u0430", "Versuch %1;");
		putText("\u0431", "Fehler");
		putText("\u0432", "SSL-Fehler");
		putText("\u0433", "SOCKS-Protokollfehler");
		putText("\u0434", "HTTP-Proxy-Protokollfehler");
		putText("\u0435", "Aus");
		// Same four-step pattern for the secure web proxy, without waiting or connect lines.
		putText("\u0440", "Durchf\u00fchrung der WebSecureProxy-Authentifizierung");
		putText("\u0441", "WebSecureProxy-Authentifizierung fehlgeschlagen");
		putText("\u0442", "WebSecureProxy-Authentifizierung abgebrochen");
		putText("\u0443", "WebSecureProxy-Authentifizierung erfolgreich");
		// For proxy and server alike, %1; is the address and %2; in the unreachable message
		// carries the reason text.
		putText("\u0444", "L\u00f6se Proxyadresse '%1;' auf ...");
		putText("\u0445", "Der Proxy '%1;' ist nicht erreichbar (%2;)!");
		putText("\u0446", "Verbinde mit Proxy '%1;' ...");
		putText("\u0447", "Verbindung mit Proxy ist aufgebaut");
		putText("\u0448", "L\u00f6se Serveradresse '%1;' auf ...");
		putText("\u0449", "Der Server '%1;' ist nicht erreichbar (%2;)!");
		putText("\u044a", "Verbinde mit Server '%1;' ...");
		putText("\u044b", "Verbindung mit Server ist aufgebaut");
		putText("\u044c", "Aushandlung der Sicherheitsstufe ...");
		// The %1; takes the name of the security level that was negotiated.
		putText("\u044d", "Verwende %1;-Sicherheitsstufe!");
		putText("\u044e", "Aufbau der RDP-Sitzung ...");
		putText("\u0450", "SSL-Modul wird initialisiert ...");
		putText("\u044f", "SSL-Verbindung wird aufgebaut ...");
		putText("\u0451", "SSL-Verbindung ist aufgebaut!");
		putText("\u0452", "CredSSP-Authentifizierung ...");
		putText("\u0453", "CredSSP-Authentifizierung erfolgreich!");
		// Wake-on-LAN entries: %1; names the target in 389 and the relay in 390.
		putText("\u0454", "Sende Wake-On-LAN-Anfrage an '%1;'");
		putText("\u0455", "Das Relais '%1;' ist nicht erreichbar!");
		putText("\u0456", "Die Wake-On-LAN-Anfrage konnte nicht gesendet werden!");
		putText("\u0457", "Aufbau der WebSecureProxy Verbindung");
		putText("\u0458", "Verbindingsaufbau fehlgeschlagen");
		putText("\u0459", "Verbindingsaufbau abgebrochen");
		putText("\u045a", "Verbindingsaufbau erfolgreich");
		putText("\u045b", "Geben sie bitte das Passwort f\u00fcr die Zertifikatsdatenbank ein");
		putText("\u0460", "Zuletzt verbunden:");
		putText("\u0461", "Verf\u00fcgbare Server");
		putText("\u0462", "SOCKS Proxy");
		putText("\u0463", "HTTP Proxy");
		putText("\u0464", "Acme RD VPN");
		putText("\u0465", "Acme RD VPN - Meldung");
		putText("\u0466", "Acme WebSecureProxy");
		putText("\u0467", "Wake-On-LAN");

		// local resources
		putText("\u0470", "Automatisch");
		putText("\u0471", "Hauptbildschirm");
		putText("\u0472", "Zweiter Bildschirm");
		putText("\u0473", "Beide Bildschirme");
		putText("\u0474", "Ja  (nur Windows)");
		putText("\u0475", "Nur Text");
		putText("\u0476", "Nein");
		putText("\u0477", "Wiedergabe:");
		putText("\u0478", "Wiedergabequalit\u00e4t:");
		putText("\u0479", "Aufnahme:");
		putText("\u047a", "Aufnahmequalit\u00e4t:");
		putText("\u047b", "RDP-Audio");
		putText("\u047c", "Acme-Audio");
		putText("\u047d", "Lokale Laufwerkszuordnung");
		putText("\u047e", "Laufwerke verbinden:");
		putText("\u047f", "Keine");
		// Two "all drives" choices: one using the standard mapping, one using the product's own.
		putText("\u0480", "Alle (Standard)");
		putText("\u0481", "Alle (Acme)");
		putText("\u0482", "Nur konfgurierte");
		putText("\u0483", "Verbindungsaufbau");
		putText("\u0484", "Session anzeigen:");
		putText("\u0485", "Verbindungsleiste anzeigen");
		putText("\u0486", "Farben");
		putText("\u0487", "Systemressourcen");
		putText("\u0488", "Scanner");
		putText("\u0489", "TWAIN-Umleitung verwenden");
		putText("\u048a", "Smartcard");
		putText("\u048b", "Smartcard-Zugriff aktivieren");
		putLines("\u036f",
				new String[]{"Ein neues Laufwerk wurde gefunden, welches auf",
				"dem Server nicht zur Verf\u00fcgung steht.", "M\u00f6chten Sie dieses Laufwerk nun verbinden?"});
		putText("\u048d", "Fortfahren");

		// feature status
		putText("\u0500", "Features");
		// Feature names for the status view. 449 to 452 give the four states that can be shown
		// beside each.
		putText("\u0501", "Systemspezifische Erweiterungen");
		putText("\u0502", "Native RDP Grafikschnittstelle");
		putText("\u0503", "True Windows");
		putText("\u0504", "\u00dcberwachung von Systemereignissen");
		putText("\u0505", "Windows-Tastaturverarbeitung");
		putText("\u0506", "Audiosystem");
		putText("\u0507", "RDP-Verschl\u00fcsselungsstufe");
		putText("\u0510", "nicht aktiviert");
		putText("\u0511", "nicht unterst\u00fctzt");
		putText("\u0512", "teilweise unterst\u00fctzt");
		putText("\u0513", "unterst\u00fctzt");

		// RDP negotiation and logon
		putText("\u0520", "RDP negotiation failed");
		putText("\u0521", "SSL is required by the server but AcmeLink Secure is not activated.");
		putText("\u0522", "External security protocols are not supported.");
		putText("\u0523", "The server does not have a valid server authentication certificate.");
		putText("\u0524", "Inconsistent use of the selected security protocol.");
		putText("\u0525", "Enhanced RDP security with CredSSP is required but is not yet supported by AcmeLink JWT.");
		putText("\u0526", "failure code: ");
		putText("\u0527", "Windows Anmeldung");
		// The computer name replaces %1; inside escaped double quotes, so the quotes appear in the
		// dialog.
		putText("\u0528", "Bitte geben Sie die Anmeldedaten f\u00fcr die Verbindung zu Rechner \"%1;\" ein.");
		putText("\u0529", "Die Anmeldedaten sind nicht korrekt. Geben Sie bitte neue Anmeldedaten ein.");
		putText("\u0530",
				"Die Standardanmeldedaten f\u00fcr die Verbindung zu Rechner \"%1;\" sind nicht verf\u00fcgbar. Geben Sie bitte neue Anmeldedaten ein.");
		putText("\u0531",
				"Die Verwendung der Standardanmeldedaten f\u00fcr die Verbindung zu Rechner \"%1;\" ist nicht zul\u00e4ssig. Geben Sie bitte neue Anmeldedaten ein.");
		// The %1; takes the logon error number reported for the failed attempt.
		putText("\u0532", "Die Anmeldung ist fehlgeschlagen (Fehlernummmer %1;). Geben Sie bitte neue Anmeldedaten ein.");
		putText("\u0533", "Die Anwendung \"%1;\" wurde nicht gefunden.");
		putText("\u0534", "Die True Windows Konfiguration \"%1;\" wurde nicht gefunden.");
		// Uses three markers: %1; and %2; are button captions quoted in the text, and %3; is the
		// number of seconds to wait again. The \n breaks split it into four lines.
		putText("\u0535",
				"Der Acme RD ES Service auf dem Server antwortet nicht.\nTrue Windows ist nicht verf\u00fcgbar.\nDr\u00fccken Sie '%1;', um die Sitzung zu trennen.\nDr\u00fccken Sie '%2;', um erneut %3; Sekunden zu warten.");
		putText("\u0536", "Ein unerwarteter Fehler ist aufgetreten.");
		// The \r splits the sentence onto two lines; 476 uses the same break for the application
		// list.
		putText("\u0540", "Die Suche wurde abgeschlossen. Bitte w\u00e4hlen\rSie einen Server aus der Liste aus.");
		putText("\u0541", "Die Suche wurde abgeschlossen. Bitte w\u00e4hlen\rSie eine Anwendung aus der Liste aus.");

		// disconnect
		putText("\u0550", "True Windows Pure Java minimieren");
		putText("\u0551", "True Windows Pure Java beenden");
		putText("\u0552", "Wiederherstellen");
		putText("\u0553", "Minimieren");
		putText("\u0554", "Schlie\u00dfen");

		// input field validation
		putText("\u0560", "Ung\u00fcltige Eingabe");
		// Markers take the field name and the lower and upper bound. For example, Breite, 100 and
		// 4096 would read "Das Eingabefeld "Breite" muss einen Wert zwischen 100 und 4096 haben!"
		putText("\u0561", "Das Eingabefeld \"%1;\" muss einen Wert zwischen %2; und %3; haben!");
		putText("\u0562", "Das Eingabefeld \"%1;\" darf nicht leer sein!");
		putText("\u0563", "AcmeLink JWT beenden");
		putText("\u0564", "Bitte warten, die Sitzungen werden geschlossen ...");
		putText("\u0565", "JWT beenden");

		// security warnings
		putText("\u0570", "Sicherheitswarnung");
		// The \n\n pairs set off the reason, which replaces %1; and is typically one of the texts
		// from 497 to 505.
		putText("\u0571",
				"Der Kommunikationspartner ist nicht vertrauensw\u00fcrdig!\n\nDie Pr\u00fcfung des Zertifikats ist aus folgendem Grund fehlgeschlagen:\n%1;\n\nM\u00f6chten Sie dieses Zertifikat akzeptieren um fortzufahren?");
		putText("\u0572", "Das Stammzertifikat ist nicht bekannt!");
		putText("\u0573", "Das Zertifikat des Kommunikationspartners wurde widerrufen!");
		putText("\u0574", "Das Zertifikat des Kommunikationspartners ist abgelaufen oder ung\u00fcltig!");
		putText("\u0575", "Das Zertifikat des Kommunikationspartners ist noch nicht g\u00fcltig!");
		putText("\u0576", "Das Stammzertifikat ist abgelaufen oder ung\u00fcltig!");
		putText("\u0577", "Das Stammzertifikat ist noch nicht g\u00fcltig!");
		putText("\u0578", "Ein Zwischenzertifikat ist abgelaufen oder ung\u00fcltig!");
		putText("\u0579", "Ein Zwischenzertifikat ist noch nicht g\u00fcltig!");
		// Fallback reason that carries its own %1; for an unnamed cause code, so it needs a second
		// substitution inside the reason.
		putText("\u057a", "Unspezifizierte Ursache %1;!");
		putText("\u057b", "Zertifikatsinformationen");
		putText("\u057c", "Aussteller:");
		putText("\u057d", "Antragsteller:");
		putText("\u057e", "G\u00fcltigkeit:");
		// Validity period: %1; is the start and %2; the end of the range.
		putText("\u057f", "Von %1; bis %2;");
		putText("\u0580", "Seriennummer:");
		putText("\u0581", "Fingerabdruck:");
		putText("\u0582", "Diesem Zertifikat immer vertrauen");
		putText("\u0583", "Akzeptieren");
		putText("\u0585", "Ablehnen");
		// The %1; is the address that was dialled and %2; the CN found in the certificate. The \r
		// puts the certificate part on its own line.
		putText("\u0586", "Die Zieladresse (%1;) stimmt nicht mit dem\rZertifikat \u00fcberein (CN=%2;)!");

		// vnc - WSP dynamic connect
		putText("\u0590", "WSP Dynamic Connect");
		putText("\u0591", "Name oder IP Adresse:");
		putText("\u0592", "Port:");
		putText("\u0593", "VNC Passwort:");
		putText("\u0594", "VNC-Verbindung mit SSL");
		putText("\u0595", "Geteilte VNC-Sitzung");
		putText("\u0596", "Bitte geben Sie die Verbindungsdaten ein.");
		// The error text goes in %1; followed by a period, so the inserted text should not end
		// with one; \n starts the retry request on a new line.
		putText("\u0597", "Fehler: %1;.\nVersuchen Sie es bitte erneut.");
	}

}
