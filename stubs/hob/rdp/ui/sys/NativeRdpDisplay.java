// Stand-in for the native RDP display (hob.rdp.ui.sys.NativeRdpDisplay, library hob.rdp.ui.sys.rdpui): the library is not on these machines.
package hob.rdp.ui.sys;

import hob.rdp.RdpException;
import hob.rdp.ui.awt.RdpUiDisplay;

/**
 * Cannot be made here: the constructor fails, and the session uses RdpUiDisplay.
 */
public class NativeRdpDisplay extends RdpUiDisplay {
    public NativeRdpDisplay() throws RdpException {
        throw new RdpException("native RDP display library hob.rdp.ui.sys.rdpui is not available");
    }
}
