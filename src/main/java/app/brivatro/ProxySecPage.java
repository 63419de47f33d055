/*
 * Builds the proxy settings page of a server card and moves its values between the controls and
 * PrintSettings. The page has two sections: a mode combo over a grid with direct, HTTP and SOCKS
 * radios and host and port fields, and a section for the SSL certificate directory and file.
 * start() copies the settings into the controls and stop() writes them back. execute() and the
 * listener callbacks decide which controls are enabled, from the card's selected mode, the combo
 * and the certificate checkbox. The directory browser is a dialog built on first use and kept in
 * browseDialog; its button presses come back through test(), which fills the directory field or
 * hides the dialog.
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
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.FolderTreePanel;
import app.codec.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

/**
 * Acts as its own listener for the combo, the checkbox and both browse buttons, and as the
 * DialogChooser handed to the folder dialog.
 */
final class ProxySecPage extends BaseTask implements DialogChooser, ActionListener, ItemListener{
	private PathCombo modeChoice;
	private CheckableComponent directRadio;
	private CheckableComponent httpRadio;
	private CheckableComponent socksRadio;
	private PathField hostField;
	private PathField portField;
	private CheckableComponent serverCertificatesCheck;
	private ListControl authLabel;
	private PathField sslDirField;
	private ActionComponent browseButton;
	private PathField fileField;
	/**
	 * Grid holding the three radios and the host and port fields; updateModeControls() switches it
	 * as one unit through setSelected.
	 */
	private ComponentContext panel;
	private ServerCard context;
	/**
	 * Null until the first directory browse; after that the same dialog is shown again instead of
	 * being rebuilt.
	 */
	private DialogControl browseDialog;
	
	ProxySecPage(ServerCard context){
		// Two rows, one per section, each spanning the full width.
		LayoutArea rows[] = { BaseDialogPanel.fullWidthGrid, BaseDialogPanel.fullWidthGrid};
		LayoutArea columns[] = { BaseDialogPanel.fullWidthGrid};
		this.context = context;
		UiBuilder builder = context.getBuilder();
		GridCursor section = new GridCursor(0, 0, 192);
		ComponentContext root = builder.panel(context.itemGroup, JwtClassicStrings.PROXY_SECURITY_PANEL, builder.layoutSpec(columns, rows), BaseDialogPanel.marginAll );
		ComponentContext comp1 = builder.section(root, section, builder.newLayout(), JwtClassicStrings.PROXY_MODE_HEADING, 15,15, true);
		section.end();
		builder.image(comp1, builder.insetConstraints(0, 0, 1, 0, 0.0D,0.0D,   GridBagConstraints.NORTHWEST, 0, BaseDialogPanel.marginRight), "/hob/brivatro/door.png");
		builder.label(comp1, builder.constraints(1, 0, 1, 1, GridBagConstraints.WEST), JwtClassicStrings.PROXY_MODE_LABEL);
		PathCombo combo = builder.pathCombo(comp1,	builder.weightedConstraints(2, 0,  0, 1, 1.0D,0.0D,	GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL) );
		UiBuilder.addItems(combo, JwtClassicStrings.PROXY_MODES);
		ComponentContext comp2 = builder.gridPanel(comp1, builder.insetConstraints(1, 1, 0, 0, 0.0D,0.0D,  GridBagConstraints.NORTHEAST,0,	      new Insets( 15, 5, 0, 0)),	builder.newLayout() );
		Object groupHolder = builder.createGroup();
		// start() and stop() map these radios to proxyType 0, 1 and 2 in the order they are placed
		// here.
		CheckableComponent direct = builder.radio(comp2, builder.constraints(0, 0,  1, 1, GridBagConstraints.WEST), JwtClassicStrings.PROXY_DIRECT_OPTION,  groupHolder);
		CheckableComponent http = builder.radio(comp2, builder.constraints(1, 0,  1, 1, GridBagConstraints.WEST), JwtClassicStrings.PROXY_HTTP_OPTION,  groupHolder);
		CheckableComponent socks = builder.radio(comp2, builder.constraints(2, 0,  0, 1, GridBagConstraints.WEST), JwtClassicStrings.PROXY_SOCKS_OPTION,  groupHolder);
		builder.label(comp2, builder.insetConstraints(0, 1,  1, 1, 0.0D,0.0D, GridBagConstraints.WEST, 0,   new Insets(0, 0, 2, 0)), JwtClassicStrings.PROXY_SERVER_LABEL);
		PathField field = builder.textField(comp2,  builder.insetConstraints(1, 1, 0, 1, 1.0D,0.0D, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0)), 10, 1);
		builder.label(comp2, builder.constraints(0, 2,  1, 0, GridBagConstraints.WEST),   JwtClassicStrings.PROXY_PORT_LABEL);
		PathField field2 = builder.textField(comp2,  builder.weightedConstraints(1, 2,  0, 0, 1.0D,0.0D, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL), 4, 1);
		ComponentContext comp3 = builder.plainSection(root, section, builder.newLayout(), JwtClassicStrings.PROXY_SECURITY_HEADING, 15,15);
		builder.image(comp3, builder.insetConstraints(0, 0, 1, 0, 0.0D,0.0D,  GridBagConstraints.NORTHWEST, 0, BaseDialogPanel.marginRight), "/hob/hltc/certificate.png");
		CheckableComponent checkbox = builder.checkbox(comp3,
				builder.constraints(1, 0, 0, 1, GridBagConstraints.WEST),			        
				JwtClassicStrings.PROXY_SECURITY_OPTION
		);
		ListControl label = builder.label(comp3,
				builder.insetConstraints(1, 1,1,1,0.0D,0.0D,GridBagConstraints.WEST, 0, new Insets(2,0,2,0)),
				(new StringBuffer()).append( JwtClassicStrings.PROXY_DIRECTORY_LABEL).append(":").toString()
		);	
				
