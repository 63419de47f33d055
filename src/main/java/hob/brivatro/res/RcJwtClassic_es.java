package hob.brivatro.res;

import ui.tools.ResourceTable;

public final class RcJwtClassic_es extends ResourceTable
{
 protected final void initResources()
 {
  addResource("\u0005", 	"El nombre \"{0}\" est\u00e1 actualmente en uso.\nEspecifique un nombre diferente.");

  /* common */

  addResource("\u0014", "Eliminar");
  addResource("\u0019", "Aceptar");
  addResource("\u001a", "Cancelar");
  addResource("\u001f", "Ayuda");
  addResource(" ", "...");

  addResource("\u1940", "< Anterior");
  addResource("\u1941", "Siguiente >");
  addResource("\u1942", "Est\u00e1ndar");

  addResource("#", "Si");
  addResource("$", "No");

  addResource("\u000f", "Tipo:");

  /* warning by expressing a duplication of the same name */
  addResource("&", "Nombre duplicado");
  addResource("\'", "Ya existe una entrada con el mismo nombre.\n\u00bfDesea sobreescribirlo?");

  /* warning at entering invalid data */
  addResource("(", "Entrada no v\u00e1lida");
  addResource(")", "El campo de texto \"%1;\" debe tener un valor entre %2; y %3;!");

  /* warning by expressing empty data */
  addResource("+", "\u00a1El campo de texto'%1;\' no debe estar vac\u00edo!");

  addResource(".", "\u00a1La \'%1;\' no debe estar vac\u00eda!");

  /* warning by expressing invalid data */
  addResource("0", "El campo de texto \"%1;\" es inv\u00e1lido.\nUse la siguiente sintaxis:\n   %2;");

  addResource("\u0503", "Esta cadena no puede quedar vac\u00eda.");

  addResource(/* title */"\u0504",  "Configuraci\u00f3n JWT");

  addResource("%", "Introduzca un n\u00famero.");

  /* Tabs */

  addResource("\u1100",	"Pantalla");
  addResource("\u1101",	"Ver");

  /* Display TAB */
  addResource("\u1102","Modo:");
  addResource("\u1103", "Tama\u00f1o:");
  addResource("\u1104", "Ancho:");
  addResource("\u1105", "Alto:");
  addResource("\u1106", "Proporci\u00f3n (%):");
  
  addResource("\u1107", "Opciones");
  addResource("\u1108", "Disposici\u00f3n del Teclado");
  addResource("\u1109", "Compartici\u00f3n del\rPortapapeles");

  addResource("\u113c", "Porta papeles");
  addResource("\u110a", "Habilitado (S\u00f3lo Windows)");
  addResource("\u1137", "S\u00f3lo Texto");
  addResource("\u1138", "Deshabilitado ");
  addResource("\u1139", "* Para un soporte completo del Portapapeles se necesita Microsoft Windows");

  addResource("\u110b",	"Rat\u00f3n");
  addResource("\u110c",	"Suprimir eventos de movimiento del rat\u00f3n");

  /* Display TAB modes */
  addResource("\u110d",	"Ventana");
  addResource("\u110e",	"Pantalla Completa");
  addResource("\u110f",	"Applet");

  /* Display TAB dimensions */
  addResource("\u1110",	"640 x 480");
  addResource("\u1111",	"800 x 600");
  addResource("\u113a",	"Siempre maximizada");
  addResource("\u1112",	"1024 x 768");
  addResource("\u1113",	"1280 x 1024");

  addResource("\u1114",	"Personalizado");

  addResource("\u1115",	"Proporci\u00f3n de pantalla");
  addResource("\u1117",	"Proporci\u00f3n Horizontal (%):");
  addResource("\u1118",	"Vertical (%):");
  addResource("\u1119",	"Posici\u00f3n en eje X:");
  addResource("\u111a",	"Posici\u00f3n en eje Y:");
  
  addResource("\u1129",	"Mostrar Barra de conexi\u00f3n");
  
  addResource("\u1130",	"Usar la pantalla:");
  addResource("\u1131",	"Pantalla Principal");
  addResource("\u1132",	"Pantalla Secundaria");
  addResource("\u1133",	"Ambas");

  /* Display OPTIONS */
  addResource("\u1134",	"Configuraci\u00f3n de True Windows");
  addResource("\u1135",	"Aplicar la configuraci\u00f3n del cliente");
  
  addResource("\u111b",	"Calidad de Color:");
  addResource("\u111c",	"8 bit (256)");
  addResource("\u111d",	"15 bit (32.768)");
  addResource("\u111e",	"16 bit (65.536)");
  addResource("\u111f",	"24 bit (16.777.216)");
  addResource("\u113d",	"32 bit (con transparencia)");
  
  addResource("\u1136",	"Color");
  addResource("\u113b",	"Autom\u00e1tico");

  addResource("\u1120",	"Fondo de Escritorio");
  addResource("\u1121",	"Mostrar contenidos de la ventana al arrastrar");
  addResource("\u1122",	"Animaci\u00f3n de men\u00fas y ventanas");
  addResource("\u1123",	"Temas");

  /* Keyboard layout TAB */
  addResource("\u1124", "Teclado");
  addResource("\u1125", "Permitir lo siguiente");
  addResource("\u1126", "Sombra del cursor (rat\u00f3n)");
  addResource("\u1127", "Cursor parpadeante (texto)");
  addResource("\u1128", "Alisado de fuentes");

  addResource("\u1200",	"Acceso de Entrada");
  addResource("\u1201",	"Firmarse autom\u00e1ticamente");
  addResource("\u1203",	"Nombre de usuario:");
  addResource("\u1204",	"Contrase\u00f1a:");
  addResource("\u1205",	"Dominio:");
  addResource("\u1206",	"Nombre de la Computadora");
  addResource("\u1207",	"Usar Direcci\u00f3n IP");
  addResource("\u1208",	"Usar Nombre DNS");
  addResource("\u1209",	"Nombre de la computadora local");
  addResource("\u120a",	"El nombre de la computadora exede los 16 caracteres o contiene signos de puntuaci\u00f3n.");
  addResource("\u120b",	"Usar Kestrel Single SignOn");
  addResource("\u120c",	"No preguntar Nombre de usuario para Balanceode Cargas");
  addResource("\u120d",	"Acceso de Entrada");

  /* PRINTER */
  addResource("\u1300",	"Impresora");

  addResource("\u1301",	"Impresoras disponibles");
  addResource("\u1303",	"Incluir la impresora local predeterminada");
  addResource("\u1304",	"Incluir todas las impresoras locales");
  
  addResource("\u1309",	"Utilizar solo las impresoras configuradas");

  addResource("\u1305",	"Impresoras Configuradas");

  addResource("\u1306",	"Ancho de Banda para Impresiones");
  addResource("\u1307",	"Velocidad M\u00e1xima");
  addResource("\u1308",	"Limitar a Bits/seg:");

  addResource("\u1322",   "Requiere Microsoft Windows");
  addResource("\u0227",   "Mapeo de impresoras (Kestrel)");
  addResource("\u0228",   "Mapeo de impresoras (est\u00e1ndard)");
  addResource("\u1310",   "Tipo");
  addResource("\u1311",   "Impresoras");
  addResource("\u1319",   "Agregar >");
  addResource("\u131a",   "Editar...");

  /* Information printer names */
  addResource("\u1312",	"Nombre  ");
  addResource("\u1313",	"Controlador");
  addResource("\u1314",	"Puerto");
  addResource("\u1315",	"Comentario");

  /* column labels for mapped ports */
  addResource("\u1316",	"Direcci\u00f3n IP");
  addResource("\u1317",	"Puerto");
  addResource("\u1318",	"Cola de Impresi\u00f3n:");
  addResource("\u131c",	"Modo:");

/* labels for Port */
  addResource("\u131d",  "Archivo:");
  addResource("\u131e",  "Puerto");

  addResource("\u131f",  "Tipo de Salida");

  addResource("\u1320",  "Impresora predeterminada:");

  addResource("\u1321",  "Desmarcar");

/* stuff needed for the type */
  addResource("\u0215",  "Mono");
  addResource("\u0216",  "Color 300 dpi");
  addResource("\u0217",  "Color 600 dpi");

  addResource("\u0207",	"Nombre:");
  addResource("\u0208", "Controlador:");

  addResource("\u0209", "Usar Impresora:");
  addResource("\u020a", "Usar Impresora predeterminada");
  addResource("\u020b", "Preguntar al usuario");
  addResource("\u020c", "Preguntar Siempre");

  addResource("\u020d", "Puerto Local IP:");

  addResource("\u020e", "Buffering (enviar la longitud exacta)");
  addResource("\u020f", "No buffering (enviar a la longitud cero)");
  addResource("\u0210", "No buffering (enviar a la maxima longitud)");    

  addResource("\u0211", "Nombre Local:");

  addResource("\u0212", "Modo de di\u00e1logo:");
  addResource("\u0213", "Limitado");
  addResource("\u0214", "Sistema");

  // Printer dialogs
  addResource("\u1323", "Agragar Impresi\u00f3n a puerto");
  addResource("\u1324", "Editar Impresi\u00f3n a puerto");
  addResource("\u1325", "Agregar impresora EasyPrint");
  addResource("\u1326", "Editar  impresora EasyPrint");
  addResource("\u1327", "Agregar Impresora LPR / LPD");
  addResource("\u1328", "Editar impresora LPR / LPD");
  addResource("\u1329", "Agregar impresora IP");
  addResource("\u132a", "Editar impresora IP");
  addResource("\u132b", "Agregar Impreisi\u00f3n a archivo");
  addResource("\u132c", "Editar Impreisi\u00f3n a archivo");
  addResource("\u132d", "Puerto de Impresora:");
  addResource("\u132e", "Direcci\u00f3n IP:");
  addResource("\u132f", "Puerto:");

  /* ADVANCED SETTINGS */

  /* Advanced settings header */

  addResource("\u1400",	"Configuraciones avanzadas");

  addResource("\u1401",	"Agregar");
  addResource("\u1402",	"Actualizar");

  addResource("\u1403", "Opci\u00f3n:");
  addResource("\u1404", "Valor:");

  /* Advanced Settings table headers */
  addResource("\u1405", "Opci\u00f3n");
  addResource("\u1406", "Valor");

  /* Advanced settings option labels */
  addResource("\u1407", "Opciones Definidas por el usuario");

  addResource("\u1408", "Se ha encontrado otra opci\u00f3n con el mismo nombre. \u00bfDesea actualizarla?");
  addResource("\u1409", "Se perder\u00e1n las \u00faltimas modificaciones.\n\u00bfDesea agregar el elemento seleccionado?");
  addResource("\u140a", "Se perder\u00e1n las \u00faltimas modificaciones.\n\u00bfDesea actualizar el elemento seleccionado?");

  addResource("\u140f", "Cambio incompleto");

  /* Proxy settings */
  addResource("\u140b",	"Usar Proxy HTTP");
  addResource("\u140c", "usar archivo de configuraci\u00f3n local para el proxy");
  addResource("\u140d", "Nombre del Host:");
  addResource("\u140e", "Proxy HTTP");

  /* Connection TAB */
  addResource("\u1500", "Usar Servidores Proxy");
  addResource("\u1501", "Direcci\u00f3n IP:");
  addResource("\u1502",	"Proxys");
  addResource("\u1507",	"Configuraciones del Proxy");
  addResource("\u1508",	"HTTP");
  addResource("\u1509",	"Socks 4");
  addResource("\u150a",	"Socks 5");
  addResource("\u150b",	"Credenciales del Usuario");
  addResource("\u150c",	"Preguntar mientras se conecta");
  addResource("\u150d",	"Nombre de usuario / Contrase\u00f1a del Centro de Sesiones");

  /* Audio */
  addResource("\u1411", "Usar Audio");
  addResource("\u1410", "Calidad del Audio:");

  addResource("\u1412", "Auto");
  addResource("\u1413", "M\u00ednimo");
  addResource("\u1414", "Bajo");
  addResource("\u1415",	"Medio");
  addResource("\u1416",	"Alto");
  addResource("\u1417",	"M\u00e1ximo");

  addResource("\u1418", "Transmisi\u00f3n de Audio:");

  addResource("\u1419", "Canal UDP");
  addResource("\u141a", "Canal Virtual");

  addResource("\u141c", "Audio (Kestrel)");
  addResource("\u141d", "Audio (RDP)");

  addResource("\u141e", "Desactivar");
  addResource("\u141f", "Audio");
  addResource("\u1420", "Sin Audio");
  addResource("\u1421", "Audio (RDP)");
  addResource("\u1422", " Audio Bidirectional de Kestrel");
  addResource("\u1423",	"Audio (Kestrel)");

  addResource("\u1424",	"Habilitar Grabaci\u00f3n");
  addResource("\u1425",	"Reproducir:");
  addResource("\u1426",	"Calidad de Reproducci\u00f3n:");
  addResource("\u1427",	"Grabar:");
  addResource("\u1428",	"Calidad de grabaci\u00f3n:");
  addResource("\u142a",	"Audio-RDP");
  addResource("\u142b",	"Audio-Kestrel");

  /* CACHE */
  addResource("\u151d",	"Cache");
  addResource("\u151e",	"Tama\u00f1o del Cache en Disco (KB):");
  addResource("\u151f",	"Tama\u00f1o del Cache en Memoria (KB):");

  /* SERVER ENTRY */
  addResource("\u1600",	"Conectar al Servidor");
  addResource("\u1601", 	"Puerto");
  addResource("\u1606",   "WebSecureProxy");

  addResource("\u1730", "Puerto:");

  addResource("\u1602",	"Conectarse al servidor con menos carga");
  addResource("\u1603",	"Conectarse al primer servidor que responda");
  addResource("\u1604",	"Seleccionar cualquier servidor que responda");
  addResource("\u1605",	"Conexi\u00f3n");

  addResource("\u1607", "Tipo de Balanceo de Carga");
  addResource("\u1609", "Predeterminado");
  addResource("\u1608", "Habilitar");

  addResource("\u160b", "Tipo de Conexi\u00f3n");
  addResource("\u160c", "Directa");
  addResource("\u160d", "Broadcast");

  addResource("\u1620", "Lista de servidores");

  addResource("\u160e", "Balanceo de carga");

  addResource("\u160a",	"Escoger Servidor RD en tiempo de ejecucion");
  addResource("\u160f",	"Servidor RD:");

  addResource("\u1610",	"Seguridad");
  addResource("\u1611",	"Usar seguridad SSL/TLS");

  addResource("\u172d",	"Al deshabilitar Kestrel WTS tambi\u00e9n se modificar\u00e1 lo siguiente:{0}\u00bfDesea proceder de todas formas?"); 
  addResource("\u172e",	"\n\"Conectarse al servidor con menos carga\" en la pesta\u00f1a \"Balanceo de cargas\" ha sido configurada para \"Conectarse al primer servidor que responda\".");  
  addResource("\u172f",	"\n\"Aplicaci\u00f3n Publicada\" en la pesta\u00f1a \"Inicio\" ha sido configurada para \"Mostrar escritorio\"");
  addResource("\u1612",	"\nUna o m\u00e1s aplicaciones ya hab\u00edan sido seleccionadas. Estas aplicaciones podr\u00edan ya no estar disponibles si la lista de servidores ha cambiado.");

  addResource("\u1613",	"Proxy");
  addResource("\u1614",	"Usar Proxy en el\rlado del cliente:");
  addResource("\u1615",	"Ninguno");
  addResource("\u1616",	"Detecci\u00f3n autom\u00e1tica");
  addResource("\u1617",	"Definido por el Usuario");

  addResource("\u1618",   "Agregar servidor");
  addResource("\u1619",   "Editar servidor"); 

  addResource("\u1713",	"Broadcast");

  addResource("\u1714",   "Kestrel WebSecureProxy");
  addResource("\u1715",   "Usar Kestrel WebSecureProxy");
  addResource("\u1716",	"Direcci\u00f3n del Proxy:");
  addResource("\u1717",   "Permitir al Proxy WTS seleccionar el Servidor");
  addResource("\u1718",   "Balanceo de cargas");
  addResource("\u1719",   "Lista de servidores");

// button labels
  addResource("\u171a",   "Agregar");
  addResource("\u171b",   "Actualizar");
  addResource("\u171c",   "Eliminar");
  addResource("\u171d",   "Buscar");
  addResource("\u171e",   "Navegar...");

//change server dialog
  addResource("\u1731", "Se espera un n\u00famero entero como valor del puerto.");
  addResource("\u1732", "El puerto no est\u00e1 en el rango");
  addResource("\u1733", "No se encontr\u00f3 el Servidor");
  addResource("\u1734", "No se encontraron Servidores en \"Lista de servidores \" en la pesta\u00f1a \"Balanceo de cargas\".");
  addResource("\u1735", "\u00bfDesea agregar el Servidor actual a la Lista?");

  addResource("\u1736", "Agregar y Cerrar");
  addResource("\u1737", "Actualizar y Cerrar");

  /* RDP options */
  addResource("\u171f", "Opciones RDP");

  addResource("\u1720", "Habilitar compresi\u00f3n de datos");
  addResource("\u1721", "Reconectar si es posible");
  addResource("\u1722", "Limitar las opciones de usuario");
  addResource("\u1723", "Poner eventos en cola");
  addResource("\u1724", "Permitir la tecla Alt Gr");
  addResource("\u1725", "Cache Bitmaps");

  /* Application related RDP options */
  addResource("\u1726", "Inicio");
  addResource("\u1727", "Mostrar escritorio");
  addResource("\u1728", "Servir aplicaci\u00f3n");
  addResource("\u1729", "Publicar de Aplicaci\u00f3n");
  addResource("\u172a", "Iniciar en:");
  addResource("\u172b", "En esta secci\u00f3n el usuario puede iniciar el escritorio, una aplicaci\u00f3n o una aplicaci\u00f3n publicada");
  addResource("\u172c", "Aplicaciones");
  addResource("\u1750", "Publicar de Aplicaci\u00f3n");

// WTS - UDP port
    addResource("\u1791", "UDP Puerto:");

// Shared Session WTS
  addResource("\u1767","Usar Compartir Sesi\u00f3n");
  addResource("\u1768","Diferencia de umbral de Balanceo de Craga para compartir la sesi\u00f3n");
  addResource("\u1769","True Windows");
  addResource("\u176a","Opciones de True Windows");
  addResource("\u176b","Mostrar iconos en la bandeja de sistema");
  addResource("\u176c","Habilitar el Administrador de Aplicaciones True Windows");
  addResource("\u176d","Permitir 'Terminar Aplicaci\u00f3n'");
  addResource("\u176e","Permitir 'Iniciar Aplicaci\u00f3n'");
  addResource("\u176f","Usar las configuraciones del cliente en el servidor");
  addResource("\u1770","Dibujar el marco de la ventana en el cliente");

// WTS - WSP
  addResource("\u1738","Kestrel WSP & Balanceo de cargas");
  addResource("\u1739","WebSecureProxy-Directo");
  addResource("\u173a","WebSecureProxy-Balanceo de cargas");
  addResource("\u173b","WebSecureProxy Modo Socks");
  addResource("\u173c","No hay servidores configurados en \"Lista de WebSecureProxies\" en la pesta\u00f1a \"Conexi\u00f3n\".");
  addResource("\u1740","Si se usa Kestrel WSP, se recomineda la seguridad SSL/TLS.");
  addResource("\u1741","WebSecureProxys");

// WSP TAB labels
  addResource("\u1751","Modo de Conexi\u00f3n:");
  addResource("\u1752","Servidor WSP Socks");
  addResource("\u1753","Preguntar al usuario al conectarse");
  addResource("\u1754","Nombre del socket:");
  addResource("\u1755","Directo");
  addResource("\u1756","Balanceo de cargas");
  addResource("\u1757","Modo WSP Socks");
  addResource("\u1758","Balanceo de cargas WSP");
  addResource("\u1759","Servidor WSP Socks");
  addResource("\u175a","Soporte para tecla de acceso directo:");
  addResource("\u175b","con la tecla shift");

// SOCKS proxy labels
    addResource("\u1760","Configuraciones del SOCKS Proxy");
    addResource("\u1761","SOCKS");
    addResource("\u1762","SOCKS 4");
    addResource("\u1763","SOCKS 5");
    addResource("\u1764","Usar autenticaci\u00f3n");
    addResource("\u1765","Escriba la direcci\u00f3n del Servidor Proxy en la pesta\u00f1a \"PROXIES\" ");

//SSL files stuff
    addResource("\u1780","Carpeta SSL");
    addResource("\u1781","Archivo SSL");
    addResource("\u1782","Cargar archivos SSL desde el servidor web");
    addResource("\u1783","Inserte la carpeta SSL en la pesta\u00f1a \"Seguridad\" ");
    addResource("\u1784","Inserte el nomre de archivo SSL en la pesta\u00f1a \"Seguridad\" ");
    addResource("\u1785","Carpeta SSL");
    addResource("\u1786","Archivo SSL");

// DD labels
  addResource("\u1800",	"Mapeo de Disco Local");
  addResource("\u1801",	"Kestrel Enhanced Local Drive Mapping");
  addResource("\u1802",	"Mapeo de Disco Local est\u00e1ndar");
  addResource("\u1803",	"Ruta local");
  addResource("\u1804",	"Nombre del recurso compartido");
  addResource("\u1805",	"Unidad Remota");
  addResource("\u1806", "Lectura");
  addResource("\u1807", "Escritura");
  addResource("\u1808", "Agregar...");

  addResource("\u1809", "Lectura");
  addResource("\u180a", "Escritura");
  addResource("\u180e", "Lectura y escritura");
  addResource("\u180d", "Acceso");
  addResource("\u180b", "Seleccionar directorio");
  addResource("\u180c", "Se requiere el nombre del recurso compartido remoto");
  addResource("\u181a", "El nombre del recurso compartido \"{0}\" es demasiado largo. \nEspecifique un nombre mas corto.");
  addResource("\u180f", "Mapear todas las unidades");
  addResource("\u1810", "Opciones");
  addResource("\u1811", "Sistema de archivos sensible a may\u00fasculas:");
  addResource("\u1812", "SI");
  addResource("\u1813", "NO");
  addResource("\u1814", "Depende del sistema");
  addResource("\u1815", "Convertir nombres de archivos:");
  addResource("\u1818", "No cambiar");
  addResource("\u1816", "Min\u00fasculas");
  addResource("\u1817", "May\u00fasculas");
  addResource("\u1819", "Soporte de nombres de archivo de 16-bit");

  addResource("\u181b", "M\u00e9todo");
  addResource("\u181c", "Ruta local:");
  addResource("\u181d", "Unidad remota:");
  addResource("\u181e", "Nombre del recurso compartido:");

  // dialog titles

  addResource("\u1850", "Agregar mapeo de unidad local");
  addResource("\u1851", "Editar mapeo de unidad local");

  // LP stuff
  addResource("\u1820", "Redirecci\u00f3n de Puertos");
  addResource("\u1821", "Nombre del puerto local");
  addResource("\u1822", "Paralelo");
  addResource("\u1823", "Serie");
  addResource("\u1824", "Solo funciona con Windows Server 2003");
  addResource("\u1825", "COM1");
  addResource("\u1826", "COM2");
  addResource("\u1827", "COM3");
  addResource("\u1828", "COM4");
  addResource("\u1829", "LPT1");
  addResource("\u182a", "LPT2");
  addResource("\u182b", "Definido por el usuario");
  addResource("\u182c", "Nombre definido por el usuario");
  addResource("\u182d", "Nombre del puerto local:");
  addResource("\u182e", "Agragar redireccion de puerto");
  addResource("\u182f", "Editar redireccion de Puerto");

  /* HOT KEYS */

  addResource("\u1830",	"Teclado");

  addResource("\u1831",	"Teclas de acceso directo");

  addResource("\u1832",	"Men\u00fa de inicio");
  addResource("\u1833",	"Di\u00e1logo de seguridad de Windows");

  addResource("\u1834",	"Alt+Tab");
  addResource("\u1835",	"Shift+Alt+Tab");
  addResource("\u1836",	"Alt+Esc");
  addResource("\u1837",	"Alt+Espacio");
  addResource("\u1838",	"ImprimirPantalla");
  addResource("\u1839",	"Alt+ImprimirPantalla");
  addResource("\u183d",	"Alt+F4");
  addResource("\u183a",	"Alt+Enter");

  addResource("\u183b",	"Panel de Teclas");
  addResource("\u183c",	"Di\u00e1logo Acerca de");
  addResource("\u183e",	"Barra de conexi\u00f3n");
  addResource("\u183f",	"Minimizar");

  addResource("\u190f",	"Lanza el men\u00fa de\rINICIO de windows");
  addResource("\u1901",	"Lanza el di\u00e1logo de\rseguridad de windows");
  addResource("\u1903",	"Cambiar entre programas, de\rizquierda a derecha");
  addResource("\u1905",	"Cambiar entre programas, de\rderecha a izquierda");
  addResource("\u1907",	"Cambiar entre programas, en el\rorden en que fueron iniciados");
  addResource("\u1909",	"Mostrar el men\u00fa emergente\rde la ventana");
  addResource("\u190c",	"Tomar una instant\u00e1nea de\rla sesi\u00f3n");
  addResource("\u190e",	"Tomar una instant\u00e1nea de\rla ventana activa");
  addResource("\u1916",   "Finaliza el programa actual");
  addResource("\u1910",	"Cambiar entre pantalla\rcompleta y modo de ventana");
  addResource("\u1912",	"Lanzar el panel de teclas");
  addResource("\u1914",	"Mostrar el di\u00e1logo:\r\"Acerca de...\"");
  addResource("\u1918",	"Rectivar la barra de ventana");
  addResource("\u191a",	"Minimiza la sesi\u00f3n en curso");

  addResource("\u192a",	"Combinaciones de Teclas");
  addResource("\u192b",	"Funciones Disponibles");
  addResource("\u192c",	"Tecla");
  addResource("\u192d",	"Est\u00e1ndar");
  addResource("\u192e",	"Descripci\u00f3n:");
  addResource("\u192f",	"Nueva Combinaci\u00f3n de Teclas:");
  addResource("\u1930",	"Asignar");
  addResource("\u1931",	"Configuraciones");

  addResource("\u1932",	"Panel de Teclas");
  addResource("\u1933",	"Habilitar lanzar Panel de Teclas");
  addResource("\u1934",	"Configuraciones de Teclado");
  addResource("\u1935",	"Habilitar Teclado Nativo de Windows");
  addResource("\u1936",	"Desviar las combinaciones\rde telas de Windows:");
  addResource("\u1937",	"No");
  addResource("\u1938",	"Si");
  addResource("\u1939",	"Caso de Pantalla Completa");
  addResource("\u193a",	"\u00a1La combinaci\u00f3n de teclas ya existe!");

  /* teclado */
  addResource("\u193e",	"Disposici\u00f3n del teclado:");  
  
  // Help
  addResource("HELPBASE",	"help/en/jwt/");
  
  addResource("\u0201", "Impresora Local");
  addResource("\u0202", "EasyPrint");
  addResource("\u0203", "Impresora LPR / LPD");
  addResource("\u0204", "Impresora IP");
  addResource("\u0205", "Imprimir a archivo");
  addResource("\u131e", "Puerto");
  addResource("\u0218", "Puerto:");
  addResource("\u1102", "Modo:");
  addResource("\u0005", "El nombre \"{0}\" ya est\u00e1 en uso.\nEspecifique un nombre diferente.");
  addResource("\u0219", "Imprimir a puerto");
  addResource("\u0226", "Otro");
  addResource("\u0206", "<ninguna>");

  addResource("\u0230", new java.awt.Dimension(400, 200));
  addResource("\u0231", new java.awt.Dimension(400, 200));
  addResource("\u0232", new java.awt.Dimension(400, 270));
  addResource("\u0233", new java.awt.Dimension(500, 200));
  addResource("\u0234", new java.awt.Dimension(500, 200));
  addResource("\u0235", new java.awt.Dimension(525, 200));
  addResource("\u0236", new java.awt.Dimension(475, 200));
  
  /* more miscellaneous devices */
  addResource("\u1790", "Otros dispositivos");
  
  addResource("\u0240", "Dispositivos");
  addResource("\u0241", "Redirecci\u00f3n Twain");
  addResource("\u0242", "Habilitar acceso con tarjeta inteligente");
  addResource("\u0243", "Esc\u00e1ner");
  addResource("\u0244", "Tarjeta inteligente");
  addResource("\u0250", "Disco Local");	
  addResource("\u0260", "Actualizar");
  addResource("\u0261", "Servidor");
  addResource("\u0262", "Agregar todos");
  addResource("\u0263", "Modo de inicio");
  addResource("\u0264", "Wake on LAN");
  addResource("\u0265", "Usar Wake on LAN");
  addResource("\u0266", "Direcci\u00f3n MAC:");
  addResource("\u0267", "Wake on LAN Delay");  
  addResource("\u0268", "L\u00edmite de espera en segundos");
  addResource("\u0269", "Modo de Wake on LAN");
  addResource("\u027a", "Difusi\u00f3n");
  addResource("\u027b", "Lista de retransmisores");
  addResource("\u027c", "Retransmisores");
 }
}
