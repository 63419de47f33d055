package app.codec;

import java.io.OutputStream;

/**
 * One end of a message channel (a Windows named pipe, a FIFO pair or a socket). Every message is
 * an 8-byte header (the payload length as an int LE, then a reserved int) followed by the
 * payload. A server end publishes the address its clients need, which owners wait for with
 * waitForData. Mode 1 is the server (write) side, mode 0 the client side.
 */
public abstract class DataPipe {

  /** The published address; isValid tells when it is complete. */
  protected Object data;

  /** Reads the incoming messages. */
  protected ByteChunk buffer;

  /** The message being built; its first 8 bytes are left for the header. */
  protected ByteWriter message;

  protected OutputStream output;

  /** True while a thread waits on this pipe for a client or a request. */
  protected volatile boolean ready;

  private final int mode;

  protected DataPipe(int mode) {
    this.mode = mode;
  }

  protected final boolean isWriteMode() {
    return mode != 0;
  }

  /**
   * Makes data the published address and wakes the threads in waitForData.
   */
  protected final synchronized void publish(Object data) {
    this.data = data;
    notifyAll();
  }

  /**
   * Blocks until the published data is valid and returns it.
   */
  public final synchronized Object waitForData() throws PipeException, InterruptedException {
    while (!isValid(data)) {
      wait();
    }
    return data;
  }

  /**
   * Sends the message from its start to its limit, with the header written into the 8 bytes
   * before its start.
   */
  protected final void write(ByteWriter message) throws PipeException {
    byte[] bytes = message.buffer;
    int length = message.length();
    int start = message.start - 8;
    ByteWriter.putIntLE(bytes, start, length);
    ByteWriter.putIntLE(bytes, start + 4, 0);
    writeBytes(bytes, start, length + 8);
  }

  /**
   * Reads the header of the next message and returns its payload length; buffer is then at the
   * start of the payload.
   */
  protected final int awaitSync() {
    int length = buffer.readInt();
    buffer.skip(4);
    return length;
  }

  /**
   * Shuts the pipe down (prepare) and returns false, unless a thread is waiting on it: then it
   * returns true and leaves the pipe open, and the caller wakes that thread with a control
   * message (command 4); a later call shuts it down.
   */
  protected final boolean isReady() {
    if (ready) {
      return true;
    }
    prepare();
    return false;
  }

  /**
   * Whether data is a complete address of this kind of pipe; throws if it is of the wrong type.
   */
  protected abstract boolean isValid(Object data) throws PipeException;

  /** Closes the handles of this end. */
  protected abstract void prepare();

  protected abstract void writeBytes(byte[] bytes, int offset, int length) throws PipeException;
}
