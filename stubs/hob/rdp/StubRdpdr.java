// Stand-in for the RDP server's side of device redirection ("rdpdr", MS-RDPEFS): its PDUs and the client's replies.
package hob.rdp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The server's side of "rdpdr": builds its PDUs (all fields little-endian, header component
 * "rD" 0x4472 and a packet id) and follows the client's answers. A session runs: start() sends the
 * Server Announce; on the client's name the server sends its capabilities and the Client ID
 * Confirm, on the client's capabilities User Logged On, on the device list a Device Reply for
 * each device. Then list/read/write send I/O requests (create, directory query, read, write,
 * close) to the first drive and print the results.
 */
public final class StubRdpdr {
    public static final int CORE = 0x4472;
    public static final int SERVER_ANNOUNCE = 0x496E, CLIENT_ANNOUNCE_REPLY = 0x4343, CLIENT_NAME = 0x434E,
            SERVER_CAPABILITY = 0x5350, CLIENT_CAPABILITY = 0x4350, CLIENT_ID_CONFIRM = 0x4343,
            USER_LOGGEDON = 0x554C, DEVICE_LIST_ANNOUNCE = 0x4441, DEVICE_REPLY = 0x6472, IO_REQUEST = 0x4952,
            IO_COMPLETION = 0x4943;
    public static final int STATUS_NO_MORE_FILES = 0x80000006, STATUS_OBJECT_NAME_NOT_FOUND = 0xC0000034;

    /** Sends one PDU on the channel. */
    public interface Sender {
        void send(byte[] pdu) throws IOException;
    }

    private final Sender sender;
    private final Consumer<String> out;
    private int driveId = -1;
    /** The printers the client announced: name to device id. */
    private final Map<String, Integer> printers = new HashMap<>();
    private int nextCompletion = 1;
    private final Map<Integer, Consumer<byte[]>> waiting = new HashMap<>();

    public StubRdpdr(Sender sender, Consumer<String> out) {
        this.sender = sender;
        this.out = out;
    }

    // ---- PDUs of the server

    private static byte[] pdu(int packetId, int... ints) {
        byte[] b = new byte[4 + 4 * ints.length];
        putShort(b, 0, CORE);
        putShort(b, 2, packetId);
        for (int i = 0; i < ints.length; i++)
            putInt(b, 4 + 4 * i, ints[i]);
        return b;
    }

    /** Server Announce: version 1.12 and the client id. */
    public static byte[] announce(int clientId) {
        return versioned(SERVER_ANNOUNCE, clientId);
    }

    /** A PDU of version 1.12 and the client id. */
    private static byte[] versioned(int packetId, int clientId) {
        byte[] b = pdu(packetId, 0, clientId);
        putShort(b, 4, 1);
        putShort(b, 6, 12);
        return b;
    }

