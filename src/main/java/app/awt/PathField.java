/*
 * Text widget with wrap control that also handles text-change and action events, returning a
 * boolean from each.
 */
package app.awt;

import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;

public interface PathField extends TextWidget {
    public String getText();
    public void setText(String content);
    public void setWrap(boolean wrap);
    public boolean onTextChanged(TextEvent e);
    public boolean onAction(ActionEvent e);
}
