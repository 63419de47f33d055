package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.TreeNode;
import app.awt.TreeNodeVisitor;
import app.awt.TreeWidget;

import java.awt.Dimension;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * Tree view peer wrapping a tree component.
 */
public final class TreeViewPeer extends ComponentPeer
	implements TreeWidget,
		ActionListener {
	/**
	 * Listeners told about expanded nodes.
	 */
	private Vector listeners = new Vector();

	/**
	 * Wrapped tree component.
	 */
	private ui.tools.TreeView node;

	/**
	 * @see app.awt.TreeView#getTree
	 */
	public final Object getTree() {return node;}

	/**
	 * @param props the parent context
	 * @param container pane for scrolling
	 * @param view the peer's object
	 * @param node the wrapped tree component
	 */
	public TreeViewPeer(
		ComponentContext props,
		ScrollPane container,
		Object view,
		ui.tools.TreeView node) {

		super(props, container, view);

		this.node = node;
	}

	/**
	 * @see app.awt.TreeView#getSelected
	 */
	public final TreeNode getSelected() {
		// Assumes every node in the tree is a TreeNodeItem; a null selection is returned as null.
		return (TreeNodeItem) node.getSelectedNode();
	}
 
	/**
	 * Default head room.
	 */
	public final Dimension getPreferredSize() {
		return new Dimension(400, 600);
	}

	/**
	 * @see app.awt.TreeView#setRoot
	 */
	public final void setRoot(TreeNode root) {
		node.setRoot((TreeNodeItem) root);
		return;
	}

	/**
	 * @see app.awt.TreeView#setSelected
	 */
	public final void setSelected(TreeNode leaf) {
		// A vetoed selection is dropped silently and the old selection stays.
		try {node.setSelectedNode((TreeNodeItem) leaf);} catch (PropertyVetoException ex) {}
		return;
	}

	/**
	 * @see app.awt.TreeView#addItemListener*/
	public final void addItemListener(ItemListener listener) {
		node.addItemListener(listener);
		return;
	}

	public final void addItemListener7(ItemListener listener) { addItemListener(listener); }

	/**
	 * @see app.awt.TreeView#onItemChanged
	 */
	public final boolean onItemChanged(ItemEvent e) {
		if (e.getSource() == node) {return true;}
		return false;
	}

	/**
	 * Sets or clears flag 2.
	 */
	public final void setEnabled(boolean value) {
		// The flags field is shared with the superclass; only bits 2 and 4 are touched here.
		flags = (value)
			?flags|2
			:flags&~2;

		updateEnabled();
		return;
	}

	/**
	 * Sets or clears flag 4.
	 */
	public final void setFocusable(boolean value) {
		flags = (value)
			?flags|4
			:flags&~4;
		updateEnabled();
		return;
	}

	/**
	 * Enabled only while both flag 2 and flag 4 are set.
	 */
	private void updateEnabled() {
		// Both bits must be set, so clearing focusability also disables both the wrapper's
		// component and the tree.
		boolean value = (flags&2) != 0 &&
			(flags&4) != 0;
		component.setEnabled(value);
		node.setEnabled(value);
		return;
	}

	/**
	 * Registers a tree listener. The first one makes this peer listen for
	 * expand and collapse actions of the tree.
	 */
	public final void accept(TreeNodeVisitor l) {
		if (l == null) {return;}

		// register for actions only once
		if (listeners.size() == 0) {
			node.addActionListener(this);
		}

		// A listener already registered is not added twice.
		int i = listeners.indexOf(l);

		if (i == -1) {
			listeners.addElement(l);
		}

		return;
	}

	/**
	 * ActionListener for expand/collapse events; expanded nodes are passed
	 * on to the tree listeners.
	 */
	public final void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		Object src = e.getSource();
		if (action.equals("COLLAPSED")) {
			if (! (src instanceof ui.tools.ExpandableNode)) {return;}

			Object[] targets;

			// copy for callback, to avoid contention
			synchronized (listeners) {
				targets = new Object[listeners.size()];
				listeners.copyInto(targets);
			}
		} else if (action.equals("EXPANDED")) {
			if (! (src instanceof ui.tools.ExpandableNode)) {return;}
			// This local shadows the node field. The cast in the loop requires expanded nodes to
			// be TreeNodeItem.
			ui.tools.ExpandableNode node = (ui.tools.ExpandableNode)src;

			Object[] targets;

			// copy for event callback, to avoid contention
			synchronized (listeners) {
				targets = new Object[listeners.size()];
				listeners.copyInto(targets);
			}

			for (int i = 0; i < targets.length; i++) {
				((TreeNodeVisitor)targets[i]).visit((TreeNodeItem)node);
			}
		}

		return;
	}

	/**
	 * Also registers with the wrapped tree.
	 */
	public final void addKeyListener(KeyListener l) {
		// Listeners go to both the peer's component and the tree, so events from either reach
		// them.
		super.addKeyListener(l);
		node.addKeyListener(l);
	}

	/**
	 * Also registers with the wrapped tree.
	 */
	public final void addFocusListener(FocusListener l) {
		super.addFocusListener(l);
		node.addFocusListener(l);
	}
}
/*
EOF */
