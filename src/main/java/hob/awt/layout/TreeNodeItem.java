package hob.awt.layout;

import app.awt.TreeItem;
import app.awt.TreeView;
import ui.tools.TreeComponent;
import ui.tools.TreeNode;

import java.awt.Image;
import java.util.Enumeration;

/**
 * GUI tree mapping.
 */
public final class TreeNodeItem extends ui.tools.ExpandableNode
	implements TreeItem {
	
	/**
	 * @see app.awt.TreeItem#childAt
	 */
	public final TreeItem childAt(int i) {
		// The casts here and in parent() assume all nodes in the tree are TreeNodeItem.
		return (TreeNodeItem)childNode(i);
	}

	/**
	 * @see app.awt.TreeItem#childCount
	 */
	public final int childCount() {
		return childTotal();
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
	public final TreeItem parent() {
		return (TreeNodeItem)parent;
	}
	 
	/**
	 * Trivial.
	 */
	public final Object getData() {return data;}

	/**
	 * Refreshes the tree of the given view.
	 * @see app.awt.TreeItem#render
	 */
	public final void render(TreeView _node) {
		((TreeComponent)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	/**
	 * Does not refresh any view; insertChild() does.
	 */
	public final void appendChild(TreeItem child) {
		addChild((TreeNode)(TreeNodeItem)child);
	}

	/**
	 * Requires the view to be a TreeViewPeer. The child goes to the end, then the whole tree is
	 * refreshed.
	 */
	public final void insertChild(TreeView _node, TreeItem child) {
		appendChild(child);
		((TreeComponent)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	/**
	 * Requires the view to be a TreeViewPeer; the whole tree is refreshed after the insert.
	 */
	public final void insertChildAt(TreeView _node, TreeItem child, int i) {
		addChildAt((TreeNodeItem)child, i);
		((TreeComponent)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	/**
	 * Unlike the other methods, this works with any TreeView whose tree is a TreeComponent.
	 */
	public final void setExpanded(TreeView node, boolean yes) {
		setExpanded((TreeComponent)node.getTree(), yes);
	}

	public final void removeChild(TreeView _node, TreeItem child) {
		removeChild(child, false);
		((TreeComponent)((TreeViewPeer)_node).getTree()
	 	).refresh();
		return;
	}

	/**
	 * Trivial.
	 */
	public final void setData(Object data) {this.data = data;}

	public final void setLabel(String label) {setText(label);}

	public final void setIcon(Image icon) {leafImage = icon;}

	public final void setOpenIcon(Image icon) {expandedImage = icon;}

	public final void setClosedIcon(Image icon) {collapsedImage = icon;}

	/**
	 * Label, else the data's string form.
	 * @see app.awt.TreeItem#getLabel*/
	public final String getLabel() {
		// With neither a label nor data this returns null.
		if (label != null) {return label;}

		if (data != null) {return data.toString();}

		return null;
	}

}
/*
EOF */
