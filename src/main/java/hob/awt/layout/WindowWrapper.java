package hob.awt.layout;

import app.awt.AppEvent;
import app.awt.ComponentOffsets;
import app.awt.DialogAware;
import app.awt.ListContainer;
import app.awt.ViewContainer;
import app.awt.UiBuilder;
import app.codec.EventSink;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Peer wrapping an AWT window.
 */
public class WindowWrapper extends BasePeer
	implements EventSink,
		WindowListener,
		Runnable {
	
	/**
	 * Owning builder.
	 */
	private UiBuilder owner;

	/**
	 * Set by setPosition().
	 */
	private boolean locationSet;

	/**
	 * Set by applySize();
	 */
	private boolean sizeSet;

	/**
	 * Whether the window has been packed and attached to its parent.
	 */
	private boolean shown;

	/**
	 * Handle returned by ComponentOffsets.attach().
	 */
	private Object handle;

	/**
	 * Set by activate().
	 */
	private boolean activated;

	/**
	 * With shown true, packAndShow() does nothing until hideWindow() clears it.
	 */
	public WindowWrapper(
		ListContainer entry,
		Window view,
		UiBuilder owner,
		boolean shown) {
		super(entry, view);
		this.owner = owner;
		this.shown = shown;
		return;
	}

	/**
	 * The wrapped window.
	 */
	final Window getWindow() {return (Window)component;}

	/**
	 * Also marks the location as set.
	 */
	public final void setLocation(Point value) {
		super.setLocation(value);
		// Once this is set, show() leaves the position alone.
		locationSet = true;
	}

	/** A window is moved and sized (both marked as set). */
	public void setBounds(java.awt.Rectangle bounds) {
		setLocation(bounds.getLocation());
		setSize(bounds.getSize());
	}

	/**
	 * Also marks the size as set.
	 */
	public final void setSize(Dimension value) {
		super.setSize(value);
		sizeSet = true;
	}

	public boolean isEmpty() {return false;}

	/**
	 * A plain window is neither iconified nor modal.
	 */
	public boolean hasSelection() {return false;}

	/**
	 * Loads the image and makes it the window icon; false when it cannot be loaded.
	 */
	public boolean selectByName(String name) {
		Image image = getBuilder().loadImage(name);
		if (image == null) {return false;}
		((Window)component).setIconImage(image);
		return true;
	}

	/**
	 * Disposes the window, later through an event when flag 8 is set and
	 * nothing is pending.
	 */
	public final void selectRow(int value) {
		// With bit 8 set and no event pending, disposal is posted and runs later in a
		// WindowDisposer. Otherwise the window is disposed at once. Either way it ends disposed.
		super.selectRow(value);

		// defer the disposal
		if ((value&8) != 0 &&
			! ComponentOffsets.getInstance(
		 	).isPending()) {

			AppEvent event = new AppEvent(this, new WindowDisposer(this));
			ComponentOffsets.getInstance().postEvent(event);
		} else	{((Window)component).dispose();}

		return;
	}

	// trivial
	public final UiBuilder getBuilder() {return owner;}
	
	/**
	 * Location on screen, or the plain location where that is not usable.
	 */
	public final Point getScreenLocation() {
		
		try {
			// State 1 is Frame.ICONIFIED; for an iconified frame the on-screen location is not
			// used.
			Component c;

			// iconified frames keep their plain location
			if ((c = this.component) instanceof Frame &&
				((Frame)c
			 	).getState() == 1) {return this.component.getLocation();}

			// Throws IllegalComponentStateException while the component is not showing; the catch
			// falls back to the plain location.
			Point p = this.component.getLocationOnScreen();

			// off screen or something of the sort
			if (p.x < -8192 ||
				p.y < -8192) {return this.component.getLocation();}

			// done
			return p;
		} catch (IllegalComponentStateException ex) {
			// fallback, parent-relative
			return this.component.getLocation();
		}
	}
	
	/**
	 * Attaches to the parent and packs the window, once.
	 */
	public final void packAndShow() {
		// Runs once per shown cycle; hideWindow() resets the flag.
		if (shown) {return;}

		// attach to the parent
		attachTo((ViewContainer)(ListContainer)parent);
		shown = true;

		// resolve custom size
		Dimension size = null;
		// The size is read before pack(), which resizes the window to its preferred size. The
		// saved size is put back afterwards.
		if (sizeSet) {size = component.getSize();}

		// adjust the presentation defaults
		((Window)component).pack();

		// applySize() sets sizeSet, so a later packAndShow() after hideWindow() keeps the current
		// size.
		if (size == null) {size = getPreferredSize();}

		applySize(size);
		return;
	}
	
	/**
	 * Places the window relative to its parent or the screen, unless a
	 * location was set.
	 */
	public final void show() {

		// setPosition() in this block sets locationSet, so automatic placement happens only on the
		// first show().
		if (! locationSet	) {
			packAndShow();

			Point offset;

			ListContainer parent =
				(ListContainer)this.parent;

			if (parent != null) {
				// The parent is packed first so that its bounds are final before the offset is
				// taken from them.
				parent.packAndShow();

				// parent bounds
				Rectangle box = parent.getBounds();

				offset = ComponentOffsets.getInstance(
			 	).offsetFor(box, component.getSize());

			} else {
				offset = ComponentOffsets.getInstance(
			 	).offsetFor(
				ComponentOffsets.getInstance().getScreenBounds(
			 	), component.getSize());
			}

			setPosition(offset);
		}
		super.show();
	}
	
	/**
	 * Brings the window to front.
	 */
	public final void bringToFront() {((Window)component).toFront();}
	
	/**
	 * Detaches from the parent.
	 */
	public final void refresh() {
		if (! shown	) {return;}

		detachFrom((ViewContainer)parent);
		shown = false;
	}

	public boolean supportsAction(String cmd) {return false;}

	//

	public final synchronized void addFilter(
		DialogAware l) {

		// Checked before super.addFilter(), so the window listener is added only for the first
		// filter. If activate() came earlier, the handle is created here too.
		if (! hasListeners()) {
			((Window)component
		 	).addWindowListener(this);

			// attach if activated before
			if (activated) {createHandle();}
		}

		super.addFilter(l);
		return;
	}

	public final synchronized void removeFilter(DialogAware l) {
		super.removeFilter(l);

		// The window listener and the handle are released only once the last filter is gone.
		if (hasListeners()) {return;}

		((Window)component).removeWindowListener(this);

		// release the handle
		if (activated && handle != null) {
			// Cleared so that the next first filter can create a fresh handle through
			// createHandle().
			ComponentOffsets.getInstance().release((Window)component, handle);
			handle = null;
		}

		return;
	}
	/**
	 * Attaches this sink to the window, once.
	 */
	private void createHandle() {

		if (handle == null) {
			handle = ComponentOffsets.getInstance(
		 	).attach((Window)component, this);
		}
		return;
	}

	public final synchronized void activate() {

		// flag so removeFilter() knows to release the handle
		activated = true;

		createHandle();
		return;
	}

	/**
	 * Trivial.
	 */
	public final boolean isTransparent() {return false;}

	//
	// window listener
	//
	public void windowClosing(WindowEvent e) {
		// When fireEvent(2) returns false, the window is disposed at once, because value 0 has bit
		// 8 clear.
		if (! fireEvent(2)) {
			selectRow(0);
		}
		return;
	}

	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}

	//
	// event sink
	//
	public void onChange(Object target, Object arg) {
		int mask = ComponentOffsets.getInstance(
	 	).classifyEvent((WindowEvent)target);

		// A mask with both bits 2 and 4 set fires event 4, and a zero mask fires event 5. Any
		// other mask fires nothing.
		if ((mask&6) == 6) {
			fireEvent(4);
		} else if (mask == 0) {
			fireEvent(5);
		}
		return;
	}
}
/*
EOF */
