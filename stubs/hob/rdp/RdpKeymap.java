// Stand-in for the RDP engine's input translator (hob.rdp.RdpKeymap): keys and pointer events handed to an EventSink.
package hob.rdp;

import java.io.IOException;

/**
 * Turns key and pointer input into events for the sink the connection attaches (batches of one;
 * MouseEventQueue, a subclass, queues them). Pointer arguments are RDP wire flags: 0x1000 left,
 * 0x2000 right, 0x4000 middle; 1 and 2 for the extended buttons.
 */
public class RdpKeymap {
    private EventSink target;
    private final MoveEvent[] moves = { new MoveEvent() };
    private final ButtonEvent[] keys = { new ButtonEvent() };

    protected void attach(EventSink sink, int keyBeep) {
        this.target = sink;
    }

    /** A key: flags 0x8000 release, 0x0100 extended; code the scan code. */
    public synchronized void keyEvent(int flags, int code) throws IOException {
        if (target == null)
            return;
        keys[0].flags = flags;
        keys[0].button = code;
        target.sendButtonEvents(keys, 1);
    }

    public void moveEvent(int flags, int x, int y) throws IOException {
        pointer(flags | 0x0800, x, y, 0);
    }

    public void moveEventAt(int flags, int buttons, int x, int y) throws IOException {
        moveEvent(flags, x, y);
    }

    public void moveEventExt(int flags, int buttons, int x, int y) throws IOException {
        moveEvent(flags, x, y);
    }

    public void buttonPressed(int flags, int button, int x, int y) throws IOException {
        pointer(flags | button | 0x8000, x, y, 0);
    }

    public void buttonReleased(int flags, int button, int x, int y) throws IOException {
        pointer(flags | button, x, y, 0);
    }

    public void extendedButtonPressed(int flags, int button, int x, int y) throws IOException {
        pointer(flags | button | 0x8000, x, y, 1);
    }

    public void extendedButtonReleased(int flags, int button, int x, int y) throws IOException {
        pointer(flags | button, x, y, 1);
    }

    private synchronized void pointer(int flags, int x, int y, int extra) throws IOException {
        if (target == null)
            return;
        MoveEvent event = moves[0];
        event.flags = flags;
        event.x = Math.max(0, x);
        event.y = Math.max(0, y);
        event.extra = extra;
        target.sendMoveEvents(moves, 1);
    }
}
