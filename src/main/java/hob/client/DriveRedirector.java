/*
 * Serves file-system requests for one redirected client drive, or smart-card requests when
 * driveType is 3. enqueue queues packets, and a WorkPool task runs execute to drain them. For each
 * packet it reads a file id, a completion id and a major function code, dispatches to the matching
 * handler, and sends the reply through sendReply after writeStatus patches its status slot. Peer
 * paths are folded under rootPath by toLocalPath and may be matched case-insensitively or through
 * generated tilde short names. Open files live in handleTable under tagged handles; NativeLDM
 * calls are preferred when available, with java.io.File fallbacks otherwise.
 */
package hob.client;

import hob.concurrent.WorkPool;
import hob.concurrent.WorkTask;
import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.FileSystem;
import app.codec.IdPool;
import app.codec.Platform;
import app.codec.StringUtil;
import ui.tools.PacketWriter;
import java.io.File;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * The class is final and top-level, so transport and channelId, which sendReply uses, come from
 * PrinterBase. Implementing WorkTask lets WorkPool.submit run execute on a pool thread.
 */
final class DriveRedirector extends PrinterBase implements WorkTask {

  /**
   * For driveType 0 these two flags come from bits 1 and 2 of the constructor options; every other
   * drive type gets both set to true.
   */
  protected final boolean allowRead;

  protected final boolean allowWrite;

  /**
   * applyCaseMode lowercases names when this is 1 and uppercases them when it is 2. The value 0
   * also feeds the shortNames rule and the early return in resolvePath.
   */
  private int caseMode;

  protected final boolean caseSensitive;

  /**
   * By Java precedence this is !caseSensitive || ((opts & 8) != 0 && caseMode == 0). resolvePath
   * only does case-insensitive lookups when it is false.
   */
  protected final boolean shortNames;

  /**
   * When set, names containing '~' may be matched against generated short names, and directory
   * listings at level 3 carry a short name.
   */
  protected final boolean tildeNames;

  /**
   * Selects behaviour throughout. 0 uses DirHandle with Java fallbacks, 1 and 2 use NativeHandle
   * when the native library is usable, and 3 routes device-control requests to the smart-card
   * calls.
   */
  protected final int driveType;

  private String rootPath;

  protected final File rootDir;

  private boolean lockEnabled;

  private String clientName;

  private final char driveLetter;

  private final boolean hasExtended;

  /**
   * Recorded by writeDeviceInfo; queryDirectory skips two extra request bytes when hasExtended is
   * set and this is below 4097.
   */
  private int negotiatedSize;

  /**
   * -1 means no smart card is attached. reset fills it from NativeLDM, and cancelPending clears it
   * back to -1.
   */
  private int smartCardId = -1;

  /**
   * Set by cancelPending and cleared at the end of reset. smartRequest checks it after the native
   * call returns and drops the reply if it is set.
   */
  protected boolean cancelled = false;

  /**
   * Static and set before the library load is attempted, so the load and version check run at most
   * once per class loading, even when the load fails.
   */
  private static volatile boolean nativeChecked = false;

  /**
   * Closed driveType 0 handles are parked here by the close request, and handleCreate pops one to
   * reinit instead of allocating a new DirHandle.
   */
  private static final Vector handleCache = new Vector(10);

  /**
   * Reply writers are kept here for reuse; recycleBuffer adds to it and execute pops from it.
   */
  private static final Vector bufferPool = new Vector(3);

  /**
   * Takes the last element under the pool's lock, so the pools behave as stacks. Returns null on
   * an empty pool, which callers treat as "allocate a new one".
   */
  private static Object popPooled(Vector pool) {
    synchronized (pool) {
      int size;
      if ((size = pool.size()) == 0) return null;
      Object element = pool.elementAt(size - 1);
      pool.removeElementAt(size - 1);
      return element;
    }
  }

  /**
   * Maps table indexes to open FileHandle objects. A handle sent to the peer is index + 1 with
   * handleTag in its top byte.
   */
  private IdPool handleTable = new IdPool(15, true);

  /**
   * Only the top eight bits are used. Every handle this instance issues or accepts must carry it.
   */
  private int handleTag;

  /**
   * Status codes are stored most significant byte first; writeStatus and the create error path
   * reverse them into little-endian order in the reply.
   */
  public static final byte[] STATUS_SUCCESS = {0, 0, 0, 0};

  public static final byte[] STATUS_INVALID_DEVICE_REQUEST = {-64, 0, 0, 16};

  private static byte[] STATUS_NO_SUCH_FILE = {-64, 0, 0, 15};

  private static byte[] STATUS_NO_MORE_FILES = {-128, 0, 0, 6};

  public static final byte[] STATUS_ACCESS_DENIED = {-64, 0, 0, 34};

  private static byte[] STATUS_INFO_LENGTH_MISMATCH = {-64, 0, 0, 4};

  public static final byte[] STATUS_NOT_SUPPORTED = {-64, 0, 0, -69};

  private static byte[] STATUS_OBJECT_NAME_NOT_FOUND = {-64, 0, 0, 52};

  private static byte[] STATUS_OBJECT_NAME_COLLISION = {-64, 0, 0, 53};

  private static byte[] STATUS_FILE_IS_A_DIRECTORY = {-64, 0, 0, -70};

  private static byte[] STATUS_NOT_A_DIRECTORY = {-64, 0, 1, 3};

  public static final byte[] STATUS_INVALID_PARAMETER = {-64, 0, 0, 13};

  public static final byte[] STATUS_UNSUCCESSFUL = {-64, 0, 0, 1};

  public static final byte[] STATUS_DIRECTORY_NOT_EMPTY = {-64, 0, 1, 1};

  private static byte[] STATUS_INVALID_HANDLE = {-64, 0, 0, 8};

  /**
   * Used as the reply status in the create-with-info error path, where the real status is written
   * into the body instead.
   */
  private static byte[] BYTE_ONE = {0, 0, 0, 1};

  private static final byte[] STATUS_C00000D0 = {-64, 0, 0, -48};

  private static final byte[] STATUS_C00000A3 = {-64, 0, 0, -93};

  private static final byte[] BYTE_TWO = {0, 0, 0, 2};

  private static final byte[] BYTE_SIXTEEN = {0, 0, 0, 16};

  private static final byte[] BYTE_SEVENTEEN = {0, 0, 0, 17};

  private static final byte[] BYTE_EIGHTEEN = {0, 0, 0, 18};

  /**
   * Request packets waiting for execute. The list object is also the lock for draining and
   * failure.
   */
  private final LinkedList pendingRequests = new LinkedList();

  /**
   * True while an execute task is scheduled or running. enqueue only submits a new task when it
   * sees this false.
   */
  private boolean draining;

  /**
   * Set when execute throws. Once set, every later enqueue rethrows it instead of queueing, until
   * reset clears it.
   */
  private Throwable failure;

  /**
   * caps only decides hasExtended; any nonzero value enables the extended reply fields and the
   * drive letter in writeDeviceInfo.
   */
  public DriveRedirector(int caps, int type,
                         String devPath, String devName,
                         char letter, int opts, int mode,
                         Session session) {
    super();
    driveType = type;
    hasExtended = caps != 0;
    // The native library is probed only when the platform supports it or the session allows it. A
    // version mismatch is only logged, and DirHandle.init still runs.
    if (!nativeChecked && (Platform.supportsNative()
        || session.isNativeAllowed())) {
      nativeChecked = true;
      if (NativeLDM.load(session) != null) {
        if (!NativeLDM.NativeCheckVersion("2.0.0b")) {
          session.log("c_devredir: invalid dll version - 2.0.0b");
        }
        DirHandle.init();
      }
    }
    // Advertises the session capability for file drives (type 0) and smart cards (type 3),
    // choosing the higher value when NativeLDM loaded.
    if (type == 0) {
      session.setCapability(1, NativeLDM.available ? 3 : 2);
    } else if (type == 3) {
      session.setCapability(3, NativeLDM.available ? 3 : 1);
    }
    // An empty path means the current working directory. The trailing separator added next is
    // relied on by toLocalPath, which appends relative names straight after rootPath, and by
    // matchesRoot.
    if (devPath.length() == 0) {
      devPath = FileSystem.getPath(new File("."));
    }
    if (!devPath.endsWith(File.separator))
      devPath = devPath + File.separator;
    rootPath = devPath;
    rootDir = new File(devPath);
    clientName = devName;
    driveLetter = letter;
    // Option bits: 1 read, 2 write (type 0 only), 4 case sensitive, 8 feeds shortNames, 0x10 tilde
    // names, 0x20 locking.
    if (type == 0) {
      allowRead = (opts & 1) != 0;
      allowWrite = (opts & 2) != 0;
    } else {
      allowWrite = true;
      allowRead = true;
    }
    tildeNames = (opts & 0x10) != 0;
    caseMode = mode;
    lockEnabled = (opts & 0x20) != 0;
    caseSensitive = (opts & 4) != 0;
    shortNames = !caseSensitive
        || (opts & 8) != 0
        && caseMode == 0;
  }

