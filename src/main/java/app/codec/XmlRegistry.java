/*
 * Loads an XML registry file fully into memory, checks that its root is 'registry' and its header
 * version, and serves key and value operations on that in-memory tree. The tree is written back
 * only through flush. Opening holds the file (and a '.lock' file for write access) until close.
 * While another instance holds it, construction retries for about two seconds, coordinated through
 * a static stamp table and its monitor. Key and value names pass through
 * encodeKeyName/decodeKeyName so that any string becomes a legal XML element name. Every change
 * calls markDirty, which flush checks before writing.
 */
package app.codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * Implementation of a XML Registry File.
 * The file is read completely into memory. Afterwards all operations
 * are made on the XML tree.
 * <p/> 
 * The file format of the XML file is quite simple.
 * The top element is called 'registry'.
 * Each element of the 'registry' element is a key.
 * Subkeys are subtags of the key elements.
 * Values are elements with a value and an attribute with the name "type"
 * holding the value's type.
 * E.g. {@code
 * <registry>
 *   <header><version type="S">1.2</version></header>
 *   <Example>
 *     <Media type="S">none</Media>
 *   </Example>
 * </registry>}
 */
public final class XmlRegistry extends RegistryBase {  
  /**
   * Maps a registry File to {lastModified, length}, recorded when an open gives up after its
   * timeout. It also serves as the monitor for the open/close handshake between instances.
   */
  private static Hashtable openFileStamps = new Hashtable();
  /**
   * Counts threads currently waiting on openFileStamps, so close only calls notifyAll when someone
   * is waiting.
   */
  private static volatile int waitingThreads;
  
  private XmlRegistryKey rootKey;
  private XmlNode        root;
  private File           file;
  /**
   * Kept open from construction until close; opened "rw" only with write access.
   */
  private RandomAccessFile randomFile;
  
  private File   lockFile;
  private Object lockHandle;
  
