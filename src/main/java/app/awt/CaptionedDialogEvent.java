/*
 * Dialog event whose caption string can be set by callers.
 */
package app.awt;

public abstract interface CaptionedDialogEvent extends DialogEvent {
    public abstract void setCaption(String caption);
}
