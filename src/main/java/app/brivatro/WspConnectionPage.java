/*
 * Provides one page of a ServerCard that binds a branch checkbox, a text field and two options to
 * the card's PrintSettings. start() loads the settings into the controls and stop() stores them
 * back, while execute() selects the branch panel only when the card's selected mode is 4.
 * updateEnabled() keeps the primary label and the text field in step with the checkbox, and it is
 * called from the constructor, from execute() and on each checkbox change.
 */
package app.brivatro;

import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.ListControl;
import app.awt.PathField;
import app.awt.UiBuilder;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Settings page for the WSP connection. The branch checkbox switches the primary and secondary
 * fields off while it is checked, and the two options write lbSelection 0 or 2 into the shared
 * PrintSettings.
 */
final class WspConnectionPage extends BaseTask implements ItemListener {
    /**
     * Supplies the builder, the item group, the selected mode and the shared PrintSettings.
     */
    private ServerCard owner;
    private ComponentContext branchPanel;
    private CheckableComponent branchCheck;
    private ListControl primaryField;
    private PathField secondarySpinner;
    private CheckableComponent optionZero;
    private CheckableComponent optionTwo;

    WspConnectionPage(ServerCard owner) {
        this.owner = owner;
        UiBuilder builder = owner.getBuilder();
        LayoutArea[] twoColumns = {BaseDialogPanel.fullWidthGrid, BaseDialogPanel.fullWidthGrid};
        LayoutArea[] oneColumn = {BaseDialogPanel.fullWidthGrid};
        ComponentContext group = builder.titledGroup(owner.itemGroup, JwtClassicStrings.wspGroupTitle,
                builder.gridLayout(oneColumn, twoColumns), BaseDialogPanel.marginAll);
        GridCursor grid = new GridCursor(0, 0, 192);
        ComponentContext branchRoot = builder.addPanel(group, grid, builder.defaultLayout(),
                JwtClassicStrings.wspBranchPanelTitle, 15, 15, true);
        grid.finish();
        builder.addIcon(branchRoot,
                builder.insetConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, BaseDialogPanel.marginRight),
                "/hob/brivatro/branch_element.png");
        CheckableComponent branchCheckBox = builder.addCheckbox(branchRoot,
                builder.insetConstraints(1, 0, 0, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 2, 0)),
                JwtClassicStrings.wspBranchCheckLabel);
        primaryField = builder.addListControl(branchRoot, builder.constraints(1, 1, 1, 0, 17),
                JwtClassicStrings.wspPrimaryLabel);
        secondarySpinner = builder.addPathField(branchRoot,
                builder.weightedConstraints(2, 1, 0, 0, 1.0, 0.0, 17, 2), 10, 1);
        ComponentContext optionsGroup = builder.addPanel(group, grid, builder.defaultLayout(),
                JwtClassicStrings.wspOptionsPanelTitle, 15, 15);
        builder.addIcon(optionsGroup,
                builder.insetConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, BaseDialogPanel.marginRight),
                "/hob/brivatro/yinyang.png");
        Object handler = builder.createHandler();
        optionZero = builder.addOption(optionsGroup,
                builder.insetConstraints(1, 0, 0, 1, 1.0, 0.0, 17, 0, new Insets(0, 0, 2, 0)),
                JwtClassicStrings.wspOptionZeroLabel, handler);
        optionTwo = builder.addOption(optionsGroup, builder.constraints(1, 1, 0, 0, 17),
                JwtClassicStrings.wspOptionTwoLabel, handler);
        branchPanel = branchRoot;
        branchCheck = branchCheckBox;
        // Only the branch checkbox is listened to, because the two options drive no enabled
        // states.
        branchCheckBox.addItemListener2(this);
        // Called once here so that the fields' enabled state matches the checkbox before any event
        // arrives.
        updateEnabled();
    }

    @Override
    public final void execute() {
        // Mode 4 is the only value that selects the branch panel; any other mode deselects it.
        boolean branchEnabled = owner.getSelectedMode() == 4;
        branchPanel.setSelected(branchEnabled);
        updateEnabled();
    }

    private void updateEnabled() {
        // A checked box disables both primaryField and secondarySpinner, and an unchecked one
        // enables both.
        boolean checked = branchCheck.isChecked();
        primaryField.setEnabled(!checked);
        secondarySpinner.setEnabled(!checked);
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (branchCheck.handleItemEvent(event)) {
            updateEnabled();
        }
    }

    @Override
    public final void start() {
        PrintSettings settings = owner.getSettings();
        branchCheck.setChecked(settings.noWspSelection);
        // wspSelection is copied as text without any check, and stop() reads it back the same way.
        secondarySpinner.setText(settings.wspSelection);
        // Only the values 0 and 2 check an option; any other value leaves both options as they
        // were. The return in case 0 has the same effect as a break, since nothing follows the
        // switch.
        switch (settings.lbSelection) {
            case 0:
                optionZero.setChecked(true);
                return;
            case 2:
                optionTwo.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void stop() {
        PrintSettings settings;
        (settings = owner.getSettings()).noWspSelection = branchCheck.isChecked();
        settings.wspSelection = secondarySpinner.getText();
        // If neither option is checked, settings.lbSelection keeps its previous value.
        if (optionZero.isChecked()) {
            settings.lbSelection = 0;
            return;
        }
        if (optionTwo.isChecked()) {
            settings.lbSelection = 2;
        }
    }

    @Override
    public final String label() {
        return "Content/PgConnWSP.html";
    }
}
