// Stand-in for the RDP engine's connection (hob.rdp.RdpConnection): one session over the stub protocol, not RDP.
package hob.rdp;

import app.codec.ByteWriter;
import app.codec.PixelConverter;
import app.codec.PixelFormat;
import ui.tools.TriFunction;

import java.io.IOException;
import java.net.SocketException;
import java.util.Vector;

/**
 * The session with the server. Set the desktop size, monitors and channels, then connect(input):
 * the connection sequence (user, domain, size, monitors, channel names; licensing with the hardware
 * id and stored licence; the server's desktop size) runs on the caller's thread, then a receiver
 * thread paints the server's 16-bit (RGB565) pictures into the display, through the project's
 * pixel converters, and hands channel data on. Input reaches the server through the keymap, which
 * connect attaches to this connection. disconnect() ends the session from the client; the end,
 * from either side, is reported to the context's handler.
 */
public class RdpConnection implements EventSink, Runnable {
    private final RdpContext context;
    final RdpTransport transport;
    private final Vector channels = new Vector();
    private int width = 800;
    private int height = 600;
    private RdpMonitor[] monitors = new RdpMonitor[0];
    private int primary;
    private RdpDisplay display;
    private final PixelConverter converter = new PixelFormat(32, 0xFF0000, 0x00FF00, 0x0000FF, 0)
            .findConverter(new PixelFormat(16, 0xF800, 0x07E0, 0x001F, 0));
    private volatile String endReason;

    public RdpConnection(RdpContext context, RdpTransport transport) {
        this.context = context;
        this.transport = transport;
        transport.session = this;
    }

    public void setDesktopSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMonitors(RdpMonitor[] monitors, int primary) {
        this.monitors = monitors;
        this.primary = primary;
    }

    public void addChannel(ca_virtualchannel channel) {
        channel.connection = this;
        channel.index = channels.size();
        channels.addElement(channel);
        channel.event_initialized();
    }

