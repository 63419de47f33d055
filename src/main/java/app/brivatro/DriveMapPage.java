/*
 * Shows the drive mappings of an ItemList in a table and lets the user add, edit and delete them
 * through editor dialogs built around FileBrowsePanel. build() fills the table from
 * settings.drives and the page-wide local or network option, and layout() writes the option, the
 * sort checkbox and the row entries back. Add and Edit open a dialog and pass its panel and dialog
 * to visit() as the pair that test() reads; test() turns an accepted panel into a new DriveEntry
 * for its row. availableLetters() gives each panel the letters that no other row uses, and each
 * table change refreshes the Edit and Delete buttons.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.MultiSelectControl;
import app.awt.UiBuilder;
import app.codec.Attribute;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import hob.client.Messages;
import hob.devices.DriveEntry;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Drive mapping page. Each table row holds an Object[3]: the DriveEntry, its open
 * FileBrowsePanel or null, and its open editor dialog or null.
 */
public final class DriveMapPage extends BaseDialogPanel implements DialogChooser, ActionListener, ItemListener {
    /**
     * Shared settings; layout() clears its drives Vector and refills it from the table rows.
     */
    private ItemList settings;
    private CheckableComponent localDriveCheck;
    private CheckableComponent networkCheck;
    private CheckableComponent sortAscCheck;
    private MultiSelectControl driveTable;
    private ActionComponent editButton;
    private ActionComponent deleteButton;
    /**
     * The single Add dialog; each Edit dialog is kept in slot 2 of its own row instead.
     */
    private DialogControl editorDialog;

