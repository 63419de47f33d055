/*
 * Builds a bar of pin, menu, minimize, full-screen and close buttons, a title and a popup menu,
 * and turns their commands into calls on the HltcSession controller. An unpinned bar slides in and
 * out through a chain of timer jobs tagged O, D, C and U that handle runs in turn, while a pinned
 * bar is simply shown or hidden. animation holds the job now driving the chain, and each step
 * moves the chain on only if it is still that job. Pinning, position, display mode and timing come
 * from the "connbar" registry key, and saveSettings writes pinning and position back.
 */
package hob.client;

import java.awt.Color;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;

final class SessionCanvas
extends hob.awt.tabs.LocatedPanel
implements app.awt.DialogChooser, hob.concurrent.JobHandler, java.awt.event.ActionListener
{
    private HltcSession controller;
    private hob.awt.grid.ImageButton pinButton;
    private hob.awt.grid.TextLabel titleLabel;
    private hob.awt.grid.ImageButton menuButton;
    private java.awt.PopupMenu popupMenu;
    private java.awt.MenuItem shortcutItem;
    private boolean barEnabled;
    private boolean pinned;
    private boolean hidden;
    /**
     * In displayMode 1, tryOpenAt opens the bar only for pointer x values inside the bar's own x
     * range.
     */
    private int displayMode;
    /**
     * xPos is the bar's left edge; a value below minX, such as the default -1, makes placeAt
     * centre the bar.
     */
    private int xPos;
    private int minX;
    private int maxX;
    /**
     * minX and maxX bound the bar horizontally as set by placeAt; yPos is the resting top edge of
     * the fully open bar.
     */
    private int yPos;
    /**
     * Pixels moved per 15 ms slide tick; 0 makes each slide jump straight to its end.
     */
    private int scrollStep;
    private int openDelay;
    private int closeDelay;
    private boolean pressed;
    private boolean mouseInside;
    private int dragStartX;
    /**
     * The latest pointer x during a drag, or Integer.MIN_VALUE while no position update is
     * waiting.
     */
    private int dragX;
    private boolean wantOpen;
    private hob.concurrent.TimerJob animation;
    private app.awt.DialogEvent settingsDialog;

    /**
     * Used for all five buttons: each gets a normal and a rollover image, the default style and
     * option 256 off; only a non-null command hooks it to actionPerformed.
     */
    private hob.awt.grid.ImageButton createPinButton(java.awt.Image image, java.awt.Image image1, String s)
    {
        hob.awt.grid.ImageButton imagebutton;
        (imagebutton = new hob.awt.grid.ImageButton(image, image1)).setStyle(hob.awt.grid.ImageButton.DEFAULT_STYLE, null);
        imagebutton.setOption(256, false);
        if(s != null)
        {
            imagebutton.addListener(this);
            imagebutton.setCommand(s);
        }
        return imagebutton;
    }

    /**
     * Fields first get built-in defaults. If the registry node is found, each value is then
     * replaced, with missing entries taking the registry defaults instead (not pinned, mode 0,
     * step 2 clamped to at least 0). A RegistryKeyException silently keeps whatever was set before
     * it; any other failure is logged.
     */
    public SessionCanvas(HltcSession hltcsession, Session session)
    throws java.io.IOException
    {
        dragX = 0x80000000;
        hob.awt.grid.TextLabel textlabel;
        hob.awt.grid.ImageButton imagebutton;
        app.codec.RegistryBase registrybase;
        Class class1 = getClass();
        java.awt.Image image = app.awt.UiBuilder.loadImage(class1, "icon_pin.gif");
        java.awt.Image image1 = app.awt.UiBuilder.loadImage(class1, "icon_pin_rollover.gif");
        java.awt.Image image2 = app.awt.UiBuilder.loadImage(class1, "icon_pinned.gif");
        java.awt.Image image3 = app.awt.UiBuilder.loadImage(class1, "icon_pinned_rollover.gif");
        java.awt.Image image4 = app.awt.UiBuilder.loadImage(class1, "icon_hilfe.gif");
        java.awt.Image image5 = app.awt.UiBuilder.loadImage(class1, "icon_hilfe_rollover.gif");
        java.awt.Image image6 = app.awt.UiBuilder.loadImage(class1, "icon_mini.gif");
        java.awt.Image image7 = app.awt.UiBuilder.loadImage(class1, "icon_mini_rollover.gif");
        java.awt.Image image8 = app.awt.UiBuilder.loadImage(class1, "icon_fenster.gif");
        java.awt.Image image9 = app.awt.UiBuilder.loadImage(class1, "icon_fenster_rollover.gif");
        java.awt.Image image10 = app.awt.UiBuilder.loadImage(class1, "icon_schliessen.gif");
        java.awt.Image image11 = app.awt.UiBuilder.loadImage(class1, "icon_schliessen_rollover.gif");
        (imagebutton = createPinButton(image, image1, "P")).setOption(512, true);
        imagebutton.setImage(0, image);
        imagebutton.setImage(1, image1);
        imagebutton.setImage(4, image2);
        imagebutton.setImage(5, image3);
        imagebutton.setImage(7, image2);
        imagebutton.setImage(7, image3);
        hob.awt.grid.ImageButton imagebutton1 = createPinButton(image4, image5, "Q");
        String s = session.getName();
        String s1;
        // The title is "name - TITLE" when both exist, TITLE alone without a name, the name alone
        // without TITLE, and "Remote Client" when neither exists.
        if((s1 = session.getParameter("TITLE")) != null)
        {
            if(s != null)
                s1 = (new StringBuffer()).append(s).append(" - ").append(s1).toString();
            s = s1;
        }
        if(s == null)
            s = "Remote Client";
        (textlabel = new hob.awt.grid.TextLabel(s, 36)).setLongColumns();
        textlabel.paintBackground = true;
        hob.awt.grid.ImageButton imagebutton2 = createPinButton(image6, image7, "M");
        hob.awt.grid.ImageButton imagebutton3 = createPinButton(image8, image9, "F");
        hob.awt.grid.ImageButton imagebutton4 = createPinButton(image10, image11, "C");
        java.awt.PopupMenu popupmenu = new PopupMenu();
        java.awt.MenuItem titleItem = new MenuItem(Messages.connBarMenuTitle);
        java.awt.MenuItem optionsItem = new MenuItem(Messages.optionsLabel);
        optionsItem.setActionCommand("o");
        optionsItem.addActionListener(this);
        java.awt.MenuItem hideBarItem = new MenuItem(app.codec.StringUtil.replaceParam(Messages.hideBarLabel, "Ctrl+Alt+K"));
        hideBarItem.setActionCommand("d");
        hideBarItem.addActionListener(this);
        java.awt.MenuItem keysItem = new MenuItem((new StringBuffer()).append(Messages.keysLabel).append("...").toString());
        keysItem.setActionCommand("k");
        keysItem.addActionListener(this);
        java.awt.MenuItem aboutItem = new MenuItem((new StringBuffer()).append(Messages.aboutLabel).append("...").toString());
        aboutItem.setActionCommand("a");
        aboutItem.addActionListener(this);
        popupmenu.add(titleItem);
        popupmenu.add(optionsItem);
        popupmenu.add(hideBarItem);
        popupmenu.add(keysItem);
        popupmenu.add(aboutItem);
        pinned = true;
        xPos = -1;
        scrollStep = 1;
        openDelay = 150;
        closeDelay = 800;
        displayMode = 1;
        controller = hltcsession;
        decorator = new app.awt.ThemeImpl(2, null, null, 224);
        setBackground(new Color(249, 253, 255));
        setCursor(java.awt.Cursor.getDefaultCursor());
        setLayout(new java.awt.FlowLayout());
        // 48 is MOUSE_EVENT_MASK plus MOUSE_MOTION_EVENT_MASK, so the two process methods below
        // receive mouse events without listeners.
        enableEvents(48L);
        revalidate();
        add(imagebutton);
        add(imagebutton1);
        add(textlabel);
        add(imagebutton2);
        add(imagebutton3);
        add(imagebutton4);
        // An AWT PopupMenu must be added to a component before it can be shown, which the Q
        // command relies on.
        add(popupmenu);
        registrybase = null;
        try
        {
            registrybase = Session.openRegistry(true);
            app.codec.RegistryNode registrynode = registrybase.findKeyWithFlags(registrybase.openRoot(7), "connbar");
            pinned = registrybase.getBoolean(registrynode, "FIXED", false);
            displayMode = registrybase.getIntOrDefault(registrynode, "SHOWING", 0);
            xPos = registrybase.getIntOrDefault(registrynode, "XCOORD", -1);
            scrollStep = Math.max(registrybase.getIntOrDefault(registrynode, "SCROLLING", 2), 0);
            openDelay = registrybase.getIntOrDefault(registrynode, "OPENDELAY", 150);
            closeDelay = registrybase.getIntOrDefault(registrynode, "CLOSEDELAY", 800);
            registrybase.release(registrynode);
        }
        catch(app.codec.RegistryKeyException ignored) { }
        catch(Exception exception)
        {
            System.err.println((new StringBuffer()).append("failed to read connection bar settings: ").append(exception).toString());
            app.codec.StringUtil.printError(exception);
        }
        finally
        {
            if(registrybase != null)
                registrybase.dispose();
        }
        imagebutton.setSelected(pinned);
        pinButton = imagebutton;
        menuButton = imagebutton1;
        titleLabel = textlabel;
        popupMenu = popupmenu;
        shortcutItem = hideBarItem;
        hidden = session.getFlag("CONNBAR");
        setConnectLabel(controller.getKeyboard().getHideShortcut());
    }

    /**
     * A pinned bar starts at its resting y; an unpinned one starts a full height above it, where
     * the D steps slide it down from.
     */
    public final void addNotify()
    {
        super.addNotify();
        java.awt.Dimension dimension = getPreferredSize();
        setSize(dimension);
        int i = yPos;
        if(pinned)
            setLocation(xPos, i);
        else
            setLocation(xPos, i - dimension.height);
    }

    public final void removeNotify()
    {
        super.removeNotify();
    }

    protected final void processMouseEvent(java.awt.event.MouseEvent mouseevent)
    {
        super.processMouseEvent(mouseevent);
        switch(mouseevent.getID())
        {
        // 501 is MOUSE_PRESSED; the press x is the reference for the drag offset.
        case 501:
            pressed = true;
            dragStartX = mouseevent.getX();
            return;

        // 502 is MOUSE_RELEASED: if the pointer left during the drag, the bar closes now, and the
        // final left edge becomes xPos.
        case 502:
            if(pressed && !mouseInside)
                setHovering(false);
            pressed = false;
            xPos = getLocation().x;
            return;

        case 504:
            mouseInside = true;
            if(!pressed && shouldShow())
            {
                setHovering(true);
                return;
            }
            break;

        // 505 is MOUSE_EXITED. An exit at a point strictly inside the bar, such as (10, 5) on a
        // 200 by 30 bar, does not close it; only points on or beyond the border do.
        case 505:
            mouseInside = false;
            if(!pressed)
            {
                java.awt.Dimension dimension = getSize();
                int i = mouseevent.getX();
                int j = mouseevent.getY();
                if(i <= 0 || i >= dimension.width - 1 || j <= 0 || j >= dimension.height - 1)
                    setHovering(false);
                return;
            }
            break;

        case 500:
            if(mouseevent.getClickCount() == 2)
                controller.toggleFullScreen();
            break;
        }
    }

    protected final void processMouseMotionEvent(java.awt.event.MouseEvent mouseevent)
    {
        super.processMouseMotionEvent(mouseevent);
        switch(mouseevent.getID())
        {
        // 506 is MOUSE_DRAGGED; the task receives xPos as it was at the first event of the batch.
        case 506:
            boolean flag = dragX == 0x80000000;
            dragX = mouseevent.getX();
            // only the first drag event of a batch schedules a position update
            if(flag)
            {
                app.awt.ComponentOffsets.getInstance();
                app.awt.ComponentOffsets.invokeLater(new PositionTask(this, xPos));
            }
            break;
        }
    }

    /**
     * Adds the pointer offset since the press to i, then moves the bar left so its right edge
     * stays within the parent's right edge or maxX, whichever is smaller, and finally raises it to
     * minX, which wins when the bar is too wide. Example: i 100, press at 20, pointer at 50 gives
     * 130; width 300 with limit 400 makes it 100.
     */
    final void dragTo(int i)
    {
        i += dragX - dragStartX;
        int j = app.awt.ComponentOffsets.getRightEdge(getParent());
        int k = getWidth();
        if(j > maxX)
            j = maxX;
        if(i + k > j)
            i = j - k;
        if(i < minX)
            i = minX;
        setLocation(i, yPos);
        java.awt.Toolkit.getDefaultToolkit().sync();
        xPos = i;
        dragX = 0x80000000;
    }

    public final void handle(hob.concurrent.TimerJob timerjob)
    {
        switch(((String)timerjob.data).charAt(0))
        {
        case 79: // 'O'
            // Tick count is height over scrollStep rounded up: height 30 and step 4 give 9 ticks,
            // covering the full height. A pinned bar is shown without sliding.
            int k = 0;
            if(scrollStep != 0)
                k = (getHeight() + scrollStep - 1) / scrollStep;
            setVisible(true);
            synchronized(this)
            {
                if(animation == timerjob)
                {
                    animation = null;
                    if(!pinned)
                        animation = hob.concurrent.JobTimer.getInstance().schedule(15, k, this, "D");
                }
            }
            break;

        case 68: // 'D'
            // Each D tick moves down by scrollStep but never past yPos; on arrival the repeating
            // job is cancelled and one C job waits closeDelay ms.
            Point point = getLocation();
            int l = yPos;
            int i1 = l;
            if(scrollStep != 0)
                i1 = Math.min(point.y + scrollStep, l);
            setLocation(point.x, i1);
            if(i1 == l)
                synchronized(this)
                {
                    if(animation == timerjob)
                    {
                        hob.concurrent.JobTimer.getInstance().cancel(timerjob);
                        animation = hob.concurrent.JobTimer.getInstance().schedule(closeDelay, 1, this, "C");
                    }
                }
            break;

        case 67: // 'C'
            // If the pointer still wants the bar open, the chain stops here with the bar open;
            // otherwise U ticks follow every 15 ms.
            int j = 0;
            if(scrollStep != 0)
                j = (getHeight() + scrollStep - 1) / scrollStep;
            synchronized(this)
            {
                if(animation == timerjob)
                    if(!wantOpen)
                        animation = hob.concurrent.JobTimer.getInstance().schedule(15, j, this, "U");
                    else
                        animation = null;
            }
            break;

        case 85: // 'U'
            // U ticks move up towards a full height above yPos; only on arrival is the bar hidden,
            // and only if no newer job has replaced this one.
            Point point1 = getLocation();
            int j1 = getHeight();
            int k1;
            int l1 = k1 = yPos - j1;
            if(scrollStep != 0)
                l1 = Math.max(point1.y - scrollStep, l1);
            setLocation(point1.x, l1);
            if(l1 == k1)
            {
                hob.concurrent.JobTimer.getInstance().cancel(timerjob);
                synchronized(this)
                {
                    if(animation == timerjob)
                    {
                        animation = null;
                        setVisible(false);
                    }
                }
            }
            break;
        }
    }

    /**
     * s is the delay step and s1 the slide step of one direction; a running job of either is left
     * alone, so repeated requests don't restart the delay. A job of the other direction is
     * cancelled, e.g. opening while U runs cancels it, and s runs once after i ms.
     */
    private void startAnimation(String s, String s1, int i)
    {
        if(animation != null)
        {
            String s2 = (String)animation.data;
            if(s.equals(s2) || s1.equals(s2))
                return;
            hob.concurrent.JobTimer.getInstance().cancel(animation);
        }
        animation = hob.concurrent.JobTimer.getInstance().schedule(i, 1, this, s);
    }

    final void setScrollStep(int i)
    {
        scrollStep = i;
    }

    final void setOpenDelay(int i)
    {
        openDelay = i;
    }

    final void setCloseDelay(int i)
    {
        closeDelay = i;
    }

    final void setDisplayMode(int i)
    {
        displayMode = i;
    }

    final void setScrolling(int i) { setScrollStep(i); }

    final void setShowing(int i) { setDisplayMode(i); }

    /**
     * A null shortcut disables the hide-bar item and keeps its old label.
     */
    final void setConnectLabel(String s)
    {
        shortcutItem.setEnabled(s != null);
        if(s != null)
            shortcutItem.setLabel(app.codec.StringUtil.replaceParam(Messages.hideBarLabel, s));
    }

    /**
     * i is the area's left, j the resting y and k its width. An xPos left of i centres the bar: i
     * 0, k 1000 and width 300 give 350. The right edge is then kept within i + k, with i winning
     * if the bar is wider than k.
     */
    final synchronized void placeAt(int i, int j, int k)
    {
        java.awt.Dimension dimension;
        int l = (dimension = getPreferredSize()).width;
        int j1 = xPos;
        if(j1 < i)
            j1 = i + ((k >> 1) - (l >> 1));
        int k1 = i + k;
        if(j1 + l > k1)
            j1 = k1 - l;
        if(j1 < i)
            j1 = i;
        int k2 = j - yPos;
        xPos = j1;
        minX = i;
        maxX = k1;
        yPos = j;
        setBounds(j1, app.awt.ComponentOffsets.getTopOffset(this) + k2, l, dimension.height);
    }

    final int getYPos()
    {
        return yPos;
    }

    final void updateBounds(int i, int j, int k) { placeAt(i, j, k); }

    final void saveTo(app.codec.RegistryBase registrybase) throws java.io.IOException { saveSettings(registrybase); }

    /** Shows the key combination that hides the bar as the keyboard has it now. */
    final void refresh() { setConnectLabel(controller.getKeyboard().getHideShortcut()); }

    /** The session is in a window (true), where the frame has its own buttons; the bar serves full screen. */
    final void setLiveMode(boolean flag) { setBarEnabled(!flag); }

    /** Whether the pointer keeps the bar open. */
    final void setPaused(boolean flag) { setHovering(flag); }

    /** The session ended: the bar goes away. */
    final synchronized void reset()
    {
        if(animation != null)
            hob.concurrent.JobTimer.getInstance().cancel(animation);
        animation = null;
        setVisible(false);
    }

    /**
     * Clears the hide request, then shows the bar if shouldShow holds and hides it otherwise; an
     * unpinned bar slides after its delay.
     */
    final synchronized void toggle()
    {
        hidden = false;
        if(shouldShow())
        {
            if(pinned)
                setVisible(true);
            else
                startAnimation("O", "D", openDelay);
        } else
        if(pinned)
            setVisible(false);
        else
            startAnimation("C", "U", closeDelay);
    }

    /**
     * Only a pinned bar is made visible here; an enabled unpinned bar stays hidden until a slide
     * opens it.
     */
    final void setBarEnabled(boolean flag)
    {
        barEnabled = flag;
        setVisible(pinned && shouldShow());
    }

    final boolean isBarEnabled()
    {
        return barEnabled;
    }

    final synchronized void reveal()
    {
        if(shouldShow())
            if(pinned)
                setVisible(true);
            else
                startAnimation("O", "D", openDelay);
    }

    private boolean shouldShow()
    {
        return barEnabled && !hidden;
    }

    /**
     * The width follows the new preferred size, and the bar moves left if its right edge would
     * pass the parent's right edge or maxX; y and xPos are kept.
     */
    public final void setTitle(String s)
    {
        titleLabel.setText(s);
        int i = app.awt.ComponentOffsets.getRightEdge(getParent());
        java.awt.Dimension dimension = getPreferredSize();
        Point point = getLocation();
        int j = xPos;
        if(i > maxX)
            i = maxX;
        if(j + dimension.width > i)
            j = i - dimension.width;
        setBounds(j, point.y, dimension.width, dimension.height);
        validate();
    }

    /**
     * Opening starts with no delay. Closing is scheduled only when no job is running, so a slide
     * under way is not interrupted, and the C step still reads wantOpen.
     */
    public final synchronized void setHovering(boolean flag)
    {
        wantOpen = flag;
        if(pinned)
            return;
        if(flag)
            startAnimation("O", "D", 0);
        else
        if(animation == null)
            startAnimation("C", "U", closeDelay);
    }

    /**
     * Returns whether an open was started. In mode 1 only x from xPos up to, but not including,
     * xPos plus the width counts; any other mode accepts every x.
     */
    public final synchronized boolean tryOpenAt(int i)
    {
        if(pinned || !shouldShow())
            return false;
        switch(displayMode)
        {
        case 1:
            if(i < xPos)
                return false;
            if(i >= xPos + getWidth())
                return false;
            break;
        }
        startAnimation("O", "D", openDelay);
        return true;
    }

    private synchronized void hideDelayed()
    {
        wantOpen = false;
        if(pinned)
            setVisible(false);
        else
            startAnimation("C", "U", closeDelay);
    }

    /**
     * Writes only while the bar is enabled, and only the pinned flag and left edge.
     */
    final void saveSettings(app.codec.RegistryBase registrybase)
    throws java.io.IOException
    {
        if(!barEnabled)
            return;
        app.codec.RegistryNode registrynode = registrybase.findKeyWithFlags(registrybase.openRoot(7), "connbar");
        registrybase.setBoolean(registrynode, "FIXED", pinned);
        registrybase.setInt(registrynode, "XCOORD", xPos);
        registrybase.release(registrynode);
        registrybase.open();
    }

    public final void actionPerformed(java.awt.event.ActionEvent actionevent)
    {
        String s;
        if((s = actionevent.getActionCommand()).length() <= 0)
            return;
        switch(s.charAt(0))
        {
        // pinned follows the button's new state; pinning schedules an O job that shows the bar
        // after openDelay without sliding, and unpinning starts nothing.
        case 80: // 'P'
            boolean flag1 = pinButton.isSelected();
            pinned = flag1;
            if(flag1)
                synchronized(this)
                {
                    startAnimation("O", "D", openDelay);
                }
            break;

        case 67: // 'C'
            try
            {
                controller.close(true);
            }
            catch(java.io.IOException ignored) { }
            break;

        case 77: // 'M'
            controller.minimize();
            break;

        case 70: // 'F'
            controller.toggleFullScreen();
            break;

        case 107: // 'k'
            controller.openKeySettings();
            break;

        case 81: // 'Q'
            // The popup opens at the bottom-right corner of the menu button, in its parent's
            // coordinates; a failure to show it is only logged.
            java.awt.Rectangle rectangle = menuButton.getBounds();
            try
            {
                popupMenu.show(menuButton.getParent(), rectangle.x + rectangle.width, rectangle.y + rectangle.height);
            }
            catch(Exception exception)
            {
                System.err.println((new StringBuffer()).append("c_connbar show popupmenu: ").append(exception).toString());
            }
            break;

        // Only one options dialog exists at a time, and a repeat request brings it to the front.
        // The panel gets this object and the tag "o", which test matches to drop the dialog.
        case 111: // 'o'
            app.awt.DialogEvent dialogevent;
            if((dialogevent = settingsDialog) != null)
            {
                dialogevent.bringToFront();
                return;
            }
            app.awt.ViewContainer observertarget = controller.getObserverTarget();
            settingsDialog = dialogevent = observertarget.getBuilder().createDialog(observertarget, 0, Messages.optionsTitle);
            new ConnBarOptionsPanel(dialogevent, "Center", this, "o", controller.session, this);
            settingsDialog.setShowing(true);
            break;

        // hidden keeps shouldShow false until toggle clears it; the bar then hides at once if
        // pinned, or after closeDelay if not.
        case 100: // 'd'
            hidden = true;
            hideDelayed();
            break;

        case 97: // 'a'
            controller.showAbout();
            break;
        }
    }

    /**
     * For the tag "o" the options dialog is closed and forgotten, so the next options command
     * builds a new one; every tag returns true.
     */
    public final boolean test(int i, Object obj)
    {
        if(obj.equals("o"))
        {
            app.awt.DialogEvent dialogevent;
            if((dialogevent = settingsDialog) != null)
                dialogevent.close(0);
            settingsDialog = null;
        }
        return true;
    }
}
