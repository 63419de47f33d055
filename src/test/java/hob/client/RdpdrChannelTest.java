package hob.client;

import static org.junit.Assert.*;

import app.codec.StringUtil;
import hob.rdp.RdpClient;
import hob.rdp.RdpConnection;
import hob.rdp.RdpContext;
import hob.rdp.RdpTransport;
import hob.rdp.ReceiveBuffer;
import hob.rdp.StubRdpdr;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rdpdr channel as a session makes it from a profile that maps a folder (WindowGeometry.attachDrives),
 * attached to a stub connection; the test plays the server: it feeds the server's PDUs to the
 * channel and reads the client's answers from the connection.
 */
public class RdpdrChannelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private Socket clientSide, serverSide;
    private RdpdrChannel channel;
    private RdpTransport server;
    private final ReceiveBuffer in = new ReceiveBuffer(1600);
    private int deviceId;
    private int completion = 1;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("shared");
        Files.write(new File(root, "hello.txt").toPath(), "hello drive".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "notes.txt").toPath(), "notes".getBytes(StandardCharsets.UTF_8));
        assertTrue(new File(root, "sub").mkdir());
        Files.write(new File(tmp.getRoot(), "secret.txt").toPath(), "outside".getBytes(StandardCharsets.UTF_8));

        connect("readaccess=yes,writeaccess=yes");
    }

    /** The session's rdpdr channel for the folder with the access given, on a stub connection. */
    private void connect(String access) throws Exception {
        Hashtable values = new Hashtable();
        values.put("DEVICELIST", "[drive1]localpath=" + StringUtil.escape(root.getPath()) + ",sharename=share," + access);
        Session session = new Session(values, null, "test", "test", 0);
        channel = WindowGeometry.attachDrives(session, null);
        assertNotNull("a mapped folder gives the rdpdr channel", channel);
        assertTrue(session.getChannels().contains(channel));

        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            clientSide = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
            serverSide = listener.accept();
        }
        serverSide.setSoTimeout(10000);
        RdpConnection connection = new RdpConnection(new RdpContext("alice", "EXAMPLE"), new RdpTransport(new RdpClient(clientSide), null, null));
        connection.addChannel(channel);
        server = StubRdpdr.serverLink(serverSide);
    }

    @After
    public void tearDown() throws Exception {
        clientSide.close();
        serverSide.close();
    }

    private void feed(byte[] pdu) {
        channel.data_received(pdu, 0, pdu.length, pdu.length, 3);
    }

    private byte[] next() throws Exception {
        return StubRdpdr.nextMessage(server, in);
    }

    /** Announce, capabilities, client id confirm, user logged on, device reply: gives the drive's id. */
    private void handshake() throws Exception {
        feed(StubRdpdr.announce(7));
        byte[] reply = next();
        assertEquals(StubRdpdr.CLIENT_ANNOUNCE_REPLY, StubRdpdr.packetId(reply));
        assertEquals(StubRdpdr.CLIENT_NAME, StubRdpdr.packetId(next()));
        feed(StubRdpdr.capabilities());
        byte[] caps = next();
        assertEquals(StubRdpdr.CLIENT_CAPABILITY, StubRdpdr.packetId(caps));
        // the general capability's length field matches the bytes written (header 8, four others of 8)
        assertEquals(caps.length - 8 - 4 * 8, caps[10] & 0xFF | (caps[11] & 0xFF) << 8);
        feed(StubRdpdr.clientIdConfirm(7));
        feed(StubRdpdr.userLoggedOn());
        byte[] list = next();
        assertEquals(StubRdpdr.DEVICE_LIST_ANNOUNCE, StubRdpdr.packetId(list));
        List<String[]> devices = StubRdpdr.devices(list);
        assertEquals(1, devices.size());
        assertEquals("8", devices.get(0)[0]);
        deviceId = Integer.parseInt(devices.get(0)[1]);
        feed(StubRdpdr.deviceReply(deviceId, 0));
    }

    /** Sends an I/O request and gives its completion. */
    private byte[] request(byte[] pdu) throws Exception {
        feed(pdu);
        byte[] reply = next();
        assertEquals(StubRdpdr.IO_COMPLETION, StubRdpdr.packetId(reply));
        return reply;
    }

    private int open(String path, int access, int disposition, int options) throws Exception {
        byte[] reply = request(StubRdpdr.create(deviceId, completion++, path, access, disposition, options));
        assertEquals(StubRdpdr.hex(0), StubRdpdr.hex(StubRdpdr.status(reply)));
        return StubRdpdr.fileId(reply);
    }

    private String read(String path) throws Exception {
        int file = open(path, 0x80000000, 1, 0x40);
        byte[] reply = request(StubRdpdr.read(deviceId, file, completion++, 4096, 0));
        assertEquals(0, StubRdpdr.status(reply));
        request(StubRdpdr.close(deviceId, file, completion++));
        return new String(StubRdpdr.readData(reply), StandardCharsets.UTF_8);
    }

    @Test
    public void handshakeAnnouncesTheDrive() throws Exception {
        handshake();
        assertEquals("hello drive", read("\\hello.txt"));
    }

    @Test
    public void listsTheFolder() throws Exception {
        handshake();
        int dir = open("\\", 0x80000000, 1, 1);
        List<String> names = new ArrayList<>();
        byte[] reply = request(StubRdpdr.queryDirectory(deviceId, dir, completion++, "*"));
        while (StubRdpdr.status(reply) == 0) {
            names.add(StubRdpdr.entryName(reply));
            reply = request(StubRdpdr.queryDirectory(deviceId, dir, completion++, null));
        }
        assertEquals(StubRdpdr.hex(StubRdpdr.STATUS_NO_MORE_FILES), StubRdpdr.hex(StubRdpdr.status(reply)));
        assertTrue(names.toString(), names.containsAll(List.of("hello.txt", "notes.txt", "sub")));
        assertFalse(names.contains("secret.txt"));
    }

    @Test
    public void findsAFileByANameWithBrackets() throws Exception {
        Files.write(new File(root, "report (1).txt").toPath(), "copy".getBytes(StandardCharsets.UTF_8));
        handshake();
        int dir = open("\\", 0x80000000, 1, 1);
        byte[] reply = request(StubRdpdr.queryDirectory(deviceId, dir, completion++, "\\report (1).txt"));
        assertEquals(StubRdpdr.hex(0), StubRdpdr.hex(StubRdpdr.status(reply)));
        assertEquals("report (1).txt", StubRdpdr.entryName(reply));
    }

    @Test
    public void writesANewFile() throws Exception {
        handshake();
        int file = open("\\new.txt", 0x40000000, 5, 0x40);
        byte[] data = "written by the server".getBytes(StandardCharsets.UTF_8);
        byte[] reply = request(StubRdpdr.write(deviceId, file, completion++, data, 0));
        assertEquals(0, StubRdpdr.status(reply));
        assertEquals(data.length, StubRdpdr.written(reply));
        request(StubRdpdr.close(deviceId, file, completion++));
        assertEquals("written by the server", new String(Files.readAllBytes(new File(root, "new.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void readOnlyDriveRefusesWrites() throws Exception {
        tearDown();
        connect("readaccess=yes");
        handshake();
        assertEquals("hello drive", read("\\hello.txt"));
        byte[] reply = request(StubRdpdr.create(deviceId, completion++, "\\new.txt", 0x40000000, 5, 0x40));
        assertEquals("0xC0000022", StubRdpdr.hex(StubRdpdr.status(reply)));
        assertFalse(new File(root, "new.txt").exists());
    }

    @Test
    public void missingFileIsNotFound() throws Exception {
        handshake();
        byte[] reply = request(StubRdpdr.create(deviceId, completion++, "\\missing.txt", 0x80000000, 1, 0x40));
        assertEquals(StubRdpdr.hex(StubRdpdr.STATUS_OBJECT_NAME_NOT_FOUND), StubRdpdr.hex(StubRdpdr.status(reply)));
    }

    @Test
    public void dotDotStaysInside() throws Exception {
        handshake();
        byte[] reply = request(StubRdpdr.create(deviceId, completion++, "\\..\\secret.txt", 0x80000000, 1, 0x40));
        assertEquals(StubRdpdr.hex(StubRdpdr.STATUS_OBJECT_NAME_NOT_FOUND), StubRdpdr.hex(StubRdpdr.status(reply)));
        Files.write(new File(root, "secret.txt").toPath(), "inside".getBytes(StandardCharsets.UTF_8));
        assertEquals("inside", read("\\..\\secret.txt"));
    }
}