  /**
   * Tries to lock the registry file by means of a lock file.
   */
  private boolean tryLockFile() {
    try {
      // The lock file sits beside the registry file, e.g. "reg.xml" gives "reg.xml.lock"; close
      // deletes it again.
      lockFile = new File(file.getAbsolutePath() + ".lock");
      lockHandle = FileSystem.getInstance().lock(lockFile, ".renamed", -1);
      if (lockHandle != null)
        return true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // A null handle or any exception counts as failure; the caller turns that into a
    // RegistryAccessException.
    return false;
  }
  
  /** The version of the opened file. */
  private int fileMajorVersion, fileMinorVersion;
  
  /**
   * Splits "major.minor" at the first dot, e.g. "1.2" sets major 1 and minor 2. A non-numeric part
   * fails in parseInt with NumberFormatException, and a missing dot or empty string with
   * IllegalArgumentException.
   */
  private void parseFileVersion(String versionStr) throws RegistryAccessException {
    if (versionStr == null || versionStr.length() == 0)
      throw new IllegalArgumentException();
    final int dotIdx = versionStr.indexOf('.');
    if (dotIdx < 0)
      throw new IllegalArgumentException("version string ('" + versionStr + "') is invalid!");
    fileMajorVersion = Integer.parseInt(versionStr.substring(0, dotIdx));
    fileMinorVersion = Integer.parseInt(versionStr.substring(dotIdx + 1));
    // Only major version 1 is accepted; 0 and anything above 1 are rejected after both fields have
    // already been assigned.
    switch (fileMajorVersion) {
      case 0     : throw new RegistryAccessException("the file version is at this position 0.X");
      case 1     : break;
      default    : throw new RegistryAccessException("the file version is to high for the current c_registry_xml class");
    }
  }

  /**
   * The version written into new files, giving the string "1.2".
   */
  private static int majorVersion = 1;
  private static int minorVersion = 2;
  private static String version = majorVersion + "." + minorVersion;
  
  /**
   * Opens and parses the file, creating the header in an empty document, then fills rootPaths
   * according to the file version. A zero flags value or unsupported view flags fail before the
   * file is touched.
   */
  public XmlRegistry(File regFile, int flags,
                     String productName) throws IOException, RegistryException, InterruptedException {
    super(flags);                                    
    if (flags == 0)
      throw new RegistryAccessException("No access right flag!");
    if (flags != checkFlags(flags, false))
      throw new RegistryKeyException
        ("c_registry_xml don't support the IM_FLAG_VIEW_* flags.");
    file = regFile;
        
    // Default when the file has no header/version, i.e. 1.0. Minor 0 later selects the plain
    // rootNames paths.
    fileMajorVersion = majorVersion;
    fileMinorVersion = 0;
    
    rootCache = new XmlRegistryKey[rootCount];
    rootPaths = new String[rootCount];
    
    long startTime = System.currentTimeMillis();
    byte[] fileData;  
    long[] timeAndSizeStamp;
    // All opening and retrying happens under the shared monitor, so the wait below releases it and
    // lets close run and notify.
    synchronized (openFileStamps) {
      // A stamp recorded by an earlier timed-out open, or null.
      timeAndSizeStamp = (long[])openFileStamps.get(file);
      for (;;) {
        try {
          String mode = "r";
          // Write access additionally needs the lock file; failure to get it ends the open at once
          // instead of retrying.
          if (hasWriteAccess()) {
            if (!tryLockFile())
              throw new RegistryAccessException("Couldn't not open this xml file because it is already opened with write access!");
            mode = "rw";
          }
          randomFile = new RandomAccessFile(file, mode);
          fileData   = FileSystem.readFully(randomFile);
        } catch (IOException fileEx) {
          // Undoes a partly completed open before deciding whether to retry, so no lock file or
          // file handle leaks across attempts.
          if (lockHandle != null) {
            FileSystem.getInstance().unlock(lockHandle);
            lockFile.delete();
            lockHandle = null;
          }
          if (randomFile != null) {
            randomFile.close();
            randomFile = null;
          }
          // A missing file is reported with the original IOException rather than as a lock
          // conflict.
          if (!file.exists())
            throw fileEx; // the not found exception is ok
          // With a known stamp, an unchanged file fails immediately. A changed time or size drops
          // the stamp and retries normally.
          if (timeAndSizeStamp != null) {
          	// stamp existed, and file stamp exists, check stamps:
            if (file.lastModified() != timeAndSizeStamp[0] || file.length() != timeAndSizeStamp[1]) {
            	// file stamps don't match, try again:
            	timeAndSizeStamp = null;
            } else {
            	throw new RegistryAccessException("the XML file is already opened");
            }
          }
          // no time/size stamp found, wait for another to release the lock:
          if (System.currentTimeMillis() > startTime + 2000) {
          	// file not readable after 2 seconds, remember its stamp and give up:
            timeAndSizeStamp = new long[] {file.lastModified(), file.length()};
            // Later opens of the same unchanged file then fail fast instead of waiting another two
            // seconds.
            openFileStamps.put(file, timeAndSizeStamp);
            throw new RegistryAccessException("the XML file is already opened");
          }
          // the file cannot be read, because it is already loaded,
          // wait until it is released:
          waitingThreads++;
          // Waits at most 100 ms or until close calls notifyAll, then loops to retry the open.
          try {
            openFileStamps.wait(100); // wait 100 ms and try again
          } finally {
            waitingThreads--;
          }
          continue;
        }
        break;
      }
    }

    try {
      // A parse error closes the file, and with it releases any lock, before being rethrown as a
      // RegistryAccessException.
      root = XmlNode.parse(fileData, true);
    } catch (ParseException pex) {
      close();
      throw new RegistryAccessException("corrupted XML file " +
                                           pex.getMessage());
    }
        
    // An empty document of any root name becomes a 'registry' root; a non-empty one must already
    // use that name.
    rootKey = new XmlRegistryKey(null, root, "");
    rootKey.setAccess(flags);
        
    String regName = root.name;
    int children = root.children.size();
    // An empty root is only fixable with write access. It is renamed 'registry' and given
    // header/version "1.2", and markDirty makes the next flush write it out.
    if (children == 0) {
      if (!hasWriteAccess()) {
        close();
        throw new RegistryKeyException("The XML registry file is empty! Will break because it is opened with read access right.");
      }
      root.setName("registry");
      parseFileVersion(version);
      XmlNode headerElem = XmlStore.getOrCreatePath(root, 
        new String[] { "header" }, 
        1, 
        true);
      XmlNode versionElem;
      (versionElem = new XmlNode("version"))
          .setAttribute("type", "S");
      versionElem.setText(version);
      headerElem.addChild(versionElem);
      markDirty();
    } else if (!root.name.equals("registry")) {
      close();
      throw new RegistryAccessException("Invalid XML root element ('" +
                                           regName + "')");
    } else {
      // A header without a version element, or no header at all, keeps the default 1.0 set above.
      XmlNode headerNode = root.getChildByName("header");
      if (headerNode != null) {
        XmlNode versionNode = headerNode.getChildByName("version");
        if (versionNode != null) {
          String type = versionNode.getAttribute("type");
          // The version must be stored as a string value; otherwise the constructor throws without
          // calling close.
          if (type == null || !type.equals("S"))
            throw new RegistryAccessException("XML file version value invalid! Details: No attribute found");
          parseFileVersion(versionNode.text);
        }
      }
    }
    
    String hobKeyName;
    // True for file version 1.2 (major 1, minor 2 > 1); false for 1.0 or 1.1, which use the plain
    // rootNames.
    boolean win32 = fileMajorVersion > 0 && fileMinorVersion > 1;
      
    if (win32) {
      String currentUser = "local/user";
      hobKeyName = currentUser + '/' + "Software/VendorSuite";
      rootPaths[0] = "local/machine/SOFTWARE/Classes";
      rootPaths[1] = "local/machine/SYSTEM/CurrentControlSet/Hardware Profiles/Current";
      rootPaths[2] = currentUser;
      rootPaths[3] = "local/machine";
      rootPaths[4] = "local/users";
      rootPaths[5] = "local/machine/SOFTWARE/VendorSuite";
    } else {
      hobKeyName = "Vendor";
      rootPaths[0] = rootNames[0];
      rootPaths[1] = rootNames[1];
      rootPaths[2] = rootNames[2];
      rootPaths[3] = rootNames[3];
      rootPaths[4] = rootNames[4];
      rootPaths[5] = rootNames[5];
    }
    // Slots 6 and 7 are the vendor key and, below it, the product's own key, e.g. "Vendor/" plus
    // productName in the non-win32 layout.
    rootPaths[6] = hobKeyName;
    rootPaths[7] = hobKeyName + '/' + productName;
  }

  /**
   * Walks the encoded path names from key r, creating missing children when the create bit is set.
   * It returns null as soon as one is missing without it.
   */
  protected RegistryNode findChildKey(RegistryNode r, String[] pathes, int flags) 
    throws RegistryException {
    
    flags = checkFlags(flags, true);
    XmlRegistryKey xmlKey, current;
    current = xmlKey = (XmlRegistryKey)r;
    // flag bits: 2 write access, 4 create
    boolean create = (flags & 4) == 4;
    boolean write = (flags & 2) == 2;
    // Write or create needs a writable starting key; the check happens before any node is touched.
    if (!xmlKey.isWritable() && (write || create))
      throw new RegistryKeyException("access denied");
        
    XmlNode element = xmlKey.element;
    String keyName;
    int pathCount = pathes.length;
    for (int pathIdx = 0; pathIdx < pathCount; pathIdx++) {
      boolean lastKey = pathIdx == pathCount - 1;
      keyName = pathes[pathIdx];
      String xmlKeyName = encodeKeyName(keyName);
      // Only children that are keys count, so a value with the same name never matches here and a
      // new key element is added beside it.
      int childIdx = current.indexOfKey(xmlKeyName);
      XmlNode child = childIdx < 0 ? null : current.getChild(childIdx);
      if (child == null) {
        // Without create, a missing path element returns null; any children created earlier in the
        // loop stay in the tree.
        if (!create) return null;
        child = new XmlNode(xmlKeyName);
        element.addChild(child);
        markDirty();
      } else { 
    	  if ((flags & 0x10) != 0 && lastKey) {
              // if the last key and
    	      // if the key-only flag is set, be sure that the key does not exists:
              if (create) {
                throw new RegistryKeyException("the key exists already");
              }
    	  }
      }
      element = child;
      // Intermediate keys inherit the starting key's access; only the last one gets the requested
      // bits, masked by & 3.
      current = new XmlRegistryKey(current, element, keyName);
      if (lastKey)
        current.setAccess(flags & 3);
      else
        current.setAccess(xmlKey.accessFlags);
    }
    // write access together with the clear flag removes all children
    if ((flags & 0xa) == 0xa) {
      element.children.removeAllElements();
      markDirty();
    }
    return current;
  }
    
  /**
   * Finds the value child with the encoded name and converts its text according to its 'type'
   * attribute.
   */
  public RegistryValue findValue(RegistryNode keyNode, String name) 
    throws RegistryException {
    XmlNode element;
    XmlRegistryKey key = (XmlRegistryKey)keyNode;
    if ((element = key.getElement(encodeKeyName(name))) == null)
      return null;
    // Non-null here, because indexOfValue only matches elements that carry a type other than "K".
    String ucas = element.getAttribute("type");
    try {
      // value types: 0 none, 1 bytes, 2 integer, 3 long, 4 string,
      // 5 SyncML string, 6 string array
      int typeNr;
      String type = ucas;
           
      if (type.equals("I")) typeNr = 2;
      else if (type.equals("S")) typeNr = 4;
      else if (type.equals("B")) typeNr = 1;
      else if (type.equals("S[")) typeNr = 6;
      else if (type.equals("L")) typeNr = 3;
      else if (type.equals("Se")) typeNr = 5;
      else if (type.equals("None")) typeNr = 0;
      else throw new IllegalArgumentException("Unknown value type '"
        + type + "'.");
    
      switch (typeNr) {
        case 2:
          return new RegistryValue(2, 
          	(Object)new Integer(element.text));
        // "Se" values are returned with the plain string type 4, so a read/write round trip does
        // not keep type 5.
        case 5:
        case 4: 
          String valStr = element.text.toString();
          return new RegistryValue(4, valStr,
            0, valStr.length());
        case 1: 
          byte[] bytes = StringUtil.decodeBytes(element.text);
          return new RegistryValue(1,
            bytes, 0, bytes.length);
        case 0:
          return new RegistryValue(0, null);
        case 6:
          String[] stringArray = StringUtil.split(element.text, ',');
          return new RegistryValue(6,
            stringArray);
        case 3:
          Long lng = Long.valueOf(element.text);
          return new RegistryValue(3, lng);
        default:
          throw new RegistryKeyException("Unknown value type!");
      }
    } catch (NumberFormatException nfe) {
       // Integer or Long text that does not parse is reported as a value without data.
       throw new RegistryKeyException("The value '" +
                                         name + "' has no data.");
    }
  }

  /**
   * Removes the named value element (not a subkey) from the key; returns false when no such value
   * exists.
   */
  public boolean deleteKey(RegistryNode keyNode, String name) 
    throws RegistryException {
    XmlRegistryKey key = (XmlRegistryKey)keyNode;
    key.checkWritable();
    int idx;
    if ((idx = key.indexOfValue(encodeKeyName(name))) < 0)
      return false;
    key.removeChild(idx);
    markDirty();
    return true;
  }
  
  /**
   * Detaches the key's element from its parent, together with its whole subtree. The first key
   * child of the parent with that element name is taken.
   */
  protected boolean deleteKeyTree(RegistryNode keyNode) throws RegistryKeyException {
    XmlRegistryKey key = (XmlRegistryKey)keyNode;
    key.checkWritable();
    XmlRegistryKey parent = (XmlRegistryKey)key.getParent();
    int idx = parent.indexOfKey(key.element.name);
    if (idx < 0) return false;
    
    parent.removeChild(idx);
    markDirty();
    return true;
  }
  
  /**
   * Creates or overwrites the value element, setting its 'type' attribute and text. markDirty is
   * called when the stored text changes or the element is new.
   */
  public void setValue(RegistryNode keyNode, String name, 
                       RegistryValue value) throws RegistryException {
    XmlRegistryKey key = (XmlRegistryKey)keyNode;
    key.checkWritable();
    int valueType = value.type;
    String keyName = encodeKeyName(name);
    XmlNode element = key.getElement(keyName);
    boolean newElement = false;
    if (element == null) {
      element = new XmlNode(keyName);
      newElement = true;
    }
    
    // For an element just created, this is the text of the fresh node. It is attached to the key
    // only at the end, after the switch has succeeded.
    String oldValue = element.text;
    switch (valueType) {
      case 2:
        if (!oldValue.equals(value.data.toString()))
          markDirty();
        element.setAttribute("type", "I");
        element.setText(value.data.toString());
        break;
      case 4: 
        element.setAttribute("type", "S");
        String strValue = (String)value.data;
        if (!oldValue.equals(strValue))
          markDirty();
        int count = value.length;
        element.setText(strValue);
        break;
      case 5: 
        element.setAttribute("type", "Se");
        String stringValue = (String)value.data;
        if (!oldValue.equals(stringValue))
          markDirty();
        // A negative length means up to the end of the string, e.g. "hello" with offset 1 and
        // length -1 gives count 4 and stores "ello".
        count = value.length;
        if (count < 0)
          count = stringValue.length() - value.offset;
        // Here the stored length counts the characters taken from the offset on.
        element.setText(stringValue.substring(value.offset,
                                              value.offset + count));
        break;
      case 1: 
        element.setAttribute("type", "B");
        // Bytes are stored encoded as text by StringUtil.encodeBytes, starting at value.offset and
        // taking count bytes; findValue reverses this with decodeBytes.
        count = value.length;
        if (count < 0)
          count = ((byte[])value.data).length;
        String encoded = StringUtil.encodeBytes
          ((byte[])value.data, value.offset, count);
        if (!oldValue.equals(encoded))
          markDirty();
        element.setText(encoded);
        break;
      case 6:
        if (!oldValue.equals(value.data)) markDirty();
        element.setAttribute("type", "S[");
        element.setText(StringUtil.join((String[]) value.data, ','));
        break;
      case 0:
        element.setAttribute("type", "None");
        element.setText("");
        break;
      case 3: {
          String longValue = value.data.toString();
          if (!oldValue.equals(longValue))
            markDirty();
          element.setAttribute("type", "L");
          element.setText(longValue);
        }
        break;
      default:
        throw new RegistryAccessException("Value type unsupported!");
    }
    // Appended only after the switch, so an unsupported type leaves no half-built element in the
    // tree.
    if (newElement) {
      key.element.addChild(element);
      markDirty();
    }
  }

  /**
   * Releases the lock file and the open file, then under the shared monitor drops this file's
   * stamp and wakes constructors waiting to open it.
   */
  public void close() throws IOException {
    synchronized (openFileStamps) {
      try {
        if (lockHandle != null) {
          FileSystem.getInstance().unlock(lockHandle);
          lockFile.delete();
        }
        randomFile.close();
      } finally {
        if (hasWriteAccess())
          openFileStamps.remove(file);
        if (waitingThreads > 0)
          openFileStamps.notifyAll();
      }
    }
  }
  
  public void closeKey(RegistryNode keyNode) {
    // no resources to free.
  }
  
  public void flush() throws IOException {
    if (!dirty)
      return;
    if (!hasWriteAccess())
      throw new RegistryAccessException("Can't write, because the" +
        " XML file is opened with read access.");
    byte[] data = root.toBytes();
    
    File tmpFile = new File(file.getPath() + ".tmp");
    
    FileOutputStream fos = new FileOutputStream(tmpFile);
    
    try {
      fos.write(data);
      fos.close();
      
      if (dirty) {
        // replace the registry file by the completely written temporary file
        FileSystem.moveFile(tmpFile, file);
      }
    } finally {
      fos.close();
    }
  }
  
  /**
   * Opens root slot key once through openSubKey along its rootPaths entry with this registry's
   * flags, and caches it in rootCache.
   */
  public RegistryNode getRootKey(int key) 
    throws RegistryException {
    RegistryNode rootKey = rootCache[key];
    if (rootKey != null)
      return rootKey;
    String path = rootPaths[key];
    XmlRegistryKey c_rootKey;
    try {
      c_rootKey = (XmlRegistryKey)openSubKey(this.rootKey, path, flags);
    } catch (RegistryKeyException rx) {
      throw new RegistryKeyException("Can't opet the root key '" +
                                        rootNames[key] + "'. " +
                                        "Maybe don't exist and no " + 
                                        "IM_FLAG_CREATE | IM_FLAG_WRITE flag given.");
    }
    c_rootKey.setRootName(rootNames[key]);
    c_rootKey.setPath(path);        
    rootCache[key] = c_rootKey;
    return c_rootKey;
  }
  
  /**
   * Lists decoded names of child elements that count as keys (no type or type "K"), in document
   * order.
   */
  public String[] listSubKeys(RegistryNode keyNode) 
    throws RegistryException {
    XmlNode element = ((XmlRegistryKey)keyNode).element;
    XmlNode xmlNode;
    int subKeyCount = element.children.size();
    Vector result = new Vector();
    for (int keyIdx = 0; keyIdx < subKeyCount; keyIdx++) {
      xmlNode = element.getChild(keyIdx); 
      if (XmlRegistryKey.isKeyElement(xmlNode))
        result.addElement(decodeKeyName(xmlNode.name, 0));
    }
    return StringUtil.toArray(result);
  }
  
  /**
   * True as soon as any child element counts as a key.
   */
  protected boolean isKeyValid(RegistryNode keyNode) {
    XmlNode element = ((XmlRegistryKey)keyNode).element;
    int subKeyCount = element.children.size();
    for (int keyIdx = 0; keyIdx < subKeyCount; keyIdx++) {
      if (XmlRegistryKey.isKeyElement(element.getChild(keyIdx)))
        return true;
    }
    return false;
  }
  
  /**
   * True as soon as any child element counts as a value.
   */
  protected boolean isKeyEmpty(RegistryNode keyNode) {
    XmlNode element = ((XmlRegistryKey)keyNode).element;
    int subKeyCount = element.children.size();
    for (int keyIdx = 0; keyIdx < subKeyCount; keyIdx++)
      if (XmlRegistryKey.isValueElement(element.getChild(keyIdx)))
        return true;   
    return false;
  }

  /**
   * Keeps characters allowed in XML names and replaces each other one with "_-_" plus its hex
   * code. The first character is held to the stricter isNameChar test, e.g. "a b" becomes
   * "a_-_20b" and a leading '1' becomes "_-_31".
   */
  private static String encodeKeyName(String keyName) {
    if (keyName.length() == 0)
      return "";
    StringBuffer encoded = new StringBuffer();
    char character = keyName.charAt(0);
    if (XmlNode.isNameChar(character))
      encoded.append(character);
    else { // encoded char
      encoded.append("_-_");
      encoded.append(Integer.toString(character, 16));
    }
    
    for (int cIdx = 1, count = keyName.length(); cIdx < count; cIdx++) {
      character = keyName.charAt(cIdx);
      // further characters allowed inside XML names
      boolean isValid = XmlNode.isNameChar(character);
      isValid = isValid || character >= '0' && character <= '9';
      isValid = isValid || character == '-';
      isValid = isValid || character == '.';
      isValid = isValid || character == '\u00b7';
      isValid = isValid || (character >= 0x0300 && character <= 0x036F);
      isValid = isValid || (character >= 0x203F && character <= 0x2040);
      if (!isValid) {
       	encoded.append("_-_");
        encoded.append(Integer.toString(character, 16));
      } else {
        encoded.append(character);
      }
    }
    return encoded.toString();
  }
  
  /**
   * Reverses encodeKeyName by replacing each "_-_" marker and exactly two following hex digits
   * with one character, e.g. "a_-_20b" gives "a b". offset keeps the scan after characters already
   * decoded.
   */
  private static String decodeKeyName(String keyName, int offset) {
    
    while (keyName.length() != 0) {
      String sub = keyName.substring(offset);
      int errIdx = sub.indexOf("_-_");
      if (errIdx < 0)
        break;
      StringBuffer concatString = new StringBuffer();
      concatString.append(keyName.substring(0, errIdx + offset));
      
      // Skips the three marker characters, so errIdx now points at the hex digits inside sub.
      errIdx += 3; // number of error chars
      
      int curCharNr;
      concatString.append((char)Integer.parseInt
                           (sub.substring(errIdx, curCharNr = errIdx+2),16));
      concatString.append(sub.substring(curCharNr, sub.length()));
      keyName = concatString.toString();
      // Net advance is marker position + 1, placing offset just after the decoded character. In
      // the "a_-_20b" case offset goes from 0 to 2.
      offset += errIdx;
      offset -= 2;
    }
    return keyName;
  }

  public int supportedFlags() {
    return 13087;
  }


  public boolean hasAlternateView() {
    return false;
  }
}
