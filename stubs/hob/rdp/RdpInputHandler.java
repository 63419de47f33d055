// Stand-in for the RDP engine's UI binding (hob.rdp.RdpInputHandler): the display and keymap a connection works with.
package hob.rdp;

/**
 * What RdpConnection.connect takes: the display it paints the desktop into, and the keymap it attaches
 * itself to as the EventSink.
 */
public interface RdpInputHandler {
    RdpDisplay getDisplay();

    RdpKeymap getKeymap();
}