  /**
   * Example: id 0x05 gives tag 0x05000000, so the first table slot (index 0) is issued as
   * 0x05000001.
   */
  final void setHandleTag(byte id) {
    int tag = (id & 0xFF) << 24;
    handleTag = tag;
  }

  /**
   * For smart cards the new card id is fetched first. If an older id exists, cancelPending flushes
   * its queue and native work. cancelled is cleared last, because cancelPending sets it to true.
   */
  public final void reset() {
    super.reset();
    failure = null;
    if (driveType == 3) {
      int id = -1;
      if (NativeLDM.available)
        id = NativeLDM.NativeGetSmartCardID(new int[1]);
      if (smartCardId != -1)
        this.cancelPending();
      smartCardId = id;
    }
    cancelled = false;
  }

  /**
   * Releases each queued chunk; callers hold the list's lock.
   */
  private static void releaseAll(LinkedList list) {
    while (!list.isEmpty()) {
      ByteChunk packet = (ByteChunk) list.removeFirst();
      packet.release();
    }
  }

  /**
   * Drops all queued requests and marks the instance cancelled. Smart cards get a native cancel
   * and lose their id; file drives close every handle in the table with close(false).
   */
  public final void cancelPending() {
    cancelled = true;
    LinkedList queue = pendingRequests;
    synchronized (queue) {
      releaseAll(queue);
    }
    if (driveType == 3) {
      if (!NativeLDM.available || smartCardId == -1)
        return;
      NativeLDM.NativeSmartCancelPending(smartCardId);
      smartCardId = -1;
      return;
    }
    Object files[] = this.handleTable.toArray();
    for (int i = 0; i < files.length; i++)
      ((FileHandle) files[i]).close(false);
  }

  /**
   * Queues one request and makes sure a drain task is scheduled. With copyData the unread bytes
   * are copied into a fresh chunk, so the caller's buffer is not referenced afterwards. The method
   * returns copyData.
   */
  public final boolean enqueue(ByteChunk pkt, boolean copyData) {
    if (copyData) {
      int length;
      byte[] copy = new byte[length = pkt.available()];
      pkt.readBytes(copy, 0, length);
      pkt = new ByteChunk(copy, 0, length);
    }
    LinkedList queue = pendingRequests;
    boolean restart;
    synchronized (queue) {
      // After a failure in execute no more requests are accepted; the stored throwable is handed
      // to StringUtil.rethrow, and true is returned only if that call comes back.
      if (failure != null) {
        StringUtil.rethrow(failure);
        return true;
      }
      // Reading and setting draining under the lock means that of two racing callers only the one
      // that saw it false submits a task.
      restart = draining;
      draining = true;
      queue.addLast(pkt);
    }
    if (!restart)
      WorkPool.submit(this, 0, null);
    return copyData;
  }

