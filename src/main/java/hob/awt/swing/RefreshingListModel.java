/*
 * List model that can announce a content change for its last element alone.
 */
package hob.awt.swing;

import javax.swing.DefaultListModel;

final class RefreshingListModel extends DefaultListModel {
	final void notifyLastChanged() {
		int index = getSize() - 1;
		// An empty model gives index -1 and fires nothing.
		if( index >= 0 ) fireContentsChanged( this, index, index );
	}
}
