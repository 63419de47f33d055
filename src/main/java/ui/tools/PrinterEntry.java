package ui.tools;

/**
 * One configured printer of a profile, edited by the printer pages of the profile editor.
 * <p>
 * type 0 prints to a local port, 1 is EasyPrint, 2 an LPR/LPD printer, 3 an IP printer and 4
 * prints to a file (the low byte; bits 0x2000 and 0x1000 choose the port mapping). port is the
 * local port name, ipAddress and ipPort the printer's address, localPort the LPR local port,
 * queue the LPR queue, mode the LPR buffering mode or the EasyPrint dialog mode, filePort the
 * file printed to, localName the local or default printer name and selectPrinter the EasyPrint
 * printer choice.
 */
public final class PrinterEntry
{
	public int type;
	public String name;
	public String driver;
	public String localName;
	public String port;
	public String ipAddress;
	public int ipPort;
	public int localPort;
	public String queue;
	public int mode;
	public String filePort;
	public int selectPrinter;
}
