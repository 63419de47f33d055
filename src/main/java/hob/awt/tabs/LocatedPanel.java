package hob.awt.tabs;

import app.awt.FocusAware;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * Enhances the ComponentPanel class by reporting the location given
 * by its single child, when that child is FocusAware.
 */
public class LocatedPanel extends ComponentPanel implements FocusAware {
	public LocatedPanel() {
		setLayout(new BorderLayout());
	}

	public LocatedPanel(LayoutManager layout) {
		setLayout(layout);
	}

	/**
	 * Returns null unless there is exactly one child and it is FocusAware.
	 */
	public final Point getScrollUnits() {
		java.awt.Component child;
		return getComponentCount() != 1 ? null :
			(child = getComponent(0)) instanceof FocusAware ?
			((FocusAware) child).getChildLocation() : null;
	}
}
