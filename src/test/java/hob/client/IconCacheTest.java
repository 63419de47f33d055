package hob.client;

import static org.junit.Assert.*;

import app.codec.ByteChunk;
import hob.hltc.b.menu.DrawSurface;
import hob.hltc.b.menu.MenuButton;
import hob.hltc.icons.IconCache;
import hob.hltc.taskbar.CachedIcon;
import hob.rdp.RdpClient;
import hob.rdp.RdpConnection;
import hob.rdp.RdpContext;
import hob.rdp.RdpTransport;
import hob.rdp.ReceiveBuffer;
import hob.rdp.StubRdpdr;
import hob.rdp.StubWindows;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The seamless taskbar as a seamless session makes it (HltcSession.connect: an IconCache on the
 * session's HOB1 channel, its DrawSurface, the cache as the channel's listener), fed the server's
 * window commands; the channel is attached to a stub connection whose server side the test reads.
 */
public class IconCacheTest {

    private Socket clientSide, serverSide;
    private RdpTransport server;
    private IconCache icons;

    @Before
    public void setUp() throws Exception {
        Hashtable values = new Hashtable();
        values.put("STARTUPMODE", "seamless");
        Session session = new Session(values, null, "test", "test", 0);
        PrinterDriveChannel channel = PrinterDriveChannel.create(session, null);
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            clientSide = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
            serverSide = listener.accept();
        }
        serverSide.setSoTimeout(10000);
        new RdpConnection(new RdpContext("alice", "EXAMPLE"), new RdpTransport(new RdpClient(clientSide), null, null)).addChannel(channel);
        server = StubRdpdr.serverLink(serverSide);

        icons = new IconCache(session, session.getPrinterChannel(), null, session.getSettingsStore().getStore());
        icons.surface = new DrawSurface(icons.window);
        session.getPrinterChannel().setListener(icons);
    }

    @After
    public void tearDown() throws Exception {
        clientSide.close();
        serverSide.close();
    }

    private void feed(byte[] message) {
        icons.handlePacket(message[0], 0, new ByteChunk(message, 1, message.length));
    }

    private void feedIcon(long id, int[] argb, int piece) {
        for (byte[] m : StubWindows.icon(StubWindows.IMAGE, id, 16, 16, argb, piece))
            feed(m);
    }

    /** Title, icon and the shown state: a window as the server announces it. */
    private void addWindow(long id, String title, int rgb) {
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
    public void windowsAppearAreRetitledRemovedAndActivatedByAClick() throws Exception {
        addWindow(0x100000001L, "Notepad", 0x2040C0);
        addWindow(7, "Calculator", 0xC02020);
        assertEquals(2, icons.surface.getComponentCount());
        CachedIcon notepad = icons.findEntry(0x100000001L);
        assertEquals("Notepad", notepad.text);
        // the icon's disc in the middle, the ground around it transparent (the taskbar's grey shows)
        assertEquals(0x2040C0, paintsAt(notepad.button, 3 + 8, 3 + 8, 0x2040C0));
        assertEquals(0xD4D0C8, paintsAt(notepad.button, 3, 3, 0xD4D0C8));

        feed(StubWindows.title(7, "Calculator - 42"));
        assertEquals("Calculator - 42", icons.findEntry(7).text);

        feed(StubWindows.remove(7));
        assertNull(icons.findEntry(7));
        assertEquals(1, icons.surface.getComponentCount());
        assertSame(notepad.button, icons.surface.getComponent(0));

        MenuButton button = notepad.button;
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        byte[] sent = StubRdpdr.nextMessage(server, new ReceiveBuffer(1600));
        assertEquals(74, sent[0]);
        assertEquals("activate window 4294967297", StubWindows.request(Arrays.copyOfRange(sent, 1, sent.length)));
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

        feed(StubWindows.remove(9));
        feed(new byte[] { 70, 1, 2 });
        assertEquals("an unknown window or command changes nothing", 2, icons.surface.getComponentCount());
    }
}
