package app.awt;

import app.codec.EventSink;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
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

	/** The native bridge of the platform, when its library loaded (ClientRuntime sets it). */
	protected app.codec.c_winjni windowsNative;
	protected app.codec.JSLinJni linuxNative;

	public void setWindowsNative(app.codec.c_winjni jni) { windowsNative = jni; }

	public void setLinuxNative(app.codec.JSLinJni jni) { linuxNative = jni; }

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

	public Rectangle screenBounds() { return getScreenBounds(); }

	/** The part of r that lies inside the screen bounds (empty when none does). */
	public static Rectangle fitInside(Rectangle r, Rectangle screen)
	{
		return r.intersection(screen);
	}

	public static Rectangle clip(Rectangle r, Rectangle screen) { return fitInside(r, screen); }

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

	// ---- monitors and session windows

	/** The monitors' bounds, the default one first; here only the screen (c_tools13 knows all). */
	public Rectangle[] getMonitors()
	{
		return new Rectangle[] { getScreenBounds() };
	}

	public Rectangle getMonitor(int index)
	{
		return getMonitors()[index];
	}

	public Rectangle getDesktop() { return getScreenBounds(); }

	/** Monitor index of the monitors, null when there is none of that index. */
	public Rectangle findMonitor(int index, Rectangle[] monitors)
	{
		return index >= 0 && index < monitors.length ? monitors[index] : null;
	}

	/** The monitor of index without the screen insets (task bars), in screen coordinates. */
	public Rectangle getWorkArea(int index, Rectangle[] monitors)
	{
		Rectangle area = new Rectangle(monitors[index]);
		GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		for (int i = 0; i < devices.length; i++)
		{
			GraphicsConfiguration gc = devices[i].getDefaultConfiguration();
			if (gc.getBounds().equals(area))
			{
				Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc);
				area.x += in.left;
				area.y += in.top;
				area.width -= in.left + in.right;
				area.height -= in.top + in.bottom;
				break;
			}
		}
		return area;
	}

	/** The smallest rectangle holding both (either may be null). */
	public static Rectangle combine(Rectangle a, Rectangle b)
	{
		if (a == null)
			return b;
		if (b == null)
			return a;
		return a.union(b);
	}

	/** The monitor r lies on most; null when it lies on none. */
	public static Rectangle findMonitorFor(Rectangle r, Rectangle[] monitors)
	{
		int i = bestMonitor(r, monitors);
		return i >= 0 ? monitors[i] : null;
	}

	/** The index of the monitor r lies on most; 0 when it lies on none. */
	public static int indexOfMonitor(Rectangle r, Rectangle[] monitors)
	{
		return Math.max(bestMonitor(r, monitors), 0);
	}

	private static int bestMonitor(Rectangle r, Rectangle[] monitors)
	{
		int best = -1;
		long most = 0;
		for (int i = 0; r != null && i < monitors.length; i++)
		{
			Rectangle common = monitors[i].intersection(r);
			long size = common.isEmpty() ? 0 : (long) common.width * common.height;
			if (size > most)
			{
				most = size;
				best = i;
			}
		}
		return best;
	}

	/** A rectangle of size centered in area. */
	public Rectangle centerIn(Rectangle area, Dimension size)
	{
		return new Rectangle(area.x + (area.width - size.width) / 2, area.y + (area.height - size.height) / 2, size.width, size.height);
	}

	/** The frame's extended state (Frame.NORMAL, MAXIMIZED_BOTH, ...). */
	public int getWindowState(Frame frame)
	{
		return frame.getExtendedState();
	}

	public boolean setWindowState(Frame frame, int state) { return setFrameState(frame, state); }

	/**
	 * Sizes the frame so that its content gets the size of the bounds; the frame stays where it is
	 * (the session window's callers give its own place or none, and it keeps the place it was put).
	 */
	public void setFrameBounds(Frame frame, Rectangle content)
	{
		Insets in = frame.getInsets();
		frame.setSize(content.width + in.left + in.right, content.height + in.top + in.bottom);
	}

	/** Makes a new session window known to the window system as a focusable application window. */
	public void postWindow(Frame frame)
	{
		configureWindow(frame, true);
	}

	/** Switches the input methods of the component off (for the keyboard layouts that map keys themselves). */
	public boolean canDisableInputMethods(Component c)
	{
		c.enableInputMethods(false);
		return true;
	}

	/** How the one-button mouse of a Mac is treated: 1 as a one-button mouse, 0 otherwise. */
	public int getButtonMode()
	{
		return 0;
	}

	/** Binds the Mac menu bar to the window; false where the system has none to bind. */
	public boolean bindMenuBar(Window window, Object bar)
	{
		return false;
	}

	public void unbindMenuBar(Window window, Object bar)
	{
	}

	/** Makes sure that the event thread runs. */
	public static void ensureStarted()
	{
		Toolkit.getDefaultToolkit();
	}

	public static void invokeLater(Runnable task)
	{
		EventQueue.invokeLater(task);
	}

	/** The x where the container's content ends on the right. */
	public static int getRightEdge(Container c)
	{
		return c == null ? 0 : c.getWidth() - c.getInsets().right;
	}

	/** The y where the content of the component's parent begins. */
	public static int getTopOffset(Component c)
	{
		Container parent = c.getParent();
		return parent == null ? 0 : parent.getInsets().top;
	}

	public static int width(Component c) { return getWidth(c); }

	public static int height(Component c) { return getHeight(c); }
}
