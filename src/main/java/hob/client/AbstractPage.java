package hob.client;

import app.awt.CheckableComponent;
import app.awt.ItemControl;
import app.awt.PathCombo;
import app.awt.PathField;

/**
 * The start options page's controls and what it does with them (StartOptionsPage builds them):
 * shown when the session asks for it (STARTOPTIONS=yes), it shows the profile's logon, display,
 * system and local resource settings and puts what the user chose into the session on Next or
 * Finish.
 */
abstract class AbstractPage implements Page
{
	/** The page texts: static fields of Messages, reached under this name. */
	protected static final Messages messages = null;

	private static final String[] KEYBOARDHOOK_VALUES = { "0", "1", "3" };
	private static final String[] SCREEN_VALUES = { "-1", "1", "2", "0" };
	private static final String[] COLORDEPTH_VALUES = { "0", "8", "15", "16", "24", "32" };
	private static final String[] WINDOW_VALUES = { "frame", "maximized" };
	private static final String[] CLIPBOARD_VALUES = { "0", "1" };
	private static final String[] AUTOMAP_VALUES = { "", "default", "all" };
	private static final String[] AUDIO_VALUES = { "rdpsound", "hobaudio", "" };
	private static final String[] QUALITY_VALUES = { "auto", "min", "medium", "high" };
	
