package app.codec;

/**
 * A key in the tree. Its path starts out equal to name and is replaced by setPath.
 */
public abstract class RegistryNode {
  /** The name of this key. */
  String name;

  /**
   * The parent key. parent is null, if we're at the top of the parent key.
   */
  RegistryNode parent;

  /**
   * The current key path. path is initialized with name.
   */
  String path;

  /** Flags. */
  int accessFlags;

  protected RegistryNode(RegistryNode parent, String keyName) {
    this.parent = parent;
    setName(keyName);
  }

  /** Sets the name and initializes the path variable. */
  protected final void setName(String name) {
    this.name = name;
    // Renaming resets path to the bare name, dropping any path set earlier.
    this.path = this.name;
  }

  /** Returns the parent key or throws an exception, if there's no such one. */
  public final RegistryNode getParent() throws RegistryKeyException {
    // Throws for top-level nodes and for nodes detached by setPath.
    if (parent == null)
      throw new RegistryKeyException("The key '"+name+"' has no parent key!");
    return parent;
  }

  /** Indicates whether the write flag (bit 2) is set; the registries call it isWritable or isAccessible. */
  public final boolean isReadable() {
    return (accessFlags & 2) == 2;
  }

  public final boolean isWritable() { return isReadable(); }
  public final boolean isAccessible() { return isReadable(); }

  /**
   * Checks, whether the registry's write flag is set or not. If not, then the
   * access is denied.
   */
  protected final void checkReadable() throws RegistryKeyException {
    if (!isReadable())
      throw new RegistryKeyException("access denied");
  }

  protected final void checkWritable() throws RegistryKeyException { checkReadable(); }
  protected final void checkOpen() throws RegistryKeyException { checkReadable(); }

  /** Sets the flags of the registry. */
  void setFlags(int flags) {
    this.accessFlags = flags;
  }

  void setAccess(int flags) { setFlags(flags); }
  void setAccessFlags(int flags) { setFlags(flags); }

  /** Names a root key: name and path become rootName. */
  final void setRootName(String rootName) { setName(rootName); }

  /** Sets the path of the registry. */
  final void setPath(String path) {
    // Setting a full path detaches the node, so getParent throws afterwards.
    this.path = path;
    // reset the parent link
    this.parent = null;
  }

  final void setFullPath(String path) { setPath(path); }
}
