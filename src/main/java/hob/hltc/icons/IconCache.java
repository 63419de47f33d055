package hob.hltc.icons;

import hob.audio.AudioBuffer;
import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.ExposedByteStream;
import hob.client.HltcSession;
import hob.client.JSSEWIC1;
import hob.client.PrintSession;
import hob.client.PrinterDriveChannel;
import hob.client.Session;
import hob.hltc.taskbar.CachedIcon;
import hob.hltc.b.menu.ArithDecoder;
import hob.hltc.b.menu.DrawSurface;
import hob.hltc.b.menu.MenuButton;
import ui.tools.ColorMaskFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Vector;

/**
 * cache for the icons received from the server
 */
public final class IconCache implements IconCommandHandler {
  /**
   * receives error reports
   */
  private final Session log;
  /**
   * session whose size is sent at start-up
   */
  public final HltcSession window;
  /**
   * channel on which the start-up commands are sent
   */
  public final PrinterDriveChannel connection;
  /**
   * drawing surface by which icons are maintained
   */
  public DrawSurface surface;
  /**
   * icon data arrived in a fragmented packet
   */
  private boolean chunked = false;
  /**
   * entries in the cache
   */
  private final Vector entries;
  /**
   * id of the next icon this cache will receive
   */
  private long pendingId = -1;
  /**
   * text of the next icon this cache will receive
   */
  private String pendingText;
  /**
   * prefetched next icon
   */
  private Image pendingIcon;
  /**
   * prefetched next image
   */
  private Image pendingImage;
  /**
   * buffer used to collect the compressed icon data
   */
  private ExposedByteStream buffer;

  /**
   * the icon that is currently active
   */
  private CachedIcon active;
  /**
   * last value of the start-up parameters
   */
  private int defaultSize = 0x7000F;
  /**
   * LRU list
   */
  private LinkedList lruOrder = new LinkedList();

  /**
   * creates a new IconCache instance.
   *
   * @param log          log with which exceptions and messages may
   *                     be written
   * @param connection   channel on which the start-up commands are sent
   * @param writer       session whose size is sent at start-up
   * @param defaultSize  replaces the default value when positive
   */
  public IconCache(Session log, PrinterDriveChannel connection,
      HltcSession writer, int defaultSize) {
    this.log = log;
    this.window = writer;
    this.connection = connection;
    entries = new Vector();

    if (defaultSize > 0) {
      this.defaultSize = defaultSize;
    }
  }

  /**
   * initializes the connected windowing system
   */
  public final void start() {
    // sends the session bounds as packed 16 bit pairs
    PrintSession printSession = window;
    Rectangle rect = new Rectangle(new Dimension(
          printSession.width, printSession.height));
    int loc = (rect.y << 16) + rect.x;
    int dim = (rect.height << 16) + rect.width;
    connection.sendCommand(1, loc, dim);

    int[] data = {
      0, 8, 7, defaultSize
    };
    connection.sendParameters(data);

    connection.sendCommand(8, 0, 0);
  }

  /**
   * refreshes the drawing surface
   */
  public final void flush() {
    surface.refresh();
  }

  /**
   * nothing to release
   */
  public final void release() {
  }

  /**
   * this handler never handles the given object
   */
  public final boolean canHandle(JSSEWIC1 psi) {
    return false;
  }

