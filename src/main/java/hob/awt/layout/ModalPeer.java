/*
 * Canvas peer that can be run as a blocking modal. compare posts an AppEvent and waits on a
 * three-slot array until a result is stored. onChange handles that event: it attaches the peer,
 * stores the filter and the array, and opens through visit with itself as the close filter, so
 * tryClose passes through test. test and hide store the result, and the first stored result is the
 * one returned.
 */
package hob.awt.layout;

import app.awt.AppEvent;
import app.awt.ComponentOffsets;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.ViewContainer;
import hob.awt.tabs.SearchPanel;
import app.codec.EventSink;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ModalPeer
    extends CanvasPeer
    implements DialogControl, DialogChooser, EventSink,
    ActionListener {
    private Object[] modalState;
    private DialogChooser modalFilter;

    public ModalPeer(ViewContainer target, SearchPanel paramCanvas) {
        super(target, paramCanvas);
        paramCanvas.getNorthField().addActionListener(this);
    }

    /**
     * Waits until slot 2 is filled, and interrupts don't end the wait. A result of -2 is returned
     * as -1.
     */
    public final int compare(DialogChooser paramDialogFilter,
        Object paramObject) {
        if (ComponentOffsets.getInstance().isModalActive()) {
            throw new IllegalStateException(
                "internal modal dialogs are not supported");
        }

        // slot 2 receives the result once the dialog is closed
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = paramDialogFilter;
        arrayOfObject[1] = paramObject;

        ComponentOffsets.getInstance();
        ComponentOffsets.post(
            new AppEvent("s", this, arrayOfObject));

        synchronized (arrayOfObject) {
            while (arrayOfObject[2] == null) {
                try {
                    arrayOfObject.wait();
                } catch (InterruptedException localInterruptedException) {
                }
            }
            int i = ((Integer)arrayOfObject[2]).intValue();

            if (i == -2) {
                return -1;
            }
            return i;
        }
    }

    /**
     * Runs the dialog with no filter, so any close code is accepted.
     */
    public final int getDepth() {
        return compare(null, null);
    }

    /**
     * Every hide, including the one detachFrom makes when the peer closes, reports -1; this counts
     * only if no result was stored yet.
     */
    public final void hide() {
        super.hide();
        notifyResult(-1);
    }

    /**
     * Does nothing before the first modal run; otherwise only the first call sets the result and
     * wakes the waiters. Example: test(1) stores 1, and the hide that follows during closing finds
     * the slot filled and leaves it.
     */
    private void notifyResult(int paramInt) {
        Object[] arrayOfObject;
        if ((arrayOfObject = this.modalState) == null) {
            return;
        }
        synchronized (arrayOfObject) {
            if (arrayOfObject[2] == null) {
                arrayOfObject[2] = new Integer(paramInt);
                arrayOfObject.notifyAll();
            }
        }
    }

    public final boolean test(int paramInt, Object paramObject) {
        DialogChooser localDialogFilter;
        if (((localDialogFilter = this.modalFilter) != null)
            && (!localDialogFilter.test(paramInt, paramObject))) {
            return false;
        }
        notifyResult(paramInt);
        return true;
    }

    /**
     * If no listener claims code 2, the peer closes directly through selectRow(0) without going
     * through test; the hide in that path then reports -1 to the waiter.
     */
    public final void actionPerformed(ActionEvent paramActionEvent) {
        if ((paramActionEvent.getActionCommand() == "__c_title_bar__CLOSE")
            && (!fireEvent(2))) {
            selectRow(0);
        }
    }

    /**
     * Handles only the "s" event posted by compare: slot 0 of the array becomes the filter
     * consulted by test, and slot 1 the argument passed to visit.
     */
    public final void onChange(Object paramObject1,
        Object paramObject2) {
        if (paramObject1 == "s") {
            Object[] arrayOfObject = (Object[])paramObject2;
            ModalPeer peer = this;

            peer.collapseAll();

            peer.modalFilter = ((DialogChooser)arrayOfObject[0]);
            peer.modalState = arrayOfObject;
            peer.visit(peer, arrayOfObject[1]);
            return;
        }
    }
}
