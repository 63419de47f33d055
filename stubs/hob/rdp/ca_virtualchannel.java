// Stand-in for the RDP engine's virtual channel (hob.rdp.ca_virtualchannel): callbacks and chunked sending.
package hob.rdp;

import java.io.EOFException;
import java.io.IOException;

/**
 * A static virtual channel, attached with RdpConnection.addChannel. Messages go out in chunks of at
 * most 1600 bytes; data_received gets each incoming chunk with the message's total length and the
 * flags 1 FIRST, 2 LAST (0xFF0000 would mark compression). Events: initialized when attached,
 * connected after the connection sequence, disconnecting before the client ends the session,
 * then disconnected and terminated.
 */
public abstract class ca_virtualchannel {
    final String name;
    final int options;
    RdpConnection connection;
    int index;

    protected ca_virtualchannel(String name, int options) {
        this.name = name;
        this.options = options;
    }

    protected void event_initialized() {}

    protected void event_connected(String server) {}

    protected void event_disconnecting() {}

    protected void event_disconnected() {}

    protected void event_terminated() {}

    protected abstract int data_received(byte[] data, int offset, int length, int total, int flags);

    protected void write_complete(byte[] data, Object context) {}

    protected void write_cancelled(byte[] data, Object context) {}

    /** Sends one message; flags above the FIRST/LAST bits go with each chunk. */
    public void sendData(byte[] data, int offset, int length, int flags) {
        RdpConnection c = connection;
        try {
            if (c == null)
                throw new IOException("channel " + name + " is not attached");
            c.transport.sendChannel(index, data, offset, length, flags);
        } catch (IOException e) {
            write_cancelled(data, null);
            return;
        }
        write_complete(data, null);
    }

    /** Sends one message and waits until it is out; throws when it cannot go. */
    protected void write_blocking(byte[] data, int offset, int length, int flags) throws IOException {
        RdpConnection c = connection;
        if (c == null)
            throw new IOException("channel " + name + " is not attached");
        c.transport.sendChannel(index, data, offset, length, flags);
    }

    /** The mode (in-place headers or copy) does not matter here: the data is always copied. */
    protected void writeFrame(byte[] data, int offset, int length, int mode) {
        sendData(data, offset, length, 0);
    }

    /** Sends length bytes read from input as one message. */
    protected void sendStream(ca_mcschannel$i_data_input input, int length) {
        byte[] data = new byte[length];
        try {
            for (int n = 0, r; n < length; n += r) {
                if ((r = input.read(data, n, length - n)) < 0)
                    throw new EOFException();
            }
        } catch (IOException e) {
            write_cancelled(data, input);
            return;
        }
        sendData(data, 0, length, 0);
    }
}
