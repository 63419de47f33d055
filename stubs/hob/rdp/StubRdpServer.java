// Stand-in for the RDP server (the host): a console program that speaks the stub protocol of RdpTransport, not RDP.
package hob.rdp;

import app.codec.ByteWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * java hob.rdp.StubRdpServer PORT [tls KEYSTORE PASSWORD]  (0: any free port; binds 127.0.0.1;
 * with tls, over TLS with the key of the PKCS12 KEYSTORE). Serves one session at a
 * time: takes the client's user, domain, screen size, monitors and channels, refuses a licence
 * (there is no licence server), sends a desktop picture in 16-bit RGB565 at the client's size,
 * and prints what the client does. Console commands: channel NAME TEXT, end, quit; on a session
 * with the "rdpdr" channel (see StubRdpdr) drive start, drive list PATH, drive read PATH,
 * drive write PATH TEXT, print PRINTER FILE (to a printer the client announced); on a session with
 * the "HOB1" channel (see StubHob1) hob1 drives, hob1 print PRINTER FILE, and the window commands
 * of StubWindows (window add, title, icon, show, remove); on a session with "rdpsnd" or
 * "AUDIO_INPUT" (see StubSound) sound play [FORMAT], sound status, sound record SECONDS FILE [FORMAT].
 */
public final class StubRdpServer implements Runnable {
    private final ServerSocket listener;
    private volatile RdpTransport current;
    private volatile String[] channelNames = new String[0];
    private volatile StubRdpdr rdpdr;
    private volatile StubSound sound;
    private volatile StubHob1 hob1;

