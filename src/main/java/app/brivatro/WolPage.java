/*
 * Builds the wake-on-LAN page of a server card and moves its values between the controls and
 * PrintSettings. start() fills the repeat field, the direct and relay radios, the port and the
 * relay table from the settings. stop() writes them back and rebuilds the relay vector from the
 * table rows. isCancelable() checks the repeat and port fields first. The add, edit and delete
 * buttons go through helpers on ServerCard, whose dialogs call back into test(). Radio and table
 * selection changes decide which controls are enabled.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.ListControl;
import app.awt.MultiSelectControl;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.Attribute;
import app.codec.ServerEntry;
import app.codec.SettingWriter;
import app.codec.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Settings page for wake-on-LAN. It has a repeat interval, a direct port, and a table of relay
 * servers that is stored in wakeOnLanRelays as host/port pairs.
 */
final class WolPage extends BaseTask implements DialogChooser, ActionListener, ItemListener{
	private CheckableComponent directRadio;
	private CheckableComponent relayRadio;
	private PathField portField;
	private MultiSelectControl relayTable;
	private ListControl relayLabel;
	private PathField repeatField;
	private ActionComponent addButton;
	private ActionComponent editButton;
	private ActionComponent deleteButton;
	/**
	 * Kept between Add presses and passed back to createAddDialog; cleared after a successful add.
	 */
	private DialogControl addDialog;
    private ServerCard context;
    
