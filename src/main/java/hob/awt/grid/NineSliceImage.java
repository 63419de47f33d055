/*
 * Shows one image inside a widget, either unscaled at an aligned position or, when slice insets
 * are set and the widget is larger, cut into a three-by-three grid whose corners keep their size
 * while the edge and centre pieces stretch to fill. preferredSize reports the image size plus
 * insets and padding, raised to an optional minimum, and waits for loading when the size is not
 * yet known. setImage relays out only when the image reference changes.
 */
package hob.awt.grid;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;

/**
 * An awt component to handle 9-slice image resizing.
 *
 */
public final class NineSliceImage extends WidgetBase
{
    private Image image;
    /**
     * Alignment bits as read by computeContentOrigin; the default 9 means left and top.
     */
    private int alignment;
    private Dimension minSize;
    /**
     * Sizes of the fixed edge slices of the image; null means the image is never sliced.
     */
    private Insets sliceInsets;

    public NineSliceImage(Image image)
    {
        this(image, 9);
    }

    public NineSliceImage(Image image, int horzAlign)
    {
        this.image = image;
        this.alignment = horzAlign;
    }

    public NineSliceImage(Image image, Insets slices, int horzAlign, Dimension minSize)
    {
        this.image = image;
        this.alignment = horzAlign;
        this.sliceInsets = slices;
        this.minSize = minSize;
    }

    public final void setImage(Image image)
    {
        // The same reference needs no relayout or repaint.
        if (this.image == image)
        {
            return;
        }
        this.image = image;
        this.revalidate();
    }

    @Override
    public final Dimension minimumSize()
    {
        return this.preferredSize();
    }

    /**
     * Overrides the WidgetBase version outright, so the size is recomputed on each call rather
     * than cached.
     */
    @Override
    public final Dimension preferredSize()
    {
        Image image = this.image;
        Dimension dim;

        if (image == null)
        {
            dim = new Dimension();
        }
        else
        {
            int w = image.getWidth(null);
            int h = image.getHeight(null);
            // Negative sizes mean the image is still loading; trackImage waits for it before the
            // size is read again.
            if (w < 0 || h < 0)
            {
                this.trackImage(image);
                w = image.getWidth(null);
                h = image.getHeight(null);
            }

            dim = new Dimension(w, h);
        }

        this.addInsetsTo(dim);

        // minSize only raises the result, and it is applied after insets and padding are added.
        if (this.minSize != null)
        {
            dim.width = Math.max(dim.width, this.minSize.width);
            dim.height = Math.max(dim.height, this.minSize.height);
        }
        return dim;
    }

