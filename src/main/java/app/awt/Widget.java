package app.awt;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Common surface of every widget in this package: geometry, visibility, focus, a stored value and
 * key and action bindings.
 */
public interface Widget {
    public UiBuilder getBorder();
    public Object getValue();
    public boolean isEnabled();
    public void setVisible(boolean visible);
    public boolean isFocused();
    public Point getLocation();
    public Point getOffset();
    public void setLocation(Point pos);
    public Dimension getSize3();
    public void setSize(Dimension size);
    public Dimension getPreferredSize();
    public void setValue(Object v);
    public void setEnabled(boolean enabled);
    public void setFocusable(boolean focusable);
    public boolean isVisible();
    public void requestFocus();
    public void validate();
    public ComponentContext getParentWidget();
    public void addKeyListener2(KeyListener l);
    public void addFocusListener2(FocusListener l);
    /**
     * Stores an arbitrary key and value pair on the widget.
     */
    public void putPair(Object key, Object value);
    public void bindAction(Object targetName, ActionListener listener, String name);
    public boolean onKey(KeyEvent e);
}
