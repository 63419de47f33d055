package hob.awt.tabs;

import java.awt.Choice;
import java.awt.event.ItemEvent;

/**
 * Provides access to the protected (java.awt) processItemEvent method,
 * to fire a selection event for the named item.
 */
public final class ChoiceNotifier extends Choice {
	/**
	 * Fires the listeners without changing the current selection.
	 */
	public final void selectItem(String name) {
		processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
			name, ItemEvent.SELECTED));
	}
}
