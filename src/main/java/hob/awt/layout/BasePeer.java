/*
 * Base for popup-style peers that can be opened, closed and vetoed. Opening goes through show or
 * visit, which call collapseAll before the component becomes visible. Closing goes through
 * tryClose or selectRow, which refresh the peer, may post an AppEvent, and unhook it from its
 * parent ContainerPeer. A list of DialogAware listeners is polled by fireEvent, and a
 * DialogChooser stored by visit can refuse a close code in tryClose. The NodeContainer stored by
 * addItem is told when the peer is attached or detached.
 */
package hob.awt.layout;

import app.awt.AppEvent;
import app.awt.ComponentContext;
import app.awt.DialogAware;
import app.awt.DialogChooser;
import app.awt.ListContainer;
import app.awt.NodeContainer;
import app.awt.ViewContainer;

import java.awt.Container;
import java.awt.Toolkit;
import java.util.Vector;

public abstract class BasePeer
    extends ObserverList
    implements ListContainer, Runnable {
    private NodeContainer handler;
    private Vector listeners = new Vector();
    private DialogChooser filter;
    private Object filterArg;

    public BasePeer(ComponentContext paramContext,
        Container paramContainer) {
        super(paramContext, paramContainer);
    }

    public final void addItem(NodeContainer paramListContainer) {
        this.handler = paramListContainer;
    }

    public final NodeContainer getRootNode() {
        return this.handler;
    }

    /**
     * Asks each listener in insertion order and stops at the first whose test returns true; with
     * no listeners, or none accepting, the result is false. Holding the Vector's lock keeps
     * addFilter and removeFilter from changing it during the loop.
     */
    public final boolean fireEvent(int paramInt) {
        Vector localListeners;
        synchronized (localListeners = this.listeners) {
            int i = this.listeners.size();
            for (int j = 0; j < i; j++) {
                if (((DialogAware)this.listeners
                    .elementAt(j)).test(this, paramInt)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The filter stored by visit can veto the close code, and then nothing changes; otherwise the
     * peer closes through selectRow(0), which posts no AppEvent since bit 2 is clear.
     */
    public final boolean tryClose(int paramInt) {
        if ((this.filter != null)
            && (!this.filter.test(paramInt, this.filterArg))) {
            return false;
        }
        selectRow(0);
        return true;
    }

    protected final boolean hasListeners() {
        synchronized (this.listeners) {
            return !this.listeners.isEmpty();
        }

    }

    /**
     * Duplicates are ignored, so a listener is asked at most once per fireEvent.
     */
    public void addFilter(DialogAware paramHierarchyListener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(paramHierarchyListener)) {
                this.listeners.addElement(paramHierarchyListener);
            }
        }
    }

    public void removeFilter(DialogAware paramHierarchyListener) {
        synchronized (this.listeners) {
            int i;
            if ((i = this.listeners.indexOf(paramHierarchyListener)) != -1) {
                this.listeners.removeElementAt(i);
            }
        }
    }

    /**
     * Registers with the handler before the target; detachFrom undoes the steps in reverse order
     * and hides the peer in between. A null target or handler just skips that step.
     */
    protected final void attachTo(ViewContainer paramListTarget) {
        if (this.handler != null) {
            this.handler.addNode(this);
        }

        if (paramListTarget != null) {
            paramListTarget.addView(this);
        }

    }

    protected final void detachFrom(ViewContainer paramListTarget) {
        if (paramListTarget != null) {
            paramListTarget.removeView(this);
        }

        hide();
        if (this.handler != null) {
            this.handler.removeNode(this);
        }

    }

    public void show() {
        if (this.component.isShowing()) {
            return;
        }
        collapseAll();
        super.show();
    }

    /**
     * Ignored while the component is showing, so the filter and its argument cannot be swapped
     * under an open peer.
     */
    public final void visit(DialogChooser paramDialogFilter,
        Object paramObject) {
        if (this.component.isShowing()) {
            return;
        }
        this.filter = paramDialogFilter;
        this.filterArg = paramObject;
        show();
    }

    /**
     * Only bit 2 of the argument posts an AppEvent: 2 or 3 posts one, 0 or 1 does not. The parent
     * must be a ContainerPeer for the cast.
     */
    public void selectRow(int paramInt) {
        refresh();
        if ((paramInt & 0x2) != 0) {
            Toolkit.getDefaultToolkit().getSystemEventQueue()
                .postEvent(new AppEvent(this, this));
        }
        super.dispatchPending(paramInt);
        ContainerPeer localComponentContainer;
        if ((localComponentContainer = (ContainerPeer)getParentWidget()) != null) {
            localComponentContainer.removeChild(this);
        }
    }

    /**
     * Fires code 3 to the listeners and drops the result.
     */
    public void run() {
        fireEvent(3);
    }
}
