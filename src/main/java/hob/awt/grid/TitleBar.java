/*
 * Builds a window-style title bar from an icon on the west, a white title label in the centre and
 * a CloseButton on the east, all in a BorderLayout. A click on the close button reaches
 * actionPerformed, which re-sends it with the bar as source to listeners added through
 * addActionListener. A mouse press on the bar itself is consumed and asks the parent for focus.
 */
package hob.awt.grid;

import app.awt.UiUtil;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public final class TitleBar extends WidgetBase implements ActionListener
{
    private NineSliceImage imageIcon;
    private TextLabel titleLabel;

    private ActionListener closeListener;

    public TitleBar(String title)
    {
        this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);

        this.setBackground(Color.blue);
        // Children are laid out one pixel in from each edge.
        this.margin = new Insets(1, 1, 1, 1);

        this.setLayout(new BorderLayout());

        // Create the center title label.

        TextLabel textLabel = new TextLabel(title, 33);
        textLabel.setForeground(Color.white);
        textLabel.paintBackground = true;

        textLabel.padding = new Insets(0, 5, 0, 5); // top left bottom right

        this.titleLabel = textLabel;

        // Starts without an image until setImage; 33 means left-aligned and vertically centred.
        this.imageIcon = new NineSliceImage(null, 33);

        this.add(this.imageIcon, BorderLayout.WEST);
        this.add(textLabel, BorderLayout.CENTER);

        // Construct the close button.

        CloseButton closeButton = new CloseButton();
        closeButton.setBackground(Color.lightGray);
        closeButton.setSizeOverride(new Dimension(16, 16));

        // The string must match the one compared in actionPerformed, or the close click is
        // dropped.
        closeButton.setActionCommand("__c_title_bar__CLOSE");
        this.add(closeButton, BorderLayout.EAST);
        closeButton.addActionListener(this);
    }

    @Override
    protected final void processMouseEvent(MouseEvent e)
    {
        super.processMouseEvent(e);

        // If a listener already consumed the press, no focus request is made.
        if (e.isConsumed())
        {
            return;
        }

        switch (e.getID())
        {
            case MouseEvent.MOUSE_PRESSED:
            {
                e.consume();
                this.getParent().requestFocus();
                break;
            }
        }
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("__c_title_bar__CLOSE"))
        {
            // Pass thru the close listener.

            ActionListener closeListener;

            if ((closeListener = this.closeListener) != null)
            {
                // The event is rebuilt so listeners see the title bar, not the inner button, as
                // its source.
                closeListener.actionPerformed(new ActionEvent(this, e.getID(), e.getActionCommand(), e.getModifiers()));
            }
        }
    }

    public final void setImage(Image ico)
    {
        if (ico != null)
        {
            this.trackImage(ico);
            // The image is waited for before it is scaled to 16.
            ico = UiUtil.scaleImage(ico, 16);
        }
        this.imageIcon.setImage(ico);
    }

    public final synchronized void addActionListener(ActionListener l)
    {
        if (l != null)
        {
            this.closeListener = AWTEventMulticaster.add(this.closeListener, l);
        }
    }

    public final void setTitle(String text)
    {
        this.titleLabel.setText(text);
    }
}
