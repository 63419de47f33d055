// Stand-in for the RDP engine's AWT display (hob.rdp.ui.awt.RdpUiDisplay): a container that paints the desktop picture.
package hob.rdp.ui.awt;

import app.awt.FilteredViewContainer;
import app.awt.ViewContainer;
import hob.rdp.RdpDisplay;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Paints the desktop picture the connection draws into it, and its child components (the
 * connection bar, placed by setBounds: no layout) above it.
 */
public class RdpUiDisplay extends Container implements RdpDisplay {
    private FilteredViewContainer view;
    private boolean blackout;
    private boolean blocked = true;
    private BufferedImage picture = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

    public void setView(FilteredViewContainer view) {
        this.view = view;
    }

    public ViewContainer getView() {
        return view;
    }

    public void setBlackout(boolean blackout) {
        this.blackout = blackout;
        repaint();
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
        repaint();
    }

    public synchronized void setDesktopSize(int width, int height) {
        BufferedImage old = picture;
        picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().drawImage(old, 0, 0, null);
        setPreferredSize(new Dimension(width, height));
        repaint();
    }

    public synchronized void drawPixels(int x, int y, int w, int h, int[] rgb) {
        picture.setRGB(x, y, w, h, rgb, 0, w);
        repaint(x, y, w, h);
    }

    /**
     * The view (the pane where the session's dialogs show, over the desktop) covers the display,
     * and shows while it holds a dialog; else the display takes the input.
     */
    public void doLayout() {
        java.awt.Component pane = view == null ? null : (java.awt.Component) view.getValue();
        if (pane == null || pane.getParent() != this)
            return;
        boolean dialogs = false;
        for (java.awt.Component desk : ((Container) pane).getComponents())
            dialogs |= desk instanceof Container && ((Container) desk).getComponentCount() > 0;
        pane.setBounds(0, 0, getWidth(), getHeight());
        pane.setVisible(dialogs);
    }

    public void paint(Graphics g) {
        if (blocked && blackout) {
            g.setColor(Color.black);
            g.fillRect(0, 0, getWidth(), getHeight());
        } else {
            synchronized (this) {
                g.drawImage(picture, 0, 0, null);
            }
        }
        super.paint(g);
    }
}
