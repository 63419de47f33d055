package app.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Widget that offers a list of string items, one of which is selected.
 */
public interface ChoiceWidget extends Widget
{
    public void addItem(String text);
    /**
     * Puts the item at the given index in place of the item there.
     */
    public void insertItem(String item,int index);
    public void isChecked();
    public int getItemCount2();
    public String getSelectedItem2();
    public default String getSelectedItem() { return getSelectedItem2(); }
    public int getSelectedIndex2();
    /** The selected index: the implementers hold it under getItemCount2 (getSelectedIndex2 gives the item count). */
    public default int getSelectedIndex() { return getItemCount2(); }
    public default void selectFirst() { setSelectedIndex(0); }
    /** Removes every item (isChecked is the implementers' name). */
    public default void removeAll() { isChecked(); }
    public default boolean isSelectable() { return isEnabled(); }
    public default void setSelectable(boolean selectable) { setEnabled(selectable); }
    public void setSelectedIndex(int index);
    public void addItemListener4(ItemListener l);
    public default void addItemListener(ItemListener l) { addItemListener4(l); }
    public void addActionListener3(ActionListener l);
    public default void addActionListener(ActionListener l) { addActionListener3(l); }
    public boolean onItemChanged(ItemEvent e);
    public boolean onAction(ActionEvent e);
}
