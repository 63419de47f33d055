/*
 * Frame window peer that maps the caption to the frame title and selectByName to the frame icon.
 */
package hob.awt.layout;

import app.awt.CaptionedDialogEvent;
import app.awt.ComponentOffsets;
import app.awt.ListContainer;
import app.awt.UiBuilder;

import java.awt.Frame;
import java.awt.Image;

public final class FramePeer
    extends WindowWrapper
    implements CaptionedDialogEvent {
    public FramePeer(ListContainer paramOwner,
        Frame paramFrame, UiBuilder paramBuilder, boolean paramBoolean) {
        super(paramOwner, paramFrame, paramBuilder, paramBoolean);
    }

    /**
     * Delegates to ComponentOffsets, passing this frame and flag 1.
     */
    public final boolean hasSelection() {
        return ComponentOffsets.getInstance()
            .hasFrameFlag((Frame)this.component, 1);
    }

    /**
     * Returns false and leaves the icon unchanged when the builder loads no image for the name.
     */
    public final boolean selectByName(String paramString) {
        Image localImageElement;
        if ((localImageElement = getBuilder().loadImage(paramString)) == null) {
            return false;
        }
        ((Frame)this.component).setIconImage(localImageElement);
        return true;
    }

    public final void setCaption(String paramString) {
        ((Frame)this.component).setTitle(paramString);
    }
}
