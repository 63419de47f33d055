package app.codec;

public final class JSres01_de extends ui.tools.ResourceTable
	{
	protected final void loadStrings()
		{
		put("\u0100", "Pfad:");
		put("\u0101", "Verzeichnis:");
		put("\u0102", "Wurzelverzeichnis:");
		put("\u0103", "Computer");
		put("\u0104", "OK");
		put("\u0105", "Abbrechen");
		put("\u0106", "Hilfe");
		put("\u0107", "Drucken");

		put("\u0108", "SOCKS Authentifizierung");
		put("\u0109", "Geben Sie bitte die Anmeldedaten f\u00fcr den SOCKS Proxy ein");
		put("\u0110", "Benutzername:");
		put("\u0111", "Passwort:");
		put("\u0112", "Eingabe:");
		put("\u0113", "Anmeldung");
		put("\u0114", "Server ausw\u00e4hlen");
		put("\u0115", "Passwort \u00e4ndern"); 
		put("\u0116", "Neues Passwort:");
		put("\u0117", "Passwort best\u00e4tigen:");
		put("\u011b", "Die eingegebenen neuen Passw\u00f6rter sind nicht identisch. Bitte geben Sie sie nocheinmal ein.");

		put("\u0118", "Bitte w\u00e4hlen Sie einen der folgenden Server aus:");
		put("\u0119", "Verbinde mit Server. Bitte warten.");
		// The line break and the %1; token are part of the value and appear in the same form in
		// every language table.
		put("\u011a", "Verbleibende Zeit f\u00fcr den Verbindungsaufbau:\n%1; Sekunden.");
		
		put("\u0120", "Druckerauswahl");
		put("\u0121", "Drucker:");

//--- remote web resources

		put("\u0200", "Zus\u00e4tzliche Webressourcen");
		put("\u0201", "Bibliothek ausw\u00e4hlen");
		put("\u0202", "Bibliothek importieren");

		put("\u0203", "OS");
		put("\u0204", "Sub OS");
		put("\u0205", "Arch.");
		put("\u0206", "Schl\u00fcssel");
		put("\u0207", "Bibliothek");
		put("\u0208", "Abh\u00e4ngigkeiten");

		put("\u0210", new Integer(80)); // column width
		put("\u0211", new Integer(80));
		put("\u0212", new Integer(50));
		put("\u0213", new Integer(80));
		put("\u0214", new Integer(300));
		put("\u0215", new Integer(200));
		
		put("\u0220", "Hinzuf\u00fcgen");
		put("\u0221", "Aktualisieren");
		put("\u0222", "Entfernen");
		put("\u0223", "Bibliotheksdatei:");
		put("\u0224", "Betriebssystem:");
		put("\u0225", "Subbetriebssystem:"); 
		put("\u0226", "Prozessorarchitektur:");
		put("\u0227", "Abh\u00e4ngigkeiten:");
		put("\u0228", "Schl\u00fcsselname:");
				
		put("\u0230", "Fehler: ");
		put("\u0231", "Die Bibliothek konnte nicht importiert werden.");
		put("\u0232", "Es exististiert bereits ein solcher Eintrag.");
		put("\u0233", "Schl\u00fcsselnamen, die mit 'hob.' beginnen, sind reserviert.");
		// Backslash and double quote are Java escapes, so the displayed list ends with \ / : * ? "
		// < > |.
		put("\u0234", "Schl\u00fcsselnamen d\u00fcrfen folgende Zeichen nicht enthalten:\n@ _ \\ / : * ? \" < > |");

// locale
		put("\u0240", "de");
		}
	}
