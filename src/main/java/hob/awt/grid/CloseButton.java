/*
 * Draws a black X over the button's normal painting, built from two thin polygons between opposite
 * corners of the inset area and shifted one pixel while the button is pressed under the pointer.
 */
package hob.awt.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public final class CloseButton extends ButtonBase
{
    @Override
    public final void paint(Graphics g)
    {
        super.paint(g);

        Dimension d = this.getSize();
        Insets ins = this.insets();

        g.setColor(Color.black);

        int x1 = ins.left + 1;
        int x2 = d.width - ins.right - 2;

        int y1 = ins.top + 1;
        int y2 = d.height - ins.bottom - 2;

        // Each six-point polygon is a two-pixel-thick band running from corner (x1, y1) to corner
        // (x2, y2).
        int[] px = { x1, x1, x1 + 1, x2, x2, x2 - 1 };
        int[] py = { y1 + 1, y1, y1, y2 - 1, y2, y2 };

        // Shift the cross while the mouse is over the button and pressed.
        boolean hot = (this.stateFlags & 3) == 3;

        if (hot)
        {
            g.translate(1, 1);
        }

        g.fillPolygon(px, py, px.length);

        px = new int[] { x2, x2, x2 - 1, x1, x1, x1 + 1 };
        py = new int[] { y1 + 1, y1, y1, y2 - 1, y2, y2 };

        g.fillPolygon(px, py, px.length);

        if (hot)
        {
            // Undoes the shift so later painting on this Graphics is not offset.
            g.translate(-1, -1);
        }
    }
};
