/*
 * Provides AWT toolkit services on top of ComponentOffsets: owned dialogs and property windows,
 * custom cursors built from raw pixel arrays, color models, and a few input and focus queries.
 * createCursor first tries the pixels as given when they already match the toolkit's best cursor
 * size. Otherwise it turns any hotspot lying outside the image into padding and hands off to
 * createClippedCursor, which pads or trims transparent edges using isRegionClear. The
 * fallbackEnabled field carries state across calls. Most of the later public non-final methods
 * return fixed null or false values, and subclasses may override them.
 */
package app.awt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.color.ColorSpace;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.SystemFlavorMap;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * AWT helper operations: owned dialogs, custom cursors, color models
 * and a few other toolkit services.
 */
public class CursorSupport extends ComponentOffsets {
	/**
	 * Set once a direct build failed with IndexOutOfBoundsException for an outside hotspot on an
	 * alpha model; after that, any call whose hotspot lies outside the image skips the direct
	 * attempt and goes straight to clipping.
	 */
	private boolean fallbackEnabled;

	public CursorSupport() {
		super(2114473);
	}

	/**
	 * 0x2043a9 equals the 2114473 used by the no-argument constructor, so the caller's flags are
	 * added to that default set.
	 */
	protected CursorSupport(int flags) {
		super(0x2043a9 | flags);
	}

	/**
	 * Walks up the parent chain starting at the window itself and uses the first Frame or Dialog
	 * found as owner; a window with neither throws IllegalArgumentException.
	 */
	public final hob.awt.tabs.AttributeDialog createAttributeDialog(Window window, String title) {
		for (Component component = window; component != null; component = component.getParent()) {
			if (component instanceof Frame) return new hob.awt.tabs.AttributeDialog((Frame) component, title);
			if (component instanceof Dialog) return new hob.awt.tabs.AttributeDialog((Dialog) component, title);
		}
		throw new IllegalArgumentException("headless window");
	}

	public final hob.awt.tabs.PropertyWindow createPropertyWindow(Window window) {
		return new hob.awt.tabs.PropertyWindow(window);
	}

	// True if no pixel in the rectangle (x1, y1)-(x2, y2) has any of
	// the mask bits set.
	private static boolean isRegionClear(int[] pixels, int width, int mask,
		int x1, int y1, int x2, int y2) {
		// i starts at the top-left pixel of the region; both corners are inclusive.
		int i = y1 * width + x1;
		// width becomes the stride from the end of one row's span to the start of the next, and x2
		// the span length; e.g. width 32, x1 30, x2 31 gives span 2 and stride 30.
		width -= (x2 - x1 + 1);
		x2 = x2 - x1 + 1;
		while (y1 <= y2) {
			// x1 is reused as the end index of the current row's span.
			for (x1 = i + x2; i < x1; i++)
				if ((pixels[i] & mask) != 0)
					return false;
			i += width;
			y1++;
		}
		return true;
	}

	// True if the hotspot lies inside an image of the given size.
	private static final boolean isInBounds(int x, int y, int width, int height) {
		return x >= 0 && x < width && y >= 0 && y < height;
	}

