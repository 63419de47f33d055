/*
 * Adapts a ChoiceNotifier drop-down to a text-field style interface: the selected item is the
 * text, item changes are re-sent as TextEvents and Enter presses as ActionEvents. An optional
 * TextValidator with its argument marks the text invalid. While a validator is set, the peer
 * listens to its own text events, so each selection change, enable or visibility change re-runs
 * validation. The component hookups are made when the first listener of a kind arrives, and for
 * text listeners they are dropped when the last one leaves.
 */
package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.PathCombo;
import app.awt.TextValidator;
import hob.awt.tabs.ChoiceNotifier;
import app.codec.StringUtil;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public final class ChoicePeer extends ComponentPeer implements PathCombo, ItemListener, KeyListener, TextListener {
   /**
    * Captured at construction and restored by setColor(null).
    */
   private final Color defaultBackground;
   private ActionListener actionListener;
   private TextListener textListener;
   private TextValidator binding;
   private Object bindingArg;
   /**
    * Result of the last validation; false whenever no validator is set.
    */
   private boolean invalid;
   /**
    * Guards validateText against re-entry while the validator runs.
    */
   private boolean refreshing;

   public ChoicePeer(ComponentContext paramComponentContainer, ChoiceNotifier paramItemSelectable, Object paramObject) {
      super(paramComponentContainer, paramItemSelectable, paramObject);
      this.defaultBackground = paramItemSelectable.getBackground();
   }

   public final void addItem(String paramString) {
      ((ChoiceNotifier)this.component).addItem(paramString);
   }

   /**
    * Removes only the first item equal to the argument and returns whether one was found.
    */
   public final boolean removeItem(String paramString) {
      ChoiceNotifier localItemSelectable;
      int i = (localItemSelectable = (ChoiceNotifier)this.component).getItemCount();

      for(int j = 0; j < i; ++j) {
         if (localItemSelectable.getItem(j).equals(paramString)) {
            localItemSelectable.remove(j);
            return true;
         }
      }

      return false;
   }

   /**
    * Does nothing when the item is already selected; otherwise both the AWT select and selectItem
    * are called, in that order.
    */
   public final void select(String paramString) {
      ChoiceNotifier localItemSelectable;
      if (!StringUtil.equals((localItemSelectable = (ChoiceNotifier)this.component).getSelectedItem(), paramString)) {
         localItemSelectable.select(paramString);
         localItemSelectable.selectItem(paramString);
      }
   }

   /**
    * After selecting by index, selectItem receives the item now selected; an index equal to the
    * current one does nothing.
    */
   public final void select(int paramInt) {
      ChoiceNotifier localItemSelectable;
      if ((localItemSelectable = (ChoiceNotifier)this.component).getSelectedIndex() != paramInt) {
         localItemSelectable.select(paramInt);
         localItemSelectable.selectItem(localItemSelectable.getSelectedItem());
      }
   }

   public final int getSelectedIndex() {
      return ((ChoiceNotifier)this.component).getSelectedIndex();
   }

   public final String getSelectedItem() {
      return ((ChoiceNotifier)this.component).getSelectedItem();
   }

   public final int getCount() {
      return ((ChoiceNotifier)this.component).getItemCount();
   }

   public final void removeAll() {
      ((ChoiceNotifier)this.component).removeAll();
   }

   public final void addItemListener(ItemListener paramItemListener) {
      ((ChoiceNotifier)this.component).addItemListener(paramItemListener);
   }

   public final boolean onItemChanged(ItemEvent paramItemEvent) {
      if (paramItemEvent.getSource() == this.component) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns an empty string rather than null when nothing is selected.
    */
   public final String getText() {
      String str;
      return (str = this.getSelectedItem()) == null ? "" : str;
   }

   /**
    * Null is treated as the empty string.
    */
   public final void setText(String paramString) {
      this.select(paramString != null ? paramString : "");
   }

   public final void setEnabled(boolean paramBoolean) {
      super.setEnabled(paramBoolean);
      this.validateText();
   }

   public final void setVisible(boolean paramBoolean) {
      super.setVisible(paramBoolean);
      this.validateText();
   }

   /**
    * Editability has no separate state; it maps onto the enabled flag and so also re-validates.
    */
   public final void setEditable(boolean paramBoolean) {
      this.setEnabled(paramBoolean);
   }

   /**
    * Null is ignored. The peer hooks itself up as key listener only for the first action listener;
    * later ones join the multicaster chain.
    */
   public final synchronized void addActionListener(ActionListener paramActionListener) {
      if (paramActionListener == null) {
         return;
      } else {
         if (this.actionListener == null) {
            this.component.addKeyListener(this);
         }

         this.actionListener = AWTEventMulticaster.add(this.actionListener, paramActionListener);
      }
   }

   /**
    * The item-listener hookup is added only when the first text listener arrives;
    * removeTextListener takes it off once the chain is empty again.
    */
   public final synchronized void addTextListener(TextListener paramTextListener) {
      if (paramTextListener == null) {
         return;
      } else {
         if (this.textListener == null) {
            this.addItemListener(this);
         }

         this.textListener = AWTEventMulticaster.add(this.textListener, paramTextListener);
      }
   }

   private synchronized void removeTextListener(TextListener paramTextListener) {
      if (paramTextListener == null) {
         return;
      } else {
         if ((this.textListener = AWTEventMulticaster.remove(this.textListener, paramTextListener)) == null) {
            ((ChoiceNotifier)this.component).removeItemListener(this);
         }

      }
   }

   /**
    * Turns every item change into a TEXT_VALUE_CHANGED (900) TextEvent whose source is this peer,
    * not the component.
    */
   public final synchronized void itemStateChanged(ItemEvent paramItemEvent) {
      if (this.textListener != null) {
         TextEvent localTextEvent = new TextEvent(this, 900);
         this.textListener.textValueChanged(localTextEvent);
      }

   }

   /**
    * Key code 10 is Enter. It sends ACTION_PERFORMED (1001) carrying the key's modifiers, with the
    * current text as the command, or an empty command if nothing is selected.
    */
   public final synchronized void keyPressed(KeyEvent paramKeyEvent) {
      if (paramKeyEvent.getKeyCode() == 10 && this.actionListener != null) {
         ActionEvent localActionEvent = new ActionEvent(this, 1001, this.getText(), paramKeyEvent.getModifiers());
         this.actionListener.actionPerformed(localActionEvent);
      }

   }

   public final void keyReleased(KeyEvent paramKeyEvent) {
   }

   public final void keyTyped(KeyEvent paramKeyEvent) {
   }

   public final boolean isTextValid() {
      if (!this.invalid) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Without a validator the raw text is returned; otherwise formatting is delegated with the
    * stored argument.
    */
   public final String getFormattedText() {
      TextValidator localBindingFilter;
      return (localBindingFilter = this.binding) == null ? this.getText() : localBindingFilter.formatText(this, this.bindingArg);
   }

   /**
    * Compares validator and argument by identity and does nothing when both match. Going from no
    * validator to one registers the peer as its own text listener; going from one to none
    * unregisters it and clears invalid. Example: keeping the validator but passing a new argument
    * keeps the listener and re-validates at once.
    */
   public final void setFormatter(TextValidator paramBindingFilter, Object paramObject) {
      TextValidator localBindingFilter = this.binding;
      Object localObject = this.bindingArg;
      if (localBindingFilter != paramBindingFilter || localObject != paramObject) {
         this.binding = paramBindingFilter;
         this.bindingArg = paramObject;
         if (paramBindingFilter == null) {
            if (localBindingFilter == null) {
               return;
            }

            this.removeTextListener(this);
            this.invalid = false;
            return;
         }

         if (localBindingFilter == null) {
            this.addTextListener(this);
         }

         this.invalid = !paramBindingFilter.isValid(this, paramObject);
      }
   }

   public final TextValidator getFormatter() {
      return this.binding;
   }

   public final Object getFormatterArg() {
      return this.bindingArg;
   }

   /**
    * No-op without a validator. If isValid leads back into setEnabled, setVisible or a text event,
    * the refreshing flag makes that nested call return without validating again.
    */
   public final void validateText() {
      TextValidator localBindingFilter;
      if ((localBindingFilter = this.binding) != null && !this.refreshing) {
         this.refreshing = true;
         this.invalid = !localBindingFilter.isValid(this, this.bindingArg);
         this.refreshing = false;
      }

   }

   public final void textValueChanged(TextEvent paramTextEvent) {
      this.validateText();
   }

   /**
    * These interface methods forward to list operations: setTitle adds an item, hasTitle removes
    * one, setHint and setIndex select, getTitle reads the selection and reset empties the list.
    */
   public final void setTitle(String title) { addItem(title); }

   public final boolean hasTitle(String title) { return removeItem(title); }

   public final void setHint(String hint) { select(hint); }

   public final void setIndex(int index) { select(index); }

   public final String getTitle() { return getSelectedItem(); }

   public final void reset() { removeAll(); }

   public final void addItemListener3(ItemListener listener) { addItemListener(listener); }

   public final void addActionListener5(ActionListener listener) { addActionListener(listener); }

   /**
    * Returns the validity flag; clear below re-runs validation.
    */
   public final boolean isEmpty() { return isTextValid(); }

   public final Object getDocument2() { return getFormatterArg(); }

   public final void clear() { validateText(); }

   public final void setColor(Color paramColor) {
      ((ChoiceNotifier)this.component).setBackground(paramColor != null ? paramColor : this.defaultBackground);
   }
}
