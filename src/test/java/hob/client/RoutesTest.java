package hob.client;

import static hob.client.StubServerProcess.waitFor;
import static org.junit.Assert.*;

import app.codec.ConnectCallback;
import app.codec.Route;
import app.codec.ServerEntry;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sessions reach the stub RDP server over each route ConnectionRouter picks from the profile: an
 * HTTP proxy (asking for its credentials), a SOCKS5 proxy, the WSP gateway, after a wake-on-LAN
 * packet, and by load balancing; then the rules the routes rest on. The proxies are small loopback
 * ones of the test. Opens windows (run under xvfb-run).
 */
public class RoutesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Process> processes = new ArrayList<>();
    private final List<File> logs = new ArrayList<>();
    private final List<ServerSocket> proxies = new ArrayList<>();
    private SecurityManager previous;
    private Process rdpServer;
    private volatile Integer exitStatus;

    @Before
    public void trapExit() {
        previous = StubServerProcess.trapExit(status -> exitStatus = status);
    }

    @After
    public void cleanUp() throws Exception {
        // a live session ends from the server, and the client exits (trapped)
        if (rdpServer != null && loggedOn()) {
            rdpServer.getOutputStream().write("end\n".getBytes(StandardCharsets.UTF_8));
            rdpServer.getOutputStream().flush();
            waitFor(() -> exitStatus != null, 15000);
        }
        StubServerProcess.cleanUp(previous, () -> {
            for (Process p : processes) {
                p.destroy();
                p.waitFor();
            }
            for (ServerSocket s : proxies)
                s.close();
        });
    }

    /** Runs a stub program, its output into a file of logs; gives the port its first line ends with. */
    private int run(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path")));
        cmd.addAll(List.of(args));
        File log = new File(tmp.getRoot(), "stub" + logs.size() + ".log");
        logs.add(log);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
        processes.add(p);
        if (args[0].equals("hob.rdp.StubRdpServer"))
            rdpServer = p;
        assertTrue("the stub printed nothing", waitFor(() -> log.length() > 0 && lines().size() > 0, 10000));
        return Integer.parseInt(Files.readAllLines(log.toPath()).get(0).replaceAll(".*127\\.0\\.0\\.1:(\\d+).*", "$1"));
    }

    /** The lines the stubs printed so far. */
    private List<String> lines() {
        List<String> all = new ArrayList<>();
        for (File log : logs) {
            try {
                all.addAll(Files.readAllLines(log.toPath()));
            } catch (Exception e) {
                // being written
            }
        }
        return all;
    }

    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Starts the session of a profile whose connection element holds connection. */
    private void start(String name, String connection) throws Exception {
        File dir = StubServerProcess.profiles(tmp, name, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>\n"
            + "<displayedname>" + name + "</displayedname><configversion>2</configversion>\n"
            + "<connection>" + connection + "</connection>\n"
            + "<logon><userid>alice</userid><domain>EXAMPLE</domain></logon>\n"
            + "<display><window>frame</window><sessionwidth>640</sessionwidth><sessionheight>480</sessionheight></display>\n"
            + "<experts><SSLDUMMY>YES</SSLDUMMY></experts></wtsclient-configuration>\n");
        c_singlesession.main(new String[] { "--install-dir=" + new File("").getAbsolutePath(), "--profile-dir=" + dir.getPath(),
            "--profile-name=" + name, "--singleprocess=off", "HOMEDIR=" + tmp.newFolder("home-" + name).getPath() });
    }

    private static String direct(int port) {
        return "<conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + port + "</ipport>";
    }

    private boolean loggedOn() {
        return lines().contains("logon: user 'alice' domain 'EXAMPLE' screen 640x480");
    }

    // ---- loopback proxies

    private final List<String> proxyLog = new CopyOnWriteArrayList<>();

    /**
     * An HTTP CONNECT proxy; with credentials, a request without them gets 407, one with others 401 (and the
     * close when closing).
     */
    private int httpProxy(String credentials, boolean closing) throws Exception {
        return proxy(client -> {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                String request = readLine(in), auth = null;
                for (String h; (h = readLine(in)).length() > 0;)
                    if (h.startsWith("Proxy-Authorization: Basic "))
                        auth = new String(Base64.getDecoder().decode(h.substring(27)), StandardCharsets.UTF_8);
                proxyLog.add(request + (auth != null ? " as " + auth : ""));
                if (credentials != null && !credentials.equals(auth)) {
                    out.write(("HTTP/1.1 " + (auth == null ? "407 Proxy Authentication Required" : "401 Unauthorized")
                        + "\r\nProxy-Authenticate: Basic realm=\"test\"\r\n"
                        + (closing ? "Connection: close\r\n" : "") + "Content-Length: 0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    if (closing)
                        return null;
                    continue;
                }
                String[] target = request.split(" ")[1].split(":");
                Socket server = new Socket(target[0], Integer.parseInt(target[1]));
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return server;
            }
        });
    }

    /** A SOCKS5 proxy without authentication. */
    private int socksProxy() throws Exception {
        return proxy(client -> {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            in.readFully(new byte[in.readUnsignedByte() == 5 ? in.readUnsignedByte() : 0]);
            out.write(new byte[] { 5, 0 });
            byte[] head = new byte[4];
            in.readFully(head);
            byte[] host = new byte[head[3] == 3 ? in.readUnsignedByte() : 4];
            in.readFully(host);
            String name = head[3] == 3 ? new String(host, StandardCharsets.US_ASCII) : InetAddress.getByAddress(host).getHostAddress();
            int port = in.readUnsignedShort();
            proxyLog.add("SOCKS5 connect " + name + ":" + port);
            Socket server = new Socket(name, port);
            out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
            out.flush();
            return server;
        });
    }

    interface Tunnel { Socket open(Socket client) throws Exception; }

    private int proxy(Tunnel tunnel) throws Exception {
        ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        proxies.add(listener);
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = listener.accept();
                    new Thread(() -> {
                        try {
                            Socket server = tunnel.open(client);
                            if (server == null) {
                                client.close();
                                return;
                            }
                            new Thread(() -> pipe(server, client)).start();
                            pipe(client, server);
                        } catch (Exception e) {
                            proxyLog.add("failed: " + e);
                        }
                    }).start();
                }
            } catch (Exception e) {
                // closed
            }
        });
        accept.setDaemon(true);
        accept.start();
        return listener.getLocalPort();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (Exception e) {
            // closed
        }
        try {
            from.close();
            to.close();
        } catch (Exception e) {
            // closed
        }
    }

    private static String readLine(DataInputStream in) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.readUnsignedByte()) != '\n';)
            if (c != '\r')
                b.append((char) c);
        return b.toString();
    }

    /** Fills the proxy logon dialog once it shows (no user: Cancel), and waits until it has gone. */
    private static void answerLogon(String user, String password) throws Exception {
        assertTrue("no logon dialog", waitFor(() -> logonDialog() != null, 20000));
        Dialog d = logonDialog();
        java.awt.EventQueue.invokeAndWait(() -> {
            TextField[] f = { (TextField) d.getComponent(1), (TextField) d.getComponent(3) };
            f[0].setText(user);
            f[1].setText(password);
            Button ok = (Button) d.getComponent(user != null ? 4 : 5);
            ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel()));
        });
        assertTrue(waitFor(() -> !d.isShowing(), 5000));
    }

    private static Dialog logonDialog() {
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && Messages.AUTH_SCHEME.equals(((Dialog) w).getTitle()))
                return (Dialog) w;
        return null;
    }

    // ---- a session over each route

    /**
     * Refused credentials (401) are asked for again; given up on, they leave the session, and Retry starts
     * without them.
     */
    @Test
    public void aSessionGoesThroughAnHttpProxyThatAsksForCredentials() throws Exception {
        int server = run("hob.rdp.StubRdpServer", "0");
        int proxy = httpProxy("bob:secret", true);
        start("http", direct(server) + "<proxies><proxymode>http</proxymode><proxylist><serverurl>127.0.0.1:" + proxy
            + "</serverurl></proxylist></proxies>");
        answerLogon("bob", "wrong");
        answerLogon(null, null);
        press(Messages.BUTTON_RETRY);
        answerLogon("bob", "wrong");
        answerLogon("bob", "secret");
        assertTrue(lines().toString(), waitFor(this::loggedOn, 30000));
        String connect = "CONNECT 127.0.0.1:" + server + " HTTP/1.1";
        assertEquals(List.of(connect, connect + " as bob:wrong", connect, connect + " as bob:wrong", connect + " as bob:secret"),
            proxyLog);
    }

    @Test
    public void aSessionFindsItsProxyAutomatically() throws Exception {
        int server = run("hob.rdp.StubRdpServer", "0");
        int proxy = httpProxy(null, false);
        java.net.ProxySelector system = java.net.ProxySelector.getDefault();
        // the JVM's own selector takes no proxy for loopback addresses: one that names the test's
        java.net.ProxySelector.setDefault(java.net.ProxySelector.of(new java.net.InetSocketAddress("127.0.0.1", proxy)));
        try {
            start("auto", direct(server) + "<proxies><proxymode>auto</proxymode></proxies>");
            assertTrue(lines().toString(), waitFor(this::loggedOn, 30000));
            assertEquals(List.of("CONNECT 127.0.0.1:" + server + " HTTP/1.1"), proxyLog);
        } finally {
            java.net.ProxySelector.setDefault(system);
        }
    }

    @Test
    public void aSessionGoesThroughASocksProxy() throws Exception {
        int server = run("hob.rdp.StubRdpServer", "0");
        int proxy = socksProxy();
        start("socks", direct(server) + "<proxies><proxymode>socks</proxymode><proxylist><serverurl>127.0.0.1:" + proxy
            + "</serverurl></proxylist></proxies>");
        assertTrue(lines().toString(), waitFor(this::loggedOn, 30000));
        assertEquals(List.of("SOCKS5 connect 127.0.0.1:" + server), proxyLog);
    }

    @Test
    public void aSessionGoesThroughTheWspGateway() throws Exception {
        int server = run("hob.rdp.StubRdpServer", "0");
        int gateway = run("hob.rdp.StubWspGateway", "0");
        start("wsp", "<conntype>wspdirect</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + server
            + "</ipport><wsp><wsplist><serverurl>127.0.0.1:" + gateway + "</serverurl></wsplist></wsp>");
        assertTrue(lines().toString(), waitFor(this::loggedOn, 30000));
        assertTrue(lines().toString(), lines().contains("target: CONNECT INETA=127.0.0.1 PORT=" + server));
        assertTrue(lines().contains("connected to 127.0.0.1:" + server + "; relaying"));
    }

    @Test
    public void aSessionStartsAfterTheWakeOnLanPacket() throws Exception {
        int server = run("hob.rdp.StubRdpServer", "0");
        try (DatagramSocket relay = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            relay.setSoTimeout(20000);
            start("wol", direct(server) + "<macaddress>00:11:22:33:44:5A</macaddress><wakeonlan><usewakeonlan>yes</usewakeonlan>"
                + "<wakeonlanmode>relay</wakeonlanmode><wakeonlantimeout>5</wakeonlantimeout><wakeonlanrelaylist><serverurl>127.0.0.1:"
                + relay.getLocalPort() + "</serverurl></wakeonlanrelaylist></wakeonlan>");
            DatagramPacket p = new DatagramPacket(new byte[200], 200);
            relay.receive(p);
            byte[] expected = new byte[102];
            byte[] mac = { 0, 0x11, 0x22, 0x33, 0x44, 0x5A };
            for (int i = 0; i < 102; i++)
                expected[i] = i < 6 ? (byte) 0xFF : mac[(i - 6) % 6];
            assertArrayEquals(expected, java.util.Arrays.copyOf(p.getData(), p.getLength()));
        }
        assertTrue(lines().toString(), waitFor(this::loggedOn, 30000));
    }

    @Test
    public void loadBalancingTakesTheLeastLoadedServer() throws Exception {
        int server = run("hob.rdp.StubRdpServer", "0");
        int farm = run("hob.rdp.StubFarm", "0", "busy=127.0.0.1:" + freePort() + ":80", "idle=127.0.0.1:" + server + ":10");
        start("lb", "<conntype>loadbalancing</conntype><loadbalancing><broadcast>no</broadcast><serverlist><serverurl>127.0.0.1:"
            + farm + "</serverurl></serverlist></loadbalancing>");
        assertTrue(lines().toString(), waitFor(this::loggedOn, 30000));
        assertTrue(lines().toString(), lines().stream().anyMatch(l -> l.endsWith(": LBQUERY alice")));
    }

    @Test
    public void loadBalancingLetsTheUserPickInTheSelectPage() throws Exception {
        int server = run("hob.rdp.StubRdpServer", "0");
        int farm = run("hob.rdp.StubFarm", "0", "busy=127.0.0.1:" + server + ":80", "idle=127.0.0.1:" + freePort() + ":10");
        start("pick", "<conntype>loadbalancing</conntype><loadbalancing><broadcast>no</broadcast><lbselection>show</lbselection>"
            + "<serverlist><serverurl>127.0.0.1:" + farm + "</serverurl></serverlist></loadbalancing>");
        assertTrue("no server list", waitFor(() -> rows().size() == 2, 20000));
        int busy = rows().get(0).startsWith("busy") ? 0 : 1;
        assertEquals("busy | 127.0.0.1:" + server + " | Load: 80%", rows().get(busy));
        java.awt.EventQueue.invokeAndWait(() -> {
            if (serverList() != null)
                serverList().select(busy);
            else
                find(javax.swing.JList.class, null).setSelectedIndex(busy);
        });
        press(Messages.BUTTON_NEXT);
        assertTrue(lines().toString(), waitFor(this::loggedOn, 30000));
    }

    /** Presses the wizard's button (an AWT or a Swing one) once it is enabled. */
    private static void press(String label) throws Exception {
        assertTrue(label, waitFor(() -> find(java.awt.Component.class, label) != null
            && find(java.awt.Component.class, label).isEnabled(), 20000));
        java.awt.Component button = find(java.awt.Component.class, label);
        java.awt.EventQueue.invokeAndWait(() -> {
            if (button instanceof Button)
                button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "N"));
            else
                ((javax.swing.AbstractButton) button).doClick();
        });
    }

    /** The rows of the select page's list (an AWT or a Swing one). */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        if (serverList() != null)
            rows.addAll(List.of(serverList().getItems()));
        else if (find(javax.swing.JList.class, null) != null) {
            javax.swing.ListModel m = find(javax.swing.JList.class, null).getModel();
            for (int i = 0; i < m.getSize(); i++)
                rows.add(String.valueOf(m.getElementAt(i)));
        }
        return rows;
    }

    private static java.awt.List serverList() {
        return find(java.awt.List.class, null);
    }

    private static <T> T find(Class<T> type, String label) {
        for (Window w : Window.getWindows()) {
            T c = find(w, type, label);
            if (c != null)
                return c;
        }
        return null;
    }

    private static <T> T find(java.awt.Component c, Class<T> type, String label) {
        if (type.isInstance(c) && c.isShowing() && (label == null || c instanceof Button && label.equals(((Button) c).getLabel())
                || c instanceof javax.swing.AbstractButton && label.equals(((javax.swing.AbstractButton) c).getText())))
            return type.cast(c);
        if (c instanceof java.awt.Container)
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                T found = find(child, type, label);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void anUnreachableProxyReportsTheCodesError() throws Exception {
        int proxy = freePort();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            start("noproxy", direct(3389) + "<proxies><proxymode>http</proxymode><proxylist><serverurl>127.0.0.1:" + proxy
                + "</serverurl></proxylist></proxies>");
            String expected = "Server '127.0.0.1:" + proxy + "' is not accessible (Connection refused)!";
            assertTrue(log.toString(), waitFor(() -> log.toString().contains(expected), 30000));
        } finally {
            System.setErr(err);
        }
    }

    // ---- the rules

    /** The list is tried in turn: a server that refuses passes the connection to the next one. */
    @Test
    public void theRouteGoesOnToTheNextServerAndReportsWhenNoneAnswers() throws Exception {
        try (ServerSocket live = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            int dead = freePort();
            List<String> seen = new CopyOnWriteArrayList<>();
            Socket[] got = new Socket[1];
            int[] phase = { -1 };
            ConnectCallback callback = new ConnectCallback() {
                public boolean onSocket(int p, Socket s) { got[0] = s; phase[0] = p; return s != null; }
                public boolean beginServer(String host, int port) { seen.add(host + ":" + port); return true; }
                public void notifyHost(String host, int state, String reason) {}
                public void log(String line) {}
                public int tryAddress(InetAddress address, int port, Socket[] socket) { return 0; }
                public void reportStatus(int state, String reason) { seen.add(state == 0 ? "connected" : "failed"); }
            };
            Route route = new Route(new Random(1));
            route.addHost("127.0.0.1", dead);
            route.addHost("127.0.0.1", live.getLocalPort());
            Object lock = new Object();
            ConnectionRouter.connectAsync(route, callback, lock, 0);
            assertTrue(waitFor(() -> phase[0] >= 0, 20000));
            assertEquals(0, phase[0]);
            assertEquals(live.getLocalPort(), got[0].getPort());
            assertTrue(seen.toString(), seen.contains("failed") && seen.get(seen.size() - 1).equals("connected"));
            got[0].close();

            Route none = new Route(new Random(1));
            none.addHost("127.0.0.1", dead);
            phase[0] = -1;
            ConnectionRouter.connectAsync(none, callback, lock, 0);
            assertTrue(waitFor(() -> phase[0] >= 0, 20000));
            assertEquals("no socket after the list ran dry", 2, phase[0]);
            assertNull(got[0]);

            // a host with two addresses, neither answering, is left for the next server only after both
            Route several = new Route(new Random(1));
            several.addHost("several", dead);
            several.addHost("127.0.0.1", live.getLocalPort());
            several.prepare();
            ServerEntry first = (ServerEntry) several.entries.elementAt(0);
            first.addresses = new Object[] { InetAddress.getLoopbackAddress(), InetAddress.getLoopbackAddress() };
            first.index = 0;
            phase[0] = -1;
            new ConnectThread("several", lock, new boolean[1], several, callback, 0).start();
            assertTrue(waitFor(() -> phase[0] >= 0, 20000));
            assertEquals("the next server after both addresses", 0, phase[0]);
            assertEquals(live.getLocalPort(), got[0].getPort());
            got[0].close();
        }
    }

    @Test
    public void theLeastLoadedServerIsPickedUnlessOneHoldsADisconnectedSession() {
        Server a = server("a", 50, 0), b = server("b", 20, 0), c = server("c", 90, 0);
        assertSame(b, ServerFarm.selectBestServer(new Server[] { a, b, c }));
        c.disconnectedCount = 1;
        assertSame(c, ServerFarm.selectBestServer(new Server[] { a, b, c }));
        assertNull(ServerFarm.selectBestServer(new Server[0]));
    }

    private static Server server(String name, int weight, int disconnected) {
        Server s = new Server(name, "127.0.0.1", 3389);
        s.weight = weight;
        s.disconnectedCount = disconnected;
        return s;
    }

    /**
     * A 407 on a kept-alive connection asks once for credentials and sends the request again with them;
     * the page in the 407's body is skipped, so the retry reads the next answer.
     */
    @Test
    public void theProxyHandshakeRetriesWithTheCredentialsAskedFor() throws Throwable {
        Session session = new Session(new Hashtable(), null, "p", "p", 0);
        String page = "<html>login</html>\r\n";
        String answers = "HTTP/1.1 407 Proxy Authentication Required\r\nContent-Length: " + page.length() + "\r\n\r\n" + page
            + "HTTP/1.1 200 Connection established\r\n\r\n";
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        List<String> asked = new ArrayList<>();
        int rv = ConnectionRouter.runProxyHandshake(session, new ByteArrayInputStream(answers.getBytes(StandardCharsets.ISO_8859_1)),
            sent, "server", 3389, null, (scheme, host, tries, cred) -> {
                asked.add(scheme);
                cred[0] = "bob";
                cred[1] = "secret";
                return true;
            });
        assertEquals(0, rv);
        assertEquals(1, asked.size());
        String requests = sent.toString(StandardCharsets.ISO_8859_1);
        assertTrue(requests, requests.startsWith("CONNECT server:3389 HTTP/1.1\r\nHost: server:3389\r\n\r\nCONNECT server:3389"));
        assertTrue(requests, requests.endsWith("Proxy-Authorization: Basic " + Base64.getEncoder().encodeToString("bob:secret".getBytes()) + "\r\n\r\n"));
        assertEquals("bob", session.getString("_httpproxyuser", ""));

        // no credentials given: authentication failed (5); another refusal: 6
        InputStream refused = new ByteArrayInputStream("HTTP/1.1 407 No\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(5, ConnectionRouter.runProxyHandshake(session, refused, new ByteArrayOutputStream(), "server", 3389, null,
            (scheme, host, tries, cred) -> false));
        InputStream forbidden = new ByteArrayInputStream("HTTP/1.1 403 Forbidden\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(6, ConnectionRouter.runProxyHandshake(session, forbidden, new ByteArrayOutputStream(), "server", 3389, null, null));
    }
}
