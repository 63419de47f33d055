package hob.audio;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import app.codec.AbstractStore;
import app.codec.c_xmlobject_dom;

/**
 * Holds the static members that callers use under this name: the XML document stores
 * (c_xmlobject_dom) for configuration files and streams, image decoding, and the RC4 cipher of
 * the session center's saved password.
 */
public class AudioBuffer
{
	/** As a buffer of a codec step (AudioCodec.process): its bytes, where they start, how many. */
	public byte[] data;
	public int offset, length;
	/** Set on the input when no more input follows, so the codec gives out what it still holds. */
	public boolean endOfInput;

	public void setEndOfInput(boolean end)
	{
		endOfInput = end;
	}

	/** A new, empty store that will be saved to file, with a root element of the given name. */
	public static AbstractStore create(String file, String rootName) throws Exception
	{
		AbstractStore store = new c_xmlobject_dom();
		store.loadFile(file, false);
		store.parseValues(rootName, new String[0], new String[0]);
		return store;
	}

	/** The store read from an existing file; saving writes back to it. */
	public static AbstractStore open(File file) throws Exception
	{
		AbstractStore store = new c_xmlobject_dom();
		store.loadFile(file.getPath(), true);
		return store;
	}

	/** The store read from a stream; it has no file to save to. */
	public static AbstractStore read(InputStream in) throws Exception
	{
		AbstractStore store = new c_xmlobject_dom();
		store.loadStream(in);
		return store;
	}

	/** The store of an existing XML file, for reading it (a JNLP template, say). */
	public static AbstractStore load(File file) throws IOException
	{
		try
		{
			return open(file);
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public static AbstractStore loadConfiguration(InputStream in) throws Exception
	{
		return read(in);
	}

	/**
	 * Decodes an image (a bitmap, say) for Component.createImage; hasAlpha[0], when given, tells
	 * whether the image carries its own transparency.
	 */
	public static ImageProducer decode(InputStream in, boolean[] hasAlpha) throws IOException
	{
		BufferedImage image = ImageIO.read(in);
		if (image == null)
			throw new IOException("unknown image format");
		if (hasAlpha != null)
			hasAlpha[0] = image.getColorModel().hasAlpha();
		return image.getSource();
	}

	/**
	 * Decodes a device-independent bitmap (a bitmap without its file header: the 40-byte info
	 * header, the colour table of up to 8-bit bitmaps, the pixels), as decode does.
	 */
	public static ImageProducer readBitmap(InputStream in, boolean[] hasAlpha) throws IOException
	{
		byte[] dib = in.readAllBytes();
		int bits = dib.length >= 16 ? (dib[14] & 0xFF) | (dib[15] & 0xFF) << 8 : 0;
		int colors = dib.length >= 36 ? (dib[32] & 0xFF) | (dib[33] & 0xFF) << 8 : 0;
		if (colors == 0 && bits <= 8)
			colors = 1 << bits;
		byte[] file = new byte[14 + dib.length];
		file[0] = 'B';
		file[1] = 'M';
		app.codec.ByteWriter.putIntLE(file, 2, file.length);
		app.codec.ByteWriter.putIntLE(file, 10, Math.min(14 + 40 + 4 * colors, file.length));
		System.arraycopy(dib, 0, file, 14, dib.length);
		return decode(new java.io.ByteArrayInputStream(file), hasAlpha);
	}

	/** Decodes the 1-bit mask bitmap of an icon (a bitmap without its file header). */
	public static ImageProducer readMask(InputStream in) throws IOException
	{
		return readBitmap(in, null);
	}

	/**
	 * Sets up an RC4 key state from the first len bytes of seed: state[0..255] is the permutation,
	 * state[256] and state[257] are the two indices (state must hold 258 bytes).
	 */
	public static void setKey(byte[] state, byte[] seed, int len)
	{
		for (int i = 0; i < 256; i++)
			state[i] = (byte) i;
		for (int i = 0, j = 0; i < 256; i++)
		{
			j = (j + (state[i] & 0xff) + (seed[i % len] & 0xff)) & 0xff;
			byte t = state[i];
			state[i] = state[j];
			state[j] = t;
		}
		state[256] = 0;
		state[257] = 0;
	}

	/**
	 * RC4: writes len bytes of src (from off) xor the key stream of state to dst (from dstOff);
	 * the state moves on, so the same call decrypts what it encrypted with a fresh state.
	 */
	public static void crypt(byte[] src, int off, int len, byte[] dst, int dstOff, byte[] state)
	{
		int i = state[256] & 0xff;
		int j = state[257] & 0xff;
		for (int n = 0; n < len; n++)
		{
			i = (i + 1) & 0xff;
			j = (j + (state[i] & 0xff)) & 0xff;
			byte t = state[i];
			state[i] = state[j];
			state[j] = t;
			dst[dstOff + n] = (byte) (src[off + n] ^ state[((state[i] & 0xff) + (state[j] & 0xff)) & 0xff]);
		}
		state[256] = (byte) i;
		state[257] = (byte) j;
	}

	/**
	 * Top left corner of a block placed in an area of the given size: alignment bits 0-2 are the
	 * horizontal place (1 left, 2 right, else centered), bits 3-5 the vertical one (8 top, 16
	 * bottom, else centered), as in WidgetBase.
	 */
	public static Point computeOrigin(int alignment, Insets insets, Dimension size, Dimension block)
	{
		int x, y;
		switch (alignment & 7)
		{
			case 1: x = insets.left; break;
			case 2: x = size.width - insets.right - block.width; break;
			default: x = insets.left + (size.width - insets.left - insets.right - block.width) / 2; break;
		}
		switch (alignment & 0x38)
		{
			case 8: y = insets.top; break;
			case 16: y = size.height - insets.bottom - block.height; break;
			default: y = insets.top + (size.height - insets.top - insets.bottom - block.height) / 2; break;
		}
		return new Point(x, y);
	}
}
