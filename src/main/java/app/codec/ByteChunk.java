package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Little-endian reader over a window of bytes (bytes, from offset to end), the counterpart of
 * ByteWriter: readInt reads what writeIntLE writes, readString what writeUtf16 writes, readLength
 * what writeVarint32 writes. When the window runs out, the next bytes come from the Serializer
 * source, if there is one. Positions (position(), setPosition) count the bytes read since the
 * start or since reset(), across window changes.
 */
public final class ByteChunk
{
  public byte[] bytes;
  public int offset;
  public int end;
  public Serializer source;

  // index in bytes where the current window begins; the cursor can go back no further
  private int start;
  // position() minus offset
  private int base;

  public ByteChunk(Serializer source) {
    this.source = source;
  }

  /**
   * Takes the next len bytes of parent, which reads past them.
   */
  public ByteChunk(ByteChunk parent, int len) {
    this(new byte[len], 0, len);
    parent.readBytes(bytes, 0, len);
  }

  public ByteChunk(byte[] data, int start, int end) {
    bytes = data;
    this.start = offset = start;
    this.end = end;
    base = -start;
  }

  public ByteChunk(byte[] data) {
    this(data, 0, data.length);
  }

  /**
   * Called by the source with the new window; the window starts at the old read position.
   */
  public final void setRange(byte[] data, int start, int end) {
    base += offset - start;
    bytes = data;
    this.start = offset = start;
    this.end = end;
  }

  public final void append(byte[] data, int start, int end) {
    setRange(data, start, end);
  }

  // Makes count bytes readable from offset on, asking the source as often as it takes.
  private void require(int count) {
    int avail = end - offset;
    if (avail >= count) {
      return;
    }
    if (source == null) {
      throw new Error("read out of bounds");
    }
    do {
      source.write(this, avail, count);
    } while ((avail = end - offset) < count);
  }

  public final int position() {
    return base + offset;
  }

  public final int offset() {
    return position();
  }

  /**
   * Moves back within the current window, or forward as far as the data goes.
   */
  public final void setPosition(int pos) {
    int index = pos - base;
    if (index < start) {
      throw new Error("read out of bounds");
    }
    if (index <= end) {
      offset = index;
    }
    else {
      skip(index - offset);
    }
  }

  public final void setOffset(int pos) {
    setPosition(pos);
  }

  public final void setEnd(int pos) {
    setPosition(pos);
  }

  /**
   * Counts positions from the read cursor on: position() is 0 here afterwards.
   */
  public final void reset() {
    base = -offset;
  }

  public final void skip(int count) {
    int avail;
    while (count > (avail = end - offset)) {
      count -= avail;
      offset = end;
      require(1);
    }
    offset += count;
  }

  public final void rewind(int count) {
    skip(count);
  }

  /**
   * Bytes left to read: the rest of the window plus all the source still holds.
   */
  public final int available() {
    return end - offset + (source != null ? source.size() : 0);
  }

  public final int length() {
    return available();
  }

  /**
   * Hands the source back (a PipeBuffer returns its segments, a BufferedSource closes its
   * stream) and drops the window.
   */
  public final void release() {
    if (source != null) {
      source.reset();
    }
    bytes = null;
    start = offset = end = 0;
  }

  public final void readBytes(byte[] data, int off, int count) {
    int avail;
    while (count > (avail = end - offset)) {
      if (avail > 0) {
        System.arraycopy(bytes, offset, data, off, avail);
        off += avail;
        count -= avail;
        offset = end;
      }
      require(1);
    }
    System.arraycopy(bytes, offset, data, off, count);
    offset += count;
  }

  /**
   * Sets into to the readable bytes of the window (at most max; max < 0: all), asking the source
   * for a window first when this one is read; the bytes stay unread (false), the caller skips them.
   */
  public final boolean fill(ChunkBuffer into, int max) {
    require(1);
    into.data = bytes;
    into.offset = offset;
    into.length = max >= 0 ? Math.min(max, end - offset) : end - offset;
    return false;
  }

  public final void readInto(byte[] data, int off, int count) {
    readBytes(data, off, count);
  }

  public final void read(byte[] data, int off, int count) {
    readBytes(data, off, count);
  }

  public final byte readByte() {
    require(1);
    return bytes[offset++];
  }

  /**
   * Reads one byte as an unsigned value, as writeRawByte and prependByte write it.
   */
  public final int readTag() {
    return readByte() & 0xFF;
  }

