/*
 * One peer class for several simple controls: Button or ButtonBase, Checkbox, NineSliceImage,
 * Label and WrappingPanel, each with its own constructor. The methods cast the component to the
 * kind they serve, so each must only be called on a peer built with a matching control or a
 * ClassCastException follows. The methods with numbered names forward to the plain ones.
 */
package hob.awt.layout;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.ImageWidget;
import app.awt.ListControl;
import hob.awt.grid.ButtonBase;
import hob.awt.grid.NineSliceImage;
import hob.awt.tabs.WrappingPanel;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public final class ControlPeer
    extends ComponentPeer
    implements ActionComponent, CheckableComponent, ImageWidget,
    ListControl {
    public ControlPeer(ComponentContext paramContext, Button paramButton,
        Object paramObject) {
        super(paramContext, paramButton, paramObject);
    }

    public ControlPeer(ComponentContext paramContext,
        ButtonBase paramCellPanel, Object paramObject) {
        super(paramContext, paramCellPanel, paramObject);
    }

    /**
     * A component that isn't a Button is cast to ButtonBase, so a Checkbox or Label here fails the
     * cast.
     */
    public final void setActionCommand(String paramString) {
        if ((this.component instanceof Button)) {
            ((Button)this.component).setActionCommand(paramString);
        }
        else {
            ((ButtonBase)this.component).setActionCommand(paramString);
        }
    }

    public final void setActionCommand2(String paramString) { setActionCommand(paramString); }

    public final void addActionListener2(ActionListener paramActionListener) { addActionListener(paramActionListener); }

    public final void addActionListener(ActionListener paramActionListener) {
        if ((this.component instanceof Button))
            ((Button)this.component).addActionListener(paramActionListener);
        else
            ((ButtonBase)this.component).addActionListener(paramActionListener);
    }

    public ControlPeer(ComponentContext paramContext, Checkbox paramCheckbox,
        Object paramObject) {
        super(paramContext, paramCheckbox, paramObject);
    }

    /**
     * State reads and writes go directly to the AWT Checkbox.
     */
    public final boolean isChecked() {
        return ((Checkbox)this.component).getState();
    }

    public final void setChecked(boolean paramBoolean) {
        ((Checkbox)this.component).setState(paramBoolean);
    }

    public final void addItemListener2(ItemListener paramItemListener) { addItemListener(paramItemListener); }

    public final void addItemListener(ItemListener paramItemListener) {
        ((Checkbox)this.component).addItemListener(paramItemListener);
    }

    /**
     * True only when the event's source is this peer's component.
     */
    public final boolean handleItemEvent(ItemEvent paramItemEvent) {
        if (this.component == paramItemEvent.getSource()) {
            return true;
        }
        return false;
    }

    public ControlPeer(ComponentContext paramContext, NineSliceImage paramNineImageRenderer,
        Object paramObject) {
        super(paramContext, paramNineImageRenderer, paramObject);
    }

    /**
     * A null name passes null to setImage; otherwise the builder loads the image by name.
     */
    public final void setSource(String paramString) {
        ((NineSliceImage)this.component).setImage(
            paramString != null ? getBuilder().loadImage(paramString) : null);
    }

    public final void setImage(Image paramImage) {
        ((NineSliceImage)this.component).setImage(paramImage);
    }

    public ControlPeer(ComponentContext paramContext, Label paramLabel,
        Object paramObject) {
        super(paramContext, paramLabel, paramObject);
    }

    public ControlPeer(ComponentContext paramContext, WrappingPanel paramTextArea,
        Object paramObject) {
        super(paramContext, paramTextArea, paramObject);
    }

    /**
     * Sets plain text on a Label or wrapped text on a WrappingPanel; on any other control the call
     * does nothing.
     */
    public final void setHintText(String paramString) {
        if ((this.component instanceof Label)) {
            ((Label)this.component).setText(paramString);
        }
        else if ((this.component instanceof WrappingPanel))
            ((WrappingPanel)this.component).setWrappedText(paramString);
    }
}
