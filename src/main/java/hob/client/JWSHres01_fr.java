/*
 * Supplies French text for a session-manager user interface, as a lookup table from short keys to
 * display values. One method registers every entry in order through two inherited calls: putString
 * stores a single string, and putStrings stores a string array. The arrays are used for button
 * label sets and for messages written as several lines. Keys are written as Unicode escapes. They
 * are neither grouped nor in numeric order, and nothing in this class depends on their order.
 */
package hob.client;

import ui.tools.ResourceTable;

/**
 * Holds no fields or state of its own. All entries reach the inherited table through calls made
 * inside addMessages, so a missing translation here means one missing call below.
 */
public class JWSHres01_fr extends ResourceTable {
    /**
     * Is final, so a subclass cannot replace this French set. Nothing in this class calls it; it
     * only fills the table when the inherited code invokes it. To add or change a text, use a key
     * of the same form and keep the same call kind, single string or array, so that a lookup by
     * this key returns the same type.
     */
    protected final void addMessages() {
        putString("\u0100", "HOBLink JWT Gestionnaire Sessions");
        putString("\u0101", "Supprimer configuration");
        putString("\u0102", "Renommer configuration");
        putString("\u0107", "Copier configuration");
        putString("\u0108", "Nom de la nouvelle configuration");
        putString("\u0109", "Nom de la configuration editée");
        putString("\u0103", "À propos HOBLink JWT Gestionnaire Sessions");
        putString("\u0104", "Lancer session");
        putString("\u0105", "Options");
        putString("\u0106", "Logon");
        // Several values in this method are the same text under different keys, such as the two
        // list labels. Changing one does not change the others.
        putString("\u010a", "Fichier existe déjà");
        putString("\u010b", "Créer pages HTML");
        putString("\u010c", "Enregistrer page HTML");
        putString("\u010d", "Enregistrer page .PCG");
        putString("\u010e", "Enregistrer liste de serveurs");
        putString("\u0110", "Enregistrer configuration");
        putString("\u0111", "Modifier configuration");
        putString("\u0112", "Nouvelle configuration");
        putString("\u0114", "Changer options");
        putString("\u0115", "Recherche des fichiers");
        putString("\u0116", "Choisir répertoire");
        putString("\u0117", "Créer lien pour application");
        // The value keeps its trailing space, as does the program-group label further down.
        // Removing that space would change the text whenever another string is placed after this
        // value.
        putString("\u0118", "Liste de logiciels pour ");
        // These four values are image file names rather than French words. If they are changed,
        // the new names must match image resources the program can find.
        putString("\u011a", "shellb.png");
        putString("\u011b", "shells.png");
        putString("\u011c", "shellp.jpg");
        putString("\u011d", "shellm.jpg");
        // Feature and mode names here are kept in their own form rather than translated, so they
        // read the same as in the other languages.
        putString("\u0120", "WebSecureProxy");
        putString("\u0121", "Liste");
        putString("\u0122", "Broadcast");
        putString("\u0123", "Premier");
        putString("\u0124", "Le meilleur");
        putString("\u0125", "reconnecter");
        putString("\u0126", "Afficher");
        putString("\u0127", "Liste de serveurs");
        putString("\u0128", "Direct");
        putString("\u0129", "Tous les disponibles");
        putString("\u012a", "Nom");
        putString("\u012b", "Type de connexion");
        putString("\u012c", "Serveur");
        putString("\u012d", "Résolution");
        putString("\u012e", "Application");
        putString("\u012f", "Plein-écran");
        // This key sits in a higher range than its neighbours and is still stored in this block.
        // Position in the method has no effect on lookup.
        putString("\u025c", "Défaut");
        putString("\u0140", "Fichier");
        putString("\u0141", "Ouvrir");
        putString("\u0142", "Modifier...");
        putString("\u0143", "Supprimer");
        putString("\u0144", "Renommer");
        putString("\u0145", "Dupliquer");
        putString("\u0146", "Créer pages HTML...");
        // A menu label for creating the launch file. A near-identical text is stored again later
        // under another key for a different control.
        putString("\u0257", "Créer fichier JNLP...");
        putString("\u0147", "Créer configuration...");
        putString("\u0148", "Créer lien pour application");
        putString("\u0149", "Quitter");
        putString("\u014a", "Affichage");
        putString("\u014b", "Grandes icônes");
        putString("\u014c", "Icônes moyennes");
        putString("\u014d", "Petites icônes");
        putString("\u014e", "Mosaïques");
        putString("\u014f", "Liste");
        putString("\u0150", "Détails");
        putString("\u015b", "Actualiser");
        putString("\u0151", "Outils");
        putString("\u0152", "Options...");
        putString("\u0153", "Ressources web supplémentaires...");
        putString("\u0154", "Single SignOn");
        putString("\u0155", "Login...");
        putString("\u0156", "Logout");
        putString("\u0157", "Aide");
        putString("\u0158", "Aide Session Center...");
        putString("\u0159", "Contenu de l´aide...");
        putString("\u015a", "À propos Gestionnaire Sessions...");
        putString("\u01c3", "Créer lien");
        putString("\u01c4", "Bureau");
        putString("\u01c5", "Menu démarrer...");
        putString("\u01c6", "Bureau et menu démarrer...");
        putString("\u025b", "Utiliser comme défaut");
        putString("\u0163", "Recherche...");
        putString("\u0164", "Nouveau nom de configuration:");
        // Keys in this run are out of numeric order: the download-progress label comes before the
        // save-as label. Moving a line has no effect, but changing a key does.
        putString("\u0184", "Utiliser Smart Update");
        putString("\u0187", "Afficher progression de téléchargement");
        putString("\u0185", "Enregistrer sous:");
        // The escaped quotes are part of the value. The shown text names a page function that must
        // exist for this option to work.
        putString("\u0186", "Appeler la fonction \"ExecuteAfterJWT\" après la session (exige JavaScript)");
        putString("\u0258", "URL du Serveur Web:");
        putString("\u0259", "Nom du fichier JNLP:");
        putString("\u025a", "Créer fichier JNLP...");
        putString("\u0170", "Single Sign On");
        putString("\u0171", "Utiliser paramètrage préconfiguré");
        putString("\u0172", "Utiliser authentification au Gestionnaire Sessions");
        putString("\u0173", "Enregistrer mot de passe");
        putString("\u0174", "Utiliser accès du système");
        putString("\u0175", "Endroit d´enregistrement des fichiers");
        putString("\u0176", "Modèle HTML");
        putString("\u0177", "Répertoire d´enregistrement de profiles");
        putString("\u0178", "True Windows");
        putString("\u0179", "Fermer liste des applications après démarrage de session");
        putString("\u017a", "Options Général");
        putString("\u017b", "True Windows Application Manager");
        putString("\u0180", "ID d´utilisateur:");
        putString("\u0181", "Mot de passe:");
        putString("\u0182", "Domaine:");
        putString("\u0183", "Enregistrer mot de passe");
        putString("\u01c0", "Répertoire de programme:");
        putString("\u01c1", "Groupes de programmes disponibles:");
        putString("\u01c2", "Groupe de programme pour ");
        putString("\u01c7", "Logiciels disponibles:");
        putString("\u01c8", "Ajouter au menu \"démarrer\"");
        putString("\u01c9", "Créer raccourci sur bureau");
        putString("\u01ca", "Paramètres supplémentaires");
        putString("\u0188", "Impossible d´ouvrir session JWT.");
        // A font family name stored as a resource, so the French interface can choose its typeface
        // from the same table as its text.
        putString("\u0189", "sansserif");
        // From here on, putStrings stores whole arrays. These first four are button label sets of
        // one, two, two and three entries. A caller that maps a choice to an index depends on this
        // order, for example OK at 0 and Annuler at 1.
        putStrings("\u0190", new String[]{"OK"});
        putStrings("\u0191", new String[]{"OK", "Annuler"});
        putStrings("\u0192", new String[]{"Oui", "Non"});
        putStrings("\u0193", new String[]{"Oui", "Non", "Modifier"});
        putStrings("\u0194", new String[]{"Impossible de supprimer la configuration."});
        // Multi-line prompts are split into array elements, and each element is a separate string.
        // Reflowing the text means editing the element boundaries, not adding line breaks.
        putStrings("\u0195", new String[]{"Voulez-vous vraiment supprimer", "cette configuration?"});
        putStrings("\u0196", new String[]{"Voulez-vous supprimer les", "pages \"html\" correspondantes?"});
        putStrings("\u0197", new String[]{"Impossible de renommer la configuration."});
        putStrings("\u0198", new String[]{"Impossible de copier la configuration."});
        putStrings("\u0199",
                new String[]{"Gestionnaire Sessions HOBLink JWT", "", "Copyright 2002-%1; Example Software Corp.",
                        "Telephone: +00 0000 000-000.", "Visitez notre site web: www.vendor.example"});
        putStrings("\u019a", new String[]{"Erreur: Impossible d´enregistrer la configuration."});
        putStrings("\u019b", new String[]{"Erreur: Impossible de charger la configuration."});
        // A four-element message that names the buttons by their French labels. Those names must
        // stay in step with the three-button set stored earlier in this method.
        putStrings("\u019c",
                new String[]{"Il existe déjà une configuration avec ce nom.",
                        "Voulez-vous remplacer cette configuration avec les nouveaux paramètres?",
                        "Choisissez \"Modifier\" pour changer de nom.",
                        "Si vous choisissez \"Non\", les nouveaux paramètres seront perdus!"});
        // The suffix rule stated here is only text. The check it describes is not made in this
        // class.
        putStrings("\u019d", new String[]{"Le suffixe choisi du nom de fichier n´est pas supporté:",
                "Seulement '.htm' et '.html' sont valables."});
        putStrings("\u019e", new String[]{"Erreur: Impossible d´enregistrer la page HTML."});
        // The next two messages, and then the two server-list messages, share their closing
        // elements word for word. Editing one wording does not update its twin.
        putStrings("\u019f", new String[]{"Le fichier .PCG n´a pas été enregistré.", "En conséquence, cette configuration ne",
                "supporte pas 'Attribution disques locaux' et", "impression locale."});
        putStrings("\u01a0", new String[]{"Erreur: Impossible d´enregistrer le fichier .PCG",
                "En conséquence, cette configuration ne", "supporte pas 'Attribution disques locaux' et",
                "impression locale."});
        putStrings("\u01a1", new String[]{"La liste de serveurs n´a pas été enregistrée.",
                "En conséquence, JWT ne va pas être capable de", "se connecter aux serveurs configurés."});
        putStrings("\u01a2", new String[]{"Erreur: Impossible d´enregistrer la liste de serveurs.",
                "En conséquence, JWT ne va pas être capable de", "se connecter aux serveurs configurés."});
        putStrings("\u01a3",
                new String[]{"Erreur: Impossible de copier la configuration.",
                        "La configuration ne peut être utilisée qu´après son",
                        "enregistrement dans le répertoire de destination."});
        putStrings("\u01a4", new String[]{"Le nom choisi contient des caractères spéciaux invalides.",
                "Veuillez choisir un autre nom s.v.p."});
        putStrings("\u01a5", new String[]{"La configuration choisie est lancée.", "Veuillez patienter..."});
        putStrings("\u01a6", new String[]{"La configuration choisie va être", "chargée pour être modifiée.", "Veuillez patienter..."});
        putStrings("\u01a7", new String[]{"La configuration modifiée va être enregistrée.", "Veuillez patienter..."});
        putStrings("\u01a8", new String[]{"La configuration va être copiée.", "Veuillez patienter..."});
        putStrings("\u01a9", new String[]{"La configuration va être renommée.", "Veuillez patienter..."});
        putStrings("\u01aa",
                new String[]{"Il est possible qu´il y ait encore des sessions JWT actives.",
                        "Si le programme est arrêté, ces sessions seront déconnectées.",
                        "Voulez-vous quitter JWT quand même?"});
        putStrings("\u01ab", new String[]{"L'accès au modèle HTML a échoué"});
        putStrings("\u01ac",
                new String[]{"Manque de nom de modèle HTML.", "Veuillez taper le nom du modèle",
                        "dans le champ prévu."});
        putStrings("\u01ad", new String[]{"Le modèle HTML n´existe pas.", "Veuillez taper le nom d´un modèle",
                "existant dans le champ prévu."});
        putStrings("\u01ae", new String[]{"Le répertoire d´enregistrement de", "profiles n´existe pas. Veuillez",
                "taper le nom d´un répertoire existant", "dans le champ prévu."});
        putStrings("\u01af", new String[]{"Erreur de transfert de données d´icône."});
        putStrings("\u01b0", new String[]{"Erreur d´écriture de fichier d´icône."});
        // The two logon-conflict messages split their sentences differently across elements. Each
        // array's element count is independent of the other's.
        putStrings("\u01b1",
                new String[]{"Un logon automatique a été défini dans cette configuration.",
                        "Par contre, le Gestionnaire de Sessions est configuré",
                        "pour tenter une ouverture de session avec HOB Single SignOn.",
                        "Par conséquent, le logon prévu par votre configuration", "va être ignoré."});
        putStrings("\u01b2",
                new String[]{"Un logon via HOB Single SignOn a été défini dans cette",
                        "configuration. Par contre, le Gestionnaire de Sessions",
                        "est configuré pour tenter une ouverture de session avec",
                        "sa propre authentification. Par conséquent, le logon",
                        "prévu par votre configuration va être ignoré."});
        putStrings("\u01b3",
                new String[]{"Vous avez choisi un contenu de navigateur alternatif.",
                        "Néanmoins, votre configuration prévoit que JWT s´affiche",
                        "dans la fenêtre du navigateur. Cette combinaison mène à",
                        "un problème d´affichage de la page HTML.",
                        "Voulez-vous tout de même continuer?"});
        // After the arrays, single strings resume. This key fills a gap left in the earliest block
        // of keys.
        putString("\u0119", "Enregistrer JNLP-file");
        putString("\u01b6", "Erreur lors de l'ouverture du fichier modèle JNLP.");
        // The embedded \n is part of the value, so this single string already holds a line break
        // and needs no array.
        putString("\u01b7", "Erreur lors de l'enregistrement du fichier JNLP.\nJava Web Start ne va pas fonctionner.");
        putString("\u01b8", "L'URL spécifiée est invalide.");
        putString("\u01d0", "Configuration Java Web Start");
        putString("\u01d1", "URL du Serveur Web");
        putString("\u01d2", "URL:");
        // This value holds a \r inside the text, unlike the \n used in the error message above.
        // How each is shown depends on the component that displays it.
        putString("\u01d3", "Insérez l´URL sous laquelle le répertoire de base (www)\rest accessible pour un navigateur (répertoire virtuel).");
        putString("\u01e0", "Toujours Maximisé");
        // Same text as an earlier key but stored separately, so the tab or section title can
        // change without touching the earlier label.
        putString("\u01e1", "True Windows");
        putString("\u01e2", "Options de True Windows");
        putString("\u01e3", "Afficher le symbole dans la barre de tâches");
        putString("\u01e4", "Activer le gestionnaire d´applications de True Windows");
        putString("\u01e5", "Permettre 'fermer application'");
        putString("\u01e6", "Permettre 'lancer application'");
        putString("\u01e7", "Utiliser arrangements du client sur serveur");
        putString("\u01e8", "Dessiner cadre de fenêtre sur le client");
        putString("\u01f0", "Liens Bureau");
        // The final block of option labels. Each is a single string, and the method ends with no
        // other work after these calls.
        putString("\u01f1", "Execution simultanée");
        putString("\u01f2", "Lancer toutes les sessions dans un seul processus");
        putString("\u01f3", "Autoriser IP sockets");
        putString("\u01f4", "Autoriser Windows pipes");
        putString("\u01f5", "Autoriser fichiers FIFO");
    }
}
