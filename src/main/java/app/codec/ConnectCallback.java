package app.codec;

import java.net.InetAddress;
import java.net.Socket;

/**
 * What a connecting thread reports to and asks of the one that started it.
 */
public abstract class ConnectCallback
{
    /** The pattern of the addresses in the log lines (%1; the address). */
    public String prefix = "%1;";

    /**
     * A socket is connected (phase 0), or the list has been gone through without one (socket
     * null; phase 1 when no host resolved, 2 else). True takes the socket, or tries the list again.
     */
    public abstract boolean onSocket(int phase, Socket socket);

    /** The next server is tried; false stops. */
    public abstract boolean beginServer(String host, int port);

    /** The host resolved (state 0) or not (1, with the reason). */
    public abstract void notifyHost(String host, int state, String reason);

    public abstract void log(String line);

    /**
     * An address is to be tried: 1 stops, 2 the callback put a socket into socket[0], 3 skips the
     * address, 4 the entry, else the thread connects.
     */
    public abstract int tryAddress(InetAddress address, int port, Socket[] socket);

    /** The connection succeeded (state 0) or failed (1, with the reason). */
    public abstract void reportStatus(int state, String reason);
}
