/*
 * Builds a four-tab settings page (logon, display, system resources, local resources), with each
 * tab holding two or three titled groups made through the UiBuilder. Every control created in
 * build is then handed to inherited fields, and loadSession fills the page from the session. Item
 * events from the user checkbox reload the session, and events from the three display radio
 * buttons call updateControls. canAdvance records the session those reloads use, and showHelp
 * picks a topic from panel.getCount().
 */
package hob.client;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.LayoutArea;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.GridCursor;
import app.awt.ItemControl;
import app.awt.UiBuilder;

final class StartOptionsPage extends AbstractPage implements Page, ItemListener
{
	/**
	 * Set only in canAdvance and read by itemStateChanged, so it stays null until canAdvance has
	 * run once.
	 */
	private Session session;

	/**
	 * Creates the controls into locals first and copies them to the inherited fields only at the
	 * end, just before loadSession.
	 */
	@Override
	public void build(ComponentContext pContext, Object pData, Session pSession)
	{
		ItemControl			rootPanel;
		ComponentContext	lPanel;
		ComponentContext	subPanel;
		ComponentContext	lGroup;
		ComponentContext	rGroup;
		UiBuilder			builder;
		GridCursor			sizeGroup;
		LayoutArea			halfWeight;
		LayoutArea			fullWeight;
		Insets				labelMargin;
		Insets				indentMargin;
		Insets				indent;
		Insets				fieldGap;
		CheckableComponent	lockCheck;
		CheckableComponent	userCheck;
		PathField			userIdField;
		PathField			userIdHint;
		PathField			domainField;
		PathField			screenRatioXField;
		PathField			screenRatioYField;
		PathCombo			keyboardCombo;
		PathCombo			keyboardHintCombo;
		CheckableComponent	monitorButton;
		PathCombo			monitorCombo;
		CheckableComponent	monitorSpanCheck;
		PathField			sessionWidthField;
		PathField			sessionHeightField;
		CheckableComponent	screenRatioCheck;
		PathCombo			colorDepthCombo;
		CheckableComponent	paletteButton;
		PathCombo			paletteEdit;
		Object				monitorSpanFlag;
		PathCombo			fileSysCombo;
		PathCombo			diskDriveCombo;
		PathCombo			speakerCombo;
		PathCombo			speakerBalanceCombo;
		PathCombo			speakerOptionCombo;
		PathCombo			speakerExtraCombo;
		PathCombo			printerCombo;
		Object				printerListFlag;
		CheckableComponent	printerCheck;
		CheckableComponent	printerOtherCheck;
		CheckableComponent	scannerButton;
		CheckableComponent	smartCardButton;

		builder = pContext.getBuilder();
		// labelMargin (5 on each side) is passed to every addTab call. indentMargin (15 on the
		// right) is used for every group icon to keep it away from the controls beside it.
		labelMargin = new Insets(5, 5, 5, 5);
		indentMargin = new Insets(0, 0, 0, 15);

		rootPanel = builder.addTabPanel(pContext, pData);

		// The second LayoutArea array has one entry per group added to the tab. Here there are two
		// entries of 0.5, the same object used twice, and the resource tabs use three entries of
		// 1.0.
		halfWeight = new LayoutArea(0.5f, 0, 0);
		lGroup = builder.addTab(rootPanel, messages.logonText,
			builder.gridLayout(new LayoutArea[] { new LayoutArea(1.0f, 0, 0) },
				new LayoutArea[] { halfWeight, halfWeight }), labelMargin);

		// Groups on one tab share a GridCursor. A fresh GridCursor is made for every tab so sizes
		// from one tab do not affect another.
		sizeGroup = new GridCursor(0, 0, 209);

		// Only this first group is wrapped in a sub panel placed with weights 1.0, 1.0, BOTH fill
		// and a north-west anchor. Later groups receive their controls directly.
		lPanel = builder.addSubPanel(builder.addGroup(lGroup, sizeGroup, builder.gridBagLayout(),
			messages.logonText, 15, 15), builder.insetCell(0, 0, 0, 0, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, null), builder.gridBagLayout());

		// Called after each group is added to this GridCursor. Every addGroup on the tab below is
		// followed by the same call.
		sizeGroup.next();

		builder.addImage(lPanel, builder.insetCell(0, 0, 1, 6, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, indentMargin),
			"/hob/hltc/user1_lock.png");

		lockCheck = builder.addCheckBox(lPanel, builder.cell(1,	0, 0, 1,
			GridBagConstraints.WEST), messages.lockCheckText);

		userCheck = builder.addCheckBox(lPanel,
			builder.cell(1, 1, 0, 1, GridBagConstraints.WEST), messages.userButtonText);

		builder.addLabel(lPanel, builder.cell(1, 2, 1, 1,
			GridBagConstraints.WEST), messages.userIdText);

		// The user and domain fields start with the session's display values, while userIdHint
		// below is created with no text.
		userIdField = builder.addTextField(lPanel,
			builder.weightedCell(2, 2, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL), 16, pSession.getDisplayValue("USERID"));

		builder.addLabel(lPanel, builder.cell(1, 3, 1, 1,
			GridBagConstraints.WEST), messages.userIdHintText);

		userIdHint = builder.addPathField(lPanel,
			builder.weightedCell(2, 3, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL), 16);

		builder.addLabel(lPanel,
			builder.cell(1, 4, 1, 1, GridBagConstraints.WEST), messages.domainText);

		domainField = builder.addTextField(lPanel,
			builder.weightedCell(2, 4, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL), 16, pSession.getDisplayValue("DOMAIN"));

		lPanel = builder.addGroup(lGroup, sizeGroup, builder.gridBagLayout(),
			messages.keyboardText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel, builder.insetCell(0, 0, 1, 3, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, indentMargin),
			"/hob/hltc/keyboard.png");

		builder.addLabel(lPanel,
			builder.cell(1, 0, 1, 1, GridBagConstraints.WEST), messages.keyboardChoiceText);

		keyboardCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		// The hint is a multi-line label with horizontal fill, so longer text wraps beside its
		// combo.
		builder.addMultiLineLabel(lPanel,
			builder.cellFill(1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL),
			messages.keyboardHintText);

		keyboardHintCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 1, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		// Makes a fresh 0.5 LayoutArea for the display tab instead of reusing the logon tab's
		// object.
		halfWeight = new LayoutArea(0.5f, 0, 0);
		lGroup = builder.addTab(rootPanel, messages.displayText,
			builder.gridLayout(new LayoutArea[] { new LayoutArea(1.0f, 0, 0) },
				new LayoutArea[] { halfWeight, halfWeight }), labelMargin);

		sizeGroup = new GridCursor(0, 0, 209);

		lPanel = builder.addGroup(lGroup, sizeGroup,
			builder.gridBagLayout(), messages.displayText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel, builder.insetCell(0, 0, 1, 6, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, indentMargin),
			"/hob/hltc/monitor2.png");

		// The monitor, monitor span and screen ratio radio buttons are all given this one group
		// object, and each change among them reaches itemStateChanged.
		monitorSpanFlag = builder.createButtonGroup();

		monitorButton = builder.addRadioButton(lPanel,
			builder.cell(1, 0, 2, 1, GridBagConstraints.WEST), messages.monitorText,
			monitorSpanFlag);

		monitorCombo = builder.addChoice(lPanel,
			builder.weightedCell(3, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		monitorSpanCheck = builder.addRadioButton(lPanel,
			builder.cell(1, 1, 0, 1, GridBagConstraints.WEST), messages.monitorSpanText,
			monitorSpanFlag);

		// indent (30 on the left) places the width and height rows under their radio buttons.
		// fieldGap (5 on the right) separates each width field from the height label that follows
		// it.
		indent = new Insets(0, 30, 0, 0);

		subPanel = builder.addSubPanel(lPanel,
			builder.insetCell(1, 2, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			indent), builder.gridBagLayout());

		builder.addLabel(subPanel, builder.cell(0, 0, 1, 0,
			GridBagConstraints.WEST), messages.widthText);

		fieldGap = new Insets(0, 0, 0, 5);

		sessionWidthField = builder.addTextField(subPanel,
			builder.insetCell(1, 0, 1, 0, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			fieldGap), 5,
			pSession.getDisplayValue("SESSIONWIDTH"));

		builder.addLabel(subPanel, builder.cell(2, 0, 1, 0,
			GridBagConstraints.WEST), messages.heightText);

		sessionHeightField = builder.addTextField(subPanel,
			builder.weightedCell(3, 0, 0, 0, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE), 5, pSession.getDisplayValue("SESSIONHEIGHT"));

		screenRatioCheck = builder.addRadioButton(lPanel,
			builder.cell(1, 3, 0, 1, GridBagConstraints.WEST), messages.screenRatioText,
			monitorSpanFlag);

		subPanel = builder.addSubPanel(lPanel, builder.insetCell(1, 4, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, indent), builder.gridBagLayout());

		builder.addLabel(subPanel, builder.cell(0, 0, 1, 0,
			GridBagConstraints.WEST), messages.widthText);

		screenRatioXField = builder.addTextField(subPanel,
			builder.insetCell(1, 0, 1, 0, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, fieldGap), 5,
			pSession.getDisplayValue("SCREENRATIOX"));

		builder.addLabel(subPanel, builder.cell(2, 0, 1, 0, GridBagConstraints.WEST),
			messages.heightText);

		screenRatioYField = builder.addTextField(subPanel,
			builder.weightedCell(3, 0, 0, 0, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE), 5,
			pSession.getDisplayValue("SCREENRATIOY"));

		// The 20 pixel top inset on the color label and combo sets the color row apart from the
		// ratio fields above it.
		builder.addLabel(lPanel, builder.insetCell(1, 5, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(20, 0, 0, 0)),
			messages.colorText);

		colorDepthCombo = builder.addChoice(lPanel, builder.insetCell(2, 5, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(20, 0, 0, 0)));

		// The palette checkbox sits in the display group, while its combo, paletteEdit, is in the
		// separate palette group below.
		paletteButton = builder.addCheckBox(lPanel, builder.insetCell(1, 6, 0, 0, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 0, 0)), messages.paletteCheckText);

		lPanel = builder.addGroup(lGroup, sizeGroup, builder.gridBagLayout(),
			messages.paletteText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel,
			builder.insetCell(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			indentMargin), "/hob/hltc/palette.png");

		builder.addLabel(lPanel,
			builder.cell(1, 0, 1, 1, GridBagConstraints.WEST), messages.paletteChoiceText);

		paletteEdit = builder.addChoice(lPanel,
			builder.weightedCell(2, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		// Three entries of 1.0, because this tab holds three groups: file system, disk drive and
		// speaker.
		fullWeight = new LayoutArea(1.0f, 0, 0);
		// The system resources tab goes into rGroup, and lGroup is reused later for the local
		// resources tab.
		rGroup	= builder.addTab(rootPanel, messages.systemResourcesText,
			builder.gridLayout(new LayoutArea[] { new LayoutArea(1.0f, 0, 0) },
				new LayoutArea[] { fullWeight, fullWeight, fullWeight }),
			labelMargin);

		sizeGroup = new GridCursor(0, 0, 209);

		lPanel =
			builder.addGroup(rGroup, sizeGroup, builder.gridBagLayout(),
			messages.fileSysText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel,
			builder.insetCell(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			indentMargin), "/hob/hltc/clipboard.png");

		builder.addLabel(lPanel,
			builder.cell(1, 0, 1, 1, GridBagConstraints.WEST), (messages.fileSysChoiceText + ":"));

		fileSysCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		lPanel = builder.addGroup(rGroup, sizeGroup,
			builder.gridBagLayout(), messages.diskDriveText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel,
			builder.insetCell(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			indentMargin), "/hob/hltc/diskdrive.png");

		builder.addLabel(lPanel,
			builder.cell(1, 0, 1, 1, GridBagConstraints.WEST), messages.diskDriveChoiceText);

		diskDriveCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		lPanel = builder.addGroup(rGroup, sizeGroup,
			builder.gridBagLayout(), messages.speakerText, 15, 15);

		sizeGroup.next();

		// The speaker group holds four label and combo rows, so its icon is given 5 where the
		// single-row groups pass 2.
		builder.addImage(lPanel,
			builder.insetCell(0, 0, 1, 5, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			indentMargin), "/hob/hltc/loudspeaker.png");

		builder.addLabel(lPanel,
			builder.cell(1, 0, 1, 1, GridBagConstraints.WEST), messages.speakerChoiceText);

		speakerCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		builder.addLabel(lPanel,
			builder.cell(1, 1, 1, 1, GridBagConstraints.WEST), messages.speakerBalanceText);

		speakerBalanceCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 1, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		builder.addLabel(lPanel,
			builder.cell(1, 2, 1, 1, GridBagConstraints.WEST), messages.speakerOptionText);

		speakerOptionCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 2, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		builder.addLabel(lPanel,
			builder.cell(1, 3, 1, 1, GridBagConstraints.WEST), messages.speakerExtraText);

		speakerExtraCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 3, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		fullWeight = new LayoutArea(1.0f, 0, 0);
		lGroup = builder.addTab(rootPanel, messages.localResourcesText,
			builder.gridLayout(new LayoutArea[] { new LayoutArea(1.0f, 0, 0) },
				new LayoutArea[] { fullWeight, fullWeight, fullWeight }),
			labelMargin);

		sizeGroup = new GridCursor(0, 0, 209);

		lPanel = builder.addGroup(lGroup, sizeGroup, builder.gridBagLayout(),
			messages.printerText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel,
			builder.insetCell(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			indentMargin), "/hob/hltc/printer.png");

		// The printer label is multi-line, unlike the plain labels in the other resource groups.
		builder.addMultiLineLabel(lPanel,
			builder.cell(1, 0, 1, 1, GridBagConstraints.WEST), messages.printerChoiceText);

		printerCombo = builder.addChoice(lPanel,
			builder.weightedCell(2, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL));

		// printerCheck and printerOtherCheck share printerListFlag, which is separate from the
		// display tab's group.
		printerListFlag = builder.createButtonGroup();

		printerCheck = builder.addRadioButton(lPanel,
			builder.weightedCell(2, 1, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL), messages.printerCheckText, printerListFlag);

		printerOtherCheck = builder.addRadioButton(lPanel, builder.weightedCell(2, 2, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL), messages.printerOtherText,
			printerListFlag);

		lPanel = builder.addGroup(lGroup, sizeGroup, builder.gridBagLayout(),
			messages.scannerText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel, builder.insetCell(0, 0, 1, 2, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, indentMargin),
			"/hob/hltc/scanner.png");

		// The scanner and smart card groups each hold only an icon and one checkbox.
		scannerButton = builder.addCheckBox(lPanel,
			builder.weightedCell(1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE),
			messages.scannerCheckText);

		lPanel = builder.addGroup(lGroup, sizeGroup, builder.gridBagLayout(),
			messages.smartCardText, 15, 15);

		sizeGroup.next();

		builder.addImage(lPanel, builder.insetCell(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, indentMargin),
			"/hob/hltc/smartcard.png");

		smartCardButton = builder.addCheckBox(lPanel, builder.weightedCell(1, 0, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE), messages.smartCardCheckText);

		// Only these four controls report to itemStateChanged; changes in any other control do not
		// reach this page's listener.
		userCheck.addItemListener2(this);
		monitorButton.addItemListener2(this);
		monitorSpanCheck.addItemListener2(this);
		screenRatioCheck.addItemListener2(this);

		// The hand-off to the inherited fields comes before loadSession, so anything loadSession
		// does with those fields meets the controls just built. this. is needed where a local has
		// the same name as the field.
		super.panel = rootPanel;
		lockCheckButton = lockCheck;
		userButton = userCheck;
		this.userIdField = userIdField;
		userIdHintField = userIdHint;
		this.domainField = domainField;
		keyboardChoice = keyboardCombo;
		keyboardHintChoice = keyboardHintCombo;
		monitorCheckBox = monitorButton;
		monitorChoice = monitorCombo;
		monitorSpanCheckBox = monitorSpanCheck;
		this.sessionWidthField = sessionWidthField;
		this.sessionHeightField = sessionHeightField;
		screenRatioCheckBox = screenRatioCheck;
		this.screenRatioXField = screenRatioXField;
		this.screenRatioYField = screenRatioYField;
		colorChoice = colorDepthCombo;
		paletteCheckBox = paletteButton;
		paletteTextField = paletteEdit;
		fileSysChoice = fileSysCombo;
		diskDriveChoice = diskDriveCombo;
		speakerChoice = speakerCombo;
		speakerBalanceChoice = speakerBalanceCombo;
		speakerOptionChoice = speakerOptionCombo;
		speakerExtraChoice = speakerExtraCombo;
		printerChoice = printerCombo;
		printerCheckBox = printerCheck;
		// explorerCheckBox_printers receives the second printer radio button.
		explorerCheckBox_printers = printerOtherCheck;
		scannerCheckBox = scannerButton;
		smartCardCheckBox = smartCardButton;

		loadSession(pSession);
	}

	/**
	 * Records the session on every call, whether inspecting or not, before the superclass decides.
	 */
	@Override
	public boolean canAdvance(Session pSession, boolean pInspecting, int pDirection, int pOption, int pExtra)
	{
		session = pSession;
		return super.canAdvance(pSession, pInspecting, pDirection, pOption, pExtra);
	}

	/**
	 * The user checkbox is tested first. The || chain then stops at the first radio button whose
	 * handleItemEvent returns true, so later ones are not asked and updateControls runs at most
	 * once per event.
	 */
	public void itemStateChanged(ItemEvent pEvent)
	{
		if (userButton.handleItemEvent(pEvent))
			reloadSession(session);
		else if (
			monitorCheckBox.handleItemEvent(pEvent) ||
			monitorSpanCheckBox.handleItemEvent(pEvent) ||
			screenRatioCheckBox.handleItemEvent(pEvent))
			updateControls();
	}

	/**
	 * Matches panel.getCount() against the order the tabs were added in build: 0 logon, 1 display,
	 * 2 system resources, 3 local resources. Any other value opens no help.
	 */
	@Override
	public void showHelp()
	{
		String	topic;

		switch (panel.getCount())
		{
		case 0:
			topic = "Content/PgStartOptLogon.html";
			break;
		case 1:
			topic = "Content/PgStartOptDisplay.html";
			break;
		case 2:
			topic = "Content/PgStartOptSysRes.html";
			break;
		case 3:
			topic = "Content/PgStartOptLocRes.html";
			break;
		default:
			return;
		}

		messages.openHelp(topic);
	}
}
