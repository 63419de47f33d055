// Stand-in for the server's side of the seamless taskbar: the vendor service's window commands on sub-channel 74 of the HOB1 channel.
package hob.rdp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The server's window commands as IconCache reads them, each a message of sub-channel 74: the
 * command (0x80 added while more pieces of an icon follow), a sequence number (int32), then: 64
 * state (id, an unused long and four ints, the state bits 1 shown, 0x40 minimized, 0x8000
 * focused), 65 remove (id), 66 title (id, UTF-8), 67/68 icon (id, then the arithmetic-coded icon;
 * the taskbar button shows 67, else 68, and takes a later 67). The icon is coded as
 * hob.hltc.b.menu.ArithDecoder decodes it: width, height (16 bits each), planes, bits per pixel, the AND mask (rows of 32-bit units, 1 =
 * transparent) and the 24-bit pixels top-down (blue, green, red). The client's requests
 * are read by request.
 */
public final class StubWindows {
    public static final int STATE = 64, REMOVE = 65, TITLE = 66, ICON = 67, IMAGE = 68;
    public static final int SHOWN = 1, MINIMIZED = 0x40, FOCUSED = 0x8000;

    private static int sequence;

    /** A message: the command, the sequence number, (with an id) the window id and extra bytes. */
    private static synchronized byte[] message(int command, boolean withId, long id, int extra) {
        byte[] b = new byte[5 + (withId ? 8 : 0) + extra];
        b[0] = (byte) command;
        putInt(b, 1, ++sequence);
        if (withId) {
            putInt(b, 5, (int) id);
            putInt(b, 9, (int) (id >>> 32));
        }
        return b;
    }

    private static byte[] withId(int command, long id, int extra) {
        return message(command, true, id, extra);
    }

    public static byte[] state(long id, int state) {
        byte[] b = withId(STATE, id, 8 + 16 + 2);
        b[b.length - 2] = (byte) state;
        b[b.length - 1] = (byte) (state >> 8);
        return b;
    }

    public static byte[] remove(long id) {
        return withId(REMOVE, id, 0);
    }

    public static byte[] title(long id, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        byte[] b = withId(TITLE, id, t.length);
        System.arraycopy(t, 0, b, 13, t.length);
        return b;
    }

    /** The icon (argb pixels, alpha 0 = transparent) as messages of at most piece bytes of coded data. */
    public static List<byte[]> icon(int command, long id, int width, int height, int[] argb, int piece) {
        byte[] coded = encode(iconBytes(width, height, argb));
        List<byte[]> out = new ArrayList<>();
        for (int pos = 0; pos == 0 || pos < coded.length; pos += piece) {
            int n = Math.min(piece, coded.length - pos);
            boolean first = pos == 0;
            byte[] b = message(command, first, id, n);
            System.arraycopy(coded, pos, b, b.length - n, n);
            b[0] = (byte) (command | (pos + n < coded.length ? 0x80 : 0));
            out.add(b);
        }
        return out;
    }

    /** Sends one message on sub-channel 74 of the HOB1 channel. */
    public interface Sender {
        void send(byte[] message) throws IOException;
    }

    /**
     * The server console's window commands (the text after "window "): add ID RRGGBB TITLE (title,
     * icon, shown), title ID TEXT, icon ID RRGGBB, show ID [focused|minimized], remove ID.
     */
    public static void command(String line, Sender sender, Consumer<String> out) throws IOException {
        String[] parts = line.split(" ", 3);
        String usage = "commands: window add ID RRGGBB TITLE | window title ID TEXT | window icon ID RRGGBB"
                + " | window show ID [focused|minimized] | window remove ID";
        List<byte[]> messages = new ArrayList<>();
        long id;
        try {
            id = Long.parseLong(parts[1]);
            String[] rest = parts.length > 2 ? parts[2].split(" ", 2) : new String[0];
            if (parts[0].equals("add") && rest.length == 2) {
                messages.add(title(id, rest[1]));
                messages.addAll(icon(IMAGE, id, 16, 16, disc(16, Integer.parseInt(rest[0], 16)), 1024));
                messages.add(state(id, SHOWN));
            } else if (parts[0].equals("title") && parts.length == 3)
                messages.add(title(id, parts[2]));
            else if (parts[0].equals("icon") && rest.length == 1)
                messages.addAll(icon(ICON, id, 16, 16, disc(16, Integer.parseInt(rest[0], 16)), 1024));
            else if (parts[0].equals("show"))
                messages.add(state(id, SHOWN | (line.endsWith(" focused") ? FOCUSED : line.endsWith(" minimized") ? MINIMIZED : 0)));
            else if (parts[0].equals("remove") && parts.length == 2)
                messages.add(remove(id));
        } catch (RuntimeException e) {
            messages.clear();
            id = 0;
        }
        if (messages.isEmpty()) {
            out.accept(usage);
            return;
        }
        for (byte[] m : messages)
            sender.send(m);
        out.accept("window " + id + ": " + line.substring(0, line.indexOf(' ')) + " sent (" + messages.size() + " commands)");
    }

