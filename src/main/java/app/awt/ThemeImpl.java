/*
 * Border painter built on Decorator that draws a two-pixel bevel in four shades. The shades come
 * from a highlight colour and a shadow colour, or from the component's background when those are
 * null. The packed bevelType field holds the style in bits 0-3 and one edge flag each in bits 4-7,
 * and paintBorder reads both on every paint.
 */
package app.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public final class ThemeImpl extends Decorator
{
    /**
     * Null means the component background's brighter() at paint time.
     */
    private Color highlightColor;
    /**
     * Null means the component background's darker() at paint time.
     */
    private Color shadowColor;
    private int bevelType;

    public ThemeImpl()
    {
        // Type 1 with mask 240 (0xF0, all four edge bits) packs to bevelType 241, which paints the
        // full bevel.
        this(1,null,null);
    }

    public ThemeImpl(int bevelType,Color highlightColor,Color shadowColor)
    {
        this(bevelType,highlightColor,shadowColor,240);
    }

    public ThemeImpl(int bevelType,Color highlightColor,Color shadowColor,int mask)
    {
        // The 2-pixel insets match the two lines the bevel draws on each edge.
        super(new Insets(2,2,2,2));

        // Only types 0, 1 and 2 are accepted.
        if(bevelType < 0 || bevelType >= 3)
            throw new IllegalArgumentException("unknown type "+bevelType);

        this.highlightColor = highlightColor;
        this.shadowColor = shadowColor;
        // the low four bits hold the bevel type, the upper bits select the edges
        this.bevelType = (mask&0xfff0)|bevelType;
    }

    public final void paintBorder(Component c,Graphics g,int w,int h)
    {
        Color oldColor = g.getColor();
        int x = 0, y = 0;
        g.translate(x,y);

        // shslight is one step brighter than highlight, and dark is one step darker than shadow.
        Color highlight = (highlightColor != null)?highlightColor:c.getBackground().brighter();
        Color shslight = highlight.brighter();
        Color shadow = (shadowColor != null)?shadowColor:c.getBackground().darker();
        Color dark = shadow.darker();
        int bt = bevelType;
        // Edge flags: 0x10 top, 0x20 left, 0x40 bottom, 0x80 right.
        int topmask = ((bt&0x10)!=0)?1:0;
        int leftmask = ((bt&0x20)!=0)?1:0;
        int bottommask = ((bt&0x40)!=0)?1:0;
        int rightmask = ((bt&0x80)!=0)?1:0;
        int yo = topmask;
        int xo = leftmask;
        // When the bottom or right edge is drawn, the left and top lines stop one pixel short (two
        // pixels for the inner lines), so the corner pixels belong to the bottom and right lines.
        int bottomshave  = bottommask;
        int rightshave  = rightmask;
        int xo2 = xo*2;
        int rightshave2 = rightshave*2;
        int bottomshave2 = bottomshave*2;
        int btype = bt&0xf;

        // Type 1 ignores the edge flags and puts the darker shades on top and left and the lighter
        // ones on bottom and right.
        if(btype != 0 && btype != 2)
        {
            // full two-line bevel on all four edges
            g.setColor(shadow);
            g.drawLine(0,0,0,h-1);
            g.drawLine(1,0,w-1,0);

            g.setColor(dark);
            g.drawLine(1,1,1,h-2);
            g.drawLine(2,1,w-2,1);

            g.setColor(shslight);
            g.drawLine(1,h-1,w-1,h-1);
            g.drawLine(w-1,1,w-1,h-2);

            g.setColor(highlight);
            g.drawLine(2,h-2,w-2,h-2);
            g.drawLine(w-2,2,w-2,h-3);
        }
        else
        {
            // Types 0 and 2 draw only the flagged edges, with light shades on top and left and
            // dark shades on bottom and right. Type 2 skips the inner light lines, leaving one
            // light line against two dark ones.
            g.setColor(shslight);

            if(leftmask != 0)
                g.drawLine(0,0,0,h-bottomshave-1);

            if(topmask != 0)
                g.drawLine(xo,0,w-rightshave-1,0);

            g.setColor(highlight);

            if(leftmask != 0 && btype != 2)
                g.drawLine(1,yo,1,h-bottomshave2-1);

            if(topmask != 0 && btype != 2)
                g.drawLine(xo2,1,w-rightshave2-1,1);

            g.setColor(dark);

            // Example with w=h=10, type 0 and only left and bottom flagged (0x60): outer left runs
            // (0,0)-(0,8), inner left (1,0)-(1,7), outer bottom (0,9)-(9,9) and inner bottom
            // (1,8)-(9,8).
            if(bottommask != 0)
                g.drawLine(0,h-1,w-1,h-1);

            if(rightmask != 0)
                g.drawLine(w-1,0,w-1,h-bottomshave-1);

            g.setColor(shadow);

            if(bottommask != 0)
                g.drawLine(xo,h-bottomshave-1,w-rightshave-1,h-bottomshave-1);

            if(rightmask != 0)
                g.drawLine(w-rightshave-1,yo,w-rightshave-1,h-bottomshave2-1);
        }

        g.translate(-x,-y);
        // Restores the caller's colour so later painting with the same Graphics is unaffected.
        g.setColor(oldColor);
    }
}
