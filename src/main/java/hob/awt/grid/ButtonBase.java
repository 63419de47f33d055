/*
 * Implements a clickable AWT widget whose look follows a small state machine. Mouse events set and
 * clear the pointer-over, pressed and selected bits in stateFlags. paint, getBorder and the
 * preferred size then pick the image and Decorator stored for the current three-bit state, falling
 * back to state 0. Images and decorators live in eight-slot arrays made on first use. A release
 * that follows a press while the pointer is still over the button sends an ActionEvent to
 * listeners chained with AWTEventMulticaster, and option bits in 0xf00 switch hover darkening and
 * toggling.
 */
package hob.awt.grid;

import app.awt.Decorator;
import app.awt.UiUtil;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Base common class for the button types.
 * The low state bits are 1 (mouse pointer over the button), 2 (mouse button pressed) and
 * 4 (selected); together they pick the image and the decorator of the current state.
 * The bits 0xf00 are option flags: 0x100 darkens the background while the pointer is over
 * the button, 0x200 toggles the selected state on each click.
 *
 */
public abstract class ButtonBase extends WidgetBase
{
    /**
     * States that setBorder() assigns the decorator to.
     */
    public static final int[] stateMap =
    {
        0,
        3,
        1,
        3,
        4,
        5,
        7,
        7,
    };

    /**
     * These are pointer-over-and-pressed (3), selected (4), selected with pointer over (5) and all
     * bits (7); repeated entries just store the same decorator twice.
     */
    private static int[] borderStates = { 3, 3, 4, 5, 7, 7 };

    /**
     * Normal and pointer-over states; listing state 0 also makes this style the WidgetBase border
     * that insets() reads.
     */
    private static int[] imageStates = { 0, 1 };

    private String actionCommand;
    private ActionListener actionListeners;

    // Installed button decorators and images:

    private Image[] stateImages;
    private Decorator[] stateBorders;

    /**
     * Low bits 1, 2 and 4 are the live state and bits in 0xf00 are options; the constructor turns
     * on 0x100, so hover darkening is on by default.
     */
    int stateFlags;

    public ButtonBase()
    {
        this.stateFlags |= 0x100;
        this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);

