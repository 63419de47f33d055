package app.brivatro;

import hob.tables.CodeTable;

import java.util.Vector;

/**
 * Keyboard settings edited by KeyCombinationPanel: columnWidths holds the modifiers and key code
 * of the fourteen hot-key functions in turn (28 Integers), showIcons enables the keypad launch,
 * showLabels the native keyboard hook and columnCount its mode, title is the keyboard layout key;
 * sortEnabled turns clipboard sharing on and resizable makes it full (not text only).
 */
public final class ColumnConfig extends CardSettings
{
	/** The default hot keys: CodeTable's fourteen (modifiers, key code) pairs one after the other. */
	public static final int[] defaultCodes = new int[CodeTable.entries.length * 2];

	static
	{
		for (int i = 0; i < CodeTable.entries.length; i++)
		{
			defaultCodes[i << 1] = CodeTable.entries[i][0];
			defaultCodes[(i << 1) + 1] = CodeTable.entries[i][1];
		}
	}

	public Vector columnWidths;
	public boolean showIcons;
	public boolean showLabels;
	public int columnCount;
	public String title;
	public boolean sortEnabled;
	public boolean resizable;

	public final void reset()
	{
		this.columnWidths = new Vector(defaultCodes.length);
		for (int i = 0; i < defaultCodes.length; i++)
			this.columnWidths.addElement(new Integer(defaultCodes[i]));
		this.showIcons = true;
		this.showLabels = true;
		this.columnCount = 2;
		this.title = "default";
		this.sortEnabled = true;
		this.resizable = false;
	}

	public final Object clone()
	{
		ColumnConfig clone = (ColumnConfig) super.clone();
		if (this.columnWidths != null)
			clone.columnWidths = (Vector) this.columnWidths.clone();
		return clone;
	}
}
