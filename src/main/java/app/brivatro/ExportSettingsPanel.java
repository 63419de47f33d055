/*
 * Edits a list of source/value pairs kept in settings.entries as a flat vector, showing them in a
 * two-column table with a source field and a value field above it. build copies the vector into
 * the table, layout writes the table back, and title resets the holder before rebuilding. Typing
 * in a field or selecting a row drives refreshButtons, which sets add, edit and delete, and which
 * moves the selection to any row whose source matches the typed one, ignoring case. During such a
 * move, suppressCount blocks item and text handling until a posted marker comes back through
 * onChange. validateSettings offers to add or edit a pending entry before the wizard moves
 * forward.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.AppEvent;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.DialogControl;
import app.awt.MultiSelectControl;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.Attribute;
import app.codec.EventSink;
import app.codec.SettingWriter;
import app.codec.StringUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 * Listens to its own three buttons, the table, both text fields and itemGroup; the posted marker
 * reaches it through onChange.
 */
public final class ExportSettingsPanel extends BaseDialogPanel
        implements EventSink, ActionListener, ItemListener, TextListener {
    /**
     * The entries vector stores pairs in turn, source at an even index and its value right after,
     * e.g. [src1, val1, src2, val2] for two rows.
     */
    private ListHolder settings;
    private MultiSelectControl table;
    private ActionComponent addButton;
    private ActionComponent editButton;
    private ActionComponent deleteButton;
    private PathField sourceField;
    private PathField valueField;
    /**
     * Non-zero while a jump to an existing row is pending; item and text events are ignored until
     * onChange sees the marker carrying this same count.
     */
    private int suppressCount;

    /**
     * Widgets are built into locals and copied into fields, and only then is this panel registered
     * as a listener, so no handler can run before every field is set.
     */
    public ExportSettingsPanel(SettingWriter caps, ListHolder settings, ComponentContext parentPanel, Object constraints) {
        super(caps, parentPanel, constraints);

        UiBuilder builder;
        ComponentContext exportGroup;
        PathField sourceField;
        PathField valueField;
        ComponentContext exportPanel;
        MultiSelectControl table;
        String[] columnTitles;
        String headingSpec;
        Attribute headings;
        int sortState;
        ComponentContext buttonPanel;
        ActionComponent addButton;
        ActionComponent editButton;
        ActionComponent deleteButton;

        this.settings = settings;
        builder = toolkit.getBuilder();

        exportGroup = builder.addGroup(itemGroup,
                JwtClassicStrings.exportGroupTitle, builder.createRowLayout(), marginAll);

        exportPanel = builder.addSubPanel(exportGroup, "Center", builder.createLayout(),
                JwtClassicStrings.exportPanelTitle, 15, 15);
        builder.addIcon(exportPanel, builder.createConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0,
                BaseDialogPanel.marginRight), "/hob/brivatro/gears.png");
        builder.addLabel(exportPanel, builder.createConstraints(1, 0, 1, 1,
                17), JwtClassicStrings.sourceHeading);
        sourceField = builder.addTextField(exportPanel, builder.createConstraints(2, 0, 0, 1, 1.0, 0.0,
                17, 2), 10, 1);

        builder.addLabel(exportPanel, builder.createConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0,
                new Insets(2, 0, 0, 0)), JwtClassicStrings.optionsText3);
        valueField = builder.addTextField(exportPanel, builder.createConstraints(2, 1, 0, 1, 1.0, 0.0,
                17, 2, new Insets(2, 0, 0, 0)), 10, 1);

        columnTitles = new String[] { JwtClassicStrings.sourceColumn, JwtClassicStrings.valueColumn };
        table = builder.addTable(exportPanel, builder.createConstraints(1, 2, 2, 1, 1.0, 1.0, 17, 1,
                new Insets(5, 0, 5, 0)), columnTitles, 15, 0);
        table.setColumnLayout(columnTitles, new int[] { 120, 200 });

        headingSpec = caps.getString("STR_EXPRTSTTNGS_EXPRTSTTNGS_EXPRTSTTNGS_HEADINGS_KEY");
        // Saved column titles and widths, when present, replace the default layout just applied.
        if (headingSpec != null) {
            headings = StringUtil.parseColumns(headingSpec, JwtClassicStrings.optionFields);
            table.setColumnLayout((String[]) headings.getTitles(), (int[]) headings.getWidths());
        }
        // The sort state keeps the column index in the low bits and the ascending flag in the sign
        // bit: column 1 ascending gives 1 | Integer.MIN_VALUE, which is -2147483647.
        sortState = caps.getInt("STR_EXPRTSTTNGS_EXPRTSTTNGS_EXPRTSTTNGS_SORTCOL_KEY", 0);
        if (caps.getBoolean("STR_EXPRTSTTNGS_EXPRTSTTNGS_EXPRTSTTNGS_SORTASC_KEY")) {
            sortState |= Integer.MIN_VALUE;
        }
        table.setSortOrder(sortState);

        buttonPanel = builder.addButtonPanel(exportPanel, builder.createConstraints(1, 3, 0, 0, 18, 1), 33, false);
        // Each button's action command is the string that actionPerformed compares against.
        addButton = builder.addButton(buttonPanel, null, JwtClassicStrings.addButtonText);
        addButton.setActionCommand2("STR_ACTION_ADD");
        editButton = builder.addButton(buttonPanel, null, JwtClassicStrings.editButtonText);
        editButton.setActionCommand2("STR_ACTION_EDT");
        deleteButton = builder.addButton(buttonPanel, null, JwtClassicStrings.deleteButtonText);
        deleteButton.setActionCommand2("STR_ACTION_DEL");

        // Creating the vector when it is null lets build and layout use it without null checks.
        if (settings.entries == null) {
            settings.entries = new Vector<>();
        }

        this.table = table;
        this.addButton = addButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.sourceField = sourceField;
        this.valueField = valueField;
        addButton.addActionListener2(this);
        editButton.addActionListener2(this);
        deleteButton.addActionListener2(this);
        // Registered so the posted marker event reaches onChange.
        itemGroup.addItemListener6(this);
        table.addItemListener(this);
        sourceField.addTextListener(this);
        valueField.addTextListener(this);
    }

    /**
     * Dispatches on the command string. Delete removes the selected row only if there is one, but
     * it always clears both fields and recomputes the buttons.
     */
    public final void actionPerformed(ActionEvent evt) {
        String cmd;
        cmd = evt.getActionCommand();
        if (cmd.equals("STR_ACTION_ADD")) {
            addEntry();
        } else if (cmd.equals("STR_ACTION_EDT")) {
            editEntry();
        } else if (cmd.equals("STR_ACTION_DEL")) {
            MultiSelectControl opts;
            int sel;

            opts = table;
            sel = opts.getSelectedRow();
            if (sel >= 0) {
                opts.removeRow(sel);
            }
            sourceField.setText(null);
            valueField.setText(null);
            refreshButtons();
        }
    }

    /**
     * Copies the newly selected row into the two fields, but only for selection events (state 1,
     * ItemEvent.SELECTED) that the table claims as its own. While a jump is pending the copy is
     * skipped, so the text the user typed is not overwritten by the row that was jumped to.
     */
    public final void itemStateChanged(ItemEvent evt) {
        // The base class sees every event, whether or not it is suppressed.
        super.itemStateChanged(evt);
        if (this.suppressCount != 0) {
            return;
        }

        MultiSelectControl opts;
        opts = this.table;
        if (opts.onItemChanged(evt) && evt.getStateChange() == 1) {
            int sel;
            sel = opts.getSelectedRow();
            sourceField.setText(opts.getCellText(sel, 0));
            valueField.setText(opts.getCellText(sel, 1));
        }
    }

    public final void textValueChanged(TextEvent evt) {
        if (this.suppressCount != 0) {
            return;
        }
        // Because of the ||, valueField is not asked once sourceField has claimed the event.
        if (sourceField.onTextChanged(evt)
                || valueField.onTextChanged(evt)) {
            refreshButtons();
        }
    }

    /**
     * Compares the trimmed source, ignoring case, and the raw value with the selected row. If the
     * source does not match the selected row but does match another row, the selection moves there
     * and the method calls itself once. That inner call finds the match on the selected row and
     * sets the buttons, so the outer call returns early. Otherwise, add needs a non-empty source
     * that differs from the selected one, edit needs a selection plus a change in source or value,
     * and delete needs only a selection.
     */
    private void refreshButtons() {
        String selectedSource;
        String selectedValue;
        MultiSelectControl opts;
        int sel;
        String source;
        String value;
        boolean sourceMatch;
        int i;
        boolean valueMatch;
        opts = this.table;
        sel = opts.getSelectedRow();
        selectedSource = null;
        selectedValue = null;
        // With no selection both stay null, so equalsIgnoreCase yields false and the scan below
        // runs.
        if (sel >= 0) {
            selectedSource = opts.getCellText(sel, 0);
            selectedValue = opts.getCellText(sel, 1);
        }
        source = this.getSourceName();
        value = valueField.getText();
        sourceMatch = source.equalsIgnoreCase(selectedSource);
        if (!sourceMatch) {
            i = opts.getRowCount();
            // The loop reuses sel as its index, and the first row that matches while ignoring case
            // wins.
            for (sel = 0; sel < i; ++sel) {
                if (source.equalsIgnoreCase(opts.getCellText(sel, 0))) {
                    // jump to the existing row; events are ignored until the posted marker comes back
                    this.suppressCount++;
                    // The count was raised before this call, so the item event from the new
                    // selection is already suppressed and does not copy the row into the fields.
                    opts.selectRow(sel);
                    this.refreshButtons();
                    // Toolkit.sync flushes the toolkit's pending graphics state before the marker
                    // is queued.
                    java.awt.Toolkit.getDefaultToolkit().sync();
                    // The marker, queued behind the events the refresh raised, carries the current
                    // count, so only the latest posted marker clears suppression (onChange).
                    ComponentOffsets.post(new AppEvent("STR_RE_SOURCE_TXTOPT", this, new Integer(this.suppressCount)));
                    return;
                }
            }
        }
        // The value comparison is exact and case-sensitive, unlike the source comparison.
        valueMatch = value.equals(selectedValue);
        this.addButton.setEnabled(source.length() > 0 && !sourceMatch);
        this.editButton.setEnabled(source.length() > 0
                && selectedSource != null && (!sourceMatch || !valueMatch));
        this.deleteButton.setEnabled(selectedSource != null);
    }

    /**
     * Only a marker whose count equals the current suppressCount resets it. For example, two jumps
     * before the first marker returns raise the count to 2; the marker carrying 1 is then ignored,
     * and the one carrying 2 resets the count to 0. Other keys are ignored.
     */
    public final void onChange(Object key, Object value) {
        if ("STR_RE_SOURCE_TXTOPT".equals(key)
                && ((Integer) value).intValue() == this.suppressCount) {
            this.suppressCount = 0;
        }
    }

    /**
     * Source text is always trimmed before use in this class, but the value text is not.
     */
    private String getSourceName() {
        return this.sourceField.getText().trim();
    }

    /**
     * Appends the two fields as a new row with null row data, then selects the index equal to the
     * row count read before the add. For example, with 3 rows the new row is selected at index 3.
     */
    private void addEntry() {
        MultiSelectControl opts;
        int sel;
        String source;
        String value;
        String[] cells;
        Object marker;
        opts = this.table;
        sel = opts.getRowCount();
        source = this.getSourceName();
        value = this.valueField.getText();
        cells = new String[] { source, value };
        marker = null;
        opts.addRow(cells, marker);
        opts.selectRow(sel);
        this.refreshButtons();
    }

    /**
     * Overwrites the selected row's cells with the field contents, keeping null row data. With no
     * selection, only the buttons are recomputed.
     */
    private void editEntry() {
        MultiSelectControl opts;
        int sel;
        String source;
        String value;
        Object[] rowBatch;
        opts = this.table;
        sel = opts.getSelectedRow();
        if (sel >= 0) {
            source = this.getSourceName();
            value = this.valueField.getText();
            rowBatch = null;
            opts.setRow(new String[] { source, value }, rowBatch, sel);
        }
        this.refreshButtons();
    }

    /**
     * Help page path for this panel.
     */
    public final String name() {
        return "Content/PgOthUdo.html";
    }

    /**
     * Clears both fields and the table, then adds one row per pair in settings.entries, trimming
     * the source. The vector must hold an even count, because an odd count puts elementAt(i + 1)
     * out of range on the last pass. For example, [a, 1, b, 2] gives rows (a, 1) and (b, 2).
     */
    public final void build() {
        MultiSelectControl opts;
        Vector entries;
        int count;
        int i;
        String[] cells;
        Object marker;
        this.sourceField.setText(null);
        this.valueField.setText(null);
        opts = this.table;
        opts.removeAllRows();
        entries = this.settings.entries;
        count = entries.size();
        // entries hold source and value in turn
        for (i = 0; i < count; i += 2) {
            cells = new String[] { ((String) entries.elementAt(i)).trim(),
                    (String) entries.elementAt(i + 1) };
            marker = null;
            opts.addRow(cells, marker);
        }
        this.refreshButtons();
    }

    /**
     * Only forward moves are checked. If the typed source names an existing row (ignoring case)
     * with a different value, an edit is offered; if it names no row and is non-empty, an add is
     * offered. Answer 0 applies the change and proceeds, answer 1 proceeds without it, and any
     * other answer blocks the move. A matching row with the same value passes silently, as does an
     * empty source.
     */
    public final boolean validateSettings(SetupWizard wizard, boolean forward) {
        String source;
        String item;
        MultiSelectControl opts;
        int idx;
        int sel;
        int count;
        if (!forward) {
            return true;
        }
        source = this.getSourceName();
        idx = -1;
        item = this.getSourceName();
        if (item.length() != 0) {
            opts = this.table;
            count = opts.getRowCount();
            for (sel = 0; sel < count; sel++) {
                if (opts.getCellText(sel, 0).equalsIgnoreCase(item)) {
                    idx = sel;
                    break;
                }
            }
        }
        if (idx >= 0) {
            if (this.valueField.getText().equals(this.table.getCellText(idx, 1))) {
                return true;
            }
            DialogControl modal;
            modal = this.getBuilder().showDialog(this.toolkit, 2, JwtClassicStrings.duplicateTitle,
                    JwtClassicStrings.editConflictMessage, new String[] { JwtClassicStrings.editButtonText, JwtClassicStrings.buttonNo,
                        JwtClassicStrings.buttonCancel });
            // The wizard is sent to card 8 after the dialog, whatever the answer.
            wizard.showCard(8);
            switch (modal.getDepth()) {
                case 0:
                    this.editEntry();
                    return true;
                case 1:
                    return true;
                default:
                    return false;
            }
        }
        if (source.length() > 0) {
            DialogControl modal;
            modal = this.getBuilder().showDialog(this.toolkit, 2, JwtClassicStrings.duplicateTitle,
                    JwtClassicStrings.addConflictMessage, new String[] { JwtClassicStrings.addButtonText, JwtClassicStrings.buttonNo,
                        JwtClassicStrings.buttonCancel });
            wizard.showCard(8);
            switch (modal.getDepth()) {
                case 0:
                    this.addEntry();
                    return true;
                case 1:
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Rewrites settings.entries from the table in row order, as alternating source and value,
     * which is the layout build reads.
     */
    public final void layout() {
        int count;
        int row;
        Vector entries;
        MultiSelectControl opts;
        entries = this.settings.entries;
        opts = this.table;
        entries.clear();
        count = opts.getRowCount();
        for (row = 0; row < count; row++) {
            entries.add(opts.getCellText(row, 0));
            entries.add(opts.getCellText(row, 1));
        }
    }

    /**
     * Resets the holder, then reloads the table from whatever reset leaves in entries.
     */
    public final void title() {
        this.settings.reset();
        this.build();
    }
}
