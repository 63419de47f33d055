/*
 * Stores the French wording of the client's labels, buttons, dialog titles and error messages
 * under short keys. One method, registerStrings, passes each key and its text to the inherited
 * putString, or to putStrings when a message runs over several lines. Every key is a single
 * character written as a Unicode escape, except HELPBASE, whose value is a relative path ending in
 * a slash rather than French text. Some values carry numbered markers such as %1; or %2; where a
 * value is to be inserted, and some carry embedded newlines.
 */
package hob.client;

/**
 * The superclass is named by its full package path because there is no import; this class adds no
 * fields, and all of its content comes from the single registerStrings method.
 */
public class JHLTCres01_fr extends ui.tools.ResourceTable
{

  /**
   * Being final, this method cannot be overridden by a subclass of this table. It takes no input
   * and makes only registration calls, one per entry, in the order written. Entries are grouped by
   * dialog or screen, and the keys do not run in ascending order: 03b0 sits among the 033x entries
   * and 0450 comes before 044f. To change wording, edit only the second argument and leave the key
   * escape exactly as it is.
   */
  protected final void registerStrings()
  {
    putString("\u0102", "Essai d´établir une connexion. Veuillez patienter.");
    // Window titles begin with the same product name, kept untranslated, followed by " - " and the
    // French title; the titles under 0179, 0183, 0184 and 0185 follow the same pattern.
    putString("\u0103", "HOBLink JWT - Configuration");

    // Field labels end in a colon with no trailing space, so anything shown after them is spaced
    // separately from the label.
    putString("\u0106", "Nom ou adresse du serveur:");
    putString("\u0107", "Port:");
    putString("\u0110", "Serveur disponibles:");

    // Documentation button
    putString("\u0276", "Aide");

    // Tabs
    putString("\u0118", "Infos de connexion");
    // Tab captions; 0121 names the buffer tab and 0122 is the checkbox text that turns it on.
    putString("\u0119", "Affichage");
    putString("\u0121", "Tampon");
    putString("\u0122", "Activer tampon");

    // Buttons
    putString("\u0123", "Terminer");

    // Automatic login
    putString("\u0124", "Logon automatique");
    // The user name, password and domain labels follow the automatic login heading 0124 directly,
    // keeping the login fields together in the key range 0124–0127.
    putString("\u0125", "Nom d´utilisateur:");
    putString("\u0126", "Mot de passe:");
    putString("\u0127", "Domaine:");

    // Keyboard
    putString("\u0128", "Clavier");
    // The layout label 0129 goes with the paired list stored under 0135 below, and 0214 is a
    // separate option that applies the layout to the current user.
    putString("\u0129", "Disposition de clavier:");
    putString("\u0214", "Appliquer utilisateur actuel");

    // This array holds pairs rather than message lines: each even index holds a French label and
    // the next odd index holds a lowercase identifier that is not translated. Pair n sits at
    // indices 2n and 2n+1. For example, "Français" is pair 16 and "french" is at index 33. There
    // are 45 pairs, 90 strings in all. "Défaut système" comes first and the rest are sorted by
    // French label, so adding a layout means inserting both strings together to keep the pairing.
    putStrings("\u0135", new String[]
    {
      "Défaut système",
      "default",
      "Allemand",
      "german",
      "Allemand (Suisse)",
      "swissgerman",
      "Américain",
      "us",
      "Anglais",
      "uk",
      "Anglais (International)",
      "australian",
      "Arabe (Égyptien)",
      "arabicegypt",
      "Bulgare",
      "bulgarian",
      "Canadien (Multilingue)",
      "canadian",
      "Chinois",
      "chinese",
      "Coréen",
      "korean",
      "Croate",
      "croatian",
      "Danois",
      "danish",
      "Espagnol",
      "spanish",
      "Finlandais",
      "finnish",
      "Flamand",
      "flemish",
      "Français",
      "french",
      "Français (Belgique)",
      "belgian",
      "Français (Canada - traditionnel)",
      "frenchcanadian",
      "Français (Canada - standard)",
      "frenchcanadianstandard",
      "Français (Numérique)",
      "frenchnumerical",
      "Français (Suisse)",
      "swissfrench",
      "Grec",
      "greek",
      "Hébreu",
      "hebrew",
      "Hollandais",
      "dutch",
      "Hongrois",
      "hungarian",
      "Islandais",
      "icelandic",
      "Italien",
      "italian",
      "Japonais",
      "japanese",
      "Japonais (IME)",
      "japanese_ime",
      "Norvégien",
      "norwegian",
      "Polonais",
      "polish",
      "Polonais (214)",
      "polish214",
      "Portugais",
      "portuguese",
      "Portugais (Brézil)",
      "brazil",
      "Roumain",
      "romanian",
      "Russe",
      "russian",
      "Slovaque",
      "slovak",
      "Slovène",
      "slovenian",
      "Suédois",
      "swedish",
      "Tchèque",
      "czech",
      "Thaïlandais (Kedmanee)",
      "thai",
      "Turque (Type F)",
      "turkishf",
      "Turque (Type Q)",
      "turkishq",
      "Ukrainien",
      "ukrainian"
    });

    // Screen size
    putString("\u0141", "Taille standard");
    // Choice between the preset sizes listed below and a size the user types in through the width
    // and height labels 0143 and 0144.
    putString("\u0142", "Défini par l´utilisateur");
    putString("\u0143", "Largeur:");
    putString("\u0144", "Hauteur:");
    // Preset resolutions written as width x height. The first three have a 4:3 ratio (640/480 =
    // 800/600 = 1024/768 ≈ 1.333), while 1280 x 1024 is 5:4 (1.25).
    putString("\u0145", "640 x 480");
    putString("\u0146", "800 x 600");
    putString("\u0147", "1024 x 768");
    putString("\u0148", "1280 x 1024");

    // Display options
    putString("\u0151", "Applet");
    // Window modes shown next to the applet option 0151; "Seamless" is left in English.
    putString("\u0153", "Toujours Maximisé");
    putString("\u0154", "Plein écran");
    putString("\u0155", "Seamless");

    // Advanced settings
    putString("\u0157", "Mot de passe pour base de certificats:");
    // 0158 starts the printer group; 0159 is its label, and 015a, 0160 and 0161 are the three load
    // choices, from configured printers only up to all printers.
    putString("\u0158", "Imprimante");
    putString("\u0159", "Auto-charger imprimante(s):");
    putString("\u015a", "Imprimantes configurées seulement");
    putString("\u0160", "Charger toutes les imprimantes");
    putString("\u0161", "L´imprimante de défaut seulement");
    // The two port-mapping choices keep their English names, and 0164 is the direct-connection
    // option.
    putString("\u0162", "HOB Printer Port Mapping");
    putString("\u0163", "Standard Printer Port Mapping");
    putString("\u0164", "Connexion directe");

    putString("\u0171", "Défaut");
    // The "%" in square brackets is literal text naming the unit, not a marker, because markers
    // take the form % followed by a digit and a semicolon.
    putString("\u0172", "Relation des côtés [%]");
    putString("\u0173", "Port de la passerelle:");

    // Two progress messages that share the same wording pattern, one for the server search and one
    // for the application search. Their completion texts are 0540 and 0541 further down.
    putString("\u0174", "Recherche de serveurs. Veuillez patienter...");
    putString("\u0330", "Recherche de logiciels. Veuillez patienter...");

    // Load server dialog
    putString("\u0177", "Réglage de charge");
    // Three-line message: each array element is one line, so the quoted button names "Continuer"
    // and "Annuler" appear inside the text with escaped double quotes.
    putStrings("\u0178", new String[]
    {
      "Cliquer \"Continuer\" pour interrompre la connexion.",
      "Tous les logiciels actifs resteront ouvert.",
      "Cliquer \"Annuler\" pour continuer la session."
    });

    // Close session dialog
    putStrings("\u0350", new String[]
    {
      "La déconnexion de session n'est pas autorisée.",
      "Veuillez utiliser le menu \"démarrer\"",
      "pour fermer votre session."
    });

    /* communication error specific entries */
    putString("\u0179", "HOBLink JWT - Terminer session");
    // The three leading spaces and the trailing space belong to the stored value, so trimming them
    // would change how the text lines up next to whatever follows it.
    putString("\u0180", "   Code d´erreur ");

    // End and reconnect captions, followed by the "Cause:" label 0331, which has a key far outside
    // this range.
    putString("\u0181", "Fin");
    putString("\u0182", "Re-connecter");
    putString("\u0331", "Cause:");

    // Titles for error, warning and load-balancing windows, then the prompt and caption of the
    // load-balancing login, then the cancel and OK captions.
    putString("\u0183", "HOBLink JWT - Erreur");
    putString("\u0184", "HOBLink JWT - Avertissement");
    putString("\u0185", "HOBLink JWT - Réglage de Charge");
    putString("\u0186", "Entrer votre identification pour HOB Load Balancing");
    putString("\u0187", "Infos d´utilisateur pour HOB Load Balancing");
    putString("\u0188", "Annuler");
    putString("\u034e", "OK");

    // Connection failures follow a pattern where the first array element is a shared headline and
    // the later elements give the detail; 0190, 0196 and 0204 all start with "Tentative de
    // connexion échouée".
    putStrings("\u0190", new String[]
    {
      "Tentative de connexion échouée",
      "Impossible de connecter au serveur"
    });
    // Three-line text split mid-sentence, so the array elements have to be read in order to form
    // one sentence.
    putStrings("\u0275", new String[]
    {
      "Connexion échouée car niveau de sécurité FIPS n´est pas supporté.",
      "Veuillez baisser le niveau de sécurité configuré sur le serveur ou contacter",
      "votre administrateur."
    });
    putStrings("\u0196", new String[]
    {
      "Tentative de connexion échouée",
      "Connexion est impossible pour raison suivante:",
      ""
    });
    // The four SSL start-up failures 0197 to 0200 share the headline "Initialisation de SSL
    // échouée" and differ only in the second line.
    putStrings("\u0197", new String[]
    {
      "Initialisation de SSL échouée",
      "Impossible de charger les classes de HOBLink Secure."
    });
    putStrings("\u0198", new String[]
    {
      "Initialisation de SSL échouée",
      "Impossible de charger base de certificats."
    });
    putStrings("\u0199", new String[]
    {
      "Initialisation de SSL échouée",
      "Impossible de charger fichier de configuration."
    });
    putStrings("\u0200", new String[]
    {
      "Initialisation de SSL échouée",
      "Impossible d´initialiser module SSL."
    });
    putStrings("\u0202", new String[]
    {
      "Erreur de protocole!"
    });
    // Two lines: the error headline, then a notice that the program is closing.
    putStrings("\u0203", new String[]
    {
      "Erreur de cryptage!",
      "Logiciel se termine."
    });
    putStrings("\u0204", new String[]
    {
      "Tentative de connexion échouée",
      "Passerelle du réglage de charge n´était",
      "pas capable d´établir la connexion"
    });
    // 0207 ends with a space and 0208 and 0209 start with one; this spacing is part of the values
    // and keeps words apart when the pieces are placed next to text.
    putString("\u0207", "Fichier de certificats: ");
    putString("\u0208", " Ouverture impossible.");
    putString("\u0209", " Écriture impossible.");
    putStrings("\u0210", new String[]
    {
      "Le serveur a terminé la session."
    });
    putStrings("\u0211", new String[]
    {
      "Une erreur imprévue s´est produit !",
      "Clicker 'Fin' pour terminer logiciel."
    });
    putStrings("\u0213", new String[]
    {
      "Erreur de décompression de données."
    });
    putStrings("\u0328", new String[]
    {
      "Aucun serveur convenant a été trouvé."
    });
    putStrings("\u0329", new String[]
    {
      "Aucun logiciel convenant a été trouvé."
    });
    // "WSP" is kept as written; the message ends with a colon because an error code follows it.
    putString("\u0327", "Le WSP a renvoyé le code d´erreur suivant:");

    // 0215 and 0216 are option labels, 0217 is a three-line notice, and 0218 and 0219 are the yes
    // and no captions.
    putString("\u0215", "Trace en route");
    putString("\u0216", "connexion SSL");
    putStrings("\u0217", new String[]
    {
      "Services SSL ont été commandés,",
      "mais HOBLink Secure n´est",
      "pas disponible."
    });
    putString("\u0218", "Oui");
    putString("\u0219", "Non");

    /* local settings entries */
    putString("\u0257", "Couleurs:");
    // Colour depth choices, from an automatic choice up to 32 bit; the key numbers run 03b1 to
    // 03b6 under the "Couleurs:" label 0257.
    putString("\u03b1", "Automatique");
    putString("\u03b2", "8 bit (256)");
    // Each count is 2 raised to the bit depth, written with dots as thousands separators: 2^15 =
    // 32768, 2^16 = 65536, 2^24 = 16777216. The 32-bit entry names transparency instead of a
    // count.
    putString("\u03b3", "15 bit (32.768)");
    putString("\u03b4", "16 bit (65.536)");
    putString("\u03b5", "24 bit (16.777.216)");
    putString("\u03b6", "32 bit (avec transparence)");
    putString("\u0261", "Ressources locales");
    putString("\u0262", "Paramètres audio");
    // Six quality levels from an automatic choice through minimal to maximal, under consecutive
    // keys 0265 to 0270.
    putString("\u0265", "Auto");
    putString("\u0266", "Minimale");
    putString("\u0267", "Basse");
    putString("\u0268", "Moyenne");
    putString("\u0269", "Haute");
    putString("\u0270", "Maximale");

    /* location of help files */
    putString("HELPBASE", "help/en/jwt/");
    /* feature bar related entries */
    putString("\u0280", "Barre de connexion");

    putString("\u0277", "A propos");
    // The four leading spaces and the dash indent this menu text; %1; marks where a value is
    // inserted, so it must stay in the translation.
    putString("\u0278", "    - Désactiver (réactiver avec %1;)");
    putString("\u0279", "    - Options...");
    putString("\u0281", "Options de barre de connexion");
    putString("\u0282", "Délai");
    // These two are sentence endings that complete the "Délai" heading 0282, giving delays for
    // opening and for closing.
    putString("\u0283", "d'ouverture:");
    putString("\u0284", "de fermeture:");
    putString("\u0285", "Aucun délai");
    // The delay is entered in milliseconds.
    putString("\u0286", "Délai (en ms)");
    putString("\u0287", "Défilement");
    // The "Off" and "On" captions are kept in English and have keys that are not next to each
    // other (0288 and 0333).
    putString("\u0288", "Off");
    putString("\u0333", "On");
    putString("\u0289", "Déclenchement");
    putString("\u0290", "Le curseur touche le haut de l'écran");
    putString("\u0291", "Curseur dans l'emplacement");
    // Title of the keypad window; the three entries after it are its tabs and close button.
    putString("\u0352", "HOBLink JWT - Keypad");
    putString("\u0354", "Combinaisons de touches");
    putString("\u0355", "Réglages");
    putString("\u0356", "Fermer fenêtre");
    putString("\u039f", "Enregistrer les réglages lors de la fin de session");
    putString("\u0357", "Réglages de clavier");
    putString("\u0358", "Non");
    putString("\u0359", "Oui");
    putString("\u035a", "En mode plein écran");
    // 0336 and 0337 hold the same text under two keys, so each key can be reworded on its own.
    putString("\u035b", "Activer Keyboardhook");
    putString("\u035c", "Rediriger raccourcis Windows");
    putString("\u035d", "Rediriger raccourcis Windows");
    putString("\u0292", "Défaut");
    putString("\u0293", "Effacer");
    putString("\u0294", "Attibuer");
    putString("\u035e", "Exécuter");
    putString("\u036a", "Defaut");
    putString("\u0369", "Combinaisons de touches disponibles");
    putString("\u0295", "Combinaison de touches actuelle");
    putString("\u0296", "Nouvelle combinaison de touches");
    putString("\u0297", "Commande");
    putString("\u0298", "Description");
    putString("\u0299", "Envoyer les touches");
    putString("\u029a", "Lance le menu DÉMARRER Windows");
    putString("\u0300", "Lance la fenêtre de sécurité Windows");
    putString("\u0301", "Change de programme de gauche à droite");
    putString("\u0302", "Change de programme de droite à gauche");
    putString("\u0303", "Change de programme dans l'ordre de leur démarrage");
    putString("\u0304", "Afficher le menu pop-up de la fenêtre");
    putString("\u0305", "Capture d'écran de la session");
    putString("\u0306", "Capture d'écrand de la fenêtre active");
    putString("\u0307", "Termine le programme actif");
    putString("\u0308", "Change entre mode plein écran et mode fenêtre");
    putString("\u0309", "Lancer le keypad");
    putString("\u0310", "Montrer le dialogue \"A propos\"");
    putString("\u0311", "Reactiver la barre Windows");
    putString("\u03a6", "Minimiser la session actuelle");
    // Short names of key commands, kept mostly in English; they belong to the same block as the
    // French descriptions in 0299–0311 and 03a6.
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
    putString("\u03a7", "Minimiser");
    // Heading for the keyboard indicator lights, followed by the names of the three lock keys,
    // left in English.
    putString("\u035f", "Affichage LED");
    putString("\u0360", "CapsLock");
    putString("\u0361", "NumLock");
    putString("\u0362", "ScrollLock");
    // Labels for the about box's runtime, operating system and machine details; each ends in a
    // colon because a value follows it.
    putString("\u0363", "Java VM utilisée");
    putString("\u0364", "Vendeur:");
    putString("\u0365", "Version:");
    putString("\u0366", "Système d'exploitation");
    putString("\u0367", "Répertoire de travail:");
    putString("\u0368", "Répertoire d'installation:");
    putString("\u03a8", "Version SSL:");
    putString("\u03a9", "Mémoire utilisée:");
    putString("\u03aa", "Mémoire disponible maximale:");
    putString("\u03ab", "Processeurs disponibles:");
    putString("\u03ac", "Nom:");
    putString("\u03ad", "Architecture du processeur:");
    putString("\u03ae", "Numéro de série:");
    // Menu entry, window title and button for the about box.
    putString("\u03a2", "À propos HOBLink JWT...");
    putString("\u03a3", "Version");
    putString("\u03a4", "Plus d'informations");
    putString("\u038d", "Application");
    // Column headers and menus for the application manager window; 0383 to 0386 are the
    // update-frequency levels, from high to off.
    putString("\u0375", "Nom de serveur");
    putString("\u0376", "ID de sess.");
    putString("\u0377", "Chemin d´application");
    putString("\u0378", "Titre");
    putString("\u0379", "ID de processus");
    putString("\u037a", "Heure de lancement");
    putString("\u037b", "HOB Gestionnaire d´Applications de True Windows");
    putString("\u037c", "Fermer application");
    putString("\u037d", "Nouvelle application");
    putString("\u037e", "Fichier");
    putString("\u037f", "Quitter");
    putString("\u0380", "Vue");
    putString("\u0381", "Choisir colonnes");
    putString("\u0382", "Fréquence de mise à jour");
    putString("\u0383", "Haute");
    putString("\u0384", "Normale");
    putString("\u0385", "Basse");
    putString("\u0386", "Arrêt");
    // Column chooser label; 0389, 038a and 038b repeat column names also held under 0376, 0378 and
    // 037a.
    putString("\u0388", "Afficher ces colonnes:");
    putString("\u0389", "ID de session");
    putString("\u038a", "Titre");
    putString("\u038b", "Heure de lancement");
    putString("\u038c", "Lancer l'application");
    putString("\u039d", "Répertoire de travail:");
    putString("\u039e", "Nom de l'ordinateur");
    putString("\u038e", "Tous les disponibles");

    // Disconnect reasons, each a one- or two-line array, starting with the fallback text that says
    // no details are available.
    putStrings("\u0335", new String[]
    {
      "Pas de détails disponibles."
    });
    putStrings("\u0336", new String[]
    {
      "Un logiciel a demandé la déconnexion."
    });
    putStrings("\u0337", new String[]
    {
      "Un logiciel a déconnecté le client.",
      "Votre administrateur peut avoir terminé votre connexion."
    });
    putStrings("\u0338", new String[]
    {
      "Déconnexion: Délai d´attente du serveur dépassé"
    });
    putStrings("\u0339", new String[]
    {
      "Déconnexion: Délai d´attente pour logon dépassé"
    });
    putStrings("\u033a", new String[]
    {
      "La session du client a été remplacée par une autre session."
    });
    putStrings("\u033b", new String[]
    {
      "Mémoire disponible insuffisante."
    });
    putStrings("\u033c", new String[]
    {
      "Connexion refusée par le serveur."
    });
    // Placed among the 033x disconnect texts even though its key is 03b0; order in this method
    // does not follow key order.
    putStrings("\u03b0", new String[]
    {
      "L'utilisateur spécifié n'a pas les privilèges",
      "suffisants pour un login à distance."
    });
    // Licensing failures run from 033d to 0347, one message per case, with two-line arrays where
    // the sentence is long.
    putStrings("\u033d", new String[]
    {
      "Erreur interne de gestion de licences."
    });
    putStrings("\u033e", new String[]
    {
      "Pas de serveur de gestion de licences disponible."
    });
    putStrings("\u033f", new String[]
    {
      "Pas de licence client disponible."
    });
    putStrings("\u0340", new String[]
    {
      "Le client a obtenu un message",
      " de licence incorrect"
    });
    putStrings("\u0341", new String[]
    {
      "Le code ID machine ne correspond pas",
      "au code ID dans la licence client"
    });
    putStrings("\u0342", new String[]
    {
      "Erreur de licence client."
    });
    putStrings("\u0343", new String[]
    {
      "Problème réseau pendant la négociation de licence"
    });
    putStrings("\u0344", new String[]
    {
      "Terminaison imprévue de négociation",
      "de licence par le client."
    });
    putStrings("\u0345", new String[]
    {
      "Cryptage de message de licence incorrect"
    });
    putStrings("\u0346", new String[]
    {
      "Impossible de mettre à jour ou renouveler",
      "la licence d´accès du client."
    });
    putStrings("\u0347", new String[]
    {
      "Le serveur n´a pas de licence pour",
      "accepter des connexions à distance"
    });
    // Two lines: the error, then a pointer to the server's event log.
    putStrings("\u0348", new String[]
    {
      "Erreur interne de protocole.",
      "Vérifier le journal d´évènements du serveur.."
    });
    putString("\u034c", "Connexion aux serveurs RD");
    // Three-line question about mapping an unmapped drive or directory; a similar two-line prompt
    // is stored under 036f further down.
    putStrings("\u036b", new String[]
    {
      "Le fichier que vous voulez ouvrir se trouve sur un lecteur",
      "ou répertoire qui n'a pas encore été mappé.",
      "Voulez-vous mapper ce lecteur ou répertoire?"
    });
    // Keyboard start-up failure.
    putString("\u03a0", "Échec de l'initialisation du clavier.");

    // Wizard-style navigation captions; 0404 repeats the cancel wording of 0188 under its own key.
    putString("\u0400", "Précédent");
    putString("\u0401", "Suivant");
    putString("\u0402", "Réessayer");
    putString("\u0403", "Connecter");
    putString("\u0404", "Annuler");
    putString("\u0405", "Maximiser session");

    /* Socks Dialog */
    putString("\u0410", "Authentification SOCKS en cours");
    // SOCKS authentication states; 0539 inserts a target through %1;.
    putString("\u0411", "Échec authentification SOCKS");
    putString("\u0412", "Authentification SOCKS annulée");
    putString("\u0413", "Succès authentification SOCKS");
    putString("\u0414", "En attente de réponse");
    putString("\u0415", "Connexion SOCKS à %1; en cours");
    /* Proxy Dialog */
    putString("\u0420", "Authentification HTTP en cours");
    putString("\u0421", "Échec authentification HTTP");
    putString("\u0422", "Authentification HTTP annulée");
    putString("\u0423", "Succès authentification HTTP");
    // The HTTP proxy states mirror the SOCKS ones key for key (0410–0415 and 0420–0425), and 0426
    // adds the login prompt.
    putString("\u0424", "En attente de réponse");
    putString("\u0425", "Connexion HTTP à %1; en cours");
    putString("\u0426", "Entrer les informations login pour le proxy HTTP");
    /* Communication Dialog*/
    putString("\u0430", "Essai %1;");
    // Error categories for the connection dialog, followed by 0435, which turns a feature off.
    putString("\u0431", "Erreur");
    putString("\u0432", "Erreur SSL");
    putString("\u0433", "Erreur protocole SOCKS");
    putString("\u0434", "Erreur protocole proxy HTTP");
    putString("\u0435", "Désactiver");
    /* Websecureproxy */
    putString("\u0440", "Authentification WebSecureProxy en cours");
    // WebSecureProxy authentication states, laid out the same way as the SOCKS and HTTP groups.
    putString("\u0441", "Échec authentification WebSecureProxy");
    putString("\u0442", "Authentification WebSecureProxy annulée");
    putString("\u0443", "Authentication WebSecureProxy réussie");
    /* Connectionstatus */
    putString("\u0444", "Résolution hostname '%1;' ...");
    // Two markers: %1; is the host name and %2; sits in parentheses after it; 0566 uses the same
    // layout for a server.
    putString("\u0445", "Hostname '%1;' pas accessible (%2;)!");
    putString("\u0446", "Connexion avec Proxy '%1;' en cours ...");
    putString("\u0447", "Connexion établie");
    putString("\u0448", "Résolution serveur '%1;' ...");
    putString("\u0449", "Serveur '%1;' pas accessible (%2;)!");
    putString("\u044a", "Connexion au serveur '%1;' en cours ...");
    putString("\u044b", "Connexion établie");
    // Connection progress steps; 0447 and 0451 both report an established connection but use
    // different keys.
    putString("\u044c", "Negotiation Security Layer...");
    putString("\u044d", "Security Layer %1; activée!");
    putString("\u044e", "Établissement session RDP ...");
    // 0450 comes before 044f here, so the message for initialising SSL precedes the message for
    // the SSL connection in the file.
    putString("\u0450", "Le module SSL est initialisée...");
    putString("\u044f", "Connection SSL en cours ...");
    putString("\u0451", "Connection SSL établie!");
    putString("\u0452", "Authentication CredSSP ...");
    putString("\u0453", "Authentication CredSSP établie!");
    /* Miscellaneous */
    putString("\u0454", "Envoi requête Wake on LAN à '%1;'");
    putString("\u0455", "Relai '%1;' injoignable");
    putString("\u0456", "Échec de l'envoi de requête Wake on LAN!");
    putString("\u0457", "Connexion au WebSecureProxy en cours");
    putString("\u0458", "Échec Connexion");
    putString("\u0459", "Connexion annulée");
    putString("\u045a", "Connexion établie");
    // Prompt for the certificate database password, the same secret labelled by 0157.
    putString("\u045b", "Veullez entrer le mot de passe pour la base de donnée de certificat");
    putString("\u0460", "Dernière connexion:");
    putString("\u0461", "Serveurs disponibles");
    /* Feature Names */
    putString("\u0462", "Proxy SOCKS");
    putString("\u0463", "Proxy HTTP");
    putString("\u0464", "HOB RD VPN");
    putString("\u0465", "Message HOB RD VPN");
    putString("\u0466", "HOB WebSecureProxy");
    putString("\u0467", "Wake on LAN");
    /* Screen size dialog */
    putString("\u0470", "Automatique");
    putString("\u0471", "Écran principal");
    putString("\u0472", "Écran secondaire");
    putString("\u0473", "Deux écrans");
    /* Enhancements */
    putString("\u0474", "Activé (Windows seulement)");
    putString("\u0475", "Uniquement texte");
    putString("\u0476", "Désactivé");
    putString("\u0477", "Playback:");
    putString("\u0478", "Qualité playback:");
    putString("\u0479", "Enregistrement:");
    putString("\u047a", "Qualité enregistrement:");
    putString("\u047b", "RDP Audio");
    putString("\u047c", "HOB Audio");
    putString("\u047d","Local Drive Mapping");
    putString("\u047e","Map lecteurs:");
    putString("\u047f","Aucun");
    // Two "all drives" choices, standard and HOB, besides none and configured-only.
    putString("\u0480","Tous (Standard)");
    putString("\u0481","Tous (HOB)");
    putString("\u0482", "Uniquement ceux configurés");
    putString("\u0483", "Connexion en cours");
    putString("\u0484", "Utiliser cet écran:");
    putString("\u0485", "Afficher la barre de connexion");
    putString("\u0486", "Couleurs");
    putString("\u0487", "Resources système");
    putString("\u0488", "Scanner");
    putString("\u0489", "Activer redirection TWAIN");
    putString("\u048a", "Smartcard");
    putString("\u048b", "Activer Smartcard");

// Dialog boxes
putStrings("\u036f", new String[]{
"Un nouveau lecteur non-mappé a été detecté.",
"Désirez-vous mapper ce lecteur?"
});
// Caption for continuing; it follows the two-line mapping prompt stored under 036f.
putString("\u048d", "Continuer");

    // Feature status table: 0500 is the heading, 0501–0507 are row names and 0510–0513 are the
    // status words that fill each row.
    putString("\u0500", "Fonctions");
    putString("\u0501", "Extensions spécifiques au système");
    putString("\u0502", "Interface graphique natif RDP");
    putString("\u0503", "TrueWindows");
    putString("\u0504", "Notification System event");
    putString("\u0505", "Clavier natif Windows");
    putString("\u0506", "Système audio");
    putString("\u0507", "Niveau de cryptage RDP");
    putString("\u0510", "désactivé");
    putString("\u0511", "non supporté");
    putString("\u0512", "en partie supporté");
    putString("\u0513", "supporté");

    // RDP negotiation failures; 0526 ends with a space because an error code follows it.
    putString("\u0520","Échec négotiation RDP");
    putString("\u0521","SSL est nécessaire pour le serveur mais HOBLink Secure n'est pas activé.");
    putString("\u0522","Les protocoles externes de securité ne sont pas supportés.");
    putString("\u0523","Le serveur n'a pas de certificat d'authentification serveur valide.");
    putString("\u0524","Utilisation inconsistente du protocole de sécurité sélectionné.");
    putString("\u0525","Une sécurité améliorée avec CredSSP est nécessaire mais n'est pas supportée HOBLink JWT.");
    putString("\u0526","code d'erreur: ");
    putString("\u0527","Paramètres de login Windows");
    // Login prompts where %1; takes a target name, shown inside escaped double quotes.
    putString("\u0528","Veuillez entrer les paramètres de login pour \"%1;\".");
    putString("\u0529","Les paramètres de login n'ont pas été acceptées. Veuillez réessayer.");
    putString("\u0530","Les paramètres de login par défaut pour \"%1;\" ne sont pas disponibles. Veuillez en entrer de nouveaux.");
    putString("\u0531","La délégation des paramètres de login par défaut pour \"%1;\" ne sont pas autorisés. Veuillez en entrer de nouveaux.");
    // %1; takes the error code of the failed login.
    putString("\u0532","Le login a échoué (code d'erreur %1;). Veuillez entrer de nouveaux paramètres de login.");
    putString("\u0533","L'application publiée \"%1;\" n'est pas trouvée.");
    putString("\u0534","La configuration True Windows \"%1;\" n'est pas trouvée.");
    // Four lines separated by \n. %1; and %2; sit where the text says to click, and %3; is a
    // number of seconds to wait.
    putString("\u0535","Le module HOB RD ES sur le serveur ne répond pas.\nTrue Windows n'est pas disponible.\nCliquer '%1;' pour vous déconnecter du serveur.\nCliquer '%2;' pour attendre %3; secondes supplémentaires.");
    putString("\u0536","Une erreur inattendue a été encontrée.");
    putString("\u0540","Recherche terminée. Veuillez choisir un serveur dans la liste.");
    putString("\u0541","Recherche terminée. Veuillez choisir une application dans la liste.");

    // Window-control captions; 0550 and 0551 name the full application in their tooltips.
    putString("\u0550","Minimiser HOBLink JWT True Windows Pure Java");
    putString("\u0551","Fermer HOBLink JWT True Windows Pure Java");
    putString("\u0552","Restaurer");
    putString("\u0553","Minimiser");
    putString("\u0554","Fermer");
    putString("\u0560","Entrée invalide");
    // Three markers. If they are filled with "Port", 1 and 65535, the text reads: La valeur "Port"
    // doit être entre 1 et 65535!
    putString("\u0561","La valeur \"%1;\" doit être entre %2; et %3;!");
    putString("\u0562","La valeur \"%1;\" ne doit pas être vide!");
    putString("\u0563","Quitter HOBLink JWT");
    // Shutdown wait message and its window title.
    putString("\u0564","Veuillez patienter pendant la fermeture des sessions ...");
    putString("\u0565","Fermeture JWT");

    // The warning title is kept in English, while the body in 0571 is French.
    putString("\u0570","Security Warning");
    // The \n\n pairs leave a blank line before and after %1;, which takes the reason the
    // certificate check failed.
    putString("\u0571","L'ordinateur distant n'est pas digne de confiance!\n\nLa vérification du certificat a échoué pour la raison suivante:\n%1;\n\nSouhaitez-vous continuer avec ce certificat?");
    // Certificate failure reasons; the last one, 057a, carries %1; for an error value.
    putString("\u0572","Le certificat root est inconnu!");
    putString("\u0573","Le certificat peer est revoqué!");
    putString("\u0574","Le certificat peer a expiré ou est invalide!");
    putString("\u0575","Le certificat peer n'est pas encore valide!");
    putString("\u0576","Le certificat root a expiré ou est invalide!");
    putString("\u0577","Le certificat root n'est pas encore valide!");
    putString("\u0578","La chaîne intermédiaire de certificats a expirée ou est invalide!");
    putString("\u0579","La chaîne intermédiaire de certificats n'est pas encore valide!");
    putString("\u057a","Erreur non spécifiée %1;!");
    putString("\u057b","Détails de certificats");
    putString("\u057c","Délivreur:");
    putString("\u057d","Détenteur:");
    putString("\u057e","Validité:");
    // Validity range: %1; is the start and %2; the end.
    putString("\u057f","Du %1; au %2;");
    putString("\u0580","Numéro de série:");
    putString("\u0581","Signature:");
    putString("\u0582","Toujours accepter ce certificat");
    putString("\u0583","Accepter");
    putString("\u0585","Refuser");
    putString("\u0586","L\u2019adresse cible (%1;) ne correspond pas au\rnom commun du certificat (CN=%2;)!");

    // Dynamic connect dialog labels; 0592 repeats the "Port:" text of 0107 under its own key.
    putString("\u0590", "WSP Dynamic Connect");
    putString("\u0591", "Nom ou adresse IP:");
    putString("\u0592", "Port:");
    putString("\u0593", "Mot de passe VNC:");
    putString("\u0594", "Utiliser VNC avec SSL");
    putString("\u0595", "Activer connection VNC partagée");
    putString("\u0596", "Veuillez entrer les informations de connexion.");
    // %1; takes the error text, and \n puts the request to try again on a new line.
    putString("\u0597", "Erreur: %1;.\nVeuillez réessayer.");
  }

}
