/*
 * Adapts a JComboBox to PathCombo, treating items as titles and the selection or editor content as
 * text. The first text listener attaches this object to whichever source fits: item events, the
 * editor document or editor actions. Every callback from those sources funnels into
 * fireTextChanged. Setting a TextValidator registers this object as its own text listener, so each
 * text change re-validates into the invalid flag.
 */
package hob.awt.swing;

import app.awt.ComponentContext;
import app.awt.PathCombo;
import app.awt.TextValidator;
import hob.awt.layout.ComponentPeer;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public final class ComboControl extends ComponentPeer implements PathCombo, ActionListener, ItemListener, KeyListener, TextListener, DocumentListener {
  /**
   * Captured once from the editor component for editable combos, or from the combo otherwise,
   * matching the target that setColor paints.
   */
  private final Color baseBackground;
  private ActionListener actionListener;
  private TextListener textListener;
  private TextValidator valueProvider;
  private Object value;
  private boolean invalid;
  /**
   * Set while the validator runs, so clear cannot re-enter.
   */
  private boolean validating;

  public ComboControl(ComponentContext context, JComboBox combo, Object revoker) {
    super(context, combo, revoker);
    if (combo.isEditable())
      baseBackground = combo.getEditor().getEditorComponent().getBackground();
    else baseBackground = combo.getBackground();
  }

  public final void setTitle(String title) {
    ((JComboBox)component).addItem(title);
  }

  /**
   * Removes the first item equal to title and returns true. A later duplicate stays, and false
   * means nothing was removed.
   */
  public final boolean hasTitle(String title) {
    JComboBox combo = (JComboBox)component;
    int count = combo.getItemCount();
    for (int ctr = 0; ctr < count; ctr++)
      if (combo.getItemAt(ctr).equals(title)) {
        combo.removeItemAt(ctr);
        return true;
      }
    return false;
  }

  public final void setHint(String hint) {
    ((JComboBox)component).setSelectedItem(hint);
  }

  public final void setIndex(int index) {
    ((JComboBox)component).setSelectedIndex(index);
  }

  public final int getSelectedIndex() {
    return (((JComboBox)component).getSelectedIndex());
  }

  public final String getTitle() {
    return (String)((JComboBox)component).getSelectedItem();
  }

  public final int getCount() {
    return (((JComboBox)component).getItemCount());
  }

  public final void reset() {
    ((JComboBox)component).removeAllItems();
  }

  public final void addItemListener3(ItemListener listener) {
    ((JComboBox)component).addItemListener(listener);
  }

  public final boolean onItemChanged(ItemEvent e) {
    return ((e.getSource() == component)) ? true : false;
  }

  public final String getText() {
    JComboBox combo = (JComboBox)component;
    // Editable combos report the editor's item, which may be typed text not in the list.
    // Non-editable ones return the selection, or an empty string when nothing is selected.
    if (combo.isEditable()) return (String)combo.getEditor().getItem();
    String title = getTitle();
    return title != null ? title : "";
  }

  public final void setText(String text) {
    setHint(text != null ? text : "");
  }

  /**
   * Re-validates after the state change; clear does nothing when no validator is set.
   */
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    clear();
  }

  public final void setVisible(boolean visible) {
    super.setVisible(visible);
    clear();
  }

  public final void setEditable(boolean editable) {
    setEnabled(editable);
  }

  public final synchronized void addActionListener5(ActionListener l) {
    if (l == null) return;
    // The key listener is attached only with the first action listener, so Enter is watched once
    // however many listeners join.
    if (actionListener == null) component.addKeyListener(this);
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public final synchronized void addTextListener(TextListener listener) {
    if (listener == null) return;
    // Only the first listener wires a change source: item events for fixed lists, document events
    // for a text editor, action events for any other editor.
    if (textListener == null) {
      JComboBox combo = (JComboBox)component;
      if (!combo.isEditable()) {
        addItemListener3(ComboControl.this);
      } else {
        Component editor = combo.getEditor().getEditorComponent();
        if (editor instanceof JTextComponent)
          ((JTextComponent)editor).getDocument().addDocumentListener(ComboControl.this);
        else combo.addActionListener(ComboControl.this);
      }
    }
    textListener = AWTEventMulticaster.add(textListener, listener);
  }

  private synchronized void removeTextListener(TextListener listener) {
    if (listener == null) return;
    textListener = AWTEventMulticaster.remove(textListener, listener);
    // The source is unhooked once the last listener leaves, chosen by current editability, which
    // has to match the choice made when adding.
    if (textListener == null) {
      JComboBox combo = (JComboBox)component;
      if (!combo.isEditable())
        ((JComboBox)component).removeItemListener(ComboControl.this);
      else {
        Component editor = combo.getEditor().getEditorComponent();
        if (editor instanceof JTextComponent)
          ((JTextComponent)editor).getDocument().removeDocumentListener(ComboControl.this);
        else combo.removeActionListener(ComboControl.this);
      }
    }
  }

  public final void itemStateChanged(ItemEvent e) {
    fireTextChanged();
  }

  public final void actionPerformed(ActionEvent e) {
    fireTextChanged();
  }

  public final void changedUpdate(DocumentEvent e) {
    fireTextChanged();
  }

  public final void insertUpdate(DocumentEvent e) {
    fireTextChanged();
  }

  public final void removeUpdate(DocumentEvent e) {
    fireTextChanged();
  }

  private synchronized void fireTextChanged() {
    TextListener listener = textListener;
    if (listener != null) {
      TextEvent e = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
      listener.textValueChanged(e);
    }
  }

  public final synchronized void keyPressed(KeyEvent e) {
    ActionListener listener;
    // Enter becomes an action event whose command is the current text, keeping the key's
    // modifiers.
    if (e.getKeyCode() == KeyEvent.VK_ENTER && (listener = actionListener) != null)
      listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText(), e.getModifiers()));
  }

  public final void keyReleased(KeyEvent e) {
  }

  public final void keyTyped(KeyEvent e) {
  }

  public final boolean isEmpty() {
    return !(invalid);
  }

  public final String getFormattedText() {
    TextValidator provider = valueProvider;
    // Without a validator the raw text is returned; otherwise the validator formats the stored
    // value.
    return provider == null ? getText() : provider.formatText(this, value);
  }

  public final void setFormatter(TextValidator provider, Object value) {
    TextValidator oldProvider = valueProvider;
    Object oldFormat = this.value;
    // The same validator and value, compared by reference, is a no-op. Going from none to a
    // validator registers this object as text listener. Clearing the validator unregisters it and
    // marks the text valid.
    if (oldProvider == provider && oldFormat == value) return;
    this.valueProvider = provider;
    this.value = value;
    if (provider == null) {
      if (oldProvider == null) return;
      removeTextListener(ComboControl.this);
      invalid = false;
    } else {
      if (oldProvider == null) addTextListener(ComboControl.this);
      invalid = !(provider.isValid(this, value));
    }
  }

  public final TextValidator getFormatter() {
    return valueProvider;
  }

  public final Object getDocument2() {
    return value;
  }

  public final void clear() {
    TextValidator provider = valueProvider;
    // The validating guard keeps a validator that changes the text from recursing back here
    // through textValueChanged.
    if (provider == null || validating) return;
    validating = true;
    invalid = !(provider.isValid(this, value));
    validating = false;
  }

  public final void textValueChanged(TextEvent e) {
    clear();
  }

  public final void setColor(Color color) {
    JComboBox combo = (JComboBox)component;
    // Editable combos colour the editor component, which is what shows the text.
    Component target = combo.isEditable() ? combo.getEditor().getEditorComponent() : combo;
    target.setBackground(color != null ? color : baseBackground);
  }
}