		PathField sslDirField = builder.textField(comp3,	builder.insetConstraints(2, 1, 1, 1, 1.0D,0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  new Insets(2, 0, 2, 2)), 10, 1);
		ActionComponent btn1 = builder.actionButton(comp3, builder.insetConstraints(3, 1,  0, 1, 0.0D,0.0D,   GridBagConstraints.WEST, 0, new Insets(2, 0, 2, 0)), JwtClassicStrings.BROWSE_DIRECTORY_BUTTON);
		// The action command strings set on the two buttons are the keys actionPerformed()
		// dispatches on.
		btn1.setActionCommand2( "STR_ACTION_DIRBROWSE");
		builder.label(comp3, builder.constraints(1, 2,1, 0, GridBagConstraints.WEST), (new StringBuffer()).append(JwtClassicStrings.PROXY_FILE_LABEL).append(":").toString());
		PathField fileField = builder.textField(comp3, builder.insetConstraints(2, 2,  1, 0, 1.0D,0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2)), 10, 1);
		ActionComponent btn2 = builder.actionButton(comp3,  builder.constraints(3, 2,0, 0, GridBagConstraints.WEST), JwtClassicStrings.BROWSE_FILE_BUTTON);
		btn2.setActionCommand2("STR_ACTION_FILEBROWSE");
		
		this.serverCertificatesCheck = checkbox;
		this.browseButton = btn1;				
		this.modeChoice = combo;
		panel = comp2;
		authLabel = label;
		this.sslDirField = sslDirField; 
		this.fileField = fileField; 
		this.directRadio = direct;
		this.httpRadio = http;
		this.socksRadio = socks;
		this.hostField = field;
		this.portField = field2; 
		// Listeners are registered only after every field is assigned, because the callbacks read
		// those fields.
		combo.addItemListener3( this);
		btn1.addActionListener2(this);
		btn2.addActionListener2(this);																
		checkbox.addItemListener2(this);
	}
	
	/**
	 * The two helpers touch disjoint sets of controls, so their order does not change the result.
	 */
	public void execute() {
		updateModeControls();
		updateFieldStates();
	}
	
	private void updateModeControls() {
		// The combo is usable unless the card's selected mode is 1. The radio, host and port grid
		// also needs the combo's isChecked() to return 2. For example, selected mode 0 with
		// isChecked() 2 enables both, while selected mode 1 disables both whatever the combo
		// holds.
		boolean flag = context.getSelectedMode() != 1;
		modeChoice.setEnabled(flag);
		flag = flag && modeChoice.isChecked() == 2;
		panel.setSelected(flag);
	}

	private void updateFieldStates() {
		// The directory label, field and browse button are enabled only while the server
		// certificates box is unchecked; the file field and its browse button are never touched
		// here.
		boolean flag = !serverCertificatesCheck.isChecked();
		authLabel.setEnabled(flag);
		sslDirField.setEnabled(flag);
		browseButton.setEnabled(flag);
	}

	public void itemStateChanged(ItemEvent evt){
		// The control that claims the event decides which enable state is refreshed; an event
		// neither control claims changes nothing.
		if (serverCertificatesCheck.handleItemEvent(evt)) {
			updateFieldStates();
			return;
		}
		if (modeChoice.onItemChanged(evt)) {
			updateModeControls();
			return;
		}
	}

	public void actionPerformed( ActionEvent evt ){
		String command;
		PathField target;        
		
		command = evt.getActionCommand();
		if (command.equals("STR_ACTION_DIRBROWSE")) {
			// An existing dialog is shown and raised rather than built again, so later edits to
			// the directory field do not move the tree's starting folder.
			if(browseDialog != null){
				browseDialog.setVisible(true);
				browseDialog.bringToFront();
			}
			else{
				target = sslDirField;				
				UiBuilder builder = target.getBuilder();
				ComponentContext aobjComponentLocator[] = new ComponentContext[1];
				// createDialog fills the one-element array with the dialog's content area, which
				// the folder tree is then placed into at Center.
				DialogControl dialog = builder.createDialog(this.context.getOwner(), 0, JwtClassicStrings.FOLDER_DIALOG_TITLE, 
		                new String[] { JwtClassicStrings.BUTTON_OK, JwtClassicStrings.BUTTON_CANCEL }, 0, aobjComponentLocator );
				// The tree starts at the folder currently typed in the directory field.
				FolderTreePanel folderTreePanel = new FolderTreePanel(aobjComponentLocator[0], "Center", new File(target.getText()));
				Object objectArray[] = new Object[1];
				objectArray[0] = folderTreePanel;
				browseDialog = dialog;
				// visit() receives this page as chooser and an array whose element 0 is the tree,
				// which is the shape test() casts obj back to.
				browseDialog.visit(this, objectArray);

			}
		}
		else if (command.equals("STR_ACTION_FILEBROWSE")) {
			target = fileField;
            UiBuilder builder = target.getBuilder();
			File chosen;
			String dirname = sslDirField.getText();
			String filename = target.getText();
			
            // Start in the current file if it lies below the directory, else in the directory
			if (!filename.startsWith(dirname)) filename = dirname;
			// For example, with directory /certs, a file field of /certs/ca starts the chooser at
			// /certs/ca, while a file field of other starts it at /certs.
			File currdir = new File(filename);
			chosen = builder.chooseFile(builder.getFrame(), JwtClassicStrings.FILE_DIALOG_TITLE, 
												currdir, 
										    	null, 
												null,
												true);
			// Cancelling the chooser leaves the file field unchanged.
			if (chosen == null) return;
			
			// Keep the file name without its extension
			filename = chosen.getName();
			// Only the bare name is kept, without its folder, and lastIndexOf strips just the last
			// extension: ca.cert.pem becomes ca.cert. A name with no dot returns early, so the
			// field is not updated at all.
			int p = filename.lastIndexOf(".");
			if (p == -1) return;
			target.setText(filename.substring(0, p));
		}
	
	}

	public void start() {
		PrintSettings preferences = context.getSettings();
		String[] modes = JwtClassicStrings.PROXY_MODES;
		int mode = preferences.proxyMode;
		// The stored proxyMode is used directly as an index into PROXY_MODES, so a value outside
		// that array throws.
		String desc = modes[mode];
		modeChoice.setHint(desc);
		// Only the radio matching the stored type is set to checked; no radio is explicitly
		// unchecked here.
		switch ( preferences.proxyType) {
			case 0:
				directRadio.setChecked(true);
				break;
			case 1:
				httpRadio.setChecked(true);
				break;
			case 2:
				socksRadio.setChecked(true);
				break;
			// Any proxyType other than 0, 1 or 2 leaves the radio group as it was.
			default:
				break;
		}
		Vector v = preferences.proxies;
		// proxies holds the host at index 0 and the port at index 1. With fewer than two entries
		// the fields keep their earlier text.
		if (v.size() >= 2) {
			hostField.setText((String)v.elementAt(0));
			portField.setText(v.elementAt(1).toString());
		}
		serverCertificatesCheck.setChecked(preferences.serverCertificates);
		sslDirField.setText(preferences.sslDir);
		fileField.setText(preferences.sslFile);
	}

	public void stop() {
		PrintSettings preferences = context.getSettings();		
		// The combo title is turned back into its index in PROXY_MODES, which is the index start()
		// uses to pick the hint.
		int mode = StringUtil.findIndex(JwtClassicStrings.PROXY_MODES, modeChoice.getTitle(), 1);
        preferences.proxyMode = mode;
                
		// Fallback port handed to parseOrDefault: 8080 when the direct radio is checked, 1080 for
		// every other case.
		int defPort = 1080; 
		// If no radio is checked, proxyType keeps its previous value.
		if ( directRadio.isChecked() ) {
		    preferences.proxyType = 0;
		    defPort = 8080;
		}
		else if ( httpRadio.isChecked() ) 
			preferences.proxyType = 1;			
		else if ( socksRadio.isChecked() ) 
			preferences.proxyType = 2;
		
		Vector vector = preferences.proxies;		        
		String host = hostField.getText().trim();
		String port = portField.getText().trim();
		// An empty host clears the whole proxies vector, so a port entered on its own is dropped.
		if (host.length() > 0) {
		    int i = StringUtil.parseOrDefault(port, defPort);
		    Integer p = new Integer(i);
		    // With two or more entries, only slots 0 and 1 are replaced, so any later entries
		    // survive; a shorter vector is emptied and refilled with the host, then the port as an
		    // Integer.
		    if (vector.size() >= 2) {
		        vector.setElementAt(host, 0);
		        vector.setElementAt(p, 1);
		    }
		    else {
		        vector.removeAllElements();
		        vector.addElement(host);
                vector.addElement(p);
		    }
		}
		else { //if host name field empty
		    vector.removeAllElements();
		}
		// Slot 0 ends up holding the host field's raw text, not the trimmed copy written above;
		// the trimmed form only decides whether the vector is kept.
		if (vector.size() >= 2) vector.setElementAt(hostField.getText(), 0);
		preferences.serverCertificates = serverCertificatesCheck.isChecked();
		preferences.sslDir = sslDirField.getText();
		preferences.sslFile = fileField.getText();
	}
	
	/**
	 * Returns the relative path of the content page that belongs to this settings page.
	 */
	public String label(){
		return "Content/PgConnProxySec.html";		
	}
	
	/**
	 * Callback from the folder dialog. Action 0 copies the tree's selected folder path into the
	 * directory field and returns true. Action 1 hides the dialog and returns false, and any other
	 * action just returns true. obj must be the array built in actionPerformed().
	 */
	public boolean test( int action, Object obj){
		FolderTreePanel objFolderTree = (FolderTreePanel)((Object[])obj)[0];
		if( action == 0){
			sslDirField.setText(objFolderTree.getSelectedFile().getPath());
		}
		else{
			if( action == 1){
				browseDialog.setVisible(false);
				return( false);
			}
		}
		return( true);
	}
}
