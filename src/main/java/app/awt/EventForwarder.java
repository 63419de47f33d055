/*
 * Relays every mouse-wheel, window-focus and window-state event unchanged to a single EventSink,
 * passing the AWT event as the first argument of onChange and null as the second.
 */
package app.awt;

import app.codec.EventSink;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowStateListener;

/**
 * Forwards mouse-wheel, window focus and window state events to an
 * event sink.
 */
public class EventForwarder implements MouseWheelListener, WindowFocusListener, WindowStateListener {
	private EventSink sink;

	protected EventForwarder(EventSink sink) {
		this.sink = sink;
	}

	/**
	 * All four listener callbacks funnel through here, so the sink must be set before any event
	 * arrives.
	 */
	protected final void dispatch(Object action) {
		sink.onChange(action, null);
	}

	public void windowStateChanged(WindowEvent e) {
		dispatch(e);
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		dispatch(e);
	}

	public void windowGainedFocus(WindowEvent e) {
		dispatch(e);
	}

	public void windowLostFocus(WindowEvent e) {
		dispatch(e);
	}
}
