/*
 * Wraps an RDP transport so packets starting with the marker 0x3FF are handled as RDP-EXT1
 * commands. The server sends command 0 (done or end), 1 (query target, with an index) or 2 (retry,
 * with a message); this side answers 1 and 2 with command 3 carrying a target string from the
 * handler. state holds the last command sent, and a 0 arriving after a target string makes
 * exchange resend its data. connect and disconnect send their own commands and read the reply
 * straight from the socket with readPacket.
 */
package hob.hltc.icons;

import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.FileSystem;
import app.codec.PacketTracer;
import app.codec.StringUtil;
import hob.rdp.RdpClient;
import hob.rdp.RdpException;
import hob.rdp.RdpTransport;
import hob.rdp.ReceiveBuffer;
import hob.rdp.SendBuffer;
import ui.tools.TriFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.text.ParseException;

public final class RdpExtChannel extends RdpTransport implements TriFunction
{
    private TriFunction handler;
    private boolean extSeen;
    /**
     * -1 during exchange, 1 after connect, 3 after a target string, 0 after disconnect.
     */
    private int state;
    private String host;
    private int port;
    private String targetInfo;
    /**
     * Index of the latest query, reused when a retry arrives.
     */
    private int targetIndex;
    
    public RdpExtChannel(final RdpClient client, final PacketTracer sink, final byte[] guid, final TriFunction handler) throws IOException, RdpException {
        super(client, sink, guid);
        this.handler = handler;
    }
    
    /**
     * The == test works because callHandler passes the same interned literal; the answer is the
     * CONNECT string set by connect.
     */
    @Override
    public final Object apply(final Object event, final Object info, final Object unused) {
        if (event == "RDPEXT1.QUERY_TARGET_FIRST") {
            return this.targetInfo;
        }
        return null;
    }
    
    /**
     * Resends the data each time handleExtPackets reports that a command 0 followed a sent target
     * string.
     */
    @Override
    protected final void exchange(final SendBuffer dis, final ReceiveBuffer buffer) throws IOException {
        this.state = -1;
        boolean handled;
        do {
            this.send(dis.data, 0, dis.length());
            handled = this.handleExtPackets(buffer);
        } while (handled);
    }
    
    /**
     * Each packet is rewound to its start to check the marker; for a regular packet the position
     * left by super.receivePacket is restored, so the caller reads it untouched. Extension packets
     * are handled and the loop reads the next one.
     */
    private boolean handleExtPackets(final ReceiveBuffer buffer) throws IOException {
        int readPos;
        while (true) {
            super.receivePacket(buffer);
            readPos = buffer.pos;
            buffer.seek(buffer.start);
            // 0x3FF marks an RDP-EXT1 packet
            if (buffer.readUnsignedShort() != 1023) {
                break;
            }
            this.extSeen = true;
            final int cmd = this.handleExtCommand(buffer);
            if (cmd != 0 || this.state != 3) {
                continue;
            }
            return true;
        }
        buffer.seek(readPos);
        return false;
    }
    
    @Override
    protected final void receivePacket(final ReceiveBuffer pkt) throws IOException {
        this.handleExtPackets(pkt);
    }
    
    public final boolean isExtSeen() {
        return this.extSeen;
    }
    
    /**
     * Loops until a complete frame starts with the marker, then handles its command. First byte 3:
     * 4-byte header, big-endian length in bytes 2-3. With a nonzero timeout, second byte 3 and
     * first byte 20 to 23: 5-byte header, length in bytes 3-4, and the frame is read but skipped
     * as incomplete. Otherwise byte 1 is the length, or with its high bit set 15 bits over bytes
     * 1-2: 0x81 0x2C gives 256 + 44 = 300.
     */
    private int readPacket(final int timeout) throws IOException {
        final ReceiveBuffer pkt = new ReceiveBuffer(1600);
        boolean complete;
        do {
            final boolean allowShortXheader = timeout != 0;
            final InputStream is = connection.getInputStream();
            byte[] b1 = pkt.data;
            FileSystem.readFully(is, b1, 0, 2);
            int i = 2;
            complete = true;
            int len;
            header: {
                if (b1[0] != 3) {
                    if (allowShortXheader && b1[1] == 3) {
                        switch (b1[0]) {
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                                FileSystem.readFully(is, b1, 2, 3);
                                len = ByteChunk.readIntBE(b1, 3, 5);
                                i = 5;
                                complete = false;
                                break header;
                            default:
                                break;
                        }
                    }
                    // one byte length, or two bytes when the high bit is set
                    if ((b1[1] & 0x80) == 0) {
                        len = b1[1];
                    }
                    else {
                        FileSystem.readFully(is, b1, 2, 1);
                        ++i;
                        len = (b1[1] & 0x7F) << 8 | b1[2] & 0xFF;
                    }
                }
                else {
                    // TPKT header with a two byte length
                    FileSystem.readFully(is, b1, 2, 2);
                    i = 4;
                    len = ByteChunk.readIntBE(b1, 2, 4);
                }
            }
            // A length below the header size cannot hold a frame; frames over 1600 bytes get a new
            // array with the header copied.
            if (len < i) {
                throw new IOException(new StringBuilder("invalid packet length ").append(len).toString());
            }
            if (len > b1.length) {
                final byte[] tmpBuf = b1;
                b1 = new byte[len];
                System.arraycopy(tmpBuf, 0, b1, 0, i);
            }
            FileSystem.readFully(is, b1, i, len - i);
            pkt.setData(b1, 0, len);
            PacketTracer sink;
            if ((sink = this.tracer) != null) {
                sink.traceReceived(b1, 0, len);
            }
        } while (!complete || pkt.readUnsignedShort() != 1023);
        return this.handleExtCommand(pkt);
    }
    