  /**
   * Drains pendingRequests until it finds the list empty, handling one packet per pass. When
   * status stays null the reply is owned by another path and is not sent here. Any Throwable stops
   * the drain for good until reset.
   */
  public final void execute(int arg, Object obj) {
    LinkedList list = pendingRequests;
    try {
      while (true) {
        ByteChunk inPkt;
        // Clearing draining inside the same lock that enqueue uses means a packet added just after
        // the empty check always triggers a new submit.
        synchronized (list) {
          if (list.isEmpty()) {
            draining = false;
            break;
          } else
            inPkt = (ByteChunk) list.removeFirst();
        }
        PacketWriter outPkt;
        // A recycled writer keeps its old buffer contents; only position is reset, so skipped
        // regions may hold bytes from earlier replies.
        if ((outPkt = (PacketWriter) popPooled(bufferPool)) == null)
          outPkt = new PacketWriter();
        else
          outPkt.position = 0;
        // Request header: file id, completion id, major function, each read as an int in that
        // order.
        int fileId = inPkt.readInt();
        // The first 46 bytes are headroom: sendReply passes the buffer from offset 46 on, and
        // writeStatus fills bytes 50 to 53, which the writeInt(0) below reserves.
        outPkt.skip(46);
        // echo the completion id; the status slot is filled in by writeStatus
        outPkt.writeInt(inPkt.readInt());
        outPkt.writeInt(0);
        int majorFunction = inPkt.readInt();
        // Any major function without a case below is answered with this status.
        byte[] status = STATUS_NOT_SUPPORTED;
        switch (majorFunction) {
          case 0: {
            status = this.handleCreate(inPkt, outPkt);
            break;
          }
          case 2: {
            // Close. A zero id or an unknown slot gives STATUS_INVALID_DEVICE_REQUEST. A foreign
            // tag throws an Error, which ends the drain through the catch block.
            int fileHandle = fileId;
            FileHandle file;
            if (fileHandle != 0) {
              if ((fileHandle & 0xFF000000) != handleTag)
                throw(new Error("invalid file handle used in LDM 0x"
                  + Integer.toHexString(fileHandle)));
              // Example: 0x05000001 & 0xFFFFFF is 1, minus 1 gives table index 0.
              fileHandle = (fileHandle & 0xFFFFFF) - 1;
              file = (FileHandle) this.handleTable.release(fileHandle);
              if (file != null) {
                boolean success = file.close(false);
                // Only driveType 0 handles are cached, since handleCreate casts cached entries to
                // DirHandle.
                if (driveType == 0)
                  handleCache.addElement(file);
                outPkt.writeInt(0);
                status = success ? STATUS_SUCCESS : STATUS_UNSUCCESSFUL;
              } else {
                status = STATUS_INVALID_DEVICE_REQUEST;
              }
            } else {
              status = STATUS_INVALID_DEVICE_REQUEST;
            }
            break;
          }
          case 3: {
            // Read request body: 4 skipped bytes, length, 64-bit offset, then 20 padding bytes.
            // Passing 1 to getOpenFile rejects handles whose type is not 1, so directories cannot
            // be read.
            ByteChunk pkt = inPkt;
            int fileHandle = fileId;
            pkt.skip(4);
            int readLen = pkt.readInt();
            long readOffset = pkt.readLong();
            pkt.skip(20);
            FileHandle file;
            if ((file = this.getOpenFile(fileHandle, 1, this.handleTable)) != null)
              status = file.read(readOffset, readLen, pkt, outPkt);
            else {
              outPkt.writeInt(0);
              status = STATUS_INVALID_HANDLE;
            }
            break;
          }
          case 4: {
            // Write uses the same layout as read. On a bad handle the reply still carries a zero
            // length and one pad byte.
            ByteChunk pkt = inPkt;
            int fileHandle = fileId;
            pkt.skip(4);
            int writeLen = pkt.readInt();
            long writeOffset = pkt.readLong();
            pkt.skip(20);
            FileHandle file;
            if ((file = this.getOpenFile(fileHandle, 1, this.handleTable)) != null)
              status = file.write(pkt, writeLen, writeOffset, outPkt);
            else {
              outPkt.writeInt(0);
              outPkt.writeByte(0);
              status = STATUS_INVALID_HANDLE;
            }
            break;
          }
          case 5: {
            ByteChunk pkt = inPkt;
            FileHandle file;
            // Query information; the info class decides the body, and each success writes its own
            // length prefix first.
            if ((file = this.getOpenFile(fileId, 0, this.handleTable)) == null) {
              status = STATUS_INVALID_HANDLE;
            } else {
              pkt.skip(4);
              int infoType = pkt.readInt();
              switch (infoType) {
                case 4: {
                  // 36 bytes: three times plus a zero change time (four longs) from
                  // writeFileTimes, then one attribute int. Type-2 handles always report 16.
                  outPkt.writeInt(36);
                  int attrs = writeFileTimes(file.localFile, false, outPkt);
                  if (file.type == 2)
                    outPkt.writeInt(16);
                  else
                    outPkt.writeInt(attrs);
                  status = STATUS_SUCCESS;
                  break;
                }
                case 5: {
                  // 22 bytes: allocation size and end of file (both the file length), link count 1
                  // or 0, delete-pending flag, directory flag.
                  outPkt.writeInt(22);
                  long length = file.localFile.length();
                  outPkt.writeLong(length);
                  outPkt.writeLong(length);
                  boolean isFile = file.localFile.isFile();
                  outPkt.writeInt(isFile ? 1 : 0);
                  outPkt.writeByte(file.deletePending ? 1 : 0);
                  outPkt.writeByte(isFile ? 0 : 1);
                  status = STATUS_SUCCESS;
                  break;
                }
                case 35: {
                  // 8 bytes: attribute int then a zero int.
                  outPkt.writeInt(8);
                  if (file.type == 2)
                    outPkt.writeInt(16);
                  else
                    outPkt.writeInt(DriveRedirector.getAttributes(file.localFile));
                  outPkt.writeInt(0);
                  status = STATUS_SUCCESS;
                  break;
                }
                case 82: {
                  status = queryFileInfo(file.localFile, outPkt);
                  break;
                }
                default:
                  status = STATUS_INVALID_DEVICE_REQUEST;
              }
            }
            // Failing classes end with an extra zero int so the body is never empty.
            if (status != null && status != STATUS_SUCCESS)
              outPkt.writeInt(0);
            break;
          }
          case 6: {
            int fileHandle = fileId;
            ByteChunk pkt = inPkt;
            // The handle is looked up before the body is parsed, and a null result is only checked
            // after the length and padding are consumed.
            FileHandle file = this.getOpenFile(fileHandle, 0,
                this.handleTable);
            pkt.skip(4);
            int infoType = pkt.readInt();
            int length;
            // With hasExtended, class 13 is handled without reading a length; the reply carries a
            // zero length.
            if (this.hasExtended && infoType == 13) {
              status = file == null ? STATUS_INVALID_HANDLE : file.delete();
              outPkt.writeInt(0);
              outPkt.writeByte(0);
            } else {
              length = pkt.readInt();
              pkt.skip(24);
              if (file == null) {
                status = STATUS_INVALID_HANDLE;
              } else if (!this.allowWrite) {
                status = STATUS_ACCESS_DENIED;
              } else {
                switch (infoType) {
                  case 4: {
                    // Basic-info body must be exactly 36 bytes: four 64-bit times and a 32-bit
                    // attribute.
                    if (length != 36) {
                      status = STATUS_INFO_LENGTH_MISMATCH;
                      break;
                    }
                    long creation = pkt.readLong();
                    long accessed = pkt.readLong();
                    long modified = pkt.readLong();
                    long changed = pkt.readLong();
                    int attributes = pkt.readInt();
                    // A request whose four times are all -1 and whose attributes are 0 is refused
                    // rather than passed to setFileAttrib.
                    if (creation == 0xFFFFFFFFFFFFFFFFL
                        && accessed == 0xFFFFFFFFFFFFFFFFL
                        && modified == 0xFFFFFFFFFFFFFFFFL
                        && changed == 0xFFFFFFFFFFFFFFFFL
                        && attributes == 0)
                      status = STATUS_ACCESS_DENIED;
                    else if (!DriveRedirector.setFileAttrib(file,
                              (byte) 0,
                              creation, accessed, modified,
                              changed, attributes))
                      status = STATUS_ACCESS_DENIED;
                    else
                      status = STATUS_SUCCESS;
                    break;
                  }
                  case 10: {
                    pkt.skip(2);
                    // Rename target: 2 skipped bytes, then a byte length that counts a terminator,
                    // so a length of 10 reads 4 characters. The name goes through toLocalPath like
                    // any other path.
                    String filename = this.toLocalPath(pkt.readString((pkt.readInt() >>> 1) - 1));
                    File curFile = new File(filename);
                    // An existing target is never overwritten; it yields
                    // STATUS_OBJECT_NAME_COLLISION.
                    if (curFile.exists())
                      status = STATUS_OBJECT_NAME_COLLISION;
                    else if (file.renameTo(filename))
                      status = STATUS_SUCCESS;
                    else
                      status = STATUS_ACCESS_DENIED;
                    break;
                  }
                  case 13: {
                    status = file.delete();
                    break;
                  }
                  case 19: {
                    status = setBasicInfo(file, pkt, length);
                    break;
                  }
                  case 20: {
                    status = setBasicInfo(file, pkt, length);
                    break;
                  }
                  default:
                    status = STATUS_INVALID_PARAMETER;
                }
              }
              // Set-info replies echo the requested length, even on failure.
              outPkt.writeInt(length);
              outPkt.writeByte(0);
            }
            break;
          }
          case 10: {
            int fileHandle = fileId;
            ByteChunk pkt = inPkt;
            // Volume query. A zero file id is rejected; the info class is a single byte after 4
            // skipped bytes.
            if (fileHandle != 0) {
              pkt.skip(4);
              switch (pkt.readByte()) {
                case 1: {
                  String label = "RDP Drive";
                  // Counting two bytes per character, the prefix equals the bytes that follow: 12
                  // skipped, a 4-byte label length, one byte, then the label. For the
                  // nine-character label that is 17 + 18 = 35.
                  outPkt.writeInt(17 + (label.length() << 1));
                  outPkt.skip(12);
                  outPkt.writeInt(label.length() << 1);
                  outPkt.writeByte(0);
                  outPkt.writeString(label);
                  status = STATUS_SUCCESS;
                  break;
                }
                case 3: {
                  status = this.getVolumeSize(false, outPkt);
                  break;
                }
                case 5: {
                  String fsName = "RDP";
                  // 12 fixed bytes (attribute flags, 255 as the name limit, name length) plus the
                  // name; a three-character name gives 18.
                  outPkt.writeInt(12 + (fsName.length() << 1));
                  int attr = 6;
                  if (this.caseSensitive && this.shortNames)
                    attr = 7;
                  outPkt.writeInt(attr);
                  outPkt.writeInt(255);
                  outPkt.writeInt(fsName.length() << 1);
                  outPkt.writeString(fsName);
                  status = STATUS_SUCCESS;
                  break;
                }
                case 7: {
                  status = this.getVolumeSize(true, outPkt);
                  break;
                }
                default:
                  status = STATUS_INVALID_DEVICE_REQUEST;
              }
            } else {
              status = STATUS_INVALID_DEVICE_REQUEST;
            }
            break;
          }
          // Directory control: minor 1 lists entries at levels 1, 2, 3 or 12; minor 2 registers a
          // change notification on the open handle.
          case 12: {
            int fileHandle = fileId;
            ByteChunk pkt = inPkt;
            FileHandle file;
            int infoType;
            switch (infoType = pkt.readInt()) {
              case 1: {
                switch (infoType = pkt.readInt()) {
                  case 1:
                  case 2:
                  case 3:
                  case 12: {
                    status = this.queryDirectory(fileHandle, infoType, pkt,
                                                 outPkt);
                    break;
                  }
                  default:
                    status = STATUS_INVALID_DEVICE_REQUEST;
                }
                break;
              }
              case 2: {
                if ((file = this.getOpenFile(fileHandle, 0,
                    this.handleTable)) == null)
                  status = STATUS_INVALID_HANDLE;
                else
                  status = file.notifyChange(pkt.readByte(), pkt.readShort(), outPkt);
                break;
              }
              default:
                status = STATUS_INVALID_DEVICE_REQUEST;
            }
            if (status != null && status != STATUS_SUCCESS) {
              outPkt.writeInt(0);
              outPkt.writeByte(0);
            }
            break;
          }
          case 14: {
            ByteChunk pkt = inPkt;
            int fileHandle = fileId;
            // Smart-card device control is answered asynchronously. The message is copied out of
            // the request and the reply writer is handed to PendingCommand, which is why status
            // becomes null.
            if (this.driveType == 3) {
              if (!NativeLDM.available) {
                outPkt.writeInt(0);
                status = STATUS_INVALID_PARAMETER;
              } else {
                pkt.skip(4);
                pkt.skip(4);
                int msgLength = pkt.readInt();
                short cmdApprCode = pkt.readShort();
                short cmdSubCmdCode = pkt.readShort();
                pkt.skip(20);
                byte[] msgBuf = new byte[msgLength];
                pkt.readBytes(msgBuf, 0, msgLength);
                // This request's completion id is already written into outPkt. outPkt is not
                // recycled here, since sendReply is skipped when status is null.
                WorkPool.submit(new PendingCommand(this, cmdApprCode,
                                                   cmdSubCmdCode,
                                                   msgBuf,
                                                   outPkt,
                                                   msgLength), 0, null);
                status = null;
              }
            } else {
              FileHandle file;
              if ((file = this.getOpenFile(fileHandle, 1,
                  this.handleTable)) != null) {
                status = file.deviceControl(pkt, outPkt);
              } else {
                outPkt.writeInt(0);
                status = STATUS_INVALID_HANDLE;
              }
            }
            break;
          }
          // Accepted with an empty success reply and no file-system action.
          case 17:
            status = STATUS_SUCCESS;
            outPkt.writeInt(0);
            outPkt.writeByte(0);
            break;
          // Create with extended reply. On failure, handleCreate's 5 trailing zero bytes are
          // overwritten: the real status goes into the body little-endian, followed by zeros, and
          // the reply status becomes BYTE_ONE. Example: STATUS_ACCESS_DENIED is written as 34, 0,
          // 0, -64.
          case 80: {
            status = this.handleCreate(inPkt, outPkt);
            if (status != STATUS_SUCCESS) { // error
              // Every failing return in handleCreate ends with writeInt(0) and writeByte(0),
              // exactly 5 bytes; this rewind depends on that.
              outPkt.position -= 5;
              byte[] outBuf = outPkt.buffer;
              int offset = outPkt.position;
              outBuf[offset++] = status[3];
              outBuf[offset++] = status[2];
              outBuf[offset++] = status[1];
              outBuf[offset++] = status[0];
              outPkt.position = offset;
              outPkt.writeInt(0);
              outPkt.writeInt(0);
              outPkt.writeByte(0);
              status = BYTE_ONE;
            }
            break;
          }
          case 82: {
            status = this.queryPathInfo(inPkt, outPkt);
            break;
          }
          case 83: {
            ByteChunk pkt = inPkt;
            int fileHandle = fileId;
            FileHandle file;
            // Sets times and attributes with the overwrite byte taken from the request. A zero id
            // or an unknown handle gives STATUS_INVALID_PARAMETER.
            if (fileHandle != 0
                && (file = this.getOpenFile(fileHandle, 0,
                this.handleTable)) != null)
              if (!this.allowWrite)
                status = STATUS_ACCESS_DENIED;
              else if (!DriveRedirector.setFileAttrib(file, pkt.readByte(),
                                                      pkt.readLong(), pkt.readLong(),
                                                      pkt.readLong(), pkt.readLong(),
                                                      pkt.readInt()))
                status = STATUS_ACCESS_DENIED;
              else
                status = STATUS_SUCCESS;
            else
              status = STATUS_INVALID_PARAMETER;
            break;
          }
        }
        // Null status means the reply is sent later by another path; the request chunk is still
        // released here.
        if (status != null)
          this.sendReply(outPkt, status);
        inPkt.release();
      }
    } catch (Throwable throwable) {
      synchronized (list) {
        failure = throwable;
        draining = false;
        releaseAll(list);
      }
      StringUtil.report(throwable);
    }
  }

