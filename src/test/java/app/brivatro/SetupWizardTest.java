package app.brivatro;

import static hob.client.StubServerProcess.onEdt;
import static org.junit.Assert.*;

import app.awt.DialogEvent;
import app.codec.SettingWriter;
import hob.awt.swing.SwingComponentFactory;
import hob.client.Messages;
import hob.devices.DriveEntry;
import ui.tools.PrinterEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The profile editor opened as JwtSessionCenter.showEditDialog opens it: a dialog under the
 * session center's window, the nine settings of a new profile, and the center as the listener
 * that reads getResult() on OK. The tests work its Swing controls the way a user does, so they
 * need a display (xvfb-run).
 */
public class SetupWizardTest {

    private Object[] profile;
    private SetupWizard wizard;
    private Window window;
    /** The results the wizard reported to the session center: 0 for OK, -1 for Cancel. */
    private final List<Integer> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void openEditor() throws Exception {
        Messages.initialize();
        onEdt(() -> {
            SwingComponentFactory factory = new SwingComponentFactory("Session Center", null);
            Frame center = (Frame) factory.getMainWindow().getValue();
            center.setBounds(0, 0, 800, 600);
            center.setVisible(true);
            DialogEvent dialog = factory.createDialog(factory.getMainWindow(), 0, "profile - Properties");
            profile = new Object[] { new PrintSettings(), new SearchOptions(), new DisplaySettings(),
                new ColumnConfig(), new ScanState(), new ItemList(), new ItemHolder(), new ViewOptions(),
                new ListHolder() };
            ((PrintSettings) profile[0]).setDefaults();
            ((SearchOptions) profile[1]).setDefaults();
            ((DisplaySettings) profile[2]).setDefaults();
            ((ColumnConfig) profile[3]).setDefaults();
            ((ScanState) profile[4]).setDefaults();
            ((ItemList) profile[5]).setDefaults();
            ((ItemHolder) profile[6]).setDefaults();
            ((ViewOptions) profile[7]).setDefaults();
            ((ListHolder) profile[8]).setDefaults();
            Object[] arglist = new Object[] { "Cf", dialog, null, null };
            wizard = new SetupWizard(new SettingWriter(32), profile, dialog, "Center",
                (result, request) -> results.add(result), arglist);
            arglist[2] = wizard;
            dialog.addFilter(wizard);
            dialog.setVisible(true);
            window = (Window) dialog.getValue();
            return null;
        });
    }

    @After
    public void closeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    @Test
    public void okHandsBackTheValuesChangedOnSeveralCardsAndCancelKeepsTheProfile() throws Exception {
        showCard(0);
        click(window, "Choose RD server at runtime");
        type(window, "RD server:", "rd.example.test");
        type(window, "Port:", "3390");
        showCard(1);
        type(window, "User name:", "alice");
        showCard(2);
        choose(window, "Size:", "Custom");
        type(window, "Width:", "1024");
        type(window, "Height:", "768");
        showCard(3);
        click(window, "Enable keypad launch");
        showCard(7);
        click(window, "Enable smartcard access");
        clickLater(window, "OK");
        waitFor(() -> !results.isEmpty());

        assertEquals(Collections.singletonList(0), results);
        Object[] result = wizard.getResult();
        PrintSettings connection = (PrintSettings) result[0];
        assertFalse(connection.noAutoConnect);
        assertEquals("rd.example.test", connection.ipAddress);
        assertEquals(3390, connection.ipPort);
        assertEquals("alice", ((SearchOptions) result[1]).userId);
        DisplaySettings display = (DisplaySettings) result[2];
        assertEquals(0, display.sizeMode);
        assertEquals(1024, display.width);
        assertEquals(768, display.height);
        assertFalse(((ColumnConfig) result[3]).enableKeypad);
        assertTrue(((ViewOptions) result[7]).smartcard);
        // the edits went to copies: the profile the center handed in is as it was
        assertEquals("", ((SearchOptions) profile[1]).userId);
        assertTrue(((ColumnConfig) profile[3]).enableKeypad);
    }

    @Test
    public void cancelHandsBackTheProfileUnchanged() throws Exception {
        showCard(1);
        type(window, "User name:", "bob");
        clickLater(window, "Cancel");
        waitFor(() -> !results.isEmpty());

        assertEquals(Collections.singletonList(-1), results);
        assertSame(profile, wizard.getResult());
        assertEquals("", ((SearchOptions) profile[1]).userId);
    }

