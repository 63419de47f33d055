/*
 * Provides an edit form for a printer entry of type 1: a name, a model choice, an alias field,
 * direct or spool output radios, and a driver choice backed by a free-text driver name. buildPanel
 * lays out the form and fills it from the given entry or from defaults. itemStateChanged keeps
 * field enabling and the driver name in step with the two choices, and collectSettings reads the
 * form back into a new entry. All fields are set in buildPanel, so the other methods need it to
 * run first.
 */
package app.brivatro;

import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.ListControl;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.StringUtil;
import ui.tools.PrinterEntry;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PclPrinterEditor extends PrinterPage implements ItemListener {
    private PathField nameField;
    private PathCombo modelChoice;
    /**
     * This is the alias label; it is kept only so it can be enabled and disabled together with its
     * field.
     */
    private ListControl pathField;
    /**
     * Text field bound to entry.localName.
     */
    private PathField copiesField;
    private CheckableComponent directRadio;
    private CheckableComponent spoolRadio;
    private PathCombo driverChoice;
    private PathField driverNameField;

    public PclPrinterEditor() {
    }

    /**
     * Lays out rows 0 to 6 of a grid inside a new group: name, model, alias, the two output
     * radios, the driver choice and the driver name field beneath it. Item listeners go on the two
     * choices only. Once the entry or the defaults are loaded, enabling is computed a single time
     * from that state.
     */
    public final void buildPanel(ComponentContext panelModel, Object indexOrPrimary, PrinterEntry entry) {
        UiBuilder builder;
        ComponentContext parent;
        PathCombo modelChoice;
        Object outputGroup;
        PathCombo driverChoice;
        PathField driverNameField;
        builder = panelModel.getBuilder();
        parent = builder.addGroup(panelModel, indexOrPrimary, builder.createLayout());
        builder.addLabel(parent, builder.createConstraints(0, 0, 1, 1, 18),
                JwtClassicStrings.nameLabel);
        this.nameField = builder.addTextField(parent, builder.createConstraints(1, 0, 0, 1, 1.0, 0.0,
                18, 2), 10, 1);
        builder.addLabel(parent, builder.createConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 0,
                new Insets(2, 0, 2, 0)), JwtClassicStrings.modelLabel);
        modelChoice = builder.addChoice(parent, builder.createConstraints(1, 1, 0, 1, 1.0, 0.0,
                18, 2, new Insets(2, 0, 2, 0)));
        UiBuilder.fillChoices(modelChoice, JwtClassicStrings.modelNames);
        this.pathField = builder.addLabel(parent, builder.createConstraints(0, 2, 1, 1, 18), JwtClassicStrings.aliasLabel);
        this.copiesField = builder.addTextField(parent, builder.createConstraints(1, 2, 0, 1, 1.0, 0.0,
                18, 2), 10, 1);
        builder.addLabel(parent, builder.createConstraints(0, 3, 1, 1, 18), JwtClassicStrings.aliasTitle);
        outputGroup = builder.createRadioGroup();
        this.directRadio = builder.addRadio(parent, builder.createConstraints(1, 3, 0, 1,
                1.0, 0.0, 18, 2), JwtClassicStrings.directLabel, outputGroup);
        this.spoolRadio = builder.addRadio(parent, builder.createConstraints(1, 4, 0, 1,
                1.0, 0.0, 18, 2), JwtClassicStrings.spoolLabel, outputGroup);
        builder.addLabel(parent, builder.createConstraints(0, 5, 1, 1, 18), JwtClassicStrings.driverLabel);
        driverChoice = builder.addChoice(parent, builder.createConstraints(1, 5, 0, 1, 1.0, 0.0,
                18, 2));
        UiBuilder.fillChoices(driverChoice, JwtClassicStrings.driverNames);
        driverNameField = builder.addTextField(parent, builder.createConstraints(1, 6, 0, 0, 1.0, 0.0,
                18, 2, new Insets(2, 0, 0, 0)), 10, 1);

        this.modelChoice = modelChoice;
        this.driverChoice = driverChoice;
        this.driverNameField = driverNameField;
        modelChoice.addItemListener3(this);
        driverChoice.addItemListener3(this);

        if (entry != null) {
            this.nameField.setText(entry.name);
            modelChoice.setIndex(entry.selectPrinter);
            this.copiesField.setText(entry.localName);
            // Mode 1 selects spool; any other value falls back to direct.
            if (entry.mode == 1) {
                this.spoolRadio.setChecked(true);
            } else {
                this.directRadio.setChecked(true);
            }
            String detail;
            String command;
            detail = entry.driver;
            command = detail;
            // known drivers map to their entries, anything else to the free-text entry
            int driverIndex;
            if (command.equals("HP LaserJet Series II")) {
                driverIndex = 0;
            } else if (command.equals("HP DeskJet 500C")) {
                driverIndex = 1;
            } else if (command.equals("HP DeskJet 1120C")) {
                driverIndex = 2;
            } else {
                driverIndex = 3;
            }
            // The stored driver text goes into the name field unchanged. An unknown driver named X
            // therefore shows choice 3 with X left editable.
            driverChoice.setIndex(driverIndex);
            driverNameField.setText(detail);
        } else {
            modelChoice.setIndex(0);
            this.directRadio.setChecked(true);
            // Choice 2 is selected without firing itemStateChanged here, so the driver name field
            // is filled directly for a new entry.
            driverChoice.setIndex(2);
            driverNameField.setText("HP DeskJet 1120C");
        }
        this.updateConnectionEnables();
        this.updateDriverEnable();
    }

    /**
     * The alias label and field can be used only while the model choice reports index 0.
     */
    private void updateConnectionEnables() {
        boolean enable;
        enable = this.modelChoice.isChecked() == 0;
        this.pathField.setEnabled(enable);
        this.copiesField.setEnabled(enable);
    }

    /**
     * The driver name can be typed only under choice 3; the other three choices fill it with a
     * fixed name.
     */
    private void updateDriverEnable() {
        boolean enable;
        enable = this.driverChoice.isChecked() == 3;
        this.driverNameField.setEnabled(enable);
    }

    /**
     * Returns null as soon as readText gives null for the name, before anything else is read, or
     * later if it gives null for the driver name. Otherwise it returns a fresh entry of type 1.
     */
    public final PrinterEntry collectSettings() {
        PrinterEntry entry;
        entry = new PrinterEntry();
        entry.type = 1;
        entry.name = BaseDialogPanel.readText(this.nameField, JwtClassicStrings.nameLabel);
        if (entry.name == null) {
            return null;
        }
        entry.selectPrinter = StringUtil.findValue(JwtClassicStrings.modelNames, this.modelChoice.getTitle());
        entry.localName = this.copiesField.getText();
        entry.mode = this.spoolRadio.isChecked() ? 1 : 0;
        entry.driver = BaseDialogPanel.readText(this.driverNameField, JwtClassicStrings.driverLabel);
        if (entry.driver == null) {
            return null;
        }
        return entry;
    }

    /**
     * A model change only updates enabling. A driver change writes the matching fixed name for
     * choices 0 to 2 and leaves the text alone for choice 3. It then enables the name field only
     * for choice 3, so switching to 3 keeps the last fixed name as a starting point.
     */
    public final void itemStateChanged(ItemEvent evt) {
        PathCombo modelPicker;
        PathCombo driverPicker;
        modelPicker = this.modelChoice;
        driverPicker = this.driverChoice;
        if (modelPicker.onItemChanged(evt)) {
            this.updateConnectionEnables();
        } else if (driverPicker.onItemChanged(evt)) {
            switch (driverPicker.isChecked()) {
                case 0:
                    this.driverNameField.setText("HP LaserJet Series II");
                    break;
                case 1:
                    this.driverNameField.setText("HP DeskJet 500C");
                    break;
                case 2:
                    this.driverNameField.setText("HP DeskJet 1120C");
                    break;
            }

            this.updateDriverEnable();
        }
    }

    /**
     * PrinterListPanel puts this title before " - " and the entry name in the edit dialog's title.
     */
    public final String getTitle() {
        return JwtClassicStrings.pclEditorTitle;
    }

    /**
     * Help page path that test opens for this page's help button.
     */
    public final String getHelpPage() {
        return "Content/DlgPrnPCL.html";
    }
}
