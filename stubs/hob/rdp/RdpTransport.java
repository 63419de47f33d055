// Stand-in for the RDP engine's transport (hob.rdp.RdpTransport): frames of the stub protocol over the routed socket, not RDP.
package hob.rdp;

import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.FileSystem;
import app.codec.PacketTracer;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * A frame is "03 xx len16 body", len16 big-endian and counting the whole frame: the shape of a TPKT
 * header, so the RDP-EXT1 frames of RdpExtChannel ("03 FF len16 cmd ...") share the stream. send()
 * takes the two header bytes and the body and puts the length between them. A stub-protocol body is
 * a type byte and the message; numbers big-endian, strings and byte arrays as len16 + bytes (UTF-8).
 */
public class RdpTransport {
    // message types: client to server HELLO, LICENSE_INFO, KEYS, POINTER, ACTIVE; server to client
    // LICENSE_REQUEST, LICENSE_ERROR, DESKTOP, PICTURE; both ways CHANNEL, END
    static final int HELLO = 1, LICENSE_REQUEST = 2, LICENSE_INFO = 3, LICENSE_ERROR = 4, KEYS = 5,
            POINTER = 6, CHANNEL = 7, ACTIVE = 8, END = 9, DESKTOP = 10, PICTURE = 11;
    /** Largest chunk of channel data, as CHANNEL_CHUNK_LENGTH. */
    static final int CHUNK = 1600;

    protected final Socket connection;
    /** The packet tracer; null when none. */
    protected PacketTracer tracer;
    /** Gets the frames processPacket hands on; null on the server side. */
    RdpConnection session;
    /** Set once the end of the session is expected. */
    volatile boolean closing;
    private final OutputStream out;

    public RdpTransport(RdpClient client, PacketTracer tracer, byte[] guid) throws IOException, RdpException {
        this.connection = client.socket;
        this.tracer = tracer;
        this.out = new BufferedOutputStream(connection.getOutputStream());
    }

    public synchronized void send(byte[] data, int offset, int length) throws IOException {
        int total = length + 2;
        if (total > 0xFFFF)
            throw new IOException("frame too long: " + total);
        out.write(data, offset, 2);
        out.write(total >> 8);
        out.write(total);
        out.write(data, offset + 2, length - 2);
        out.flush();
    }

    /** Reads one frame; pos is then at the body. */
    protected void receivePacket(ReceiveBuffer buffer) throws IOException {
        InputStream in = connection.getInputStream();
        byte[] data = buffer.data;
        FileSystem.readFully(in, data, 0, 4);
        int length = ByteChunk.readIntBE(data, 2, 4);
        if (data[0] != 3 || length < 4)
            throw new IOException("invalid frame header " + (data[0] & 0xFF) + "/" + length);
        if (length > data.length) {
            byte[] larger = new byte[length];
            System.arraycopy(data, 0, larger, 0, 4);
            data = larger;
        }
        FileSystem.readFully(in, data, 4, length - 4);
        buffer.setData(data, 0, length);
        buffer.seek(4);
    }

    /** One step of the connection sequence: sends the request, reads the answer. */
    protected void exchange(SendBuffer request, ReceiveBuffer response) throws IOException {
        send(request.data, 0, request.length());
        receivePacket(response);
    }

    /** Hands one session frame (pos at its start) to the connection. */
    protected void processPacket(ReceiveBuffer packet) throws SocketException, IOException {
        packet.seek(packet.start + 4);
        session.process(packet);
    }

    protected void prepareDisconnect() {
        closing = true;
    }

    /** Tells the server whether the session window is active. */
    public void setConnected(boolean connected) throws IOException {
        ByteWriter w = message(ACTIVE, 1);
        w.writeByte(connected ? 1 : 0);
        send(w);
    }

    /** Sends one channel message in chunks with the FIRST (1) and LAST (2) flags. */
    synchronized void sendChannel(int index, byte[] data, int offset, int length, int flags) throws IOException {
        int done = 0;
        do {
            int n = Math.min(CHUNK, length - done);
            ByteWriter w = message(CHANNEL, 9 + n);
            w.writeByte(index);
            writeInt(w, flags & ~3 | (done == 0 ? 1 : 0) | (done + n == length ? 2 : 0));
            writeInt(w, length);
            w.writeBytes(data, offset + done, n);
            send(w);
            done += n;
        } while (done < length);
    }

    void send(ByteWriter message) throws IOException {
        send(message.buffer, 0, message.position);
    }

    /** A message of the given type with room for size bytes. */
    static ByteWriter message(int type, int size) {
        ByteWriter w = new ByteWriter(3 + size);
        w.writeByte(3);
        w.writeByte(0);
        w.writeByte(type);
        return w;
    }

    static void writeInt(ByteWriter w, int value) {
        ByteWriter.putIntBE(w.buffer, w.position, value);
        w.skip(4);
    }

    static int sizeOf(String value) {
        return 2 + ByteWriter.utf8Length(value);
    }

    static void writeString(ByteWriter w, String value) {
        w.writeShortBE(ByteWriter.utf8Length(value));
        w.writeUtf8(value);
    }

    static String readString(ReceiveBuffer in) {
        return in.readString(in.readUnsignedShort());
    }
}