    public DriveMapPage(SettingWriter writer, ItemList settings, ComponentContext panel, Object handler) {
        super(writer, panel, handler);
        this.settings = settings;
        UiBuilder builder = toolkit.getBuilder();
        LayoutArea[] columns = {fullWidthGrid, fullWidthGrid};
        LayoutArea[] oneColumn = {fullWidthGrid};
        ComponentContext driveGroup = builder.titledGroup(itemGroup, JwtClassicStrings.driveGroupTitle,
                builder.gridLayout(oneColumn, columns), marginAll);
        GridCursor grid = new GridCursor(0, 0, 192);
        ComponentContext localPanel = builder.addPanel(driveGroup, grid, builder.defaultLayout(),
                JwtClassicStrings.localPanelTitle, 15, 15);
        grid.finish();
        builder.addIcon(localPanel,
                builder.insetConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, marginRight),
                "/hob/hltc/diskdrive.png");
        Object groupHandler = builder.createHandler();
        CheckableComponent localDriveBox = builder.addOption(localPanel,
                builder.insetConstraints(1, 0, 0, 1, 1.0, 0.0, 17, 0, new Insets(0, 0, 2, 0)),
                JwtClassicStrings.localDriveOptionLabel, groupHandler);
        CheckableComponent networkBox = builder.addOption(localPanel,
                builder.constraints(1, 1, 0, 0, 17), JwtClassicStrings.networkOptionLabel, groupHandler);
        ComponentContext tablePanel = builder.addPanel(driveGroup, grid, builder.defaultLayout(),
                JwtClassicStrings.tablePanelTitle, 15, 15);
        CheckableComponent sortBox = builder.addCheckbox(tablePanel, builder.constraints(0, 0, 0, 1, 17),
                JwtClassicStrings.sortAscLabel);
        String[] columnNames = {JwtClassicStrings.pathColumnTitle, JwtClassicStrings.driveColumnTitle,
                JwtClassicStrings.modeColumnTitle};
        MultiSelectControl table;
        (table = builder.addTable(tablePanel,
                builder.insetConstraints(0, 1, 0, 1, 1.0, 1.0, 17, 1, new Insets(5, 0, 5, 0)),
                columnNames, 15, 0)).setColumnLayout(columnNames, new int[]{150, 120, 120});
        String headings;
        // A stored headings string, parsed with headingsFormat, replaces the column names and
        // widths set just above.
        if ((headings = writer.getString("STR_LOCALDRV_LOCALDRV_LOCALDRV_HEADINGS_KEY")) != null) {
            Attribute attribute = StringUtil.parseAttribute(headings, JwtClassicStrings.headingsFormat);
            table.setColumnLayout((String[]) attribute.getNames(), (int[]) attribute.getWidths());
        }
        int sortColumn = writer.getInt("STR_LOCALDRV_LOCALDRV_LOCALDRV_SORTCOL_KEY", 0);
        // the high bit marks an ascending sort
        if (writer.getBoolean("STR_LOCALDRV_LOCALDRV_LOCALDRV_SORTASC_KEY")) {
            // Example: sort column 1 stored with the ascending flag set becomes 0x80000001, while
            // column 0 without the flag stays 0.
            sortColumn |= 0x80000000;
        }
        table.setSortOrder(sortColumn);
        ComponentContext buttonRow = builder.addFiller(tablePanel,
                builder.paddedConstraints(1, 2, 0, 0, 17, 1), 33);
        ActionComponent addAction;
        (addAction = builder.addButton(buttonRow, null, JwtClassicStrings.addButtonLabel))
                .setActionCommand2("STR_ACTION_ADD");
        ActionComponent editAction;
        (editAction = builder.addButton(buttonRow, null, JwtClassicStrings.editButtonLabel))
                .setActionCommand2("STR_ACTION_EDT");
        ActionComponent deleteAction;
        (deleteAction = builder.addButton(buttonRow, null, JwtClassicStrings.deleteButtonLabel))
                .setActionCommand2("STR_ACTION_DEL");
        // Ensures a Vector exists, so build() and layout() can iterate over it and clear it
        // without a null check.
        if (settings.drives == null) {
            settings.drives = new Vector<>();
        }
        localDriveCheck = localDriveBox;
        networkCheck = networkBox;
        sortAscCheck = sortBox;
        driveTable = table;
        this.editButton = editAction;
        this.deleteButton = deleteAction;
        addAction.addActionListener2(this);
        editAction.addActionListener2(this);
        deleteAction.addActionListener2(this);
        itemGroup.addItemListener6(this);
        localDriveBox.addItemListener2(this);
        networkBox.addItemListener2(this);
        // The listeners are added last, after every field is set, so the handlers never see those
        // fields unset.
        table.addItemListener((ItemListener) this);
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        super.itemStateChanged(event);
        // A selection change in the table affects only which buttons are enabled.
        if (driveTable.onItemChanged(event)) {
            refreshButtons();
            return;
        }
        if (localDriveCheck.handleItemEvent(event) || networkCheck.handleItemEvent(event)) {
            MultiSelectControl table = driveTable;
            // When the page-wide option changes, each row's text is redrawn and any open editor's
            // letter choices are refreshed.
            for (int i = 0; i < table.getRowCount(); i++) {
                Object[] row;
                DriveEntry entry = (DriveEntry) (row = (Object[]) table.getRowData(i))[0];
                // row[1] is non-null only while an Edit dialog's panel is attached to the row;
                // availableLetters(i) keeps this row's own letter among its choices.
                if (row[1] != null) {
                    ((FileBrowsePanel) row[1]).populateChoices(availableLetters(i), null, isDriveEnabled(entry));
                }
                // A row whose drive is not enabled shows "-" in the drive column, and a stored
                // letter of "no" shows as an empty cell.
                table.setRow(new String[]{entry.localPath, isDriveEnabled(entry) ? driveLabel(entry) : "-",
                        JwtClassicStrings.driveModeChoices[entry.access]}, row, i);
            }
        }
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        String actionCommand;
        if ((actionCommand = event.getActionCommand()).equals("STR_ACTION_ADD")) {
            DialogControl dialog;
            // Only one Add dialog exists at a time: one that is already showing is brought to the
            // front instead of a second being opened.
            if ((dialog = this.editorDialog) != null && dialog.isShowing()) {
                dialog.bringToFront();
                return;
            }
            UiBuilder builder = toolkit.getBuilder();
            // createDialog fills panels[0] with the dialog's content panel, and the
            // FileBrowsePanel is placed into it.
            ComponentContext[] panels = new ComponentContext[1];
            DialogControl created = builder.createDialog(toolkit, 0, JwtClassicStrings.addDialogTitle,
                    new String[]{JwtClassicStrings.dialogOkLabel, JwtClassicStrings.dialogCancelLabel,
                            JwtClassicStrings.dialogHelpLabel}, 0, panels);
            this.editorDialog = created;
            // Passing -1 excludes no row, so the new entry is offered only letters that no
            // existing row uses.
            FileBrowsePanel panel = new FileBrowsePanel(panels[0], "Center", availableLetters(-1),
                    localDriveCheck.isChecked());
            // The {panel, dialog} pair matches what test() reads as args[0] and args[1].
            created.visit(this, new Object[]{panel, created});
        } else if (actionCommand.equals("STR_ACTION_EDT")) {
            MultiSelectControl table;
            // getSelectedRow() gives the selected row, with -1 meaning none. The Edit and Delete
            // buttons are enabled only when a row is selected.
            int selected = (table = driveTable).getSelectedRow();
            Object[] row;
            DriveEntry entry = (DriveEntry) (row = (Object[]) table.getRowData(selected))[0];
            DialogControl dialog;
            // Each row keeps its own Edit dialog in slot 2, so editing a row whose dialog is
            // already showing brings that dialog to the front.
            if ((dialog = (DialogControl) row[2]) != null && dialog.isShowing()) {
                dialog.bringToFront();
                return;
            }
            UiBuilder builder = toolkit.getBuilder();
            ComponentContext[] panels = new ComponentContext[1];
            DialogControl created = builder.createDialog(toolkit, 0,
                    new StringBuffer().append(JwtClassicStrings.editDialogTitle).append(" - ").append(entry.driveLetter)
                            .toString(),
                    new String[]{JwtClassicStrings.dialogOkLabel, JwtClassicStrings.dialogCancelLabel,
                            JwtClassicStrings.dialogHelpLabel}, 0, panels);
            // Storing the dialog and panel in the row lets test() find this row again by its panel
            // and lets option changes refresh its letters.
            row[2] = created;
            FileBrowsePanel panel = new FileBrowsePanel(panels[0], "Center", entry,
                    availableLetters(selected), isDriveEnabled(entry));
            row[1] = panel;
            // This redraw shows entry.driveLetter itself, where build() uses driveLabel().
            table.setRow(new String[]{entry.localPath, isDriveEnabled(entry) ? entry.driveLetter : "-",
                    JwtClassicStrings.driveModeChoices[entry.access]}, row, selected);
            created.visit(this, new Object[]{panel, created});
        } else if (actionCommand.equals("STR_ACTION_DEL")) {
            int selected = driveTable.getSelectedRow();
            MultiSelectControl table;
            DialogEvent dialogEvent;
            // If the row has an editor dialog in slot 2, selectRow(0) is called on it before the
            // row is removed.
            if ((dialogEvent = (DialogEvent) ((Object[]) (table = driveTable).getRowData(selected))[2]) != null) {
                dialogEvent.selectRow(0);
            }
            table.removeRow(selected);
        }
        // This runs after every command that does not return early, so the buttons follow the
        // selection after rows are added or removed.
        refreshButtons();
    }

    private void refreshButtons() {
        boolean hasSelection = driveTable.getSelectedRow() != -1;
        editButton.setEnabled(hasSelection);
        deleteButton.setEnabled(hasSelection);
    }

    // letters A-Z not yet taken by any row other than excludeRow
    private String[] availableLetters(int excludeRow) {
        String[] letters = new String[26];
        char letter = 'A';
        for (int index = 0; index < letters.length; index++) {
            char current = letter;
            letter++;
            letters[index] = String.valueOf(current);
        }
        int count = letters.length;
        int rowCount = driveTable.getRowCount();
        // Example: with rows holding "C" and "D" and excludeRow set to the "D" row, only C is
        // struck, giving the 25 letters A, B and D through Z. A letter that is not a single
        // upper-case A to Z character, such as "no" or "", strikes nothing, and a duplicate letter
        // is struck only once because its slot is already null.
        for (int row = 0; row < rowCount; row++) {
            String name;
            int letterIndex;
            if (row != excludeRow
                    && (name = ((DriveEntry) ((Object[]) driveTable.getRowData(row))[0]).driveLetter).length() == 1
                    && (letterIndex = name.charAt(0) - 65) >= 0
                    && letterIndex < letters.length && letters[letterIndex] != null) {
                letters[letterIndex] = null;
                count--;
            }
        }
        // When nothing was struck, the full array is returned as it is; otherwise the remaining
        // letters are packed in alphabetical order into an array of exactly count entries, which
        // is empty if all 26 are taken.
        if (count == letters.length) {
            return letters;
        }
        String[] result = new String[count];
        int j = 0;
        for (int k = 0; k < letters.length; k++) {
            if (letters[k] != null) {
                result[j++] = letters[k];
            }
        }
        return result;
    }

    @Override
    public final String name() {
        return "Content/PgDrvMap.html";
    }

    private static String driveLabel(DriveEntry entry) {
        String label;
        // A stored letter of "no" is displayed as an empty cell.
        if ((label = entry.driveLetter).equals("no")) {
            return "";
        }
        return label;
    }

    // per-entry flags take precedence over the page-wide option
    private boolean isDriveEnabled(DriveEntry entry) {
        // Bit 0x2000 is tested first, so an entry with both 0x2000 and 0x1000 set counts as
        // enabled.
        if ((entry.flags & 0x2000) != 0) {
            return true;
        }
        if ((entry.flags & 0x1000) != 0) {
            return false;
        }
        return localDriveCheck.isChecked();
    }

    @Override
    public final void build() {
        ItemList current;
        // A driveMode of 4096 means the local drive option; layout() writes 4096 or 0 back.
        if ((current = settings).driveMode == 4096) {
            localDriveCheck.setChecked(true);
        } else {
            networkCheck.setChecked(true);
        }
        sortAscCheck.setChecked(current.autoDefine);
        // Rows are rebuilt from scratch, and each starts with no panel and no dialog attached.
        driveTable.removeAllRows();
        Vector entries = current.drives;
        for (int i = 0; i < entries.size(); i++) {
            DriveEntry entry = (DriveEntry) entries.elementAt(i);
            driveTable.addRow(new String[]{entry.localPath, isDriveEnabled(entry) ? driveLabel(entry) : "-",
                    JwtClassicStrings.driveModeChoices[entry.access]}, new Object[]{entry, null, null});
        }
        refreshButtons();
    }

    @Override
    public final void layout() {
        ItemList current;
        (current = settings).driveMode = localDriveCheck.isChecked() ? 4096 : 0;
        current.autoDefine = sortAscCheck.isChecked();
        Vector entries;
        (entries = current.drives).removeAllElements();
        for (int i = 0; i < driveTable.getRowCount(); i++) {
            entries.addElement(((Object[]) driveTable.getRowData(i))[0]);
        }
    }

    @Override
    public final void title() {
        // reset() runs before build(), so the table and the options show the reset ItemList.
        settings.reset();
        build();
    }

    @Override
    public final boolean test(int code, Object data) {
        if (code == 2) {
            Messages.showPage("Content/DlgDrvMap.html");
            return false;
        }
        if (code == 0) {
            Object[] args = (Object[]) data;
            FileBrowsePanel panel = (FileBrowsePanel) args[0];
            MultiSelectControl table = driveTable;
            UiBuilder builder = table.getBuilder();
            // A fresh default item is filled from the panel, so the row gets a new DriveEntry
            // object rather than changing the edited one.
            DriveEntry entry = ItemList.newDefaultItem();
            entry.localPath = panel.pathField.getText();
            // Choice index 0 stores an empty letter; any other index stores the chosen title.
            entry.driveLetter = panel.choiceBox.getSelectedIndex() == 0 ? "" : panel.choiceBox.getTitle();
            entry.access = StringUtil.indexOf((Object[]) JwtClassicStrings.driveModeChoices,
                    (Object) panel.modeChoice.getTitle());
            entry.caseSensitive = StringUtil.indexOf((Object[]) JwtClassicStrings.driveLevelChoices,
                    (Object) panel.levelChoice.getTitle());
            entry.caseType = StringUtil.indexOf((Object[]) JwtClassicStrings.driveTypeChoices,
                    (Object) panel.typeChoice.getTitle());
            entry.option = panel.checkBox.isChecked();
            // An empty path shows an error message and returns false before editorDialog is
            // cleared.
            if (entry.localPath.length() == 0) {
                builder.showMessage((DialogControl) args[1], 4, JwtClassicStrings.errorTitle,
                        StringUtil.format(JwtClassicStrings.missingValueMessage,
                                labelText(JwtClassicStrings.emptyPathArgument)),
                        new String[]{JwtClassicStrings.dialogOkLabel}).getDepth();
                return false;
            }
            // This branch runs only when getTitle() returned null; the entry then gets the first
            // letter that is free across all rows.
            if (entry.driveLetter == null) {
                entry.driveLetter = String.valueOf(availableLetters(-1)[0]);
            }
            int rowIndex;
            // Finds the row whose panel slot holds this panel, which is the row being edited, and
            // detaches its panel and dialog; for an Add dialog no row matches, and rowIndex ends
            // equal to the row count.
            for (rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
                Object[] existing;
                if ((existing = (Object[]) table.getRowData(rowIndex))[1] == panel) {
                    existing[1] = null;
                    existing[2] = null;
                    break;
                }
            }
            Object[] newRow;
            (newRow = new Object[3])[0] = entry;
            // The dialog is closing, so an edited row, like a new row, starts with no panel and no
            // dialog.
            if (rowIndex != table.getRowCount()) {
                newRow[1] = null;
                newRow[2] = null;
            }
            // The same call serves both the edit and the add case, using the rowIndex from the
            // search above.
            table.setRow(new String[]{entry.localPath, isDriveEnabled(entry) ? entry.driveLetter : "-",
                    JwtClassicStrings.driveModeChoices[entry.access]}, newRow, rowIndex);
            // The free letters may have changed, so each row that still has an open panel gets a
            // new list of letters.
            for (int index = 0; index < table.getRowCount(); index++) {
                Object[] row;
                DriveEntry otherEntry = (DriveEntry) (row = (Object[]) table.getRowData(index))[0];
                if (row[1] != null) {
                    ((FileBrowsePanel) row[1]).populateChoices(availableLetters(index), null,
                            isDriveEnabled(otherEntry));
                }
            }
        }
        // This is cleared for every code except 2 and the empty-path case, even when the result
        // comes from an Edit dialog.
        editorDialog = null;
        return true;
    }
}
