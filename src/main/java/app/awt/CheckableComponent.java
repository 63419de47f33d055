/*
 * Contract for a checkable widget: read and set its checked state, register item listeners and
 * handle item events, with a boolean result from handleItemEvent.
 */
package app.awt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public interface CheckableComponent extends Widget
{
	public abstract boolean isChecked();

	public abstract void setChecked(boolean check);

	public abstract void addItemListener2(ItemListener b);

	public abstract boolean handleItemEvent(ItemEvent event);
}
