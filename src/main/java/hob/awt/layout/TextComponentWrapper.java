/*
 * Wraps a text field or an auto-sizing text area: the outer window component goes to the base
 * peer, while text, listener and validation calls go to the inner text component. An optional
 * validator with its constraint value is re-run after text changes and after changes to the
 * enabled, visible or editable state. The result is kept in the invalid flag that isEmpty reports.
 * The updating flag keeps nested calls, such as setEditable calling setEnabled and setWrap, from
 * validating more than once.
 */
package hob.awt.layout;

import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.TextValidator;
import hob.awt.tabs.AutoSizeTextArea;
import hob.awt.tabs.SelectAllTextField;
import app.codec.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public final class TextComponentWrapper extends ComponentPeer implements PathField, TextListener {
    public TextComponentWrapper(ComponentContext context, Component windowTarget, SelectAllTextField target, Object constraint) {
        super(context, windowTarget, constraint);
        textComponent = target;
        // Captured at construction so that setColor(null) can later restore the initial editable
        // background.
        background = target.getBackground();
    }

    public TextComponentWrapper(ComponentContext context, Component windowTarget, AutoSizeTextArea target, Object constraint) {
        super(context, windowTarget, constraint);
        textComponent = target;
        background = target.getBackground();
    }

    private final TextComponent textComponent;
    private TextValidator validator;
    private Object validationValue;
    private boolean invalid, updating;
    private final Color background;

    /** Returns the text component inside the wrapped component. */
    protected final Component getInnerComponent() {
        return textComponent;
    }

    public final String getText() {
        String value = textComponent.getText();
        return (value != null) ? value : "";
    }

    /**
     * Sets the text; when the component has its own text listener,
     * an unchanged text is skipped and the listener is notified otherwise.
     */
    public final void setText(String text) {
        TextComponent c = this.textComponent;
        TextListener exitListener;
        if (c instanceof SelectAllTextField) {
            exitListener = ((SelectAllTextField)c).getTextListener();
        } else if (c instanceof AutoSizeTextArea) {
            exitListener = ((AutoSizeTextArea)c).getTextListener();
        } else exitListener = null;
        // Both texts pass through StringUtil.normalize before comparing; when the component has
        // its own listener, that listener then gets an explicit TEXT_VALUE_CHANGED event for each
        // text that differs.
        if (exitListener != null && StringUtil.normalize(c.getText()).equals(StringUtil.normalize(text))) return;
        c.setText(text);
        if (exitListener != null) exitListener.textValueChanged(new TextEvent(c, TextEvent.TEXT_VALUE_CHANGED));
    }

    public final void setWrap(boolean property) {
        // Bit 8 of the base flags mirrors the editable state that is set on the component next.
        if (property) flags |= 8;
        else flags &= ~8;
        this.textComponent.setEditable(property);
        clear();
    }

    public final void setEnabled(boolean activity) {
        super.setEnabled(activity);
        clear();
    }

    public final void setVisible(boolean visibility) {
        super.setVisible(visibility);
        clear();
    }

    public final void addTextListener(TextListener e) {
        this.textComponent.addTextListener(e);
    }

    public final boolean onTextChanged(TextEvent event) {
        if (this.textComponent != event.getSource()) return false;
        return true;
    }

    public final void addActionListener(ActionListener e) {
        if (this.textComponent instanceof TextField) {
            ((TextField)this.textComponent).addActionListener(e);
        }
    }

    public final void addActionListener5(ActionListener e) { addActionListener(e); }

    public final boolean onAction(ActionEvent e) {
        if (this.textComponent != e.getSource()) return false;
        return true;
    }

    /** Marks component as writable text editor. */
    public final void setEditable(boolean writing) {
        // The flag is saved and restored rather than reset, because setEnabled and setWrap each
        // call clear, which returns early while updating; validation then runs once at the end, or
        // not at all if an outer caller was already updating.
        final boolean wasUpdating = this.updating;
        this.updating = true;
        setEnabled(writing);
        setWrap(writing);
        this.updating = wasUpdating;
        clear();
    }

    /** Returns true unless the current text failed validation. */
    public final boolean isEmpty() {
        return invalid ? false : true;
    }

    /** Returns formatted text. */
    public final String getFormattedText() {
        TextValidator validator = this.validator;
        if (validator == null) return getText();
        return validator.formatText(this, this.validationValue);
    }

    /** Assigns text validator. */
    public final void setFormatter(TextValidator validator, Object constraint) {
        TextValidator oldValidator = this.validator;
        Object oldValue = this.validationValue;
        // The same validator with the same constraint, compared by reference, changes nothing.
        if (oldValidator == validator &&
           oldValue == constraint) return;
        this.validator = validator;
        this.validationValue = constraint;
        // disable formatter
        if (validator == null) {
            // The text listener is detached only if a validator had attached it, and invalid is
            // reset so isEmpty reports true.
            if (oldValidator == null) return;
            this.textComponent.removeTextListener(this);
            this.invalid = false;
            return;
        }
        // Attaches itself only when going from no validator to one, so swapping validators keeps a
        // single registration.
        if (oldValidator == null) addTextListener(this);
        // proxy immediate changes
        this.invalid = !validator.isValid(this, constraint);
    }

    /** Returns usable text formatter. */
    public final TextValidator getFormatter() {
        return this.validator;
    }

    /** Returns the object passed to the validator. */
    public final Object getDocument2() {
        return this.validationValue;
    }

    /** Re-runs validation of the current text. */
    public final void clear() {
        TextValidator validator = this.validator;
        // While updating is set, text events raised during isValid end here instead of validating
        // again recursively.
        if (validator == null || this.updating) return;
        this.updating = true;
        this.invalid = !validator.isValid(this, this.validationValue);
        this.updating = false;
    }

    /** Handles text change event. */
    public final void textValueChanged(TextEvent e) {
        clear();
    }

    /** Assigns text background color. */
    public final void setColor(Color constraint) {
        Color bg;
        if (constraint == null) {
            // With null, an editable component gets its saved background and a read-only one gets
            // SystemColor.control.
            bg = this.textComponent.isEditable() ? this.background : SystemColor.control;
        } else bg = constraint;
        this.textComponent.setBackground(bg);
    }
}
