/*
 * Tries server entries from a shared ServerList in turn until one yields a connected socket, then
 * hands that socket to a ConnectCallback. Each entry's host is resolved, and the entry is then
 * tried address by address. For each address, the callback's tryAddress decides whether to stop,
 * supply its own socket, skip the address, move to the next entry, or let the thread open a socket
 * through FileSystem. All list access, callbacks and checks of the shared stop flag happen under
 * the shared lock. Host resolution instead runs under the entry's own monitor, so a slow lookup
 * does not hold the lock.
 */
package hob.client;

import app.codec.ConnectCallback;
import app.codec.FileSystem;
import app.codec.ServerEntry;
import app.codec.ServerList;
import app.codec.StringUtil;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

final class ConnectThread extends Thread {

    private final Object          lock;
    /**
     * Element 0 is a stop request shared with the thread's owner. Every block that takes lock
     * tests it first, so the thread returns at the next such block after it is set.
     */
    private final boolean[]       stopFlag;
    private final ServerList      serverList;
    private final ConnectCallback callback;
    private final int             proxyMode;

    ConnectThread(String name, Object lock, boolean[] stopFlag, ServerList serverList, ConnectCallback callback, int proxyMode) {
        super(name);
        this.lock       = lock;
        this.stopFlag   = stopFlag;
        this.serverList = serverList;
        this.callback   = callback;
        this.proxyMode  = proxyMode;
    }

    public final void run() {
        // Stays 1 until some entry resolves, then becomes 2. It is passed to onSocket(phase, null)
        // when the list runs out, so the callback learns whether any host resolved.
        int phase = 1;
        served:
        for (;;) {
            String host;
            int port;
            ServerEntry entry;
            synchronized (lock) {
                if (stopFlag[0]) {
                    return;
                }
                if (!serverList.hasEntries()) {
                    // List exhausted: a false answer from the callback ends the thread, and true
                    // starts another round over all entries.
                    if (!callback.onSocket(phase, null)) {
                        return;
                    }
                    serverList.rewind();
                    Vector entries = serverList.entries;
                    // Clears the per-entry attempt, index and resolved addresses so each entry is
                    // looked up again in the new round.
                    for (int i = entries.size(); --i >= 0;) {
                        ServerEntry e = (ServerEntry) entries.elementAt(i);
                        e.attempt   = -1;
                        e.index     = -1;
                        e.addresses = null;
                    }
                    // An empty list after rewind ends the thread instead of looping forever.
                    if (!serverList.advance()) {
                        return;
                    }
                    continue;
                }
                entry = serverList.current;
                host  = entry.host;
                port  = entry.port;
                if (!callback.beginServer(host, port)) {
                    return;
                }
            }
            boolean hostReported;
            // Resolving under the entry's monitor keeps the DNS lookup outside lock, so other code
            // that uses lock is not blocked while a host resolves.
            synchronized (entry) {
                if (!entry.isResolved()) {
                    try {
                        serverList.resolve(entry);
                    } catch (UnknownHostException nex) {
                        System.err.println("Unable to reach server '" + host + "': " + nex.getMessage());
                        synchronized (lock) {
                            if (stopFlag[0]) {
                                return;
                            }
                            callback.notifyHost(host, 1, nex.getMessage());
                        }
                        // Lookup failure is reported to the callback with code 1, and the outer
                        // loop starts again.
                        continue;
                    }
                }
                phase = 2;
                hostReported = false;
            }
            for (;;) {
                InetAddress addr;
                synchronized (lock) {
                    if (stopFlag[0]) {
                        return;
                    }
                    // The host is reported with code 0 only once per entry, and attempt is reset
                    // to -1 before the first address is taken.
                    if (!hostReported) {
                        callback.notifyHost(host, 0, null);
                        entry.attempt = -1;
                        hostReported = true;
                    }
                    // No addresses left for this entry, so the outer loop picks the next entry.
                    if (!entry.hasAddresses()) {
                        continue served;
                    }
                    addr = entry.nextAddress();
                    callback.log("TCP: " + StringUtil.formatAddress(callback.prefix, addr.toString()));
                }

                Socket conn = null;
                try {
                    int action;
                    Socket socketSlot[] = new Socket[1];
                    synchronized (lock) {
                        if (stopFlag[0]) {
                            return;
                        }
                        // Moves the list past this entry at its first address, before connecting.
                        // A later failure then falls through to the next entry without a separate
                        // step.
                        if (serverList.current == entry)
                            serverList.advance();
                        if (entry.addresses != null && entry.addresses.length > 0 && entry.attempt != -1) {
                            int index = entry.index;
                            Object[] addresses = entry.addresses;
                            int attempt = entry.attempt;
                        }
                        // The callback may place its own socket in socketSlot[0]. Code 1 stops the
                        // thread, 2 uses that socket, 3 moves on to the next address, and 4 moves
                        // on to the next entry. Any other code opens a socket with timeout
                        // argument 10000 and the thread's proxyMode.
                        action = callback.tryAddress(addr, port, socketSlot);
                    }
                    if (action == 1) {
                        return;
                    }
                    if (action != 3) {
                        if (action == 4) {
                            continue served;
                        }
                        conn = action == 2
                                ? socketSlot[0]
                                : FileSystem.getInstance().openSocket(addr, port, 10000, proxyMode);
                        synchronized (lock) {
                            if (!stopFlag[0]) {
                                callback.reportStatus(0, null);
                                // True means the callback kept the socket and the thread ends with
                                // it open. Otherwise, or when a stop was requested, the socket is
                                // closed before returning.
                                if (callback.onSocket(0, conn)) {
                                    return;
                                }
                            }
                        }
                        if (conn != null) {
                            conn.close();
                        }
                        return;
                    }
                } catch (Throwable cause) {
                    // Any failure while connecting is logged and reported with code 1, and the
                    // inner loop tries the next address of the same entry.
                    System.err.println("Unable to connect to server '" + addr + ":" + port + "': " + cause.getMessage());
                    synchronized (lock) {
                        if (stopFlag[0]) {
                            return;
                        }
                        callback.reportStatus(1, cause.getMessage());
                        continue;
                    }
                }
            }
        }
    }
}
