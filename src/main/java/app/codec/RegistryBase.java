package app.codec;

import java.io.IOException;

/**
 * Base for registry back ends. An empty key path gives back the caller's own base node, so most
 * releases below are skipped when the found node is that base.
 */
public abstract class RegistryBase {

   /** Names of the root keys. */
   public static final String[] ROOT_KEY_NAMES =
   	new String[]{"CLASSES_ROOT", "CURRENT_CONFIG", "CURRENT_USER",
		"LOCAL_MACHINE", "USERS", "LOCAL_MACHINE_COMPANY",
		"CURRENT_USER_COMPANY", "CURRENT_USER_PRODUCT"};
   
   /** Number of root keys. */
   public static final int ROOT_KEY_COUNT = ROOT_KEY_NAMES.length;

   /** The names XmlRegistry and WinRegistry use for the two above. */
   protected static final String[] rootNames = ROOT_KEY_NAMES;
   protected static final int rootCount = ROOT_KEY_COUNT, keyCount = ROOT_KEY_COUNT;
   
   /** Indicates, if this object is closed or not. */
   protected boolean closed = false;

   /** Flags that define how the methods work. */
   protected int flags;

   /** The root keys of this registry. */
   protected RegistryNode[] rootCache;

   /** The parent branch name of the root (eg. CURRENT_USER). */
   protected String[] rootPaths;

   /** Set when the registry holds changes that flush has to write. */
   protected boolean dirty;

   /** Creates a new registry object. */
   protected RegistryBase(int flags) {
      this.flags = flags;
   }

   /** Indicates whether the write flag (bit 2) is set; XmlRegistry calls it hasWriteAccess. */
   public final boolean isReadable() {
      // Only bit 2 of the flags is tested; other bits do not matter here.
      return (this.flags & 2) == 2;
   }

   protected final boolean hasWriteAccess() { return isReadable(); }

   protected final void markDirty() { dirty = true; }

   /** Returns a bit mask of all flags are supported. */
   public abstract int supportedFlags();

   /** Indicates whether the registry has a second (32 or 64 bit) view to open keys in. */
   public abstract boolean hasAlternateView();

   /** Marks the registry closed. */
   final void markClosed() {
      this.closed = true;
   }

   /** dissect the path. */
   private static String[] splitKeyPath(String keyPath) {
      // Split all directories beyond the root
      String[] dirs = StringUtil.split(keyPath, '/');

      // remove multiple, leading and trailing slashes
      int count = 0;
      // Moves the non-empty segments to the front, keeping their order. For example, segments "",
      // "a", "", "b" become "a", "b" with count 2.
      for (int i = 0, max = dirs.length; i < max; ++i) {
         if (dirs[i].length() != 0) {
     if (i != count)
       dirs[count] = dirs[i];
     ++count;
         }
      }
      // The array is trimmed to the kept segments; count is 0 when the path holds only slashes.
      return StringUtil.resize(dirs, count);
   }

   /** Appends a quoted value name to a key path. */
   public static String quotePath(String group, String name) {
      // An empty value name leaves the path unchanged. Otherwise ("Key", "v") gives Key/"v".
      if (name.length() == 0)
         return group;
      return group+"/\""+name+"\"";
   }

   public static String childPath(String group, String name) { return quotePath(group, name); }

   /** Searches the closest matching key to the given key path and flags. */
   public final RegistryNode findKey(RegistryNode base, String keyPath, int flags)
      throws RegistryException
   {
      final String[] keys = splitKeyPath(keyPath);
      // An empty path returns base itself, which stays owned by the caller and must not be
      // released.
      if (keys.length == 0)
         return base;

      // find or create the key
      RegistryNode child = findChildKey(base, keys, flags);
      // Unlike createKey, a missing key is reported by exception rather than by null.
      if (child == null)
         throw new RegistryKeyException("no such child key - '"+keyPath+"'");
      
      return child;
   }

   public final RegistryNode openKey(RegistryNode base, String keyPath, int flags) throws RegistryException { return findKey(base, keyPath, flags); }
   public final RegistryNode openKeyWritable(RegistryNode base, String keyPath, int flags) throws RegistryException { return findKey(base, keyPath, flags); }
   public final RegistryNode openSubKey(RegistryNode base, String keyPath, int flags) throws RegistryException { return findKey(base, keyPath, flags); }