  /**
   * Writes the status bytes in reverse order into the fixed slot after the completion id. Example:
   * {-64, 0, 0, 34} gives buffer[50] = 34 and buffer[53] = -64.
   */
  static void writeStatus(PacketWriter outPkt, byte[] status) {
    byte[] outBuf = outPkt.buffer;
    outBuf[53] = status[0];
    outBuf[52] = status[1];
    outBuf[51] = status[2];
    outBuf[50] = status[3];
  }

  /**
   * A writer returns to the pool only while the pool holds fewer than three and its buffer is no
   * larger than 1 MiB, so huge buffers are not kept alive.
   */
  static void recycleBuffer(PacketWriter pkt) {
    if (bufferPool.size() < 3 && pkt.buffer.length <= 1048576)
      bufferPool.addElement(pkt);
  }

  /**
   * Synchronized on this instance so replies from different threads are sent one at a time. The
   * writer goes back to the pool afterwards and must not be used by the caller.
   */
  public final synchronized void sendReply(PacketWriter pkt, byte[] status) {
    byte[] outBuf = pkt.buffer;
    writeStatus(pkt, status);
    transport.send(this.channelId, outBuf, 46, pkt.position - 46, false);
    recycleBuffer(pkt);
  }

  /**
   * Request body: 4 skipped bytes, access mask, 8 skipped bytes, attributes, 4 skipped bytes,
   * create disposition, open options, name length in bytes, and with hasExtended a name-format
   * byte. On success the reply holds the tagged handle and an action byte, plus file info and a
   * name when extended.
   */
  private byte[] handleCreate(ByteChunk inPkt, PacketWriter outPkt) {
    inPkt.skip(4);
    int accessMask = inPkt.readInt();
    inPkt.skip(8);
    int fileAttribs = inPkt.readInt();
    inPkt.skip(4);
    int createDisposition = inPkt.readInt();
    int openTarget = inPkt.readInt();
    int nameLength = inPkt.readInt();
    int getNameFormat = 0;
    if (this.hasExtended)
      getNameFormat = inPkt.readByte();
    int openType = 0;
    byte[] ioStatus = STATUS_SUCCESS;
    String fileName;
    // The byte length includes a terminator, hence the halving minus one; a zero length maps to
    // the drive root.
    if (nameLength > 0)
      fileName = inPkt.readString((nameLength >>> 1) - 1);
    else
      fileName = "";
    fileName = this.toLocalPath(fileName);
    int len = fileName.length();
    // A trailing backslash is dropped unless it follows ':'. After toLocalPath this only matters
    // where the platform separator is a backslash.
    if (len >= 2
        && fileName.charAt(len - 1) == '\\'
        && fileName.charAt(len - 2) != ':')
      fileName = fileName.substring(0, len - 1);
    // 1 = file, 2 = directory, 0 = either
    int targetOpenType;
    // Option bit 0x40 forces a file and bit 1 a directory; with neither set, whatever exists on
    // disk is accepted.
    if ((openTarget & 0x40) != 0)
      targetOpenType = 1;
    else if ((openTarget & 1) != 0)
      targetOpenType = 2;
    else
      targetOpenType = 0;
    // Delete-on-close needs write permission and is refused before anything touches the disk.
    boolean deleteOnClose = (openTarget & 0x1000) != 0;
    if (deleteOnClose && !this.allowWrite) {
      outPkt.writeInt(0);
      outPkt.writeByte(0);
      return STATUS_ACCESS_DENIED;
    }
    File file = new File(fileName);
    FileHandle fileObj = null;
    int extAction = 0;
    // For driveType 0 the existence checks run in Java. Disposition 1 needs an existing entry, 4
    // also fails when nothing exists, and 2 fails when something does.
    if (this.driveType == 0) {
      if (createDisposition == 1 && !file.exists()) {
        outPkt.writeInt(0);
        outPkt.writeByte(0);
        return STATUS_OBJECT_NAME_NOT_FOUND;
      }
      if (file.isDirectory()) {
        if (targetOpenType == 1)
          ioStatus = STATUS_FILE_IS_A_DIRECTORY;
        else {
          extAction = 1;
          openType = 2;
        }
      } else if (file.isFile()) {
        if (targetOpenType == 2)
          ioStatus = STATUS_NOT_A_DIRECTORY;
        else {
          openType = 1;
          extAction = 1;
        }
      }
      // openType stays 0 only when the path is neither a directory nor a file, so the not-found
      // dispositions are decided here.
      if (openType == 0) {
        if (createDisposition == 1
            || createDisposition == 4)
          ioStatus = STATUS_OBJECT_NAME_NOT_FOUND;
      } else {
        if (createDisposition == 2)
          ioStatus = STATUS_OBJECT_NAME_COLLISION;
      }
      if (ioStatus != STATUS_SUCCESS) {
        outPkt.writeInt(0);
        outPkt.writeByte(0);
        return ioStatus;
      }
      // When the peer accepted either kind, the handle takes the kind found on disk; a new file
      // stays 0.
      if (targetOpenType == 0)
        targetOpenType = openType;
      // A parked DirHandle from an earlier close is reused through reinit instead of being
      // allocated again.
      if ((fileObj = (DirHandle) popPooled(handleCache)) == null) {
        fileObj = new DirHandle(this, this.handleTable,
                                targetOpenType,
                                deleteOnClose, file,
                                accessMask, fileAttribs);
      } else
        ((DirHandle) fileObj).reinit(this, this.handleTable,
                                targetOpenType,
                                deleteOnClose, file,
                                accessMask, fileAttribs);
    } else if ((this.driveType == 2
        || this.driveType == 1)
        && Platform.supportsNative()
        && !Platform.isRestricted()
        && NativeLDM.available) {
      // Drive types 1 and 2 get a NativeHandle only when native support is present and not
      // restricted. Any other case leaves fileObj null and ends as STATUS_UNSUCCESSFUL.
      fileObj = new NativeHandle(this, targetOpenType,
                                 deleteOnClose, file,
                                 accessMask, fileAttribs);
    }
    int status = 0;
    if (fileObj != null)
      status = fileObj.open(createDisposition);
    // open returns 1 on success, 0 for a generic failure, and anything else is treated as access
    // denied. On success the handle becomes (table index + 1) | handleTag; + binds tighter than |,
    // so index 0 with tag 0x05000000 gives 0x05000001.
    if (status != 1) {
      outPkt.writeInt(0);
      outPkt.writeByte(0);
      if (status == 0)
        return STATUS_UNSUCCESSFUL;
      else
        return STATUS_ACCESS_DENIED;
    } else
      fileObj.setHandle(this.handleTable.add(fileObj) + 1 | handleTag);
    outPkt.writeInt(fileObj.fileId);
    outPkt.writeByte(extAction);
    // Extended replies append the file info, then either the full local path (name format 1) or
    // the last name component, with a byte length that counts a terminator.
    if (this.hasExtended) {
      queryFileInfo(fileObj.localFile, outPkt);
      if (getNameFormat == 1) {
        outPkt.writeInt((fileName.length() + 1) << 1);
        outPkt.writeString(fileName);
      } else {
        outPkt.writeInt((file.getName().length() + 1) << 1);
        outPkt.writeString(file.getName());
      }
      outPkt.writeInt(0);
    }
    return STATUS_SUCCESS;
  }

