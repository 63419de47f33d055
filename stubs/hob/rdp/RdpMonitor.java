// Stand-in for the RDP engine's monitor definition (hob.rdp.RdpMonitor, as TS_MONITOR_DEF).
package hob.rdp;

/**
 * One monitor of the client's layout; right and bottom are inclusive, flags bit 1 marks the primary.
 */
public class RdpMonitor {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int flags;

    public RdpMonitor(int left, int top, int right, int bottom, int flags) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.flags = flags;
    }
}
