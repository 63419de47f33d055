/*
 * Edits the printer settings held in a ScanState: a local or network redirect choice, an auto-map
 * mode choice, a table of printer entries and a default printer picker. Each table row carries row
 * data {entry, editor page, open dialog}. Editing a row builds a type-specific PrinterPage inside
 * a dialog, and the add menu offers five printer kinds whose add dialogs are each created once and
 * then reused. Dialog buttons come back through test, which stores the collected entry in the
 * edited row or a new one, after confirming removal of another row with the same name. build loads
 * the table from scanState and layout writes it back.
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
import app.awt.MenuItemControl;
import app.awt.MultiSelectControl;
import app.awt.PathCombo;
import app.awt.UiBuilder;
import app.codec.Attribute;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import hob.client.Messages;
import ui.tools.PrinterEntry;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public final class PrinterListPanel extends BaseDialogPanel
        implements DialogChooser, ActionListener, ItemListener {
    /**
     * Shared settings object, read by build and written by layout.
     */
    private ScanState scanState;
    private CheckableComponent localRadio;
    private CheckableComponent networkRadio;
    private PathCombo printerChoice;
    private MultiSelectControl table;
    private ActionComponent addButton;
    private ActionComponent editButton;
    private ActionComponent deleteButton;
    /**
     * Default-printer picker: index 0 is the default label and index i + 1 is table row i, so
     * scanState.defaultPrinter is the picker index minus one.
     */
    private PathCombo nameChoice;
    private MenuItemControl portMenu;
    /**
     * Add dialogs, one per printer kind, are created on first use and kept for reuse; each stays
     * tied to the page it was built with.
     */
    private DialogControl portPanelSerial;
    private DialogControl portPanelEasy;
    private DialogControl portPanelLpr;
    private DialogControl portPanelIp;
    private DialogControl portPanelFile;

    /**
     * Builds two header panels that share one GridCursor, then the mode choice, the table and its
     * buttons, the name picker and the add-port popup menu. Listeners are registered last, after
     * all fields are set. loadStrings is called before the first JwtClassicStrings read in this
     * constructor.
     */
    public PrinterListPanel(SettingWriter caps, ScanState scanState, ComponentContext parentPanel, Object constraints) {
        super(caps, parentPanel, constraints);

        UiBuilder builder;
        ComponentContext printerGroup;
        GridCursor headerSurface;
        ComponentContext headerPanel;
        Object radioGroup;
        PathCombo printerChoice;
        ComponentContext tabPanel;
        MultiSelectControl table;
        String[] columnTitles;
        String headingSpec;
        Attribute headings;
        int sortState;
        ComponentContext buttonPanel;
        ActionComponent addButton;
        ActionComponent editButton;
        ActionComponent deleteButton;
        MenuItemControl portMenu;
        MenuItemControl serialItem;
        MenuItemControl easyItem;
        MenuItemControl lprItem;
        MenuItemControl ipItem;
        MenuItemControl fileItem;

        this.scanState = scanState;
        JwtClassicStrings.loadStrings();
        builder = this.toolkit.getBuilder();
        printerGroup = builder.addGroup(itemGroup,
                JwtClassicStrings.printerGroupTitle,
                builder.createLayout(
                        new LayoutArea[] { fullWidthGrid },
                        new LayoutArea[] { halfWidthGrid, fullWidthGrid }),
                marginAll);

        headerSurface = new GridCursor(0, 0, 64);
        headerPanel = builder.addHeaderPanel(printerGroup, headerSurface,
                builder.createLayout(), JwtClassicStrings.printerPanelTitle, 15, 15);
        headerSurface.setOpacity(192);
        builder.addIcon(headerPanel, builder.createConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0,
                BaseDialogPanel.marginRight), "/hob/hltc/printer.png");
        radioGroup = builder.createRadioGroup();
        this.localRadio = builder.addRadio(headerPanel, builder.createConstraints(1, 0, 0, 1, 0.0, 0.0,
                17, 0, new Insets(0, 0, 2, 0)), JwtClassicStrings.localRadioLabel, radioGroup);
        this.networkRadio = builder.addRadio(headerPanel, builder.createConstraints(1, 1, 0, 1,
                17), JwtClassicStrings.networkRadioLabel, radioGroup);
        printerChoice = builder.addChoice(headerPanel, builder.createConstraints(1, 2, 0, 1, 1.0, 0.0,
                17, 2, BaseDialogPanel.marginTop));
        UiBuilder.fillChoices(printerChoice, JwtClassicStrings.printerModeChoices);

        tabPanel = builder.addHeaderPanel(printerGroup, headerSurface, builder.createLayout(),
                JwtClassicStrings.printerDialogTitle, 15, 15);
        columnTitles = new String[] { JwtClassicStrings.columnName, JwtClassicStrings.columnModel, JwtClassicStrings.columnPort };
        table = builder.addTable(tabPanel, builder.createConstraints(1, 0, 2, 1, 1.0, 1.0, 17, 1,
                new Insets(0, 0, 5, 0)), columnTitles, 15, 0);
        table.setColumnLayout(columnTitles, new int[] { 130, 130, 100 });

        headingSpec = caps.getString("STR_PRINTER_PRINTER_PRINTER_HEADINGS_KEY");
        if (headingSpec != null) {
            headings = StringUtil.parseColumns(headingSpec, JwtClassicStrings.printerFields);
            table.setColumnLayout((String[]) headings.getTitles(), (int[]) headings.getWidths());
        }
        // The column index sits in the low bits and the ascending flag in the sign bit, so column
        // 2 ascending is 2 | Integer.MIN_VALUE.
        sortState = caps.getInt("STR_PRINTER_PRINTER_PRINTER_SORTCOL_KEY", 0);
        if (caps.getBoolean("STR_PRINTER_PRINTER_PRINTER_SORTASC_KEY")) {
            sortState |= Integer.MIN_VALUE;
        }
        table.setSortOrder(sortState);

        buttonPanel = builder.addButtonPanel(tabPanel, builder.createConstraints(1, 1, 0, 1,
                0.0, 0.0, 18, 1, new Insets(0, 0, 15, 0)), 33, false);
        addButton = builder.addButton(buttonPanel, null, JwtClassicStrings.printerAddText);
        addButton.setActionCommand2("STR_ACTION_ADD");
        editButton = builder.addButton(buttonPanel, null, JwtClassicStrings.printerEditText);
        editButton.setActionCommand2("STR_ACTION_EDT");
        deleteButton = builder.addButton(buttonPanel, null, JwtClassicStrings.printerDeleteText);
        deleteButton.setActionCommand2("STR_ACTION_DEL");

        builder.addLabel(tabPanel, builder.createConstraints(1, 2, 1, 0, 17), JwtClassicStrings.printerDriverLabel);
        this.nameChoice = builder.addChoice(tabPanel, builder.createConstraints(2, 2, 0, 0,
                1.0, 0.0, 17, 2));

        // Popup shown by the add button. Each item's command starts with STR_ACTION_ADD_, which
        // actionPerformed uses to choose the printer kind.
        portMenu = builder.createMenu();
        serialItem = builder.addMenuItem(portMenu, JwtClassicStrings.addPortItem);
        serialItem.setCommand("STR_ACTION_ADD_PORT");
        easyItem = builder.addMenuItem(portMenu, JwtClassicStrings.addEasyItem);
        easyItem.setCommand("STR_ACTION_ADD_EASY");
        lprItem = builder.addMenuItem(portMenu, JwtClassicStrings.addLprItem);
        lprItem.setCommand("STR_ACTION_ADD_LPR");
        ipItem = builder.addMenuItem(portMenu, JwtClassicStrings.addIpItem);
        ipItem.setCommand("STR_ACTION_ADD_IP");
        fileItem = builder.addMenuItem(portMenu, JwtClassicStrings.addFileItem);
        fileItem.setCommand("STR_ACTION_ADD_FILE");

        // Creating the vector when it is null lets build and layout iterate it without checks.
        if (scanState.printers == null) {
            scanState.printers = new Vector<>();
        }

        this.printerChoice = printerChoice;
        this.table = table;
        this.addButton = addButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.portMenu = portMenu;
        serialItem.addActionListener4(this);
        easyItem.addActionListener4(this);
        lprItem.addActionListener4(this);
        ipItem.addActionListener4(this);
        fileItem.addActionListener4(this);
        addButton.addActionListener2(this);
        editButton.addActionListener2(this);
        deleteButton.addActionListener2(this);
        itemGroup.addItemListener6(this);
        printerChoice.addItemListener3(this);
        table.addItemListener(this);
    }

    /**
     * Every event reaches the base class, but only events the table claims refresh the buttons and
     * the picker.
     */
    public final void itemStateChanged(ItemEvent evt) {
        super.itemStateChanged(evt);
        if (this.table.onItemChanged(evt)) {
            this.updateButtonStates();
            this.refreshNameChoice();
        }
    }

    /**
     * Rebuilds the picker from the table's first column while keeping the chosen name. The
     * previous title is remembered only when something other than the default label at index 0 is
     * chosen. For example, rows A, B, C with B chosen before give index 2 after the rebuild; if B
     * has been removed, the picker falls back to 0. With duplicate names, the last matching row is
     * chosen, because the loop keeps overwriting idx.
     */
    private void refreshNameChoice() {
        PathCombo picker;
        String previous;
        MultiSelectControl rows;
        int i;
        int idx;
        String name;
        picker = this.nameChoice;
        previous = null;
        if (picker.isChecked() != 0) {
            previous = picker.getTitle();
        }
        picker.reset();
        picker.setTitle(JwtClassicStrings.defaultNameLabel);
        rows = this.table;
        idx = 0;
        for (i = 0; i < rows.getRowCount(); i++) {
            name = rows.getCellText(i, 0);
            picker.setTitle(name);
            if (name.equals(previous)) {
                idx = i + 1;
            }
        }
        picker.setIndex(idx);
    }

    /**
     * Edit and delete need a selected row; the add button is never changed here.
     */
    private void updateButtonStates() {
        boolean enable;

        enable = this.table.getSelectedRow() != -1;
        this.editButton.setEnabled(enable);
        this.deleteButton.setEnabled(enable);
    }

    /**
     * The index must name an existing row. Before the row is removed, an open dialog recorded in
     * slot 2 of its row data is sent selectRow(0).
     */
    private void removeRow(int index) {
        MultiSelectControl opts;
        DialogEvent dialog;
        Object[] row;
        opts = this.table;
        // row data: entry, editor page, open dialog
        row = (Object[]) opts.getRowData(index);
        dialog = (DialogEvent) row[2];
        if (dialog != null) {
            dialog.selectRow(0);
        }
        opts.removeRow(index);
    }

    /**
     * ADD pops up the port menu, EDT opens an editor for the selected row, DEL removes the
     * selected row, and each STR_ACTION_ADD_ command opens the matching add dialog. Most paths end
     * by refreshing the buttons and the name picker; the early returns for an already open dialog
     * skip that.
     */
    public final void actionPerformed(ActionEvent evt) {
        String cmd;
        int table_row;
        cmd = evt.getActionCommand();
        if (cmd.equals("STR_ACTION_ADD")) {
            this.toolkit.getBuilder().showMenu(this.portMenu, this.addButton, this.addButton.getSize3().width);
        } else if (cmd.equals("STR_ACTION_EDT")) {
            MultiSelectControl opts;
            PrinterEntry entry;
            Object[] data;
            int type;
            DialogControl dlg;
            UiBuilder dialog;
            ComponentContext[] panels;
            opts = this.table;
            table_row = opts.getSelectedRow();
            data = (Object[]) opts.getRowData(table_row);
            entry = (PrinterEntry) data[0];
            // A new page and dialog are built unless the row already has a dialog that is showing,
            // in which case that dialog is only raised.
            if (((dlg = (DialogControl) data[2]) == null) || !dlg.isShowing()) {
                // Only the low 8 bits of type choose the page class, and the same value indexes
                // portTypeNames. For example, type 257 gives 257 & 255 = 1, which selects
                // PclPrinterEditor.
                type = entry.type & 255;
                switch (type) {
                    case 0:
                        data[1] = new PortPrinterPage();
                        break;
                    case 1:
                        data[1] = new PclPrinterEditor();
                        break;
                    case 2:
                        data[1] = new LprPrinterPage();
                        break;
                    case 3:
                        data[1] = new IpPrinterPage();
                        break;
                    case 4:
                        data[1] = new FilePrinterPage();
                        break;
                    default:
                        break;
                }

                dialog = this.toolkit.getBuilder();
                panels = new ComponentContext[1];
                dlg = dialog.createDialog(this.toolkit, 0, ((PrinterPage) data[1]).getTitle() + " - " + entry.name,
                        new String[]{JwtClassicStrings.buttonOk, JwtClassicStrings.buttonCancel, JwtClassicStrings.buttonHelp}, 0, panels);
                ((PrinterPage) data[1]).buildPanel(panels[0], "Center", entry);
                // The row is rewritten with the same data array, so its cells are refreshed and
                // slot 1 now holds the page that test later searches for.
                opts.setRow(new String[]{entry.name, entry.driver, JwtClassicStrings.portTypeNames[type]}, data, table_row);
                data[2] = dlg;
                // Passes this panel and the {page, dialog} pair, in the order test reads them from
                // its payload.
                dlg.visit(this, new Object[]{data[1], dlg});
            } else {
                // Returning here skips the button and picker refresh at the end.
                dlg.bringToFront();
                return;
            }
        } else if (cmd.equals("STR_ACTION_DEL")) {
            this.removeRow(this.table.getSelectedRow());
        } else {
            // Each kind checks its cached dialog first. An existing one is shown and raised
            // without rebuilding its page, so its fields reappear as they were last left.
            if (cmd.startsWith("STR_ACTION_ADD_")) {
                UiBuilder dialog;
                ComponentContext[] panels;
                DialogControl dlg;
                PrinterPage page;
                dialog = this.toolkit.getBuilder();
                panels = new ComponentContext[1];
                if (cmd.equals("STR_ACTION_ADD_PORT")) {
                    if ((dlg = portPanelSerial) != null) {
                        dlg.setVisible(true);
                        dlg.bringToFront();
                        return;
                    }
                    page = new PortPrinterPage();
                    dlg = portPanelSerial = dialog.createDialog(this.toolkit, 0, JwtClassicStrings.addPortTitle,
                            new String[]{JwtClassicStrings.buttonOk, JwtClassicStrings.buttonCancel, JwtClassicStrings.buttonHelp}, 0, panels);
                } else if (cmd.equals("STR_ACTION_ADD_EASY")) {
                    if ((dlg = portPanelEasy) != null) {
                        dlg.setVisible(true);
                        dlg.bringToFront();
                        return;
                    }
                    page = new PclPrinterEditor();
                    dlg = portPanelEasy = dialog.createDialog(this.toolkit, 0, JwtClassicStrings.addEasyTitle,
                            new String[]{JwtClassicStrings.buttonOk, JwtClassicStrings.buttonCancel, JwtClassicStrings.buttonHelp}, 0, panels);
                } else if (cmd.equals("STR_ACTION_ADD_LPR")) {
                    if ((dlg = portPanelLpr) != null) {
                        dlg.setVisible(true);
                        dlg.bringToFront();
                        return;
                    }
                    page = new LprPrinterPage();
                    dlg = portPanelLpr = dialog.createDialog(this.toolkit, 0, JwtClassicStrings.addLprTitle,
                            new String[]{JwtClassicStrings.buttonOk, JwtClassicStrings.buttonCancel, JwtClassicStrings.buttonHelp}, 0, panels);
                } else if (cmd.equals("STR_ACTION_ADD_IP")) {
                    if ((dlg = portPanelIp) != null) {
                        dlg.setVisible(true);
                        dlg.bringToFront();
                        return;
                    }
                    page = new IpPrinterPage();
                    dlg = portPanelIp = dialog.createDialog(this.toolkit, 0, JwtClassicStrings.addIpTitle,
                            new String[]{JwtClassicStrings.buttonOk, JwtClassicStrings.buttonCancel, JwtClassicStrings.buttonHelp}, 0, panels);
                } else if (cmd.equals("STR_ACTION_ADD_FILE")) {
                    if ((dlg = portPanelFile) != null) {
                        dlg.setVisible(true);
                        dlg.bringToFront();
                        return;
                    }
                    page = new FilePrinterPage();
                    dlg = portPanelFile = dialog.createDialog(this.toolkit, 0, JwtClassicStrings.addFileTitle,
                            new String[]{JwtClassicStrings.buttonOk, JwtClassicStrings.buttonCancel, JwtClassicStrings.buttonHelp}, 0, panels);
                } else {
                    return;
                }
                // New pages start from defaults, since buildPanel gets a null entry.
                page.buildPanel(panels[0], "Center", null);
                dlg.visit(this, new Object[]{page, dlg});
            }

        }

        this.updateButtonStates();
        this.refreshNameChoice();
    }

    /**
     * The help page depends on the itemGroup count: 0 and 1 each have a page, and any other count
     * gives an empty string.
     */
    public final String name() {
        if (this.itemGroup.getCount() == 0) {
            return "Content/PgPrn.html";
        }
        if (this.itemGroup.getCount() == 1) {
            return "Content/PgConfPrn.html";
        }
        return "";
    }

    /**
     * Removes every row through removeRow, so open editor dialogs are handled, then adds one row
     * per entry with row data {entry, null, null} and refills the picker in the same order. A
     * defaultPrinter below 0 selects the default label; otherwise picker index defaultPrinter + 1
     * is chosen, so 0 selects the first printer at index 1. A printRedirector of 1 or 2 checks a
     * radio; other values leave both radios as they are.
     */
    public final void build() {
        ScanState scan;
        MultiSelectControl opts;
        Vector printers;
        PrinterEntry entry;
        int i;
        int type;
        String[] tabRow;
        Object[] tabData;
        scan = this.scanState;
        // autoMapPrinters indexes printerModeChoices, and that entry becomes the choice's hint.
        this.printerChoice.setHint(JwtClassicStrings.printerModeChoices[scan.autoMapPrinters]);
        printers = scan.printers;
        opts = this.table;
        while (opts.getRowCount() > 0) {
            this.removeRow(0);
        }
        this.nameChoice.reset();
        this.nameChoice.setTitle(JwtClassicStrings.defaultNameLabel);
        for (i = 0; i < printers.size(); ++i) {
            entry = (PrinterEntry) printers.elementAt(i);
            type = entry.type & 255;
            tabRow = new String[]{entry.name, entry.driver, JwtClassicStrings.portTypeNames[type]};
            tabData = new Object[]{printers.elementAt(i), null, null};
            opts.addRow(tabRow, tabData);
            this.nameChoice.setTitle(entry.name);
        }
        if (scan.defaultPrinter >= 0) {
            this.nameChoice.setIndex(scan.defaultPrinter + 1);
        } else {
            this.nameChoice.setIndex(0);
        }
        if (scan.printRedirector == 1) {
            this.localRadio.setChecked(true);
        } else if (scan.printRedirector == 2) {
            this.networkRadio.setChecked(true);
        }
        this.updateButtonStates();
    }

    /**
     * Stores the mode as its index in printerModeChoices and defaultPrinter as the picker index
     * minus one, so the default label gives -1. The entries are taken from slot 0 of each row's
     * data in table order. printRedirector is saved as 1 for local and 2 otherwise, so a state
     * with neither radio checked is saved as 2.
     */
    public final void layout() {
        ScanState scan;
        Vector printers;
        MultiSelectControl opts;
        int i;
        scan = this.scanState;
        scan.autoMapPrinters = StringUtil.indexOfValue(JwtClassicStrings.printerModeChoices, this.printerChoice.getTitle(), 0);
        scan.defaultPrinter = -1;
        printers = scan.printers;
        printers.removeAllElements();
        opts = this.table;
        scan.defaultPrinter = this.nameChoice.isChecked() - 1;
        for (i = 0; i < opts.getRowCount(); i++) {
            printers.addElement(((Object[]) opts.getRowData(i))[0]);
        }
        scan.printRedirector = this.localRadio.isChecked() ? 1 : 2;
    }

    public final void title() {
        this.scanState.reset();
        this.build();
    }

    /**
     * Callback for the editor and add dialogs. Action 2 opens the page's help and action 1 hides
     * the dialog, both returning false; action 0 applies the page, and any other id returns true.
     * Under action 0, a null from collectSettings returns false and changes nothing.
     */
    public final boolean test(int actionId, Object data) {
        PrinterPage page;
        PrinterEntry printerEntry;
        MultiSelectControl table;
        Object[] payload;
        Object[] row;
        int matchIndex;
        int justInserted;
        // payload: editor page, dialog
        payload = (Object[]) data;
        if (actionId == 2) {
            Messages.showHelp(((PrinterPage) payload[0]).getHelpPage());
            return false;
        }
        if (actionId == 1) {
            ((DialogControl) payload[1]).setVisible(false);
            return false;
        }
        if (actionId == 0) {
            page = (PrinterPage) payload[0];
            table = this.table;
            UiBuilder exceptionHandler;
            exceptionHandler = table.getBuilder();
            printerEntry = page.collectSettings();
            if (printerEntry == null) {
                return false;
            }
            // justInserted becomes the row whose slot 1 holds this page, or the row count when
            // none does, e.g. 4 for a new printer in a four-row table.
            for (justInserted = 0; justInserted < table.getRowCount() && ((Object[]) table.getRowData(justInserted))[1] != page; justInserted++) {
                // look for the row edited with this page
            }
            row = new Object[3];
            row[0] = printerEntry;
            // The dialog is closing, so an edited row, like an added row, gets empty slots; the
            // cached add dialog is not tied to a row either.
            matchIndex = 0;
            while (matchIndex < table.getRowCount()) {
                Object[] existing;
                existing = (Object[]) table.getRowData(matchIndex);
                // Names are compared exactly, case included. The target row itself is skipped, and
                // only the first clash is handled.
                if (printerEntry.name.equals(((PrinterEntry) existing[0]).name)
                        && justInserted != matchIndex) {
                    // another printer with the same name: ask before replacing it
                    DialogControl dlg;
                    dlg = exceptionHandler.showDialog((DialogEvent) payload[1], 4,
                            JwtClassicStrings.confirmTitle,
                            JwtClassicStrings.confirmMessage,
                            new String[]{JwtClassicStrings.buttonYes, JwtClassicStrings.buttonNo});
                    // Answer 1 returns false and leaves the table unchanged; any other answer
                    // removes the clashing row.
                    if (dlg.getDepth() == 1) {
                        return false;
                    }
                    this.removeRow(matchIndex);
                    // Removing a row above the target shifts the target up: editing row 3 with a
                    // clash at row 1 leaves the target at row 2.
                    if (matchIndex < justInserted) {
                        justInserted--;
                    }
                    break;
                }
                matchIndex++;
            }

            // matchIndex is reused to hold the low byte of the type, which picks the port type
            // name.
            matchIndex = printerEntry.type & 255;
            table.setRow(new String[]{printerEntry.name, printerEntry.driver, JwtClassicStrings.portTypeNames[matchIndex]},
                    row, justInserted);
            // The picker is rebuilt so an added, renamed or removed printer shows up in it.
            this.refreshNameChoice();
            return true;
        }

        return true;
    }
}
