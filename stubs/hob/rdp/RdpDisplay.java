// Stand-in for the RDP engine's display interface (hob.rdp.RdpDisplay).
package hob.rdp;

import app.awt.FilteredViewContainer;
import app.awt.ViewContainer;

/**
 * The surface that shows the remote desktop. It is blocked while no live session is shown (before
 * the connection, after its end); with blackout it is black then.
 */
public interface RdpDisplay {
    void setView(FilteredViewContainer view);

    ViewContainer getView();

    void setBlackout(boolean blackout);

    void setDesktopSize(int width, int height);

    boolean isBlocked();

    void setBlocked(boolean blocked);

    /** Paints w x h pixels (0xRRGGBB, row by row) at x, y. */
    void drawPixels(int x, int y, int w, int h, int[] rgb);
}
