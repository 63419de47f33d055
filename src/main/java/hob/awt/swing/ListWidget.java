/*
 * Exposes a scrolling list as a choice widget: items are added, inserted and cleared on the
 * wrapped list, and the selection is read back from it. Listeners are hooked up lazily: the first
 * item listener registers this peer for selection changes and removing the last one unregisters
 * it, while the first action listener hooks mouse and key events. Selection changes become item
 * events whose source is this peer, and a double click or Enter becomes an action event whose
 * source is the peer's component and whose command is the item text.
 */
package hob.awt.swing;

import app.awt.ComponentContext;
import app.awt.ChoiceWidget;
import hob.awt.layout.ComponentPeer;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The peer for a list.
 */

public final class ListWidget extends ComponentPeer implements ChoiceWidget, ItemSelectable, KeyListener, MouseListener, ListSelectionListener {

	/**
	 * The list that holds the items and delivers the events; the scroll pane from the constructor
	 * goes to the base class.
	 */
	private RefreshingList list;
	/**
	 * Multicaster chain of item listeners; null means there are none and that this peer is not
	 * registered for selection events.
	 */
	private ItemListener itemListener;
	private ActionListener actionListener;

	/**
	 * Create a new peer.
	 */

	public ListWidget(ComponentContext context, JScrollPane scroll, Object target, RefreshingList list) {
		super(context, scroll, target);
		this.list = list;
	}

	/**
	 * Return the native component.
	 */

	final protected Component getNativeComponent() {
		// Returns the inner list, not the scroll pane that was given to the constructor.
		return list;
	}

	/**
	 * Add an item to the list.
	 */
	public final void addItem(String text) {
		list.addItem(text);
	}

	/**
	 * Insert an item in the list.
	 */

	public final void insertItem(String text, int index) {
		list.insertItem(text, index);
	}

	/**
	 * Empty the list.
	 */

	public final void clear() {
		list.clear();
	}

	public final void isChecked() { clear(); }

	/**
	 * Return the selected index.
	 */

	public final int getItemCount2() {
		// Yields the list's selected index, which Swing reports as -1 when nothing is selected.
		return list.getSelectedIndex();
	}

	/**
	 * Get the selected item.
	 */

	public final String getSelectedItem2() {
		// The cast assumes the list holds strings; the result is null when nothing is selected.
		return (String) list.getSelectedValue();
	}

	/**
	 * Get the total item count.
	 */

	public final int getSelectedIndex2() {
		// Yields the number of items in the list model.
		return list.getModel().getSize();
	}

	/**
	 * Update the selected row.
	 */

	public final void setSelectedIndex(int row) {
		list.setSelectedIndex(row);
	}

	/**
	 * Listener management.
	 */

	public final synchronized void addItemListener4(ItemListener listener) {
		if (listener == null) return;
		// Registration happens only when the chain is empty, so this peer is added once however
		// many item listeners join.
		if (itemListener == null) list.addListSelectionListener(this);
		itemListener = AWTEventMulticaster.add(itemListener, listener);
	}

	private synchronized void removeListener(ItemListener listener) {
		if (listener == null) return;
		itemListener = AWTEventMulticaster.remove(itemListener, listener);
		// Once the chain is empty the selection listener is detached, pairing with the
		// registration in addItemListener4.
		if (itemListener == null) list.removeListSelectionListener(this);
	}

	public final synchronized void addActionListener3(ActionListener listener) {
		if (listener == null) return;
		// Mouse and key hooks are installed only for the first action listener, so each click or
		// key press is handled once.
		if (actionListener == null) {
			list.addMouseListener(this);
			list.addKeyListener(this);
		}
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	/* Selection change */

	public final synchronized void valueChanged(ListSelectionEvent ev) {
		if (itemListener != null) {
			// Every selection change, adjusting ones included, sends one event with a null item
			// and state -1, so listeners must query the selection themselves.
			ItemEvent item = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, null, -1);
			itemListener.itemStateChanged(item);
		}
	}

	public final void addItemListener(ItemListener listener) {
		addItemListener4(listener);
	}

	public final Object[] getSelectedObjects() {
		return list.getSelectedValues();
	}

	public final void removeItemListener(ItemListener listener) {
		removeListener(listener);
	}

	public final boolean onItemChanged(ItemEvent event) {
		if (event.getSource() == this) return true;
		return false;
	}

	public final boolean onAction(ActionEvent event) {
		// The action events built below use the peer's component as their source, so only those
		// match.
		if (event.getSource() == component) return true;
		return false;
	}

	/* Mouse listener */

	public final void mouseClicked(MouseEvent ev) {

		// Only a double click fires; a negative index from locationToIndex means the click hit no
		// item.
		if (ev.getClickCount() != 2) return;
		int index;
		if ((index = list.locationToIndex(ev.getPoint())) < 0) return;
		// The field is read once, so a listener change between the check and the call cannot
		// matter.
		ActionListener listener = actionListener;
		String itemText = (String) list.getModel().getElementAt(index);
		if (listener == null || itemText == null) return;
		listener.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, itemText, ev.getModifiers()));
	}
	public final void mouseEntered(MouseEvent ev) {
	}
	public final void mouseExited(MouseEvent ev) {
	}
	public final void mousePressed(MouseEvent ev) {
	}
	public final void mouseReleased(MouseEvent ev) {
	}

	/* Key listener */

	public final void keyPressed(KeyEvent ev) {

		// Enter acts on the current selection, not on a pointer position; with no selection or no
		// listeners it does nothing.
		if (ev.getKeyCode() != KeyEvent.VK_ENTER) return;
		String itemText;
		if ((itemText = getSelectedItem2()) == null) return;
		ActionListener listener;
		if ((listener = actionListener) == null) return;
		listener.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, itemText, ev.getModifiers()));
		// Consuming stops further handling of this Enter press.
		ev.consume();
	}
	public final void keyReleased(KeyEvent ev) {
	}
	public final void keyTyped(KeyEvent ev) {
	}

}
