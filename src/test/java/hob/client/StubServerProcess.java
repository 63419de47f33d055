package hob.client;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

import javax.swing.SwingUtilities;

import org.junit.rules.TemporaryFolder;

/**
 * For the tests: a program of the tree (the stub RDP server, c_singlesession) run in its own JVM and
 * the lines it prints; the polling wait; a profile folder; a job on the event thread; the System.exit
 * trap and the clean-up after it.
 */
public class StubServerProcess {

    final Process process;
    final List<String> lines = new CopyOnWriteArrayList<>();
    /** For a server: the port its first line ends with. */
    int port;

    StubServerProcess(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path")));
        command.addAll(Arrays.asList(args));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;)
                    lines.add(line);
            } catch (Exception e) {
                // the program has gone
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** The stub RDP server on a free port, once it has printed its first line. */
    static StubServerProcess start() throws Exception {
        return started(new StubServerProcess("hob.rdp.StubRdpServer", "0"));
    }

    static <T extends StubServerProcess> T started(T server) throws InterruptedException {
        assertTrue("the server printed nothing", waitFor(() -> !server.lines.isEmpty(), 10000));
        String first = server.lines.get(0);
        server.port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1).trim());
        return server;
    }

    /** A command for the server's console. */
    void tell(String command) throws Exception {
        OutputStream in = process.getOutputStream();
        in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    boolean prints(String line, long millis) throws InterruptedException {
        return waitFor(() -> lines.contains(line), millis);
    }

    void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(100);
        }
        return true;
    }

    /** A folder "profiles-name" of tmp with the profile configs/name.xml that holds xml. */
    static File profiles(TemporaryFolder tmp, String name, String xml) throws Exception {
        File dir = tmp.newFolder("profiles-" + name);
        File configs = new File(dir, "configs");
        assertTrue(configs.mkdirs());
        Files.write(new File(configs, name + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** Runs task on the event thread and gives its result or throws its exception. */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        if (SwingUtilities.isEventDispatchThread())
            return task.call();
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                value.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return value.get();
    }

    /** Thrown in place of System.exit, which c_singlesession calls when its last session ends. */
    static final class ExitTrapped extends SecurityException {
        ExitTrapped(int status) { super("exit " + status); }
    }

    /** Has System.exit hand its status to exits and throw ExitTrapped; gives the SecurityManager it replaced. */
    @SuppressWarnings("removal")
    static SecurityManager trapExit(IntConsumer exits) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) {
                exits.accept(status);
                throw new ExitTrapped(status);
            }
        });
        return previous;
    }

    static void cleanUp(SecurityManager previous, StubServerProcess server) throws Exception {
        cleanUp(previous, () -> {
            if (server != null)
                server.stop();
        });
    }

    interface Stop {
        void run() throws Exception;
    }

    /**
     * After a test that trapped System.exit: disposes the windows, stops the servers, drains the event
     * queue and only then puts the previous SecurityManager back (the session's windows may report its
     * end, and exit, once more as they close).
     */
    @SuppressWarnings("removal")
    static void cleanUp(SecurityManager previous, Stop servers) throws Exception {
        for (Window w : Window.getWindows())
            w.dispose();
        servers.run();
        SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(500);
        System.setSecurityManager(previous);
    }
}