  /**
   * inOfs carries the request's length field. Only an 8-byte body is accepted, and it is read as
   * the new file length.
   */
  private static byte[] setBasicInfo(FileHandle fileObj,
                                     ByteChunk inPkt, int inOfs) {
    if (inOfs != 8)
      return STATUS_INFO_LENGTH_MISMATCH;
    if (!fileObj.setLength(inPkt.readLong()))
      return STATUS_ACCESS_DENIED;
    else
      return STATUS_SUCCESS;
  }

  /**
   * The full form (32 bytes) repeats the free count, while the short form (24 bytes) has it once.
   * NativeLDM is tried first; if it is missing or fails, the Java figures are used.
   */
  private byte[] getVolumeSize(boolean isFull, PacketWriter outPkt) {
    boolean executed = false;
    if (NativeLDM.available) {
      int[] bytesPerSector = new int[1];
      int[] sectorsPerUnit = new int[1];
      long[] freeUnits = new long[1];
      long[] totalUnits = new long[1];
      if (executed = NativeLDM.NativeGetDiskFreeSpace(this.rootPath,
          bytesPerSector, sectorsPerUnit,
          freeUnits, totalUnits)) {
        outPkt.writeInt(isFull ? 32 : 24);
        outPkt.writeLong(totalUnits[0]);
        if (isFull)
          outPkt.writeLong(freeUnits[0]);
        outPkt.writeLong(freeUnits[0]);
        outPkt.writeInt(sectorsPerUnit[0]);
        outPkt.writeInt(bytesPerSector[0]);
      }
    }
    if (!executed) {
      outPkt.writeInt(isFull ? 32 : 24);
      File devRoot = new File(this.rootPath);
      FileSystem fileSys = FileSystem.getInstance();
      long totalBytes = fileSys.getTotalSpace(devRoot);
      long freeBytes = fileSys.getFreeSpace(devRoot);
      // If either size is unknown (-1), fixed figures are reported so the peer still sees a usable
      // volume.
      if (totalBytes == -1L || freeBytes == -1L) {
        totalBytes = 4096000000000L;
        freeBytes = 2048000000000L;
      }
      // 8 sectors of 512 bytes per allocation unit
      totalBytes /= 4096L;
      // Example: 10,000,000 total bytes become 2441 units by integer division; free space is
      // divided the same way.
      freeBytes /= 4096L;
      outPkt.writeLong(totalBytes);
      if (isFull)
        outPkt.writeLong(freeBytes);
      outPkt.writeLong(freeBytes);
      outPkt.writeInt(8);
      outPkt.writeInt(512);
    }
    return STATUS_SUCCESS;
  }

