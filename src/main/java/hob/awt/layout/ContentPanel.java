package hob.awt.layout;

import app.awt.WidgetFilter;
import app.awt.Widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Visual content area.
 */
public final class ContentPanel extends Panel {
	
	/**
	 * Screen painter.
	 */
	private Widget painter;

	/**
	 * Paint manager.
	 */
	private WidgetFilter clipper;

	/**
	 * Wraps the target container.
	 */
	public ContentPanel(
		Container target) {

		super(new BorderLayout());
		// super.addImpl() bypasses the override below, which would forward the target into itself.
		// The target must stay this panel's only child, because the forwarding methods use
		// getComponent(0).
		super.addImpl(target, BorderLayout.CENTER, -1);
		return;
	}

	public final void setPaintHandler(Widget painter) {
		this.painter = painter;
	}

	//
	// children go to the wrapped container
	//
	protected final void addImpl(Component comp, Object constraints, int index) {

		// proxy
		((Container)getComponent(0)).add(comp, constraints, index);
	}
	/**
	 * The index counts children of the wrapped container, not of this panel.
	 */
	public final void remove(int index) {

		((Container)getComponent(0)).remove(index);
		return;
	}
	public final void remove(Component comp) {

		((Container)getComponent(0)).remove(comp);
		return;
	}

	//
	// control painting
	//
	public final void addView(WidgetFilter composite) {

		this.clipper = composite;
		return;
	}

	public final void show() {

		super.show();

		// Validated after showing so that the wrapped container is laid out.
		validate();
		return;
	}

	/**
	 * The clip painter, if set, decides whether the panel paints itself.
	 */
	public final void paint(Graphics g) {

		WidgetFilter composite =
			clipper;

		Rectangle r = g.getClipBounds();
		if (r == null) {r = new Rectangle(getSize());}

		// Without a clip painter the panel always paints. With one, false from accept() skips
		// painting. The painter handed over may be null if none was set.
		if (composite != null &&
			! composite.accept(painter, g)) {
			return;
		}

		super.paint(g);
		return;
	}

}
/*
EOF*/
