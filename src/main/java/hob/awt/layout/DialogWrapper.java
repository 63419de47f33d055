package hob.awt.layout;

import app.awt.AppEvent;
import app.awt.ComponentOffsets;
import app.awt.DialogAware;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.awt.ListContainer;
import app.awt.UiBuilder;
import app.codec.EventSink;

import java.awt.Dialog;
import java.awt.Window;

/**
 * Modal dialog component.
 * Can be shown from any thread; calls from other threads are
 * handed over through posted events and waited for.
 */
public final class DialogWrapper extends DialogPeer implements DialogControl, DialogChooser, DialogAware, EventSink {
    private DialogChooser chooser;
    private int result;

    public DialogWrapper(ListContainer parent, Dialog target, UiBuilder builder) {
        super(parent, target, builder);
        setDialogAware((DialogAware)this);
    }

    /**
     * Executes dialog details as modal window.
     */
    private int runModal(DialogChooser chooser, Object constraint) {
        prepareShow();
        // A choice made through test overwrites this value before showDialog returns.
        result = -2; // stays -2 when the dialog is dismissed without a choice
        setModalRunning(true);
        this.chooser = chooser;
        // Blocks until the dialog is hidden, so the steps after it run once the dialog has closed.
        super.visit(this, constraint);
        setModalRunning(false);
        // Read before finishDialog, which may trigger callbacks that change the field.
        int result = this.result;
        finishDialog(0);
        return result;
    }

    /**
     * Executes as modal dialog, directly on the event thread
     * or by posting to it and waiting for the result.
     */
    public final int compare(DialogChooser chooser, Object constraint) {
        int result;
        if (ComponentOffsets.getInstance().isEventThread()) result = runModal(chooser, constraint);
        else {
            // Slot 0 holds the chooser, slot 1 the constraint, and slot 2 the result, which stays
            // null until the event thread fills it.
            Object[] monitor = new Object[] { chooser, constraint, null };
            ComponentOffsets.getInstance().post(new AppEvent(SHARED_SHOW, this, monitor));
            // Posted after the show event so the dialog is raised once it is up.
            ComponentOffsets.getInstance().post(new AppEvent(SHARED_ONTOP, this, monitor));
            synchronized (monitor) {
                while (monitor[2] == null) {
                    // Interrupts are swallowed so the caller waits until the event thread reports
                    // the result.
                    try { monitor.wait(); } catch (InterruptedException e) {}
                }
                result = ((Integer)monitor[2]).intValue();
            }
        }
        // The "no choice" value -2 is reported to callers as -1.
        return result == -2 ? -1 : result;
    }

    /** @see #compare */
    public final int getDepth() {
        return compare(null, null);
    }

    // DialogChooser action

    public final boolean test(int result, Object constraint) {
        // A null chooser accepts any result; otherwise the chooser may veto and keep the dialog
        // open.
        if (chooser == null || chooser.test(result, constraint)) {
            this.result = result;
            hide();
            return true;
        }
        return false;
    }

    // DialogAware event handler

    public final boolean test(DialogEvent event, int type) {
        // A type 2 dialog event closes the dialog with result -1.
        if (type == 2) return tryClose(-1);
        return false;
    }

    /**
     * Commands are compared by reference, so only these exact constants match.
     */
    final static String
        SHARED_SHOW = "s",
        SHARED_ONTOP = "t";

    public final void onChange(Object name, Object arguments) {
        if (name == SHARED_SHOW) {
            Object[] monitor = (Object[])arguments;
            int result = runModal((DialogChooser)monitor[0], monitor[1]);
            synchronized (monitor) {
                monitor[2] = new Integer(result);
                monitor.notifyAll();
            }
        } else if (name == SHARED_ONTOP) {
            ((Window)component).toFront();
        } else super.onChange(name, arguments);
    }
}
