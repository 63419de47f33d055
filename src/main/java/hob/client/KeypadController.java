/*
 * Builds a settings panel and ties it to an HltcSession's keyboard hook and lock-key state. A
 * checkbox plus a three-item choice set the hook mode. Three buttons toggle key bits 4, 2 and 1
 * through the session's KeyboardHandler, and bullet icons show each bit as green or red. Listeners
 * are attached only after updateFromSettings has filled the controls, and key and focus events
 * resync the bullets. A south checkbox starts as storeSettings and is only read back through
 * isSouthChecked.
 */
package hob.client;

import hob.rdp.LockKeyState;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeypadController implements ActionListener, FocusListener, ItemListener, KeyListener {

	private HltcSession owner;
	private app.awt.ItemControl centerPanel;
	private app.awt.CheckableComponent pgCheck;
	private app.awt.PathCombo settingsCombo;
	private app.awt.ActionComponent buttonC;
	private app.awt.ActionComponent buttonN;
	private app.awt.ActionComponent buttonS;
	/**
	 * These mirror bits 4, 2 and 1 and decide which bullet image each icon shows.
	 */
	private boolean cChecked;
	private boolean nChecked;
	private boolean sChecked;
	private app.awt.ImageWidget iconC;
	private app.awt.ImageWidget iconN;
	private app.awt.ImageWidget iconS;
	private app.awt.CheckableComponent southCheck;

	public KeypadController(app.awt.ComponentContext ctx, Object ctx2,
			HltcSession session, boolean storeSettings)
	{
		this.owner = session;

		app.awt.UiBuilder bld;
		app.awt.ComponentContext root = (bld = ctx.getBuilder()).createRoot(ctx, ctx2, bld.newBorderLayout(10, 10), null, 0);

		app.awt.ItemControl tree;

		tree = bld.addItemPanel(root, "Center");

		app.awt.ComponentContext pathCtx;
		Insets insets = new Insets(5, 5, 5, 5);

		pathCtx = bld.addTitledPanel(tree, Messages.leftPanelTitle, bld.newRowLayout(), insets);
		new SettingsPanel(pathCtx, "Center", session);

		pathCtx = bld.addTitledPanel(tree, Messages.rightPanelTitle, bld.newFillLayout(), insets);
		ctx = bld.addGroupPanel(pathCtx, bld.constraints(0, 0, 0, 1, 1.0, 0.5, 18, 1), bld.newFillLayout(), Messages.urlLabel, 15, 15);

		app.awt.CheckableComponent pgCheck;
		app.awt.PathCombo settingsCombo;

		pgCheck = bld.addCheckbox(ctx, bld.cellConstraints(0, 0, 0, 1, 18), Messages.urlHint);
		bld.addWrappedText(ctx, bld.insetConstraints(0, 1, 0, 1, 0.0, 0.0, 18, 0, new Insets(10,0,0,0)), Messages.urlHintText.replace('\r', ' '));

		settingsCombo = bld.addChoice(ctx, bld.constraints(0, 2, 0, 0, 1.0, 0.0, 18, 2));
		settingsCombo.setTitle(Messages.sourceTitle);
		// Each setTitle call adds an item to the choice.
		settingsCombo.setTitle(Messages.sourceHint);
		settingsCombo.setTitle(Messages.sourceLabel);

		pathCtx = bld.addGroupPanel(pathCtx, bld.constraints(0, 1, 0, 0, 1.0, 0.5, 18, 1), bld.newRowLayout(), Messages.westPanelTitle, 15, 15);
		ctx = bld.addPanelAt(pathCtx, "West", bld.newFillLayout());

		app.awt.ImageWidget iconC;
		app.awt.ImageWidget iconN;
		app.awt.ImageWidget iconS;
		app.awt.ActionComponent buttonC;
		app.awt.ActionComponent buttonN;
		app.awt.ActionComponent buttonS;
		String sourceName = "/hob/hltc/bullet_square_red.png";

		iconC = bld.addIcon(ctx, bld.cellConstraints(0, 0, 1, 1, 17), sourceName);
		buttonC = bld.addButton(ctx, bld.cellFillConstraints(1, 0, 1, 1, 17, 2), Messages.bulletC);
		buttonC.setActionCommand2("C");
		iconN = bld.addIcon(ctx, bld.cellConstraints(0, 1, 1, 1, 17), sourceName);
		buttonN = bld.addButton(ctx, bld.cellFillConstraints(1, 1, 1, 1, 17, 2), Messages.bulletN);
		buttonN.setActionCommand2("N");
		iconS = bld.addIcon(ctx, bld.cellConstraints(0, 2, 1, 1, 17), sourceName);
		buttonS = bld.addButton(ctx, bld.cellFillConstraints(1, 2, 1, 1, 17, 2), Messages.bulletS);
		buttonS.setActionCommand2("S");

		app.awt.CheckableComponent southCheck;
		southCheck = bld.addCheckboxAt(root, "South", Messages.southCheckLabel, storeSettings);

		this.centerPanel = tree;
		this.pgCheck = pgCheck;
		this.settingsCombo = settingsCombo;
		this.buttonC = buttonC;
		this.buttonN = buttonN;
		this.buttonS = buttonS;
		this.iconC = iconC;
		this.iconN = iconN;
		this.iconS = iconS;
		this.southCheck = southCheck;

		// Filling the controls before any listener is added keeps the initial setChecked and
		// setIndex calls from reaching itemStateChanged.
		updateFromSettings();

		pgCheck.addItemListener2(this);
		settingsCombo.addItemListener3(this);
		buttonC.addActionListener2(this);
		buttonN.addActionListener2(this);
		buttonS.addActionListener2(this);

		pgCheck.addKeyListener2(this);
		settingsCombo.addKeyListener2(this);
		buttonC.addKeyListener2(this);
		buttonN.addKeyListener2(this);
		buttonS.addKeyListener2(this);

		pgCheck.addFocusListener2(this);
		settingsCombo.addFocusListener2(this);
		buttonC.addFocusListener2(this);
		buttonN.addFocusListener2(this);
		buttonS.addFocusListener2(this);

		southCheck.addKeyListener2(this);
	}

	final void updateFromSettings()
	{
		boolean avail = owner.isKeyboardHookActive();
		pgCheck.setChecked(avail);
		int mode = owner.getKeyboardHookMode();
		// Mode n above 0 selects index n-1 (mode 2 shows index 1), the inverse of
		// itemStateChanged. Mode 0 or below shows index 0.
		settingsCombo.setIndex(mode>0 ? mode-1 : 0);
		settingsCombo.setEnabled(avail);
		syncBullets();
	}

	final void openContent()
	{
		// An empty center panel opens the keypad page, otherwise the settings page.
		Messages.openPage(centerPanel.getCount()==0 ? "Content/PgKPKeypad.html" : "Content/PgKPSettings.html");
	}

	final boolean isSouthChecked()
	{
		return southCheck.isChecked();
	}

	final boolean isSaveSettings() { return isSouthChecked(); }

	final void refresh() { updateFromSettings(); }

	/** Back to the session's keyboard hook mode, and the lock keys as they are. */
	final void reset()
	{
		owner.setKeyboardHookMode(0);
		updateFromSettings();
	}

	public final void itemStateChanged(ItemEvent e)
	{
		// The || short-circuits, so onItemChanged is asked only when pgCheck does not claim the
		// event. When the box is checked, the int from the choice's isChecked() plus one is
		// requested as the mode. If the session refuses, or the box is unchecked, both controls
		// are turned off and the mode is set to 0.
		if (pgCheck.handleItemEvent(e)||settingsCombo.onItemChanged(e)) {
			if (pgCheck.isChecked()) {
				int mode = settingsCombo.isChecked();
				if (owner.setKeyboardHookMode(mode+1)) {
					settingsCombo.setEnabled(true);
					return;
				}
			}
			pgCheck.setChecked(false);
			settingsCombo.setEnabled(false);
			owner.setKeyboardHookMode(0);
		}
	}

	public final void actionPerformed(ActionEvent e)
	{
		KeyboardHandler h;
		h = owner.getKeyboardHandler();
		String cmd = e.getActionCommand();
		if (cmd.equals("C")) {
			// A refused toggle leaves the flag and icon unchanged and disables the button; nothing
			// in this class enables it again. The N and S branches below work the same way.
			if (h.setKeyState(4, !cChecked)) {
				cChecked = !cChecked;
				iconC.setSource(cChecked
					? "/hob/hltc/bullet_square_green.png"
					: "/hob/hltc/bullet_square_red.png");
			}
			else buttonC.setEnabled(false);
		}
		else if (cmd.equals("N")) {
			if (h.setKeyState(2, !nChecked)) {
				nChecked = !nChecked;
				iconN.setSource(nChecked
					? "/hob/hltc/bullet_square_green.png"
					: "/hob/hltc/bullet_square_red.png");
			}
			else buttonN.setEnabled(false);
		}
		else if (cmd.equals("S")) {
			if (h.setKeyState(1, !sChecked)) {
				sChecked = !sChecked;
				iconS.setSource(sChecked
					? "/hob/hltc/bullet_square_green.png"
					: "/hob/hltc/bullet_square_red.png");
			}
			else buttonS.setEnabled(false);
		}
	}

	private void syncBullets()
	{
		KeyboardHandler h = owner.getKeyboardHandler();
		int oldState = h.keyState.flags;
		// Each flag and icon flips only when its bit in the combined state disagrees with it, so
		// unchanged bits cause no image reload.
		int state = LockKeyState.combine(oldState, LockKeyState.getLocalState());

		if (((state&4)!=0)!=cChecked) {
			cChecked = !cChecked;
			iconC.setSource(cChecked
				? "/hob/hltc/bullet_square_green.png"
				: "/hob/hltc/bullet_square_red.png");
		}
		if (((state&2)!=0)!=nChecked) {
			nChecked = !nChecked;
			iconN.setSource(nChecked
				? "/hob/hltc/bullet_square_green.png"
				: "/hob/hltc/bullet_square_red.png");
		}
		if (((state&1)!=0)!=sChecked) {
			sChecked = !sChecked;
			iconS.setSource(sChecked
				? "/hob/hltc/bullet_square_green.png"
				: "/hob/hltc/bullet_square_red.png");
		}
		// The handler is refreshed only when combining changed its flags. For example, old flags 1
		// combined into 5 turn the C bullet green and trigger refreshState.
		if (oldState!=state)
			h.refreshState();
	}

	/**
	 * Key presses and releases, and focus gained below, resync the bullets with the local state
	 * reported by LockKeyState.
	 */
	public final void keyPressed(KeyEvent e)
	{
		syncBullets();
	}

	public final void keyReleased(KeyEvent e)
	{
		syncBullets();
	}

	public final void keyTyped(KeyEvent e)
	{
	}

	public final void focusGained(FocusEvent e)
	{
		syncBullets();
	}

	public final void focusLost(FocusEvent e)
	{
	}
}
