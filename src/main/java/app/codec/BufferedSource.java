/*
 * Reads bytes from an InputStream into ByteChunk objects or output streams, in one of two modes
 * chosen by position. While position is negative, the stream is read directly through a reusable
 * scratch buffer. Once size() runs, the rest of the stream is drained into cache, and later calls
 * read between position and limit. length(), accepts() and the write methods all branch on that
 * mode, so size() switches every later call to the cached path. I/O failures are rethrown as Error
 * carrying the exception message.
 */
package app.codec;

import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BufferedSource extends Serializer
{
  private InputStream source;
  private byte[] buffer;
  private byte[] cache;
  /**
   * Negative until size() fills the cache; after that, the index of the next unread cache byte.
   */
  private int position;
  /**
   * End of valid data in cache; the cache array itself can be longer.
   */
  private int limit;
  
  public BufferedSource(InputStream s, int bufSz) {
    source = s;
    buffer = new byte[bufSz];
    position = -1;
  }

  final void reset() {
    try {
      source.close();
    }
    catch (IOException exc) {
    }
  }
  
  /**
   * Exact remaining count in cached mode; otherwise only the stream's available() estimate, which
   * can be lower than what remains.
   */
  final int length() {
    if (position >= 0) {
      return limit - position;
    }
    else {
      try {
        return source.available();
      }
      catch (IOException exc) {
        throw new Error(exc.getMessage());
      }
    }
  }

  /**
   * On the first call this drains the whole stream, presized from length(). limit comes from the
   * byte count because getBuffer returns the backing array, which can be longer.
   */
  final int size() {
    if (position < 0) {
      ExposedByteStream baos = new ExposedByteStream(length());
      try {
        FileSystem.copy(source, baos);
        cache = baos.getBuffer();
        position = 0;
        limit = baos.size();
      }
      catch (IOException exc) {
        throw new Error(exc.getMessage());
      }
    }
    return limit - position;
  }

  /**
   * In streaming mode a positive available() answers yes without reading. Otherwise it blocks for
   * one byte and appends it to chunk. At end of stream it sets position to 0, so later calls take
   * the cached path, where the default limit of 0 means nothing remains.
   */
  final boolean accepts(ByteChunk chunk) {
    if (position >= 0) {
      if (position < limit) {
        return true;
      }
      return false;
    }
    else {
      try {
        if (source.available() > 0) { // (so much for InputStream.available() ...)
          return true;
        }
        int b = source.read();
        if (b < 0) {
          position = 0;
          return false;
        }
        buffer[0] = (byte)b;
        chunk.append(buffer, 0, 1);
        return true;
      }
      catch (IOException exc) {
        throw new Error(exc.getMessage());
      }
    }
  }
  
  /**
   * pos 0 means no prefix; a nonzero pos is the number of leading bytes copied from chunk.bytes at
   * chunk.offset before the rest is taken, and prefix plus rest are appended together.
   */
  final void write(ByteChunk chunk, int pos, int count) {
    int filled = 0;
    byte[] scratch = buffer;
    if (pos == 0) {
      if (position >= 0) {
        pos = position;
        if (limit - pos < count) {
          throw new Error("eof reached");
        }
        // Passes cache, position and limit to append, then marks the whole cache consumed whatever
        // count was.
        chunk.append(cache, pos, limit);
        position = limit;
        return;
      }
    }
    else {
      // Grows the scratch buffer so it can hold count bytes; the larger buffer is kept for later
      // calls.
      if (scratch.length < count) {
        scratch = new byte[count];
        buffer = scratch;
      }
      int prefixLeft = pos;
      byte[] buf = chunk.bytes;
      pos = chunk.offset;
      do {
        scratch[filled++] = buf[pos++];
      } while (--prefixLeft != 0);
      pos = position;
      if (pos >= 0) {
        // With pos 3 and count 10, 3 bytes come from the chunk and 7 from the cache, so at least 7
        // must remain.
        if (count - filled > limit - pos) {
          throw new Error("eof reached");
        }
        byte[] cached = cache;
        // filled bytes already came from the chunk, so only count - filled are taken from the
        // cache.
        position += (count - filled);
        while (filled < count) {
          scratch[filled++] = cached[pos++];
        }
        chunk.append(scratch, 0, filled);
        return;
      }
    }
    InputStream strm = source;
    try {
      // A single read only, so fewer than count bytes may arrive; the appended length is filled
      // plus what this read returned.
      int n = strm.read(scratch, filled, scratch.length - filled);
      if (n <= 0) {
        throw new Error("eof reached");
      }
      n += filled;
      chunk.append(scratch, 0, n);
    }
    catch (IOException exc) {
      throw new Error(exc.getMessage());
    }
  }

  /**
   * In cached mode count bytes must remain. Streaming mode reads in pieces no larger than the
   * scratch buffer and stops quietly if the stream ends early.
   */
  final void writeTo(ByteChunk chunk, OutputStream strm, int count) throws IOException {
    InputStream inStrm = source;
    if (position >= 0) {
      int pos = position;
      if (limit - pos < count) {
        throw new Error("read out of bounds");
      }
      strm.write (cache, pos, count);
      position += count;
    }
    else {
      byte[] scratch = buffer;
      int bufferSize = scratch.length;
      int n;
      while (count > 0) {
        int toRead = count < bufferSize ? count : bufferSize;
        n = inStrm.read (scratch, 0, toRead);
        if (n <= 0) {
          break;
        }
        strm.write(scratch, 0, n);
        count -= n;
      }
    }
  }
  
  /**
   * Same steps as writeTo, but the bytes go to a DataOutput.
   */
  final void writeData(ByteChunk chunk, DataOutput output, int count) throws IOException {
    InputStream inStrm = source;
    if (position >= 0) {
      int pos = position;
      if (limit - pos < count) {
        throw new Error("read out of bounds");
      }
      output.write (cache, pos, count);
      position += count;
    }
    else {
      byte[] scratch = buffer;
      int bufferSize = scratch.length;
      int n;
      while (count > 0) {
        int toRead = count < bufferSize ? count : bufferSize;
        n = inStrm.read (scratch, 0, toRead);
        if (n <= 0) {
          break;
        }
        output.write(scratch, 0, n);
        count -= n;
      }
    }
  }
  
}
