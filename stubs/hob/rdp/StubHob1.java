// Stand-in for the RDP server's side of the vendor channel "HOB1" (its service on the server): sub-channel framing, handshake, drive and printer lists, print jobs.
package hob.rdp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The server's side of "HOB1", in the client's formats (PrinterDriveChannel, ChannelBase): each
 * frame starts with its sub-channel byte, 0x80 set while more frames of the message follow, and
 * carries at most 1568 bytes. start() sends the handshake on sub-channel 0 (server version 0x1002,
 * a new session); the client answers with its features, then announces its printers on 96. drives()
 * asks for the drive list on 1; print() sends a job to a printer as I/O requests on 96 (op 4);
 * sendSubChannel sends any message (such as the window commands on 74).
 */
public final class StubHob1 {
    private final StubRdpdr.Sender sender;
    private final Consumer<String> out;
    private final Map<Integer, ByteArrayOutputStream> partial = new HashMap<>();
    /** The printers the client announced: name to handle. */
    private final Map<String, Integer> printers = new LinkedHashMap<>();
    private final Map<Integer, Consumer<byte[]>> waiting = new HashMap<>();
    private int nextCompletion = 1;

    public StubHob1(StubRdpdr.Sender sender, Consumer<String> out) {
        this.sender = sender;
        this.out = out;
    }

    /** Sends one message on a sub-channel, in frames of at most 1568 bytes. */
    public synchronized void sendSubChannel(int channel, byte[] payload) throws IOException {
        int done = 0;
        do {
            int n = Math.min(1568, payload.length - done);
            byte[] frame = new byte[1 + n];
            frame[0] = (byte) (channel | (done + n < payload.length ? 0x80 : 0));
            System.arraycopy(payload, done, frame, 1, n);
            sender.send(frame);
            done += n;
        } while (done < payload.length);
    }

    /** The handshake: varint length, tag 0 and the server version, tag 1 and 1 (a new session). */
    public void start() throws IOException {
        out.accept("hob1: handshake sent (server version 0x1002, new session)");
        sendSubChannel(0, new byte[] { 7, 0, 0x02, 0x10, 0, 0, 1, 1 });
    }

    /** Asks for the client's drive list. */
    public void drives() throws IOException {
        out.accept("hob1: drive list requested");
        sendSubChannel(1, new byte[0]);
    }

    /** One frame the client sent. */
    public synchronized void received(byte[] frame) throws IOException {
        int channel = frame[0] & 0x7F;
        ByteArrayOutputStream message = partial.computeIfAbsent(channel, c -> new ByteArrayOutputStream());
        message.write(frame, 1, frame.length - 1);
        if ((frame[0] & 0x80) != 0)
            return;
        partial.remove(channel);
        message(channel, message.toByteArray());
    }

    private void message(int channel, byte[] m) {
        if (channel == 0 && m.length >= 2 && m[0] == 1 && m[1] == (byte) 0xFF) {
            out.accept("hob1: the client disconnects");
        } else if (channel == 0 && m.length >= 13) {
            StringBuilder f = new StringBuilder();
            for (int i = 6; i < 13; i++)
                f.append(m[i] != 0 ? '1' : '0');
            out.accept("hob1: client features " + f + " (version " + getInt(m, 2) + ")");
        } else if (channel == 1) {
            StringBuilder text = new StringBuilder("hob1: drives");
            int count = getInt(m, 0);
            for (int i = 0, at = 4; i < count; i++, at += 20) {
                String name = new String(m, at + 8, 8, StandardCharsets.US_ASCII).replace("\0", "");
                int letter = getInt(m, at + 16);
                text.append(i == 0 ? " " : ", ").append('\'').append(name).append("' tag ").append(getInt(m, at + 4))
                        .append(letter != 0 ? " letter " + (char) letter : "");
            }
            out.accept(count == 0 ? "hob1: no drives" : text.toString());
        } else if (channel == 96) {
            printerMessage(m);
        } else {
            out.accept("hob1: sub-channel " + channel + ": " + m.length + " bytes");
        }
    }

