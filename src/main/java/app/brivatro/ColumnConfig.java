package app.brivatro;

import hob.tables.CodeTable;

import java.util.Vector;

/**
 * Keyboard settings edited by KeyCombinationPanel: keyCombinations holds the modifiers and key
 * code of the fourteen hot-key functions in turn (28 Integers), the layout is a keyboard layout
 * key, and clipboardFull shares the whole clipboard, not text only.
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

	public Vector keyCombinations;
	public boolean enableKeypad;
	public boolean keyboardHook;
	public int hookMode;
	public String layout;
	public boolean clipboard;
	public boolean clipboardFull;

	public final void reset()
	{
		this.keyCombinations = new Vector(defaultCodes.length);
		for (int i = 0; i < defaultCodes.length; i++)
			this.keyCombinations.addElement(new Integer(defaultCodes[i]));
		this.enableKeypad = true;
		this.keyboardHook = true;
		this.hookMode = 2;
		this.layout = "default";
		this.clipboard = true;
		this.clipboardFull = false;
	}

	public final Object clone()
	{
		ColumnConfig clone = (ColumnConfig) super.clone();
		if (this.keyCombinations != null)
			clone.keyCombinations = (Vector) this.keyCombinations.clone();
		return clone;
	}
}
