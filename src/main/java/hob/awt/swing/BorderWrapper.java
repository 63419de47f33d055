/*
 * Adapts a Swing Border to the Decorator type, forwarding inset queries to it and painting it over
 * the whole given width and height from the origin.
 */
package hob.awt.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import app.awt.Decorator;

public final class BorderWrapper extends Decorator {
  Border border;

  public BorderWrapper(Border border) {
    super(null);
    this.border = border;
  }

  public final Insets getBorderInsets(Component c) {
    return border.getBorderInsets(c);
  }

  public final void paintBorder(Component c, Graphics g, int width, int height) {
    border.paintBorder(c, g, 0, 0, width, height);
  }
}
