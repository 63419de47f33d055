/*
 * Common contract for one printer type's dialog page: build its form from an entry, read it back
 * into a new entry, and give its title and help page.
 */
package app.brivatro;

import app.awt.ComponentContext;
import ui.tools.PrinterEntry;

abstract class PrinterPage
{
	public abstract void buildPanel(ComponentContext targetPane, Object sessionId, PrinterEntry settings);

	public abstract PrinterEntry collectSettings();

	public abstract String getTitle();

	public abstract String getHelpPage();
}
