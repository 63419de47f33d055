package ui.tools;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.awt.image.RGBImageFilter;

/**
 * Image filter that makes a pixel transparent where the mask image has the given color at the same
 * place (an icon's AND mask: white is transparent); pixels outside the mask stay as they are.
 */
public class ColorMaskFilter extends RGBImageFilter
{
	private int[] mask;

	private int width;

	private int height;

	private final int color;

	public ColorMaskFilter(Image mask, Color color)
	{
		this.color = color.getRGB() | 0xff000000;
		PixelGrabber grabber = new PixelGrabber(mask, 0, 0, -1, -1, true);
		try
		{
			if (grabber.grabPixels())
			{
				this.mask = (int[]) grabber.getPixels();
				this.width = grabber.getWidth();
				this.height = grabber.getHeight();
			}
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	public int filterRGB(int x, int y, int rgb)
	{
		if (mask != null && x < width && y < height && (mask[y * width + x] | 0xff000000) == color)
			return rgb & 0x00ffffff;
		return rgb;
	}
}