  /**
   * handles a server-initiated command
   *
   * @param flags  protocol commands
   * @param seqno  sequence number
   * @param chunk  msg chunk
   */
  public final void handlePacket(byte flags, int seqno, ByteChunk chunk) {
    int size = chunk.available();

    // commands outside the icon range are skipped
    if ((flags & 0x7f) < 64) {
      chunk.rewind(size);

      return;
    } else if ((flags & 0x7f) > 68) {
      chunk.rewind(size);

      return;
    }

    int command = flags & 0x7f;

    // copy the packet and read from there
    byte[] rawData = new byte[size + 1];

    rawData[0] = flags;
    chunk.read(rawData, 1, size);

    ByteChunk data = new ByteChunk(rawData, 0, rawData.length);

    data.rewind(1);

    switch (command) {
    case 64: {
      // stores this cached icon and sets its data
      long id = data.nextLong();

      // skips the fields not used here
      data.nextLong();
      data.nextInt();
      data.nextInt();
      data.nextInt();
      data.nextInt();
      int othrot = data.nextShort();
      Image icon = null;
      Image image = null;
      String text = null;

      // the pending title and icons are taken when their window shows
      if (pendingId == id && (othrot & 0x1) != 0) {
        text = pendingText;
        icon = pendingIcon;
        image = pendingImage;
        // empties the pending storage
        pendingId = -1;
        pendingIcon = null;
        pendingImage = null;
        pendingText = null;
      }

      if ((othrot & 0x1) == 0) {
        return;
      }

      // adds this to the drawing surface if we haven't seen it
      CachedIcon sb = findEntry(id);

      if (sb == null) {
        sb = new CachedIcon(this, id, text, icon != null ? icon : image);

        if (sb.text == null) {
          return;
        }

        // adds this new entry to the list
        MenuButton pb = sb.button;

        pb.attach(surface, pb);
        surface.addButton(pb);
        entries.addElement(sb);
      }
      // records the minimized flag
      sb.minimized = (othrot & 0x40) != 0;
      sb.setActive((othrot & 0x8000) != 0);

      // we'll update the push button to reflect the change
      MenuButton pb = sb.button;

      if (sb.focused) {
        // activates this entry and deactivates all others
        setActive(sb);
        pb.activate();
        lruOrder.remove(sb);
        lruOrder.addFirst(sb);

        for (int x = 0; x < entries.size(); x++) {
          MenuButton npb = ((CachedIcon) entries.elementAt(x)).button;

          if (npb.equals(pb)) {
            continue;
          }

          npb.collapse();
          npb.deactivate();
        }

        return;
      } else if (sb.minimized) {
        if (active == sb) {
          pb.deactivate();
        }

        lruOrder.remove(sb);

        if (!lruOrder.isEmpty()) {
          setActive((CachedIcon) lruOrder.getFirst());
        }
      }

      break;
    }

    case 65: {
      CachedIcon sb = findEntry(data.nextLong());

      // nothing to remove for an unknown id
      if (sb == null) {
        return;
      }

      // removes this cache entry from the list
      surface.removeButton(sb.button);
      entries.removeElement(sb);
      lruOrder.remove(sb);

      break;
    }

    // sets the text of an entry, or keeps it for an entry still to come
    case 66: {
      long id = data.nextLong();
      String text = data.readString(size - 8, false);
      CachedIcon sb = findEntry(id);

      if (sb == null) {
        pendingId = id;
        pendingText = text;
        return;
      }

      // updates the text on the button
      sb.text = text;
      sb.button.updateText(text);

      break;
    }

    case 67:
    case 68: {
      // caches the icon bitmap
      long id = pendingId;

      // if this is continuing a fragmented packet, keeps the id
      if (!chunked) {
        id = data.nextLong();

        // gets the chunk of icon, and begins storing data
        size -= 8;
        buffer = new ExposedByteStream(size);
      }

      // appends the icon data to the buffer
      try {
        OutputStream stream = buffer;
        int remaining = size;

        if (remaining > 0) {
          int count = data.end - data.offset;

          if (count != 0) {
            if (count > remaining) {
              count = remaining;
            }

            stream.write(data.bytes, data.offset, count);
            data.offset += count;
            remaining -= count;
          }

          // the rest comes from the chained source
          if (remaining > 0) {
            if (data.source == null) {
              throw new Error("read out of bounds");
            }

            data.source.transfer(data, stream, remaining);
          }
        }
      } catch (IOException ioe) {
        throw new Error(ioe.getMessage());
      }

      // check to see if the icon is fragmented
      if ((flags & 0x80) != 0) {
        // waits until we get the whole thing
        chunked = true;
        pendingId = id;

        return;
      }

      chunked = false;

      Image icon = null;

      try {
        byte[] iconData = buffer.getBuffer();

        buffer.clear();
        icon = decodeIcon(iconData);
      } catch (IOException ioe) {
        log.error("TrueWindows - failed to decompress icon", ioe);
      } catch (ArithmeticException ae) {
        // a corrupt icon leaves no image
      }

      // stores this into the pending icon storage if not already cached
      CachedIcon sb = findEntry(id);

      if (sb == null) {
        pendingId = id;

        if (command == 67) {
          pendingIcon = icon;
        } else {
          pendingImage = icon;
        }

        return;
      } else if (command != 67) {
        return;
      }

      // a new icon for a window already on the taskbar
      sb.button.setIcon(icon);
      break;
    }

    case 69:
    case 70:
    case 78:
    case 79: {
      break;
    }

    default: {
      System.out.println("Invalid command");
    }
    }
  }

