/*
 * Holds the connection card of the setup wizard, built from five sub-pages that share its settings
 * and item group, plus static helpers that keep a host and port list edited through add and edit
 * dialogs. build starts every sub-page, refreshes option visibility and runs each page, and layout
 * stops them all. The wizard calls build when it is constructed and calls layout once OK passes
 * validation. Each list row carries an Object[] of the ServerEntry, its ServerEntryForm and its
 * open edit dialog or null. The dialog helpers read that array back to avoid opening duplicate
 * dialogs and to find the row a form belongs to.
 */
package app.brivatro;

import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.awt.ItemControl;
import app.awt.MultiSelectControl;
import app.awt.UiBuilder;
import app.codec.ServerEntry;
import app.codec.SettingWriter;
import app.codec.StringUtil;

public final class ServerCard extends BaseDialogPanel {
	/**
	 * Order matters: getSelectedMode and updateVisibility cast index 0 to ConnectionPage, and
	 * name() indexes this array by the item group's count.
	 */
	private BaseTask[] subpanels;
	private PrintSettings settings;

	public ServerCard(SettingWriter cardWriter, PrintSettings settings, ComponentContext containerComponent, Object cardKey) {
		super(cardWriter, containerComponent, cardKey);
		this.settings = settings;
		this.subpanels = new BaseTask[5];
		this.subpanels[0] = new ConnectionPage(this);
		this.subpanels[1] = new StartupPage(this);
		this.subpanels[2] = new ProxySecPage(this);
		this.subpanels[3] = new WspConnectionPage(this);
		this.subpanels[4] = new WolPage(this);
		// Registering last means all five pages exist before the item group can call back into
		// this card.
		this.itemGroup.addItemListener6(this);
	}

	/**
	 * If an add dialog is still showing, it is brought forward and returned instead of opening a
	 * second one. The array handed to resultListener puts the form at index 1 and the dialog at
	 * index 2, the same slots validateAndAdd reads.
	 */
	final DialogControl createAddDialog(String helpText, DialogControl creatorDialog, MultiSelectControl serverList, DialogChooser resultListener) {
		if (creatorDialog != null && creatorDialog.isShowing()) {
			creatorDialog.bringToFront();
			return creatorDialog;
		} else {
			DialogEvent dialog = this.toolkit;
			UiBuilder uiBuilder = dialog.getBuilder();
			// One-slot out parameter: after createDialog it is read back as the container the form
			// is built into.
			ComponentContext[] formLocation = new ComponentContext[1];
			DialogControl dialogPanel = uiBuilder.createDialog(dialog, 0, JwtClassicStrings.addTitle, new String[]{JwtClassicStrings.okLabel, JwtClassicStrings.cancelLabel}, 0, formLocation);
			ServerEntryForm editor = new ServerEntryForm(formLocation[0], "Center", helpText, null, null);
			dialogPanel.visit(resultListener, new Object[]{"DlgAddServer", editor, dialogPanel, serverList});
			return dialogPanel;
		}
	}

	final DialogControl showAddServerDialog(String helpText, DialogControl creatorDialog, MultiSelectControl serverList, DialogChooser resultListener) { return createAddDialog(helpText, creatorDialog, serverList, resultListener); }

	/**
	 * Does nothing when no row is selected, because the index is then below 0. A new dialog is
	 * titled with the edit title, " - " and host:port, and it gains a Remove button. setRow then
	 * stores the new form and dialog in slots 1 and 2, so a second edit request finds the dialog
	 * showing.
	 */
	final void createEditDialog(String helpText, MultiSelectControl serverList, DialogChooser resultListener) {
		int editIndex = serverList.getSelectedRow();
		if (editIndex >= 0) {
			Object[] entry = (Object[]) serverList.getRowData(editIndex);
			DialogControl editDialog = (DialogControl) entry[2];
			if (editDialog != null && editDialog.isShowing()) {
				editDialog.bringToFront();
			} else {
				ServerEntry server = (ServerEntry) entry[0];
				DialogEvent dialog = this.toolkit;
				UiBuilder uiBuilder = dialog.getBuilder();
				ComponentContext[] formLocation = new ComponentContext[1];
				DialogControl dialogComponent = uiBuilder.createDialog(dialog, 0, new StringBuffer().append(JwtClassicStrings.editTitle).append(" - ").append(server.host).append(":").append(String.valueOf(server.port))
						.toString(), new String[]{JwtClassicStrings.okLabel, JwtClassicStrings.cancelLabel, JwtClassicStrings.removeLabel}, 0, formLocation);
				ServerEntryForm editor = new ServerEntryForm(formLocation[0], "Center", helpText, server.host, String.valueOf(server.port));
				serverList.setRow(new String[]{server.host, String.valueOf(server.port)}, new Object[]{server, editor, dialogComponent}, editIndex);
				dialogComponent.visit(resultListener, new Object[]{"DlgEditServer", editor, dialogComponent, serverList});
			}
		}
	}

	final void showEditServerDialog(String helpText, MultiSelectControl serverList, DialogChooser resultListener) { createEditDialog(helpText, serverList, resultListener); }

	/**
	 * Writes the row at targetIndex, then removes the first other row whose ServerEntry equals the
	 * new one, so that host and port end up on a single row. The loop stops after one removal, so
	 * shifted indices are never revisited.
	 */
	static void addServerRow(MultiSelectControl serverList, ServerEntry serverData, ServerEntryForm formData, int targetIndex) {
		serverList.setRow(new String[]{serverData.host, String.valueOf(serverData.port)}, new Object[]{serverData, formData, null}, targetIndex);

		for (int index = 0; index < serverList.getRowCount(); index++) {
			Object[] entry = (Object[]) serverList.getRowData(index);
			if (serverData.equals(entry[0]) && targetIndex != index) {
				serverList.removeRow(index);
				break;
			}
		}

	}

