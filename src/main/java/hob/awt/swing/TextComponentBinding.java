/*
 * Wraps a Swing text component for the PathField interface, covering text access, editability,
 * listener forwarding and optional validation. Document insert, remove and change events are all
 * funnelled into changedUpdate, which fires one TextEvent to a multicaster chain of TextListeners.
 * The binding subscribes to the document only while that chain is non-empty. When a TextValidator
 * is set, the binding registers itself as a TextListener, so each edit reruns clear() and
 * recomputes the invalid flag. The updating flag suppresses that recheck during compound changes
 * such as setEditable.
 */
package hob.awt.swing;

import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.TextValidator;
import hob.awt.layout.ComponentPeer;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.JTextComponent;

public final class TextComponentBinding extends ComponentPeer 
        implements PathField, FocusListener, TextListener, DocumentListener {

    private final JTextComponent textComponent;
 
    /**
     * Captured once at construction as a ColorUIResource. setColor(null) restores it, and the
     * identity check in setColor detects it.
     */
    private final Color defaultBackground;

    public TextComponentBinding(ComponentContext context, JComponent c, Object ph, 
      JTextComponent text, boolean selectAll) {
        super(context, c, ph);
        textComponent = text;
        defaultBackground = new ColorUIResource(text.getBackground());        

        // The focus listener is added only when selectAll is requested; otherwise focusGained
        // never runs.
        if (selectAll) text.addFocusListener(this);
    }
    
    public final String getText() {
        String t = textComponent.getText();
        
        // A null text is mapped to an empty string, so callers never receive null.
        if (t != null) return t;
        
        return "";
    }
    
    public final void setText(String t) {   
        textComponent.setText(t);
    }
    
    public final void setWrap(boolean state) {
        // flag bit 8 mirrors the editable state of the text component
        flags = (state) ? (flags | 8) : (flags   & ~8);
        textComponent.setEditable(state);
    }

    public final void setEnabled(boolean state) {   
        super.setEnabled(state);
        // Revalidates the text after the state change, unless a compound update has set updating.
        clear();
    }
    
    public final void setVisible(boolean state) {   
        super.setVisible(state);
        clear();
    }
    
    private TextListener textListener;
    
    public final synchronized void addTextListener(TextListener l) {
        if (l == null) return;
        
        // The first listener triggers the document subscription; any later adds only extend the
        // chain.
        if (textListener == null) {
           textComponent.getDocument().addDocumentListener(this);
        }
        textListener = AWTEventMulticaster.add(textListener, l);
    }
    
    private synchronized void removeTextListener(TextListener l) {
        if (l == null) return;
        
        textListener = AWTEventMulticaster.remove(textListener, l);
        
        // When the chain empties, the binding detaches from the document so edits stop producing
        // TextEvents.
        if (textListener == null) {
            textComponent.getDocument().removeDocumentListener(this);
        }
     }
    
    public final boolean onTextChanged(TextEvent te) {
        if (component == te.getSource()) return true;
        return false;
    }
    

    public final void addActionListener5(ActionListener l) {
        // Only a JTextField accepts action listeners here; for any other component type the
        // listener is silently dropped.
        if (component instanceof JTextField) {
            ((JTextField) component).addActionListener(l);
        }
    }

    public final boolean onAction(ActionEvent e) {
        if (component == e.getSource()) return true;
        return false;
    }

    // DocumentListener: forwards document changes to the TextListeners
        
    public final synchronized void changedUpdate(DocumentEvent e) {
            
        if (textListener != null) {
            // The source is the wrapped component rather than this binding, which is why
            // onTextChanged compares against component.
            TextEvent te = new TextEvent(component, TextEvent.TEXT_VALUE_CHANGED);
            textListener.textValueChanged(te);
        }
    }
        
    /**
     * Insert and remove are delegated so that every kind of document edit yields the same
     * TextEvent.
     */
    public final void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }
        
    public final void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public final void setEditable(boolean state) {  
        // The updating flag is set and then restored so that the clear() inside setEnabled is
        // skipped. The clear() at the end then validates once, after both the enabled and editable
        // states are applied.
        boolean u = updating;
        updating = true;
        setEnabled(state);
        setWrap(state);
        updating = u;
        clear();
    }

    public final boolean isEmpty() {
        // short for (invalid == false)
        if (!invalid) return true;
        
        return false;
    }

    private TextValidator validator;
    private Object validationContext;
    private boolean invalid;
    
    public final String getFormattedText() {
        TextValidator t = validator;
        if (t == null) return getText();
        
        return t.formatText(this, validationContext);        
    }
    
    public final void setFormatter(TextValidator validator, Object validationContext) {
        TextValidator s = this.validator;
        Object context = this.validationContext;

        // Identity comparison: if both the validator and its context are unchanged, the method
        // returns without touching listeners.
        if (s == validator && context == validationContext) return;        

        this.validator = validator;
        this.validationContext = validationContext;

        // Dropping the validator unsubscribes the binding, but only if one was set before. The
        // invalid flag is reset so isEmpty reports true.
        if (validator == null) {
            if (s == null) return;
            
            removeTextListener(this);
            invalid = false;
        } else {
            // The binding subscribes only on the transition from no validator, so replacing one
            // validator with another never adds it twice. The current text is then validated at
            // once.
            if (s == null) {
                addTextListener(this);
            }
            invalid = (validator.isValid(this, validationContext) == false);
        }
    }
    
    public final TextValidator getFormatter() { return validator; }
    public final Object getDocument2() { return validationContext; }
    private boolean updating;
    
    public final void clear() {
        // Setting updating during isValid makes any nested clear() call return immediately. Such a
        // call can come from textValueChanged if the validator itself changes the text.
        if (validator != null && updating == false) {    
            updating = true;
            invalid = (validator.isValid(this, validationContext) == false);
            updating = false;
        }
    }

    public final void textValueChanged(TextEvent e) {
       clear();     
    }
    
   public final void setColor(Color color) {    
     // A null colour means restore the default background.
     if (color == null) color = defaultBackground;
 
     // Identity comparison: a distinct Color object with the same value still triggers
     // setBackground.
     if (textComponent.getBackground() == color) return;
    
     textComponent.setBackground(color);
    
     // back on the default colour: re-fire "enabled" for the component's listeners
     if (color == defaultBackground) {
         boolean kv = textComponent.isEnabled();
         // The old and new values always differ, so listeners are notified. For example, with kv
         // true the event reports false changing to true.
         textComponent.firePropertyChange("enabled", !kv, kv);
     }
    }
    
    // selects the whole text on focus when the field is editable
    
    public final void focusGained(FocusEvent e) {
        // A non-editable field keeps its current selection when it gains focus.
        if (!textComponent.isEditable()) return;
        textComponent.selectAll();    
    }
    
    public final void focusLost(FocusEvent e) {}
}
