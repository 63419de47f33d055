/*
 * Listens for clipboard flavor changes and passes each FlavorEvent to the inherited dispatch of a
 * forwarder built around the given EventSink.
 */
package app.awt;

import app.codec.EventSink;

import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;

public final class ClipboardWatcher extends EventForwarder implements FlavorListener
{
	protected ClipboardWatcher(EventSink handler)
	{
		super(handler);
	}

	public final void flavorsChanged(FlavorEvent e)
	{
		dispatch(e);
	}
}
