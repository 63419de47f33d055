/*
 * Edits keyboard settings of a ColumnConfig on two tabs. The keyboard tab holds the layout, hook
 * and clipboard-mode controls. The key-combination tab holds a table of fourteen functions and the
 * key combination bound to each. build loads the settings into the controls, layout writes the
 * controls back, and title resets the settings and reloads. Each table row carries an int[] of
 * modifiers, key code and function index, and buttons, item events and key presses all rewrite
 * rows through setRow. A pressed combination is kept in currentModifiers and currentKeyCode until
 * Assign writes it to the selected row.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.ItemControl;
import app.awt.ListControl;
import app.awt.MultiSelectControl;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.Attribute;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import hob.client.Messages;
import hob.tables.CodeTable;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Tastatur- und Tastenkombinations-Eigenschaften.
 *
 */
public final class KeyCombinationPanel
extends BaseDialogPanel
implements ActionListener, ItemListener
         , KeyListener
{
  private ColumnConfig settings;
   private PathCombo layoutChoice;
   private CheckableComponent enabledCheck;
   private ListControl hookModeLabel;
   private PathCombo hookModeChoice;
   private CheckableComponent keypadCheck;
   private PathCombo modeChoice;
   /**
    * Rows hold int[] {modifiers, key code, function index}. The function index travels with its
    * row even when the table is sorted, and every method below relies on this layout.
    */
   private MultiSelectControl combinationTable;
   private ListControl descriptionLabel;
   private ActionComponent defaultButton;
   private ActionComponent deleteButton;
   private ActionComponent assignButton;
   private PathField combinationField;
   /**
    * The combination last pressed or taken from the selected row. Assign compares against this
    * pair and writes it.
    */
   private int currentKeyCode;
   private int currentModifiers;

/**
 * Erstellt einen Einstellungsdialog.
 *
 *
 * @param cfg Parameter.
 * @param settings Einstellungen.
 * @param compx Elternkomponente.
 * @param gc Layout-Vorgaben.
 */
public KeyCombinationPanel (SettingWriter cfg, ColumnConfig settings,
                            ComponentContext compx, Object gc)
{ super (cfg, compx, gc);

  UiBuilder ui;
  Attribute colDefs;
  ItemControl panel;
  ComponentContext gp, sub, buttons;
  LayoutArea[] gcc;
  ListControl lb;
  CheckableComponent cb;
  GridCursor alignC;
  ComponentContext childx;
  PathCombo cc;
  MultiSelectControl table;
  String s;
  String[] colLabels;
  ActionComponent b1,b2,b3;
  PathField p;
  int n;

  this.settings = settings;
  ui = this.toolkit.getBuilder();
  panel = this.itemGroup;
  {
    gcc = new LayoutArea[] {
      fullWidthGrid, fullWidthGrid, fullWidthGrid
    };
    gp = ui.addTab (panel, JwtClassicStrings.keyboardTabTitle,
                    ui.newGridLayout (new LayoutArea[] { fullWidthGrid }, gcc), marginAll);
  }
  alignC = new GridCursor (0, 0, 192);
  {
     childx = ui.addGroup (gp, alignC, ui.newGridBag(),
                     JwtClassicStrings.keyboardGroupTitle, 15, 15);
     alignC.advance();
     gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, marginRight);
     ui.addImage (childx, gc, "/hob/hltc/keyboard.png");

    {
       sub = ui.addPanel (childx, ui.cellInsets (1,0, 0,1, 1.0, 0.0, GridBagConstraints.WEST,
                   GridBagConstraints.HORIZONTAL, null),
                   ui.newGridBag());
       gc = ui.cell (0,0, 1,0, GridBagConstraints.WEST);
       ui.addLabel (sub, gc, JwtClassicStrings.keyboardLayoutLabel);
       gc = ui.cellWeighted (1,1, 0,0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
       cc = ui.addChoice (sub, gc);
       // The layout list is filled from keyboardLayoutItems starting at 0, with a count of half
       // the array length and a step of 2. build and layout likewise treat Messages.layoutKeys as
       // pairs, using choice index n for pair n.
       UiBuilder.fillChoiceStepped (cc, JwtClassicStrings.keyboardLayoutItems, 0,
                                    JwtClassicStrings.keyboardLayoutItems.length >> 1, 2);
       this.layoutChoice = cc;

       gc = ui.cellInsets (1,1, 0,1, 1.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, new Insets (2,0, 2,0));
       cb = ui.addCheckBox (childx, gc, JwtClassicStrings.keyboardEnabledText);
       this.enabledCheck = cb;

       sub = ui.addPanel (childx, ui.cellInsets (1,2, 0,0, 1.0, 0.0, GridBagConstraints.WEST,
                   GridBagConstraints.HORIZONTAL, null),
                   ui.newGridBag());
       gc = ui.cell (0,0, 1,0, GridBagConstraints.WEST);
       lb = ui.addLabel (sub, gc, JwtClassicStrings.keyboardCopyLabel);
       this.hookModeLabel = lb;
       gc = ui.cellWeighted (1,1, 0,0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
       cc = ui.addChoice (sub, gc);
       UiBuilder.fillChoice (cc, JwtClassicStrings.keyboardCopyItems);
       this.hookModeChoice = cc;
    }
    
     childx = ui.addGroup (gp, alignC, ui.newGridBag(),
                     JwtClassicStrings.keyboardKeyGroupTitle, 15, 15);
     alignC.advance();
     gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, marginRight);
     ui.addImage (childx, gc, "/hob/brivatro/keyboard_key.png");

    {
       gc = ui.cellWeighted (1,0, 0,0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE);
       cb = ui.addCheckBox (childx, gc, JwtClassicStrings.keyboardClipboardCheckText);
       this.keypadCheck = cb;
    }
    
     childx = ui.addGroup (gp, alignC, ui.newGridBag(),
                     JwtClassicStrings.keyboardClipboardGroupTitle, 15, 15);
     gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, marginRight);
     ui.addImage (childx, gc, "/hob/hltc/clipboard.png");

    {
       gc = ui.cell (1,0, 1,1, GridBagConstraints.WEST);
       ui.addLabel (childx, gc, JwtClassicStrings.keyboardModeLabel + ":");
       gc = ui.cellWeighted (2,0, 1,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
       cc = ui.addChoice (childx, gc);
       UiBuilder.fillChoice (cc, JwtClassicStrings.keyboardModeItems);
       this.modeChoice = cc;
    }
    
     gp = ui.addTab (panel, JwtClassicStrings.keyCombinationTabTitle, ui.newBorderLayout(), marginAll);
    {
       childx = ui.addGroup (gp, "Center", ui.newGridBag(),
                       JwtClassicStrings.keyCombinationGroupTitle, 15, 15);
       gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                  GridBagConstraints.NONE, marginRight);
       ui.addImage (childx, gc, "/hob/brivatro/keyboard_key.png");

       colLabels = new String[] { JwtClassicStrings.keyCombinationFunctionHeading,
                                  JwtClassicStrings.keyCombinationKeysHeading };
      {
        gc = ui.cellInsets (1,0, 2,1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                   new Insets (0,0, 5,5));
        table = ui.addTable (childx, gc, colLabels, 15, 0);
        // Both columns start at a width of 135. A stored headings string, when present, replaces
        // both labels and widths.
        table.setColumnLayout (colLabels, new int[] { 135, 135 });
      }
       // The stored string is split into column labels and widths at
       // keyCombinationHeadingsDelimiter.
       if ((s = cfg.getString ("STR_KEYBOARD_KEYCOMB_KEYCOMB_HEADINGS_KEY")) != null)
       { colDefs = StringUtil.parseColumns (s, JwtClassicStrings.keyCombinationHeadingsDelimiter);
         table.setColumnLayout ((String[]) colDefs.getFirst(), (int[]) colDefs.getSecond());
       }
      {
        n = cfg.getInt ("STR_KEYBOARD_KEYCOMB_KEYCOMB_SORTCOL_KEY", 0);
        // Das höchste Bit kennzeichnet die aufsteigende Sortierung.
        if (cfg.getBoolean ("STR_KEYBOARD_KEYCOMB_KEYCOMB_SORTASC_KEY")) n |= Integer.MIN_VALUE;
        table.setSortOrder (n);
      }
       buttons = ui.addButtonColumn (childx, ui.cellFill (3,0, 0,1, GridBagConstraints.NORTHWEST,
                                     GridBagConstraints.BOTH), 8, true);
       b1 = ui.addButton (buttons, null, JwtClassicStrings.defaultButtonText);
       b1.setActionCommand2 ("STR_ACTION_DEF");
       b2 = ui.addButton (buttons, null, JwtClassicStrings.deleteButtonText);
       b2.setActionCommand2 ("STR_ACTION_DEL");
       b3 = ui.addButton (buttons, null, JwtClassicStrings.assignButtonText);
       b3.setActionCommand2 ("STR_ACTION_ASSGN");

       gc = ui.cell (1,1, 1,1, GridBagConstraints.WEST);
       ui.addLabel (childx, gc, JwtClassicStrings.keyCombinationDescriptionLabel);
       gc = ui.cellWeighted (2,1, 0,2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
       lb = ui.addTextLabel (childx, gc, "", 10, 2);
       this.descriptionLabel = lb;
       gc = ui.cellInsets (1,3, 1,0, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, new Insets (2,0, 0,0));
       ui.addLabel (childx, gc, JwtClassicStrings.keyCombinationFieldLabel);
       gc = ui.cellInsets (2,3, 0,0, 1.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, new Insets (2,0, 0,0));
       p = ui.addTextField (childx, gc, 10, 1);
    }
     this.combinationTable = table;
     this.defaultButton = b1;
     this.deleteButton = b2;
     this.assignButton = b3;
     this.combinationField = p;
  }

  // Listeners are attached only after every control exists. Key listeners on both the field and
  // the table let a combination be captured while either one has focus.
  b1.addActionListener2 (this);
  b2.addActionListener2 (this);
  b3.addActionListener2 (this);
  panel.addItemListener6 (this);
  this.enabledCheck.addItemListener2 (this);
  table.addItemListener (this);
  p.addKeyListener (this);
  table.addKeyListener (this);

  // Each of the function rows needs two slots, modifiers and key, in keyCombinations; short or
  // missing vectors are filled up with the default codes so that build() can read them by index.
  if (settings.keyCombinations == null)
  { settings.keyCombinations = new Vector<>(12+12+4);
  }
  while (settings.keyCombinations.size() < (12+12+4))
  { settings.keyCombinations.addElement (Integer.valueOf (ColumnConfig.defaultCodes[settings.keyCombinations.size()]));
  }
}

public final void actionPerformed (ActionEvent e)
{ String cmd;
  MultiSelectControl table;
  int pos, m, c;
  int[] props;

  cmd = e.getActionCommand();
  table = this.combinationTable;
  // Assign clears every row that already uses the current pair before writing the pair to the
  // selected row, so Assign never leaves one combination on two rows.
  if (cmd.equals ("STR_ACTION_ASSGN"))
  { removeDuplicates (this.currentModifiers, this.currentKeyCode);
    pos = table.getSelectedRow();
    props = (int[]) table.getRowData (pos);
    setRow (pos, props[2], this.currentModifiers, this.currentKeyCode);
    updateButtons();
  }
  else if (cmd.equals ("STR_ACTION_DEF"))
  { pos = table.getSelectedRow();
    // Default looks up CodeTable.entries by function index, with default modifiers at [0] and key
    // at [1]. Rows holding that default are cleared before it is written.
    props = (int[]) table.getRowData (pos);
    m = CodeTable.entries[props[2]][0];
    c = CodeTable.entries[props[2]][1];
    removeDuplicates (m, c);
    setRow (pos, props[2], m, c);
    updateButtons();
  }
  else if (cmd.equals ("STR_ACTION_DEL"))
  { pos = table.getSelectedRow();
    // Delete clears the row to 0/0 and then reads it back. The current combination therefore
    // becomes 0/0 and the field shows an empty string.
    clearRow (pos);
    props = (int[]) table.getRowData (pos);
    setCurrentCombo (props[0], props[1]);
    updateButtons();
  }
}

public final void itemStateChanged (ItemEvent itemEvent)
{ MultiSelectControl table;
  int row;
  int[] entry;

  // The base class sees every event first. Then the enabled checkbox either toggles the hook-mode
  // controls, or a table selection loads that row.
  super.itemStateChanged (itemEvent);
  if (this.enabledCheck.handleItemEvent (itemEvent))
  { updateKeyboardState();
  }
  else
  { table = this.combinationTable;
    if (table.onItemChanged (itemEvent))
    {
      // Only a selection, not a deselection, updates the description and the current combination;
      // entry[2] picks the description text.
      if (itemEvent.getStateChange() == ItemEvent.SELECTED)
      {
        table = this.combinationTable;
        row = table.getSelectedRow();
        entry = (int[]) table.getRowData (row);
        this.descriptionLabel.setHintText (JwtClassicStrings.keyCombinationFunctionDescriptions[entry[2]]);
        setCurrentCombo (entry[0], entry[1]);
        updateButtons();
      }
    }
  }
}

/**
 * Typed and released keys are consumed so the field never edits its own text; only keyPressed
 * changes it.
 */
public final void keyTyped (KeyEvent e)
{ e.consume();
}

public final void keyReleased (KeyEvent e)
{ e.consume();
}

/**
 * Records the pressed key only when it forms an accepted combination. For example, Ctrl+C is
 * recorded, and F5 is recorded with or without modifiers. Plain C, a lone Shift and any key with
 * AltGr are ignored.
 */
public final void keyPressed (KeyEvent e)
{ int modifiers, key;
  boolean nosv;

  modifiers = e.getModifiers();
  key = e.getKeyCode();
  switch (key)
  {
    case KeyEvent.VK_SHIFT:
    case KeyEvent.VK_CONTROL:
    case KeyEvent.VK_ALT:
    case KeyEvent.VK_CAPS_LOCK:
    case KeyEvent.VK_META:
    case KeyEvent.VK_ALT_GRAPH:
    {
      nosv = false;
      break;
    }
    default:
    {
      // AltGr is tested before the function-key range, so AltGr with F5 is still rejected.
      if ((modifiers & InputEvent.ALT_GRAPH_MASK) != 0)
        nosv = false;
      else if ((key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12)
          || (key >= KeyEvent.VK_F13 && key <= KeyEvent.VK_F24))
        nosv = true;
      else if ((modifiers & InputEvent.CTRL_MASK) != 0
          || (modifiers & InputEvent.ALT_MASK) != 0)
        nosv = true;
      else
        nosv = false;
    }
  }
  if (nosv) setCurrentCombo (modifiers, key);
  // The event is consumed whether or not it was recorded.
  e.consume();
}

/**
 * Clears each row whose modifiers and non-zero key equal the given pair, the selected row
 * included; the callers then rewrite the selected row.
 */
private void removeDuplicates (int modifiers, int key)
{ int n;
  MultiSelectControl table;
  int[] entry;

  table = this.combinationTable;
  n = table.getRowCount();
  // Every row is scanned. A zero key never counts as a match, so empty rows are left alone.
  for (int i = 0; i < n; ++i)
  {
    entry = (int[]) table.getRowData (i);
    if (entry[0] == modifiers)
      if (entry[1] != 0 && entry[1] == key)
        clearRow (i);
  }
}
/**
 * Also refreshes the buttons, since the Assign button's state depends on the current pair.
 */
private void setCurrentCombo (int modifiers, int key)
{
    this.currentModifiers = modifiers;
    this.currentKeyCode = key;
    this.combinationField.setText (formatKeyCombo (modifiers, key));
    updateButtons();
}

/**
 * Keeps the function index and sets modifiers and key to 0, which formatKeyCombo shows as an empty
 * string.
 */
private void clearRow (int row)
{ int[] props;

  props = (int[]) this.combinationTable.getRowData (row);
  setRow (row, props[2], 0, 0);
}
/**
 * Replaces the texts and data of one row. keyType indexes the function names here and, stored as
 * element 2, CodeTable later.
 */
private void setRow (int row, int keyType, int modifiers, int key)
{ String description, combination;
  MultiSelectControl table;

  description = JwtClassicStrings.keyCombinationFunctionNames[keyType];
  combination = formatKeyCombo (modifiers, key);
  table = this.combinationTable;
  table.setRow (new String[] { description, combination },
                        new int[] { modifiers, key, keyType },
                        row);
}
/**
 * Returns "" when key is 0 or negative. Otherwise it returns the modifier text in angle brackets
 * before the key text, for example "<Ctrl>F5" for Ctrl and F5 with English key texts, or just "F5"
 * with no modifiers.
 */
private static String formatKeyCombo (int modifiers, int key)
{ String modifierText, keyText;

  if (key <= 0) return "";
  modifierText = KeyEvent.getKeyModifiersText (modifiers);
  keyText = KeyEvent.getKeyText (key);
  if (modifierText.length() <= 0) return keyText;
  return "<" + modifierText + ">" + keyText;
}
/**
 * With no row selected, all three buttons are disabled, and && stops before the zeroed props index
 * CodeTable. Otherwise Default is on when the row differs from its CodeTable entry, Delete when
 * the row is not 0/0, and Assign when the row differs from the current pair.
 */
private void updateButtons()
{ MultiSelectControl table;
  int pos;
  boolean inlist;
  int[] props;

  table = this.combinationTable;
  pos = table.getSelectedRow();
  inlist = pos != -1;
  props = new int[3];
  if (inlist) props = (int[]) table.getRowData (pos);
  this.defaultButton.setEnabled (inlist
                                     && (props[0] != CodeTable.entries[props[2]][0]
                                         || props[1] != CodeTable.entries[props[2]][1]));
  this.deleteButton.setEnabled (inlist && (props[0] != 0 || props[1] != 0));
  this.assignButton.setEnabled (inlist
                                    && (props[0] != this.currentModifiers
                                        || props[1] != this.currentKeyCode));
}
/**
 * The hook-mode label and list are enabled only while the enabled checkbox is checked.
 */
private void updateKeyboardState()
{ boolean enabled;

  enabled = this.enabledCheck.isChecked();
  this.hookModeLabel.setEnabled (enabled);
  this.hookModeChoice.setEnabled (enabled);
}

/**
 * The help page depends on the item group's count: 0 and 1 each map to a page, and any other value
 * gives an empty string.
 */
public final String name()
{
  if (this.itemGroup.getCount() == 0) return "Content/PgKeypadSettings.html";
  if (this.itemGroup.getCount() == 1) return "Content/PgKeypad.html";
  return "";
}

public final void build()
{
  ColumnConfig settings;
   Vector keyCombinations;
   MultiSelectControl table;
   int[] entry;
   String layout;
   int c;

  settings = this.settings;
  keyCombinations = settings.keyCombinations;
  table = this.combinationTable;
  // Rows are removed first so that repeated calls, as from title, do not append a second set.
  table.removeAllRows();
  // Fourteen functions are read as pairs: function 3, for example, uses elements 6 and 7 of
  // keyCombinations.
  for (c = 0; c < 14; ++c)
  { entry = new int[] {
      (Integer) keyCombinations.elementAt (c << 1),
      (Integer) keyCombinations.elementAt ((c << 1) +1),
      c
    };
    table.addRow (new String[] {
                                                          JwtClassicStrings.keyCombinationFunctionNames[c],
                                                          formatKeyCombo (entry[0], entry[1])
                                                      },
                                entry);
  }
  this.keypadCheck.setChecked (settings.enableKeypad);
  this.enabledCheck.setChecked (settings.keyboardHook);
  this.hookModeChoice.setIndex (settings.hookMode);
  layout = settings.layout;
  c = StringUtil.findIndex (Messages.layoutKeys, layout);
  // A layout that is not found falls back to the first pair; c is a flat index into layoutKeys, so
  // c >> 1 gives the pair.
  if (c < 0) c = 0;
  this.layoutChoice.setIndex (c >> 1);
  // Mode 2 is clipboard off, mode 1 is clipboard on without clipboardFull, mode 0 is both on.
  // layout() writes the same mapping back.
  if (!settings.clipboard) this.modeChoice.setHint (JwtClassicStrings.keyboardModeItems[2]);
  else
     { if (!settings.clipboardFull) this.modeChoice.setHint (JwtClassicStrings.keyboardModeItems[1]);
     else this.modeChoice.setHint (JwtClassicStrings.keyboardModeItems[0]);
     }
  updateKeyboardState();
  updateButtons();
}

public final void layout()
{
  ColumnConfig settings;
   MultiSelectControl table;
   Vector keyCombinations;
   int[] entry;
   String s;
   int c, n;

  settings = this.settings;
  keyCombinations = settings.keyCombinations;
   table = this.combinationTable;
   // Each row is written back by its own function index entry[2], not by c. A sorted table
   // therefore still stores each combination in its own function's two slots.
   for (c = 0; c < 14; ++c)
   { entry = (int[]) table.getRowData (c);
     keyCombinations.setElementAt (new Integer (entry[0]), entry[2] << 1);
     keyCombinations.setElementAt (new Integer (entry[1]), (entry[2] << 1) +1);
   }
  settings.keyboardHook = this.enabledCheck.isChecked();
  settings.enableKeypad = this.keypadCheck.isChecked();
  // A hook-mode title not found in keyboardCopyItems stores 1.
  settings.hookMode = StringUtil.indexOfOrDefault
      (JwtClassicStrings.keyboardCopyItems,
       this.hookModeChoice.getTitle(), 1);
  {
    n = this.layoutChoice.isChecked();
    s = "default";
    // Writes the second string of the chosen pair; with nothing chosen the layout becomes
    // "default".
    if (n >= 0) s = Messages.layoutKeys[(n << 1) +1];
    settings.layout = s;
  }
  // Index 0 and a title not found in keyboardModeItems both reach default, which turns clipboard
  // and clipboardFull on.
  switch (StringUtil.indexOf
      (JwtClassicStrings.keyboardModeItems,
       this.modeChoice.getTitle()))
  {
    case 1:
    {
      settings.clipboard = true;
      settings.clipboardFull = false;
      break;
    }
    case 2:
    {
      settings.clipboard = false;
      settings.clipboardFull = false;
      break;
    }
    default:
    {
      settings.clipboard = true;
      settings.clipboardFull = true;
    }

  }
}

/**
 * Calls reset on the settings object and then reloads every control from it, so the stored
 * settings change too, not only the view.
 */
public final void title()
{ this.settings.reset();
  this.build();
}
}
