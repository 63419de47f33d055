/*
 * Edits the logon settings of a SearchOptions on one tab: two checkboxes and the user, password
 * and domain fields. build copies the settings into the controls, layout copies them back, and
 * title resets the settings and rebuilds. The second checkbox, held as singleSignOnCheck, drives
 * updateFieldStates.
 */
package app.brivatro;

import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.ListControl;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.SettingWriter;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Anmeldeeinstellungen.
 *
 */
public final class LogonPanel
extends BaseDialogPanel
implements ItemListener
{
   /**
    * The object passed in is kept by reference, and layout and title change it directly.
    */
   private SearchOptions settings;
   private CheckableComponent autoLogonCheck;
   private CheckableComponent singleSignOnCheck;
   private ListControl userLabel;
   private ListControl passwordLabel;
   private ListControl domainLabel;
   private PathField userField;
   private PathField passwordField;
   private PathField domainField;

/**
 * Erzeugt die Seite für die Anmeldeeinstellungen.
 *
 * @param cfg Parameter.
 * @param settings Einstellungen.
 * @param compx Elternkomponente.
 * @param gc Layout-Vorgaben.
 */
public LogonPanel (SettingWriter cfg, SearchOptions settings, ComponentContext compx, Object gc)
{ super (cfg, compx, gc);

  UiBuilder ui;
  ComponentContext panel;
  ListControl lb;
  PathField p;
  ComponentContext panelx;
  CheckableComponent cb;

  this.settings = settings;
  ui = this.toolkit.getBuilder();
  // The group sits in the North area of the border layout, so it keeps its own height at the top
  // of the tab.
  panel =
     ui.addTab (this.itemGroup, JwtClassicStrings.logonTabTitle,
                         ui.newBorderLayout(), marginAll);
  {
    panelx = ui.addGroup (panel, "North",
                    ui.newGridBag(), JwtClassicStrings.logonGroupTitle, 15, 15);
    gc = ui.cellInsets (0,0, 1,0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.NONE, marginRight);
    ui.addImage (panelx, gc, "/hob/hltc/user1_lock.png");
    gc = ui.cellInsets (1,0, 2,1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, new Insets (0,0, 2,0));
    cb = ui.addCheckBox (panelx, gc, JwtClassicStrings.logonLockText);
    this.autoLogonCheck = cb;

    gc = ui.cellSpan (1,1, 2, GridBagConstraints.WEST, new Insets (0,0, 5,0));
    // This checkbox is kept in cb after the block and stored as singleSignOnCheck below.
    cb = ui.addCheckBox (panelx, gc, JwtClassicStrings.logonAutoText);

    gc = ui.cell (1,3, 1,1, GridBagConstraints.WEST);
    lb = ui.addLabel (panelx, gc, JwtClassicStrings.logonUserLabel);
    this.userLabel = lb;
    gc = ui.cellWeighted (2,3, 1,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    p = ui.addTextField (panelx, gc, 10, 1);
    this.userField = p;
    gc = ui.cellInsets (1,4, 1,1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, new Insets (2,0, 2,0));
    lb = ui.addLabel (panelx, gc, JwtClassicStrings.logonPasswordLabel);
    this.passwordLabel = lb;
    gc = ui.cellInsets (2,4, 1,1, 1.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets (2,0, 2,0));
    // Built with addPasswordField rather than addTextField, and read back with getText in layout.
    p = ui.addPasswordField (panelx, gc, 4);
    this.passwordField = p;
    gc = ui.cell (1,5, 1,1, GridBagConstraints.WEST);
    lb = ui.addLabel (panelx, gc, JwtClassicStrings.logonDomainLabel);
    this.domainLabel = lb;
    gc = ui.cellWeighted (2,5, 1,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    p = ui.addTextField (panelx, gc, 10, 1);
    this.domainField = p;
  }
  this.singleSignOnCheck = cb;
  // The page group and the single sign-on box both report to itemStateChanged; the auto-logon box
  // gets no listener of its own.
  this.itemGroup.addItemListener6 (this);
  cb.addItemListener2 (this);
}

public final void itemStateChanged (ItemEvent itemEvent)
{
  // The base class handles every event first.
  super.itemStateChanged (itemEvent);
  // Only single sign-on changes the field states; the auto-logon box changes nothing here.
  if (this.singleSignOnCheck.handleItemEvent (itemEvent))
  { this.updateFieldStates();
  }
}
private void updateFieldStates()
{ boolean enabled;

  // With single sign-on on, the user, password and domain labels and fields are all disabled.
  enabled = !this.singleSignOnCheck.isChecked();
  this.userLabel.setEnabled (enabled);
  this.userField.setEnabled (enabled);
  this.passwordLabel.setEnabled (enabled);
  this.passwordField.setEnabled (enabled);
  this.domainLabel.setEnabled (enabled);
  this.domainField.setEnabled (enabled);
}

public final String name ()
{ return "Content/PgLogon.html";
}

public final void build()
{ SearchOptions settings;

  settings = this.settings;
  this.autoLogonCheck.setChecked (settings.autoLogon);
  this.singleSignOnCheck.setChecked (settings.singleSignOn);
  this.userField.setText (settings.userId);
  this.passwordField.setText (settings.password);
  this.domainField.setText (settings.domain);
  // Run after the checkboxes are loaded so the enabled states match the stored single sign-on value.
  this.updateFieldStates();
}

public final void layout()
{ SearchOptions settings;

  settings = this.settings;
  // Every control is read back into the same settings object, with no check on the texts.
  settings.autoLogon = this.autoLogonCheck.isChecked();
  settings.singleSignOn = this.singleSignOnCheck.isChecked();
  settings.userId = this.userField.getText();
  // The password is stored as plain text in the settings.
  settings.password = this.passwordField.getText();
  settings.domain = this.domainField.getText();
}

/**
 * reset comes before build, so the checkboxes, fields and their enabled states all show the reset
 * values.
 */
public final void title()
{ this.settings.reset();
  this.build();
}
}