  /**
   * decompresses an icon and builds an image from it
   */
  private Image decodeIcon(byte[] rawIcon) throws IOException {
    // decompresses the icon using the Arithmetic compression algorithm
    ArithDecoder adec = new ArithDecoder();

    adec.reset();
    adec.setInputSize(rawIcon.length);
    adec.setInput(rawIcon);

    // the following call creates a work buffer on the java side
    adec.setWorkBuffer(new byte[5000]);

    if (!adec.decode(0x01, null, 0)) {
      throw new IOException("arithmetic decompression failed (1)");
    }

    // reads the icon width and height
    byte[] data = new byte[4];

    if (!adec.decode(2, data, 2)) {
      throw new IOException("arithmetic decompression failed (2)");
    }

    int width = ByteChunk.readLE(data, 0, 2);

    if (!adec.decode(2, data, 2)) {
      throw new IOException("arithmetic decompression failed (2)");
    }

    int height = ByteChunk.readLE(data, 0, 2);

    if (!adec.decode(2, data, 1)) {
      throw new IOException("arithmetic decompression failed (3)");
    }

    int iconPlanes = data[0] & 0xFF;

    if (!adec.decode(2, data, 1)) {
      throw new IOException("arithmetic decompression failed (4)");
    }

    int bitsPerPixel = data[0];

    if (width < 0 || height < 0 || bitsPerPixel < 1 || bitsPerPixel > 32) {
      throw new IOException("invalid icon dimensions");
    }

    long andSize = ((((long) width + 31) / 32) << 2) * height;
    long xorSize = (long) width * height * ((bitsPerPixel + 7) / 8);

    if (andSize > Integer.MAX_VALUE - 48 || xorSize > Integer.MAX_VALUE - 40) {
      throw new IOException("invalid icon dimensions");
    }

    // creates temporary buffers to hold the icon image data
    byte[] andMask = new byte[(int) andSize];

    if (!adec.decode(2, andMask, andMask.length)) {
      throw new IOException("arithmetic decompression failed (5)");
    }

    byte[] xorMask = new byte[(int) xorSize];

    if (!adec.decode(2, xorMask, xorMask.length)) {
      throw new IOException("arithmetic decompression failed (6)");
    }

    // 8 bpp icons carry a 256 entry palette, placed before the pixel data
    int[] alphaPal = null;
    byte[] palette = new byte[0];

    if (bitsPerPixel == 8) {
      data = new byte[256 << 2];
      palette = data;

      if (!adec.decode(2, data, data.length)) {
        throw new IOException("arithmetic decompression failed (7)");
      }

      int offset = 0;

      alphaPal = new int[256];

      for (int x = 0; x < alphaPal.length; x++) {
        alphaPal[x] = ByteChunk.readInt(data, offset, 1 << 10);
        offset += 4;
      }
    }

    if (!adec.decode(3, null, 0)) {
      throw new IOException("arithmetic decompression failed (8)");
    }

    // builds the colour bitmap and the mask bitmap in memory
    byte[] xorBmpHeader = bmpHeader(width, -height, iconPlanes, bitsPerPixel);
    byte[] andBmpHeader = bmpHeader(width, -height, 1, 1);
    byte[] xorData = xorMask;
    byte[] xorIconData = new byte[xorBmpHeader.length + palette.length
        + xorData.length];

    System.arraycopy(xorBmpHeader, 0, xorIconData, 0, xorBmpHeader.length);
    System.arraycopy(palette, 0, xorIconData, xorBmpHeader.length,
        palette.length);
    System.arraycopy(xorData, 0, xorIconData,
        xorBmpHeader.length + palette.length, xorData.length);

    data = andMask;

    // adds space for two additional colours
    byte[] andIconData = new byte[andBmpHeader.length + data.length + 8];
    int origin = 0;

    System.arraycopy(andBmpHeader, 0, andIconData, 0, andBmpHeader.length);
    origin += andBmpHeader.length;

    // adds black and white colours to the colour table
    andIconData[origin++] = 0x00;
    andIconData[origin++] = 0x00;
    andIconData[origin++] = 0x00;
    andIconData[origin++] = 0x00;
    andIconData[origin++] = (byte) 0xFF;
    andIconData[origin++] = (byte) 0xFF;
    andIconData[origin++] = (byte) 0xFF;
    andIconData[origin++] = 0x00;

    // adds image data below the colour table
    System.arraycopy(data, 0, andIconData, origin, data.length);

    ByteArrayInputStream iconStream = new ByteArrayInputStream(xorIconData);
    ByteArrayInputStream maskStream = new ByteArrayInputStream(andIconData);
    boolean[] oalpha = new boolean[1];
    DrawSurface ds = surface;

    Image icon = ds.createImage(AudioBuffer.readBitmap(iconStream, oalpha));

    // without an alpha channel the mask bitmap is applied as a filter
    if (!oalpha[0]) {
      Image mask = ds.createImage(AudioBuffer.readMask(maskStream));

      ColorMaskFilter cf = new ColorMaskFilter(mask, Color.white);
      Image alphaImage = ds.createImage(new FilteredImageSource(icon.getSource(),
            cf));
      icon = alphaImage;
    }

    return icon;
  }

