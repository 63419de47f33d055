package hob.client;

import static hob.client.StubServerProcess.waitFor;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * c_singlesession's single-process mode, each launch run as README runs it, in its own JVM: a
 * broker with a session to a stub RDP server, a second launch that hands its profile over, ping,
 * stop, and a broker that has gone away. The sessions open windows (run under xvfb-run).
 */
public class SingleProcessTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Process> started = new ArrayList<>();
    private File home;
    private File profiles;

    /** A started program and the lines it printed. */
    private final class Run extends StubServerProcess {
        Run(String... args) throws Exception {
            super(args);
            started.add(process);
        }

        boolean printed(String text) throws InterruptedException {
            return prints(text, 30000);
        }

        int exit() throws InterruptedException {
            assertTrue("still running: " + lines, process.waitFor(30, TimeUnit.SECONDS));
            return process.exitValue();
        }
    }

    @After
    public void stopAll() throws Exception {
        for (Process p : started) {
            p.destroy();
            if (!p.waitFor(10, TimeUnit.SECONDS))
                p.destroyForcibly().waitFor();
        }
    }

    /** A stub RDP server on a free port; the port is in its first line. */
    private Run server() throws Exception {
        return StubServerProcess.started(new Run("hob.rdp.StubRdpServer", "0"));
    }

    /**
     * A home folder whose registry.xml switches single-process mode on (with or without FIFOs), and
     * a profile folder with the profiles one (user alice, server a) and two (user bob, server b).
     */
    private void folders(boolean fifos, Run a, Run b) throws Exception {
        home = tmp.newFolder("home");
        Files.write(new File(home, "registry.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<registry>\n"
            + "  <header><version type=\"S\">1.2</version></header>\n"
            + "  <local><user><Software><VendorSuite><JWT><sessioncenter>\n"
            + "    <SINGLEPROCESS type=\"S\">YES</SINGLEPROCESS>\n    <SP_SOCKETS type=\"S\">YES</SP_SOCKETS>\n"
            + "    <SP_FIFOFILES type=\"S\">" + (fifos ? "YES" : "NO") + "</SP_FIFOFILES>\n"
            + "  </sessioncenter></JWT></VendorSuite></Software></user></local>\n</registry>\n").getBytes(StandardCharsets.UTF_8));
        profiles = tmp.newFolder("profiles");
        File configs = new File(profiles, "configs");
        assertTrue(configs.mkdirs());
        profile(configs, "one", "alice", a);
        if (b != null)
            profile(configs, "two", "bob", b);
    }

    private static void profile(File configs, String name, String user, Run server) throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>\n"
            + "  <displayedname>" + name + "</displayedname>\n  <configversion>2</configversion>\n"
            + "  <connection><conntype>direct</conntype><ipaddress>127.0.0.1</ipaddress><ipport>" + server.port
            + "</ipport></connection>\n  <logon><userid>" + user + "</userid><domain>EXAMPLE</domain></logon>\n"
            + "  <display><window>frame</window><sessionwidth>800</sessionwidth><sessionheight>600</sessionheight></display>\n"
            + "</wtsclient-configuration>\n";
        Files.write(new File(configs, name + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    /** c_singlesession with README's arguments and the given ones. */
    private Run launch(String... args) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList("hob.client.c_singlesession", "--install-dir=" + new File("").getAbsolutePath(),
            "--profile-dir=" + profiles.getPath(), "HOMEDIR=" + home.getPath()));
        all.addAll(Arrays.asList(args));
        return new Run(all.toArray(new String[0]));
    }

    /** The "serverdata" the broker published in registry.xml, or null. */
    private String serverData() throws Exception {
        Matcher m = Pattern.compile("<serverdata type=\"S\">([^<]*)</serverdata>")
            .matcher(new String(Files.readAllBytes(new File(home, "registry.xml").toPath()), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** Starts the broker with the profile one and waits until its session reached server a. */
    private Run broker(Run a) throws Exception {
        Run broker = launch("--profile-name=one");
        assertTrue(a.lines.toString(), a.printed("desktop 800x600 and its 16-bit picture sent"));
        assertNotNull(serverData());
        return broker;
    }

    private void handover(boolean fifos) throws Exception {
        Run a = server(), b = server();
        folders(fifos, a, b);
        Run broker = broker(a);
        assertEquals(fifos, serverData().endsWith(".fifo"));

        Run second = launch("--profile-name=two");
        assertEquals(0, second.exit());
        assertTrue(b.lines.toString(), b.printed("logon: user 'bob' domain 'EXAMPLE' screen 800x600"));
        assertTrue(b.printed("desktop 800x600 and its 16-bit picture sent"));
        assertTrue("the broker has gone: " + broker.lines, broker.process.isAlive());
        assertFalse(a.lines.contains("disconnect: connection lost (null)"));
    }

    @Test
    public void aSecondLaunchHandsItsProfileToTheBrokerOverTheSocket() throws Exception {
        handover(false);
    }

    @Test
    public void aSecondLaunchHandsItsProfileToTheBrokerOverFifos() throws Exception {
        handover(true);
    }

    @Test
    public void pingAnswersOnlyWhenABrokerRuns() throws Exception {
        Run a = server();
        folders(false, a, null);
        Run lonely = launch("--daemon=ping");
        assertTrue(lonely.lines.toString(), lonely.printed("Can't ping the daemon (server) because no server is there."));
        assertEquals(0, lonely.exit());

        broker(a);
        Run ping = launch("--daemon=ping");
        assertTrue(ping.lines.toString(), ping.printed("The daemon has successfully answered on the ping request."));
        assertEquals(0, ping.exit());
    }

    @Test
    public void stopEndsTheBrokerAndItsSessions() throws Exception {
        Run a = server(), b = server();
        folders(true, a, b);
        Run broker = broker(a);
        assertEquals(0, launch("--profile-name=two").exit());
        assertTrue(b.lines.toString(), b.printed("desktop 800x600 and its 16-bit picture sent"));

        Run stop = launch("--daemon=stop");
        assertTrue(stop.lines.toString(), stop.printed("Successfully shutted down the daemon!"));
        assertEquals(0, stop.exit());
        assertEquals(0, broker.exit());
        assertTrue(broker.lines.contains("Daemon shutted down by a client!"));
        assertTrue(a.lines.toString(), a.printed("disconnect: the client ended the session"));
        assertTrue(b.printed("disconnect: the client ended the session"));
        assertNull(serverData());
    }

    @Test
    public void aLaunchAfterTheBrokerHasGoneBecomesTheBroker() throws Exception {
        Run a = server();
        folders(false, a, null);
        Run gone = broker(a);
        gone.process.destroyForcibly().waitFor();
        String stale = serverData();
        assertNotNull("the killed broker's serverdata is left", stale);

        launch("--profile-name=one");
        assertTrue(a.lines.toString(), waitFor(() -> a.lines.stream().filter(l -> l.startsWith("logon: user 'alice'")).count() == 2, 30000));
        assertNotEquals(stale, serverData());
        Run ping = launch("--daemon=ping");
        assertTrue(ping.lines.toString(), ping.printed("The daemon has successfully answered on the ping request."));
    }
}
