package hob.brivatro.res;

import ui.tools.ResourceTable;

import java.awt.Dimension;

public final class RcJwtClassic_de extends ResourceTable
{
	protected final void loadStrings()
	{
		put ("\u0005", "Vorlagenname \"{0}\" ist bereits vorhanden.\nVerwenden Sie einen anderen Namen.");

		put ("\u0014", "Entfernen"); //$NON-NLS-1$

		put ("\u0019", "OK"); //$NON-NLS-1$
		put ("\u001a", "Abbrechen"); //$NON-NLS-1$
		put ("\u001f", "Hilfe"); //$NON-NLS-1$
		put (" ", "..."); //$NON-NLS-1$

		put ("\u1940", "< Zur\u00fcck"); //$NON-NLS-1$
		put ("\u1941", "> Weiter"); //$NON-NLS-1$
		put ("\u1942", "Standard"); //$NON-NLS-1$

		put ("#", "Ja"); //$NON-NLS-1$
		put ("$", "Nein"); //$NON-NLS-1$

		put ("\u000f", "Typ:"); //$NON-NLS-1$

		put ("&", "Namenskonflikt"); //$NON-NLS-1$
		put ("'", "Es existiert bereits ein Eintrag mit gleichem Namen.\nSoll der Eintrag \u00fcberschrieben werden?"); //$NON-NLS-1$

		put ("(", "Ung\u00fcltige Eingabe"); //$NON-NLS-1$
		put (")", "Das Eingabefeld \"%1;\" muss einen Wert zwischen %2; und %3; haben!"); //$NON-NLS-1$
		put ("+", "Das Eingabefeld \"%1;\" darf nicht leer sein!"); //$NON-NLS-1$
		put (".", "Die \"%1;\" darf nicht leer sein!"); //$NON-NLS-1$
		put ("0", "Das Eingabefeld \"%1;\" ist ung\u00fcltig.\nVerwenden Sie folgende Syntax:\n   %2;"); //$NON-NLS-1$
		put ("\u0503", "Bitte f\u00fcllen Sie alle Felder aus!"); //$NON-NLS-1$
		put ("\u0504", "Acme JWT Konfiguration"); //$NON-NLS-1$

		put ("%", "Geben Sie bitte eine Zahl ein."); //$NON-NLS-1$

		put ("\u1100", "Anzeige"); //$NON-NLS-1$
		put ("\u1101", "Ansicht"); //$NON-NLS-1$
		put ("\u1102", "Modus:"); //$NON-NLS-1$
		put ("\u1103", "Session-Gr\u00f6\u00dfe:"); //$NON-NLS-1$
		put ("\u1104", "Breite:"); //$NON-NLS-1$
		put ("\u1105", "H\u00f6he:"); //$NON-NLS-1$
		put ("\u1106", "Proportionen (%):"); //$NON-NLS-1$
		put ("\u1107", "Optionen"); //$NON-NLS-1$
		put ("\u1108", "Tastatur-Layout"); //$NON-NLS-1$
		put ("\u1109", "Zwischenablage gemeinsam\rverwenden"); //$NON-NLS-1$
		put ("\u113c", "Zwischenablage"); //$NON-NLS-1$
		put ("\u110a", "Ja  (nur Windows)"); //$NON-NLS-1$
		put ("\u1137", "Nur Text"); //$NON-NLS-1$
		put ("\u1138", "Nein"); //$NON-NLS-1$
		put ("\u1139", "* Nur unter Microsoft Windows verf\u00fcgbar"); //$NON-NLS-1$
		put ("\u110b", "Maus"); //$NON-NLS-1$
		put ("\u110c", "Mausbewegungen unterdr\u00fccken"); //$NON-NLS-1$
		put ("\u110d", "Fenster"); //$NON-NLS-1$
		put ("\u110e", "Vollbild"); //$NON-NLS-1$
		put ("\u110f", "Applet"); //$NON-NLS-1$
		put ("\u1110", "640 x 480"); //$NON-NLS-1$
		put ("\u1111", "800 x 600"); //$NON-NLS-1$
		put ("\u113a", "Immer maximiert"); //$NON-NLS-1$
		put ("\u1112", "1024 x 768"); //$NON-NLS-1$
		put ("\u1113", "1280 x 1024"); //$NON-NLS-1$
		put ("\u1114", "Angepasst"); //$NON-NLS-1$
		put ("\u1115", "Gr\u00f6\u00dfenverh\u00e4ltnis"); //$NON-NLS-1$
		put ("\u1117", "Breite (%):"); //$NON-NLS-1$
		put ("\u1118", "H\u00f6he (%):"); //$NON-NLS-1$
		put ("\u1119", "Horizontale Position:"); //$NON-NLS-1$
		put ("\u111a", "Vertikale Position:"); //$NON-NLS-1$

		put ("\u1129", "Verbindungsleiste anzeigen"); //$NON-NLS-1$
		put ("\u1130", "Session anzeigen:"); //$NON-NLS-1$
		put ("\u1131", "Hauptbildschirm"); //$NON-NLS-1$
		put ("\u1132", "Zweiter Bildschirm"); //$NON-NLS-1$
		put ("\u1133", "Beide Bildschirme"); //$NON-NLS-1$


		put ("\u1134", "Einstellungen f\u00fcr True Windows"); //$NON-NLS-1$
		put ("\u1135", "Einstellungen vom Client \u00fcbernehmen"); //$NON-NLS-1$

		put ("\u111b", "Farbqualit\u00e4t:"); //$NON-NLS-1$
		put ("\u111c", "8 bit (256)"); //$NON-NLS-1$
		put ("\u111d", "15 bit (32.768)"); //$NON-NLS-1$
		put ("\u111e", "16 bit (65.536)"); //$NON-NLS-1$
		put ("\u111f", "24 bit (16.777.216)"); //$NON-NLS-1$
		put ("\u113d", "32 bit (mit Transparenz)"); //$NON-NLS-1$
		put ("\u1136", "Farbe"); //$NON-NLS-1$

		put ("\u113b", "Automatisch"); //$NON-NLS-1$
		put ("\u1120", "Desktophintergrund"); //$NON-NLS-1$
		put ("\u1121", "Fensterinhalt beim Ziehen anzeigen"); //$NON-NLS-1$
		put ("\u1122", "Men\u00fc- und Fensteranimation"); //$NON-NLS-1$
		put ("\u1123", "Designs"); //$NON-NLS-1$
		put ("\u1124", "Tastatur"); //$NON-NLS-1$
		put ("\u1125", "Folgendes zulassen"); //$NON-NLS-1$
		put ("\u1126", "Schattierter Mauszeiger"); //$NON-NLS-1$
		put ("\u1127", "Blinkender Eingabezeiger"); //$NON-NLS-1$
		put ("\u1128", "Schriftgl\u00e4ttung"); //$NON-NLS-1$

		put ("\u1200", "Anmelden"); //$NON-NLS-1$
		put ("\u1201", "Automatisch anmelden"); //$NON-NLS-1$
		put ("\u1203", "Benutzername:"); //$NON-NLS-1$
		put ("\u1204", "Passwort:"); //$NON-NLS-1$
		put ("\u1205", "Dom\u00e4ne:"); //$NON-NLS-1$
		put ("\u1206", "Computername"); //$NON-NLS-1$
		put ("\u1207", "IP-Adresse verwenden"); //$NON-NLS-1$
		put ("\u1208", "DNS-Namen verwenden"); //$NON-NLS-1$
		put ("\u1209", "Lokalen Computer-Namen verwenden"); //$NON-NLS-1$

		put ("\u120a",
				"Computername \u00fcberschreitet die maximale L\u00e4nge von 16 Zeichen oder enth\u00e4lt Interpunktionszeichen.");
		put ("\u120b", "Acme Single SignOn verwenden"); //$NON-NLS-1$
		put ("\u120c", "Bei Load Balancing keinen Benutzernamen anfordern"); //$NON-NLS-1$
		put ("\u120d", "Anmeldeinformationen"); //$NON-NLS-1$

		put ("\u1300", "Drucker"); //$NON-NLS-1$
		put ("\u1301", "Verf\u00fcgbare Drucker"); //$NON-NLS-1$
		put ("\u1303", "Lokalen Standarddrucker ber\u00fccksichtigen"); //$NON-NLS-1$
		put ("\u1304", "Alle lokalen Drucker ber\u00fccksichtigen"); //$NON-NLS-1$
		put ("\u1309", "Nur konfigurierte Drucker verwenden"); //$NON-NLS-1$
		put ("\u1305", "Konfigurierte Drucker"); //$NON-NLS-1$
		put ("\u1306", "Druckdatenbandbreite"); //$NON-NLS-1$
		put ("\u1307", "Maximale Geschwindigkeit"); //$NON-NLS-1$
		put ("\u1308", "Begrenzen auf Bits/Sek:"); //$NON-NLS-1$
		put ("\u1322", "setzt Microsoft Windows voraus"); //$NON-NLS-1$

		put ("\u0227", "Acme Drucker Port Mapping"); //$NON-NLS-1$
		put ("\u0228", "Standard Drucker Port Mapping"); //$NON-NLS-1$
		put ("\u1310", "Typ"); //$NON-NLS-1$
		put ("\u1311", "Drucker"); //$NON-NLS-1$
		put ("\u1319", "Hinzuf\u00fcgen >"); //$NON-NLS-1$
		put ("\u131a", "Bearbeiten..."); //$NON-NLS-1$

		put ("\u1312", "Name  "); //$NON-NLS-1$
		put ("\u1313", "Treiber"); //$NON-NLS-1$
		put ("\u1314", "Port"); //$NON-NLS-1$
		put ("\u1315", "Kommentar"); //$NON-NLS-1$
		put ("\u1316", "IP-Adresse"); //$NON-NLS-1$
		put ("\u1317", "IP-Port"); //$NON-NLS-1$
		put ("\u1318", "Warteschlange:"); //$NON-NLS-1$
		put ("\u131c", "Modus:"); //$NON-NLS-1$
		put ("\u131d", "Datei:"); //$NON-NLS-1$
		put ("\u131e", "Port"); //$NON-NLS-1$
		put ("\u131f", "Ausgabetyp"); //$NON-NLS-1$
		put ("\u1320", "Standarddrucker:"); //$NON-NLS-1$
		put ("\u1321", "R\u00fcckg\u00e4ngig"); //$NON-NLS-1$
		put ("\u0215", "Mono"); //$NON-NLS-1$
		put ("\u0216", "Color 300 dpi"); //$NON-NLS-1$
		put ("\u0217", "Color 600 dpi"); //$NON-NLS-1$

		put ("\u0207", "Name:"); //$NON-NLS-1$
		put ("\u0208", "Treiber:"); //$NON-NLS-1$
		put ("\u0209", "Drucker:"); //$NON-NLS-1$
		put ("\u020a", "Standarddrucker verwenden"); //$NON-NLS-1$
		put ("\u020b", "Benutzereingabe anfordern"); //$NON-NLS-1$
		put ("\u020c", "Benutzereingabe immer anfordern"); //$NON-NLS-1$
		put ("\u020d", "Lokaler IP-Port:"); //$NON-NLS-1$
		put ("\u020e", "Puffern (exakte L\u00e4nge senden)"); //$NON-NLS-1$
		put ("\u020f", "Nicht puffern (L\u00e4nge 0 senden)"); //$NON-NLS-1$
		put ("\u0210", "Nicht puffern (maximale L\u00e4nge senden)"); //$NON-NLS-1$
		put ("\u0211", "Lokaler Name:"); //$NON-NLS-1$
		put ("\u0212", "Dialogmodus:"); //$NON-NLS-1$
		put ("\u0213", "Limitiert"); //$NON-NLS-1$
		put ("\u0214", "System"); //$NON-NLS-1$

		put ("\u1323", "Portdrucker hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u1324", "Portdrucker bearbeiten"); //$NON-NLS-1$
		put ("\u1325", "EasyPrint-Drucker hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u1326", "EasyPrint-Drucker bearbeiten"); //$NON-NLS-1$
		put ("\u1327", "LPR/LPD-Drucker hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u1328", "LPR/LPD-Drucker bearbeiten"); //$NON-NLS-1$
		put ("\u1329", "IP-Drucker hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u132a", "IP-Drucker bearbeiten"); //$NON-NLS-1$
		put ("\u132b", "Dateidrucker hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u132c", "Dateidrucker bearbeiten"); //$NON-NLS-1$
		put ("\u132d", "Anschluss f\u00fcr Druckausgabe:"); //$NON-NLS-1$
		put ("\u132e", "IP-Adresse:"); //$NON-NLS-1$
		put ("\u132f", "IP-Port:"); //$NON-NLS-1$

		put ("\u1400", "Experteneinstellungen"); //$NON-NLS-1$
		put ("\u1401", "Hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u1402", "Aktualisieren"); //$NON-NLS-1$
		put ("\u1403", "Option:"); //$NON-NLS-1$
		put ("\u1404", "Wert:"); //$NON-NLS-1$
		put ("\u1405", "Option"); //$NON-NLS-1$
		put ("\u1406", "Wert"); //$NON-NLS-1$
		put ("\u1407", "Benutzerdefinierte Optionen"); //$NON-NLS-1$

		put ("\u1408", "Andere Option mit gleichem Namen gefunden. M\u00f6chten Sie sie aktualisieren?"); //$NON-NLS-1$
		put ("\u1409", "Letzte \u00c4nderungen gehen verloren.\nGew\u00e4hltes Element hinzuf\u00fcgen?"); //$NON-NLS-1$
		put ("\u140a", "Letzte \u00c4nderungen gehen verloren.\nGew\u00e4hltes Element aktualisieren?"); //$NON-NLS-1$
		put ("\u140f", "Unvollst\u00e4ndige \u00c4nderung"); //$NON-NLS-1$

		put ("\u140b", "HTTP-Proxy verwenden"); //$NON-NLS-1$
		put ("\u140c", "Proxy-Konfigurationsdatei verwenden"); //$NON-NLS-1$
		put ("\u140d", "Host-Name:"); //$NON-NLS-1$
		put ("\u140e", "HTTP-Proxy"); //$NON-NLS-1$

		put ("\u1500", "Proxy Server verwenden"); //$NON-NLS-1$
		put ("\u1501", "IP-Adresse:"); //$NON-NLS-1$
		put ("\u1502", "Proxies"); //$NON-NLS-1$

		put ("\u1507", "Proxy-Einstellungen"); //$NON-NLS-1$
		put ("\u1508", "HTTP"); //$NON-NLS-1$
		put ("\u1509", "Socks 4"); //$NON-NLS-1$
		put ("\u150a", "Socks 5"); //$NON-NLS-1$
		put ("\u150b", "Benutzeranmeldedaten"); //$NON-NLS-1$
		put ("\u150c", "bei Verbindungsaufbau angeben"); //$NON-NLS-1$
		put ("\u150d", "Session Center-Benutzername/-Passwort"); //$NON-NLS-1$

		put ("\u1411", "Audiounterst\u00fctzung aktivieren"); //$NON-NLS-1$
		put ("\u1410", "Audioqualit\u00e4t:"); //$NON-NLS-1$
		put ("\u1412", "Auto"); //$NON-NLS-1$
		put ("\u1413", "Minimal"); //$NON-NLS-1$
		put ("\u1414", "Niedrig"); //$NON-NLS-1$
		put ("\u1415", "Mittel"); //$NON-NLS-1$
		put ("\u1416", "Hoch"); //$NON-NLS-1$
		put ("\u1417", "Maximal"); //$NON-NLS-1$
		put ("\u1418", "Audio\u00fcbertragung:"); //$NON-NLS-1$
		put ("\u1419", "UDP-Kanal"); //$NON-NLS-1$
		put ("\u141a", "Virtueller Kanal"); //$NON-NLS-1$

		put ("\u141c", "Acme-Audio"); //$NON-NLS-1$
		put ("\u141d", "RDP-Audio"); //$NON-NLS-1$
		put ("\u141e", "Aus"); //$NON-NLS-1$
		put ("\u141f", "Audio"); //$NON-NLS-1$

		put ("\u1420", "Keine Audiounterst\u00fctzung"); //$NON-NLS-1$
		put ("\u1421", "RDP-Audio"); //$NON-NLS-1$
		put ("\u1422", "Acme Bidirektionales Audio "); //$NON-NLS-1$
		put ("\u1423", "Acme-Audio"); //$NON-NLS-1$
		put ("\u1424", "Aufnahme zulassen"); //$NON-NLS-1$
		put ("\u1425", "Wiedergabe:"); //$NON-NLS-1$
		put ("\u1426", "Wiedergabequalit\u00e4t:"); //$NON-NLS-1$
		put ("\u1427", "Aufnahme:"); //$NON-NLS-1$
		put ("\u1428", "Aufnahmequalit\u00e4t:"); //$NON-NLS-1$
		put ("\u142a", "RDP-Audio"); //$NON-NLS-1$
		put ("\u142b", "Acme-Audio"); //$NON-NLS-1$

		put ("\u151d", "Cache"); //$NON-NLS-1$
		put ("\u151e", "Festplatten-Cache (KB):"); //$NON-NLS-1$
		put ("\u151f", "Speicher-Cache (KB):"); //$NON-NLS-1$

		put ("\u1600", "Verbinden zu Server"); //$NON-NLS-1$
		put ("\u1601", "Port"); //$NON-NLS-1$

		put ("\u1606", "WebSecureProxy"); //$NON-NLS-1$
		put ("\u1730", "Port:"); //$NON-NLS-1$

		put ("\u1602", "Mit geringster Auslastung"); //$NON-NLS-1$
		put ("\u1603", "Mit k\u00fcrzester Antwortzeit"); //$NON-NLS-1$
		put ("\u1604", "Aus antwortenden Servern w\u00e4hlen"); //$NON-NLS-1$

		put ("\u1605", "Verbindung"); //$NON-NLS-1$
		put ("\u1607", "Load Balancing Typ"); //$NON-NLS-1$
		put ("\u1609", "Standard"); //$NON-NLS-1$
		put ("\u1608", "aktivieren"); //$NON-NLS-1$
		put ("\u160b", "Verbindungsart"); //$NON-NLS-1$
		put ("\u160c", "Direkt"); //$NON-NLS-1$
		put ("\u160d", "Broadcast"); //$NON-NLS-1$

		put ("\u1620", "Server-Liste"); //$NON-NLS-1$
		put ("\u160e", "Load Balancing"); //$NON-NLS-1$

		put ("\u160a", "RD-Server zur Laufzeit w\u00e4hlen"); //$NON-NLS-1$
		put ("\u160f", "RD-Server:"); //$NON-NLS-1$

		put ("\u1610", "Sicherheit"); //$NON-NLS-1$
		put ("\u1611", "SSL/TLS-Sicherheit verwenden"); //$NON-NLS-1$

		put ("\u172d", "Deaktivieren von Acme WTS Plus soll folgendes \u00e4ndern:{0}\nVorgang fortsetzen?"); //$NON-NLS-1$
		put ("\u172e",
				"\n\"Verbinden zu Server mit geringster Auslastung\" auf Registerkarte \"Load Balancing\" wurde auf \"Verbinden zu Server mit k\u00fcrzester Antwortzeit umgestellt\"."); //$NON-NLS-1$
		put ("\u172f",
				"\n\"Publizierte Anwendung\" in Registerkarte \"Startoptionen\" wurde auf \"Desktop anzeigen\" umgestellt."); //$NON-NLS-1$


		put ("\u1612",
				"\nEine bzw. mehrere Anwendungen sind bereits gew\u00e4hlt. Diese Anwendungen sind eventuell nicht mehr verf\u00fcgbar, wenn sich die Server-Liste \u00e4ndert."); //$NON-NLS-1$

		put ("\u1613", "Proxy"); //$NON-NLS-1$
		put ("\u1614", "Client-Proxy\rverwenden:"); //$NON-NLS-1$
		put ("\u1615", "Nein"); //$NON-NLS-1$
		put ("\u1616", "Automatische Erkennung"); //$NON-NLS-1$
		put ("\u1617", "Benutzerdefiniert"); //$NON-NLS-1$
		put ("\u1618", "Server hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u1619", "Server bearbeiten"); //$NON-NLS-1$

		put ("\u1713", "Broadcast"); //$NON-NLS-1$
		put ("\u1714", "Acme WebSecureProxy"); //$NON-NLS-1$
		put ("\u1715", "Acme WebSecureProxy verwenden"); //$NON-NLS-1$
		put ("\u1716", "Proxy-Adresse:"); //$NON-NLS-1$
		put ("\u1717", "WTS Proxy bestimmt Server"); //$NON-NLS-1$

		put ("\u1718", "Load Balancing"); //$NON-NLS-1$
		put ("\u1719", "Server-Liste"); //$NON-NLS-1$
		put ("\u171a", "Hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u171b", "Aktualisieren"); //$NON-NLS-1$
		put ("\u171c", "Entfernen"); //$NON-NLS-1$
		put ("\u171d", "Suchen"); //$NON-NLS-1$
		put ("\u171e", "Suchen..."); //$NON-NLS-1$

		put ("\u1731", "Port-Angabe muss eine ganze Zahl sein."); //$NON-NLS-1$
		put ("\u1732", "Port-Angabe nicht innerhalb des zul\u00e4ssigen Bereichs"); //$NON-NLS-1$

		put ("\u1733", "Server fehlt"); //$NON-NLS-1$
		put ("\u1734", "Keine Server in \"Server-Liste\" auf Registerkarte \"Load Balancing\" gefunden."); //$NON-NLS-1$
		put ("\u1735", "Aktuellen Server der Liste hinzuf\u00fcgen?"); //$NON-NLS-1$

		put ("\u1736", "Hinzuf\u00fcgen & Schlie\u00dfen"); //$NON-NLS-1$
		put ("\u1737", "Aktualisieren & Schlie\u00dfen"); //$NON-NLS-1$

		put ("\u171f", "RDP-Optionen");
		put ("\u1720", "Datenkomprimierung aktivieren");
		put ("\u1721", "Wiederverbinden");
		put ("\u1722", "Benutzeroptionen begrenzen");
		put ("\u1723", "Maus-/Tastenaktionen zwischenspeichern");
		put ("\u1724", "Alt Gr-Taste unterst\u00fctzen");
		put ("\u1725", "Bitmaps speichern");
		put ("\u1726", "Startoptionen");
		put ("\u1727", "Desktop anzeigen");
		put ("\u1728", "Anwendung");

		put ("\u1729", "Publizierte Anwendungen"); //$NON-NLS-1$
		put ("\u172a", "Ausf\u00fchren in:"); //$NON-NLS-1$
		put ("\u172b",
				"Hier k\u00f6nnen Sie w\u00e4hlen, ob Sie den Desktop anzeigen, eine Anwendung oder eine publizierte Anwendung starten"); //$NON-NLS-1$
		put ("\u172c", "Applikation"); //$NON-NLS-1$

		put ("\u1750", "Publizierte Anwendungen"); //$NON-NLS-1$

		put ("\u1791","UDP-Port:"); //$NON-NLS-1$

		put ("\u1767", "Session sharing verwenden"); //$NON-NLS-1$
		put ("\u1768", "Load Balancing Differenzschwelle f\u00fcr Session sharing"); //$NON-NLS-1$

		put ("\u1769", "True Windows");
		put ("\u176a", "True Windows Optionen");
		put ("\u176b", "Symbole in Taskleiste anzeigen");
		put ("\u176c", "True Windows Applikation Manager anzeigen");
		put ("\u176d", "'Applikation beenden' zulassen");
		put ("\u176e", "'Applikation starten' zulassen");
		put ("\u176f", "Client-Einstellungen am Server \u00fcbernehmen");
		put ("\u1770", "Fensterrahmen am Client zeichnen");

		put ("\u1738", "WSP & Load Balancing"); //$NON-NLS-1$
		put ("\u1739", "WebSecureProxy Direkt"); //$NON-NLS-1$
		put ("\u173a", "WebSecureProxy Load Balancing"); //$NON-NLS-1$
		put ("\u173b", "WebSecureProxy Socks Mode"); //$NON-NLS-1$

		put ("\u173c",
				"Es wurden keine Server in der \"WebSecureProxy-Liste\" auf der Registrierkarte \"Verbindung\" angegeben."); //$NON-NLS-1$

		put ("\u1740", "Es wird empfohlen, bei der Verwendung von Acme WSP SSL/TLS Sicherheit einzuschalten."); //$NON-NLS-1$
		put ("\u1741", "WebSecureProxies"); //$NON-NLS-1$
		put ("\u1751", "Verbindungsart:"); //$NON-NLS-1$

		put ("\u1752", "WSP Server-Auswahl"); //$NON-NLS-1$
		put ("\u1753", "bei Verbindungsaufbau w\u00e4hlen"); //$NON-NLS-1$
		put ("\u1754", "Socks Server-Name:"); //$NON-NLS-1$
		put ("\u1755", "Direkt"); //$NON-NLS-1$
		put ("\u1756", "Load Balancing"); //$NON-NLS-1$
		put ("\u1757", "WSP Socks Modus"); //$NON-NLS-1$
		put ("\u1758", "Load Balancing"); //$NON-NLS-1$
		put ("\u1759", "WSP Socks Server"); //$NON-NLS-1$

		put ("\u175a", "Hotkey-Unterst\u00fctzung:");
		put ("\u175b", "mit Umschalttaste");

		put ("\u1760", "SOCKS Proxy Einstellungen");
		put ("\u1761", "SOCKS");
		put ("\u1762", "SOCKS 4");
		put ("\u1763", "SOCKS 5");
		put ("\u1764", "Benutzerauthentifizierung");
		put ("\u1765", "Konfigurieren Sie die Adresse des Proxy Servers in der Registerkarte \"PROXIES\"."); //$NON-NLS-1$

		put ("\u1780", "Verzeichnis f\u00fcr die\rSSL-Dateien");
		put ("\u1781", "Name der SSL-Dateien");
		put ("\u1782", "SSL-Dateien vom Webserver laden");
		put ("\u1783", "Geben Sie den Namen des SSL-Verzeichnisses in der Registrierkarte \"Sicherheit\" ein");
		put ("\u1784", "Geben Sie den Namen der SSL-Datei in der Registrierkarte \"Sicherheit\" ein");
		put ("\u1785", "Verzeichnis f\u00fcr SSL-Dateien ausw\u00e4hlen");
		put ("\u1786", "SSL-Datei ausw\u00e4hlen");

		put ("\u1800", "Lokale Laufwerkszuordnung"); //$NON-NLS-1$
		put ("\u1801", "Acme Erweiterte Laufwerkszuordnung"); //$NON-NLS-1$
		put ("\u1802", "Standard Laufwerkszuordnung"); //$NON-NLS-1$
		put ("\u1803", "Lokaler Pfad"); //$NON-NLS-1$
		put ("\u1804", "Freigabename"); //$NON-NLS-1$
		put ("\u1805", "Entferntes Laufwerk"); //$NON-NLS-1$
		put ("\u1806", "Lesen"); //$NON-NLS-1$
		put ("\u1807", "Schreiben"); //$NON-NLS-1$
		put ("\u180e", "Lesend / Schreibend"); //$NON-NLS-1$
		put ("\u180d", "Zugriff"); //$NON-NLS-1$
		put ("\u1808", "Hinzuf\u00fcgen..."); //$NON-NLS-1$
		put ("\u1809", "Lesezugriff"); //$NON-NLS-1$
		put ("\u180a", "Schreibzugriff"); //$NON-NLS-1$
		put ("\u180b", "Ordner w\u00e4hlen"); //$NON-NLS-1$
		put ("\u180c", "Entfernter Freigabename erforderlich"); //$NON-NLS-1$
		put ("\u180f", "Alle Laufwerke verbinden"); //$NON-NLS-1$

		put ("\u1810", "Optionen");
		put ("\u1811", "Dateisystem mit Gro\u00df-/Kleinschreibung:");
		put ("\u1812", "Ein");
		put ("\u1813", "Aus");
		put ("\u1814", "Systemabh\u00e4ngig");
		put ("\u1815", "Dateinamen konvertieren:");
		put ("\u1818", "Nicht \u00e4ndern");
		put ("\u1816", "Kleinschreibung");
		put ("\u1817", "Gro\u00dfschreibung");
		put ("\u1819", "16-bit-Dateinamen unterst\u00fctzen");
		put ("\u181a", "Freigabename \"{0}\" ist zu lang.\nK\u00fcrzeren Namen angeben.");
		put ("\u181b", "Verfahren");

		put ("\u181c", "Lokaler Pfad:"); //$NON-NLS-1$
		put ("\u181d", "Entferntes Laufwerk:"); //$NON-NLS-1$
		put ("\u181e", "Freigabename:"); //$NON-NLS-1$

		put ("\u1850", "Lokale Laufwerkszuordnung hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u1851", "Lokale Laufwerkszuordnung bearbeiten"); //$NON-NLS-1$

		put ("\u1820", "Port-Umleitung"); //$NON-NLS-1$
		put ("\u1821", "Lokaler Port-Name"); //$NON-NLS-1$
		put ("\u1822", "Parallel"); //$NON-NLS-1$
		put ("\u1823", "Seriell"); //$NON-NLS-1$

		put ("\u1824", "Funktioniert nur mit Windows Server 2003");

		put ("\u1825", "COM1"); //$NON-NLS-1$
		put ("\u1826", "COM2"); //$NON-NLS-1$
		put ("\u1827", "COM3"); //$NON-NLS-1$
		put ("\u1828", "COM4"); //$NON-NLS-1$
		put ("\u1829", "LPT1"); //$NON-NLS-1$
		put ("\u182a", "LPT2"); //$NON-NLS-1$
		put ("\u182b", "Benutzerdefiniert"); //$NON-NLS-1$

		put ("\u182c", "Benutzerdefinierter Name");
		put ("\u182d", "Lokaler Port-Name:"); //$NON-NLS-1$
		put ("\u182e", "Port-Umleitung hinzuf\u00fcgen"); //$NON-NLS-1$
		put ("\u182f", "Port-Umleitung bearbeiten"); //$NON-NLS-1$

		put ("\u1830", "Tastatur");
		put ("\u1831", "Hotkeys");
		put ("\u1832", "Startmen\u00fc");
		put ("\u1833", "Dialog Windows-Sicherheit");
		put ("\u1834", "Alt+Tab");
		put ("\u1835", "Umschalt+Alt+Tab");
		put ("\u1836", "Alt+Esc");
		put ("\u1837", "Alt+Leertaste");
		put ("\u1838", "Bildschirmdruck");
		put ("\u1839", "Alt+Bildschirmdruck");
		put ("\u183d", "Alt+F4");
		put ("\u183a", "Alt+Enter");
		put ("\u183b", "Keypad");
		put ("\u183c", "Info-Dialog");
		put ("\u183e", "Verbindungsleiste");
		put ("\u183f", "Minimize");

		put ("\u190f", "Windows-Startmen\u00fc\raktivieren");
		put ("\u1901", "Dialog Windows-Sicherheit\ranzeigen");
		put ("\u1903", "Programmwechsel von\rlinks nach rechts");
		put ("\u1905", "Programmwechsel von\rrechts nach links");
		put ("\u1907", "Programmwechsel in der\rReihenfolge ihres Starts");
		put ("\u1909", "Anzeigen des\rFensterkontextmen\u00fcs");
		put ("\u190c", "Bildschirmdruck des\rSession-Fensters");
		put ("\u190e", "Bildschirmdruck des\raktuell aktiven Fensters");
		put ("\u1916", "Beenden des aktuellen\rProgramms");
		put ("\u1910", "Wechsel zwischen Vollbild-\rund Fenstermodus");
		put ("\u1912", "Keypad aktivieren");
		put ("\u1914", "Anzeige des Info-Dialogs");
		put ("\u1918", "Reaktivieren der\rVerbindungsleiste");
		put ("\u191a", "Minimiert die aktuelle\rJWT-Sitzung");

		put ("\u192a", "Tastenkombinationen");
		put ("\u192b", "Verf\u00fcgbare Funktionen");
		put ("\u192c", "Taste");
		put ("\u192d", "Standard");
		put ("\u192e", "Beschreibung:");
		put ("\u192f", "Neue Tastenkombination:");
		put ("\u1930", "Zuordnen");
		put ("\u1931", "Einstellungen");

		put ("\u1932", "Keypad");
		put ("\u1933", "Keypad aktivieren");

		put ("\u1934", "Tastatureinstellungen");
		put ("\u1935", "Windows-Tastaturverarbeitung aktivieren");
		put ("\u1936", "Windows-Tastenkombi-\nnationen umleiten:");
		put ("\u1937", "Nein");
		put ("\u1938", "Ja");
		put ("\u1939", "Nur im Vollbildmodus");
		put ("\u193a", "Diese Tastenkombination existiert bereits!");

		put ("\u193e", "Layout:");

		put ("HELPBASE", "help/de/jwt/"); //$NON-NLS-1$

		put ("\u0201", "Lokaler Drucker"); //$NON-NLS-1$
		put ("\u0202", "EasyPrint"); //$NON-NLS-1$
		put ("\u0203", "LPD-Drucker"); //$NON-NLS-1$
		put ("\u0204", "IP-Drucker"); //$NON-NLS-1$
		put ("\u0205", "Ausgabe in Datei umleiten"); //$NON-NLS-1$
		put ("\u131e", "Port"); //$NON-NLS-1$
		put ("\u0218", "IP-Port:"); //$NON-NLS-1$
		put ("\u1102", "Modus:");

		put("\u0005", "Vorlagenname \"{0}\" ist bereits vorhanden.\nVerwenden Sie einen anderen Namen.");
		put("\u0219", "Drucken auf Port");
		put("\u0226", "Weitere");
		put("\u0206", "<kein>");
		// preferred dialog sizes
		put("\u0230", new Dimension(400, 200));
		put("\u0231", new Dimension(400, 200));
		put("\u0232", new Dimension(400, 270));
		put("\u0233", new Dimension(500, 200));
		put("\u0234", new Dimension(640, 250));
		put("\u0235", new Dimension(525, 200));
		put("\u0236", new Dimension(475, 200));
		put("\u1790", "Andere Ger\u00e4te");
		put("\u0240", "Ger\u00e4te");
		put("\u0241", "TWAIN-Umleitung verwenden");
		put("\u0242", "Smartcard-Zugriff aktivieren");
		put("\u0243", "Scanner");
		put("\u0244", "Smartcard");
		put("\u0250", "Lokale Laufwerke");
		put("\u0260", "Aktualisieren");
		put("\u0261", "Server");
		put("\u0262", "Alle hinzuf\u00fcgen");
		put("\u0263", "Startmodus");
		put("\u0264", "Wake-On-LAN");
		put("\u0265", "Wake-On-LAN verwenden");
		put("\u0266", "MAC-Adresse:");
		put("\u0267", "Wake-On-LAN Startverz\u00f6gerung");
		put("\u0268", "Limit f\u00fcr Serveraktivierung in Sekunden");
		put("\u0269", "Wake-On-LAN Modus");
		put("\u027a", "Broadcast");
		put("\u027b", "Relaisliste");
		put("\u027c", "Relais");
	}
}
