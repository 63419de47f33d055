package app.awt;

import app.codec.EventSink;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * What the JVM and its toolkit can do for the windows: the one instance (c_tools13 with
 * CursorSupport below it) answers screen bounds, window placement, focus, event posting, frame
 * state and lock keys. The flags say which of these the instance supports.
 */
public abstract class ComponentOffsets
{
	private static ComponentOffsets instance;

	/** Capability bits given by the subclass. */
	private final int flags;

	protected ComponentOffsets(int flags)
	{
		this.flags = flags;
	}

	public static synchronized ComponentOffsets getInstance()
	{
		if (instance == null)
			instance = new c_tools13();
		return instance;
	}

	public static ComponentOffsets current() { return getInstance(); }

	public static void init() { getInstance(); }

	// ---- component geometry

	public static int getX(Component c) { return c.getX(); }

	public static int getY(Component c) { return c.getY(); }

	public static int getWidth(Component c) { return c.getWidth(); }

	public static int getHeight(Component c) { return c.getHeight(); }

	public static int measureWidth(Component c) { return getWidth(c); }

	/** Width inside the insets. */
	public static int getInnerWidth(Container c)
	{
		Insets i = c.getInsets();
		return c.getWidth() - i.left - i.right;
	}

	/** Height inside the insets. */
	public static int getInnerHeight(Container c)
	{
		Insets i = c.getInsets();
		return c.getHeight() - i.top - i.bottom;
	}

	public static boolean isLeftToRight(Component c)
	{
		return c.getComponentOrientation().isLeftToRight();
	}

	// ---- screen and window placement

	/** Bounds of the default screen. */
	public Rectangle getScreenBounds()
	{
		return new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
	}

	/** Position that centers a window of the given size in the box. */
	public Point offsetFor(Rectangle box, Dimension size)
	{
		Point p = UiUtil.centerPoint(box.getSize(), size);
		p.translate(box.x, box.y);
		return p;
	}

	/** Whether a borderless owned window may take the focus. */
	public void configureWindow(Window window, boolean focusable)
	{
		window.setFocusableWindowState(focusable);
	}

	// ---- frames and dialogs

	/** Bit 1 is Frame.ICONIFIED, the others the maximized states. */
	public boolean hasFrameFlag(Frame frame, int flag)
	{
		return (frame.getExtendedState() & flag) != 0;
	}

	public abstract hob.awt.tabs.AttributeDialog createAttributeDialog(Window window, String title);

	public abstract hob.awt.tabs.PropertyWindow createPropertyWindow(Window window);

	/** A file dialog owned by the given Dialog or Frame; mode is FileDialog.LOAD or SAVE. */
	public FileDialog createFileDialog(Window owner, String title, int mode)
	{
		return (owner instanceof Dialog) ? new FileDialog((Dialog) owner, title, mode) : new FileDialog((Frame) owner, title, mode);
	}

	public abstract Font deriveFont(Font font, int style);

	public boolean isModalDialog(Dialog dialog)
	{
		return dialog.isModal();
	}

	/**
	 * Sets the maximized states where the toolkit supports them; false for any other state, which
	 * the subclass handles.
	 */
	public boolean setFrameState(Frame frame, int state)
	{
		if ((state & Frame.MAXIMIZED_BOTH) == 0 || !Toolkit.getDefaultToolkit().isFrameStateSupported(state))
			return false;
		frame.setExtendedState(state);
		return true;
	}

	// ---- focus

	public void focus(Component c, boolean inWindow)
	{
		if (inWindow)
			c.requestFocusInWindow();
		else
			c.requestFocus();
	}

	public void setFocusable(Component c, boolean focusable)
	{
		c.setFocusable(focusable);
	}

	public final void register(Component c, boolean focusable) { setFocusable(c, focusable); }

	/** 1 when the component has the focus, else 0. */
	public abstract int getOffsetMode(Component component);

	public final void setOffsetMode(Component c, boolean inWindow) { focus(c, inWindow); }

	// ---- events

	public abstract boolean isEventDispatchThread();

	public final boolean isEventThread() { return isEventDispatchThread(); }

	public final boolean isInEventThread() { return isEventDispatchThread(); }

	public final boolean isModalActive() { return isEventDispatchThread(); }

	/** True while events cannot be handed to the event queue; then windows are disposed at once. */
	public boolean isPending()
	{
		return false;
	}

	public static void post(AWTEvent event)
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
	}

	public final void postEvent(AWTEvent event) { post(event); }

	/**
	 * Forwards focus and state changes of the window to the sink; the returned handle goes back to
	 * release().
	 */
	public Object attach(Window window, EventSink sink)
	{
		EventForwarder forwarder = new EventForwarder(sink);
		window.addWindowFocusListener(forwarder);
		window.addWindowStateListener(forwarder);
		return forwarder;
	}

	public void release(Window window, Object handle)
	{
		EventForwarder forwarder = (EventForwarder) handle;
		window.removeWindowFocusListener(forwarder);
		window.removeWindowStateListener(forwarder);
	}

	/**
	 * Mask of a forwarded window event: 6 when the window gained the focus, 0 when it lost it, 1
	 * for a state change.
	 */
	public int classifyEvent(WindowEvent e)
	{
		switch (e.getID())
		{
			case WindowEvent.WINDOW_GAINED_FOCUS:
				return 6;
			case WindowEvent.WINDOW_LOST_FOCUS:
				return 0;
			default:
				return 1;
		}
	}

	// ---- lock keys

	/** No lock key state is known here; the subclass asks the toolkit when this gives 0. */
	public int queryLockKeys(int mask)
	{
		return 0;
	}

	public int updateLockKeys(int mask, int status)
	{
		return 0;
	}
}
