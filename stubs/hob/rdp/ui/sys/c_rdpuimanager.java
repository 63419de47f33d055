// Stand-in for the native RDP input binding (hob.rdp.ui.sys.c_rdpuimanager, library hob.rdp.ui.sys.rdpui): never available here.
package hob.rdp.ui.sys;

import hob.rdp.RdpDisplay;
import hob.rdp.RdpInputHandler;
import hob.rdp.RdpKeymap;

/**
 * The native counterpart of RdpUiCommander; isAvailable is false, so sessions take the AWT path.
 */
public class c_rdpuimanager implements RdpInputHandler {
    private final NativeRdpDisplay display;
    private final RdpKeymap keymap;

    /** session is a hob.client.Session. */
    public static boolean isAvailable(Object session) {
        return false;
    }

    /** keyHandler is the session's hob.client.KeymapHandler. */
    public c_rdpuimanager(NativeRdpDisplay display, RdpKeymap keymap, int imFlags, byte[] layoutData, Object keyHandler, int refreshRate) {
        this.display = display;
        this.keymap = keymap;
    }

    public RdpDisplay getDisplay() {
        return display;
    }

    public RdpKeymap getKeymap() {
        return keymap;
    }
}
