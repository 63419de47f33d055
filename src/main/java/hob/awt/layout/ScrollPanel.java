package hob.awt.layout;

import app.awt.CaretRectReceiver;
import app.awt.FocusAware;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;

/**
 * Scroll pane that takes its unit increments from its content.
 */
final class ScrollPanel extends ScrollPane
	implements CaretRectReceiver {
	/**
	 * Default unit increments, used when the content does not give its own.
	 */
	private final int defaultHorizontalIncrement =
		getHAdjustable().getUnitIncrement();

	/**
	 * Field initializers run after the ScrollPane constructor, so these hold the pane's own
	 * increments before doLayout() replaces them with the content's.
	 */
	private final int defaultVerticalIncrement =
		getVAdjustable().getUnitIncrement();

	/**
	 * Scrollbars are shown as needed.
	 */
	public ScrollPanel() {
		super(SCROLLBARS_AS_NEEDED);
		return;
	}

	/**
	 * Takes the unit increments for scrolling from the content, if it
	 * provides positive ones.
	 */
	public final void doLayout() {
		super.doLayout();

		Component com;

		// Only the first child is asked; a ScrollPane holds a single child.
		if (getComponentCount() > 0 &&
			(com = getComponent(0)
	 	) instanceof FocusAware) {

			Point inc = ((FocusAware)com).getScrollIncrement();

			// Each layout starts again from the defaults, so content that stops giving a positive
			// value falls back to them. Zero, a negative value or a null point keeps the default.
			int hInc = defaultHorizontalIncrement;
			int vInc = defaultVerticalIncrement;

			if (inc != null) {
				if (inc.x > 0) {
					hInc = inc.x;
				}

				if (inc.y > 0) {
					vInc = inc.y;
				}
			}

			getHAdjustable().setUnitIncrement(hInc);
			getVAdjustable().setUnitIncrement(vInc);
		}

		return;
	}

	/**
	 * Insets taken up by the scrollbars.
	 */
	public final Insets getScrollBarInsets() {
		return new Insets(
			0,
			0,
			getHScrollbarHeight(),
			getVScrollbarWidth()
	 	);
	 }
	 
	/**
	 * Scrolls so that the given bounds come into view.
	 */
	public final void scrollToVisible(Rectangle bounds) {

		Point start = getScrollPosition();

		Dimension max = getViewportSize();

		// requested bounds
		int viewX = bounds.x;
		int viewY = bounds.y;

		// right and bottom edges of the requested bounds
		int viewRight =
			viewX + bounds.width;

		int viewBottom =
			viewY + bounds.height;

		// viewport coordinates
		int startX = start.x;
		int startY = start.y;

		// right and bottom edges of the viewport
		int limitX = startX + max.width;
		int limitY = startY + max.height;

		// When the bounds are wider than the viewport, the right edge wins. Example: viewport x
		// 100, width 200; bounds x 50, width 400. startX becomes 50, then 250, showing 250 to 450.
		if (startX > viewX) {

			// scroll left to the start of the bounds
			limitX -= startX - viewX;
			startX = viewX;
		}

		if (limitX < viewRight) {
			// scroll right to the end of the bounds
			startX += viewRight - limitX;
		}

		if (startY > viewY) {
			// scroll up to the start of the bounds
			limitY -= startY - viewY;
			startY = viewY;
		}

		if (limitY < viewBottom) {
			// scroll down to the end of the bounds
			startY += viewBottom - limitY;
		}

		// are we scrolling
		if (start.x != startX ||
			start.y != startY) {
			// The position is set only when it changed.
			setScrollPosition(startX, startY);
		}

		return;
	}
}
