package hob.awt.swing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Peer of a (closeable) dialog window.
 */
final class CloseDialog
extends JDialog
implements ActionListener {
  /**
   * Creates a non-modal dialog.
   * 
   * @param  parent          the parent of the dialog
   * @param  name            the dialog title
   */
  CloseDialog (Dialog parent, String name) {
    super(parent, name, false);
  }

  /**
   * Creates a non-modal dialog.
   * 
   * @param  parent          the parent of the dialog
   * @param  name            the dialog title
   */
  CloseDialog (Frame parent, String name) {
    super(parent, name, false);
  }

  /**
   * Redirect component accomodation to the contentpane, if root pane
   * checking is enabled.
   * 
   * @param index         the insert point
   */
  protected final void addImpl(Component comp, Object constraints, int index) {
    // With root pane checking on, children and layout go to the content pane, so a dialog can be
    // filled just like a plain AWT container.
    if (isRootPaneCheckingEnabled()) {
      getContentPane().add(comp, constraints, index);
    } else {
      super.addImpl(comp, constraints, index);
    }
  }

  /**
   * Redirect the layout to the contentpane, if root pane checking
   * is enabled.
   * 
   * @param mgr           the <code>LayoutManager</code>
   */
   public final void setLayout(LayoutManager mgr) {
    if (isRootPaneCheckingEnabled()) {
      getContentPane().setLayout(mgr);
    } else {
      super.setLayout(mgr);
    }
  }

  /**
   * Simulates a window closing event.
   *
   * @param event         the event
   */
  public final void actionPerformed (ActionEvent event) {
    // Sends a closing event through the normal window path, so ESCAPE is handled the same way as
    // the window's close button.
    processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }
}
// end-of-class CloseDialog

// end-of-file