  /**
   * Serves one directory entry per call. pathType 1 starts a listing with a pattern and 0
   * continues it; the open handle's firstEntry and nextEntry keep the position between calls.
   */
  private byte[] queryDirectory(int fileHandle, int infoLevel,
                                ByteChunk inPkt,
                                PacketWriter outPkt) {
    int pathType = inPkt.readByte();
    int pathLen = inPkt.readInt() / 2;
    inPkt.skip(23);
    // The extra 2 bytes depend on the size recorded by writeDeviceInfo.
    if (this.hasExtended && this.negotiatedSize < 4097)
      inPkt.skip(2);
    FileHandle file = this.getOpenFile(fileHandle, 0,
                                       this.handleTable);
    if (file == null)
      return STATUS_INVALID_HANDLE;
    StringBuffer fileName = new StringBuffer();
    // Level 12 requests are answered with the level-3 layout.
    if (infoLevel == 12)
      infoLevel = 3;
    // A one-slot array lets firstEntry or nextEntry hand back a short name; it is only supplied
    // for level 3 with tildeNames.
    String[] shortName = (infoLevel == 3
                          && this.tildeNames) ? new String[1]
                          : null;
    File nextFile;
    switch (pathType) {
      case 0:
        // next file
        nextFile = file.nextEntry(false, shortName);
        break;
      case 1:
        // first file (inPkt has path)
        for (int i = 0; i < pathLen; i++) {
          char ch = inPkt.readChar();
          if (ch == '\\') {
            fileName = new StringBuffer();
            continue;
          } else if (ch != '\0')
            fileName.append(ch);
        }
        // Each backslash resets the buffer, so only the last component is kept as the pattern:
        // "\dir\*.txt" becomes "*.txt". Null characters are dropped.
        nextFile = file.firstEntry(fileName.toString(), shortName);
        break;
      default:
        return STATUS_INVALID_DEVICE_REQUEST;
    }
    // An empty first lookup reports no such file, while running off the end of a listing reports
    // no more files.
    if (nextFile == null) {
      if (pathType == 1)
        return STATUS_NO_SUCH_FILE;
      else
        return STATUS_NO_MORE_FILES;
    }
    // Extended replies echo the handle and a flag byte that is 1 when nextEntry(true, null)
    // returns null.
    if (this.hasExtended) {
      outPkt.writeInt(fileHandle);
      if (file.nextEntry(true, null) == null)
        outPkt.writeByte(1);
      else
        outPkt.writeByte(0);
    }
    int remLen;
    // remLen is the byte count of the fixed fields for the level plus two bytes per name
    // character. Example: level 1 with "a.txt" gives 64 + 10 = 74.
    switch (infoLevel) {
      case 1:
        remLen = 64 + (nextFile.getName().length() << 1);
        break;
      case 2:
        remLen = 68 + (nextFile.getName().length() << 1);
        break;
      case 3:
        remLen = 93 + (nextFile.getName().length() << 1);
        break;
      case 12:
        remLen = 8 + (nextFile.getName().length() << 1);
        break;
      default:
        return STATUS_INVALID_DEVICE_REQUEST;
    }
    outPkt.writeInt(remLen);
    outPkt.writeInt(0);
    outPkt.writeInt(0);
    if (infoLevel == 12) {
      outPkt.writeInt(nextFile.getName().length() << 1);
      outPkt.writeString(nextFile.getName());
      return STATUS_SUCCESS;
    }
    // ".." entries report the times of the open directory itself rather than its parent.
    File timesFile = nextFile;
    if (nextFile.getName().equals("..")) {
      timesFile = file.localFile;
    }
    int attr = writeFileTimes(timesFile, true, outPkt);
    long fileSize;
    // Entries with attribute bit 16 report size 0 for both size fields.
    if ((attr & 16) != 0)
      fileSize = 0L;
    else
      fileSize = nextFile.length();
    outPkt.writeLong(fileSize);
    outPkt.writeLong(fileSize);
    outPkt.writeInt(attr);
    outPkt.writeInt(nextFile.getName().length() << 1);
    switch (infoLevel) {
      case 2:
        outPkt.writeInt(0);
        break;
      case 3: {
        // The short-name area is 29 bytes: a zero int, a byte length and 12 UTF-16 characters.
        // Without a short name it is skipped whole; otherwise the name is padded to 12 characters.
        // Example: "AB~1" is padded by 16 bytes.
        if (shortName == null || shortName[0] == null) {
          outPkt.skip(29);
          break;
        }
        String tildeName = shortName[0];
        int tildeLen = tildeName.length();
        outPkt.writeInt(0);
        outPkt.writeByte((byte) (tildeLen << 1));
        outPkt.writeString(tildeName);
        if (tildeLen < 12)
          outPkt.skip((12 - tildeLen) << 1);
        break;
      }
    }
    outPkt.writeString(nextFile.getName());
    return STATUS_SUCCESS;
  }

  /**
   * True for "." and "..", for names without a dot of at most 8 characters, and for names whose
   * last dot is at index 8 or less with at most three characters after it. Example: "readme.txt"
   * passes, "a.html" fails on its four-letter extension.
   */
  static final boolean isDosName(String name) {
    if (name.equals(".") || name.equals(".."))
      return true;
    int offset = name.lastIndexOf('.');
    if (offset == -1) {
      if (name.length() > 8)
        return false;
    } else {
      if (offset > 8)
        return false;
      if (name.length() - offset > 4)
        return false;
    }
    return true;
  }

  /**
   * The length field counts bytes including a terminator, so it is halved and reduced by one; null
   * characters are dropped before the path is resolved.
   */
  private byte[] queryPathInfo(ByteChunk inPkt, PacketWriter outPkt) {
    int fileNameLen = inPkt.readInt();
    fileNameLen = fileNameLen / 2 - 1;
    StringBuffer fileName = new StringBuffer(50);
    for (int i = 0; i < fileNameLen; i++) {
      char ch = inPkt.readChar();
      if (ch != '\0')
        fileName.append(ch);
    }

    return queryFileInfo(new File(toLocalPath(fileName.toString())), outPkt);
  }

  /**
   * Returns STATUS_INVALID_DEVICE_REQUEST without writing anything when the path is neither a
   * directory nor a file. Otherwise it writes the attribute, times, two size fields, the link
   * count, a zero delete-pending byte and the directory flag.
   */
  private static byte[] queryFileInfo(File file, PacketWriter outPkt) {
    if (file.isDirectory())
      outPkt.writeInt(16);
    else if (file.isFile())
      outPkt.writeInt(DriveRedirector.getAttributes(file));
    else
      return STATUS_INVALID_DEVICE_REQUEST;
    writeFileTimes(file, false, outPkt);
    outPkt.writeLong(file.length());
    outPkt.writeLong(file.length());
    if (file.isFile())
      outPkt.writeInt(1);
    else
      outPkt.writeInt(0);
    outPkt.writeByte(0);
    if (file.isFile())
      outPkt.writeByte(0);
    else
      outPkt.writeByte(1);
    return STATUS_SUCCESS;
  }

  /**
   * Decodes a tagged handle. A wrong top byte throws an Error, while an empty slot or a kind
   * mismatch returns null. openType 0 accepts any kind. A found handle is touched before it is
   * returned.
   */
  private FileHandle getOpenFile(int fileHandle, int openType, IdPool table) {
    if ((fileHandle & 0xFF000000) != handleTag)
      throw(new Error("invalid file handle used in LDM 0x"
        + Integer.toHexString(fileHandle)));
    fileHandle = (fileHandle & 0xFFFFFF) - 1;
    FileHandle result =
        (FileHandle) table.get(fileHandle);
    if (result == null)
      return null;
    if (openType != 0
        && openType != result.type)
      return null;
    result.touch();
    return result;
  }

  /**
   * Runs the full attribute lookup and keeps only the attribute bits.
   */
  private static final int getAttributes(File file) {
    int attr[] = new int[1];
    getFileAttrib(file, attr,
                  new long[1], new long[1], new long[1],
                  new char[14]);
    return attr[0];
  }

  /**
   * Writes 32 bytes: creation, access and modification times, then a zero change time. For a
   * non-file without force the 32 bytes are skipped instead. Returns the attribute bits either
   * way.
   */
  private static final int writeFileTimes(File file, boolean force,
                                          PacketWriter outPkt) {
    int attr[] = new int[1];
    long creation[] = new long[1];
    long accessed[] = new long[1];
    long modified[] = new long[1];
    getFileAttrib(file, attr, creation, accessed, modified, new char[14]);
    if (file.isFile() || force) {
      outPkt.writeLong(creation[0]);
      outPkt.writeLong(accessed[0]);
      outPkt.writeLong(modified[0]);
      outPkt.writeLong(0L);
    } else
      outPkt.skip(32);
    return attr[0];
  }

  /**
   * The peer path is first normalised so it stays under rootPath, then backslashes become the
   * local separator. For driveType 0 with case folding or tilde names, resolvePath maps it to
   * names that exist on disk; the drive root itself, or a one-character remainder, is left alone.
   */
  private final String toLocalPath(String fileName) {
    fileName = rootPath + relativeToRoot(fileName);
    if (File.separatorChar != '\\')
      fileName = fileName.replace('\\', File.separatorChar);
    if (this.driveType == 0
        && (!this.shortNames
            || this.tildeNames)
        && fileName.length() - this.rootPath.length() > 1) {
      return this.resolvePath(fileName, this.rootPath.length());
    } else
      return fileName;
  }