    /** A square icon of the size given: a disc of the colour on a transparent ground. */
    public static int[] disc(int size, int rgb) {
        int[] argb = new int[size * size];
        double r = size / 2.0;
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) {
                double dx = x + 0.5 - r, dy = y + 0.5 - r;
                argb[y * size + x] = dx * dx + dy * dy <= r * r ? 0xFF000000 | rgb : 0;
            }
        return argb;
    }

    /** The icon's bytes before coding: header, AND mask, 24-bit pixels. */
    static byte[] iconBytes(int width, int height, int[] argb) {
        int maskRow = (width + 31) / 32 * 4;
        byte[] b = new byte[6 + maskRow * height + width * height * 3];
        b[0] = (byte) width;
        b[1] = (byte) (width >> 8);
        b[2] = (byte) height;
        b[3] = (byte) (height >> 8);
        b[4] = 1;
        b[5] = 24;
        int pixels = 6 + maskRow * height;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                if (p >>> 24 == 0)
                    b[6 + y * maskRow + x / 8] |= (byte) (0x80 >> (x & 7));
                int at = pixels + (y * width + x) * 3;
                b[at] = (byte) p;
                b[at + 1] = (byte) (p >> 8);
                b[at + 2] = (byte) (p >> 16);
            }
        return b;
    }

    // ---- the coder: an adaptive binary range coder, each byte MSB first through a tree of 255 contexts

    public static byte[] encode(byte[] data) {
        Encoder e = new Encoder();
        for (byte value : data) {
            int node = 1;
            for (int i = 7; i >= 0; i--) {
                int bit = value >> i & 1;
                e.bit(node, bit);
                node = node << 1 | bit;
            }
        }
        for (int i = 0; i < 5; i++)
            e.shiftLow();
        return e.out.toByteArray();
    }

    private static final class Encoder {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final short[] probs = new short[256];
        long low;
        int range = -1;
        int cache;
        long cacheSize = 1;

        Encoder() {
            java.util.Arrays.fill(probs, (short) 1024);
        }

        void bit(int context, int bit) {
            int p = probs[context];
            int bound = (range >>> 11) * p;
            if (bit == 0) {
                range = bound;
                probs[context] = (short) (p + ((2048 - p) >>> 5));
            } else {
                low += bound & 0xFFFFFFFFL;
                range -= bound;
                probs[context] = (short) (p - (p >>> 5));
            }
            while ((range & 0xFF000000) == 0) {
                range <<= 8;
                shiftLow();
            }
        }

        void shiftLow() {
            if (low < 0xFF000000L || low > 0xFFFFFFFFL) {
                int carry = (int) (low >>> 32);
                int temp = cache;
                do {
                    out.write(temp + carry);
                    temp = 0xFF;
                } while (--cacheSize != 0);
                cache = (int) (low >>> 24) & 0xFF;
            }
            cacheSize++;
            low = (low & 0x00FFFFFFL) << 8;
        }
    }

    // ---- the client's requests

    /**
     * A request of the client in words: a length (7 bits a byte, high group first) and that many
     * bytes of ints, the first the command: 0 activate (the window id's low and high int), 1 the
     * desktop (top << 16 | left, height << 16 | width), 7 parameters, 8 start.
     */
    public static String request(byte[] message) {
        int at = 0, length = 0, b;
        do {
            b = message[at++];
            length = length << 7 | b & 0x7F;
        } while (b < 0);
        if (length < 4 || at + length > message.length)
            return "request of " + message.length + " bytes";
        int[] v = new int[length / 4];
        for (int i = 0; i < v.length; i++)
            v[i] = getInt(message, at + 4 * i);
        if (v[0] == 0 && v.length == 3)
            return "activate window " + (v[1] & 0xFFFFFFFFL | (long) v[2] << 32);
        if (v[0] == 1 && v.length == 3)
            return "desktop " + (v[2] & 0xFFFF) + "x" + (v[2] >>> 16) + " at " + (v[1] & 0xFFFF) + "," + (v[1] >>> 16);
        StringBuilder text = new StringBuilder(v[0] == 7 ? "parameters" : v[0] == 8 ? "start" : "command " + v[0]);
        for (int i = 1; i < v.length; i++)
            text.append(i == 1 ? " " : ", ").append("0x").append(Integer.toHexString(v[i]));
        return text.toString();
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++)
            b[at + i] = (byte) (v >> 8 * i);
    }

    private static int getInt(byte[] b, int at) {
        return b[at] & 0xFF | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | b[at + 3] << 24;
    }
}
