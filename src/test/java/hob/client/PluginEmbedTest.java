package hob.client;

import static org.junit.Assert.*;

import hob.rdp.ca_virtualchannel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A host program's frame embeds a session through c_plugin (as README's example does) against the
 * stub RDP server run as its own program; it opens windows, so it needs a display (xvfb-run).
 */
public class PluginEmbedTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServerProcess server;
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final StringBuffer received = new StringBuffer();

    @After
    public void cleanUp() throws Exception {
        for (Window w : Window.getWindows())
            w.dispose();
        if (server != null)
            server.stop();
        Messages.setUserDir(null);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return StubServerProcess.waitFor(condition, 30000);
    }

    @Test
    public void aHostFrameShowsTheSessionWithItsOwnChannelUntilStop() throws Exception {
        server = StubServerProcess.start();
        Messages.setUserDir(tmp.newFolder("home").getPath());   // its registry.xml
        String profile = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>"
            + "<displayedname>embedded</displayedname><configversion>2</configversion>"
            + "<connection><conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + server.port + "</ipport></connection>"
            + "<logon><userid>alice</userid><domain>EXAMPLE</domain></logon>"
            + "<display><window>frame</window><sessionwidth>800</sessionwidth><sessionheight>600</sessionheight></display>"
            + "</wtsclient-configuration>\n";
        Frame frame = new Frame("host");
        Panel area = new Panel(new BorderLayout());
        frame.add(area);
        frame.setSize(900, 700);
        frame.setVisible(true);
        c_plugin plugin = new c_plugin(frame, new File("client.jar"), states::add);
        ca_virtualchannel own = new ca_virtualchannel("hostch", 0) {
            protected int data_received(byte[] data, int offset, int length, int total, int flags) {
                received.append(new String(data, offset, length, StandardCharsets.UTF_8));
                return 0;
            }
        };
        Hashtable params = new Hashtable();
        params.put("WINDOW", "applet");
        plugin.start(new ByteArrayInputStream(profile.getBytes(StandardCharsets.UTF_8)), params, area, null,
            new ca_virtualchannel[] { own });

        assertTrue(states.toString(), waitFor(() -> states.contains(1)));
        assertEquals(0, states.get(0).intValue());
        assertEquals("the session's display is in the host's container", 1, area.getComponentCount());
        assertTrue(server.lines.toString(), server.lines.contains("logon: user 'alice' domain 'EXAMPLE' screen 800x600, channels hostch(0x0)"));
        // the server takes console commands for the session once its desktop is sent
        assertTrue(server.lines.toString(), waitFor(() -> server.lines.stream().anyMatch(l -> l.startsWith("desktop "))));
        server.tell("channel hostch hello host");
        assertTrue(server.lines + " " + received, waitFor(() -> received.toString().equals("hello host")));

        plugin.stop();
        assertTrue(states.toString(), waitFor(() -> states.contains(2)));
        assertTrue(server.lines.toString(), waitFor(() -> server.lines.stream().anyMatch(l -> l.startsWith("disconnect:"))));
    }
}
