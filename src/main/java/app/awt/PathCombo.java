/*
 * Text widget that also keeps a titled list with an index selection, a hint, a count and a reset.
 * isChecked returns getSelectedIndex, isReady returns isEnabled, and addItemListener forwards to
 * addItemListener3, so implementers supply only the abstract forms.
 */
package app.awt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public interface PathCombo extends TextWidget {

    public void setTitle(String title);
    public boolean hasTitle(String title);
    public void setHint(String hint);
    public void setIndex(int index);
    public int getSelectedIndex();
    public default int isChecked() { return getSelectedIndex(); }
    public String getTitle();
    public int getCount();
    public void reset();
    /** Whether the list takes input (it is disabled while it loads). */
    public default boolean isReady() { return isEnabled(); }
    void addItemListener3(ItemListener l);
    default void addItemListener(ItemListener l) { addItemListener3(l); }
    boolean onItemChanged(ItemEvent e);
}
