/*
 * Callback that receives one point as separate x and y coordinates.
 */
package app.awt;

public interface PointHandler {
	public void handlePoint(int x2, int y2);
}
