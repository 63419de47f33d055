package app.awt;

import java.awt.Rectangle;

/**
 * Container that holds views and has settable bounds.
 */
public interface ViewContainer extends ComponentContext {

    public void addView(ListContainer view);
    public void removeView(ListContainer view);
    public DialogEvent[] getViews();
    public abstract void setBounds(Rectangle dim);
    public abstract Rectangle getBounds();
}
