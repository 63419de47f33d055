package app.codec;

/** A run of bytes within an array, as ByteChunk.fill hands out its readable window. */
public final class ChunkBuffer
{
  byte[] data;
  int offset;
  int length;

  public final byte[] getData() {
    return data;
  }

  public final int getOffset() {
    return offset;
  }

  public final int getLength() {
    return length;
  }
}
