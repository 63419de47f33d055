/*
 * Drives a multi-page startup wizard: create builds eleven pages into a card panel under a
 * configurable banner, and the wizard shows one page at a time and moves between pages with Back,
 * Next, Retry, Finish and Cancel. Navigation asks each page through canEnter, execute, leave and
 * enter, and keeps a stack of visited page indexes so Back and Retry can return to earlier pages.
 * Callers report progress as integer states through post; these are queued as AppEvents and
 * handled later in handleState under the object's monitor, which toggles buttons or navigates.
 * attach must be called before navigation starts; it resets the history and enters the first page
 * that accepts.
 */
package hob.client;

import app.awt.ActionComponent;
import app.awt.AppEvent;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.DialogAware;
import app.awt.DialogEvent;
import app.awt.ImageWidget;
import app.awt.UiBuilder;
import hob.awt.grid.NineSliceImage;
import hob.concurrent.JobHandler;
import hob.concurrent.JobTimer;
import hob.concurrent.TimerJob;
import app.codec.EventSink;
import app.codec.SettingWriter;
import app.codec.StringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupWizard implements DialogAware, EventSink, JobHandler, WizardControls, ActionListener {

	private final WizardHost	host;

	private final WindowGeometry	owner;

	/**
	 * Marker state awaited by handleState; while nonzero, every other state is dropped until this
	 * exact value comes back. Zero means no marker is outstanding.
	 */
	private int			pendingMessage;

	/**
	 * Sequence for markers; ORing in Integer.MIN_VALUE keeps each marker nonzero and negative,
	 * even after this counter wraps.
	 */
	private int			messageCounter;

	/**
	 * All wizard pages.
	 */
	private Page[]			steps;

	/**
	 * The number of wizard pages.
	 */
	private int			stepCount;

	/**
	 * The session.
	 */
	private Session			session;

	/**
	 * Provides the individual pages.
	 */
	private PageContext		stepProvider;

	/**
	 * The visited steps;
	 */
	private int[]			stepHistory;

	/**
	 * Number of visited steps.
	 */
	private int			historyDepth;

	/**
	 * Index of the shown page, or -1 before the first page is entered and after running past the
	 * last one.
	 */
	private int			currentIndex;

	/**
	 * Last state accepted by handleState.
	 */
	private int			lastEvent;

	/**
	 * Index that was current when a retry was executed, passed on to canEnter; -1 after any other
	 * execution.
	 */
	private int			lastStepIndex;

	/**
	 * Set by state 4 and cleared on each page entry, on state 1 and on retry; while set, goForward
	 * keeps the current page.
	 */
	private boolean			stepBusy;

	/**
	 * Panel holding the pages.
	 */
	private ComponentContext	wizardPanel;

	private ActionComponent		backButton;

	private ActionComponent		nextButton;

	private ActionComponent		finishButton;

	private ActionComponent		retryButton;

	private ActionComponent		cancelButton;

	private ComponentContext	currentPanel;

	/**
	 * Pending timer from attach; handle() shows the dialog only while this is non-null, so
	 * clearing it cancels the delayed show.
	 */
	private Object			certLookup;

	/**
	 * True once showPanel has made the dialog visible; detach clears it.
	 */
	private boolean			finished;

	public static StartupWizard create(Session session, PageContext pages, ComponentContext dialogCtx, WizardHost host, WindowGeometry geometry) {
		// The array index is both the card name and the position used by the history and by
		// navigation, so the order matters.
		Page[] steps = new Page[] { pages.getIntroPage(), pages.getInstallPage(), pages.getChoicePage(), pages.getOptionsPage(), pages.getProxyPage(), pages.getFolderPage(), pages.getServerPage(), pages.getCertPage(), pages.getLicensePage(), pages.getSummaryPage(), pages.getFinishPage() };

		for (int i = 0; i < steps.length; i++) {
			if (steps[i].canEnter(session, true, 1, i, -1)) {
				break;
			}
		}

		return new StartupWizard(steps, session, pages, dialogCtx, host, geometry);
	}

	private StartupWizard(Page[] steps, Session session, PageContext pages, ComponentContext dialogCtx, WizardHost host, WindowGeometry geometry) {
		UiBuilder b = dialogCtx.getBuilder();
		ComponentContext mainCtx = pages.createRoot(dialogCtx, b.createMargin(5, 5));

		this.steps = steps;
		stepCount = steps.length;
		this.session = session;
		stepProvider = pages;
		this.host = host;
		this.owner = geometry;

		ComponentContext pageCtx = b.addPanel(mainCtx, "Center", b.getFillConstraints());
		// An invisible spacer carries the wizard.enter binding, which fires action E.
		mainCtx.putPair(b.createSpacer(10, 0), "wizard.enter");
		mainCtx.bindAction("wizard.enter", this, "E");

		wizardPanel = pageCtx;

		ComponentContext bannerCtx = b.addSizedPanel(mainCtx, "North", b.getTopSpacing(), b.getHeaderSpacing());

		// The banner is configured by the comma separated setting STARTDIALOGBANNER.
		SettingWriter banner = new SettingWriter(8);
		// Splits the setting at commas and stores each pair in banner; with an empty setting no
		// url is found and the default image is used.
		StringUtil.parsePairs(StringUtil.split(session.getSetting("STARTDIALOGBANNER", ""), ','), banner);

		String url;
		Insets insets;
		if ((url = banner.get("url")) == null) {
			// default banner image
			url = "/hob/hltc/jwtbanner.jpg";
			insets = Messages.BANNER_INSETS;
			banner.put("scale", "ninegrid");
		} else {
			// Custom images take nine-grid insets from ng.top, ng.left, ng.bottom and ng.right,
			// each 0 when absent.
			insets = new Insets(banner.getInt("ng.top", 0), banner.getInt("ng.left", 0), banner.getInt("ng.bottom", 0), banner.getInt("ng.right", 0));
		}

		// Horizontal flags: left 1, center 4, right 2; an unknown value keeps left.
		int alignH = 1;
		String value;
		if ((value = banner.getString("align.h", "left")).equals("left")) {
			alignH = 1;
		} else if (value.equals("center")) {
			alignH = 4;
		} else if (value.equals("right")) {
			alignH = 2;
		}

		// Vertical flags are ORed with the horizontal ones, e.g. align.h=center and align.v=bottom
		// give 4 | 16 = 20; an unknown value keeps top.
		int alignV = 8;
		if ((value = banner.getString("align.v", "top")).equals("top")) {
			alignV = 8;
		} else if (value.equals("center")) {
			alignV = 32;
		} else if (value.equals("bottom")) {
			alignV = 16;
		}

		Dimension minSize = new Dimension(banner.getInt("min.width", 0), banner.getInt("min.height", 0));
		ImageWidget image;
		// Only scale=ninegrid selects the nine-grid image, and the default banner always sets it.
		if (banner.isValue("scale", "ninegrid")) {
			image = bannerCtx.getBuilder().addNineGridImage(bannerCtx, "Center", url, insets, alignH | alignV, minSize);
		} else {
			image = bannerCtx.getBuilder().addImage(bannerCtx, "Center", url, alignH | alignV, minSize);
		}

		int color;
		// -1 means no background; otherwise only the low 24 bits are used, so any alpha byte is
		// dropped, and the image component must be a NineSliceImage for the cast.
		if ((color = banner.getInt("bgcolor", -1)) != -1) {
			NineSliceImage view = (NineSliceImage) image.getComponent();
			view.enableBackgroundPaint();
			view.setBackground(new Color(color & 0xffffff));
		}

		ComponentContext southCtx = b.addPanel(mainCtx, "South", b.createMargin(10, 0));
		ComponentContext pnlCtx = b.addPanel(southCtx, "West", b.createMargin(2, 0));
		ActionComponent button;

		button = b.addIconButton(pnlCtx, "West", "/hob/hltc/help2.png");
		button.setActionCommand2("H");
		button.addActionListener2(this);

		button = b.addIconButton(pnlCtx, "East", "/hob/hltc/about.png");
		button.setActionCommand2("A");
		button.addActionListener2(this);

		ComponentContext btnCtx = b.addGrid(southCtx, "Center", 18);

		// One history slot per page.
		stepHistory = new int[steps.length];

		button = b.addButton(btnCtx, null, Messages.BUTTON_BACK);
		button.setActionCommand2("B");
		button.addActionListener2(this);
		backButton = button;

		button = b.addButton(btnCtx, null, Messages.BUTTON_NEXT);
		button.setActionCommand2("N");
		button.addActionListener2(this);
		nextButton = button;

		button = b.addButton(btnCtx, null, Messages.BUTTON_RETRY);
		button.setActionCommand2("R");
		retryButton = button;
		button.addActionListener2(this);

		button = b.addButton(btnCtx, null, Messages.BUTTON_FINISH);
		button.setActionCommand2("F");
		button.addActionListener2(this);
		finishButton = button;

		button = b.addButton(btnCtx, null, Messages.BUTTON_CANCEL);
		button.addActionListener2(this);
		button.setActionCommand2("C");
		cancelButton = button;

		// Only pages accepting mode 0 get a card, registered under the page index as a string,
		// which showCard later uses to switch to it.
		for (int i = 0, c = steps.length; i < c; i++) {
			Page step = steps[i];

			if (!step.canEnter(session, true, 0, i, -1)) {
				continue;
			}

			step.init(pageCtx, Integer.toString(i), session);
			mainCtx.validate();
		}
	}

	/**
	 * Starts a run: clears the current page and the history, then enters the first page that
	 * accepts. With a non-null, unfocused dialog and certOffset >= 0, it also schedules a timer
	 * whose handle() posts state 12 to show the dialog.
	 */
	public final synchronized void attach(ComponentContext dlg, int certOffset) {
		currentPanel = dlg;
		currentIndex = -1;
		lastStepIndex = -1;
		historyDepth = 0;
		goForward(1);

		if (dlg != null && !dlg.isFocused() && certOffset >= 0) {
			certLookup = JobTimer.getInstance().schedule(certOffset, 1, this, null);
		}
	}

	/**
	 * Hides and forgets the attached dialog, so showPanel does nothing until attach is called
	 * again.
	 */
	public final synchronized void detach() {
		if (currentPanel != null) {

			currentPanel.setVisible(false);

			if (currentPanel instanceof DialogEvent) {
				((DialogEvent) currentPanel).selectRow(8);
			}
		}

		currentPanel = null;
		finished = false;
	}

	/**
	 * Restarts at the first page without a dialog, so no timer is scheduled and state 12 shows
	 * nothing.
	 */
	public final void reset() {
		attach(null, 2);
	}

	private Page currentStep() {
		if (currentIndex < 0 || currentIndex >= steps.length) {
			return null;
		}

		return steps[currentIndex];
	}

	/**
	 * Lets the current page act on a direction (2 back, 3 retry, 5 cancel in this class) and
	 * returns its result, or 0 when no page is current; callers treat 1 as handled by the page.
	 */
	private int executeStep(int direction) {
		Page step = currentStep();
		lastStepIndex = -1;
		if (step != null) {
			if (direction == 3) {
				lastStepIndex = currentIndex;
			}
			int r = step.execute(session, direction);
			// Posts a marker, and every state handled before this marker comes back is discarded;
			// e.g. counter 5 gives 5 | MIN_VALUE, and normal handling resumes only when that exact
			// value arrives.
			pendingMessage = messageCounter | Integer.MIN_VALUE;
			messageCounter++;
			postMessage(pendingMessage, null);
			return r;
		} else {
			return 0;
		}
	}

	/**
	 * Back is possible when any page below the current one in the history accepts mode 2; e.g.
	 * history [0, 2, 5] at depth 3 checks page 2, then page 0.
	 */
	private boolean anyPreviousEnabled() {
		// determine state of back button

		int q = historyDepth - 2;
		Page[] steps = this.steps;
		Session session = this.session;

		while (q >= 0) {
			int i = stepHistory[q];

			Page p = steps[i];

			if (p.canEnter(session, true, 2, i, -1)) {
				return true;
			}

			q--;
		}

		return false;
	}

	/**
	 * Enters page p. Any Throwable is logged and reported in an error dialog, and then ends the
	 * wizard the same way Cancel does.
	 */
	private void transferControl(Page p) {
		stepBusy = false;

		try {
			p.enter(this, stepProvider);
		} catch (Throwable t) {
			StringUtil.logThrowable(t);
			session.logError("startup wizard - unexpected failure", t);

			String message = PrintSession.formatMessage(Messages.STARTUP_FAILURE, 8197, t);
			ComponentContext dlg = UiBuilder.findRootContainer(wizardPanel);
			dlg.getBuilder().createMessageDialog(dlg, 3, Messages.ERROR_TITLE, message, new String[] { Messages.BUTTON_OK }, 0).show();

			abortStep();

			synchronized (this) {
				executeStep(5);
				host.close();
			}
		}
	}

	/**
	 * The current page may handle Back itself (execute returns 1); otherwise the newest history
	 * entry is popped and the one below it is re-entered, returning false once the history is
	 * empty.
	 */
	private boolean goBack() {
		if (currentIndex >= 0 && currentIndex <= steps.length && executeStep(2) == 1) {
			return true;
		}

		for (;;) {
			historyDepth--;

			if (historyDepth <= 0) {
				return false;
			}

			int j = stepHistory[historyDepth - 1]; // step index
			Page p = steps[j];

			stepBusy = false;
			currentIndex = j;
			if (!p.canEnter(session, false, 2, j, -1)) {

				// When the step can't be shown then skip it and try the
				// previous one. If none can be shown, start again from the
				// first step.

				if (goBack()) {
					return true;
				}

				currentIndex = -1;
				return goForward(1);
			}
			// Cards are registered and shown under Integer.toString(i).
			wizardPanel.getBuilder().showCard(wizardPanel, Integer.toString(j));

			// Every button but Back starts disabled; later states enable Next, Finish or Retry.
			boolean enabled = anyPreviousEnabled();
			backButton.setEnabled(enabled);
			nextButton.setEnabled(false);
			finishButton.setEnabled(false);
			retryButton.setEnabled(false);

			transferControl(p);

			break;
		}

		return true;
	}

	/**
	 * direction is 1 for Next and 4 for Finish. The current page's leave result decides whether to
	 * move: 2 keeps the page as it is, while any other nonzero result, a set stepBusy or a
	 * disabled Next keeps the page and disables Next and Finish. Returns false, with currentIndex
	 * -1, when no later page accepts.
	 */
	private boolean goForward(int direction) {
		int j = currentIndex + 1;

		// If the step isn't valid then this is probably
		// the initialization stage:

		if (currentIndex >= 0 && currentIndex <= steps.length) {
			int outcome = steps[currentIndex].leave(session, direction);

			if (outcome == 2) {
				return true;
			} else if (outcome != 0 || stepBusy || (!nextButton.isEnabled())) {
				stepBusy = false;
				nextButton.setEnabled(false);
				finishButton.setEnabled(false);
				return true;
			}
		}

		Page p;
		int c = stepCount;
		Page[] steps = this.steps;
		Session session = this.session;

		for (;;) {
			if (j >= c) {
				currentIndex = -1;
				return false;
			}
			p = steps[j];
			// lastStepIndex is only set by a retry execution; it is -1 otherwise.
			if (p.canEnter(session, false, direction, j, lastStepIndex)) {
				break;
			}
			j++;
		}

		// Show the next page that can be entered.
		wizardPanel.getBuilder().showCard(wizardPanel, Integer.toString(j));

		currentIndex = j;
		// The entered page is pushed on the history that Back and Retry use.
		stepHistory[historyDepth] = j;
		historyDepth++;

		boolean enabled = anyPreviousEnabled();
		backButton.setEnabled(enabled);
		nextButton.setEnabled(false);
		finishButton.setEnabled(false);
		retryButton.setEnabled(false);

		transferControl(p);

		return true;
	}

	/**
	 * Asks the current page to retry through execute(3). If that does not return 1, walks the
	 * history newest first to a page accepting mode 3, truncates the history there and re-enters
	 * that page; returns false when none accepts.
	 */
	private boolean retry() {
		// Repeat the current step, or else go back in the step history
		// to the last step that can be entered.

		if (historyDepth > 0 && executeStep(3) == 1) {
			stepBusy = false;
			return true;
		}

		stepBusy = false;

		// Find the last usable step in the history.

		Page p;
		// The local stepCount counts the remaining history entries and shadows the page-count
		// field.
		int i, stepCount;
		for (i = 0, stepCount = historyDepth; stepCount > 0; stepCount--) {
			i = stepHistory[stepCount - 1];

			p = steps[i];

			if (!p.canEnter(session, false, 3, i, lastStepIndex)) {
				continue;
			}

			// Entries above the chosen page are dropped; e.g. history [0, 2, 5] with page 5
			// refusing keeps [0, 2].
			historyDepth = stepCount;
			currentIndex = i;

			wizardPanel.getBuilder().showCard(wizardPanel, Integer.toString(i));

			boolean enabled = anyPreviousEnabled();
			backButton.setEnabled(enabled);
			nextButton.setEnabled(false);
			finishButton.setEnabled(false);
			retryButton.setEnabled(false);

			transferControl(p);

			return true;
		}

		return false;
	}

	public final int getLastEvent() {
		return lastEvent;
	}

	// EventSink

	public final Object getHandle() {
		return this;
	}

	/**
	 * Our own events carry Object[]{state, param} from postMessage. From any other source, a
	 * ShowCert parameter, compared by reference, shows the dialog through state 12.
	 */
	public final void onChange(Object source, Object parameter) {
		if (source == this) {
			Object[] s = (Object[]) parameter;
			handleState(((Integer) s[0]).intValue());
		} else if (parameter == "ShowCert") {
			postMessage(12, null);
		}
	}

	/**
	 * Runs posted states under the monitor. A state equal to the outstanding marker only clears
	 * it; every other state is dropped while a marker is outstanding.
	 */
	private synchronized void handleState(int state) {
		if (pendingMessage != 0) {
			if (pendingMessage != state) {
				return;
			}
			pendingMessage = 0;
		}
		if ((state & Integer.MIN_VALUE) != 0) {
			return;
		}
		// Recorded before the switch, so unknown states are kept too.
		lastEvent = state;

		int i;

		switch (state) {
			// Advances, preferring Next; state 3 and action E prefer Finish.
			case 2:
				if (nextButton.isEnabled()) {
					goForward(1);
				} else if (finishButton.isEnabled()) {
					goForward(4);
				}
				break;

			case 1: {
				// Enable 'Next' if a following step can be entered, and
				// 'Finish' unless a step before the last one accepts mode 4.
				boolean hasNext = false;
				// E.g. with eleven pages on page 3: Next is enabled if any of pages 4-10 accepts
				// mode 1, and Finish then stays enabled only if none of pages 4-9 accepts mode 4;
				// the last page is never checked for mode 4.
				for (i = currentIndex + 1; i < stepCount; i++) {
					if (steps[i].canEnter(session, true, 1, i, lastStepIndex)) {
						hasNext = true;
						break;
					}
				}
				stepBusy = false;
				nextButton.setEnabled(hasNext);

				boolean canFinish = true;
				if (hasNext) {
					for (i = currentIndex + 1; i < stepCount - 1; i++) {
						if (steps[i].canEnter(session, true, 4, i, lastStepIndex)) {
							canFinish = false;
							break;
						}
					}
				}
				finishButton.setEnabled(canFinish);
				break;
			}

			case 0:
				nextButton.setEnabled(false);
				finishButton.setEnabled(false);
				break;

			case 4:
				// The current step has finished: enable the 'Next' button.

				stepBusy = true;
				nextButton.setEnabled(true);
				// Finish only on the last page, e.g. index 10 of 11.
				finishButton.setEnabled(currentIndex + 1 == stepCount);
				break;

			case 3:
				if (finishButton.isEnabled()) {
					goForward(4);
				} else if (nextButton.isEnabled()) {
					goForward(1);
				}
				break;

			case 6:
				// With one history entry or none there is no earlier page, so Back keeps its
				// state.
				if (historyDepth > 1) {
					backButton.setEnabled(anyPreviousEnabled());
				}
				break;

			case 7:
				backButton.setEnabled(true);
				break;

			case 8:
				backButton.setEnabled(false);
				break;

			case 9:
				retryButton.setEnabled(true);
				break;

			case 10:
				retryButton.setEnabled(false);
				break;

			case 11:
				retry();
				return;

			case 12:
				showPanel();
				return;

			case 13:
				// Collect the enabled buttons, then show the dialog again.

				String[] keys = new String[5];
				String[] values = new String[5];
				String[] mnemos = new String[5];

				// i counts the collected buttons; e.g. with only Back and Cancel enabled, keys
				// ends up as {BACK, CANCEL}.
				i = 0;

				if (backButton.isEnabled()) {
					keys[i] = "BACK";
					values[i] = Messages.BUTTON_BACK;
					mnemos[i] = "B";
					i++;
				}
				if (nextButton.isEnabled()) {
					keys[i] = "NEXT";
					values[i] = Messages.BUTTON_NEXT;
					mnemos[i] = "N";
					i++;
				}
				if (retryButton.isEnabled()) {
					keys[i] = "RETRY";
					values[i] = Messages.BUTTON_RETRY;
					mnemos[i] = "R";
					i++;
				}
				if (finishButton.isEnabled()) {
					keys[i] = "FINISH";
					values[i] = Messages.BUTTON_FINISH;
					mnemos[i] = "F";
					i++;
				}
				if (cancelButton.isEnabled()) {
					keys[i] = "CANCEL";
					values[i] = Messages.BUTTON_CANCEL;
					mnemos[i] = "C";
					i++;
				}

				StringUtil.truncate(values, i);
				StringUtil.truncate(keys, i);

				owner.record();

				showPanel();

				break;

			default:
				session.logLine("startup wizard - unknown state " + state);
				return;
		}
	}

	/**
	 * The state is handled later through onChange and handleState, not during this call.
	 */
	public final void post(int state) {
		postMessage(state, null);
	}

	private void postMessage(int state, Object param) {
		ComponentOffsets.ensureStarted();
		ComponentOffsets.post(new AppEvent(this, this, new Object[] { new Integer(state), param }));
	}

	public final synchronized void disableButtons() {
		backButton.setEnabled(false);
		nextButton.setEnabled(false);
		finishButton.setEnabled(false);
	}

	/**
	 * Like disableButtons, and also cancels a delayed show scheduled by attach.
	 */
	public final synchronized void disableAll() {
		backButton.setEnabled(false);
		nextButton.setEnabled(false);
		finishButton.setEnabled(false);
		certLookup = null;
	}

	public final WizardHost getHost() {
		return host;
	}

	private void abortStep() {
		Page p = currentStep();
		if (p != null) {
			p.abort();
		}
	}

	// ActionListener

	public final void actionPerformed(ActionEvent e) {
		// B, R and C abort the current page before taking the monitor; the navigation itself then
		// runs under it, as all state handling does.
		String action = e.getActionCommand();

		if (action.equals("B")) {
			abortStep();
			synchronized (this) {
				goBack();
			}

		} else if (action.equals("N")) {
			synchronized (this) {
				goForward(1);
			}

		} else if (action.equals("F")) {
			synchronized (this) {
				goForward(4);
			}

		} else if (action.equals("R")) {
			abortStep();
			synchronized (this) {
				retry();
			}

		} else if (action.equals("C")) {
			abortStep();
			synchronized (this) {
				executeStep(5);
				host.close();
			}

		} else if (action.equals("H")) {
			int stepIndex = currentIndex;
			// Help only for a page in range, so nothing happens while currentIndex is -1.
			if (stepIndex >= 0 && stepIndex < stepCount) {
				steps[stepIndex].showHelp();
			}

		} else if (action.equals("A")) {
			Session session = this.session;
			ComponentContext root = UiBuilder.findRootContainer(wizardPanel);

			PageContext.createAboutDialog(root, session.getServerName(), session.getProfileName()).show();

		} else if (action.equals("E")) {

			// Action E prefers Finish over Next, as state 3 does.
			synchronized (this) {
				if (finishButton.isEnabled()) {
					goForward(4);
				} else if (nextButton.isEnabled()) {
					goForward(1);
				}
			}
		}
	}

	// DialogAware

	public final boolean test(DialogEvent ctx, int choice) {
		// Choice 2 cancels the wizard as the Cancel button does and returns true; any other choice
		// returns false.
		if (choice == 2) {
			abortStep();

			synchronized (this) {
				executeStep(5);
			}

			host.close();
			return true;
		}

		return false;
	}

	public final void show() {
		// Shows the dialog by posting state 12 rather than calling showPanel directly.
		postMessage(12, null);
	}

	private void showPanel() {
		// Does nothing without an attached dialog; otherwise it marks the run finished for
		// isFinished, shows the dialog, calls selectFirst when it is a DialogEvent and opens the
		// host.
		ComponentContext dlg = currentPanel;
		if (dlg != null) {
			finished = true;
			dlg.setVisible(true);
			if (dlg instanceof DialogEvent) {
				((DialogEvent) dlg).selectFirst();
			}

			host.open();
		}
	}

	public final void showError(String message, String values, String mnemos, String defaultValue, String keys, Throwable error) {

		// Packs the arguments in order into a six-element array, posted with state 13.
		Object[] parameter = new Object[6];

		parameter[0] = message;
		parameter[1] = values;
		parameter[2] = mnemos;
		parameter[3] = defaultValue;
		parameter[4] = keys;
		parameter[5] = error;

		postMessage(13, parameter);
	}

	public final boolean isFinished() {
		return finished;
	}

	// The delay has passed: show the dialog if the timer is still pending.

	public final void handle(TimerJob job) {
		// disableAll clears certLookup, so a cancelled schedule is ignored here; clearing it after
		// posting keeps a second call from showing the dialog again.
		synchronized (this) {
			if (certLookup == null) {
				return;
			}
			postMessage(12, null);
			certLookup = null;
		}
	}
}