	// Pads or trims the image so that it fits the toolkit's best cursor
	// size with the hotspot inside; only transparent edges are trimmed.
	private static Cursor createClippedCursor(int x, int y, int width, int height,
		int[] pixels, ColorModel model, int lpad, int rpad, int tpad, int bpad) {
		// Positive pad values add empty rows or columns on that side; negative values mean that
		// many are trimmed.
		int newWidth = lpad + width + rpad;
		int newHeight = tpad + height + bpad;
		Dimension size = Toolkit.getDefaultToolkit().getBestCursorSize(newWidth, newHeight);
		int ltrim = lpad < 0 ? -lpad : 0,
			rtrim = rpad < 0 ? -rpad : 0, ttrim = tpad < 0 ? -tpad : 0,
			btrim = bpad < 0 ? -bpad : 0;
		int limitInX, limitInY, mask, excess;
		// Too wide: first drop fully transparent columns from the right, then drop the remaining
		// excess from the left, shifting the hotspot left by the same amount. Transparency is
		// judged by the alpha mask, so the model must be a DirectColorModel here or the cast
		// fails.
		if (size.width < newWidth) {
			mask = ((DirectColorModel) model).getAlphaMask();
			limitInY = height - btrim - 1;
			while (newWidth > size.width && isRegionClear(pixels, width, mask,
				width - 1 - rtrim, ttrim, width - 1 - rtrim, limitInY)) {
				rtrim += 1;
				newWidth += -1;
			}
			if (newWidth > size.width) {
				excess = newWidth - size.width;
				// Fails with null if the left shift would put the hotspot below 0, or if any of
				// the columns to be cut has a nonzero alpha.
				if ((x -= excess) < 0 || !isRegionClear(pixels, width, mask,
					ltrim, ttrim, ltrim + excess - 1, limitInY))
					return null;
				ltrim += excess;
				newWidth = size.width;
			}
		} else if (size.width > newWidth)
			newWidth = size.width;
		// Same scheme for height: transparent rows are trimmed from the bottom, then any excess
		// from the top, moving the hotspot up.
		if (size.height < newHeight) {
			mask = ((DirectColorModel) model).getAlphaMask();
			limitInX = width - 1 - rtrim;
			while (newHeight > size.height && isRegionClear(pixels, width, mask,
				ltrim, height - 1 - btrim, limitInX, height - 1 - btrim)) {
				btrim += 1;
				newHeight += -1;
			}
			if (newHeight > size.height) {
				excess = newHeight - size.height;
				if ((y -= excess) < 0 || !isRegionClear(pixels, width, mask,
					ltrim, ttrim, limitInX, ttrim + excess - 1))
					return null;
				ttrim += excess;
				newHeight = size.height;
			}
		} else if (size.height > newHeight)
			newHeight = size.height;
		// The hotspot must lie inside the final cursor size, otherwise no cursor is made.
		if (!isInBounds(x, y, newWidth, newHeight))
			return null;
		int[] rgb = new int[newWidth * newHeight];
		int n = ttrim * width + ltrim;
		// Copying starts past any positive top and left padding; e.g. tpad 1, lpad 2, newWidth 32
		// gives destination index 34.
		int i = newWidth * Math.max(tpad, 0) + Math.max(lpad, 0);
		int rowLength = width - ltrim - rtrim;
		for (int rows = height - ttrim - btrim; rows > 0; rows--) {
			System.arraycopy(pixels, n, rgb, i, rowLength);
			n += width;
			i += newWidth;
		}
		Image image = Toolkit.getDefaultToolkit().createImage(
			new MemoryImageSource(newWidth, newHeight, model, rgb, 0, newWidth));
		Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(
			image, new Point(x, y), "CURSOR");
		// The cursor has already been created from the image, so the image's resources are
		// released at once.
		image.flush();
		return cursor;
	}

	public final Cursor createCursor(int nipX, int nipY,
		int width, int height, int[] pixels, ColorModel model) {
		Dimension size = Toolkit.getDefaultToolkit().getBestCursorSize(width, height);
		Image image = null;
		int ltrim, rtrim, ttrim, btrim;
		// Fast path: the image already has the best size and, unless the fallback was switched on,
		// the pixels are used as they are.
		if (size.width == width && size.height == height &&
			(!fallbackEnabled || isInBounds(nipX, nipY, width, height))) {
			try {
				image = Toolkit.getDefaultToolkit().createImage(
					new MemoryImageSource(width, height, model, pixels, 0, width));
				Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(
					image, new Point(nipX, nipY), "CURSOR");
				image.flush();
				return cursor;
			} catch (IndexOutOfBoundsException e) {
				if (image != null)
					image.flush();
				// Clipping needs an alpha mask and only helps when the hotspot was outside, so
				// other failures return null.
				if (isInBounds(nipX, nipY, width, height) || !model.hasAlpha())
					return null;
				fallbackEnabled = true;
			}
		}
		// Converts a hotspot outside the image into padding: e.g. nipX -3 gives a left pad of 3
		// and hotspot 0; nipX width+1 gives a right pad of 2, putting the hotspot on the new last
		// column.
		ltrim = nipX < 0 ? -nipX : 0;
		rtrim = nipX >= width ? nipX - width + 1 : 0;
		ttrim = nipY < 0 ? -nipY : 0;
		btrim = nipY >= height ? nipY - height + 1 : 0;
		nipX = nipX < 0 ? 0 : nipX;
		nipY = nipY < 0 ? 0 : nipY;
		return createClippedCursor(nipX, nipY, width, height, pixels, model,
			ltrim, rtrim, ttrim, btrim);
	}

