package app.brivatro;

import app.awt.ComponentContext;
import app.awt.DialogEvent;
import app.awt.ItemControl;
import app.awt.LayoutArea;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.SettingWriter;
import app.codec.StringUtil;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * One card of the profile editor (SetupWizard): a tabbed pane placed under the card's key in the
 * wizard's card container. build() shows the card's settings, layout() stores the controls back,
 * title() restores the defaults, name() gives the help page of the current tab. The static helpers
 * read and check fields and show the editor's error message when the input is refused.
 */
public abstract class BaseDialogPanel implements ItemListener
{
	/** Space around the content of a tab. */
	public static final Insets marginAll = new Insets(10, 10, 10, 10);

	/** Space right of the icon that heads a group. */
	public static final Insets marginRight = new Insets(0, 0, 0, 10);

	/** Space above a control that follows a group of buttons. */
	public static final Insets marginTop = new Insets(5, 0, 0, 0);

	public static final Insets ICON_INSETS = marginRight;

	public static final Insets TITLE_STYLE = marginAll;

	/** A row or column of a form that keeps its preferred size. */
	public static final LayoutArea halfWidthGrid = new LayoutArea(0f, 0, 5);

	/** A row or column of a form that takes a share of the space left over. */
	public static final LayoutArea fullWidthGrid = new LayoutArea(1f, 0, 5);

	public static final LayoutArea PREFERRED = halfWidthGrid;

	public static final LayoutArea FILL = fullWidthGrid;

	/** The dialog the card is shown in. */
	protected final DialogEvent toolkit;

	/** The card's tabs. */
	protected final ItemControl itemGroup;

	private final SettingWriter writer;

	protected BaseDialogPanel(SettingWriter writer, ComponentContext container, Object cardKey)
	{
		this.writer = writer;
		this.toolkit = UiBuilder.findContainer(container);
		this.itemGroup = container.getBuilder().createItems(container, cardKey);
	}

	/** Shows the settings in the controls. */
	public abstract void build();

	/** Stores the controls into the settings. */
	public abstract void layout();

	/** Resets the settings to their defaults and shows them. */
	public abstract void title();

	/** The help page of the tab shown. */
	public abstract String name();

	/** Checks the input before the card is left; showError is true when OK is pressed. */
	public boolean validateSettings(SetupWizard wizard, boolean showError)
	{
		return true;
	}

	/** Tab changes of the card need nothing here; the cards hand their events on to this first. */
	public void itemStateChanged(ItemEvent event)
	{
	}

	public final UiBuilder getBuilder()
	{
		return this.toolkit.getBuilder();
	}

	/** The editor's settings for table headings and sort orders. */
	public final SettingWriter getWriter()
	{
		return this.writer;
	}

	public final SettingWriter getRegistry() { return getWriter(); }

	/** The dialog the card is shown in, as owner of the dialogs the card opens. */
	public final ComponentContext getOwner()
	{
		return this.toolkit;
	}

	public final ComponentContext getFrame() { return getOwner(); }

	/** Listens to tab changes of the card. */
	public final void addItemListener(ItemListener listener)
	{
		this.itemGroup.addItemListener6(listener);
	}

	/** True when the event is a tab change of this card. */
	public final boolean dispatchEvent(ItemEvent event)
	{
		return this.itemGroup.onItemChanged(event);
	}

	/** Shows the first tab that can be chosen; false when there is none. */
	public final boolean selectFirst()
	{
		return select(nextTab(-1, 1));
	}

	public final boolean selectLast()
	{
		return select(nextTab(this.itemGroup.getMaximum(), -1));
	}

	/** Shows the next tab that can be chosen; false on the last one. */
	public final boolean selectNext()
	{
		return select(nextTab(this.itemGroup.getCount(), 1));
	}

	public final boolean selectPrevious()
	{
		return select(nextTab(this.itemGroup.getCount(), -1));
	}

	public final boolean isAtFirst()
	{
		return nextTab(this.itemGroup.getCount(), -1) < 0;
	}

	public final boolean isAtLast()
	{
		return nextTab(this.itemGroup.getCount(), 1) < 0;
	}

	/** The enabled tab after (step 1) or before (step -1) a position, or -1. */
	private int nextTab(int position, int step)
	{
		int count = this.itemGroup.getMaximum();
		for (int index = position + step; index >= 0 && index < count; index += step)
			if (this.itemGroup.isIndexEnabled(index))
				return index;
		return -1;
	}

	private boolean select(int index)
	{
		if (index < 0)
			return false;
		this.itemGroup.setCount(index);
		return true;
	}

	/** A field label as a field name in a message: without the colon that ends it. */
	public static String labelText(String label)
	{
		String name = label.trim();
		return name.endsWith(":") ? name.substring(0, name.length() - 1).trim() : name;
	}

	public static String escapeColons(String label) { return labelText(label); }

	public static String fieldName(String label) { return labelText(label); }

	/** The field's text; null after telling the user that the field must not be empty. */
	public static String requireText(PathField field, String label, Object page)
	{
		String text = field.getText();
		if (text.length() != 0)
			return text;
		showError(field, StringUtil.format(JwtClassicStrings.emptyFormat, labelText(label)));
		return null;
	}

	public static String readText(PathField field, String label) { return requireText(field, label, null); }

	/** The field's number; -1 after telling the user the range when it is no number in min..max. */
	public static int checkRange(PathField field, int min, int max, String label, Object page)
	{
		int value = StringUtil.parseInt(field.getText().trim(), -1);
		if (value >= min && value <= max)
			return value;
		showError(field, StringUtil.formatRange(JwtClassicStrings.rangeFormat, labelText(label),
				String.valueOf(min), String.valueOf(max)));
		return -1;
	}

	public static int validateField(PathField field, int min, int max, String label, Object page) { return checkRange(field, min, max, label, page); }

	/** A port number (0 to 65535), or -1 after the range message. */
	public static int requireNumber(PathField field, Object page)
	{
		return checkRange(field, 0, 65535, JwtClassicStrings.portLabel, page);
	}

	public static int readInt(PathField field) { return requireNumber(field, null); }

	public static int validateValue(PathField field) { return requireNumber(field, null); }

	/** Shows an error over the dialog holding the field and waits for OK. */
	private static void showError(PathField field, String message)
	{
		field.getBuilder().showMessage(UiBuilder.findContainer(field), 2, JwtClassicStrings.errorTitle,
				message, new String[] { JwtClassicStrings.okLabel }).getDepth();
	}
}