   /** Searches a key with the given flags. */
   public final RegistryNode findKeyWithFlags(RegistryNode base, String keyPath)
      throws RegistryException
   {
      return findKey(base, keyPath, this.flags);
   }

   public final RegistryNode findKey(RegistryNode base, String keyPath) throws RegistryException { return findKeyWithFlags(base, keyPath); }
   public final RegistryNode openKey(RegistryNode base, String keyPath) throws RegistryException { return findKeyWithFlags(base, keyPath); }
   public final RegistryNode openNode(RegistryNode base, String keyPath) throws RegistryException { return findKeyWithFlags(base, keyPath); }

   /** Opens the key with this registry's flags, so a writable registry makes the missing keys. */
   public final RegistryNode createKey(RegistryNode base, String keyPath) throws RegistryException { return findKeyWithFlags(base, keyPath); }

   /** Looks up the child key given by the path parts.
    * @param base the base-directory relative to everything is done
    * @param keyIds an array of keys to be recursivly searched
    * @param flags flags
    * @return a valid key or <i>null</i>
    */
   protected abstract RegistryNode findChildKey(RegistryNode base, 
                  String[] keyIds, int flags) throws RegistryException;

   /**
    * Looks up the key with the create flag set.
    */
   public final RegistryNode createKey(RegistryNode base, String keyPath, int flags)
     throws RegistryException
   {
      final String[] keys = splitKeyPath(keyPath);
      if (keys.length == 0)
         return base;
      
      // Only this lookup sees bit 4 cleared and 0x10 set; the caller's flags are a copy and are
      // not changed.
      flags &= ~4;
      flags |= 0x10;
      
      // May be null, so callers must check it, as deleteKeyIfEmpty does.
      RegistryNode child = findChildKey(base, keys, flags);

      return child;
   }

   /** Creates a key with the canonical flags. */
   public final RegistryNode createKeyWithFlags(RegistryNode base, String keyPath)
     throws RegistryException
   {
      return createKey(base, keyPath, flags);
   }

   /** Provides a list of all keys in the given base key. */
   public abstract String[] listSubKeys(RegistryNode parent)
      throws RegistryException;

   public final String[] listKeys(RegistryNode parent) throws RegistryException { return listSubKeys(parent); }

   /** Deletes/removes a single key. */
   public abstract boolean deleteKey(RegistryNode node, String keyName)
      throws RegistryException;

   /** Calls deleteKey with the value name on the key at the given path;
    * returns false if the key isn't found. */
   public final boolean hasValue(RegistryNode node, String path, String valueName)
     throws RegistryException
   {
      RegistryNode targetNode = null;
      try {
         // Only a RegistryKeyException turns into false; other registry errors propagate to the
         // caller.
         targetNode = findKey(node, path, 2);
         return deleteKey(targetNode, valueName);
      }
      catch (RegistryKeyException ex) {
         // The key wasn't found successfully.
         return false;
      }
      finally {
         if (targetNode != null && targetNode != node)
            release(targetNode);
      }
   }

   /** Deletes the whole tree from a given key. */
   protected abstract boolean deleteKeyTree(RegistryNode node)
      throws RegistryException;

   /** Checks the key and its sub keys and then deletes the key tree. */
   public final boolean deleteKeyIfEmpty(RegistryNode base, String keyPath)
     throws RegistryException
   {
      final RegistryNode node = createKeyWithFlags(base, keyPath);
      // With no node there is nothing to delete and nothing to release.
      if (node == null)
         return false;
      try {
         isKeyValid(node);
         deleteRecursive(node);
         return deleteKeyTree(node);
      }
      finally {
         // For an empty path the node is base itself, which remains the caller's to release.
         if (base != node)
            release(node);
      }
   }

   /** Stores the value at the given node with the given name. */
   public abstract void setValue(RegistryNode root, String valueName,
                                 RegistryValue value) throws RegistryException;

   public final void setValue(RegistryNode node, String valueName, String data) throws RegistryException { setString(node, valueName, data); }

