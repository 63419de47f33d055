/*
 * Supplies the Spanish text of a session launcher's interface as a resource table subclass,
 * through one method that registers every entry under a one-character key. Single texts go through
 * setString. Messages and button sets that span several lines go through setStrings with a String
 * array, one element per line or label. Each key appears only once in the method, so no later call
 * here overwrites an earlier value. Some entries are file names or a font name rather than visible
 * wording, and a few multi-line texts near the end use embedded line breaks instead of arrays.
 */
package hob.client;

import ui.tools.ResourceTable;

/**
 * Declares no fields of its own; every entry is handed to the inherited setString and setStrings
 * calls, so what is stored and how it is looked up is decided by the base table, not here.
 */
public class JWSHres01_es
    extends ResourceTable {
  /**
   * Protected and final, so subclasses can't replace the Spanish entries by overriding it; it
   * takes no input and registers the complete set on every call.
   */
  protected final void loadStrings() {
    // Keys are one-character strings written as unicode escapes and are grouped by topic, not in
    // numeric order; a new entry's key has to be checked against the whole method, not only the
    // neighbouring lines.
    setString("\u0100", "AcmeLink JWT Centro de Sesiones");
    setString("\u0101", "Borrar configuracion");
    setString("\u0102", "Renombrar configuración");
    setString("\u0107", "Duplicar Configuración");
    setString("\u0108", "Nombre de la nueva configuración");
    setString("\u0109", "Nombre de la configuración actualizada");
    setString("\u0103", "Acerca AcmeLink JWT Centro de Sesiones");
    setString("\u0104", "Iniciar sesión");
    setString("\u0105", "Establecer opciones");
    setString("\u0106", "Firmarse");
    setString("\u010a", "El archivo ya existe");
    setString("\u010b", "Crear página HTML");
    setString("\u010c", "Guardar página HTML");
    setString("\u010d", "Guardar archivo .PCG");
    setString("\u010e", "Guardar la lista de servidores");
    setString("\u0110", "Guardar configuración");
    setString("\u0111", "Editar configuración");
    setString("\u0112", "Nueva configuración");
    setString("\u0114", "Cambiar opciones");
    setString("\u0115", "Encontrar archivo");
    setString("\u0116", "Seleccionar directorio");
    setString("\u0117", "Crear vínculo de aplicación");
    // Ends with a space, so text appended after it stays a separate word; the same holds for the
    // program group label further down.
    setString("\u0118", "Lista de las aplicaciones para ");
    // These four values are image file names registered like text, so translating them would
    // change the file names the table hands back for these keys.
    setString("\u011a", "shellb.png");
    setString("\u011b", "shells.png");
    setString("\u011c", "shellp.jpg");
    setString("\u011d", "shellm.jpg");
    setString("\u0120", "WebSecureProxy");
    setString("\u0121", "Lista");
    setString("\u0122", "Broadcast");
    setString("\u0123", "Primero");
    setString("\u0124", "Mejor");
    setString("\u0125", "Reconectar");
    setString("\u0126", "Mostrar");
    setString("\u0127", "Lista de servidores");
    setString("\u0128", "Directa");
    setString("\u0129", "Todas las disponibles");
    setString("\u012a", "Nombre");
    setString("\u012b", "Tipo de conexión");
    setString("\u012c", "Servidor");
    setString("\u012d", "Resolución de pantalla");
    setString("\u012e", "Aplicación");
    setString("\u012f", "Pantalla completa");
    // This key sits far outside the surrounding range, an example of keys being placed by topic
    // rather than by number.
    setString("\u025c", "Default");
    setString("\u0140", "Archivo");
    setString("\u0141", "Abrir");
    setString("\u0142", "Editar...");
    setString("\u0143", "Borrar");
    setString("\u0144", "Renombrar");
    setString("\u0145", "Duplicar");
    setString("\u0146", "Crear página HTML...");
    // Another out-of-range key placed inside the menu block because it belongs to the same menu.
    setString("\u0257", "Crear archivo JNLP...");
    setString("\u0147", "Nueva configuración...");
    setString("\u0148", "Crear vínculo de aplicación");
    setString("\u0149", "Salir");
    setString("\u014a", "Vista");
    setString("\u014b", "Íconos grandes");
    setString("\u014c", "Íconos medianos");
    setString("\u014d", "Íconos pequeños");
    setString("\u014e", "Mosaico");
    setString("\u014f", "Lista");
    setString("\u0150", "Detalles");
    setString("\u015b", "Refrescar");
    setString("\u0151", "Harramientas");
    setString("\u0152", "Opciones...");
    setString("\u0153", "Recursos web adicionales...");
    setString("\u0154", "Single SignOn");
    setString("\u0155", "Iniciar Sesión...");
    setString("\u0156", "Finalizar sesión");
    setString("\u0157", "Ayuda");
    setString("\u0158", "Ayuda del Centro de Sesiones...");
    setString("\u0159", "Tópicos de ayuda...");
    setString("\u015a", "Acerca del Centro de Sesiones...");
    setString("\u01c3", "Crear vínculo");
    setString("\u01c4", "Escritorio");
    setString("\u01c5", "Menú inicio...");
    setString("\u01c6", "Escritorio y menú inicio...");
    setString("\u025b", "Tomar como predeterminado");
    setString("\u0163", "Navegar...");
    setString("\u0164", "Nombre de la nueva configuración:");
    setString("\u0184", "Habilitar actualización inteligente");
    setString("\u0187", "Mostrar barra de progreso");
    setString("\u0185", "Guardar cómo:");
    // The inner quotation marks are escaped, so the stored text keeps the quotes around the
    // function name.
    setString("\u0186", "Llamar la función \"ExecuteAfterJWT\" después de la sesión (requiere JavaScript)");
    setString("\u0258", "URL del servidor Web:");
    setString("\u0259", "Nombre del archivo jnlp:");
    setString("\u025a", "Crear archivo jnlp...");
    setString("\u0170", "Single SignOn");
    setString("\u0171", "Usar la configuración predeterminada");
    setString("\u0172", "Firmarse al Centro de Sesiones");
    setString("\u0173", "Guardar contraseña");
    setString("\u0174", "Usar nombre de usuario del sistema");
    setString("\u0175", "Archivos y directorios");
    setString("\u0176", "Plantilla HTML:");
    setString("\u0177", "Directorio para guardar las configuraciones:");
    // Same wording as a key in the True Windows options block further down; the two are separate
    // entries, and editing one leaves the other unchanged.
    setString("\u0178", "True Windows");
    setString("\u0179", "Cerrar la lista de aplicaciones después de iniciar una sesión");
    setString("\u017a", "Opciones Generales");
    setString("\u017b", "Administrador de aplicaciones True Windows");
    setString("\u0180", "Nombre de usuario:");
    setString("\u0181", "Contraseña:");
    setString("\u0182", "Dominio:");
    setString("\u0183", "Guardar contraseña");
    setString("\u01c0", "Carpeta de archivo:");
    setString("\u01c1", "Grupos de programas disponibles:");
    setString("\u01c2", "Grupo de programa para ");
    setString("\u01c7", "Aplicaciones disponibles:");
    setString("\u01c8", "Agregar al menú inicio");
    setString("\u01c9", "Agregar al escritorio");
    setString("\u01ca", "Parámetros adicionales:");
    setString("\u0188", "No se puede abrir la sesión JWT.");
    // A font family name, not displayed text, stored through the same setString path as the
    // labels.
    setString("\u0189", "sansserif");
    // Button label sets with one, two and three labels; each array element is one label, in the
    // order given.
    setStrings("\u0190", new String[] {
        "OK"});
    setStrings("\u0191", new String[] {
        "OK", "Cancelar"});
    setStrings("\u0192", new String[] {
        "Si", "No"});
    // Its third label, "Cambiar", is the button the name-conflict message below tells the user to
    // press.
    setStrings("\u0193", new String[] {
        "Si", "No", "Cambiar"});
    setStrings("\u0194", new String[] {
        "No se puede borrar la configuración."});
    setStrings("\u0195", new String[] {
        "¿Está seguro que desea borrar", "esta configuración?"});
    setStrings("\u0196", new String[] {
        "¿Desea eliminar los ", "archivos html correspondientes?"});
    setStrings("\u0197", new String[] {
        "No es posible renombrar la configuración."});
    setStrings("\u0198", new String[] {
        "No es posible copiar la configuración."});
    // The "%1" marker is stored as written; nothing in this method replaces it.
    setStrings("\u0199", new String[] {
        "AcmeLink JWT Centro de Sesiones.", "",
        "Copyright 2002-%1; Acme Software Ltd.",
        "Teléfono: +1 555 0100",
        "Visite nuestro sitio web: www.acme.example."});
    setStrings("\u019a", new String[] {
        "No se puede escribir el archivo de configuración."});
    setStrings("\u019b", new String[] {
        "No puede leer el archivo de configuración."});
    // The four lines name the "Cambiar" and "No" buttons from the three-label set above, so
    // renaming those labels also means editing this text to match.
    setStrings("\u019c", new String[] {
        "Ya existe una configuración con este nombre.",
        "¿Desea sobrescribir esta configuración con la nueva?",
        "Presione \"Cambiar\" para cambiar el nombre de la nueva configuración.",
        "¡Si presiona \"No\" las nuevas configuraciones se perderán!"});
    // The second line names the allowed extensions; the text only states the rule and enforces
    // nothing.
    setStrings("\u019d", new String[] {
        "Extensión de archivo ilegal.",
        "Sólo se permiten '.htm' y '.html'"});
    setStrings("\u019e", new String[] {
        "No se puede escribir el código HTML de la página."});
    // Sentences are split across array elements; each element is one line, so rewording must keep
    // the split points readable.
    setStrings("\u019f", new String[] {
        "No se ha guardado el archivo .pcg.",
        "El Mapeo de Disco Local y",
        "la redirección de las impresoras no funcionarán."});
    setStrings("\u01a0", new String[] {
        "Error al guardar el archivo .pcg.",
        "El Mapeo de Disco Local y", "la redirección de impresora no funcionarán."});
    setStrings("\u01a1", new String[] {
        "No ha guardado la lista de servidores.",
        "JWT No se podrá conectar", "a dichos servidores."});
    setStrings("\u01a2", new String[] {
        "Error al guardar la lista de servidores..",
        "JWT No se podrá conectar", "a dichos servidores."});
    setStrings("\u01a3", new String[] {
        "No se puede copiar el archivo de configuración",
        "Las configuraciones no tendrán efecto",
        "hasta que el archivo se haya copiado", "al directorio de destino."});
    // Three lines under one key; the number of elements varies per message, from one to five in
    // this method.
    setStrings("\u01a4", new String[] {
        "El nombre usado contine caracteres",
        "especiales, por lo tanto, es inválido.",
        "Por favor, elija otro nombre."});
    setStrings("\u01a5", new String[] {
        "Iniciando la configuración elegida.",
        "Un momento, por favor ..."});
    setStrings("\u01a6", new String[] {
        "Cargando la configuración elegida.",
        "Un momento, por favor ..."});
    setStrings("\u01a7", new String[] {
        "Guardando la configuración elegida.",
        "Un momento, por favor"});
    setStrings("\u01a8", new String[] {
        "Copiando la configuración.", "Un momento, por favor"});
    setStrings("\u01a9", new String[] {
        "Renombrando la configuración.", "Un momento, por favor"});
    // A four-line confirmation; its question is the last element, after the warning lines.
    setStrings("\u01aa", new String[] {
        "Puede haber JWT sesiones corriendo.",
        "Si selecciona el Centro de Sesiones ahora,",
        "todas las sesiones activas se desconectarán.",
        "¿Está seguro de que desea cerrar el Centro de Sesiones ahora?"});
    setStrings("\u01ab", new String[] {
        "Error al abrir el archivo de plantilla de HTML."});
    setStrings("\u01ac", new String[] {
        "Se espera el nombre de la plantilla HTML .",
        "Por favor, escriba el nombre de la plantilla",
        "HTML en el campo apropiado."});
    setStrings("\u01ad", new String[] {
        "La plantilla HTML no existe.",
        "Por favor, escriba el nombre de una plantilla",
        "HTML existente dentro del campo apropiado."});
    setStrings("\u01ae", new String[] {
        "El directrorio base no existe.",
        "Escriba por favor el nombre de un directorio",
        "existente, en el campo apropiado."});
    setStrings("\u01af", new String[] {
        "Error al recibir el ícono"});
    setStrings("\u01b0", new String[] {
        "Error al escribir el archivo del ícono."});
    // One of two paired messages with five lines each; the next entry states the opposite
    // combination of sign-on settings.
    setStrings("\u01b1", new String[] {
        "En ésta configuración, Se ha seleccionado",
        "firmarse automáticamente, pero el Centro de Sesiones está configurado",
        "para usar Acme Single SignOn.",
        "Por lo tanto, sus configuraciones de inicio de sesión",
        "serán ignoradas."});
    setStrings("\u01b2", new String[] {
        "En esta configuración se seleccionó Acme Single SignOn,",
        "pero el Centro de Sesiones está configurado",
        "para usaar su propia información.",
        "Por lo tanto, sus configuraciones de inicio de sesión",
        "serán ignoradas."});
    setStrings("\u01b3", new String[] {
        "Ha elegido para mostrar una alternativa de contenido del navegador.",
        "Pero debido a su configuración,JWTse muestra en la ventana del navegador",
        "Esta combinación lleva a un error durante la visualización HTML.",
        "¿Quieres crear los archivos HTML?"});
    // From here the method returns to single setString calls, and texts that need more than one
    // line carry embedded line breaks instead of arrays.
    setString("\u0119", "Guardar archivo JNLP");
    setString("\u01b6", "Error al abrir el archivo de plantilla JNLP.");
    // The "\n" inside the literal makes this single string carry two lines.
    setString("\u01b7", "Error al guardar el archivo de plantilla JNLP.\nno funcionará Java Web Start.");
    setString("\u01b8", "La dirección especificada no es válida.");
    setString("\u01d0", "Configuration de Java Web Start");
    setString("\u01d1", "URL del servidor Web");
    setString("\u01d2", "URL:");
    // Breaks the line with "\r", not the "\n" used in the error text above, so the multi-line
    // strings in this block don't share one separator.
    setString("\u01d3", "Introduzca la dirección URL del directorio de instalación\rque se puede acceder con un navegador Web.");
    // Option labels for the True Windows settings; the block starts with its own title entries
    // before the individual checkbox texts.
    setString("\u01e0", "Siempre Maximizada");
    setString("\u01e1", "True Windows");
    setString("\u01e2", "Opciones de True Windows");
    setString("\u01e3", "Mostrar iconos en la bandeja de sistema");
    setString("\u01e4", "Habilitar el Administrador de Aplicaciones True Windows");
    setString("\u01e5", "Permitir 'Terminar Aplicación'");
    setString("\u01e6", "Permitir 'Iniciar Aplicación'");
    setString("\u01e7", "Usar las configuraciones del cliente en el servidor");
    setString("\u01e8", "Dibujar marco de la ventana en el cliente");
    // The last block of labels, for desktop links and how sessions run together or talk to each
    // other; it ends the method, so a new entry can be added after it as long as its key is
    // unused.
    setString("\u01f0", "Vínculos del escritorio");
    setString("\u01f1", "Ejecución concurrente");
    setString("\u01f2", "Iniciar todas las sesiones en un solo proceso");
    setString("\u01f3", "Usar sockets IP");
    setString("\u01f4", "Usar tuberías de Windows");
    setString("\u01f5", "Use archivos FIFO");
  }
}
