/*
 * Runs the client side of one remote-desktop session's window. connect() reads session options and
 * values saved in the registry, picks a native or an AWT display, builds the keyboard and mouse
 * chain, sizes a frame (or puts the panel into a parent container), publishes a monitor layout to
 * the host and binds input. After that, toggleWindowMode() moves the session between the embedded
 * window and the full window, setKeyboardHookMode() chooses between the keyboard hook and the base
 * handler, and the AWT listener methods turn focus, window and component events into
 * onStateChanged codes 0, 1 and 2. The mode switch and event handlers share activeWindow,
 * fullscreenWindow, embedded, panel and windowLayout. close() writes frame bounds and canvas
 * settings back to the registry and releases the windows.
 */
package hob.client;

import app.awt.ActionComponent;
import app.awt.AppEvent;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.DialogAware;
import app.awt.DialogChooser;
import app.awt.DialogEvent;
import app.awt.CaptionedDialogEvent;
import app.awt.FilteredViewContainer;
import app.awt.TextWidget;
import app.awt.UiBuilder;
import app.awt.DialogControl;
import app.awt.ViewContainer;
import app.awt.UiUtil;
import hob.awt.grid.WidgetPanel;
import hob.awt.layout.LightContainerPeer;
import app.codec.CodedException;
import app.codec.EventSink;
import app.codec.FileSystem;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryException;
import app.codec.RegistryKeyException;
import app.codec.RegistryNode;
import app.codec.StringUtil;
import app.codec.Telemetry;
import app.codec.c_macjni;
import hob.hltc.icons.IconCache;
import hob.hltc.icons.MouseEventQueue;
import hob.hltc.icons.RdpExtChannel;
import hob.hltc.b.menu.DrawSurface;
import hob.rdp.RdpConnection;
import hob.rdp.RdpContext;
import hob.rdp.RdpDisplay;
import hob.rdp.RdpException;
import hob.rdp.RdpInputHandler;
import hob.rdp.RdpKeymap;
import hob.rdp.RdpMonitor;
import hob.rdp.ui.awt.RdpUiCommander;
import hob.rdp.ui.awt.RdpUiDisplay;
import hob.rdp.ui.sys.NativeRdpDisplay;
import hob.rdp.ui.sys.c_rdpuimanager;
import ui.tools.BundleLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

public final class HltcSession extends PrintSession implements DialogChooser, DialogAware, EventSink, ActionListener, ComponentListener, FocusListener, MouseListener, WindowListener {

    /**
     * Window that currently shows the session. It stays null until connect() ends or fails, is
     * cleared by close(), and is set to null when toggleWindowMode() moves the panel back into the
     * parent container.
     */
    private DialogEvent activeWindow;
    /**
     * Window used while embedded is false. toggleWindowMode() hides it but keeps it here while
     * embedded, so the way back reuses it. close() clears it.
     */
    private DialogEvent fullscreenWindow;
    private SessionPanel panel;
    /**
     * Peer that holds the session content; toggleWindowMode() calls reparent() on it to move the
     * content between windows or into the parent container. It is set only when connect()
     * succeeds.
     */
    private LightContainerPeer windowLayout;
    /**
     * Target bounds for the full window in toggleWindowMode(); seeded by connect() in the windowed
     * branch and later replaced by flushPendingBounds().
     */
    private Rectangle windowBounds;
    /**
     * Latest full-window bounds reported through onChange(), with the time they arrived; adopted
     * into windowBounds only after 500 ms.
     */
    private Rectangle pendingBounds;
    private long pendingBoundsTime;
    /**
     * False only while the session sits in a full window: the frame built for sessionType 1, or
     * the window toggleWindowMode() switched to.
     */
    private boolean embedded;
    /**
     * Value of embedded at the end of connect(); test() command 4 uses it to decide between
     * shrinking the frame and toggling modes.
     */
    private boolean embeddedAtStart;
    /**
     * Set to 4 or 5 by test() and to 5 when toggleWindowMode() enters full mode; test() command 4
     * toggles only when it is not already 4.
     */
    private int pendingState;
    /**
     * Created lazily by ensureKeypadWindow(); when present it owns the windows made by
     * createWindow() and is shown or hidden along with mode changes.
     */
    private CaptionedDialogEvent keypadWindow;
    private final DialogEvent defaultWindow;
    private Container parentContainer;
    private final Object parentConstraints;
    /**
     * Handler that currently receives keyboard input: either baseKeyboardHandler or keyboardHook,
     * switched by setKeyboardHookMode().
     */
    private KeyboardHandler keyboardHandler;
    private InputHandler rdpInput;
    /**
     * Fallback handler chosen in connect(); setKeyboardHookMode() returns to it whenever the hook
     * cannot be used.
     */
    private KeyboardHandler baseKeyboardHandler;
    private KeyboardHook keyboardHook;
    /**
     * Loaded from the registry keypad node in connect() and rewritten from the keypad panel when
     * the keypad dialog closes.
     */
    private boolean saveKeypadSettings;
    private KeypadController keypadPanel;
    private DialogControl keypadFrame;
    private MacMenuBar macMenuBar;
    /**
     * Menu bar state computed in connect() (0, 1 or 2); updateMacMenuBar() does nothing while it
     * is 0.
     */
    private int macMenuBarMode;
    /**
     * Multi-screen bounds remembered by connect() for a maximized frame; test() command 4 moves
     * the frame back to them.
     */
    private Rectangle savedBounds;
    /**
     * First monitor rectangle of the windowed layout in connect(); getActiveWindow() and
     * getDisplay() push it onto the window while embedded.
     */
    private Rectangle screenBounds;
    /**
     * Lines captured by ProblemSnapshot.capture() when the keypad opens; snapshotCount numbers the
     * report files so each write picks a new name.
     */
    private String[] snapshotLines;
    private int snapshotCount;

    /**
     * defaultWindow is the fallback owner and builder source for every dialog; parent and
     * constraints are used only when WINDOW matches "applet", and close() detaches the panel from
     * whatever parent it has.
     */
    public HltcSession(WindowGeometry geometry, Session session, RdpContext context, RdpExtChannel chan, DialogEvent defaultWindow, Container parent, Object constraints) {
        super(geometry, session, context, chan);
        this.defaultWindow = defaultWindow;
        this.parentContainer = parent;
        this.parentConstraints = constraints;
    }
    
    
    /******************************************************************************************\
    *                                           API                                            *
    \******************************************************************************************/

    protected final DialogEvent getActiveWindow() {
        // Returns defaultWindow when no session window exists. Otherwise, while embedded and
        // screenBounds is known, it also resets the window to screenBounds before returning it.
        DialogEvent win = activeWindow;
        if (win != null) {
            Rectangle b = screenBounds;
            if (b != null && embedded)
                win.setBounds(b);
            return win;
        }
        return defaultWindow;
    }

    protected final Component getDisplayComponent() {
        // Null before connect() finishes and after close(), because activeWindow is null then.
        return (activeWindow != null) ? (Component)activeWindow.getValue() : null;
    }
    
    /**
     * Reads only m[0] and m[1], so callers pass at least two monitors. b receives each monitor
     * combined with its work area; s, if given, receives those two combined; w, if given, receives
     * their union. The return value combines the two raw monitors and ignores the work areas.
     */
    private static Rectangle layoutMonitors(Rectangle[] m, Rectangle[] b, Rectangle s, Rectangle w) {
        Rectangle one = m[0];
        Rectangle two = m[1];
        Rectangle virtual = ComponentOffsets.combine(one, two);    // virtual desktop computed from individual monitors
        ComponentOffsets off = ComponentOffsets.getInstance();
        Rectangle single = ComponentOffsets.combine(one, off.getWorkArea(0, m));
        Rectangle dual = ComponentOffsets.combine(two, off.getWorkArea(1, m));
        if (s != null)
            s.setBounds(ComponentOffsets.combine(single, dual));
        if (w != null)
            w.setBounds(single.union(dual));
        b[0] = single;
        b[1] = dual;
        return virtual;
    }
    
    /**
     * Returns null, after logging, when RDPVIRTUALMONITORS is absent, empty, has a rectangle with
     * fewer than four fields, or has a number that does not parse. Fields beyond the fourth are
     * ignored. A primary index outside the list becomes 0. pidx[0] is written only on success, so
     * callers see the 0 their new int[1] already holds otherwise.
     */
    private static Rectangle[] parseVirtualMonitors(Session sess, int[] pidx) {
        String virtual = sess.getRawString("RDPVIRTUALMONITORS");
        if (virtual == null)
            return null;
        virtual = virtual.trim();
        // The text after the first ':' is the primary monitor index; the text before it lists the
        // monitor rectangles.
        String[] vctl = StringUtil.split(virtual, ':');
        if (vctl.length == 0)
            return null;
        int idx = 0;
        if (vctl.length >= 2) {
            String s = vctl[1];
            try {
                idx = StringUtil.parseInt(s.trim());
            } catch (NumberFormatException e) {
                sess.logError("failed to parse primary monitor '" + s + "'", e);
                return null;
            }
        }
        String[] vs = StringUtil.splitItems(vctl[0].trim(), ',');
        if (vs.length == 0)
            return null;
        Rectangle[] rs = new Rectangle[vs.length];
        for (int n = 0; n < vs.length; n++) {
            String v = vs[n].trim();
            String[] vi = StringUtil.split(v, ',');
            if (vi.length < 4) {
                sess.logWarning("invalid monitor rectangle '" + v + "'");
                return null;
            }
            try {
                int l = StringUtil.parseInt(vi[0].trim());
                int t = StringUtil.parseInt(vi[1].trim());
                int w = StringUtil.parseInt(vi[2].trim());
                int h = StringUtil.parseInt(vi[3].trim());
                rs[n] = new Rectangle(l, t, w, h);
            } catch (NumberFormatException e) {
                sess.logError("failed to parse monitor rectangle '" + v + "'", e);
                return null;
            }
        }

        if (idx < 0 || idx >= rs.length)
            idx = 0;
        pidx[0] = idx;
        return rs;
    }