   /** Writes the value at the key relative to the current object by the
   * given key name and value name.
   * @param node Node to search for
   * @param nodeName Node to search for
   * @param value Value to store
   */
   private void setValueInKey(RegistryNode node, String nodeName, 
                            String valueName, RegistryValue value)
     throws RegistryException
   {
      // Throws RegistryKeyException if the key path does not exist.
      RegistryNode targetNode = findKey(node, nodeName, 6);
      try {
         setValue(targetNode, valueName, value);
      }
      finally {
         if (node != targetNode)
            release(targetNode);
      }
   }

   /** Returns one of the root keys by its id.
   * @param parentKeyId id of the parent key.
   */
   public abstract RegistryNode getRootKey(int parentKeyId)
      throws RegistryException;

   public final RegistryNode openRoot(int parentKeyId) throws RegistryException { return getRootKey(parentKeyId); }
   public final RegistryNode getRoot(int parentKeyId) throws RegistryException { return getRootKey(parentKeyId); }

   /** Returns a value by its name. */
   private RegistryValue requireValue(RegistryNode node, String valueName)
     throws RegistryException
   {
      final RegistryValue v = findValue(node, valueName);
      if (v == null)
         throw new RegistryKeyException("no such value - '"+valueName+"'");
      return v;
   }

   /** Returns a value by its name. */
   protected abstract RegistryValue findValue(RegistryNode root, String valueName)
      throws RegistryException;

   /** Returns a true, if the child key is marked as empty.
    * @param node the node to search for
    * @throws RegistryAccessException Thrown on read errors.
    */
   protected abstract boolean isKeyEmpty(RegistryNode node)
      throws RegistryAccessException;

   /** Checks the key and its sub keys recursively. */
   private boolean deleteRecursive(RegistryNode node) throws RegistryException
   {
      // The key is already empty
      if (isKeyEmpty(node))
         return true;

      if (!isKeyValid(node))
         return false;

      // Search for child sub keys
      String[] children = listSubKeys(node);

      // Visit the child nodes
      for (int i = 0, max = children.length; i < max; ++i) {
         // Each child name is looked up as a one-segment path below node.
         RegistryNode n = findChildKey(node, new String[]{children[i]}, 1);
         boolean b;
         try {
            b = deleteRecursive(n);
         }
         finally {
            // The child is released even when the recursion throws.
            release(n);
         }
         // Stops at the first child that reports true; later children are not visited.
         if (b) return true;
      }

      return false;
   }

   /** Returns a true, if the key is marked as <i>valid</i>.
   * @param node the node to search for
   * @throws RegistryAccessException Thrown on read errors.
   */
   protected abstract boolean isKeyValid(RegistryNode node)
      throws RegistryAccessException;

   /** Reads a node. */
   public final byte[] getBytes(RegistryNode node, String valueName) {
      try {
         // Read from current key
         RegistryValue value = findValue(node, valueName);
         if (value == null)
            return null;

         byte[] result;
         // Only type 1 is returned. Any other type, a missing value or a lookup error gives null.
         switch (value.type)
            {
               case 1:
                  result = (byte[]) value.data;
                  break;
               default:
                  return null;
            }
         return result;
      }
      catch (RegistryException ex) {
         return null;
      }
   }

   /** Returns a byte array from this or another object. */
   public final byte[] getBytesFromKey(RegistryNode rootKey, String parentKey,
      String valueName)
   {
      try {
         // Lookup errors, including a missing key, end in the outer catch and give null.
         RegistryNode parent = findKey(rootKey, parentKey, 1);
         try {
            return getBytes(parent, valueName);
         }
         finally {
            if (rootKey != parent)
               release(parent);
         }
      }
      catch (RegistryException ex) {
         return null;
      }
   }

   public final byte[] readBinary(RegistryNode rootKey, String parentKey, String valueName) { return getBytesFromKey(rootKey, parentKey, valueName); }
   public final byte[] readChildBinary(RegistryNode rootKey, String parentKey, String valueName) { return getBytesFromKey(rootKey, parentKey, valueName); }
   public final byte[] getBinaryValue(RegistryNode rootKey, String parentKey, String valueName) { return getBytesFromKey(rootKey, parentKey, valueName); }

