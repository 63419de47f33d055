/*
 * Extends ByteArrayOutputStream to hand out its backing array and count without copying, and to
 * drop leading bytes in place.
 */
package app.codec;

import java.io.ByteArrayOutputStream;

public final class ExposedByteStream extends ByteArrayOutputStream {

  public ExposedByteStream () {
  }

  public ExposedByteStream (int initSize) {
    super(initSize);
  }

  public final byte[] getBuffer () {
    return buf;
  }
  
  public final int getCount () {
    return count;
  }

  public final void clear () {
    reset ();
  }
  
  /**
   * With count 10, discardPrefix(4) moves bytes 4 to 9 down to 0 to 5 and leaves count 6.
   */
  public final void discardPrefix (int count3) {
    if (count3 <= 0) {
      return;
    }
    int count2 = count;
    if (count3 >= count2) {
      count = 0;
    }
    else {
      System.arraycopy (buf, count3, buf, 0, count2 - count3);
      count = count2 - count3;
    }
  }

}
