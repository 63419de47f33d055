/*
 * Server end of the FIFO session. The constructor picks the first index from 1 to 63 whose server
 * name is free, claims that name and creates the shared read and write FIFOs from the templates
 * with the same index. It then publishes a descriptor of directory, name and both pipe names.
 * accept reads requests on the shared pipe and answers each one. A connect request gets a fresh
 * id, per-client FIFOs and a reply with their names, and the first client connected this way is
 * returned. Command 4 ends the loop with null, and any other command gets reply 6.
 */
package app.codec;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

public final class PipeServer extends PipeOwner {

  private final String baseName;
  private final String nameTemplateA;
  private final String nameTemplateB;
  private final String directory;
  private Object renamedHandle;

  public PipeServer(FifoChannel pipe, String directory, String serverPattern, String readTemplate, String writeTemplate, String nameTemplateA, String nameTemplateB) throws PipeException {
    super(pipe);

    /*
     *  Generate a server name.
     */

    File renamedPath = null;
    String prefix;
    // An empty directory leaves names relative with no prefix. Otherwise the directory is created
    // and a trailing `/` is appended.
    if (directory.length() != 0) {
      new File(directory).mkdirs();
      prefix = directory + '/';
      
    } else {
      prefix = "";
    }
    this.directory = prefix;

    int n;
    String name = "", index = "";
    for (n = 1; n < 64; n++) {
      index = Integer.toString(n);
      name = StringUtil.applyTemplate(serverPattern, index);
      renamedPath = new File(prefix + name);

      if (renamedPath.exists()) {
        Object result = null;
        try {
          // a successful claim means no running server holds this name
          if ((result = FileSystem.getInstance().claimFile(renamedPath, ".renamed", -1)) != null) {
            FileSystem.getInstance().releaseFile(result);
          }
        } catch (InterruptedIOException iioex) {
          iioex.printStackTrace();
          continue;
        } catch (IOException ioex) {
          ioex.printStackTrace();
          continue;
        }

        // A null claim means another server still holds this name, so the loop tries the next
        // index, as it also does after an I/O error.
        if (result == null) {
          continue;
        }
      }
      // Reached when the name does not exist yet or its claim succeeded, so this index is used.
      break;
    }

    int lastDot;
    // Drops the last extension, so `srv3.pipe` becomes `srv3`. A dot at position 0, as in `.srv`,
    // leaves the name whole.
    baseName = ((lastDot = name.lastIndexOf('.')) > 0) ? name.substring(0, lastDot) : name;

    /*
     *  Now we have an unused name. Wrap it up to seize it.
     */

    try {
      // Holds this claim while the server runs, and isAlive releases it.
      renamedHandle = FileSystem.getInstance().claimFile(renamedPath, ".renamed", 1000);
    } catch (InterruptedIOException iioex) {
      throw new PipeException(iioex.getMessage());
    } catch (IOException ioex) {
      throw new PipeException(ioex.getMessage());
    }
    FileSystem.getInstance().trackFile(renamedPath);

    /*
     *  Create the read and write pipe (FIFOs).
     */

    boolean ready = false;

    try {
      // The FIFO names use the same index as the server name, so each server's pipes pair with its
      // name.
      String readPipe = StringUtil.applyTemplate(readTemplate, index);
      String writePipe = StringUtil.applyTemplate(writeTemplate, index);

      pipe.openFifos(prefix + readPipe, prefix + writePipe);

      ready = true;
      // pipe defined by 'directory', name, readPipe, writePipe
      pipe.publish(new String[] { directory, name, readPipe, writePipe });
      this.nameTemplateA = nameTemplateA;
      this.nameTemplateB = nameTemplateB;
    } finally {
      if (!ready) {
        // shut the pipe down and release the server name
        isAlive();
      }
    }
  }

  /**
   * After asking the pipe for its state, each call releases renamedHandle in finally, which makes
   * the server name claimable again.
   */
  public final boolean isAlive() {
    try {
      return super.isAlive();
    } finally {
      FileSystem.getInstance().releaseFile(renamedHandle);
    }
  }

  public final PipeStream accept() throws PipeException {
    PipeStream handle;
    ByteChunk input = file.buffer;
    ByteWriter stream = file.message;
    String readPipe, writePipe;
    int command;
    String basePath;

    do {
      file.ready = true;

      int state = file.awaitSync();
      // Records where this request ends, so setOffset can skip any bytes the handler did not read.
      int mark = input.offset() + state;

      switch (command = input.readVarint()) {
        case 1: // connect request
          int id;
          stream.rewindTo(8);

          stream.writeIntLE(5);

          // The handle is the server-side PipeClient, and the pool id it receives names its
          // private FIFOs.
          handle = new PipeClient(this);
          synchronized (ids) {
            id = ids.add(handle);
          }

          // For example, directory `/tmp/`, baseName `srv3` and id 2 give `/tmp/srv3_` followed by
          // each template applied to `2`.
          basePath = directory + baseName + '_';
          readPipe = basePath + StringUtil.applyTemplate(nameTemplateA, Integer.toString(id));
          writePipe = basePath + StringUtil.applyTemplate(nameTemplateB, Integer.toString(id));

          try {
            ((PipeClient) handle).connectFifos(id, readPipe, writePipe);
            // The reply is 5 then 7, the id, and each name as its char length followed by UTF-16
            // text, so the client can open the pair.
            stream.writeIntLE(7);
            stream.writeIntLE(id);
            stream.writeIntLE(readPipe.length());
            stream.writeUtf16(readPipe);
            stream.writeIntLE(writePipe.length());
            stream.writeUtf16(writePipe);
          } catch (Exception ex) {
            // On failure the files are deleted, the id is freed and reply 8 is sent with the
            // message. The handle is null, so the loop waits for another request.
            new File(readPipe).delete(); // attempt to cleanup
            new File(writePipe).delete();
            ids.release(id);
            handle = null;
            stream.writeIntLE(8);
            String exMsg = ex.getLocalizedMessage();
            if (exMsg == null) {
              exMsg = ex.toString();
            }
            stream.writeIntLE(exMsg.length());
            stream.writeUtf16(exMsg);
          }
          break;

        // Command 4 is acknowledged with 5, and the loop exits returning null.
        case 4:
          handle = null;
          stream.rewindTo(8);
          stream.writeIntLE(5);
          break;

        default:
          handle = null;
          stream.rewindTo(8);
          stream.writeIntLE(6);
      }

      stream.markLimit();
      file.write(stream);
      // The offset is set to the end of the request in every case, so leftover bytes never shift
      // the next request.
      input.setOffset(mark);
      file.ready = false;
    } while ((handle == null) && (command != 4));
    return handle;
  }

}
