/*
 * Widget holding a list of entries, each added with a string, an image and a handle object.
 * Entries can be selected, read, removed, moved and sorted. getEntryCount forwards to getSize2 and
 * sort forwards to refreshEntries. Action and item listeners, plus MenuItemControl targets, can be
 * registered.
 */
package app.awt;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

public interface EntryListWidget extends Widget{
	public int addEntry(String string, Image bitmap, Object handle);
	public void setSelection(int id);
	public void clearEntries();
    public int getSize2();
    public default int getEntryCount() { return getSize2(); }
	public int getCapacity();
	/** The selected index, -1 for none (what the implementations return from getCapacity). */
	public default int getSelection() { return getCapacity(); }
	public Object getEntry(int id);
	public void removeEntry(int index);
	public void addActionListener(ActionListener l);
	public boolean onAction(ActionEvent e);
	public void addItemListener(ItemListener l);
	public void addTarget(MenuItemControl target);
	public void moveEntry(int i);
	public void setSorted(boolean sort);
	public void refreshEntries();
	public default void sort() { refreshEntries(); }
}
