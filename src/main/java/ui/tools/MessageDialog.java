/*
 * Shows a modal message dialog with a message label, an optional icon on the left and a single
 * button, and reports how it was closed. show2 builds the dialog and blocks in show() until
 * closeWith hides it. closeWith stores the result in the shared result field: the button's action
 * command (1) on a click or Enter, or 2 when the window is closed. The button caption and the
 * dialog size come from a resource bundle, with a fixed caption used when the bundle yields an
 * empty string.
 */
package ui.tools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class MessageDialog
        extends Dialog
        implements ActionListener, KeyListener, WindowListener {

    /**
     * Because the dialog is modal, show() does not return until closeWith hides it, so result
     * already holds 1 or 2 when it is read here.
     */
    public static final int show2(String title, String msg) {
        MessageDialog md = new MessageDialog(title, msg);
        md.show();
        return md.result;
    }

    /**
     * Written only by closeWith.
     */
    private int result;
    /**
     * Stays null when the bundle cannot be loaded; the later caption and size lookups then receive
     * a null bundle.
     */
    private ResourceBundle resources;
    private Panel buttonPanel;

    private MessageDialog(String title, String msg) {
        this(title, msg, null);
    }

    private MessageDialog(
                String title, String msg, URL iconifiedImage)
    {
        // The second argument makes the dialog modal, which is what lets show2 block.
        super(WindowUtils.getSharedFrame(), true );

        // Set dialog title.
        if (null==title) {
            // With no title given, the owner's title, or its component name, is used instead; any
            // exception is swallowed and leaves title null.
            Window owner = WindowUtils.getWindowAncestor(null);
            if ( null==owner )
                owner = WindowUtils.getSharedFrame();
            try {
                if (owner instanceof Frame)
                    title = ((Frame)owner).getTitle();
                else if (owner instanceof Dialog)
                    title = ((Dialog)owner).getTitle();
                else
                    title = owner.getName();
            }
            catch ( Exception unexpected ) {
            }
        }
        super.setTitle( title );

        this.setBackground(SystemColor.control);

        // Get a reference to the resource bundle.
        try {
            this.resources = BundleLoader.getBundle("hob.tools.res.ResTools");
        }
        catch ( MissingResourceException mre ) {
            // A missing bundle is only logged, so the dialog is still built.
            System.err.println
                ( "MessageDialog - " +mre.getLocalizedMessage() );
        }

        // Initialize the dialog contents.
        this.setLayout( new BorderLayout(5,0) );

        // Set message label.
        Panel msgPanel = new Panel();
        msgPanel.setLayout( new BorderLayout() );
        this.add( msgPanel, BorderLayout.CENTER );
        msgPanel.add( new MessageLabel(msg), BorderLayout.CENTER );

        // Set button panel.
        this.buttonPanel = new Panel
            (new FlowLayout(FlowLayout.CENTER, 5, 5));
        this.add( buttonPanel, BorderLayout.SOUTH );

        // Set image panel.
        ImagePanel ip = null;
        Image img = null;

        String iPath = (String) ConfigUtil.getProperty("image.dir");
        if ( iPath != null ) {
            // For example, an image.dir of "img/" gives "img/md_info.png"; when the property is
            // set, this lookup replaces any URL passed in.
            String iName = iPath + "md_info" + ".png";
            try {
                iconifiedImage = getClass().getResource(iName);
            }
            catch ( Throwable t ) {
            }
            // The name is tried as a class resource, then through BundleLoader.getResource, and is
            // loaded as an Image only when both return null.
            if ( iconifiedImage == null
            &&  (iconifiedImage=BundleLoader.getResource(iName)) == null )
                img = BundleLoader.loadImage(
                                                getClass(), iName);
        }
        // The icon panel is added only when some image was found, and a loaded Image takes
        // precedence over a URL.
        if ( iconifiedImage != null || img != null ) {
            if (img != null)
                ip = new ImagePanel(img);
            else
                ip = new ImagePanel(iconifiedImage);
            ip.padding = new Insets(0,5,0,0);
            ip.updateSizeToPreferred();
            this.add( ip, BorderLayout.WEST );
        }

        // Set buttons.
        String s0 = "\u0100";
        String s2 = "  OK  ";

        String caption;
        caption = BundleLoader.getString(this.resources, s0);
        // An empty caption from the bundle falls back to the fixed text.
        if ( caption.length() == 0 )
          caption = s2;
        Button button = new Button( caption );
        // The command "1" is parsed back into the result by actionPerformed and keyReleased.
        button.setActionCommand(Integer.toString(1));
        this.buttonPanel.add( button );
        button.addActionListener(this);
        button.addKeyListener(this);

        addWindowListener(this);
    }

    @Override
    public final void addNotify() {
        // The insets are read after super.addNotify, and the final size is the bundle's content
        // size plus those insets on each side.
        super.addNotify();

        //
        // Resize to the preferred size.
        //
        final String SIZE = "\u0105";
        Dimension d = BundleLoader.getDimension(
                this.resources, SIZE);
        // Get size of insets.
        Insets insets = this.getInsets();
        // Resize.
        this.setSize( insets.left +insets.right  +d.width,
                insets.top +insets.bottom +d.height );

        //
        // Center dialog on its parent.
        //
        WindowUtils.centerOnParent(this);
    }

    public final void actionPerformed ( ActionEvent event ) {
        // The button's action command string becomes the numeric result.
        closeWith(Integer.parseInt(event.getActionCommand()));
    }

    private void closeWith ( int result ) {
        // Save result for later.
        this.result = result;
        // Hiding the dialog ends the modal show() call in show2.
        this.setVisible( false );
    }

    public final void windowOpened( WindowEvent event ) {
    }

    public final void windowClosing( WindowEvent event ) {
        // Closing the window yields 2, unlike the button's 1.
        closeWith(2);
    }

    public final void windowClosed( WindowEvent event ) {
    }

    public final void windowIconified( WindowEvent event ) {
    }

    public final void windowDeiconified( WindowEvent event ) {
    }

    public final void windowActivated( WindowEvent event ) {
    }

    public final void windowDeactivated( WindowEvent event ) {
    }

    public final void keyReleased ( KeyEvent event ) {
        // Enter on the button gives the same result as clicking it, because both paths use its
        // action command.
        if ( !(event.getSource()instanceof Button) )
            return;
        int keyCode = event.getKeyCode();
        if ( keyCode == KeyEvent.VK_ENTER )
            closeWith(Integer.parseInt
                (((Button)event.getSource()).getActionCommand()));
    }

    public final void keyTyped ( KeyEvent event ) {
    }

    public final void keyPressed ( KeyEvent event ) {
    }

}
