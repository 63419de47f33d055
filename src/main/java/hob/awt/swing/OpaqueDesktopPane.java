package hob.awt.swing;

import javax.swing.JDesktopPane;

/**
 * The desktop pane of the document window.
 */
final class OpaqueDesktopPane
extends JDesktopPane {
  /**
   * Flag indicating whether the container is currently opaque.
   */
  private boolean opaque;

  /**
   * Creates a desktop pane which is not opaque.
   */
  OpaqueDesktopPane () {
    setOpaque(false);
  }

  /**
   * Mark container opaque.
   * 
   * @param isOpaque  flag indicating whether the container should be opaque.
   */
  public final void setOpaque(boolean isOpaque){
    // The flag is stored separately so that isOpaque reports exactly the last value set, whatever
    // the parent class does with it.
    opaque = isOpaque;
    super.setOpaque(isOpaque);
  }

  /**
   * Tells whether the background is to be painted.
   * 
   * @return            whether or not this container is fully opaque.
   */
  public final boolean isOpaque(){
    return opaque;
  }
}
// end-of-class OpaqueDesktopPane

// end-of-file