	/** The tabs: logon, display, system resources, local resources. */
	protected ItemControl panel;
	protected CheckableComponent lockCheckButton, userButton;
	protected PathField userIdField, userIdHintField, domainField;
	protected PathCombo keyboardChoice, keyboardHintChoice;
	protected CheckableComponent monitorCheckBox, monitorSpanCheckBox, screenRatioCheckBox;
	protected PathCombo monitorChoice;
	protected PathField sessionWidthField, sessionHeightField, screenRatioXField, screenRatioYField;
	protected PathCombo colorChoice, paletteTextField;
	protected CheckableComponent paletteCheckBox;
	protected PathCombo fileSysChoice, diskDriveChoice, speakerChoice, speakerBalanceChoice, speakerOptionChoice,
		speakerExtraChoice, printerChoice;
	protected CheckableComponent printerCheckBox, explorerCheckBox_printers, scannerCheckBox, smartCardCheckBox;

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		// a retry goes back to the connection, not to the options
		return mode != 3 && session.isEnabled("STARTOPTIONS");
	}

	public void start(WizardControls controls, PageContext pages)
	{
		controls.setButtonState(6);
		controls.setButtonState(1);
	}

	/** Puts the user's choices into the session. */
	public int handleNext(Session session, int direction)
	{
		session.setProperty("AUTOLOGON", lockCheckButton.isChecked() ? "yes" : "no");
		session.setProperty("SINGLESIGNON", userButton.isChecked() ? "yes" : "no");
		if (!userButton.isChecked())
		{
			session.setProperty("USERID", userIdField.getText());
			if (userIdHintField.getText().length() > 0)
				session.setProperty("PASSWORD", userIdHintField.getText());
			session.setProperty("DOMAIN", domainField.getText());
		}
		save(session, "KEYBOARDLAYOUT", keyboardChoice, everySecond(Messages.layoutKeys, 1));
		save(session, "KEYBOARDHOOK", keyboardHintChoice, KEYBOARDHOOK_VALUES);
		if (monitorCheckBox.isChecked())
		{
			save(session, "SCREEN", monitorChoice, SCREEN_VALUES);
			session.setProperty("SCREENRATIOX", "0");
			session.setProperty("SCREENRATIOY", "0");
		}
		else if (screenRatioCheckBox.isChecked())
		{
			session.setProperty("SCREENRATIOX", screenRatioXField.getText());
			session.setProperty("SCREENRATIOY", screenRatioYField.getText());
		}
		else
		{
			session.setProperty("SESSIONWIDTH", sessionWidthField.getText());
			session.setProperty("SESSIONHEIGHT", sessionHeightField.getText());
			session.setProperty("SCREENRATIOX", "0");
			session.setProperty("SCREENRATIOY", "0");
		}
		save(session, "COLORDEPTH", colorChoice, COLORDEPTH_VALUES);
		session.setProperty("CONNBAR", paletteCheckBox.isChecked() ? "yes" : "no");
		save(session, "WINDOW", paletteTextField, WINDOW_VALUES);
		save(session, "CLIPBOARD", fileSysChoice, CLIPBOARD_VALUES);
		save(session, "AUDIODEVOUT", speakerChoice, AUDIO_VALUES);
		save(session, "AUDIOQUALITYOUT", speakerBalanceChoice, QUALITY_VALUES);
		save(session, "AUDIODEVIN", speakerOptionChoice, AUDIO_VALUES);
		save(session, "AUDIOQUALITYIN", speakerExtraChoice, QUALITY_VALUES);
		save(session, "AUTOMAPPRT", printerChoice, AUTOMAP_VALUES);
		session.setProperty("PRTREDIRECTOR", printerCheckBox.isChecked() ? "ms" : "hob");
		session.setProperty("AUTOLDM", diskDriveChoice.getSelectedIndex() == 1 ? "yes" : "no");
		session.setProperty("TWAIN", scannerCheckBox.isChecked() ? "yes" : "no");
		session.setProperty("SMARTCARD", smartCardCheckBox.isChecked() ? "yes" : "no");
		return 0;
	}

	public int skipBalancing(Session session, int direction)
	{
		return 0;
	}

	public void abort()
	{
	}

	/** Fills the controls from the session. */
	protected final void loadSession(Session session)
	{
		lockCheckButton.setChecked(session.isEnabled("AUTOLOGON"));
		userButton.setChecked(session.isEnabled("SINGLESIGNON"));
		reloadSession(session);
		fill(keyboardChoice, everySecond(Messages.layoutNames, 0), everySecond(Messages.layoutKeys, 1), session.getString("KEYBOARDLAYOUT", "default"));
		fill(keyboardHintChoice, new String[] { Messages.noText, Messages.yesText, Messages.fullScreenOnlyText },
			KEYBOARDHOOK_VALUES, session.getInt("KEYBOARDHOOK", 3) >= 2 ? "3" : session.getString("KEYBOARDHOOK", "3"));
		fill(monitorChoice, Messages.monitorNames, SCREEN_VALUES, session.getString("SCREEN", "1"));
		fill(colorChoice, Messages.colorDepthNames, COLORDEPTH_VALUES, session.getString("COLORDEPTH", "0"));
		sessionWidthField.setText(session.getString("SESSIONWIDTH", "800"));
		sessionHeightField.setText(session.getString("SESSIONHEIGHT", "600"));
		screenRatioXField.setText(session.getString("SCREENRATIOX", "0"));
		screenRatioYField.setText(session.getString("SCREENRATIOY", "0"));
		if (session.getInt("SCREENRATIOX", 0) > 0 || session.getInt("SCREENRATIOY", 0) > 0)
			screenRatioCheckBox.setChecked(true);
		else if (session.matches("WINDOW", "maximized"))
			monitorCheckBox.setChecked(true);
		else
			monitorSpanCheckBox.setChecked(true);
		paletteCheckBox.setChecked(!session.isFalse("CONNBAR"));
		fill(paletteTextField, Messages.windowModeNames, WINDOW_VALUES, session.getString("WINDOW", "frame"));
		fill(fileSysChoice, new String[] { Messages.noText, Messages.yesText }, CLIPBOARD_VALUES, session.getString("CLIPBOARD", "1"));
		fill(diskDriveChoice, new String[] { Messages.noText, Messages.yesText }, new String[] { "no", "yes" }, session.getString("AUTOLDM", "yes"));
		fill(speakerChoice, Messages.audioDeviceNames, AUDIO_VALUES, session.getString("AUDIODEVOUT", "rdpsound"));
		fill(speakerBalanceChoice, Messages.audioQualityNames, QUALITY_VALUES, session.getString("AUDIOQUALITYOUT", "auto"));
		fill(speakerOptionChoice, Messages.audioDeviceNames, AUDIO_VALUES, session.getString("AUDIODEVIN", ""));
		fill(speakerExtraChoice, Messages.audioQualityNames, QUALITY_VALUES, session.getString("AUDIOQUALITYIN", "auto"));
		fill(printerChoice, Messages.printerMappingNames, AUTOMAP_VALUES, session.getString("AUTOMAPPRT", ""));
		printerCheckBox.setChecked(!session.matches("PRTREDIRECTOR", "hob"));
		explorerCheckBox_printers.setChecked(!printerCheckBox.isChecked());
		scannerCheckBox.setChecked(session.isEnabled("TWAIN"));
		smartCardCheckBox.setChecked(session.isEnabled("SMARTCARD"));
		updateControls();
	}

	/** Shows the logon fields; with single sign-on they are not used and are disabled. */
	protected final void reloadSession(Session session)
	{
		boolean own = !userButton.isChecked();
		userIdField.setText(session.getString("USERID", ""));
		domainField.setText(session.getString("DOMAIN", ""));
		userIdHintField.setText("");
		userIdField.setEnabled(own);
		userIdHintField.setEnabled(own);
		domainField.setEnabled(own);
	}

	/** Enables the fields of the chosen display option. */
	protected final void updateControls()
	{
		monitorChoice.setEnabled(monitorCheckBox.isChecked());
		sessionWidthField.setEnabled(monitorSpanCheckBox.isChecked());
		sessionHeightField.setEnabled(monitorSpanCheckBox.isChecked());
		screenRatioXField.setEnabled(screenRatioCheckBox.isChecked());
		screenRatioYField.setEnabled(screenRatioCheckBox.isChecked());
	}

	// names[i] is shown for values[i]; the entry of value is selected
	private static void fill(PathCombo combo, String[] names, String[] values, String value)
	{
		combo.reset();
		int selected = 0;
		for (int i = 0; names != null && i < names.length && i < values.length; i++)
		{
			combo.setTitle(names[i]);
			if (values[i].equalsIgnoreCase(value))
				selected = i;
		}
		if (combo.getCount() > 0)
			combo.setIndex(selected);
	}

	private static void save(Session session, String name, PathCombo combo, String[] values)
	{
		int index = combo.getSelectedIndex();
		if (index >= 0 && index < values.length)
			session.setProperty(name, values[index]);
	}

	// the elements at first, first + 2, ... (the layouts come as name, key pairs)
	private static String[] everySecond(String[] pairs, int first)
	{
		if (pairs == null)
			return new String[0];
		String[] result = new String[pairs.length / 2];
		for (int i = 0; i < result.length; i++)
			result[i] = pairs[2 * i + first];
		return result;
	}
}
