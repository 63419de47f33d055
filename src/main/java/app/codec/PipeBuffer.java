/*
 * Queues byte ranges from a producer and passes them to a consumer in order. The consumer gets
 * either a view onto a queued array or a copy in a reusable scratch array. write(byte[],...)
 * appends a Segment that refers to the caller's array without copying it. The read methods take
 * segments from head, and each segment they use up goes back through sink.write and onto a free
 * list for reuse. capacity limits the total written; Integer.MAX_VALUE means the total is not yet
 * known until finish sets it to writePos. A reader that finds the queue empty waits on this
 * object, and write, finish and reset(int) wake it.
 */
package app.codec;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public final class PipeBuffer extends Serializer
{
   public static final ByteSink EMPTY_SINK = new NullSink();

   /**
    * Gets back the full original range of each segment once it is used up or the buffer is closed,
    * and is passed this buffer through accept when reset() runs.
    */
   private ByteSink sink;
   /**
    * Total bytes that may be written, or Integer.MAX_VALUE while that total is unknown.
    */
   private int capacity;
   private int writePos;
   /**
    * Counts bytes handed to readers, including any unread tail a ByteChunk was pointed at, so
    * capacity - readPos is what remains.
    */
   private int readPos;
   private Segment freeList;
   private Segment head;
   private Segment tail;
   /**
    * Segment whose bytes the caller's ByteChunk still refers to; it goes back to the sink only on
    * the next read or reset, so the view stays valid until then.
    */
   private Segment current;
   private boolean readerWaiting;
   private boolean closed;
   /**
    * Copy target grown to the largest request seen and reused, so a ByteChunk pointing here is
    * overwritten by the next copying read.
    */
   private byte[] scratch;
   private Object attachment;

   public PipeBuffer(ByteSink sink, int capacity)
   {
      this.sink = sink;
      this.capacity = capacity;
   }

   /**
    * Reopens the buffer for a new stream: both positions go back to zero, closed is cleared, and a
    * waiting reader is woken.
    */
   public final void reset(int capacity)
   {
      this.capacity = capacity;
      writePos = 0;
      readPos = 0;
      closed = false;

      synchronized(this){

      if (readerWaiting)
         notify(); readerWaiting = false;
      }
   }

   public final void setAttachment(Object attachment)
   {
      this.attachment = attachment;
   }

   public final Object getAttachment()
   {
      return attachment;
   }

   public final void write(byte[] data, int start, int length, int kind)
   {
      // The capacity check runs before the lock and before the closed test, so going over capacity
      // throws even after close.
      int newWritePos = writePos + length;

      if (newWritePos > capacity)
         throw new Error("Too much data");

      synchronized(this){

      // Once closed, bytes go straight back to the sink instead of being queued, while writePos
      // still advances.
      if (closed) {
         writePos = newWritePos;
         sink.write(data, start, length, kind);
         return;
      }

      // Takes a spare Segment from the free list when there is one, and allocates only when it is
      // empty.
      Segment seg = freeList;

      if (seg != null){
         freeList = seg.next;
         seg.next = null;
      }
      else seg = new Segment();

      seg.data = data;
      seg.start = start;
      seg.pos = start;
      seg.end = start + length;
      seg.kind = kind;

      if (head == null)
         head = tail = seg;
      else tail = tail.next = seg;

      writePos = newWritePos;

      if (readerWaiting)
         notify(); readerWaiting = false;
      }
   }

   /**
    * Sets the final size to the bytes written so far, which releases size() callers waiting on an
    * unknown total.
    */
   public final synchronized void finish()
   {
      capacity = writePos;

      if (readerWaiting)
         notify(); readerWaiting = false;
   }

   // Hands the segment's bytes back to the sink and puts the segment on the free list.
   private void recycle(Segment seg)
   {
      sink.write(seg.data, seg.start, seg.end - seg.start, seg.kind);
      seg.data = null;

      synchronized(this){

      seg.next = freeList;
      freeList = seg;
      }
   }

   /**
    * Produces the next length bytes in dst; the first cnt of them are already in dst at dst.offset
    * and are copied to scratch first. Example: length 10, cnt 3, segments [0,4) and [0,10). The 3
    * carried bytes come first, then all 4 bytes of the first segment, which is recycled. Then 3
    * bytes of the second segment, whose pos moves to 3 while it stays at head. dst then covers
    * scratch[0,10).
    */
   final void write(ByteChunk dst, int cnt, int length)
   {
      int rem = length - cnt;
      int pos = 0;
      byte[] r = null;

      if (cnt != 0) {
         r = scratch;

         if (r == null || r.length < length)
            scratch = r = new byte[length];

         byte[] b = dst.bytes;
         int c = dst.offset;

         do {r[pos++] = b[c++];} while (--cnt != 0);
      }

      // Releases the previous view before reading further, since this read replaces it.
      if (current != null){
         recycle(current);
      }

      Segment g;
      int start, end, len;

      do {
         if ((g = head) == null) {
            synchronized(this){

            // Throws when the request would go past the final size, rather than waiting for bytes
            // that cannot arrive.
            if (readPos + rem > capacity)
               throw new Error("read out of bounds");
            else if ((g = head) == null) {
               readerWaiting = true;

               try {wait();} catch (InterruptedException x) {
                  readerWaiting = false;
                  x.printStackTrace();}

               continue;
            }
         }
         }
         start = g.pos;
         end = g.end;

         // len becomes the end of what this segment supplies: start + rem if the request ends
         // inside it, else the segment's end.
         if ((len = start + rem) < end) {
            if (r == null) {
               // the whole request lies inside this segment: point the chunk at it directly
               dst.setRange(g.data, start, end);
               synchronized(this){head = g.next;}
               // The caller sees the whole tail, not just the request: with cnt 0, length 5, pos 2
               // and end 20, dst covers [2,20) and readPos grows by 18.
               readPos += end - start;
               current = g;
               return;
            }

            else g.pos = start + rem;
         }
         else {len = end; synchronized(this){head = g.next;}}

         readPos += len - start;

         if (start < len) {
            if (r == null && ((r = scratch) == null || r.length < length))
               scratch = r = new byte[length];

            byte[] b = g.data;

            do {r[pos++] = b[start++];} while (start < len);
         }

         // Breaking here skips recycle only when a partly consumed segment is still at the head.
         if ((rem = length - pos) == 0) {
            if (len == end) recycle(g);
            break;
         }
         recycle(g);
      } while (rem != 0);

      dst.setRange(r, 0, pos);
      current = null;
   }

   /**
    * Blocks until finish sets the total, then returns the bytes not yet handed out.
    */
   final synchronized int size()
   {
      while (capacity == Integer.MAX_VALUE){
         readerWaiting = true;
         try {wait();} catch (InterruptedException x) {x.printStackTrace();}
      }
      return capacity - readPos;
   }

   /**
    * True while the total is unknown or unread bytes remain; the chunk argument is not looked at.
    */
   final synchronized boolean accepts(ByteChunk src)
   {
      if (capacity == Integer.MAX_VALUE) return true;
      if (capacity - readPos > 0) return true;
      return false;
   }

   /**
    * Bytes written but not yet handed out.
    */
   final synchronized int length()
   {
      return writePos - readPos;
   }

   /**
    * Closes the buffer. The current view and every queued segment go back to the sink, and later
    * writes bypass the queue. Only then is the sink given this buffer through accept.
    */
   final void reset()
   {
      Segment g;

      synchronized(this){

      if (current != null){
         recycle(current);
         current = null;
      }

      closed = true;
      g = head;
      while (g != null) {Segment next = g.next; recycle(g); g = next;}
      head = tail = null;
      }
      sink.accept(this);
   }

   /**
    * Copies the next length bytes to out, returning used-up segments to the sink and free list
    * inline. If the last segment has bytes left over, dst is pointed at that tail, readPos also
    * counts it, and the segment becomes current. Example: length 6 over segments of 4 and 10 bytes
    * writes 4 bytes, then 2 more, and dst covers the other 8. If length ends exactly at a segment
    * end, dst is left unchanged and nothing is current.
    */
   final void writeTo(ByteChunk dst, OutputStream out, int length)
      throws IOException
   {
      if (readPos + length > capacity) throw new Error("read out of bounds");
      Segment g = current;

      if (g != null){
         recycle(g);
         current = null;
      }
      readPos += length;

      byte[] b;
      int start, end;

      while (length > 0) {
         if ((g = head) == null) {
            synchronized(this){

            if ((g = head) == null) {
               readerWaiting = true;

               try {wait();} catch (InterruptedException x) {
                  readerWaiting = false;
                  x.printStackTrace();}

               continue;
            }
            }
         }
         start = g.pos;
         end = g.end;

         if (end - start > length) {
            b = g.data;
            out.write(b, start, length);
            g.pos = start + length;
            readPos += end - start - length;
            dst.setRange(b, start + length, end);
            current = g;
            synchronized(this){head = g.next;}
            return;
         }
         else {
            b = g.data;
            out.write(b, start, end - start);
            length -= end - start;
            sink.write(b, g.start, end - g.start, g.kind);
            g.data = null;
            synchronized(this){head = g.next; g.next = freeList; freeList = g;}
         }
      }
   }

   /**
    * Works like writeTo, but writes to a DataOutput.
    */
   final void writeData(ByteChunk dst, DataOutput out, int length)
      throws IOException
   {
      if (readPos + length > capacity) throw new Error("read out of bounds");
      Segment g = current;

      if (g != null){
         recycle(g);
         current = null;
      }
      readPos += length;

      byte[] b;
      int start, end;

      while (length > 0) {
         if ((g = head) == null) {
            synchronized(this){

            if ((g = head) == null) {
               readerWaiting = true;

               try {wait();} catch (InterruptedException x) {
                  readerWaiting = false;
                  x.printStackTrace();}

               continue;
            }
            }
         }
         start = g.pos;
         end = g.end;

         if (end - start > length) {
            b = g.data;
            out.write(b, start, length);
            g.pos = start + length;
            readPos += end - start - length;
            dst.setRange(b, start + length, end);
            current = g;
            synchronized(this){head = g.next;}
            return;
         }
         else {
            b = g.data;
            out.write(b, start, end - start);
            length -= end - start;
            sink.write(b, g.start, end - g.start, g.kind);
            g.data = null;
            synchronized(this){head = g.next; g.next = freeList; freeList = g;}
         }
      }
   }
}
