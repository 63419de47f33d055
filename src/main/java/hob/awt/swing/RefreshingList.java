/*
 * String list whose add, set and clear calls are counted under the list's lock, so painting can
 * tell whether the model changed while it ran and then ask for the last row to be drawn again.
 */
package hob.awt.swing;

import java.awt.Graphics;

import javax.swing.JList;

final class RefreshingList extends JList {
	/**
	 * Only its difference across one paint matters, so wrapping past the int range does no harm.
	 */
	private volatile int changes;
	
	public RefreshingList() {
		super( new RefreshingListModel() );
	}
	
	public final synchronized void addItem( String itemString ) {
		RefreshingListModel lm = (RefreshingListModel) getModel();
		lm.addElement( itemString );
		changes += 1;
	}
	
	public final synchronized void setItemAt( String itemString, int index ) {
		RefreshingListModel lm = (RefreshingListModel) getModel();
		lm.setElementAt( itemString, index );
		changes += 1;
	}
	
	/**
	 * Replaces the element at index rather than inserting, so the list size stays the same and
	 * index must already exist.
	 */
	public final void insertItem( String itemString, int index ) { setItemAt( itemString, index ); }

	public final void clear() { clearItems(); }

	public final synchronized void clearItems() {
		RefreshingListModel lm = (RefreshingListModel) getModel();
		lm.clear();
		changes += 1;
	}
	
	public final void paintComponent( Graphics g ) {
		int oldChanges;
		synchronized( this ) {
			oldChanges = changes;
		}
		super.paintComponent( g );
		synchronized( this ) {
			// This is 0 only when no change was counted during super.paintComponent; 5 before and
			// 6 after gives -1.
			oldChanges -= changes;
		}
		// the model changed while painting: have the last row painted again
		if( oldChanges != 0 ) {
			RefreshingListModel lm = (RefreshingListModel) getModel();
			lm.notifyLastChanged();
		}
	}
}
