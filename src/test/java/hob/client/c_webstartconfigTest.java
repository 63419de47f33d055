package hob.client;

import static org.junit.Assert.*;

import app.awt.ComponentContext;
import app.codec.Platform;
import hob.awt.swing.SwingComponentFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start-configuration dialog's OK handling, on a temporary install dir. It builds the real
 * Swing dialog, so it needs a display (run under xvfb-run).
 */
public class c_webstartconfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private c_webstartconfig dialog;
    /** What test() gave (a Boolean) or the exit it ended with (ExitTrapped); null while it runs. */
    private volatile Object outcome;

    /** Thrown in place of System.exit, which test() calls once the files are written. */
    static final class ExitTrapped extends SecurityException {
        final int status;
        ExitTrapped(int status) { this.status = status; }
    }

    @Before
    public void setUp() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int status) { throw new ExitTrapped(status); }
        });
        File templates = tmp.newFolder("templates");
        for (String name : new String[] { "JWT.jnlp", "JWTSC.jnlp" })
            Files.copy(new File("templates", name).toPath(), new File(templates, name).toPath());
        Platform.setInstallDir(tmp.getRoot().getPath());
        Messages.initialize();
        JwsMessages.initialize();
        SwingUtilities.invokeAndWait(() -> {
            try {
                SwingComponentFactory cf = new SwingComponentFactory("test", null);
                ComponentContext[] panels = new ComponentContext[1];
                cf.createDialog(cf.getMainWindow(), 4, JwsMessages.titleWebStartConfig,
                    new String[] { Messages.textOk, Messages.textCancel }, 0, panels);
                Constructor<c_webstartconfig> c =
                    c_webstartconfig.class.getDeclaredConstructor(ComponentContext.class, Object.class);
                c.setAccessible(true);
                dialog = c.newInstance(panels[0], BorderLayout.CENTER);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        System.setSecurityManager(null);
        Platform.setInstallDir(null);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    /** Types the URL into the dialog's field and presses OK (event 0); test() runs on, its outcome comes later. */
    private void pressOk(String url) throws Exception {
        Field f = c_webstartconfig.class.getDeclaredField("urlField");
        f.setAccessible(true);
        final app.awt.PathField field = (app.awt.PathField) f.get(dialog);
        SwingUtilities.invokeLater(() -> {
            field.setText(url);
            try {
                outcome = dialog.test(0, null);
            } catch (ExitTrapped e) {
                outcome = e;
            }
        });
    }

    /** Waits for the error box, presses its OK and gives its lines. */
    private static Object[] answerError() throws Exception {
        JOptionPane[] message = new JOptionPane[1];
        assertTrue("error box shown", StubServerProcess.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && JwsMessages.jnlpErrorTitle.equals(((JDialog) w).getTitle()))
                    return (message[0] = findOptionPane(w)) != null;
            return false;
        }, 10000));
        SwingUtilities.invokeAndWait(() -> ((JButton) message[0].getOptions()[0]).doClick());
        return (Object[]) message[0].getMessage();
    }

    private static JOptionPane findOptionPane(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane)
                return (JOptionPane) child;
            if (child instanceof Container && findOptionPane((Container) child) != null)
                return findOptionPane((Container) child);
        }
        return null;
    }

    @Test
    public void okWithAValidUrlWritesBothJnlpFilesWithTheFieldsFilled() throws Exception {
        pressOk("http://example.com/jwt/www/");
        assertTrue(StubServerProcess.waitFor(() -> outcome != null, 10000));
        assertEquals(0, ((ExitTrapped) outcome).status);

        String center = new String(Files.readAllBytes(new File(tmp.getRoot(), "www/tools/JWTSC.jnlp").toPath()));
        assertTrue(center.contains("codebase=\"http://example.com/jwt/www/\""));
        assertTrue(center.contains("href=\"tools/JWTSC.jnlp\""));
        assertFalse(center.contains("$("));

        String session = new String(Files.readAllBytes(new File(tmp.getRoot(), "www/default.jnlp").toPath()));
        assertTrue(session.contains("codebase=\"http://example.com/jwt/www/\""));
        assertTrue(session.contains("href=\"default.jnlp\""));
        assertTrue(session.contains("<argument>--profile-name=default</argument>"));
        assertFalse(session.contains("$("));
    }

    @Test
    public void anInvalidUrlIsRefusedWithTheErrorMessage() throws Exception {
        pressOk("foo:bar");
        Object[] lines = answerError();
        assertEquals(JwsMessages.msgInvalidCodebase, lines[0]);
        assertEquals(Messages.textErrorDetails + " unknown protocol: foo", lines[1]);
        assertTrue(StubServerProcess.waitFor(() -> outcome != null, 10000));
        assertEquals(Boolean.FALSE, outcome);
        assertFalse(new File(tmp.getRoot(), "www").exists());
    }

    /** Without templates each file's error waits for its OK, and only then does the program end. */
    @Test
    public void missingTemplatesShowTheirErrorsBeforeTheProgramEnds() throws Exception {
        Platform.setInstallDir(tmp.newFolder("empty").getPath());
        pressOk("http://example.com/jwt/www/");
        assertEquals(JwsMessages.jnlpTemplateOpenFailed, answerError()[0]);
        assertNull(outcome);
        assertEquals(JwsMessages.jnlpTemplateOpenFailed, answerError()[0]);
        assertTrue(StubServerProcess.waitFor(() -> outcome != null, 10000));
        assertEquals(0, ((ExitTrapped) outcome).status);
        assertEquals(0, new File(tmp.getRoot(), "empty").list().length);
    }
}
