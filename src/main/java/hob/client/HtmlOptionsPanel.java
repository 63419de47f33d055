/*
 * Builds a form for saving an HTML page: a name field, three check boxes preset from bits of the
 * HTMLFLAGS setting, and progress bar width and height fields preset from HTMLPBARWIDTH and
 * HTMLPBARHEIGHT. The controls sit in package-private fields for the owner to read, and the panel
 * itself writes no settings. Its only listener keeps the two size fields enabled exactly while the
 * progress bar box is checked.
 */
package hob.client;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.SettingWriter;

final class HtmlOptionsPanel
	implements ItemListener
{
	HtmlOptionsPanel(ComponentContext parentCtx, Object areaObj, SettingWriter config)
	{
		UiBuilder b = parentCtx.getBuilder();
		ComponentContext p = b.addForm(parentCtx, areaObj, b.defaultFill());

		// Bit 0x01 sets the first box, 0x02 the progress bar box and 0x04 the last box. With a
		// value of 5, the first and last boxes are checked and the progress bar box is not.
		int options = config.getInt("HTMLFLAGS", 0);

		b.addLabel(p, b.cell(0, 0, 1, 1, 17), JwsMessages.labelSaveAs);
		PathField nameField = b.addTextField(p, b.cell(1, 0, 3, 1, 1.0, 0.0, 17, 2), 20, 1);

		CheckableComponent htmlOption = b.addCheckbox(p, b.cell(0, 1, 0, 1, 17), JwsMessages.labelSmartUpdate, ((options & 0x01) != 0));

		CheckableComponent progressBar = b.addCheckbox(p, b.cell(0, 2, 0, 1, 17), JwsMessages.labelProgressBar, ((options & 0x02) != 0));

		Insets indent = new Insets(0, 30, 0, 0);
		b.addLabel(p, b.cell(0, 3, 1, 13, indent), Messages.progressWidthLabel);
		PathField wField = b.addTextField(p, b.cell(1, 3, 1, 1, 0.0, 0.0, 17, 0), 4, 1);
		wField.setText(String.valueOf(config.getInt("HTMLPBARWIDTH", 200)));

		b.addLabel(p, b.cell(0, 4, 1, 13, indent), Messages.progressHeightLabel);
		PathField hField = b.addTextField(p, b.cell(1, 4, 1, 1, 0.0, 0.0, 17, 0), 4, 1);
		hField.setText(String.valueOf(config.getInt("HTMLPBARHEIGHT", 100)));

		CheckableComponent extraOption = b.addCheckbox(p, b.cell(0, 5, 0, 1, 17), JwsMessages.labelExecuteAfterJwt, ((options & 0x04) != 0));

		this.nameField = nameField;
		this.htmlOptionBox = htmlOption;
		this.progressBarBox = progressBar;
		this.progressWidthField = wField;
		this.progressHeightField = hField;
		this.paramFileBox = extraOption;

		progressBar.addItemListener2(this);

		// Applies the enabled state once for the initial value, since the listener reacts only to
		// later changes of the box.
		updateSizeFields();
	}

	private void updateSizeFields()
	{
		boolean checked = this.progressBarBox.isChecked();
		this.progressWidthField.setEnabled(checked);
		this.progressHeightField.setEnabled(checked);
	}

	PathField nameField;
	CheckableComponent htmlOptionBox;
	CheckableComponent progressBarBox;
	PathField progressWidthField;
	PathField progressHeightField;
	CheckableComponent paramFileBox;

	public void itemStateChanged(ItemEvent e)
	{
		updateSizeFields();
	}
}
