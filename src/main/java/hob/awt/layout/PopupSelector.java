package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.MenuItemControl;
import app.awt.EntryListWidget;
import app.awt.UiBuilder;
import hob.awt.grid.SelectList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Combined with an SelectList.
 */
public final class PopupSelector extends ComponentPeer
	implements EntryListWidget,
		ItemListener,
		MouseListener {
	
	/**
	 * Internal proxy list.
	 */
	private SelectList component2;

	/**
	 * Receiver of popup requests.
	 */
	private MenuItemControl popupListener;

	/**
	 * @param props the parent context
	 * @param container the parent container
	 * @param component the wrapped list
	 * @param value the peer's object
	 */
	public PopupSelector(
		ComponentContext props,
		Container container,
		SelectList component,
		Object value) {

		super(props, container, value);

		this.component2 = component;
		// Registered at construction, so selection changes reach itemStateChanged() for the whole
		// life of the peer.
		component.addItemListener(this);
	}

	/**
	 * Wrapped native component.
	 */
	protected final Component getNativeComponent() {return component2;}

	/**
	 * @see app.awt.PopupView#addEntry
	 */
	public final int addEntry(String title, Image icon, Object entry) {
		return component2.addEntry(title, icon, entry);
	}

	/**
	 * @see app.awt.PopupView#getSize2
	 */
	public final int getSize2() {return component2.getSize2();}

	/**
	 * @see app.awt.PopupView#getEntry
	 */
	public final Object getEntry(int i) {
		return component2.getEntry(i);
	}

	/**
	 * @see app.awt.PopupView#setSelection
	 */
	public final void setSelection(int i) {
		component2.setSelection(i);
		return;
	}

	/**
	 * @see app.awt.PopupView#clearEntries
	 */
	public final void clearEntries() {
		component2.clearEntries();
		return;
	}

	/**
	 * @see app.awt.PopupView#getCapacity
	 */
	public final int getCapacity() {
		return component2.getCapacity();
	}

	/**
	 * Hands the entry's bounds to the owner's placeComponent().
	 * @see app.awt.PopupView#removeEntry
	 */
	public final void removeEntry(int i) {
		Rectangle bounds = component2.getEntryBounds(i);
		// Requires the owner to be a BaseFactory.
		BaseFactory widgets = (BaseFactory)getOwner();
		widgets.placeComponent(component2, bounds);
		return;
	}

	/**
	 * @see app.awt.PopupView#setSorted
	 */
	public final void setSorted(boolean yes) {
		component2.setSorted(yes);
		return;
	}

	/**
	 * @see app.awt.PopupView#refreshEntries
	 */
	public final void refreshEntries() {
		component2.refreshEntries();
	}

	/**
	 * @see app.awt.PopupView#addActionListener
	 */
	public final void addActionListener(ActionListener l) {
		component2.addActionListener(l);
		return;
	}

	/**
	 * @see app.awt.PopupView#onAction
	 */
	public final boolean onAction(ActionEvent e) {
		if (e.getSource() == component2) {return true;}
		return false;
	}

	/**
	 * @see app.awt.PopupView#addItemListener
	 */
	public final void addItemListener(ItemListener l) {
		// Callers' listeners go to the list's selection listeners, apart from this peer's own item
		// listener.
		component2.addSelectionListener(l);
		return;
	}

	/**
	 * @see app.awt.PopupView#addTarget
	 */
	public final synchronized void addTarget(MenuItemControl target) {
		MenuItemControl old = popupListener;
		popupListener = target;

		// The mouse listener is added only on the change from no target to a target, so swapping
		// targets never registers it twice. A null target removes it.
		if (target != null) {
			if (old == null) {component2.addMouseListener(this);}
		} else {component2.removeMouseListener(this);}

		return;
	}

	/**
	 * MouseListener proxy.
	 */
	public final void mouseEntered(MouseEvent e) {}

	/**
	 * MouseListener proxy.
	 */
	public final void mouseExited(MouseEvent e) {}

	/**
	 * Sniff out the platform trigger.
	 */	
	public final void mousePressed(MouseEvent e) {
		// Read once, so a concurrent addTarget(null) cannot clear it between the check and the
		// call.
		MenuItemControl l =
			popupListener;
			
		// Platforms raise the popup trigger either on press or on release, so mouseReleased() also
		// comes here.
		if (l != null && e.isPopupTrigger()) {

			// let the owner show the popup
			UiBuilder widgets = getOwner();
			widgets.showPopup(l, e);
			// Consumed so that other listeners do not act on the trigger.
			e.consume();
		}

		return;
	}

	/**
	 * MouseListener proxy.
	 */
	public final void mouseReleased(MouseEvent e) {mousePressed(e);}

	/**
	 * MouseListener proxy.
	 */
	public final void mouseClicked(MouseEvent e) {}

	/**
	 * Passes a newly selected index on to removeEntry().
	 */
	public final void itemStateChanged(ItemEvent e) {
		// Deselection events are ignored.
		if (e.getStateChange() != ItemEvent.SELECTED
			) {return;}

		// The index comes from getCapacity(); a negative value passes nothing on.
		int i = component2.getCapacity();

		if (i >= 0) {removeEntry(i);}
		return;
	}

	/**
	 * @see app.awt.PopupView#moveEntry
	 */
	public final void moveEntry(int i) {
		component2.selectEntry(i);
	}
}
/*
EOF */
