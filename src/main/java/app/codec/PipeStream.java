/*
 * Framed byte stream over a DataPipe, used by both ends of a session. Each frame starts after 8
 * header bytes with a 4-byte command: 2 for data and 3 for close. writeBytes splits output into
 * data frames. readBytes waits for frames and hands out each data payload across as many calls as
 * needed, tracking the remainder in pendingLength. A close frame from the peer, or close on this
 * side, releases this stream's id back to the owner.
 */
package app.codec;

import java.io.IOException;

public abstract class PipeStream {

  protected DataPipe file;

  public PipeInputStream2 buffer;
  public PipeOutputStream outputStream;

  private PipeOwner owner = null;

  protected int ownerId;
  private volatile boolean closed = false;
  /**
   * The payload bytes of the current data frame that have not yet been returned by readBytes.
   */
  private int pendingLength;

  public final boolean isOpen = true;

  public abstract void open();

  protected PipeStream() {
    buffer = new PipeInputStream2(this);
    outputStream = new PipeOutputStream(this);
  }

  protected PipeStream(PipeOwner owner) {
    super();
    this.owner = owner;

    buffer = new PipeInputStream2(this);
    outputStream = new PipeOutputStream(this);
  }

  protected final void setId(int id) {
    this.ownerId = id;
  }

  /**
   * ownerId is read and set to -1 under the lock, so the id goes back to the owner at most once
   * even if this runs twice.
   */
  private void releaseOwner() {
    try {
      if (file != null) {
        file.isReady();
      }
    } finally {
      if (owner != null) {
        int id;
        synchronized (this) {
          id = ownerId;
          ownerId = -1;
        }
        if (id >= 0) {
          owner.release(id);
        }
      }
      closed = true;
    }
  }

  /**
   * The closed flag makes repeated calls do nothing. Errors sending the close notice are ignored,
   * and the owner is released regardless.
   */
  public final synchronized void close() {
    if (closed) {
      return;
    }

    try {
      // close notice
      ByteWriter stream = file.message;
      stream.rewindTo(8);
      stream.writeIntLE(3);
      stream.markLimit();
      file.write(stream);
    } catch (PipeException pe) {
    } finally {
      releaseOwner();
    }
  }

  /**
   * Each frame carries at most 1020 bytes, so 2500 bytes go out as three frames of 1020, 1020 and
   * 460.
   */
  protected final void writeBytes(byte b[], int offset, int length) throws IOException {
    ByteWriter stream = file.message;
    while (length > 0) {
      // at most 1020 payload bytes per data chunk
      int count = (length > 1020) ? 1020 : length;

      stream.rewindTo(8);
      stream.writeIntLE(2);
      stream.writeBytesRange(b, offset, count);
      stream.markLimit();
      file.write(stream);
      offset += count;
      length -= count;
    }
  }

  /**
   * A call returns at most the bytes left in the current frame, so a short read does not mean end
   * of stream. It returns -1 only after a close frame.
   */
  protected final int readBytes(byte b[], int offset, int length) throws IOException {
    if (length <= 0) {
      return 0;
    }
    int avlb = pendingLength;
    int count;

    final ByteChunk inStream = file.buffer;
    for (;;) {
      if (avlb > 0) {
        count = (length > avlb) ? avlb : length;
        inStream.readInto(b, offset, count);
        pendingLength = avlb - count;
        return count;
      }

      int size = file.awaitSync();
      if (size <= 0) {
        throw new IOException("bad request length");
      }

      switch (count = inStream.readVarint()) {
        case 2: // data chunk
          // The payload is the frame size minus the 4-byte command, so size 1024 leaves 1020
          // bytes.
          avlb = size - 4;
          if (avlb <= 0) {
            throw new IOException("bad request length");
          }
          break;

        case 3: // the client has closed the connection.
          avlb = size - 4;
          releaseOwner();
          return -1;

        default:
          // An unknown command closes this stream before the error is thrown.
          close();
          throw new IOException("bad request 0x" + Integer.toHexString(count));

      }
    }
  }

  /**
   * Counts the bytes already buffered plus those the source reports. When more than 8 are
   * available, it reads the next frame's command. A data frame returns its payload size, and a
   * close frame releases the owner and counts again.
   */
  protected int available() throws IOException {
    int total;

    final ByteChunk inStream = file.buffer;
    total = inStream.end - inStream.offset;
    if (inStream.source != null) {
      total += inStream.source.awaitSync();
    }
    if (total > 8) {
      int size;
      size = file.awaitSync();

      if (size <= 0) {
        throw new IOException("bad request length");
      }

      int command;
      switch (command = inStream.readVarint()) {
        case 2: // data chunk
          inStream.setEnd(inStream.offset() - 12);
          return size - 4;

        case 3: // the client has closed the connection.
          releaseOwner();
          break;

        default:
          throw new IOException("bad request 0x" + Integer.toHexString(command));

      }
      return available();
    } else {
      return total;
    }
  }

}
