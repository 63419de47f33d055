package hob.print.impl;

import hob.print.PrintDevice;

import java.awt.GraphicsEnvironment;
import java.io.IOException;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.JobSheets;

/**
 * A printer of the local system, through Java's print services: property 22 names the printer
 * (none: the default one), 65540 when to ask for it (0 never, 1 when the named or default one is
 * not there, 2 always; asked only with a screen). A job is collected, then printed at its end,
 * without a banner page.
 * The native path of Windows (65536, JIPrt) is not there on other systems.
 */
public class DriverPrinter extends CollectedJob
{
	public DriverPrinter(PrintDevice device)
	{
		super(device);
	}

	void print(byte[] data) throws IOException
	{
		DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
		PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, null);
		String name = getString(22, null);
		int select = getInt(65540, 1);
		PrintService service = null;
		for (int i = 0; name != null && i < services.length; i++)
			if (services[i].getName().equalsIgnoreCase(name))
				service = services[i];
		if (service == null && name == null)
			service = PrintServiceLookup.lookupDefaultPrintService();
		HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(JobSheets.NONE);
		if ((select == 2 || select == 1 && service == null) && services.length > 0 && !GraphicsEnvironment.isHeadless())
			service = ServiceUI.printDialog(null, 100, 100, services, service != null ? service : services[0], flavor, attributes);
		if (service == null)
			throw new IOException("no print service" + (name != null ? " '" + name + "'" : "") + " (of " + services.length + " on this system)");
		try
		{
			service.createPrintJob().print(new SimpleDoc(data, flavor, null), attributes);
		}
		catch (PrintException e)
		{
			throw new IOException(service.getName() + ": " + e.getMessage(), e);
		}
	}
}
