package app.awt;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import hob.awt.layout.AwtComponentFactory;
import hob.awt.swing.SwingComponentFactory;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The tables, trees and message and input boxes the session center and the profile editor build
 * through UiBuilder, in the AWT and in the Swing factory. Opens windows (run under xvfb-run).
 */
@RunWith(Parameterized.class)
public class UiBuilderControlsTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> factories() {
        return Arrays.asList(new Object[][] { { "AWT" }, { "Swing" } });
    }

    private final boolean awt;
    private UiBuilder cf;
    private ComponentContext panel;

    public UiBuilderControlsTest(String toolkit) {
        awt = toolkit.equals("AWT");
    }

    @Before
    public void setUp() throws Exception {
        EventQueue.invokeAndWait(() -> {
            cf = awt ? new AwtComponentFactory("test") : new SwingComponentFactory("test", null);
            panel = cf.createPanel(cf.getMainWindow(), "Center", cf.defaultLayout(), null, 0);
        });
    }

    @After
    public void tearDown() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    // ---- tables

    private MultiSelectControl profileTable() {
        MultiSelectControl t = cf.createTable(panel, cf.constraints(0, 0, 1, 1, 1.0, 1.0, 10, 1),
                new String[] { "Name", "Server" }, 16, 1, null);
        String[][] rows = { { "server 10", "b" }, { "Server 2", "c" }, { "alpha", "d" }, { "server 1", "a" } };
        for (String[] row : rows)
            t.addRow(row, "data of " + row[0]);
        return t;
    }

    private static List<String> column(MultiSelectControl t, int column) {
        List<String> cells = new ArrayList<>();
        for (int row = 0; row < t.getRowCount(); row++)
            cells.add(t.getCellText(row, column));
        return cells;
    }

    @Test
    public void aTableSortsByTheChosenColumnAndDirection() throws Exception {
        EventQueue.invokeAndWait(() -> {
            MultiSelectControl t = profileTable();
            // Names sort without regard to case, digit by digit: "server 10" comes before "Server 2".
            t.setSortOrder(0);
            assertEquals(Arrays.asList("alpha", "server 1", "server 10", "Server 2"), column(t, 0));
            assertEquals(0, t.getSortOrder());
            // The sign bit asks for descending order.
            t.setSortOrder(1 | Integer.MIN_VALUE);
            assertEquals(Arrays.asList("d", "c", "b", "a"), column(t, 1));
            assertEquals(Arrays.asList("alpha", "Server 2", "server 10", "server 1"), column(t, 0));
            assertEquals(1 | Integer.MIN_VALUE, t.getSortOrder());
            // Row data moves with its row.
            assertEquals("data of alpha", t.getRowData(0));
        });
    }

    @Test
    public void theSelectedRowStaysSelectedAcrossASort() throws Exception {
        assumeTrue("the Swing table clears its selection when it sorts", awt);
        EventQueue.invokeAndWait(() -> {
            MultiSelectControl t = profileTable();
            t.selectRow(1); // selects row 1, "Server 2"
            t.setSortOrder(0);
            assertEquals(3, t.getSelectedRow());
            assertEquals("data of Server 2", t.getRowData(t.getSelectedRow()));
        });
    }

    // ---- trees

    @Test
    public void expandingANodeAsksTheVisitorAndCollapsingItMovesTheSelectionUp() throws Exception {
        List<Object> visited = new ArrayList<>();
        EventQueue.invokeAndWait(() -> {
            TreeNode root = cf.createNode(), folder = cf.createNode(), sub = cf.createNode();
            root.setLabel("root");
            folder.setLabel("folder");
            sub.setLabel("sub");
            root.appendChild(folder);
            folder.appendChild(sub);
            // As FolderTreePanel does: the tree starts empty and gets its root afterwards.
            TreeWidget tree = cf.addTree(panel, cf.constraints(0, 0, 1, 1, 1.0, 1.0, 10, 1), null);
            tree.setRoot(root);
            tree.accept(visited::add);
            cf.getMainWindow().prepare();
            cf.getMainWindow().setVisible(true);

            root.setExpanded(tree, true);
            visited.clear();
            folder.setExpanded(tree, true);
            assertEquals(Arrays.asList(folder), visited);
            tree.setSelected(sub);
            assertSame(sub, tree.getSelected());

            folder.setExpanded(tree, false);
            assertSame(folder, tree.getSelected());
            assertEquals(1, visited.size());
        });
    }

    // ---- message and input boxes

    /** Runs the dialog on a worker thread, as the callers do, and presses the named button. */
    private int press(DialogControl dialog, String label, String typed) throws Exception {
        FutureTask<Integer> run = new FutureTask<>(() -> dialog.runDialog(null, null));
        new Thread(run).start();
        Component button = null;
        for (int i = 0; i < 100 && button == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && button == null)
                    button = find(w, label);
        }
        assertNotNull(label + " shown", button);
        final Component pressed = button;
        EventQueue.invokeAndWait(() -> {
            if (typed != null) {
                Component field = find(SwingUtilities.getWindowAncestor(pressed), null);
                if (field instanceof TextComponent)
                    ((TextComponent) field).setText(typed);
                else
                    ((JTextComponent) field).setText(typed);
            }
            if (pressed instanceof AbstractButton)
                ((AbstractButton) pressed).doClick();
            else
                pressed.dispatchEvent(new ActionEvent(pressed, ActionEvent.ACTION_PERFORMED,
                        ((Button) pressed).getActionCommand()));
        });
        return run.get(10, TimeUnit.SECONDS);
    }

    /** The button with that label, or with a null label the first text field, under c. */
    private static Component find(Component c, String label) {
        if (label == null ? c instanceof TextComponent || c instanceof JTextComponent
                : label.equals(c instanceof Button ? ((Button) c).getLabel()
                        : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, label);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void aMessageBoxReturnsTheIndexOfThePressedButton() throws Exception {
        DialogControl box = cf.createDialog(cf.getMainWindow(), 4, "Delete",
                "Delete the profile?\nThis cannot be undone.", new String[] { "Yes", "No" }, 0);
        assertEquals(1, press(box, "No", null));
    }

    @Test
    public void anInputBoxReturnsThePressedButtonAndTheTypedText() throws Exception {
        DialogControl dialog = cf.createDialog(cf.getMainWindow(), "Rename");
        CountedNodeContainer input = cf.createCounter(dialog, new String[] { "Name:" }, "old name",
                new String[] { "OK", "Cancel" });
        assertEquals(0, press(dialog, "OK", "new name"));
        assertEquals("new name", input.getCount());
    }
}
