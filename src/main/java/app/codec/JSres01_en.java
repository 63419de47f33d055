package app.codec;

public final class JSres01_en extends ui.tools.ResourceTable
	{
	protected final void loadStrings()
		{
		put("\u0100", "Path:");
		put("\u0101", "Directories:");
		put("\u0102", "Root:");
		put("\u0103", "Computer");
		put("\u0104", "OK");
		put("\u0105", "Cancel");
		put("\u0106", "Help");
		put("\u0107", "Print");

		put("\u0108", "SOCKS Authentication");
		put("\u0109", "Enter login data for SOCKS Proxy");
		put("\u0110", "User:");
		put("\u0111", "Password:");
		put("\u0112", "Input:");
		put("\u0113", "Sign on");
		put("\u0114", "Select Server");
		put("\u011b", "The entered new passwords are note equal. Please reenter.");
		
		put("\u0115", "Change Password");
		put("\u0116", "New Password:");
		put("\u0117", "Confirm Password:");
		put("\u0118", "select one of the following servers:");
		put("\u0119", "Trying to connect to server. Please wait.");
		// The \n and the %1; token belong to the stored text and match the other tables character
		// for character.
		put("\u011a", "Time to wait for connection:\n%1; seconds.");
		
		put("\u0120", "Select a printer");
		put("\u0121", "Printer:");

//--- remote web resources

		put("\u0200", "Additional web resources");
		put("\u0201", "Choose library");
		put("\u0202", "Import library");

		put("\u0203", "OS"); // operating system
		put("\u0204", "Sub OS");
		put("\u0205", "arch."); // architecture
		put("\u0206", "key");
		put("\u0207", "imported file");
		put("\u0208", "dependencies");

		put("\u0210", new Integer(80)); // column width
		put("\u0211", new Integer(80));
		put("\u0212", new Integer(50));
		put("\u0213", new Integer(80));
		put("\u0214", new Integer(300));
		put("\u0215", new Integer(200));
		
		put("\u0220", "Add");
		put("\u0221", "Update");
		put("\u0222", "Delete");
		put("\u0223", "Library file:");
		put("\u0224", "Operating System:");
		put("\u0225", "Sub Operating System:"); 
		put("\u0226", "Processor architecture:");
		put("\u0227", "Dependencies:");
		put("\u0228", "Key name:");
		
		put("\u0230", "Error: ");
		put("\u0231", "Could not import library.");
		put("\u0232", "An equal entry exists already.");
		put("\u0233", "Key names which start with 'hob.' are reserved.");
		// After Java unescaping, the forbidden characters shown to the user are @ _ \ / : * ? " <
		// > |, separated by spaces.
		put("\u0234", "A key name cannot contain any of the following characters:\n@ _ \\ / : * ? \" < > |");

		put("\u0240", "en"); // language ID
		}
	}
