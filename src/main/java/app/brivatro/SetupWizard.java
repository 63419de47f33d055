/*
 * Runs the multi-card setup dialog. Nine settings objects are cloned, each clone gets a card
 * panel, and a side list plus Prev, Next, OK, Cancel, Default and Help buttons drive the cards.
 * Prev and Next validate the current card first, then move within it or to the nearest card that
 * accepts the move. Picking from the list switches cards directly after validation. OK validates
 * every card, calls layout on all of them and reports 0, while Cancel or dialog result 2 make the
 * originals the result and report -1.
 */
package app.brivatro;

import app.awt.ActionComponent;
import app.awt.AppEvent;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.DialogAware;
import app.awt.DialogChooser;
import app.awt.DialogEvent;
import app.awt.ChoiceWidget;
import app.awt.UiBuilder;
import app.codec.EventSink;
import app.codec.SettingWriter;
import hob.client.Messages;
import ui.tools.ConfigUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public final class SetupWizard implements DialogAware, EventSink, ActionListener, ItemListener {
	/**
	 * Indexes line up with cardPanels, the cloned objects and the list entries. Each key serves
	 * both as the panel key and as the card title shown by showCard.
	 */
	private static final String[] cardTitleKeys = new String[]{"STR_CARD_CONN", "STR_CARD_LOGON", "STR_CARD_DISPLAY", "STR_CARD_KEYPAD", "STR_CARD_PRN", "STR_CARD_DRVMAP", "STR_CARD_PRTRED", "STR_CARD_OTHER_DEV", "STR_CARD_OTHERS"};

	private DialogEvent dialog;
	private DialogChooser resultListener;
	private Object resultData;

	private Object[] initialCards;
	/**
	 * Holds the edited clones until Cancel replaces them with initialCards; getCards returns
	 * whichever array is current.
	 */
	private Object[] cards;

	/**
	 * Sized for nine cards, matching the nine list entries added in the constructor.
	 */
	private BaseDialogPanel[] cardPanels = new BaseDialogPanel[9];
	private int currentCard;

	private ComponentContext cardContainer;
	private ChoiceWidget cardList;
	private ActionComponent nextButton;
	private ActionComponent prevButton;
	/**
	 * Nonzero while a list-driven card switch is in flight. It stops showCard from writing the
	 * selection back into the list that just raised the event. The posted STR_RE_SOURCE_LIST event
	 * clears it in onChange.
	 */
	private int sourceRefreshDepth = 0;

	/**
	 * cloneSource must hold the nine settings types in exactly this order, or the casts fail. The
	 * cards edit the clones while cloneSource is kept as initialCards for Cancel.
	 */
	public SetupWizard(SettingWriter cardWriter, Object[] cloneSource, ComponentContext parentComponent, Object dialogTitle, DialogChooser resultListener, Object resultData) {
		JwtClassicStrings.loadStrings();
		Object[] clonedCards = new Object[cloneSource.length];
		clonedCards[0] = ((PrintSettings) cloneSource[0]).clone();
		clonedCards[1] = ((SearchOptions) cloneSource[1]).clone();
		clonedCards[2] = ((DisplaySettings) cloneSource[2]).clone();
		clonedCards[3] = ((ColumnConfig) cloneSource[3]).clone();
		clonedCards[4] = ((ScanState) cloneSource[4]).clone();
		clonedCards[5] = ((ItemList) cloneSource[5]).clone();
		clonedCards[6] = ((ItemHolder) cloneSource[6]).clone();
		clonedCards[7] = ((ViewOptions) cloneSource[7]).clone();
		clonedCards[8] = ((ListHolder) cloneSource[8]).clone();
		UiBuilder uiBuilder = parentComponent.getBuilder();
		this.dialog = uiBuilder.getDialog();
		this.resultListener = resultListener;
		this.resultData = resultData;
		ConfigUtil.setValue("image.dir", "/hob/images/");
		ComponentContext cachedPanel = uiBuilder.createPanel(parentComponent, dialogTitle, uiBuilder.createGrid(5, 5), new Insets(5, 5, 5, 5), 0);
		ComponentContext cancelledPanel = uiBuilder.addPanel(cachedPanel, "North", uiBuilder.createBorderLayout(), uiBuilder.createConstraints());
		uiBuilder.addBanner(cancelledPanel, "Center", "/hob/hltc/jwtbanner.jpg", Messages.bannerText);
		ChoiceWidget cardList = uiBuilder.addList(cachedPanel, "West");
		ComponentContext cardContainer = uiBuilder.createPanel(cachedPanel, "Center", uiBuilder.createFlowLayout(), null, 2);
		ComponentContext buttonPanel = uiBuilder.addGrid(cachedPanel, "South", uiBuilder.createBorderLayout());
		ComponentContext formPanel = uiBuilder.addRow(buttonPanel, "Center", 2);
		ActionComponent helpLabel = uiBuilder.addHelpButton(buttonPanel, "West", "/hob/hltc/help2.png");

		for (int index = 0; index < 9; index++) {
			cardList.addItem(JwtClassicStrings.cardTitles[index]);
		}

		this.cardPanels[0] = new ServerCard(cardWriter, (PrintSettings) clonedCards[0], cardContainer, cardTitleKeys[0]);
		this.cardPanels[1] = new LogonPanel(cardWriter, (SearchOptions) clonedCards[1], cardContainer, cardTitleKeys[1]);
		this.cardPanels[2] = new DisplayPage(cardWriter, (DisplaySettings) clonedCards[2], cardContainer, cardTitleKeys[2]);
		this.cardPanels[3] = new KeyCombinationPanel(cardWriter, (ColumnConfig) clonedCards[3], cardContainer, cardTitleKeys[3]);
		this.cardPanels[4] = new PrinterListPanel(cardWriter, (ScanState) clonedCards[4], cardContainer, cardTitleKeys[4]);
		this.cardPanels[5] = new DriveMapPage(cardWriter, (ItemList) clonedCards[5], cardContainer, cardTitleKeys[5]);
		this.cardPanels[6] = new RedirectPage(cardWriter, (ItemHolder) clonedCards[6], cardContainer, cardTitleKeys[6]);
		this.cardPanels[7] = new OtherDevicePanel(cardWriter, (ViewOptions) clonedCards[7], cardContainer, cardTitleKeys[7]);
		this.cardPanels[8] = new ExportSettingsPanel(cardWriter, (ListHolder) clonedCards[8], cardContainer, cardTitleKeys[8]);

		// Building a panel loads its pages from its settings. Registering this wizard routes the
		// panel's item events to itemStateChanged.
		for (int index = 0; index < this.cardPanels.length; index++) {
			this.cardPanels[index].build();
			this.cardPanels[index].addItemListener(this);
		}

		helpLabel.setActionCommand2("STR_ACTION_HELP");
		ActionComponent prevButton = uiBuilder.addButton(formPanel, null, JwtClassicStrings.prevLabel);
		prevButton.setActionCommand2("STR_ACTION_PREV");
		ActionComponent nextButton = uiBuilder.addButton(formPanel, null, JwtClassicStrings.nextLabel);
		nextButton.setActionCommand2("STR_ACTION_NEXT");
		ActionComponent okButton = uiBuilder.addButton(formPanel, null, JwtClassicStrings.okLabel);
		okButton.setActionCommand2("STR_ACTION_OK");
		ActionComponent cancelButton = uiBuilder.addButton(formPanel, null, JwtClassicStrings.cancelLabel);
		cancelButton.setActionCommand2("STR_ACTION_CANCLE");
		ActionComponent defaultButton = uiBuilder.addButton(formPanel, null, JwtClassicStrings.defaultLabel);
		defaultButton.setActionCommand2("STR_ACTION_DEFAULT");
		this.initialCards = cloneSource;
		this.cards = clonedCards;
		this.cardList = cardList;
		this.cardContainer = cardContainer;
		this.nextButton = nextButton;
		this.prevButton = prevButton;
		prevButton.addActionListener2(this);
		nextButton.addActionListener2(this);
		okButton.addActionListener2(this);
		cancelButton.addActionListener2(this);
		defaultButton.addActionListener2(this);
		helpLabel.addActionListener2(this);
		cardList.addItemListener4(this);
		// Runs last because updateButtons needs the button fields assigned above.
		this.showCard(0);
	}

	/**
	 * Shows the card, syncs the side list unless sourceRefreshDepth marks a list-driven switch,
	 * records the index and refreshes the buttons.
	 */
	final void showCard(int index) {
		this.dialog.getBuilder().setCardTitle(this.cardContainer, cardTitleKeys[index]);
		if (this.sourceRefreshDepth == 0) {
			this.cardList.setSelectedIndex(index);
		}

		this.currentCard = index;
		this.updateButtons();
	}

	public final void actionPerformed(ActionEvent event) {
		String actionCommand = event.getActionCommand();
		if (actionCommand.equals("STR_ACTION_PREV")) {
			// Moves only if the current card validates and cannot step back internally. Earlier
			// cards are then tried with selectLast; from card 3 that means cards 2, 1 and 0 in
			// turn, and nothing changes if none accepts.
			if (this.cardPanels[this.currentCard].validateSettings(this, false) && !this.cardPanels[this.currentCard].selectPrevious()) {
				for (int index = this.currentCard - 1; index >= 0; index--) {
					if (this.cardPanels[index].selectLast()) {
						this.showCard(index);
						return;
					}
				}
			}
		} else if (actionCommand.equals("STR_ACTION_NEXT")) {
			// Mirrors Prev: once selectNext fails, later cards are tried in order with
			// selectFirst.
			if (this.cardPanels[this.currentCard].validateSettings(this, false) && !this.cardPanels[this.currentCard].selectNext()) {
				for (int index = this.currentCard + 1; index < this.cardPanels.length; index++) {
					if (this.cardPanels[index].selectFirst()) {
						this.showCard(index);
						return;
					}
				}
			}
		} else if (actionCommand.equals("STR_ACTION_OK")) {
			// Every card must validate, with errors shown, before any card is stopped. The first
			// card that fails ends OK without calling layout on any card.
			for (int index = 0; index < this.cardPanels.length; index++) {
				if (!this.cardPanels[index].validateSettings(this, true)) {
					return;
				}
			}

			for (int index = 0; index < this.cardPanels.length; index++) {
				this.cardPanels[index].layout();
			}

			this.resultListener.test(0, this.resultData);
		} else if (actionCommand.equals("STR_ACTION_CANCLE")) {
			// Restoring initialCards makes getCards return the objects passed in instead of the
			// edited clones.
			this.cards = this.initialCards;
			this.resultListener.test(-1, this.resultData);
		} else if (actionCommand.equals("STR_ACTION_DEFAULT")) {
			// Default resets only the card currently shown.
			this.cardPanels[this.currentCard].title();
		} else if (actionCommand.equals("STR_ACTION_HELP")) {
			Messages.showHelp(this.cardPanels[this.currentCard].name());
		}
	}

	public final void itemStateChanged(ItemEvent event) {
		// The current card gets the event first, and if it handles the event only the buttons are
		// refreshed. Otherwise, a list change to a different valid index switches cards once the
		// current card validates.
		if (this.cardPanels[this.currentCard].dispatchEvent(event)) {
			this.updateButtons();
		} else if (this.cardList.onItemChanged(event) && this.cardList.getItemCount2() != -1 && this.currentCard != this.cardList.getItemCount2()) {
			this.sourceRefreshDepth++;
			if (this.cardPanels[this.currentCard].validateSettings(this, false)) {
				this.showCard(this.cardList.getItemCount2());
				// Flushes pending toolkit drawing before the guard-reset event is posted.
				java.awt.Toolkit.getDefaultToolkit().sync();
				// The event, queued behind those the switch raised, carries the depth at posting time.
				// onChange resets the guard only when no later switch has bumped it meanwhile.
				ComponentOffsets.post(new AppEvent("STR_RE_SOURCE_LIST", this, new Integer(this.sourceRefreshDepth)));
			}
		}
	}

	public final boolean test(DialogEvent source, int result) {
		// Result 2 is handled like Cancel; any other result returns false and leaves the cards as
		// they are.
		if (result == 2) {
			this.cards = this.initialCards;
			return this.resultListener.test(-1, this.resultData);
		} else {
			return false;
		}
	}

	/**
	 * Prev is disabled only on card 0 while it is at its first page, and Next only on the last
	 * card while it is at its last page. On card 0 away from its first page, Prev stays enabled
	 * because the card can still step back.
	 */
	private void updateButtons() {
		if (this.currentCard == 0 && this.cardPanels[0].isAtFirst()) {
			this.prevButton.setEnabled(false);
		} else {
			this.prevButton.setEnabled(true);
		}

		int lastCardIndex = this.cardPanels.length - 1;
		if (this.currentCard == lastCardIndex && this.cardPanels[lastCardIndex].isAtLast()) {
			this.nextButton.setEnabled(false);
		} else {
			this.nextButton.setEnabled(true);
		}

	}

	public final Object[] getCards() {
		return this.cards;
	}

	public final Object[] getResult() { return getCards(); }

	public final void onChange(Object key, Object data) {
		// Two quick list switches post depths 1 and 2. The event carrying 1 finds depth 2 and
		// leaves the guard alone, and the event carrying 2 then clears it to 0.
		if ("STR_RE_SOURCE_LIST".equals(key) && ((Integer) data).intValue() == this.sourceRefreshDepth) {
			this.sourceRefreshDepth = 0;
		}

	}
}
