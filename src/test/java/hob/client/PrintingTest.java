package hob.client;

import static org.junit.Assert.*;

import app.codec.ByteChunk;
import app.codec.StringUtil;
import hob.hltc.icons.IconCommandHandler;
import hob.rdp.RdpClient;
import hob.rdp.RdpConnection;
import hob.rdp.RdpContext;
import hob.rdp.RdpTransport;
import hob.rdp.ReceiveBuffer;
import hob.rdp.StubHob1;
import hob.rdp.StubRdpdr;
import hob.rdp.ca_virtualchannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Printing for the server: the session controller attaches the printers of a profile's device list
 * to the rdpdr channel (WindowGeometry.attachDrives) or to the HOB1 channel
 * (attachPrinterChannel), on a stub connection; the test plays the server with the stub server's
 * parts (StubRdpdr, StubHob1) and reads what the client's back ends printed.
 */
public class PrintingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] JOB = "Invoice 42\nTotal: 17.00 EUR\n".getBytes(StandardCharsets.US_ASCII);

    private Session session;
    private ca_virtualchannel channel;
    private Socket clientSide, serverSide;
    private RdpTransport server;
    private final ReceiveBuffer in = new ReceiveBuffer(1600);
    private final List<String> lines = new ArrayList<>();
    private StubRdpdr rdpdr;
    private StubHob1 hob1;
    private String userDir;

    @Before
    public void setUp() throws Exception {
        userDir = Messages.getUserDirectory();
        Messages.setUserDir(tmp.newFolder("home").getPath());
    }

    /** A session of the device list (LDMREDIRECTOR hob: on HOB1), its channel on a stub connection. */
    private void connect(String deviceList, boolean vendor) throws Exception {
        lines.clear();
        Hashtable values = new Hashtable();
        values.put("DEVICELIST", deviceList);
        values.put("DEFAULTPRINTER", "Office");
        if (vendor)
            values.put("LDMREDIRECTOR", "hob");
        session = new Session(values, null, "test", "test", 0);
        channel = vendor ? WindowGeometry.attachPrinterChannel(session, null) : WindowGeometry.attachDrives(session, null);
        assertNotNull(channel);
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        clientSide = new Socket(listener.getInetAddress(), listener.getLocalPort());
        serverSide = listener.accept();
        listener.close();
        serverSide.setSoTimeout(10000);
        server = StubRdpdr.serverLink(serverSide);
        new RdpConnection(new RdpContext("alice", "EXAMPLE"), new RdpTransport(new RdpClient(clientSide), null, null)).addChannel(channel);
        if (vendor) {
            ((PrinterDriveChannel) channel).event_connected("127.0.0.1");
            hob1 = new StubHob1(frame -> ((PrinterDriveChannel) channel).data_received(frame, 0, frame.length, frame.length, 3), lines::add);
        } else {
            rdpdr = new StubRdpdr(pdu -> ((RdpdrChannel) channel).data_received(pdu, 0, pdu.length, pdu.length, 3), lines::add);
            rdpdr.start();
            pumpUntil("device reply sent", 1);
        }
    }

    @After
    public void tearDown() throws Exception {
        clientSide.close();
        serverSide.close();
        Messages.setUserDir(userDir);
    }

    /** Hands the client's messages to the server's part until count lines hold text. */
    private String pumpUntil(String text, int count) throws Exception {
        while (true) {
            List<String> found = new ArrayList<>();
            for (String line : lines)
                if (line.contains(text))
                    found.add(line);
            if (found.size() >= count)
                return found.get(count - 1);
            byte[] message = StubRdpdr.nextMessage(server, in);
            if (hob1 != null)
                hob1.received(message);
            else
                rdpdr.received(message);
        }
    }

    private static String printer(String name, String items) {
        return "[printer-" + name + "]name=" + name + ",driver=Generic / Text Only," + items;
    }

    @Test
    public void rdpdrPrintsToAFile() throws Exception {
        File out = new File(tmp.getRoot(), "office.prn");
        connect(printer("Office", "port=" + StringUtil.escape("FILE:" + out.getPath()) + ",type=file"), false);
        assertEquals("rdpdr: printer 'Office' driver 'Generic / Text Only' (default printer) port PRN1 id 0", lines.get(4));
        rdpdr.print("Office", JOB);
        assertEquals("print Office: 28 bytes sent, close status 0x00000000", pumpUntil("close status", 1));
        assertArrayEquals(JOB, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void rdpdrPrintsToARawSocket() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> {
                try (Socket job = printer.accept()) {
                    return job.getInputStream().readAllBytes();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            connect(printer("Raw", "ipaddress=127.0.0.1,ipport=" + printer.getLocalPort()), false);
            rdpdr.print("Raw", JOB);
            assertEquals("print Raw: 28 bytes sent, close status 0x00000000", pumpUntil("close status", 1));
            assertArrayEquals(JOB, received.get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void rdpdrReportsAPrinterThatIsNotThere() throws Exception {
        int port;
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = gone.getLocalPort();
        }
        connect(printer("Raw", "ipaddress=127.0.0.1,ipport=" + port), false);
        rdpdr.print("Raw", JOB);
        assertEquals("print Raw: write status 0xC0000001, 0 bytes written", pumpUntil("write status", 1));
        pumpUntil("close status", 1);
    }

    @Test
    public void driverPrinterWithoutItsPrintServiceFailsTheJob() throws Exception {
        connect(printer("Local", "selectprinter=default,defaultprinter=no such printer"), false);
        rdpdr.print("Local", JOB);
        assertEquals("print Local: 28 bytes sent, close status 0xC0000001", pumpUntil("close status", 1));
    }

    @Test
    public void printerCacheAddEventIsKeptForTheNextSession() throws Exception {
        String list = printer("Office", "port=FILE:" + tmp.getRoot().getPath() + "/x.prn");
        connect(list, false);
        byte[] config = "CONFIG".getBytes(StandardCharsets.US_ASCII);
        byte[] name = "Office\0".getBytes(StandardCharsets.UTF_16LE);
        byte[] pnp = "\0".getBytes(StandardCharsets.UTF_16LE), driver = "Generic\0".getBytes(StandardCharsets.UTF_16LE);
        // RDPDR_ADD_PRINTER_EVENT: PortDosName, PnPNameLen, DriverNameLen, PrintNameLen, CachedFieldsLen, the names, the data
        ByteArrayOutputStream event = new ByteArrayOutputStream();
        for (int v : new int[] { 0x5043_5052, 1, 0x314E5250, 0x3A, pnp.length, driver.length, name.length, config.length })
            event.write(new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) });
        event.write(pnp);
        event.write(driver);
        event.write(name);
        event.write(config);
        byte[] pdu = event.toByteArray();
        ((RdpdrChannel) channel).data_received(pdu, 0, pdu.length, pdu.length, 3);
        clientSide.close();
        serverSide.close();
        connect(list, false);
        assertTrue(lines.get(4), lines.get(4).endsWith("id 0, 6 bytes of cached settings"));
    }

    @Test
    public void hob1AnnouncesPrintersAndPrintsToAnLprQueue() throws Exception {
        try (ServerSocket lpd = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> lpdJob(lpd));
            connect(printer("Office", "ipaddress=127.0.0.1,ipport=" + lpd.getLocalPort() + ",queue=testq,mode=1"), true);
            hob1.start();
            assertEquals("hob1: printer 'Office' driver 'Generic / Text Only' handle 0 (default printer)", pumpUntil("hob1: printer", 1));
            hob1.print("Office", JOB);
            assertEquals("hob1 print Office: 28 bytes sent, close status 0x00000000", pumpUntil("close status", 1));
            String job = received.get(10, TimeUnit.SECONDS);
            assertTrue(job, job.startsWith("queue testq\n"));
            assertTrue(job, job.contains("\nldfA"));
            assertTrue(job, job.endsWith("\ndata " + new String(JOB, StandardCharsets.US_ASCII)));
        }
    }

    /** One job of a line printer daemon (RFC 1179) on lpd: the queue, the control file and the data. */
    private static String lpdJob(ServerSocket lpd) {
        try (Socket job = lpd.accept()) {
            InputStream from = job.getInputStream();
            OutputStream to = job.getOutputStream();
            StringBuilder text = new StringBuilder("queue " + line(from).substring(1) + "\n");
            to.write(0);
            for (int file = 0; file < 2; file++) {
                String command = line(from);
                to.write(0);
                byte[] data = new byte[Integer.parseInt(command.substring(1, command.indexOf(' ')))];
                for (int n = 0; n < data.length; )
                    n += from.read(data, n, data.length - n);
                from.read();
                to.write(0);
                text.append(command.charAt(0) == 2 ? "control " : "data ").append(new String(data, StandardCharsets.US_ASCII));
            }
            return text.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String line(InputStream from) throws Exception {
        StringBuilder line = new StringBuilder();
        for (int c; (c = from.read()) != '\n'; )
            line.append((char) c);
        return line.toString();
    }

    @Test
    public void hob1ListsDrivesAndRemovesAPrinter() throws Exception {
        File share = tmp.newFolder("share");
        connect("[drive1]localpath=" + StringUtil.escape(share.getPath()) + ",sharename=share"
                + printer("Raw", "ipaddress=127.0.0.1,ipport=9100"), true);
        hob1.start();
        assertEquals("hob1: printer 'Raw' driver 'Generic / Text Only' handle 0", pumpUntil("hob1: printer", 1));
        hob1.drives();
        assertEquals("hob1: drives 'S' tag 2", pumpUntil("hob1: drives", 1));
        PrinterDriveChannel vendor = (PrinterDriveChannel) channel;
        vendor.removeDevice(vendor.getDevice(0));
        assertEquals("hob1: printer handle 0 removed", pumpUntil("removed", 1));
    }

    @Test
    public void hob1HandsWindowCommandsToItsListener() throws Exception {
        connect("", true);
        List<String> calls = new ArrayList<>();
        ((PrinterDriveChannel) channel).setListener(new IconCommandHandler() {
            public void start() { calls.add("start"); }
            public void handlePacket(byte flags, int seqno, ByteChunk chunk) {
                byte[] data = new byte[chunk.available()];
                chunk.readBytes(data, 0, data.length);
                calls.add("command " + flags + " #" + seqno + " " + new String(data, StandardCharsets.US_ASCII));
            }
            public boolean canHandle(JSSEWIC1 psi) { return false; }
            public void release() { calls.add("release"); }
            public void flush() { calls.add("flush"); }
        });
        hob1.start();
        pumpUntil("client features", 1);
        hob1.sendSubChannel(74, new byte[] { 65, 5, 0, 0, 0, 'i', 'c', 'o', 'n' });
        assertEquals(List.of("start", "flush", "command 65 #5 icon"), calls);
    }
}
