package hob.awt.swing;

import app.awt.AppEvent;
import app.awt.ComponentOffsets;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.ViewContainer;
import app.codec.EventSink;

import javax.swing.Icon;

/**
 * Modal interface in terms of internal frames.
 */
public final class ModalDialog extends InternalFrameWindow implements DialogControl, DialogChooser, EventSink {

	/**
	 * Shared with the thread blocked in compare(); the array itself is the lock, and slot 2 holds
	 * the result.
	 */
	private Object[] results; /* should be synchronized locked */
	private DialogChooser closeListener; /* consulted before closing */

	/**
	 * Create a dialog.
	 */
	public ModalDialog(ViewContainer view, InternalFrame dialog, Icon icon) {
		super(view, dialog, icon);
	}

	/**
	 * Display the dialog and wait for a choice. Do not call from the event thread.
	 */
	public final int compare(DialogChooser selector, Object target) {

		// The caller blocks until a result is set, so it must not be the event thread, which shows
		// the dialog.
		if (ComponentOffsets.current().isInEventThread()) throw new IllegalStateException("internal modal dialogs are not supported");

		/* setup the handler */

		Object[] results = { selector, target, null };
		// Slots: chooser, target, result; the result stays null until the dialog ends.
		AppEvent event = new AppEvent("s", this, results);
		ComponentOffsets.current().post(event);

		/* now wait for it to finish */

		int result;
		synchronized (results) {
			// The loop rechecks the slot, so wakeups before a result is set keep waiting.
			while (results[2] == null) try {
				results.wait();
			} catch (InterruptedException ex) {
			}
			result = (Integer) results[2];
		}
		// A result of -2 reaches callers as -1.
		return (result == -2) ? -1 : result;
	}

	/**
	 * Display the dialog without a chooser and wait for a choice.
	 */
	public final int getDepth() {
		return compare(null, null);
	}

	/**
	 * Set the result.
	 */
	private void setResult(int result) {
		Object[] results;
		// Until a show request has been handled there is nothing waiting, so results are dropped.
		if ((results = this.results) == null) return; /* not modal */
		synchronized (results) {
			// Only the first result counts; a later hide() cannot overwrite a chosen option.
			if (results[2] == null) {
				results[2] = new Integer(result);
				results.notifyAll(); /* wake up the waiting caller */
			}
		}
	}

	/**
	 * The window has disappeared.
	 */
	public final void hide() {
		super.hide();
		// Hiding without a choice ends a pending compare() with -1.
		setResult(-1);
	}

	/**
	 * Test if the window can close. If returns false the window stays open; otherwise it closes. If a compare() was outstanding and
	 * this method returns true then compare() returns.
	 * @param option the selected option
	 * @param target the application defined target object, if any.
	 * @return true to close, false to stay open
	 */
	public final boolean test(int option, Object target) {
		DialogChooser tester;
		// A close listener returning false keeps the dialog open and the caller waiting.
		if ((tester = closeListener) != null && !tester.test(option, target)) return false;
		setResult(option);
		return true;
	}

	/**
	 * Handle the posted show request.
	 */
	public final void onChange(Object property, Object value) {
		// Identity comparison works because both are the same interned string literal.
		if (property == "s") {
			ModalDialog frame = this;
			Object[] params = (Object[]) value;
			frame.packFrame();
			frame.closeListener = (DialogChooser) params[0];
			// Installing results here is what lets setResult wake the waiting caller.
			frame.results = params;
			super.visit(frame, params[1]);
		}
	}

}
