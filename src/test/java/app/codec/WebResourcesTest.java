package app.codec;

import static org.junit.Assert.*;

import app.awt.ComponentContext;
import app.awt.UiBuilder;
import com.sun.net.httpserver.HttpServer;
import hob.awt.swing.SwingComponentFactory;

import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Additional web resources: a library imported in the session center's dialog (LibraryConfigPanel,
 * which packs it and writes the manifest of www/lib/addwebres) is downloaded by NativeLibManager
 * from the install's www folder, served by a local HTTP server; a package whose hash does not
 * match is refused. The dialog needs a display (xvfb-run).
 */
public class WebResourcesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private File www;
    private final byte[] library = "a native library's bytes".getBytes(StandardCharsets.UTF_8);
    private final String arch = Platform.isX64() ? "x64" : Platform.isX86() ? "x86" : "unknown";

    @Before
    public void importAndServe() throws Exception {
        File install = tmp.newFolder("install");
        Platform.setInstallDir(install.getPath());
        File lib = new File(tmp.getRoot(), "libdemo.so");
        Files.write(lib.toPath(), library);
        UiBuilder b = new SwingComponentFactory("test", null);
        ComponentContext[] page = new ComponentContext[1];
        b.createButtonDialog(b.createMainWindow(), 0, "W", new String[] { "OK" }, 0, page);
        LibraryConfigPanel panel = new LibraryConfigPanel(page[0], "user.xml", "www/lib/addwebres", FileSystem.getDigest(1));
        assertNull(panel.importLibrary(lib, "linux", null, arch, null, "demo.lib"));
        assertTrue(panel.save());

        www = new File(install, "www");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File f = new File(www, exchange.getRequestURI().getPath());
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            exchange.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        for (Window w : Window.getWindows())
            w.dispose();
        Platform.setInstallDir(null);
    }

    private NativeLibManager client(File dir) throws Exception {
        URL base = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        NativeLibManager m = new NativeLibManager(base, "lib/addwebres", dir, FileSystem.getOption(1));
        m.loadManifest("user.xml");
        return m;
    }

    @Test
    public void anImportedLibraryInstallsFromTheServer() throws Exception {
        File dir = tmp.newFolder("client");
        String path = client(dir).install("demo.lib", true);
        assertEquals(new File(dir, "libdemo.so").getAbsolutePath(), path);
        assertArrayEquals(library, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aPackageWhoseHashDoesNotMatchIsRefused() throws Exception {
        File pkg = new File(www, "lib/addwebres/libraries/demo.lib_linux_" + arch);
        try (RandomAccessFile f = new RandomAccessFile(pkg, "rw")) {
            f.seek(16);   // the first byte of the hash after magic and version block
            int b = f.read();
            f.seek(16);
            f.write(b ^ 0xFF);
        }
        File dir = tmp.newFolder("client");
        try {
            client(dir).install("demo.lib", true);
            fail("a wrong hash was accepted");
        } catch (FileNotFoundException refused) {
            assertEquals("No resource available", refused.getMessage());
        }
        assertFalse(new File(dir, "libdemo.so").exists());
    }

    @Test
    public void theImportRefusesReservedKeysAndEqualEntries() throws Exception {
        UiBuilder b = new SwingComponentFactory("test", null);
        ComponentContext[] page = new ComponentContext[1];
        b.createButtonDialog(b.createMainWindow(), 0, "W", new String[] { "OK" }, 0, page);
        LibraryConfigPanel panel = new LibraryConfigPanel(page[0], "user.xml", "www/lib/addwebres", FileSystem.getDigest(1));
        File lib = new File(tmp.getRoot(), "libdemo.so");
        assertEquals("An equal entry exists already.", panel.importLibrary(lib, "linux", null, arch, null, "demo.lib"));
        assertEquals("Key names which start with 'hob.' are reserved.", panel.importLibrary(lib, "linux", null, arch, null, "hob.x"));
        assertTrue(panel.importLibrary(lib, "linux", null, arch, null, "a_b").startsWith("A key name cannot contain"));
    }
}
