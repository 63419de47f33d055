/*
 * Peer for a SearchPanel shown inside a parent view. It attaches to that view lazily on the first
 * collapseAll and detaches on refresh, and the attached flag keeps both steps from repeating.
 * Explicit setLocation and setSize calls are remembered so that sizing and centering leave them
 * alone.
 */
package hob.awt.layout;

import app.awt.CaptionedDialogEvent;
import app.awt.UiUtil;
import app.awt.ViewContainer;
import hob.awt.tabs.SearchPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class CanvasPeer
    extends BasePeer
    implements CaptionedDialogEvent {
    /**
     * Also set by the setLocation call that show makes, so after the first centering later shows
     * keep the position.
     */
    private boolean positionSet;
    private boolean sizeSet;
    private boolean attached;

    public CanvasPeer(ViewContainer target, SearchPanel paramCanvas) {
        super(target, paramCanvas);
    }

    public final void setLocation(Point paramPoint) {
        super.setLocation(paramPoint);
        this.positionSet = true;
    }

    public final void setSize(Dimension paramDimension) {
        super.setSize(paramDimension);
        this.sizeSet = true;
    }

    public final boolean hasSelection() {
        Component localObject = this.component;

        SearchPanel.noOp();

        return true;
    }

    /**
     * The current size is read before fitToPreferredSize and put back afterwards, so a size given
     * earlier through setSize is kept; without one the preferred size is applied.
     */
    public final void collapseAll() {
        if (this.attached) {
            return;
        }
        attachTo((ViewContainer) this.parent);
        this.attached = true;
        Dimension localDimension = this.sizeSet ? this.component.getSize() : null;

        ((SearchPanel)this.component).fitToPreferredSize();
        if (localDimension == null) {
            localDimension = getPreferredSize();
        }
        super.setSize(localDimension);
    }

    public final void packAndShow() { collapseAll(); }

    /**
     * Without an explicit location, the panel is centered in the parent's bounds. The point from
     * centerPoint is relative to the parent's size and is then shifted by the parent's x and y.
     * collapseAll runs first so the size used is the final one.
     */
    public final void show() {
        if (!this.positionSet) {
            ViewContainer localListTarget = (ViewContainer) this.parent;

            collapseAll();
            // center inside the parent's bounds
            Rectangle localRectangle;
            Point localPoint = UiUtil.centerPoint((localRectangle = localListTarget.getBounds())
                    .getSize(), this.component.getSize());
            localPoint.translate(localRectangle.x, localRectangle.y);
            setLocation(localPoint);
        }
        super.show();
    }

    public final void bringToFront() { selectFirst(); }

    public final void selectFirst() {
        ((SearchPanel)this.component).focusSelf();
    }

    /**
     * Detaches only once; detachFrom also hides the panel and unregisters it from the handler.
     */
    public final void refresh() {
        if (!this.attached) {
            return;
        }
        detachFrom((ViewContainer) this.parent);
        this.attached = false;
    }

    public final boolean selectByName(String paramString) {
        Image localImageElement;
        if ((localImageElement = getBuilder().loadImage(paramString)) == null) {
            return false;
        }
        ((SearchPanel)this.component).getNorthField().setImage(localImageElement);
        return true;
    }

    public final void setCaption(String paramString) {
        ((SearchPanel)this.component).getNorthField().setTitle(paramString);
    }

    public final void expandAll() {
    }

    public final void activate() { expandAll(); }

    public final boolean isEmpty() {
        return true;
    }
}
