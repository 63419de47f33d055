package app.awt;

import java.awt.Rectangle;

/**
 * Container that holds views and point handlers and has settable bounds.
 */
public interface ViewContainer extends ComponentContext {

    public void addView(ListContainer view);
    public void removeView(ListContainer view);
    public void addHandler(PointHandler handler);
    public DialogEvent[] getViews();
    public abstract void setBounds(Rectangle dim);
    public abstract Rectangle getBounds();
}
