package app.awt;

import app.codec.EventSink;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

/**
 * Event posted to the AWT event queue: when dispatched it runs its Runnable, or hands its command
 * and argument to the target's onChange.
 */
public final class AppEvent extends AWTEvent implements ActiveEvent
{
	private Runnable runnable;

	private Object command;

	private Object argument;

	public AppEvent(Object source, Runnable runnable)
	{
		super(source, AWTEvent.RESERVED_ID_MAX + 1);
		this.runnable = runnable;
	}

	/** The target must be an EventSink. */
	public AppEvent(Object command, Object target, Object argument)
	{
		super(target, AWTEvent.RESERVED_ID_MAX + 1);
		this.command = command;
		this.argument = argument;
	}

	public void dispatch()
	{
		if (runnable != null)
			runnable.run();
		else
			((EventSink) getSource()).onChange(command, argument);
	}
}
