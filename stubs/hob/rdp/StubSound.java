// Stand-in for the RDP server's side of sound: playback ("rdpsnd", MS-RDPSND) and recording ("AUDIO_INPUT", MS-RDPEAI's messages).
package hob.rdp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The server's side of the sound channels (fields little-endian). start() offers the server's
 * formats on each channel the client has (playback: PCM 22050 Hz 16-bit stereo, PCM 8000 Hz 16-bit
 * mono, mu-law 8000 Hz; recording: version 1, then PCM 8000 Hz 16-bit mono and mu-law 8000 Hz) and
 * prints the client's answers. play(n) sends a one-second 440 Hz tone in the client's format n
 * as wave blocks of 100 ms, then the close; record(n, seconds, file) opens recording in the
 * client's format n (capturing 16-bit PCM of its rate) and, once that many seconds of data came,
 * closes it and saves the data as a WAV file of that format.
 */
public final class StubSound {
    public static final int SNDC_CLOSE = 0x01, SNDC_WAVECONFIRM = 0x05, SNDC_TRAINING = 0x06, SNDC_FORMATS = 0x07, SNDC_WAVE2 = 0x0D;
    public static final int SNDIN_CLOSE = 0x00, SNDIN_VERSION = 0x01, SNDIN_FORMATS = 0x02, SNDIN_OPEN = 0x03, SNDIN_OPEN_REPLY = 0x04,
            SNDIN_DATA_INCOMING = 0x05, SNDIN_DATA = 0x06;

    /** WAVEFORMATEX fields: tag, channels, rate, bytes per second, block align, bits (cbSize 0). */
    public static final int[] PCM_22050_STEREO = { 1, 2, 22050, 88200, 4, 16 }, PCM_8000_MONO = { 1, 1, 8000, 16000, 2, 16 },
            MULAW_8000 = { 7, 1, 8000, 8000, 1, 8 };

    private final StubRdpdr.Sender play, record;
    private final Consumer<String> out;
    private List<int[]> playFormats = new ArrayList<>(), recordFormats = new ArrayList<>();
    private int confirmed;
    private ByteArrayOutputStream recording;
    private int[] recordFormat;
    private long wanted;
    private int dataMessages;
    private File target;

    /** play, record: the senders of the channels "rdpsnd" and "AUDIO_INPUT" (null: no such channel). */
    public StubSound(StubRdpdr.Sender play, StubRdpdr.Sender record, Consumer<String> out) {
        this.play = play;
        this.record = record;
        this.out = out;
    }

    // ---- PDUs

    private static void le(byte[] b, int at, long value, int size) {
        for (int i = 0; i < size; i++)
            b[at + i] = (byte) (value >> 8 * i);
    }

    private static int le(byte[] b, int at, int size) {
        int v = 0;
        for (int i = size - 1; i >= 0; i--)
            v = v << 8 | b[at + i] & 0xFF;
        return v;
    }

