// Stand-in for the RDP engine's session context (hob.rdp.RdpContext): who logs on, the licence store, and where the engine reports.
package hob.rdp;

import ui.tools.TriFunction;

/**
 * What the engine needs from the session beside the socket. The handler gets the engine's reports as
 * apply(event, info, data): "RDP.LICENSE_REFUSED" (message), "RDP.DESKTOP_SIZE" (width, height) when the
 * server's size differs from the one asked for, "RDP.DISCONNECTED" (reason) when the session has ended.
 */
public class RdpContext {
    final String user;
    final String domain;
    /** The client-licence store asked in the licensing step; may be null. */
    public LicenseStoreBase licenses;
    /** The client hardware id sent in the licensing step; may be null. */
    public byte[] hardwareId;
    public TriFunction handler;

    public RdpContext(String user, String domain) {
        this.user = user;
        this.domain = domain;
    }
}
