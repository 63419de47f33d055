package app.awt;

import hob.awt.layout.FramePeer;
import hob.audio.AudioBuffer;
import app.codec.FileSystem;
import app.codec.StringUtil;
import ui.tools.ColorMaskFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract factory for dialogs, controls, menus and layout data; the final overloads fill in
 * default arguments and pass to the abstract methods.
 */
public abstract class UiBuilder
{
	private int componentType;

	private String componentName;

	public static Rectangle getBounds(DialogEvent de)
	{
		Point pos = de.getLocation();
		return new Rectangle(pos, de.getSize3());
	}

	public static Rectangle getBounds(Widget component)
	{
		Point pos = component.getOffset();
		return new Rectangle(pos, component.getSize3());
	}

	/**
	 * Walks up the parent chain to the nearest DialogEvent; if none is found, it falls back to the
	 * root container from getBorder().
	 */
	public static DialogEvent findContainer(Widget component)
	{
		Object comp = component;
		while (comp != null)
		{
			if (comp instanceof DialogEvent)
			{
				return (DialogEvent) comp;
			}
			comp = ((Widget) comp).getParentWidget();
		}

		// Reached when no ancestor matches; component must be non-null here.
		return component.getBorder().context;
	}

	public static ComponentContext findRootContainer(Widget component)
	{
		Object comp = component;
		while (comp != null)
		{
			if (comp instanceof ComponentContext)
			{
				return (ComponentContext) comp;
			}
			comp = ((Widget) comp).getParentWidget();
		}

		return component.getBorder().context;
	}

	/**
	 * Adds count titles starting at offset, stepping by step each time; with count at 0 or below
	 * nothing is added.
	 */
	public static void addTitles(PathCombo choice, String strings[], int offset, int count, int step)
	{
		while (count > 0)
		{
			choice.setTitle(strings[offset]);
			offset += step;
			count--;
		}
	}

	private static void addTitles(PathCombo choice, String strings[], int offset, int count)
	{
		addTitles(choice, strings, offset, count, 1);
	}

	public static void addTitles(PathCombo choice, String strings[])
	{
		addTitles(choice, strings, 0, strings.length);
	}

	public UiBuilder(int componentType, String componentName)
	{
		this.componentType = componentType;
		this.componentName = componentName;
	}

	public final int getComponentType()
	{
		return componentType;
	}

	protected FramePeer context;

	public final FramePeer getContext()
	{
		return context;
	}

	public final FramePeer getMainWindow() { return getContext(); }

	public final FramePeer getDefaultParent() { return getContext(); }

	public final String getComponentName()
	{
		return componentName;
	}

	public abstract DialogEvent createDialog(ComponentContext target, int mode, String title);

