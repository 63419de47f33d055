/*
 * Builds the startup page of a server card and keeps its enable states and icon in step with the
 * mode combo. start() loads PrintSettings into the controls and decodes the stored icon, and
 * stop() writes the controls and the encoded icon strings back. execute() calls setTitle or
 * hasTitle for one combo entry whenever the card's selected mode moves between two groups, then
 * refreshes which controls are enabled. A choice made in the application browse dialog arrives in
 * test(). test() fills the address field and replaces both the displayed image and the encoded
 * strings that stop() later saves.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.ImageWidget;
import app.awt.LayoutArea;
import app.awt.ListControl;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.awt.UiUtil;
import app.codec.StringUtil;
import hob.client.ServerChoice;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Settings page for the startup application and the RDP options (compression, queued events,
 * cache sizes). It holds an icon image and its two encoded data strings as state between start()
 * and stop().
 */
final class StartupPage extends BaseTask implements DialogChooser, ActionListener, ItemListener
{
    private ActionComponent browseButton;
    private ImageWidget desktopImage;
    private ListControl addressLabel;
    private PathField   memoryCacheField;
    private PathField   diskCacheField;
    private CheckableComponent compressionCheck;
    private CheckableComponent queueEventsCheck;
    private ListControl pathLabel;
    private PathField addressField;
    private PathField pathField;
    /**
     * Scaled icon of the chosen application, shown instead of the default picture in the browsable
     * modes; null when none is loaded.
     */
    private Image    cachedImage;
    /**
     * iconEncoded and maskEncoded hold deflated, encoded bytes as produced by compress() and read
     * back by decodeImage().
     */
    private String  iconEncoded;
    private String  maskEncoded;
    private PathCombo modeChoice;
    /**
     * Records whether execute() last called setTitle with STARTUP_MODES[2]; it starts false,
     * matching the constructor, which skips that entry.
     */
    private boolean startupActive;
    DialogControl browseDialog;
    PublicAppDialog browseChooser;
    private ServerCard context;
    
