package hob.client;

import static org.junit.Assert.*;

import hob.rdp.ui.awt.RdpUiDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    private Process server;
    private final List<String> serverLines = new CopyOnWriteArrayList<>();
    private volatile Integer exitStatus;
    private SecurityManager previous;

    /** Thrown in place of System.exit, which c_singlesession calls when its last session ends. */
    static final class ExitTrapped extends SecurityException {
        ExitTrapped(int status) { super("exit " + status); }
    }

    @Before
    @SuppressWarnings("removal")
    public void trapExit() {
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) {
                exitStatus = status;
                throw new ExitTrapped(status);
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void cleanUp() throws Exception {
        // the session's windows may report its end (and exit) once more as they close
        for (Window w : Window.getWindows())
            w.dispose();
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(500);
        System.setSecurityManager(previous);
    }

    /** Starts the stub server on a free port and gives that port. */
    private int startServer() throws Exception {
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "hob.rdp.StubRdpServer", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        assertNotNull("the server printed nothing", first);
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;)
                    serverLines.add(line);
            } catch (Exception e) {
                // the server has gone
            }
        });
        reader.setDaemon(true);
        reader.start();
        return Integer.parseInt(first.substring(first.lastIndexOf(':') + 1).trim());
    }

    private void tellServer(String command) throws Exception {
        OutputStream in = server.getOutputStream();
        in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    /** A profile folder with the profile "name" for the server at 127.0.0.1:port; gives its folder. */
    private File profile(String name, int port) throws Exception {
        File dir = tmp.newFolder("profiles-" + name);
        File configs = new File(dir, "configs");
        assertTrue(configs.mkdirs());
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>\n"
            + "  <displayedname>" + name + "</displayedname>\n  <configversion>2</configversion>\n"
            + "  <connection><conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + port
            + "</ipport></connection>\n"
            + "  <logon><userid>alice</userid><domain>EXAMPLE</domain></logon>\n"
            + "  <display><window>frame</window><sessionwidth>800</sessionwidth><sessionheight>600</sessionheight></display>\n"
            + "</wtsclient-configuration>\n";
        Files.write(new File(configs, name + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return dir;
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

    private static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(100);
        }
        return true;
    }

    @Test
    public void aSessionReachesTheServersDesktopAndEndsWhenTheServerEndsIt() throws Exception {
        int port = startServer();
        start(profile("stub", port), "stub");

        assertTrue("no live session window", waitFor(() -> liveDisplay("stub") != null, 30000));
        RdpUiDisplay display = liveDisplay("stub");
        assertEquals(new Dimension(800, 600), display.getPreferredSize());
        assertTrue(waitFor(() -> serverLines.contains("desktop 800x600 and its 16-bit picture sent"), 5000));
        assertTrue(serverLines.toString(), serverLines.contains("logon: user 'alice' domain 'EXAMPLE' screen 800x600"));

        tellServer("end");
        assertTrue("the client did not exit", waitFor(() -> exitStatus != null, 15000));
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue(waitFor(() -> serverLines.contains("disconnect: session ended on the server"), 5000));
        assertTrue(waitFor(() -> liveDisplay("stub") == null, 5000));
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
        } finally {
            System.setErr(err);
        }
    }
}
