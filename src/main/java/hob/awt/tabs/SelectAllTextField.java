/*
 * A TextField that, when asked at construction, selects all of its text on every focus event,
 * gained or lost.
 */
package hob.awt.tabs;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.TextListener;

public final class SelectAllTextField extends TextField {

	private final boolean selectAllOnFocus;
	
	public SelectAllTextField(int columns, boolean selectAllOnFocus) {
		super(columns);
		if (selectAllOnFocus) {
			enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		}
		this.selectAllOnFocus = selectAllOnFocus;
	}
	
	/**
	 * Exposes the listener chain held by the inherited text component.
	 */
	public TextListener getTextListener() {
		return textListener;
	}
	
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		if (selectAllOnFocus) {
			selectAll();
		}
	}

}