  /**
   * Reads a length as writeVarint32 and prependVarint32 write it: 7 bits a byte, high group
   * first, the top bit set on all but the last byte.
   */
  public final int readLength() {
    int value = 0;
    int b;
    do {
      value = value << 7 | (b = readByte()) & 0x7F;
    } while (b < 0);
    return value;
  }

  /**
   * Unsigned 16-bit little-endian value.
   */
  public final int readShortLE() {
    require(2);
    int value = readUnsigned(bytes, offset, end);
    offset += 2;
    return value;
  }

  public final int readWord() {
    return readShortLE();
  }

  public final short readShort() {
    return (short)readShortLE();
  }

  public final short nextShort() {
    return readShort();
  }

  public final char readChar() {
    return (char)readShortLE();
  }

  public final int readInt() {
    require(4);
    int value = readInt(bytes, offset, end);
    offset += 4;
    return value;
  }

  public final int readIntLE() {
    return readInt();
  }

  public final int readVarint() {
    return readInt();
  }

  public final int readDword() {
    return readInt();
  }

  public final int nextInt() {
    return readInt();
  }

  public final long readLong() {
    return readInt() & 0xFFFFFFFFL | (long)readInt() << 32;
  }

  public final long nextLong() {
    return readLong();
  }

  /**
   * Reads count UTF-16LE characters.
   */
  public final String readString(int count) {
    require(count << 1);
    String value = readString(bytes, offset, end, count);
    offset += count << 1;
    return value;
  }

  public final String readUnicode(int count) {
    return readString(count);
  }

  /**
   * Reads count UTF-16LE characters when wide is set, otherwise count bytes of UTF-8 (the form
   * writeUtf8 writes).
   */
  public final String readString(int count, boolean wide) {
    if (wide) {
      return readString(count);
    }
    require(count);
    String value = new String(bytes, offset, count, StandardCharsets.UTF_8);
    offset += count;
    return value;
  }

  /**
   * Little-endian value of the bytes from off to end.
   */
  public static int readLE(byte[] data, int off, int end) {
    int value = 0;
    while (end > off) {
      value = value << 8 | data[--end] & 0xFF;
    }
    return value;
  }

  /**
   * Big-endian value of the bytes from off to end.
   */
  public static int readIntBE(byte[] data, int off, int end) {
    int value = 0;
    while (off < end) {
      value = value << 8 | data[off++] & 0xFF;
    }
    return value;
  }

  /**
   * 32-bit little-endian value at off; end bounds the data.
   */
  public static int readInt(byte[] data, int off, int end) {
    if (off + 4 > end) {
      throw new Error("read out of bounds");
    }
    return readLE(data, off, off + 4);
  }

  public static int toInt(byte[] data, int off, int end) {
    return readInt(data, off, end);
  }

  /**
   * Unsigned 16-bit little-endian value at off; end bounds the data.
   */
  public static int readUnsigned(byte[] data, int off, int end) {
    if (off + 2 > end) {
      throw new Error("read out of bounds");
    }
    return readLE(data, off, off + 2);
  }

  public static int readLength(byte[] data, int off, int end) {
    return readUnsigned(data, off, end);
  }

  /**
   * count UTF-16LE characters from off; end bounds the data.
   */
  public static String readString(byte[] data, int off, int end, int count) {
    if (count < 0 || off + (count << 1) > end) {
      throw new Error("read out of bounds");
    }
    char[] chars = new char[count];
    for (int i = 0; i < count; i++, off += 2) {
      chars[i] = (char)(data[off] & 0xFF | data[off + 1] << 8);
    }
    return new String(chars);
  }

  public static String decodeUtf16(byte[] data, int off, int end, int count) {
    return readString(data, off, end, count);
  }

  public static String decodeString(byte[] data, int off, int end, int count) {
    return readString(data, off, end, count);
  }

  public static String toText(byte[] data, int off, int end, int count) {
    return readString(data, off, end, count);
  }

  /**
   * count one-byte characters from off; end bounds the data.
   */
  public static String decodeAscii(byte[] data, int off, int end, int count) {
    if (count < 0 || off + count > end) {
      throw new Error("read out of bounds");
    }
    return new String(data, off, count, StandardCharsets.ISO_8859_1);
  }

  /**
   * Reads a number in the form ByteWriter.putVarint writes from pos, stores it in value[0] and
   * returns the position after it.
   */
  public static int parseNumber(byte[] data, int pos, int end, int[] value) {
    int number = 0;
    int b;
    do {
      if (pos >= end) {
        throw new Error("read out of bounds");
      }
      number = number << 7 | (b = data[pos++]) & 0x7F;
    } while (b < 0);
    value[0] = number;
    return pos;
  }
}
