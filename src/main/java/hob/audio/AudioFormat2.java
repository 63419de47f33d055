package hob.audio;

import app.codec.ByteChunk;
import app.codec.ByteWriter;

import java.util.Hashtable;
import java.util.Vector;

/** Describes a wave audio format and reads or writes its header fields. */
public final class AudioFormat2
{
  private int formatTag;
  private int channels;
  private int sampleRate;
  private int avgBytesPerSec;
  private int blockAlign;
  private int bitsPerSample;
  private int extraSize;
  private byte [] extraData;
  private float frameRate;
  private boolean changed, marked;

  /** Listas de dicionários: formatos de áudio para texto e codificações para códigos de formato. */
  private final static Vector displayNames, formatTags;

  static
  {
    displayNames = new Vector();
    formatTags = new Vector();
  }

  public static AudioFormat2 fromBytes(byte [] header, int offset, int len)
    throws Exception
  {
    // Only checks that the 16 fixed bytes fit before len; any extra-data bytes beyond them are not
    // checked here.
    if(offset + 16 > len)
      throw new Exception("The header is incomplete.");

    return read(new ByteChunk(header, offset, len), false);
  }

  /** Extract the format data from the audio chunk. */
  public static AudioFormat2 read(ByteChunk bc, boolean isExt)
  {
    int count, sr, abps, chans, ba, bps;
    byte [] data;
    int format = bc.readWord();

    // Channels
    chans = bc.readWord();

    // Sample rate
    sr = bc.readDword();

    // Bytes/sec
    abps = bc.readDword();

    // Block align
    ba = bc.readWord();

    // Bits/sample
    bps = bc.readWord();

    // Only PCM (tag 1) without isExt has no size word; every other tag reads a 16-bit count and
    // then that many extra bytes.
    if(isExt || format!=1)
    {
      count = bc.readWord();
      data = new byte[count];
      bc.readBytes(data, 0, count);
    }
    else
    {
      // Plain PCM headers carry no extra data
      count = 0;
      data = new byte[0];
    }

    return new AudioFormat2(format, chans, sr, abps, ba, bps, count, data);
  }

  /** Construct with specific data. */
  public AudioFormat2(
    int format, int chnls, int sr, int abps, int ba, int bps,
    int extraLen, byte [] extra)
  {
    formatTag = format;
    channels = chnls;
    sampleRate = sr;
    avgBytesPerSec = abps;
    blockAlign = ba;
    bitsPerSample = bps;
    extraSize = extraLen;
    extraData = extra;
    // Float division, e.g. 176400 bytes/s over a block align of 4 gives 44100.0; a block align of
    // 0 gives infinity or NaN rather than an exception.
    frameRate = (float) abps / ba;
    changed = false;
  }

  /** String constructor. */
  public AudioFormat2(
    String encoding, int chnls, int sr, int abps, int ba, int bps,
    int extraLen, byte [] extra)
    throws IllegalArgumentException
  {
    this(tagForEncoding(encoding), chnls, sr, abps, ba, bps, extraLen, extra);
  }

  /** Recopy attributes of b into this object. */
  protected final void copyFrom(AudioFormat2 b)
  {
    setFormat(b.formatTag, b.channels, b.sampleRate, b.avgBytesPerSec,
      b.blockAlign, b.bitsPerSample, b.extraSize, b.extraData);
  }

  /** Set the new format data. */
  protected final void setFormat(
    int format, int chnls, int sr, int abps, int ba, int bps, int extraLen,
    byte [] extra)
  {
    // A tag of 0 means no format has been set yet, so changed keeps its old value on the first
    // call.
    if(formatTag!=0)
    {
      changed =
        formatTag!=format || channels!=chnls || sampleRate!=sr ||
        avgBytesPerSec!=abps || blockAlign!=ba || bitsPerSample!=bps ||
        extraSize!=extraLen;

      if(changed==false)
      {
        // Test bytes inside extra data
        int i;
        byte [] ob, nb;

        // A null extra array is compared as if it were empty.
        ob = extraData!=null? extraData: new byte[0];
        nb = extra!=null? extra: new byte[0];

        if(ob.length!=nb.length)
          changed = true;
        else if(ob.length>0)
          for(i=0; i<ob.length; i++)
            if(ob[i]!=nb[i])
            {
              changed = true;
              break;
            }
      }
    }

    formatTag = format;
    channels = chnls;
    sampleRate = sr;
    avgBytesPerSec = abps;
    blockAlign = ba;
    bitsPerSample = bps;
    extraSize = extraLen;
    extraData = extra;
    frameRate = (float) abps / ba;
  }

  /** Return true if the format changed on the last setFormat call, or
      false otherwise */
  public final boolean isChanged()
  {
    return changed;
  }

  /** Return the format tag for the specified coding */
  private static int tagForEncoding(String encoding)
    throws IllegalArgumentException
  {
    Object obj;
    int i;

    // Searches the tables in order, newest first, and stops at the first hit; the lookup key is
    // lower-cased, so table keys must be lower case to be found.
    for(i=0, obj=null; i<formatTags.size() && obj==null; i++)
      obj = ((Hashtable)formatTags.elementAt(i)).get(encoding.toLowerCase());

    // A missing or non-Integer value is rejected; a null encoding fails earlier, on toLowerCase.
    if(obj==null || (obj instanceof Integer)==false)
      throw new IllegalArgumentException("The format tag for encoding " +
        encoding + " is unknown.");

    return((Integer)obj).intValue();
  }

  /** Add the specified hashtable as a new mapping between format tags (key
      type Integer) and strings representing the names of those formats.
      Dictionaries added later will be searched first. Don't add a table more
      than once. */
  public static void addDisplayNames(Hashtable t)
  {
    // Inserting at index 0 is what makes later tables win over earlier ones.
    if(t!=null && !displayNames.contains(t))
      displayNames.insertElementAt(t, 0);
  }

