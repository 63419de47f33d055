/*
 * A Window that keeps a lazily created table of named properties and turns the action command
 * "Window.windowClosing" into a WINDOW_CLOSING event handled by its own window event processing.
 */
package hob.awt.tabs;

import app.awt.PropertyHolder;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

public final class PropertyWindow extends Window
implements PropertyHolder, ActionListener {

	private Hashtable properties;
	
	public PropertyWindow(Frame parent) {
		super(parent);
	}
	
	public PropertyWindow(Window parent) {
		super(parent);
	}
	
	/**
	 * Returns null until the first property is set.
	 */
	public Object getProperty(String key) {
		Hashtable p = properties;
		if (p == null) {
			return null;
		}
		return p.get(key);
	}
	
	public Object setProperty(String key, Object value) {
		Hashtable p = properties;
		if (p == null) {
			p = new Hashtable();
			properties = p;
		}
		// Returns the previous value for the key, or null; Hashtable rejects a null key or value.
		return p.put(key, value);
	}
	
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (!"Window.windowClosing".equals(command)) {
			return;
		}
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	
}
