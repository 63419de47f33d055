/*
 * A JTextArea whose answer to focus traversal is fixed by the constructor flag rather than derived
 * from its state.
 */
package hob.awt.swing;

import javax.swing.JTextArea;

final class FocusableTextArea extends JTextArea {
  private final boolean focusTraversable;

  FocusableTextArea(int rows, int cols, boolean focusTraversable) {
    super(rows, cols);
    this.focusTraversable = focusTraversable;
  }

  public final boolean isFocusTraversable() {
    return focusTraversable;
  }
}
