/*
 * Builds a grid form for one drive entry and loads it from a DriveEntry, or from ItemList's
 * default item when none is given. The form holds a path field with a browse button, a selection
 * list, three option lists and a checkbox. The browse button opens a dialog with a folder tree
 * that starts at the typed path. When that dialog closes, test copies the chosen path back on OK.
 * browseDialog holds the open dialog between those two calls and is cleared on every close.
 * populateChoices can be called again later to refill the selection list.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.ListControl;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.UiBuilder;
import hob.devices.DriveEntry;
import app.codec.FolderTreePanel;
import app.codec.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class FileBrowsePanel
implements DialogChooser, ActionListener
{
  /** Pfad-Zeilenfeld. */
  PathField pathField;
  /** Beschriftung des Auswahlfelds. */
  private ListControl choiceLabel;
  /** Auswahlfeld. */
  PathCombo choiceBox;
  /**
   * The three lists below take their starting text from options.access, options.caseSensitive and
   * options.caseType, each used as an index into its item array.
   */
  PathCombo modeChoice;
  PathCombo levelChoice;
  PathCombo typeChoice;
  /** Ankreuzfeld. */
  CheckableComponent checkBox;
  /** Dateibaum-Dialog, solange er offen ist. */
  private DialogControl browseDialog;

/**
 * Baut die Dateiauswahl-Ansicht auf.
 *
 * @param compx Elternkomponente.
 * @param gc Layout-Vorgaben.
 * @param cliplets Einträge des Auswahlfelds.
 * @param editable Ob das Auswahlfeld bedienbar ist.
 */
public FileBrowsePanel (ComponentContext compx, Object gc,
                        String[] cliplets, boolean editable)
{ this (compx, gc, null, cliplets, editable); }

/**
 * Baut die Dateiauswahl-Ansicht auf.
 *
 * @param compx Elternkomponente.
 * @param gc Layout-Vorgaben.
 * @param options Vorgaben, bei null die Standardvorgaben.
 * @param cliplets Einträge des Auswahlfelds.
 * @param editable Ob das Auswahlfeld bedienbar ist.
 */