  /**
   * flags the given icon as active
   */
  private void setActive(CachedIcon sb) {
    if (active != null) {
      active.setActive(false);
    }

    active = sb;

    if (sb == null) {
      return;
    }

    sb.setActive(true);
  }

  /**
   * creates a 40 byte bitmap information header
   */
  private static byte[] bmpHeader(int width, int height, int planes,
      int bpp) {
    byte[] data = new byte[40];

    // creates the information header
    ByteWriter.putIntLE(data, 0, 40);
    ByteWriter.putIntLE(data, 4, width);
    ByteWriter.putIntLE(data, 8, height);
    ByteWriter.putShortLE(data, 12, planes);
    ByteWriter.putShortLE(data, 14, bpp);
    ByteWriter.putIntLE(data, 16, 0);

    // image size, resolution and colour counts stay zero
    ByteWriter.putIntLE(data, 20, 0);
    ByteWriter.putIntLE(data, 24, 0);
    ByteWriter.putIntLE(data, 28, 0);
    ByteWriter.putIntLE(data, 32, 0);
    ByteWriter.putIntLE(data, 36, 0);

    return data;
  }

  /**
   * returns the entry with the given icon id, or null
   */
  public final CachedIcon findEntry(long id) {
    int size = entries.size();

    for (int x = 0; x < size; x++) {
      CachedIcon sb = (CachedIcon) entries.elementAt(x);

      if (sb.id == id) {
        return sb;
      }
    }

    return null;
  }
}
