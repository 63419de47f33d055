/*
 * Internal frame that is always resizable and closable, sends its children and layout to the
 * content pane while root pane checking is on, and signals closing when used as an action
 * listener.
 */
package hob.awt.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;

final class InternalFrame extends JInternalFrame implements ActionListener {
	private boolean closeOnDispose;
	
	InternalFrame( String title, boolean isMaximizable, boolean isIconifiable, boolean closeOnDispose ) {
		super( title, true, true, isMaximizable, isIconifiable );
		this.closeOnDispose = closeOnDispose;
	}
	
	protected final void addImpl( Component c, Object cons, int i ) {
		if( isRootPaneCheckingEnabled() ) getContentPane().add( c, cons, i );
		else super.addImpl( c, cons, i );
	}
	
	public final void setLayout( LayoutManager mgr ) {
		if( isRootPaneCheckingEnabled() ) getContentPane().setLayout( mgr );
		else super.setLayout( mgr );
	}
	
	/**
	 * With closeOnDispose set, the frame is hidden and its content pane emptied before the
	 * inherited dispose runs, so its child components are detached from it.
	 */
	public final void dispose() {
		if( closeOnDispose ) {
			setVisible( false );
			getContentPane().removeAll();
		}
		super.dispose();
	}
	
	/**
	 * Only notifies the registered internal frame listeners of closing; any actual closing is up
	 * to them.
	 */
	public final void actionPerformed( ActionEvent e ) {
		fireInternalFrameEvent( InternalFrameEvent.INTERNAL_FRAME_CLOSING );
	}
}
