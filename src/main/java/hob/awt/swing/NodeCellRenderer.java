/*
 * Renders tree nodes as labels whose text comes from the tree's own value conversion. The icon is
 * the node's leaf, open or closed icon, falling back to the renderer default for that state.
 * Disabled trees receive it as the disabled icon instead. Every value is cast to TreeNode, so the
 * model must hold only such nodes.
 */
package hob.awt.swing;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

final class NodeCellRenderer extends DefaultTreeCellRenderer {
  public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
    boolean expanded, boolean leaf, int row, boolean hasFocus) {
    String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);

    // Stored in the inherited field that painting reads to draw focus.
    this.hasFocus = hasFocus;
    setText(stringValue);
    if (sel) setForeground(getTextSelectionColor());
    else setForeground(getTextNonSelectionColor());

    if (!tree.isEnabled()) {
      setEnabled(false);
      if (leaf) {
        setDisabledIcon(((TreeNode)value).getLeafIcon() != null ? ((TreeNode)value).getLeafIcon() : getLeafIcon());
      } else if (expanded) {
        setDisabledIcon(((TreeNode)value).getOpenIcon() != null ? ((TreeNode)value).getOpenIcon() : getOpenIcon());
      } else {
        setDisabledIcon(((TreeNode)value).getClosedIcon() != null ? ((TreeNode)value).getClosedIcon() : getClosedIcon());
      }
    } else {
      setEnabled(true);
      if (leaf) {
        setIcon(((TreeNode)value).getLeafIcon() != null ? ((TreeNode)value).getLeafIcon() : getLeafIcon());
      } else if (expanded) {
        setIcon(((TreeNode)value).getOpenIcon() != null ? ((TreeNode)value).getOpenIcon() : getOpenIcon());
      } else {
        setIcon(((TreeNode)value).getClosedIcon() != null ? ((TreeNode)value).getClosedIcon() : getClosedIcon());
      }
    }
    setComponentOrientation(tree.getComponentOrientation());
    selected = sel;
    return this;
  }
}
