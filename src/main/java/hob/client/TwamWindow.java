/*
 * Shows a window that lists rows from a JSSEWIC1 data source in an eight-column table, with menu
 * items and buttons to notify, kill and close. refresh() enumerates every row under a fresh stamp
 * and then drops table rows that carry an older stamp. handleEvent() updates or removes single
 * rows between refreshes. Column visibility, column layout, sort order and window bounds are
 * restored from the "twam" registry key on construction and written back when the window closes.
 * The running flag is shared by refresh, saveOptions and handleEvent: events are handled only
 * while it is set, and a second refresh is ignored while it is set.
 */
package hob.client;

import app.awt.ActionComponent;
import app.awt.CheckControl;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.DialogAware;
import app.awt.DialogEvent;
import app.awt.MenuItemControl;
import app.awt.MultiSelectControl;
import app.awt.UiBuilder;
import app.codec.Attribute;
import hob.awt.layout.FramePeer;
import app.codec.ByteChunk;
import app.codec.RegistryBase;
import app.codec.RegistryKeyException;
import app.codec.RegistryNode;
import app.codec.StringUtil;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

final class TwamWindow implements DialogAware, ActionListener, ItemListener {

    private FramePeer            window;
    private ClientRuntime        settings;
    private JSSEWIC1             dataSource;
    private MenuItemControl      notifyButton;
    private MenuItemControl      killButton;
    private CheckControl[]       columnCheckboxes;
    private MultiSelectControl   table;
    private ActionComponent      firstButton;
    private ActionComponent      secondButton;
    private boolean              running;
    private boolean              showEnabled;
    /**
     * The flag bits read in refresh: showEnabled gates kill and hasRows gates notify, as set in
     * updateButtons.
     */
    private boolean              hasRows;
    /**
     * Incremented on every refresh pass. Each table row stores the stamp of the last pass or
     * update that saw it.
     */
    private long                 refreshStamp;
    private ListEditor         dialog;

