// Stand-in for the RDP engine's key event (hob.rdp.ButtonEvent, as TS_KEYBOARD_EVENT).
package hob.rdp;

/**
 * A key event: flags as in the keyboard PDU (0x8000 release, 0x0100 extended), button the scan code.
 */
public class ButtonEvent {
    public int flags;
    public int button;
}