        // Order matters: the first call installs the default style as the base border used for
        // insets, and the second call leaves slots 0 and 1 alone.
        this.setBorderForStates(imageStates, UiUtil.getDefaultStyle());
        this.setBorderForStates(borderStates, UiUtil.getSecondaryStyle());
    }

    public final void setStateImage(int stateFlags, Image img)
    {
        // Only indices 0 to 7 fit the eight-slot array; a null image clears a slot without
        // creating the array.
        if (stateFlags < 0 || stateFlags >= 8)
        {
            throw new IllegalArgumentException("State out of range");
        }

        if (img != null)
        {
            if (this.stateImages == null)
            {
                this.stateImages = new Image[8];
            }
            this.stateImages[stateFlags] = img;
        }
        else
        {
            if (this.stateImages != null)
            {
                this.stateImages[stateFlags] = null;
            }
        }
    }

    /**
     * Each index is checked just before its slot is written, so an out-of-range entry throws after
     * the earlier slots have already changed.
     */
    public final void setBorderForStates(int[] stateLevels, Decorator dec)
    {
        for (int i = 0; i < stateLevels.length; i++)
        {
            int state = stateLevels[i];

            if (state < 0 || state >= 8)
            {
                throw new IllegalArgumentException("State out of range");
            }

            if (dec != null)
            {
                if (this.stateBorders == null)
                {
                    this.stateBorders = new Decorator[8];
                }
                this.stateBorders[state] = dec;
            }
            else
            {
                if (this.stateBorders != null)
                {
                    this.stateBorders[state] = null;
                }
            }

            // Slot 0 is mirrored into WidgetBase so insets() and the last fallback in getBorder
            // see the base decorator; a null dec clears it there too.
            if (state == 0)
            {
                super.setBorder(dec);
            }
        }
    }

    /**
     * Sets the Decorator for all states to specified value.
     */
    @Override
    public final void setBorder(Decorator dec)
    {
        // stateMap covers states 0, 1, 3, 4, 5 and 7, so slots 2 and 6 keep whatever they held.
        setBorderForStates(stateMap, dec);
    }

    public final void setStateFlag(int bit, boolean activated)
    {
        // Masking keeps callers away from the state bits; for example setStateFlag(0x204, true)
        // sets only 0x200.
        bit &= 0xf00;

        if (activated)
        {
            this.stateFlags |= bit;
        }
        else
        {
            this.stateFlags &= ~bit;
        }
    }

    public final void setSelected(boolean selected)
    {
        if (selected)
        {
            this.stateFlags |= 4;
        }
        else
        {
            this.stateFlags &= ~4;
        }
        this.repaint();
    }

    /**
     * Returns whether the button toggles on clicks and is selected.
     */
    public final boolean isSelected()
    {
        // Both the toggle option 0x200 and the selected bit 4 must be set, so a button selected
        // through setSelected without toggling reads as not selected.
        if ((this.stateFlags & 0x204) == 0x204)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        if (!enabled)
        {
            // Clears pointer-over, pressed and selected so a disabled button draws in state 0;
            // option bits survive.
            this.stateFlags &= ~7;
        }
        this.repaint();
    }

    /**
     * Registers events only on mouse-level and manages the state machine of the button.
     */
    protected void processMouseEvent(MouseEvent e)
    {
        // Listeners registered on the component run first, and the state machine below is skipped
        // entirely while disabled.
        super.processMouseEvent(e);

        if (this.isEnabled())
        {
            switch (e.getID())
            {
                case MouseEvent.MOUSE_PRESSED:
                {
                    this.stateFlags |= 2;
                    this.repaint();
                    break;
                }
                case MouseEvent.MOUSE_RELEASED:
                {
                    // f holds the state before this release, so the toggle and action checks still
                    // see the pressed bit that is cleared below.
                    int f = this.stateFlags;

                    // In toggle mode a release after a press flips the selected state.

                    if ((f & 0x202) == 0x202)
                    {
                        if ((f & 4) == 0)
                        {
                            this.stateFlags |= 4;
                        }
                        else
                        {
                            this.stateFlags &= ~4;
                        }
                    }

                    this.stateFlags &= ~2;
                    this.repaint();

                    // Fire the button action when released while pressed and under the pointer.

                    if ((f & 3) == 3 && actionListeners != null)
                    {
                        // The multicaster head calls every listener added through
                        // addActionListener in turn.
                        ActionListener l = actionListeners;

                        String cmd;

                        if ((cmd = this.actionCommand) == null)
                        {
                            // A command that was never set is sent as an empty string.
                            cmd = "";
                        }

                        l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd));
                    }
                    break;
                }
                case MouseEvent.MOUSE_ENTERED:
                {
                    this.stateFlags |= 1;
                    this.repaint();
                    break;
                }
                case MouseEvent.MOUSE_EXITED:
                {
                    this.stateFlags &= ~1;
                    this.repaint();
                    break;
                }
            }
        }
    }

    /**
     * The size comes from the current state's image plus insets and padding; with no image it is
     * only the insets and padding.
     */
    public final Dimension calcPreferredSize()
    {
        Dimension dimension = new Dimension(0, 0);
        FontMetrics fm = null;
        int h = 0;
        int a = 0;

        if ((fm = this.currentFontMetrics()) != null)
        {
            h = fm.getHeight();
            a = fm.getAscent();
        }

        Image img;

        if ((img = this.currentImage()) != null)
        {
            dimension.width = Math.max(dimension.width, img.getWidth(null));
            dimension.height = Math.max(dimension.height, img.getHeight(null));
        }

        this.addInsetsTo(dimension);

        return dimension;
    }

    public Dimension minimumSize()
    {
        // Reuses the preferred size that WidgetBase caches, so the minimum equals it.
        return this.preferredSize();
    }

    public final void setActionCommand(String cmd)
    {
        this.actionCommand = cmd;
    }

    public final synchronized void addActionListener(ActionListener l)
    {
        if (l != null)
        {
            // AWTEventMulticaster.add returns a new chain head, and synchronized keeps two
            // concurrent adds from losing one.
            this.actionListeners = AWTEventMulticaster.add(this.actionListeners, l);
        }
    }

    public void paint(Graphics gr)
    {
        Insets ins;
        Dimension size = getSize();

        // Darkens only when both the 0x100 option and the pointer-over bit are set.
        if ((this.stateFlags & 0x101) == 0x101)
        {
            gr.setColor(this.getBackground().darker());
        }
        else
        {
            gr.setColor(this.getBackground());
        }
        gr.fillRect(0, 0, size.width, size.height);

        ins = this.insets();
        size = this.preferredSize();
        int x = 0;
        int y = 0;

        if (ins != null)
        {
            x = ins.left;
            y = ins.top;
        }

        // Paint the image.

        Image img;

        if ((img = this.currentImage()) != null)
        {
            // The image is drawn unscaled at the top-left inset, before super.paint draws the
            // decorator on top of it.
            gr.drawImage(img, x, y, null);
        }

        // Paint the border and the children (WidgetBase.paint()).

        super.paint(gr);
    }

    /**
     * Autoselects a suitable image according to button's current binary state.
     */
    private Image currentImage()
    {
        if (this.stateImages != null)
        {
            // The index is the three state bits; e.g. selected with the pointer over gives 5, and
            // an empty slot 5 falls back to slot 0, or null if that is empty too.
            int flags = this.stateFlags & 0xf;
            Image img = this.stateImages[flags];

            if (img != null)
            {
                return img;
            }
            if (flags != 0)
            {
                return this.stateImages[0];
            }
        }

        return null;
    }

    /**
     * Choose suitable border based on state.
     */
    @Override
    public final Decorator getBorder()
    {
        if (this.stateBorders != null)
        {
            // Same lookup as currentImage, with a final fallback to the WidgetBase border, which
            // holds whatever was assigned to state 0.
            int flags = this.stateFlags & 15;
            Decorator dec = this.stateBorders[flags];

            if (dec != null)
            {
                return dec;
            }
            if (flags != 0)
            {
                dec = this.stateBorders[0];

                if (dec != null)
                {
                    return dec;
                }
            }
        }

        return super.getBorder();
    }
}
