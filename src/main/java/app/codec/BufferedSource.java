package app.codec;

import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * position below zero means the stream has not been pulled into cache yet; once it is zero or
 * more, reads come from cache between position and limit.
 */
public final class BufferedSource extends Serializer
{
  private InputStream source;
  private byte[] buffer;
  private byte[] cache;
  private int position;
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
   * Before caching this is only the stream's available() estimate, not the true remaining length.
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
   * The first call reads the whole stream into cache, after which all reads are served from
   * memory.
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

  final boolean accepts(ByteChunk chunk) {
    if (position >= 0) {
      if (position < limit) {
        return true;
      }
      return false;
    }
    else {
      try {
        // available() may report 0 before the end, so a single byte is read to tell end-of-stream
        // apart from a slow stream.
        if (source.available() > 0) { // (so much for InputStream.available() ...)
          return true;
        }
        int b = source.read();
        if (b < 0) {
          // Setting position to 0 with limit still 0 marks the source as finished, since later
          // checks then see no cached bytes.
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
  
  final void write(ByteChunk chunk, int pos, int count10) {
    int pos2 = 0;
    byte[] buf0 = buffer;
    if (pos == 0) {
      if (position >= 0) {
        pos = position;
        if (limit - pos < count10) {
          throw new Error("eof reached");
        }
        chunk.append(cache, pos, limit);
        position = limit;
        return;
      }
    }
    else {
      // Grows the scratch buffer so it can hold count10 bytes; the larger buffer is kept for later
      // calls.
      if (buf0.length < count10) {
        buf0 = new byte[count10];
        buffer = buf0;
      }
      // The first pos bytes of the chunk are copied to the front of the buffer, so pos must be at
      // least 1 here.
      int count9 = pos;
      byte[] buf = chunk.bytes;
      pos = chunk.offset;
      do {
        buf0[pos2++] = buf[pos++];
      } while (--count9 != 0);
      pos = position;
      if (pos >= 0) {
        if (count10 - pos2 > limit - pos) {
          throw new Error("eof reached");
        }
        byte[] buf2 = cache;
        // pos2 bytes already came from the chunk, so only count10 - pos2 are taken from the cache.
        position += (count10 - pos2);
        while (pos2 < count10) {
          buf0[pos2++] = buf2[pos++];
        }
        chunk.append(buf0, 0, pos2);
        return;
      }
    }
    InputStream strm = source;
    try {
      // A single read may return fewer bytes than asked; whatever arrived is appended with the
      // carried prefix.
      int n = strm.read(buf0, pos2, buf0.length - pos2);
      if (n <= 0) {
        throw new Error("eof reached");
      }
      n += pos2;
      chunk.append(buf0, 0, n);
    }
    catch (IOException exc) {
      throw new Error(exc.getMessage());
    }
  }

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
      byte[] buf0 = buffer;
      int planny = buf0.length;
      int n;
      // Streams in pieces no larger than the buffer; an early end of stream stops silently with
      // fewer than count bytes written.
      while (count > 0) {
        int breadth = count < planny ? count : planny;
        n = inStrm.read (buf0, 0, breadth);
        if (n <= 0) {
          break;
        }
        strm.write(buf0, 0, n);
        count -= n;
      }
    }
  }
  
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
      byte[] buf0 = buffer;
      int planny = buf0.length;
      int n;
      while (count > 0) {
        int breadth = count < planny ? count : planny;
        n = inStrm.read (buf0, 0, breadth);
        if (n <= 0) {
          break;
        }
        output.write(buf0, 0, n);
        count -= n;
      }
    }
  }
  
}
