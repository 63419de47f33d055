/*
 * Wraps a component in a scroll pane that takes its scroll step sizes from a FocusAware view and,
 * when relayout is on, lays the view out again whenever the pane's size changes. The default unit
 * increments are read once in the constructor and are used whenever the view reports no positive
 * unit. reshape ends in doLayout after a size change, so both paths refresh the scroll bar
 * increments. The pane also reports the space its scroll bars take as insets, and scrolls a
 * rectangle into view through the viewport.
 */
package hob.awt.swing;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

import app.awt.CaretRectReceiver;
import app.awt.FocusAware;

final class AutoScrollPane extends JScrollPane implements CaretRectReceiver {
	private final boolean relayout;
	/**
	 * Unit increments of the scroll bars as first created, kept as the fallback when the view
	 * gives no positive unit of its own.
	 */
	private final int horizontalUnit, verticalUnit;
	
	/**
	 * Shows scroll bars as needed and turns relayout on.
	 */
	AutoScrollPane( Component c ) {
		this(
			c,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED,
			true
		);
	}
	
	AutoScrollPane( Component c, int v, int h, boolean relayout ) {
		super( c, v, h );
		this.relayout = relayout;
		horizontalUnit = getHorizontalScrollBar().getUnitIncrement();
		verticalUnit = getVerticalScrollBar().getUnitIncrement();
	}
	
	public final void doLayout() {
		super.doLayout();
		if( getComponentCount() <= 0 ) return;
		Component c = getViewport().getView();
		if( c instanceof FocusAware ) {
			Point p = ((FocusAware) c).getScrollUnits();
			int hsu = horizontalUnit, vsu = verticalUnit;
			if( p != null ) {
				// Each axis is overridden on its own; for example, units (0, 16) keep the stored
				// horizontal default and set the vertical step to 16.
				if( p.x > 0 ) hsu = p.x;
				if( p.y > 0 ) vsu = p.y;
			}
			getHorizontalScrollBar().setUnitIncrement( hsu );
			getVerticalScrollBar().setUnitIncrement( vsu );
		}
	}
	
	public final void reshape( int x, int y, int w, int h ) {
		if( !relayout ) {
			super.reshape( x, y, w, h );
			return;
		}
		// The size must be compared before super.reshape applies the new bounds; a pure move
		// leaves changed false and skips the relayout.
		boolean changed = (getWidth() != w || getHeight() != h);
		super.reshape( x, y, w, h );
		if( !changed ) return;
		// size changed: let the view recompute its preferred size and lay out again
		JViewport jvp = getViewport();
		if( jvp == null ) return;
		Component c = jvp.getView();
		if( c == null ) return;
		c.invalidate();
		// The result is discarded; the call only makes the invalidated view work out its preferred
		// size again before doLayout runs.
		c.preferredSize();
		doLayout();
	}
	
	public final Insets getScrollBarInsets() {
		Insets i = new Insets( 0, 0, 0, 0 );
		// Space is reserved under every policy except NEVER, so an as-needed bar counts even while
		// it is hidden.
		if( getVerticalScrollBarPolicy() != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER )
		i.right = getVerticalScrollBar().getPreferredSize().width;
		if( getHorizontalScrollBarPolicy() != ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER )
		i.bottom = getHorizontalScrollBar().getPreferredSize().height;
		return i;
	}
	
	public final void scrollToVisible( Rectangle r ) {
		JViewport vp = getViewport();
		if( vp != null ) vp.scrollRectToVisible( r );
	}
}