   /** Reads an integer value. */
   public final int getIntOrDefault(RegistryNode node, String valueName, int defaultValue) {
      try {
         // Read from current key
         RegistryValue value = findValue(node, valueName);
         if (value == null)
            return defaultValue;

         int result;
         // Only type 2 counts, so a type 3 value written by setLong yields defaultValue here.
         switch (value.type)
            {
               case 2:
                  result = ((Integer) value.data).intValue();
                  break;
               default:
                  return defaultValue;
            }
         return result;
      }
      catch (RegistryException ex) {
         return defaultValue;
      }
   }

   public final int getInt(RegistryNode node, String valueName, int defaultValue) { return getIntOrDefault(node, valueName, defaultValue); }
   public final int readInt(RegistryNode node, String valueName, int defaultValue) { return getIntOrDefault(node, valueName, defaultValue); }

   /** Returns an integer value from this or another object. */
   public final int getIntFromKey(RegistryNode rootKey, String parentKey,
                                  String valueName, int defaultValue)
   {
      try {
         RegistryNode parent = findKey(rootKey, parentKey, 1);
         try {
            return getIntOrDefault(parent, valueName, defaultValue);
         }
         finally {
            if (rootKey != parent)
               release(parent);
         }
      }
      catch (RegistryException ex) {
         return defaultValue;
      }
   }

   /** Reads a string. */
   public final String getString(RegistryNode node, String valueName) throws RegistryException {
      RegistryValue value = requireValue(node, valueName);
      String result;
      // Only type 4 is read; type 5 strings are rejected too.
      switch (value.type)
         {
               case 4:
                  result = value.data.toString();
                  break;
               default:
                  throw new RegistryKeyException("Illegal value type");
         }
      return result;
   }

   public final String getValue(RegistryNode node, String valueName) throws RegistryException { return getString(node, valueName); }

   /** Reads a string. */
   public final String getStringOrDefault(RegistryNode node, String valueName, String defaultValue) {
      try {
         // Read from current key
         RegistryValue value = findValue(node, valueName);
         if (value == null)
            return defaultValue;

         String result;
         switch (value.type)
            {
               case 4:
                  result = value.data.toString();
                  break;
               default:
                  return defaultValue;
            }
         return result;
      }
      catch (RegistryException ex) {
         return defaultValue;
      }
   }

   public final String getString(RegistryNode node, String valueName, String defaultValue) { return getStringOrDefault(node, valueName, defaultValue); }
   public final String getValue(RegistryNode node, String valueName, String defaultValue) { return getStringOrDefault(node, valueName, defaultValue); }

   /** Returns a string value from this or another object. */
   public final String getStringFromKey(RegistryNode rootKey, String parentKey,
                                        String valueName, String defaultValue)
   {
      try {
         RegistryNode parent = findKey(rootKey, parentKey, 1);
         try {
            return getStringOrDefault(parent, valueName, defaultValue);
         }
         finally {
            if (rootKey != parent)
               release(parent);
         }
      }
      catch (RegistryException ex) {
         return defaultValue;
      }
   }

   public final int getInt(RegistryNode rootKey, String parentKey, String valueName, int defaultValue) { return getIntFromKey(rootKey, parentKey, valueName, defaultValue); }
   public final int readChildInt(RegistryNode rootKey, String parentKey, String valueName, int defaultValue) { return getIntFromKey(rootKey, parentKey, valueName, defaultValue); }
   public final String getString(RegistryNode rootKey, String parentKey, String valueName, String defaultValue) { return getStringFromKey(rootKey, parentKey, valueName, defaultValue); }
   public final String readChildString(RegistryNode rootKey, String parentKey, String valueName, String defaultValue) { return getStringFromKey(rootKey, parentKey, valueName, defaultValue); }

   /** Returns a string array value from this or another object. */
   public final String[] getStringArray(RegistryNode rootKey, String parentKey,
                      String valueName)
   {
      // Any registry error here, including a missing key, a missing value or a wrong type, yields
      // null.
      try {
         RegistryNode parent = findKey(rootKey, parentKey, 1);
         try {
            RegistryValue value = requireValue(parent, valueName);
            String[] result;
            switch (value.type)
               {
                  case 6:
                     result = (String[]) value.data;
                     break;
                  default:
                     throw new RegistryKeyException("Illegal value type");
               }
            return result;
         }
         finally {
            if (rootKey != parent)
               release(parent);
         }
      }
      catch (RegistryException ex) {
         return null;
      }
   }