    private StubRdpServer(ServerSocket listener) {
        this.listener = listener;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3389;
        ServerSocket listener = args.length > 3 && args[1].equals("tls")
                ? tls(args[2], args[3]).getServerSocketFactory().createServerSocket(port, 5, InetAddress.getLoopbackAddress())
                : new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        print("stub RDP server listening on 127.0.0.1:" + listener.getLocalPort() + (args.length > 3 ? " (TLS)" : ""));
        StubRdpServer server = new StubRdpServer(listener);
        Thread accept = new Thread(server, "stub RDP server");
        accept.setDaemon(true);
        accept.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null)
            server.command(line.trim());
        // no console left: serve until killed
        try {
            accept.join();
        } catch (InterruptedException e) {}
    }

    /** The JDK's TLS with the key pair of a PKCS12 keystore (made by keytool). */
    private static SSLContext tls(String keystore, String password) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("keystore " + keystore + ": " + e, e);
        }
    }

    private static synchronized void print(String text) {
        System.out.println(text);
        System.out.flush();
    }

    private void command(String line) throws IOException {
        RdpTransport link = current;
        if (line.equals("quit")) {
            if (link != null)
                end(link);
            print("server stopped");
            System.exit(0);
        } else if (line.equals("end")) {
            if (link != null)
                end(link);
            else
                print("no session");
        } else if (line.startsWith("channel ")) {
            String[] parts = line.split(" ", 3);
            int index = -1;
            for (int i = 0; i < channelNames.length; i++) {
                if (parts.length == 3 && channelNames[i].equals(parts[1]))
                    index = i;
            }
            if (link == null || index < 0) {
                print("no session with a channel " + (parts.length > 1 ? parts[1] : ""));
                return;
            }
            byte[] data = parts[2].getBytes(StandardCharsets.UTF_8);
            link.sendChannel(index, data, 0, data.length, 0);
            print("channel " + parts[1] + ": sent " + data.length + " bytes");
        } else if (line.startsWith("drive ")) {
            String[] parts = line.split(" ", 4);
            StubRdpdr drives = rdpdr;
            if (link == null || drives == null)
                print("no session with the channel rdpdr");
            else if (parts[1].equals("start"))
                drives.start();
            else if (parts[1].equals("list") && parts.length > 2)
                drives.list(parts[2]);
            else if (parts[1].equals("read") && parts.length > 2)
                drives.read(parts[2]);
            else if (parts[1].equals("write") && parts.length > 3)
                drives.write(parts[2], parts[3]);
            else
                print("commands: drive start | drive list PATH | drive read PATH | drive write PATH TEXT");
        } else if (line.startsWith("sound ")) {
            String[] parts = line.split(" ");
            StubSound s = sound;
            if (link == null || s == null)
                print("no session with the channel rdpsnd or AUDIO_INPUT");
            else if (parts[1].equals("play") && parts.length <= 3)
                s.play(parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            else if (parts[1].equals("status"))
                s.status();
            else if (parts[1].equals("record") && parts.length >= 4 && parts.length <= 5)
                s.record(parts.length > 4 ? Integer.parseInt(parts[4]) : 0, Integer.parseInt(parts[2]), new java.io.File(parts[3]));
            else
                print("commands: sound play [FORMAT] | sound status | sound record SECONDS FILE [FORMAT]");
        } else if (line.startsWith("print ")) {
            int cut = line.lastIndexOf(' ');
            StubRdpdr drives = rdpdr;
            if (link == null || drives == null)
                print("no session with the channel rdpdr");
            else if (cut > 6)
                drives.print(line.substring(6, cut), readFile(line.substring(cut + 1)));
            else
                print("commands: print PRINTER FILE");
        } else if (line.startsWith("hob1 ")) {
            StubHob1 vendor = hob1;
            int cut = line.lastIndexOf(' ');
            if (link == null || vendor == null)
                print("no session with the channel HOB1");
            else if (line.equals("hob1 drives"))
                vendor.drives();
            else if (line.startsWith("hob1 print ") && cut > 11)
                vendor.print(line.substring(11, cut), readFile(line.substring(cut + 1)));
            else
                print("commands: hob1 drives | hob1 print PRINTER FILE");
        } else if (line.startsWith("window ")) {
            StubHob1 vendor = hob1;
            if (link == null || vendor == null)
                print("no session with the channel HOB1");
            else
                StubWindows.command(line.substring(7), m -> vendor.sendSubChannel(74, m), StubRdpServer::print);
        } else if (line.length() > 0) {
            print("commands: channel NAME TEXT | drive start|list|read|write ... | print PRINTER FILE | hob1 drives|print ... | window add|title|icon|show|remove ... | sound play|status|record ... | end | quit");
        }
    }

    /** The bytes of a file to print; none (and a message) when it cannot be read. */
    private static byte[] readFile(String path) {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (IOException e) {
            print("cannot read " + path + ": " + e);
            return new byte[0];
        }
    }

    private static void end(RdpTransport link) throws IOException {
        link.prepareDisconnect();
        ByteWriter w = RdpTransport.message(RdpTransport.END, RdpTransport.sizeOf("ended on the server console"));
        RdpTransport.writeString(w, "ended on the server console");
        try {
            link.send(w);
        } finally {
            link.connection.close();
        }
    }

    public void run() {
        while (true) {
            try (Socket socket = listener.accept()) {
                serve(socket);
            } catch (javax.net.ssl.SSLException e) {
                print("TLS failed: " + e);
            } catch (IOException e) {
                print("accept failed: " + e);
                return;
            } catch (RdpException | RuntimeException e) {
                print("session failed: " + e);
            }
        }
    }

    private void serve(Socket socket) throws IOException, RdpException {
        print("connection from " + socket.getRemoteSocketAddress());
        RdpTransport link = new RdpTransport(new RdpClient(socket), null, null);
        ReceiveBuffer in = new ReceiveBuffer(1600);
        try {
            link.receivePacket(in);
            expect(in, RdpTransport.HELLO);
            String user = RdpTransport.readString(in);
            String domain = RdpTransport.readString(in);
            int width = in.readUnsignedShort();
            int height = in.readUnsignedShort();
            StringBuilder text = new StringBuilder("logon: user '").append(user).append("' domain '").append(domain)
                    .append("' screen ").append(width).append('x').append(height);
            for (int n = in.readByte(), i = 0; i < n; i++) {
                text.append(i == 0 ? ", monitors" : ";").append(' ').append(in.readInt()).append(',').append(in.readInt())
                        .append(',').append(in.readInt()).append(',').append(in.readInt());
                if ((in.readByte() & 1) != 0)
                    text.append(" primary");
            }
            String[] names = new String[in.readByte()];
            for (int i = 0; i < names.length; i++) {
                names[i] = RdpTransport.readString(in);
                text.append(i == 0 ? ", channels " : " ").append(names[i]).append("(0x").append(Integer.toHexString(in.readInt())).append(')');
            }
            print(text.toString());

            String scope = "127.0.0.1", company = "stub RDP server", product = "A02";
            ByteWriter w = RdpTransport.message(RdpTransport.LICENSE_REQUEST, RdpTransport.sizeOf(scope) + RdpTransport.sizeOf(company) + RdpTransport.sizeOf(product));
            RdpTransport.writeString(w, scope);
            RdpTransport.writeString(w, company);
            RdpTransport.writeString(w, product);
            link.send(w);
            link.receivePacket(in);
            expect(in, RdpTransport.LICENSE_INFO);
            StringBuilder hwid = new StringBuilder();
            for (int n = in.readUnsignedShort(); n > 0; n--)
                hwid.append(String.format("%02x", in.readByte()));
            int licence = in.readUnsignedShort();
            print("licence: client hardware id " + (hwid.length() > 0 ? hwid.toString() : "none") + ", stored licence "
                    + (licence > 0 ? licence + " bytes" : "none") + "; refused: no licence server here");
            String refusal = "no licence server: no client licence issued";
            w = RdpTransport.message(RdpTransport.LICENSE_ERROR, RdpTransport.sizeOf(refusal));
            RdpTransport.writeString(w, refusal);
            link.send(w);

            w = RdpTransport.message(RdpTransport.DESKTOP, 4);
            w.writeShortBE(width);
            w.writeShortBE(height);
            link.send(w);
            sendPicture(link, width, height);
            print("desktop " + width + "x" + height + " and its 16-bit picture sent");

            channelNames = names;
            current = link;
            rdpdr = null;
            hob1 = null;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals("HOB1")) {
                    int index = i;
                    hob1 = new StubHob1(frame -> link.sendChannel(index, frame, 0, frame.length, 0), StubRdpServer::print);
                    hob1.start();
                }
                if (names[i].equals("rdpdr")) {
                    int index = i;
                    rdpdr = new StubRdpdr(pdu -> link.sendChannel(index, pdu, 0, pdu.length, 0), StubRdpServer::print);
                    rdpdr.start();
                }
            }
            int play = java.util.Arrays.asList(names).indexOf("rdpsnd"), record = java.util.Arrays.asList(names).indexOf("AUDIO_INPUT");
            sound = play < 0 && record < 0 ? null : new StubSound(play < 0 ? null : pdu -> link.sendChannel(play, pdu, 0, pdu.length, 0),
                    record < 0 ? null : pdu -> link.sendChannel(record, pdu, 0, pdu.length, 0), StubRdpServer::print);
            if (sound != null)
                sound.start();
            receive(link, in, names, rdpdr, sound, hob1);
        } catch (IOException e) {
            print(link.closing ? "disconnect: session ended on the server" : "disconnect: connection lost (" + e.getMessage() + ")");
        } finally {
            current = null;
            rdpdr = null;
            sound = null;
            hob1 = null;
        }
    }

    private static void receive(RdpTransport link, ReceiveBuffer in, String[] names, StubRdpdr rdpdr, StubSound sound, StubHob1 hob1) throws IOException {
        ByteWriter[] messages = new ByteWriter[names.length];
        while (true) {
            link.receivePacket(in);
            switch (in.readByte()) {
                case RdpTransport.KEYS:
                    for (int n = in.readByte(); n > 0; n--) {
                        int flags = in.readUnsignedShort();
                        int code = in.readUnsignedShort();
                        print("key: scancode 0x" + Integer.toHexString(code) + ((flags & 0x8000) != 0 ? " up" : " down")
                                + " flags 0x" + Integer.toHexString(flags));
                    }
                    break;
                case RdpTransport.POINTER:
                    for (int n = in.readByte(); n > 0; n--) {
                        int flags = in.readUnsignedShort();
                        int x = in.readUnsignedShort();
                        int y = in.readUnsignedShort();
                        int extra = in.readByte();
                        print("mouse: " + pointerText(flags, extra) + " at " + x + "," + y);
                    }
                    break;
                case RdpTransport.CHANNEL: {
                    int index = in.readByte();
                    int flags = in.readInt();
                    int total = in.readInt();
                    int length = in.remaining();
                    String name = index < names.length ? names[index] : "#" + index;
                    if ((rdpdr == null || !name.equals("rdpdr")) && (sound == null || !StubSound.handles(name)) && (hob1 == null || !name.equals("HOB1")))
                        print("channel " + name + ": chunk of " + length + " bytes, message " + total + " bytes"
                                + ((flags & 1) != 0 ? " FIRST" : "") + ((flags & 2) != 0 ? " LAST" : ""));
                    if (index >= names.length)
                        break;
                    if ((flags & 1) != 0)
                        messages[index] = new ByteWriter(total);
                    ByteWriter message = messages[index];
                    if (message == null || message.position + length > total)
                        break;
                    message.writeBytes(in.data, in.pos, length);
                    if ((flags & 2) != 0 && rdpdr != null && names[index].equals("rdpdr")) {
                        rdpdr.received(java.util.Arrays.copyOf(message.buffer, message.position));
                        messages[index] = null;
                    } else if ((flags & 2) != 0 && sound != null && StubSound.handles(names[index])) {
                        sound.received(names[index], java.util.Arrays.copyOf(message.buffer, message.position));
                        messages[index] = null;
                    } else if ((flags & 2) != 0 && hob1 != null && names[index].equals("HOB1") && message.position > 0 && (message.buffer[0] & 127) == 74) {
                        print("window: " + StubWindows.request(java.util.Arrays.copyOfRange(message.buffer, 1, message.position)));
                        messages[index] = null;
                    } else if ((flags & 2) != 0 && hob1 != null && names[index].equals("HOB1")) {
                        hob1.received(java.util.Arrays.copyOf(message.buffer, message.position));
                        messages[index] = null;
                    } else if ((flags & 2) != 0) {
                        String data = new String(message.buffer, 0, message.position, StandardCharsets.UTF_8);
                        print("channel " + name + ": message '" + (data.length() > 60 ? data.substring(0, 60) + "...'" : data + "'"));
                        messages[index] = null;
                    }
                    break;
                }
                case RdpTransport.ACTIVE:
                    print("client window " + (in.readByte() != 0 ? "active" : "inactive"));
                    break;
                case RdpTransport.END:
                    print("disconnect: the client ended the session");
                    return;
                default:
                    break;
            }
        }
    }

    private static String pointerText(int flags, int extra) {
        if (extra == 0 && (flags & 0x0800) != 0)
            return "move";
        String button = extra != 0 ? "extended button " + (flags & 3)
                : (flags & 0x1000) != 0 ? "left button" : (flags & 0x2000) != 0 ? "right button" : "middle button";
        return button + ((flags & 0x8000) != 0 ? " down" : " up");
    }

    private static void expect(ReceiveBuffer in, int type) throws RdpException {
        int got = in.readByte();
        if (got != type)
            throw new RdpException("unexpected message " + got + ", expected " + type);
    }

    /** A desktop: teal background, grey taskbar, a window, four colour squares; in bands of rows. */
    private static void sendPicture(RdpTransport link, int width, int height) throws IOException {
        int rows = Math.max(1, 30000 / (2 * width));
        for (int y = 0; y < height; y += rows) {
            int h = Math.min(rows, height - y);
            ByteWriter w = RdpTransport.message(RdpTransport.PICTURE, 8 + 2 * width * h);
            w.writeShortBE(0);
            w.writeShortBE(y);
            w.writeShortBE(width);
            w.writeShortBE(h);
            for (int j = y; j < y + h; j++) {
                for (int i = 0; i < width; i++)
                    w.writeShortBE(pixel(i, j, width, height));
            }
            link.send(w);
        }
    }

    // RGB565
    private static int pixel(int x, int y, int width, int height) {
        int[] squares = { 0xF800, 0x07E0, 0x001F, 0xFFFF };
        if (y >= 16 && y < 80 && x >= 16 && x < 336 && (x - 16) % 80 < 64)
            return squares[(x - 16) / 80];
        if (y >= height - 30)
            return 0xC618;
        if (x >= width / 4 && x < width * 3 / 4 && y >= height / 4 && y < height * 3 / 4)
            return y < height / 4 + 20 ? 0x0010 : 0xFFFF;
        return 0x0410;
    }
}
