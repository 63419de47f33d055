package hob.client;

import static hob.client.StubServerProcess.waitFor;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import hob.rdp.ui.awt.RdpUiDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A session started as c_singlesession's main starts it, against the stub RDP server run as its
 * own program on a free port. It opens windows, so it needs a display (run under xvfb-run).
 */
public class SessionStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServerProcess server;
    private volatile Integer exitStatus;
    private SecurityManager previous;

    @Before
    public void trapExit() {
        previous = StubServerProcess.trapExit(status -> exitStatus = status);
    }

    @After
    public void cleanUp() throws Exception {
        StubServerProcess.cleanUp(previous, server);
    }

    /** A profile folder with the profile "name" for the server at 127.0.0.1:port; gives its folder. */
    private File profile(String name, int port) throws Exception {
        return StubServerProcess.profiles(tmp, name, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>\n"
            + "  <displayedname>" + name + "</displayedname>\n  <configversion>2</configversion>\n"
            + "  <connection><conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + port
            + "</ipport></connection>\n"
            + "  <logon><userid>alice</userid><domain>EXAMPLE</domain></logon>\n"
            + "  <display><window>frame</window><sessionwidth>800</sessionwidth><sessionheight>600</sessionheight></display>\n"
            + "</wtsclient-configuration>\n");
    }

    private void start(File profiles, String name) throws Exception {
        c_singlesession.main(new String[] { "--install-dir=" + new File("").getAbsolutePath(),
            "--profile-dir=" + profiles.getPath(), "--profile-name=" + name, "--singleprocess=off",
            "HOMEDIR=" + tmp.newFolder("home-" + name).getPath() });
    }

    private static RdpUiDisplay findDisplay(Component c) {
        if (c instanceof RdpUiDisplay)
            return (RdpUiDisplay) c;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                RdpUiDisplay d = findDisplay(child);
                if (d != null)
                    return d;
            }
        }
        return null;
    }

    /** The display of the session window titled title, once it shows a live session; null before. */
    private static RdpUiDisplay liveDisplay(String title) {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && title.equals(f.getTitle())) {
                RdpUiDisplay d = findDisplay(f);
                if (d != null && !d.isBlocked())
                    return d;
            }
        }
        return null;
    }

    @Test
    public void aSessionReachesTheServersDesktopAndEndsWhenTheServerEndsIt() throws Exception {
        server = StubServerProcess.start();
        start(profile("stub", server.port), "stub");

        assertTrue("no live session window", waitFor(() -> liveDisplay("stub") != null, 30000));
        RdpUiDisplay display = liveDisplay("stub");
        assertEquals(new Dimension(800, 600), display.getPreferredSize());
        assertTrue(server.prints("desktop 800x600 and its 16-bit picture sent", 5000));
        assertTrue(server.lines.toString(), server.lines.contains("logon: user 'alice' domain 'EXAMPLE' screen 800x600"));

        server.tell("end");
        assertTrue("the client did not exit", waitFor(() -> exitStatus != null, 15000));
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue(server.prints("disconnect: session ended on the server", 5000));
        assertTrue(waitFor(() -> liveDisplay("stub") == null, 5000));
    }

    /**
     * Starts c_singlesession as a Web Start launcher does: AWT's application context is made first
     * (with javawebstart.version set the JDK leaves that to the launcher), then the property is set.
     */
    public static final class WebStartLauncher {
        public static void main(String[] args) throws Exception {
            java.awt.EventQueue.invokeAndWait(() -> { });
            System.setProperty("javawebstart.version", "javaws-1.8");
            c_singlesession.main(args);
        }
    }

    /**
     * Started as the launcher starts it from www/default.jnlp (in a JVM of its own, as the flag is
     * read once), the session takes its profile from the codebase, served over HTTP, into
     * HOME/.jwscache.
     */
    @Test
    public void underWebStartTheProfileComesFromTheCodebase() throws Exception {
        server = StubServerProcess.start();
        File www = profile("stub", server.port), home = tmp.newFolder("home");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            File f = new File(www, exchange.getRequestURI().getPath());
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        StubServerProcess client = new StubServerProcess("-Duser.home=" + home, WebStartLauncher.class.getName(),
            "--profile-name=stub", "--singleprocess=off",
            "--webstart-base-url=http://127.0.0.1:" + http.getAddress().getPort());
        try {
            assertTrue(server.lines + " " + client.lines, server.prints("desktop 800x600 and its 16-bit picture sent", 30000));
            assertTrue(server.lines.contains("logon: user 'alice' domain 'EXAMPLE' screen 800x600"));
            assertTrue(new File(home, ".jwscache/configs/stub.xml").isFile());
        } finally {
            client.stop();
            http.stop(0);
        }
    }

    @Test
    public void aRefusedConnectionReportsItsError() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File profiles = profile("down", port);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            start(profiles, "down");
            String expected = "Server '127.0.0.1:" + port + "' is not accessible (Connection refused)!";
            assertTrue(log.toString(), waitFor(() -> log.toString().contains(expected), 30000));
            assertNull("the session ended on its own", exitStatus);

            // a server that takes the connection and drops it: the window made for the session goes with it
            try (ServerSocket dropping = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
                new Thread(() -> { try { dropping.accept().close(); } catch (Exception e) { } }).start();
                start(profile("drop", dropping.getLocalPort()), "drop");
                assertTrue(log.toString(), waitFor(() -> log.toString().contains("Errorcode 8197"), 30000));
                assertTrue("the failed session's window is left", waitFor(() -> Arrays.stream(Frame.getFrames())
                    .noneMatch(f -> f.isDisplayable() && "drop".equals(f.getTitle())), 5000));
            }
        } finally {
            System.setErr(err);
        }
    }
}
