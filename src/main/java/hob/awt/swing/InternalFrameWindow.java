package hob.awt.swing;

import app.awt.CaptionedDialogEvent;
import app.awt.ViewContainer;
import app.awt.UiUtil;
import hob.awt.layout.BasePeer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * An internal dialog window.
 */

public class InternalFrameWindow extends BasePeer implements CaptionedDialogEvent, InternalFrameListener {

	private Icon icon;
	private boolean locationSet;
	private boolean sizeSet;
	private boolean packed;

	/**
	 * Create a window.
	 */

	public InternalFrameWindow(ViewContainer view, InternalFrame dialog, Icon icon) {
		// Registering before any other setup means closing the frame always reaches
		// internalFrameClosing below.
		super(view, dialog);
		this.icon = icon;
		dialog.addInternalFrameListener(this);
	}

	/**
	 * Move the window.
	 */

	public final void setLocation(Point p) {
		// Any explicit placement, including the centering in show(), stops show() from recentering
		// later.
		super.setLocation(p);
		locationSet = true;
	}

	/**
	 * Resize the window.
	 */

	public final void setSize(Dimension d) {
		// Recording an explicit size lets packFrame keep it instead of the packed preferred size.
		super.setSize(d);
		sizeSet = true;
	}

	/**
	 * Iconify the frame.
	 */

	public final boolean iconify() {
		// Returns false when a vetoable listener refuses to iconify, leaving the frame as it was.
		try {
			((InternalFrame) component).setIcon(true);
			return true;
		} catch (PropertyVetoException ex) {
			return false;
		}
	}

	/**
	 * Resize window to fit components.
	 */

	public final void packAndShow() { packFrame(); }

	final public void packFrame() {

		// Guards attachTo so the target is bound only once; unpack() clears the flag and undoes
		// the binding.
		if (packed) return;
		attachTo((ViewContainer) parent);
		packed = true;

		/* pack the window */

		Dimension d = sizeSet ? component.getSize() : null;
		((InternalFrame) component).pack();
		// A size set before packing wins over the preferred size; pack() still runs so the layout
		// is valid.
		if (d == null) d = getPreferredSize();
		setSize(d);
	}

	/**
	 * Show the window.
	 */

	public final void show() {
		// Only a window never placed is centered over the view; packing first gives the real frame
		// size to center.
		if (!locationSet) {
			ViewContainer view = (ViewContainer) parent;
			packFrame();
			Rectangle r = view.getBounds();
			Point p = UiUtil.centerPoint(r.getSize(), component.getSize());
			// Shifts the centered offset by the view's origin.
			p.translate(r.x, r.y);
			setLocation(p);
		}
		super.show();
	}

	/**
	 * Tells whether the frame is iconified.
	 */

	public final boolean hasSelection() {
		return ((InternalFrame) component).isIcon();
	}

	/**
	 * Bring to front.
	 */

	public final void bringToFront() {
		((InternalFrame) component).toFront();
	}

	/**
	 * Unbind target object.
	 */

	final public void refresh() {

		if (!packed) return;
		detachFrom((ViewContainer) parent);
		packed = false;
	}

	/**
	 * Cancel the dialog with an option.
	 */

	public final void selectRow(int option) {

		((InternalFrame) component).dispose();
		// The frame is disposed before the option is passed on.
		super.selectRow(option);
	}

	/**
	 * Set window icon.
	 */

	final void setFrameImage(Image image) {

		/* resize image to fit in frame icon */

		if (image != null && icon != null) {
			int h = icon.getIconWidth();
			h = icon.getIconHeight();
			// The image is scaled to the icon's height only.
			image = UiUtil.scaleImage(image, h);
		}

		// With no image, the frame falls back to the icon given at construction.
		Icon frameIcon = (image != null) ? new ImageIcon(image) : icon;
		((InternalFrame) component).setFrameIcon(frameIcon);
	}

	/**
	 * Load and set window icon.
	 */

	public final boolean selectByName(String name) {

		if (name == null) {
			// A null name resets to the construction icon and counts as success.
			setFrameImage((Image) null);
			return true;
		}

		Image image;
		// A failed load returns false and leaves the current icon in place.
		if ((image = getFactory().loadImage(name)) == null) return false;
		setFrameImage(image);
		return true;
	}

	/**
	 * Set the window title.
	 */

	public final void setCaption(String text) {

		((InternalFrame) component).setTitle(text);
	}

	/**
	 * Nothing to attach for an internal frame.
	 */

	public final void activate() {
	}

	/**
	 * Close buttons are allowed.
	 */

	public final boolean isEmpty() {
		return true;
	}

	/* Ignore */

	public void internalFrameActivated(InternalFrameEvent ev) {
	}

	public void internalFrameClosed(InternalFrameEvent ev) {
	}

	public void internalFrameClosing(InternalFrameEvent ev) {
		// When fireEvent(2) returns false, the frame closes as if option 0 had been chosen.
		if (!fireEvent(2)) selectRow(0);
	}

	public void internalFrameDeactivated(InternalFrameEvent ev) {
	}

	public void internalFrameDeiconified(InternalFrameEvent ev) {
	}

	public void internalFrameIconified(InternalFrameEvent ev) {
	}

	public void internalFrameOpened(InternalFrameEvent ev) {
	}

}
