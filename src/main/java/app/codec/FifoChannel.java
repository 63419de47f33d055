/*
 * Carries DataPipe traffic over two Unix named pipes, one to read and one to write. openFifos
 * takes both paths. In write mode it first creates each FIFO with the external mkfifo command and
 * registers it with FileSystem tracking. It then opens both FIFOs and builds the framed reader and
 * message writer that the rest of the pipe code uses. writeBytes sends raw bytes down the write
 * FIFO. prepare closes whichever handles are open and deletes the FIFO files. isValid checks a
 * four-string descriptor.
 */
package app.codec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FifoChannel extends DataPipe {

  private File writeFifo;
  private File readFifo;
  private RandomAccessFile readHandle;
  RandomAccessFile writeHandle;

  public FifoChannel(int state) {
    super(state);
    data = new String[2];
  }

  /**
   * Returns the exit status of mkfifo, where 0 means the FIFO was created. Any existing file at
   * the path is deleted first, and the method throws if that delete fails.
   */
  private static int createFifo(File path) throws PipeException {
    if (path.exists()) {
      if (!path.delete()) // ensure it is new.
      {
        throw new PipeException("The file '" + path + "' already exists and can't be deleted.");
      }
    }

    Runtime vm = Runtime.getRuntime();

    try {
      Process process = vm.exec(new String[] { "mkfifo", path.getPath() });
      // Blocks until mkfifo exits, so the FIFO exists before the caller opens it.
      return process.waitFor();
    } catch (InterruptedException ie) {
      throw new PipeException("Unexpectedly interrupted. Details:" + ie.getMessage());
    } catch (IOException ioe) {
      throw new PipeException("Exec mkfifo fails. Details:" + ioe.getMessage());
    }
  }

  /**
   * A null argument yields false rather than an error. A non-array or an array whose length is not
   * four throws. The result is true only when all four strings have non-whitespace text, so
   * {"d","n","r",""} gives false.
   */
  protected final boolean isValid(Object data) throws PipeException {
    if (data == null) {
      return false;
    } else if (!(data instanceof String[])) {
      throw new PipeException("The data must be an instance of String[]");
    }

    String fields[];
    if ((fields = (String[]) data).length != 4) {
      throw new PipeException("The data should contrain 4 strings.");
    }

    return ((fields[0] != null) && (fields[0].trim().length() != 0) && (fields[1] != null)
        && (fields[1].trim().length() != 0) && (fields[2] != null) && (fields[2].trim().length() != 0)
        && (fields[3] != null) && (fields[3].trim().length() != 0));
  }

  /**
   * Each step is guarded separately, so a channel that was only partly opened is still torn down
   * without a NullPointerException.
   */
  protected final void prepare() {
    if (readHandle != null) {
      FileSystem.closeQuietly(readHandle);
    }
    if (writeHandle != null) {
      FileSystem.closeQuietly(writeHandle);
    }
    if (readFifo != null) {
      readFifo.delete();
    }
    if (writeFifo != null) {
      writeFifo.delete();
    }
  }

  protected final void writeBytes(byte[] buffer, int offset, int length) throws PipeException {
    try {
      writeHandle.write(buffer, offset, length);
    } catch (IOException ioe) {
      throw new PipeException("Write to fifo file fails! Details:" + ioe.getMessage());
    }
  }

  /**
   * Only the write-mode side creates the FIFOs, and the other side expects them to already exist
   * at the given paths. The fields are set before the files are opened, so prepare can delete them
   * if opening fails.
   */
  protected final void openFifos(String readPath, String writePath) throws PipeException {
    File readFifo = new File(readPath);
    File writeFifo = new File(writePath);
    boolean server;

    if (server = (isWriteMode())) {
      if (createFifo(readFifo) != 0) {
        throw new PipeException("Could not create named pipe '" + readFifo + "'");
      }
      FileSystem.getInstance().trackFile(readFifo);
    }
    this.readFifo = readFifo;

    if (server) {
      if (createFifo(writeFifo) != 0) {
        throw new PipeException("Could not create named pipe '" + writeFifo + "'");
      }
      FileSystem.getInstance().trackFile(writeFifo);
    }
    this.writeFifo = writeFifo;

    try {
      readHandle = new RandomAccessFile(readFifo, "rw");
      writeHandle = new RandomAccessFile(writeFifo, "rw");
    } catch (FileNotFoundException ex) {
      throw new PipeException(ex.getMessage());
    }

    // The 1032-byte buffers fit one data frame as PipeStream builds it: 8 bytes before the rewind
    // point, a 4-byte command and at most 1020 payload bytes.
    buffer = new ByteChunk(new BufferedSource(new RandomAccessInputStream(readHandle), 1032));
    message = new ByteWriter(1032);
  }
}
