package app.codec;

import static org.junit.Assert.*;

import app.awt.DialogEvent;
import app.awt.UiBuilder;
import hob.awt.layout.AwtComponentFactory;
import hob.awt.swing.SwingComponentFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The folder chooser of the start options (FileChooser) and the folder tree of the browse dialogs
 * (FolderTreePanel) on a temporary folder, in the AWT and in the Swing factory. Opens windows (run
 * under xvfb-run).
 */
@RunWith(Parameterized.class)
public class FileChooserTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> factories() {
        return Arrays.asList(new Object[][] { { "AWT" }, { "Swing" } });
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final boolean awt;

    public FileChooserTest(String toolkit) {
        awt = toolkit.equals("AWT");
    }

    @After
    public void tearDown() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    /** The entries of the first list (java.awt.List or JList) under c, or null. */
    private static List<String> listEntries(Component c) {
        if (c instanceof java.awt.List)
            return Arrays.asList(((java.awt.List) c).getItems());
        if (c instanceof JList) {
            ListModel model = ((JList) c).getModel();
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < model.getSize(); i++)
                entries.add((String) model.getElementAt(i));
            return entries;
        }
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                List<String> entries = listEntries(child);
                if (entries != null)
                    return entries;
            }
        return null;
    }

    @Test
    public void listsTheSubfoldersOfTheFolderUnderTheParentEntry() throws Exception {
        File folder = tmp.getRoot();
        for (String name : new String[] { "dir 10", "dir 2", "Alpha" })
            assertTrue(new File(folder, name).mkdir());
        assertTrue(new File(folder, "notes.txt").createNewFile());

        EventQueue.invokeAndWait(() -> {
            UiBuilder cf = awt ? new AwtComponentFactory("test") : new SwingComponentFactory("test", null);
            DialogEvent dialog = cf.createDialog(cf.getMainWindow(), 0, "Base folder");
            FileChooser chooser = new FileChooser(dialog, "Center", (button, arg) -> true, folder);

            assertEquals(FileSystem.getInstance().normalize(folder).getPath(), chooser.pathField.getText());
            // Files are left out; the subfolders follow ".." in the natural order of their paths.
            assertEquals(Arrays.asList("..", "Alpha", "dir 10", "dir 2"),
                    listEntries((Component) dialog.getValue()));
        });
    }

    @Test
    public void theFolderTreeSelectsTheStartFolderNotASiblingWhoseNameIsItsPrefix() throws Exception {
        File folder = tmp.getRoot();
        assertTrue(new File(folder, "a").mkdir());
        assertTrue(new File(folder, "ab").mkdir());
        File start = FileSystem.getInstance().normalize(new File(folder, "ab"));

        EventQueue.invokeAndWait(() -> {
            UiBuilder cf = awt ? new AwtComponentFactory("test") : new SwingComponentFactory("test", null);
            DialogEvent dialog = cf.createDialog(cf.getMainWindow(), 0, "Browse");
            FolderTreePanel tree = new FolderTreePanel(dialog, "Center", start);
            assertEquals(start, tree.getSelectedFile());
        });
    }
}
