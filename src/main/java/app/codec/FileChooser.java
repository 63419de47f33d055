/*
 * Builds a directory picker panel and lets the user walk directories with it. The constructor lays
 * out a path field, a directory list, a combo of filesystem roots and OK, Cancel and Help buttons,
 * registers this object as listener on each, and then shows the starting directory. An action on a
 * list entry enters that subdirectory or the parent, selecting an entry previews its path in the
 * field, and choosing a root in the combo jumps there. currentDirectory is the shared state: list
 * names are resolved against it, and showDirectory updates it together with the path field. Button
 * presses and dialog events report outcome codes to the DialogChooser callback.
 */
package app.codec;

import app.awt.ActionComponent;
import app.awt.ComponentContext;
import app.awt.DialogAware;
import app.awt.DialogChooser;
import app.awt.DialogEvent;
import app.awt.ChoiceWidget;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

public final class FileChooser implements DialogAware, ActionListener, ItemListener {
    private DialogChooser callback;
    public PathField pathField;
    private ChoiceWidget directoryList;
    private PathCombo pathCombo;
    /**
     * Directory whose entries fill directoryList; list names are resolved relative to it.
     */
    private File currentDirectory;

    public FileChooser(ComponentContext context, Object hint, DialogChooser chooser, File directory) {
        this(context, hint, chooser, directory, (byte) 0);
    }

    private FileChooser(ComponentContext context, Object hint, DialogChooser chooser, File directory, byte unused) {
        callback = chooser;
        // A start that is not a directory falls back to the working directory ".".
        if (!directory.isDirectory()) {
            directory = new File(".");
        }
        File initialDirectory = FileSystem.getInstance().normalize(directory);
        // Called before the ChooserResources label fields below are read.
        ChooserResources.load();
        UiBuilder builder = context.getBuilder();
        ComponentContext panel = builder.createPanel(context, hint, builder.defaultLayout(), new Insets(10, 10, 10, 10), 0);
        builder.addLabel(panel, builder.constraints(0, 0, 0, 1, 0.0, 0.0, 17, 0), ChooserResources.pathLabel);
        PathField pathField;
        (pathField = builder.addTextField(panel, builder.constraints(0, 1, 0, 1, 0.0, 0.0, 17, 2, new Insets(0, 0, 10, 0)), 20, 0)).setWrap(false);
        builder.addLabel(panel, builder.constraints(0, 2, 1, 1, 1.0, 0.0, 17, 0), ChooserResources.directoriesLabel);
        ChoiceWidget list = builder.addList(panel, builder.constraints(0, 3, 1, 1, 1.0, 1.0, 17, 1), 10);
        Insets insets = new Insets(0, 10, 0, 0);
        builder.addLabel(panel, builder.constraints(1, 2, 0, 1, 0.0, 0.0, 17, 0, insets), ChooserResources.drivesLabel);
        PathCombo pathCombo = builder.addComboBox(panel, builder.constraints(1, 3, 0, 1, 0.0, 0.0, 18, 2, insets));
        ComponentContext buttonPanel = builder.addPanel(panel, builder.constraints(0, 4, 0, 0, 1.0, 0.0, 17, 2, new Insets(10, 0, 0, 0)));
        ActionComponent okButton;
        (okButton = builder.addButton(buttonPanel, null, ChooserResources.chooserOk)).setActionCommand("O");
        ActionComponent cancelButton;
        (cancelButton = builder.addButton(buttonPanel, null, ChooserResources.chooserCancel)).setActionCommand("C");
        ActionComponent helpButton;
        (helpButton = builder.addButton(buttonPanel, null, ChooserResources.helpLabel)).setActionCommand("H");
        File[] array;
        // Each root's path is passed to pathCombo.setTitle; a null result adds none.
        if ((array = FileSystem.getInstance().listRoots()) != null) {
            for (int i = 0; i < array.length; ++i) {
                pathCombo.setTitle(array[i].getPath());
            }
        }
        // Points the combo at the root containing the starting directory.
        pathCombo.setHint(FileSystem.getRoot(initialDirectory).getPath());
        list.addActionListener((ActionListener)this);
        list.addItemListener((ItemListener)this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        if (helpButton != null) {
            helpButton.addActionListener(this);
        }
        pathCombo.addItemListener((ItemListener)this);
        this.pathField = pathField;
        directoryList = list;
        this.pathCombo = pathCombo;
        // Runs last, after directoryList and pathField are assigned, because showDirectory uses
        // both.
        this.showDirectory(initialDirectory);
    }

    private void showDirectory(File directory) {
        this.directoryList.isChecked();
        // The ".." entry is offered only when the directory has a parent, so roots show none.
        if (directory.getParent() != null) {
            this.directoryList.addItem("..");
        }
        File[] array2;
        if ((array2 = FileSystem.getInstance().listFiles(directory, new FlagFileFilter(1))) != null) {
            // Entries are sorted with FileSystem.naturalOrder before being listed.
            FileSystem.getInstance().sort(array2, FileSystem.naturalOrder);
            for (int i = 0; i < array2.length; ++i) {
                this.directoryList.addItem(array2[i].getName());
            }
        }
        // currentDirectory and the path field change only after the list has been filled.
        this.currentDirectory = directory;
        this.pathField.setText(directory.getPath());
    }

    public final void actionPerformed(ActionEvent e) {
        // Events from the list navigate; all other events are matched against the action commands
        // set on the buttons.
        if (directoryList.onAction(e)) {
            String s;
            if ((s = directoryList.getSelectedItem()) == null) {
                return;
            }
            File file;
            if (s.equals("..")) {
                // ".." resolves to the parent of currentDirectory; any other name to a child of
                // it.
                file = new File(currentDirectory.getParent());
            } else {
                file = new File(currentDirectory, s);
            }
            // An entry that is not a directory is ignored and the view stays put.
            if (!file.isDirectory()) {
                return;
            }
            showDirectory(FileSystem.getInstance().normalize(file));
        } else {
            String command = e.getActionCommand();
            // OK, Cancel and Help report 0, -1 and 1 to the callback; its return value is not used
            // here.
            if ("O".equals(command)) {
                callback.test(0, null);
                return;
            }
            if ("C".equals(command)) {
                callback.test(-1, null);
                return;
            }
            if ("H".equals(command)) {
                callback.test(1, null);
            }
        }
    }

    public final void itemStateChanged(ItemEvent e) {
        // Selecting a list entry only previews its path in pathField; navigation waits for an
        // action on the list.
        if (directoryList.onItemChanged(e)) {
            String s;
            if ((s = directoryList.getSelectedItem()) != null && !s.equals("..")) {
                File file = new File(currentDirectory, s);
                this.pathField.setText(file.getPath());
            }
        } else if (pathCombo.onItemChanged(e)) {
            // Only ItemEvent.SELECTED (1) switches root, so the deselection of the previous root
            // is ignored.
            if (e.getStateChange() != 1) {
                return;
            }
            String title;
            if ((title = pathCombo.getTitle()) == null) {
                return;
            }
            File file;
            // A root that is not a directory is ignored; a chosen root is shown without being
            // normalized.
            if (!(file = new File(title)).isDirectory()) {
                return;
            }
            showDirectory(file);
        }
    }

    @Override
    public final boolean test(DialogEvent e, int command) {
        // Command 2 is handled like Cancel and returns the callback's answer; any other command
        // returns false.
        if (command == 2) {
            return callback.test(-1, null);
        }
        return false;
    }
}
