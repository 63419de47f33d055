/*
 * Container peer that can keep its own list of child peers alongside the AWT container's children.
 * The list exists only when the parent already keeps one, or when the four-argument constructor is
 * told to. isSelected reports whether the list exists, so tracking carries down to children built
 * under a tracking container. setFocusable passes its value through this list to every tracked
 * child.
 */
package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.Widget;
import app.codec.StringUtil;

import java.awt.Component;
import java.awt.Container;

public class ContainerPeer
    extends ComponentPeer
    implements ComponentContext {
    private Widget[] children = null;
    private int childCount = 0;

    public ContainerPeer(ComponentContext paramContext, Container paramContainer) {
        super(paramContext, paramContainer);
        if ((paramContext != null)
            && (paramContext.isSelected())) {
            allocateChildren();
        }
    }

    public ContainerPeer(ComponentContext paramContext, Container paramContainer,
        Object paramObject) {
        super(paramContext, paramContainer, paramObject);
        if ((paramContext != null)
            && (paramContext.isSelected())) {
            allocateChildren();
        }
    }

    public ContainerPeer(ComponentContext paramContext, Container paramContainer,
        Object paramObject, boolean paramBoolean) {
        super(paramContext, paramContainer, paramObject);
        if ((paramBoolean)
            || ((paramContext != null)
            && (paramContext.isSelected()))) {
            allocateChildren();
        }
    }

    /**
     * Starts with two slots; addChild doubles the capacity when they are full.
     */
    private void allocateChildren() {
        this.children = new ComponentPeer[2];
        this.childCount = 0;
    }

    protected ContainerPeer(ComponentContext paramContext) {
        super(paramContext);
    }

    public final Object getLayout() {
        return ((Container)this.component).getLayout();
    }

    /**
     * Adds the child's component with its constraint, reparents the peer, then records it if
     * tracking. Example: with two slots both filled, the third child copies them into a new array
     * of four before being stored at index 2.
     */
    void addChild(Widget paramComponentElement) {
        ComponentPeer localComponentNode = (ComponentPeer)paramComponentElement;
        ((Container)this.component).add((Component)paramComponentElement
            .getValue(), localComponentNode.getConstraint());
        localComponentNode.setParent(this);
        if (this.children != null) {
            if (this.children.length == this.childCount) {
                Widget[] localChildren = this.children;
                this.children = new ComponentPeer[this.childCount << 1];
                System.arraycopy(localChildren, 0, this.children, 0, localChildren.length);
            }

            this.children[(this.childCount++)] = paramComponentElement;
        }

    }

    /**
     * Reverses addChild; the count drops only when StringUtil.remove gives a non-negative result
     * for the tracked array.
     */
    public final void removeChild(Widget paramComponentElement) {
        ComponentPeer localComponentNode = (ComponentPeer)paramComponentElement;
        ((Container)this.component).remove(localComponentNode.component);
        localComponentNode.setParent(null);
        if ((this.children != null)
            && (StringUtil.remove(this.children, this.childCount,
            paramComponentElement) >= 0)) {
            this.childCount -= 1;
        }
    }

    /**
     * Stops at the first empty slot, since entries fill from index 0; does nothing if no child
     * list was allocated.
     */
    public final void setSelected(boolean paramBoolean) {
        Widget[] arrayOfComponentElement = this.children;
        for (int i = 0; (arrayOfComponentElement != null) && (i < arrayOfComponentElement.length)
            && (arrayOfComponentElement[i] != null); i++) {
            arrayOfComponentElement[i].setFocusable(paramBoolean);
        }

    }

    /**
     * Only bit 4 is changed here before the value is passed to the tracked children.
     */
    public final void setFocusable(boolean paramBoolean) {
        this.flags = (paramBoolean ? this.flags | 0x4 : this.flags & 0xFFFFFFFB);

        setSelected(paramBoolean);
    }

    public final boolean isSelected() {
        if (this.children != null) {
            return true;
        }
        return false;
    }
}
