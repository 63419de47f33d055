// Stand-in for the RDP engine's client object (hob.rdp.RdpClient): it holds the socket the project's route opened.
package hob.rdp;

import java.net.Socket;

/**
 * The client end of one connection: the socket that ConnectionRouter/ConnectThread opened, handed to
 * the transport.
 */
public class RdpClient {
    final Socket socket;

    public RdpClient(Socket socket) {
        this.socket = socket;
    }
}
