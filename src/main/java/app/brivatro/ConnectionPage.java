/*
 * Builds a connection settings page in which a mode dropdown picks one of three cards: a direct
 * address card, a server list or lookup card, and a workspace server list card. The constructor
 * lays out every card and registers the page as listener on each interactive control, so item,
 * action and text events re-enable dependent controls and push the current server choice to the
 * startup page's browse chooser. start copies a PrintSettings object into the controls and stop
 * copies them back, with each server list stored as a flat vector of alternating host and Integer
 * entries. isCancelable validates only the active card, and test receives results from the browse
 * and add/edit server dialogs.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.ListControl;
import app.awt.MultiSelectControl;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.Attribute;
import app.codec.ServerEntry;
import app.codec.EventSink;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import hob.client.Server;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.ParseException;

final class ConnectionPage extends BaseTask
implements DialogChooser, EventSink, ActionListener, ItemListener,
           TextListener
{
  /**
   * Owning card that supplies the builder, registry, settings, frame and the other pages; it is
   * also called back on mode changes and activity.
   */
  private ServerCard host;
   /**
    * Its selected index is the page mode used throughout: 0 shows the direct card, 1 the
    * list/lookup card, and 2 to 4 share the workspace card.
    */
   private PathCombo modeChoice;
   private ComponentContext cardPanel;
   /**
    * When checked, the address, port, browse and Wake-on-LAN controls are disabled and no server
    * name is passed on; stored as settings.noAutoConnect.
    */
   private CheckableComponent directToggle;
   private ListControl addressLabel;
   private PathField addressField;
  private ActionComponent browseButton;
   private ListControl portLabel;
   private PathField portField;
   /**
    * Gates the MAC address field and its check in isCancelable; stored as settings.useWakeOnLan.
    */
   private CheckableComponent wakeOnLanCheck;
   private ListControl macAddressLabel;
   private PathField macAddressField;
   private CheckableComponent lookupRadio;
   private CheckableComponent listRadio;
   private ListControl maxReturnLabel;
   private PathField maxReturnField;
   /**
    * Each row's data is an Object array whose first element is a ServerEntry; the second column
    * shows the entry's port number.
    */
   private MultiSelectControl serverTable;
  private ActionComponent lbBrowseButton;
  private ActionComponent lbAddButton;
  private ActionComponent lbEditButton;
  private ActionComponent lbDeleteButton;
   private MultiSelectControl wspTable;
  private ActionComponent wspEditButton;
  private ActionComponent wspDeleteButton;
   /**
    * Shared by the list and workspace add buttons; passed back to the host so an open dialog can
    * be reused, and cleared in test after a successful add.
    */
   private DialogControl addServerDialog;
   /**
    * This dialog and its chooser are built on the first browse click and then only shown again.
    */
   private DialogControl browseDialog;
   private BrowseServerDialog browseChooser;
   private DialogControl lbBrowseDialog;
   private BrowseServerDialog lbBrowseChooser;

  protected ConnectionPage(ServerCard host)
  {
    this.host = host;

    UiBuilder u = host.getBuilder();
    SettingWriter reg = host.getRegistry();

    LayoutArea[] columns = { BaseDialogPanel.PREFERRED, BaseDialogPanel.FILL };
    LayoutArea[] rows = { BaseDialogPanel.FILL };
    ComponentContext panel = u.createTitledPanel(
      host.itemGroup, Texts.TITLE,
      u.createGridLayout(rows, columns),
      BaseDialogPanel.TITLE_STYLE);

    GridCursor cursor = new GridCursor(0, 0, 192);
    ComponentContext pane = u.createDescribedPanel(panel, cursor, u.createGridBagLayout(), Texts.DESC_CONNECTION, 15, 15);
    cursor.advance();

    u.addImage(pane, u.gridConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, BaseDialogPanel.ICON_INSETS), "/hob/brivatro/upload.png");
    u.addLabel(pane, u.cell(1, 0, 1, 0, 17), Texts.CONNECT_TO);
    modeChoice = u.addChoice(pane,
        u.weightedCell(2, 0, 0, 0, 1.0, 0.0, 17, 2));
    // The entry order from Texts.WHICH_SERVER must match the index mapping in execute,
    // syncSelectionState and isCancelable.
    UiBuilder.fillChoice(modeChoice, Texts.WHICH_SERVER);

    cardPanel = u.createCardPanel(panel, cursor, u.createCardLayout());

    cursor.advance();
    // Card names given here must match the names passed to showCard in execute.
    pane = u.addCard(cardPanel, "STR_CARD_DIRECT", u.createGridBagLayout(), Texts.DESC_DIRECT, 15, 15);
    u.addImage(pane, u.gridConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, BaseDialogPanel.ICON_INSETS), "/hob/hltc/server_from_client.png");

    directToggle = u.addCheckbox(pane, u.cell(1, 0, 0, 1, 17), Texts.DIRECT_TOGGLE);

    addressLabel = u.addLabel(pane, u.gridConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0, 
       new Insets(2, 0, 2, 0)), Texts.SERVER_ADDRESS);

    addressField = u.addTextField(pane, u.gridConstraints(2, 1, 1, 1, 1.0, 0.0, 17, 2, 
       new Insets(2, 0, 2, 0)), 10, 1);

    browseButton = u.addButton(pane, u.gridConstraints(3, 1, 0, 1, 0.0, 0.0, 17, 0, 
       new Insets(2, 2, 2, 0)), Texts.BROWSE);
    // Action command strings set on the buttons are what actionPerformed compares against.
    browseButton.setActionCommand2("STR_ACTION_BROWSE");

    portLabel = u.addLabel(pane, u.cell(1, 2, 1, 1, 17), Texts.SERVER_PORT);

    portField = u.addTextField(pane, u.gridConstraints(2, 2, 0, 1, 1.0, 0.0, 17, 2, null), 4, 1);

    wakeOnLanCheck = u.addCheckbox(pane, u.insetCell(1, 3, 0, 18, 
       new Insets(15, 0, 2, 0)), Texts.SSL);

    macAddressLabel = u.addLabel(pane, u.cell(1, 4, 1, 0, 17), Texts.USERNAME);

    macAddressField = u.addTextField(pane, u.weightedCell(2, 4, 0, 0, 1.0, 0.0, 17, 2), 10, 1);

    pane = u.addCard(cardPanel, "STR_CARD_LB", u.createGridBagLayout(), Texts.DESC_LOOKUP, 15, 15);
    u.addImage(pane, u.gridConstraints(0, 0, 1, 0, 0.0, 0.0, 18, 0, BaseDialogPanel.ICON_INSETS), "/hob/brivatro/find.png");

    // Both radio buttons join this one group, so checking one clears the other; start still sets
    // both explicitly.
    Object group = u.createCheckboxGroup();
    lookupRadio = u.addRadioButton(pane, 
      u.cell(1, 0, 0, 1, 18), 
      Texts.USE_LOOKUP, group);

    maxReturnLabel = u.addLabel(pane, 
      u.insetCell(1, 1, 1, 17, new Insets(0, 30, 0, 0)), 
      Texts.MAX_RETURN);

    maxReturnField = u.addTextField(pane, u.cell(2, 1, 0, 1, 17), 4, 1);

    listRadio = u.addRadioButton(pane, 
        u.insetCell(1, 2, 0, 18, new Insets(2, 0, 2, 0)), 
        Texts.SERVER_LIST, group);

    String[] headings = { Texts.COLUMN_NAME, Texts.COLUMN_RULE };
    serverTable = u.addTable(pane, 
       u.gridConstraints(1, 3, 2, 0, 1.0, 1.0, 18, 1, new Insets(0, 0, 0, 5)), 
       headings, 15, 0);

    // Default widths apply unless a saved layout string is found in the registry below.
    serverTable.setColumnLayout(headings, 
      new int[] { 200, 50 });

    String s;
    if ((s = reg.getString("STR_CONN_LB_SERVER_HEADINGS_KEY")) != null)
    {
      // The parsed Attribute carries the heading array as its name and the width array as its
      // value.
      Attribute cm = StringUtil.parseColumns(s, Texts.LB_COLUMNS);

      serverTable.setColumnLayout((String[])cm.getName(), (int[])cm.getValue());
    }

    // the top bit of the sort column marks an ascending sort
    int sortColumn = reg.getInt("STR_CONN_LB_SERVER_SORTCOL_KEY", 0);
    if (reg.getBoolean("STR_CONN_LB_SERVER_SORTASC_KEY")) {
      // Example: saved column 1 with ascending set gives 0x80000001, so column 1 sorted ascending.
      sortColumn |= 0x80000000;
    }
    serverTable.setSortOrder(sortColumn);

    ComponentContext buttons = u.addButtonColumn(pane, u.weightedCell(3, 3, 0, 0, 0.0, 0.0, 18, 1), 8, true);
    lbBrowseButton = u.addButton(buttons, null, Texts.LB_BROWSE);
    lbBrowseButton.setActionCommand2("STR_ACTION_LBBROWSE");
    lbAddButton = u.addButton(buttons, null, Texts.ADD);
    lbAddButton.setActionCommand2("STR_ACTION_LBADD");
    lbEditButton = u.addButton(buttons, null, Texts.EDIT);
    lbEditButton.setActionCommand2("STR_ACTION_LBEDIT");
    lbDeleteButton = u.addButton(buttons, null, Texts.DELETE);
    lbDeleteButton.setActionCommand2("STR_ACTION_LBDELETE");

    pane = u.addCard(cardPanel, 
      "STR_CARD_WSP", 
      u.createBorderLayout(5, 5), 
      Texts.WORKSPACE, 
      15, 15);

    String[] wspHeadings = { Texts.WSP_SERVER, Texts.WSP_RULE };
    wspTable = u.addTable(pane, "Center", 
      wspHeadings, 15, 
      0);
    wspTable.setColumnLayout(wspHeadings, 
      new int[] { 200, 50 });

    if ((s = reg.getString("STR_CONN_CONN_WSP_HEADINGS_KEY")) != null)
    {
      Attribute wb = StringUtil.parseColumns(s, Texts.WSP_COLUMNS);

      wspTable.setColumnLayout((String[])wb.getName(), (int[])wb.getValue());
    }

    sortColumn = reg.getInt("STR_CONN_CONN_WSP_SORTCOL_KEY", 0);

    if (reg.getBoolean("STR_CONN_CONN_WSP_SORTASC_KEY")) {
      // -2147483648 is the same int as 0x80000000, the ascending flag used for the server table
      // above.
      sortColumn |= -2147483648;
    }
    wspTable.setSortOrder(sortColumn);

    buttons = u.addButtonColumn(pane, "East", 8, true);
    // Kept local because, unlike edit and delete, the add button is never disabled.
    ActionComponent wspAddButton = u.addButton(buttons, null, Texts.ADD);
    wspAddButton.setActionCommand2("STR_ACTION_WSPADD");
    wspEditButton = u.addButton(buttons, null, Texts.EDIT);
    wspEditButton.setActionCommand2("STR_ACTION_WSPEDIT");
    wspDeleteButton = u.addButton(buttons, null, Texts.DELETE);
    wspDeleteButton.setActionCommand2("STR_ACTION_WSPDELETE");

    PrintSettings s1 = host.getSettings();
    // Guarantees non-null vectors, since start and stop iterate and clear them without checking.
    if (s1.servers == null) {
      s1.servers = new java.util.Vector();
    }
    if (s1.wspServers == null) {
      s1.wspServers = new java.util.Vector();
    }

    // Every control reports to this page; the handlers below tell the sources apart by action
    // command or by asking each control whether it owns the event.
    browseButton.addActionListener2(this);
    lbBrowseButton.addActionListener2(this);
    lbAddButton.addActionListener2(this);
    lbEditButton.addActionListener2(this);
    lbDeleteButton.addActionListener2(this);
    wspAddButton.addActionListener2(this);
    wspEditButton.addActionListener2(this);
    wspDeleteButton.addActionListener2(this);
    modeChoice.addItemListener3((ItemListener) this);
    directToggle.addItemListener2(this);

    wakeOnLanCheck.addItemListener2(this);
    addressField.addTextListener((TextListener) this);
    portField.addTextListener((TextListener) this);
    lookupRadio.addItemListener2(this);
    listRadio.addItemListener2(this);
    maxReturnField.addTextListener((TextListener) this);
    serverTable.addItemListener((ItemListener) this);

    wspTable.addItemListener((ItemListener) this);
  }

  public final void execute()
  {
    // Refreshes the enabled state of the card for the current mode before showing it; any other
    // index leaves the visible card unchanged but still syncs.
    switch (getMode())
    {
    case 0:
      updateDirectCard();
      host.getBuilder().showCard(cardPanel, "STR_CARD_DIRECT");
      break;
    case 1:
      updateLookupCard();
      host.getBuilder().showCard(cardPanel, "STR_CARD_LB");
      break;
    case 2:
    case 3:
    case 4:
      updateWorkspaceButtons();
      host.getBuilder().showCard(cardPanel, "STR_CARD_WSP");
      break;
    default:
      break;
    }

    syncSelectionState();
  }

  private void updateDirectCard()
  {
    // Checking the direct toggle turns off manual address entry.
    boolean enabled = !directToggle.isChecked();

    addressLabel.setEnabled(enabled);
    portLabel.setEnabled(enabled);
    addressField.setEnabled(enabled);
    portField.setEnabled(enabled);
    browseButton.setEnabled(enabled);
    wakeOnLanCheck.setEnabled(enabled);

    // Must run after wakeOnLanCheck's enabled state is set, because the MAC fields also depend on
    // whether that box is enabled.
    updateWakeOnLanFields();
  }

  private void updateWakeOnLanFields()
  {
    // The MAC address only counts while Wake-on-LAN is checked and its box is enabled. When the
    // direct toggle disables Wake-on-LAN, the MAC address is disabled as well.
    boolean is = wakeOnLanCheck.isChecked();
    is = (is) && (wakeOnLanCheck.isEnabled());
    macAddressLabel.setEnabled(is);
    macAddressField.setEnabled(is);
    
    // The notice follows the same combined state as the MAC address fields.
    host.itemGroup.setOption(Texts.SSL_NOT_LOAD, is);
  }

  private void updateLookupCard()
  {
    // Lookup enables the max-return field; the list choice enables the table and its browse and
    // add buttons.
    boolean useLookup = lookupRadio.isChecked();

    maxReturnLabel.setEnabled(useLookup);
    maxReturnField.setEnabled(useLookup);
    serverTable.setEnabled(!useLookup);
    lbBrowseButton.setEnabled(!useLookup);
    lbAddButton.setEnabled(!useLookup);

    // Edit and delete additionally need a selected row, so they are handled separately.
    updateServerButtons();
  }

  private void updateServerButtons()
  {
    // Example: list mode with row 2 selected enables edit and delete; with lookup checked they
    // stay disabled whatever is selected.
    boolean sv = (!lookupRadio.isChecked()) && 
      (serverTable.getSelectedRow() != -1);

    lbEditButton.setEnabled(sv);
    lbDeleteButton.setEnabled(sv);
  }

  private void updateWorkspaceButtons()
  {
    boolean wv = wspTable.getSelectedRow() != -1;
    wspEditButton.setEnabled(wv);
    wspDeleteButton.setEnabled(wv);
  }

  public final void itemStateChanged(ItemEvent ev)
  {
    // The first control that claims the event handles it and the method returns; a mode change is
    // delegated to the host.
    if (modeChoice.onItemChanged(ev))
    {
      host.onModeChanged();
      return;
    }

    if (directToggle.handleItemEvent(ev))
    {
      updateDirectCard();
      return;
    }

    if (wakeOnLanCheck.handleItemEvent(ev))
    {
      updateWakeOnLanFields();
      return;
    }

    if ((lookupRadio.handleItemEvent(ev)) || (listRadio.handleItemEvent(ev)))
    {
      updateLookupCard();
      return;
    }

    if (serverTable.onItemChanged(ev))
    {
      updateServerButtons();
      return;
    }

    if (wspTable.onItemChanged(ev)) {
      updateWorkspaceButtons();
    }
  }

  public final void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals("STR_ACTION_BROWSE"))
    {
      // A second click only re-shows and raises the existing dialog.
      if (browseDialog != null) {
        browseDialog.setVisible(true);
        browseDialog.bringToFront();
        return;
      }

      UiBuilder u = host.getBuilder();
      ComponentContext[] containers = new ComponentContext[1];
      // The one-element array receives the dialog's content container, which hosts the chooser.
      browseDialog = u.createDialog(host.getFrame(), 0, Texts.BROWSE_TITLE, new String[0], 0, containers);

      // The context name lets test tell which dialog produced a result.
      Object[] context = { "STR_DLG_BROWS_SERVER" };
      browseChooser = new BrowseServerDialog(host.getRegistry(), false, containers[0], "Center", this, context);

      browseChooser.init();
      browseDialog.visit(null, null);
      return;
    }

    if (command.equals("STR_ACTION_LBBROWSE"))
    {
      if (lbBrowseDialog != null) {
        lbBrowseDialog.setVisible(true);
        lbBrowseDialog.bringToFront();
        return;
      }

      UiBuilder u = host.getBuilder();
      ComponentContext[] containers = new ComponentContext[1];
      lbBrowseDialog = u.createDialog(host.getFrame(), 0, Texts.BROWSE_TITLE, new String[0], 0, containers);

      Object[] context = { "STR_DLG_BROWS_LBSERVER" };
      // Built like the plain browse dialog, but with true as the second argument and its own
      // context name.
      lbBrowseChooser = new BrowseServerDialog(host.getRegistry(), true, containers[0], "Center", this, context);

      lbBrowseChooser.init();
      lbBrowseDialog.visit(null, null);
      return;
    }

    if (command.equals("STR_ACTION_LBADD"))
    {
      // The host receives the previous dialog and returns the one to keep in the shared field.
      addServerDialog = host.showAddServerDialog(Texts.LB_SERVER + ":", addServerDialog, serverTable, this);
      return;
    }
    if (command.equals("STR_ACTION_LBEDIT"))
    {
      host.showEditServerDialog(Texts.LB_SERVER + ":", serverTable, this);
      return;
    }
    if (command.equals("STR_ACTION_LBDELETE"))
    {
      // Edit and delete are refreshed after removal because the selection may now be gone.
      ServerCard.removeServer(serverTable);
      updateServerButtons();
      return;
    }
    if (command.equals("STR_ACTION_WSPADD"))
    {
      addServerDialog = host.showAddServerDialog(Texts.WSP_SERVER + ":", addServerDialog, wspTable, this);
      return;
    }
    if (command.equals("STR_ACTION_WSPEDIT"))
    {
      host.showEditServerDialog(Texts.WSP_SERVER + ":", wspTable, this);
      return;
    }
    if (command.equals("STR_ACTION_WSPDELETE"))
    {
      ServerCard.removeServer(wspTable);
      updateWorkspaceButtons();
    }
  }

   public final boolean test(int ret, Object ctx)
   {
     // context[0] is the name given when the dialog was created; add/edit contexts also carry the
     // target table at index 3.
     Object[] context = (Object[])ctx;
     String name = (String)context[0];

     if (name.equals("STR_DLG_BROWS_SERVER"))
     {
       BrowseServerDialog chooser = browseChooser;
       // Only ret 0 copies the selected server's address and port; any other result just hides the
       // dialog.
       if (ret == 0)
       {
         Server s = chooser.getSelected();
         String address = s.getAddress();

         addressField.setText(address);
         portField.setText(String.valueOf(s.port));
       }
       browseDialog.setVisible(false);
       return false;
     }

     if (name.equals("STR_DLG_BROWS_LBSERVER"))
     {
       BrowseServerDialog chooser = lbBrowseChooser;
       // With ret 0 the selected server is appended at the end of the table and the dialog stays
       // visible; the port comes from chooser.getPort(), not from the server.
       if (ret == 0)
       {
         Server s = chooser.getSelected();
         String address = s.getAddress();
         int port = s.port;
         ServerEntry se = new ServerEntry(address, chooser
            .getPort(), (byte) 0);
         ServerCard.addServerRow(serverTable, se, null, 
            serverTable.getRowCount());

         return false;
       }
       // With ret 1 every server the chooser returns is appended in order, then the dialog is
       // hidden.
       if (ret == 1)
       {
         Server[] selServ = chooser.getAllServers();
         for (int i = 0; i < selServ.length; i++)
         {
           Server s = selServ[i];
           String address = s.getAddress();
           int port = s.port;
           ServerEntry se = new ServerEntry(address, chooser
              .getPort(), (byte) 0);
           ServerCard.addServerRow(serverTable, se, null, 
              serverTable.getRowCount());
         }
       }

       lbBrowseDialog.setVisible(false);
       return false;
     }

     if ((name.equals("DlgAddServer")) || (name.equals("DlgEditServer")))
     {
       // Any result other than 0 returns true without validating.
       if (ret != 0) {
         return true;
       }
       MultiSelectControl mc = (MultiSelectControl)context[3];

       // Validation failure returns false, and addServerDialog keeps its dialog.
       if (!ServerCard.validateAndAdd(mc, context)) {
         return false;
       }

       if (name.equals("DlgAddServer"))
       {
         // Clearing the field makes the next add request start from no dialog.
         addServerDialog = null;
       }
     }

     return true;
   }

  final void syncSelectionState()
  {
    // Builds parallel name and rule arrays for the startup page's chooser. Direct mode with the
    // toggle off gives one name and null rules; lookup gives no names and one rule; the list gives
    // one entry per row; modes 2 to 4 leave both null.
    int mode = getMode();
    String[] server_name = null;
    int[] rules = null;

    if (mode == 0)
    {
      if (!directToggle.isChecked())
      {
        server_name = new String[] { addressField.getText() };
      }
    }
    else
    {
      int idx = 1;

      if (mode == idx)
      {
        if (lookupRadio.isChecked())
        {
          // The max-return text is parsed with 4095 as the second argument to StringUtil.parseInt,
          // the same value stop uses.
          rules = new int[] { StringUtil.parseInt(maxReturnField.getText(), 
            4095) };
        }
        else
        {
          MultiSelectControl mc = serverTable;
          ServerEntry[] entries = new ServerEntry[mc.getRowCount()];
          for (int x = 0; x < entries.length; x++)
          {
            entries[x] = ((ServerEntry)((Object[])mc.getRowData(x))[0]);
          }
          server_name = new String[entries.length];
          rules = new int[entries.length];
          // Example: rows (hostA, 5) and (hostB, 7) give names [hostA, hostB] and rules [5, 7].
          for (int x = 0; x < entries.length; x++)
          {
            server_name[x] = entries[x].host;
            rules[x] = entries[x].port;
          }
        }
      }
    }

    // Page 1 is cast to StartupPage; the server data is set even while its dialog is hidden, and a
    // refresh is only done while it is showing.
    StartupPage s = (StartupPage)host.getPage(1);
    if (s.browseChooser != null)
    {
      s.browseChooser.setServers(server_name, rules);

      if (s.browseDialog.isShowing()) {
        s.browseChooser.refresh();
      }
    }
  }

  final int getMode()
  {
    return modeChoice.getSelectedIndex();
  }

  final boolean isDirect()
  {
    return directToggle.isChecked();
  }

  public final void start()
  {
    PrintSettings settings = host.getSettings();

    modeChoice.setIndex(settings.connType);
    directToggle.setChecked(settings.noAutoConnect);
    addressField.setText(settings.ipAddress);
    portField.setText(Integer.toString(settings.ipPort));
    wakeOnLanCheck.setChecked(settings.useWakeOnLan);
    macAddressField.setText(settings.macAddress);
    // Only broadcast value 1 selects lookup; any other value selects the list.
    lookupRadio.setChecked(settings.broadcast == 1);
    listRadio.setChecked(settings.broadcast != 1);
    maxReturnField.setText(Integer.toString(settings.gatePort));

    // stored as alternating name and rule entries
    java.util.Vector servers = settings.servers;

    // Example: a vector [a, 5, b, 7] yields two rows, a/5 and b/7; with an odd size the last
    // element is skipped by the division.
    for (int i = 0; i < servers.size() / 2; i++) {
      String ipAddr = (String)servers.elementAt(i << 1);
      Integer w = (Integer)servers.elementAt((i << 1) + 1);
      ServerEntry entry = new ServerEntry(ipAddr, w.intValue());
      serverTable.addRow(new String[] { ipAddr, w.toString() }, 
        new Object[] { entry, null, null });
    }

    servers = settings.wspServers;

    for (int i = 0; i < servers.size() / 2; i++) {
      String ipAddr = (String)servers.elementAt(i << 1);
      Integer rule = (Integer)servers.elementAt((i << 1) + 1);
      ServerEntry entry = new ServerEntry(ipAddr, rule.intValue());
      wspTable.addRow(new String[] { ipAddr, rule.toString() }, 
        new Object[] { entry, null, null });
    }
  }

  public final void stop()
  {
   PrintSettings s = host.getSettings();

    s.connType = getMode();
    s.noAutoConnect = directToggle.isChecked();
    s.ipAddress = addressField.getText();
    // The port text is parsed with 3389 as the second argument to StringUtil.parseInt.
    s.ipPort = StringUtil.parseInt(portField.getText(), 3389);
    s.useWakeOnLan = wakeOnLanCheck.isChecked();
    s.macAddress = macAddressField.getText();
    s.broadcast = (lookupRadio.isChecked() ? 1 : 0);
    s.gatePort = StringUtil.parseInt(maxReturnField.getText(), 4095);

    java.util.Vector servers = s.servers;

    MultiSelectControl mc = serverTable;

    // Each vector is cleared and refilled from the table rows in row order, in the same
    // alternating layout start reads.
    servers.removeAllElements();
    for (int i = 0; i < mc.getRowCount(); i++) {
      ServerEntry entry = (ServerEntry)((Object[])mc.getRowData(i))[0];
      servers.addElement(entry.host);
      servers.addElement(new Integer(entry.port));
    }

    java.util.Vector wspServers = s.wspServers;

    mc = wspTable;

    wspServers.removeAllElements();
    for (int i = 0; i < mc.getRowCount(); i++) {
      ServerEntry entry = (ServerEntry)((Object[])mc.getRowData(i))[0];
      wspServers.addElement(entry.host);
      wspServers.addElement(new Integer(entry.port));
    }
  }

  public final boolean isCancelable()
  {
    // The first failing check shows or triggers an error and returns false; only the active mode's
    // fields are checked.
    int mode = getMode();
    int idx;
    if (mode == 0)
    {
      if (!directToggle.isChecked())
      {
        // A null result means the address text failed requireText.
        if (BaseDialogPanel.requireText(addressField, 
          Texts.SERVER_ADDRESS, this) == null) {
          return false;
        }
        // A negative result means the port field failed requireNumber.
        if (BaseDialogPanel.requireNumber(portField, this) < 0) {
          return false;
        }
        if (wakeOnLanCheck.isChecked())
        {
          // With Wake-on-LAN on, the MAC address must parse as one. The error message shows the
          // expected six-pair colon form.
          String macAddress = macAddressField.getText().trim();
          try
          {
            StringUtil.parseMacAddress(macAddress);
          }
          catch (ParseException ex)
          {
            macAddressField.getBuilder().create(host.getFrame(), 
              2, 
              Texts.ERROR_TITLE, 
              StringUtil.format(
                Texts.MALF_USERNAME, 
                BaseDialogPanel.labelText(Texts.USERNAME), 
                "XX:XX:XX:XX:XX:XX"), 
              new String[] { Texts.OK })
              .show();

            return false;
          }
        }
      }
    }
    else
    {
      idx = 1;

      if (mode == idx)
      {
        if (lookupRadio.isChecked())
        {
          if (BaseDialogPanel.requireNumber(maxReturnField, this) < 0) {
            return false;
          }
        }
        else if (serverTable.getRowCount() == 0)
        {
          // The host is activated before the error dialog for an empty list is shown.
          host.activate();
          addressField.getBuilder()
            .create(host.getFrame(), 
              2, 
              Texts.ERROR_TITLE, 
              StringUtil.format(
                Texts.EMPTY_LIST, 
                BaseDialogPanel.labelText(Texts.LB_SERVER)), 
              new String[] { Texts.OK })
            .show();
          return false;
        }
      }
      else if (mode >= 2 && mode <= 4)
      {
        // Modes 2 to 4 share the workspace list, which must hold at least one row.
        if (wspTable.getRowCount() == 0)
        {
          host.activate();
          addressField.getBuilder()
            .create(host.getFrame(), 
              2, 
              Texts.ERROR_TITLE, 
              StringUtil.format(
                Texts.EMPTY_LIST, 
                BaseDialogPanel.labelText(Texts.WORKSPACE)), 
              new String[] { Texts.OK })
            .show();
          return false;
        }
      }
    }return true;
  }

  public final String label()
  {
    // Returns the path of the help page for this page.
    return "Content/PgConnFront.html";
  }

  public final void onChange(Object source, Object value)
  {
    // Any change reported through EventSink activates the host.
    host.activate();
  }

   public final void textValueChanged(TextEvent e)
   {
     // Every watched text field reaches this handler, but only addressField is given the event;
     // the chooser sync runs for each change.
     addressField.onTextChanged(e);
     
     syncSelectionState();
   }
}
