package app.brivatro;

import app.awt.ComponentContext;
import ui.tools.PrinterDefinition;

/**
 * One tab of the printer dialog for a single printer type.
 */
abstract class PrinterPage
{
	public abstract void buildPanel(ComponentContext targetPane, Object sessionId, PrinterDefinition settings);

	/**
	 * Returns null when input is invalid.
	 */
	public abstract PrinterDefinition collectSettings();

	public abstract String getTitle();

	public abstract String getHelpPage();
}
