/*
 * Shows the launch options in three sections: sign-on and file locations, remote display and
 * application manager defaults, and concurrent process options. The constructor presets the
 * controls from the SettingWriter and from globalconfig/default.xml under BASEDIR. OK runs
 * validateAndSave, which checks the paths, creates the configs and globalconfig directories,
 * writes default.xml and then the settings, and tells the target DialogChooser status 0 only on
 * success; Cancel sends -1. The directory Browse button opens one chooser at a time, tracked in
 * browseDialog and browseHandler, and its result returns through test(int, Object).
 */
package hob.client;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.DialogAware;
import app.awt.DialogChooser;
import app.awt.DialogEvent;
import app.awt.GridCursor;
import app.awt.ItemControl;
import app.awt.LayoutArea;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.awt.UiUtil;
import app.codec.Platform;
import app.codec.SettingWriter;

final class LaunchOptionsPanel
	implements DialogChooser, DialogAware, ActionListener, ItemListener
{
	/**
	 * Reads SIGNON, SAVEPASSWORD, HTMLTEMPLATE and BASEDIR first and builds all controls with
	 * fixed defaults. It then overwrites the controls from the settings, so stored values win over
	 * the initial check marks. The target receives the dialog result, with userObj passed back
	 * alongside it.
	 */
	LaunchOptionsPanel(SettingWriter config, int viewMode, ComponentContext parentCtx, Object areaObj, DialogChooser target, Object userObj)
	{
		this.config = config;
		this.listener = target;
		this.context = userObj;
		int signOnOpt = config.getInt("SIGNON", 0);
		boolean savePassword = config.getBoolean("SAVEPASSWORD");
		String template = config.getString("HTMLTEMPLATE");
		String baseDir = config.getString("BASEDIR");

		UiBuilder b = parentCtx.getBuilder();

		ComponentContext p = b.addPanel(parentCtx, areaObj, b.newLayout(10, 10), new Insets(5, 5, 5, 5), 0);

		ItemControl itemsCtrl = b.addItemControl(p, "Center");

		// Weight 1.0 lets a row or column share extra space, and 0.0 keeps it at its preferred
		// size. The general and display sections get one stretching column and two equally
		// stretching rows; the processing section gets a single fixed row.
		LayoutArea c50 = new LayoutArea(1.0f, 0, 0);
		LayoutArea c00 = new LayoutArea(0.0f, 0, 0);
		LayoutArea[] sectionCols = new LayoutArea[] { c50 };
		LayoutArea[] sectionRows = new LayoutArea[] { c50, c50 };

		// This local holder class and the ones below only group each section's controls while they
		// are built. The fields assigned at the end of the constructor keep the controls the
		// handlers need.
		class Panels
		{
			ComponentContext generalSection;
			ComponentContext signOnPnl;
			ComponentContext htmlPnl;
			ComponentContext displaySection;
			ComponentContext displayPnl;
			ComponentContext amPnl;
			ComponentContext processingPnl;
		}

		Panels panels = new Panels();
		panels.generalSection = b.addSection(itemsCtrl, JwsMessages.titleGeneralOptions, b.newGridSpec(sectionCols, sectionRows), new Insets(5, 5, 5, 5));
		// The cursor places panels within a section. It is reused after dispose() for the second
		// panel of each section and reset to column 0, row 0 when a new section starts.
		GridCursor cst = new GridCursor(0, 0, 201);
		panels.signOnPnl = b.addPanel(panels.generalSection, cst, b.defaultFill(), JwsMessages.titleSignOn, 15, 15);
		b.addImage(panels.signOnPnl, b.cell(0, 0, 1, 4, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 15)), "/hob/hltc/passport_purple.png");
		// shared by the sign-on choices
		Object signOnGroup = b.defaultValue();

		class SignOnButtons
		{
			CheckableComponent useDefaultSignOn;
			CheckableComponent sessionCenterSignOn;
			CheckableComponent systemUserSignOn;
		}

		SignOnButtons signOn = new SignOnButtons();

		// The sign-on boxes share signOnGroup and start with the default choice selected; the
		// switch further down moves the selection to the stored option.
		signOn.useDefaultSignOn = b.addCheckbox(panels.signOnPnl, b.cell(1, 0, 1, 1, 17),
			JwsMessages.labelUseDefaultSignOn, signOnGroup, true);
		signOn.sessionCenterSignOn = b.addCheckbox(panels.signOnPnl, b.cell(1, 1, 1, 1, 17),
			JwsMessages.labelSessionCenterSignOn, signOnGroup, false);
		CheckableComponent savePasswordOption = b.addOption(panels.signOnPnl, b.cell(2, 1, 0, 1, 1.0, 0.0, 17, 0), JwsMessages.labelSavePasswordOption);
		// The third sign-on choice exists only on Windows, so systemUserSignOn and signonTwoRadio may
		// be null elsewhere. Every later use checks for null first.
		if (Platform.isWindows())
		{
			signOn.systemUserSignOn = b.addCheckbox(panels.signOnPnl, b.cell(1, 2, 1, 1, 17),
				JwsMessages.labelSystemUserSignOn, signOnGroup, false);
		}
		cst.dispose();
		panels.htmlPnl = b.addPanel(panels.generalSection, cst, b.defaultFill(), JwsMessages.titleFilesAndDirectories, 15, 15);
		b.addImage(panels.htmlPnl, b.cell(0, 0, 1, 3, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 15)), "/hob/hltc/folder_document.png");
		b.addLabel(panels.htmlPnl, b.cell(1, 0, 0, 1, 17), JwsMessages.labelHtmlTemplate);

		class Staff03
		{
			PathField template;
			PathField baseDir;
			ActionComponent browseTemplate;
			ActionComponent browseBaseDir;
		}

		Staff03 s03 = new Staff03();

		s03.template = b.addTextField(panels.htmlPnl, b.cell(1, 1, 1, 1, 1.0, 0.0, 17, 2), 20, 1);
		s03.browseTemplate = b.addButton(panels.htmlPnl, b.cell(2, 1, 0, 1, 0.0, 0.0, 17, 0, new Insets(0, 10, 0, 0)), JwsMessages.buttonBrowse);
		// The single-letter action commands set here and on the bottom buttons are what
		// actionPerformed dispatches on.
		s03.browseTemplate.setActionCommand2("T");
		b.addLabel(panels.htmlPnl, b.cell(1, 2, 0, 1, 17), JwsMessages.labelConfigDirectory);
		s03.baseDir = b.addTextField(panels.htmlPnl, b.cell(1, 3, 1, 1, 1.0, 0.0, 17, 2), 20, 1);
		s03.browseBaseDir = b.addButton(panels.htmlPnl, b.cell(2, 3, 0, 1, 0.0, 0.0, 17, 0, new Insets(0, 10, 0, 0)), JwsMessages.buttonBrowse);
		s03.browseBaseDir.setActionCommand2("B");

		panels.displaySection = b.addSection(itemsCtrl, JwsMessages.seamlessText, b.newGridSpec(sectionCols, sectionRows), new Insets(5, 5, 5, 5));
		cst.column = 0;
		cst.row = 0;
		panels.displayPnl = b.addPanel(panels.displaySection, cst, b.defaultFill(), JwsMessages.titleTrueWindowsOptions, 15, 15);
		b.addImage(panels.displayPnl, b.cell(0, 0, 1, 4, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 15)), "/hob/hltc/windows.png");

		class Staff04
		{
			CheckableComponent logon;
			CheckableComponent frame;
			CheckableComponent tray;
		}

		Staff04 s04 = new Staff04();

		s04.logon = b.addCheckbox(panels.displayPnl, b.cell(1, 0, 0, 1, 1.0, 0.0, 17, 0), JwsMessages.labelUseClientSettings, true);
		s04.frame = b.addCheckbox(panels.displayPnl, b.cell(1, 1, 0, 1, 1.0, 0.0, 17, 0), JwsMessages.labelDrawFrameOnClient, true);
		s04.tray = b.addCheckbox(panels.displayPnl, b.cell(1, 2, 0, 1, 1.0, 0.0, 17, 0), JwsMessages.labelShowTrayIcons, true);

		class Staff05
		{
			CheckableComponent on;
			CheckableComponent endApp;
			CheckableComponent startApp;
		}

		Staff05 s05 = new Staff05();

		cst.dispose();
		panels.amPnl = b.addPanel(panels.displaySection, cst, b.defaultFill(), JwsMessages.titleAppManager, 15, 15);
		b.addImage(panels.amPnl, b.cell(0, 0, 1, 4, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 15)), "/hob/hltc/oszillograph2.png");
		s05.on = b.addCheckbox(panels.amPnl, b.cell(1, 0, 0, 1, 1.0, 0.0, 17, 0), JwsMessages.labelEnableAppManager, true);
		s05.endApp = b.addCheckbox(panels.amPnl, b.cell(1, 1, 0, 1, 1.0, 0.0, 17, 0, new Insets(0, 40, 0, 0)), JwsMessages.labelAllowEndApp, true);
		s05.startApp = b.addCheckbox(panels.amPnl, b.cell(1, 2, 0, 1, 1.0, 0.0, 17, 0, new Insets(0, 40, 0, 0)), JwsMessages.labelAllowStartApp, true);

		panels.processingPnl = b.addSection(itemsCtrl, JwsMessages.jwsText010, b.newGridSpec(new LayoutArea[] { c50 }, new LayoutArea[] { c00 }), new Insets(5, 5, 5, 5));
		// The variable first holds the section and is then replaced by the panel inside it, which
		// receives the image and the check boxes.
		panels.processingPnl = b.addPanel(panels.processingPnl, new GridCursor(0, 0, 201), b.defaultFill(), JwsMessages.titleConcurrentExecution, 15, 15);
		b.addImage(panels.processingPnl, b.cell(0, 0, 1, 4, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 15)), "/hob/hltc/recycle_add.png");
		class Staff06
		{
			CheckableComponent single;
			CheckableComponent pipesOrFifo;
			CheckableComponent socks;
		}

		Staff06 s06 = new Staff06();

		s06.single = b.addCheckbox(panels.processingPnl, b.cell(1, 0, 0, 1, 1.0, 0.0, 17, 0), JwsMessages.labelSingleProcess, true);
		// The label follows the platform, and so does the settings key that is read and written
		// for this box.
		s06.pipesOrFifo = b.addCheckbox(panels.processingPnl, b.cell(1, 1, 0, 1, 1.0, 0.0, 17, 0, new Insets(0, 40, 0, 0)),
			Platform.isWindows() ? JwsMessages.labelUseWindowsPipes : JwsMessages.labelUseFifoFiles, true);
		s06.socks = b.addCheckbox(panels.processingPnl, b.cell(1, 2, 0, 1, 1.0, 0.0, 17, 0, new Insets(0, 40, 0, 0)), JwsMessages.labelUseSockets, true);

		// The display defaults come from BASEDIR/globalconfig/default.xml as stored, not through
		// the directory resolution used when saving. If reading fails, the boxes keep the checked
		// state they were created with, and only a message goes to the error stream.
		File cfgDir = new File(config.getString("BASEDIR"), "globalconfig");
		try
		{
			ConnectionConfig defaults = new ConnectionConfig(new File(cfgDir, "default.xml"), ConnectionConfig.getTrueWindowsDefaults(), false);
			s04.logon.setChecked(defaults.getBoolean2("connection/truewindows/twuseclientsettings"));
			s04.frame.setChecked(defaults.getBoolean2("connection/truewindows/twdrawframeonclient"));
			s04.tray.setChecked(defaults.getBoolean2("connection/truewindows/twshowtrayicons"));
			s05.on.setChecked(defaults.getBoolean2("connection/truewindows/twam"));
			s05.endApp.setChecked(defaults.getBoolean2("connection/truewindows/twamendapp"));
			s05.startApp.setChecked(defaults.getBoolean2("connection/truewindows/twamstartapp"));
		}
		catch (Exception x)
		{
			System.err.println("Could not read global configuration file: " + x.getLocalizedMessage());
		}

		ComponentContext southBar = b.addRegion(p, "South");
		ActionComponent okButton = b.addButton(southBar, null, Messages.okButton);
		okButton.setActionCommand2("O");
		ActionComponent cancelButton = b.addButton(southBar, null, Messages.cancelButton);
		cancelButton.setActionCommand2("C");
		ActionComponent helpButton = b.addButton(southBar, null, Messages.helpButton);
		helpButton.setActionCommand2("H");

		savePasswordOption.setChecked(savePassword);
		// SIGNON 1 selects the session-center choice and keeps password saving enabled. A value of
		// 2 selects the system-user choice where it exists; elsewhere the default stays selected.
		// Zero and any other value keep the default, and in every case but 1 the save-password box
		// is disabled.
		switch (signOnOpt)
		{
			case 1:
				signOn.sessionCenterSignOn.setChecked(true);
				break;
			case 2:
				if (signOn.systemUserSignOn != null)
				{
					signOn.systemUserSignOn.setChecked(true);
				}
				// falls through: password saving is disabled for this option too
			default:
				savePasswordOption.setEnabled(false);
				break;
		}

		s03.template.setText(template);
		s03.baseDir.setText(baseDir);
		// A box is checked when its key is YES or missing, as c_singlesession reads these keys.
		// Only one of the two pipe keys applies, depending on the platform.
		s06.single.setChecked(config.get("SINGLEPROCESS", "YES").equals("YES"));
		s06.pipesOrFifo.setChecked(config.get(Platform.isWindows() ? "SP_WINPIPES" : "SP_FIFOFILES", "YES").equals("YES"));
		s06.socks.setChecked(config.get("SP_SOCKETS", "YES").equals("YES"));

		this.panel = itemsCtrl;
		this.signonNoneRadio = signOn.useDefaultSignOn;
		this.signonOneRadio = signOn.sessionCenterSignOn;
		this.signonTwoRadio = signOn.systemUserSignOn;
		this.savePasswordCheck = savePasswordOption;
		this.htmlTemplateField = s03.template;
		this.baseDirField = s03.baseDir;
		this.clientSettingsCheck = s04.logon;
		this.drawFrameOnClientCheck = s04.frame;
		this.showTrayIconsCheck = s04.tray;
		this.amCheck = s05.on;
		this.amEndAppCheck = s05.endApp;
		this.amStartAppCheck = s05.startApp;
		this.singleProcessCheck = s06.single;
		this.pipesOrFifoCheck = s06.pipesOrFifo;
		this.socketsCheck = s06.socks;

		// Only view mode 2 shows the template field and enables its Browse button. While the field
		// is hidden, validateAndSave neither checks nor stores HTMLTEMPLATE.
		boolean html = viewMode == 2;
		htmlTemplateField.setWrap(html);
		htmlTemplateField.setVisible(html);

		s03.browseTemplate.setEnabled(html);

		// Listeners are attached after every control holds its stored value. The single-process
		// box is the only watched box outside the sign-on group.
		signOn.useDefaultSignOn.addItemListener2(this);
		signOn.sessionCenterSignOn.addItemListener2(this);
		if (signOn.systemUserSignOn != null)
		{
			signOn.systemUserSignOn.addItemListener2(this);
		}

		s06.single.addItemListener2(this);

		s03.browseTemplate.addActionListener2(this);
		s03.browseBaseDir.addActionListener2(this);
		okButton.addActionListener2(this);
		cancelButton.addActionListener2(this);
		helpButton.addActionListener2(this);

		// Sets the enabled state of the pipe and socket boxes for the initial single-process
		// value, since the listener covers only later changes.
		updateSocketOptions();
	}

	private app.codec.SettingWriter config;
	private DialogChooser listener;
	private Object context;
	private ItemControl panel;
	private CheckableComponent signonNoneRadio;
	private CheckableComponent signonOneRadio;
	private CheckableComponent signonTwoRadio;
	private CheckableComponent savePasswordCheck;
	private PathField htmlTemplateField;
	private PathField baseDirField;
	private CheckableComponent clientSettingsCheck;
	private CheckableComponent drawFrameOnClientCheck;
	private CheckableComponent showTrayIconsCheck;
	private CheckableComponent amCheck;
	private CheckableComponent amEndAppCheck;
	private CheckableComponent amStartAppCheck;
	private CheckableComponent singleProcessCheck;
	private CheckableComponent socketsCheck;
	private CheckableComponent pipesOrFifoCheck;

	/**
	 * Non-null while the directory chooser dialog is open; test(int, Object) clears it when that
	 * dialog ends.
	 */
	private DialogEvent browseDialog;
	private app.codec.FileChooser browseHandler;

	/**
	 * Checks run in order, and the first failure shows a warning and returns false: base
	 * directory, then template when visible, then creating configs and globalconfig under the
	 * resolved session directory, then writing default.xml. The SettingWriter is changed only
	 * after all of these pass, though default.xml is already saved by then. An empty base
	 * directory is taken as ".", the working directory.
	 */
	private boolean validateAndSave()
	{
		String baseDir = baseDirField.getText().trim();
		if (baseDir.equals(""))
		{
			baseDir = ".";
		}
		else
		{
			File temp = new File(baseDir);
			if (!temp.exists() || !temp.isDirectory())
			{
				// Every warning is parented by the dialog that holds the base directory field,
				// including the template warnings.
				DialogEvent warning = UiBuilder.dialogOf(baseDirField);
				warning.dialogService().ask(warning,
					3, JwsMessages.titleChangeOptions,
					JwsMessages.msgBaseDirNotFound, JwsMessages.buttonsOk,
					0).show();
				return false;
			}
		}
		String template = null;
		if (htmlTemplateField.isVisible())
		{
			template = htmlTemplateField.getText().trim();
			if (template.equals(""))
			{
				DialogEvent warning = UiBuilder.dialogOf(baseDirField);
				warning.dialogService().ask(warning,
					3, JwsMessages.titleChangeOptions,
					JwsMessages.msgTemplateMissing, JwsMessages.buttonsOk,
					0).show();
				return false;
			}
			File temp = new File(template);
			if (!temp.exists() || !temp.isFile())
			{
				DialogEvent warning = UiBuilder.dialogOf(baseDirField);
				warning.dialogService().ask(warning,
					3, JwsMessages.titleChangeOptions,
					JwsMessages.msgTemplateNotFound, JwsMessages.buttonsOk,
					0).show();
				return false;
			}
		}
		SettingWriter config = this.config;
		// BASEDIR is saved as this resolved directory, not as the text that was typed.
		File sessDir = ca_sessioncenter.resolveDirectory(new File(baseDir), config);
		File tempDir;
		tempDir = new File(sessDir, "configs");
		// The exists test comes first because mkdirs reports false for a directory that is already
		// there. A false from mkdirs on a missing directory means it could not be created.
		if (!tempDir.exists() && !tempDir.mkdirs())
		{
			DialogEvent warning = UiBuilder.dialogOf(baseDirField);
			warning.dialogService().ask(warning,
				3, JwsMessages.titleChangeOptions,
				JwsMessages.writeConfigFailed, JwsMessages.buttonsOk,
				0).show();
			return false;
		}
		tempDir = new File(sessDir, "globalconfig");
		if (!tempDir.exists() && !tempDir.mkdirs())
		{
			DialogEvent warning = UiBuilder.dialogOf(baseDirField);
			warning.dialogService().ask(warning,
				3, JwsMessages.titleChangeOptions,
				JwsMessages.writeConfigFailed, JwsMessages.buttonsOk,
				0).show();
			return false;
		}
		try
		{
			File defaultFile = new File(tempDir, "default.xml");
			// The last argument is true exactly when default.xml does not exist yet, while the
			// constructor always passes false.
			ConnectionConfig defaults = new ConnectionConfig(defaultFile, ConnectionConfig.getTrueWindowsDefaults(), !defaultFile.exists());
			defaults.setBoolean("connection/truewindows/twuseclientsettings", clientSettingsCheck.isChecked());
			defaults.setBoolean("connection/truewindows/twdrawframeonclient", drawFrameOnClientCheck.isChecked());
			defaults.setBoolean("connection/truewindows/twshowtrayicons", showTrayIconsCheck.isChecked());
			defaults.setBoolean("connection/truewindows/twam", amCheck.isChecked());
			defaults.setBoolean("connection/truewindows/twamendapp", amEndAppCheck.isChecked());
			defaults.setBoolean("connection/truewindows/twamstartapp", amStartAppCheck.isChecked());
			defaults.save();
		}
		catch (Exception x)
		{
			System.err.println("Could not write global configuration file: " + x.getLocalizedMessage());
			DialogEvent warning = UiBuilder.dialogOf(baseDirField);
			warning.dialogService().ask(warning,
				3, JwsMessages.titleChangeOptions,
				JwsMessages.writeConfigFailed, JwsMessages.buttonsOk,
				0).show();
			return false;
		}

		// SIGNON gets 0 for the default choice, 1 for session center and 2 for system user. If no
		// choice is checked, it also stays 0.
		int signOnOpt = 0;
		if (!signonNoneRadio.isChecked())
		{
			if (signonOneRadio.isChecked())
			{
				signOnOpt = 1;
			}
			else if (signonTwoRadio != null && signonTwoRadio.isChecked())
			{
				signOnOpt = 2;
			}
		}
		config.setInt("SIGNON", signOnOpt);
		config.setBoolean("SAVEPASSWORD", this.savePasswordCheck.isChecked());
		config.setString("BASEDIR", sessDir.getPath());
		// A null template means the field was hidden, so HTMLTEMPLATE keeps its stored value.
		if (template != null)
		{
			config.setString("HTMLTEMPLATE", template);
		}
		// Written as YES or NO straight from the check boxes, the meaning the constructor reads.
		config.setBoolean("SINGLEPROCESS", singleProcessCheck.isChecked());
		config.setBoolean(Platform.isWindows() ? "SP_WINPIPES" : "SP_FIFOFILES", pipesOrFifoCheck.isChecked());
		config.setBoolean("SP_SOCKETS", socketsCheck.isChecked());

		return true;
	}

	/**
	 * O, C, H, T and B come from the OK, Cancel and Help buttons and the two Browse buttons; any
	 * other command is ignored.
	 */
	public void actionPerformed(ActionEvent event)
	{
		String id = event.getActionCommand();
		if (id.equals("O"))
		{
			if (validateAndSave())
			{
				// A failed validation leaves the dialog open with its warning shown and sends no
				// status.
				listener.test(0, context);
			}
		}
		else if (id.equals("C"))
		{
			listener.test(-1, context);
		}
		else if (id.equals("H"))
		{
			// The value from getCount picks the help page: 0 opens the general page, 1 the display
			// page, and any other value shows nothing.
			switch (panel.getCount())
			{
				case 0:
					Messages.showHelp("Content/DlgOptionsGeneral.html");
					break;
				case 1:
					Messages.showHelp("Content/DlgOptionsTrueWin.html");
					break;
				default:
					break;
			}
		}
		else if (id.equals("T"))
		{
			DialogEvent dlg = UiBuilder.dialogOf(baseDirField);
			// The chooser starts from the current template text and offers .htm and .html files. A
			// null result leaves the field unchanged.
			File file = dlg.dialogService().chooseFile(dlg, JwsMessages.titleFindFile, new File(htmlTemplateField.getText()), new String[] { ".htm", ".html" }, "Web page", false);
			if (file != null)
			{
				htmlTemplateField.setText(file.getPath());
			}
		}
		else if (id.equals("B"))
		{
			// A second click while the chooser is open calls selectFirst on the existing dialog
			// instead of opening another one.
			if (browseDialog != null)
			{
				browseDialog.selectFirst();
				return;
			}
			DialogEvent newDialog = UiBuilder.dialogOf(baseDirField);
			newDialog = newDialog.dialogService().openDialog(newDialog, 0, JwsMessages.titleChooseDirectory);

			// The chooser starts at the typed base directory and reports back to this object
			// through test(int, Object).
			app.codec.FileChooser browseHandler = new app.codec.FileChooser(newDialog, "Center", this, new File(this.baseDirField.getText()));

			newDialog.collapseAll();
			newDialog.setSize(UiUtil.fitToGoldenRatio(newDialog.getPreferredSize()));
			newDialog.setVisible(true);
			newDialog.addFilter(browseHandler);
			this.browseDialog = newDialog;
			this.browseHandler = browseHandler;
		}
	}

	/**
	 * Pipes or FIFO files and sockets can be toggled only while single-process mode is checked.
	 * Their checked values are kept while disabled and are still written on save.
	 */
	private void updateSocketOptions()
	{
		boolean on = singleProcessCheck.isChecked();
		pipesOrFifoCheck.setEnabled(on);
		socketsCheck.setEnabled(on);
	}

	/**
	 * The single-process box reacts to both check and uncheck. The sign-on choices react only to
	 * SELECTED events, so the deselection of the previous choice in the group is ignored. Password
	 * saving is enabled only while the session-center choice is selected.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		if (singleProcessCheck.handleItemEvent(event))
		{
			updateSocketOptions();
			return;
		}
		if (event.getStateChange() != ItemEvent.SELECTED)
		{
			return;
		}
		if (signonOneRadio.handleItemEvent(event))
		{
			savePasswordCheck.setEnabled(true);
		}
		else if (signonNoneRadio.handleItemEvent(event))
		{
			savePasswordCheck.setEnabled(false);
		}
		else if (signonTwoRadio != null && signonTwoRadio.handleItemEvent(event))
		{
			savePasswordCheck.setEnabled(false);
		}
	}

	/**
	 * Status 2 from the dialog is forwarded to the owner as -1, the same result Cancel sends. Any
	 * other status returns false without further action.
	 */
	public boolean test(DialogEvent dialog, int status)
	{
		if (status == 2)
		{
			return this.listener.test(-1, this.context);
		}
		return false;
	}

	/**
	 * Handles the directory chooser's result. Status 1 shows folder help and returns at once.
	 * Status 0 copies the chooser's path into the base directory field. Every status other than 1
	 * then calls selectRow(0) on the open dialog and clears browseDialog, so the next Browse click
	 * opens a new chooser.
	 */
	public boolean test(int status, Object userData)
	{
		if (status == 1)
		{
			Messages.showHelp("Content/DlgFolder.html");
			return true;
		}

		app.codec.FileChooser browseHandler = this.browseHandler;
		if (status == 0 && browseHandler != null)
		{
			File root = new File(browseHandler.pathField.getText());
			baseDirField.setText(root.getPath());
		}

		DialogEvent browseDialog = this.browseDialog;
		if (browseDialog != null)
		{
			browseDialog.selectRow(0);
			this.browseDialog = null;
		}

		return true;
	}
}
