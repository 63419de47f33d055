package ui.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;

/**
 * Paints an image centered in the component.
 *
 */
public final class ImagePanel extends Component
{
	private URL imageUrl;
	private Image image;

	/**
	 * getWidth and getHeight also return -1 while the size is still unknown.
	 */
	private int imageWidth = -1; // -1 prevents getPreferredSize until
	private int imageHeight = -1; // image has been loaded.
	private boolean loading = false;
	/**
	 * Added around the image both for centering and for the preferred size.
	 */
	Insets			padding = new Insets(0,0,0,0);


/**
 * Empty class constructor
 */
	public ImagePanel()
	{
	}


/**
 * Creates a panel showing the image at the given URL.
 *
 * @param url the URL of the image that is held in this layer
 */
	public ImagePanel(URL url)
	{
			imageUrl = url;
			Image image = null;
			if (url != null)
			try
			{
				image = getToolkit().getImage(url);
			}
			catch (Exception e)
			{}

	// this.image is still null here, so any loaded image takes this branch.
	if (image != this.image)
	{
		this.image = image;
		imageHeight = imageWidth = -1;
		loading = false;

		setImage(image);

	// Usually finds no container yet, because the panel has no parent during construction.
	Container container = WindowUtils.getWindowAncestor(this);
	if (container == null)
		container = getParent();

	if (container != null)
	{
		container.validate();
		repaint();
	}
	}
	}


/**
 * Creates a panel showing the given image.
 * @param image the image to show
 */
	public ImagePanel(Image image)
	{
		setImage(image);
	}


/**
 * Sets the image and reads its size.
 * @param image image that was set
 */
	private void setImage(Image image)
	{
		this.image = image;
		if (image == null)
		return;
		imageWidth = image.getWidth(this);
		imageHeight = image.getHeight(this);
	}


/**
 * Tracks the loading of the image and resizes the panel once its size is known.
 *
 * @param image which size changed
 * @param flags that we get
 * @param x bounds to the image
 * @param y bounds to the image
 * @param width bounds to the image
 * @param height bounds to the image
 */
	public final boolean imageUpdate(Image image, int flags,
			int x, int y, int width, int height)
	{
		// Returning false stops further updates once the image is complete or aborted.
		if (image != this.image)
		return ((flags & (ABORT|ALLBITS)) == 0);

		if ((flags & (ALLBITS | FRAMEBITS)) != 0)
		{
			if (imageWidth == -1)
			imageWidth = image.getWidth(null);
			if (imageHeight == -1)
			imageHeight = image.getHeight(null);

			if (!updateSizeToPreferred())
			repaint();
		}
		// True once all bits have arrived; paint then stops calling prepareImage.
		loading = ((flags & ALLBITS) != 0);
		return ((flags & (ABORT|ALLBITS)) == 0);
	}


/**
 * Paints without clearing first.
 * @param graphics that awt
 */
	public final void update(Graphics graphics)
	{ paint(graphics); }


/**
 * Fills the background and draws the image centered within the padding.
 * The image is loaded from the URL if it is not there yet.
 *
 * @param graphics that awt
 */
	public final void paint(Graphics graphics)
	{
		Dimension size = getSize();

		graphics.setColor(getBackground());
		graphics.fillRect(0,0,size.width,size.height);

		// getImage returns at once; the pixels load in the background.
		if (image == null) // lazy loading of image
		{
			try
			{
				image = getToolkit().getImage(imageUrl);
			}
			catch (Exception e)
			{}
		}

		if ((image != null) && !loading && prepareImage(image,this))
		{
			loading = true;

			boolean imageSizeChanged = false;
			if (imageWidth == -1)
			{
				imageWidth = image.getWidth(null);
				imageSizeChanged = true;
			}
			if (imageHeight == -1)
			{
				imageHeight = image.getHeight(null);
				imageSizeChanged = true;
			}
			// Resizing triggers validation and repaint, so drawing now would use the old size.
			if (imageSizeChanged && updateSizeToPreferred())
			return;
		}

		if ((image == null)
			|| (imageWidth == -1) || (imageHeight == -1)) return;

		// Centered inside the padding: width 200, image 100, padding 10 left, 30 right gives x =
		// 30 + 10 = 40. A larger image gives negative offsets.
		graphics.drawImage(image,
		(((size.width - imageWidth - padding.left - padding.right) >> 1) + padding.left),
		(((size.height - imageHeight - padding.top - padding.bottom) >> 1) + padding.top),
		null);
	}


/**
 * The preferred size is the image size plus the padding.
 *
 * @return the preferred size, or 1x1 while the image size is unknown
 */
	public final Dimension getPreferredSize()
	{
		return ((imageWidth != -1) && (imageHeight != -1)) ?
								new Dimension(imageWidth + padding.left + padding.right,
															imageHeight + padding.top + padding.bottom) :
								new Dimension(1,1);
	}


/**
 * @return <CODE>false</CODE>
 */
	public final boolean isFocusTraversable()
	{
		return false;
	}


/**
 * Resizes the panel to its preferred size and revalidates the enclosing container.
 *
 * @return true if the size was changed
 */
	final boolean updateSizeToPreferred()
	{
		Dimension size = getPreferredSize();
		if (!getSize().equals(size))
		{
			setSize(size);
			invalidate();

	// Revalidating the window lets layout use the new preferred size.
	Container container = WindowUtils.getWindowAncestor(this);
	if (container == null)
		container = getParent();

	if (container != null)
	{
		container.validate();
		container.repaint();
	}
			return true;
		}
		return false;
	}
}