   /** Reads an integer value. */
   public final int getInt(RegistryNode node, String valueName) throws RegistryException {
      RegistryValue value = requireValue(node, valueName);
      int result;
      switch (value.type)
         {
         // Unlike getIntOrDefault, a wrong type throws instead of falling back to a default.
         case 2:
      result = ((Integer) value.data).intValue();
      break;
         default:
      throw new RegistryKeyException("Illegal value type");
         }
      return result;
   }

   public final int readInt(RegistryNode node, String valueName) throws RegistryException { return getInt(node, valueName); }

   /** Reads a boolean value, represented by the two numbers 0/1.
   * @param node the root to search for
   * @param valueName the name of the value
   * @param defaultValue an alternative value
   */
   public final boolean getBoolean(RegistryNode node, String valueName, boolean defaultValue) {
      // A missing value falls back to 1 or 0 from defaultValue. Any non-zero stored integer reads
      // as true.
      return getIntOrDefault(node, valueName, defaultValue ? 1 : 0) != 0;
   }

   /** Reads a boolean value from the given key path; true if it is missing. */
   public final boolean hasStringValue(RegistryNode rootKey, String parentKey, String valueName)
   {
      // Returns true when the key or value is missing, because the default is 1.
      return getIntFromKey(rootKey, parentKey, valueName, 1) != 0;
   }

   public final boolean getFlag(RegistryNode rootKey, String parentKey, String valueName) { return hasStringValue(rootKey, parentKey, valueName); }

   /** Reads a node. */
   public final byte[] getBytesFromChild(RegistryNode node, String groupName, String keyName) {
      // Open the key
      RegistryNode childGroup;
      try {
         // Uses this registry's own flags, not flags from the caller.
         childGroup = findKeyWithFlags(node, groupName);
      }
      catch (RegistryException ex) {
         // The key wasn't found successfully.
         return null;
      }
      try {
         return getBinary(childGroup, keyName);
      }
      finally {
         // Close the key
         if (node != childGroup)
            release(childGroup);
      }
   }

   /** Reads a binary value. */
   public final byte[] getBinary(RegistryNode node, String valueName) {
      try {
         // Read from current key
         RegistryValue value = findValue(node, valueName);
         if (value == null)
            return null;

         byte[] result;
         switch (value.type)
            {
               case 1:
                  result = (byte[]) value.data;
                  break;
               default:
                  return null;
            }
         return result;
      }
      catch (RegistryException ex) {
         return null;
      }
   }

   public final byte[] readBinary(RegistryNode node, String valueName) { return getBinary(node, valueName); }
   public final byte[] readValue(RegistryNode node, String valueName) { return getBinary(node, valueName); }

   /** Writes 'data' into 'valueName' at the root node 'root' */
   public final void setInt(RegistryNode node, String valueName, int data)
     throws RegistryException
   {
      setValue(node, valueName, 
               new RegistryValue(2, new Integer(data)));
   }

   public final void writeInt(RegistryNode node, String valueName, int data) throws RegistryException { setInt(node, valueName, data); }

   /** Writes 'data' into 'valueName' at the root node 'root' */
   public final void setLong(RegistryNode node, String valueName, long data)
     throws RegistryException
   {
      setValue(node, valueName, 
               new RegistryValue(3, new Long(data)));
   }

   public final void writeLong(RegistryNode node, String valueName, long data) throws RegistryException { setLong(node, valueName, data); }

   /** Writes 'data' into 'valueName' at the root node 'root', it will be stored
   * as a numerical value, where 0 represents false and 1 represents true. */
   public final void setBoolean(RegistryNode node, String valueName, boolean data)
     throws RegistryException
   {
      setInt(node, valueName, data ? 1 : 0);
   }

   public final void writeFlag(RegistryNode node, String valueName, boolean data) throws RegistryException { setBoolean(node, valueName, data); }