    /** Server Core Capability: general (version 2, extendedPDU 7 with USER_LOGGEDON), printer, port, drive, smart card. */
    public static byte[] capabilities() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        write(b, le(CORE, 2), le(SERVER_CAPABILITY, 2), le(5, 2), le(0, 2));
        write(b, le(1, 2), le(44, 2), le(2, 4), le(0, 4), le(0, 4), le(1, 2), le(12, 2), le(0xFFFF, 4), le(0, 4), le(7, 4),
                le(0, 4), le(0, 4), le(0, 4));
        for (int type = 2; type <= 5; type++)
            write(b, le(type, 2), le(8, 2), le(1, 4));
        return b.toByteArray();
    }

    public static byte[] clientIdConfirm(int clientId) {
        return versioned(CLIENT_ID_CONFIRM, clientId);
    }

    public static byte[] userLoggedOn() {
        return pdu(USER_LOGGEDON);
    }

    public static byte[] deviceReply(int deviceId, int status) {
        return pdu(DEVICE_REPLY, deviceId, status);
    }

    private static byte[] request(int deviceId, int fileId, int completionId, int major, int minor, byte[] body) {
        byte[] head = pdu(IO_REQUEST, deviceId, fileId, completionId, major, minor);
        byte[] b = new byte[head.length + body.length];
        System.arraycopy(head, 0, b, 0, head.length);
        System.arraycopy(body, 0, b, head.length, body.length);
        return b;
    }

    private static byte[] unicodeZ(String s) {
        byte[] u = (s + "\0").getBytes(StandardCharsets.UTF_16LE);
        return u;
    }

    /** IRP_MJ_CREATE: disposition 1 open, 2 create, 5 overwrite-if; options 1 directory, 0x40 file. */
    public static byte[] create(int deviceId, int completionId, String path, int access, int disposition, int options) {
        byte[] name = unicodeZ(path);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        write(b, le(access, 4), new byte[8], le(0, 4), le(7, 4), le(disposition, 4), le(options, 4), le(name.length, 4), name);
        return request(deviceId, 0, completionId, 0, 0, b.toByteArray());
    }

    public static byte[] close(int deviceId, int fileId, int completionId) {
        return request(deviceId, fileId, completionId, 2, 0, new byte[32]);
    }

    public static byte[] read(int deviceId, int fileId, int completionId, int length, long offset) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        write(b, le(length, 4), le(offset, 8), new byte[20]);
        return request(deviceId, fileId, completionId, 3, 0, b.toByteArray());
    }

    public static byte[] write(int deviceId, int fileId, int completionId, byte[] data, long offset) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        write(b, le(data.length, 4), le(offset, 8), new byte[20], data);
        return request(deviceId, fileId, completionId, 4, 0, b.toByteArray());
    }

    /** IRP_MJ_DIRECTORY_CONTROL / query directory, FileDirectoryInformation; first with the pattern, then next. */
    public static byte[] queryDirectory(int deviceId, int fileId, int completionId, String pattern) {
        byte[] name = pattern != null ? unicodeZ(pattern) : new byte[0];
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        write(b, le(1, 4), new byte[] { (byte) (pattern != null ? 1 : 0) }, le(name.length, 4), new byte[23], name);
        return request(deviceId, fileId, completionId, 12, 1, b.toByteArray());
    }

    // ---- the client's PDUs

    public static int packetId(byte[] pdu) {
        return getShort(pdu, 2);
    }

    /** Of an I/O completion: the completion id, the status, the body's offset 16. */
    public static int completionId(byte[] pdu) {
        return getInt(pdu, 8);
    }

    public static int status(byte[] pdu) {
        return getInt(pdu, 12);
    }

    /** Of a create's completion: the file id. */
    public static int fileId(byte[] pdu) {
        return getInt(pdu, 16);
    }

    /** Of a read's completion: the bytes read. */
    public static byte[] readData(byte[] pdu) {
        int n = getInt(pdu, 16);
        byte[] data = new byte[n];
        System.arraycopy(pdu, 20, data, 0, n);
        return data;
    }

    /** Of a write's completion: the count written. */
    public static int written(byte[] pdu) {
        return getInt(pdu, 16);
    }

    /** Of a directory query's completion (FileDirectoryInformation): the file name. */
    public static String entryName(byte[] pdu) {
        int n = getInt(pdu, 20 + 60);
        return new String(pdu, 20 + 64, n, StandardCharsets.UTF_16LE);
    }

    /** Of a Device List Announce: per device {type, id, DOS name}. */
    public static List<String[]> devices(byte[] pdu) {
        List<String[]> list = new ArrayList<>();
        int count = getInt(pdu, 4);
        for (int i = 0, at = 8; i < count; i++) {
            String dos = new String(pdu, at + 8, 8, StandardCharsets.US_ASCII);
            int zero = dos.indexOf('\0');
            String[] device = { Integer.toString(getInt(pdu, at)), Integer.toString(getInt(pdu, at + 4)),
                    zero >= 0 ? dos.substring(0, zero) : dos };
            if (getInt(pdu, at) == 4) {
                // DR_PRN_DEVICE_ANNOUNCE: Flags, CodePage, PnPNameLen, DriverNameLen, PrintNameLen, CachedFieldsLen, names
                int data = at + 20, driver = data + 24 + getInt(pdu, data + 8), name = driver + getInt(pdu, data + 12);
                device = new String[] { device[0], device[1], device[2], unicode(pdu, name, getInt(pdu, data + 16)),
                        unicode(pdu, driver, getInt(pdu, data + 12)), Integer.toString(getInt(pdu, data) & 2),
                        Integer.toString(getInt(pdu, data + 20)) };
            }
            list.add(device);
            at += 20 + getInt(pdu, at + 16);
        }
        return list;
    }

    private static String unicode(byte[] b, int at, int length) {
        return new String(b, at, Math.max(0, length - 2), StandardCharsets.UTF_16LE);
    }

    /** Reads the next whole channel message that comes in on the server side of a stub connection. */
    public static byte[] nextMessage(RdpTransport link, ReceiveBuffer in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            link.receivePacket(in);
            if (in.readByte() != RdpTransport.CHANNEL)
                continue;
            in.readByte();
            int flags = in.readInt();
            in.readInt();
            if ((flags & 1) != 0)
                message.reset();
            message.write(in.data, in.pos, in.remaining());
            if ((flags & 2) != 0)
                return message.toByteArray();
        }
    }

    /** The server's side of a stub connection over socket (no handshake of its own). */
    public static RdpTransport serverLink(Socket socket) throws IOException {
        try {
            return new RdpTransport(new RdpClient(socket), null, null);
        } catch (RdpException e) {
            throw new IOException(e);
        }
    }

    // ---- the server's session

    public synchronized void start() throws IOException {
        out.accept("rdpdr: server announce sent");
        sender.send(announce(7));
    }

    /** One whole message the client sent on "rdpdr". */
    public synchronized void received(byte[] pdu) throws IOException {
        if (pdu.length < 4 || getShort(pdu, 0) != CORE) {
            out.accept("rdpdr: message of another component (" + pdu.length + " bytes)");
            return;
        }
        switch (packetId(pdu)) {
            case CLIENT_ANNOUNCE_REPLY:
                out.accept("rdpdr: client announce reply, version " + getShort(pdu, 4) + "." + getShort(pdu, 6)
                        + ", client id " + getInt(pdu, 8));
                break;
            case CLIENT_NAME: {
                String name = new String(pdu, 16, Math.max(0, getInt(pdu, 12) - 2), StandardCharsets.UTF_16LE);
                out.accept("rdpdr: client name '" + name + "'; capabilities and client id confirm sent");
                sender.send(capabilities());
                sender.send(clientIdConfirm(7));
                break;
            }
            case CLIENT_CAPABILITY:
                out.accept("rdpdr: client capabilities (" + getShort(pdu, 4) + "); user logged on sent");
                sender.send(userLoggedOn());
                break;
            case DEVICE_LIST_ANNOUNCE:
                for (String[] d : devices(pdu)) {
                    if (d.length > 3) {
                        printers.put(d[3], Integer.valueOf(d[1]));
                        out.accept("rdpdr: printer '" + d[3] + "' driver '" + d[4] + "'" + (d[5].equals("2") ? " (default printer)" : "")
                                + " port " + d[2] + " id " + d[1] + (d[6].equals("0") ? "" : ", " + d[6] + " bytes of cached settings"));
                    }
                    out.accept("rdpdr: device type " + d[0] + " id " + d[1] + " '" + d[2] + "'; device reply sent");
                    if (d[0].equals("8") && driveId < 0)
                        driveId = Integer.parseInt(d[1]);
                    sender.send(deviceReply(Integer.parseInt(d[1]), 0));
                }
                break;
            case IO_COMPLETION: {
                Consumer<byte[]> next = waiting.remove(completionId(pdu));
                if (next != null)
                    next.accept(pdu);
                else
                    out.accept("rdpdr: completion " + completionId(pdu) + " status " + hex(status(pdu)));
                break;
            }
            default:
                out.accept("rdpdr: client packet 0x" + Integer.toHexString(packetId(pdu)));
        }
    }

    public static String hex(int status) {
        return "0x" + String.format("%08X", status);
    }

    private void send(byte[] pdu, int completionId, Consumer<byte[]> then) {
        waiting.put(completionId, then);
        try {
            sender.send(pdu);
        } catch (IOException e) {
            waiting.remove(completionId);
            out.accept("rdpdr: send failed: " + e);
        }
    }

    private static String serverPath(String path) {
        path = path.replace('/', '\\');
        return path.startsWith("\\") ? path : "\\" + path;
    }

    private boolean ready(String what) {
        if (driveId >= 0)
            return true;
        out.accept("drive " + what + ": no drive announced yet (drive start)");
        return false;
    }

    /** Opens path (directory when dir), then hands the file id on; a failure prints the status. */
    private void open(String what, String path, int access, int disposition, int options, Consumer<Integer> then) {
        int id = nextCompletion++;
        send(create(driveId, id, path, access, disposition, options), id, reply -> {
            if (status(reply) != 0)
                out.accept("drive " + what + " " + path + ": status " + hex(status(reply)));
            else
                then.accept(fileId(reply));
        });
    }

    private void closeFile(int fileId) {
        int id = nextCompletion++;
        send(close(driveId, fileId, id), id, reply -> {});
    }

    public synchronized void list(String path) {
        if (!ready("list"))
            return;
        String p = serverPath(path);
        open("list", p, 0x80000000, 1, 1, file -> queryNext(p, file, "*", new StringBuilder()));
    }

    private void queryNext(String path, int file, String pattern, StringBuilder names) {
        int id = nextCompletion++;
        send(queryDirectory(driveId, file, id, pattern), id, reply -> {
            if (status(reply) == 0) {
                names.append(' ').append(entryName(reply));
                queryNext(path, file, null, names);
            } else {
                out.accept("drive list " + path + ":" + names + " (end: status " + hex(status(reply)) + ")");
                closeFile(file);
            }
        });
    }

    public synchronized void read(String path) {
        if (!ready("read"))
            return;
        String p = serverPath(path);
        open("read", p, 0x80000000, 1, 0x40, file -> {
            int id = nextCompletion++;
            send(read(driveId, file, id, 65536, 0), id, reply -> {
                byte[] data = status(reply) == 0 ? readData(reply) : new byte[0];
                out.accept("drive read " + p + ": status " + hex(status(reply)) + ", " + data.length + " bytes '"
                        + new String(data, StandardCharsets.UTF_8) + "'");
                closeFile(file);
            });
        });
    }

    public synchronized void write(String path, String text) {
        if (!ready("write"))
            return;
        String p = serverPath(path);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        open("write", p, 0x40000000, 5, 0x40, file -> {
            int id = nextCompletion++;
            send(write(driveId, file, id, data, 0), id, reply -> {
                out.accept("drive write " + p + ": status " + hex(status(reply)) + ", " + written(reply) + " bytes written");
                closeFile(file);
            });
        });
    }

    /** Prints data to the client's printer of that name: create, writes of at most 32 KB, close. */
    public synchronized void print(String printer, byte[] data) {
        Integer device = printers.get(printer);
        if (device == null) {
            out.accept("print: no printer '" + printer + "' announced (printers: " + printers.keySet() + ")");
            return;
        }
        int id = nextCompletion++;
        send(create(device, id, "", 0x40000000, 2, 0x40), id, reply -> {
            if (status(reply) != 0) {
                out.accept("print " + printer + ": create status " + hex(status(reply)));
                return;
            }
            writeJob(printer, device, fileId(reply), data, 0);
        });
    }

    private void writeJob(String printer, int device, int file, byte[] data, int from) {
        int n = Math.min(32768, data.length - from);
        int id = nextCompletion++;
        if (n <= 0) {
            send(close(device, file, id), id, reply -> out.accept("print " + printer + ": " + data.length
                    + " bytes sent, close status " + hex(status(reply))));
            return;
        }
        send(write(device, file, id, java.util.Arrays.copyOfRange(data, from, from + n), 0), id, reply -> {
            if (status(reply) != 0)
                out.accept("print " + printer + ": write status " + hex(status(reply)) + ", " + written(reply) + " bytes written");
            writeJob(printer, device, file, data, from + n);
        });
    }

    // ---- little-endian fields

    private static void write(ByteArrayOutputStream b, byte[]... parts) {
        for (byte[] p : parts)
            b.write(p, 0, p.length);
    }

    private static byte[] le(long value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++)
            b[i] = (byte) (value >> 8 * i);
        return b;
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    private static void putInt(byte[] b, int at, int v) {
        putShort(b, at, v);
        putShort(b, at + 2, v >> 16);
    }

    private static int getShort(byte[] b, int at) {
        return b[at] & 0xFF | (b[at + 1] & 0xFF) << 8;
    }

    private static int getInt(byte[] b, int at) {
        return getShort(b, at) | getShort(b, at + 2) << 16;
    }
}
