/*
 * Shows a JOptionPane inside a LightContainerPeer and reports which button was pressed through the
 * parent widget, cast to DialogEvent. Each button's action command is its array index, which
 * actionPerformed parses back and passes to isRowVisible; test answers id 2 by passing -1 instead.
 * The dialog adds itself to the parent list container in the constructor, and to a DialogEvent as
 * a filter through addNode.
 */
package hob.awt.swing;

import app.awt.DialogAware;
import app.awt.DialogEvent;
import app.awt.ListContainer;
import app.awt.NodeContainer;
import hob.awt.layout.LightContainerPeer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class OptionPaneDialog extends LightContainerPeer implements DialogAware, NodeContainer, ActionListener {
	protected OptionPaneDialog(
		ListContainer parent,
		Object[] message,
		int messageType,
		ImageIcon icon,
		JButton[] buttons,
		JButton button
	) {
		super( parent, new JOptionPane( message, messageType, -1, icon, buttons, button ) );
		if( buttons != null ) {
			for( int i = 0; i<buttons.length; i++ ) {
				JButton ibtn = buttons[i];
				// The index as decimal text, so the third button gets "2", and actionPerformed can
				// map the event back to its position.
				ibtn.setActionCommand( new StringBuffer().append( i ).toString() );
				ibtn.addActionListener( this );
			}
		}
		parent.addItem( (NodeContainer) this );
	}
	
	public final void addNode( DialogEvent e ) { e.addFilter( this ); }
	public final void removeNode( DialogEvent e ) { e.removeFilter( this ); }
	public final boolean test( DialogEvent e, int id ) {
		if( id == 2 ) {
			e.isRowVisible( -1 );
			return true;
		}
		return false;
	}
	
	public void actionPerformed( ActionEvent e ) {
		String ac = e.getActionCommand();
		if( ac == null ) return;
		try {
			// The parent widget must be a DialogEvent; this cast is not guarded by the catch
			// below.
			DialogEvent de = (DialogEvent) getParentWidget();
			int ai = Integer.parseInt( ac );
			de.isRowVisible( ai );
		} catch( NumberFormatException ex ) {
			// action commands that are no button index are ignored
		}
	}
}
