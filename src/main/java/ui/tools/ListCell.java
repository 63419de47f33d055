/*
 * One list entry made of a label, an optional icon and caller data, with paintCell drawing it into
 * a w by h area. Background and text colours come from SystemColor and depend on whether the cell
 * is selected (full) or requested. The label turns bold for the default choice, and dropopen adds
 * XOR lines along the top and bottom edges.
 */
package ui.tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.SystemColor;

public final class ListCell
{
	public String label;
	public Image icon;
	public Image image;
	/**
	 * Caller's object, carried along but not used in painting.
	 */
	public Object userData;

	public ListCell( String text, Object obj )
	{
		label = text;
		icon = null;
		userData = obj;
	}

	public final void paintCell( Graphics g, int w, int h, boolean full, boolean dropopen, boolean requested, boolean defchoice )
	{
		int iw = 0;
		// Without a font nothing is painted at all, not even the background.
		if( g.getFont()==null )
			return;
		if( full )
			g.setColor( SystemColor.textHighlight );
		else
			g.setColor( SystemColor.window );
		g.fillRect( 0, 0, w, h );
		if( icon != null )
		{
			// An icon taller than the cell is scaled to h-1 pixels high with its aspect ratio
			// kept. For example, a 32x40 icon in a 21-pixel cell is drawn 16 wide (20*32/40).
			if( icon.getHeight(null) > h-1 )
			{
				int iw2 = (h-1) * icon.getWidth(null) / icon.getHeight(null);
				g.drawImage( icon, 1, 0, iw2, h-1, null );
				iw = iw2;
			}
			else
			if( g.drawImage( icon, 1, h/2-icon.getHeight(null)/2, null ) )
			{
				g.drawImage( icon, 1, h/2-icon.getHeight(null)/2, null );
				iw = icon.getWidth(null);
			}
			else
			{
				// wenn das Bild erst spaeter geladen wuerde:
				boolean success = false;
				// Reached when drawImage reported the icon as not yet complete. The tracker blocks
				// this painting thread until loading ends, and an interrupt or a load error leaves
				// the icon undrawn.
				MediaTracker tracker = new MediaTracker(new Panel());
				tracker.addImage(icon, 0);
				try
				{
					tracker.waitForAll();
					if( !tracker.isErrorAny() )
						success = true;
				}
				catch( InterruptedException e )
				{
				}
				if( success )
				{
					g.drawImage( icon, 1, h/2-icon.getHeight(null)/2, null );
					iw = icon.getWidth(null);
				}
			}
		}
		// Text starts 5 pixels past the icon's drawn width, or at x=5 without an icon.
		iw += 5;
		if( label != null && label != "" )
		{
			boolean normal = true;
			// The original style is saved so the bold font can be swapped back afterwards with the
			// same name and size.
			int save = g.getFont().getStyle();
			if( defchoice )
			{
				normal = false;
				g.setFont( new Font(g.getFont().getName(), Font.BOLD, g.getFont().getSize()) );
			}
			FontMetrics fm = g.getFontMetrics( g.getFont() );
			// The baseline at h/2 + fh/3 roughly centres the text. For example, h=20 with ascent
			// 12 and descent 3 gives y = 10 + 5 = 15.
			int fh = fm.getAscent() + fm.getDescent();
			// requested takes priority over the selected colour.
			if( requested )
				g.setColor( Color.lightGray );
			else
			if( full )
				g.setColor( SystemColor.textHighlightText );
			else
				g.setColor( SystemColor.textText );
			g.drawString( label, iw, h/2+fh/3 );
			if( !normal )
			{
				g.setFont( new Font(g.getFont().getName(), save, g.getFont().getSize()) );
			}
		}
		FontMetrics fm = g.getFontMetrics( g.getFont() );
		if( icon != null && fm != null && label != null )
		{
			int iwp = icon.getWidth(null);
			int tw = fm.charsWidth( label.toCharArray(), 0, label.length() );
			int ih1 = icon.getHeight(null);
		}
		if( dropopen )
		{
			g.setColor( Color.white );
			// XOR mode combines pixels with white and gray instead of overwriting them, and
			// setPaintMode returns g to normal drawing for later painting.
			g.setXORMode( Color.gray );
			g.drawLine( 0, 0, w, 0 );
			g.drawLine( 0, h-1, w, h-1 );
			g.setPaintMode();
		}
	}
}
