/*
 * Builds an input filter that can drop mouse moves, exchange two pairs of button codes, and batch
 * move and button events before they reach the real sink. create reads session parameters, probing
 * the desktop's left-handed setting when asked, and returns a plain InputFilter when no feature is
 * needed. When queueing, attach puts this object in front of the real sink, so events arrive in
 * sendMoveEvents and sendButtonEvents and are copied into ten-slot queues. A queue goes out when
 * full, when an event of the other kind arrives, or when the JobTimer job calls run; all of these
 * synchronize on this object.
 */
package hob.hltc.icons;

import hob.concurrent.JobTimer;
import hob.concurrent.TimerJob;
import app.codec.FileSystem;
import app.codec.Platform;
import app.codec.StringUtil;
import app.codec.c_macjni;
import app.codec.c_winjni;
import hob.client.PointerMapping;
import hob.client.Session;
import hob.rdp.ButtonEvent;
import hob.rdp.EventSink;
import hob.rdp.InputFilter;
import hob.rdp.MoveEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class MouseEventQueue extends InputFilter implements EventSink, Runnable 
{
    /**
     * Set when the MOUSEMOVES parameter is present; the three move methods then drop every move.
     */
    private boolean moveBlocked;
    private boolean buttonsSwapped;
    private boolean queueEvents;
    /**
     * Downstream sink recorded by attach; it stays null unless queueEvents is set, and the queue
     * methods do nothing while it is null.
     */
    private EventSink sink;
    /**
     * Pending flush job or null; cancelled whenever a full queue is sent and cleared first in run
     * so a later event can schedule a new one.
     */
    private TimerJob flushTask;
    /**
     * Incoming events are copied into these reused objects and the array itself is handed to the
     * sink, so the sink must be done with it before returning, as the slots are overwritten
     * afterward.
     */
    private MoveEvent[] moveQueue;
    /**
     * Filled slots, 0 to 9 between calls, since a queue reaching 10 is sent at once.
     */
    private int moveQueueLength;
    private ButtonEvent[] buttonQueue;
    private int buttonQueueLength;
    

    /**
     * Preallocates ten events per queue; this capacity must match the qpos == 10 checks in the
     * send methods.
     */
    private MouseEventQueue(final boolean moveBlocked, final boolean buttonsSwapped, final boolean queueEvents) {
        this.moveBlocked = moveBlocked;
        this.buttonsSwapped = buttonsSwapped;
        this.queueEvents = queueEvents;
        this.moveQueue = new MoveEvent[10];
        this.buttonQueue = new ButtonEvent[10];
        for (int i = 0; i < 10; ++i) {
            this.moveQueue[i] = new MoveEvent();
            this.buttonQueue[i] = new ButtonEvent();
        }
    }
    
    /**
     * Parses an INI-style file: bracketed lines set the section and name=value lines (61 is '=')
     * are split and trimmed. Returns the first value for valueName in sectionName, for example
     * "LeftHanded" from "MouseButtonMapping = LeftHanded" under "[Mouse]". Lines before any
     * section never match, lines without '=' are skipped, and a read error is printed and yields
     * null.
     */
    private static final String readRcValue(final File rcFile, final String sectionName, final String valueName) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(rcFile);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String curSection = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    curSection = line.substring(1, line.length() - 1).trim();
                }
                else {
                    final int eq = line.indexOf(61);
                    if (eq < 0) {
                        continue;
                    }
                    final String name = line.substring(0, eq).trim();
                    final String value = line.substring(eq + 1).trim();
                    if (sectionName.equals(curSection) && name.equals(valueName)) {
                        return value;
                    }
                }
            }
        }
        catch (IOException exc) {
            System.err.println(new StringBuilder("Failed to parse rc-file '").append(rcFile).append("': ").append(exc).toString());
            return null;
        }
        finally {
            if (is != null) {
                FileSystem.closeQuietly(is);
            }
        }
        return null;
    }
    
    /**
     * Runs the defaults command, waits for it to exit and returns its first output line only when
     * the exit status is 0; any exception is printed and yields null.
     */
    private static final String readDefaultsValue(final String domain, final String name) {
        final Runtime rt = Runtime.getRuntime();
        try {
            final Process pr = rt.exec(new String[] { "defaults", "read", domain, name });
            final BufferedReader reader = new BufferedReader(new InputStreamReader(pr.getInputStream()));
            try {
                final int status = pr.waitFor();
                if (status != 0) {
                    return null;
                }
                final String value = reader.readLine();
                if (value != null) {
                    return value;
                }
            }
            finally {
                FileSystem.closeQuietly(reader);
            }
        }
        catch (Exception exc) {
            System.err.println(new StringBuilder("Failed to read defaults from file '").append(domain).append("': ").append(exc).toString());
        }
        return null;
    }
    
    /**
     * Same pattern as readDefaultsValue, asking gconftool-2 for one key.
     */
    private static String readGconfValue(final String key) {
        try {
            final Process pr = Runtime.getRuntime().exec(new String[] { "gconftool-2", "-g", key });
            final BufferedReader reader = new BufferedReader(new InputStreamReader(pr.getInputStream()));
            try {
                final int status = pr.waitFor();
                if (status != 0) {
                    return null;
                }
                final String value = reader.readLine();
                if (value != null) {
                    return value;
                }
            }
            finally {
                FileSystem.closeQuietly(reader);
            }
        }
        catch (Exception exc) {
            System.err.println(new StringBuilder("Failed to read property with gconftool-2: ").append(exc).toString());
        }
        return null;
    }
    
    /**
     * SWAPMOUSEBUTTONS defaults to "no": a true value forces swapping, "auto" asks the local
     * desktop, anything else leaves buttons alone. QUEUE_EVENTS enables batching.
     */
    public static InputFilter create(final Session session) {
        final boolean moveBlocked = session.hasParameter("MOUSEMOVES");
        final String swapMouseButtons = session.getParameter("SWAPMOUSEBUTTONS", "no").toLowerCase();
        boolean buttonsSwapped = false;
        if (Session.isTrueValue(swapMouseButtons)) {
            buttonsSwapped = true;
        }
        else if (swapMouseButtons.equals("auto")) {
            // detect whether the local desktop is configured for a left-handed mouse
            boolean leftHanded;
            if (Platform.isWindows()) {
                final c_winjni s = session.getWinJni();
                if (s != null) {
                    // SM_SWAPBUTTON
                    leftHanded = s.getSystemMetrics(23) != 0;
                }
                else {
                    leftHanded = false;
                }
            }
            else if (Platform.isUnix()) {
                final byte[] buttonMapping = new byte[3];
                // With at least three mapping entries, the desktop counts as left-handed when the
                // first button maps to 3 and the third to 1; otherwise the KDE input config is
                // read if present, else the GNOME gconf key.
                if (PointerMapping.read(session.getNativeAccess(), buttonMapping, session.getNativeContext()) >= 3) {
                    leftHanded = buttonMapping[0] == 3 && buttonMapping[2] == 1;
                }
                else {
                    final File kdeConfig = new File(Platform.getHomeDir(), ".kde4/share/config/kcminputrc");
                    String mousemap;
                    if (kdeConfig.exists()) {
                        mousemap = readRcValue(kdeConfig, "Mouse", "MouseButtonMapping");
                        leftHanded = mousemap != null && mousemap.equals("LeftHanded");
                    }
                    else {
                        mousemap = readGconfValue("/desktop/gnome/peripherals/mouse/left_handed");
                        leftHanded = mousemap != null && mousemap.equals("true");
                    }
                }
            }
            else if (Platform.isMac() && session.getMacJni() != null) {
                // The host UUID without dashes names the per-host preferences file; its path minus
                // the 6-character .plist extension is the domain passed to defaults, and a value
                // of 1 means swapped.
                final String macHwid = c_macjni.getHostUuid();
                if (macHwid != null) {
                    final String hostId = StringUtil.removeChar(macHwid, '-');
                    final File prefFile = new File(Platform.getHomeDir(), new StringBuilder("Library/Preferences/ByHost/.GlobalPreferences.").append(hostId).append(".plist").toString());
                    String mousemap;
                    if (prefFile.exists()) {
                        final String prefFilePath = prefFile.getPath();
                        mousemap = readDefaultsValue(prefFilePath.substring(0, prefFilePath.length() - 6), "com.apple.mouse.swapLeftRightButton");
                        leftHanded = mousemap != null && mousemap.equals("1");
                    }
                    else {
                        leftHanded = false;
                    }
                }
                else {
                    leftHanded = false;
                }
            }
            else {
                leftHanded = false;
            }
            buttonsSwapped = leftHanded;
        }
        final boolean queueEvents = session.getBooleanParameter("QUEUE_EVENTS");
        // With no feature enabled the plain InputFilter skips this class entirely.
        if (moveBlocked || buttonsSwapped || queueEvents) {
            return new MouseEventQueue(moveBlocked, buttonsSwapped, queueEvents);
        }
        return new InputFilter();
    }
    
    /**
     * With queueing on, both queues are emptied, a leftover flush job is cancelled and the real
     * sink is kept, then this object is handed to super.attach so batched events come back through
     * the send methods. Otherwise the real sink is passed up unchanged.
     */
    @Override
    protected final void attach(EventSink sink, final int keyBeep) {
        if (this.queueEvents) {
            synchronized (this) {
                this.moveQueueLength = 0;
                this.buttonQueueLength = 0;
                this.sink = sink;
                if (this.flushTask != null) {
                    JobTimer.getInstance().cancel(this.flushTask);
                    this.flushTask = null;
                }
                // events pass through this queue before reaching the real sink
                sink = this;
            }
        }
        super.attach(sink, keyBeep);
    }
    
    @Override
    public final void moveEvent(final int address, final int width, final int height) throws IOException {
        if (!this.moveBlocked) {
            super.moveEvent(address, width, height);
        }
    }
    
    @Override
    public final void moveEventAt(final int address, final int mouseButtons, final int locY, final int locX) throws IOException {
        if (!this.moveBlocked) {
            super.moveEventAt(address, mouseButtons, locY, locX);
        }
    }
    
    @Override
    public final void moveEventExt(final int address, final int mouseButtons, final int locY, final int locX) throws IOException {
        if (!this.moveBlocked) {
            super.moveEventExt(address, mouseButtons, locY, locX);
        }
    }
    
    /**
     * With swapping on, code 4096 is forwarded as 8192 and the reverse; other codes pass
     * unchanged. buttonReleased applies the same exchange so presses and releases stay paired.
     */
    @Override
    public final void buttonPressed(final int address, final int lengthM1, final int locY, final int locX) throws IOException {
        int button = lengthM1;
        if (this.buttonsSwapped) {
            if (button == 4096) {
                button = 8192;
            }
            else if (button == 8192) {
                button = 4096;
            }
        }
        super.buttonPressed(address, button, locY, locX);
    }
    
    @Override
    public final void buttonReleased(final int address, final int lengthM1, final int locY, final int locX) throws IOException {
        int button = lengthM1;
        if (this.buttonsSwapped) {
            if (button == 4096) {
                button = 8192;
            }
            else if (button == 8192) {
                button = 4096;
            }
        }
        super.buttonReleased(address, button, locY, locX);
    }
    
    /**
     * The extended variants exchange codes 1 and 2 in the same way.
     */
    @Override
    public final void extendedButtonPressed(final int address, final int mouseButtons, final int locY, final int locX) throws IOException {
        int button = mouseButtons;
        if (this.buttonsSwapped) {
            if (button == 1) {
                button = 2;
            }
            else if (button == 2) {
                button = 1;
            }
        }
        super.extendedButtonPressed(address, button, locY, locX);
    }
    
    @Override
    public final void extendedButtonReleased(final int address, final int mouseButtons, final int locY, final int locX) throws IOException {
        int button = mouseButtons;
        if (this.buttonsSwapped) {
            if (button == 1) {
                button = 2;
            }
            else if (button == 2) {
                button = 1;
            }
        }
        super.extendedButtonReleased(address, button, locY, locX);
    }
    
    /**
     * Queued button events go out first so the sink sees both kinds in arrival order. Each event
     * is then copied into the next slot; a full queue is sent and any pending flush job cancelled.
     * Example: 3 queued plus 12 arriving sends 10 after the seventh copy, leaves 5 queued and
     * schedules a flush job if none is pending.
     */
    @Override
    public final synchronized void sendMoveEvents(final MoveEvent[] array, final int n) throws IOException {
        if (this.sink == null) {
            return;
        }
        if (this.buttonQueueLength != 0) {
            this.sink.sendButtonEvents(this.buttonQueue, this.buttonQueueLength);
            this.buttonQueueLength = 0;
        }
        final MoveEvent[] squeue = this.moveQueue;
        int qpos = this.moveQueueLength;
        for (int i = 0; i < n; ++i) {
            final MoveEvent event = squeue[qpos++];
            final MoveEvent source = array[i];
            event.flags = source.flags;
            event.x = source.x;
            event.y = source.y;
            event.extra = source.extra;
            event.extra = source.extra;
            if (qpos == 10) {
                this.sink.sendMoveEvents(squeue, qpos);
                if (this.flushTask != null) {
                    JobTimer.getInstance().cancel(this.flushTask);
                    this.flushTask = null;
                }
                qpos = 0;
            }
        }
        this.moveQueueLength = qpos;
        if (qpos != 0 && this.flushTask == null) {
            this.flushTask = JobTimer.getInstance().scheduleRunnable(this);
        }
    }
    
    /**
     * Mirror of sendMoveEvents for button events: queued moves go out first, and only flags and
     * button are copied.
     */
    @Override
    public final synchronized void sendButtonEvents(final ButtonEvent[] array, final int n) throws IOException {
        if (this.sink == null) {
            return;
        }
        if (this.moveQueueLength != 0) {
            this.sink.sendMoveEvents(this.moveQueue, this.moveQueueLength);
            this.moveQueueLength = 0;
        }
        final ButtonEvent[] squeue = this.buttonQueue;
        int qpos = this.buttonQueueLength;
        for (int i = 0; i < n; ++i) {
            final ButtonEvent event = squeue[qpos++];
            final ButtonEvent source = array[i];
            event.flags = source.flags;
            event.button = source.button;
            if (qpos == 10) {
                this.sink.sendButtonEvents(squeue, qpos);
                if (this.flushTask != null) {
                    JobTimer.getInstance().cancel(this.flushTask);
                    this.flushTask = null;
                }
                qpos = 0;
            }
        }
        this.buttonQueueLength = qpos;
        if (qpos != 0 && this.flushTask == null) {
            this.flushTask = JobTimer.getInstance().scheduleRunnable(this);
        }
    }
    
    /**
     * At most one queue can hold events here, because each send method empties the other queue
     * before filling its own. An IOException from the sink is ignored and the length reset anyway,
     * so those events are discarded.
     */
    @Override
    public final synchronized void run() {
        this.flushTask = null;
        if (this.sink == null) {
            return;
        }
        if (this.moveQueueLength != 0) {
            try {
                this.sink.sendMoveEvents(this.moveQueue, this.moveQueueLength);
            }
            catch (IOException ex) {}
            this.moveQueueLength = 0;
        }
        else if (this.buttonQueueLength != 0) {
            try {
                this.sink.sendButtonEvents(this.buttonQueue, this.buttonQueueLength);
            }
            catch (IOException ex2) {}
            this.buttonQueueLength = 0;
        }
    }
}
