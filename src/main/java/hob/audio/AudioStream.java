package hob.audio;

import app.codec.ByteWriter;

/** An audio stream.
    Abstract class that controls an audio stream, forwarding data to the
    appropriate codec. */
public abstract class AudioStream
{
  protected int id;
  protected AudioFormat2 inFormat = null, outFormat = null;
  protected AudioCodec codec;
  private AudioBuffer inBuffer, outBuffer;
  protected long processed = 0l;

  // Buffer and time state
  protected byte [] buffer = null;
  protected long startTime = -1;
  protected boolean enabled = true;
  private boolean draining = false;

  /** Volume levels */
  protected int leftLevel = 0xffff, rightLevel = 0xffff;
  protected boolean muted, live;

  /** Constructor. A null codec means the audio is already decoded. */
  protected AudioStream(
    AudioFormat2 inFmt, AudioFormat2 outFmt, AudioCodec c, int stmid)
    throws Exception
  {
    inFormat = inFmt;
    outFormat = outFmt;
    codec = c;
    id = stmid;
    if(codec!=null)
    {
      // The codec is opened here and opened again by prepare, so open must accept being called
      // more than once.
      if(codec.open()==false)
        throw new Exception("The codec could not be opened");

      inBuffer = new AudioBuffer();
      outBuffer = new AudioBuffer();
      // Allocate a 0.4 second buffer for the output
      outBuffer.data = new byte[(outFormat.getAvgBytesPerSec() << 2) / 10];
    }
  }

  /** Modify the attributes of the stream. */
  public final void changeCodec(AudioFormat2 inFmt, AudioCodec c)
  {
    // The old codec is closed only when it is being replaced by a different one.
    if(codec!=null && codec!=c)
      codec.close();

    codec = c;
    inFormat = inFmt;

    if(codec!=null)
    {
      if(inBuffer==null)
        inBuffer = new AudioBuffer();

      if(outBuffer==null)
      {
        outBuffer = new AudioBuffer();
        // Sized from the output format, which changeCodec never changes.
        outBuffer.data = new byte[(outFormat.getAvgBytesPerSec() << 2) / 10];
      }
    }
  }

  /** Prepare the stream for renderer, opening the codec if necessary.
      @param rate The new bytes/sec value. */
  public void prepare(int rate)
    throws Exception
  {
    if(codec!=null && codec.open()==false)
      throw new Exception("The codec could not be opened");
  }

  /** Prepare the stream for renderer, opening the codec if necessary. */
  public final void prepareDefault()
    throws Exception
  {
    prepare(outFormat.getAvgBytesPerSec());
  }

  /** Return the number of bytes currently available. */
  public abstract int getAvailable();

  /** Flush the internal buffers.
      Flush the encoded input buffer, passing on the decoded output. */
  public final void flush()
  {
    if(codec!=null)
    {
      int flags;
      inBuffer.offset = 0;
      inBuffer.length = 0;
      // An empty input flagged as end of input asks the codec to emit whatever it still holds.
      inBuffer.setEndOfInput(true);

      flags = codec.process(inBuffer, outBuffer);
      // Output is passed on only for flags 0, or when bit 2 or bit 4 is set.
      if(flags!=0 && (flags & 2)==0 &&
        (flags & 4)==0)
        return;

      // Pass the output buffer on
      readDecoded(outBuffer.data, outBuffer.offset, outBuffer.length);
    }
  }

  /** Process the given input buffer. */
  public int process(byte [] buf, int pos, int len)
  {
    // Fix the written ammount
    int used = len - len%inFormat.getBlockAlign();
    if(used<=0)
      return used;

    if(codec!=null)
    {
      AudioBuffer inb, outb = outBuffer;

      // With a non-zero offset the data is copied to the start of the reused input buffer, so the
      // codec always sees offset 0.
      if(pos>0)
      {
        // Copy the data to the start of the input buffer
        byte [] tmp;

        inb = inBuffer;
        // Reuse the buffer if it is large enough
        if((tmp = inb.data)==null || tmp.length<used)
        {
          tmp = new byte[used];
          inb.data = tmp;
        }

        System.arraycopy(buf, pos, tmp, 0, used);
        inb.offset = 0;
      }
      else
      {
        inb = inBuffer;
        inb.offset = pos;
        inb.data = buf;
      }

      inb.length = used;

      int poff = inb.offset, f, i;
      outb.offset = 0;
      outb.length = 0;

      f = codec.process(inb, outb);
      // Bits 1 and 2 report partial consumption: the used count becomes how far the codec advanced
      // the offset, and a backward move is an error.
      if((f & 2)!=0 || (f & 1)!=0)
      {
        // Only the consumed part counts as used
        if((i = inb.offset - poff)<0)
          return -1;

        used = i;
      }

      // Bit 8 makes the call return -2 before any output is passed on.
      if((f & 8)!=0)
        return -2;

      // Bit 4 means the output is withheld; a short take by readDecoded returns -1.
      if((f & 4)==0 && outb.length>0)
      {
        // Pass the decoded data on
        i = readDecoded(outb.data, outb.offset, outb.length);
        if(i < outb.length)
          return -1;
      }

      return used;
    }

    // With no codec the full len is passed on, not the block-aligned amount.
    return readDecoded(buf, pos, len);
  }

