package hob.client;

import static org.junit.Assert.*;

import hob.audio.SoundChannel;
import hob.rdp.RdpClient;
import hob.rdp.RdpConnection;
import hob.rdp.RdpContext;
import hob.rdp.RdpTransport;
import hob.rdp.ReceiveBuffer;
import hob.rdp.StubRdpdr;
import hob.rdp.StubSound;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sound channels as a session makes them from a profile (WindowGeometry.attachSound), on a
 * stub connection, with the stand-in sound mixer: the test plays the server, feeding its PDUs to
 * the channel and reading the client's answers.
 */
public class SoundChannelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Socket clientSide, serverSide;
    private SoundChannel channel;
    private RdpTransport server;
    private final ReceiveBuffer in = new ReceiveBuffer(1600);
    private File played, captured;

    @Before
    public void setUp() throws Exception {
        played = tmp.newFile("played.raw");
        captured = tmp.newFile("mic.wav");
        System.setProperty("stubsound.use", "always");
        System.setProperty("stubsound.play", played.getPath());
        System.setProperty("stubsound.capture", captured.getPath());
    }

    @After
    public void tearDown() throws Exception {
        if (channel != null)
            channel.data_received(new byte[] { StubSound.SNDIN_CLOSE }, 0, 1, 1, 3);
        if (clientSide != null) {
            clientSide.close();
            serverSide.close();
        }
        System.clearProperty("stubsound.use");
        System.clearProperty("stubsound.play");
        System.clearProperty("stubsound.capture");
    }

    /** The session's one sound channel for a profile with these audio devices, on a stub connection. */
    private void connect(String out, String in) throws Exception {
        Hashtable values = new Hashtable();
        values.put("AUDIODEVOUT", out);
        values.put("AUDIODEVIN", in);
        Session session = new Session(values, null, "test", "test", 0);
        WindowGeometry.attachSound(session);
        assertEquals(1, session.getChannels().size());
        channel = (SoundChannel) session.getChannels().elementAt(0);
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            clientSide = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
            serverSide = listener.accept();
        }
        serverSide.setSoTimeout(10000);
        new RdpConnection(new RdpContext("alice", "EXAMPLE"), new RdpTransport(new RdpClient(clientSide), null, null)).addChannel(channel);
        server = StubRdpdr.serverLink(serverSide);
    }

    private void feed(byte[] pdu) {
        channel.data_received(pdu, 0, pdu.length, pdu.length, 3);
    }

    private byte[] next() throws Exception {
        return StubRdpdr.nextMessage(server, in);
    }

    /** The server offers formats; the client answers with those it can play, then training. */
    private List<int[]> negotiate(int[]... offered) throws Exception {
        feed(StubSound.serverFormats(Arrays.asList(offered)));
        byte[] reply = next();
        assertEquals(StubSound.SNDC_FORMATS, reply[0]);
        feed(StubSound.training(0x1234, 1024));
        byte[] training = next();
        assertEquals(StubSound.SNDC_TRAINING, training[0]);
        assertEquals(0x34, training[4]);
        assertEquals(0x12, training[5]);
        return StubSound.clientFormats(reply);
    }

    @Test
    public void formatsOfferedAreAnsweredWithThosePlayable() throws Exception {
        connect("rdpsound", "no");
        int[] mp3 = { 0x55, 2, 44100, 16000, 1, 0 };
        List<int[]> formats = negotiate(StubSound.PCM_22050_STEREO, mp3, StubSound.MULAW_8000);
        assertEquals(2, formats.size());
        assertArrayEquals(StubSound.PCM_22050_STEREO, formats.get(0));
        assertArrayEquals(StubSound.MULAW_8000, formats.get(1));
    }

    @Test
    public void playedBlockReachesTheLine() throws Exception {
        connect("rdpsound", "no");
        negotiate(StubSound.PCM_8000_MONO, StubSound.MULAW_8000);
        byte[] samples = { (byte) 0xFF, 0x7F, 0x00, (byte) 0x80, 0x11, 0x22, 0x33, 0x44 };
        feed(StubSound.wave2(0, 1, 5, samples, 0, samples.length));
        byte[] confirm = next();
        assertEquals(StubSound.SNDC_WAVECONFIRM, confirm[0]);
        assertEquals(5, confirm[6]);
        feed(StubSound.close());
        assertArrayEquals(samples, Files.readAllBytes(played.toPath()));
    }

    /** A WAV file of 16-bit samples at 8000 Hz for the capture line. */
    private void capture(short... samples) throws Exception {
        byte[] b = new byte[2 * samples.length];
        for (int i = 0; i < samples.length; i++) {
            b[2 * i] = (byte) samples[i];
            b[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        AudioFormat f = new AudioFormat(8000, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b), f, samples.length), AudioFileFormat.Type.WAVE, captured);
    }

    /** Version, formats (PCM, mu-law), open in the client's format n capturing 16-bit PCM: the first data message. */
    private byte[] record(int n) throws Exception {
        connect("", "rdpsound");
        feed(StubSound.version());
        assertEquals(StubSound.SNDIN_VERSION, next()[0]);
        feed(StubSound.recordFormats(Arrays.asList(StubSound.PCM_8000_MONO, StubSound.MULAW_8000)));
        assertEquals(2, StubSound.recordFormats(next()).size());
        feed(StubSound.open(8, n, StubSound.PCM_8000_MONO));
        byte[] reply = next();
        assertEquals(StubSound.SNDIN_OPEN_REPLY, reply[0]);
        if (StubSound.openResult(reply) != 0)
            return reply;
        assertEquals(StubSound.SNDIN_DATA_INCOMING, next()[0]);
        byte[] data = next();
        assertEquals(StubSound.SNDIN_DATA, data[0]);
        return Arrays.copyOfRange(data, 1, data.length);
    }

    @Test
    public void recordedBlockReachesTheServer() throws Exception {
        capture((short) 1, (short) -2, (short) 300, (short) -4000, (short) 5, (short) 6, (short) 7, (short) 8);
        assertArrayEquals(new byte[] { 1, 0, -2, -1, 44, 1, 96, -16, 5, 0, 6, 0, 7, 0, 8, 0 }, record(0));
    }

    @Test
    public void muLawRecordingEncodesByG711() throws Exception {
        // G.711: bias 132, clip 32635, segment = highest bit of the biased magnitude - 7,
        // code = ~(sign | segment << 4 | 4 bits below that highest bit)
        capture((short) 0, (short) 100, (short) 1000, (short) -1000, (short) 32767, (short) -32768, (short) -1, (short) 8031);
        byte[] expected = { (byte) 0xFF, (byte) 0xF2, (byte) 0xCE, 0x4E, (byte) 0x80, 0x00, 0x7F, (byte) 0xA0 };
        assertArrayEquals(expected, record(1));
    }

    @Test
    public void openInAFormatNotOfferedFails() throws Exception {
        byte[] reply = record(2);
        assertEquals(0x80004005, StubSound.openResult(reply));
    }

    @Test
    public void profileWithoutSoundHasNoChannels() {
        Hashtable values = new Hashtable();
        values.put("AUDIODEVOUT", "");
        values.put("AUDIODEVIN", "hobaudio");
        Session session = new Session(values, null, "test", "test", 0);
        WindowGeometry.attachSound(session);
        assertTrue(session.getChannels().isEmpty());
    }
}