    /** Op code, count, then per printer a u16 handle and its data. */
    private void printerMessage(byte[] m) {
        int op = getInt(m, 0);
        int count = m[4] & 0xFF;
        int at = 5;
        for (int i = 0; i < count; i++) {
            int handle = getShort(m, at);
            at += 2;
            if (op == 1) {
                int flags = getShort(m, at);
                at += 2;
                int n = getInt(m, at);
                String name = new String(m, at + 4, n, StandardCharsets.UTF_16LE);
                at += 4 + n;
                n = getInt(m, at);
                String driver = new String(m, at + 4, n, StandardCharsets.UTF_16LE);
                at += 4 + n;
                at += 4 + getInt(m, at);
                printers.put(name, handle);
                out.accept("hob1: printer '" + name + "' driver '" + driver + "' handle " + handle
                        + ((flags & 4) != 0 ? " (default printer)" : ""));
            } else if (op == 2) {
                out.accept("hob1: printer handle " + handle + " removed");
                printers.values().remove(handle);
            } else if (op == 3) {
                out.accept("hob1: printer handle " + handle + " settings updated");
                return;
            } else if (op == 4) {
                Consumer<byte[]> next = waiting.remove(getInt(m, at));
                byte[] reply = java.util.Arrays.copyOfRange(m, at, m.length);
                if (next != null)
                    next.accept(reply);
                return;
            }
        }
    }

    /** Prints data to the printer of that name: create, writes of at most 32 KB, close (op 4). */
    public synchronized void print(String printer, byte[] data) {
        Integer handle = printers.get(printer);
        if (handle == null) {
            out.accept("hob1 print: no printer '" + printer + "' announced (printers: " + printers.keySet() + ")");
            return;
        }
        request(handle, 0, 0, new byte[32], reply -> {
            if (getInt(reply, 4) != 0)
                out.accept("hob1 print " + printer + ": create status " + StubRdpdr.hex(getInt(reply, 4)));
            else
                writeJob(printer, handle, getInt(reply, 8), data, 0);
        });
    }

    private void writeJob(String printer, int handle, int file, byte[] data, int from) {
        int n = Math.min(32768, data.length - from);
        if (n <= 0) {
            request(handle, file, 2, new byte[32], reply -> out.accept("hob1 print " + printer + ": " + data.length
                    + " bytes sent, close status " + StubRdpdr.hex(getInt(reply, 4))));
            return;
        }
        byte[] body = new byte[32 + n];
        putInt(body, 0, n);
        System.arraycopy(data, from, body, 32, n);
        request(handle, file, 4, body, reply -> {
            if (getInt(reply, 4) != 0)
                out.accept("hob1 print " + printer + ": write status " + StubRdpdr.hex(getInt(reply, 4)));
            writeJob(printer, handle, file, data, from + n);
        });
    }

    /** On 96: op 4, count 1, the handle, then FileId, CompletionId, MajorFunction, MinorFunction, body. */
    private void request(int handle, int file, int major, byte[] body, Consumer<byte[]> then) {
        int id = nextCompletion++;
        byte[] m = new byte[7 + 16 + body.length];
        putInt(m, 0, 4);
        m[4] = 1;
        m[5] = (byte) handle;
        m[6] = (byte) (handle >> 8);
        putInt(m, 7, file);
        putInt(m, 11, id);
        putInt(m, 15, major);
        System.arraycopy(body, 0, m, 23, body.length);
        waiting.put(id, then);
        try {
            sendSubChannel(96, m);
        } catch (IOException e) {
            waiting.remove(id);
            out.accept("hob1: send failed: " + e);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++)
            b[at + i] = (byte) (v >> 8 * i);
    }

    private static int getShort(byte[] b, int at) {
        return b[at] & 0xFF | (b[at + 1] & 0xFF) << 8;
    }

    private static int getInt(byte[] b, int at) {
        return getShort(b, at) | getShort(b, at + 2) << 16;
    }
}
