/*
 * Adapts an expandable tree node to the app's tree node interface. Child access, data, label and
 * icons map onto inherited fields and methods. The structural changes that take a tree widget
 * refresh that widget's tree view afterwards. Casts assume that nodes are TreeNodeItem and widgets
 * are TreeViewPeer; any other type throws ClassCastException.
 */
package hob.awt.layout;

import app.awt.TreeWidget;
import ui.tools.TreeNode;
import ui.tools.TreeView;

import java.awt.Image;
import java.util.Enumeration;

/**
 * GUI tree mapping.
 */
public final class TreeNodeItem extends ui.tools.ExpandableNode
	implements app.awt.TreeNode {
	
	/**
	 * @see app.awt.TreeItem#childAt
	 */
	public final TreeNodeItem childAt(int i) {
		return (TreeNodeItem)super.childAt(i);
	}

	/**
	 * @see app.awt.TreeItem#childCount
	 */
	public final int childCount() {
		return super.childCount();
	}

	/**
	 * @see app.awt.TreeItem#children2
	 */
	public final Enumeration children2() {
		return enumerateChildren();
	}

	/**
	 * @see app.awt.TreeItem#parent
	 */
	public final app.awt.TreeNode parent() {
		return (TreeNodeItem)parent;
	}
	 
	/**
	 * Trivial.
	 */
	public final Object getData() {return userData;}

	/**
	 * Refreshes the tree of the given view.
	 * @see app.awt.TreeItem#render
	 */
	public final void render(TreeWidget _node) {
		((TreeView)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	public final void appendChild(app.awt.TreeNode child) {
		addChild((TreeNode)(TreeNodeItem)child);
	}

	public final void insertChild(TreeWidget _node, app.awt.TreeNode child) {
		// appendChild adds the child at the end without refreshing, so the refresh below is what
		// updates the view.
		appendChild(child);
		((TreeView)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	public final void insertChildAt(TreeWidget _node, app.awt.TreeNode child, int i) {
		// With a TreeNodeItem and an int, this call resolves to the inherited positional insert,
		// not to this class's insertChild(TreeWidget, TreeNode).
		insertChild((TreeNodeItem)child, i);
		((TreeView)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	public final void setExpanded(TreeWidget node, boolean yes) {
		setExpanded((TreeView)node.getTree(), yes);
	}

	public final void removeChild(TreeWidget _node, app.awt.TreeNode child) {
		removeChild(child, false);
		((TreeView)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	/**
	 * Trivial.
	 */
	public final void setData(Object data) {this.userData = data;}

	public final void setLabel(String label) {setText(label);}

	public final void setIcon(Image icon) {leafImage = icon;}

	public final void setOpenIcon(Image icon) {expandedImage = icon;}

	public final void setClosedIcon(Image icon) {collapsedImage = icon;}

	/**
	 * Label, else the data's string form.
	 * @see app.awt.TreeItem#getLabel*/
	public final String getLabel() {
		// An explicit label wins over the data: with label "A" and data 7 the result is "A"; with
		// no label it is "7"; with neither it is null.
		if (label != null) {return label;}

		if (userData != null) {return userData.toString();}

		return null;
	}

}
/*
EOF */
