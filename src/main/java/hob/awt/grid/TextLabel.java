package hob.awt.grid;

import app.awt.UiUtil;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Simple text-label widget, which draws its text using the AWT Graphics, aligns it inside
 * the widget and truncates it with "..." when the widget is too narrow.
 *
 */
public final class TextLabel extends WidgetBase
{
    /**
     * Text used in the text label.
     */
    private String text;

    private int ascent;
    private int textWidth;
    private int textHeight;

    /**
     * Alignment of the text inside the widget.
     */
    private int alignment;

    /**
     * Number of columns to assign for the preferred size.
     * If set to -1, then the preferred size is not modified.
     */
    private int columns;

    /**
     * Creates a new label widget using the specified text.
     * Text is left-aligned and vertically centered inside the widget.
     */
    public TextLabel(String text)
    {
        // The default alignment 33 is left (1) plus the vertical-center bit 32, which falls into
        // the centered case.
        this(text, 33);
    }

    /**
     * Creates a new label widget using the specified text and alignment.
     */
    public TextLabel(String text, int horzAlign)
    {
        this.setText(text);
        this.alignment = horzAlign;
        this.columns = -1;
    }

    /**
     * Reserves the width of 20 columns in the preferred size.
     */
    public final void setLongColumns()
    {
        if (this.columns == 20)
        {
            return;
        }
        this.columns = 20;
        this.invalidate();
    }

    /**
     * Replaces the text in the label with another text element.
     */
    public final void setText(String text)
    {
        // Null becomes the empty string, so text is never null; an unchanged text causes no
        // revalidate.
        if (text == null)
        {
            text = "";
        }
        if (text.equals(this.text))
        {
            return;
        }

        this.text = text;
        this.revalidate();
    }

    @Override
    public final Dimension calcPreferredSize()
    {
        FontMetrics fm;
        Dimension dim;

        if ((fm = this.currentFontMetrics()) != null)
        {
            int h = fm.getHeight();
            int preferred;
            
            if (this.columns >= 0)
            {
                // Reserves the width of that many '0' characters plus 10 pixels on each side. For
                // example, with an 8-pixel '0' and 20 columns this is 180.
                preferred = fm.charWidth('0') * this.columns + 10 * 2;
            }
            else
            {
                preferred = 0;
            }

            int w = fm.stringWidth(this.text);
            dim = new Dimension(Math.max(w, preferred), h);

            this.ascent = fm.getAscent();
            this.textWidth = w;
            this.textHeight = h;
        }
        else
        {
            dim = new Dimension();
        }

        this.addInsetsTo(dim);

        return dim;
    }

    /**
     * Marks the cached metrics stale after every invalidation so that paint() measures the text
     * again.
     */
    @Override
    public final void invalidate()
    {
        super.invalidate();

        this.textWidth = -1;
    }

    @Override
    public final void paint(Graphics gr)
    {
        super.paint(gr);

        String infoLine = this.text;
        int w = this.textWidth;

        // Recomputes the metrics before drawing when they have not been measured since the last
        // invalidation.
        if (w < 0) // or invalid
        {
            this.calcPreferredSize();
            w = this.textWidth;
        }

        int wfull = this.getWidth();
        Dimension areaDim = new Dimension();
        Point pos;
        int limitPixels;

        this.addInsetsTo(areaDim);

        // The space left after insets and padding; nothing is drawn when it is zero or less.
        limitPixels = wfull - areaDim.width;
        if (limitPixels <= 0)
        {
            return;
        }

        if (w > limitPixels)
        {
            FontMetrics fm;

            if ((fm = this.currentFontMetrics()) == null)
            {
                return;
            }

            // areaDim is reused as an output: its width then holds the pixel width of the
            // truncated text.
            infoLine = UiUtil.truncateWithSuffix(infoLine, "...", fm, w, limitPixels, areaDim);
            w = areaDim.width;
        }

        pos = this.computeContentOrigin(this.alignment, w, this.textHeight);

        // Disabled text is drawn in a brightened background color instead of the foreground color.
        if (this.isEnabled())
        {
            gr.setColor(this.getForeground());
        }
        else
        {
            gr.setColor(this.getBackground().brighter());
        }

        gr.drawString(infoLine, pos.x, pos.y + this.ascent);
    }
}
