/*
 * Edits device settings of a ViewOptions on one tab with three groups: four lists in the first and
 * one checkbox in each of the other two. build loads list positions and checkbox states from the
 * settings, layout writes them back in the same order, and title resets the settings and rebuilds.
 * The lists are tied to the settings by position only. In order, they map to playDevice,
 * playQuality, recordDevice and recordQuality.
 */
package app.brivatro;

import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.ItemControl;
import app.awt.PathCombo;
import app.awt.UiBuilder;
import app.codec.SettingWriter;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemListener;

/**
 * Einstellungen für sonstige Geräte.
 *
 */
public final class OtherDevicePanel
extends BaseDialogPanel
implements ItemListener
{
  /**
   * playDevice, playQuality, recordDevice and recordQuality hold the positions in the four lists,
   * and twain and smartcard hold the scanner and smartcard checkboxes.
   */
  private ViewOptions settings;
   /**
    * Each list is filled once in the constructor; afterwards build and layout move only its
    * selected position.
    */
   private PathCombo speakerChoice;
   private PathCombo volumeBox;
   private PathCombo recordDeviceBox;
   private PathCombo recordQualityBox;
   private CheckableComponent scannerCheck;
   private CheckableComponent smartcardCheck;

/**
 * Konstruktor.
 *
 *
 * @param cfg Parameter.
 * @param settings Einstellungen.
 * @param compx Elternkomponente.
 * @param gc Layout-Vorgaben.
 */
public OtherDevicePanel (SettingWriter cfg, ViewOptions settings,
                          ComponentContext compx, Object gc)
{ super (cfg, compx, gc);

  UiBuilder ui;
  ItemControl panel;
  ComponentContext gp;
  ComponentContext childx;
  LayoutArea[] gcc;
  CheckableComponent cb;
  GridCursor alignC;
  PathCombo cc;

  this.settings = settings;
  ui = this.toolkit.getBuilder();
  panel = this.itemGroup;
  {
    gcc = new LayoutArea[] {
      fullWidthGrid, fullWidthGrid, fullWidthGrid
    };
    gp = ui.addTab (panel, JwtClassicStrings.deviceTabTitle,
                    ui.newGridLayout (new LayoutArea[] { fullWidthGrid }, gcc), marginAll);
  }
  // The same cursor is passed to each addGroup call and advanced after it, so each group gets its
  // own position.
  alignC = new GridCursor (0, 0, 192);
  {
     childx = ui.addGroup (gp, alignC, ui.newGridBag(),
                     JwtClassicStrings.speakerGroupTitle, 15, 15);
     alignC.advance();
     gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, marginRight);
     ui.addImage (childx, gc, "/hob/hltc/loudspeaker.png");

     gc = ui.cell (1,0, 1,1, GridBagConstraints.WEST);
     ui.addLabel (childx, gc, JwtClassicStrings.deviceSpeakerLabel);
     gc = ui.cellWeighted (2,0, 0,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
     cc = ui.addChoice (childx, gc);
     UiBuilder.fillChoice (cc, JwtClassicStrings.deviceSpeakerItems);
     this.speakerChoice = cc;

     gc = ui.cellInsets (1,1, 1,1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (2,0, 2,0));
     ui.addLabel (childx, gc, JwtClassicStrings.deviceVolumeLabel);
     gc = ui.cellInsets (2,1, 0,1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets (2,0, 2,0));
     cc = ui.addChoice (childx, gc);
     UiBuilder.fillChoice (cc, JwtClassicStrings.deviceVolumeItems);
     this.volumeBox = cc;

     gc = ui.cell (1,2, 1,1, GridBagConstraints.WEST);
     ui.addLabel (childx, gc, JwtClassicStrings.deviceScannerLabel);
     gc = ui.cellWeighted (2,2, 0,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
     cc = ui.addChoice (childx, gc);
     UiBuilder.fillChoice (cc, JwtClassicStrings.deviceScannerItems);
     this.recordDeviceBox = cc;

     gc = ui.cellInsets (1,3, 1,1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (2,0, 0,0));
     ui.addLabel (childx, gc, JwtClassicStrings.deviceSmartcardLabel);
     gc = ui.cellInsets (2,3, 0,0, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets (2,0, 0,0));
     cc = ui.addChoice (childx, gc);
     UiBuilder.fillChoice (cc, JwtClassicStrings.deviceSmartcardItems);
     this.recordQualityBox = cc;
  }

   childx = ui.addGroup (gp, alignC, ui.newGridBag(),
                   JwtClassicStrings.scannerGroupTitle, 15, 15);
   alignC.advance();
   gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
              GridBagConstraints.NONE, marginRight);
   ui.addImage (childx, gc, "/hob/hltc/scanner.png");

   gc = ui.cellWeighted (1,0, 0,0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE);
   cb = ui.addCheckBox (childx, gc, JwtClassicStrings.scannerCheckText);
   this.scannerCheck = cb;

   childx = ui.addGroup (gp, alignC, ui.newGridBag(),
                   JwtClassicStrings.smartcardGroupTitle, 15, 15);
   alignC.advance();
   gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
              GridBagConstraints.NONE, marginRight);
   ui.addImage (childx, gc, "/hob/hltc/smartcard.png");

   gc = ui.cellWeighted (1,0, 0,0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE);
   cb = ui.addCheckBox (childx, gc, JwtClassicStrings.smartcardCheckText);
   this.smartcardCheck = cb;
  // Only the page group gets an item listener; list and checkbox changes are read when layout
  // runs.
  panel.addItemListener6 (this);
}

/**
 * This panel always returns the same help page.
 */
public final String name ()
{ return "Content/PgOtherDev.html";
}

public final void build()
{
   ViewOptions settings;

  settings = this.settings;
  // Each list position is set straight from the stored number, so the number must match an entry
  // of that list's item array.
  this.speakerChoice.setIndex (settings.playDevice);
  this.volumeBox.setIndex (settings.playQuality);
  this.recordDeviceBox.setIndex (settings.recordDevice);
  this.recordQualityBox.setIndex (settings.recordQuality);
  this.scannerCheck.setChecked (settings.twain);
  this.smartcardCheck.setChecked (settings.smartcard);
}

public final void layout()
{
   ViewOptions settings;

  settings = this.settings;
  // isChecked on a list yields its position as an int, which is stored in the same field build
  // read from.
  settings.playDevice = this.speakerChoice.isChecked();
  settings.playQuality = this.volumeBox.isChecked();
  settings.recordDevice = this.recordDeviceBox.isChecked();
  settings.recordQuality = this.recordQualityBox.isChecked();
  settings.twain = this.scannerCheck.isChecked();
  settings.smartcard = this.smartcardCheck.isChecked();
}

/**
 * reset comes before build, so both the settings object and the controls end up at the reset
 * values.
 */
public final void title()
{ this.settings.reset();
  this.build();
}
}