  /** Handle the given decoded audio data, returning the number of bytes
      taken. */
  public abstract int readDecoded(byte [] target, int offset, int len);

  /** Close the stream. */
  public abstract void close();

  /** Stop the stream. */
  public abstract void stop();

  /** Start the playback. */
  public abstract void start();

  /** Reset the codec, ignoring failures. */
  public void pauseCodec()
  {
    if(codec!=null)
      codec.reset();
  }

  /** Reset the codec. */
  public void resetCodec()
    throws Exception
  {
    if(codec!=null && codec.reset()==false)
      throw new Exception("The codec failed on reset");
  }

  /** Release the codec. */
  public void releaseCodec()
  {
    if(codec!=null)
      codec.close();
  }

  /** Return the played position in bytes. */
  public abstract long getDuration();

  public abstract boolean isFinished();

  /** Enable or disable this stream. */
  public void setEnabled(boolean e)
  {
    enabled = e;
  }

  /** Set the draining state. */
  public void setDraining(boolean d)
  {
    draining = d;
  }

  /** Return true if the stream is draining. */
  public boolean isDraining()
  {
    return draining;
  }

  /** Seek to the specified position. */
  public void seekTo(long ms)
  {
    if(startTime>0)
    {
      startTime = System.currentTimeMillis();
      // The start time is moved back by the bytes to skip converted to ms; e.g. 88200 at 176400
      // bytes/s moves it back 500 ms. It only applies once a start time exists.
      startTime -= 1000l * ms / outFormat.getAvgBytesPerSec();
    }
  }

  /** Return the stream input format */
  public final AudioFormat2 getInFormat()
  {
    return inFormat;
  }

  /** Return the decoded format */
  public final AudioFormat2 getOutFormat()
  {
    return outFormat;
  }

  /** Return the total position inside the input stream. */
  public final long getPosition()
  {
    return processed;
  }

  /** Advance the stream position. */
  protected final void advancePosition(int n)
  {
    if(n>0)
    {
      // -1 means timing is off; otherwise the clock is reset when the first bytes arrive.
      if(processed==0l && startTime!=-1l)
        // Time delta starts counting at the first byte sent to playback
        startTime = System.currentTimeMillis();

      processed += n;
    }
  }

  /** Create a 0.1 second silence buffer for the given format. The initial
      value is 0, or -128 (8 bits unsigned midpoint) if the sample is 8 bits. */
  protected void allocateBuffer(AudioFormat2 fmt)
    // Only PCM formats are processed directly
  {
    if(fmt.getFormatTag()!=1)
      throw new IllegalArgumentException("invalid wave format " + fmt);

    int len, val;

    // One tenth of a second rounded down to whole blocks, but at least one block.
    len = fmt.alignLength(fmt.getAvgBytesPerSec() / 10, false);
    // 8-bit samples are unsigned, so 128 is silence; as a byte it is stored as -128.
    if(fmt.getBitsPerSample()==8)
      val = 128;
    else
      val = 0;

    byte [] tmp = new byte[len];
    ByteWriter.fillBytes(tmp, 0, tmp.length, (byte)val);
    buffer = tmp;
  }

  /** Prebuffer the given number of milliseconds. Returns the number of
      bytes prebuffered. */
  public int prebuffer(int ms)
  {
    if(ms<=0)
      return 0;

    // Align to frame size
    AudioFormat2 fmt = outFormat;
    // Rounded up to whole blocks, e.g. 100 ms at 176400 bytes/s gives 17640; buffer must already
    // be allocated.
    int n = fmt.alignLength(fmt.getAvgBytesPerSec() * ms / 1000, true), total = 0;

    while(total<n)
    {
      // Write the remaining bytes, at most one buffer at a time.
      int nb = n - total;
      if(nb>buffer.length)
        nb = buffer.length;

      // Returns the part written so far when readDecoded takes nothing.
      if((nb = readDecoded(buffer, 0, nb))<=0)
        return total;

      total += nb;
    }

    return n;
  }

  /** Return the latency of the stream in milliseconds. */
  public long getLatency()
  {
    // Bytes handed on but not yet played, converted to milliseconds.
    return 1000l * (processed - getDuration()) / outFormat.getAvgBytesPerSec();
  }

  /** Return the elapsed playback time. */
  public abstract long getCurrentTime();

  /** Return the total playback time. */
  public abstract long getTotalTime();

  /** Mute or unmute the stream */
  public void setMuted(boolean mut)
  {
    muted = mut;
  }

  /** Set the volume levels, ranging from 0 to 65535 */
  public void setLevels(int left, int right)
  {
    // Values outside 0 to 65535 wrap instead of clamping, e.g. 65536 becomes 0.
    leftLevel = left & 0xffff;
    rightLevel = right & 0xffff;
  }

  /** Return the volume level in the specified channel, which can be 0 or 1 */
  public final int getLevel(int chnl)
  {
    if(chnl==0)
      return leftLevel;
    else if(chnl==1)
      return rightLevel;
    else
      return 0;
  }

  /** Return true if this is a live stream */
  public boolean isLive()
  {
    return live;
  }

  /** Return true if the playback position of this stream can be moved. */
  public boolean canSeek()
  {
    return !isLive();
  }
}
