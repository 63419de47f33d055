/*
 * Panel peer that registers as root node with a DialogEvent parent and inserts each child at the
 * front of its AWT container. It forwards view registration to its superclass and can pass a
 * WidgetFilter to a ContentPanel component.
 */
package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.DialogEvent;
import app.awt.FilteredViewContainer;
import app.awt.ListContainer;
import app.awt.NodeContainer;
import app.awt.WidgetFilter;
import app.awt.Widget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

public final class PanelPeer
    extends ObserverList
    implements FilteredViewContainer, NodeContainer {
    public PanelPeer(ComponentContext paramContext,
        Container paramContainer) {
        super(paramContext, paramContainer, (byte) 0);
        if ((paramContext instanceof DialogEvent)) {
            ((ListContainer)paramContext).addItem(this);
        }
    }

    /**
     * Inserts at index 0, so the newest child comes first; unlike ContainerPeer.addChild it
     * neither records the child nor sets the child's parent.
     */
    final void addChild(Widget paramComponentElement) {
        ((Container)this.component).add((Component)paramComponentElement
            .getValue(), ((ComponentPeer)paramComponentElement)
            .getConstraint(), 0);
    }

    public final void addView(ListContainer paramListContainer) {
        super.addView(paramListContainer);
    }

    public final void removeView(ListContainer paramListContainer) {
        super.removeView(paramListContainer);
    }

    public final void addNode(DialogEvent paramHierarchyEvent) {
    }

    public final void removeNode(DialogEvent paramHierarchyEvent) {
    }

    /**
     * Ignored when the component is not a ContentPanel.
     */
    public final void setFilter(WidgetFilter paramDialogVisitor) {
        if ((this.component instanceof ContentPanel)) {
            ((ContentPanel)this.component).addView(paramDialogVisitor);
        }
    }

    /**
     * Uses the stored bounds when set; otherwise returns a rectangle at the origin with the
     * component's size, so 300 by 200 gives (0,0,300,200).
     */
    public final Rectangle getBounds() {
        Rectangle localRectangle;
        if ((localRectangle = this.bounds) != null) {
            return localRectangle;
        }
        return new Rectangle(this.component.getSize());
    }
}
