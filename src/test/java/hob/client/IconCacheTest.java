package hob.client;

import static org.junit.Assert.*;

import hob.hltc.b.menu.DrawSurface;
import hob.hltc.b.menu.MenuButton;
import hob.hltc.icons.IconCache;
import hob.rdp.StubHob1;
import hob.rdp.StubWindows;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The seamless taskbar. The job: a seamless session started as c_singlesession starts it, against
 * the stub RDP server run as its own program, whose console sends the window commands. The rules:
 * the IconCache as HltcSession.connect makes it (on the session's HOB1 channel, with its
 * DrawSurface), fed the server's commands. The session opens windows: run under xvfb-run.
 */
public class IconCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubHob1 vendor;
    private IconCache icons;
    private Process server;
    private final List<String> serverLines = new CopyOnWriteArrayList<>();
    private SecurityManager previous;

    @Before
    public void setUp() throws Exception {
        Hashtable values = new Hashtable();
        values.put("STARTUPMODE", "seamless");
        values.put("HOBXPERTTIMEOUT", "0");
        Session session = new Session(values, null, "test", "test", 0);
        PrinterDriveChannel channel = WindowGeometry.attachPrinterChannel(session, null);
        icons = new IconCache(session, session.getPrinterChannel(), null, session.getSettingsStore().getStore());
        icons.surface = new DrawSurface(icons.window);
        session.getPrinterChannel().setListener(icons);
        channel.event_connected("127.0.0.1");
        vendor = new StubHob1(frame -> channel.data_received(frame, 0, frame.length, frame.length, 3), line -> { });
    }

    @After
    @SuppressWarnings("removal")
    public void tearDown() throws Exception {
        if (server == null)
            return;
        for (Window w : Window.getWindows())
            w.dispose();
        server.destroy();
        server.waitFor();
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(500);
        System.setSecurityManager(previous);
    }

    /** The stub server on a free port, its console lines kept; gives the port. */
    private int serve() throws Exception {
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "hob.rdp.StubRdpServer", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        Thread reader = new Thread(() -> out.lines().forEach(serverLines::add));
        reader.setDaemon(true);
        reader.start();
        return Integer.parseInt(first.substring(first.lastIndexOf(':') + 1).trim());
    }

    private void console(String line) throws Exception {
        server.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().flush();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        return condition.getAsBoolean();
    }

    private static DrawSurface taskbar(Component c) {
        if (c instanceof DrawSurface)
            return (DrawSurface) c;
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            DrawSurface d = taskbar(child);
            if (d != null)
                return d;
        }
        return null;
    }

    @Test
    @SuppressWarnings("removal")
    public void aSeamlessSessionShowsRetitlesRemovesAndActivatesTheServersWindows() throws Exception {
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        File profiles = tmp.newFolder("profiles"), configs = new File(profiles, "configs");
        assertTrue(configs.mkdirs());
        Files.write(new File(configs, "seamless.xml").toPath(), ("<wtsclient-configuration><configversion>2</configversion>"
            + "<connection><conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + serve() + "</ipport>"
            + "<startup><startupmode>seamless</startupmode></startup></connection>"
            + "<display><window>frame</window><sessionwidth>800</sessionwidth><sessionheight>600</sessionheight></display>"
            + "</wtsclient-configuration>").getBytes(StandardCharsets.UTF_8));
        c_singlesession.main(new String[] { "--install-dir=" + new File("").getAbsolutePath(), "--profile-dir=" + profiles,
            "--profile-name=seamless", "--singleprocess=off", "HOMEDIR=" + tmp.newFolder("home") });
        assertTrue("the taskbar's start", waitFor(() -> serverLines.contains("window: desktop 800x600 at 0,0")));
        DrawSurface[] bar = new DrawSurface[1];
        assertTrue("no taskbar", waitFor(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> (bar[0] = taskbar(f)) != null)));

        console("window add 1 2040C0 Notepad");
        console("window add 4294967297 C02020 Calculator");
        assertTrue(waitFor(() -> bar[0].getComponentCount() == 2));
        MenuButton notepad = (MenuButton) bar[0].getComponent(0), calculator = (MenuButton) bar[0].getComponent(1);
        assertEquals("the icon's disc", 0x2040C0, paintsAt(notepad, 3 + 8, 3 + 8, 0x2040C0));
        int width = notepad.getPreferredSize().width;
        console("window title 1 Notepad - a longer title");
        assertTrue("the button grows with its title", waitFor(() -> notepad.getPreferredSize().width > width));
        console("window remove 1");
        assertTrue(waitFor(() -> bar[0].getComponentCount() == 1 && bar[0].getComponent(0) == calculator));
        console("window icon 4294967297 2040C0");
        assertEquals("a new icon on the button", 0x2040C0, paintsAt(calculator, 3 + 8, 3 + 8, 0x2040C0));

        calculator.dispatchEvent(new MouseEvent(calculator, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        assertTrue(serverLines.toString(), waitFor(() -> serverLines.contains("window: activate window 4294967297")));
    }

    /** One message of the server on sub-channel 74 of the HOB1 channel. */
    private void feed(byte[] message) throws Exception {
        vendor.sendSubChannel(74, message);
    }

    private void feedIcon(long id, int[] argb, int piece) throws Exception {
        for (byte[] m : StubWindows.icon(StubWindows.IMAGE, id, 16, 16, argb, piece))
            feed(m);
    }

    /** Title, icon and the shown state: a window as the server announces it. */
    private void addWindow(long id, String title, int rgb) throws Exception {
        feed(StubWindows.title(id, title));
        feedIcon(id, StubWindows.disc(16, rgb), 4096);
        feed(StubWindows.state(id, StubWindows.SHOWN));
    }

    /** The colour the button paints at x, y, once it has painted c there (its icon loads on its own); -1 if never. */
    private static int paintsAt(MenuButton button, int x, int y, int c) throws InterruptedException {
        button.setSize(120, 22);
        BufferedImage shot = new BufferedImage(120, 22, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 50; i++) {
            Graphics g = shot.getGraphics();
            button.paint(g);
            g.dispose();
            if ((shot.getRGB(x, y) & 0xFFFFFF) == c)
                return c;
            Thread.sleep(100);
        }
        return -1;
    }

    @Test
    public void anIconInPiecesIsJoinedAndACorruptOneLeavesNoIcon() throws Exception {
        feed(StubWindows.title(1, "Pieces"));
        feedIcon(1, StubWindows.disc(16, 0x20A040), 40);
        feed(StubWindows.state(1, StubWindows.SHOWN));
        assertEquals(0x20A040, paintsAt(icons.findEntry(1).button, 3 + 8, 3 + 8, 0x20A040));

        List<byte[]> icon = StubWindows.icon(StubWindows.IMAGE, 2, 16, 16, StubWindows.disc(16, 0x20A040), 4096);
        byte[] cut = icon.get(0);
        feed(StubWindows.title(2, "Corrupt"));
        feed(Arrays.copyOf(cut, cut.length - 20));
        feed(StubWindows.state(2, StubWindows.SHOWN));
        assertEquals("the window shows without its icon", 2, icons.surface.getComponentCount());
        assertEquals(0xD4D0C8, paintsAt(icons.findEntry(2).button, 3 + 8, 3 + 8, 0xD4D0C8));
    }

    @Test
    public void aSmallIconSentBeforeTheWindowShowsIsItsButtonsIcon() throws Exception {
        feed(StubWindows.title(8, "Small"));
        for (byte[] m : StubWindows.icon(StubWindows.ICON, 8, 16, 16, StubWindows.disc(16, 0x20A040), 4096))
            feed(m);
        feed(StubWindows.state(8, StubWindows.SHOWN));
        assertEquals(0x20A040, paintsAt(icons.findEntry(8).button, 3 + 8, 3 + 8, 0x20A040));
    }

    @Test
    public void an8BitIconIsPaintedInItsPaletteColours() throws Exception {
        // 16 x 16, one plane, 8 bits: the AND mask (all opaque), the pixels (all index 1), then the palette
        byte[] raw = new byte[6 + 64 + 256 + 1024];
        raw[0] = 16;
        raw[2] = 16;
        raw[4] = 1;
        raw[5] = 8;
        Arrays.fill(raw, 6 + 64, 6 + 64 + 256, (byte) 1);
        raw[6 + 64 + 256 + 4] = 0x40;
        raw[6 + 64 + 256 + 5] = (byte) 0xA0;
        raw[6 + 64 + 256 + 6] = 0x20;
        byte[] coded = StubWindows.encode(raw);
        // an empty title gives the command, sequence and id of a message; the icon follows them
        byte[] icon = Arrays.copyOf(StubWindows.title(3, ""), 13 + coded.length);
        icon[0] = (byte) StubWindows.IMAGE;
        System.arraycopy(coded, 0, icon, 13, coded.length);
        feed(StubWindows.title(3, "Palette"));
        feed(icon);
        feed(StubWindows.state(3, StubWindows.SHOWN));
        assertEquals(0x20A040, paintsAt(icons.findEntry(3).button, 3 + 8, 3 + 8, 0x20A040));
    }

    @Test
    public void theStateBitsShowFocusAndMinimizeWindows() throws Exception {
        feed(StubWindows.state(5, StubWindows.SHOWN));
        feed(StubWindows.title(6, "Hidden"));
        feed(StubWindows.state(6, 0));
        assertEquals("no title, or not shown: no button", 0, icons.surface.getComponentCount());

        addWindow(1, "First", 0x2040C0);
        addWindow(2, "Second", 0xC02020);
        MenuButton first = icons.findEntry(1).button, second = icons.findEntry(2).button;
        feed(StubWindows.state(1, StubWindows.SHOWN | StubWindows.FOCUSED));
        feed(StubWindows.state(2, StubWindows.SHOWN | StubWindows.FOCUSED));
        assertEquals("the focused window's button is white", 0xFFFFFF, paintsAt(second, 1, 1, 0xFFFFFF));
        assertEquals(0xD4D0C8, paintsAt(first, 1, 1, 0xD4D0C8));

        feed(StubWindows.state(2, StubWindows.SHOWN | StubWindows.MINIMIZED));
        assertEquals("minimized, the window before it is active again", 0xFFFFFF, paintsAt(first, 1, 1, 0xFFFFFF));
        assertEquals(0xD4D0C8, paintsAt(second, 1, 1, 0xD4D0C8));

        addWindow(3, "Third", 0x20A040);
        feed(StubWindows.state(3, StubWindows.SHOWN | StubWindows.FOCUSED));
        feed(StubWindows.remove(3));
        feed(StubWindows.state(2, StubWindows.SHOWN | StubWindows.MINIMIZED));
        assertEquals("a closed window is not made active again", 0xFFFFFF, paintsAt(first, 1, 1, 0xFFFFFF));

        // title and icon wait for their window to show, over another window's state and its own hidden one
        feed(StubWindows.title(4, "Later"));
        feedIcon(4, StubWindows.disc(16, 0x20A040), 4096);
        feed(StubWindows.state(1, StubWindows.SHOWN));
        feed(StubWindows.state(4, 0));
        feed(StubWindows.state(4, StubWindows.SHOWN));
        assertEquals(3, icons.surface.getComponentCount());
        feed(StubWindows.remove(4));

        feed(StubWindows.remove(9));
        feed(new byte[] { 70, 1, 0, 0, 0, 2 });
        assertEquals("an unknown window or command changes nothing", 2, icons.surface.getComponentCount());
    }
}
