/*
 * Wraps an ActionListener as a Swing Action whose name is also its action command, and hands every
 * actionPerformed event straight to that listener.
 */
package app.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * Internal AbstractAction subtype for (java.awt) ActionListener proxy.
 */
final class ListenerAction extends AbstractAction {
	private ActionListener listener;

	ListenerAction(String name, ActionListener listener) {
		super(name);
		putValue(AbstractAction.ACTION_COMMAND_KEY, name);
		this.listener = listener;
	}

	public final void actionPerformed(ActionEvent e) {
		listener.actionPerformed(e);
	}
}