  /**
   * Splits on both slash kinds, drops empty and "." parts, and lets ".." remove the previous part
   * but never climb above the root. Example: "\a\..\..\b\" becomes "b\". A trailing slash survives
   * only when the result is not empty.
   */
  private static String relativeToRoot(String name) {
    LinkedList parts = new LinkedList();
    int len = name.length();
    int start = 0;
    for (int i = 0; i <= len; i++) {
      if (i == len || name.charAt(i) == '\\' || name.charAt(i) == '/') {
        String part = name.substring(start, i);
        if (part.equals("..")) {
          if (!parts.isEmpty())
            parts.removeLast();
        } else if (part.length() > 0 && !part.equals("."))
          parts.addLast(part);
        start = i + 1;
      }
    }
    StringBuffer result = new StringBuffer(len);
    while (!parts.isEmpty()) {
      if (result.length() > 0)
        result.append('\\');
      result.append((String) parts.removeFirst());
    }
    if (len > 0 && result.length() > 0
        && (name.charAt(len - 1) == '\\' || name.charAt(len - 1) == '/'))
      result.append('\\');
    return result.toString();
  }

  /**
   * offset is the length of rootPath, which is never rewritten. An existing path is returned as
   * is. If only the last name is missing and its parent exists, just that name is matched against
   * the parent's listing. Otherwise the remaining components are resolved one by one from the
   * root.
   */
  private final String resolvePath(String filePath, int offset) {
    File file = new File(filePath);
    if (file.exists())
      return filePath;
    String parentDir = file.getParent();
    String lastName, fileName;
    int slashOffs;
    File path;
    if (parentDir != null
        && (path = new File(parentDir)).exists()) {
      // With shortNames set, caseMode 0 and no tilde names, no name mapping can apply, so the path
      // is used unchanged.
      if (this.shortNames
          && this.caseMode == 0
          && !this.tildeNames)
        return filePath;
      String names[];
      if ((names = path.list()) != null) {
        String name = file.getName();
        // findIgnoreCase returns null on ambiguity, which then falls through to tilde matching and
        // finally to the case-mode conversion.
        if (!this.shortNames)
          lastName = findIgnoreCase(names, name);
        else
          lastName = null;
        if (lastName == null) {
          if (this.tildeNames && name.indexOf('~') != -1)
            lastName = findMatchingName(names, name);
          if (lastName == null) {
            lastName = this.applyCaseMode(name);
          }
        }
        return new File(path, lastName).getPath();
      }
    }

    // Walk used when the parent is missing or cannot be listed; it starts from the root without
    // its trailing separator.
    int pathLen = filePath.length();
    StringBuffer result = new StringBuffer(pathLen);
    int sliceEnd = offset;
    if (offset > 0
        && filePath.charAt(offset - 1) == File.separatorChar)
      sliceEnd--;
    result.append(filePath.substring(0, sliceEnd));
    lastName = filePath.substring(offset, pathLen);
    // Each existing or uniquely matched component is appended and the walk continues. The first
    // component that cannot be matched ends it, and that component and the whole rest are appended
    // after case-mode conversion.
    while (lastName.length() > 0) {
      slashOffs = lastName.indexOf(File.separatorChar);
      if (slashOffs == -1) {
        fileName = lastName;
        lastName = "";
      } else {
        fileName = lastName.substring(0, slashOffs);
        lastName = lastName.substring(slashOffs + 1, lastName.length());
      }
      path = new File(result.toString());
      if ((new File(path, fileName)).exists()) {
        result.append(File.separatorChar);
        result.append(fileName);
        continue;
      }
      String fileList[];
      if ((fileList = path.list()) != null) {
        if (!this.shortNames
            && (parentDir = findIgnoreCase(fileList, fileName)) != null) {
          result.append(File.separatorChar);
          result.append(parentDir);
          continue;
        }
        if (this.tildeNames
            && fileName.indexOf('~') != -1
            && (parentDir = findMatchingName(fileList, fileName)) != null) {
          result.append(File.separatorChar);
          result.append(parentDir);
          continue;
        }
      }
      result.append(File.separatorChar);
      result.append(this.applyCaseMode(fileName));
      if (lastName.length() > 0) {
        result.append(File.separatorChar);
        result.append(this.applyCaseMode(lastName));
      }
      break;
    }
    // Keeps a trailing separator from the input, since the walk drops it.
    if (filePath.endsWith(File.separator))
      result.append(File.separator);
    return result.toString();
  }

