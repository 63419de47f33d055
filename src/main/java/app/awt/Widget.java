/*
 * Base contract for the wrapped UI elements in this package. It covers a builder, a wrapped value
 * object, visibility, enabling, focus, location and size, a parent context, key and focus
 * listeners, and key bindings. Most default methods forward to one abstract method, so
 * implementers write only the abstract ones and callers may use any of the names.
 */
package app.awt;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public interface Widget {
    public UiBuilder getBuilder();
    /**
     * getBorder, getFactory, getOwner, getUiBuilder and getDialogFactory all return getBuilder's
     * result.
     */
    public default UiBuilder getBorder() { return getBuilder(); }
    public default UiBuilder getFactory() { return getBuilder(); }
    public default UiBuilder getOwner() { return getBuilder(); }
    public default UiBuilder getUiBuilder() { return getBuilder(); }
    public default UiBuilder getDialogFactory() { return getBuilder(); }
    public Object getValue();
    public default Object getComponent() { return getValue(); }
    public boolean isEnabled();
    public void setVisible(boolean visible);
    public boolean isShowing();
    /**
     * isFocused reports isShowing, not focus ownership.
     */
    public default boolean isFocused() { return isShowing(); }
    public Point getScreenLocation();
    /**
     * getLocation returns the screen location; getOffset is a separate abstract value.
     */
    public default Point getLocation() { return getScreenLocation(); }
    public Point getOffset();
    public void setLocation(Point pos);
    public default void setPosition(Point pos) { setLocation(pos); }
    public default void placeAt(Point pos) { setLocation(pos); }
    public Dimension getSize();
    public default Dimension getSize3() { return getSize(); }
    public default Dimension getWindowSize() { return getSize(); }
    public default Dimension getFrameSize() { return getSize(); }
    public void setSize(Dimension size);
    public default void applySize(Dimension size) { setSize(size); }
    public Dimension getPreferredSize();
    public void setCursor(Object v);
    /**
     * setValue forwards to setCursor, so it sets whatever setCursor sets.
     */
    public default void setValue(Object v) { setCursor(v); }
    public void setEnabled(boolean enabled);
    public default void setActive(boolean enabled) { setEnabled(enabled); }
    public void setFocusable(boolean focusable);
    public boolean isVisible();
    public void requestFocus();
    public void validate();
    /**
     * relayout runs validate.
     */
    public default void relayout() { validate(); }
    public ComponentContext getParentWidget();
    /**
     * getPanel returns the parent context.
     */
    public default ComponentContext getPanel() { return getParentWidget(); }
    public void addKeyListener(KeyListener l);
    public default void addKeyListener2(KeyListener l) { addKeyListener(l); }
    public void addFocusListener(FocusListener l);
    public default void addFocusListener2(FocusListener l) { addFocusListener(l); }
    public void putPair(Object key, Object value);
    public void bindAction(Object targetName, ActionListener listener, String name);
    public boolean onKey(KeyEvent e);
}
