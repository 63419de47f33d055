/*
 * Runs a dialog for picking an entry by name from one source or from all of them, and then opening
 * it or creating it. setItems fills the source combo, whose index 0 is an all-sources entry, and
 * refreshSelection asks each chosen WindowGeometry for its entries, passing this object as the
 * sink and the source index as a tag. The answers come back through onChange, which fills the
 * table and re-enables the controls once no request is pending. Picking a row copies its name into
 * the name field, and OK then opens a matching entry or creates a new one from the two fields.
 */
package hob.client;

final class ListEditor
implements app.awt.DialogAware, app.codec.EventSink, java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.TextListener
{
    private app.awt.DialogEvent dialog;
    private boolean active;
    private WindowGeometry[] items;
    private String[] names;
    private int count;
    /**
     * loaded marks which source indices have answered in the current refresh, and pending counts
     * the requests still unanswered; together they decide when the controls come back on.
     */
    private boolean[] loaded;
    private int pending;
    private app.awt.PathCombo listControl;
    private app.awt.MultiSelectControl keyList;
    private app.awt.PathField nameField;
    private app.awt.PathField valueField;
    private app.awt.ActionComponent okButton;

    /**
     * Builds a source combo, a name/source table with columns 200 and 100 wide, and name and value
     * fields, plus OK and Cancel buttons whose commands "O" and "C" drive actionPerformed.
     * Listeners are attached only after every field is assigned, and updateButtons runs last to
     * set OK from the new controls.
     */
    ListEditor(app.awt.DialogEvent dialog0, Object object)
    {
        dialog = dialog0;
        active = true;
        app.awt.UiBuilder uibuilder = dialog0.getBuilder();
        app.awt.ComponentContext dialogcontext = uibuilder.addPanel(dialog0, object, uibuilder.createLayout(10, 10), new java.awt.Insets(5, 5, 5, 5), 0);
        app.awt.ComponentContext componentcontext = uibuilder.addTitledPanel(dialogcontext, "Center", uibuilder.createGridLayout(), Messages.entryDialogTitle, 15, 15);
        uibuilder.addLabel(componentcontext, uibuilder.createConstraints(0, 0, 1, 1, 17), (new StringBuffer()).append(Messages.sourceLabel).append(":").toString());
        app.awt.PathCombo combo = uibuilder.addCombo(componentcontext, uibuilder.createConstraints(1, 0, 0, 1, 1.0D, 0.0D, 17, 2));
        String columns[] = new String[2];
        columns[0] = Messages.nameLabel;
        columns[1] = Messages.sourceColumn;
        app.awt.MultiSelectControl table = uibuilder.addMultiSelect(componentcontext, uibuilder.createInsetConstraints(0, 1, 0, 1, 1.0D, 1.0D, 17, 1, new java.awt.Insets(10, 0, 10, 0)), columns, 32, 0);
        int widths[] = new int[2];
        widths[0] = 200;
        widths[1] = 100;
        table.setColumnLayout(columns, widths);
        uibuilder.addLabel(componentcontext, uibuilder.createConstraints(0, 2, 1, 1, 17), (new StringBuffer()).append(Messages.nameLabel).append(":").toString());
        app.awt.PathField namefield = uibuilder.addTextField(componentcontext, uibuilder.createConstraints(1, 2, 0, 1, 1.0D, 0.0D, 17, 2), 30, 1);
        namefield.setWrap(true);
        uibuilder.addLabel(componentcontext, uibuilder.createConstraints(0, 3, 1, 0, 17), Messages.valueLabel);
        app.awt.PathField pathfield = uibuilder.addTextField(componentcontext, uibuilder.createConstraints(1, 3, 0, 0, 1.0D, 0.0D, 17, 2), 30, 1);
        pathfield.setWrap(true);
        app.awt.ComponentContext componentcontext1 = uibuilder.addButtonPanel(dialogcontext, "South");
        app.awt.ActionComponent actioncomponent = uibuilder.addButton(componentcontext1, null, Messages.okLabel);
        actioncomponent.setActionCommand2("O");
        app.awt.ActionComponent actioncomponent1 = uibuilder.addButton(componentcontext1, null, Messages.cancelLabel);
        actioncomponent1.setActionCommand2("C");
        listControl = combo;
        keyList = table;
        nameField = namefield;
        valueField = pathfield;
        okButton = actioncomponent;
        combo.addItemListener3(this);
        table.addItemListener(this);
        namefield.addChangeListener(this);
        pathfield.addChangeListener(this);
        actioncomponent.addActionListener2(this);
        actioncomponent1.addActionListener2(this);
        dialog0.addFilter(this);
        updateButtons();
    }

    /**
     * Source k sits at combo index k + 1, and any j below 0 selects the all-sources entry.
     * Example: three sources with j = 1 give the entries <all>, s0, s1, s2 with index 2 selected,
     * and refreshSelection(1) then loads only source 1.
     */
    final synchronized void setItems(WindowGeometry[] entries, String sourcenames[], int i, int j)
    {
        app.awt.PathCombo combo = listControl;
        count = 0;
        combo.reset();
        combo.setTitle((new StringBuffer()).append("<").append(Messages.allSources).append(">").toString());
        for(int k = 0; k < i; k++)
            combo.setTitle(sourcenames[k]);

        combo.setIndex(j >= 0 ? j + 1 : 0);
        names = sourcenames;
        items = entries;
        count = i;
        refreshSelection(combo.isChecked() - 1);
        updateButtons();
    }

    final void populate(WindowGeometry[] entries, String sourcenames[], int i, int j) { setItems(entries, sourcenames, i, j); }

    /**
     * State change 1 is ItemEvent.SELECTED, so a deselection event from the combo causes no
     * reload. Subtracting one from the combo index turns index 0 into -1, which makes
     * refreshSelection load every source.
     */
    public final void itemStateChanged(java.awt.event.ItemEvent itemevent)
    {
        if(listControl.onItemChanged(itemevent))
        {
            if(itemevent.getStateChange() != 1)
                return;
            updateButtons();
            int i;
            if((i = listControl.isChecked()) < 0)
                return;
            refreshSelection(i - 1);
        } else
        if(keyList.onItemChanged(itemevent))
        {
            // A cleared selection gives row -1 and empties the name field; the value field is
            // cleared either way.
            int j = keyList.getSelectedRow();
            String s = null;
            if(j >= 0)
                s = keyList.getCellText(j, 0);
            nameField.setText(s);
            valueField.setText(null);
            updateButtons();
        }
    }

    final app.awt.DialogEvent getDialog()
    {
        return dialog;
    }

    public final void actionPerformed(java.awt.event.ActionEvent actionevent)
    {
        String s;
        if((s = actionevent.getActionCommand()).equals("O"))
        {
            int j;
            if((j = listControl.isChecked()) < 0)
                return;
            app.awt.MultiSelectControl table = keyList;
            // With all sources selected, OK only opens the entry stored as the selected row's data
            // and leaves the dialog showing; with no row selected it does nothing.
            if(j == 0)
            {
                int i;
                if((i = table.getSelectedRow()) < 0)
                    return;
                WindowGeometry choiceentry1 = (WindowGeometry)table.getRowData(i);
                choiceentry1.open(table.getCellText(i, 0), null);
                return;
            }
            // For a single source, a table row with this same entry and exactly the typed name is
            // opened; otherwise the entry is created from the name and the trimmed value. Both
            // paths hide the dialog.
            WindowGeometry choiceentry = items[j - 1];
            String s1 = nameField.getText();
            int k = table.getRowCount();
            for(int l = 0; l < k; l++)
                if(table.getRowData(l) == choiceentry && s1.equals(table.getCellText(l, 0)))
                {
                    choiceentry.open(s1, null);
                    dialog.setShowing(false);
                    return;
                }

            String s2 = valueField.getText().trim();
            choiceentry.create(s1, s2);
            dialog.setShowing(false);
            return;
        }
        if(s.equals("C"))
            dialog.setShowing(false);
    }

    public final void textValueChanged(java.awt.event.TextEvent textevent)
    {
        updateButtons();
    }

    /**
     * Codes 2 and 3 hide the dialog and report the event as handled; any other code returns false.
     */
    public final boolean test(app.awt.DialogEvent dialogevent, int i)
    {
        if(i == 2 || i == 3)
        {
            dialogevent.setShowing(false);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * i is a source index, or below 0 for all sources. Controls are disabled before any request
     * goes out. pending is raised before each request and lowered again when requestEntries
     * returns false, so a source that sends no answer does not keep the dialog locked; the last
     * onChange answer re-enables them, or this method does when none is pending.
     */
    private synchronized void refreshSelection(int i)
    {
        if(!listControl.isReady())
            return;
        keyList.removeAllRows();
        // With no sources the table stays empty and the controls keep their current state.
        if(count <= 0)
            return;
        listControl.setActive(false);
        keyList.setActive(false);
        nameField.setActive(false);
        valueField.setActive(false);
        nameField.setText(null);
        valueField.setText(null);
        okButton.setActive(false);
        loaded = new boolean[count];
        pending = 0;
        for(int j = 0; j < count; j++)
        {
            if(i >= 0 && j != i)
                continue;
            WindowGeometry choiceentry = items[j];
            pending++;
            if(!choiceentry.requestEntries(this, new Integer(j)))
                pending--;
        }

        if(pending <= 0)
        {
            listControl.setActive(true);
            keyList.setActive(true);
            nameField.setActive(true);
            valueField.setActive(true);
        }
    }

    /**
     * The fields get setWrap(true) only while a single source (index above 0) is selected. OK is
     * enabled only when the combo has a selection and the name holds more than blanks, so a name
     * of two spaces leaves it off.
     */
    private void updateButtons()
    {
        int i;
        boolean flag = (i = listControl.isChecked()) > 0 && active;
        nameField.setWrap(flag);
        valueField.setWrap(flag);
        okButton.setActive(i < 0 || nameField.getText().trim().length() <= 0 ? false : true);
    }

    /**
     * obj1 is the Integer tag passed to requestEntries. Tags outside the loaded array and repeats
     * for an index already marked are dropped, so each source lowers pending at most once per
     * refresh; a null obj still counts as an answer.
     */
    public final synchronized void onChange(Object obj, Object obj1)
    {
        int i;
        if((i = ((Integer)obj1).intValue()) < 0 || i >= loaded.length)
            return;
        if(loaded[i])
            return;
        loaded[i] = true;
        pending--;
        Object rows[];
        if((rows = (Object[])obj) != null)
        {
            int j = rows.length;
            String cells[] = new String[2];
            String s = names[i];
            WindowGeometry choiceentry = items[i];
            cells[1] = s;
            app.awt.MultiSelectControl table = keyList;
            for(int k = 0; k < j; k++)
            {
                // Element 0 of each row is the entry name and element 1 optional image bytes; a
                // row whose bytes are null or fail to decode gets no icon.
                Object row[] = (Object[])rows[k];
                cells[0] = (String)row[0];
                byte imagedata[] = (byte[])row[1];
                int l = table.addRow(cells, choiceentry);
                java.awt.Image image;
                if(imagedata != null && (image = TwamWindow.decodeImage(table.getBuilder(), imagedata)) != null)
                    table.setRowIcon(image, l);
            }

            table.setSortOrder(-1);
        }
        if(pending <= 0)
        {
            listControl.setActive(true);
            keyList.setActive(true);
            nameField.setActive(true);
            valueField.setActive(true);
        }
    }
}