    /**
     * Returns null when the constructor throws, for example when JSSEWIC1.getInstance gives no
     * data source.
     */
    static final TwamWindow create(DialogEvent parent, ClientRuntime settings) {
        TwamWindow window;
        UiBuilder  builder = parent.getBuilder();
        FramePeer  frame   = (FramePeer) builder.getWindow(parent, 1, Messages.windowTitle);
        try {
            window = new TwamWindow(frame, settings);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return window;
    }

    private TwamWindow(FramePeer window, ClientRuntime settings) throws Exception {
        JSSEWIC1 dataSource = JSSEWIC1.getInstance(settings);
        if (dataSource == null) {
            throw new Exception("True windows is not supported");
        }
        this.window     = window;
        this.settings   = settings;
        this.dataSource = dataSource;
        UiBuilder        builder = window.getBuilder();
        MenuItemControl  menu    = builder.getMenu(window);
        MenuItemControl  submenu = builder.addMenu(menu, Messages.taskMenu);
        MenuItemControl  notifyItem;
        (notifyItem = builder.addItem(submenu, Messages.notifyLabel + "...")).setPosition('N', 2);
        notifyItem.setCommand("N");
        notifyItem.addListener(this);

        MenuItemControl killItem;
        (killItem = builder.addItem(submenu, Messages.killLabel)).setPosition('K', 2);
        killItem.setCommand("K");
        killItem.addListener(this);

        MenuItemControl closeItem;
        (closeItem = builder.addItem(submenu, Messages.closeLabel)).setPosition('X', 2);
        closeItem.setCommand("X");
        closeItem.addListener(this);

        submenu = builder.addMenu(menu, Messages.viewMenu);
        submenu = builder.addMenu(submenu, Messages.columnsMenu);
        // Messages.columnDefs holds pairs: the registry name at even index 2k and the column label
        // at 2k+1. Column i's checkbox sends command "V_i".
        String columnDefs[] = Messages.columnDefs;
        this.columnCheckboxes = new CheckControl[8];
        String columnLabels[] = new String[8];
        for (int i = 0; i < 8; i++) {
            String label = columnDefs[(i << 1) + 1];
            columnLabels[i] = label;
            CheckControl colCheck;
            (colCheck = builder.addCheck(submenu, label)).setCommand("V_" + i);
            colCheck.addListener(this);
            this.columnCheckboxes[i] = colCheck;
        }

        ComponentContext content = builder.addPanel(window, "Center", builder.newSize(10, 10), new Insets(5, 5, 5, 5), 0);
        MultiSelectControl grid;
        (grid = builder.addTable(content, "Center", columnLabels, 32, 0)).setColumnLayout(columnLabels, new int[]{200, 100, 50, 200, 100, 50, 100, 50});

        ComponentContext row = builder.addRow(content, "South", 2);
        ActionComponent notifyBtn;
        (notifyBtn = builder.addButton(row, null, Messages.notifyLabel + "...")).setCommand("N");
        notifyBtn.addListener(this);

        ActionComponent killBtn;
        (killBtn = builder.addButton(row, null, Messages.killLabel)).setCommand("K");
        killBtn.addListener(this);

        ActionComponent closeBtn;
        (closeBtn = builder.addButton(row, null, Messages.closeLabel)).setCommand("X");
        closeBtn.addListener(this);

        int           sortCol     = 0;
        RegistryBase  registry    = null;
        try {
            RegistryBase reg          = registry = ClientRuntime.createRegistry(true);
            RegistryNode key          = reg.openKey(reg.getRoot(7), "twam");
            String       columnView;
            if ((columnView = reg.getString(key, "COLUMNVIEW", null)) != null) {
                Attribute colAttrs;
                String    colNames[]  = (String[]) (colAttrs = PageContext.parseAttributes(columnView, null)).getNames();
                int       colFlags[]  = (int[])    colAttrs.getValues();
                for (int i = 0; i < colNames.length; ++i) {
                    int idx;
                    // A stored name found at pair index idx maps to checkbox idx>>>1 and label
                    // idx+1. For example, a name at index 6 drives checkbox 3 and label 7.
                    if ((idx = StringUtil.indexOf(Messages.columnDefs, colNames[i])) >= 0) {
                        boolean visible = colFlags[i] != 0;
                        this.columnCheckboxes[idx >>> 1].setChecked(visible);
                        grid.setColumnVisible(Messages.columnDefs[idx + 1], visible);
                    }
                }
            }
            String headings;
            if ((headings = reg.getString(key, "HEADINGS", null)) != null) {
                Attribute headAttrs = PageContext.parseAttributes(headings, Messages.columnDefs);
                grid.setColumnLayout((String[]) headAttrs.getNames(), (int[]) headAttrs.getValues());
            }
            // The stored column number is kept in the low bits, and a false SORTASC sets bit 31
            // before setSortOrder.
            sortCol = reg.getInt(key, "SORTCOL", 0);
            // the high bit marks a descending sort
            if (!reg.getBoolean(key, "SORTASC", true)) {
                sortCol |= 0x80000000;
            }
            // Integer.MAX_VALUE marks a position that was never stored. Size defaults to 566 by
            // 350.
            int windowX = reg.getInt(key, "WINDOWX", Integer.MAX_VALUE);
            int windowY = reg.getInt(key, "WINDOWY", Integer.MAX_VALUE);
            int windowW = reg.getInt(key, "WINDOWW", 566);
            int windowH = reg.getInt(key, "WINDOWH", 350);
            window.setSize(new Dimension(windowW, windowH));
            Rectangle bounds;
            // The stored position is applied only when the top-left corner lies inside the stored
            // rectangle clipped to the screen, so the window is not placed off screen.
            if (windowX != Integer.MAX_VALUE && windowY != Integer.MAX_VALUE
                    && ComponentOffsets.clip(bounds = new Rectangle(windowX, windowY, windowW, windowH),
                                      ComponentOffsets.current().screenBounds()).contains(windowX, windowY)) {
                window.setLocation(bounds.getLocation());
            }
            reg.closeKey(key);
        } catch (RegistryKeyException ex) {
        } catch (Exception ex) {
            System.err.println("failed to read TWAM options: " + ex);
        } finally {
            if (registry != null) {
                registry.close();
            }
        }
        grid.setSortOrder(sortCol);
        this.notifyButton   = notifyItem;
        this.killButton     = killItem;
        this.table          = grid;
        this.firstButton    = notifyBtn;
        this.secondButton   = killBtn;
        updateButtons();
        window.setIcon("/hob/hltc/oszillograph.png");
        window.addDialogListener(this);
        grid.addSelectionListener(this);
    }

    /**
     * Expects a 4-byte length L at offset 0, image bytes from offset 4, a 4-byte mask length at
     * 4+L, and mask bytes from 8+L. With L=100, the image spans bytes 4 to 103, the mask length is
     * at 104 and the mask starts at 108. It returns null on an I/O failure and also after an
     * Error, which is logged.
     */
    static final Image decodeImage(UiBuilder builder, byte buffer[]) {
        Image img = null;
        try {
            int offset, length;
            InputStream imgStream = new ByteArrayInputStream(buffer, 4, length = ByteChunk.readInt(buffer, 0, buffer.length));
            InputStream mskStream = new ByteArrayInputStream(buffer, 8 + length, ByteChunk.readInt(buffer, offset = 4 + length, buffer.length));
            img = builder.readImage(imgStream, mskStream);
        } catch (Error err) {
            StringUtil.logError(err);
        } catch (IOException ex) {}
        return img;
    }

    /**
     * Returns at once while running is set. saveOptions clears running, so refresh works again
     * once the window has been closed.
     */
    public final synchronized void refresh() {
        if (running) {
            return;
        }
        running = true;
        int options;
        // The same as testing bit 0x20000 alone, because zero flags make the test false either
        // way.
        showEnabled = (options = settings.getFlags()) != 0x00000000 ? (options & 0x20000) != 0 : false;
        hasRows     = (options & 0x40000) != 0;

        JSSEWIC1           source = dataSource;
        MultiSelectControl data   = table;
        for (;;) {
            long liveRow = 0;
            // Each pass gets a new stamp, so rows written by an abandoned pass do not count as
            // seen.
            ++refreshStamp;
            if (!running) {
                break;
            }
            try {
                // Walks the source by passing the previous row id and stops at 0. If any row
                // cannot be read, updateRow fails, and the whole enumeration restarts with a fresh
                // stamp.
                while ((liveRow = source.m_00_0011(liveRow)) != 0) {
                    if (!updateRow(liveRow, refreshStamp)) {
                        throw new IllegalArgumentException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                continue;
            }
            int count = data.getRowCount();
            // Removes every row whose stamp is not this pass's stamp, flushing its icon first.
            // After a removal, i stays put because the next row shifts into place.
            for (int i = 0; i < count; ) {
                long rowStamp;
                if ((rowStamp = ((long[]) data.getRowData(i))[1]) != refreshStamp) {
                    Image rowIcon;
                    if ((rowIcon = data.getRowIcon(i)) != null) {
                        rowIcon.flush();
                    }
                    data.removeRow(i);
                    --count;
                } else {
                    ++i;
                }
            }
            updateButtons();
            break;
        }
        window.setVisible(true);
    }

    /**
     * Runs once per open window. Clearing running makes later handleEvent calls no-ops until
     * refresh runs again.
     */
    private synchronized void saveOptions() {
        if (!running) {
            return;
        }
        running = false;
        RegistryBase reg = null;
        try {
            reg = ClientRuntime.createRegistry(false);
            RegistryNode key = reg.openKey(reg.getRoot(7), "twam");
            String columnNames[];
            CheckControl columnFlags[];
            int flags[] = new int[(columnNames = new String[(columnFlags = columnCheckboxes).length]).length];
            String columnDefs[] = Messages.columnDefs;
            for (int i = 0; i < columnFlags.length; ++i) {
                columnNames[i] = columnDefs[i << 1];
                flags[i] = columnFlags[i].isChecked() ? 1 : 0;
            }
            int sortCol;
            reg.setString(key, "COLUMNVIEW", PageContext.encodeAttributes(flags.length, columnNames, flags, null));
            reg.setString(key, "HEADINGS", PageContext.encodeAttributes(table.getColumnLayout(columnNames, flags), columnNames, flags, columnDefs));
            // Splits the sort order back into its column and direction. For example, 0x80000002
            // stores SORTCOL 2 and SORTASC false.
            reg.setInt(key, "SORTCOL", (sortCol = table.getSortOrder()) & 0x7FFFFFFF);
            reg.setBoolean(key, "SORTASC", (sortCol & 0x80000000) == 0);
            FramePeer wnd;
            Point    winPos  = (wnd = window).getLocation();
            Dimension winSize = wnd.getWindowSize();
            reg.setInt(key, "WINDOWX", winPos.x);
            reg.setInt(key, "WINDOWY", winPos.y);
            reg.setInt(key, "WINDOWW", winSize.width);
            reg.setInt(key, "WINDOWH", winSize.height);
            reg.closeKey(key);
            reg.flush();
        } catch (RegistryKeyException ex) {
        } catch (Exception ex) {
            System.err.println("failed to write TWAM options: " + ex);
        } finally {
            if (reg != null) {
                reg.dispose();
            }
        }
        window.setVisible(false);
    }

    /**
     * Types 0 and 1 update the row. If it can no longer be read, execution falls through to type 2
     * and removes it. Other types are ignored.
     */
    public final synchronized void handleEvent(int eventType, long liveRow) {
        if (!running) {
            return;
        }
        switch (eventType) {
            case 0:
            case 1: {
                if (updateRow(liveRow, refreshStamp)) {
                    return;
                }
            }
            // a row that can no longer be read is removed
            case 2: {
                int position;
                if ((position = findRow(liveRow)) >= 0) {
                    table.removeRow(position);
                }
                break;
            }
            default: {
            }
        }
    }

    /**
     * Fills the column values from the source, with null strings shown as empty, and writes into
     * the table only if every read succeeded. An IllegalArgumentException from the source returns
     * false and leaves the table unchanged. Each row's data is a long[2] holding {row id, stamp}.
     */
    private boolean updateRow(long liveRow, long rowStamp) {
        JSSEWIC1           source = dataSource;
        String             values[] = new String[8];
        MultiSelectControl data   = table;
        Image              img    = null;
        try {
            String value;
            values[1] = (value = source.m_00_0012(liveRow, 0)) != null ? value : "";
            values[3] = (value = source.m_00_0012(liveRow, 1)) != null ? value : "";
            values[0] = (value = source.m_00_0012(liveRow, 2)) != null ? value : "";
            values[4] = (value = source.m_00_0012(liveRow, 3)) != null ? value : "";
            values[2] = Integer.toString(source.m_00_0013(liveRow, 0));
            int count = source.m_00_0013(liveRow, 1);
            values[5] = Integer.toString(count);
            // The time value is read only when the count in column 5 is positive. It is taken as
            // seconds and multiplied by 1000 for Date. A time on today's date (same year and day
            // of year) shows time only, and any other time shows date and time, both in DateFormat
            // style 2.
            if (count > 0) {
                int calYear;
                Calendar cal;
                calYear  = (cal = Calendar.getInstance()).get(Calendar.YEAR);
                long day = cal.get(Calendar.DAY_OF_YEAR);
                Date date;
                cal.setTime(date = new Date(1000L * source.m_00_0013(liveRow, 2)));
                DateFormat format;
                values[6] = (calYear == cal.get(Calendar.YEAR) && day == cal.get(Calendar.DAY_OF_YEAR)
                            ? (format = DateFormat.getTimeInstance(2))
                            : (format = DateFormat.getDateTimeInstance(2, 2))).format(date);
            } else {
                values[6] = "";
            }
            values[7] = Long.toHexString(liveRow);
            byte icon[];
            if ((icon = source.m_00_0017(liveRow, 0)) != null) {
                img = decodeImage(data.getBuilder(), icon);
            }
        } catch (IllegalArgumentException ex) {
            return false;
        }
        int position;
        if ((position = findRow(liveRow)) >= 0) {
            long[] rowData;
            (rowData = (long[]) data.getRowData(position))[1] = rowStamp;
            Image rowIcon;
            if ((rowIcon = data.getRowIcon(position)) != null) {
                rowIcon.flush();
            }
            data.setRowIcon(img, data.setRow(values, rowData, position));
        } else {
            int index = data.addRow(values, new long[]{liveRow, rowStamp});
            if (img != null) {
                data.setRowIcon(img, index);
            }
        }
        return true;
    }

    /**
     * Linear scan on element 0 of each row's data, returning -1 when the id is absent.
     */
    private int findRow(long liveRow) {
        int count = table.getRowCount();
        for (int i = 0; i < count; ++i) {
            if (((long[]) table.getRowData(i))[0] == liveRow) {
                return i;
            }
        }
        return -1;
    }

    private long getRowKey(int index) {
        return ((long[]) table.getRowData(index))[0];
    }

    public final void actionPerformed(ActionEvent event) {
        String command;
        if ((command = event.getActionCommand()).startsWith("V_")) {
            int idx;
            if ((idx = StringUtil.parseInt(command.substring(2), -1)) == -1) {
                return;
            }
            table.setColumnVisible(Messages.columnDefs[(idx << 1) + 1], columnCheckboxes[idx].isChecked());
        } else if (command.equals("N")) {
            ListEditor necDialog;
            // An open notify dialog is brought forward instead of being rebuilt. The dialog is
            // created once and reused afterwards.
            if ((necDialog = dialog) != null && necDialog.getDialog().isShowing()) {
                necDialog.getDialog().selectFirst();
                return;
            }
            Hashtable       handlers  = new Hashtable();
            int             availIdx  = 0;
            int             selectIdx = -1;
            WindowGeometry  handlerList[];
            String          rowLabels[];
            // Rows are read under the same monitor as refresh and handleEvent, so the table cannot
            // change during the scan.
            synchronized (this) {
                int selected = table.getSelectedRow();
                int count;
                handlerList = new WindowGeometry[count = table.getRowCount()];
                rowLabels   = new String[count];
                for (int i = 0; i < count; ++i) {
                    long liveRow = getRowKey(i);
                    JSSEWIC1 handler = dataSource.m_00_0014(liveRow, 0);
                    // Lists each distinct handler once, labelled from the first row that uses it.
                    // Rows whose handler has no WindowGeometry are skipped. Only the first
                    // availIdx slots of the arrays are filled and passed on.
                    if (handlers.get(handler) == null) {
                        WindowGeometry cses;
                        if ((cses = settings.findHandlerFor(handler)) == null) {
                            continue;
                        }
                        handlers.put(handler, cses);
                        handlerList[availIdx] = cses;
                        rowLabels[availIdx]   = handler.m_00_0012(liveRow, 0);
                        ++availIdx;
                    }
                    if (selected == i) {
                        // When the loop reaches the selected table row, it preselects the last
                        // entry added so far.
                        selectIdx = availIdx - 1;
                    }
                }
            }
            if (necDialog == null) {
                DialogEvent dlgEvent = window.getBuilder().getWindow(window, 0, Messages.notifyLabel);
                necDialog = dialog = new ListEditor(dlgEvent, "Center");
            }
            necDialog.populate(handlerList, rowLabels, availIdx, selectIdx);
            necDialog.getDialog().setVisible(true);
        } else if (command.equals("K")) {
            long liveRow;
            // Only the selected row's id is read under the monitor, and the kill call on the data
            // source runs after the monitor is released.
            synchronized (this) {
                int selected;
                if ((selected = table.getSelectedRow()) < 0) {
                    return;
                }
                liveRow = getRowKey(selected);
            }
            dataSource.m_00_0015(liveRow);
        } else if (command.equals("X")) {
            saveOptions();
        }
    }

    public final void itemStateChanged(ItemEvent event) {
        updateButtons();
    }

    /**
     * Actions 2 and 3 save options and hide the window, returning true. All other actions return
     * false.
     */
    public final boolean test(DialogEvent event, int action) {
        switch (action) {
            case 2:
            case 3:
                saveOptions();
                return true;
        }
        return false;
    }

    /**
     * Kill needs a selected row and the 0x20000 flag bit, and notify needs at least one row and
     * the 0x40000 flag bit. Menu items use setActive while buttons use setEnabled.
     */
    private void updateButtons() {
        boolean hasSelection = table.getSelectedRow() != -1;
        killButton.setActive(hasSelection && showEnabled);
        secondButton.setEnabled(hasSelection && showEnabled);
        hasSelection = table.getRowCount() > 0 && hasRows;
        notifyButton.setActive(hasSelection);
        firstButton.setEnabled(hasSelection);
    }
}