public FileBrowsePanel (ComponentContext compx, Object gc,
                         DriveEntry options,
                         String[] cliplets, boolean editable)
{ UiBuilder ui;
  ComponentContext panel;
  PathField p;
  PathCombo cc;
  ActionComponent b;
  CheckableComponent cb;

  ui = compx.getBuilder();
  // Column 0 holds the labels and column 1 the fields, with weight 1.0 so they take the extra
  // width; column 2 holds only the browse button. Rows 0 to 5 run path, selection, mode, level,
  // type and checkbox.
  panel = ui.addPanel (compx, gc, ui.newGridBag());
  {
    gc = ui.cellInsets (0,0, 1,1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.NONE, new Insets (0,0, 2,0));
    ui.addLabel (panel, gc, JwtClassicStrings.browsePathLabel);
    gc = ui.cellInsets (1,0, 1,1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.HORIZONTAL, new Insets (0,0, 2,0));
    p = ui.addTextField (panel, gc, 10, 1);
    this.pathField = p;
    gc = ui.cellInsets (2,0, 0,1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.NONE, new Insets (0,2, 2,0));
    b = ui.addButton (panel, gc, JwtClassicStrings.browseButtonText);
    // actionPerformed matches this command string, so the two must stay equal.
    b.setActionCommand2 ("STR_ACTION_BROWSE");

    gc = ui.cell (0,1, 1,1, GridBagConstraints.NORTHWEST);
    this.choiceLabel = ui.addLabel (panel, gc, JwtClassicStrings.browseSelectionLabel);
    gc = ui.cellWeighted (1,1, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
    cc = ui.addChoice (panel, gc);
    this.choiceBox = cc;

    gc = ui.cellInsets (0,2, 1,1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.NONE, new Insets (2,0, 2,0));
    ui.addLabel (panel, gc, JwtClassicStrings.browseModeLabel + ":");
    gc = ui.cellInsets (1,2, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.HORIZONTAL, new Insets (2,0, 2,0));
    cc = ui.addChoice (panel, gc);
    UiBuilder.fillChoice (cc, JwtClassicStrings.browseModeItems);
    this.modeChoice = cc;
    gc = ui.cell (0,3, 1,1, GridBagConstraints.NORTHWEST);
    ui.addLabel (panel, gc, JwtClassicStrings.browseLevelLabel);
    gc = ui.cellWeighted (1,3, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
    cc = ui.addChoice (panel, gc);
    UiBuilder.fillChoice (cc, JwtClassicStrings.browseLevelItems);
    this.levelChoice = cc;
    gc = ui.cellInsets (0,4, 1,1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.NONE, new Insets (2,0, 2,0));
    ui.addLabel (panel, gc, JwtClassicStrings.browseTypeLabel);
    gc = ui.cellInsets (1,4, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.HORIZONTAL, new Insets (2,0, 2,0));
    cc = ui.addChoice (panel, gc);
    UiBuilder.fillChoice (cc, JwtClassicStrings.browseTypeItems);
    this.typeChoice = cc;

    gc = ui.cell (0,5, 0,0, GridBagConstraints.NORTHWEST);
    cb = ui.addCheckBox (panel, gc, JwtClassicStrings.browseOptionText);
    this.checkBox = cb;
  }
  // The values are loaded only after every control exists, since the steps below write into them.
  if (options == null) options = ItemList.newDefaultItem();
  p.setText (options.localPath);
  this.populateChoices (cliplets, options.driveLetter, editable);
  // access, caseSensitive and caseType are used as array indexes, so a value outside the item
  // arrays throws ArrayIndexOutOfBoundsException.
  this.modeChoice.setHint (JwtClassicStrings.browseModeItems[options.access]);
  this.levelChoice.setHint (JwtClassicStrings.browseLevelItems[options.caseSensitive]);
  this.typeChoice.setHint (JwtClassicStrings.browseTypeItems[options.caseType]);
  this.checkBox.setChecked (options.option);
  b.addActionListener2 (this);
}

/**
 * Clears and refills the selection list behind a leading no-selection entry, then selects selected
 * by its position in cliplets shifted by one. For example, if indexOf gives the array position,
 * "B" in {"A","B"} yields 1 and combo index 2. show enables or disables both the list and its
 * label together.
 */
final void populateChoices (String[] cliplets, String selected, boolean show)
{ PathCombo cc;
  int n;

  cc = this.choiceBox;
  cc.reset();
  cc.setTitle (JwtClassicStrings.noSelectionItem);
  UiBuilder.fillChoice (cc, cliplets);
  // With no selected value, the combo's own title is looked up in cliplets instead.
  if (selected == null) selected = cc.getTitle();
  if (selected != null) n = StringUtil.indexOf (cliplets, selected);
  else n = -1;
  // Eintrag 0 ist der vorangestellte Leereintrag.
  cc.setIndex (n + 1);
  this.choiceLabel.setEnabled (show);
  cc.setEnabled (show);
}

public final void actionPerformed (ActionEvent e)
{ String cmd;
  DialogControl d;
  Object[] ep;

  cmd = e.getActionCommand();
  // Any other command is ignored.
  if (cmd.equals ("STR_ACTION_BROWSE"))
  { d = this.browseDialog;
    // A dialog that is still open is shown and raised instead of a second one being created.
    if (d != null)
    { d.setVisible (true);
      d.bringToFront();
      return;
    }
    UiBuilder ui;
    ComponentContext[] ctx;
    FolderTreePanel fc;
    String[] titles;

    ui = this.pathField.getBuilder();
    // Button 0 is OK, which test checks as m == 0.
    titles = new String[] { JwtClassicStrings.okButtonText, JwtClassicStrings.cancelButtonText };
    // createDialog fills ctx[0] with the dialog's content area, which is where the folder tree is
    // placed.
    ctx = new ComponentContext[1];
    d = ui.createDialog (UiBuilder.frameOf (this.pathField), 0,
          JwtClassicStrings.browseDialogTitle,
          titles, 0, ctx);
    this.browseDialog = d;
    // The tree starts from a File built from the current path text.
    fc = new FolderTreePanel (ctx[0], "Center",
                        new File (this.pathField.getText()));
    // test reads element 0 of this array as the FolderTreePanel, so the array shape must stay as
    // built here.
    ep = new Object[] { fc };
    d.visit (this, ep);
  }
}

/**
 * Wird beim Schließen des Dateibaum-Dialogs aufgerufen.
 * Bei Auswahl 0 wird der gewählte Pfad übernommen.
 */
public final boolean test (int m, Object data)
{ FolderTreePanel fc;

  // data is the array passed to visit. Any choice other than 0 leaves the path field as it was.
  fc = (FolderTreePanel) ((Object[]) data)[0];
  if (m == 0) this.pathField.setText (fc.getSelectedFile().getPath());
  // Cleared on every close, so the next browse click creates a fresh dialog rather than showing
  // the closed one.
  this.browseDialog = null;
  return true;
}
}
