// Stand-in for the WSP gateway: it speaks the RDP-EXT1 frames RdpExtChannel sends and reads, then relays to the server it was asked for.
package hob.rdp;

import app.codec.ByteChunk;
import app.codec.FileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * java hob.rdp.StubWspGateway PORT  (0: any free port; binds 127.0.0.1). For each client: the
 * frame "03 FF len16 01 ip4 port16" (the server the client wants) is answered by the target query
 * "03 FF len16 01 index", the client's "03 FF len16 03 varint-length text" (CONNECT INETA=a.b.c.d
 * PORT=n) by "03 FF len16 00" once the server answers, or by "03 FF len16 02 message" when it does
 * not; then the bytes go both ways unchanged until either side closes. Each step is printed.
 */
public final class StubWspGateway implements Runnable {
    private final ServerSocket listener;

    private StubWspGateway(ServerSocket listener) {
        this.listener = listener;
    }

    public static void main(String[] args) throws IOException {
        ServerSocket listener = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 4095, 5, InetAddress.getLoopbackAddress());
        print("stub WSP gateway listening on 127.0.0.1:" + listener.getLocalPort());
        new StubWspGateway(listener).run();
    }

    private static synchronized void print(String text) {
        System.out.println(text);
        System.out.flush();
    }

    public void run() {
        while (true) {
            final Socket client;
            try {
                client = listener.accept();
            } catch (IOException e) {
                return;
            }
            Thread t = new Thread(() -> serve(client), "stub WSP client");
            t.setDaemon(true);
            t.start();
        }
    }

    private void serve(Socket client) {
        print("client " + client.getRemoteSocketAddress() + " connected");
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            byte[] frame = readFrame(in);
            if (frame[4] != 1)
                throw new IOException("expected CONNECT (1), got command " + frame[4]);
            print("RDP-EXT1 connect to " + (frame[5] & 0xFF) + "." + (frame[6] & 0xFF) + "." + (frame[7] & 0xFF) + "."
                    + (frame[8] & 0xFF) + ":" + ByteChunk.readIntBE(frame, 9, 11) + "; asking for the target");
            out.write(new byte[] { 3, (byte) 0xFF, 0, 6, 1, 0 });
            out.flush();
            frame = readFrame(in);
            if (frame[4] != 3)
                throw new IOException("expected the target (3), got command " + frame[4]);
            int[] size = new int[1];
            int at = ByteChunk.parseNumber(frame, 5, frame.length, size);
            String target = new String(frame, at, size[0], StandardCharsets.UTF_8);
            print("target: " + target);
            String host = value(target, "INETA=");
            int port = Integer.parseInt(value(target, "PORT="));
            Socket server = new Socket();
            try {
                server.connect(new InetSocketAddress(host, port), 5000);
            } catch (IOException e) {
                String message = "server " + host + ":" + port + " not reachable (" + e.getMessage() + ")";
                print("retry: " + message);
                byte[] text = message.getBytes(StandardCharsets.UTF_8);
                byte[] reply = new byte[5 + text.length];
                reply[0] = 3;
                reply[1] = (byte) 0xFF;
                reply[2] = (byte) (reply.length >> 8);
                reply[3] = (byte) reply.length;
                reply[4] = 2;
                System.arraycopy(text, 0, reply, 5, text.length);
                out.write(reply);
                out.flush();
                client.close();
                return;
            }
            out.write(new byte[] { 3, (byte) 0xFF, 0, 5, 0 });
            out.flush();
            print("connected to " + host + ":" + port + "; relaying");
            Thread back = new Thread(() -> print("server to client: " + relay(server, client) + " bytes"), "stub WSP relay");
            back.setDaemon(true);
            back.start();
            print("client to server: " + relay(client, server) + " bytes");
        } catch (IOException | RuntimeException e) {
            print("client " + client.getRemoteSocketAddress() + ": " + e.getMessage());
            try {
                client.close();
            } catch (IOException ignored) {}
        }
    }

    /** One frame "03 xx len16 ...", len16 counting the whole frame. */
    private static byte[] readFrame(InputStream in) throws IOException {
        byte[] head = new byte[4];
        FileSystem.readFully(in, head, 0, 4);
        int length = ByteChunk.readIntBE(head, 2, 4);
        if (head[0] != 3 || (head[1] & 0xFF) != 0xFF || length < 5)
            throw new IOException("not an RDP-EXT1 frame");
        byte[] frame = new byte[length];
        System.arraycopy(head, 0, frame, 0, 4);
        FileSystem.readFully(in, frame, 4, length - 4);
        return frame;
    }

    private static String value(String text, String key) {
        int at = text.indexOf(key);
        if (at < 0)
            throw new IllegalArgumentException("no " + key + " in " + text);
        int end = text.indexOf(' ', at);
        return text.substring(at + key.length(), end < 0 ? text.length() : end);
    }

    /** Copies until from closes, then closes both; the number of bytes. */
    private static long relay(Socket from, Socket to) {
        long total = 0;
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
                total += n;
            }
        } catch (IOException ignored) {
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {}
        return total;
    }
}
