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
 * Holds the static factory members that the configuration code calls under this name: each makes
 * an XML document store (c_xmlobject_dom) for a configuration file or stream.
 */
public class AudioBuffer
{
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
