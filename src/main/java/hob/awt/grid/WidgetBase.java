package hob.awt.grid;

import app.awt.Decorator;
import app.awt.PropertyHolder;
import app.awt.UiUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.util.Hashtable;

/**
 * Base for the grid widgets: optional decorator, margin or padding insets, background fill, a
 * cached preferred size and a lazily created property table.
 */
public abstract class WidgetBase extends Container implements PropertyHolder
{
    /**
     * Set this true to enable paint in the paint-method for the backgound color of the widget.
     */
    public boolean paintBackground;

    /**
     * This indicates whether the widget can use the keyboard focus (e.g. can be in key listener chain).
     * If this value is 0, the value from super is returned which may also be 'true'.
     * If this value is 1, the value true is returned. Any other value returns false.
     */
    int focusMode = 0;

    /**
     * Maps focusMode onto the answer: 0 defers to super, 1 always answers true, any other value
     * answers false.
     */
    @Override
    public final boolean isFocusTraversable()
    {
        if (focusMode == 0)
        {
            return super.isFocusTraversable();
        }
        else if (focusMode == 1)
        {
            return true;
        }
        return false;
    }

    private Decorator border;

    public void setBorder(Decorator border)
    {
        this.border = border;
    }

    public Decorator getBorder()
    {
        return this.border;
    }

    /**
     * If a size override is installed, a non-valid widget will still return that size
     * if this variable is true. If the variable is false, the override is only used as
     * long there is no invalidating operation performed for the widget.
     */
    private boolean sizeOverridden;

    private Dimension sizeOverride;

    /**
     * An explicitly set size survives invalidation; passing null clears it, and the next
     * preferredSize() computes a fresh size.
     */
    public final void setSizeOverride(Dimension sz)
    {
        this.sizeOverride = sz;
        this.sizeOverridden = sz != null;
    }

    /**
     * Subclasses override this for their own measuring; preferredSize() caches the result.
     */
    public Dimension calcPreferredSize()
    {
        return super.preferredSize();
    }

    /**
     * Helper to wait for the assigned image to be ready.
     * Returns the same image.
     */
    public final Image trackImage(Image img)
    {
        if (img != null)
        {
            UiUtil.ensureImageLoaded(img, this);
        }
        return img;
    }

    @Override
    public void invalidate()
    {
        // An overriden preferred size is only kept on invalidation when it was
        // explicitly set; a calculated one is dropped.

        if (!this.sizeOverridden)
        {
            this.sizeOverride = null;
        }
        super.invalidate();
    }

    /**
     * Drops a calculated preferred size and schedules a repaint in one step.
     */
    @Override
    public void revalidate()
    {
        this.invalidate();
        this.repaint();
    }

    Insets margin;

    public final void setMargin(Insets m)
    {
        this.margin = m;
    }

    public final void setFixedInsets(Insets m) { setMargin(m); }

    /**
     * The decorator's insets take precedence over the margin, so a margin has no effect while a
     * border is set.
     */
    @Override
    public Insets insets()
    {
        if (this.border != null)
        {
            return this.border.getBorderInsets(this);
        }
        if (this.margin != null)
        {
            return this.margin;
        }
        return super.insets();
    }

    /**
     * The cached size is returned while it was set explicitly or the widget is still valid;
     * otherwise it is recalculated and cached again without being marked explicit, so the next
     * invalidate() drops it.
     */
    @Override
    public Dimension preferredSize()
    {
        Dimension d = this.sizeOverride;
        if (d != null && (this.sizeOverridden || this.isValid()))
        {
            return d;
        }

        d = this.calcPreferredSize();
        this.sizeOverride = d;
        return d;
    }

    public void reshape(int x, int y, int width, int height)
    {
        if (this.getWidth() == width)
        {
            this.getHeight();
        }

        super.reshape(x, y, width, height);
    }

    public final void enableBackgroundPaint()
    {
        this.paintBackground = true;
    }

    public final void initialize() { enableBackgroundPaint(); }

    /**
     * Grows dotSize by the outer insets plus padding. For example, a 40x12 content area with
     * insets 1,1,1,1 and padding 0,5,0,5 becomes 52x14.
     */
    protected final void addInsetsTo(Dimension dotSize)
    {
        Insets ins;

        if ((ins = this.insets()) != null)
        {
            dotSize.width += ins.left + ins.right;
            dotSize.height += ins.top + ins.bottom;
        }
        if ((ins = this.padding) != null)
        {
            dotSize.width += ins.left + ins.right;
            dotSize.height += ins.top + ins.bottom;
        }
    }

    /**
     * Internal inset of the widget in addition to the used decorator or margin.
     */
    Insets padding;

    /**
     * The background is filled first, then the border is drawn over it, then the children are
     * painted.
     */
    public void paint(Graphics g)
    {
        if (this.paintBackground)
        {
            Dimension size = this.getSize();

            g.setColor(this.getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }

        // Paint the border on top of possible background

        Decorator dec;

        if ((dec = this.getBorder()) != null)
        {
            Dimension size = this.getSize();

            dec.paintBorder(this, g, size.width, size.height);
        }

        super.paint(g);
    }

    /**
     * The alignment bits 0-2 select the horizontal position (1 left, 2 right, otherwise centered),
     * the bits 3-5 the vertical position (8 top, 16 bottom, otherwise centered).
     */
    protected final Point computeContentOrigin(int alignment, int imgWidth, int imgHeight)
    {
        Dimension size = null;
        int x;
        int y;
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;

        Insets ins;

        if ((ins = this.getInsets()) != null)
        {
            l = ins.left;
            t = ins.top;
            r = ins.right;
            b = ins.bottom;
        }
        if ((ins = this.padding) != null)
        {
            l += ins.left;
            t += ins.top;
            r += ins.right;
            b += ins.bottom;
        }

        // getSize() is only fetched when an alignment needs the far edge or the center, and it is
        // reused for the vertical pass.
        switch (alignment & 7)
        {
            case 1:
            x = l;
            break;

            case 2:
            size = this.getSize();

            x = size.width - r - imgWidth;
            break;

            default:
            size = this.getSize();

            x = l + (size.width - l - r - imgWidth) / 2;
            break;
        }
        switch (alignment & 0x38)
        {
            case 8:
            y = t;
            break;

            case 16:
            if (size == null)
            {
                size = this.getSize();
            }
            y = size.height - b - imgHeight;
            break;

            default:
            if (size == null)
            {
                size = this.getSize();
            }
            y = t + (size.height - t - b - imgHeight) / 2;
            break;
        }

        return new Point(x, y);
    }

    protected final FontMetrics currentFontMetrics()
    {
        Font font = this.getFont();
        if (font == null)
        {
            return null;
        }

        return this.getFontMetrics(font);
    }

    /*
     * PropertyHolder interface implementation
     */

    private Hashtable properties;

    public final Object getProperty(String name)
    {
        if (this.properties == null)
        {
            return null;
        }
        return this.properties.get(name);
    }

    public final Object setProperty(String name, Object value)
    {
        if (this.properties == null)
        {
            this.properties = new Hashtable();
        }
        return this.properties.put(name, value);
    }
}
