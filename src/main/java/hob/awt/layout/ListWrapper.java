/*
 * Adapts either an AWT List or a label, a Swing JLabel or a LabelTarget, to the app's choice, list
 * and hint-text interfaces by forwarding calls to the wrapped component. The list methods cast the
 * component to List, so they apply only to wrappers built with the List constructor. setHintText
 * handles only the label types. Event checks claim only events whose source is the wrapped
 * component itself.
 */
package hob.awt.layout;

import app.awt.ChoiceWidget;
import app.awt.ComponentContext;
import app.awt.ListControl;
import hob.awt.grid.LabelTarget;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

public final class ListWrapper extends ComponentPeer implements ChoiceWidget, ListControl {
    public ListWrapper(ComponentContext context, List target, Object constraint) {
        super(context, target, constraint);
    }

    public final void addItem(String name) {
        ((List)component).add(name);
    }

    public final void insertItem(String name, int index) {
        ((List)component).replaceItem(name, index);
    }

    public final void removeAllItems() {
        ((List)component).removeAll();
    }

    public final int getSelectedIndex() {
        // AWT reports -1 here when no item, or more than one item, is selected.
        return ((List)component).getSelectedIndex();
    }

    public final String getSelectedItem() {
        return ((List)component).getSelectedItem();
    }

    public final int getItemCount() {
        return ((List)component).getItemCount();
    }

    public final void isChecked() { removeAllItems(); }

    public final int getItemCount2() { return getSelectedIndex(); }

    public final String getSelectedItem2() { return getSelectedItem(); }

    public final int getSelectedIndex2() { return getItemCount(); }

    public final void addItemListener4(ItemListener listener) { addItemListener(listener); }

    public final void addActionListener3(ActionListener listener) { addActionListener(listener); }

    public final void setSelectedIndex(int index) {
        ((List)component).select(index);
    }

    public final void addItemListener(ItemListener listener) {
        ((List)component).addItemListener(listener);
    }

    public final boolean onItemChanged(ItemEvent event) {
        // An item event is claimed only when it came from the wrapped List, so events of other
        // controls pass on.
        if (event.getSource() != component) return false;
        return true;
    }

    public final void addActionListener(ActionListener listener) {
        ((List)component).addActionListener(listener);
    }

    public final boolean onAction(ActionEvent event) {
        if (event.getSource() != component) return false;
        return true;
    }

    public ListWrapper(ComponentContext context, JLabel peer, Object constraint) {
        super(context, peer, constraint);
    }

    public ListWrapper(ComponentContext context, LabelTarget peer, Object constraint) {
        super(context, peer, constraint);
    }

    /**
     * JLabel takes the text through setText and LabelTarget through setCaption; for a List nothing
     * changes.
     */
    public final void setHintText(String text) {
        if (component instanceof JLabel) {
            ((JLabel)component).setText(text);
        } else if (component instanceof LabelTarget) {
            ((LabelTarget)component).setCaption(text);
        }
    }
}
