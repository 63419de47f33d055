/*
 * Widget showing a tree of TreeNode objects. A root is set, one node is selected, visitors are
 * accepted and item changes are listened to. isChecked returns getTree, and the later defaults
 * forward to accept, getSelected, setSelected, addItemListener7 and onItemChanged.
 */
package app.awt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public interface TreeWidget extends Widget {
	public void accept(TreeNodeVisitor v);
	public Object getTree();
	public default Object isChecked() { return getTree(); }
	public void setRoot(TreeNode root);
	public TreeNode getSelected();
	public void setSelected(TreeNode bynode);
	public void addItemListener7(ItemListener l);
	public boolean onItemChanged(ItemEvent e);

	// The names FolderTreePanel calls these by.
	public default void setVisitor(TreeNodeVisitor v) { accept(v); }
	public default TreeNode getSelectedNode() { return getSelected(); }
	public default void select(TreeNode node) { setSelected(node); }
	public default void addItemListener(ItemListener l) { addItemListener7(l); }
	public default boolean onItemEvent(ItemEvent e) { return onItemChanged(e); }
}
