package app.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Source of bytes behind a ByteChunk (BufferedSource over a stream, PipeBuffer over queued
 * segments): the chunk asks it for more bytes when its window runs out.
 */
public abstract class Serializer
{
  /**
   * Closes the source and hands back what it still holds.
   */
  abstract void reset();

  /**
   * Bytes the source holds now, without blocking.
   */
  abstract int length();

  /**
   * Bytes left in the source in all; may block until that count is known.
   */
  abstract int size();

  /**
   * Makes the next length bytes readable in chunk through chunk.setRange; the first count of them
   * are the chunk's unread bytes from chunk.offset and are carried over. A stream source may
   * deliver fewer than length bytes, so the chunk calls again until it has enough.
   */
  abstract void write(ByteChunk chunk, int count, int length);

  /**
   * Copies the next count bytes of the source to strm, past the chunk's window.
   */
  abstract void writeTo(ByteChunk chunk, OutputStream strm, int count) throws IOException;

  public final int awaitSync() {
    return length();
  }

  public final void transfer(ByteChunk chunk, OutputStream strm, int count) throws IOException {
    writeTo(chunk, strm, count);
  }
}