    @Override
    public final void paint(Graphics gr)
    {
        super.paint(gr); // Paint border

        Image img;
        Insets ins = null;

        if ((img = this.image) == null)
        {
            return;
        }
        ins = this.sliceInsets;

        int iw = img.getWidth(null);
        int ih = img.getHeight(null);
        int ww = this.getWidth();
        int wh = this.getHeight();
        int outformed;
        Point o;

        // Check if the image actually fits to the widget as-is (no sizing required).

        if (ins == null || (iw >= ww && ih >= wh))
        {
            // This is an unscaled draw at the aligned origin; passing this as observer lets AWT
            // repaint as image data arrives.
            o = this.computeContentOrigin(this.alignment, iw, ih);
            gr.drawImage(img, o.x, o.y, this);

            return;
        }

        //
        // Slice the image as nine parts.
        //
        // The slice operation does not support scaling; the middle parts are stretched
        // to fill out the display area.

        int t = ins.top;
        int l = ins.left;
        int r = ins.right;
        int b = ins.bottom;

        // Raising the target to the image size means a widget smaller in one direction still draws
        // at full image size there; e.g. widget width 20 and image width 30 give ww = 30.
        if (ww < iw) ww = iw;
        if (wh < ih) wh = ih;

        outformed = 0;

        // Middle slice sizes; e.g. ih = 24 with t = b = 8 leaves an 8-pixel image middle.
        int middleHeightImg = ih - t - b;
        int middleWidthImg = iw - l - r;

        int middleHeightWid = wh - t - b;
        int middleWidthWid = ww - l - r;

        int bottomYimg = t + middleHeightImg;
        int rightXimg = l + middleWidthImg;

        // Bit 1 marks a missing vertical middle and bit 2 a missing horizontal middle, in either
        // the image or the widget.
        if (middleHeightImg > 0 && middleHeightWid > 0);
        else outformed |= 1;

        if (middleWidthImg > 0 && middleWidthWid > 0);
        else outformed |= 2;

        int[] coorX = null;
        int[] coorY = null;

        if (outformed == 0)
        {
            // Example: ww = 100, l = r = 10 and iw = 30 give edges {0, 10, 90, 100}, so the
            // 10-pixel image middle stretches to 80 pixels.
            coorX = computeCoordinates(ww, l, iw, r);
            coorY = computeCoordinates(wh, t, ih, b);
        }
        else
        {
            // A direction without a middle part keeps its edges unstretched at the aligned position.

            o = this.computeContentOrigin(this.alignment, iw, ih);

            if ((outformed & 1) != 0)
            {
                middleHeightWid = 0;
                // The top and bottom slices sit back to back at the aligned origin with no middle
                // row; zeroing middleHeightWid keeps the middle-row draws from running.
                coorY = new int[] { o.y, o.y + t, o.y + t, o.y + t + b };
            }
            else
            {
                coorY = computeCoordinates(wh, t, ih, b);
            }
            if ((outformed & 2) != 0)
            {
                middleWidthWid = 0;
                coorX = new int[] { o.x, o.x + l, o.x + l, o.x + l + r };
            }
            else
            {
                coorX = computeCoordinates(ww, l, iw, r);
            }
        }

        int wleft = coorX[0];
        int wleftI = coorX[1];
        int wrightI = coorX[2];
        int wright = coorX[3];

        int wtop = coorY[0];
        int wtopI = coorY[1];
        int wbottomI = coorY[2];
        int wbottom = coorY[3];

        // Draw on the background.

        if (ins != null)
        {
            // Each drawImage maps a source rectangle, given second, onto a destination rectangle;
            // corner pieces map to equal sizes, so only the middle pieces are scaled.
            if (t > 0) // Draw top-row.
            {
                if (l > 0) // Draw left-corner.
                {
                    gr.drawImage(img, wleft, wtop, wleftI, wtopI, 0, 0, l, t, this);
                }
                if (middleWidthImg > 0 && middleWidthWid > 0) // Draw top-center.
                {
                    gr.drawImage(img, wleftI, wtop, wrightI, wtopI, l, 0, rightXimg, t, this);
                }
                if (r > 0) // Draw right-corner.
                {
                    gr.drawImage(img, wrightI, wtop, wright, wtopI, rightXimg, 0, iw, t, this);
                }
            }
            if (middleHeightImg > 0 && middleHeightWid > 0) // Draw middle-row.
            {
                if (l > 0) // Draw left.
                {
                    gr.drawImage(img, wleft, wtopI, wleftI, wbottomI, 0, t, l, bottomYimg, this);
                }
                if (middleWidthImg > 0 && middleWidthWid > 0) // Draw center.
                {
                    gr.drawImage(img, wleftI, wtopI, wrightI, wbottomI, l, t, rightXimg, bottomYimg, this);
                }
                if (r > 0) // Draw right.
                {
                    gr.drawImage(img, wrightI, wtopI, wright, wbottomI, rightXimg, t, iw, bottomYimg, this);
                }
            }
            if (b > 0) // Draw bottom-row.
            {
                if (l > 0) // Draw left-corner.
                {
                    gr.drawImage(img, wleft, wbottomI, wleftI, wbottom, 0, bottomYimg, l, ih, this);
                }
                if (middleWidthImg > 0 && middleWidthWid > 0) // Draw bottom-center.
                {
                    gr.drawImage(img, wleftI, wbottomI, wrightI, wbottom, l, bottomYimg, rightXimg, ih, this);
                }
                if (r > 0) // Draw right-corner.
                {
                    gr.drawImage(img, wrightI, wbottomI, wright, wbottom, rightXimg, bottomYimg, iw, ih, this);
                }
            }
        }
    }

    /**
     * Returns destination edges {left, end of left slice, start of right slice, right} for a span
     * of num pixels whose fixed ends are start and end wide.
     */
    private static int[] computeCoordinates(int num, int start, int middle, int end)
    {
        num -= start + end;

        return new int[] { 0, start, start + num, start + num + end, start + middle, start + middle + end };
    }
}
