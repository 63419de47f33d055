/*
 * Widget carrying editable text, with action and text listeners, a formatter paired with a filter
 * handle, a colour and clearing. The default methods are aliases: setPath and getPath go to
 * setText and getText, addActionListener goes to addActionListener5, and addChangeListener goes to
 * addTextListener.
 */
package app.awt;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.TextListener;

public interface TextWidget extends Widget {

    public String getText();
    public void setText(String text);
    public void setEditable(boolean editable);
    public void addActionListener5(ActionListener l);
    public default void addActionListener(ActionListener l) { addActionListener5(l); }
    public default void setPath(String path) { setText(path); }
    public default String getPath() { return getText(); }
    public void addTextListener(TextListener l);
    public default void addChangeListener(TextListener l) { addTextListener(l); }
    public void setFormatter(TextValidator formatter, Object filterHandle);
    public TextValidator getFormatter();
    public Object getDocument2();
    public boolean isEmpty();
    public String getFormattedText();
    public void setColor(Color color);
    public void clear();
}
