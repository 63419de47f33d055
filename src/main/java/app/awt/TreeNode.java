/*
 * Node of a tree shown by a TreeWidget, holding children, a parent, a data object, a label and
 * plain, open and closed icons. A node can expand or render itself for a given tree. insertChild,
 * insertChildAt, removeChild and setExpanded take the TreeWidget as sender, while appendChild does
 * not. The default methods are aliases for the abstract ones, so implementers supply only the
 * first group.
 */
package app.awt;

import java.awt.Image;
import java.util.Enumeration;

public interface TreeNode {
	public void insertChild(TreeWidget sender, TreeNode node);
	public void appendChild(TreeNode child);
	public void insertChildAt(TreeWidget sender, TreeNode child, int index);
	public Enumeration children2();
	public TreeNode childAt(int index);
	public int childCount();
	public TreeNode parent();
	public void removeChild(TreeWidget sender, TreeNode node);
	public void setData(Object name);
	public Object getData();
	public void setExpanded(TreeWidget sender, boolean expanded);
	public void setLabel(String name);
	public void setIcon(Image bm);
	public void setOpenIcon(Image icon);
	public void setClosedIcon(Image icon);
	public void render(TreeWidget tree);

	// The names FolderTreePanel calls these by.
	public default void addChild(TreeWidget sender, TreeNode node) { insertChild(sender, node); }
	/**
	 * This three-argument insertChild goes to insertChildAt, while addChild reaches the
	 * two-argument abstract insertChild.
	 */
	public default void insertChild(TreeWidget sender, TreeNode child, int index) { insertChildAt(sender, child, index); }
	public default Enumeration children() { return children2(); }
	public default TreeNode getChildAt(int index) { return childAt(index); }
	public default int getChildCount() { return childCount(); }
	public default TreeNode getParent() { return parent(); }
	public default void setValue(Object value) { setData(value); }
	public default Object getValue() { return getData(); }
	/**
	 * The leaf icon is the plain icon set by setIcon.
	 */
	public default void setLeafIcon(Image icon) { setIcon(icon); }
	public default void refresh(TreeWidget tree) { render(tree); }
}
