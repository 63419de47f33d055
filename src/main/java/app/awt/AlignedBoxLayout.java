/*
 * Lays out a container's children in one row, or in one column when vertical, from an origin that
 * AudioBuffer.computeOrigin works out from the alignment, insets, container size and block size.
 * layoutContainer first tries uniform cells. A cell is as wide as the widest widened preferred
 * width and as tall as the tallest preferred height. On any axis where those cells plus the insets
 * do not fit, each child gets its own preferred extent instead. The size queries sum raw sizes
 * plus gaps and keep no state, so the add, remove and invalidate hooks do nothing.
 */
package app.awt;

import hob.audio.AudioBuffer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;

public final class AlignedBoxLayout implements LayoutManager2
{
    private int alignment;
    /**
     * Pixels between neighbouring children along the layout axis; n children get n-1 gaps, with
     * none before the first child or after the last.
     */
    private int gap;
    /**
     * False places children left to right in one row; true places them top to bottom in one
     * column.
     */
    private boolean vertical;

    public AlignedBoxLayout()
    {
        // Alignment 36, no gap, horizontal.
        this(36, 0, false);
    }

    // the argument is not used; this variant spaces the components by 5
    public AlignedBoxLayout(byte variant)
    {
        this(36, 5, false);
    }

    public AlignedBoxLayout(int alignment)
    {
        this(alignment, 0, false);
    }

    /**
     * Stores the values as given, with no range check on alignment or gap.
     */
    public AlignedBoxLayout(int alignment, int gap, boolean vertical)
    {
        this.alignment = alignment;
        this.gap = gap;
        this.vertical = vertical;
    }

    public final void layoutContainer(Container parent)
    {
        // Holds the AWT tree lock so children cannot be added or removed while their sizes are
        // read and set.
        synchronized(parent.getTreeLock())
        {
            int ncompo = parent.getComponentCount();

            if(ncompo == 0)
                return;

            Dimension size = parent.getSize();
            Insets insets = parent.getInsets();
            int maxW = 0;
            int maxH = 0;
            int gap = this.gap;

            int[] w = new int[ncompo];
            int[] h = new int[ncompo];

            int totalW = 0;
            int totalH = 0;

            for(int i=0;i < ncompo;i++)
            {
                Component c = parent.getComponent(i);
                Dimension d = c.getPreferredSize();

                int wi = d.width;
                if(wi < 0)
                    wi = 0;

                // uniform cells are at least the golden ratio of the height wide
                int hi = (int)(d.height * 1.618F);
                // hi is the candidate cell width here. Example: a 40x20 child gives
                // (int)(20*1.618)=32, which is raised to 40; a 10x20 child gives 32.
                if(hi < wi)
                    hi = wi;

                // totalW sums the unwidened widths, so the fallback row packs children at their
                // own widths.
                totalW += wi;
                w[i] = wi;

                if(hi > maxW)
                    maxW = hi;

                hi = d.height;
                if(hi < 0)
                    hi = 0;

                totalH += hi;
                h[i] = hi;

                if(hi > maxH)
                    maxH = hi;

                // Gaps count from the second child on, matching the n-1 gaps added while placing.
                if(i > 0)
                {
                    totalW+=gap;
                    totalH+=gap;
                }
            }
            boolean vertical = this.vertical;
            int xShape = vertical?1:ncompo;
            int yShape = vertical?ncompo:1;

            // Uniform block size. For the 40x20 and 10x20 row with gap 0, gridW is 40*2=80 and
            // gridH is 20.
            int gridW = maxW*xShape+gap*(xShape-1);
            int gridH = maxH*yShape+gap*(yShape-1);

            boolean doGridW = false;
            boolean doGridH = false;

            // fall back to preferred sizes when uniform cells do not fit
            if(gridW+insets.left+insets.right > size.width)
            {
                // A set doGridW means each child's own width is used. In the example, a container
                // 70 wide cannot hold 80, so the row packs to 40+10=50; at 100 wide, both children
                // get 40-pixel cells. In a vertical layout gridW stays one column wide.
                doGridW = true;
                maxW = -1;
                if(!vertical)
                    gridW = totalW;
            }
            if(gridH+insets.top+insets.bottom > size.height)
            {
                doGridH = true;
                maxH = -1;
                if(vertical)
                    gridH = totalH;
            }

            // The origin is computed from the block size finally chosen, uniform or packed.
            Point pos = AudioBuffer.computeOrigin(this.alignment,insets,size,new Dimension(gridW,gridH));
            int x = pos.x;
            int y = pos.y;

            for(int i=0;i < ncompo;i++)
            {
                Component c = parent.getComponent(i);
                // maxW is read only when doGridW is false, so the -1 set above never reaches
                // setBounds.
                int cw = (doGridW)?w[i]:maxW;
                int ch = (doGridH)?h[i]:maxH;

                c.setBounds(x,y,cw,ch);

                if(!vertical)
                {
                    x+=cw;
                    x+=gap;
                }
                else
                {
                    y+=ch;
                    y+=gap;
                }
            }
        }
    }

    /**
     * No 1.618 widening is applied here. A horizontal container at exactly its preferred size
     * therefore keeps uniform cells only when every child has the same width of at least 1.618
     * times its height; otherwise it takes per-child widths.
     */
    private Dimension computeLayoutSize(Container parent,boolean preferred)
    {
        synchronized(parent.getTreeLock())
        {
            Insets insets = parent.getInsets();
            int w = insets.left+insets.right;
            int h = insets.top+insets.bottom;
            int gw = 0;
            int gh = 0;
            int nc = parent.getComponentCount();

            int maxW = 0;
            int maxH = 0;
            int gap = this.gap;

            for(int i=0;i < nc;i++)
            {
                Component innerchild = parent.getComponent(i);
                Dimension d = (preferred)?(innerchild.getPreferredSize()):(innerchild.getMinimumSize());

                int cw = d.width;
                // A zero or negative extent adds nothing to the sums or maxima, but that child's
                // gap is still counted.
                if(cw > 0)
                {
                    gw += cw;

                    if(maxW < cw)
                        maxW = cw;
                }

                int ch = d.height;
                if(ch > 0)
                {
                    gh += ch;

                    if(maxH < ch)
                        maxH = ch;
                }
                if(i > 0)
                {
                    gw+=gap;
                    gh+=gap;
                }
            }
            // Horizontal gives summed widths by the tallest height; vertical gives the widest
            // width by summed heights; the insets are added in both cases.
            return !vertical?new Dimension(gw+w,maxH+h):new Dimension(maxW+w,gh+h);
        }
    }

    public final Dimension minimumLayoutSize(Container parent)
    {
        return computeLayoutSize(parent,false);
    }

    public final Dimension preferredLayoutSize(Container parent)
    {
        return computeLayoutSize(parent,true);
    }

    public final Dimension maximumLayoutSize(Container parent)
    {
        return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

    /**
     * Children are read from the parent on every layout, so nothing is kept per component.
     */
    public final void removeLayoutComponent(Component comp)
    {}

    public final void addLayoutComponent(String name,Component comp)
    {}

    public final void addLayoutComponent(Component comp,Object constraints)
    {}

    /**
     * Reports centre alignment on both axes.
     */
    public final float getLayoutAlignmentX(Container target)
    {
        return 0.5F;
    }

    public final float getLayoutAlignmentY(Container target)
    {
        return 0.5F;
    }

    public final void invalidateLayout(Container target)
    {
    }
}