    /**
     * The 8 spare bytes cover the marker, the command byte and a varint32 length of at most 5
     * bytes.
     */
    private void sendTargetInfo(final String info) throws IOException {
        final int size = ByteWriter.utf8Length(info);
        final ByteWriter out = new ByteWriter(8 + size);
        out.writeShortBE(1023);
        out.writeByte(3);
        out.appendVarint32(size);
        out.writeUtf8(info);
        out.markLimit();
        this.state = 3;
        this.targetInfo = info;
        this.send(out.buffer, out.start, out.length());
    }
    
    /**
     * Any handler exception becomes an Error carrying only its message, escaping the callers'
     * IOException handling.
     */
    private Object callHandler(final Object event, final Object info, final Object data) {
        try {
            return this.handler.apply(event, info, data);
        }
        catch (Exception exc) {
            throw new Error(exc.getMessage());
        }
    }
    
    private int handleExtCommand(final ReceiveBuffer pkt) throws IOException {
        this.extSeen = true;
        // The unsigned short after the marker must exceed 4.
        if (pkt.readUnsignedShort() - 4 <= 0) {
            throw new Error("invalid RDP-EXT1 packet");
        }
        final int cmd = pkt.readByte();
        switch (cmd) {
            case 0: {
                if (this.state == 3) {
                    this.callHandler("RDPEXT1.QUERY_TARGET_DONE", null, null);
                    break;
                }
                break;
            }
            case 1: {
                final int[] index = new int[1];
                // parseNumber stores the index and returns the position after it.
                final int num = ByteChunk.parseNumber(pkt.data, pkt.pos, pkt.end, index);
                pkt.setPosition(num);
                this.targetIndex = index[0];
                final String info = (String)this.callHandler("RDPEXT1.QUERY_TARGET_FIRST", new Integer(index[0]), null);
                this.sendTargetInfo(info);
                break;
            }
            case 2: {
                final String msg = pkt.readString(pkt.remaining());
                final String info2 = (String)this.callHandler("RDPEXT1.QUERY_TARGET_RETRY", new Integer(this.targetIndex), msg);
                // A null retry answer aborts with the server's message.
                if (info2 == null) {
                    throw new IOException(new StringBuilder("RDP-EXT1 request failed - ").append(msg).toString());
                }
                this.sendTargetInfo(info2);
                break;
            }
            default: {
                throw new IOException(new StringBuilder("unsupported RDP-EXT1 command ").append(cmd).toString());
            }
        }
        return cmd;
    }
    
    /**
     * Sends 9 bytes: marker, command 1, the first four address bytes and the port. Making this
     * object the handler lets a following query return the CONNECT string. host and port are kept
     * only once readPacket returns normally.
     */
    public final void connect(final String inetAddress, final int port, final int timeout) throws IOException, IllegalArgumentException {
        final ByteWriter out = new ByteWriter(9);
        out.writeShortBE(1023);
        out.writeByte(1);
        try {
            final byte[] ip = StringUtil.parseIpAddress(inetAddress);
            out.writeByte(ip[0] & 0xFF);
            out.writeByte(ip[1] & 0xFF);
            out.writeByte(ip[2] & 0xFF);
            out.writeByte(ip[3] & 0xFF);
        }
        catch (ParseException p) {
            throw new IllegalArgumentException(new StringBuilder("invalid IP address ").append(inetAddress).toString());
        }
        out.writeShortBE(port);
        out.markLimit();
        this.handler = this;
        this.targetInfo = new StringBuilder("CONNECT INETA=").append(inetAddress).append(" PORT=").append(port).toString();
        this.state = 1;
        this.send(out.buffer, out.start, out.length());
        this.readPacket(timeout);
        this.host = inetAddress;
        this.port = port;
    }
    
    public final String getHost() {
        return this.host;
    }
    
    public final int getPort() {
        return this.port;
    }
    
    public final void disconnect(final int timeout) throws IOException {
        this.prepareDisconnect();
        final ByteWriter out = new ByteWriter(3);
        out.writeShortBE(1023);
        out.writeByte(0);
        out.markLimit();
        this.state = 0;
        this.send(out.buffer, out.start, out.length());
        // A timeout of -1 skips waiting for the reply.
        if (timeout != -1) {
            this.readPacket(timeout);
        }
    }
    
    /**
     * Here a command 0 means end of stream; other extension commands are answered and consumed.
     */
    @Override
    protected final void processPacket(final ReceiveBuffer pkt) throws SocketException, IOException {
        if (pkt.readUnsignedShort() != 1023) {
            super.processPacket(pkt);
            return;
        }
        final int cmd = this.handleExtCommand(pkt);
        if (cmd == 0) {
            throw new SocketException("end of stream (EOF)");
        }
    }
}
