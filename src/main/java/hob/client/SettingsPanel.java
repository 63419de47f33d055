package hob.client;

import app.awt.ChoiceWidget;
import app.awt.ComponentContext;
import app.awt.UiBuilder;

/**
 * The keypad's key combinations: the combinations of the session (KEYCOMBINATIONS, pairs of
 * modifier and key codes in hex) as a list.
 */
final class SettingsPanel
{
	SettingsPanel(ComponentContext parent, Object constraints, HltcSession session)
	{
		UiBuilder b = parent.getBuilder();
		ChoiceWidget list = b.addList(parent, constraints);
		String[] codes = session.session.getString("KEYCOMBINATIONS", "").split(",");
		for (int i = 0; i + 1 < codes.length; i += 2)
			list.addItem(codes[i].trim() + " + " + codes[i + 1].trim());
	}
}
