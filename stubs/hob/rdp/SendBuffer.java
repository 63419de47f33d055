// Stand-in for the RDP engine's outgoing packet (hob.rdp.SendBuffer).
package hob.rdp;

/**
 * One request of the connection sequence: the two header bytes and the body, as RdpTransport.send takes them.
 */
public class SendBuffer {
    public final byte[] data;
    private final int length;

    public SendBuffer(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public int length() {
        return length;
    }
}
