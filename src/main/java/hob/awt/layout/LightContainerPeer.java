/*
 * Container peer that registers itself as the root node of a parent that is a DialogEvent, through
 * that parent's addItem. Its node callbacks are empty, and reparent moves it between containers.
 */
package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.DialogEvent;
import app.awt.ListContainer;
import app.awt.NodeContainer;

import java.awt.Container;

public class LightContainerPeer
    extends ContainerPeer
    implements NodeContainer {
    public LightContainerPeer(ComponentContext paramContext,
        Container paramContainer) {
        super(paramContext, paramContainer);
        if ((paramContext instanceof DialogEvent)) {
            ((ListContainer)paramContext).addItem(this);
        }
    }

    /**
     * Builds with a null parent, so the component is not added to any container and no child list
     * or root registration happens. The parent field is set afterwards.
     */
    public LightContainerPeer(ComponentContext paramContext,
        Container paramContainer, byte paramByte) {
        this(null, paramContainer);
        this.parent = paramContext;
    }

    public void addNode(DialogEvent paramHierarchyEvent) {
    }

    public void removeNode(DialogEvent paramHierarchyEvent) {
    }

    /**
     * Leaves the old parent first, which clears the parent field; with a null target the peer
     * stays detached and the constraint is unchanged.
     */
    public final void reparent(ComponentContext paramContext, Object paramObject) {
        ContainerPeer localComponentContainer;
        if ((localComponentContainer = (ContainerPeer)this.parent) != null) {
            localComponentContainer.removeChild(this);
        }
        ContainerPeer localTargetContainer;
        if ((localTargetContainer = (ContainerPeer)paramContext) != null) {
            this.constraint = paramObject;
            localTargetContainer.addChild(this);
        }
    }
}
