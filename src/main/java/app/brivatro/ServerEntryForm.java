/*
 * Builds a two-row grid of labels and text fields: the help text beside a host field, then the
 * port label beside a port field. The fields are kept so the server dialogs can read them. The add
 * dialog passes null initial values, and the edit dialog passes the existing host and port.
 */
package app.brivatro;

import app.awt.ComponentContext;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.PathField;
import app.awt.UiBuilder;

final class ServerEntryForm {
	PathField hostField;
	PathField portField;

	public ServerEntryForm(ComponentContext formContainer, Object layoutConstraints, String helpText, String initialHost, String initialPort) {
		UiBuilder uiBuilder = formContainer.getBuilder();
		LayoutArea[] rows = new LayoutArea[]{BaseDialogPanel.halfWidthGrid, BaseDialogPanel.halfWidthGrid};
		ComponentContext container = uiBuilder.addGrid(formContainer, layoutConstraints, uiBuilder.createGridLayout(new LayoutArea[]{BaseDialogPanel.halfWidthGrid, BaseDialogPanel.fullWidthGrid}, rows));
		GridCursor cursor = new GridCursor(0, 0, 1);
		uiBuilder.addLabel(container, cursor, helpText);
		cursor.nextColumn();
		PathField hostField = uiBuilder.addTextField(container, cursor, 10, 1);
		cursor.nextRow(1);
		uiBuilder.addLabel(container, cursor, JwtClassicStrings.portLabel);
		cursor.nextColumn();
		PathField portField = uiBuilder.addTextField(container, cursor, 10, 1);
		this.hostField = hostField;
		this.portField = portField;
		hostField.setText(initialHost);
		portField.setText(initialPort);
	}
}