	/**
	 * Assumes a row is selected, since the index goes straight to getRowData. An open dialog in
	 * slot 2 gets selectRow(0) before its row is removed.
	 */
	static void removeServer(MultiSelectControl serverList) {
		int selectedIndex = serverList.getSelectedRow();
		Object[] entry = (Object[]) serverList.getRowData(selectedIndex);
		DialogEvent dialog = (DialogEvent) entry[2];
		if (dialog != null) {
			dialog.selectRow(0);
		}

		serverList.removeRow(selectedIndex);
	}

	/**
	 * Checks the form before touching the list. An empty host, or a port outside 0..65535, shows
	 * an error over the form's dialog and returns false with the list unchanged. For example,
	 * "70000" parses to 70000, which exceeds 65535 and fails.
	 */
	static boolean validateAndAdd(MultiSelectControl serverList, Object[] entry) {
		ServerEntryForm formData = (ServerEntryForm) entry[1];
		UiBuilder uiBuilder = serverList.getBuilder();
		String host = formData.hostField.getText();
		if (host.length() == 0) {
			uiBuilder.showMessage((DialogControl) entry[2], 2, JwtClassicStrings.errorTitle, StringUtil.format(JwtClassicStrings.emptyFormat, ServerCard.escapeColons(JwtClassicStrings.hostFieldLabel)), new String[]{JwtClassicStrings.okLabel}).getDepth();
			return false;
		} else {
			// Text that cannot be parsed yields the fallback -1, so it hits the same range error
			// as a negative number.
			int port = StringUtil.parseInt(formData.portField.getText(), -1);
			if (port < 0 || port > 65535) {
				String message = StringUtil.formatRange(JwtClassicStrings.rangeFormat, ServerCard.escapeColons(JwtClassicStrings.portLabel), String.valueOf(0), String.valueOf(65535));
				uiBuilder.showMessage((DialogControl) entry[2], 2, JwtClassicStrings.errorTitle, message, new String[]{JwtClassicStrings.okLabel}).getDepth();
				return false;
			} else {
				// Finds the row that already owns this form, which is the edit case. If no row
				// owns it, the index ends at getRowCount(), just past the last row.
				int targetIndex;
				for (targetIndex = 0; targetIndex < serverList.getRowCount() && ((Object[]) serverList.getRowData(targetIndex))[1] != formData; targetIndex++) {
				}

				ServerEntry serverData = new ServerEntry(host, port);
				ServerCard.addServerRow(serverList, serverData, formData, targetIndex);
				return true;
			}
		}
	}

	final PrintSettings getSettings() {
		return this.settings;
	}

	final BaseTask getSubpanel(int index) {
		return this.subpanels[index];
	}

	final BaseTask getPage(int index) { return getSubpanel(index); }

	final int getSelectedMode() {
		return ((ConnectionPage) this.subpanels[0]).getMode();
	}

	final void resetSelection() {
		this.itemGroup.setCount(0);
	}

	final void activate() { resetSelection(); }

	/**
	 * The secondary option shows for modes 1, 3 and 4. The direct option shows only in mode 0
	 * while the connection page is not direct. Every sub-page's execute runs afterwards.
	 */
	final void updateVisibility() {
		int mode = this.getSelectedMode();
		boolean secondaryVisible = mode == 1 || mode == 3 || mode == 4;
		ItemControl itemGroup = this.itemGroup;
		itemGroup.setOption(JwtClassicStrings.optionSecondary, secondaryVisible);
		itemGroup.setOption(JwtClassicStrings.optionDirect, mode == 0 && !((ConnectionPage) this.subpanels[0]).isDirect());

		for (int index = 0; index < 5; index++) {
			this.subpanels[index].execute();
		}

	}

	final void onModeChanged() { updateVisibility(); }

	/**
	 * True only if every sub-page reports isCancelable; the first page that does not makes the
	 * result false.
	 */
	public final boolean validateSettings(SetupWizard wizard, boolean showError) {
		for (int index = 0; index < this.subpanels.length; index++) {
			if (this.subpanels[index].isCancelable()) {
				continue;
			}

			return false;
		}

		return true;
	}

	/**
	 * The item group's count picks the sub-page; a count outside 0..4 gives an empty string. The
	 * wizard passes the result to the help lookup.
	 */
	public final String name() {
		BaseTask[] subpanels = this.subpanels;
		int index = this.itemGroup.getCount();
		return index >= 0 && index < subpanels.length ? subpanels[index].label() : "";
	}

	/**
	 * Because updateVisibility itself executes each page, every page's execute runs twice per
	 * build: once there and once in the final loop.
	 */
	public final void build() {
		BaseTask[] subpanels = this.subpanels;

		for (int index = 0; index < subpanels.length; index++) {
			subpanels[index].start();
		}

		this.updateVisibility();

		for (int index = 0; index < subpanels.length; index++) {
			subpanels[index].execute();
		}

	}

	/**
	 * Called by the wizard on every card only after all cards have validated on OK.
	 */
	public final void layout() {
		BaseTask[] subpanels = this.subpanels;

		for (int index = 0; index < subpanels.length; index++) {
			subpanels[index].stop();
		}

	}

	/**
	 * Restores default settings, then rebuilds so every page reloads from them.
	 */
	public final void title() {
		this.settings.resetDefaults();
		this.build();
	}
}