   /** Writes a node. */
   public final void setBytes(RegistryNode node, String className, String valueName,
                                 byte[] data, int len)
     throws RegistryException
   {
      // The range starts at offset 0, with len passed as the length.
      setValueInKey(node, className, valueName,
         new RegistryValue(1, data, 0, len));
   }

   public final void writeBinary(RegistryNode node, String keyPath, String valueName, byte[] data, int len) throws RegistryException { setBytes(node, keyPath, valueName, data, len); }
   public final void setBinaryValue(RegistryNode node, String keyPath, String valueName, byte[] data, int len) throws RegistryException { setBytes(node, keyPath, valueName, data, len); }
   public final void putValue(RegistryNode node, String keyPath, String valueName, byte[] data, int len) throws RegistryException { setBytes(node, keyPath, valueName, data, len); }

   /** Writes a node. */
   public final void setBytesRange(RegistryNode node, String valueName,
                                 byte[] data, int begin, int len)
     throws RegistryException
   {
      setValue(node, valueName, 
         new RegistryValue(1, data, begin, len));
   }

   public final void setBytes(RegistryNode node, String valueName, byte[] data, int begin, int len) throws RegistryException { setBytesRange(node, valueName, data, begin, len); }
   public final void writeBinary(RegistryNode node, String valueName, byte[] data, int begin, int len) throws RegistryException { setBytesRange(node, valueName, data, begin, len); }
   public final void setValue(RegistryNode node, String valueName, byte[] data, int begin, int len) throws RegistryException { setBytesRange(node, valueName, data, begin, len); }

   /** Writes a value at the key relative to the current object by the
   * given key name and value name.
   * @param node Node to search for
   * @param keyPath Node to search for
   * @param valueName Name of the value
   * @param value Value to store
   * @throws RegistryException Thrown on write errors.
   */
   public final void setStringInKey(RegistryNode node, String keyPath, 
                                 String valueName, String value)
     throws RegistryException
   {
      setValueInKey(node, keyPath, valueName,
                    new RegistryValue(4, value));
   }

   /** Writes 'data' into 'valueName' at the root node 'root' */
   public final void setString(RegistryNode node, String valueName, String data)
     throws RegistryException
   {
      setValue(node, valueName,
               new RegistryValue(4, data));
   }

   public final void writeString(RegistryNode node, String valueName, String data) throws RegistryException { setString(node, valueName, data); }

   /** Writes a string array at the key relative to the given node. */
   public final void setStringArray(RegistryNode node, String keyPath, String valueName,
                                 String[] value)
     throws RegistryException
   {
      setValueInKey(node, keyPath, valueName,
                    new RegistryValue(6, value));
   }

   /** Writes the changes out (XmlRegistry saves its file; the Windows registry needs nothing). */
   public abstract void flush() throws IOException;

   public final void open() throws IOException { flush(); }
   public final void commit() throws IOException { flush(); }

   /** Closes the registry. */
   public abstract void close() throws IOException;

   /** Masks the given flags and posts a warning, whether the flags
   * were masked or not.
   * @param mask the value to be masked up
   * @param warnOnError indicates whether a warning should occur or not.
   * @return the masked flags
   */
   protected final int maskFlags(int mask, boolean warnOnError) {
      // all unknown flags are masked here, so the derived class only needs to
      // check for the arguments provided by the callers
      int masked = mask & supportedFlags();
      // dump a warning, if it was enabled
      if (warnOnError && masked != mask)
         System.out.println("INFO: ca_registry > given some flags which are not supported. They will be ignored!");
      return masked;
   }

   protected final int checkFlags(int mask, boolean warnOnError) { return maskFlags(mask, warnOnError); }

   public abstract void closeKey(RegistryNode node);

   public final void release(RegistryNode node) { closeKey(node); }
   public final void closeNode(RegistryNode node) { closeKey(node); }

   /** Closes the registry; a failure is only logged. */
   public final void dispose() {
      // Throwable is caught, so even Errors from close are swallowed. They are logged only when
      // the logger is enabled.
      try {
         close();
      }
      catch (Throwable e) {
         if (ChooserResources.logger.isEnabled())
            ChooserResources.logger.log("ca_registry", "dispose", "failed to close registry", e);
      }
   }

   public final void release() { dispose(); }
}
