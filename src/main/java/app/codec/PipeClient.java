/*
 * Client end of the FIFO session, plus the server's per-client handle. The public constructor
 * checks that the server's published name exists and that it can't be claimed, which means a live
 * server holds it. It then talks over the server's shared FIFOs: it sends a connect request and
 * reads the reply. A reply of 5 then 7 carries the assigned id and two private FIFO names, and the
 * client opens them as its own channel. A reply of 5 then 8 carries an error text, which it
 * throws. The protected constructor is the server-side handle, wired up later through
 * connectFifos.
 */
package app.codec;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;

public final class PipeClient extends PipeStream {

  private RandomAccessFile fifoHandle;

  protected PipeClient(PipeOwner owner) {
    super(owner);
    file = new FifoChannel(1);
  }

  /*
   *  This is the create constructor for the client's end in the
   *   communication session.
   */

  public PipeClient(String directory, String pathPrefix, String readTemplate, String writeTemplate) throws PipeException {
    FifoChannel tempPipe = new FifoChannel(0);

    /*
     *  Obtain the server's address.
     */

    File masterPath;

    if (!(masterPath = new File(directory + '/' + pathPrefix)).exists()) {
      throw new PipeException("Can\'t find the server (" + masterPath + ")");
    }

    /*
     *  Check if the connection is already in use.
     */

    FileSystem fs = FileSystem.getInstance();
    Object handle = null;
    try {
      handle = fs.claimFile(masterPath, ".renamed", -1);
    } catch (InterruptedIOException iioex) {
      throw new PipeException(iioex.getMessage());
    } catch (IOException ioex) {
      throw new PipeException(ioex.getMessage());
    }

    // A successful claim means no server holds the name, so the claim is given back and the
    // connection refused.
    if (handle != null) {
      fs.releaseFile(handle);
      throw new PipeException("connection refused (" + masterPath + ")");
    }

    /*
     *  Now connect to the server.
     */

    tempPipe.openFifos(directory + '/' + readTemplate, directory + '/' + writeTemplate);
    // Keeps the shared server write FIFO so open can later send a frame to the server's main
    // channel.
    if (fifoHandle == null) {
      fifoHandle = tempPipe.writeHandle;
    }

    // connect request
    ByteWriter stream = tempPipe.message;
    // The connect request is command 1, written after the 8-byte header area and sent as one
    // frame.
    stream.rewindTo(8);
    stream.writeIntLE(1);
    stream.markLimit();
    tempPipe.write(stream);

    int size;
    // Blocks until the server replies, and the ByteChunk is limited to that reply's size.
    size = tempPipe.awaitSync();
    ByteChunk result = new ByteChunk(tempPipe.buffer, size);

    int state;
    // The expected reply is 5 then 7, followed by the id and two length-prefixed pipe names.
    switch (state = result.readVarint()) {
      case 5:
        switch (state = result.readVarint()) {
          case 7: // connected: id and the two pipe names follow
            file = new FifoChannel(0);
            ownerId = result.readVarint();
            // The names are the server's read pipe and write pipe. The next line opens them
            // swapped, so the client reads what the server writes.
            String readPipe = result.readString(result.readVarint());
            String writePipe = result.readString(result.readVarint());
            ((FifoChannel) file).openFifos(writePipe, readPipe);
            break;
          case 8:
            String message = result.readString(result.readVarint());
            throw new PipeException("connect failed (" + message + ")");
          default:
            throw new PipeException("unknown connect state " + state);
        }
        break;
      default:
        throw new PipeException("unknown reply  " + state);
    }
  }

  /**
   * Stores the id before opening the FIFOs, so releaseOwner can return it to the owner if the
   * stream closes later.
   */
  protected final void connectFifos(int id, String readPath, String writePath) throws PipeException {
    super.setId(id);
    ((FifoChannel) file).openFifos(readPath, writePath);
  }

  /**
   * Sends command 4 on the shared server FIFO by swapping that handle in for the per-client write
   * handle and then restoring it. A PipeException is ignored, so open never reports failure.
   */
  public final void open() {
    try {
      // The frame holds only the header and one command, so a 32-byte writer is enough.
      ByteWriter imageStream = new ByteWriter(32);
      imageStream.rewindTo(8);
      imageStream.writeIntLE(4);
      imageStream.markLimit();
      RandomAccessFile dest = ((FifoChannel) file).writeHandle;
      ((FifoChannel) file).writeHandle = fifoHandle;
      file.write(imageStream);
      ((FifoChannel) file).writeHandle = dest;
    } catch (PipeException pe) {
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  /**
   ** The current implementation of CUC always returns 0!
   */

  protected final synchronized int available() {
    System.out.println("WARNING: CUC: c_pipe_file_unix > InputStream.available() will at " + "this point always return 0!");
    return 0;
  }

}
