package hob.client;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import app.codec.Platform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The session center's jobs as README starts it (ca_sessioncenter.main, which makes a
 * JwtSessionCenter), on a temporary install folder (the repository's templates), home folder and
 * profile folder. The windows are real Swing windows, so the tests need a display (xvfb-run);
 * menu items and buttons are pressed, fields filled, and the files and windows checked.
 */
public class ca_sessioncenterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File install;
    private File home;
    private String userHome;
    private PrintStream out;
    private PrintStream err;
    private ByteArrayOutputStream captured;

    @Before
    public void setUp() throws Exception {
        install = tmp.newFolder("install");
        File templates = new File(install, "templates");
        templates.mkdirs();
        for (String name : new String[] { "registry.xml", "default.xml", "Template.htm", "JWT.jnlp" })
            Files.copy(new File("templates", name).toPath(), new File(templates, name).toPath());
        home = tmp.newFolder("home");
        for (String n : new String[] { "alpha", "beta", "gamma" })
            writeProfile(new File(home, "configs"), n);
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getPath());
        out = System.out;
        err = System.err;
        captured = new ByteArrayOutputStream();
        PrintStream both = new PrintStream(captured, true);
        System.setOut(both);
        System.setErr(both);
    }

    @After
    public void tearDown() throws Exception {
        if (out != null) {
            System.setOut(out);
            System.setErr(err);
            System.setProperty("user.home", userHome);
        }
        closeWindows();
        Platform.setInstallDir(null);
        Messages.setUserDir(null);
    }

    // ---- the jobs

    @Test
    public void startListsTheProfilesOfTheProfileFolderInEachViewMode() throws Exception {
        JwtSessionCenter center = start();
        String[] names = { "Server alpha", "Server beta", "Server gamma", "default" };
        assertArrayEquals(names, names(center));
        clickMenu("Details");
        JTable table = find(JTable.class);
        assertEquals(4, onEdt(() -> table.getRowCount()).intValue());
        assertEquals("beta.example.test", onEdt(() -> {
            for (int i = 0; i < table.getRowCount(); i++)
                if ("Server beta".equals(text(table.getValueAt(i, 0))))
                    return text(table.getValueAt(i, 2));
            return null;
        }));
        assertArrayEquals(names, names(center));
        clickMenu("List");
        assertArrayEquals(names, names(center));
        clickMenu("Tiles");
        assertArrayEquals(names, names(center));
        assertTrue(new File(home, "registry.xml").isFile());
    }

    @Test
    public void helpPrintsTheUsage() throws Exception {
        ca_sessioncenter.main(new String[] { "--help" });
        String usage = output();
        assertTrue(usage.contains("--profile-name=NAME"));
        assertTrue(usage.contains("--rewrite-configs=<all>"));
        assertTrue(showingWindows().isEmpty());
    }

    @Test
    public void aMissingHomeFolderIsReported() throws Exception {
        File missing = new File(tmp.getRoot(), "no-such-home");
        start("--home-dir=" + missing);
        assertTrue(output().contains("The directory '" + missing + "' specified by parameter --home-dir does not exist."));
    }

    @Test
    public void newOpensTheEditorOnTheDefaultsAndOkWritesANewProfileButRefusesANameInUse() throws Exception {
        JwtSessionCenter center = start();
        clickMenu("New Configuration...");
        Window editor = waitForWindowWithButton("Default");
        JTextComponent port = field(editor, "3389");
        assertNotNull("the port field shows the default port", port);
        setText(field(editor, "3389"), "3391");
        click(editor, "OK");
        Window ask = waitForWindowWithText("New configuration name:");
        setText(find(ask, JTextComponent.class), "Server delta");
        click(ask, "OK");
        File delta = new File(home, "configs/Server delta.xml");
        waitFor(() -> delta.isFile());
        String xml = read(delta);
        assertTrue(xml.contains("<displayedname>Server delta</displayedname>"));
        assertTrue(xml.contains("<ipport>3391</ipport>"));
        waitFor(() -> names(center).length == 5);
        assertTrue(contains(names(center), "Server delta"));

        // the same steps with the name of an existing profile
        String alpha = read(new File(home, "configs/alpha.xml"));
        clickMenu("New Configuration...");
        click(waitForWindowWithButton("Default"), "OK");
        ask = waitForWindowWithText("New configuration name:");
        setText(find(ask, JTextComponent.class), "alpha");
        click(ask, "OK");
        Window overwrite = waitForWindowWithText("There is already a configuration with this name.");
        click(overwrite, "No");
        waitFor(() -> !overwrite.isShowing());
        assertEquals(alpha, read(new File(home, "configs/alpha.xml")));
        assertEquals(5, names(center).length);
    }

    @Test
    public void editOpensTheProfileAndOkWritesItBack() throws Exception {
        start();
        select("Server alpha");
        clickMenu("Edit...");
        Window editor = waitForWindowWithButton("Default");
        assertNotNull("the editor shows the profile's server", field(editor, "alpha.example.test"));
        setText(field(editor, "3389"), "3390");
        click(editor, "OK");
        File alpha = new File(home, "configs/alpha.xml");
        waitFor(() -> read(alpha).contains("<ipport>3390</ipport>"));
        String xml = read(alpha);
        assertTrue(xml.contains("<ipaddress>alpha.example.test</ipaddress>"));
        assertTrue(xml.contains("<userid>user-alpha</userid>"));
    }

    @Test
    public void deleteRemovesTheProfileWithItsGeneratedFilesAndRenameAndDuplicateMakeNewFiles() throws Exception {
        JwtSessionCenter center = start();
        File page = new File(home, "gammanomac.htm");
        Files.write(page.toPath(), "<html></html>".getBytes());
        select("Server gamma");
        clickMenu("Delete");
        click(waitForWindowWithText("Do you really want to delete this configuration?"), "Yes");
        click(waitForWindowWithText("the corresponding html files?"), "Yes");
        waitFor(() -> !page.exists());
        assertFalse(new File(home, "configs/gamma.xml").exists());
        assertFalse(contains(names(center), "Server gamma"));

        select("Server beta");
        clickMenu("Duplicate");
        Window ask = waitForWindowWithText("New configuration name:");
        assertEquals("Server beta", onEdt(() -> find(ask, JTextComponent.class).getText()));
        setText(find(ask, JTextComponent.class), "beta copy");
        click(ask, "OK");
        File copy = new File(home, "configs/beta copy.xml");
        waitFor(() -> copy.isFile());
        assertTrue(read(copy).contains("<displayedname>beta copy</displayedname>"));
        assertTrue(new File(home, "configs/beta.xml").isFile());

        select("Server alpha");
        clickMenu("Rename");
        Window rename = waitForWindowWithText("New configuration name:");
        setText(find(rename, JTextComponent.class), "alpha renamed");
        click(rename, "OK");
        File renamed = new File(home, "configs/alpha renamed.xml");
        waitFor(() -> renamed.isFile());
        assertFalse(new File(home, "configs/alpha.xml").exists());
        assertTrue(read(renamed).contains("<displayedname>alpha renamed</displayedname>"));
        waitFor(() -> contains(names(center), "alpha renamed") && contains(names(center), "beta copy"));
        assertFalse(contains(names(center), "Server alpha"));
    }

    @Test
    public void aNewProfileLeavesTheSelectedTileSelected() throws Exception {
        JwtSessionCenter center = start();
        hob.awt.grid.SelectList tiles = find(hob.awt.grid.SelectList.class);
        // "default" sorts after the "Server" names by file name but before them ignoring case
        onEdt(() -> {
            for (int i = 0; i < tiles.getCount(); i++)
                if ("default".equals(((SessionEntry) tiles.getValue(i)).getName())) {
                    java.awt.Rectangle r = tiles.getItemBounds(i);
                    tiles.dispatchEvent(new java.awt.event.MouseEvent(tiles, java.awt.event.MouseEvent.MOUSE_PRESSED,
                            System.currentTimeMillis(), 0, r.x + 1, r.y + 1, 1, false));
                }
            return null;
        });
        assertEquals("default", onEdt(() -> ((SessionEntry) tiles.getValue(tiles.getSelectedIndex())).getName()));
        clickMenu("New Configuration...");
        click(waitForWindowWithButton("Default"), "OK");
        Window ask = waitForWindowWithText("New configuration name:");
        setText(find(ask, JTextComponent.class), "Server delta");
        click(ask, "OK");
        waitFor(() -> names(center).length == 5);
        assertEquals("default", onEdt(() -> ((SessionEntry) tiles.getValue(tiles.getSelectedIndex())).getName()));
    }

    @Test
    public void optionsAreSavedToTheRegistryAndUsedOnTheNextStart() throws Exception {
        File other = tmp.newFolder("profiles");
        writeProfile(new File(other, "configs"), "epsilon");
        start();
        Window options = openOptions();
        clickRadio(options, "Logon to Session Center");
        setText(field(options, home.getPath()), other.getPath());
        click(options, "OK");
        waitFor(() -> read(new File(home, "registry.xml")).contains(other.getPath()));
        String registry = read(new File(home, "registry.xml"));
        assertTrue(registry.contains("<SIGNON type=\"S\">1</SIGNON>"));
        assertTrue(new File(other, "globalconfig/default.xml").isFile());

        closeWindows();
        JwtSessionCenter next = start();
        assertArrayEquals(new String[] { "Server epsilon", "default" }, names(next));
        assertEquals("1", next.settings.get("SIGNON"));
    }

    @Test
    public void theConcurrentExecutionBoxesShowWhatTheRegistryHolds() throws Exception {
        start();
        Window options = openOptions();
        clickBox(options, JwsMessages.labelUseFifoFiles);
        click(options, "OK");
        String saved = "<SINGLEPROCESS type=\"S\">YES</SINGLEPROCESS><SP_SOCKETS type=\"S\">YES</SP_SOCKETS><SP_FIFOFILES type=\"S\">NO</SP_FIFOFILES>";
        waitFor(() -> read(new File(home, "registry.xml")).replaceAll(">\\s+<", "><").contains(saved));
        Window again = openOptions();
        assertEquals(List.of(true, false, true), onEdt(() -> {
            List<Boolean> checked = new ArrayList<Boolean>();
            for (String label : new String[] { JwsMessages.labelSingleProcess, JwsMessages.labelUseFifoFiles, JwsMessages.labelUseSockets })
                for (AbstractButton b : all(again, AbstractButton.class))
                    if (label.equals(b.getText()))
                        checked.add(b.isSelected());
            return checked;
        }));
    }

    @Test
    public void optionsRefuseABaseFolderThatDoesNotExist() throws Exception {
        start();
        String before = read(new File(home, "registry.xml"));
        Window options = openOptions();
        setText(field(options, home.getPath()), new File(tmp.getRoot(), "nowhere").getPath());
        click(options, "OK");
        waitForWindowWithText("The chosen base directory does not exist.");
        assertTrue(options.isShowing());
        assertEquals(before, read(new File(home, "registry.xml")));
    }

    @Test
    public void anAppletPageAJnlpFileAndADesktopLinkAreWrittenForAProfile() throws Exception {
        File profiles = tmp.newFolder("web");
        writeProfile(new File(profiles, "configs"), "alpha");
        new File(home, "Desktop").mkdirs();
        start("--install-type=server", "--profile-dir=" + profiles);
        select("Server alpha");
        clickMenu("Create HTML-page...");
        Window html = waitForWindowWithText("Save as:");
        assertEquals("alpha.htm", onEdt(() -> find(html, JTextComponent.class).getText()));
        click(html, "OK");
        File page = new File(profiles, "alpha.htm");
        waitFor(() -> page.isFile());
        String applet = read(page);
        assertTrue(applet.contains("<PARAM name=\"PROFILE\" value=\"alpha\">"));
        assertTrue(applet.contains("</APPLET>"));
        assertFalse(applet.contains("Placeholder"));

        clickMenu("Desktop");
        File link = new File(home, "Desktop/Server alpha.desktop");
        waitFor(() -> link.isFile());
        assertTrue(read(link).contains("profile=\"Server alpha\""));
        closeWindows();

        JwtSessionCenter center = start("--install-type=webstart", "--profile-dir=" + profiles);
        // The code names the JNLP template with an empty literal (the templates folder); the
        // test names the template itself.
        center.settings.put("JNLPTEMPLATE", new File(install, "templates/JWT.jnlp").getPath());
        select("Server alpha");
        clickMenu("Create JNLP-file...");
        Window jnlp = waitForWindowWithText("URL of webserver:");
        setText(field(jnlp, ""), "http://www.example.test/jwt/");
        click(jnlp, "OK");
        File file = new File(profiles, "alpha.jnlp");
        waitFor(() -> file.isFile());
        String filled = read(file);
        assertTrue(filled.contains("codebase=\"http://www.example.test/jwt/\""));
        assertTrue(filled.contains("href=\"alpha.jnlp\""));
        assertTrue(filled.contains("<argument>--profile-name=alpha</argument>"));
    }

    @Test
    public void signInKeepsTheCredentialsEncryptedInTheRegistryAndTheNextStartReadsThemBack() throws Exception {
        start();
        Window options = openOptions();
        clickRadio(options, "Logon to Session Center");
        clickBox(options, "Save password");
        click(options, "OK");
        waitFor(() -> read(new File(home, "registry.xml")).contains("<SAVEPASSWORD type=\"S\">YES"));

        clickMenu("Login...");
        Window logon = waitForWindowWithText("User Name:");
        List<JTextComponent> fields = all(logon, JTextComponent.class);
        setText(fields.get(0), "alice");
        setText(find(logon, JPasswordField.class), "s3cret pass");
        setText(fields.get(2), "CORP");
        click(logon, "OK");
        waitFor(() -> read(new File(home, "registry.xml")).contains("<USERID type=\"S\">alice"));
        String registry = read(new File(home, "registry.xml"));
        assertTrue(registry.contains("<AUTH type=\"B\">"));
        assertFalse(registry.contains("s3cret"));
        assertTrue(onEdt(() -> menuItem("Logout").isEnabled()));

        closeWindows();
        JwtSessionCenter next = start();
        assertEquals("s3cret pass", next.settings.get("AUTH"));
        assertEquals("CORP", next.settings.get("DOMAIN"));

        clickMenu("Login...");
        Window again = waitForWindowWithText("User Name:");
        assertEquals("s3cret pass", onEdt(() -> find(again, JPasswordField.class).getText()));
        click(again, "OK");
        waitFor(() -> onEdt(() -> menuItem("Logout").isEnabled()));
        clickMenu("Logout");
        waitFor(() -> next.settings.get("AUTH") == null);
        assertFalse(next.settings.isSet("AUTHENTICATED"));
    }

    @Test
    public void helpAboutAndSystemInformation() throws Exception {
        start();
        clickMenu("About Session Center...");
        Window about = waitForWindowWithText("Copyright 2002-" + Calendar.getInstance().get(Calendar.YEAR));
        click(about, "OK");
        clickMenu(Messages.itemSystemInfo);
        Window info = waitForWindowWithText("Used Java VM");
        assertTrue(texts(info).contains("   Version: " + System.getProperty("java.version")));

        assumeFalse("a browser would open", Desktop.isDesktopSupported()
            && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        clickMenu("Session Center Help...");
        waitFor(() -> output().matches("(?s).*Help page .*\\.html#\\w+\\.html cannot be shown.*"));
    }

    @Test
    public void rewriteConfigsRewritesTheNamedProfilesOrAll() throws Exception {
        File configs = new File(home, "configs");
        for (String n : new String[] { "one", "two" })
            Files.write(new File(configs, n + ".xml").toPath(), ("<wtsclient-configuration><displayedname>Old " + n
                + "</displayedname><connection><ipaddress>" + n + ".example.test</ipaddress></connection>"
                + "</wtsclient-configuration>").getBytes());
        String two = read(new File(configs, "two.xml"));
        start("--rewrite-configs=one.xml");
        String one = read(new File(configs, "one.xml"));
        assertTrue(one.contains("<sessionwidth>800</sessionwidth>"));
        assertTrue(one.contains("<ipaddress>one.example.test</ipaddress>"));
        assertEquals(two, read(new File(configs, "two.xml")));
        closeWindows();

        start("--rewrite-configs=<all>");
        assertTrue(read(new File(configs, "two.xml")).contains("<sessionwidth>800</sessionwidth>"));
        assertTrue(read(new File(configs, "alpha.xml")).contains("<userid>user-alpha</userid>"));
    }

    @Test
    public void openAndProfileNameReachTheSessionStart() throws Exception {
        // the session starts: its wizard tries the profile's server, which does not resolve here
        start("--profile-name=Server beta");
        waitFor(() -> output().contains("Server 'beta.example.test' is not accessible"));
        assertTrue(onEdt(() -> {
            for (Window w : showingWindows())
                if (w instanceof Frame && Messages.startupTitle.equals(((Frame) w).getTitle()))
                    return true;
            return false;
        }));
        closeWindows();

        start();
        select("Server gamma");
        clickMenu("Open");
        waitFor(() -> output().contains("Server 'gamma.example.test' is not accessible"));
    }

    // ---- starting and finding

    private JwtSessionCenter start(String... extra) throws Exception {
        String[] args = new String[extra.length + 2];
        args[0] = "--install-dir=" + install;
        args[1] = "--home-dir=" + home;
        System.arraycopy(extra, 0, args, 2, extra.length);
        // main blocks in a dialog when --profile-name meets an error, so it runs on its own thread
        Thread main = new Thread(() -> ca_sessioncenter.main(args));
        main.start();
        main.join(20000);
        waitFor(() -> centerOrNull() != null);
        return centerOrNull();
    }

    /** The JwtSessionCenter: a window filter of the center's frame. */
    private static JwtSessionCenter centerOrNull() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JFrame) || !w.isShowing())
                continue;
            for (WindowListener l : w.getWindowListeners()) {
                try {
                    Field f = hob.awt.layout.BasePeer.class.getDeclaredField("listeners");
                    f.setAccessible(true);
                    if (!(l instanceof hob.awt.layout.BasePeer))
                        continue;
                    for (Object o : (Vector) f.get(l))
                        if (o instanceof JwtSessionCenter)
                            return (JwtSessionCenter) o;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    private static String[] names(JwtSessionCenter center) {
        return onEdt(() -> {
            SessionEntry[] entries = center.getEntries();
            String[] names = new String[entries.length];
            for (int i = 0; i < entries.length; i++)
                names[i] = entries[i].getName();
            java.util.Arrays.sort(names);
            return names;
        });
    }

    /** Selects a profile: in the details view, by its table row. */
    private void select(String name) throws Exception {
        clickMenu("Details");
        JTable table = find(JTable.class);
        waitFor(() -> onEdt(() -> {
            for (int i = 0; i < table.getRowCount(); i++)
                if (name.equals(text(table.getValueAt(i, 0)))) {
                    table.setRowSelectionInterval(i, i);
                    return true;
                }
            return false;
        }));
    }

    private Window openOptions() throws Exception {
        clickMenu("Options...");
        return waitForWindowWithText("Directory for storing configurations:");
    }

    private static JMenuItem menuItem(String text) {
        for (Window w : Window.getWindows())
            if (w instanceof JFrame && w.isShowing()) {
                JMenuBar bar = ((JFrame) w).getJMenuBar();
                if (bar == null)
                    continue;
                for (int i = 0; i < bar.getMenuCount(); i++) {
                    JMenuItem item = menuItem(bar.getMenu(i), text);
                    if (item != null)
                        return item;
                }
            }
        throw new AssertionError("no menu item " + text);
    }

    private static JMenuItem menuItem(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item == null)
                continue;
            if (text.equals(item.getText()))
                return item;
            if (item instanceof JMenu && (item = menuItem((JMenu) item, text)) != null)
                return item;
        }
        return null;
    }

    private static void clickMenu(String text) throws Exception {
        JMenuItem item = onEdt(() -> menuItem(text));
        SwingUtilities.invokeLater(item::doClick);
        SwingUtilities.invokeAndWait(() -> {});
    }

    private static void click(Window w, String text) throws Exception {
        AbstractButton b = onEdt(() -> {
            for (AbstractButton c : all(w, AbstractButton.class))
                if (text.equals(c.getText()))
                    return c;
            throw new AssertionError("no button " + text);
        });
        SwingUtilities.invokeLater(b::doClick);
        SwingUtilities.invokeAndWait(() -> {});
    }

    private static void clickRadio(Window w, String text) throws Exception {
        click(w, text);
        waitFor(() -> onEdt(() -> {
            for (JRadioButton r : all(w, JRadioButton.class))
                if (text.equals(r.getText()))
                    return r.isSelected();
            return false;
        }));
    }

    private static void clickBox(Window w, String text) throws Exception {
        click(w, text);
    }

    private static void setText(JTextComponent field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    /** The text field of w that holds text. */
    private static JTextComponent field(Window w, String text) {
        return onEdt(() -> {
            for (JTextComponent c : all(w, JTextComponent.class))
                if (text.equals(c.getText()) && c.isShowing())
                    return c;
            return null;
        });
    }

    private static <T extends Component> T find(Class<T> type) {
        return onEdt(() -> {
            for (Window w : showingWindows()) {
                List<T> found = all(w, type);
                if (!found.isEmpty())
                    return found.get(0);
            }
            throw new AssertionError("no " + type.getSimpleName());
        });
    }

    private static <T extends Component> T find(Window w, Class<T> type) {
        return onEdt(() -> all(w, type).get(0));
    }

    private static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The texts w shows: labels, buttons, fields and message lines. */
    private static List<String> texts(Window w) {
        return onEdt(() -> {
            List<String> texts = new ArrayList<String>();
            collect(w, texts);
            return texts;
        });
    }

    private static void collect(Object o, List<String> texts) {
        if (o instanceof String)
            texts.add((String) o);
        else if (o instanceof Object[])
            for (Object e : (Object[]) o)
                collect(e, texts);
        else if (o instanceof JOptionPane)
            collect(((JOptionPane) o).getMessage(), texts);
        else if (o instanceof JLabel)
            texts.add(((JLabel) o).getText());
        else if (o instanceof AbstractButton)
            texts.add(((AbstractButton) o).getText());
        else if (o instanceof JTextComponent)
            texts.add(((JTextComponent) o).getText());
        if (o instanceof Container)
            for (Component c : ((Container) o).getComponents())
                collect(c, texts);
    }

    private static Window waitForWindowWithText(String part) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : showingWindows())
                for (String t : texts(w))
                    if (t != null && t.contains(part) && !(w instanceof Frame)) {
                        found[0] = w;
                        return true;
                    }
            return false;
        });
        return found[0];
    }

    private static Window waitForWindowWithButton(String text) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : showingWindows())
                for (AbstractButton b : onEdt(() -> all(w, AbstractButton.class)))
                    if (text.equals(b.getText())) {
                        found[0] = w;
                        return true;
                    }
            return false;
        });
        return found[0];
    }

    private static List<Window> showingWindows() {
        List<Window> list = new ArrayList<Window>();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                list.add(w);
        return list;
    }

    private static void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    // ---- small things

    interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try {
                if (check.ok())
                    return;
            } catch (Exception | AssertionError notYet) {
                if (System.currentTimeMillis() > end)
                    throw notYet;
            }
            if (System.currentTimeMillis() > end)
                fail("condition not met in time");
            Thread.sleep(100);
        }
    }

    interface EdtCall<T> {
        T call();
    }

    private static <T> T onEdt(EdtCall<T> call) {
        if (SwingUtilities.isEventDispatchThread())
            return call.call();
        Object[] result = new Object[1];
        RuntimeException[] failure = new RuntimeException[1];
        Error[] error = new Error[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = call.call();
                } catch (RuntimeException e) {
                    failure[0] = e;
                } catch (Error e) {
                    error[0] = e;
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null)
            throw failure[0];
        if (error[0] != null)
            throw error[0];
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    private static String text(Object cell) {
        return cell == null ? null : cell instanceof String ? (String) cell : cell.toString();
    }

    private static boolean contains(String[] names, String name) {
        return java.util.Arrays.asList(names).contains(name);
    }

    private static void writeProfile(File configs, String n) throws Exception {
        configs.mkdirs();
        Files.write(new File(configs, n + ".xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<wtsclient-configuration><displayedname>Server " + n + "</displayedname><configversion>2</configversion>"
            + "<connection><conntype>direct</conntype><ipaddress>" + n + ".example.test</ipaddress></connection>"
            + "<logon><userid>user-" + n + "</userid></logon></wtsclient-configuration>\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private String output() {
        return new String(captured.toByteArray(), StandardCharsets.UTF_8);
    }
}