	WolPage(ServerCard card){
		context = card;
		UiBuilder builder = card.getBuilder();
		SettingWriter writer = card.getWriter();
		LayoutArea[] rows = new LayoutArea[]{ BaseDialogPanel.halfWidthGrid, BaseDialogPanel.fullWidthGrid};
		LayoutArea[] columns = new LayoutArea[]{ BaseDialogPanel.fullWidthGrid};
		ComponentContext root = builder.panel(card.itemGroup, JwtClassicStrings.WOL_PANEL, builder.layoutSpec(columns,rows), BaseDialogPanel.marginAll);
		GridCursor section = new GridCursor(0, 0, 192);
		ComponentContext comp1 = builder.section( root, section, builder.newLayout(), JwtClassicStrings.WOL_HEADING, 15, 15, true);
		section.end();
		String str = "/hob/brivatro/remotecontrol.png";
		builder.image( comp1, builder.insetConstraints( 0, 0, 1, 0, 0.0D,0.0D,  GridBagConstraints.NORTHWEST,   0, BaseDialogPanel.marginRight), str);
		builder.label(
				comp1,
				builder.constraints(1, 0, 1, 0, GridBagConstraints.WEST),
				(new StringBuffer()).append(JwtClassicStrings.WOL_REPEAT_LABEL).append(":").toString()
		);
		PathField field1 = builder.textField(	comp1, builder.weightedConstraints(2, 0, 0, 0, 1.0D,0.0D, GridBagConstraints.WEST, 0), 4, 1);
		ComponentContext comp2 = builder.section(root, section, builder.newLayout(), JwtClassicStrings.WOL_RELAY_HEADING, 15, 15, true);
		Object objRDOGroup = builder.createGroup();
		CheckableComponent rdo1 = builder.radio(	comp2, builder.constraints( 0, 0,  0, 1, GridBagConstraints.NORTHWEST), JwtClassicStrings.WOL_DIRECT_OPTION, objRDOGroup);
		ListControl liblbl = builder.label(
				comp2,
				builder.paddedConstraints(0, 1, 1, GridBagConstraints.WEST, new Insets(0, 30, 0, 0)), JwtClassicStrings.WOL_PORT_LABEL
		);
		PathField field = builder.textField(	comp2, builder.constraints(1, 1, 0, 1, GridBagConstraints.WEST), 4, 1);
		CheckableComponent rdo2 =builder.radio(	comp2, builder.paddedConstraints(0, 2, 0, GridBagConstraints.NORTHWEST, new Insets(2, 0, 2, 0)), 	JwtClassicStrings.WOL_RELAY_OPTION, objRDOGroup);

		ComponentContext panel = builder.borderPanel(comp2, builder.weightedConstraints(0, 3, 0, 0, 1.0D, 1.0D,	 GridBagConstraints.WEST, GridBagConstraints.BOTH), 	builder.borderLayout(5, 5));
		String headers[] = new String[2];
		headers[0] = JwtClassicStrings.SERVER_COLUMN;
		headers [1] = JwtClassicStrings.PORT_COLUMN;
		int amt[] = new int[2];
		// Default widths are 175 for the server column and 50 for the port column; a layout saved
		// under the headings key replaces them.
		amt[0] = 175;
		amt[1] = 50;
		MultiSelectControl ctrl = builder.multiSelect(panel, "Center", headers, 15, 0, new Dimension( 150, 60));
		ctrl.setColumnLayout( headers, amt);
        String tabs = writer.getString("STR_CONN_WOL_RELAY_HEADINGS_KEY");
        if (tabs != null) {
            Attribute attr = StringUtil.parseAttribute(tabs, JwtClassicStrings.HEADING_SEPARATOR);
            ctrl.setColumnLayout( (String[])attr.getStrings(), (int[])attr.getInts() );
        }
        // The sort column falls back to 0 when no value is stored.
        int sort = writer.getInt("STR_CONN_WOL_RELAY_SORTCOL_KEY", 0);
        // The high bit of the value passed to setSortOrder records ascending order, and the column
        // number sits in the low bits. Column 2 ascending gives 0x80000002.
        if (writer.getBoolean("STR_CONN_WOL_RELAY_SORTASC_KEY")) sort |= 0x80000000;
        ctrl.setSortOrder(sort);

		ComponentContext comp3 = builder.buttonPanel(panel, "East", 8, true);
		ActionComponent act1 = builder.actionButton( 	comp3, null, JwtClassicStrings.ADD_BUTTON);
		act1.setActionCommand2("STR_ACTION_RELAY_ADD");
		ActionComponent act2 =builder.actionButton(	comp3, null, 	JwtClassicStrings.EDIT_BUTTON);
		act2.setActionCommand2("STR_ACTION_RELAY_EDT");
		ActionComponent act3 = builder.actionButton(comp3, null, JwtClassicStrings.DELETE_BUTTON);
		act3.setActionCommand2("STR_ACTION_RELAY_DEL");
		PrintSettings preferences = card.getSettings();
		// wakeOnLanRelays is created here if missing, so start() and stop() can use it without a null
		// check.
		if (preferences.wakeOnLanRelays == null) preferences.wakeOnLanRelays = new Vector();
		repeatField =field1; 
		directRadio = rdo1; 
		relayRadio = rdo2;
		this.relayLabel = liblbl;
		portField =field;
		relayTable =ctrl;				
		addButton = act1;
		editButton = act2;
		deleteButton = act3;
		// Only the direct radio gets an item listener; itemStateChanged() checks the direct radio
		// before the table.
		rdo1.addItemListener2(this);
		act1.addActionListener2(this);
		act2.addActionListener2(this);
		act3.addActionListener2(this);
		ctrl.addItemListener(this);
	}

	public void execute(){
		updateRelayControls();
	}
	
	private void updateRelayControls(){
		// Direct mode enables the port label and makes the port field editable while disabling the
		// relay table; relay mode does the reverse.
		boolean flag = directRadio.isChecked();
		relayLabel.setEnabled(flag);
		portField.setEditable( flag);
		relayTable.setEnabled( !flag);
		updateButtonStates();
	}
	
	private void updateButtonStates(){
		boolean flag = !directRadio.isChecked();
		// Edit and delete are enabled only when relay mode is on and the table's getSelectedRow()
		// is not negative.
		boolean flag1 = flag && relayTable.getSelectedRow() >= 0;
		addButton.setEnabled( flag);
		editButton.setEnabled(flag1);
		deleteButton.setEnabled(flag1);
	}
	
	public void itemStateChanged(ItemEvent evt){
		if (directRadio.handleItemEvent(evt)) {
			updateRelayControls();
			return;
		}
		if (relayTable.onItemChanged(evt)) {
			updateButtonStates();
			return;
		}
	}
	
