package app.codec;

public final class JSres01_es extends ui.tools.ResourceTable
	{
	protected final void loadStrings()
		{
		put("\u0100", "Ruta:");
		put("\u0101", "Directorios:");
		put("\u0102", "Ra\u00edz:");
		put("\u0103", "Computadora");
		put("\u0104", "Aceptar");
		put("\u0105", "Cancelar");
		put("\u0106", "Ayuda");
		put("\u0107", "Impresora");

		put("\u0108", "Autenticaci\u00f3n SOCKS");
		put("\u0109", "Inserte los datos de acceso para el Proxy SOCKS");
		put("\u0110", "Nombre de Usuario:");
		put("\u0111", "Contrase\u00f1a:");
		put("\u0112", "Entrada:");
		put("\u0113", "Firmarse");
		put("\u0114", "Seleccionar Servidor");
		put("\u011b", "Las contrase\u00f1as introducidas no son iguales. Por favor intentela a escribir."); 
		
		put("\u0115", "Cambie la Contrase\u00f1a");
		put("\u0116", "Nueva Contrase\u00f1a:");
		put("\u0117", "Confirmar contrase\u00f1a:");
		put("\u0118", "Seleccione uno de los siguientes servidores:");
		put("\u0119", "Intentando conectarse al servidor. Por favor espere.");
		// Keeps the line break and the %1; token in the same form as the other tables, with only
		// the surrounding words translated.
		put("\u011a", "Tiempo de espera para la conexi\u00f3n:\n%1; segundos.");
		
		put("\u0120", "Seleccionar una impresora");
		put("\u0121", "Impresora:");

//--- remote web resources

		put("\u0200", "Recursos web adicionales");
		put("\u0201", "Elija una librer\u00eda");
		put("\u0202", "Importar librer\u00eda");

		put("\u0203", "SO"); // operating system
		put("\u0204", "Sub SO"); // sub operating system
		put("\u0205", "arch."); // architecture
		put("\u0206", "llave");
		put("\u0207", "archivo importado");
		put("\u0208", "dependencias");

		put("\u0210", new Integer(80)); // column width
		put("\u0211", new Integer(80));
		put("\u0212", new Integer(50));
		put("\u0213", new Integer(80));
		put("\u0214", new Integer(300));
		put("\u0215", new Integer(200));
		
		put("\u0220", "Agregar");
		put("\u0221", "Actualizar");
		put("\u0222", "Eliminar");
		put("\u0223", "Archivo de libreria:");
		put("\u0224", "Sistema Operativo:");
		put("\u0225", "Sub Sistema Operativo:"); 
		put("\u0226", "Arquitectura de Procesador:");
		put("\u0227", "Dependencias:");
		put("\u0228", "Nombre de llave:");
		
		put("\u0230", "Error: ");
		put("\u0231", "No se pudo importar la librer\u00eda.");
		put("\u0232", "Ya existe actualmente una entrada similar.");
		put("\u0233", "Los nombres de las llaves que comienzan con 'hob'. est\u00e1n reservados");
		// The \\ and \" escapes make the visible list @ _ \ / : * ? " < > | once the string
		// literal is compiled.
		put("\u0234", "El nombre de una llave no debe contener ninguno de los siguientes caracteres:\n@ _ \\ / : * ? \" < > |");

		put("\u0240", "es"); // language ID
		}
	}