    private static byte[] withFormats(byte[] head, List<int[]> formats) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(head, 0, head.length);
        for (int[] f : formats) {
            byte[] w = new byte[18];
            le(w, 0, f[0], 2);
            le(w, 2, f[1], 2);
            le(w, 4, f[2], 4);
            le(w, 8, f[3], 4);
            le(w, 12, f[4], 2);
            le(w, 14, f[5], 2);
            b.write(w, 0, 18);
        }
        return b.toByteArray();
    }

    /** The formats of a formats PDU from at (each with its cbSize and extra bytes). */
    public static List<int[]> formats(byte[] pdu, int at, int count) {
        List<int[]> list = new ArrayList<>();
        for (int i = 0; i < count; i++, at += 18 + le(pdu, at + 16, 2))
            list.add(new int[] { le(pdu, at, 2), le(pdu, at + 2, 2), le(pdu, at + 4, 4), le(pdu, at + 8, 4), le(pdu, at + 12, 2), le(pdu, at + 14, 2) });
        return list;
    }

    private static byte[] head(int type, byte[] pdu) {
        pdu[0] = (byte) type;
        le(pdu, 2, pdu.length - 4, 2);
        return pdu;
    }

    /** Server Audio Formats and Version (version 8). */
    public static byte[] serverFormats(List<int[]> formats) {
        byte[] h = new byte[24];
        le(h, 8, 0xFFFFFFFFL, 4);
        le(h, 18, formats.size(), 2);
        le(h, 21, 8, 2);
        return head(SNDC_FORMATS, withFormats(h, formats));
    }

    public static byte[] training(int timeStamp, int packSize) {
        byte[] b = new byte[8];
        le(b, 4, timeStamp, 2);
        le(b, 6, packSize, 2);
        return head(SNDC_TRAINING, b);
    }

    public static byte[] wave2(int timeStamp, int format, int block, byte[] data, int offset, int length) {
        byte[] b = new byte[16 + length];
        le(b, 4, timeStamp, 2);
        le(b, 6, format, 2);
        b[8] = (byte) block;
        System.arraycopy(data, offset, b, 16, length);
        return head(SNDC_WAVE2, b);
    }

    public static byte[] close() {
        return head(SNDC_CLOSE, new byte[4]);
    }

    /** Client Audio Formats: the formats; wave confirm: the block number; training: the time stamp. */
    public static List<int[]> clientFormats(byte[] pdu) {
        return formats(pdu, 24, le(pdu, 18, 2));
    }

    public static byte[] version() {
        byte[] b = new byte[5];
        b[0] = SNDIN_VERSION;
        b[1] = 1;
        return b;
    }

    public static byte[] recordFormats(List<int[]> formats) {
        byte[] b = withFormats(new byte[9], formats);
        b[0] = SNDIN_FORMATS;
        le(b, 1, formats.size(), 4);
        le(b, 5, b.length, 4);
        return b;
    }

    /** The client's recording formats (from its formats PDU). */
    public static List<int[]> recordFormats(byte[] pdu) {
        return formats(pdu, 9, le(pdu, 1, 4));
    }

    /** Open: frames per packet, the client's format number to send, the capture format. */
    public static byte[] open(int frames, int format, int[] capture) {
        byte[] b = withFormats(new byte[9], List.of(capture));
        b[0] = SNDIN_OPEN;
        le(b, 1, frames, 4);
        le(b, 5, format, 4);
        return b;
    }

    public static int openResult(byte[] pdu) {
        return le(pdu, 1, 4);
    }

    /** The 16-bit PCM format of f's rate and channels. */
    public static int[] pcm16(int[] f) {
        return new int[] { 1, f[1], f[2], 2 * f[1] * f[2], 2 * f[1], 16 };
    }

    public static AudioFormat javaFormat(int[] f) {
        AudioFormat.Encoding e = f[0] == 7 ? AudioFormat.Encoding.ULAW : f[0] == 6 ? AudioFormat.Encoding.ALAW
                : f[5] == 8 ? AudioFormat.Encoding.PCM_UNSIGNED : AudioFormat.Encoding.PCM_SIGNED;
        return new AudioFormat(e, f[2], f[5], f[1], f[4], f[2], false);
    }

    public static String text(int[] f) {
        return (f[0] == 1 ? "PCM" : f[0] == 7 ? "mu-law" : f[0] == 6 ? "A-law" : "tag " + f[0]) + " " + f[2] + " Hz " + f[5] + "-bit "
                + (f[1] == 1 ? "mono" : f[1] + " channels");
    }

    /** seconds of a 440 Hz tone, 16-bit PCM of f's rate and channels, then in f's format. */
    public static byte[] tone(int[] f, double seconds) throws IOException {
        int[] pcm = pcm16(f);
        int frames = (int) (f[2] * seconds);
        byte[] b = new byte[frames * pcm[4]];
        for (int i = 0; i < frames; i++) {
            int v = (int) Math.round(12000 * Math.sin(2 * Math.PI * 440 * i / f[2]));
            for (int c = 0; c < f[1]; c++)
                le(b, i * pcm[4] + 2 * c, v, 2);
        }
        if (f[0] == 1 && f[5] == 16)
            return b;
        AudioInputStream in = AudioSystem.getAudioInputStream(javaFormat(f), new AudioInputStream(new ByteArrayInputStream(b), javaFormat(pcm), frames));
        return in.readAllBytes();
    }

    // ---- the server's session

    public synchronized void start() throws IOException {
        if (play != null) {
            List<int[]> offered = List.of(PCM_22050_STEREO, PCM_8000_MONO, MULAW_8000);
            play.send(serverFormats(offered));
            out.accept("sound: server formats sent on rdpsnd: " + list(offered));
        }
        if (record != null) {
            record.send(version());
            List<int[]> offered = List.of(PCM_8000_MONO, MULAW_8000);
            record.send(recordFormats(offered));
            out.accept("sound: version and formats sent on AUDIO_INPUT: " + list(offered));
        }
    }

    private static String list(List<int[]> formats) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < formats.size(); i++)
            s.append(i == 0 ? "" : ", ").append('#').append(i).append(' ').append(text(formats.get(i)));
        return formats.isEmpty() ? "none" : s.toString();
    }

    /** Whether the channel is one of sound. */
    public static boolean handles(String channel) {
        return channel.equals("rdpsnd") || channel.equals("AUDIO_INPUT");
    }

    /** One whole message the client sent on "rdpsnd" or "AUDIO_INPUT". */
    public synchronized void received(String channel, byte[] pdu) throws IOException {
        if (pdu.length == 0)
            return;
        int type = pdu[0] & 0xFF;
        if (channel.equals("rdpsnd")) {
            if (type == SNDC_FORMATS) {
                playFormats = clientFormats(pdu);
                out.accept("sound: client plays " + list(playFormats) + " (version " + le(pdu, 21, 2) + ")");
                play.send(training(1, 1024));
            } else if (type == SNDC_TRAINING)
                out.accept("sound: training confirmed");
            else if (type == SNDC_WAVECONFIRM)
                confirmed++;
            else
                out.accept("sound: rdpsnd message " + type + " (" + pdu.length + " bytes)");
        } else if (type == SNDIN_VERSION)
            out.accept("sound: client recording version " + le(pdu, 1, 4));
        else if (type == SNDIN_FORMATS) {
            recordFormats = recordFormats(pdu);
            out.accept("sound: client records " + list(recordFormats));
        } else if (type == SNDIN_OPEN_REPLY)
            out.accept("sound: open reply 0x" + Integer.toHexString(openResult(pdu)));
        else if (type == SNDIN_DATA && recording != null) {
            dataMessages++;
            recording.write(pdu, 1, (int) Math.min(pdu.length - 1, wanted - recording.size()));
            if (recording.size() >= wanted)
                save();
        } else if (type != SNDIN_DATA_INCOMING && type != SNDIN_DATA)
            out.accept("sound: AUDIO_INPUT message " + type + " (" + pdu.length + " bytes)");
    }

    /** Sends the tone in the client's format n. */
    public synchronized void play(int n) throws IOException {
        if (play == null || n < 0 || n >= playFormats.size()) {
            out.accept("sound: no playback format #" + n + " from the client (it plays " + list(playFormats) + ")");
            return;
        }
        int[] f = playFormats.get(n);
        byte[] data = tone(f, 1);
        int block = Math.max(f[4], f[3] / 10 / f[4] * f[4]), blocks = 0;
        confirmed = 0;
        for (int at = 0; at < data.length; at += block, blocks++)
            play.send(wave2(at * 1000 / f[3], n, blocks, data, at, Math.min(block, data.length - at)));
        play.send(close());
        out.accept("sound: tone 440 Hz 1 s sent in format #" + n + " (" + text(f) + "): " + data.length + " bytes in " + blocks + " wave blocks, then close");
    }

    /** Reports how many blocks the client confirmed. */
    public synchronized void status() {
        out.accept("sound: " + confirmed + " wave blocks confirmed");
    }

    /** Asks for seconds of recording in the client's format n, saved to file. */
    public synchronized void record(int n, int seconds, File file) throws IOException {
        if (record == null || n < 0 || n >= recordFormats.size()) {
            out.accept("sound: no recording format #" + n + " from the client (it records " + list(recordFormats) + ")");
            return;
        }
        recordFormat = recordFormats.get(n);
        int[] capture = recordFormat[0] == 1 ? recordFormat : pcm16(recordFormat);
        wanted = (long) seconds * recordFormat[3];
        recording = new ByteArrayOutputStream();
        dataMessages = 0;
        target = file;
        record.send(open(recordFormat[2] / 10, n, capture));
        out.accept("sound: recording " + seconds + " s asked in format #" + n + " (" + text(recordFormat) + "), captured as " + text(capture));
    }

    private void save() throws IOException {
        record.send(new byte[] { SNDIN_CLOSE });
        byte[] data = recording.toByteArray();
        recording = null;
        AudioFormat f = javaFormat(recordFormat);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), f, data.length / f.getFrameSize()), AudioFileFormat.Type.WAVE, target);
        out.accept("sound: recorded " + data.length + " bytes in " + dataMessages + " data messages (" + text(recordFormat) + "), closed; saved "
                + target + " (" + target.length() + " bytes)");
    }
}
