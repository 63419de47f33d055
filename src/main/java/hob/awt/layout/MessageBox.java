/*
 * Lays out a message dialog: an optional icon on the left, the caller's content in the centre and
 * a row of buttons below, then registers itself with the parent container. Each button press, and
 * Enter when bound, reports a choice index to the enclosing DialogEvent through isRowVisible. An
 * event with code 2 reaching the filter reports -1.
 */
package hob.awt.layout;

import app.awt.DialogAware;
import app.awt.DialogEvent;
import app.awt.AlignedBoxLayout;
import app.awt.ListContainer;
import app.awt.NodeContainer;
import hob.awt.grid.NineSliceImage;
import hob.awt.grid.WidgetPanel;
import hob.awt.tabs.ShortcutButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class MessageBox extends ContainerPeer implements DialogAware, NodeContainer, ActionListener
{                                                        
    protected MessageBox(ListContainer parent, Image messageIcon, 
        Component body, String[] buttons, int exitChoice) 
    { 
    	super(parent); 
    	// The outer panel has 10-pixel gaps between regions and a 5-pixel margin on every side.
    	WidgetPanel iconPane; 
    	(iconPane = new WidgetPanel(new BorderLayout(10, 10))).
    		setMargin(new Insets(5, 5, 5, 5));
        if (messageIcon != null) iconPane.add(new NineSliceImage(messageIcon), "West");
        iconPane.add(body, "Center");
        BaseFactory basePeer = (BaseFactory)getFactory();
        // With a null or empty button list the South row is left out entirely.
        if (buttons == null || buttons.length == 0) {}
        else            
        {
            ShortcutButton[] availButtons = new ShortcutButton[buttons.length];
            WidgetPanel p = new WidgetPanel(new AlignedBoxLayout((byte)0));
            for (int i = 0; i < buttons.length; i++)
            {
                ShortcutButton ab = new ShortcutButton(buttons[i]);
                // The action command is the button's index as text, for example "1" for the second
                // button, which actionPerformed parses back.
                ab.setActionCommand(""+i); ab.addActionListener(this);
                ab.enableShortcut();
                ab.addKeyListener(ab);
                // Key events go both to the button itself and to the factory.
                ab.addKeyListener(basePeer);
                p.add(ab); availButtons[i] = ab; 
            }
            iconPane.add(p, "South");
        }                          
        setComponent(iconPane);
        parent.addItem((NodeContainer)this);
        // A negative exitChoice leaves Enter unbound; otherwise Enter on the panel reports
        // exitChoice through this listener, the same as pressing that button.
        if (exitChoice >= 0)
        {
            basePeer.bindKey(iconPane, 1,  
                basePeer.keyStroke(KeyEvent.VK_ENTER, 0),
                    "msgboxpanel.enter");
            basePeer.bindKey(iconPane, "msgboxpanel.enter", 
                this, String.valueOf(exitChoice)); 
        }
    }

    public final void addNode(DialogEvent parentDialog)
    {
    	parentDialog.addFilter(this);
    }

    public final void removeNode(DialogEvent parentDialog)
    {
    	parentDialog.removeFilter(this);
    }

    /**
     * Consumes event code 2 by reporting choice -1; every other code returns false.
     */
    public final boolean test(DialogEvent self, int event)
    {
        if (event != 2) return false;
        self.isRowVisible(-1);
        return true;
    }

    /**
     * Null or non-numeric commands are ignored, and the parent widget must be a DialogEvent.
     */
    public void actionPerformed(ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd == null) return;
        try
        {
            ((DialogEvent)getParentWidget()).isRowVisible(Integer.parseInt(cmd));
        }
        catch (NumberFormatException ex) { return; }
    }
}
