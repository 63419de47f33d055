package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.DialogEvent;
import app.awt.ListContainer;
import app.awt.PointHandler;
import app.awt.ViewContainer;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Container peer that keeps registered views and passes close masks on to
 * them.
 */
public class ObserverList extends ContainerPeer
	implements ViewContainer {
	
	/**
	 * Registered views.
	 */
	private Vector listeners = new Vector();

	/**
	 * Optional callback.
	 */
	private PointHandler callback;

	/**
	 * Explicit bounds; null for the component's own.
	 */
	Rectangle bounds;

	public ObserverList(ComponentContext props, Container container) {
		super(props, container);
		return;
	}

	/**
	 * Null-option constructor.
	 */
	public ObserverList(ComponentContext props, Container container, byte unused) {
		super(props, container, null);
		return;
	}

	/**
	 * Removes every registered view and passes the mask on to it, if flag 1
	 * is set.
	 */
	protected void dispatchPending(int mask) {

		// A mask without bit 1 leaves the views registered.
		if ((mask&1) == 0) {return;}

		// flag 4 implies flag 2
		if ((mask&4) != 0) {mask |= 2;}

		// fire away
		synchronized (listeners) {
			// Each view is removed before it is told, so the list is empty afterwards. Because bit
			// 4 adds bit 2, a mask of 5 arrives as 7. The lock is held during the calls.
			while (listeners.size() > 0) {
				DialogEvent view =
					(DialogEvent)listeners.elementAt(0);
				listeners.removeElementAt(0);
				view.selectRow(mask);
			}
		}

		return;
	}
	
	/**
	 * Registers a view.
	 * @param view selection receiver
	 * @see PointHandler
	 */
	public void addView(ListContainer view) {
		// Read once, so a concurrent addHandler() does not change which callback is told.
		PointHandler callback = this.callback;

		synchronized (listeners) {
			// A duplicate is not added, yet the callback still gets code 0 with the unchanged
			// count.
			if (! listeners.contains(view)) {listeners.addElement(view);}

			if (callback != null) {
				callback.handlePoint(0,
			 		listeners.size());
			}
		}
		return;
	}

	/**
	 * Removes a view. Does nothing if it is not registered.
	 * @param view selection receiver
	 * @see PointHandler
	 */
	public void removeView(ListContainer view) {
		PointHandler callback = this.callback;

		synchronized (listeners) {
			int i = listeners.indexOf(view);

			// The callback gets code 1 only when a view was actually removed.
			if (i != -1) {
				listeners.removeElementAt(i);

				if (callback != null) {
					callback.handlePoint(1,
			 			listeners.size());
				}
			}
		}
		
		return;
	}


	/**
	 * Snapshot of the registered views.
	 */
	public final DialogEvent[] getViews() {
		DialogEvent[] arr;

		synchronized (listeners) {
			arr = new DialogEvent[listeners.size()];
			listeners.copyInto(arr);
		}
		return arr;
	}

	/**
	 * Sets the callback told about registrations.
	 */
	public final void addHandler(PointHandler callback) {
		this.callback = callback;
		return;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
		return;
	}

	/**
	 * Explicit bounds if set, else location and size of the component.
	 */
	public Rectangle getBounds() {
		Rectangle r;
		// The stored rectangle itself is returned, so a caller changing it changes these bounds.
		if ((r = bounds) != null) {return r;}

		return new Rectangle(getScreenLocation(), component.getSize());
	}
}
/*
EOF */
