package hob.hltc.b.menu;

import app.awt.ComponentOffsets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * window listing its items in a single column, which may be walked
 * through with the up and down arrow keys.
 */
public class NavWindow extends java.awt.Window implements KeyListener {
  /**
   * parent push button
   */
  private MenuButton host;

  /**
   * creates a new NavWindow instance.
   *
   * @param parent   my parent widget
   * @param host  user push button
   */
  public NavWindow(Window parent, MenuButton host) {
    // The window hears its own keys too, so a key pressed while the window itself has focus
    // reaches keyPressed.
    super(parent);

    NavWindow sb = this;

    this.host = host;

    // Each item added later is hooked to this same listener, so the arrows work on whichever row
    // holds focus.
    sb.addKeyListener(sb);
    // Zero rows with one column lets the grid take any number of rows.
    sb.setLayout(new GridLayout(0, 1, 0, 0));
  }

  /**
   * adds the given component as a new row and grows the window to fit it
   * @param c  the component to add
   */
  public final void addItem(Component c) {
    c.addKeyListener(this);
    add(c);

    // calculate preferred size
    Dimension bounds = getSize();
    // The width grows to the widest item and the height adds each item's height; pack() then
    // settles on the layout's preferred size.
    int width = ComponentOffsets.width(c);

    if (bounds.width < width) {
      bounds.width = width;
    }

    bounds.height += ComponentOffsets.height(c);

    // reset to the nearest size
    setSize(bounds);
    pack();
  }

  /**
   * handle an up/down arrow keypress.
   *
   * @param e keypress
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
      // request focus on the next component in the window
      Component next = e.getComponent();
      int num = getComponentCount();

      // Down wraps from the last row to the first. If the source is not one of the rows, focus is
      // requested on the source again.
      for (int x = 0; x < num; x++) {
        if (!next.equals(getComponent(x))) {
          continue;
        }

        if (x + 1 < num) {
          next = getComponent(x + 1);
        } else {
          next = getComponent(0);
        }

        break;
      }

      next.requestFocus();
      return;
    } else if (e.getKeyCode() == KeyEvent.VK_UP) {
      // request focus on the previous component in the window
      Component next = e.getComponent();
      int num = getComponentCount();

      // Up wraps from the first row to the last.
      for (int x = num - 1; x >= 0; x--) {
        if (!next.equals(getComponent(x))) {
          continue;
        }

        if (x - 1 >= 0) {
          next = getComponent(x - 1);
        } else {
          next = getComponent(num - 1);
        }

        break;
      }

      next.requestFocus();
      return;
    }
  }

  /**
   * ignore released keys
   */
  public void keyReleased(KeyEvent e) {
  }

  /**
   * ignore typed keys
   */
  public void keyTyped(KeyEvent e) {
  }

  /**
   * returns the button this window belongs to
   */
  public final MenuButton getHost() {
    return host;
  }
}