	public final boolean isEventDispatchThread() {
		return EventQueue.isDispatchThread();
	}

	public final int getMaximumCursorColors2() {
		return Toolkit.getDefaultToolkit().getMaximumCursorColors();
	}

	public final DirectColorModel createDirectColorModel(int bits, int rmask,
		int gmask, int bmask, int amask, boolean premultiplied, int dataType) {
		// Builds the direct model in the sRGB color space with the given masks and transfer type.
		return new DirectColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), bits, rmask, gmask, bmask, amask, premultiplied, dataType);
	}

	public final IndexColorModel createIndexColorModel(int bits, int size, int[] palette) {
		// Palette entries are read from index 0 without alpha, with no transparent index and byte
		// pixel storage.
		return new IndexColorModel(bits, size, palette, 0, false, -1, DataBuffer.TYPE_BYTE);
	}

	/**
	 * palette must hold at least the model's map size, since getRGBs writes one entry per color.
	 */
	public final void readPalette(IndexColorModel model, int[] palette) {
		model.getRGBs(palette);
	}

	public final int getAltGraphState(InputEvent event) {
		return event.isAltGraphDown() ? 1 : 0;
	}

	/**
	 * Returns 1 while the component has focus, else 0.
	 */
	public int getOffsetMode(Component component) {
		return component.hasFocus() ? 1 : 0;
	}

	public final boolean disableInputMethods(Component component) {
		component.enableInputMethods(false);
		return true;
	}

	/**
	 * The superclass gets the first chance; only NORMAL and ICONIFIED are handled here, and any
	 * other state returns false.
	 */
	public boolean setFrameState(Frame frame, int state) {
		if (super.setFrameState(frame, state)) return true;
		switch (state) {
			case java.awt.Frame.NORMAL:
				frame.setState(Frame.NORMAL);
				return true;
			case java.awt.Frame.ICONIFIED:
				frame.setState(Frame.ICONIFIED);
				return true;
			default:
				return false;
		}
	}

	public final Font deriveFont(Font font, int style) {
		return font.deriveFont(style);
	}

	public JTabbedPane createTabbedPane(int tabPlacement) {
		return new JTabbedPane(JTabbedPane.TOP);
	}

	/**
	 * Returns false unconditionally, as do bindAction, handlePrintRecord and isNativeMapped; the
	 * getters below return null.
	 */
	public boolean acceptsKeyBinding(JComponent comp, int key,
		KeyStroke stroke, Object binding) {
		return false;
	}

	public boolean bindAction(JComponent comp, Object stroke,
		ActionListener listener, String command) {
		return false;
	}

	public Object[] getChoices() {
		return null;
	}

	public String describe(Object peer) {
		return null;
	}

	public boolean handlePrintRecord(PrinterJob printJob, Object w) throws PrinterException {
		return false;
	}

	public Object getPrintData() {
		return null;
	}

	public Object getPrintSettings(PrinterJob printJob) {
		return null;
	}

	public List getNativesForFlavor(SystemFlavorMap map, DataFlavor flavor) {
		return null;
	}

	public boolean isNativeMapped(SystemFlavorMap map, DataFlavor flavor, String[] natives) {
		return false;
	}
}
