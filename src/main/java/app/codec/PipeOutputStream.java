/*
 * Adapts a PipeStream to OutputStream. A single byte is wrapped in a one-byte array, and all
 * writes go to PipeStream.writeBytes, which splits them into data frames. close closes the whole
 * pipe stream.
 */
package app.codec;

import java.io.IOException;
import java.io.OutputStream;

final class PipeOutputStream extends OutputStream {

  private PipeStream pipe;

  PipeOutputStream(PipeStream pipe) {
    super();
    this.pipe = pipe;
  }

  public final void write(int b) throws IOException, Error {
    write(new byte[] { (byte) b }, 0, 1);
  }

  public final void write(byte b[], int offset, int length) throws IOException, Error {
    pipe.writeBytes(b, offset, length);
  }

  public final void close() {
    pipe.close();
  }

}