    StartupPage(ServerCard card){
	this.context = card;
	UiBuilder builder = card.getBuilder();
	LayoutArea layout[] = new LayoutArea[2];
	layout[0] = BaseDialogPanel.fullWidthGrid;
	layout[1] = BaseDialogPanel.fullWidthGrid;
	LayoutArea layout2[] = new LayoutArea[1];
	layout2[0] = BaseDialogPanel.fullWidthGrid;
	ComponentContext ctx = builder.panel(card.itemGroup, JwtClassicStrings.STARTUP_PANEL, builder.layoutSpec(layout2, layout), BaseDialogPanel.marginAll);
	GridCursor section = new GridCursor(0, 0, 192);
	ComponentContext ctx2 = builder.plainSection( ctx, section, builder.newLayout(), JwtClassicStrings.STARTUP_HEADING, 15, 15);
	section.end();
	desktopImage = builder.image(ctx2, builder.insetConstraints( 0, 0, 1, 0, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, 0,  BaseDialogPanel.marginRight),  "/hob/brivatro/desktop.png");
	modeChoice = builder.pathCombo(ctx2, builder.weightedConstraints(1,0,0,1,1.0D,0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));
	PathCombo modeCombo = modeChoice;
	// setTitle is called for entries 0, 3 and 1 only, in this order; entry 2 is handled in
	// execute() through setTitle or hasTitle, depending on the card's mode.
	modeCombo.setTitle(JwtClassicStrings.STARTUP_MODES[0]);
	modeCombo.setTitle(JwtClassicStrings.STARTUP_MODES[3]);
	modeCombo.setTitle(JwtClassicStrings.STARTUP_MODES[1]);
	ListControl addressLbl = builder.label(ctx2, builder.insetConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 0, new Insets(2, 0, 2, 0)), JwtClassicStrings.STARTUP_ADDRESS_LABEL);
	PathField addrField = builder.textField(ctx2, builder.insetConstraints(2, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2)), 10, 1); 
	ActionComponent browse = builder.actionButton(ctx2, builder.insetConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 0, new Insets(2, 0, 2, 0)), JwtClassicStrings.BROWSE_APPLICATION_BUTTON);
	browse.setActionCommand2("STR_ACTION_BROWSE");
	ListControl pathLbl = builder.label(ctx2, builder.constraints(1, 2, 1, 1, GridBagConstraints.WEST), JwtClassicStrings.STARTUP_PATH_LABEL);
	PathField pathField = builder.textField(ctx2, builder.weightedConstraints(2, 2, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL), 10, 1);
	ctx2 = builder.plainSection(ctx, section, builder.newLayout(), JwtClassicStrings.WAKEUP_HEADING, 15, 15);
	builder.image(ctx2, builder.insetConstraints(0, 0, 1, 0, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, 0, BaseDialogPanel.marginRight), "/hob/brivatro/data_gear.png" );
	CheckableComponent compCheck = builder.checkbox(ctx2, builder.constraints(1, 0, 0, 1, GridBagConstraints.WEST), JwtClassicStrings.WAKE_ON_LAN_OPTION);
	CheckableComponent queueCheck = builder.checkbox(ctx2, builder.insetConstraints(1, 1, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 0, new Insets(2, 0, 15, 0)), JwtClassicStrings.KEEP_ALIVE_OPTION);
	builder.label(ctx2, builder.constraints(1, 2, 1, 1, GridBagConstraints.WEST), JwtClassicStrings.TIMEOUT_LABEL);
	PathField memoryCacheField = builder.textField(ctx2, builder.weightedConstraints(2, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL), 4, 1);
	builder.label(ctx2, builder.insetConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 0, new Insets(2, 0, 0, 0)), JwtClassicStrings.RETRY_LABEL);
	PathField diskCacheField = builder.textField(ctx2, builder.insetConstraints(2, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0)), 4, 1);
	modeChoice = modeCombo;
	browseButton = browse;
	addressLabel = addressLbl;
	addressField = addrField;
	pathLabel = pathLbl;
	this.pathField = pathField;
	compressionCheck = compCheck;
	queueEventsCheck = queueCheck;
	this.memoryCacheField = memoryCacheField;
	this.diskCacheField = diskCacheField;
	// Only the browse button and the combo get listeners; the checkboxes and the two lower fields
	// are simply read in stop().
	browse.addActionListener2(this);
	modeCombo.addItemListener3( this);
    }

    public void execute()
    {
    	int modePage = context.getSelectedMode();
    	// Modes 1, 3 and 4 call setTitle with STARTUP_MODES[2], and other modes call hasTitle with
    	// it. The work runs only when this differs from startupActive, so repeated execute() calls
    	// in the same mode group change nothing.
    	boolean toggled = modePage == 1 || modePage == 3 || modePage == 4;
    	if(startupActive != toggled)
    	{
    		// The title is read before the list call so it can be passed to setHint again as the
    		// last step.
    		String originalTitle = modeChoice.getTitle();
    		String replayTitle = JwtClassicStrings.STARTUP_MODES[2];
    		if(!toggled){
    			modeChoice.hasTitle(replayTitle);
    			
    		}else{
    			   modeChoice.setTitle(replayTitle);
    		}
    	    modeChoice.setHint(JwtClassicStrings.STARTUP_MODES[0]);
            modeChoice.setHint(originalTitle);
            startupActive = toggled; 
        }
        updateControls();
    }
    
    private void updateControls()
    {
        String title = modeChoice.getTitle();
        // The address label and field are enabled for STARTUP_MODES[1], [2] and [3], the browse
        // button only for [1] and [2], and the path label and field only for [3]. Entry [0]
        // disables all of them.
        boolean isReplay = title.equals(JwtClassicStrings.STARTUP_MODES[1]);
        boolean modePlayback = title.equals(JwtClassicStrings.STARTUP_MODES[3]);
        boolean isOptionalMode = title.equals(JwtClassicStrings.STARTUP_MODES[2]);
        boolean replayActive = isReplay || isOptionalMode;
        boolean addressActive = replayActive || modePlayback;        
        addressLabel.setEnabled(addressActive);
        addressField.setEnabled(addressActive);
        this.browseButton.setEnabled(replayActive);
        pathLabel.setEnabled(modePlayback);
        this.pathField.setEnabled(modePlayback);
        // The application's icon replaces the default picture only in the two browsable modes, and
        // only once an icon has been loaded.
        if( replayActive && cachedImage != null)
        	desktopImage.setImage( cachedImage);        
        else desktopImage.setSource("/hob/brivatro/desktop.png");        
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        String s = actionevent.getActionCommand();
        if(s.equals("STR_ACTION_BROWSE"))
        {
            // A dialog that is still showing is raised; otherwise a new dialog and chooser are
            // built, replacing both fields.
            if(browseDialog != null && browseDialog.isShowing())
            {
                browseDialog.setVisible(true);
                browseDialog.bringToFront();
                return;
            }
            UiBuilder builder = context.getBuilder();
            ComponentContext aobjComponentLocator[] = new ComponentContext[1];
            browseDialog = builder.createDialog(context.getOwner(), 0, JwtClassicStrings.APPLICATION_DIALOG_TITLE, new String[0], 0, aobjComponentLocator);
            // test() compares obj[0] with this same string before acting.
            Object aobj[] = { "STR_DLG_BRWS_PBLSHD" };
            // After the chooser is built, subpanel 0, cast to ConnectionPage, syncs its selection
            // state before refresh() fills the chooser.
            browseChooser = new PublicAppDialog(context.getWriter(),aobjComponentLocator[0], "Center", this, aobj);
            ((ConnectionPage)context.getSubpanel(0)).syncSelectionState();
            browseChooser.refresh();
            // visit() is given null for both arguments; this page was handed to the chooser
            // instead.
            browseDialog.visit(null, null);
        }
    }   
    public void itemStateChanged(ItemEvent itemevent)
    {
        if(modeChoice.onItemChanged(itemevent))
            updateControls();
    }

    /**
     * Reverses compress(): each string is decoded to bytes, and the bytes are inflated as
     * loadImage reads them. Any IOException yields null, which start() treats as no icon.
     */
    private Image decodeImage(String icon, String mask)
    {
    	byte iconBytes[] = StringUtil.decode(icon);
    	byte maskBytes[] = StringUtil.decode(mask);
	    try
	    {
	        return desktopImage.getBuilder().loadImage(new InflaterInputStream(new ByteArrayInputStream(iconBytes)), 
	        												new InflaterInputStream(new ByteArrayInputStream(maskBytes)));
	    }
	    catch(IOException ioexception)
	    {
	        return null;
	    }
    }

    /**
     * Deflates the bytes and encodes the result as a string for PrintSettings. finish() writes the
     * last compressed block; without it the stored data would be cut short and could not be
     * inflated completely. After an IOException the stack trace is printed, and whatever reached
     * the buffer is still encoded.
     */
    private static String compress(byte data[])
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(out);
        try
        {
        	deflater.write(data, 0, data.length);
        	deflater.finish();
	    }
	    catch(IOException ioexception)
	    {
	        ioexception.printStackTrace();
	    }
        byte deflated[] = out.toByteArray();
        return StringUtil.encode(deflated, deflated.length);
    }

    public void start(){
    	 PrintSettings preferences = context.getSettings();
        // The stored startupMode is used directly as an index into STARTUP_MODES.
        String title = JwtClassicStrings.STARTUP_MODES[preferences.startupMode];
         modeChoice.setHint(title);
         addressField.setText(preferences.appName);
         pathField.setText(preferences.workingDir);
         // The encoded strings are kept as they are, so stop() writes them back unchanged unless
         // test() replaces them.
         iconEncoded = preferences.iconName;
         maskEncoded = preferences.iconMask;
         // An image is decoded only when both strings are non-null and non-empty; otherwise
         // cachedImage keeps whatever it held before.
         if(iconEncoded != null && maskEncoded != null && iconEncoded.length() != 0 && maskEncoded.length() != 0)
         {
             cachedImage = decodeImage( iconEncoded, maskEncoded);
             // A failed decode stays null and is not scaled; a good one is scaled with 48 passed
             // to scaleImage.
             if(cachedImage != null)
                 cachedImage = UiUtil.scaleImage( cachedImage, 48);
         }
         compressionCheck.setChecked(preferences.compression);
         queueEventsCheck.setChecked(preferences.queueEvents);
         memoryCacheField.setText(preferences.memoryCacheSize);
         diskCacheField.setText(preferences.diskCacheSize);
    }
    
    public void stop(){
    	PrintSettings preferences = context.getSettings();
    	 // The title, not the combo position, is turned into a STARTUP_MODES index, because the
    	 // combo order 0, 3, 1 differs from the array order; start() uses this index to pick the
    	 // hint.
    	 int offset = StringUtil.findIndex( JwtClassicStrings.STARTUP_MODES, modeChoice.getTitle(), 0);
         preferences.startupMode = offset;
         preferences.appName = addressField.getText();
         preferences.workingDir = pathField.getText();
         // These are the strings start() loaded or test() produced, and they are null after test()
         // found no icon.
         preferences.iconName =iconEncoded;
         preferences.iconMask = maskEncoded;
         preferences.compression = compressionCheck.isChecked();
         preferences.queueEvents = queueEventsCheck.isChecked();
         preferences.memoryCacheSize = memoryCacheField.getText();
         preferences.diskCacheSize = diskCacheField.getText();
    }
    
    /**
     * Callback from the application chooser. Only obj arrays whose first element is the browse
     * marker are handled. For those, action 0 takes the selected application, and every action
     * hides the dialog and returns true; other markers return false.
     */
    public boolean test(int i, Object obj){
    	
    	Object obtPair[] = (Object[])obj ;
    	String title = (String)obtPair[0];
    	 if(title.equals("STR_DLG_BRWS_PBLSHD")){
    	 if(i == 0){
    		 byte iconBytes[]=null;
                 byte maskBytes[]=null;
                 ServerChoice appChoice = browseChooser.getSelectedApp();
                 addressField.setText(appChoice.name);
                 // Unlike in decodeImage(), these bytes are read raw. They are then compressed and
                 // encoded so that stop() stores them in the form start() decodes.
                 iconBytes = appChoice.iconData;
                 maskBytes = appChoice.maskData;
                 // Both arrays are needed; if either is missing, the image and both strings are
                 // cleared, and desktopImage.setImage receives null.
                 if(iconBytes != null && maskBytes != null)
                 {
                     try
                     {
                         cachedImage = desktopImage.getBuilder().loadImage(new ByteArrayInputStream(iconBytes), 
                         		new ByteArrayInputStream(maskBytes));
                         cachedImage = UiUtil.scaleImage(cachedImage, 48);
                     }
                     catch(IOException ioexception){
                         // A load failure clears only cachedImage; the encoded strings are still
                         // computed below from the raw bytes.
                         cachedImage = null;
                     }                     
                     iconEncoded = compress(iconBytes);
                     maskEncoded = compress(maskBytes);
                 } else{                     
                 cachedImage = null;
                 iconEncoded = null;
                 maskEncoded = null;
             }
             desktopImage.setImage(cachedImage);}
         browseDialog.setVisible(false);
         return true;
     }
     return false;
   }
   public String label(){
   	return "Content/PgConnStartup.html";
   }
}