	/**
	 * Names containing "://" are opened as URLs, any other name as a class resource; returns null
	 * on a bad URL, an I/O error or a missing resource.
	 */
	public static Image loadImage(Class target, String fileName)
	{
		InputStream is;
		if (fileName.indexOf("://") >= 0)
		{
			try
			{
				URL url = new URL(fileName);
				is = null;
				is = url.openStream();
			}
			catch (MalformedURLException ue)
			{
				System.err.println(new StringBuffer("invalid URL ").append(ue.getMessage()).toString());
				return null;
			}
			catch (IOException e)
			{
				return null;
			}
		}
		else
		{
			is = target.getResourceAsStream(fileName);
			if (is == null)
			{
				return null;
			}
		}
		try
		{
			byte resourceCode[] = FileSystem.readFully(is);
			Image image = Toolkit.getDefaultToolkit().createImage(resourceCode);

			MediaTracker tracker = new MediaTracker(new Panel());
			tracker.addImage(image, 0);
			try
			{
				// Blocks until the image is decoded so callers get a fully loaded image; an
				// interrupt just ends the wait early.
				tracker.waitForAll();
			}
			catch (InterruptedException e)
			{
			}

			tracker.removeImage(image);
			return image;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public final Image loadImage(String fileName)
	{
		return loadImage(getClass(), fileName);
	}

	public static Image loadImageOrThrow(Class res, String resourceName) throws IOException
	{
		Image img = loadImage(res, resourceName);
		if (img == null)
			throw new FileNotFoundException(new StringBuffer("Unable to get resource ").append(resourceName)
					.toString());
		return img;
	}

	/**
	 * Decodes the first stream; if the decoder flags it opaque it is returned as is, otherwise the
	 * second stream is decoded as a mask and applied with white as the mask colour.
	 */
	public final Image loadImage(InputStream inputstream, InputStream inputstream1) throws IOException
	{
		Component target = (Component) context.getComponent();
		boolean opaque[] = new boolean[1];
		Image opaqueImage = target.createImage(AudioBuffer.decode(inputstream, opaque));

		if (opaque[0])
			return opaqueImage;

		Image baseImage = target.createImage(AudioBuffer.decode(inputstream1, null));
		ColorMaskFilter filter = new ColorMaskFilter(baseImage, Color.white);
		Image image = target.createImage(new FilteredImageSource(opaqueImage.getSource(), filter));

		MediaTracker tracker = new MediaTracker(target);
		tracker.addImage(image, 0);
		try
		{
			tracker.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
		tracker.removeImage(image);
		// The intermediate images are flushed once the combined image has loaded.
		opaqueImage.flush();
		baseImage.flush();
		return image;
	}

	public abstract Object getMetric(int key);

	public abstract CountedNodeContainer createCounter(DialogControl parent, String items[], String text, String bgcolor[]);

	public abstract FilteredViewContainer createFilter(ComponentContext component);

	protected abstract NodeContainer createNodes(DialogControl parent, int mode, String items[], String accels[],
			int count);

	protected abstract NodeContainer createNodes(DialogControl parent, int mode, String labels[], int count,
			ComponentContext items[]);

	protected abstract NodeContainer createNodes(DialogControl parent, String text, String labels[],
			ComponentContext children[]);

	public abstract DialogControl createDialog(ComponentContext target, String title);

	public final DialogControl createDialog(ComponentContext parent, int mode, String title, String tabs[],
			int tabIndex, ComponentContext children[])
	{
		DialogControl dc = createDialog(parent, title);
		createNodes(dc, mode, tabs, tabIndex, children);
		return dc;
	}

	public final DialogControl createDialog(ComponentContext parent, String text, String title,
			String labels[], ComponentContext children[])
	{
		DialogControl dc = createDialog(parent, title);
		createNodes(dc, text, labels, children);
		return dc;
	}

	public final DialogControl createDialog(ComponentContext parent, int mode, String title, String labels[],
			String buttonLabels[], int buttonCount)
	{
		DialogControl dc = createDialog(parent, title);
		createNodes(dc, mode, labels, buttonLabels, buttonCount);
		return dc;
	}

	/**
	 * Splits title on newlines into separate lines, skipping empty lines, and passes them as the
	 * label array.
	 */
	public final DialogControl createDialog(ComponentContext root, int mode, String labels, String title,
			String buttonLabels[], int activeIndex)
	{
		Vector items = new Vector();
		StringTokenizer st = new StringTokenizer(title, "\n");
		while (st.hasMoreTokens())
		{
			String str = st.nextToken();
			items.addElement(str);
		}

		return createDialog(root, mode, labels, StringUtil.toArray(items), buttonLabels, activeIndex);
	}

	public final DialogControl createMessageDialog(ComponentContext root, int mode, String labels, String title,
			String buttonLabels[], int activeIndex) { return createDialog(root, mode, labels, title, buttonLabels, activeIndex); }

	public final DialogControl createDialog(ComponentContext root, int mode, String labels, String title,
			String buttonLabels[])
	{
		return createDialog(root, mode, labels, title, buttonLabels, -1);
	}

	public final DialogControl createDialog(ComponentContext target, String labels, String title, String buttonLabels[])
	{
		return createDialog(target, 0, labels, title, buttonLabels, -1);
	}

	public abstract Object getDefault(int key);

	public final Object getDefaultMetric()
	{
		return getDefault(36);
	}

	public abstract Object createBorder();

	public abstract Object createPadding();

	public abstract Object getMetric(int key, int subkey);

	public final Object createBorderLayout(int hgap, int vgap) { return getMetric(hgap, vgap); }

	public abstract Object newComponent();

	public final Object createGridBagLayout() { return newComponent(); }

	protected static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

	public abstract Object createLayout(int gridX, int gridY, int width, int height, double gridLayoutX,
			double gridLayoutY, int direction, int mode, Insets insets);

	public final Object createConstraints(int gridX, int gridY, int width, int height, double gridLayoutX,
			double gridLayoutY, int direction, int mode, Insets insets)
	{
		return createLayout(gridX, gridY, width, height, gridLayoutX, gridLayoutY, direction, mode, insets);
	}

	public final Object createGridCell(int gridX, int gridY, int width, int height, double containerX,
			double containerY, int direction, int mode)
	{
		return createLayout(gridX, gridY, width, height, containerX, containerY, direction, mode, null);
	}

	public final Object createGridConstraints(int gridX, int gridY, int width, int height, double weightX,
			double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object createGridCell(int gridX, int gridY, int gridWidth, int gridHeight, int layoutX, int layoutY)
	{
		return createLayout(gridX, gridY, gridWidth, gridHeight, 0.0D, 0.0D, layoutX, layoutY, null);
	}

	public final Object createGridCell(int gridX, int gridY, int gridWidth, int gridHeight, int direction)
	{
		return createLayout(gridX, gridY, gridWidth, gridHeight, 0.0D, 0.0D, direction, 0, null);
	}

	public final Object createConstraints(int gridX, int gridY, int gridWidth, int gridHeight, int direction) { return createGridCell(gridX, gridY, gridWidth, gridHeight, direction); }

	public final Object createGridCell(int gridX, int gridY, int gridWidth, int gridHeight, Insets margin)
	{
		// gridHeight goes into the direction slot and the height is fixed at 1.
		return createLayout(gridX, gridY, gridWidth, 1, 0.0D, 0.0D, gridHeight, 0, margin);
	}

	public abstract Object createGroup(LayoutArea rows[], LayoutArea cols[]);

	public final Object createDefaultBorder()
	{
		return createBorder();
	}

	public final Object getMetricAtOrigin()
	{
		return getMetric(0, 0);
	}

	public final Object createDefaultPadding()
	{
		return createPadding();
	}

	public abstract void setTitle(ComponentContext container, String text);

	public abstract void setCount(ComponentContext container, int count);

	public abstract ComponentContext addComponent(ComponentContext parent, Object component, Object layoutData,
			Insets insets, int mode, boolean readOnly, Object parentComponent);

	public abstract ImageWidget createImageControl(ComponentContext component, Object imagePath,
			String imageMetric, int activeIndex, Dimension imageSize);

	public final ImageWidget createImageControl(ComponentContext component, Object key, String imagePath)
	{
		return createImageControl(component, key, imagePath, 9, null);
	}

	public abstract ImageWidget createImageControl(ComponentContext component, Object key, String imagePath,
			Insets margin, int activeIndex, Dimension totalSize);

	public final ImageWidget createImageControl(ComponentContext component, Object key, String imagePath,
			Insets margin)
	{
		return createImageControl(component, key, imagePath, margin, 9, null);
	}

	public abstract ListControl createListControl(ComponentContext parent, Object metric, String format);

	public final ListControl addLabel(ComponentContext parent, Object metric, String format) { return createListControl(parent, metric, format); }

	public abstract ActionComponent createAction(ComponentContext component, Object metric, String mode);

	protected abstract PathField createField(ComponentContext component, Object value, int flags, char accelerator,
			int mode);

	public final PathField createField(ComponentContext component, Object value, int flags)
	{
		return createField(component, value, flags, '*', 0);
	}

	public abstract CheckableComponent createCheckbox(ComponentContext component, Object value, String label,
			boolean isItem);

	public abstract Object getDefaultFont();

	public abstract CheckableComponent createCheckbox(ComponentContext component, Object value, String label,
			Object items, boolean accelerator);

	public abstract PathCombo createCombo(ComponentContext component, Object value, boolean editable);
	
	public final PathCombo createCombo(ComponentContext component, Object value)
	{
		return createCombo(component, value, false);
	}

	public abstract ChoiceWidget createChoice(ComponentContext component, Object value, int mode);

	public abstract TreeNode createRootNode();

	public abstract TreeWidget createTree(ComponentContext component, Object value, TreeNode action);

	public abstract PathField createField(ComponentContext component, Object value, int flags, int mode,int accelerator,
			int direction);

	public abstract Object getDefaultSpacing();

	public abstract Object getDefault2(int key, int subkey);

	private ComponentContext addComponent(ComponentContext parent, Object component, Object layoutData,
			Insets insets, int count, boolean readOnly)
	{
		return addComponent(parent, component, layoutData, insets, count, readOnly, null);
	}

	public final ComponentContext addComponent(ComponentContext component, Object value, Object layoutData,
			Insets insets, int mode)
	{
		return addComponent(component, value, layoutData, insets, mode, false);
	}

	public final ComponentContext addComponent(ComponentContext component, Object value, Object layoutData)
	{
		return addComponent(component, value, layoutData, null, 0, true);
	}

	public final ComponentContext createPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addLeaf(ComponentContext component, Object value, Object layoutData)
	{
		return addComponent(component, value, layoutData, null, 0);
	}

	public final ComponentContext addComponent(ComponentContext component, Object value, Object layoutData,
			Object items)
	{
		return addComponent(component, value, layoutData, null, 0, false, items);
	}

	public final CheckableComponent createCheckbox(ComponentContext component, Object value, String title)
	{
		return createCheckbox(component, value, title, false);
	}

	public final CheckableComponent createCheckbox(ComponentContext component, Object value, String label,
			Object items)
	{
		return createCheckbox(component, value, label, items, false);
	}

	public final PathField createField(ComponentContext component, Object value, int flags, int mode)
	{
		return createField(component, value, flags, '\0', mode);
	}

	public final PathField createTextField(ComponentContext component, Object value, int flags, int mode) { return createField(component, value, flags, mode); }

	public final PathField createFieldDefault(ComponentContext component, Object value, int flags)
	{
		// Fixed flags 10 and mode 4; the caller's flags go into the mode slot.
		return createField(component, value, 10, flags, 4, 0);
	}

	public final ChoiceWidget createChoice(ComponentContext component, Object value)
	{
		return createChoice(component, value, 0);
	}

	public abstract MultiSelectControl createTabs(ComponentContext component, Object value, String tabs[], int flags,
			int mode, Dimension packSize);

	public final MultiSelectControl createTabs(ComponentContext component, Object value, String labels[], int flags,
			int mode)
	{
		return createTabs(component, value, labels, flags, mode, null);
	}

	public abstract EntryListWidget createEntries(ComponentContext component, Object value, int maxClients,
			boolean isReverse);

	public abstract ItemControl createItems(ComponentContext component, Object value, int itemCount);

	public final ItemControl createItems(ComponentContext component, Object value)
	{
		return createItems(component, value, 0);
	}

	public abstract ComponentContext addItem(ItemControl owner, String value, Object item, Insets insets);

	public ComponentContext insertItem(ItemControl owner, String value, Object item, Insets insets)
	{
		return addItem(owner, value, item, insets);
	}

	public abstract ComponentContext createGroup(ComponentContext component, Object value, int count, boolean status);

	public abstract ComponentContext addComponent(ComponentContext component, Object value, Object layoutData,
			String label, int subkey, int key, boolean image);

	public ComponentContext addComponent(ComponentContext component, Object value, Object layoutData, String label,
			int subkey, int key)
	{
		return addComponent(component, value, layoutData, label, subkey, key, false);
	}

	public ComponentContext createTitledPanel(ComponentContext component, Object value, Object layoutData, String label,
			int subkey, int key) { return addComponent(component, value, layoutData, label, subkey, key); }

	public abstract ListControl createListControl(ComponentContext component, Object value, String format, int mode,
			int minimumRows);

	public final ListControl createTextArea(ComponentContext component, Object value, String accelerator)
	{
		return createListControl(component, value, accelerator, 0, 0);
	}

	// Single-line text gets a plain list control, text with line breaks a text area
	public final ListControl createText(ComponentContext component, Object value, String label)
	{
		// Checks for both CR and LF so text with either line ending counts as multiline.
		if ((label.indexOf('\r') < 0) && (label.indexOf('\n') < 0))
		{
			return createListControl(component, value, label);
		}
		else
		{
			return createTextArea(component, value, label);
		}
	}

	public final ListControl addText(ComponentContext component, Object value, String label) { return createText(component, value, label); }

	// A leading null entry requests an editable combo; the remaining entries become its items
	public final TextWidget createChoiceFromLabels(ComponentContext component, Object labels, int value,
			String action[])
	{
		if (action != null)
		{
			if ((action.length > 0) && (action[0] == null))
			{
				PathCombo choice = createCombo(component, labels, true);
				// Skips the null marker, so the combo gets action.length - 1 titles.
				addTitles(choice, action, 1, action.length - 1);
				return choice;
			}
			else
			{
				PathCombo choice = createCombo(component, labels, false);
				addTitles(choice, action);
				return choice;
			}
		}
		else
		{
			// With no action list, a field is built from value as flags, in mode 1.
			return createField(component, labels, value, 1);
		}
	}

	public final ComponentContext createGroup(ComponentContext component, Object value, int count)
	{
		return createGroup(component, value, count, false);
	}

	public final ComponentContext createGroupDefault(ComponentContext component, Object value)
	{
		return createGroup(component, value, 36, false);
	}

	public abstract ActionComponent createButton(ComponentContext component, Object value, String label);

	public abstract MenuItemControl createMenuItem(FramePeer component);

	public abstract MenuItemControl createEmptyMenu();

	public abstract void handleMouse(MenuItemControl component, MouseEvent action);

	public final void showPopup(MenuItemControl component, MouseEvent action) { handleMouse(component, action); }

	public abstract void attachTo(MenuItemControl component, Widget value, int count);

	public abstract MenuItemControl addMenuItem(MenuItemControl component, String accelerator);

	public abstract MenuItemControl addSubMenu(MenuItemControl component, String subMenu);

	public abstract void showMenu(MenuItemControl component);

	public abstract CheckControl createCheckItem(MenuItemControl component, String item);

	public abstract CheckControl createCheckItem(MenuItemControl component, String item, Object transform,
			boolean active);

	public abstract Object getRootObject();

	public abstract File chooseFile(Widget component, String dir, File action, String fileNames[],
			String fileFilter, boolean mode);
}