    public void connect(RdpInputHandler input) throws IOException, RdpException {
        display = input.getDisplay();
        ReceiveBuffer in = new ReceiveBuffer(1600);
        try {
            int size = RdpTransport.sizeOf(context.user) + RdpTransport.sizeOf(context.domain) + 6 + 17 * monitors.length;
            for (int i = 0; i < channels.size(); i++)
                size += RdpTransport.sizeOf(channel(i).name) + 4;
            ByteWriter w = RdpTransport.message(RdpTransport.HELLO, size);
            RdpTransport.writeString(w, context.user);
            RdpTransport.writeString(w, context.domain);
            w.writeShortBE(width);
            w.writeShortBE(height);
            w.writeByte(monitors.length);
            for (int i = 0; i < monitors.length; i++) {
                RdpMonitor m = monitors[i];
                RdpTransport.writeInt(w, m.left);
                RdpTransport.writeInt(w, m.top);
                RdpTransport.writeInt(w, m.right);
                RdpTransport.writeInt(w, m.bottom);
                w.writeByte(m.flags | (i == primary ? 1 : 0));
            }
            w.writeByte(channels.size());
            for (int i = 0; i < channels.size(); i++) {
                RdpTransport.writeString(w, channel(i).name);
                RdpTransport.writeInt(w, channel(i).options);
            }
            transport.exchange(new SendBuffer(w.buffer, w.position), in);

            // licensing: the stored licence for the server's scope goes with the hardware id
            expect(in, RdpTransport.LICENSE_REQUEST);
            String scope = RdpTransport.readString(in);
            String company = RdpTransport.readString(in);
            String product = RdpTransport.readString(in);
            byte[] hwid = context.hardwareId != null ? context.hardwareId : new byte[0];
            byte[] licence = context.licenses != null ? context.licenses.getLicense(scope, company, product, hwid) : null;
            if (licence == null)
                licence = new byte[0];
            w = RdpTransport.message(RdpTransport.LICENSE_INFO, 4 + hwid.length + licence.length);
            w.writeShortBE(hwid.length);
            w.writeBytes(hwid);
            w.writeShortBE(licence.length);
            w.writeBytes(licence);
            transport.exchange(new SendBuffer(w.buffer, w.position), in);
            expect(in, RdpTransport.LICENSE_ERROR);
            report("RDP.LICENSE_REFUSED", RdpTransport.readString(in), null);

            transport.receivePacket(in);
            expect(in, RdpTransport.DESKTOP);
            int dw = in.readUnsignedShort();
            int dh = in.readUnsignedShort();
            display.setDesktopSize(dw, dh);
            if (dw != width || dh != height)
                report("RDP.DESKTOP_SIZE", Integer.valueOf(dw), Integer.valueOf(dh));
            width = dw;
            height = dh;
        } catch (IOException | RdpException | RuntimeException e) {
            transport.connection.close();
            throw e;
        }
        input.getKeymap().attach(this, 0);
        display.setBlocked(false);
        String server = transport.connection.getInetAddress().getHostAddress();
        for (int i = 0; i < channels.size(); i++)
            channel(i).event_connected(server);
        Thread receiver = new Thread(this, "RDP receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Tells the server whether the session window is active (false: paused, iconified). */
    public void setActive(boolean active) throws IOException {
        transport.setConnected(active);
    }

    /** Ends the session from the client. */
    public void disconnect() throws IOException {
        if (transport.closing)
            return;
        for (int i = 0; i < channels.size(); i++)
            channel(i).event_disconnecting();
        transport.prepareDisconnect();
        endReason = "ended by the client";
        try {
            ByteWriter w = RdpTransport.message(RdpTransport.END, 2);
            RdpTransport.writeString(w, "");
            transport.send(w);
        } finally {
            transport.connection.close();
        }
    }

    public void run() {
        ReceiveBuffer in = new ReceiveBuffer(1600);
        try {
            while (true) {
                transport.receivePacket(in);
                in.seek(in.start);
                transport.processPacket(in);
            }
        } catch (IOException e) {
            if (endReason == null)
                endReason = "connection lost: " + e.getMessage();
        }
        transport.closing = true;
        try {
            transport.connection.close();
        } catch (IOException e) {}
        display.setBlocked(true);
        for (int i = 0; i < channels.size(); i++) {
            channel(i).event_disconnected();
            channel(i).event_terminated();
        }
        report("RDP.DISCONNECTED", endReason, null);
    }

    /** One frame of the session, pos after its header. */
    void process(ReceiveBuffer in) throws IOException {
        switch (in.readByte()) {
            case RdpTransport.PICTURE: {
                int x = in.readUnsignedShort();
                int y = in.readUnsignedShort();
                int w = in.readUnsignedShort();
                int h = in.readUnsignedShort();
                int[] pixels = new int[w * h];
                for (int i = 0; i < pixels.length; i++)
                    pixels[i] = in.readUnsignedShort();
                converter.mapNearest(pixels, 0, pixels.length);
                display.drawPixels(x, y, w, h, pixels);
                break;
            }
            case RdpTransport.CHANNEL: {
                int index = in.readByte();
                int flags = in.readInt();
                int total = in.readInt();
                if (index < channels.size())
                    channel(index).data_received(in.data, in.pos, in.remaining(), total, flags);
                break;
            }
            case RdpTransport.END:
                String reason = RdpTransport.readString(in);
                endReason = "ended by the server" + (reason.length() > 0 ? ": " + reason : "");
                throw new SocketException(endReason);
            default:
                break;
        }
    }

    public void sendMoveEvents(MoveEvent[] events, int count) throws IOException {
        ByteWriter w = RdpTransport.message(RdpTransport.POINTER, 1 + 7 * count);
        w.writeByte(count);
        for (int i = 0; i < count; i++) {
            MoveEvent e = events[i];
            w.writeShortBE(e.flags);
            w.writeShortBE(e.x);
            w.writeShortBE(e.y);
            w.writeByte(e.extra);
        }
        transport.send(w);
    }

    public void sendButtonEvents(ButtonEvent[] events, int count) throws IOException {
        ByteWriter w = RdpTransport.message(RdpTransport.KEYS, 1 + 4 * count);
        w.writeByte(count);
        for (int i = 0; i < count; i++) {
            w.writeShortBE(events[i].flags);
            w.writeShortBE(events[i].button);
        }
        transport.send(w);
    }

    private ca_virtualchannel channel(int index) {
        return (ca_virtualchannel) channels.elementAt(index);
    }

    private static void expect(ReceiveBuffer in, int type) throws RdpException {
        int got = in.readByte();
        if (got != type)
            throw new RdpException("unexpected message " + got + " in the connection sequence, expected " + type);
    }

    private void report(String event, Object info, Object data) {
        TriFunction handler = context.handler;
        if (handler == null)
            return;
        try {
            handler.apply(event, info, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