	public void start() {
		PrintSettings ps =  context.getSettings();
		repeatField.setText(String.valueOf( ps.wakeOnLanTimeout));
		if ( ps.wakeOnLanRelay) {
			relayRadio.setChecked(true);
		} else directRadio.setChecked( true);
		portField.setText(String.valueOf( ps.wakeOnLanPort));
			
		Vector vector = ps.wakeOnLanRelays;
		// The vector holds flat host and port pairs, so size()/2 rows are read and a trailing odd
		// element is skipped: [a, 9, b, 7] gives rows a/9 and b/7. Rows are appended to whatever
		// the table already holds.
		for (int k = 0; k < vector.size() / 2; k++) {
			String serverHost = (String)vector.elementAt(k << 1);
			Integer p = (Integer)vector.elementAt(k * 2 + 1);
			// Element 0 of the row data is the ServerEntry that stop() reads back; the other two
			// slots are null.
			relayTable.addRow( new String[]{ serverHost, p.toString()}, 
					new Object[]{ new ServerEntry( serverHost, p.intValue()), null, null});
		}
	}
	
	public boolean isCancelable() {
	    // The repeat field is checked by validateField with 10 and 600 as bounds, and the port by
	    // validateValue; a negative result from either makes this return false.
	    if( BaseDialogPanel.validateField( repeatField, 10, 600, JwtClassicStrings.WOL_REPEAT_LABEL, null) < 0) 
	        return false;		
		if( BaseDialogPanel.validateValue( portField) < 0) 
		    return false;
		return true;
	}
	
	public void stop(){
		PrintSettings pref = context.getSettings();
		// parseOrDefault gets 90 as fallback for the repeat interval and 9 for the port.
		pref.wakeOnLanTimeout =	StringUtil.parseOrDefault(repeatField.getText(), 90);
		pref.wakeOnLanRelay = ! directRadio.isChecked();
		pref.wakeOnLanPort = StringUtil.parseOrDefault( portField.getText(), 9);
		Vector v = pref.wakeOnLanRelays;
		MultiSelectControl list = relayTable;
		// The stored vector is emptied and rebuilt in table row order as host, then port as an
		// Integer, the layout start() reads.
		v.removeAllElements();
		int max = list.getRowCount();
		for ( int i = 0; i < max; i++) {
			Object data  =  list.getRowData(i);
			ServerEntry server = (ServerEntry)((Object[])data)[0];			
			v.addElement(server.host);
			v.addElement(new Integer(server.port));
		}
	}

	public String label() {	return "Content/PgConnWOL.html";	}

	public void actionPerformed(ActionEvent actionevent) {
		String s = actionevent.getActionCommand();
		if (s.equals("STR_ACTION_RELAY_ADD")) {
			// The previous add dialog, if any, is handed in, and the returned one is kept for the
			// next press.
			addDialog = context.createAddDialog((new StringBuffer()).append(JwtClassicStrings.SERVER_COLUMN).append(":").toString(), addDialog,relayTable, this);
		}else if (s.equals("STR_ACTION_RELAY_EDT"))
			 context.createEditDialog((new StringBuffer()).append(JwtClassicStrings.SERVER_COLUMN).append(":").toString(), relayTable, this);
		else
			if (s.equals("STR_ACTION_RELAY_DEL")) {
				// A delete can change the selection, so the button states are refreshed
				// afterwards.
				ServerCard.removeServer(relayTable);
				updateButtonStates();
		}
	}
	
    public boolean test(int i, Object obj)
    {
        Object aobj[] = (Object[])obj;
        String s = (String)aobj[0];
        // Only add and edit server dialogs are handled; for them a non-zero action returns true
        // without touching the table. Action 0 validates and adds through ServerCard, with the
        // table taken from obj[3]; a failed check returns false. A successful add clears
        // addDialog, so the next Add press passes null to createAddDialog.
        if(s.equals("DlgAddServer") || s.equals("DlgEditServer"))
        {        	
            if(i != 0)
                return true;
            if(!ServerCard.validateAndAdd((MultiSelectControl)aobj[3], aobj))
                return false;
            if(s.equals("DlgAddServer"))
                addDialog = null;
        }
        return true;
    }
}