  /** Add the specified hashtable as a new mapping between strings
      representing the names of encodings and the format tags in files. (Value
      type Integer). Dictionaries added later will be searched first. Don't
      add a table more than once. */
  public static void addFormatTags(Hashtable t)
  {
    if(t!=null && !formatTags.contains(t))
      formatTags.insertElementAt(t, 0);
  }

  public final int getFormatTag()
  {
    return formatTag;
  }

  public final int getChannels()
  {
    return channels;
  }

  public final int getSampleRate()
  {
    return sampleRate;
  }

  public final int getAvgBytesPerSec()
  {
    return avgBytesPerSec;
  }

  public final int getBlockAlign()
  {
    return blockAlign;
  }

  public final int getBitsPerSample()
  {
    return bitsPerSample;
  }

  public final byte [] getExtraData()
  {
    return extraData;
  }

  public final float getFrameRate()
  {
    return frameRate;
  }

  /** Mark this format, using a private field */
  public final void setMarked(boolean m)
  {
    marked = m;
  }

  /** Return true if this format is marked */
  public final boolean isMarked()
  {
    return marked;
  }

  /** Return the total header size in bytes, which is the fixed 16 bytes plus
      the size field and variable data, if any. */
  public final int getHeaderSize(boolean newHeader)
  {
    // 16 fixed bytes, plus a 2-byte size word and the extra bytes for a new header or a non-PCM
    // tag; e.g. 18 + 22 = 40 for 22 extra bytes.
    return newHeader || formatTag!=1? 18 + extraSize: 16;
  }

  /**
   * Rounds to a multiple of blockAlign, down, or up when up is true, and never returns less than
   * one block; e.g. with a block align of 4, 10 becomes 8 or 12, and 0 becomes 4.
   */
  public final int alignLength(int length, boolean up)
  {
    int mod;
    int ba = blockAlign;

    // A block align of 0 throws ArithmeticException here.
    if(length>0 && (mod = length%ba)!=0)
    {
      length -= mod;
      if(up)
        length += ba;
    }

    if(length<ba)
      length = ba;

    return length;
  }

  /** Write this format into the specified array. Returns the actual
      ammount of bytes written.
      Throws ArrayIndexOutOfBoundsException if out is too small to hold the
      data. */
  public final int writeTo(byte [] out, int idx, boolean newHeader)
    throws ArrayIndexOutOfBoundsException
  {
    int ret;

    if(idx + getHeaderSize(newHeader) > out.length)
      throw new ArrayIndexOutOfBoundsException("Array too short.");

    // Program writing position
    ret = idx;

    // MS Wave format tag code
    ByteWriter.putShortLE(out, idx, formatTag);
    idx += 2;

    // Channels
    ByteWriter.putShortLE(out, idx, channels);
    idx += 2;

    // Frame rate
    ByteWriter.putIntLE(out, idx, sampleRate);
    idx += 4;

    // Average data transfer rate
    ByteWriter.putIntLE(out, idx, avgBytesPerSec);
    idx += 4;

    // Block alignment
    ByteWriter.putShortLE(out, idx, blockAlign);
    idx += 2;

    // Bits/sample
    ByteWriter.putShortLE(out, idx, bitsPerSample);
    idx += 2;

    // This condition must match getHeaderSize, or the bounds check above would not cover the bytes
    // written.
    if(newHeader || formatTag!=1)
    {
      // Extra format bytes
      ByteWriter.putShortLE(out, idx, extraSize);
      idx += 2;

      if(extraSize>0)
      {
        // Copies extraSize bytes, so extraData must hold at least that many.
        System.arraycopy(extraData, 0, out, idx, extraSize);
        idx += extraSize;
      }
    }

    // Return bytes written
    return idx - ret;
  }

  public final String toString()
  {
    int i;
    Object obj;
    String val;

    for(i=0, obj=null; i<displayNames.size() && obj==null; i++)
      obj = ((Hashtable)displayNames.elementAt(i)).get(new Integer(formatTag));

    if(obj==null)
      val = "Format=0x" + Integer.toString(formatTag, 16) + ", ";
    else
      val = "Format=" + obj + ", ";

    val += Integer.toString(sampleRate) + " Hz, ";

    // Any channel count other than 1 is shown as stereo.
    if(channels==1)
      val += "Mono, ";
    else
      val += "Stereo, ";

    val += Integer.toString(bitsPerSample) + "-bit, ";
    val += Integer.toString(avgBytesPerSec) + " bytes/s";

    return val;
  }

  public final AudioFormat2 copy()
  {
    // The copy shares the same extraData array and does not carry the marked flag.
    return new AudioFormat2(formatTag, channels, sampleRate, avgBytesPerSec,
      blockAlign, bitsPerSample, extraSize, extraData);
  }

  /** Compare this format with another */
  public final boolean matches(AudioFormat2 b)
  {
    if(formatTag!=b.formatTag || channels!=b.channels ||
      sampleRate!=b.sampleRate || avgBytesPerSec!=b.avgBytesPerSec ||
      blockAlign!=b.blockAlign || bitsPerSample!=b.bitsPerSample ||
      extraSize!=b.extraSize)
      return false;
    else if(extraSize>0)
    {
      // Test bytes inside extra data
      for(int i=0; i<extraSize; i++)
        if(extraData[i]!=b.extraData[i])
          return false;
    }

    // A marked and an unmarked format only match for PCM with at most 8 bits
    // per sample
    if(marked!=b.marked)
    {
      if(formatTag!=1)
        return false;

      if(bitsPerSample>8)
        return false;
    }

    return true;
  }
}
