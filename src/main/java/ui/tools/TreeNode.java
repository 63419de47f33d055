package ui.tools;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A general node in a tree hierarchy that maintains its own key, a list of
 * arbitrary children nodes, and user data.
 */
public class TreeNode {

  /** A node maintains its own key, an object that identifies it. */
  private Object key;

  /** Arbitrary user data associated with the node. */
  public Object userData;

  /** The parent of this node, or <I>null</I> if it has none. */
  public TreeNode parent;

  /** The list of all the children of this node. */
  protected Vector children;

  /**
   * Construct a node without children or parent, whose key is the node itself.
   */
  public TreeNode () {
    // A node's key starts as the node itself, so equality lookups by key match the node unless its
    // equals is overridden.
    this ((byte)0);
  }

  private TreeNode (byte b) {
    children = new Vector ();
    key = this;
    parent = null;
  }

  /**
   * Add a new child node to this node, detaching it from any previous parent.
   */
  public void addChild (TreeNode n) {
    // Detaching first keeps a node in at most one parent's list when added this way.
    if (n.parent != null)
      n.parent.removeChild (n, false);
    n.parent = this;
    children.addElement (n);
  }

  /**
   * Get the children of the tree node.
   * 
   * @return An enumeration of the children.
   */
  public final Enumeration enumerateChildren () {
    return children.elements ();
  }

  /**
   * Return the child node at a given index counting from 0.
   * 
   * @param index
   *          The index of the child counting from 0.
   * @return The child node at the given index.
   */
  public TreeNode childAt (int index) {
    return (TreeNode) children.elementAt (index);
  }

  /**
   * Return the array index position of the child associated with a given key.
   * The given key is compared to the <I>key</I> field of the children.
   * 
   * @return The integer index position of the child, or -1.
   */
  private int indexOfKey (Object key) {
    int index = 0;
    Enumeration c = enumerateChildren ();
    // A null key never matches, so -1 is returned.
    if (key == null)
      return -1;
    while (c.hasMoreElements())
      if (key.equals (((TreeNode) c.nextElement()).key))
        return index;
      else
        index++;
    return -1;
  }

  /**
   * Get the number of children in this node.
   */
  public int childCount () {
    return children.size ();
  }

  /**
   * Test if the node is a leaf node, defined as a node that has no children.
   */
  public boolean isLeaf () {
    if (children.size () == 0)
      return true;
    return false;
  }

  /**
   * Get the next or previous sibling of this node in the parent's list. If no
   * such sibling exists, return <I>null</I>.
   * 
   * @param forward
   *          If <I>true</I> the next sibling is returned, otherwise the
   *          previous one.
   * @return The specified sibling, or <I>null</I> if it does not exist.
   */
  public final TreeNode sibling (boolean forward) {
    TreeNode parent;
    if ((parent = this.parent) == null)
      return null;
    int slot;
    // The slot is the index of the first child whose key equals this node's key, plus or minus
    // one; out-of-range slots give null.
    if ((slot = parent.indexOfKey(key) + (forward ? 1 : - 1)) < 0 || 
        slot >= parent.children.size ())
      return null;
    return parent.childAt (slot);
  }

  /**
   * Insert a new node as the child of a given subtree at a given position.
   * 
   * @param n
   *          The node to be inserted.
   * @param i
   *          The position of the child in the range 0 to the number of children.
   * @exception ArrayIndexOutOfBoundsException
   */
  public void insertChild (TreeNode n, int i) 
    throws ArrayIndexOutOfBoundsException {
    if (n == null)
      return;
    // Vector throws ArrayIndexOutOfBoundsException when i is below 0 or above the child count, and
    // the parent is then left unchanged.
    children.insertElementAt (n, i);
    n.parent = this;
  }

  /**
   * Remove and return the child that has <I>key</I> as its key if it exists.
   * 
   * @param key
   *          The key of the child to be removed.
   * @param keyed
   *          If <I>true</I> the key is matched against the key element of a
   *          child node, otherwise the comparison is performed against child
   *          elements themselves.
   * @return The child that was removed or <I>null</I> if the given key does not
   *         exist.
   */
  public TreeNode removeChild (Object key, boolean keyed) {
    // Unkeyed lookup uses Vector.indexOf, which compares the argument with each child by equals;
    // keyed lookup compares against each child's key.
    int child = keyed ? indexOfKey (key) : children.indexOf (key);
    TreeNode removed = null;
    if (child >= 0) {
      removed = (TreeNode) children.elementAt (child);
      // The removed node's parent is cleared so it can be added elsewhere without touching this
      // node.
      removed.parent = null;
      children.removeElementAt (child);
    }
    return removed;
  }
}
