package hob.client;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.awt.Frame;
import java.net.Socket;
import java.security.Permission;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import app.codec.StringUtil;
import hob.ssl.CertPackage;
import hob.ssl.CertParser;
import hob.ssl.ParsedCertificate;
import hob.rdp.ui.awt.RdpUiDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TLS connections through c_initssl_v2 as a session makes them, to a local TLS server whose
 * certificate is self-signed (made by keytool); the certificate dialog is answered through its
 * window.
 */
public class TlsSessionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SSLServerSocket server;
    private File sslDir;
    private String previousUserDir;
    /** How the watcher answers the dialog: "accept", "always" or "reject". */
    private volatile String answer = "reject";
    private final AtomicInteger dialogs = new AtomicInteger();
    private volatile String dialogText = "";
    private Thread watcher;

    @Before
    public void setUp() throws Exception {
        Messages.load();
        previousUserDir = Messages.getUserDirectory();
        Messages.setUserDir(tmp.newFolder("home").getPath());
        sslDir = tmp.newFolder("ssl");
        Files.write(new File(sslDir, "hclient.cfg").toPath(), "protocols=TLSv1.3,TLSv1.2\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(sslDir, "hclient.cdb").toPath(), new byte[0]);
        Files.write(new File(sslDir, "hclient.pwd").toPath(), "secret\n".getBytes(StandardCharsets.UTF_8));
        watcher = new Thread(this::watch);
        watcher.setDaemon(true);
        watcher.start();
    }

    @After
    public void tearDown() throws Exception {
        watcher.interrupt();
        if (server != null)
            server.close();
        Messages.setUserDir(previousUserDir);
    }

    /** A TLS echo server (one byte per connection) with a self-signed certificate for cn. */
    private int startServer(String cn) throws Exception {
        File store = new File(tmp.getRoot(), cn + ".p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + cn,
            "-validity", "30", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
            .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "secret".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (SSLSocket s = (SSLSocket) server.accept()) {
                    int b = s.getInputStream().read();
                    s.getOutputStream().write(b);
                    s.getOutputStream().flush();
                } catch (Exception e) {
                    // a refused connection, or the server closed
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /** Answers each certificate dialog that shows as answer says. */
    private void watch() {
        try {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (!(w instanceof JDialog) || !w.isShowing())
                        continue;
                    JDialog d = (JDialog) w;
                    if (find(d.getContentPane(), AbstractButton.class, Messages.certReject) == null)
                        continue;
                    dialogs.incrementAndGet();
                    StringBuilder text = new StringBuilder();
                    SwingUtilities.invokeAndWait(() -> {
                        collect(d.getContentPane(), text);
                        String mode = answer;
                        if (mode.equals("always"))
                            find(d.getContentPane(), JCheckBox.class, Messages.certPermanent).setSelected(true);
                        dialogText = text.toString();
                        find(d.getContentPane(), AbstractButton.class, mode.equals("reject") ? Messages.certReject : Messages.certAccept).doClick();
                    });
                    while (d.isShowing())
                        Thread.sleep(20);
                }
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            // the test is over
        } catch (Exception e) {
            dialogText = "watcher failed: " + e;
        }
    }

    private static void collect(Component c, StringBuilder out) {
        if (c instanceof JTextComponent)
            out.append(((JTextComponent) c).getText()).append('\n');
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                collect(k, out);
    }

    private static <T extends AbstractButton> T find(Component c, Class<T> type, String text) {
        if (type.isInstance(c) && text.equals(((AbstractButton) c).getText()))
            return type.cast(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                T found = find(k, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A session with SSL files in sslDir, connecting through c_initssl_v2 to localhost:port. */
    private Socket connect(int port) throws Exception {
        Hashtable<String, String> values = new Hashtable<>();
        values.put("SSLDIR", sslDir.getPath());
        values.put("IPADDRESS", "localhost");
        Session session = new Session(values, null, "tls", "tls", 0);
        c_initssl_v2 ssl = new c_initssl_v2();
        ssl.loadSslConfig(null, session, false);
        return ssl.createSocket("localhost", port, null, new String[] { "localhost" }, session, null, null, false);
    }

    private static void echo(Socket s) throws Exception {
        s.getOutputStream().write('x');
        s.getOutputStream().flush();
        assertEquals('x', s.getInputStream().read());
        s.close();
    }

    @Test
    public void refusedCertificateGivesNoSession() throws Exception {
        int port = startServer("localhost");
        answer = "reject";
        try {
            connect(port);
            fail("a refused certificate connected");
        } catch (SslInitException e) {
            assertEquals(8, e.code);
            assertTrue(String.valueOf(e.getCause()), e.getCause().getMessage().contains("-224"));
        }
        assertEquals(1, dialogs.get());
        assertTrue(dialogText, dialogText.contains(Messages.certMessages[1]));
    }

    @Test
    public void acceptedAlwaysIsStoredAndNotAskedAgain() throws Exception {
        int port = startServer("localhost");
        answer = "always";
        echo(connect(port));
        assertEquals(1, dialogs.get());
        String registry = new String(Files.readAllBytes(new File(Messages.getUserDirectory(), "registry.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(registry, registry.contains("Certificates"));
        assertTrue(registry, registry.contains("TrustedRoots"));
        assertTrue(registry, registry.contains("CN=localhost"));

        answer = "reject";
        echo(connect(port));
        assertEquals("asked again", 1, dialogs.get());
    }

    @Test
    public void aReasonWithoutAKnownBitGivesTheGenericMessage() throws Exception {
        startServer("localhost");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(tmp.getRoot(), "localhost.p12"))) {
            ks.load(in, "secret".toCharArray());
        }
        byte[] der = ks.getCertificate("server").getEncoded();
        CertPackage[] pkg = new CertPackage[1];
        assertEquals(0, CertParser.decodePackage(der, 0, der.length, pkg));
        ParsedCertificate[][] chain = new ParsedCertificate[1][];
        assertEquals(0, CertParser.extract(pkg, 1, chain, new byte[20]));
        // 0x20: a chain certificate is not valid, but every one here is: no certificate to name
        assertEquals(1, new c_initssl_v2().askUserShowDialog(0x21, chain[0], 1, new byte[20]));
    }

    @Test
    public void hostNameMismatchIsReported() throws Exception {
        int port = startServer("other.example");
        answer = "accept";
        echo(connect(port));
        assertEquals(1, dialogs.get());
        assertTrue(dialogText, dialogText.contains("localhost"));
        assertTrue(dialogText, dialogText.contains("CN=other.example"));
        assertTrue(dialogText, dialogText.contains(StringUtil.formatTwo(Messages.hostMismatch, "localhost", "other.example").replace('\r', '\n')));
    }
    private static boolean showsDesktop(Component c) {
        if (c instanceof RdpUiDisplay)
            return !((RdpUiDisplay) c).isBlocked();
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                if (showsDesktop(k))
                    return true;
        return false;
    }

    @Test
    @SuppressWarnings("removal")
    public void aSessionOfADirectProfileWithSslRunsOverTlsOnAStoredTrust() throws Exception {
        int echoPort = startServer("localhost");
        answer = "always";
        echo(connect(echoPort));
        assertEquals(1, dialogs.get());
        answer = "reject";

        // the stub RDP server in TLS mode with the same keytool key
        Process stub = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "hob.rdp.StubRdpServer", "0", "tls",
            new File(tmp.getRoot(), "localhost.p12").getPath(), "secret").redirectErrorStream(true).start();
        SecurityManager previous = System.getSecurityManager();
        AtomicInteger exit = new AtomicInteger(-1);
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) {
                exit.set(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8));
            String first = out.readLine();
            assertTrue(first, first.endsWith("(TLS)"));
            int port = Integer.parseInt(first.replace(" (TLS)", "").substring(first.lastIndexOf(':') + 1));
            File configs = tmp.newFolder("profiles", "configs");
            Files.write(new File(configs, "tls.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wtsclient-configuration>"
                + "<displayedname>tls</displayedname><configversion>2</configversion>"
                + "<connection><conntype>direct</conntype><ipaddress>localhost</ipaddress><ipport>" + port + "</ipport></connection>"
                + "<logon><userid>alice</userid><domain>EXAMPLE</domain></logon>"
                + "<display><window>frame</window><sessionwidth>800</sessionwidth><sessionheight>600</sessionheight></display>"
                + "<experts><SSL>YES</SSL></experts></wtsclient-configuration>\n").getBytes(StandardCharsets.UTF_8));
            c_singlesession.main(new String[] { "--install-dir=" + new File("").getAbsolutePath(),
                "--profile-dir=" + configs.getParent(), "--profile-name=tls", "--singleprocess=off",
                "HOMEDIR=" + Messages.getUserDirectory() });
            long end = System.currentTimeMillis() + 30000;
            boolean live = false;
            while (!live && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                for (Frame f : Frame.getFrames())
                    live |= f.isShowing() && "tls".equals(f.getTitle()) && showsDesktop(f);
            }
            assertTrue("no live session window", live);
            assertEquals("asked again", 1, dialogs.get());
            for (String line; (line = out.readLine()) != null && !line.startsWith("desktop");)
                assertFalse(line, line.startsWith("TLS failed"));
            stub.getOutputStream().write("end\n".getBytes(StandardCharsets.UTF_8));
            stub.getOutputStream().flush();
            while (exit.get() < 0 && System.currentTimeMillis() < end + 15000)
                Thread.sleep(100);
            assertEquals(0, exit.get());
        } finally {
            // the session's windows may report its end (and exit) once more as they close
            for (Window w : Window.getWindows())
                w.dispose();
            stub.destroy();
            stub.waitFor();
            javax.swing.SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(1000);
            System.setSecurityManager(previous);
        }
    }
}
