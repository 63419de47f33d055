package hob.client;

import app.awt.ChoiceWidget;
import app.awt.ComponentContext;
import app.awt.PathField;
import app.awt.UiBuilder;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

/**
 * The start-menu link form of the session center: the program group (folder) the link goes to,
 * typed or picked from the groups below the start-menu folder.
 */
final class LoadPanel
	implements ItemListener
{
	/** The program group of the link. */
	final PathField pathField;

	private final ChoiceWidget groupList;

	LoadPanel(ComponentContext parent, Object area, String startMenu)
	{
		UiBuilder b = parent.getBuilder();
		ComponentContext p = b.addForm(parent, area, b.defaultFill());

		b.addLabel(p, b.cell(0, 0, 1, 1, GridBagConstraints.WEST), JwsMessages.labelFileFolder);
		pathField = b.addTextField(p, b.cell(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL), 30, 1);
		b.addLabel(p, b.cell(0, 2, 1, 1, GridBagConstraints.WEST), JwsMessages.labelProgramGroups);
		groupList = b.addList(p, b.cell(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH));

		String[] groups = startMenu != null ? new File(startMenu).list() : null;
		if (groups != null)
			for (int i = 0; i < groups.length; i++)
				if (new File(startMenu, groups[i]).isDirectory())
					groupList.addItem(groups[i]);
		groupList.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e)
	{
		String group = groupList.getSelectedItem();
		if (group != null)
			pathField.setText(group);
	}
}
