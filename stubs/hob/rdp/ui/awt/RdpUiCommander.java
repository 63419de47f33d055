// Stand-in for the RDP engine's AWT input binding (hob.rdp.ui.awt.RdpUiCommander): display input to the keymap.
package hob.rdp.ui.awt;

import app.codec.Telemetry;
import hob.rdp.RdpDisplay;
import hob.rdp.RdpInputHandler;
import hob.rdp.RdpKeymap;

import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;

/**
 * Binds the display to the keymap: mouse input on the display becomes pointer events; key and
 * input-method events go to the session's keyboard handler, which sends keys through the keymap.
 * The refresh rate and move type (Mac one-button mouse) are taken and not used here.
 */
public class RdpUiCommander implements RdpInputHandler, MouseListener, MouseMotionListener {
    /** The session's telemetry; null when none. */
    public Telemetry telemetry;
    public int telemetryMode;
    private final RdpUiDisplay display;
    private final RdpKeymap keymap;

    public RdpUiCommander(RdpUiDisplay display, KeyListener keys, InputMethodListener text, RdpKeymap keymap, int refreshRate, int moveType) {
        this.display = display;
        this.keymap = keymap;
        display.addMouseListener(this);
        display.addMouseMotionListener(this);
        if (keys != null)
            display.addKeyListener(keys);
        if (text != null)
            display.addInputMethodListener(text);
    }

    public RdpDisplay getDisplay() {
        return display;
    }

    public RdpKeymap getKeymap() {
        return keymap;
    }

    // AWT buttons 1, 2, 3 as the pointer flags left, middle, right; 4 and 5 as extended buttons 1 and 2
    private void button(MouseEvent e, boolean down) {
        int b = e.getButton();
        try {
            if (b >= 1 && b <= 3) {
                int flag = b == 1 ? 0x1000 : b == 2 ? 0x4000 : 0x2000;
                if (down)
                    keymap.buttonPressed(0, flag, e.getX(), e.getY());
                else
                    keymap.buttonReleased(0, flag, e.getX(), e.getY());
            } else if (b == 4 || b == 5) {
                if (down)
                    keymap.extendedButtonPressed(0, b - 3, e.getX(), e.getY());
                else
                    keymap.extendedButtonReleased(0, b - 3, e.getX(), e.getY());
            }
        } catch (IOException ex) {
            // the connection has gone; its receiver reports the end
        }
    }

    public void mousePressed(MouseEvent e) {
        display.requestFocus();
        button(e, true);
    }

    public void mouseReleased(MouseEvent e) {
        button(e, false);
    }

    public void mouseMoved(MouseEvent e) {
        try {
            keymap.moveEvent(0, e.getX(), e.getY());
        } catch (IOException ex) {
            // the connection has gone; its receiver reports the end
        }
    }

    public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
    }

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}
}
