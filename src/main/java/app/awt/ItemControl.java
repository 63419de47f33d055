/*
 * Component context extended with a value setter, a count and its maximum, named boolean options,
 * per-index enabled checks and item-change listening.
 */
package app.awt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public interface ItemControl extends ComponentContext {

    public void setValue2(Object value);
    public int getCount();
    public void setCount(int count);
    public int getMaximum();
	public void setOption(String name, boolean value);
	public boolean isIndexEnabled(int index);
	public void addItemListener6(ItemListener listener);
	public boolean onItemChanged(ItemEvent e);
}
