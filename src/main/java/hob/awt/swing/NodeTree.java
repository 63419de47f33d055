/*
 * Tree over a DefaultTreeModel rooted at the given node, allowing just one selected path at a time
 * and drawing its cells with NodeCellRenderer.
 */
package hob.awt.swing;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

final class NodeTree extends JTree {
	NodeTree( TreeNode node ) {
		super( new DefaultTreeModel( node ) );
		DefaultTreeSelectionModel tsm = new DefaultTreeSelectionModel();
		tsm.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		setSelectionModel( tsm );
		setCellRenderer( new NodeCellRenderer() );
	}
}