  /**
   * An exact name wins. Otherwise the short names generated for the whole listing are compared
   * ignoring case, and the long name at the same index is returned. DOS-style names get "" from
   * the generator.
   */
  private static String findMatchingName(String[] names, String fileName) {
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(fileName))
        return names[i];
    String[] shortNames = DriveRedirector.generate8dot3Names(names);
    for (int i = 0; i < shortNames.length; i++) {
      if (shortNames[i].equalsIgnoreCase(fileName)) {
        return names[i];
      }
    }
    return null;
  }

  /**
   * Builds one tilde short name per listing entry, at the same index; entries that already pass
   * isDosName get "". The prefix grows from 3 to 6 characters on clashes with earlier results,
   * shortening the hash suffix so the base stays at most 8 characters.
   */
  static final String[] generate8dot3Names(String[] names) {
    String[] result = new String[names.length];
    for (int i = 0; i < names.length; i++) {
      int offset = 0;
      String name = names[i];
      if (!DriveRedirector.isDosName(name)) {
        boolean unique;
        do {
          unique = false;
          String ext = ".";
          String fileName = name;
          int dot = fileName.lastIndexOf('.');
          // The extension keeps the last dot and at most three following characters, lowercased:
          // "report.html" gives ".htm" and the base "report".
          String lowerNoExt = fileName.toLowerCase();
          if (dot == -1)
            lowerNoExt = fileName.toLowerCase();
          else {
            int extLen = fileName.length() - (dot + 1);
            if (extLen > 3)
              ext = lowerNoExt.substring(dot, dot + 4);
            else
              ext = lowerNoExt.substring(dot, dot + extLen + 1);
            fileName = lowerNoExt.substring(0, dot);
          }
          // Short bases are padded by repeating the whole lowercased name, so at least 8
          // characters exist for the prefix and the hash. Dots and spaces are then replaced.
          while (fileName.length() < 8)
            fileName += lowerNoExt;
          fileName = fileName.replace('.', '_').replace(' ', '#');
          String prefix = fileName.substring(0, offset + 3) + "~";
          // The hash is seeded with the padded base length and mixes in every character after the
          // prefix.
          int hash = fileName.length();
          for (int j = offset + 3; j < fileName.length(); j++) {
            hash = hash * 977 ^ fileName.charAt(j);
          }
          // the longer the prefix, the shorter the hash suffix
          int modulo;
          // In base 36 these moduli give at most four, three, two and one digits, so prefix + "~"
          // + suffix is 8 characters for offsets 0 to 3.
          switch (offset) {
            case 0:
              modulo = 1679609;
              break;
            case 1:
              modulo = 46649;
              break;
            case 2:
              modulo = 1291;
              break;
            case 3:
              modulo = 31;
              break;
            default:
              modulo = 1679609;
          }
          long lModulo = modulo;
          // Masking to 32 unsigned bits keeps the remainder non-negative before the base-36
          // conversion.
          long lHash = hash & 0xffffffffL; // make hash unsigned
          result[i] = prefix + Long.toString((lHash % lModulo), 36);
          if (dot != -1) {
            result[i] += ext;
          }
          // If the candidate equals a real name in the listing, ignoring case, the candidate text
          // is appended to the source name and the loop retries with a new hash.
          for (int j = 0; j < names.length; j++) {
            if (names[j].equalsIgnoreCase(result[i])) {
              unique = true;
              name += result[i];
              break;
            }
          }
          // A match with an earlier result widens the prefix by one; after offset passes 3 the
          // last candidate is kept even if it repeats.
          if (!unique) {
            unique = false;
            for (int j = 0; j < i; j++) {
              if (result[j].equals(result[i])) {
                unique = true;
                offset++;
                break;
              }
            }
            if (offset > 3 || !unique)
              break;
          }
        } while (true);
      } else
        result[i] = "";
    }
    return result;
  }

  /**
   * Returns the exact match, or the single name equal ignoring case. A second case-insensitive
   * match seen before an exact one returns null at once, so ambiguity is not resolved by guessing.
   */
  private static final String findIgnoreCase(String names[], String fileName) {
    String result = null;
    for (int i = 0, length = names.length; i < length; i++) {
      String candidate = names[i];
      if (candidate.equals(fileName))
        return candidate;
      else if (candidate.equalsIgnoreCase(fileName)) {
        if (result != null)
          return null;
        result = names[i];
      }
    }
    return result;
  }

  private String applyCaseMode(String fileName) {
    if (this.caseMode == 1)
      fileName = fileName.toLowerCase();
    else if (this.caseMode == 2)
      fileName = fileName.toUpperCase();
    return fileName;
  }

  /**
   * NativeLDM answers first when available. The Java fallback resolves "." and ".." first, then
   * sets 16 for a directory, 2 for hidden and 1 for read-only, or 128 when none apply. All three
   * times take the last-modified value, and volName is filled only by the native call.
   */
  private static final boolean getFileAttrib(File file, int[] attr,
                                             long[] creation, long[] accessed,
                                             long[] modified,
                                             char[] volName) {
    boolean natived = false;
    if (NativeLDM.available)
      natived = NativeLDM.NativeGetFileAttrib(file.getPath(),
                                              attr, creation, accessed,
                                              modified, volName);
    if (natived)
      return true;
    int flags = 0;
    String fileName;
    if ((fileName = file.getName()).equals(".")
        || fileName.equals(".."))
      file = FileSystem.getInstance().resolve(file);
    if (file.isDirectory())
      flags = 16;
    if (file.isHidden())
      flags |= 2;
    if (!file.canWrite())
      flags |= 1;
    if (flags == 0)
      flags = 128;
    attr[0] = flags;
    // milliseconds since 1970 to 100 ns ticks since 1601
    long date = file.lastModified();
    // Example: 1500 ms becomes 1 s, 10,000,000 ticks plus the epoch offset; sub-second parts are
    // dropped.
    date = date / 1000L
        * 10000000L
        + 116444736000000000L;
    creation[0] = date;
    accessed[0] = date;
    modified[0] = date;
    return true;
  }

  /**
   * The file is closed and reopened around each change, and a nonzero position is restored
   * afterwards. The native call is tried first; if it fails, the Java path sets the modification
   * time and read-only flag.
   */
  private static final boolean setFileAttrib(FileHandle file,
                                          byte overwriteClusters,
                                          long creation, long accessed,
                                          long modified, long written,
                                          int attr) {
    if (NativeLDM.available && Platform.supportsNative()) {
      file.close(true);
      long pos = file.getPosition();
      int mode = 3;
      // Native mode 3 is used by default, and mode 2 when the overwrite byte is 1.
      if (overwriteClusters == 1)
        mode = 2;
      boolean result = NativeLDM.NativeSetFileAttr(file.localFile.
          getPath(),
          (byte) mode,
          creation,
          accessed,
          modified,
          written,
          attr);
      file.open(1);
      if (pos != 0L)
        file.setPosition(pos);
      if (result)
        return true;
    }
    boolean result = true;
    if (modified > 0L) {
      // Reverse of getFileAttrib's conversion: ticks minus the epoch offset, divided to whole
      // seconds, then times 1000. Zero or negative times leave the file's time untouched.
      long date = (modified - 116444736000000000L) / 10000000L * 1000L;
      file.close(true);
      long pos = file.getPosition();
      result = file.localFile.setLastModified(date);
      file.open(1);
      if (pos != 0L)
        file.setPosition(pos);
    }
    // The read-only bit is applied only when it differs from the file's current writability, and
    // never when the overwrite byte is 1.
    if (overwriteClusters != 1) {
      boolean currentRO = (attr & 1) != 0;
      if (currentRO != !file.localFile.canWrite())
        result = file.setReadOnly(currentRO);
    }
    return result;
  }

  /**
   * Outside startup only smart-card drives answer. The entry is the client name truncated to 7
   * ASCII characters and zero-padded to 8, followed by a little-endian int with the drive letter
   * (0 without hasExtended). It returns 12 even when outBuf is null, so callers can size the
   * buffer first.
   */
  protected final int writeDeviceInfo(byte[] outBuf, int outOfs,
                                      int negotiatedSize, boolean atStartup) {
    if (!atStartup && this.driveType != 3)
      return -1;
    this.negotiatedSize = negotiatedSize;
    switch (this.driveType) {
      case 0:
      case 1:
      case 2:
      case 3:
        if (outBuf != null) {
          String name = this.clientName;
          int length = Math.min(name.length(), 7);
          ByteWriter.writeAsciiRange(outBuf, outOfs, name, 0, length);
          ByteWriter.putZeros(outBuf, outOfs + length, 8 - length);
          outOfs += 8;
          ByteWriter.putIntLE(outBuf, outOfs, this.hasExtended ? (int) this.driveLetter : 0);
        }
        return 8 + 4;
    }
    return -1;
  }

  final String getRootPath() {
    return this.rootPath;
  }

  final String getClientName() {
    return this.clientName;
  }

  final String getDriverName() {
    return this.hasExtended ? "jwt" : "tsclient";
  }

  /**
   * Reserves a one-character key in devices. It tries the name's uppercased first character if it
   * is a digit or letter, then '0' to '9', then 'A' to 'Z'; Hashtable.put returning null means the
   * key was free. Returns null once all 36 are taken; an empty name throws from charAt.
   */
  static String allocateUniqueName(String name, Hashtable devices) {
    char ch = Character.toUpperCase(name.charAt(0));
    String key;
    if ((ch >= '0' && ch <= '9')
        || (ch >= 'A' && ch <= 'Z')) {
      key = String.valueOf(ch);
      if (devices.put(key, key) == null)
        return key;
    }
    for (ch = '0'; ch <= '9'; ch++) {
      key = String.valueOf(ch);
      if (devices.put(key, key) == null)
        return key;
    }
    for (ch = 'A'; ch <= 'Z'; ch++) {
      key = String.valueOf(ch);
      if (devices.put(key, key) == null)
        return key;
    }
    return null;
  }

  /**
   * The path gets a trailing separator like rootPath. Strict mode needs equality; otherwise
   * rootPath must be a prefix. Both ignore case unless caseSensitive. Example: root "/srv/share/"
   * matches "/srv/share/sub" loosely but not strictly.
   */
  final boolean matchesRoot(String path, boolean strictMatch) {
    if (!path.endsWith(File.separator))
      path += File.separator;
    String rootPath = this.rootPath;
    if (strictMatch) {
      if (!this.caseSensitive)
        return path.equalsIgnoreCase(rootPath);
      else
        return path.equals(rootPath);
    } else {
      if (!this.caseSensitive) {
        path = path.toUpperCase();
        rootPath = rootPath.toUpperCase();
      }
      if (path.indexOf(rootPath) == 0)
        return true;
      else
        return false;
    }
  }

  public final boolean isLockEnabled() {
    return this.lockEnabled;
  }

  /**
   * The native call runs only while a card id is held. A null result is answered with a zero
   * length and STATUS_INVALID_PARAMETER, and any other result is sent back length-prefixed.
   */
  final void smartRequest(short cmdApproach, short cmdSubCmd,
                          byte[] msgBuf, int messageLength, PacketWriter outPkt) {
    byte[] inPkt = null;
    if (this.smartCardId != -1)
      inPkt = NativeLDM.NativeSmart(this.smartCardId,
                                    cmdApproach, cmdSubCmd,
                                    msgBuf, messageLength);
    // A cancel during the native call means no reply is sent and outPkt is not returned to the
    // pool.
    if (this.cancelled)
      return;
    if (inPkt == null) {
      outPkt.writeInt(0);
      this.sendReply(outPkt, STATUS_INVALID_PARAMETER);
      return;
    }
    outPkt.writeInt(inPkt.length);
    outPkt.writeBytes(inPkt, inPkt.length);
    this.sendReply(outPkt, STATUS_SUCCESS);
  }
}
