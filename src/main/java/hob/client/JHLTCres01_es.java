/*
 * Supplies the Spanish interface texts of a remote-desktop client as key/value entries, all set up
 * inside one method, loadStrings. That method makes a long run of calls to putText, which pairs a
 * key with one string, and putTextLines, which pairs a key with a String array; neither is
 * declared here, so both come through ResourceTable. Most keys are one-character strings written
 * as Java Unicode escapes, and HELPBASE is the one plain-word key. The calls are grouped by
 * screen: startup and login, display and printers, keyboard shortcuts, disconnect and licensing
 * reasons, proxy and SSL progress, credential and certificate prompts, and a VNC connection
 * dialog. The class declares no fields, so the calls in loadStrings are its whole effect.
 */
package hob.client;

import ui.tools.ResourceTable;

/**
 * Subclass of ResourceTable whose only declared member is loadStrings; it adds no constructor,
 * field or lookup method of its own.
 */
public class JHLTCres01_es extends ResourceTable  {
    protected final void loadStrings()  {

		putText("\u0102",					"Conectándose al servidor. Espere unos instantes.");
		putText("\u0103",				"HOBLink JWT - Configuraciones de Inicio");
		putText("\u0106",					"Nombre de servidor o dirección IP:");
		putText("\u0107",					"Puerto:");
		putText("\u0110",					"Servidores Disponibles:");
		putText("\u0276",					"Ayuda");
		putText("\u0118",					"Acceso de Entrada");
		putText("\u0119",			"Pantalla");
		putText("\u0121",				"Cortar y pegar");
		putText("\u0122",			"Permitir compartir el portapapeles");
		putText("\u0123",					"Ayuda");
		putText("\u0124",			"Firmarse automáticamente");
		putText("\u0125",				"Nombre de Usuario:");
		putText("\u0126",			"Contraseña:");
		putText("\u0127",				"Nombre del Dominio:");
		putText("\u0128",				"Teclado");
		putText("\u0129",		"Distribución del teclado:");
		putText("\u0214",      "Usar HOB Single SignOn");
		putText("\u0141",				"Tamaño por defecto");
		putText("\u0142",		"Tamaño definido por el usuario");
		putText("\u0143",					"Ancho:");
		putText("\u0144",					"Alto:");
		// Fixed resolution labels written as width x height: 640 x 480, 800 x 600 and 1024 x 768
		// all have a 4:3 ratio (640/480 = 1.333), while 1280 x 1024 is 5:4 (1280/1024 = 1.25).
		putText("\u0145",					"640 x 480");
		putText("\u0146",					"800 x 600");
		putText("\u0147",				"1024 x 768");
		putText("\u0148",				"1280 x 1024");
		putText("\u0151",				"Applet");
		putText("\u0153",	"Siempre maximizado");
		putText("\u0154",	"Pantalla completa");
		putText("\u0155",		"Seamless");
		putText("\u0157",				"Contraseña para la base de\rdatos del certificado:");
		putText("\u0158",				"Impresoras");
		putText("\u0159",					"Mapear impresoras\rautomáticamente:");
		putText("\u015a",				"Usar solo las impresoras configuradas");
		putText("\u0160",				"Mapear todas las impresoras");
		putText("\u0161",				"Solo la impresora predeterminada");
		putText("\u0162",						"Mapeo de impresora (HOB)");
		putText("\u0163",						"Mapeo de impresora (estándard)");
		putText("\u0164",						"Conexión directa");
		putText("\u0171",			"Sistema por defecto");
		putText("\u0172",				"Proporción de pantalla [%]");
		putText("\u0173",				"Puerto Proxy:");
		putText("\u0174",				"Buscando servidores. Por favor espere...");
		putText("\u0330",				"Buscando aplicaciones. Por favor espere...");
		putText("\u0177",	"Balanceo de cargas");
		putText("\u0179",			"HOBLink JWT - desconectar");
		// The three leading spaces and the trailing space belong to the stored value; trimming
		// them changes the text held under this key.
		putText("\u0180",			"   Código de error ");
		putText("\u0181",					"Fin");
		putText("\u0182",			"Conectar de nuevo");
		putText("\u0331",					"Razón:");

		putText("\u0183",			"HOBLink JWT - Error");
		putText("\u0184",			"HOBLink JWT - Advertencia");
		putText("\u0185",			"HOBLink JWT - Balanceo de cargas");
		putText("\u0186",		"Información del usuario para el balanceo de cargas HOB");
		putText("\u0187",			"Información del usuario para el balanceo de cargas HOB");
		putText("\u0188",				"Cancelar");
		putText("\u034e",				"Aceptar");
		// This value ends with a space and the next two begin with one: together they form a
		// sentence opening and two alternative endings, so the spaces keep the words apart if the
		// pieces are joined around a file name.
		putText("\u0207",					"Archivo del certificado ");
		putText("\u0208",					" no se pudo abrir.");
		putText("\u0209",					" no pudo ser escrito.");
		// putTextLines receives the text as a String array; here three sentences are separate
		// elements in reading order, so adding or removing a sentence changes the array length and
		// the position of every later element.
		putTextLines("\u0178",				new String[]{"De click en 'Aceptar' para desconectarse del servidor.",
																												 "Todos los programas continuarán ejecutándose.",
																												 "De click en 'Cancelar' para continuar con la sesión."});
		putTextLines("\u0350",		new String[]{"Desconexión de sesiones no esta permitido.",
																												 "Por Favor salga de su sesion, usando Start - Logoff."});

		// Keyboard-layout list: one 92-element array holding 46 pairs. Even positions (0, 2, …)
		// hold a Spanish label, and odd positions hold a lowercase identifier that is not
		// translated. Element 0 "Predeterminado del Sistema" pairs with element 1 "default", and
		// element 78 "Español" pairs with element 79 "spanish". Inserting or deleting a single
		// element moves every later label onto the wrong identifier, so edit in whole pairs.
		putTextLines("\u0135", new String[]{"Predeterminado del Sistema", "default",
																												 "Arábigo (Egipto)", "arabicegypt",
																												 "Búlgaro", "bulgarian",
																												 "Canadiense (Multilingue)", "canadian",
																												 "Chino", "chinese",
																												 "Croata", "croatian",
																												 "Checo", "czech",
																												 "Danés", "danish",
																												 "Holandés", "dutch",
																												 "Inglés (Internacional)", "australian",
																												 "Inglés (Reino Unido)", "uk",
																												 "Inglés (Estados Unidos)", "us",
																												 "Finlandés", "finnish",
																												 "Flamenco", "flemish",
																												 "Francés", "french",
																												 "Francés (Bélgica)", "belgian",
																												 "Francés (Canadá - antiguo)", "frenchcanadian",
																												 "Francés (Canadá - estándard)", "frenchcanadianstandard",
																												 "Francés (Numérico)", "frenchnumerical",
																												 "Francés (Suiza)", "swissfrench",
																												 "Alemán", "german",
																												 "Alemán (Suiza)", "swissgerman",
																												 "Griego", "greek",
																												 "Hebreo", "hebrew",
																												 "Húngaro", "hungarian",
																												 "Islandés", "icelandic",
																												 "Italiano", "italian",
																												 "Japonés", "japanese",
																												 "Japonés (IME)", "japanese_ime",
																												 "Coreano", "korean",
																												 "Noruego", "norwegian",
																												 "Polaco", "polish",
																												 "Polaco (214)", "polish214",
																												 "Portugués", "portuguese",
																												 "Portugués (Brasil)", "brazil",
																												 "Rumano", "romanian",
																												 "Ruso", "russian",
																												 "Eslovaco", "slovak",
																												 "Esloveno", "slovenian",
																												 "Español", "spanish",
																												 "Español (Latinoamérica)", "spanishlatin",
																												 "Sueco", "swedish",
																												 "Tailandés (Kedmanee)", "thai",
																												 "Turco (F-Type)", "turkishf",
																												 "Turco (Q-Type)", "turkishq",
																												 "Ucraniano", "ukrainian"});
		putTextLines("\u0190",	new String[]{	"La conexión ha fallado",
																											"Imposible conectarse al servidor" });

		// The second element ends with "o" and the third continues the same sentence, so the split
		// between elements falls in the middle of a sentence.
		putTextLines("\u0275",	new String[]{	"La conexión ha fallado debido a que el nivel de encriptación FIPS no está soportado.",
																											"Por favor reduzca el nivel de encriptación en su servidor o",
																											"contacte a su administrador." });

		putTextLines("\u0196",				new String[]{	"Imposible conectarse al servidor",
																											"La conexión ha fallado debido a la siguiente razón:",
																											"" });


		putTextLines("\u0197",			new String[]{	"Ha fallado la inicialización SSL",
																											"Imposible cargar las clases de HOBLink Secure." });

		putTextLines("\u0198",			new String[]{	"Ha fallado la inicialización SSL",
																											"Imposible cargar la base de datos del certificado." });

		putTextLines("\u0199",			new String[]{	"Ha fallado la inicialización SSL",
																											"Imposible cargar el archivo de configuración." });

		putTextLines("\u0200",			new String[]{	"Ha fallado la inicialización SSL",
																											"Imposible inicializar el módulo SSL." });

		// A one-element array is still passed to putTextLines rather than putText, so the value
		// under this key is an array of length 1, not a plain string.
		putTextLines("\u0202",				new String[]{	"¡Ha ocurrido un error de protocolo!" });

		putTextLines("\u0203",			new String[]{	"¡Ha ocurrido un error de encriptación!",
																											"El programa finalizó." });

		putTextLines("\u0204",			new String[]{	"Ha fallado la conexión con el Servidor.",
																											"No pudo establecerse una conexión con",
																											"la pasarela del Balanceo de Cargas" });

		putTextLines("\u0210",			new String[]{	"El Server se ha desconectado la sesión." });

		putTextLines("\u0211",				new String[]{	"¡Ha ocurrido un error inesperado!",
																											"Para terminar, haga click en 'Finalizar'." });
		putTextLines("\u0213",			new String[]{	"Falló la descompresión de datos." });

		putTextLines("\u0328",			new String[]{	"No se puede encontrar un servidor disponible." });
		putTextLines("\u0329",			new String[]{	"No es posible ubicar ninguna aplicación." });
		// This entry uses putText with a single string, and its value ends with a colon and a
		// space, both kept as part of the text.
		putText("\u0327",				"El WSP ha reportado el siguiente número de error: " );

		putText("\u0215",			"rastreo");

		putText("\u0216",			"Conexión SSL");
		putTextLines("\u0217",			new String[]{	"Han sido solicitados los servicios SSL,",
																											"pero HOBLink Secure no está instalado."	});
		putText("\u0218",							"Si");
		putText("\u0219",							"No");
		putText("\u0257",					"Colores:");
		putText("\u03b1",					"Automático");
		// Colour-depth labels give the colour count as 2 to the power of the bit count, with
		// periods as Spanish thousands separators: 2^8 = 256, 2^15 = 32.768, 2^16 = 65.536 and
		// 2^24 = 16.777.216. The 32-bit entry names transparency instead of a count.
		putText("\u03b2",					"8 bit (256)");
		putText("\u03b3",				"15 bit (32.768)");
		putText("\u03b4",				"16 bit (65.536)");
		putText("\u03b5",				"24 bit (16.777.216)");
		putText("\u03b6",				"32 bit (con transparencia)");
		putText("\u0261",				"Recursos locales");
		putText("\u0262",				"Configuraciones de Audio");
		putText("\u0265",						"Auto");
		putText("\u0266",						"Mínimo");
		putText("\u0267",							"Bajo");
		putText("\u0268",						"Medio");
		putText("\u0269",						"Alto");
		putText("\u0270",						"Máximo");
		// HELPBASE is the only key here written as a plain word, and its value is a relative
		// folder path ending in a slash, not Spanish text; the path names an en folder even in
		// this Spanish table.
		putText("HELPBASE",					"help/en/jwt/");

		putText("\u0280",				"Barra de conexión");
		putText("\u0277",					"Acerca de");
		// The four leading spaces and the dash are part of the value, and %1; is a marker stored
		// literally in the text; keep it unchanged when rewording.
		putText("\u0278",				"    - Deshabilitar (habilitar con %1;)");
		putText("\u0279",				"    - Opciones...");

		putText("\u0281",			"Opciones de Barra de conexión");
		putText("\u0282",		"Retardo");
		putText("\u0283",					"Para abrir :");
		putText("\u0284",					"Para cerrar:");
		putText("\u0285",				"Sin retardo");
		putText("\u0286",				"Retardo (en ms)");
		putText("\u0287",			"Efecto de la barra de desplazamiento");
		putText("\u0288",				"Apagado ");
		putText("\u0333",				"Encendido");
		putText("\u0289",			"Disparador de Pantalla");
		putText("\u0290",		"Borde superior de la pantalla");
		putText("\u0291",		"Área de Posición");

		putText("\u0352",				"HOBLink JWT - Panel de teclas");
		putText("\u0354",         "Combinaciones de Teclas");
		putText("\u0355",                "Configuraciones");
		putText("\u0356",				"Cerrar ventana");
		putText("\u039f",			"Guardar configuraciones al salir de la sesión");
		putText("\u0357",			"Configuraciones del teclado");
		putText("\u0358",			"No");
		putText("\u0359",				"Si");
		putText("\u035a",		"Sólo en pantalla completa");
		putText("\u035b",		"Habilitar teclado nativo de Windows");
		putText("\u035c",		"Desviar las combinaciones de teclas de Windows:");
		putText("\u035d",	"Desviar las combinaciones\rde teclas de Windows:");
		putText("\u0292",			"Predeterminado");
		putText("\u0293",			"Eliminar");
		putText("\u0294",			"Asignar");
		putText("\u035e",          "Ejecutar");
		putText("\u036a",		"Predeterminado");
		putText("\u0369",             "Combinaciones de teclas disponibles");
		putText("\u0295",		"Combinación de teclas actual");
		putText("\u0296",			"Nueva combinación de teclas");
		putText("\u0297",              "Comando");
		putText("\u0298",                 "Descripción");
		putText("\u0299",		"Enviar teclas");

		putText("\u029a",                "Lanza el menú inicio de Windows");
		putText("\u0300",             "Inicia el diálogo de seguridad de windows");
		putText("\u0301",          "Alterna programas de izquierda a derecha");
		putText("\u0302",		"Alterna programas de derecha a izquierda");
		putText("\u0303",			"Alterna programas en el orden que fueron iniciados");
		putText("\u0304",			"Mostrar el menú emergente de la ventana seleccionada");
		putText("\u0305",		"Tomar instantánea de la sesión");
		putText("\u0306",		"Tomar instantánea de la ventana activa");
		putText("\u0307",				"Finaliza el programa actual");
		putText("\u0308",           "Cambiar entre pantalla completa y modo de ventana");
		putText("\u0309",              "Lanza el panel de teclas");
		putText("\u0310",                "Mostrar el diálogo: \"Acerca de...\"");
		putText("\u0311",		"Rectivar la barra de ventana");

		putText("\u03a6",				"Minimiza la sesión en curso");
		putText("\u0312",           "Menú Inicio");
		putText("\u0313",		"Diálogo de Seguridad de Windows");
		putText("\u0314",		"Alt+Tab");
		putText("\u0315", "Shift+Alt+Tab");
		putText("\u0316",		"Alt+Esc");
		putText("\u0317",		"Alt+Espacio");
		putText("\u0318",	"ImprPant");
		putText("\u0319",	"Alt+ImprimirPantalla");
		putText("\u0320",        "Alt+F4");
		putText("\u0321",      "Alt+Enter");
		putText("\u0322",         "Panel de Teclas");
		putText("\u0323",           "Diálogo Acerca");
		putText("\u0324",	"Barra de conexión");

		putText("\u03a7",        "Minimizar");
		// Keyboard-mode and lock-key labels.
		putText("\u035f",	        "Seleccionar / Mostrar el modo del teclado");
		putText("\u0360",	        "Bloq Mayús");
		putText("\u0361",				"BloqNum");
		putText("\u0362",			"BlockDespl");

		putText("\u0363",						"Maquina Virtual de Java utilizada");
		putText("\u0364",					"Fabricante:");
		putText("\u0365",				"Versión:");
		putText("\u0366",						"Sistema Operativo");
		putText("\u0367",					"Directorio de trabajo:");
		putText("\u0368",				"Directorio de instalación:");
		putText("\u03a8",             "SSL-Versión:");
		putText("\u03ac",					"Nombre:");
		putText("\u03ad",					"Arquitectura del procesador:");
		putText("\u03a9",                 "Memoria utilizada:");
		putText("\u03aa",					"Memoria máxima disponible:");
		putText("\u03ab",				"Procesadores disponibles:");
		putText("\u03ae",           "Número de serie:");

		putText("\u03a2",					"Acerca de HOBLink JWT...");
		putText("\u03a3",			"Versión");
		putText("\u03a4",					"Más información");

		putText("\u038d",			"Aplicación");
		putText("\u0375",			"Nombre de Servidor");
		putText("\u0376",			"ID de la sesión");
		putText("\u0377",			"Ruta de la aplicación");
		putText("\u0378",			"Título");
		putText("\u0379",		"Identificador de Proceso (PID)");
		putText("\u037a",		"Tiempo de inicio");
		putText("\u037b",		"HOB Adminitrador de Aplicaciones True Windows");
		putText("\u037c",	"Finalizar Aplicación");
		putText("\u037d",			"Nueva Aplicación");
		putText("\u037e",				"Archivo");
		putText("\u037f",				"Salir");
		putText("\u0380",				"Ver");
		putText("\u0381",	"Seleccionar columnas");
		putText("\u0382",		"Tasa de Actualización");
		putText("\u0383",				"Alta");
		putText("\u0384",			"Normal");
		putText("\u0385",				"Baja");
		putText("\u0386",			"En pausa");
		putText("\u0388",	"Mostrar columnas:");
		putText("\u0389",	"Identificador de Proceso (PID)");
		putText("\u038a",	"Título de la ventana");
		putText("\u038b",		"Hora de Inicio de la Aplicación");
		putText("\u038c",       "Iniciar aplication");
		putText("\u039d",          "Directorio de trabajo:");
		putText("\u039e",			"Nombre de la computadora");

		putText("\u038e", "Todas las disponibles");


		// The two spaces between "hay" and "más" are part of the stored text.
		putTextLines("\u0335",						new String[]{"No hay  más información disponible." });

		putTextLines("\u0336",			new String[]{"Una aplicación ha iniciado la desconexión." });
		putTextLines("\u0337",			new String[]{"Su sesión fué finalizada en la computadora remota.",
																									"El administrador pudo haber finalizado su conexión." });
		putTextLines("\u0338",			new String[]{"El cliente ha permanceido inactivo por un periodo de tiempo ",
																									"superior al tiempo de espera." });
		putTextLines("\u0339",			new String[]{"El cliente ha exedido el periodo",
																									"designado para la conexión." });
		putTextLines("\u033a",			new String[]{"La conexión fué reemplazada por otra conexión." });
		putTextLines("\u033b",			new String[]{"No hay memoria disponible." });
		putTextLines("\u033c",			new String[]{"El servidor ha denegado la conexión." });
		putTextLines("\u03b0",			new String[]{"La cuenta de usuario no está autorizado para firmarse remotamente" });
		putTextLines("\u033d",			new String[]{"Error interno de licenciamiento." });
		putTextLines("\u033e",	   		new String[]{"No hay un servidor de licencias disponible." });
		putTextLines("\u033f",	   		new String[]{"No hay una licencia válida disponible." });
		putTextLines("\u0340",	   		new String[]{ "La computadora ha recibido un",
																									"mensaje de licenciamiento inválido." });
		putTextLines("\u0341",	   		new String[]{ "El ID de hardware no corresponde con ",
																									"el ID de hardware en la licencia" });
		putTextLines("\u0342",	   		new String[]{"Error de licencia del cliente." });
		putTextLines("\u0343",	   		new String[]{"Han ocurrido problemas de red en el protocolo de licenciamiento" });
		putTextLines("\u0344",	   		new String[]{"El cliente ha finalizado el protocolo de licenciamiento." });
		putTextLines("\u0345",	   		new String[]{"Un error de encriptación ha ocurrido en",
																									"el protocolo de licenciamiento." });
		putTextLines("\u0346",	   		new String[]{"La licencia de acceso del cliente de la computadora remota",
																									"no puede ser actualizada." });

		putTextLines("\u0347",	   		new String[]{"La computadora remota no esta licenciada",
																									"para aceptar conexiónes remotas." });

		// The first element ends with a comma and a space, and the sentence continues in the
		// second element.
		putTextLines("\u0348",  		new String[]{"Error de protocolo Interno. Para información adicional, ",
																									"verifique el visor de sucesos en el servidor." });
		putText("\u034c", "Iniciar sesion en Servidor RD");

		// The three elements state where the file lies, say that it is not mapped, and end with
		// the question.
		putTextLines("\u036b",           new String[]{"El archivo que desea abrir está situado en una unidad",
																									 "o carpeta que no ha sido mapeada.",
																									 "¿Desea mapear esta carpeta o unidad ahora?"});
		putText("\u03a0",			"Fallo al iniciar el teclado.");
		putText("\u0400",			"Anterior");
		putText("\u0401",				"Siguiente");
		putText("\u0402",				"Reintentar");
		putText("\u0403",        		"Conectar");
		putText("\u0404",				"Cancelar");
		putText("\u0405",   			"Maximizar la sesión");

		putText("\u0410",	"Iniciando la autenticación SOCKS");
		putText("\u0411",	"Fallo en la autenticación SOCKS");
		putText("\u0412",	"Autenticación SOCKS abortada");
		putText("\u0413",		"Autenticación SOCKS exitosa");
		putText("\u0414",		"Esperando respuesta");
		putText("\u0415",		"Se ha establecido la conexión SOCKS hacia el servidor %1;");

		putText("\u0420",	"Inciando la autenticación HTTP");
		putText("\u0421",	"Autenticación HTTP fallida");
		putText("\u0422",	"Autenticación HTTP abortada");
		putText("\u0423",		"Autenticación HTTP exitosa");
		putText("\u0424",		"Esperando respuesta");
		putText("\u0425",		"Se ha establecido la conexión HTTP al servidor %1;");

		putText("\u0426",			"Escriba las credenciales para el proxy HTTP");

		// %1; comes right after "Intento número", so the value carries a single marker.
		putText("\u0430",		"Intento número %1;");

		putText("\u0431",			"Error");
		putText("\u0432",			"Error SSL");
		putText("\u0433",			"Error de protocolo SOCKS");
		putText("\u0434",			"Error de protocolo HTTP proxy");
		putText("\u0435",				"Desactivar");

		putText("\u0440",		"Iniciando la autenticación WebSecureProxy");
		putText("\u0441",		"Autenticación de WebSecureProxy fallida");
		putText("\u0442",	"Autenticación de WebSecureProxy abortada");
		putText("\u0443",		"Autenticación de WebSecureProxy exitosa");
		putText("\u0444",		"Resolviendo la dirección IP del proxy '%1;' ...");
		putText("\u0445",	"Proxy '%1;' no alcanzable (%2;)!");
		putText("\u0446",		"Conectando al proxy '%1;' ...");
		putText("\u0447",		"Conexión exitosa con el proxy");
		putText("\u0448",		"Resolviendo al servidor '%1;' ...");
		putText("\u0449",	"El servidor  '%1;' no es accesible (%2;)!");
		putText("\u044a",		"La conexión con el servidor '%1;' se ha establecido ...");
		putText("\u044b",	"Conexión exitosa");
		putText("\u044c",	"Negociando la capa de seguridad...");
		putText("\u044d",	"Usando %1; la capa de segruidad!");
		putText("\u044e",	"Estableciendo la sesión RDP...");

		putText("\u0450",		"El modulo SSL se esta iniciando...");
		putText("\u044f",		"Se ha establecido la conexión SSL...");
		putText("\u0451",		"Conexión SSL exitosa!");
		putText("\u0452",	"Autenticación CredSSP...");
		putText("\u0453",	"Autenticación CredSSP exitosa!");

		// Wake on LAN texts; two of the three carry a %1; marker.
		putText("\u0454",			"Enviando petición Wake on LAN hacia '%1;'");
		putText("\u0455",		"Incapaz de alcanzar el relay '%1;'");
		putText("\u0456",			"¡Fallo al enviar la petición de Wake on LAN!");

		putText("\u0457",		"Conectándose con WebSecureProxy");
		putText("\u0458",		"Conexión fallida");
		putText("\u0459",		"Intento de conexión abortado");
		putText("\u045a",			"Conexión establecida con éxito");
		putText("\u045b",				"Introduzca la contraseña del certificado");


		// Connection-type and proxy labels.
		putText("\u0460",			"Última Conexión:");
		putText("\u0461",		"Servidores disponibles");
		putText("\u0462",			"SOCKS Proxy");
		putText("\u0463",			"Proxy HTTP");
		putText("\u0464",			"HOB RD VPN");
		putText("\u0465",	"HOB RD VPN - Mensaje");
		putText("\u0466",					"HOB WebSecureProxy");
		putText("\u0467",					"Wake on LAN");

		putText("\u0470",					"Automático");
		putText("\u0471", 	"Pantalla Principal");
		putText("\u0472","Pantalla Secundaria");
		putText("\u0473",		"Ambas Pantallas");

		putText("\u0474",			"Si  (Windows solamente)");
		putText("\u0475",			"Texto solamente");
		putText("\u0476",					"No");
		putText("\u0477",			"Reproducir:");
		putText("\u0478",	"Calidad de reproducción:");
		putText("\u0479",			"Grabación:");
		putText("\u047a",	"Calidad de grabación:");
		putText("\u047b",			"Audio RDP");
		putText("\u047c",		"Audio HOB");
		putText("\u047d",		"Mapeo de disco local");
		putText("\u047e",		"Unidades mapeadas:");

		// Drive-mapping choices, running from disabled through the two "Todas" variants to
		// configured drives only.
		putText("\u047f",			"Deshabilitados");
		putText("\u0480",			"Todas (Estándard)");
		putText("\u0481",		"Todas (HOB)");
		putText("\u0482",	"Solo las unidades configuradas");

		putText("\u0483",	"Conexión");
		putText("\u0484",			"Usar esta Pantalla:");
		// The value ends with a space after "de", so the stored label is an incomplete phrase.
		putText("\u0485",		 "Mostrar barra de ");
		putText("\u0486",			 "Colores");
		putText("\u0487",				 "Dispositivos internos");
		putText("\u0488",				 "Escáner");
		putText("\u0489",			 "Usar redirección TWAIN");
		putText("\u048a",			 "Tarjeta Inteligente (smartcard)");
		putText("\u048b",		 "Usar Tarjeta Inteligente (smartcard)");

		// Two-element prompt: a statement about the new drive, then the question.
		putTextLines("\u036f",           new String[]{"Se ha detectado una nueva unidad que no ha sido mapeada.",
																									 "¿Desea mapear esta unidad?"});
		putText("\u048d",			 "Siguiente");


		putText("\u0500",			"Características");
		putText("\u0501",		"Extensiones específicas del sistema");
		putText("\u0502",				"Interface gráfica nativa RDP");
		putText("\u0503",			"True Windows");
		putText("\u0504",			"Notificación del evento del sistema");
		putText("\u0505",		"Teclado nativo de Windows");
		putText("\u0506",				"Sistema de Audio");
		putText("\u0507",		"Nivel de Encriptacion de RDP ");

		putText("\u0510",			"no activado");
		putText("\u0511",			"no soportado");
		putText("\u0512",			"parcialmente soportado");
		putText("\u0513",			"soportado");

		putText("\u0520",		"Negociación RDP fallida");
		putText("\u0521",			"SSL es necesario por el servidor sin embargo HOBLink Secure no está activado.");
		putText("\u0522",			"Los protocolos de Seguridad externos no están soportados.");
		putText("\u0523",			"El servidor no cuenta con un certificado de autenticación de servidor válido.");
		putText("\u0524",			"Uso inconsistente del protocolo de seguridad seleccionado.");
		putText("\u0525",			"La seguridad mejorada RDP CredSSP se requiere pero todavía no está soportada por HOBLink JWT.");
		putText("\u0526",		"Error de código: ");

		putText("\u0527",        "Credenciales de la cuenta de Windows");
		putText("\u0528",     "Escriba sus credenciales para conectarse a \"%1;\".");
		putText("\u0529",           "Las credenciales que proporcionó no funcionan. Por favor, introduzca nuevas credenciales.");
		putText("\u0530",         "Las credenciales por defecto para conectarse a \"%1;\" no están disponibles. Por favor, introduzca nuevas credenciales.");
		putText("\u0531",     "No está permitida la delegación de credenciales por defecto para conectarse a \"%1;\". Por favor, introduzca nuevas credenciales.");
		putText("\u0532",          "El inicio de sesión ha fallado (código de error %1;). Por favor, introduzca las credenciales nuevas.");
		putText("\u0533",      "La aplicación publicada  \"%1;\" no se pudo encontrar.");
		putText("\u0534",    "No se pudo encontrar la configuración de True Windows \"%1;\".");
		// The \n escapes split this value into four lines. %1; and %2; sit inside single quotes
		// and %3; comes before "segundos", so the value carries three distinct markers.
		putText("\u0535",      "El servicio HOB RD ES service en el Terminal Server no responde.\nTrue Windows no está disponible.\nPresione '%1;' para desconectarse del servidor.\nPresione '%2;' para esperar más de %3; segundos.");
		putText("\u0536",                           "Ha ocurrido un error inesperado.");

		// Search-finished texts, each split by a \r after "Seleccione".
		putText("\u0540",                 "La búsqueda ha finalizado. Seleccione\run servidor de la lista.");
		putText("\u0541",                    "La búsqueda ha finalizado. Seleccione\runa aplicación de la lista.");

		// Window title and control texts for the True Windows mode.
		putText("\u0550",          "Minimize HOBLink JWT True Windows Pure Java");
		putText("\u0551",              "Cerrar HOBLink JWT True Windows Pure Java");
		putText("\u0552",          "Restablecer");
		putText("\u0553",           "Minimizar");
		putText("\u0554",              "Cerrar");

		putText("\u0560",                           "Entrada Inválida");
		putText("\u0561",                         "El campo de texto \"%1;\" debe tener un valor entre %2; y %3;!");
		putText("\u0562",                       "¡El campo de texto '%1;' no debe estar vacío!");
		putText("\u0563",                   "Apagar HOBLink JWT");
		putText("\u0564",                         "Un momento por favor, mientras se cierran las sesiones ...");
		putText("\u0565",                          "Salir JWT");

		putText("\u0570",        "Advertencia de seguridad");
		putText("\u0571",              "¡El equipo remoto no es de confianza!\n\nLa verificación del certificado fallo debido a la siguiente causa:\n%1;\n\n¿Desea aceptar el certificado y continuar?");
		putText("\u0572",      "¡Certificado raíz desconocido!");
		putText("\u0573",             "¡El certificado ha sido revocado!");
		putText("\u0574",        "¡El certificado Par ha expirado o es inválido!");
		putText("\u0575",    "¡El certificado par no es válido todavía!");
		putText("\u0576",        "¡El certificado raíz ha expirado o es inválido!");
		putText("\u0577",    "¡El certificado raíz no es válido todavía!");
		putText("\u0578",         "¡La cadena de certificados intermedios ha expirado o es inválida!");
		putText("\u0579",     "¡La cadena de certificados intermedios o es válida todavía!");
		putText("\u057a",             "Error no especificado %1;!");

		putText("\u057b",             "Detalles del certificado");
		putText("\u057c",              "Emisor:");
		putText("\u057d",             "Asunto:");
		putText("\u057e",            "Validez:");
		putText("\u057f",           "De %1; a %2;");
		putText("\u0580",              "Número de serie:");
		putText("\u0581",          "Huella digital:");
		putText("\u0582",           "Aceptar el certificado permanentemente");
		putText("\u0583",                 "Aceptar");
		putText("\u0585",                  "Rechazar");

		putText("\u0586",                     "La direccion de Destino (%1;) no coincide con el nombre comun del Certificado (CN=%2;)!");
		putText("\u0590",                  "WSP Conexion Dinamica");
		putText("\u0591",            "Nombre o Direccion IP:");
		putText("\u0592",              "Puerto:");
		putText("\u0593",               "Contraseña VNC :");
		putText("\u0594",                "Usar VNC con SSL");
		putText("\u0595",             "Habilitar compartir conexion VNC");
		putText("\u0596",         "Por favor entre al archivo de conexion.");
		putText("\u0597",      "Error: %1;.\nPor favor intente nuevamente.");

    }
}
