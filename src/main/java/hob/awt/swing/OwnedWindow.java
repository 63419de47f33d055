/*
 * Window tied to an owner window, with children and layout sent to its content pane while root
 * pane checking is on, so plain add and setLayout calls reach the content pane.
 */
package hob.awt.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Window;

import javax.swing.JWindow;

final class OwnedWindow extends JWindow {
	OwnedWindow( Window owner ) { super( owner ); }
	
	protected final void addImpl( Component c, Object cons, int i ) {
		if( isRootPaneCheckingEnabled() ) getContentPane().add( c, cons, i );
		else super.addImpl( c, cons, i );
	}
	
	public final void setLayout( LayoutManager mgr ) {
		if( isRootPaneCheckingEnabled() ) getContentPane().setLayout( mgr );
		else super.setLayout( mgr );
	}
}
