// Stand-in for the RDP engine's lock-key state (hob.rdp.LockKeyState, bits as the RDP sync flags).
package hob.rdp;

import app.awt.ComponentOffsets;

/**
 * Lock keys as the RDP sync event carries them: 4 Caps Lock, 2 Num Lock, 1 Scroll Lock.
 */
public class LockKeyState {
    public int flags;

    /** The local keyboard's lock keys; the bits that could be read are repeated in the high half. */
    public static int getLocalState() {
        int state = ComponentOffsets.getInstance().queryLockKeys(7);
        return toSyncFlags(state) | toSyncFlags(state >>> 16) << 16;
    }

    /** state with the bits that local knows taken from local. */
    public static int combine(int state, int local) {
        int known = local >>> 16;
        return state & ~known | local & known;
    }

    // queryLockKeys gives 1 Num, 2 Caps, 4 Scroll
    private static int toSyncFlags(int keys) {
        return (keys & 1) << 1 | (keys & 2) << 1 | (keys & 4) >> 2;
    }
}
