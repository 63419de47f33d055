package app.codec;

public final class JSres01_fr extends ui.tools.ResourceTable
	{
	protected final void loadStrings()
		{
		put("\u0100", "Chemin:");
		put("\u0101", "R\u00e9pertoire:");
		put("\u0102", "R\u00e9pertoire de base:");
		put("\u0103", "Computer");
		put("\u0104", "OK");
		put("\u0105", "Annuler");
		put("\u0106", "Aide");
		put("\u0107", "Imprimer");

		put("\u0108", "Authentification SOCKS");
		put("\u0109", "Entrez donn\u00e9es pour login au SOCKS proxy");
		put("\u0110", "Nom d\u00b4utilisateur:");
		put("\u0111", "Mot de passe:");
		put("\u0112", "Donn\u00e9es:");
		put("\u0113", "Login");
		put("\u0114", "Choisissez serveur"); 
		put("\u011b", "Les nouveaux mots de passe entr\u00e9s ne sont pas identiques. S'il vous pla\u00eet entrer \u00e0 nouveau.");
		
		put("\u0115", "Changer de mot de passe");
		put("\u0116", "Nouveau mot de passe:");
		put("\u0117", "Confirmer le mot de passe:");
		put("\u0118", "Choisissez un des serveurs suivants:");
		put("\u0119", "Essai d\u00b4\u00e9tablir une connexion. Veuillez patienter.");
		// The \n and the %1; token are carried over unchanged from the other tables.
		put("\u011a", "P\u00e9riode d\u00b4attente pour connexion:\n%1; secondes.");
		
		put("\u0120", "Choix de l'imprimante");
		put("\u0121", "Imprimante:");

//--- remote web resources

		put("\u0200", "Ressources web suppl\u00e9mentaires");
		put("\u0201", "Choisir librairie");
		put("\u0202", "Importer librairie");

		put("\u0203", "Famille Syst.dExpl."); // famille Système d´exploitation / operating system
		put("\u0204", "Nom Syst.dExpl."); // nom Système d´exploitation / sub operating system
		put("\u0205", "architecture"); // architecture
		put("\u0206", "Nom de cl\u00e9");
		put("\u0207", "fichier import\u00e9");
		put("\u0208", "d\u00e9pendences");

		// Unlike the other tables, the first three widths here are 120, 120 and 80 instead of 80,
		// 80 and 50; the last three stay at 80, 300 and 200. Like the others, these values are
		// Integer objects rather than strings.
		put("\u0210", new Integer(120)); // column width
		put("\u0211", new Integer(120));
		put("\u0212", new Integer(80));
		put("\u0213", new Integer(80));
		put("\u0214", new Integer(300));
		put("\u0215", new Integer(200));
		
		put("\u0220", "Ajouter");
		put("\u0221", "Mettre \u00e0 jour");
		put("\u0222", "Supprimer");
		put("\u0223", "Fichier librairie:");
		put("\u0224", "Famille de syst\u00e8me d\u00b4exploitation:");
		put("\u0225", "Nom de syst\u00e8me d\u00b4exploitation:"); 
		put("\u0226", "Architecture de processeur:");
		put("\u0227", "D\u00e9pendences:");
		put("\u0228", "Nom de cl\u00e9:");
		
		put("\u0230", "Erreur: ");
		put("\u0231", "Impossible d\u00b4importer librairie.");
		put("\u0232", "Une entr\u00e9e identique existe d\u00e9j\u00e0.");
		put("\u0233", "Tout nom de cl\u00e9 commen\u00e7ant par 'hob.' est r\u00e9serv\u00e9.");
		// After unescaping, the user sees the characters @ _ \ / : * ? " < > |, the same set
		// listed in every other table.
		put("\u0234", "Un nom de cl\u00e9 ne peut pas contenir un de ces caract\u00e8res:\n@ _ \\ / : * ? \" < > |");

		put("\u0240", "fr"); // language ID
		}
	}