    @Test
    public void anOutOfRangePortIsRefused() throws Exception {
        showCard(0);
        click(window, "Choose RD server at runtime");
        type(window, "RD server:", "rd.example.test");
        type(window, "Port:", "70000");
        clickLater(window, "OK");

        Window message = waitForWindow("must have a value between");
        assertTrue(texts(message), texts(message).contains("The text field \"Port\" must have a value between 0 and 65535!"));
        clickLater(message, "OK");
        waitFor(() -> !message.isShowing());
        assertTrue(results.isEmpty());
        assertTrue(window.isShowing());
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() throws Exception {
        showCard(0);
        click(window, "Choose RD server at runtime");
        clickLater(window, "OK");

        Window message = waitForWindow("must not be empty");
        assertTrue(texts(message), texts(message).contains("The text field 'RD server' must not be empty!"));
        clickLater(message, "OK");
        waitFor(() -> !message.isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void addingADuplicatePrinterNameAsksBeforeOverwriting() throws Exception {
        Window editor = addLaserPrinter();

        clickLater(window, "Add >");
        clickLater(waitForWindow("Print to Port"), "Print to Port");
        waitFor(editor::isShowing);
        type(editor, "Driver:", "Driver two");
        clickLater(editor, "OK");
        Window question = waitForWindow("There is already an entry with the same name.");
        clickLater(question, "No");
        waitFor(() -> !question.isShowing());
        assertTrue(editor.isShowing());
        assertEquals("Driver one", cell(window, 0, 1));

        clickLater(editor, "OK");
        Window again = waitForWindow("There is already an entry with the same name.");
        clickLater(again, "Yes");
        waitFor(() -> !editor.isShowing());
        assertEquals(1, rows(window));
        assertEquals("Driver two", cell(window, 0, 1));

        clickLater(window, "OK");
        waitFor(() -> !results.isEmpty());
        List<?> printers = ((ScanState) wizard.getResult()[4]).printers;
        assertEquals(1, printers.size());
        PrinterEntry printer = (PrinterEntry) printers.get(0);
        assertEquals("Laser", printer.name);
        assertEquals("Driver two", printer.driver);
        assertEquals("LPT1:", printer.port);
    }

    /** Adds the port printer "Laser" with "Driver one" on the printer card; gives its editor. */
    private Window addLaserPrinter() throws Exception {
        showCard(4);
        clickLater(window, "Add >");
        clickLater(waitForWindow("Print to Port"), "Print to Port");
        Window editor = waitForWindow("Printer port:");
        type(editor, "Name:", "Laser");
        type(editor, "Driver:", "Driver one");
        clickLater(editor, "OK");
        waitFor(() -> rows(window) == 1 && !editor.isShowing());
        return editor;
    }

    @Test
    public void defaultOnThePrinterCardEmptiesItsList() throws Exception {
        addLaserPrinter();

        click(window, "Default");
        assertEquals(0, rows(window));
        clickLater(window, "OK");
        waitFor(() -> !results.isEmpty());
        assertTrue(((ScanState) wizard.getResult()[4]).printers.isEmpty());
    }

    @Test
    public void addingADuplicatePortNameAsksBeforeOverwriting() throws Exception {
        showCard(6);
        clickLater(window, "Add...");
        Window editor = waitForWindow("Share name:");
        type(editor, "Share name:", "first");
        clickLater(editor, "OK");
        waitFor(() -> rows(window) == 1 && !editor.isShowing());

        clickLater(window, "Add...");
        waitFor(editor::isShowing);
        type(editor, "Share name:", "second");
        clickLater(editor, "OK");
        Window question = waitForWindow("There is already an entry with the same name.");
        clickLater(question, "No");
        waitFor(() -> !question.isShowing());
        assertEquals("first", cell(window, 0, 1));

        clickLater(editor, "OK");
        clickLater(waitForWindow("There is already an entry with the same name."), "Yes");
        waitFor(() -> !editor.isShowing());
        assertEquals(1, rows(window));
        assertEquals("second", cell(window, 0, 1));

        clickLater(window, "OK");
        waitFor(() -> !results.isEmpty());
        List<?> ports = ((ItemHolder) wizard.getResult()[6]).items;
        assertEquals(1, ports.size());
        DriveEntry port = (DriveEntry) ports.get(0);
        assertEquals("second", port.shareName);
        assertEquals("COM1", port.localPath);
        assertEquals(2, port.flags);
    }

    @Test
    public void theServerBrowserListsTheServersTheFarmAnswersAndOkTakesThePickedOne() throws Exception {
        System.setProperty("broadcast.address", "127.0.0.1");
        Process farm = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "hob.rdp.StubFarm", "0", "alpha=127.0.0.1:33890:80", "beta=127.0.0.1:33891:10").start();
        try {
            String port = new BufferedReader(new InputStreamReader(farm.getInputStream())).readLine().replaceAll(".*127\\.0\\.0\\.1:(\\d+).*", "$1");
            showCard(0);
            click(window, "Choose RD server at runtime");
            click(window, "...");
            Window browser = waitForWindow("UDP port:");
            type(browser, "UDP port:", port);
            click(browser, "Refresh");
            waitFor(() -> rows(browser) == 2);
            onEdt(() -> {
                int beta = cell(browser, 0, 0).equals("beta") ? 0 : 1;
                table(browser).setRowSelectionInterval(beta, beta);
                return null;
            });
            click(browser, "OK");
            assertEquals("127.0.0.1", onEdt(() -> after(window, "RD server:", JTextComponent.class).getText()));
            assertEquals("33891", onEdt(() -> after(window, "Port:", JTextComponent.class).getText()));
        } finally {
            farm.destroy();
        }
    }

    // ---- driving the Swing controls

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!onEdt(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private static List<Component> showing(Container root) {
        List<Component> out = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (!c.isShowing())
                continue;
            out.add(c);
            if (c instanceof Container)
                out.addAll(showing((Container) c));
        }
        return out;
    }

    /** Every text a window shows, one per line. */
    private static String texts(Window window) throws Exception {
        return onEdt(() -> {
            StringBuilder text = new StringBuilder();
            for (Component c : showing(window))
                if (c instanceof JLabel)
                    text.append(((JLabel) c).getText()).append('\n');
                else if (c instanceof AbstractButton)
                    text.append(((AbstractButton) c).getText()).append('\n');
            return text.toString();
        });
    }

    private static Window waitForWindow(String text) throws Exception {
        AtomicReference<Window> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && texts(w).contains(text)) {
                    found.set(w);
                    return true;
                }
            return false;
        });
        return found.get();
    }

    private void showCard(int index) throws Exception {
        onEdt(() -> {
            for (Component c : showing(window))
                if (c instanceof JList) {
                    ((JList<?>) c).setSelectedIndex(index);
                    return null;
                }
            throw new AssertionError("no card list");
        });
    }

    private static AbstractButton button(Window window, String text) {
        for (Component c : showing(window))
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
        throw new AssertionError("no button " + text);
    }

    private static void click(Window window, String text) throws Exception {
        onEdt(() -> {
            button(window, text).doClick();
            return null;
        });
    }

    /** Clicks without waiting, for buttons whose action may open a modal message. */
    private static void clickLater(Window window, String text) throws Exception {
        AbstractButton target = onEdt(() -> button(window, text));
        SwingUtilities.invokeLater(target::doClick);
    }

    /** The control that follows a label in its panel. */
    private static <T> T after(Window window, String label, Class<T> type) {
        for (Component c : showing(window))
            if (c instanceof JLabel && label.equals(((JLabel) c).getText())) {
                Container parent = c.getParent();
                for (int i = parent.getComponentZOrder(c) + 1; i < parent.getComponentCount(); i++)
                    if (type.isInstance(parent.getComponent(i)))
                        return type.cast(parent.getComponent(i));
            }
        throw new AssertionError("no field after " + label);
    }

    private static void type(Window window, String label, String text) throws Exception {
        onEdt(() -> {
            after(window, label, JTextComponent.class).setText(text);
            return null;
        });
    }

    private static void choose(Window window, String label, String item) throws Exception {
        onEdt(() -> {
            after(window, label, JComboBox.class).setSelectedItem(item);
            return null;
        });
    }

    private static JTable table(Window window) {
        for (Component c : showing(window))
            if (c instanceof JTable)
                return (JTable) c;
        throw new AssertionError("no table");
    }

    private static int rows(Window window) throws Exception {
        return onEdt(() -> table(window).getRowCount());
    }

    private static Object cell(Window window, int row, int column) throws Exception {
        return onEdt(() -> table(window).getValueAt(row, column));
    }
}
