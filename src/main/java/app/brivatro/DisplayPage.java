/*
 * Edits a DisplaySettings object through a display group of monitor and palette controls and a
 * window group of seven checkboxes. build() copies the settings into the controls and layout()
 * copies them back, with each choice stored as an index into its JwtClassicStrings choice array.
 * Changes to the mode combo and the toggle combo arrive through itemStateChanged(), which enables
 * or disables the dependent labels, combos and text fields via refreshControls() and
 * refreshEnabled(). validateSettings() range-checks only the pair of fields that the current
 * toggle choice enables, and name() picks a help page from the item group's count, which
 * onChange() sets back to 0.
 */
package app.brivatro;

import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.ItemControl;
import app.awt.LayoutArea;
import app.awt.ListControl;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.EventSink;
import app.codec.SettingWriter;
import app.codec.StringUtil;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public final class DisplayPage extends BaseDialogPanel implements EventSink, ItemListener {
    /**
     * Shared settings object: build() reads every field used here from it and layout() overwrites
     * them, so the caller sees the user's edits only after layout() has run.
     */
    private DisplaySettings settings;
    private PathCombo modeCombo;
    /**
     * Label controls: primaryLabel sits beside secondaryCombo and secondaryLabel beside
     * toggleCombo, and the four fields below label the width, height, x and y text fields; each
     * label is enabled together with its control.
     */
    private ListControl primaryLabel;
    private ListControl secondaryLabel;
    private PathCombo secondaryCombo;
    private PathCombo toggleCombo;
    private ListControl widthField;
    private ListControl heightField;
    private ListControl xField;
    private ListControl yField;
    /**
     * Text fields holding whole numbers as text; layout() parses them and validateSettings()
     * range-checks them.
     */
    private PathField widthSpinner;
    private PathField heightSpinner;
    private PathField xSpinner;
    private PathField ySpinner;
    private CheckableComponent autoCheck;
    private PathCombo paletteCombo;
    /**
     * In build() and layout() these seven checkboxes map, in order, to allowBackground,
     * allowShowContent, allowMenuAnim, allowThemes, allowCursorShadow, allowCursorBlinking and
     * allowFontSmoothing.
     */
    private CheckableComponent browseButton;
    private CheckableComponent clearButton;
    private CheckableComponent addButton;
    private CheckableComponent removeButton;
    private CheckableComponent resetButton;
    private CheckableComponent applyButton;
    private CheckableComponent cancelButton;

    public DisplayPage(SettingWriter writer, DisplaySettings settings, ComponentContext panel, Object handler) {
        super(writer, panel, handler);
        this.settings = settings;
        UiBuilder builder = toolkit.getBuilder();
        LayoutArea[] columns = {fullWidthGrid, fullWidthGrid};
        LayoutArea[] oneColumn = {fullWidthGrid};
        ItemControl parent = itemGroup;
        ComponentContext displayGroup = builder.titledGroup(parent, JwtClassicStrings.displayGroupTitle,
                builder.gridLayout(oneColumn, columns), marginAll);
        GridCursor monitorGrid = new GridCursor(0, 0, 192);
        ComponentContext monitorPanel = builder.addPanel(displayGroup, monitorGrid, builder.defaultLayout(),
                JwtClassicStrings.monitorPanelTitle, 15, 15);
        monitorGrid.finish();
        builder.addIcon(monitorPanel,
                builder.insetConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, marginRight),
                "/hob/hltc/monitor2.png");
        builder.addListControl(monitorPanel, builder.constraints(1, 0, 1, 1, 17), JwtClassicStrings.printerPort);
        PathCombo modeBox;
        UiBuilder.fillChoices(modeBox = builder.addPathCombo(monitorPanel,
                builder.weightedConstraints(2, 0, 0, 1, 1.0, 0.0, 17, 2)), JwtClassicStrings.modeChoices);
        primaryLabel = builder.addListControl(monitorPanel,
                builder.insetConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 0, 2, 0)),
                JwtClassicStrings.primaryLabelText);
        PathCombo secondaryBox;
        UiBuilder.fillChoices(secondaryBox = builder.addPathCombo(monitorPanel,
                builder.insetConstraints(2, 1, 0, 1, 1.0, 0.0, 17, 2, new Insets(2, 0, 2, 0))),
                JwtClassicStrings.secondaryChoices);
        secondaryLabel = builder.addListControl(monitorPanel, builder.constraints(1, 2, 1, 1, 17),
                JwtClassicStrings.secondaryLabelText);
        PathCombo toggleBox;
        UiBuilder.fillChoices(toggleBox = builder.addPathCombo(monitorPanel,
                builder.weightedConstraints(2, 2, 0, 1, 1.0, 0.0, 17, 2)), JwtClassicStrings.toggleChoices);
        widthField = builder.addListControl(monitorPanel,
                builder.insetConstraints(1, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 0, 2, 0)),
                JwtClassicStrings.widthLabel);
        widthSpinner = builder.addPathField(monitorPanel,
                builder.insetConstraints(2, 3, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 0, 2, 5)), 4, 1);
        heightField = builder.addListControl(monitorPanel,
                builder.insetConstraints(3, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 0, 2, 0)),
                JwtClassicStrings.heightLabel);
        heightSpinner = builder.addPathField(monitorPanel,
                builder.insetConstraints(4, 3, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 0, 2, 0)), 4, 1);
        xField = builder.addListControl(monitorPanel, builder.constraints(1, 4, 1, 1, 17),
                JwtClassicStrings.xLabel);
        xSpinner = builder.addPathField(monitorPanel,
                builder.insetConstraints(2, 4, 1, 1, 1.0, 0.0, 17, 2, new Insets(0, 0, 0, 5)), 4, 1);
        yField = builder.addListControl(monitorPanel, builder.constraints(3, 4, 1, 1, 17),
                JwtClassicStrings.yLabel);
        ySpinner = builder.addPathField(monitorPanel,
                builder.weightedConstraints(4, 4, 1, 1, 1.0, 0.0, 17, 2), 4, 1);
        autoCheck = builder.addCheckbox(monitorPanel,
                builder.insetConstraints(1, 5, 0, 1, 0.0, 0.0, 17, 0, new Insets(2, 0, 2, 0)),
                JwtClassicStrings.autoCheckLabel);
        ComponentContext paletteGroup = builder.addPanel(displayGroup, monitorGrid,
                builder.defaultLayout(), JwtClassicStrings.palettePanelTitle, 15, 15);
        builder.addIcon(paletteGroup,
                builder.insetConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, marginRight),
                "/hob/hltc/palette.png");
        builder.addListControl(paletteGroup, builder.constraints(1, 0, 1, 1, 17), JwtClassicStrings.paletteLabel);
        PathCombo paletteBox;
        UiBuilder.fillChoices(paletteBox = builder.addPathCombo(paletteGroup,
                builder.weightedConstraints(2, 0, 1, 1, 1.0, 0.0, 17, 2)), JwtClassicStrings.paletteChoices);
        ComponentContext buttonPanel = builder.addPanelAt(
                builder.titledGroup(parent, JwtClassicStrings.windowGroupTitle, builder.flatLayout(), marginAll),
                "Center", builder.defaultLayout(), JwtClassicStrings.windowPanelTitle, 15, 15);
        builder.addIcon(buttonPanel,
                builder.insetConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, marginRight),
                "/hob/brivatro/window_edit.png");
        browseButton = builder.addCheckbox(buttonPanel,
                builder.weightedConstraints(1, 0, 0, 1, 1.0, 0.0, 17, 0), JwtClassicStrings.browseOptionLabel);
        clearButton = builder.addCheckbox(buttonPanel,
                builder.insetConstraints(1, 1, 0, 1, 0.0, 0.0, 17, 0, new Insets(5, 0, 5, 0)),
                JwtClassicStrings.clearOptionLabel);
        addButton = builder.addCheckbox(buttonPanel, builder.constraints(1, 2, 0, 1, 17),
                JwtClassicStrings.addOptionLabel);
        removeButton = builder.addCheckbox(buttonPanel,
                builder.insetConstraints(1, 3, 0, 1, 0.0, 0.0, 17, 0, new Insets(5, 0, 5, 0)),
                JwtClassicStrings.removeOptionLabel);
        resetButton = builder.addCheckbox(buttonPanel, builder.constraints(1, 4, 0, 1, 17),
                JwtClassicStrings.resetOptionLabel);
        applyButton = builder.addCheckbox(buttonPanel,
                builder.insetConstraints(1, 5, 0, 1, 0.0, 0.0, 17, 0, new Insets(5, 0, 5, 0)),
                JwtClassicStrings.applyOptionLabel);
        cancelButton = builder.addCheckbox(buttonPanel, builder.constraints(1, 6, 0, 1, 17),
                JwtClassicStrings.cancelOptionLabel);
        // The combo fields are assigned before the listeners are registered below, so
        // itemStateChanged() never runs while modeCombo or toggleCombo is still null.
        modeCombo = modeBox;
        secondaryCombo = secondaryBox;
        toggleCombo = toggleBox;
        paletteCombo = paletteBox;
        // Only the item group, the mode combo and the toggle combo notify this page; a change in
        // secondaryCombo or paletteCombo triggers no refresh.
        parent.addItemListener6(this);
        modeBox.addItemListener3(this);
        toggleBox.addItemListener3(this);
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // The base class handles the event first; after that at most one of the two combo branches
        // runs, because the mode branch returns.
        super.itemStateChanged(event);
        if (modeCombo.onItemChanged(event)) {
            DisplayPage page = this;
            // Titles are compared by reference with the choice array entries, so a match needs
            // getTitle() to return that same String object. With the third mode chosen and 17
            // toggle entries, hasTitle is called with the second toggle choice; with any other
            // mode and 16 entries, the toggle title is set to the second choice.
            if (modeCombo.getTitle() == JwtClassicStrings.modeChoices[2]) {
                if (page.toggleCombo.getCount() == 17) {
                    page.toggleCombo.hasTitle(JwtClassicStrings.toggleChoices[1]);
                }
            } else if (page.toggleCombo.getCount() == 16) {
                page.toggleCombo.setTitle(JwtClassicStrings.toggleChoices[1]);
            }
            // refreshControls() ends by calling refreshEnabled(), so the size and position fields
            // also follow the new mode.
            refreshControls();
            return;
        }
        if (toggleCombo.onItemChanged(event)) {
            // A toggle change affects only the eight size and position controls, so
            // refreshEnabled() alone is enough.
            refreshEnabled();
        }
    }

    /**
     * The third mode (index 2) disables primaryLabel and secondaryCombo, the second mode (index 1)
     * disables secondaryLabel and toggleCombo, and autoCheck is enabled only in one of those two
     * modes. For example, with modeChoices[1] selected, firstMode is 1 and secondMode is 0, so the
     * toggle is disabled and autoCheck enabled; any other title enables all four controls and
     * disables autoCheck.
     */
    private void refreshControls() {
        String mode;
        int firstMode = (mode = modeCombo.getTitle()) == JwtClassicStrings.modeChoices[1] ? 1 : 0;
        int secondMode = mode == JwtClassicStrings.modeChoices[2] ? 1 : 0;
        primaryLabel.setEnabled(secondMode == 0);
        secondaryCombo.setEnabled(secondMode == 0);
        secondaryLabel.setEnabled(firstMode == 0);
        toggleCombo.setEnabled(firstMode == 0);
        autoCheck.setEnabled(firstMode != 0 || secondMode != 0);
        refreshEnabled();
    }

    /**
     * The check uses toggleCombo.isVisible(), not the enabled state set in refreshControls().
     * toggleChoices[0] enables width and height, toggleChoices[1] enables x and y, and any other
     * choice or a hidden toggle disables all eight controls.
     */
    private void refreshEnabled() {
        boolean visible = toggleCombo.isVisible();
        int mode0 = toggleCombo.getTitle() == JwtClassicStrings.toggleChoices[0] ? 1 : 0;
        int mode1 = toggleCombo.getTitle() == JwtClassicStrings.toggleChoices[1] ? 1 : 0;
        widthField.setEnabled(visible && mode0 != 0);
        widthSpinner.setEnabled(visible && mode0 != 0);
        heightField.setEnabled(visible && mode0 != 0);
        heightSpinner.setEnabled(visible && mode0 != 0);
        xField.setEnabled(visible && mode1 != 0);
        xSpinner.setEnabled(visible && mode1 != 0);
        yField.setEnabled(visible && mode1 != 0);
        ySpinner.setEnabled(visible && mode1 != 0);
    }

    @Override
    public final boolean validateSettings(SetupWizard wizard, boolean flag) {
        String mode;
        if ((mode = toggleCombo.getTitle()) == JwtClassicStrings.toggleChoices[1]) {
            if (checkRange(xSpinner, 10, 400, JwtClassicStrings.xLabel, this) < 10) {
                return false;
            }
            if (checkRange(ySpinner, 10, 400, JwtClassicStrings.yLabel, this) < 10) {
                return false;
            }
        } else if (mode == JwtClassicStrings.toggleChoices[0]) {
            if (checkRange(widthSpinner, 300, 32767, JwtClassicStrings.widthLabel, this) < 300) {
                return false;
            }
            if (checkRange(heightSpinner, 200, 32767, JwtClassicStrings.heightLabel, this) < 200) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String name() {
        // The help page depends on the item group's count: 0 picks the display page, 1 picks the
        // options page, and any other count gives an empty string.
        if (itemGroup.getCount() == 0) {
            return "Content/PgDisp.html";
        }
        if (itemGroup.getCount() == 1) {
            return "Content/PgDispOptions.html";
        }
        return "";
    }

    @Override
    public final void build() {
        DisplaySettings current = settings;
        // Each stored index is used directly as an array index, so windowMode, monitor, sizeMode
        // and colorDepth must lie within their choice arrays or an ArrayIndexOutOfBoundsException
        // is thrown.
        modeCombo.setHint(JwtClassicStrings.modeChoices[current.windowMode]);
        secondaryCombo.setHint(JwtClassicStrings.secondaryChoices[current.monitor]);
        toggleCombo.setHint(JwtClassicStrings.toggleChoices[current.sizeMode]);
        widthSpinner.setText(Integer.toString(current.width));
        heightSpinner.setText(Integer.toString(current.height));
        // The y spinner holds ratioY and the x spinner holds ratioX; layout() reads them back in
        // the same pairing.
        ySpinner.setText(Integer.toString(current.ratioY));
        xSpinner.setText(Integer.toString(current.ratioX));
        autoCheck.setChecked(current.connectionBar);
        paletteCombo.setHint(JwtClassicStrings.paletteChoices[current.colorDepth]);
        browseButton.setChecked(current.allowBackground);
        clearButton.setChecked(current.allowShowContent);
        addButton.setChecked(current.allowMenuAnim);
        removeButton.setChecked(current.allowThemes);
        resetButton.setChecked(current.allowCursorShadow);
        applyButton.setChecked(current.allowCursorBlinking);
        cancelButton.setChecked(current.allowFontSmoothing);
        // This runs after all values are loaded, so the enabled states match the restored mode and
        // toggle.
        refreshControls();
    }

    @Override
    public final void layout() {
        DisplaySettings current;
        (current = settings).windowMode = StringUtil.indexOf(JwtClassicStrings.modeChoices, modeCombo.getTitle(), 0);
        current.monitor = StringUtil.indexOf(JwtClassicStrings.secondaryChoices, secondaryCombo.getTitle(), 1);
        current.sizeMode = StringUtil.indexOf(JwtClassicStrings.toggleChoices, toggleCombo.getTitle(), 4);
        // Unparsable text falls back to a default: ratioY 90, ratioX 100, width 800, height 600.
        current.ratioY = StringUtil.parseIntOr(ySpinner.getText(), 90);
        current.ratioX = StringUtil.parseIntOr(xSpinner.getText(), 100);
        current.width = StringUtil.parseIntOr(widthSpinner.getText(), 800);
        current.height = StringUtil.parseIntOr(heightSpinner.getText(), 600);
        // autoCheck's state is stored even while refreshControls() has disabled it.
        current.connectionBar = autoCheck.isChecked();
        current.colorDepth = StringUtil.indexOf(JwtClassicStrings.paletteChoices, paletteCombo.getTitle(), 0);
        current.allowBackground = browseButton.isChecked();
        current.allowShowContent = clearButton.isChecked();
        current.allowMenuAnim = addButton.isChecked();
        current.allowThemes = removeButton.isChecked();
        current.allowCursorShadow = resetButton.isChecked();
        current.allowCursorBlinking = applyButton.isChecked();
        current.allowFontSmoothing = cancelButton.isChecked();
    }

    @Override
    public final void title() {
        // reset() runs first, so build() refills every control from the reset values and
        // refreshControls() recomputes the enabled states from them.
        settings.reset();
        build();
    }

    @Override
    public final void onChange(Object source, Object args) {
        // Setting the count to 0 makes name() return the display help page.
        itemGroup.setCount(0);
    }
}
