/*
 * Base for a tree-shaped store addressed by slash-separated paths. The final methods split a path
 * into keys, hand them to the abstract walkNodes starting from getRoot, and then read or write
 * through the abstract node operations. Loading, parsing, saving and all node handling are left to
 * subclasses. The one-line methods at the end only forward to the operations above under other
 * names.
 */
package app.codec;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;

/**
 * AbstractStore is the base class for data stores.
 *
 */
public abstract class AbstractStore {

  /**
   * Shared zero-length result for an empty path, so the split is skipped in that case.
   */
  private final static String[] EMPTY_PATH = new String[] {};

  private static String[] splitPath(String path) {
    return path.length() == 0 ? EMPTY_PATH : StringUtil.split(path, '/');
  }

  public abstract void loadFile(String file, boolean fail) throws Exception;

  public abstract void loadStream(InputStream in) throws Exception;

  public abstract Object getRoot();

  /**
   * Walks with create set, so the walk may make missing nodes, then stores s under the last key.
   * The path must hold at least one key because keys[last] is read. For "a/b/c", last is 2,
   * walkNodes gets endIndex 2, and storeValue gets "c".
   */
  public final void putValue(String path, String s) {
    String[] keys = splitPath(path);
    int last = keys.length - 1;
    Object node = walkNodes(getRoot(), keys, last, true);
    storeValue(node, keys[last], s);
  }

  /**
   * Uses the same split as putValue but walks without create. A missing node becomes an Exception,
   * and any failure of readStringValue passes up to the caller.
   */
  public final String getValue(String path) throws Exception {
    String[] keys = splitPath(path);
    int last = keys.length - 1;
    Object node = walkNodes(getRoot(), keys, last, false);
    if (node == null)
      throw new Exception("key not found");
    return readStringValue(node, keys[last]);
  }

  public abstract void parseValues(String s, String[] names, String[] values)
   throws UnsupportedEncodingException, ParseException;

  /**
   * Unlike getValue, the whole path is walked (endIndex is keys.length) and the value name comes
   * separately as child. A missing node gives null instead of an exception.
   */
  public final String getValueOrNull(String path, String child) {
    String[] keys = splitPath(path);
    Object node = walkNodes(getRoot(), keys, keys.length, false);
    return node == null ? null : readValue(node, child);
  }

  public abstract void save() throws Exception;

  /**
   * Resolves the full path from the root without creating nodes, then lists the node's child names
   * through getKeyNames.
   */
  public final String[] getChildNames(String path) throws Exception {
    Object node = findNodeFromRoot(path, false);
    if (node == null)
      throw new Exception("key not found");
    return getKeyNames(node);
  }
  
  public abstract String[] getKeyNames(Object node);

  /**
   * Walks every key of path from the given root rather than from getRoot, passing create straight
   * through to walkNodes.
   */
  public final Object findNode(Object root, String path, boolean create) {
    String[] keys = splitPath(path);
    return walkNodes(root, keys, keys.length, create);
  }

  public final Object findNodeFromRoot(String path, boolean create) {
    return findNode(getRoot(), path, create);
  }

  public abstract Object walkNodes(Object nodeStart, String[] keys,
                                   int endIndex, boolean create);

  public abstract Object findChild(Object root, String keyName);

  public abstract Object findChildWithValue(Object start, String subkey,
                                            String value);

  public abstract String nodeName(Object node);

  public abstract Object[] childNodes(Object node);

  public abstract boolean isLeaf(Object node);

  public abstract String nodeValue(Object node);

  public abstract String nodePath(Object node);

  public abstract String readValue(Object node, String child);

  public abstract void writeValue(Object node, String name, String value)
      throws Exception;

  public abstract void storeValue(Object node, String child, String value);

  public abstract String readStringValue(Object node, String child)
      throws Exception;

  // The names the configuration code uses for the operations above.

  public final void setValue(String path, String value) { putValue(path, value); }

  public final void setValues(String rootName, String[] names, String[] values)
   throws UnsupportedEncodingException, ParseException { parseValues(rootName, names, values); }

  public final String[] getEntries(String path) throws Exception { return getChildNames(path); }

  public final String getAttribute(String path, String name) { return getValueOrNull(path, name); }

  public final Object getNode(String path, boolean create) { return findNodeFromRoot(path, create); }

  public final String getNodeName(Object node) { return nodeName(node); }

  public final Object[] getChildren(Object node) { return childNodes(node); }

  public final boolean isItem(Object node) { return isLeaf(node); }

  public final String getItemName(Object node) { return nodePath(node); }

  public final String getItemValue(Object node) { return nodeValue(node); }

  public final Object addNode(Object node, String name) { return findChild(node, name); }

  public final Object setItem(Object node, String name, String value) { return findChildWithValue(node, name, value); }
}
