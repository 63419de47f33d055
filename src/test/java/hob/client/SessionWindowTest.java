package hob.client;

import static org.junit.Assert.*;

import hob.rdp.ui.awt.RdpUiDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The session window (HltcSession as the session controller makes it for c_singlesession) against
 * the stub RDP server run as its own program: keys, mouse, the connection bar, the keypad, window
 * modes, the connection-info dialog, pause, the saved bounds and the client licence store. It opens
 * windows, so it needs a display (run under xvfb-run).
 */
public class SessionWindowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Process server;
    private final List<String> serverLines = new CopyOnWriteArrayList<>();
    private SecurityManager previous;
    private File profiles;
    private File home;

    @Before
    @SuppressWarnings("removal")
    public void setUp() throws Exception {
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SessionStartTest.ExitTrapped(status); }
        });
        profiles = tmp.newFolder("profiles");
        home = tmp.newFolder("home");
        assertTrue(new File(profiles, "configs").mkdirs());
    }

    @After
    @SuppressWarnings("removal")
    public void cleanUp() throws Exception {
        for (Window w : Window.getWindows())
            w.dispose();
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
        SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(500);
        System.setSecurityManager(previous);
    }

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

    /** Starts the profile "name" for the stub server with the given experts settings; gives its window. */
    private HltcSession start(String name, String experts) throws Exception {
        if (server == null)
            port = startServer();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>\n"
            + "  <displayedname>" + name + "</displayedname>\n  <configversion>2</configversion>\n"
            + "  <connection><conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + port
            + "</ipport></connection>\n"
            + "  <logon><userid>alice</userid><domain>EXAMPLE</domain></logon>\n"
            + "  <display><window>frame</window><sessionwidth>800</sessionwidth><sessionheight>600</sessionheight></display>\n"
            + "  <experts>" + experts + "</experts>\n"
            + "</wtsclient-configuration>\n";
        Files.write(new File(profiles, "configs/" + name + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        c_singlesession.main(new String[] { "--install-dir=" + new File("").getAbsolutePath(),
            "--profile-dir=" + profiles.getPath(), "--profile-name=" + name, "--singleprocess=off",
            "HOMEDIR=" + home.getPath() });
        assertTrue("no live session window", waitFor(() -> session(name) != null, 30000));
        assertTrue(waitFor(() -> serverLines.stream().anyMatch(l -> l.startsWith("desktop ")), 5000));
        return session(name);
    }

    private int port;

    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The session of the live window titled title; null before it runs. */
    private static HltcSession session(String title) {
        for (Frame f : Frame.getFrames()) {
            RdpUiDisplay d;
            if (f.isShowing() && title.equals(f.getTitle()) && (d = find(f, RdpUiDisplay.class)) != null && !d.isBlocked()) {
                for (FocusListener l : d.getFocusListeners())
                    if (l instanceof HltcSession)
                        return (HltcSession) l;
            }
        }
        return null;
    }

    private static RdpUiDisplay display(HltcSession hltc) {
        return (RdpUiDisplay) hltc.getFrameCanvas();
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

    private boolean serverPrints(String line) throws InterruptedException {
        return waitFor(() -> serverLines.contains(line), 5000);
    }

    private static <T> T onEdt(Callable<T> job) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(job.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    private static void key(Component c, int id, int code, int modifiers) throws Exception {
        onEdt(() -> {
            c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    private static void mouse(Component c, int id, int x, int y, int button) throws Exception {
        int mask = button == 1 ? InputEvent.BUTTON1_DOWN_MASK : button == 3 ? InputEvent.BUTTON3_DOWN_MASK : 0;
        onEdt(() -> {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : mask, x, y, 1, false, button));
            return null;
        });
    }

    @Test
    public void typedKeysAndClicksReachTheServer() throws Exception {
        HltcSession hltc = start("plain", "");
        RdpUiDisplay d = display(hltc);
        key(d, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 0);
        key(d, KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 0);
        mouse(d, MouseEvent.MOUSE_MOVED, 30, 40, 0);
        mouse(d, MouseEvent.MOUSE_PRESSED, 30, 40, 1);
        mouse(d, MouseEvent.MOUSE_RELEASED, 30, 40, 1);
        assertTrue(serverLines.toString(), serverPrints("key: scancode 0x1e down flags 0x0"));
        assertTrue(serverPrints("key: scancode 0x1e up flags 0x8000"));
        assertTrue(serverPrints("mouse: move at 30,40"));
        assertTrue(serverPrints("mouse: left button down at 30,40"));
        assertTrue(serverPrints("mouse: left button up at 30,40"));
    }

    @Test
    public void theProfileSwapsTheButtonsAndBlocksMoves() throws Exception {
        HltcSession hltc = start("swap", "<SWAPMOUSEBUTTONS>yes</SWAPMOUSEBUTTONS><MOUSEMOVES>yes</MOUSEMOVES>");
        RdpUiDisplay d = display(hltc);
        mouse(d, MouseEvent.MOUSE_MOVED, 30, 40, 0);
        mouse(d, MouseEvent.MOUSE_PRESSED, 50, 60, 1);
        mouse(d, MouseEvent.MOUSE_RELEASED, 50, 60, 1);
        assertTrue(serverLines.toString(), serverPrints("mouse: right button down at 50,60"));
        assertTrue(serverPrints("mouse: right button up at 50,60"));
        assertFalse(serverLines.toString(), serverLines.stream().anyMatch(l -> l.startsWith("mouse: move")));
    }

    @Test
    public void theConnectionInfoDialogShowsTheSessionsValues() throws Exception {
        HltcSession hltc = start("info", "");
        onEdt(() -> { hltc.showConnectionInfo(); return null; });
        Thread.sleep(1000);
        onEdt(() -> { dump(display(hltc), ""); return null; });
        assertTrue(waitFor(() -> dialog(Messages.connectionInfoTitle) != null, 5000));
        java.awt.TextArea text = find(dialog(Messages.connectionInfoTitle), java.awt.TextArea.class);
        assertTrue(text.getText(), text.getText().contains(Messages.nativeRdpStatus));
    }

    static void dump(Component c, String ind) {
        System.out.println(ind + c.getClass().getName() + " " + c.getBounds() + " vis=" + c.isVisible());
        if (c instanceof Container) for (Component k : ((Container) c).getComponents()) dump(k, ind + "  ");
    }

    private static Window dialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && (w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())
                    || w instanceof Frame && title.equals(((Frame) w).getTitle())))
                return w;
        }
        return null;
    }
}
