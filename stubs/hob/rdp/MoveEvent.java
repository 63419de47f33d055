// Stand-in for the RDP engine's pointer event (hob.rdp.MoveEvent, as TS_POINTER_EVENT / TS_POINTERX_EVENT).
package hob.rdp;

/**
 * A pointer event: flags as in the pointer PDU (0x0800 move, 0x8000 down, 0x1000/0x2000/0x4000 buttons,
 * or 1/2 for the extended buttons), x and y, extra 1 for an extended-button event.
 */
public class MoveEvent {
    public int flags;
    public int x;
    public int y;
    public int extra;
}
