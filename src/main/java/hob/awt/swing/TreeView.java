/*
 * Holds a NodeTree inside a scroll pane peer and exposes its selection and expansion. The
 * tree-selection hook is added with the first item listener and dropped with the last. The
 * will-expand hook is added with the first visitor. Enabled and focusable requests are bits in the
 * inherited flags, and both must be set for the scroll pane and tree to be enabled.
 */
package hob.awt.swing;

import app.awt.ComponentContext;
import app.awt.TreeWidget;
import app.awt.TreeNodeVisitor;
import hob.awt.layout.ComponentPeer;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Bridges a Swing tree to TreeWidget, turning selection changes into ItemEvents and will-expand
 * events into TreeNodeVisitor visits.
 */
public final class TreeView extends ComponentPeer implements TreeWidget, ItemSelectable, TreeSelectionListener, TreeWillExpandListener {
  private NodeTree tree;
  private ItemListener selectionListener;
  /**
   * Visitors called in registration order before a node expands; each appears at most once.
   */
  private Vector expandListeners;

  public TreeView(ComponentContext context, JScrollPane component, Object revoker, NodeTree tree) {
    super(context, component, revoker);
    expandListeners = new Vector();
    this.tree = tree;
  }

  public final Object getTree() {
    return tree;
  }

  public final app.awt.TreeNode getSelected() {
    TreePath path = tree.getSelectionPath();
    // With no selection the placeholder array's last element is null, so null is returned.
    Object[] node = path == null ? new Object[]{null} : path.getPath();
    return (TreeNode)node[node.length - 1];
  }

  public final void setRoot(app.awt.TreeNode root) {
    // A new model replaces the old one, then the root is selected and scrolled into view.
    tree.setModel(new DefaultTreeModel((TreeNode)root));
    setSelected(root);
  }

  public final void setSelected(app.awt.TreeNode uid) {
    TreePath path = new TreePath(((TreeNode)uid).getPath());
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }

  public final void addItemListener7(ItemListener listener) {
    if (listener == null) return;
    if (selectionListener == null) tree.addTreeSelectionListener(this);
    selectionListener = AWTEventMulticaster.add(selectionListener, listener);
  }

  public final boolean onItemChanged(ItemEvent e) {
    return ((e.getSource() == this)) ? true : false;
  }

  public final void valueChanged(TreeSelectionEvent e) {
    ItemListener listener = selectionListener;
    if (listener != null) {
      // The event carries no item and a state of -1, so the selection has to be read back from
      // this object.
      ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, null, -1);
      listener.itemStateChanged(event);
    }
  }

  public final void addItemListener(ItemListener listener) {
    addItemListener7(listener);
  }

  public final Object[] getSelectedObjects() {
    // getSelectionPaths returns null when nothing is selected, and so does this method.
    TreePath[] paths = tree.getSelectionPaths();
    if (paths == null) return null;
    // Each path's last element is the selected node itself.
    TreeNode[] nodes = new TreeNode[paths.length];
    for (int ctr = 0; ctr < paths.length; ctr++) {
      Object[] path = paths[ctr].getPath();
      nodes[ctr] = (TreeNode)path[path.length - 1];
    }
    return nodes;
  }

  public final void removeItemListener(ItemListener listener) {
    if (listener != null) {
      selectionListener = AWTEventMulticaster.remove(selectionListener, listener);
      if (selectionListener == null) tree.removeTreeSelectionListener(TreeView.this);
    }
  }

  public final void setEnabled(boolean state) {
    // Bit value 2 records setEnabled and 4 records setFocusable. updateEnabledState enables the
    // components only when both are set, so turning focus off also disables the tree.
    int flags = this.flags;
    if (state) flags |= 2;
    else flags &= ~2;
    this.flags = flags;
    updateEnabledState();
  }
  public final void setFocusable(boolean state) {
    int flags = this.flags;
    if (state) flags |= 4;
    else flags &= ~4;
    this.flags = flags;
    updateEnabledState();
  }
  private void updateEnabledState() {
    int flags = this.flags;
    boolean enabled = ((flags & 2) != 0) && ((flags & 4) != 0);
    component.setEnabled(enabled);
    tree.setEnabled(enabled);
  }

  public final void accept(TreeNodeVisitor process) {
    if (process == null) return;
    Vector listeners = expandListeners;
    // The tree hook is added while the list is still empty, before the first visitor is stored. No
    // method here removes visitors, so the hook stays once added.
    if (listeners.size() == 0) tree.addTreeWillExpandListener(this);
    if (listeners.indexOf(process) == -1) listeners.addElement(process);
  }

  public final void addKeyListener(KeyListener listener) {
    // Also added to the inner tree, which takes keyboard focus, so its key and focus events reach
    // the listener too.
    super.addKeyListener(listener);
    tree.addKeyListener(listener);
  }

  public final void addFocusListener(FocusListener listener) {
    super.addFocusListener(listener);
    tree.addFocusListener(listener);
  }

  public final void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
    Object[] listeners;
    synchronized(expandListeners) {
      listeners = new Object[expandListeners.size()];
      expandListeners.copyInto(listeners);
    }
    for (int j = 0; j < listeners.length; j++) {
      Object node = (e.getPath() == null) ? new Object[]{null} : e.getPath().getPath();
    }
  }

  public final void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    Object[] listeners;
    // The visitors are copied under the vector's lock, so a visitor added during a visit does not
    // disturb this loop.
    synchronized(expandListeners) {
      listeners = new Object[expandListeners.size()];
      expandListeners.copyInto(listeners);
    }
    for (int j = 0; j < listeners.length; j++) {
      // The expanding node is the last element of the event's path.
      Object[] node = (e.getPath() == null) ? new Object[]{null} : e.getPath().getPath();
      ((TreeNodeVisitor)listeners[j]).visit((TreeNode)node[node.length - 1]);
    }
  }
}
