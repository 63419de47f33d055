package hob.awt.tabs;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A Button that, once the shortcut is enabled, also fires its action
 * when the Enter key is pressed, and consumes the Enter key events.
 */
public final class ShortcutButton extends Button implements KeyListener {
	private int shortcutKey;

	public ShortcutButton(String label) {
		super(label);
	}

	public final void enableShortcut() {
		shortcutKey = KeyEvent.VK_ENTER;
	}

	private boolean matchesShortcut(KeyEvent e) {
		int shortcut;
		// Zero means the shortcut is disabled, so no key matches until enableShortcut.
		return (shortcut = shortcutKey) != 0 &&
			e.getKeyCode() == shortcut;
	}

	public final void keyPressed(KeyEvent e) {
		int modifiers;
		if (!matchesShortcut(e))
			return;
		// Enter is consumed on press, release and typed so nothing else acts on it.
		e.consume();
		modifiers = e.getModifiers();
		processActionEvent(new ActionEvent(this,
			ActionEvent.ACTION_PERFORMED,
			super.getActionCommand(), modifiers));
	}

	public final void keyReleased(KeyEvent e) {
		if (matchesShortcut(e))
			e.consume();
	}

	public final void keyTyped(KeyEvent e) {
		if (matchesShortcut(e))
			e.consume();
	}
}
