package hob.client;

import static hob.client.StubServerProcess.onEdt;
import static hob.client.StubServerProcess.waitFor;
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
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    private StubServerProcess server;
    private SecurityManager previous;
    private File profiles;
    private File home;

    @Before
    public void setUp() throws Exception {
        previous = StubServerProcess.trapExit(status -> { });
        profiles = tmp.newFolder("profiles");
        home = tmp.newFolder("home");
        assertTrue(new File(profiles, "configs").mkdirs());
    }

    @After
    public void cleanUp() throws Exception {
        StubServerProcess.cleanUp(previous, server);
    }

    /** Starts the profile "name" for the stub server with the given experts settings; gives its window. */
    private HltcSession start(String name, String experts) throws Exception {
        if (server == null)
            server = StubServerProcess.start();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>\n"
            + "  <displayedname>" + name + "</displayedname>\n  <configversion>2</configversion>\n"
            + "  <connection><conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + server.port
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
        assertTrue(waitFor(() -> server.lines.stream().anyMatch(l -> l.startsWith("desktop ")), 5000));
        return session(name);
    }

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

    private boolean serverPrints(String line) throws InterruptedException {
        return server.prints(line, 5000);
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
        assertTrue(server.lines.toString(), serverPrints("key: scancode 0x1e down flags 0x0"));
        assertTrue(serverPrints("key: scancode 0x1e up flags 0x8000"));
        assertTrue(serverPrints("mouse: move at 30,40"));
        assertTrue(serverPrints("mouse: left button down at 30,40"));
        assertTrue(serverPrints("mouse: left button up at 30,40"));
    }

    @Test
    public void theProfileSwapsTheButtonsBlocksMovesAndQueues() throws Exception {
        HltcSession hltc = start("swap", "<SWAPMOUSEBUTTONS>yes</SWAPMOUSEBUTTONS><MOUSEMOVES>yes</MOUSEMOVES><QUEUE_EVENTS>yes</QUEUE_EVENTS>");
        RdpUiDisplay d = display(hltc);
        mouse(d, MouseEvent.MOUSE_MOVED, 30, 40, 0);
        mouse(d, MouseEvent.MOUSE_PRESSED, 50, 60, 1);
        mouse(d, MouseEvent.MOUSE_RELEASED, 50, 60, 1);
        assertTrue(server.lines.toString(), serverPrints("mouse: right button down at 50,60"));
        assertTrue(serverPrints("mouse: right button up at 50,60"));
        assertFalse(server.lines.toString(), server.lines.stream().anyMatch(l -> l.startsWith("mouse: move")));
    }

    @Test
    public void theConnectionBarPinsHidesAndShows() throws Exception {
        HltcSession hltc = start("bar", "");
        SessionCanvas bar = hltc.getCanvas();
        RdpUiDisplay d = display(hltc);
        assertTrue("a pinned bar shows in full-screen (frame) mode", bar.isVisible());

        // unpinned, it slides away once the pointer has left it, and opens at the top row
        click(bar.getComponent(0));
        mouse(bar, MouseEvent.MOUSE_EXITED, 3, 200, 0);
        assertTrue("the unpinned bar stays", waitFor(() -> !bar.isVisible(), 5000));
        mouse(d, MouseEvent.MOUSE_MOVED, bar.getX() + 5, 0, 0);
        assertTrue("the top row does not open the bar", waitFor(bar::isVisible, 5000));

        // the menu's hide item keeps it away until Ctrl+Alt+K, which the server does not get
        menuItem(bar, "d");
        assertTrue(waitFor(() -> !bar.isVisible(), 5000));
        mouse(d, MouseEvent.MOUSE_MOVED, bar.getX() + 5, 0, 0);
        Thread.sleep(500);
        assertFalse("the hidden bar opened", bar.isVisible());
        key(d, KeyEvent.KEY_PRESSED, KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        key(d, KeyEvent.KEY_RELEASED, KeyEvent.VK_K, 0);
        assertTrue("Ctrl+Alt+K does not show the bar", waitFor(bar::isVisible, 5000));
        Thread.sleep(300);
        assertFalse(server.lines.toString(), server.lines.stream().anyMatch(l -> l.startsWith("key: scancode 0x25")));
    }

    /** What the bar's menu item or button with the command does (the bar is their listener). */
    private static void menuItem(SessionCanvas bar, String command) throws Exception {
        onEdt(() -> {
            bar.actionPerformed(new java.awt.event.ActionEvent(bar, java.awt.event.ActionEvent.ACTION_PERFORMED, command));
            return null;
        });
    }

    /** A click on a bar's button: the pointer enters, presses and releases. */
    private static void click(Component button) throws Exception {
        mouse(button, MouseEvent.MOUSE_ENTERED, 3, 3, 0);
        mouse(button, MouseEvent.MOUSE_PRESSED, 3, 3, 1);
        mouse(button, MouseEvent.MOUSE_RELEASED, 3, 3, 1);
    }

    @Test
    public void theKeypadTogglesTheLockKeysAndSavesItsSettings() throws Exception {
        HltcSession hltc = start("keypad", "");
        SwingUtilities.invokeLater(hltc::showKeypad); // modal: it returns when the keypad closes
        assertTrue(waitFor(() -> button(Messages.bulletC) != null, 5000));
        for (String lock : new String[] { Messages.bulletC, Messages.bulletN, Messages.bulletS })
            onEdt(() -> { button(lock).doClick(); return null; });
        assertTrue(server.lines.toString(), serverPrints("key: scancode 0x3a down flags 0x0"));
        assertTrue(serverPrints("key: scancode 0x45 down flags 0x0"));
        assertTrue(serverPrints("key: scancode 0x46 up flags 0x8000"));
        assertEquals(7, hltc.getKeyboardHandler().keyState.flags & 7);

        onEdt(() -> { find(button(Messages.bulletC).getTopLevelAncestor(), javax.swing.JCheckBox.class, Messages.southCheckLabel).setSelected(true); return null; });
        onEdt(() -> { button(Messages.closeButton).doClick(); return null; });
        assertTrue(waitFor(() -> registry().contains("<savesettings type=\"I\">1</savesettings>"), 5000));
    }

    private static javax.swing.AbstractButton button(String text) {
        for (Window w : Window.getWindows()) {
            javax.swing.AbstractButton b;
            if (w.isShowing() && (b = find(w, javax.swing.AbstractButton.class, text)) != null)
                return b;
        }
        return null;
    }

    private static <T extends javax.swing.AbstractButton> T find(Component c, Class<T> type, String text) {
        if (type.isInstance(c) && text.equals(((javax.swing.AbstractButton) c).getText()))
            return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private String registry() {
        try {
            return new String(Files.readAllBytes(new File(home, "registry.xml").toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void theWindowSwitchesBetweenWindowAndFullScreen() throws Exception {
        HltcSession hltc = start("modes", "");
        assertFalse(hltc.isEmbedded());
        Window first = (Window) hltc.getActiveWindow().getValue();
        onEdt(() -> { hltc.toggleWindowMode(); return null; });
        assertTrue("not in window mode", hltc.isEmbedded());
        assertFalse("the bar shows in window mode", hltc.getCanvas().isVisible());
        Window window = (Window) hltc.getActiveWindow().getValue();
        assertTrue(window.isShowing());
        answerClose(window, Messages.cancelButton);
        assertTrue("Cancel closed the window", window.isShowing());
        onEdt(() -> { hltc.toggleWindowMode(); return null; });
        assertFalse("not in full screen", hltc.isEmbedded());
        assertTrue(hltc.getCanvas().isVisible());
        key(display(hltc), KeyEvent.KEY_PRESSED, KeyEvent.VK_B, 0);
        assertTrue("the display lost its keyboard", serverPrints("key: scancode 0x30 down flags 0x0"));
        answerClose((Window) hltc.getActiveWindow().getValue(), Messages.okButton);
        assertTrue(serverPrints("disconnect: the client ended the session"));
        assertTrue("the first full-screen window is left", waitFor(() -> !first.isDisplayable(), 5000));
    }

    /** The window system closes the window; the disconnect question is answered with the button. */
    private static void answerClose(Window window, String answer) throws Exception {
        SwingUtilities.invokeLater(() -> window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        assertTrue("closing asks nothing", waitFor(() -> button(answer) != null, 5000));
        onEdt(() -> { button(answer).doClick(); return null; });
        assertTrue(waitFor(() -> button(answer) == null, 5000));
    }

    @Test
    public void theConnectionInfoDialogShowsTheSessionsValues() throws Exception {
        HltcSession hltc = start("info", "");
        menuItem(hltc.getCanvas(), "a");
        assertTrue(waitFor(() -> infoText(hltc) != null, 5000));
        String text = infoText(hltc);
        assertTrue(text, text.contains(Messages.nativeRdpStatus + ": "));
        assertFalse("a line without a label", text.contains("null: "));
        javax.swing.JInternalFrame info = find(display(hltc), javax.swing.JInternalFrame.class);
        assertEquals(Messages.connectionInfoTitle, info.getTitle());
        java.awt.Rectangle at = info.getBounds();
        assertTrue("the dialog is not centered on the display", display(hltc).getBounds().contains(at.getCenterX(), at.getCenterY()));
        assertTrue(find(info, javax.swing.JLabel.class) != null);
        onEdt(() -> { find(info, javax.swing.JButton.class, Messages.okButton).doClick(); return null; });
        assertTrue("the dialog stays", waitFor(() -> infoText(hltc) == null, 5000));
        mouse(display(hltc), MouseEvent.MOUSE_PRESSED, 70, 80, 1);
        assertTrue("the display lost the mouse", serverPrints("mouse: left button down at 70,80"));
    }

    private static String infoText(HltcSession hltc) {
        javax.swing.JTextArea text = find(display(hltc), javax.swing.JTextArea.class);
        return text != null && text.isShowing() ? text.getText() : null;
    }

    @Test
    public void pauseAndResumeReachTheServer() throws Exception {
        HltcSession hltc = start("pause", "");
        Window frame = (Window) hltc.getActiveWindow().getValue();
        menuItem(hltc.getCanvas(), "M");
        onEdt(() -> {
            // the window system reports the iconified window, and later its return
            frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_ICONIFIED));
            return null;
        });
        assertTrue(server.lines.toString(), serverPrints("client window inactive"));
        onEdt(() -> { frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_DEICONIFIED)); return null; });
        assertTrue(serverPrints("client window active"));
    }

    @Test
    public void closingSavesTheBoundsAndTheBarAndTheNextSessionOpensThere() throws Exception {
        HltcSession first = start("bounds", "");
        Window frame = (Window) first.getActiveWindow().getValue();
        onEdt(() -> { frame.setLocation(120, 70); frame.toFront(); frame.requestFocus(); return null; });
        assertTrue("the session window has no focus", waitFor(frame::isFocused, 5000));
        click(first.getCanvas().getComponent(0));
        menuItem(first.getCanvas(), "C");
        assertTrue(serverPrints("disconnect: the client ended the session"));
        String saved = registry();
        assertTrue(saved, saved.contains("<boundsx type=\"I\">120</boundsx>") && saved.contains("<boundsy type=\"I\">70</boundsy>"));
        assertTrue(saved, saved.contains("<FIXED type=\"I\">0</FIXED>"));

        HltcSession next = start("bounds", "");
        assertFalse("the bar is pinned again", next.getCanvas().isVisible());
        Window again = (Window) next.getActiveWindow().getValue();
        // the place is taken where the saved title bar still lies on a screen (a window manager gives frames one)
        if (again.getInsets().top > 0)
            assertEquals(new java.awt.Point(120, 70), again.getLocation());
    }

    @Test
    public void theClientsHardwareIdIsStoredOnceAndKept() throws Exception {
        start("licence", "");
        String first = licenceLine();
        assertTrue(registry().contains("<ClientHWID type=\"B\">"));
        server.tell("end");
        assertTrue(serverPrints("disconnect: session ended on the server"));
        server.lines.clear();
        start("licence", "");
        assertEquals(first, licenceLine());
        assertTrue(first, first.matches("licence: client hardware id [0-9a-f]{40}, stored licence none; refused: no licence server here"));
    }

    private String licenceLine() throws InterruptedException {
        assertTrue(waitFor(() -> server.lines.stream().anyMatch(l -> l.startsWith("licence: ")), 5000));
        return server.lines.stream().filter(l -> l.startsWith("licence: ")).findFirst().get();
    }

    @Test
    public void aStoredLicenceIsOfferedOnlyForItsHardwareIdAndNotKeptWithACertificateFile() throws Exception {
        Messages.setUserDir(home.getPath());
        byte[] ours = { 1, 2, 3, 4 }, other = { 9, 9, 9, 9 }, licence = { 0x30, 0x31, 0x32 };
        hob.hltc.icons.LicenseStore store = new hob.hltc.icons.LicenseStore(new Session(new java.util.Hashtable(), null, "l", "l", 0));
        store.storeLicense("127.0.0.1", "stub RDP server", "A02", licence, 0, licence.length, ours);
        assertArrayEquals(licence, store.getLicense("127.0.0.1", "stub RDP server", "A02", ours));
        assertNull(store.getLicense("127.0.0.1", "stub RDP server", "A02", other));
        assertNull(store.getLicense("127.0.0.1", "stub RDP server", "B03", ours));

        java.util.Hashtable values = new java.util.Hashtable();
        values.put("CERTFILE", "server.cer");
        new hob.hltc.icons.LicenseStore(new Session(values, null, "l", "l", 0)).storeLicense("localhost", "x", "A02", licence, 0, 3, ours);
        assertNull(store.getLicense("localhost", "x", "A02", ours));
    }
}
