package hob.awt.swing;

import app.awt.CountedNodeContainer;
import app.awt.ListContainer;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Dialog to input a string.
 */
final class TextInputDialog extends OptionPaneDialog
implements CountedNodeContainer {

  /**
   * The input field.
   */
  private JTextField textField;

  /**
   * Creates a text input container.
   * 
   * @param defaultButton an optional default button
   */
  TextInputDialog(
    ListContainer      pane,
    Object[]           list,
    int                messageType,
    JButton[]          buttons,
    JButton            defaultButton,
    JTextField         textField
  ){
    // Text input dialogs never show a message icon.
    super(pane, list, messageType, null, buttons, defaultButton);
    this.textField = textField;
  }

  /**
   * Returns the current text of the input field.
   */
  public final String getCount() {
    // Reads the field live, so it reflects whatever was typed when the dialog closed.
    return textField.getText();
  }
}
// end-of-class TextInputDialog

// end-of-file
