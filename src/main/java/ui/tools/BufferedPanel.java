/*
 * An AWT Panel with no layout manager that paints its children into an offscreen image and copies
 * the clipped region to the screen. update goes straight to paint, skipping the default clear.
 * paint reuses one image kept and resized by createBuffer. If no image can be made, the panel
 * switches to ordinary painting for good.
 */
package ui.tools;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;

public final class BufferedPanel extends Panel
{
	private Image buffer;
	private Dimension bufferSize;
	/**
	 * Set false when createBuffer returns null; nothing sets it back to true.
	 */
	private boolean doubleBuffered;

	public BufferedPanel()
	{
		this( true );
	}

	private BufferedPanel( boolean db )
	{
	    super( null );
	    doubleBuffered = true;
	    bufferSize = new Dimension();
	}

	/** Zeichnen wird an paint() weitergeleitet
	@param g graphics
	**/
	public final void update(Graphics g)
	{
		// Calling paint directly skips Component.update's fill of the whole background, which
		// would show before the offscreen copy arrives.
		if( doubleBuffered )
			paint(g);
		else
			super.update(g);
	}

	/** f&uuml;r einen BufferedPanel wird das Bild in einem ImageOffscreen-Buffer erzeugt und
	    dieses wird bei paint im Panel eingeblendet,um Flimmern zu vermeiden
	**/
	public final void paint(Graphics origG)
	{
		if( doubleBuffered )
		{
			Image offscreenImage = createBuffer();
			if( offscreenImage == null )
			{
				doubleBuffered = false;
				super.update(origG);
				return;
			}
			Graphics g = offscreenImage.getGraphics();
			// Only the clip rectangle is cleared, painted and copied, so a partial repaint costs
			// only its own area.
			Rectangle r = origG.getClipBounds();
			g.setClip(r);
			g.setColor(getBackground());
			g.fillRect(r.x, r.y, r.width, r.height);
			g.setColor(getForeground());
			g.setFont(origG.getFont());
			super.paint(g);
			g.dispose();
			// Source and destination rectangles are equal, so the region is copied 1:1 at the same
			// position.
			origG.drawImage(offscreenImage, r.x, r.y, r.x + r.width, r.y + r.height, r.x, r.y, r.x + r.width, r.y + r.height, this );
		}
		else
		{
			super.paint(origG);
		}
	}

	private Image createBuffer()
	{
		Dimension size = getSize();
		// Drops the buffer when it is smaller than the panel in either dimension or holds more
		// than twice its area. For example, a 500x400 buffer is kept for a 400x300 panel (200000 ≤
		// 240000) but dropped for 300x200 (200000 > 120000).
		if( buffer != null && (bufferSize.width * bufferSize.height > 2 * size.width * size.height || bufferSize.width < size.width || bufferSize.height < size.height) )
		{
			buffer.flush();
			buffer = null;
		}
		if( buffer == null )
		{
			// New buffers get 25% headroom, e.g. 400x300 gives 500x375, so small growth does not
			// force a new image.
			bufferSize.width = size.width * 5 / 4;
			bufferSize.height = size.height * 5 / 4;

		// speichern, max.gr.Zeichenflaeche ermitteln
			Toolkit toolkit = getToolkit();
			if( toolkit == null )
				toolkit = Toolkit.getDefaultToolkit();
			if( toolkit != null )
			{
				Dimension screenmax = toolkit.getScreenSize();
				if( screenmax != null )
				{
					// The headroom is capped at the screen size, but only when the panel itself
					// fits on the screen in that dimension.
					if( size.width <= screenmax.width && screenmax.width < bufferSize.width) bufferSize.width = screenmax.width;
					if( size.height <= screenmax.height && screenmax.height < bufferSize.height) bufferSize.height = screenmax.height;
				}
			}
			try
			{
				// createImage returns null while the component is not displayable; that null, or
				// an exception here that leaves buffer null, makes paint fall back.
				buffer = createImage( bufferSize.width, bufferSize.height );
			}
			catch( Exception ex )
			{
			}
		}
		return buffer;
	}
}
