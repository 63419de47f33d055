/*
 * Wraps a JButton, JCheckBox or JRadioButton as a ComponentPeer, casting the held component to the
 * Swing type each call needs. The JButton casts in setActionCommand2 and addActionListener2 hold
 * only for the first constructor. The checked-state and item-listener methods work for all three
 * through AbstractButton.
 */
package hob.awt.swing;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import hob.awt.layout.ComponentPeer;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

public final class ButtonControl extends ComponentPeer implements ActionComponent, CheckableComponent {
  public ButtonControl(ComponentContext context, JButton btn, Object revoker) {
    super(context, btn, revoker);
  }

  public final void setActionCommand2(String command) {
    ((JButton)component).setActionCommand(command);
  }

  public final void addActionListener2(ActionListener l) {
    ((JButton)component).addActionListener(l);
  }

  public ButtonControl(ComponentContext context, JCheckBox checkbox, Object revoker) {
    super(context, checkbox, revoker);
  }

  public ButtonControl(ComponentContext context, JRadioButton btn, Object revoker) {
    super(context, btn, revoker);
  }

  public final boolean isChecked() {
    return ((AbstractButton)component).isSelected();
  }

  public final void setChecked(boolean state) {
    ((AbstractButton)component).setSelected(state);
  }

  public final void addItemListener2(ItemListener listener) {
    ((AbstractButton)component).addItemListener(listener);
  }

  public final boolean handleItemEvent(ItemEvent e) {
    // True only when the event's source is this wrapped button, so a listener shared by several
    // controls can pick out this one's events.
    return ((component == e.getSource())) ? true : false;
  }
}
