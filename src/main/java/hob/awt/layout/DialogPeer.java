/*
 * Dialog window peer: WindowWrapper is built with its last flag false, hasSelection asks
 * ComponentOffsets whether the dialog is modal, and modality and caption go straight to the AWT
 * Dialog. setModalRunning forwards to setModal.
 */
package hob.awt.layout;

import app.awt.CaptionedDialogEvent;
import app.awt.ComponentOffsets;
import app.awt.ListContainer;
import app.awt.UiBuilder;

import java.awt.Dialog;

public class DialogPeer
    extends WindowWrapper
    implements CaptionedDialogEvent {
    public DialogPeer(ListContainer paramOwner,
        Dialog paramDialog, UiBuilder paramBuilder) {
        super(paramOwner, paramDialog, paramBuilder, false);
    }

    public final boolean hasSelection() {
        return ComponentOffsets.getInstance()
            .isModalDialog((Dialog)this.component);
    }

    public final void setModal(boolean paramBoolean) {
        ((Dialog)this.component).setModal(paramBoolean);
    }

    public final void setModalRunning(boolean paramBoolean) { setModal(paramBoolean); }

    public final void setCaption(String paramString) {
        ((Dialog)this.component).setTitle(paramString);
    }
}
