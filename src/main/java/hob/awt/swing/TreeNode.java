/*
 * Extends DefaultMutableTreeNode with a label, per-node icons and the app.awt.TreeNode operations.
 * Methods taking a TreeWidget change the structure, then call the widget's DefaultTreeModel with
 * the affected index. appendChild alone changes structure without notifying. Icons are wrapped
 * from Images and read by NodeCellRenderer.
 */
package hob.awt.swing;

import app.awt.TreeWidget;

import java.awt.Image;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A mutable tree node with an optional label and icons; model changes must be reported through the
 * TreeWidget tree.
 */
public final class TreeNode extends DefaultMutableTreeNode implements app.awt.TreeNode {
  private String label;
  private Icon leafIcon;
  private Icon openIcon;
  private Icon closedIcon;

  public final app.awt.TreeNode childAt(int idx) {
    return getChildAt(idx);
  }

  public final int childCount() {
    return getChildCount();
  }

  public final Enumeration children2() {
    return children();
  }

  private int indexOfChild(app.awt.TreeNode child) {
    // Casts the argument, so only nodes of this class can be looked up; a non-child gives -1.
    return getIndex((TreeNode)child);
  }

  public final app.awt.TreeNode parent() {
    return getParent();
  }

  /** Typed as this class, so that it also stands for app.awt.TreeNode's getParent and getChildAt. */
  public final TreeNode getParent() { return (TreeNode)super.getParent(); }

  public final TreeNode getChildAt(int index) { return (TreeNode)super.getChildAt(index); }

  public final Object getData() {
    return getUserObject();
  }

  public final void insertChild(TreeWidget target, app.awt.TreeNode child) {
    // The index is read after appending, so it is the last one, for example 3 for a node that had
    // three children.
    appendChild(child);
    DefaultTreeModel model = (DefaultTreeModel)((JTree)target.getTree()).getModel();
    model.nodesWereInserted(this, new int[]{indexOfChild(child)});
  }

  public final void appendChild(app.awt.TreeNode child) {
    add((TreeNode)child);
  }

  public final void insertChildAt(TreeWidget target, app.awt.TreeNode child, int index) {
    insert((TreeNode)child, index);
    DefaultTreeModel model = (DefaultTreeModel)((JTree)target.getTree()).getModel();
    model.nodesWereInserted(this, new int[]{index});
  }

  public final void setExpanded(TreeWidget target, boolean flag) {
    if (flag) ((JTree)target.getTree()).expandPath(new TreePath(getPath()));
    else ((JTree)target.getTree()).collapsePath(new TreePath(getPath()));
  }

  public final void removeChild(TreeWidget target, app.awt.TreeNode uid) {
    // The index is taken before removal because the child can no longer be found afterwards, and
    // the model needs it.
    int[] indices = new int[]{indexOfChild((TreeNode)uid)};
    Object[] removed = new Object[]{uid};
    remove((TreeNode)uid);
    DefaultTreeModel model = (DefaultTreeModel)((JTree)target.getTree()).getModel();
    model.nodesWereRemoved(TreeNode.this, indices, removed);
  }

  public final void setData(Object userData) {
    setUserObject(userData);
  }

  public final String toString() {
    // An unset label falls back to the user object's text, and with neither the result is null.
    // setLabel turns null into an empty string, so after any setLabel call the label wins.
    return label == null && getUserObject() != null ? getUserObject().toString() : label;
  }

  public final void setLabel(String text) {
    label = text == null ? "" : text;
  }

  public final void setClosedIcon(Image closedIcon) {
    // A null image leaves the current icon in place, so these setters cannot clear an icon.
    if (closedIcon != null) this.closedIcon = new ImageIcon(closedIcon);
  }

  public final void setIcon(Image leafIcon) {
    if (leafIcon != null) this.leafIcon = new ImageIcon(leafIcon);
  }

  public final void setOpenIcon(Image openIcon) {
    if (openIcon != null) this.openIcon = new ImageIcon(openIcon);
  }

  public final Icon getClosedIcon() {
    return closedIcon;
  }

  public final Icon getLeafIcon() {
    return leafIcon;
  }

  public final Icon getOpenIcon() {
    return openIcon;
  }

  /**
   * Tells the model this node's display changed, so the tree re-measures and repaints it.
   */
  public final void render(TreeWidget topView) {
    ((DefaultTreeModel)((JTree)topView.getTree()).getModel()).nodeChanged(this);
  }
}
