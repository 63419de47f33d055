package hob.awt.tabs;

import app.awt.PropertyHolder;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/**
 * An implementation of a simple Frame type which need only
 * add a helper to associate String keys with (extra) Objects.
 */
public final class AttributeFrame extends Frame
	implements PropertyHolder, ActionListener {
	private Hashtable properties;

	public AttributeFrame(String name) {
		super(name);
	}

	public final Object getProperty(String key) {
		return properties == null ? null : properties.get(key);
	}

	public final Object setProperty(String key, Object value) {
		Hashtable properties;
		if ((properties = this.properties) == null) properties =
			this.properties = new Hashtable();
		return properties.put(key, value);
	}

	public final void actionPerformed(ActionEvent e) {
		// Only "Frame.windowClosing" triggers a closing event; all other actions are ignored.
		if (!"Frame.windowClosing".equals(e.getActionCommand()))
			return;
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
}
