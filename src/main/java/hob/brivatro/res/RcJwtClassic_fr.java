package hob.brivatro.res;

import ui.tools.ResourceTable;

import java.awt.Dimension;

public final class RcJwtClassic_fr extends ResourceTable
{ 
 protected final void loadResources()
 {
  put( "\u0005", 
       "Profile \"{0}\" existe déjà.\n" +
       "Utilisez un autre nom s.v.p." );
  put( "\u0014" , "Supprimer" );
  put( "\u0019" , "OK" );
  put( "\u001A" , "Annuler" );
  put( "\u001F" , "Aide" );
  put( " " , "..." );
  put( "\u1940" , "< Précédent");
  put( "\u1941" , "> Suivant");
  put( "\u1942" , "Défaut");
  put( "#" , "Oui" );
  put( "$" , "Non" );
  put( "\u000F" , "Type:" );
  put( "&" , "Conflit de noms" );
  put( "'" , "Une entrée du même nom existe déjà.\nVoulez-vous la remplacer?" );
  put( "(" , "Entrée invalide" );
  put( ")" , "La valeur \"%1;\" doit être entre %2; et %3;!" );
  put( "+" , "La valeur \"%1;\" ne doit pas être vide!" );
  put( "." , "\"%1;\" ne doit pas être vide!" );
  put( "0" , 
       "Le champs \"%1;\" est invalide.\n" +
       "Utilisez la syntaxe suivante:\n   %2;" );
  put( "\u0503" , "Valeur manque!" );
  put( "\u0504" , "Configuration de JWT" );
  put( "%" , "Tapez un nombre s.v.p." );
  
  put( "\u1100" , "Affichage" );	
  put( "\u1101" , "Affichage" );
  put( "\u1102" , "Mode:" );
  put( "\u1103" , "Taille de fenêtre:" );
  put( "\u1104" , "Largeur:" );
  put( "\u1105" , "Hauteur:" );
  put( "\u1106" , "Proportions (%):" );
  put( "\u1107" , "Options" );	
  put( "\u1108" , "Type de clavier" );
  put( "\u1109" , "Partage de presse-papier" );
  put( "\u113C" , "Presse-papier" );
  put( "\u110A" , "Oui  (Windows)" );	
  put( "\u1137" , "Texte seulement");	  	
  put( "\u1138" , "Non" );	
  put( "\u1139" , "* Fonction réservée aux postes Windows" );  
  put( "\u110B" , "Souris" );
  put( "\u110C" , "Supprimer les mouvements de souris" );
  put( "\u110D" , "Fenêtre" );
  put( "\u110E" , "Plein-écran" );
  put( "\u110F" , "Applet" );
  put( "\u1110" , "640 x 480" );
  put( "\u1111" , "800 x 600" );
  put( "\u113A" , "Toujours Maximisé" );
  put( "\u1112" , "1024 x 768" );
  put( "\u1113" , "1280 x 1024" );
  put( "\u1114" , "Personnalisé" );
  put( "\u1115" , "Relation de côtés" );		  
  put( "\u1117" , "Largeur (%):" );
  put( "\u1118" , "Hauteur (%):" );
  put( "\u1119" , "Position horizontale:" );
  put( "\u111A" , "Position verticale:" );
  put( "\u1129" , "Afficher panneau de connexion" );
  put( "\u1130" , "Afficher sur:" );
  put( "\u1131" , "Écran principal" );
  put( "\u1132" , "Deuxième écran" );
  put( "\u1133" , "Les deux écrans" );
  put( "\u1134" , "Paramètres True Windows" );
  put( "\u1135" , "Appliquer paramètres client" );  
  put( "\u111B" , "Couleurs:" );	
  put( "\u111C" , "8 bit (256)" );
  put( "\u111D" , "15 bit (32.768)" );
  put( "\u111E" , "16 bit (65.536)" );
  put( "\u111F" , "24 bit (16.777.216)" );
  put( "\u113D" , "32 bit (avec transparence)" );	
  put( "\u1136" , "Couleur" );	  	  
  put( "\u113B" , "Automatique" );  	
  put( "\u1120" , "Fond d'écran" );
  put( "\u1121" , "Afficher les fenêtres entières lors d'un glissement" );
  put( "\u1122" , "Animation de menu et fenêtre" );	
  put( "\u1123" , "Thèmes" );	
  put( "\u1124" , "Clavier" );	
  put( "\u1125" , "Accorder le suivant" );
  put( "\u1126" , "Ombre du curseur de souris" );		
  put( "\u1127" , "Clignotement du curseur" );
  put( "\u1128" , "Font smoothing" );	
  
  put( "\u1200" , "Login" );
  put( "\u1201" , "Login automatique" );
  put( "\u1203" , "Nom d´utilisateur:" );
  put( "\u1204" , "Mot de passe:" );
  put( "\u1205" , "Domaine:" );
  put( "\u1206" , "Nom d´ordinateur" );
  put( "\u1207" , "Utiliser adresse IP" );
  put( "\u1208" , "Utiliser nom DNS" );
  put( "\u1209" , "Utiliser nom du système local" );
  put( "\u120A" , "Nom d´ordinateur dépasse longueur maximale " +
       "de 16 caractères ou ne correspond pas aux conventions de notation." );
  put( "\u120B" , "Utiliser Kestrel Single SignOn" );  
  put( "\u120C" , "Demander nom d´utilisateur pour Load Balancing" );  
  put( "\u120D" , "Infos de connexion" );
  
  put( "\u1300" , "Imprimante" );
  put( "\u1301" , "Imprimantes disponibles" );
  put( "\u1303" , "Considérer imprimante de défaut locale" );
  put( "\u1304" , "Considérer toutes les imprimantes locales" );
  put( "\u1309" , "N´utiliser que les imprimantes configurées" );
  put( "\u1305" , "Imprimantes configurées" );
  put( "\u1306" , "Bande passante pour impression" );
  put( "\u1307" , "Transfert maximal" );
  put( "\u1308" , "limiter à bits/sec:" );
  put( "\u1322" , "Exige Microsoft Windows" );    
  put( "\u0227" , "Kestrel Printer Port Mapping" );  
  put( "\u0228" , "Standard Printer Port Mapping" );  
  put( "\u1310" , "Type" );  
  put( "\u1311" , "Imprimantes" );  
  put( "\u1319" , "Ajouter >" );  
  put( "\u131A" , "Modifier..." );  
    
  put( "\u1312" , "Nom  " );
  put( "\u1313" , "Pilote" );
  put( "\u1314" , "Port" );
  put( "\u1315" , "Commentaire" );
  put( "\u1316" , "Adresse IP" );
  put( "\u1317" , "Port IP" );
  put( "\u1318" , "File d´attente:" );
  put( "\u131C" , "Mode:" );
  put( "\u131D" , "Fichier:" );
  put( "\u131E" , "Port" );
  put( "\u131F" , "Type de données" );
  put( "\u1320" , "Imprimante par défaut:" );
  put( "\u1321" , "Retirer modifications" );
  put( "\u0215" , "Mono" );
  put( "\u0216" , "Color 300 dpi" );
  put( "\u0217" , "Color 600 dpi" );
  put( "\u0207" , "Nom:" );
  put( "\u0208" , "Pilote:" );
  put( "\u0209" , "Imprimante:" );
  put( "\u020A" , "Utiliser imprimante par défaut" );  
  put( "\u020B" , "Choix utilisateur (une fois)" );
  put( "\u020C" , "Choix utilisateur (chaque fois)" );  
  put( "\u020D" , "Port IP local:" );
  put( "\u020E" , "Stokage temporaire(Envoyer longueur exacte)" );
  put( "\u020F" , "Pas de Stokage tempraire (Envoyer longueur à Zéro)" );
  put( "\u0210" , "Pas de stokage tempraire (Envoyer longueur maximum)" );
  put( "\u0211" , "Nom local:" );
  put( "\u0212" , "Mode de dialogue:" );  
  put( "\u0213" , "Simplifié" );
  put( "\u0214" , "Avancé" );
  put( "\u1323" , "Ajouter imprimante sur port" );
  put( "\u1324" , "Modifier imprimante sur port" );
  put( "\u1325" , "Ajouter EasyPrint" );
  put( "\u1326" , "Modifier EasyPrint" ); 
  put( "\u1327" , "Ajouter imprimante LPR/LPD" );
  put( "\u1328" , "Modifier imprimante LPR/LPD" );
  put( "\u1329" , "Ajouter imprimante IP" );
  put( "\u132A" , "Modifier imprimante IP" );
  put( "\u132B" , "Ajouter impression dans fichier" );
  put( "\u132C" , "Modifier impression dans fichier" );
  put( "\u132D" , "Interface pour\rimpression:" ); 
  put( "\u132E" , "Adresse IP:" );
  put( "\u132F" , "Port IP:" );
  
  put( "\u1400" , "Étendu..." );
  put( "\u1401" , "Ajouter" );
  put( "\u1402" , "Mettre à jour" );  
  put( "\u1403" , "Option:" );
  put( "\u1404" , "Valeur:" );
  put( "\u1405" , "Option" );
  put( "\u1406" , "Valeur" );
  put( "\u1407" , "Options définies par utilisateur" );
  put( "\u1408" , "Autre option avec ce nom existe. Remplacer?" );
  put( "\u1409" , 
       "La dernière modification n'a pas été effectuée.\n" + 
       "Ajouter l'option?");
  put( "\u140A" , 
       "La dernière modification n'a pas été effectuée.\n" + 
       "Modifier l'option?");
  put( "\u140F" , "Changement incomplet");
  put( "\u140B" , "Utiliser passerelle (proxy) HTTP" );  
  put( "\u140C" , "Utiliser fichier de config proxy" );  
  put( "\u140D" , "Nom d´hôte:" );    
  put( "\u140E" , "Passerelles" );    
  
  put( "\u1500" , "Utiliser Proxy Servers" );
  put( "\u1501" , "Adresse:" );  
  put( "\u1502" , "Proxies" );  
  put( "\u1507" , "Configuration de passerelle" );    
  put( "\u1508" , "HTTP" );    
  put( "\u1509" , "Socks 4" );    
  put( "\u150A" , "Socks 5" );    
  put( "\u150B" , "Crédentiels d'utilisateur" );  
  put( "\u150C" , "Choisir après lancement" );  
  put( "\u150D" , "Nom utilisateur/mot de passe du Gestionnaire Sessions" );  
    
  put( "\u1411" , "Activer audio" );
  put( "\u1410" , "Qualité audio:" );
  put( "\u1412" , "Auto" );
  put( "\u1413" , "Minimale" );
  put( "\u1414" , "Basse" );
  put( "\u1415" , "Moyenne" );
  put( "\u1416" , "Haute" );
  put( "\u1417" , "Maximale" );
  put( "\u1418" , "Transfert audio:" );
  put( "\u1419" , "connexion UDP" );
  put( "\u141A" , "RDP Virtual Channel" );
  put( "\u141C" , "Kestrel Audio" );
  put( "\u141D" , "RDP Audio" );
  put( "\u141E" , "Muet" );	
  put( "\u141F" , "Audio" );  
  put( "\u1420" , "Désactiver audio" );
  put( "\u1421" , "Son passe par RDP" );
  put( "\u1422" , "Kestrel audio bidirectional " );
  put( "\u1423" , "Kestrel Audio" );
  put( "\u1424" , "Permettre enregistrement" );
  put( "\u1425" , "Lecture:" );
  put( "\u1426" , "Qualité de lecture:" );
  put( "\u1427" , "Enregistement:" );
  put( "\u1428" , "Qualité\rd´enregistrement:" );    
  
  put( "\u142A" , "RDP-Audio" );
  put( "\u142B" , "Kestrel-Audio" );
  
  put( "\u151D" , "Cache" );
  put( "\u151E" , "Cache disque dur (KO):" );
  put( "\u151F" , "Cache mémoire vive (KO):" ); 
  
  put( "\u1600", "Connecter au serveur" );
  put( "\u1601", "Port" );
  put( "\u1606", "WebSecureProxy" );  
  put( "\u1730", "Port:" );  
  put( "\u1602", "celui avec la moindre charge" );  
  put( "\u1603", "celui qui répond le premier" );  
  put( "\u1604", "Choisir parmi ceux qui répondent" );  
  put( "\u1605", "Connexion" );  
  put( "\u1607", "Type de Load Balancing" );  
  put( "\u1609", "Défaut" );  
  put( "\u1608", "activer" );  
  put( "\u160B", "Type de connexion" );  
  put( "\u160C", "Directe" );  
  put( "\u160D", "Broadcast" );  
  put( "\u1620", "Liste de serveurs" );  
  put( "\u160E", "Load Balancing" );  
  put( "\u160A", "Choisir serveur après lancement" );  
  put( "\u160F", "Serveur de terminaux:" );  
  put( "\u1610", "Sécurité" );  
  put( "\u1611", "Activer le cryptage SSL/TLS" );
  put( "\u172D", 
       "Désactiver Kestrel WTS Plus doit changer ceci:{0}\nContinuer?" );
  put( "\u172E", 
       "\n\"Connecter au serveur ayant étant le moins "+
	   " chargé\" sur onglet \"Load Balancing\" a été remplacé par "+
	   "\"Connecter au serveur qui répond le premier\".");
  put( "\u172F", 
       "\n\"Application publiée\" sur onglet \"Options de démarrage\" a "
	   +"été remplacé par \"afficher bureau\".");  
  put( "\u1612", 
       "\nUne ou plusieures applications sont déjà sélectionnées. Ces "
	   +"applications peuvent ne plus être disponibles si la liste des "
	   +"serveurs est changée.");  
  	
  put( "\u1613", "Proxy" );  
  put( "\u1614", "Utiliser la passerelle côté client:" );  
  put( "\u1615", "Aucune" );  
  put( "\u1616", "Auto-détecter" );  
  put( "\u1617", "Manuel" );  
  put( "\u1618", "Ajouter un serveur" );  
  put( "\u1619", "Modifier le serveur" );  
  
  put( "\u1713", "Broadcast" );  
  put( "\u1714", "Kestrel WebSecureProxy" );  
  put( "\u1715", "Utiliser Kestrel WebSecureProxy" );  
  put( "\u1716", "Adresse du proxy:" );  
  put( "\u1717", "Le proxy du WTS choisit le serveur" );  
  put( "\u1718", "Load Balancing" );  
  put( "\u1719", "Liste de serveurs" );  
  put( "\u171A", "Ajouter" );  
  put( "\u171B", "Mettre à jour" );  
  put( "\u171C", "Supprimer" );  
  put( "\u171D", "Rechercher" );  
  put( "\u171E", "Rechercher..." );  

  put( "\u1731", "Le numéro du port doit être un nombre entier." );  
  put( "\u1732", "Le numéro du port dépasse les limites" );  
  put( "\u1733", "Le serveur manque" );  
  put( "\u1734", 
       "Aucun serveur défini dans \"liste de serveurs\" "+
	   "sur l'onglet \"Load Balancing\"." );  
  put( "\u1735", 
       "Ajouter serveur actuel à la liste?" );  
  put( "\u1736", "Ajouter et fermer" );  
  put( "\u1737", "Appliquer et fermer" );   
   
  put( "\u171F", "Options RDP" );
  put( "\u1720", "Activer la compression de données" );     
  put( "\u1721", "Reconnecter" );     
  put( "\u1722", "Paramètrage limité pour utilisateur" );     
  put( "\u1723", "Mémoire tampon pour souris/clavier" );     
  put( "\u1724", "Supporter touche Alt Gr" );     
  put( "\u1725", "Mémoire tampon de bitmaps" );     
  put( "\u1726", "Options de démarrage" );     
  put( "\u1727", "Afficher bureau" );     
  put( "\u1728", "Application" );     
  put( "\u1729", "Applications publiées" );     
  put( "\u172A", "Répertoire de travail:" );
  put( "\u172B", 
       "Choisissez ici les actions au début de session: Affichage de bureau, "+
	   "lancement d´une application ou connexion vers une application publiée." );     
  put( "\u172C", "Application" );     
  put( "\u1750", "Applications publiées" );		
    
  put( "\u1791", "UDP Port:" );  
  put( "\u1767", "Activer partage de session" );
  put( "\u1768", "Limite de différence de charge pour partage de sessions" );
  put( "\u1769", "True Windows" );
  put( "\u176A", "Options de True Windows" );  
  put( "\u176B", "Afficher le symbole dans la barre de tâches" );    
  put( "\u176C", "Activer le gestionnaire d´applications de True Windows" );   
  put( "\u176D", "Permettre 'fermer application'" );   
  put( "\u176E", "Permettre 'lancer application'" );     
  put( "\u176F", "Utiliser arrangements du client sur serveur" );     
  put( "\u1770", "Dessiner cadre de fenêtre sur le client" );     
    
  put( "\u1738", "WSP & Load Balancing" );	
  put( "\u1739", "WebSecureProxy direct" );
  put( "\u173A", "WebSecureProxy Load Balancing" );
  put( "\u173B", "WebSecureProxy mode SOCKS" );
  put( "\u173C", 
       "Aucun serveur défini dans liste de \"WebSecureProxies\" "+
	   "sur onglet \"Connexion\"." );
  put( "\u1740", "Attention: Activez cryptage SSL/TLS si vous "+
	   "utilisez Kestrel WSP." );
  put( "\u1741", "WebSecureProxies" );
  put( "\u1751", "Mode de connexion:" );
  put( "\u1752", "Selection serveur WSP" );  
  put( "\u1753", "Choisir après lancement" );  
  put( "\u1754", "Nom de serveur SOCKS:" );  
  put( "\u1755", "Directe" );  
  put( "\u1756", "Load Balancing" );
  put( "\u1757", "Mode WSP SOCKS" );  
  put( "\u1758", "Load Balancing" );
  put( "\u1759", "WSP serveur SOCKS" );   
  put( "\u175A", "Support raccourcis clavier:" );   
  put( "\u175B", "avec touche majuscules" );    
  put( "\u1760", "Configuration proxy SOCKS" );   
  put( "\u1761", "SOCKS" );   
  put( "\u1762", "SOCKS 4" );   
  put( "\u1763", "SOCKS 5" );   
  put( "\u1764", "Authentification utilisateur" );   
  put( "\u1765", 
       "Notez l´adresse du serveur proxy sur onglet \"PROXIES\"." ); 
  put( "\u1780", "Répertoire pour\rles fichiers SSL" );  
  put( "\u1781", "Nom des fichiers SSL" );  
  put( "\u1782", "Télécharger les fichiers SSL du serveur web" );
  put( "\u1783", 
       "Inscrivez le répertoire des fichiers SSL sur l'onglet \"Sécurité\"" );
  put( "\u1784", 
       "Inscrivez le nom des fichiers SSL sur l'onglet \"Sécurité\"" );
  put( "\u1785", "Sélectionner le dossier SSL" );
  put( "\u1786", "Sélectionner le fichier SSL" );
  put( "\u1800", "Partage disques locaux" );  
  put( "\u1801", "Partage disques étendu Kestrel" );  
  put( "\u1802", "Partage disques standard" );  
  put( "\u1803", "Chemin local" );  
  put( "\u1804", "Nom de partage" );   
  put( "\u1805", "Disque distant" );   
  put( "\u1806", "Lecture" );   
  put( "\u1807", "Écriture" );
  put( "\u180e", "Lecture / Écriture" );
  put( "\u180d", "Accès" );
  put( "\u1808", "Ajouter..." );   
  put( "\u1809", "Accès lecture" );   
  put( "\u180A", "Accès écriture" );   
  put( "\u180B", "Choisir répertoire" );       
  put( "\u180C", "Nom de partage distant est exigé" ); 
  put( "\u180F", "Partager tous les disques" ); 
  put( "\u1810", "Options" );   
    
  put( "\u1811", "Distinguer majuscules et minuscules:" );  
  put( "\u1812", "Oui" );  
  put( "\u1813", "Non" );  
  put( "\u1814", "En fonction du système" );  
  put( "\u1815", "Conversion de noms de fichiers:" );  
   
  put( "\u1818", "Non" );  
  put( "\u1816", "En minuscules" );  
  put( "\u1817", "En majuscules" );  
    
  put( "\u1819", "Supporter noms de fichiers 16 bit" );
  put( "\u181A", 
       "Le nom de partage \"{0}\" est trop long.\n"
				+"Indiquez un nom plus court." );
  put( "\u181B", "Méthode" );
  put( "\u181C", "Chemin local:" );
  put( "\u181D", "Disque distant:" );
  put( "\u181E", "Nom de partage:" );
  put( "\u1850", "Add Local Drive Mapping" );
  put( "\u1851", "Edit Local Drive Mapping" );
  put( "\u1820", "Redirection de ports" );
  put( "\u1821", "Nom local du port" );
  put( "\u1822", "Parallèle" ); 
  put( "\u1823", "Sériel" );
  put( "\u1824", "Note: Ne fonctionne qu´avec serveurs Windows 2003" );
  put( "\u1825", "COM1" );
  put( "\u1826", "COM2" );
  put( "\u1827", "COM3" );  
  put( "\u1828", "COM4" );
  put( "\u1829", "LPT1" );
  put( "\u182A", "LPT2" );
  put( "\u182B", "Defini par l'utilisateur" );
  put( "\u182C", "Nom défini par l'utilisateur" );
  put( "\u182D", "Nom local du port:" );   
  put( "\u182E", "Ajouter un Port Redirection" );
  put( "\u182F", "Editer un Port Redirection" );
	
  put( "\u1830", "Clavier" );   
  put( "\u1831", "Raccourcis clavier" );   
  put( "\u1832", "Menu démarrage" );   
  put( "\u1833", "Dialogue de Sécurité Windows" );   
  put( "\u1834", "Alt+Tab" );   
  put( "\u1835", "Majuscules+Alt+Tab" );   
  put( "\u1836", "Alt+Esc" );   
  put( "\u1837", "Alt+Espace" );   
  put( "\u1838", "Impr. écran" );
  put( "\u1839", "Alt+Impr. écran" );      
  put( "\u183D", "Alt+F4" );
  put( "\u183A", "Alt+Entr." );
  put( "\u183B", "Panneau de raccourcis" );
  put( "\u183C", "Dialogue info" );
  put( "\u183E", "Panneau de connexion" );
  
  put( "\u183F", "Minimiser" );   
  put( "\u190F", "Afficher menu de redémarrage Windows" );   
  put( "\u1901", "Afficher dialogue de\rSécurité Windows" );   
  put( "\u1903", "Basculer les programmes\rde gauche à droite" );   
  put( "\u1905", "Basculer les programmes de\rdroite à gauche" );   
  put( "\u1907", "Changer de logiciel dans\rl´ordre de leurs lancements" );   
  put( "\u1909", "Afficher menu de contexte\rde la fenêtre" );   
  put( "\u190C", "Impr. écran de la fenêtre\rde session" );  
  put( "\u190E", "Impr. écran de la fenêtre\ractive" );    
  put( "\u1916", "Terminaison du logiciel\ractuel" );   
  put( "\u1910", "Changer mode d'affichage\rplein écran ou fenêtre" );   
  put( "\u1912", "Activer panneau de\rraccourcis" ); 
  put( "\u1914", "Afficher dialogue info" );
  put( "\u1918", "Reactiver panneau de\rconnexion" );
  put( "\u191A", "Minimiser la session actuelle" );
	
  put( "\u192A", "Combinaisons de touches" );
  put( "\u192B", "Windows" );
  put( "\u192C", "Touche" );
  put( "\u192D", "Défaut" );
  put( "\u192E", "Description:" );
  put( "\u192F", "Nouvelle combinaison de touches:" );
  put( "\u1930", "Assigner" );
  put( "\u1931", "Paramétrage" );
  put( "\u1932", "Panneau de raccourcis" );
  put( "\u1933", "Activer panneau de raccourcis" );
  put( "\u1934", "Paramétrage de clavier" );
  put( "\u1935", "Activer clavier natif Windows" );
  put( "\u1936", "Rediriger raccourcis Windows:" );
  put( "\u1937", "Non" );
  put( "\u1938", "Oui" );
  put( "\u1939", "En mode plein écran" );
  put( "\u193A", "Combinaison de touches existe déjà!" ); 
  put( "\u193E", "Disposition\rde clavier:" ); 
  
  put( "HELPBASE", "help/en/jwt/");
  
  put( "\u0201" , "Imprimante locale" );
  put( "\u0202" , "EasyPrint" );
  put( "\u0203" , "Imprimante LPD" );
  put( "\u0204" , "Imprimante IP" );
  put( "\u0205" , "Impression dans fichier" );    
  put( "\u131E" , "Port" );
  put( "\u0218" , "Port IP:" );
  put( "\u1102" , "Mode:" );
  put( "\u0005", 
       "Profile \"{0}\" existe déjà.\n" +
       "Utilisez un autre nom s.v.p." );
  put( "\u0219" , "Imprimer sur Port" );
  put( "\u0226" , "Autres" );
  put( "\u0206", "<aucune>" );  
    
  put( "\u0230", new Dimension(400,200) );
  put( "\u0231", new Dimension(400,200) );
  put( "\u0232", new Dimension(400,270) );
  put( "\u0233", new Dimension(500,200) );
  put( "\u0234", new Dimension(500,200) );
  put( "\u0235", new Dimension(525,200) );
  put( "\u0236", new Dimension(475,200) );
   
  put( "\u1790", "Autres périphériques" );
  put( "\u0240", "Périphériques" );     
  put( "\u0241", "Redirection TWAIN" );
  put( "\u0242", "Autoriser accès Smartcard" );
  put( "\u0243", "Scanner" );          
  put( "\u0244", "Smartcard" ); 
  put( "\u0250", "Disques locaux" );  
  put( "\u0260", "Actualiser" );  
  put( "\u0261", "Serveur" );  
  put( "\u0262", "Tout ajouter" );  
  put( "\u0263", "Mode de démarrage" );  
  put( "\u0264", "Wake on LAN" );  
  put( "\u0265", "Utiliser Wake on LAN" );  
  put( "\u0266", "Adresse MAC:" );  
  put( "\u0267", "Délai Wake on LAN" );  
  put( "\u0268", "Limite d'attente du serveur en secondes" )	;  
  put( "\u0269", "Mode Wake on LAN" );    
 
  put( "\u027A", "Broadcast" );
  put( "\u027B", "Liste de relais" );
  put( "\u027C", "Relais" );  
    	
 } 
}
