/*
 * Panel with optional fixed insets that forwards scroll unit queries to its single FocusAware
 * child, so a scroll pane around it can use that child's units.
 */
package hob.awt.swing;

import java.awt.Component;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.JPanel;

import app.awt.FocusAware;

final class InsetPanel extends JPanel implements FocusAware {
	private final Insets insets;
	
	public InsetPanel() {
		insets = null;
	}
	
	public InsetPanel( LayoutManager mgr ) {
		this( mgr, null );
	}
	
	public InsetPanel( LayoutManager mgr, Insets insets ) {
		super( mgr );
		this.insets = insets;
	}
	
	/**
	 * A copy is returned so that callers who change it cannot alter the stored insets; without
	 * given insets, the inherited insets apply.
	 */
	public final Insets getInsets() {
		if( insets != null ) return (Insets) insets.clone();
		return super.getInsets();
	}
	
	public final Point getScrollUnits() {
		// With no child or with several children there is no single source, so null is returned
		// and the scroll pane keeps its default units.
		if( getComponentCount() != 1 ) return null;
		Component c = getComponent( 0 );
		if( c instanceof FocusAware ) return ((FocusAware) c).getScrollUnits();
		return null;
	}
}
