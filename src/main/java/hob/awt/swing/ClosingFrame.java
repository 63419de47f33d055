/*
 * Frame that sends its children and layout to the content pane while root pane checking is on, and
 * closes itself when used as an action listener. actionPerformed passes a WINDOW_CLOSING event
 * through processWindowEvent, so the close operation and window listeners run as on a user close.
 */
package hob.awt.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class ClosingFrame extends JFrame implements ActionListener {
	ClosingFrame( String title ) {
		super( title );
	}
	
	protected final void addImpl( Component c, Object cons, int i ) {
		if( isRootPaneCheckingEnabled() ) getContentPane().add( c, cons, i );
		else super.addImpl( c, cons, i );
	}
	
	public final void setLayout( LayoutManager mgr ) {
		if( isRootPaneCheckingEnabled() ) getContentPane().setLayout( mgr );
		else super.setLayout( mgr );
	}
	
	public final void actionPerformed( ActionEvent e ) {
		processWindowEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
	}
}
