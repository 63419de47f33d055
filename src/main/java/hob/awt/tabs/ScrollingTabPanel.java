/*
 * Lays out a row or rows of tab buttons above a card panel and swaps the shown card when a tab is
 * selected. Each tab is kept as three parallel vectors with one shared index: the button in
 * components, the content in tabContainers and the card name in tabNames. The constructor that
 * takes images builds left and right scroll buttons and sets layoutReady. That gives one row that
 * scrolls around firstVisible; without it, tabs that do not fit wrap onto balanced rows. doLayout
 * rebuilds pageGroups (TabGroup index ranges) on each validation. Keyboard focus, scroll clicks
 * and selection all change state and then call invalidate and validate to lay out again. Listeners
 * get numeric event codes for each selection, enable and focus change.
 */
package hob.awt.tabs;

import app.awt.ComponentOffsets;
import hob.awt.grid.ImageButton;
import app.codec.CollectionUtil;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Panel showing a strip of tab buttons above a card panel holding the tab contents.
 */
public final class ScrollingTabPanel extends Panel implements
        FocusListener,
        KeyListener,
        ActionListener
{
    /**
     * Bevel colours used by drawTabBorder. midShadowColor is set here and set again to the same
     * value in the no-argument constructor.
     */
    Color        lightColor;
    Color        midLightColor;
    Color        midShadowColor = new Color(127, 127, 127);
    Color        shadowColor;
    /**
     * baseColor only seeds the two selection-border colours, one brighter and one darker than it.
     */
    private Color        baseColor;
    private Color        brightBorderColor;
    private Color        darkBorderColor;
    protected Font            boldFont;
    protected Font            plainFont;

    /**
     * True only after the image constructor runs. In doLayout, moveFocusVertically and
     * moveFocusHorizontally it chooses single-row scrolling over multi-row wrapping.
     */
    private boolean      layoutReady = false;
    /**
     * Cleared at the start of each doLayout and set when a tab does not fit in scrolling mode.
     * preferredSize reads it to add room for the scroll buttons.
     */
    private boolean      overflowing = false;
    private Panel        scrollPanel;
    private ImageButton  leftButton;
    private ImageButton  rightButton;

    private Image        leftImage;
    private Image        leftPressedImage;
    private Image        rightImage;
    private Image        rightPressedImage;

    /**
     * Index of the tab that scrolling is anchored on. It stays -1 until the first overflow, and
     * then starts at the selected tab.
     */
    private int          firstVisible = -1;
    /**
     * Chooses how doLayout places the row around firstVisible. True puts firstVisible at the right
     * edge before the buttons; false starts the row at it.
     */
    private boolean      scrollingRight = false;
    /**
     * Width from the last reshape call, kept so that only a change in width forces a new layout.
     */
    private int          lastWidth;

    /**
     * focusable is true while at least one tab is enabled. focusIndex is the tab with keyboard
     * focus, or -1 before the first layout. enabledCount is the number of enabled tab buttons; the
     * focus code reads it to skip moves when one or no tab is enabled.
     */
    private boolean      focusable = false;
    private int          focusIndex = -1;
    private int          enabledCount = 0;

    Component    selectedComponent;
    /**
     * TabButton components in tab order. Their positions are the indexes that listeners and
     * selectTab use.
     */
    Vector       components;
    /**
     * Content containers, each at the same index as its button.
     */
    private Vector       tabContainers;
    private Vector       tabNames;
    private BorderPanel  cardPanel;
    /**
     * TabGroup rows rebuilt by doLayout. Their order is the order the rows are laid out from top
     * to bottom, with the selected row moved last.
     */
    Vector       pageGroups;
    private Vector       listeners;

    /**
     * Creates a panel that wraps its tabs onto several rows when there is not
     * enough room for a single row.
     */
    public ScrollingTabPanel()
    {
        lightColor         = Color.white;
        midLightColor      = new Color(223, 223, 223);
        midShadowColor     = new Color(127, 127, 127);
        shadowColor        = Color.black;
        baseColor          = Color.lightGray;
        brightBorderColor  = baseColor.brighter();
        darkBorderColor    = baseColor.darker();

        // With a null layout manager, doLayout places every child by hand.
        setLayout(null);
        addFocusListener(this);
        addKeyListener(this);

        // Tab contents go into this panel as cards named by their labels, and showTab switches
        // between them through its CardLayout.
        cardPanel = new BorderPanel(this);
        add(cardPanel);
        selectedComponent = null;

        tabContainers       = new Vector();
        components          = new Vector();
        tabNames            = new Vector();
        pageGroups          = new Vector();
        listeners           = new Vector();
    }

    /**
     * Creates a panel that keeps its tabs on one row and scrolls them with
     * buttons built from the given images when there is not enough room.
     */
    public ScrollingTabPanel(Image leftImg, Image leftAltImg, Image rightImg, Image rightAltImg)
    {
        // Runs the plain constructor first, so the card panel and vectors exist before the scroll
        // buttons are added.
        this();

        leftImage		 = leftImg;
        leftPressedImage = leftAltImg;
        rightImage		 = rightImg;
        rightPressedImage = rightAltImg;

        // The scroll panel stays hidden until doLayout finds that a tab overflows. Its two buttons
        // send "scroll_left" and "scroll_right" to actionPerformed.
        if(scrollPanel == null)
        {
            scrollPanel = new Panel();
            scrollPanel.setLayout(null);
            this.add(scrollPanel);
            scrollPanel.setVisible(false);

            leftButton = new ImageButton(leftImage, leftPressedImage);
            scrollPanel.add(leftButton);

            leftButton.addActionListener(this);
            leftButton.setActionCommand("scroll_left");

            rightButton = new ImageButton(rightImage, rightPressedImage);
            scrollPanel.add(rightButton);

            rightButton.addActionListener(this);
            rightButton.setActionCommand("scroll_right");
        }

        // Setting layoutReady here switches every later layout to scrolling mode, and the
        // invalidate and validate calls apply it at once.
        if(!layoutReady)
        {
            layoutReady = true;
            invalidate();
            validate();
        }
    }
    
    /**
     * Draws a two-pixel raised bevel on the left, top and right edges, with no bottom edge. It
     * uses only r's width and height, so it draws from (0,0) of the Graphics it is given. The
     * outer lines are light and black; the inner lines are mid-light and mid-shadow.
     */
    protected final void drawTabBorder(Graphics g, Rectangle r)
    {
        int right = r.width - 1;
        int bottom = r.height - 1;
    
        g.setColor(lightColor);
        g.drawLine(0, 1, 0, bottom);
        g.drawLine(0, 0, right - 1, 0);
        g.setColor(midLightColor);
        g.drawLine(1, 2, 1, bottom);
        g.drawLine(1, 1, right - 2, 1);
        g.setColor(shadowColor);
        g.drawLine(right, 0, right, bottom);
        g.setColor(midShadowColor);
        g.drawLine(right - 1, 1, right - 1, bottom);
    }

    /**
     * Draws a rectangle inset 3 pixels in the bright colour. Every second pixel from offset 4 is
     * then drawn over in the dark colour, so the lines look dotted. For a width of 20, right is
     * 19: the top line runs from x 3 to 16, with dark dots at 4, 6 and so on up to 14.
     */
    protected final void drawSelectionBorder(Graphics g, Rectangle r)
    {
        int right = r.width - 1;
        int bottom = r.height - 1;

        g.setColor(brightBorderColor);
        g.drawLine(3, 3, right - 3, 3);
        g.drawLine(3, 3, 3, bottom - 3);
        g.drawLine(right - 3, 3, right - 3, bottom - 3);
        g.drawLine(3, bottom - 3, right - 3, bottom - 3);

        g.setColor(darkBorderColor);
        for(int pos = 4; pos < right - 3; pos += 2)
        {
            g.drawLine(pos, 3, pos, 3);
            g.drawLine(pos, bottom - 3, pos, bottom - 3);
        }
        for(int pos = 4; pos < bottom - 3; pos += 2)
        {
            g.drawLine(3, pos, 3, pos);
            g.drawLine(right - 3, pos, right - 3, pos);
        }
    }

    /**
     * Returns the first TabGroup whose range first..last holds the given tab index. If no group
     * holds it, the result is the last group tested. With no groups it is null.
     */
    private TabGroup findPage(int first)
    {
        int count;
        TabGroup page = null;

        count = 0;
        while(count < pageGroups.size() &&
              ((page = (TabGroup)pageGroups.elementAt(count)).first > first ||
               (page.last < first)))
        {
            ++count;
        }

        return page;
    }

//============================================================================
// LAYOUT
//============================================================================

    public final void reshape(int x, int y, int w, int h)
    {
        // Only a change in width forces a new layout, because only width changes how tabs fit into
        // a row or rows. validate runs on every reshape so that any pending invalidation is
        // applied.
        if(w != lastWidth)
        {
            lastWidth = w;
            invalidate();
        }
        super.reshape(x, y, w, h);
        validate();
    }

    /**
     * The preferred width is the wider of the card panel and the widest tab
     * (plus the scroll buttons when the tabs overflow).
     */
    public final Dimension preferredSize()
    {
        // The widest preferred tab width, plus 4 for the 2-pixel margins at each side, sets the
        // smallest useful width.
        int MAX_WIDTH = 0;
        int width;
        Dimension prefComponent = cardPanel.getPreferredSize();
        Point location = cardPanel.getLocation();
    
        for(int count = 0; count < components.size(); count++)
        {
            if((width = ((Component)components.elementAt(count)).getPreferredSize().width) > MAX_WIDTH)
            {
                MAX_WIDTH = width;
            }
        }
        MAX_WIDTH += 4;
    
        if (overflowing)
        {
            // Width of the panel holding the scroll buttons
            MAX_WIDTH += ComponentOffsets.getWidth(scrollPanel);
        }
    
        // The height adds the card panel's preferred height to the y position that the last
        // doLayout gave it, so the answer depends on a layout having run.
        return new Dimension(prefComponent.width > MAX_WIDTH ? prefComponent.width : MAX_WIDTH,
                             location.y + prefComponent.height);
    }

    /**
     * True once a tab has been added; it becomes false when the last enabled tab is disabled.
     */
    public final boolean isFocusTraversable()
    {
        return focusable;
    }

    /**
     * Places every tab and the card panel for the current mode. It first measures tabs and counts
     * the rows needed. In scrolling mode it picks the visible range around firstVisible. In
     * wrapping mode it splits tabs into balanced rows and widens them to fill each row. Finally it
     * stacks the rows, with the selected row last.
     */
    public final void doLayout()
    {
        int count;
        Dimension tabDim;

        // Holds the AWT tree lock while moving, resizing, re-adding and hiding children, as AWT
        // does in its own layout managers.
        synchronized(getTreeLock())
        {
            super.doLayout();

            if((count = components.size()) > 0)
            {
                Component currentComp;
                Dimension prefLeft;
                Dimension prefRight;
                Rectangle r;
                int xpos, maxRight;
                int yInc = 2;
                int xInc = 2;
                int maxBottom;
                Dimension dim = getSize();
                Insets insets = getInsets();
                int left = insets.left;
                int top = insets.top;
                int right = insets.right;
                int bottom = insets.bottom;
                dim.width -= left + right;
                // maxRight is the inner width minus 4, the room for tabs in a row. xpos is then
                // reset to 2 pixels inside the left inset, where the first tab starts.
                xpos = maxRight = dim.width - 4;
                xpos = left + 2;

                Font font = getFont();
                // The bold font sets the bold style bit on the panel font's style, and the plain
                // font clears it.
                boldFont = ComponentOffsets.getInstance().deriveFont(font, font.getStyle() | Font.BOLD);
                plainFont = ComponentOffsets.getInstance().deriveFont(font, font.getStyle() & ~Font.BOLD);
       
                // With no selection yet, the first tab becomes selected and listeners get event 0
                // for index 0. Only the field changes here; the card panel is not told to show
                // that card.
                if(selectedComponent == null)
                {
                    selectedComponent = (Component)components.elementAt(0);
                    notifyListeners(0,
                                  components.indexOf(selectedComponent));
                }

                // Keyboard focus starts on the selected tab the first time a layout runs.
                if(focusIndex == -1)
                {
                    focusIndex = components.indexOf(selectedComponent);
                }

                // Overflow is worked out again on every layout, so the scroll buttons hide again
                // once the tabs fit.
                overflowing = false;

                // Show the tabs and let them measure themselves with the bold font
                for(int loop = 0; loop < count; loop++)
                {
                    currentComp = (Component)components.elementAt(loop);
                    // In scrolling mode, tabs hidden by an earlier layout are shown again before a
                    // new visible range is chosen.
                    if (layoutReady) 
                    {
                        currentComp.setVisible(true);
                    }
                    if(currentComp instanceof TabButton)
                    {
                        // The button's font is swapped to bold only while cachePreferredSize runs,
                        // then put back. The cached size is therefore taken with the bold font.
                        Font curFont = currentComp.getFont();
                        currentComp.setFont(boldFont);
                        ((TabButton)currentComp).cachePreferredSize();
                        currentComp.setFont(curFont);
                    }
                }

                // Group tabs into rows
                int loop;
                int availableSpace;

                // This pass only counts rows; the wrapping branch below decides which tabs go in
                // each row. availableSpace holds the width left in the current row.
                availableSpace = maxRight;
                int rows;
                rows = 1;
                pageGroups.removeAllElements();

                for(int rowCount = 0; rowCount < count; rowCount++)
                {
                    Component item = (Component)components.elementAt(rowCount);
                    // Each tab is first sized to the space left before its preferred size is read,
                    // and then set to that preferred size.
                    int h = item.getSize().height;
                    item.setSize(availableSpace, h);
                    tabDim = item.getPreferredSize();
                    int tabW = tabDim.width;
                    item.setSize(tabW, tabDim.height);

                    // Only the first tab that fails to fit is handled here. In scrolling mode,
                    // that sets overflowing, which stops further checks.
                    if((tabW > availableSpace) && !overflowing)
                    {
                        if(layoutReady)
                        {
                            overflowing = true;
                            scrollPanel.setVisible(true);
                        }
                        else
                        {
                            // In wrapping mode, a tab that does not fit starts a new row, unless
                            // the row is still empty. A tab wider than a whole row then stays on
                            // its row, availableSpace goes negative, and the next tab starts a new
                            // row. For example, with maxRight 300 and three tabs of 120, the space
                            // goes 300, 180, 60; the third tab makes rows 2 and leaves 180.
                            if(availableSpace != maxRight)
                            {
                                rows++;
                                availableSpace = maxRight;
                            }
                        }
                    }

                    availableSpace = availableSpace - tabW;
                }

                // On the first overflow, scrolling is anchored on the selected tab, so that tab is
                // visible.
                if((firstVisible == -1) && overflowing)
                {
                    firstVisible = components.indexOf(selectedComponent);
                }

                // If only one row
                if(rows == 1)
                {
                    // The row starts 2 pixels below the inset, which leaves room for the selected
                    // tab to grow upward by yInc. maxBottom becomes the tallest preferred tab
                    // height.
                    top += 2;
                    maxBottom = 0;
                    int minTabBottom = 0;

                    for(loop = 0; loop < count; loop++)
                    {
                        minTabBottom = ((Component)components.elementAt(loop)).getPreferredSize().height;
                        if(minTabBottom > maxBottom)
                        {
                            maxBottom = minTabBottom;
                        }
                    }

                    TabGroup tabRow = null;

                    if(overflowing)
                    {
                        int newBottom;
                        prefLeft = leftButton.getPreferredSize();
                        prefRight = rightButton.getPreferredSize();

                        // Both scroll buttons get the taller of their two preferred heights. The
                        // right button sits just after the left one inside scrollPanel.
                        newBottom = prefLeft.height > prefRight.height ? prefLeft.height : prefRight.height;
                        int buttonsW = prefLeft.width + prefRight.width;

                        leftButton.setSize(prefLeft.width, newBottom);
                        rightButton.setSize(prefRight.width, newBottom);
                        rightButton.setLocation(prefLeft.width, 0);

                        // Width left for tabs once the buttons are placed at the right edge.
                        int tabRowWidth = dim.width - buttonsW;

                        // Now we need to discover the new position within
                        // the row of components to display.
                        if(newBottom > maxBottom + 2)
                        {
                            // If the buttons are more than 2 pixels taller than the tabs, the row
                            // is made taller to match them.
                            maxBottom = newBottom - 2;
                        }

                        // The bottom of the button panel lines up with the bottom of the tab row.
                        scrollPanel.setBounds(tabRowWidth, top + maxBottom - newBottom, buttonsW, newBottom);

                        // Right alignment: firstVisible is placed so that its right edge sits 2
                        // pixels before the buttons, and earlier tabs fill the space to its left.
                        if (scrollingRight)
                        {
                            int first = firstVisible;
                            int last = firstVisible + 1;
                            int indRight = tabRowWidth - 2;

                            // Subtracts tab widths leftward from firstVisible until the space is
                            // used up. For example, with tabRowWidth 200 and widths 80 (tab 3,
                            // firstVisible), 70 and 90, indRight goes 198, 118, 48, -42, and first
                            // ends at 1.
                            while(first >= 0 && indRight > 0)
                            {
                                indRight -= ComponentOffsets.getWidth((Component)components.elementAt(first));
                                first--;
                            }
                            first += 1;

                            // A negative remainder starts the row that many pixels left of the
                            // inset, so the leftmost tab is clipped. In the example, tab 1 starts
                            // 42 pixels left of the edge.
                            if(indRight < 0)
                            {
                                xpos = left + indRight;
                            }

                            // The tabs after firstVisible are counted for the space under the
                            // button panel plus any gap left over. That panel is added later in
                            // front of them and covers them.
                            indRight = left + dim.width - tabRowWidth + (indRight > 0 ? indRight : 0);

                            while(last < count && indRight > 0)
                            {
                                indRight -= ComponentOffsets.getWidth((Component)components.elementAt(last));
                                last++;
                            }
                            // last is one past the last tab counted, so this steps back to it.
                            // With no tab counted, it is firstVisible.
                            last--;

                            tabRow = new TabGroup(this, first, last, maxBottom);
                        }
                        else
                        {
                            // Left alignment: firstVisible starts the row. first points at the tab
                            // before it, which is placed just off the left edge, or first is -1
                            // when there is no such tab.
                            int first = firstVisible - 1;
                            int last = firstVisible;
                            int indRight = maxRight + 2;

                            // Counts tabs from firstVisible rightward until the full row width of
                            // dim.width - 2 is used up.
                            while(last < count && indRight > 0)
                            {
                                indRight -= ComponentOffsets.getWidth((Component)components.elementAt(last));
                                last++;
                            }
                            last--;

                            // If all tabs to the end fit with space left over, and firstVisible
                            // alone fits before the buttons, the row is aligned to the right
                            // instead. Earlier tabs are pulled in to fill the space on the left.
                            if((last == count-1) && (indRight > 0)
                               && (tabRowWidth-4 >= ComponentOffsets.getWidth((Component)components.elementAt(firstVisible))))
                            {
                                // rightVal walks from the right edge leftward through tab widths,
                                // and ends as the start x of the leftmost tab. For example, with
                                // width 400, tabRowWidth 340 and widths 100, 100, 100, 80, 60
                                // (firstVisible 3): 400, 340, then a tempGap of -2 gives 338, then
                                // 258, 158, 58, -42, so first is 0 and xpos is left - 42.
                                int rightVal = dim.width;
                                first = last;

                                while(first >= 0 && rightVal > 0)
                                {
                                    if(first == firstVisible)
                                    {
                                        // If the right edge of firstVisible would fall under the
                                        // buttons, everything to its left is shifted back so that
                                        // its right edge sits 2 pixels before them.
                                        int tempGap = tabRowWidth - rightVal - 2;

                                        if(tempGap < 0)
                                        {
                                            rightVal += tempGap;
                                        }
                                    }

                                    rightVal -= ComponentOffsets.getWidth((Component)components.elementAt(first));
                                    first--;
                                }
                                first += 1;
                                xpos = left + rightVal;
                            }
                            else if(first >= 0)
                            {
                                // The tab before firstVisible ends at the left margin, so it is
                                // laid out but does not show inside the row. It keeps the group
                                // range continuous for findPage and for scroll_left.
                                xpos -= ComponentOffsets.getWidth((Component)components.elementAt(first));
                            }
                            else
                            {
                                // With firstVisible at 0, first moves from -1 back to 0.
                                first++;
                            }

                            tabRow = new TabGroup(this, first, last, maxBottom);
                        }

                        // Disable the left scroll button when the first tab is already fully shown.
                        if(firstVisible == 0 && ((!scrollingRight) || (xpos == 2)))
                        {
                            // Left scrolling is turned off once tab 0 is the anchor, in left
                            // alignment or when the row starts at x 2.
                            leftButton.setEnabled(false);
                        }
                        else
                        {
                            leftButton.setEnabled(true);
                        }

                        // If we are scrolling right OR showing the last component and it takes its
                        // own up space then set the right scroll icon to NOT active.
                        if(firstVisible != components.size() - 1 || (!scrollingRight && (tabRowWidth - 4 < ComponentOffsets.getWidth( (Component)components.elementAt(firstVisible)))))
                        {
                            // Right scrolling stays on unless firstVisible is the last tab. It
                            // also stays on in left alignment while that last tab is too wide for
                            // the space before the buttons.
                            rightButton.setEnabled(true);
                        }
                        else
                        {
                            rightButton.setEnabled(false);
                        }

                        // Hide components
                        for(loop = 0; loop < count; loop++)
                        {
                            // Tabs outside the chosen range are hidden. The range was chosen from
                            // the tab widths, so hidden tabs still have their sizes.
                            Component item = (Component)components.elementAt(loop);
                            if(loop < tabRow.first || loop > tabRow.last)
                            {
                                item.setVisible(false);
                            }
                        }
                    }
                    else
                    {
                        if (layoutReady)
                        {
                            scrollPanel.setVisible(false);
                        }
                        // Everything fits, so one group holds every tab and the button panel is
                        // hidden.
                        tabRow = new TabGroup(this, 0, count-1, maxBottom);
                    }

                    pageGroups.addElement(tabRow);
                }
                else if(rows > 1)
                {
                    // rowStartEnd holds the first and last tab index of each row. Here tabRowWidth
                    // holds each tab's width, and rowRemaining holds each row's unused pixels out
                    // of maxRight.
                    int[][] rowStartEnd = new int[rows][2];
                    int[] tabRowWidth = new int[count];
                    int[] rowRemaining = new int[rows];
                    Component currentTab;
                    int totalTabWidth;
                    int numRowsTooBig;

                    totalTabWidth = numRowsTooBig = 0;

                    for(loop = 0; loop < count; loop++)
                    {
                        currentTab = (Component)components.elementAt(loop);
                        // Tabs wider than a whole row are counted on their own and left out of the
                        // total that the shared target is worked from.
                        tabRowWidth[loop] = ComponentOffsets.getWidth(currentTab);

                        if(tabRowWidth[loop] > maxRight)
                        {
                            numRowsTooBig++;
                        }
                        else
                        {
                            totalTabWidth += tabRowWidth[loop];
                        }
                    }

                    // The target width of a row is the total width of the tabs that fit, split
                    // over the rows not needed by oversized tabs. When every row is taken by
                    // oversized tabs, the total is used unchanged.
                    int targetWidth = totalTabWidth;

                    if(rows != numRowsTooBig)
                    {
                        targetWidth /= (rows - numRowsTooBig);
                    }

                    int remaining;
                    int firstTab;
                    remaining = firstTab = 0;
                    int alternativeTarget = 0;  // If the first target produces tabs that are too big.

                    // Rows are filled greedily from tab 0. firstTab holds the current row number
                    // here, not a tab index.
                    rowStartEnd[0][0] = firstTab;

                    loop = firstTab;
                    while (loop < count)
                    {
                        // Check if the tab will make the current row too long
                        if((remaining + tabRowWidth[loop] >= targetWidth) && (remaining != 0))
                        {
                            // Add the tab to this or the next row depending on 
                            // what produces better spacings.
                            if(((remaining + tabRowWidth[loop]) - targetWidth <=
                                 targetWidth - remaining) && ((remaining + tabRowWidth[loop]) <= maxRight))
                            {
                                // The tab closes the current row when overshooting the target by
                                // that much is no worse than falling short of it, and the row
                                // still fits maxRight. For example, with target 180, maxRight 300
                                // and widths 120, 120, 120: the second tab gives 240, 60 over
                                // against 60 short, so row 0 is tabs 0 and 1 with 60 left over.
                                rowRemaining[firstTab] = maxRight - tabRowWidth[loop] - remaining;
                                remaining = 0;
                                rowStartEnd[firstTab][1] = loop;
                                // Move onto next row
                                if(firstTab+1 < rows)
                                {
                                    firstTab+=1;
                                    rowStartEnd[firstTab][0] = loop + 1;
                                }
                            }
                            else  // Otherwise move what is currently in the row onto the next
                            {
                                // Workout the alternative target so that if for some reason the first
                                // one is too low use the second instead.
                                int temp;
                                // The alternative target is the row's width so far plus half the
                                // tab's width rounded up, so a width of 75 adds 38. The smallest
                                // such value is kept, and only where the tab would still fit in
                                // maxRight.
                                if(((remaining + tabRowWidth[loop]) <= maxRight) && ((temp = (remaining + (tabRowWidth[loop]  / 2) + tabRowWidth[loop] % 2)) < alternativeTarget || (alternativeTarget == 0)))
                                {
                                    alternativeTarget = temp;
                                }

                                // The current row ends before this tab. loop-- makes the next pass
                                // place the tab at the start of the new row.
                                rowRemaining[firstTab] = maxRight - remaining;
                                remaining = 0;
                                rowStartEnd[firstTab][1] = loop - 1;
                                // Move onto next row
                                if(firstTab+1 < rows)
                                {
                                    firstTab+=1;
                                    rowStartEnd[firstTab][0] = loop;
                                    loop--;
                                }
                                else if(alternativeTarget != 0)
                                {
                                    // Try with the alternativeTarget is it exists.
                                    targetWidth = alternativeTarget;
                                    // With no rows left, the fill starts again from tab 0 with the
                                    // alternative target. It is cleared first, so a later
                                    // overshoot can record a new one.
                                    alternativeTarget = 0;

                                    firstTab = 0;
                                    loop = -1;
                                }
                                else
                                {
                                    // No solidly good solution try and sort it
                                    break;
                                }

                            }

                        }
                        else
                        {
                            // On the last tab, the space left in the open row is recorded, because
                            // no later tab will close that row.
                            remaining += tabRowWidth[loop];

                            // Last component
                            if(loop == count-1)
                            {
                                rowRemaining[firstTab] = maxRight - remaining;
                            }
                        }
                        loop++;
                    }

                    // The last row used always ends at the final tab, including after the early
                    // break.
                    rowStartEnd[firstTab][1] = count - 1;

                    // Now spread whats left over on each row evenly.  The approach currently
                    // is to try and spread the remaining space between the tabs on each row to try
                    // and make everything line up.  This may not be possible due to differing sized column.
                    // Check if any rows are too big..if so move a tab to the previous row and recalculate
                    int rowLoop;
                    // rowsL and rowsK hold the best split found so far: the space left in each row
                    // and each row's range. The loop below only replaces them when it finds a
                    // smaller largest leftover.
                    int[] rowsL = new int[rows];
                    int[][] rowsK = new int[rows][2];
                    int lowestMax = 0;

                    System.arraycopy(rowRemaining, 0, rowsL, 0, rows);

                    for(rowLoop = 0; rowLoop < rows; rowLoop++)
                    {
                        rowsK[rowLoop][0] = rowStartEnd[rowLoop][0];
                        rowsK[rowLoop][1] = rowStartEnd[rowLoop][1];
                    }

                    // Find the current max
                    for(rowLoop = 0; rowLoop < rows; rowLoop++)
                    {
                        // lowestMax is the largest leftover in the current split, which is the
                        // figure the loop tries to lower.
                        if(rowRemaining[rowLoop] >= lowestMax)
                        {
                            lowestMax = rowRemaining[rowLoop];
                        }
                    }

                    boolean moveTab = false;
                    do 
                    {
                        // Each pass takes the row with the most space left, choosing the later row
                        // on a tie. It moves the last tab of the row above into that row when the
                        // space exceeds the tab's width. Row 0 has no row above, so picking it
                        // ends the loop.
                        moveTab = false;

                        // Find the current max
                        int lowestCutoff = 0;
                        int lowestCutoffPos = 0;

                        for(rowLoop = 0; rowLoop < rows; rowLoop++)
                        {
                            if(rowRemaining[rowLoop] >= lowestCutoff)
                            {
                                lowestCutoff = rowRemaining[rowLoop];
                                lowestCutoffPos = rowLoop;
                            }
                        }

                        // Check to see if we have a sensible positive amount
                        if(lowestCutoffPos != 0)
                        {
                            // Now move a tab to another row if by doing so will improve the max
                            if(rowRemaining[lowestCutoffPos] > tabRowWidth[rowStartEnd[lowestCutoffPos-1][1]])
                            {
                                // The moved tab's width passes from one row's leftover to the
                                // other's. The boundary moves one tab earlier. In the 120, 120,
                                // 120 example, the leftovers go from 60 and 180 to 180 and 60, tab
                                // 1 moves down, and the largest stays 180.
                                moveTab = true;
                                rowRemaining[lowestCutoffPos] -= tabRowWidth[rowStartEnd[lowestCutoffPos-1][1]];
                                rowRemaining[lowestCutoffPos-1] += tabRowWidth[rowStartEnd[lowestCutoffPos-1][1]];
                                rowStartEnd[lowestCutoffPos][0] -= 1;
                                rowStartEnd[lowestCutoffPos-1][1] -= 1;
                            }

                            int newMax = 0;

                            for(rowLoop = 0; rowLoop < rows; rowLoop++)
                            {
                                if(rowRemaining[rowLoop] >= newMax)
                                {
                                    newMax = rowRemaining[rowLoop];
                                }
                            }

                            // A snapshot is taken only when strictly better. In the example, the
                            // largest leftover of 180 is not lower, so the first split is kept.
                            // The next pass then picks row 0 and stops.
                            if(newMax < lowestMax)
                            {
                                lowestMax = newMax;
                                System.arraycopy(rowRemaining, 0, rowsL, 0, rows);

                                for(rowLoop = 0; rowLoop < rows; rowLoop++)
                                {
                                    rowsK[rowLoop][0] = rowStartEnd[rowLoop][0];
                                    rowsK[rowLoop][1] = rowStartEnd[rowLoop][1];
                                }
                            }

                        }

                    } while(moveTab);

                    // The best split found is put back before widths are added, even if later
                    // moves made things worse.
                    System.arraycopy(rowsL, 0, rowRemaining, 0, rows);

                    for(rowLoop = 0; rowLoop < rows; rowLoop++)
                    {
                        rowStartEnd[rowLoop][0] = rowsK[rowLoop][0];
                        rowStartEnd[rowLoop][1] = rowsK[rowLoop][1];
                    }

                    // Now we need to distribute the spare graph horizontal space on each row
                    for(loop = 0; loop < rows; loop++)
                    {
                        // Each row's leftover is split evenly over its tabs. The pixels that do
                        // not divide evenly go one each to the first tabs in the row. For example,
                        // 61 over 2 tabs gives 30 each, and the first tab gets one more.
                        int cellsInRow = rowStartEnd[loop][1] - rowStartEnd[loop][0] + 1;

                        int spread = rowRemaining[loop] / cellsInRow;
                        rowRemaining[loop] = rowRemaining[loop] % (cellsInRow);

                        for(int i = rowStartEnd[loop][0]; i <= rowStartEnd[loop][1]; i++)
                        {
                            tabRowWidth[i] += spread;
                        }

                        int start = rowStartEnd[loop][0];

                        // Now in case the evenly spreading of the tabs will really 
                        // hurt we also go through and add 1 pixel at a time to start of the 
                        // row until that is used up.

                        while(rowRemaining[loop] > 0)
                        {
                            tabRowWidth[start]++;
                            start++;
                            if(start > rowStartEnd[loop][1])
                            {
                                start = rowStartEnd[loop][0];
                            }
                            rowRemaining[loop]--;
                        }
                    }

                    // Set the widths in the table;  
                    for(loop = 0; loop < count; loop++)
                    {
                        currentTab = (Component)components.elementAt(loop);
                        // Only the widths change here. The heights are whatever
                        // ComponentOffsets.getHeight reports for each tab.
                        currentTab.setSize(tabRowWidth[loop],
                                           ComponentOffsets.getHeight(currentTab));
                    }

                    for(int rowCount = 0; rowCount < rows; rowCount++)
                    {
                        // Each row's height is the tallest preferred height among its tabs; the
                        // rows are stacked using these heights.
                        int maxHeight = 0;

                        for(loop = rowStartEnd[rowCount][0]; loop <= rowStartEnd[rowCount][1]; loop++)
                        {
                            int minTabBottom = ((Component)components.elementAt(loop)).getPreferredSize().height;

                            if(minTabBottom > maxHeight)
                            {
                                maxHeight = minTabBottom;
                            }
                        }

                        TabGroup tabRow = null;
                        tabRow = new TabGroup(this, rowStartEnd[rowCount][0], rowStartEnd[rowCount][1], maxHeight);
                        pageGroups.addElement(tabRow);
                    }
                }

                int curRow;
                TabGroup rowData = null;

                // Now layout each row, do some adjusting for selected component
                for(curRow = 0; curRow < rows; curRow++) 
                {
                    // Rows are placed from top to bottom in pageGroups order, each one row height
                    // below the last.
                    rowData = (TabGroup)pageGroups.elementAt(curRow);

                    // The row holding the selected tab is moved to the end
                    if(curRow != rows-1)
                    {
                        int newZIndex = rowData.indexOf(selectedComponent);
                        if(newZIndex != -1)
                        {
                            // A row holding the selected tab, other than the last, moves to the
                            // end of pageGroups, and the row that moves up into this slot is laid
                            // out instead. The selected row is therefore laid out last, just above
                            // the card panel. Scrolling mode has one row, so this never runs
                            // there.
                            pageGroups.addElement(rowData);
                            pageGroups.removeElementAt(curRow);
                            rowData = (TabGroup)pageGroups.elementAt(curRow);
                        }
                    }

                    for(loop = rowData.first; loop <= rowData.last; loop++)
                    {
                        Component currentTab = (Component)components.elementAt(loop);
                        int w = currentTab.getSize().width;

                        // Tabs in a row sit side by side, each at the width set earlier. Scrolling
                        // mode starts at the xpos chosen above, which may be negative.
                        currentTab.setLocation(xpos, top);

                        xpos += w;
                    }

                    // Later rows start at the left margin. In scrolling mode this only runs after
                    // the single row.
                    xpos = left + xInc;
                    top += rowData.height;
                }

                // Adding the selected tab again at index 0 moves it to the front, so its enlarged
                // bounds draw over its neighbours. With xInc and yInc of 2, a tab at (50, 10, 80,
                // 20) becomes (48, 8, 84, 22).
                add(selectedComponent, 0);
                r = selectedComponent.getBounds();
                r.x -= xInc;
                r.y -= yInc;
                r.width += 2 * xInc;
                r.height += yInc;
                selectedComponent.setBounds(r);
                // The card panel fills the full inner width and all the height below the last row.
                cardPanel.setBounds(left, top,
                                  dim.width,
                                  dim.height - top - bottom);

                if(overflowing)
                {
                    // The button panel is moved to the front so that it covers any tabs placed
                    // under it.
                    add(scrollPanel, 0);
                    cardPanel.repaint();
                }
            }              
        }
    }

//============================================================================
// TAB MANIPULATION
//============================================================================

    /**
     * Adds a tab with the given label and content at the end of the tab strip.
     */
    public final boolean addTab(String label, Container tabContent)
    {
        return insertTab(label, tabContent, components.size());
    }

    private boolean insertTab(String label, Container tabContent, int index)
    {
        // The button, the content and the label are inserted at the same index, so the three
        // vectors stay parallel.
        TabButton button = new TabButton(this, label);

        try
        {
            components.insertElementAt(button, index);
            tabContainers.insertElementAt(tabContent, index);
            tabNames.insertElementAt(label, index);
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            // Vector throws this for an index past the end. The failure is reported as false
            // before anything is added to the panel.
            e.printStackTrace();
            return false;
        }

        add(button);
        // The label becomes the CardLayout name that showTab uses to show this content.
        cardPanel.add(tabContent, label);
        // Every new tab counts as enabled and makes the panel focusable, even if all earlier tabs
        // were disabled.
        focusable = true;
        enabledCount++;

        return true;
    }

    /**
     * Selects the tab belonging to the given tab button.
     */
    final void selectComponent(Component toSelect)
    {
        // toSelect must be one of the tab buttons. Otherwise indexOf gives -1, and elementAt
        // throws.
        showTab(toSelect, (String)tabNames.elementAt(components.indexOf(toSelect)));
    }

    public final void selectTab(int index)
    {
        // Throws for an index outside 0..getTabCount()-1.
        showTab((Component)components.elementAt(index),
                (String)tabNames.elementAt(index));
    }

    private void showTab(Component toSelect, String toShow)
    {
        // The old tab is reported with event 1 before the new one with event 0. With no earlier
        // selection, the index for event 1 is -1.
        notifyListeners(1,
                      components.indexOf(selectedComponent));

        selectedComponent = toSelect;
        notifyListeners(0,
                      components.indexOf(selectedComponent));

        // Lays out again so the selected tab grows and its row moves last. In scrolling mode
        // firstVisible is not changed, so the new tab may still be hidden.
        invalidate();
        validate();

        ((CardLayout)cardPanel.getLayout()).show(cardPanel, toShow);
        cardPanel.repaint();
    }

    public final int getTabCount()
    {
        return components.size();
    }

    public final String getSelectedName()
    {
        // Throws ArrayIndexOutOfBoundsException while nothing is selected, because the index is
        // -1.
        return (String)tabNames.elementAt(components.indexOf(selectedComponent));
    }

    /**
     * Returns -1 until a layout or a selection sets selectedComponent.
     */
    public final int getSelectedIndex()
    {
        return components.indexOf(selectedComponent);
    }

    public final boolean setTabEnabled(String name, boolean val)
    {
        // A missing name gives position -1, which is caught below and reported as false. With
        // duplicate labels, only the first match is changed.
        return setTabEnabledAt(tabNames.indexOf(name), val);
    }

    /**
     * Sets the enabled state of the tab and its content at the specified position.
     */
    private boolean setTabEnabledAt(int position, boolean enable)
    {
        Component curComp;
        Component container;

        try
        {
            // An invalid position makes elementAt throw here, before any state changes.
            curComp = (Component)components.elementAt(position);

            // Events, focus moves and the count only change when the button's state really
            // changes. The content below is set in every case.
            if(curComp.isEnabled() != enable)
            {
                setEnabledRecursive(curComp, enable);
                curComp.repaint();
                notifyListeners(enable ? 2 : 3, position);

                // If this was the focusable component and it has been disabled,
                // try to move focus to another.
                if(position == focusIndex && !enable)
                {
                    // Disabling the focused tab reports event 5, then moves focus to a neighbour.
                    // The neighbour is not checked for being enabled.
                    notifyListeners(5, focusIndex);
                    // If all of the components are now disabled
                    if(enabledCount == 1)
                    {
                        // This was the last enabled tab, so the panel stops taking focus and
                        // passes it on.
                        focusable = false;
                        transferFocus();
                    }
                    // Else if the component is currently last in the list
                    else if(position == components.size() - 1)
                    {
                        // The last tab moves focus one left; any other tab moves it one right.
                        focusIndex--;
                        notifyListeners(4, focusIndex);
                    }
                    // Else the component is somewhere in the middle of the list
                    else
                    {
                        focusIndex++;
                        notifyListeners(4, focusIndex);
                    }
                }
                // Enabling a tab while none were enabled makes the panel focusable again, with
                // focus on that tab.
                if(!focusable && enable)
                {
                    focusable = true;
                    focusIndex = position;
                }
    
                enabledCount += enable ? 1 : -1;
            }

            // The content follows the button's state even when the button already had it, so a
            // repeated call still reaches the content.
            container = (Component)tabContainers.elementAt(position);
            setEnabledRecursive(container, enable);
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void setEnabledRecursive(Component comp, boolean val)
    {
        int count;

        // Sets the state on the component, then on every child depth-first. The whole content tree
        // of a tab follows the tab.
        comp.setEnabled(val);
        if(comp instanceof Container)
        {
            if((count = ((Container)comp).getComponentCount()) != 0)
            {
                Component[] children = ((Container)comp).getComponents();
                for(int loop = 0; loop < count; loop++)
                {
                    setEnabledRecursive(children[loop], val);
                }
            }
        }
    }

    public final boolean isTabEnabled(int index)
    {
        return ((Component)components.elementAt(index)).isEnabled();
    }

//============================================================================
// TABLISTENER MANIPULATION
//============================================================================

    public final void addListener(TabListener tl)
    {
        // Null is ignored, and a listener already in the list is not added twice.
        if(tl == null)
        {
            return;
        }

        if(listeners.indexOf(tl) == -1)
        {
            listeners.addElement(tl);
        }
    }

    public final void removeListener(TabListener tl)
    {
        if(tl == null)
        {
            return;
        }

        listeners.removeElement(tl);
    }

    /**
     * Event types: 0 selected, 1 deselected, 2 enabled, 3 disabled,
     * 4 focus gained, 5 focus lost.
     */
    private void notifyListeners(int eventType, int index)
    {
        Object[] array;
        synchronized(listeners)
        {
            // The listener array is taken while holding the vector's lock. Listeners are then
            // called outside the lock, in the order they were added.
            array = CollectionUtil.toArray(listeners);
        }
        for(int count = 0; count < array.length; count++)
        {
            ((TabListener)array[count]).onTabEvent(eventType,
                                                           index);
        }
    }

//================================================
// ACTIONLISTENER
//================================================

    public final void actionPerformed(ActionEvent e)
    {
        // The group holding firstVisible is the visible row.
        if(e.getActionCommand().equals("scroll_left"))
        {
            scrollingRight = false;

            TabGroup visRow = findPage(firstVisible);

            int compOffset = 0;
            compOffset = ((Component)components.elementAt(visRow.first)).getLocation().x;

            // If that row's first tab starts left of the inset, it is partly clipped and becomes
            // the anchor. Otherwise the anchor steps back one tab, stopping at 0.
            if(compOffset < getInsets().left)
            {
                firstVisible = visRow.first;
            }
            else
            {
                if(firstVisible > 0)
                {
                    firstVisible = firstVisible - 1;
                }
            }

            // scrollingRight is false, so the new layout starts the row at firstVisible.
            invalidate();
            validate();
        }
        else if(e.getActionCommand().equals("scroll_right"))
        {
            scrollingRight = true;

            TabGroup visRow = findPage(firstVisible);

            int compOffset = 0;
            // Tabs whose right edge passes the button panel's x are not fully visible.
            int buttonsRight = scrollPanel.getLocation().x;
            int pos = visRow.last;

            // Walks back from the row's last tab to the rightmost tab that ends before the
            // buttons.
            while(pos >= visRow.first)
            {
                Rectangle compPos;

                compPos = ((Component)components.elementAt(pos)).getBounds();
                compOffset = compPos.x + compPos.width;
                if(compOffset > buttonsRight)
                {
                    pos--;
                }
                else
                {
                    break;
                }
            }

            // The anchor becomes the tab after that one, or the last tab itself when it already
            // fits. If none fit, pos ends at first - 1, so the anchor becomes first. The layout
            // then puts the anchor's right edge against the buttons.
            firstVisible = pos + (pos < visRow.last ? 1 : 0);

            invalidate();
            validate();
        }
    }

//================================================
// FOCUSLISTENER
//================================================

    public final void focusGained(FocusEvent e)
    {
    }

    /**
     * Focus changes are handled in processFocusEvent.
     */
    public final void focusLost(FocusEvent e)
    {
    }

    /**
     * Focus changes reach listeners as event 4 for focus gained and 5 for focus lost, each with
     * the focused tab's index.
     */
    public final void processFocusEvent(FocusEvent e)
    {
        switch(e.getID())
        {
            case FocusEvent.FOCUS_GAINED:
                notifyListeners(4, focusIndex);
                break;
            case FocusEvent.FOCUS_LOST:
                notifyListeners(5, focusIndex);
                break;
        }
    }

//================================================
// KEYLISTENER
//================================================

    public final void keyPressed(KeyEvent e)
    {
        int tempFocusIndex;

        // Keys do nothing until a layout has set a focus index.
        if((tempFocusIndex = focusIndex) < 0)
        {
            return;
        }

        switch(e.getKeyCode())
        {
            // Space selects the focused tab. The arrow keys move focus and select the new tab
            // through the check at the end.
            case KeyEvent.VK_SPACE:
                selectTab(focusIndex);
                break;
    
            case KeyEvent.VK_LEFT:
            case (KeyEvent.VK_KP_LEFT):
                moveFocusHorizontally(false);
                break;
    
            case KeyEvent.VK_UP:
            case (KeyEvent.VK_KP_UP):
                moveFocusVertically(true);
                break;
    
            case KeyEvent.VK_RIGHT:
            case (KeyEvent.VK_KP_RIGHT):
                moveFocusHorizontally(true);
                break;
    
            case KeyEvent.VK_DOWN:
            case (KeyEvent.VK_KP_DOWN):
                moveFocusVertically(false);
                break;
    
            // Other keys return here, so they never reach the selection below.
            default:
                return;
        }

        // If focus moved to a new page/tab and it's not already selected...
        if(tempFocusIndex != focusIndex)
        {
            // Arrow keys select as they move focus, so the shown card follows the focus.
            selectTab(focusIndex);
        }
    }

    /**
     * Moves focus up/down vertically between the rows of tabs.
     * @param :upward :- If true then move focus upwards (only applicable to multiple rows
     * of tabs).
     */
    private void moveFocusVertically(boolean upward)
    {
        // Vertical moves only apply in wrapping mode with more than one row.
        if(layoutReady || pageGroups.size() <= 1)
        {
            return;
        }

        if(enabledCount <= 1)
        {
            return;
        }

        int correctStartRow;
        int step = upward ? -1 : 1;
        TabGroup correctRow;
        // pageGroups is in on-screen order from top to bottom, so up is index -1 and down is +1.
        // Moving past either end wraps to the other.
        TabGroup row = findPage(focusIndex);
        int loop;
        int closest = -1;

        correctStartRow = pageGroups.indexOf(row) + step;

        // Check that we haven't got to top of page and need to go to bottom
        if(step == -1 && correctStartRow == -1)
        {
            correctStartRow = pageGroups.size()-1;
        }
        else if(step == 1 && correctStartRow == pageGroups.size())
        {
            correctStartRow = 0;
        }
    
        // The scan below moves past rows whose tabs are all disabled, wrapping as it goes. It
        // stops with correctRow set to the first row that has an enabled tab.
        correctRow = (TabGroup)pageGroups.elementAt(correctStartRow);
        loop = correctRow.first;

        // Find the first enabled tab
        while(!((Component)components.elementAt(loop)).isEnabled())
        {   
            // If have got to the end of the row and all are disabled
            if(loop == correctRow.last)
            {
                // Go down the row :- UpC/DownC
                correctStartRow = correctStartRow + step;

                // Check that we haven't got to top of page and need to go to bottom
                if(step == -1 && correctStartRow == -1)
                {
                    correctStartRow = pageGroups.size()-1;
                }
                else if(step == 1 && correctStartRow == pageGroups.size())
                {
                    correctStartRow = 0;
                }
    
                correctRow = (TabGroup)pageGroups.elementAt(correctStartRow);
                // Set one before the row's first tab so that the loop++ below starts at first.
                loop = correctRow.first - 1;
            }
            loop++;
        }

        int currentFirst;
        {
            // The focused tab's horizontal centre is what the new row is matched against.
            Rectangle r = ((Component)components.elementAt(focusIndex)).getBounds();
            currentFirst = r.x;
            currentFirst += r.width/2;
        }
        int compWidth;
        int compTempPos;

        int[] pos = new int[correctRow.last-correctRow.first+1];

        for(loop = correctRow.first; loop <= correctRow.last; loop++)
        {
            Component currentComp = (Component)components.elementAt(loop);
            if(currentComp.isEnabled())
            {
                Rectangle r = currentComp.getBounds();
                compTempPos = r.x;
                compWidth = r.width;
                compTempPos += compWidth / 2;
                // Each enabled tab gets the distance from its centre to the focused tab's centre.
                // Disabled tabs are marked -1 so they are never chosen.
                pos[loop-correctRow.first] = compTempPos > currentFirst ? compTempPos - currentFirst : currentFirst - compTempPos;
            }
            else
            {
                pos[loop-correctRow.first] = -1;
            }
        }

        int index;
        // Picks the smallest distance that is not negative, keeping the earliest on a tie. For
        // example, with a focused centre of 150 and row centres 60, 170 and 260, the distances are
        // 90, 20 and 110, so the middle tab is chosen.
        closest = 0;
        for(index = 1; index < pos.length; index++)
        {
            // If current lowest is bigger OR on same row, then check if there's a better index
            if((pos[closest] > pos[index] || pos[closest] == -1) && pos[index] >= 0)
            {
                closest = index;
            }
        }

        // Change to relative row
        closest += correctRow.first;

        // switch focus
        notifyListeners(5, focusIndex);
        // The old tab is reported with event 5 before the new one gets event 4.
        focusIndex = closest;
        notifyListeners(4, focusIndex);
    }

    /**
     * Moves focus left/right horizontally between the tabs on the current row of tabs having
     * focus.
     * @param :right :- If true then move focus to the right with respect to the current focus.
     */
    private void moveFocusHorizontally(boolean right)
    {
        if(enabledCount <= 1)
        {
            return;
        }

        int loop;
        int stFirst, endLast;
        TabGroup row = findPage(focusIndex);

        // In wrapping mode focus stays in its row. In scrolling mode it moves through all tabs,
        // including hidden ones.
        if(!layoutReady)
        {
            stFirst = row.first;
            endLast = row.last;

        }
        else 
        {
            stFirst = 0;
            endLast = components.size() - 1;
        }

        int incr = right ? 1 : -1;

        // Steps in the chosen direction, wrapping at the range ends: moving right from endLast
        // goes to stFirst, and left from stFirst goes to endLast. It stops at the first enabled
        // tab or back at the start.
        for(loop = focusIndex + incr; loop != focusIndex; loop = loop + incr)
        {
            // Wrap around to the other end of the range
            if(right && (loop == endLast + 1))
            {
                loop = stFirst;
            }
            else if(!right && (loop == stFirst - 1))
            {
                loop = endLast;
            }

            if(((Component)components.elementAt(loop)).isEnabled())
            {
                break;
            }
        }

        // No other enabled tab in range, so focus stays where it is.
        if(loop == focusIndex)
        {
            return;
        }

        // Advance focusIndex
        notifyListeners(5, focusIndex);
        // Event 5 goes out for the old tab before focusIndex changes, then event 4 for the new
        // one.
        focusIndex = loop;
        notifyListeners(4, focusIndex);

        // Here we call invalidate if the component is not currently visible
        if(layoutReady)
        {
            Component compLeftOfFocus;
            int leftOfFocus;
            int widthFocusComp;
    
            // The rest of the method makes sure the new focus is visible in scrolling mode.
            compLeftOfFocus = (Component)components.elementAt(focusIndex);
            Rectangle r;
            r = compLeftOfFocus.getBounds();
            leftOfFocus = r.x;
            widthFocusComp = r.width;
    
            // Non-selected tabs are measured as if enlarged like the selected tab.
            if(selectedComponent != compLeftOfFocus)
            {
                leftOfFocus -= 2;
                widthFocusComp += 4;
            }
    
            // row is the group found before the move. A tab that is inside it and lies fully
            // between the left inset and the buttons needs no scrolling.
            if(focusIndex<=row.last && focusIndex>=row.first && !((leftOfFocus)+(widthFocusComp) >= scrollPanel.getLocation().x || (leftOfFocus) < getInsets().left))
            {
                return;
            }
            else
            {
                // Otherwise the focused tab becomes the anchor. Moving right puts it against the
                // buttons, and moving left puts it at the start of the row.
                scrollingRight = right;
                firstVisible = focusIndex;
                invalidate();
                validate();
            }
        }
    }

    public final void keyTyped(KeyEvent e){ }
    public final void keyReleased(KeyEvent e){ }
}
