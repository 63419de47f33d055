package app.awt;

import java.awt.Point;

/**
 * View that tells a scroll pane the scroll units (x and y) it wants.
 */
public interface FocusAware
{
	public Point getScrollUnits();

	public default Point getChildLocation() { return getScrollUnits(); }

	public default Point getScrollIncrement() { return getScrollUnits(); }
}
