// Stand-in for the RDP engine's protocol error (hob.rdp.RdpException).
package hob.rdp;

/**
 * A connection step failed: the peer sent something the stub protocol does not expect.
 */
public class RdpException extends Exception {
    public RdpException(String message) {
        super(message);
    }
}
