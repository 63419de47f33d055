package app.codec;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adapts a PipeStream to an InputStream, so reads return the payload of its data messages; the
 * counterpart of PipeOutputStream.
 */
final class PipeInputStream2 extends InputStream {

  private PipeStream pipe;

  PipeInputStream2(PipeStream pipe) {
    super();
    this.pipe = pipe;
  }

  public final int read() throws IOException {
    byte[] b = new byte[1];
    if (pipe.readBytes(b, 0, 1) < 1) {
      return -1;
    }
    return b[0] & 0xFF;
  }

  public final int read(byte b[], int offset, int length) throws IOException {
    return pipe.readBytes(b, offset, length);
  }

  public final int available() throws IOException {
    return pipe.available();
  }

}