    /**
     * Order matters: registry state is read first, the display is chosen before the input chain
     * that wraps it, sizes are fixed before host.setDesktopSize(), and bindInput() comes last so
     * the window is fully built when input starts. bounds is used only when SCREEN is -1, to pick
     * the monitor that contains it.
     */
    public final void connect(RdpConnection host, Rectangle bounds) throws IOException, RdpException, CodedException, SessionException {

        // initialize configuration properties
        Session session = this.session;
        DialogEvent window = defaultWindow;
        UiBuilder bld = window.getBuilder();
        SessionPanel content = new SessionPanel();
        LightContainerPeer layout = null;
        DialogEvent frame = null;
        boolean seamless = session.matches("STARTUPMODE", "seamless");
        int sessionType;

        // configure window type
        if (!session.matches("WINDOW", "frame") && !session.matches("WINDOW", "maximized")) {
            sessionType = 2;  // custom size (windowed)
            content.setSessionSize(true, session.getString("", "auto"), session.getString("GEOMY", "auto"));
        } else {
            sessionType = 1;  // frame (maximized)
        }
        // An applet container wins over both choices: the content goes into the parent and
        // sessionType -1 skips the frame code below.
        if (session.matches("WINDOW", "applet") && parentContainer != null) {
            parentContainer.add(content, parentConstraints);
            layout = new LightContainerPeer(window, content, (byte) 0);
            sessionType = -1;
        }
        Rectangle frameBounds = null;
        RegistryBase reg = null;

        // restore keypad settings from last session
        try {
            // Saved hotkeys are taken only while KEYCOMBINATIONS still equals the saved
            // orighotkeys value. The saved hook mode is taken only while KEYBOARDHOOK (default 3)
            // equals the saved orighookmode; -1 means no mode was stored.
            if (session.getBoolean("ENABLEKEYPAD")) {
                reg = Session.openRegistry(true);
                String kpnode = new StringBuffer("config/").append(session.getConnectionName()).append("/keypad").toString();
                boolean savemode = reg.getFlag(reg.getRoot(7), kpnode, "savesettings");
                this.saveKeypadSettings = savemode;
                String origkeys = reg.getString(reg.getRoot(7), kpnode, "orighotkeys", "");
                if (origkeys.equals(session.getString("KEYCOMBINATIONS", "")))
                    session.putString("_USERHOTKEYS", reg.getString(reg.getRoot(7), kpnode, "userhotkeys", ""));
                int origmode = session.getInt("KEYBOARDHOOK", 3);
                int cmpmode = reg.getInt(reg.getRoot(7), kpnode, "orighookmode", origmode);
                if (cmpmode == origmode) {
                    int lastmode = reg.getInt(reg.getRoot(7), kpnode, "userhookmode", -1);
                    if (lastmode >= 0)
                        session.putInt("_USERHOOKMODE", lastmode);
                }
            }
            if (sessionType == 1) {  // read the frame bounds saved by close()
                if (reg == null)
                    reg = Session.openRegistry(true);
                String winkey = new StringBuffer("config/").append(this.session.getConnectionName()).append("/sessionwindow").toString();
                RegistryNode sess_node = reg.openNode(reg.getRoot(7), winkey);
                try {
                    int x = reg.readInt(sess_node, "boundsx");
                    int y = reg.readInt(sess_node, "boundsy");
                    int w = reg.readInt(sess_node, "boundsw");
                    int h = reg.readInt(sess_node, "boundsh");
                    frameBounds = new Rectangle(x, y, w, h);
                } catch (RegistryException e) {}
            }
        } catch (RegistryKeyException e) {
            // may be not existing
        } catch (Exception e) {
            session.logError("failed to read session settings", e);
        } finally {
            // The registry is closed on every path, including when only the frame bounds were
            // read.
            if (reg != null)
                reg.close();
        }

        // connect canvas and display
        Container canvas = null;
        RdpDisplay display = null;
        boolean legacyMode = true;
        // A native display is tried on Windows or X11 hosts, or on a Mac host when the readBoolean
        // default (auto monitor placement) holds. Status 5 is set to 3 when the native display is
        // used and 1 otherwise, and only when this condition holds.
        if ((Platform.isWindowsHost() || Platform.isX11Host()) && !session.isFalse("")
                || Platform.isMacHost() && session.readBoolean("", session.isAutoMonitorPlacement())) {
            if (Platform.hasNativeRdp()) {
                try {
                    if (c_rdpuimanager.isAvailable(session)) {
                        NativeRdpDisplay hltc = new NativeRdpDisplay();
                        canvas = hltc;
                        display = hltc;
                        System.out.println("Using native RDP extension");
                        legacyMode = false;
                    }
                } catch (Exception e) {
                    // Any failure here leaves legacyMode true, so the AWT display below is used
                    // instead.
                    session.logError("c_hltcsession_win.connect() - Native RDP extension failed", e);
                }
            }
            session.setStatus(5, legacyMode ? 1 : 3);
        }

        // create canvas and controller
        if (display == null || canvas == null) {
            RdpUiDisplay legacy = new RdpUiDisplay();
            display = legacy;
            canvas = legacy;
        }

        // create UI frame if requested
        if (layout == null) {
            // From here on parentContainer is null unless the content was placed into it, which is
            // how toggleWindowMode() and getDisplay() tell application mode from applet mode.
            parentContainer = null;
            DialogEvent parent = window;
            if (sessionType == 2) {
                // The keypad window is created before the session window so that createWindow()
                // finds it and makes it the owner; a native display on a Mac host skips this.
                if (legacyMode || !Platform.isMacHost())
                    ensureKeypadWindow();
                frame = createWindow(session.getSessionTitle(this.windowKey));
            } else {
                frame = bld.createDialog(parent, sessionType, session.getSessionTitle(this.windowKey));
            }
            layout = new LightContainerPeer(frame, content);
        }

        Container buffer = canvas;
        // Seamless mode wraps the canvas in a panel with a DrawSurface along the bottom. The
        // IconCache becomes the printer channel listener, and the wrapper, not the bare canvas, is
        // what gets attached and sized later.
        if (seamless) {
            WidgetPanel split = new WidgetPanel(new BorderLayout());
            split.add(canvas, BorderLayout.CENTER);
            IconCache icons = new IconCache(session, session.getPrinterChannel(), this, session.getSettingsStore().getStore());
            split.add(icons.surface = new DrawSurface(icons.window), BorderLayout.SOUTH);
            session.getPrinterChannel().setListener(icons);
            buffer = split;
            layout = new LightContainerPeer(layout, buffer);
        }
        
        // create main view and attach to events
        FilteredViewContainer view = bld.createView(new LightContainerPeer(layout, canvas));
        view.setCursor(Cursor.getDefaultCursor());
        display.setView(view);
        display.setBlackout(session.matches("DISABLEDSESSIONDISPLAYMODE", "black"));
        
        RdpKeymap keymap = MouseEventQueue.create(session);
        Vector override = new Vector();
        // override is filled by getLayoutFile() and passed to the InputHandler with the layout
        // name.
        String layout_name = getLayoutFile(host, session, override);
        int rate = session.getInt("REFRESHRATE", -1);

        ComponentOffsets ui = ComponentOffsets.getInstance();

        boolean forceStandardLayout = false;

        // IME based layouts need the input methods switched off
        if ((layout_name.equals("japanese") || layout_name.equals("japanese_ime") || layout_name.equals("korean") || layout_name.equals("chinese"))
                && !ui.canDisableInputMethods(canvas)) {
            session.logWarning("c_hltcsession_win.connect() - Unable to disable input methods for " + layout_name + " keyboard. Switching to standard layout.");
            layout_name = "";
            forceStandardLayout = true;
        }

        InputHandler input;
        try {
            input = new InputHandler(this, keymap, layout_name, session, override, forceStandardLayout);
        } catch (Exception e) {
            // Any failure to build the layout handler aborts the connect as CodedException 8195
            // with the keyboard-layout message.
            throw new CodedException(8195, Messages.keyboardLayoutFailed, e);
        }
        KeyboardHandler keyhandler;
        RdpInputHandler commander;

        // create UI proxy and event handler
        if (legacyMode) {
            // move_type stays 0 off macOS. On macOS an explicit MACONEBUTTONMOUSE gives 1 or 0;
            // without it, button mode 1 gives 1 and any other mode gives -1.
            int move_type = 0;
            if (Platform.isMacOs()) {
                if (session.contains("MACONEBUTTONMOUSE"))
                    move_type = session.getBoolean("MACONEBUTTONMOUSE") ? 1 : 0;
                else
                    move_type = (ui.getButtonMode() == 1) ? 1 : -1;
            }
            RdpUiCommander input_event = new RdpUiCommander((RdpUiDisplay)display, input, input, keymap, rate, move_type);
            Telemetry telemetry = session.getTelemetry();
            // Telemetry is attached only to the AWT commander.
            if (telemetry != null) {
                input_event.telemetry = telemetry;
                input_event.telemetryMode = 1;
            }
            commander = input_event;
            keyhandler = input;
        } else {
            String file = Session.getLayoutFile(layout_name);
            // The native manager gets raw layout bytes. The resource name gains ".jpg" when
            // isJpegLayout() holds, and a failed read is logged and passes null data.
            byte[] data = null;
            if (file != null) {
                String name = session.isJpegLayout() ? new StringBuffer("").append(file).append(".jpg").toString() : new StringBuffer("").append(file).append("").toString();
                try {
                    data = FileSystem.readFile(session.getString(name, BundleLoader.DEFAULT_VALUE));
                }
                catch (Exception e) {
                    session.logError("Failed to load keyboard resource for X11", e);
                }
            }
            keyhandler = new KeymapHandler(this, keymap);
            // Bit 1 asks for direct key mapping and bit 2 for Unicode input; with both options on,
            // im_flags is 3.
            int im_flags = 0;
            if (session.getBoolean("DIRECTKEYMAPPING"))
                im_flags |= 1;
            if (session.getBoolean("USEUNICODEINPUT"))
                im_flags |= 2;
            commander = new c_rdpuimanager((NativeRdpDisplay) display, keymap, im_flags, data, (KeymapHandler)keyhandler, rate);
        }
        // keyboardHandler starts as the base handler; only setKeyboardHookMode() swaps the hook in
        // later.
        rdpInput = input;
        baseKeyboardHandler = keyhandler;
        keyboardHandler = keyhandler;
        keyhandler.active = true;

        // install keyboard hook
        if (Platform.isMacHost()) {
            // The hook exists only on a Mac host; if it fails here it stays null, status 8 records
            // 1, and setKeyboardHookMode() can only use the base handler.
            try {
                keyboardHook = new KeyboardHook(this, keymap);
            } catch (Exception e) {
                session.logError("Failed to initialize keyboard hook", e);
            }
        }
        session.setStatus(8, keyboardHook != null ? 3 : 1);

        // configure screen size
        int dw = session.getInt("SESSIONWIDTH", 800);  // assume 800x600 as fallback
        int dh = session.getInt("SESSIONHEIGHT", 600);
        int state = 0;
        boolean sizeok = false;
        boolean fullscreen = false;

        int[] pidx = new int[1];
        Rectangle[] vmons = parseVirtualMonitors(session, pidx);
        int vprim = pidx[0];
        // frame is null only in applet mode, which is handled in the final else branch.
        if (frame != null) {
            Rectangle desktop = null;
            Rectangle[] monitors = ui.getMonitors();
            Rectangle maxBounds = null;
            int screen;
            Rectangle[] wild;
            Rectangle wsize;
            Rectangle span;
            Rectangle monitor;
            Rectangle area;
            screen_setup: {
                int mon;
                // SCREEN is read only when more than one monitor exists; with one monitor the
                // value 1 takes the default branch and monitor 0. Case -1 follows the monitor that
                // contains the bounds passed to connect().
                switch (screen = (monitors.length > 1) ? session.getInt("SCREEN", 1) : 1) {
                    case -1:                                              // custom screen concept:
                        mon = ComponentOffsets.indexOfMonitor(bounds, monitors);
                        break;

                    case 0:                                               // desktop screen concept:
                        // The desktop concept covers the first two monitors; wild gets their
                        // work-area rectangles, wsize their combination and span their union.
                        // Leaving the labeled block skips the single-monitor setup after the
                        // switch.
                        wild = new Rectangle[2];
                        wsize = new Rectangle();                          // place holder for area bounded by single screens
                        span = new Rectangle();                           // place holder for area spanned by all monitors
                        monitor = layoutMonitors(monitors, wild, wsize, span);   // computed from individual monitors

                        Rectangle sm1 = ui.findMonitor(0, monitors);
                        Rectangle sm2 = ui.findMonitor(1, monitors);
                        if (sm1 != null && sm2 != null) {
                            desktop = ComponentOffsets.combine(sm1, sm2);
                            // maxBounds, the target for a maximized multi-screen frame, is set on
                            // a Mac host or when findMonitor() gives different rectangles from the
                            // raw monitor list.
                            if (Platform.isMacHost() || !sm1.equals(monitors[0]) || !sm2.equals(monitors[1]))
                                maxBounds = desktop;
                        }
                        area = monitors[0].union(monitors[1]);
                        break screen_setup;

                    case 2:                                               // always second screen concept:
                        mon = 1;
                        break;

                    default:                                              // default screen concept
                        mon = 0;
                        break;
                }

                // Single-monitor path: the work area of the chosen monitor is its only usable
                // rectangle.
                monitor = ui.getMonitor(mon);
                wsize = ComponentOffsets.combine(monitor, ui.getWorkArea(mon, monitors));  // work area in absolute coordinates
                desktop = ui.findMonitor(mon, monitors);
                area = monitor;
                span = wsize;
                wild = new Rectangle[] { wsize };
            }
            if (desktop == null)
                desktop = monitor;

            if (sessionType == 1) {                                 // handle frame and maximize button
                // Ratios are percentages of the monitor, clamped to 0..400, and a missing one
                // copies the other. On a 1920x1080 monitor with SCREENRATIOX 50 and SCREENRATIOY
                // 0, both become 50 and the desktop is 960x540.
                int rx = session.getIntInRange("SCREENRATIOX", 0, 0, 400);
                int ry = session.getIntInRange("SCREENRATIOY", 0, 0, 400);
                boolean setwins = false;
                if (rx > 0 || ry > 0) {
                    if (rx <= 0) rx = ry; else
                        if (ry <= 0) ry = rx;
                    dw = monitor.width * rx / 100;
                    dh = monitor.height * ry / 100;
                    setwins = true;
                }
                boolean placed = false;
                frame.setLocation(new Point());
                boolean restore = false;
                Frame awin = (Frame)frame.getValue();
                if (session.matches("WINDOW", "maximized")) {
                    // The window first takes the requested size on the chosen monitor;
                    // multi-screen setups then stretch to maxBounds, while single-screen setups
                    // ask the system for window state 6.
                    awin.pack();
                    sizeok = true;
                    awin.setBounds(monitor.x, monitor.y, dw, dh);        // initially set window to requested size
                    awin.validate();
                    if (maxBounds != null) {                             // multi-screen configuration
                        dw = maxBounds.width;
                        dh = maxBounds.height;
                        setwins = true;
                        placed = true;
                        savedBounds = maxBounds;
                    } else {                                             // single screen, try native maximized state
                        SessionPanel ref = content;
                        Dimension child_size = content.getSize();
                        if (ui.setWindowState(awin, 6)) {
                            // Blocks this thread until state_ok[0] is no longer 0; the wait has no
                            // timeout and an interrupt simply ends it.
                            int[] state_ok = new int[] { 0 };
                            WindowListener wlist = new WindowStateListener(ref, child_size, state_ok);
                            awin.addWindowListener(wlist);
                            awin.setVisible(true);
                            try {
                                synchronized (state_ok) {
                                    if (state_ok[0] == 0)
                                        state_ok.wait();
                                }
                            } catch (InterruptedException e) {
                            }

                            // show the frame once more if the maximized state was reached on the first attempt
                            int cur_state = ui.getWindowState(awin);
                            // The repeat hides the frame, pauses 100 ms, shows it again and waits
                            // at most 2 seconds for a new signal.
                            if (cur_state == 6 && state_ok[0] == 1) {
                                try {
                                    synchronized (state_ok) {
                                       state_ok[0] = 0;
                                    }
                                    awin.setVisible(false);
                                    Thread.sleep(100);
                                    awin.setVisible(true);
                                    synchronized (state_ok) {
                                        if (state_ok[0] == 0)
                                            state_ok.wait(2000);
                                    }
                                } catch (InterruptedException e) {
                                // ignore it
                                }
                            }

                            awin.removeWindowListener(wlist);
                            // The desktop takes whatever size the content got in the new state.
                            // restore is set on Windows hosts so the content is hidden while the
                            // canvas is attached.
                            Dimension osize = content.getSize();
                            dw = osize.width;
                            dh = osize.height;
                            activeWindow = frame;
                            setwins = false;
                            placed = true;
                            fullscreen = true;
                            restore = Platform.isWindowsHost();
                        } else {
                            session.logWarning("The option 'Frame - always maximized' is not supported by the system.");
                        }
                    }
                }
                if (setwins) {  // override preferred sizes to adapt to session resolution
                    // The content is unfrozen so the frame can size itself around dw x dh. The
                    // size the content actually received is then read back as the desktop size,
                    // and the content is frozen again.
                    content.setInteractive(true);
                    content.setFrozen(false);
                    frame.setSize(new Dimension(dw, dh));
                    frame.collapseAll();
                    sizeok = true;
                    fullscreen = true;

                    Insets ins = awin.getInsets();
                    Frame pwin = awin;
                    frame.validate();
                    Dimension fsize = content.getSize();
                    dw = fsize.width;
                    dh = fsize.height;
                    content.setInteractive(false);
                    content.setFrozen(true);
                    if (Platform.needsWindowSync()) {
                        // Where windows must be synced, this listener keeps the frame following
                        // content moves, using the insets taken before validation.
                        content.addComponentListener(new FrameMoveListener(ins, pwin));
                    }
                }
                
                // set canvas size, prepare container hierarchy
                display.setDesktopSize(dw, dh);
                if (restore)
                    content.setVisible(false);
                content.attach(buffer, display);
                content.validate();
                if (restore)
                    content.setVisible(true);

                // set first guess for location
                if (!placed) {
                    String frameX = "";
                    String frameY = "";
                    if (!sizeok)
                        awin.pack();

                    if (frameBounds != null) {
                        Dimension saved_size = awin.getSize();
                        Insets ins = awin.getInsets();
                        
                        // title bar of the saved frame position
                        Rectangle edge = new Rectangle(frameBounds.x + ins.left, frameBounds.y, saved_size.width - ins.left - ins.right, ins.top);
                        Rectangle side = ComponentOffsets.findMonitorFor(edge, monitors);
                        if (side != null) {
                            if (side.intersects(edge)) {  // monitor still present
                                if (session.isPositionSet("")) {
                                    frameX = Integer.toString(frameBounds.x - desktop.x);
                                }
                                if (session.isPositionSet("GEOMY")) {
                                    frameY = Integer.toString(frameBounds.y - desktop.y);
                                }
                            }
                        }
                    }
                    frame.setBounds(WindowGeometry.compute(session.getString("", frameX), session.getString("GEOMY", frameY), desktop, window, frame));
                }

                // A configured virtual layout wins over automatic placement. In both cases the
                // host receives the monitors unless RDPUSEMONITORLAYOUT is false.
                if (vmons != null) {                      // publish configured monitor layout
                    Point[] foff = new Point[1];
                    RdpMonitor[] rdpu = toRdpMonitors(vmons, vprim, foff);
                    content.setMonitorLayout(null, null, foff[0]);
                    if (!session.isFalse("RDPUSEMONITORLAYOUT"))
                        host.setMonitors(rdpu, vprim);
                } else if (sizeok && screen == 0 && session.isAutoMonitorPlacement()) {
                    Point offset = UiUtil.getAbsoluteLocation(content);
                    if (offset != null) {
                        Rectangle rect = new Rectangle(offset.x, offset.y, dw, dh);
                        Rectangle[] rs = monitorsIntersecting(monitors, rect);
                        if (rs.length >= 2) {
                            Point[] foff = new Point[1];
                            RdpMonitor[] rdpu = toRdpMonitors(rs, 0, foff);
                            content.setMonitorLayout(rs, null, foff[0]);
                            if (!session.isFalse("RDPUSEMONITORLAYOUT"))
                                host.setMonitors(rdpu, 0);
                        }
                    }
                }
                frame.setTitle("");
                // This object becomes the frame's filter, so the frame's commands arrive in
                // test(DialogEvent, int).
                frame.addFilter((DialogAware) this);
                frame.selectFirst();
                awin.addWindowListener(this);
                
            } else {
                // Windowed branch. The menu bar state is 0 for "below", 2 for "auto" and 1
                // otherwise; without the native Mac interface it stays 0.
                c_macjni macjni = session.getMacJni();
                if (macjni != null) {
                    if (session.matches("MACMENUBARMODE", "below"))
                        state = 0;
                    else if (session.matches("MACMENUBARMODE", "auto"))
                        state = 2;
                    else
                        state = 1;
                }
                Rectangle[] osmons;
                // With the menu bar kept below (state 0) on macOS, the work-area rectangles are
                // used so the window stays clear of the bar; otherwise the full monitors are used.
                if (Platform.isMacOs() && state == 0) {
                    area = span;
                    osmons = wild;
                    dw = wsize.width;
                    dh = wsize.height;
                } else {
                    osmons = monitors;
                    dw = monitor.width;
                    dh = monitor.height;
                }
                
                // windowBounds is what the full window uses after a toggle: the desktop when it
                // differs from the covered area, otherwise 800x600 at the monitor origin.
                if (desktop != null && !desktop.equals(area)) {
                    windowBounds = desktop;
                } else {
                    windowBounds = new Rectangle(monitor.x, monitor.y, 800, 600);  // default windowed dimensions
                }

                if (vmons != null) {                                // publish configured monitor layout
                    Point[] foff = new Point[1];
                    RdpMonitor[] rdpu = toRdpMonitors(vmons, vprim, foff);
                    // Monitors are shifted so the covered area's origin becomes (0,0); with the
                    // area at (1920,0), a monitor at (1920,0) becomes master (0,0).
                    Rectangle[] shifted = offsetMonitors(osmons, -area.x, -area.y);
                    Rectangle master = new Rectangle(monitor);
                    master.translate(-area.x, -area.y);
                    content.setMonitorLayout(shifted, master, foff[0]);
                    if (!session.isFalse("RDPUSEMONITORLAYOUT"))
                        host.setMonitors(rdpu, vprim);
                } else if (screen == 0) {
                    Point[] foff = new Point[1];
                    Rectangle[] shifted = offsetMonitors(osmons, -area.x, -area.y);
                    RdpMonitor[] rdpu = toRdpMonitors(shifted, 0, foff);
                    Rectangle master = new Rectangle(monitor);
                    master.translate(-area.x, -area.y);
                    content.setMonitorLayout(shifted, master, foff[0]);
                    if (!session.isFalse("RDPUSEMONITORLAYOUT"))
                        host.setMonitors(rdpu, 0);
                }
                screenBounds = osmons[0];
                fullscreen = true;
                // The window covers the whole area while still counting as embedded.
                frame.setLocation(area.getLocation());
                frame.setSize(area.getSize());
                if (state != 0 && macjni != null) {                                // bind mac menu
                    MacMenuBar bar = new MacMenuBar(macjni, state);
                    if (ui.bindMenuBar((Window)frame.getValue(), bar))
                        macMenuBar = bar;
                }

                CaptionedDialogEvent kp = getKeypadWindow();
                // With a keypad window, the keypad is centred in the area; otherwise the session
                // frame itself reports window events to this object.
                if (kp != null) {
                    kp.collapseAll();
                    kp.setBounds(ui.centerIn(area, kp.getFrameSize()));
                } else {
                    ((Frame)frame.getValue()).addWindowListener(this);
                }
            }
        } else {
            // Applet mode: the ratios are taken from the parent's size and can only enlarge the
            // desktop. A 1000x700 parent at 50% gives 500x350, so the 800x600 default stays.
            int rx = session.getIntInRange("SCREENRATIOX", 0, 0, 400);
            int ry = session.getIntInRange("SCREENRATIOY", 0, 0, 400);
            if (rx > 0 || ry > 0) {
                if (rx <= 0) rx = ry; else
                if (ry <= 0) ry = rx;

                // find the enclosing window or topmost container
                Container owner_window = parentContainer;
                // Validating the topmost window first makes the parent report its laid-out size
                // instead of a stale one.
                while (owner_window != null && !(owner_window instanceof Window)) {
                    Container next_parent = owner_window.getParent();
                    if (next_parent == null)
                        break;
                    owner_window = next_parent;
                }

                content.invalidate();
                if (owner_window != null)
                    owner_window.validate();

                Dimension parent_size = parentContainer.getSize();

                int new_dw = parent_size.width * rx / 100;
                int new_dh = parent_size.height * ry / 100;

                if (dw < new_dw)
                    dw = new_dw;
                if (dh < new_dh)
                    dh = new_dh;
            }

            if (vmons != null) {  // publish configured monitor layout
                Point[] foff = new Point[1];
                RdpMonitor[] rdpu = toRdpMonitors(vmons, vprim, foff);
                content.setMonitorLayout(null, null, foff[0]);
                if (!session.isFalse("RDPUSEMONITORLAYOUT"))
                    host.setMonitors(rdpu, vprim);
            }
        }

        // configure canvas display
        display.setDesktopSize(dw, dh);
        content.attach(buffer, display);
        // With the seamless strip, the canvas is laid out once more and its real size, which
        // excludes the strip, becomes the desktop size. The size override applies only when no
        // full-screen size was fixed earlier.
        if (seamless) {
            content.setInteractive(true);
            content.setFrozen(false);
            if (!fullscreen)
                ((WidgetPanel)buffer).setSizeOverride(new Dimension(dw, dh));
            content.invalidate();
            if (frame != null) {
                if (!sizeok) {
                    frame.collapseAll();
                    sizeok = true;
                }
                frame.validate();
            }
            Dimension caneva_size = canvas.getSize();
            dw = caneva_size.width;
            dh = caneva_size.height;
            display.setDesktopSize(dw, dh);
            content.setFrozen(true);
            content.setInteractive(false);
            content.invalidate();
        }

        // Only the frame of sessionType 1 starts outside embedded mode; the windowed and applet
        // sessions start embedded.
        embedded = sessionType == 1 ? false : true;
        embeddedAtStart = embedded;
        macMenuBarMode = state;
        host.setDesktopSize(dw, dh);
        // the desktop size asked for (IconCache.start sends it), until the server gives another
        width = dw;
        height = dh;
        
        // add session canvas and install input listeners
        SessionCanvas cc = new SessionCanvas(this, session);
        cc.setVisible(false);
        cc.setLiveMode(embedded);
        canvas.add(cc);
        cc.updateBounds(0, 0, dw);
        content.setCanvas(cc);
        // Focus and mouse events on the canvas feed focusGained() and focusLost(), which drive the
        // session state.
        canvas.addFocusListener(this);
        canvas.addMouseListener(this);
        // the pointer at the top row opens an unpinned connection bar
        canvas.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) { if (e.getY() == 0) cc.tryOpenAt(e.getX()); }
        });

        this.panel = content;
        if (frame != null && !sizeok)
            frame.collapseAll();
        if (!embedded)
            updateWindowBounds();
        // Only the windowed session reports moves and resizes at first; toggleWindowMode() adds
        // this listener to other windows when it switches to them.
        if (sessionType == 2 && frame != null)
            ((Window)frame.getValue()).addComponentListener(this);

        // connect rdp session; when it fails, close() disposes the window made for it
        try {
            bindInput(commander, host);
        } catch (IOException | RdpException | RuntimeException e) {
            // windowLayout stays unset on this path, so the session cannot be toggled afterwards.
            activeWindow = frame;
            throw e;
        }

        activeWindow = frame;
        windowLayout = layout;
    }

    /**
     * Expects connect() to have set panel. The session windows are made visible again before the
     * canvas is reset. The hook mode is reapplied, or set to 0 when there is no hook, before the
     * superclass disconnects.
     */
    public final void disconnect() throws Exception {
        DialogEvent win = activeWindow;
        if (win != null) {
            CaptionedDialogEvent kwin;
            if (embedded && (kwin = getKeypadWindow()) != null) {
                kwin.setVisible(true);
            }
            win.setVisible(true);
        }
        SessionPanel pane = this.panel;
        Container parent = parentContainer;
        if (parent != null)
            parent.validate();
        pane.prepare();
        pane.getCanvas().reset();
        setKeyboardHookMode(keyboardHook != null ? keyboardHook.getMode() : 0);
        super.disconnect();
    }

    /**
     * The cleanup runs even when super.close() throws. The frame bounds are saved only when the
     * session is not embedded and its window has focus, and connect() reads them back for
     * sessionType 1. Any registry failure is logged and the window teardown still runs.
     */
    public final void close() throws IOException {
        try {
            super.close();
        } finally {
            SessionPanel frame = this.panel;
            RegistryBase reg = null;
            Session session = this.session;
            try {
                reg = Session.openRegistry(false);
                DialogEvent frame_ctl = activeWindow;
                if (!embedded && frame_ctl != null && frame_ctl.isFocused()) {  // save current frame bounds
                    Rectangle b = new Rectangle(frame_ctl.getLocation(), frame_ctl.getFrameSize());
                    RegistryNode sess_node = reg.openNode(reg.getRoot(7), new StringBuffer("config/").append(session.getConnectionName()).append("/sessionwindow").toString());
                    reg.writeInt(sess_node, "boundsx", b.x);
                    reg.writeInt(sess_node, "boundsy", b.y);
                    reg.writeInt(sess_node, "boundsw", b.width);
                    reg.writeInt(sess_node, "boundsh", b.height);
                    reg.closeNode(sess_node);
                }
                if (frame != null) {
                    frame.getCanvas().saveTo(reg);
                }
            } catch (RegistryKeyException e) {
                // may be not existing
            } catch (Exception e) {
                session.logError("failed to save connection settings", e);
            }
            if (reg != null)
                reg.close();

            // Each window is deselected, and its filter is removed where one was added, so no
            // later command reaches test() after close.
            DialogEvent win = activeWindow;
            if (win != null) {
                activeWindow = null;
                win.selectRow(0);
                win.removeFilter(this);
            }
            win = fullscreenWindow;
            if (win != null) {
                fullscreenWindow = null;
                win.selectRow(0);
                win.removeFilter(this);
            }
            CaptionedDialogEvent kwin = keypadWindow;
            if (kwin != null) {
                keypadWindow = null;
                kwin.selectRow(0);
            }
            Container parent;
            if (frame != null && ((parent = frame.getParent()) != null)) {  // for applet support
                parent.remove(frame);
            }
            // The keyboard hook is stopped last, after the windows no longer feed it events.
            KeyboardHook kh = keyboardHook;
            if (kh != null)
                kh.stop();
        }
    }

    /**
     * Filter callback for session windows. Commands 2 to 5 are handled and return true; any other
     * value returns false. For command 2, if pausing fails the session is closed, and errors
     * during that close are ignored.
     */
    public final boolean test(DialogEvent parent, int cmd) {
        if (cmd == 2) {
            try {
                setPaused(true);
                return true;
            } catch (IOException e) {
                try {
                    close();
                } catch (IOException f) {
                    // ignore
                }
                return true;
            }
        }
        if (cmd == 3) {
            try {
                close();
            } catch (IOException e) {
                // ignore
            }
            return true;
        }
        if (cmd == 4) {
            // Command 4 on a session that started embedded shrinks the frame to its preferred
            // size. With a 1000x800 frame and a 900x700 preferred size, both sides are clamped and
            // fix is set. savedBounds wins when both clamped sides differ from it.
            if (!embeddedAtStart) {                                 // shrink the frame to its preferred size
                DialogEvent win = activeWindow;
                Dimension fsize = win.getFrameSize();
                Dimension psize = win.getPreferredSize();
                boolean fix = false;
                int nwidth = fsize.width;
                int nheight = fsize.height;
                if (nwidth > psize.width) {
                    nwidth = psize.width;
                    fix = true;
                }
                if (nheight > psize.height) {
                    nheight = psize.height;
                    fix = true;
                }
                if (savedBounds != null && nwidth != savedBounds.width && nheight != savedBounds.height) {
                    win.setLocation(savedBounds.getLocation());
                    win.setSize(savedBounds.getSize());
                } else if (fix) {
                    Frame awin = (Frame)win.getValue();
                    Insets fins = awin.getInsets();
                    int insets_x = fins.left + fins.right;
                    int insets_y = fins.top + fins.bottom;
                    // The frame bounds are reset only when the frame is exactly the preferred size
                    // plus its insets; otherwise only setSize() below runs.
                    if (psize.width + insets_x == fsize.width && psize.height + insets_y == fsize.height) {
                        psize.width -= insets_x;
                        psize.height -= insets_y;
                        Point orig = win.getLocation();
                        ComponentOffsets.getInstance().setFrameBounds(awin, new Rectangle(orig, psize));
                    }
                    win.setSize(new Dimension(nwidth, nheight));
                }
                return true;
            }
            // A session that started in a frame toggles back to the window at most once per
            // command-4 phase; pendingState 4 blocks repeats until a command 5 or a toggle to full
            // mode sets 5.
            if (!embedded && pendingState != 4) {
                pendingState = 4;
                flushPendingBounds();
                toggleWindowMode();
            }
            return true;
        }
        if (cmd == 5) {
            pendingState = 5;
            return true;
        }
        return false;
    }
    

    /******************************************************************************************\
    *                                      UI Handling                                         *
    \******************************************************************************************/
    
    // lazily creates the keypad window
    private synchronized CaptionedDialogEvent ensureKeypadWindow() {
        // Synchronized so the dialog is built at most once; the caption is refreshed on every
        // call. The button at the top calls actionPerformed(), which reactivates the session.
        CaptionedDialogEvent frame = keypadWindow;
        if (frame == null) {
            UiBuilder b = defaultWindow.getBuilder();
            frame = (CaptionedDialogEvent)b.createDialog(defaultWindow, 1, session.getSessionTitle(this.windowKey));
            frame.setTitle("");
            ActionComponent cnxt = b.addButton(frame, BorderLayout.NORTH, Messages.returnToSession);
            ((Frame)frame.getValue()).addWindowListener(this);
            cnxt.addActionHandler((ActionListener) this);
            this.keypadWindow = frame;
        }
        frame.setCaption(session.getSessionTitle(this.windowKey));  // update caption
        return frame;            
    }

    /**
     * Unlike ensureKeypadWindow(), this never creates the window and returns null until it exists.
     */
    final CaptionedDialogEvent getKeypadWindow() {
        CaptionedDialogEvent frame = keypadWindow;
        if (frame == null)
            return null;
        frame.setCaption(session.getSessionTitle(this.windowKey));  // update caption
        return frame;
    }

    /**
     * With a keypad window, the new window is a type-2 dialog owned by it. Without one, it is a
     * type-1 dialog under defaultWindow, passed to postWindow().
     */
    private DialogEvent createWindow(String title) {
        ViewContainer parent = this.defaultWindow;
        CaptionedDialogEvent kwin = getKeypadWindow();
        if (kwin != null) {
            UiBuilder b = kwin.getBuilder();
            DialogEvent result = b.createDialog(kwin, 2, title);
            return result;
        } else {
            UiBuilder b = parent.getBuilder();
            DialogEvent result = b.createDialog(parent, 1, title);
            result.setTitle("");
            ComponentOffsets.getInstance().postWindow((Frame)result.getValue());
            return result;
        }
    }

    /**
     * Does nothing unless a session window exists and the session is embedded; the state goes to 2
     * before the window is shown and opened.
     */
    private void reactivate() {
        DialogEvent frame = activeWindow;
        if (frame == null)
            return;
        if (!embedded)
            return;
        onStateChanged(2);
        frame.setVisible(true);
        frame.open();
        panel.prepare();
    }
    
    // pauses the window: it goes to the taskbar
    private static void iconify(DialogEvent window) {
        ((Frame)window.getValue()).setExtendedState(Frame.ICONIFIED);
    }

    /**
     * In full mode this only iconifies the window and leaves the state alone. When embedded, the
     * keypad window is iconified while the session window is hidden, or the session window is
     * iconified when there is no keypad; then the state goes to 0 and the canvas is unpaused.
     */
    public final void suspend() {
        DialogEvent frame = activeWindow;
        if (frame == null)
            return;
        if (!embedded) {
            iconify(frame);
            return;
        }
        CaptionedDialogEvent kwin = getKeypadWindow();
        if (kwin != null) {
            iconify(kwin);
            frame.setVisible(false);
        } else
            iconify(frame);
        onStateChanged(0);
        SessionPanel pane = this.panel;
        if (pane != null)
            pane.getCanvas().setPaused(false);
    }

    private Rectangle computeWindowBounds(Rectangle bounds, Dimension psize) {
        ComponentOffsets ui = ComponentOffsets.getInstance();
        Session session = this.session;
        Rectangle[] monitors = ui.getMonitors();
        // The menu bar has to be avoided on macOS without the native interface, or when it is set
        // to stay below.
        boolean avoid_menubar = Platform.isMacOs() && (session.getMacJni() == null || session.matches("MACMENUBARMODE", "below"));
        int index = ComponentOffsets.indexOfMonitor(bounds, monitors);
        Rectangle display = monitors[index];
       
        // The desktop concept needs at least two monitors; here layoutMonitors() supplies
        // work-area rectangles when the menu bar must be avoided.
        if (monitors.length > 1 && session.getInt("SCREEN", 1) == 0) {
            Rectangle s;                                              // place holder for area bounded by single screens
            Rectangle w;                                              // place holder for area spanned by all monitors
            Dimension fsize = psize;
            s = avoid_menubar ? new Rectangle() : null;
            w = avoid_menubar ? new Rectangle() : null;
            Rectangle[] b = new Rectangle[2];
            Rectangle desktop = layoutMonitors(monitors, b, s, w);
            desktop = (s != null) ? w : monitors[0].union(monitors[1]);
            // A window whose bounds lie in a third or later monitor gets the whole two-monitor
            // area.
            if (index >= 2)
                return desktop;
            b = avoid_menubar ? b : monitors;
            Rectangle r = b[index];
            // The current monitor is kept when it fits the preferred size; otherwise the first
            // other monitor that fits is used, and the whole area is the last resort. For a
            // 1600x900 panel on a 1280x1024 monitor next to a 1920x1080 one, the second monitor is
            // returned.
            if (r.width >= fsize.width && r.height >= fsize.height)
                return r;

            // otherwise take the first other monitor large enough
            for(int n = 0; n < b.length; n++) {
                if (n != index) {
                    r = b[n];
                    if (r.width >= fsize.width && r.height >= fsize.height)
                        return r;
                }
            }
            return desktop;
        }
        Rectangle r = avoid_menubar ? ComponentOffsets.combine(display, ui.getWorkArea(index, monitors)) : display;
        // move the keypad window along to the session monitor
        CaptionedDialogEvent keys;
        Rectangle monitor;
        // Only on the single-screen path is a keypad window on another monitor moved to the centre
        // of the session's monitor.
        if ((keys = keypadWindow) != null && ComponentOffsets.indexOfMonitor(monitor = UiBuilder.getBounds((DialogEvent) keys), monitors) != index) {
            keys.setBounds(ui.centerIn(monitors[index], monitor.getSize()));
        }
        return r;
    }
    
    /**
     * Synchronized because the mode can change through test(), menu actions and callbacks. Expects
     * connect() to have set windowLayout. After both directions, the hook mode is reapplied and
     * the session state goes to 2.
     */
    final synchronized void toggleWindowMode() {
        SessionPanel pane = this.panel;
        if (pane == null)
            return;

        Session session = this.session;
        ComponentOffsets ui = ComponentOffsets.getInstance();
        CaptionedDialogEvent keyents = getKeypadWindow();

        if (!embedded) {             // full screen -> window mode
            DialogEvent full = activeWindow;
            Container parent = parentContainer;

            // Leaving full mode turns the canvas's live mode on; the way back turns it off.
            pane.getCanvas().setLiveMode(true);

            if (parent == null) {    // application mode
                pendingBounds = null;
                Rectangle active = UiBuilder.getBounds(full);
                DialogEvent win = createWindow(session.getSessionTitle(this.windowKey));
                win.addFilter((DialogAware) this);
                // The layout is moved into the new window before its bounds are computed, so
                // panel.getPreferredSize() reflects the reparented content.
                windowLayout.reparent(win, null);
                if (macMenuBar != null)
                    ui.bindMenuBar((Window)win.getValue(), macMenuBar);
                Rectangle bounds = computeWindowBounds(active, panel.getPreferredSize());
                win.setLocation(bounds.getLocation());
                win.setSize(bounds.getSize());
                if (full != null) {
                    Window frame = (Window)full.getValue();
                    // The full window stops feeding move, resize and window events while hidden,
                    // so componentMoved() and the window handlers ignore it.
                    frame.removeComponentListener(this);
                    frame.removeWindowListener(this);
                    full.setVisible(false);
                    // kept for the way back to full screen, and closed with the session
                    fullscreenWindow = full;
                }
                if (keyents != null) {
                    keyents.setVisible(true);
                } else {
                    ((Window)win.getValue()).addWindowListener(this);
                }
                embedded = true;
                pane.setSessionSize(true, session.getString("", "auto"), session.getString("GEOMY", "auto"));
                ((Window)win.getValue()).addComponentListener(this);
                win.setVisible(true);
                activeWindow = win;
            } else {
                // reparent canvas into the applet container
                LightContainerPeer p2 = new LightContainerPeer(defaultWindow, parentContainer, (byte) 0);
                windowLayout.reparent(p2, parentConstraints);
                if (full != null)
                    full.setVisible(false);
                parent.validate();
                activeWindow = null;
                embedded = true;
            }
        } else {                            // window mode -> full screen
            DialogEvent win = activeWindow;
            DialogEvent full = fullscreenWindow;
            Rectangle wsize = windowBounds;
            // A full window created here uses windowBounds, or 800x600 at the origin when
            // connect() never set them.
            if (wsize == null)
                wsize = new Rectangle(0, 0, 800, 600);  // see connect()
            
            if (full == null) {
                UiBuilder bld = defaultWindow.getBuilder();
                full = bld.createDialog(defaultWindow, 1, session.getSessionTitle(this.windowKey));
                full.setTitle("");
                full.addFilter((DialogAware) this);
                full.setLocation(wsize.getLocation());
                full.setSize(wsize.getSize());
                // Only a session that started embedded selects the new full window's first entry.
                if (embeddedAtStart)
                    full.selectFirst();
            }

            pane.getCanvas().setLiveMode(false);
            
            windowLayout.reparent(full, null);
            if (win != null) {
                // The old window is deselected, loses the menu bar and stops reporting moves, but
                // it is not disposed here.
                win.selectRow(0);
                if (macMenuBar != null)
                    ui.unbindMenuBar((Window)win.getValue(), macMenuBar);
                ((Window)win.getValue()).removeComponentListener(this);
            }
            if (keyents != null)
                keyents.setVisible(false);

            Frame frame = (Frame)full.getValue();
            pane.setSessionSize(false, "auto", "auto");
            
            // reset a non-normal window state before and after showing the frame
            int cur_state = ComponentOffsets.getInstance().getWindowState(frame);
            if (cur_state != -1 && cur_state != 0)
                ui.setWindowState(frame, 0);

            pendingState = 5;

            full.setLocation(wsize.getLocation());
            full.setSize(wsize.getSize());
            full.setVisible(true);

            if (cur_state != -1 && cur_state != 0)
                ui.setWindowState(frame, 0);

            activeWindow = full;
            fullscreenWindow = full;
            embedded = false;

            frame.addComponentListener(this);
            frame.addWindowListener(this);
        }
        // The hook mode is kept only if the hook was active; otherwise mode 0 puts the base
        // handler back.
        setKeyboardHookMode(keyboardHandler instanceof KeyboardHook ? keyboardHook.getMode() : 0);
        updateMacMenuBar(embedded);
        onStateChanged(2);
    }
    
    final void refreshKeyboardState() {
        panel.getCanvas().refresh();
    }
    
    /**
     * Returns true when the hook took the requested mode or when mode 0 was asked for. A positive
     * mode needs a hook and a session window. If the hook is already active and canSwitch()
     * agrees, nothing else changes. If tryMode() fails, the code falls through to the base handler
     * and returns false, so a failed mode 3 leaves the base handler active.
     */
    final boolean setKeyboardHookMode(int mode) {
        KeyboardHandler current = keyboardHandler;
        Telemetry tm = session.getTelemetry();
        KeyboardHook h = keyboardHook;
        if (mode > 0 && h != null && activeWindow != null) {
            if (current instanceof KeyboardHook && h.canSwitch(mode, embedded))
                return true;
            if (h.tryMode(mode, embedded)) {
                if (current != null) {
                    current.active = false;
                    h.transferState(current);
                }
                h.active = true;
                keyboardHandler = h;
                if (tm != null)
                    tm.put("hltc.keyboard.mode", h.modeName);
                return true;
            }
        }
        // State held by the stopped hook goes back to the base handler before it becomes active
        // again.
        if (current instanceof KeyboardHook) {
            ((KeyboardHook)current).stop();
            baseKeyboardHandler.transferState(current);
        }
        KeyboardHandler fallback = baseKeyboardHandler;
        fallback.active = true;
        keyboardHandler = fallback;
        if (tm != null)
            tm.put("hltc.keyboard.mode", fallback.modeName);
        return mode == 0;
    }

    final boolean isKeyboardHookActive() {
        return keyboardHandler instanceof KeyboardHook;
    }

    final int getKeyboardHookMode() {
        return keyboardHook != null ? keyboardHook.getMode() : 0;
    }

    /**
     * Where windows must be synced and the session is embedded, dialogs go to the display's view;
     * otherwise they go to the active window or defaultWindow. The embed flag is discarded.
     */
    final ViewContainer getDialogParent() {
        boolean[] embed = new boolean[1];
        if (!(embedded && Platform.needsWindowSync()))
            return getActiveWindow();
        return getDisplay(embed);
    }

    /**
     * A snapshot is taken on every open while problem snapshots are on and a log buffer exists. An
     * existing dialog is refreshed and reopened. A new one gets Close and Reset buttons, plus
     * Snapshot when enabled, and its handler routes button indexes to test(int, Object).
     */
    final void showKeypad() {
        Session session = this.session;
        if (session.getBoolean("PROBLEMSNAPSHOT") && session.getLogBuffer() != null)
            snapshotLines = ProblemSnapshot.capture();
        ViewContainer parent = getDialogParent();
        UiBuilder bld = parent.getBuilder();
        DialogControl dialog = keypadFrame;
        if (dialog != null) {
            keypadPanel.refresh();
            dialog.setHandler(this, "Keypad");
            dialog.open();
            return;
        }
        ComponentContext[] panels = new ComponentContext[1];
        String[] buttons = {Messages.closeButton, Messages.resetButton};
        if (session.getBoolean("PROBLEMSNAPSHOT"))
            buttons = new String[] {Messages.closeButton, Messages.resetButton, "Snapshot"};
        DialogControl created = bld.createOptionDialog(parent, 0, Messages.keypadTitle, buttons, 0, panels);
        ComponentContext content = panels[0];
        keypadPanel = new KeypadController(content, "Center", this, saveKeypadSettings);
        keypadFrame = created;
        created.setHandler(this, "Keypad");
    }

    final void showConnectionInfo() {
        // Built fresh on every call, on the dialog parent returned by getDisplay().
        ViewContainer parent = getDisplay(new boolean[1]);
        Session session = this.session;
        UiBuilder bld = parent.getBuilder();
        ComponentContext[] panels = new ComponentContext[1];
        String[] buttons = {Messages.okButton};
        DialogControl dialog = bld.createOptionDialog(parent, 0, Messages.connectionInfoTitle, buttons, 0, panels);
        ComponentContext grid = bld.addGrid(panels[0], "Center", 2);
        Insets insets = new Insets(5, 5, 5, 5);
        InfoFormat.setMargins(grid, new Insets(5, 25, 5, 25));
        InfoFormat.addHeader(grid, insets, session.getWorkDirectory(), session.getInfoText());
        UiBuilder gbld = grid.getBuilder();
        ComponentContext group = gbld.addGroup(grid, Messages.statusDetails, gbld.defaultStyle(), insets);
        TextWidget text = gbld.addTextArea(group, "Center", 20);
        text.setEditable(false);
        StringBuffer buffer = new StringBuffer(256);
        // One line per feature status from 0 to 9, each turned into text by
        // InfoFormat.statusText(); extra info is added only when present.
        InfoFormat.appendLine(buffer, Messages.featureStatus0, InfoFormat.statusText(session.getStatus(0)));
        InfoFormat.appendLine(buffer, Messages.featureStatus1, InfoFormat.statusText(session.getStatus(1)));
        InfoFormat.appendLine(buffer, Messages.featureStatus2, InfoFormat.statusText(session.getStatus(2)));
        InfoFormat.appendLine(buffer, Messages.featureStatus3, InfoFormat.statusText(session.getStatus(3)));
        InfoFormat.appendLine(buffer, Messages.featureStatus4, InfoFormat.statusText(session.getStatus(4)));
        InfoFormat.appendLine(buffer, Messages.nativeRdpStatus, InfoFormat.statusText(session.getStatus(5)));
        InfoFormat.appendLine(buffer, Messages.featureStatus6, InfoFormat.statusText(session.getStatus(6)));
        InfoFormat.appendLine(buffer, Messages.featureStatus7, InfoFormat.statusText(session.getStatus(7)));
        InfoFormat.appendLine(buffer, Messages.keyboardHookStatus, InfoFormat.statusText(session.getStatus(8)));
        InfoFormat.appendLine(buffer, Messages.featureStatus9, InfoFormat.statusText(session.getStatus(9)));
        String extra = session.getExtraInfo();
        if (extra != null)
            InfoFormat.appendLine(buffer, Messages.extraInfo, extra);
        text.setText(buffer.toString());
        dialog.setVisible(true);
    }

    /**
     * Embedded windows are placed by computeWindowBounds(). A full window is resized to its
     * preferred size, with the origin at (0,0) because the rectangle is built from a size alone.
     */
    private void updateWindowBounds() {
        DialogEvent win = activeWindow;
        if (win == null)
            return;
        if (embedded) {
            Rectangle r = computeWindowBounds(UiBuilder.getBounds(win), panel.getPreferredSize());
            win.setLocation(r.getLocation());
            win.setSize(r.getSize());
            return;
        }
        Frame frame = (Frame)win.getValue();
        Dimension psize = win.getPreferredSize();
        ComponentOffsets.getInstance().setFrameBounds(frame, new Rectangle(psize));
    }

    /**
     * Ignored before connect() sets panel. After the superclass handles the new size, a full
     * window resizes to its preferred size and an embedded one only revalidates. Then the canvas
     * is moved over the new desktop bounds and the printer channel is told to update.
     */
    protected final void onDesktopSizeChanged(int newWidth, int newHeight) {
        SessionPanel pane = this.panel;
        if (pane == null)
            return;
        
        System.out.println(new StringBuffer("desktop_size_changed: width=").append(newWidth).append(" height=").append(newHeight).toString());
        super.onDesktopSizeChanged(newWidth, newHeight);
        if (!embedded) {
            DialogEvent win = activeWindow;
            if (win != null)
                win.setSize(win.getPreferredSize());
        } else {
            Container parent = parentContainer;
            if (parent != null)
                parent.validate();
            DialogEvent frame = activeWindow;
            if (frame != null)
                frame.validate();
        }
        
        updateWindowBounds();
        Rectangle desktop = pane.getDesktopBounds();
        SessionCanvas cc = pane.getCanvas();
        cc.updateBounds(desktop.x, desktop.y, desktop.width);

        PrinterDriveChannel printer = session.getPrinterChannel();
        if (printer != null)
            printer.update();
    }

    protected final void setMonitorRectangles(int[] buffer) {
        SessionPanel pane = this.panel;
        if (pane == null)
            return;
        
        // The buffer holds five ints per monitor: left, top, right, bottom and flags. Leftover
        // ints are ignored, and the last monitor with flag bit 1 set is the primary. For {0, 0,
        // 1919, 1079, 1} the result is one 1920x1080 rectangle at (0,0) that is primary.
        Rectangle[] monitors = new Rectangle[buffer.length / 5];
        int primary = 0;
        int mmIndex = 0;
        for (int n = 0; n < monitors.length; n++) {
            // width = right - left + 1; height = bottom - top + 1
            int l = buffer[mmIndex++];
            int t = buffer[mmIndex++];
            int r = buffer[mmIndex++];
            int b = buffer[mmIndex++];
            int f = buffer[mmIndex++];
            if ((f & 1) != 0)
                primary = n;
            monitors[n] = new Rectangle(l, t, r - l + 1, b - t + 1);
        }
        
        // Without a session window the parsed rectangles are dropped and the panel keeps its old
        // monitors.
        DialogEvent frame = activeWindow;
        if (frame == null)
            return;
        
        pane.setMonitors(monitors, primary);

        updateWindowBounds();
        Rectangle desktop = pane.getDesktopBounds();
        SessionCanvas cc = pane.getCanvas();
        cc.updateBounds(desktop.x, desktop.y, desktop.width);
        frame.validate();
    }

    protected final void onReleaseState() {
        Session session = this.session;
        DialogEvent win = activeWindow;
        // Only captioned windows get the refreshed title; the canvas picks up the session's
        // current display mode.
        if (win instanceof CaptionedDialogEvent) {
            ((CaptionedDialogEvent)win).setCaption(session.getSessionTitle(this.windowKey)); // update caption
        }
        SessionPanel frame;
        SessionCanvas cc;
        if ((frame = this.panel) != null && (cc = frame.getCanvas()) != null) {
            cc.setDisplayMode(session.getDisplayMode());
        }
    }

    /**
     * Code 0 reports the extension channel as disconnected, code 2 as connected, and any other
     * code leaves it alone. Every code then tells the keyboard handler whether it is active (code
     * 2). Only a hook that refuses is replaced, through setKeyboardHookMode(0), with a warning.
     */
    protected final void onStateChanged(int code) {
        super.onStateChanged(code);
        switch (code) {
            case 0:
                notifyConnection(false);
                break;
            case 2:
                notifyConnection(true);
                break;
            default:
                break;
        }
        KeyboardHandler keyhandler = keyboardHandler;
        boolean active = (code == 2);
        if (keyhandler != null && (!keyhandler.applyFocus(active)) && keyhandler == keyboardHook) {
            String state = active ? "reactivate" : "pause";
            session.logWarning(new StringBuffer("Failed to ").append(state).append(" keyboard hook!").toString());
            setKeyboardHookMode(0);
        }
    }
    
    /**
     * Works only while the session window has focus or the parent container is showing. The
     * display's view comes first, with the panel's filter applied; the session window is used when
     * no display exists. In all other cases defaultWindow is returned and embed[0] is set to true.
     */
    protected final ViewContainer getDisplay(boolean[] embed) {
        DialogEvent win = activeWindow;
        if (win != null && win.isFocused() || parentContainer != null && parentContainer.isShowing()) {
            embed[0] = embedded;
            RdpDisplay canvas = panel.getDisplay();
            if (canvas != null) {
                ViewContainer frame = canvas.getView();
                if (frame instanceof FilteredViewContainer)
                    ((FilteredViewContainer)frame).setFilter(panel.getFilter());
                return frame;
            }
            if (win != null) {
                Rectangle b = screenBounds;
                if (b != null && embedded)
                    win.setBounds(b);
                return win;
            }
        }
        embed[0] = true;
        return defaultWindow;
    }

    final boolean isEmbedded() {
        return embedded;
    }

    final SessionCanvas getCanvas() {
        SessionPanel panel = this.panel;
        return (panel == null) ? null : panel.getCanvas();
    }
    
    final KeyboardHandler getKeyboardHandler() {
        return keyboardHandler;
    }

    final KeyboardHandler getKeyboard() { return getKeyboardHandler(); }

    final ViewContainer getObserverTarget() { return getDialogParent(); }

    final void toggleFullScreen() { toggleWindowMode(); }

    final void minimize() { suspend(); }

    final void openKeySettings() { showKeypad(); }

    final void showAbout() { showConnectionInfo(); }

    /**
     * The confirm flag is ignored; this always closes directly.
     */
    final void close(boolean confirm) throws IOException { close(); }

    final InputHandler getInput() {
        return rdpInput;
    }
    
    final RdpDisplay getFrameCanvas() {
        SessionPanel panel = this.panel;
        return (panel == null) ? null : panel.getDisplay();
    }

    /**
     * Button handler for the keypad dialog. Index 1 resets the keypad and index 2 writes a problem
     * report; both return false. Any other index saves the keypad settings, clears keypadFrame so
     * that showKeypad() builds a new dialog, and returns true.
     */
    public final boolean test(int index, Object source) {
        if (index == 1) {
            keypadPanel.reset();
            return false;
        }
        Session session = this.session;
        if (index == 2) {                                   // write a problem report
            String[] lines = snapshotLines;
            if (lines == null)
                return false;
            String dir = session.getWorkDirectory();
            String name = StringUtil.toFileName(session.getConnectionName(), "");
            // The default file name is the connection name plus "_snapshot", the counter and
            // ".log", so the first report is name_snapshot0.log. The counter rises even when the
            // user cancels.
            File file = new File(dir, new StringBuffer("").append(name).append("_snapshot").append(snapshotCount).append(".log").toString());
            snapshotCount++;
            DialogControl owner = keypadFrame;
            UiBuilder bld = owner.getBuilder();
            ComponentContext[] panels = new ComponentContext[1];
            DialogControl dialog = bld.createInputDialog(owner, null, "Problem Report", new String[] {Messages.okButton, Messages.cancelButton}, panels);
            ComponentContext form = bld.addGridBagPanel(panels[0], "Center", bld.gridBagLayout());
            bld.addLabel(form, bld.constraints(0, 0, 1, 1, 17), "Filename:");
            TextWidget fileField = bld.addTextField(form, bld.weightedConstraints(1, 0, 0, 1, 1.0, 0.0, 17, 2), 16, 1);
            bld.addLabel(form, bld.constraints(0, 1, 1, 1, 17), "Report:");
            TextWidget reportArea = bld.addTextArea(form, bld.weightedConstraints(0, 2, 0, 0, 1.0, 1.0, 17, 1), 40);
            fileField.setText(file.getPath());
            // The dialog repeats while its first button is chosen; a write that fails shows the
            // error and asks again, and the first successful write ends the loop.
            while (dialog.showModal() == 0) {
                File target = new File(fileField.getText());
                try {
                    FileOutputStream stream = new FileOutputStream(target);
                    PrintStream out = new PrintStream(stream);
                    out.println("# Version:");
                    out.println("");
                    out.println();
                    out.println("# Report:");
                    out.println(reportArea.getText());
                    out.println();
                    out.println("# Snapshot:");
                    for (int n = 0; n < lines.length; n++) {
                        out.println(lines[n]);
                    }
                    stream.close();
                    return false;
                } catch (IOException e) {
                    bld.createMessageDialog(dialog, 3, "Problem Report",
                            new StringBuffer("Failed to write file:\n").append(e.getMessage()).toString(),
                            new String[] {Messages.okButton}).showModal();
                }
            }
            return false;
        }
        RegistryBase reg = null;
        try {
            reg = Session.openRegistry(false);
            // The save flag is always written. The hook modes are written only when saving is on,
            // and connect() compares them with KEYBOARDHOOK on the next start; userhookmode is 0
            // unless the hook is active.
            saveKeypadSettings = keypadPanel.isSaveSettings();
            RegistryNode node = reg.openNode(reg.getRoot(7), new StringBuffer("config/").append(session.getConnectionName()).append("/keypad").toString());
            reg.writeFlag(node, "savesettings", saveKeypadSettings);
            if (saveKeypadSettings) {
                keyboardHandler.saveSettings(reg);
                reg.writeInt(node, "orighookmode", session.getInt("KEYBOARDHOOK", 3));
                reg.writeInt(node, "userhookmode", keyboardHandler instanceof KeyboardHook ? getKeyboardHookMode() : 0);
            }
            reg.closeNode(node);
            reg.flush();
        } catch (RegistryKeyException e) {
            // may be not existing
        } catch (Exception e) {
            session.logError("failed to save keypad settings", e);
        } finally {
            if (reg != null)
                reg.dispose();
        }
        keypadFrame = null;
        return true;
    }

    /**
     * Applies only on macOS with a non-zero menu bar mode and the native interface; showing sets
     * the stored mode, and hiding restores the system menu bar.
     */
    private void updateMacMenuBar(boolean show) {
        if (Platform.isMacOs() && macMenuBarMode != 0 && session.getMacJni() != null) {
            if (show) {
                MacMenuBar.setMode(macMenuBarMode);
                return;
            }
            MacMenuBar.restore();
        }
    }
    

    /******************************************************************************************\
    *                                 Event Handling / EventSink                               *
    \******************************************************************************************/

    public final void focusGained(FocusEvent event) {
        // The mouse listener that focusLost() added is removed so clicks stop forcing state 2
        // while focused. mouseClicked() calls this method with a null event, so the event must
        // stay unused.
        SessionPanel pane = this.panel;
        if (pane == null)
            return;
        onStateChanged(2);
        pane.getInputComponent().removeMouseListener(this);
        if (embedded)
            updateMacMenuBar(true);
    }

    public final void focusLost(FocusEvent event) {
        SessionPanel pane = this.panel;
        if (pane == null)
            return;
        RdpDisplay display;
        // A blocked display keeps the session state and the listeners unchanged.
        if ((display = pane.getDisplay()) != null && display.isBlocked())
            return;
        onStateChanged(1);
        Component comp = pane.getInputComponent();
        // Removing before adding keeps a single registration however often focus is lost, so one
        // click calls focusGained().
        comp.removeMouseListener(this);
        comp.addMouseListener(this);
        if (embedded)
            updateMacMenuBar(false);
    }

    public final void mouseClicked(MouseEvent event) {
        focusGained(null);
    }

    public final void mouseEntered(MouseEvent event) {
        // Modifier keys that changed while the pointer was outside are synced into the current
        // handler when it re-enters.
        KeyboardHandler handler = keyboardHandler;
        if (handler != null)
            handler.syncModifiers(event.isShiftDown(), event.isControlDown(), event.isAltDown(), event.isMetaDown());
    }

    public final void mouseExited(MouseEvent event) {}

    public final void mousePressed(MouseEvent event) {}

    public final void mouseReleased(MouseEvent event) {}

    private boolean isKeypadWindowEvent(WindowEvent event) {
        CaptionedDialogEvent kwin = keypadWindow;
        if (kwin != null && kwin.getValue() == event.getWindow())
            return true;
        return false;
    }

    /**
     * Uses the extension channel kept in windowKey; with no channel it does nothing, and I/O
     * failures are ignored.
     */
    private void notifyConnection(boolean connected) {
        RdpExtChannel chan = this.windowKey;
        if (chan == null)
            return;
        try {
            chan.setConnected(connected);
        } catch (IOException e) {
            // ignore
        }
    }

    public final void windowActivated(WindowEvent event) {
        // Activating the keypad window reactivates the session only where windows must be synced.
        // For other windows, state 2 is set only when the panel has no display or the display
        // reports blocked.
        if (isKeypadWindowEvent(event)) {
            if (!Platform.needsWindowSync())
                return;
            reactivate();
            return;
        }
        RdpDisplay display;
        if ((display = panel.getDisplay()) != null && !display.isBlocked())
            return;
        onStateChanged(2);
    }

    public final void windowClosed(WindowEvent event) {}

    public final void windowClosing(WindowEvent event) {}

    public final void windowDeactivated(WindowEvent event) {
        SessionPanel pane = this.panel;
        if (pane == null)
            return;
        // For other windows, deactivation sets state 1 unless the display is blocked. For the
        // keypad window, the canvas is unpaused, and where windows must be synced an event is
        // posted to onChange() unless a window owned by the session window has focus.
        if (!isKeypadWindowEvent(event)) {
            RdpDisplay display;
            if ((display = pane.getDisplay()) != null && display.isBlocked())
                return;
            onStateChanged(1);
            return;
        }
        pane.getCanvas().setPaused(false);
        if (!Platform.needsWindowSync())
            return;
        RdpDisplay display;
        if ((display = pane.getDisplay()) != null && !display.isBlocked()) {
            if (activeWindow == null)
                return;
            DialogEvent[] owned = activeWindow.getOwnedWindows();
            for (int n = 0; n < owned.length; n++) {
                if (!owned[n].isDisposed() && owned[n].isFocused())
                    return;
            }
            ComponentOffsets.getInstance();
            ComponentOffsets.post(new AppEvent(this, this, new Object[] {""}));
        }
    }

    /**
     * Deiconifying the keypad window reactivates the session; the session window's own events set
     * state 2, and other windows are ignored.
     */
    public final void windowDeiconified(WindowEvent event) {
        if (isKeypadWindowEvent(event)) {
            reactivate();
            return;
        }
        DialogEvent win = activeWindow;
        if (win != null && win.getValue() == event.getWindow())
            onStateChanged(2);
    }

    /**
     * Iconifying the keypad window suspends the whole session, while iconifying the session window
     * only sets state 0.
     */
    public final void windowIconified(WindowEvent event) {
        if (isKeypadWindowEvent(event)) {
            suspend();
            return;
        }
        DialogEvent win = activeWindow;
        if (win != null && win.getValue() == event.getWindow())
            onStateChanged(0);
    }

    public final void windowOpened(WindowEvent event) {}

    /**
     * Only the keypad window's button registers this listener, so every action reactivates the
     * session.
     */
    public final void actionPerformed(ActionEvent event) {
        reactivate();
    }

    public final void componentHidden(ComponentEvent event) {}

    // takes over bounds that have been stable for at least 500 ms
    private Rectangle flushPendingBounds() {
        // With pending bounds set at t=1000 ms, a call at t=1400 keeps the old windowBounds and
        // one at t=1500 adopts them. The result is windowBounds either way.
        Rectangle pending = this.pendingBounds;
        long now = System.currentTimeMillis();
        if (pending != null && now - pendingBoundsTime >= 500L) {
            windowBounds = pending;
            this.pendingBounds = null;
        }
        return windowBounds;
    }

    public final void componentMoved(ComponentEvent event) {
        // While embedded, only Mac hosts react: a focused window is placed back into the bounds
        // computed from its monitor and preferred size.
        if (embedded) {
            if (!Platform.isMacHost())
                return;
            DialogEvent win = activeWindow;
            if (win != null && win.isFocused()) {
                SessionPanel pane = this.panel;
                if (pane == null)
                    return;
                Rectangle r = computeWindowBounds(UiBuilder.getBounds(win), pane.getPreferredSize());
                win.setLocation(r.getLocation());
                win.setSize(r.getSize());
            }
            return;
        }
        // In full mode, the bounds are posted to onChange() for debouncing unless there is no full
        // window, the window state is not -1 or 0, or either coverage check against its monitor
        // returns early.
        DialogEvent full = fullscreenWindow;
        if (full == null)
            return;
        Rectangle current = UiBuilder.getBounds(full);
        Rectangle mon = ComponentOffsets.findMonitorFor(current, ComponentOffsets.getInstance().getMonitors());
        int state = ComponentOffsets.getInstance().getWindowState((Frame)full.getValue());
        if (state != -1 && state != 0)
            return;
        if (current.x <= mon.x && current.x + current.width >= current.x + mon.width)
            return;
        if (current.y <= mon.y && current.y + current.height >= current.y + mon.height)
            return;
        ComponentOffsets.getInstance();
        ComponentOffsets.post(new AppEvent(this, this, new Object[] {"", current}));
    }

    public final void componentResized(ComponentEvent event) {
        componentMoved(event);
    }

    public final void componentShown(ComponentEvent event) {}

    /**
     * value is the Object[] posted by windowDeactivated() or componentMoved(); element 0 selects
     * the action, and componentMoved() adds the window bounds as element 1.
     */
    public final void onChange(Object source, Object value) {
        Object[] feat = (Object[])value;
        String name = (String)feat[0];
        if (name.equals("")) {
            RdpDisplay comp;
            if ((comp = panel.getDisplay()) != null && !comp.isBlocked())
                suspend();
            return;
        }
        if (name.equals("")) {
            Rectangle rect = (Rectangle)feat[1];
            // Bounds are recorded only in full mode, only while they still equal the full window's
            // current bounds, and only when its state is -1 or 0. Any older pending bounds are
            // adopted first, then the 500 ms wait restarts from now.
            if (this.embedded)
                return;
            if (!rect.equals(UiBuilder.getBounds(fullscreenWindow)))
                return;
            int state = ComponentOffsets.getInstance().getWindowState((Frame)fullscreenWindow.getValue());
            if (state != -1 && state != 0)
                return;
            flushPendingBounds();
            this.pendingBounds = rect;
            pendingBoundsTime = System.currentTimeMillis();
        }
    }
}
