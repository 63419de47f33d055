/*
 * Abstract factory that builds the widgets of a dialog-based UI. Subclasses implement the abstract
 * hooks for dialogs, panels, fields, checkboxes, combos, tables, trees, menus and layout objects.
 * Nearly all other methods are final one-line forwarders that supply default arguments or rename a
 * hook, so several names often give the same object. Static helpers walk a widget's parent chain
 * to find its dialog or root context, fill a PathCombo from a string array, and load images from
 * resources or URLs, blocking on a MediaTracker until they are decoded. The protected context
 * field is the shared state that getContext, its aliases and the two-stream image loader read.
 */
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

public abstract class UiBuilder
{
	/**
	 * Type code passed to the constructor; this class never reads it except to return it from
	 * getComponentType.
	 */
	private int componentType;

	/**
	 * Name passed to the constructor; getComponentName and getDefaultLookAndFeel both return it.
	 */
	private String componentName;

	/**
	 * Builds a Rectangle from the dialog's getLocation and getSize3. The Widget overload reads
	 * getOffset instead, and Java picks the overload by static type, so an object that is both
	 * gets this result only when its declared type is DialogEvent.
	 */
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
	 * Walks up from component itself through getParentWidget and returns the first object on the
	 * chain that is a DialogEvent. If the chain reaches null without one, it falls back to the
	 * context of component's border, so getBorder() must not be null in that case. Each ancestor
	 * that does not match is cast to Widget, and any other type there throws ClassCastException.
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

		return component.getBorder().context;
	}

	/**
	 * Same walk as findContainer, but it stops at the first ComponentContext. Both share the
	 * border-context fallback, so a widget with no matching ancestor gets the same object from
	 * either helper.
	 */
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
	 * frameOf and dialogOf are shorter names for the two lookups and add no caching or checks.
	 */
	public static ComponentContext frameOf(Widget component) { return findRootContainer(component); }

	public static DialogEvent dialogOf(Widget component) { return findContainer(component); }

	/** The owner of a modal dialog over the window of owner (null: none). */
	public static DialogFrame createFrame(DialogEvent owner) { return new DialogFrame(owner); }

	/**
	 * Calls setTitle once for each of count entries, starting at offset and moving by step.
	 * Example: offset 1, count 3 and step 2 read indexes 1, 3 and 5. A count of zero or less adds
	 * nothing. An index past the end throws ArrayIndexOutOfBoundsException after the earlier
	 * titles have already been added.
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

	/**
	 * Step-1 form. createChoiceFromLabels uses it with offset 1 to skip the leading null marker.
	 */
	private static void addTitles(PathCombo choice, String strings[], int offset, int count)
	{
		addTitles(choice, strings, offset, count, 1);
	}

	/**
	 * Adds the whole array in order; a null array throws NullPointerException on its length.
	 */
	public static void addTitles(PathCombo choice, String strings[])
	{
		addTitles(choice, strings, 0, strings.length);
	}

	/**
	 * fillChoice, fillChoices and addItems all add the whole array exactly as addTitles does.
	 * fillChoiceStepped exposes the offset, count and step form.
	 */
	public static void fillChoice(PathCombo choice, String strings[]) { addTitles(choice, strings); }

	public static void fillChoices(PathCombo choice, String strings[]) { addTitles(choice, strings); }

	public static void addItems(PathCombo choice, String strings[]) { addTitles(choice, strings); }

	public static void fillChoiceStepped(PathCombo choice, String strings[], int offset, int count, int step) { addTitles(choice, strings, offset, count, step); }

	/**
	 * Sets only the type and name. context stays null until a subclass assigns it, so getContext,
	 * its aliases and the two-stream loadImage must not be used before then.
	 */
	public UiBuilder(int componentType, String componentName)
	{
		this.componentType = componentType;
		this.componentName = componentName;
	}

	public final int getComponentType()
	{
		return componentType;
	}

	/**
	 * Protected so subclasses can assign it; this class only reads it.
	 */
	protected FramePeer context;

	public final FramePeer getContext()
	{
		return context;
	}

	/**
	 * getMainWindow, createMainWindow, getDefaultParent and getFrame return the field itself and
	 * create nothing.
	 */
	public final FramePeer getMainWindow() { return getContext(); }

	public final FramePeer createMainWindow() { return getContext(); }

	public final FramePeer getDefaultParent() { return getContext(); }

	public final FramePeer getFrame() { return getContext(); }

	/**
	 * These compile only because FramePeer is a subtype of DialogEvent; they return the same
	 * object typed as a dialog.
	 */
	public final DialogEvent getDialog() { return getContext(); }
	public final DialogEvent getDialogEvent() { return getContext(); }

	public final String getComponentName()
	{
		return componentName;
	}

	/**
	 * Returns the constructor's name; there is no separate look-and-feel setting.
	 */
	public final String getDefaultLookAndFeel() { return getComponentName(); }

	/**
	 * Subclass hook for a bare window. getWindow and openDialog forward to it unchanged.
	 */
	public abstract DialogEvent createDialog(ComponentContext target, int mode, String title);

	public final DialogEvent getWindow(ComponentContext target, int mode, String title) { return createDialog(target, mode, title); }

	public final DialogEvent openDialog(ComponentContext target, int mode, String title) { return createDialog(target, mode, title); }

	/**
	 * Gets a stream from a URL when fileName contains "://", otherwise from target's class
	 * resources. It then reads the stream completely, decodes it with the default Toolkit and
	 * blocks until a MediaTracker reports the image done. A malformed URL (also printed to
	 * standard error), any I/O failure or a missing resource gives null, so callers must check the
	 * result.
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
			// Toolkit.createImage takes the encoded bytes as an array, so the whole stream is read
			// first. An IOException while reading returns null, just as a missing resource does.
			byte resourceCode[] = FileSystem.readFully(is);
			Image image = Toolkit.getDefaultToolkit().createImage(resourceCode);

			// MediaTracker needs some Component, so a throwaway Panel is used. An interrupt only
			// ends the wait early, and the image is returned even if it has not fully loaded.
			MediaTracker tracker = new MediaTracker(new Panel());
			tracker.addImage(image, 0);
			try
			{
				tracker.waitForAll();
			}
			catch (InterruptedException e)
			{
			}

			// Unregisters the image from the local tracker, which is discarded on return.
			tracker.removeImage(image);
			return image;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Resolves relative names against the runtime class of this builder. For a subclass in another
	 * package, names are looked up there, not next to UiBuilder.
	 */
	public final Image loadImage(String fileName)
	{
		return loadImage(getClass(), fileName);
	}

	/**
	 * Turns the null result into a FileNotFoundException that names the resource. A bad URL or a
	 * read error is reported the same way, because loadImage does not tell them apart.
	 */
	public static Image loadImageOrThrow(Class res, String resourceName) throws IOException
	{
		Image img = loadImage(res, resourceName);
		if (img == null)
			throw new FileNotFoundException(new StringBuffer("Unable to get resource ").append(resourceName)
					.toString());
		return img;
	}

	/**
	 * Casts context.getComponent() to an AWT Component. context must be set and that component
	 * must be an AWT Component, or a NullPointerException or ClassCastException follows.
	 */
	public final Image loadImage(InputStream inputstream, InputStream inputstream1) throws IOException
	{
		return createImage((Component) context.getComponent(), inputstream, inputstream1);
	}

	/**
	 * readImage is the same call under another name, with the image stream first and the mask
	 * stream second.
	 */
	public final Image readImage(InputStream image, InputStream mask) throws IOException { return loadImage(image, mask); }

	/** What loadImage(InputStream, InputStream) does, with the images made by target. */
	public static Image createImage(Component target, InputStream inputstream, InputStream inputstream1) throws IOException
	{
		// opaque is a one-element out parameter that AudioBuffer.decode fills. When it comes back
		// true, the first image is returned as it is and the second stream is never read.
		boolean opaque[] = new boolean[1];
		Image opaqueImage = target.createImage(AudioBuffer.decode(inputstream, opaque));

		if (opaque[0])
			return opaqueImage;

		// Otherwise the second stream is decoded without the flag. A ColorMaskFilter is built from
		// that image and white, and the first image is rebuilt through it with a
		// FilteredImageSource.
		Image baseImage = target.createImage(AudioBuffer.decode(inputstream1, null));
		ColorMaskFilter filter = new ColorMaskFilter(baseImage, Color.white);
		Image image = target.createImage(new FilteredImageSource(opaqueImage.getSource(), filter));

		// The code waits for the filtered image before it flushes both source images, so their
		// pixel data is released only after the result has loaded. Interrupts end the wait without
		// any report.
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
		opaqueImage.flush();
		baseImage.flush();
		return image;
	}

	/**
	 * Subclass lookup by a single key. The two-key getMetric below is a separate hook, not a
	 * fallback.
	 */
	public abstract Object getMetric(int key);

	/**
	 * createInputDialog forwards here and puts its buttons array in the slot named bgcolor; the
	 * names differ, but the order is kept.
	 */
	public abstract CountedNodeContainer createCounter(DialogControl parent, String items[], String text, String bgcolor[]);

	public final CountedNodeContainer createInputDialog(DialogControl parent, String items[], String text, String buttons[]) { return createCounter(parent, items, text, buttons); }

	/**
	 * createView is the only other name for this hook.
	 */
	public abstract FilteredViewContainer createFilter(ComponentContext component);

	public final FilteredViewContainer createView(ComponentContext component) { return createFilter(component); }

	/**
	 * Three abstract builders that fill a dialog made by createDialog(target, title). The public
	 * composite overloads pick one by argument shape: label and accelerator arrays with a count,
	 * labels with a count and child contexts, or a text with labels and children.
	 */
	protected abstract NodeContainer createNodes(DialogControl parent, int mode, String items[], String accels[],
			int count);

	protected abstract NodeContainer createNodes(DialogControl parent, int mode, String labels[], int count,
			ComponentContext items[]);

	protected abstract NodeContainer createNodes(DialogControl parent, String text, String labels[],
			ComponentContext children[]);

	/**
	 * Creates the bare window. Each composite createDialog overload below makes this window first,
	 * then a createNodes overload fills it.
	 */
	public abstract DialogControl createDialog(ComponentContext target, String title);

	public final DialogControl createTitledDialog(ComponentContext target, String title) { return createDialog(target, title); }

	/**
	 * Makes the window first, then calls createNodes with the tabs as labels, tabIndex in the
	 * count slot and children as items. The subclass receives no separate tab index.
	 */
	public final DialogControl createDialog(ComponentContext parent, int mode, String title, String tabs[],
			int tabIndex, ComponentContext children[])
	{
		DialogControl dc = createDialog(parent, title);
		createNodes(dc, mode, tabs, tabIndex, children);
		return dc;
	}

	/**
	 * text is the first String after parent and title the second. Only the title goes to the
	 * window; text, labels and children go to the text form of createNodes.
	 */
	public final DialogControl createDialog(ComponentContext parent, String text, String title,
			String labels[], ComponentContext children[])
	{
		DialogControl dc = createDialog(parent, title);
		createNodes(dc, text, labels, children);
		return dc;
	}

	/**
	 * buttonLabels and buttonCount land in the accels and count slots of the first createNodes
	 * overload.
	 */
	public final DialogControl createDialog(ComponentContext parent, int mode, String title, String labels[],
			String buttonLabels[], int buttonCount)
	{
		DialogControl dc = createDialog(parent, title);
		createNodes(dc, mode, labels, buttonLabels, buttonCount);
		return dc;
	}

	/**
	 * The parameter named labels becomes the window title, and the one named title is split at
	 * newlines into message lines. The array overload then runs with activeIndex in its
	 * buttonCount slot. StringTokenizer drops empty tokens, so "Save?\n\nAll changes are lost"
	 * gives two lines, not three. A null title throws NullPointerException.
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

	/**
	 * Both reach the tab-and-children overload. In the second, buttons and index fill the same
	 * tabs and tabIndex slots.
	 */
	public final DialogControl createButtonDialog(ComponentContext parent, int mode, String title, String tabs[], int tabIndex, ComponentContext children[]) { return createDialog(parent, mode, title, tabs, tabIndex, children); }

	public final DialogControl createOptionDialog(ComponentContext parent, int mode, String title, String buttons[], int index, ComponentContext children[]) { return createDialog(parent, mode, title, buttons, index, children); }

	/** A dialog with an image (icon is its resource name), the title, the buttons and one content panel. */
	public final DialogControl createIconDialog(ComponentContext parent, String icon, String title, String labels[], ComponentContext children[]) { return createDialog(parent, icon, title, labels, children); }

	/**
	 * Same forwarding as createIconDialog. It overloads the createInputDialog that makes a
	 * counter; the two are told apart by their first argument, ComponentContext here and
	 * DialogControl there.
	 */
	public final DialogControl createInputDialog(ComponentContext parent, String icon, String title, String labels[], ComponentContext children[]) { return createDialog(parent, icon, title, labels, children); }

	/**
	 * Array form: the lines become the labels, and activeIndex becomes the count of the first
	 * createNodes overload.
	 */
	public final DialogControl createMessageDialog(ComponentContext root, int mode, String title, String lines[], String buttonLabels[], int activeIndex) { return createDialog(root, mode, title, lines, buttonLabels, activeIndex); }

	public final DialogControl ask(ComponentContext root, int mode, String title, String lines[], String buttonLabels[], int activeIndex) { return createDialog(root, mode, title, lines, buttonLabels, activeIndex); }

	/**
	 * Same argument order as the splitting overload: labels is the window title and title is the
	 * text to split.
	 */
	public final DialogControl createMessageDialog(ComponentContext root, int mode, String labels, String title,
			String buttonLabels[], int activeIndex) { return createDialog(root, mode, labels, title, buttonLabels, activeIndex); }

	/** Message box: the dialog title, then the message (lines split at newlines), then the buttons. */

	public final DialogControl showMessage(ComponentContext root, int mode, String title, String text, String buttonLabels[]) { return createDialog(root, mode, title, text, buttonLabels); }

	/**
	 * The five-argument forms end in the splitting overload with activeIndex -1, so createNodes
	 * receives -1 as its count.
	 */
	public final DialogControl showDialog(ComponentContext root, int mode, String title, String text, String buttonLabels[]) { return createDialog(root, mode, title, text, buttonLabels); }

	public final DialogControl createMessageBox(ComponentContext root, int mode, String title, String text, String buttonLabels[]) { return createDialog(root, mode, title, text, buttonLabels); }

	public final DialogControl createMessageBox(ComponentContext root, int mode, String title, String lines[], String buttonLabels[], int activeIndex) { return createDialog(root, mode, title, lines, buttonLabels, activeIndex); }

	public final DialogControl createMessageDialog(ComponentContext root, int mode, String title, String text, String buttonLabels[]) { return createDialog(root, mode, title, text, buttonLabels); }

	/** An information box: the title first, then the message. */
	public final DialogControl createMessageDialog(ComponentContext root, String title, String text, String buttonLabels[]) { return createDialog(root, title, text, buttonLabels); }

	/**
	 * Six-argument form: text is split at newlines and activeIndex is passed on as it is.
	 */
	public final DialogControl showDialog(ComponentContext root, int mode, String title, String text, String buttonLabels[], int activeIndex) { return createDialog(root, mode, title, text, buttonLabels, activeIndex); }

	public final DialogControl create(ComponentContext root, int mode, String title, String text, String buttonLabels[]) { return createDialog(root, mode, title, text, buttonLabels); }

	public final DialogControl createDialog(ComponentContext root, int mode, String labels, String title,
			String buttonLabels[])
	{
		return createDialog(root, mode, labels, title, buttonLabels, -1);
	}

	/**
	 * Fills in mode 0 and activeIndex -1. Example: createMessageDialog(root, "Info", "Done",
	 * buttons) arrives here, splits "Done" into one line and ends in createDialog(root, "Info")
	 * followed by createNodes(dc, 0, {"Done"}, buttons, -1).
	 */
	public final DialogControl createDialog(ComponentContext target, String labels, String title, String buttonLabels[])
	{
		return createDialog(target, 0, labels, title, buttonLabels, -1);
	}

	public abstract Object getDefault(int key);

	/**
	 * Asks the subclass for key 36, the same number that createGroupDefault and the two-argument
	 * createButtonPanel pass as their count. What the key means is left to getDefault.
	 */
	public final Object getDefaultMetric()
	{
		return getDefault(36);
	}

	public abstract Object createBorder();

	public abstract Object createPadding();

	public abstract Object getMetric(int key, int subkey);

	/**
	 * Each name in this run passes its two ints straight through as the key and subkey of
	 * getMetric, so the names differ only in spelling.
	 */
	public final Object createBorderLayout(int hgap, int vgap) { return getMetric(hgap, vgap); }

	public final Object newLayout(int hgap, int vgap) { return getMetric(hgap, vgap); }

	public final Object createLayout(int hgap, int vgap) { return getMetric(hgap, vgap); }

	public final Object newSize(int hgap, int vgap) { return getMetric(hgap, vgap); }

	public final Object borderLayout(int hgap, int vgap) { return getMetric(hgap, vgap); }
	public final Object createMargin(int hgap, int vgap) { return getMetric(hgap, vgap); }

	/** A border layout without gaps. */
	public final Object newRowLayout() { return getMetric(0, 0); }

	/**
	 * defaultStyle and getTopSpacing both call getMetric(0, 0), the same as getMetricAtOrigin and
	 * its no-argument aliases.
	 */
	public final Object defaultStyle() { return getMetric(0, 0); }

	public final Object getTopSpacing() { return getMetric(0, 0); }

	/** The key stroke of key code and modifiers, as putPair binds it. */
	public final Object createSpacer(int keyCode, int modifiers) { return getDefault2(keyCode, modifiers); }

	/** A card layout: one page shown at a time (showCard). */
	public final Object getFillConstraints() { return createPadding(); }

	/** The lowered border of a panel. */
	public final Object getHeaderSpacing() { return createBorder(); }

	public final Object createGrid(int hgap, int vgap) { return getMetric(hgap, vgap); }

	/**
	 * createBorderLayout(), newBorderLayout(), flatLayout() and createRowLayout() share
	 * getMetricAtOrigin. Their two-int overloads pass real values instead.
	 */
	public final Object createBorderLayout() { return getMetricAtOrigin(); }

	public final Object newBorderLayout() { return getMetricAtOrigin(); }

	public final Object newBorderLayout(int hgap, int vgap) { return getMetric(hgap, vgap); }

	public final Object flatLayout() { return getMetricAtOrigin(); }

	public final Object createRowLayout() { return getMetricAtOrigin(); }

	/**
	 * Each of the eleven names below calls this afresh. Whether they share one object or get a new
	 * one each time depends only on the subclass.
	 */
	public abstract Object newComponent();

	public final Object createGridBagLayout() { return newComponent(); }

	public final Object gridBagLayout() { return newComponent(); }

	public final Object newFillLayout() { return newComponent(); }

	public final Object newGridBag() { return newComponent(); }

	public final Object newLayout() { return newComponent(); }

	public final Object defaultFill() { return newComponent(); }

	public final Object createGridLayout() { return newComponent(); }

	public final Object createFormLayout() { return newComponent(); }

	public final Object createLayout() { return newComponent(); }

	public final Object defaultLayout() { return newComponent(); }

	public final Object defaultConstraints() { return newComponent(); }

	/**
	 * Shared zero insets for subclasses. Insets has public mutable fields, so changing this
	 * instance changes it for every user.
	 */
	protected static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

	/**
	 * The one abstract constraint builder. Every cell, constraints and createGridCell variant ends
	 * here, with absent weights filled as 0.0 and absent insets as null.
	 */
	public abstract Object createLayout(int gridX, int gridY, int width, int height, double gridLayoutX,
			double gridLayoutY, int direction, int mode, Insets insets);

	/**
	 * createConstraints and the six names after it pass all nine values through unchanged.
	 */
	public final Object createConstraints(int gridX, int gridY, int width, int height, double gridLayoutX,
			double gridLayoutY, int direction, int mode, Insets insets)
	{
		return createLayout(gridX, gridY, width, height, gridLayoutX, gridLayoutY, direction, mode, insets);
	}

	public final Object cellInsets(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill, Insets insets) { return createLayout(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	public final Object cell(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill, Insets insets) { return createLayout(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	public final Object createInsetConstraints(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill, Insets insets) { return createLayout(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	public final Object gridConstraints(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill, Insets insets) { return createLayout(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	public final Object createPaddedConstraints(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill, Insets insets) { return createLayout(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	public final Object insetCell(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill, Insets insets) { return createLayout(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	/**
	 * Eight-value form: the weights pass through and the insets slot gets null, which leaves the
	 * default to the subclass.
	 */
	public final Object createGridCell(int gridX, int gridY, int width, int height, double containerX,
			double containerY, int direction, int mode)
	{
		return createLayout(gridX, gridY, width, height, containerX, containerY, direction, mode, null);
	}

	public final Object createGridConstraints(int gridX, int gridY, int width, int height, double weightX,
			double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object cellWeighted(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object weightedCell(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object cell(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object createWeightedConstraints(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object weightedConstraints(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object createConstraints(int gridX, int gridY, int width, int height, double weightX, double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	/**
	 * The eight-value constraints uses the null-insets form. The nine-value overload below keeps
	 * the caller's insets by going through createConstraints.
	 */
	public final Object constraints(int gridX, int gridY, int width, int height, double weightX,
			double weightY, int anchor, int fill) { return createGridCell(gridX, gridY, width, height, weightX, weightY, anchor, fill); }

	public final Object constraints(int gridX, int gridY, int width, int height, double weightX,
			double weightY, int anchor, int fill, Insets insets) { return createConstraints(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	public final Object insetConstraints(int gridX, int gridY, int width, int height, double weightX,
			double weightY, int anchor, int fill, Insets insets) { return createConstraints(gridX, gridY, width, height, weightX, weightY, anchor, fill, insets); }

	/**
	 * Zero weights. The last two ints fill the direction and mode slots, which the aliases call
	 * anchor and fill. Example: cellFill(0, 1, 2, 1, a, f) becomes createLayout(0, 1, 2, 1, 0.0,
	 * 0.0, a, f, null).
	 */
	public final Object createGridCell(int gridX, int gridY, int gridWidth, int gridHeight, int layoutX, int layoutY)
	{
		return createLayout(gridX, gridY, gridWidth, gridHeight, 0.0D, 0.0D, layoutX, layoutY, null);
	}

	public final Object cellFill(int gridX, int gridY, int gridWidth, int gridHeight, int anchor, int fill) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor, fill); }

	public final Object cellFillConstraints(int gridX, int gridY, int gridWidth, int gridHeight, int anchor, int fill) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor, fill); }

	public final Object paddedConstraints(int gridX, int gridY, int gridWidth, int gridHeight, int anchor, int fill) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor, fill); }

	public final Object constraints(int gridX, int gridY, int gridWidth, int gridHeight, int anchor, int fill) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor, fill); }

	public final Object createConstraints(int gridX, int gridY, int gridWidth, int gridHeight, int anchor, int fill) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor, fill); }

	/**
	 * Only the direction is given: weights 0.0, mode 0 and insets null.
	 */
	public final Object createGridCell(int gridX, int gridY, int gridWidth, int gridHeight, int direction)
	{
		return createLayout(gridX, gridY, gridWidth, gridHeight, 0.0D, 0.0D, direction, 0, null);
	}

	/**
	 * createConstraints, cell, constraints and cellConstraints with five ints all take this path.
	 */
	public final Object createConstraints(int gridX, int gridY, int gridWidth, int gridHeight, int direction) { return createGridCell(gridX, gridY, gridWidth, gridHeight, direction); }

	public final Object cell(int gridX, int gridY, int gridWidth, int gridHeight, int anchor) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor); }

	public final Object constraints(int gridX, int gridY, int gridWidth, int gridHeight, int anchor) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor); }

	public final Object cellConstraints(int gridX, int gridY, int gridWidth, int gridHeight, int anchor) { return createGridCell(gridX, gridY, gridWidth, gridHeight, anchor); }

	/** A lowered border, for the layout data slot of addPanel(parent, data, layout, border). */

	public final Object createConstraints() { return createBorder(); }

	/**
	 * Unlike the other variants, the height is fixed at 1 and the parameter named gridHeight goes
	 * to the direction slot. Example: cell(2, 0, 3, a, m) becomes createLayout(2, 0, 3, 1, 0.0,
	 * 0.0, a, 0, m).
	 */
	public final Object createGridCell(int gridX, int gridY, int gridWidth, int gridHeight, Insets margin)
	{
		return createLayout(gridX, gridY, gridWidth, 1, 0.0D, 0.0D, gridHeight, 0, margin);
	}

	public final Object cellSpan(int gridX, int gridY, int gridWidth, int anchor, Insets margin) { return createGridCell(gridX, gridY, gridWidth, anchor, margin); }

	public final Object insetCell(int gridX, int gridY, int gridWidth, int anchor, Insets margin) { return createGridCell(gridX, gridY, gridWidth, anchor, margin); }

	public final Object cell(int gridX, int gridY, int gridWidth, int anchor, Insets margin) { return createGridCell(gridX, gridY, gridWidth, anchor, margin); }

	public final Object paddedConstraints(int gridX, int gridY, int gridWidth, int anchor, Insets margin) { return createGridCell(gridX, gridY, gridWidth, anchor, margin); }

	/**
	 * The parameters here are named rows first, yet each alias below passes its cols array in that
	 * first slot. An implementation therefore receives the column tracks in rows.
	 */
	public abstract Object createGroup(LayoutArea rows[], LayoutArea cols[]);

	/** Table layout (SplitLayout): the column tracks first, then the row tracks. */

	public final Object createGridLayout(LayoutArea cols[], LayoutArea rows[]) { return createGroup(cols, rows); }

	/**
	 * Same cols-then-rows order as createGridLayout.
	 */
	public final Object gridLayout(LayoutArea cols[], LayoutArea rows[]) { return createGroup(cols, rows); }

	public final Object layoutSpec(LayoutArea cols[], LayoutArea rows[]) { return createGroup(cols, rows); }

	public final Object newGridLayout(LayoutArea cols[], LayoutArea rows[]) { return createGroup(cols, rows); }

	public final Object createTableLayout(LayoutArea cols[], LayoutArea rows[]) { return createGroup(cols, rows); }

	public final Object createLayout(LayoutArea cols[], LayoutArea rows[]) { return createGroup(cols, rows); }

	public final Object newGridSpec(LayoutArea cols[], LayoutArea rows[]) { return createGroup(cols, rows); }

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

	/** Card layout: the wizard's and the connection page's card containers. */

	public final Object createCardLayout() { return createPadding(); }

	/**
	 * createFlowLayout returns the same createPadding result as createCardLayout,
	 * getFillConstraints and createDefaultPadding.
	 */
	public final Object createFlowLayout() { return createPadding(); }

	/**
	 * addTo, showCard and setCardTitle all come down to this one call with the container and a
	 * name.
	 */
	public abstract void setTitle(ComponentContext container, String text);

	public final void addTo(ComponentContext container, String name) { setTitle(container, name); }

	public final void showCard(ComponentContext container, String name) { setTitle(container, name); }

	/**
	 * Passes the gap on as the count of setCount.
	 */
	public final void setGap(ComponentContext container, int gap) { setCount(container, gap); }

	public final void setCardTitle(ComponentContext container, String name) { setTitle(container, name); }

	public abstract void setCount(ComponentContext container, int count);

	/**
	 * Abstract target of the panel helpers. The shorter overloads differ only in what they fill
	 * in: insets, mode, the readOnly flag and the trailing object.
	 */
	public abstract ComponentContext addComponent(ComponentContext parent, Object component, Object layoutData,
			Insets insets, int mode, boolean readOnly, Object parentComponent);

	public abstract ImageWidget createImageControl(ComponentContext component, Object imagePath,
			String imageMetric, int activeIndex, Dimension imageSize);

	/**
	 * Defaults activeIndex to 9 and the size to null. The values shift slots: key lands in the
	 * parameter named imagePath, and imagePath lands in imageMetric.
	 */
	public final ImageWidget createImageControl(ComponentContext component, Object key, String imagePath)
	{
		return createImageControl(component, key, imagePath, 9, null);
	}

	public final ImageWidget addImage(ComponentContext component, Object key, String imagePath) { return createImageControl(component, key, imagePath); }

	public final ImageWidget image(ComponentContext component, Object key, String imagePath) { return createImageControl(component, key, imagePath); }

	public final ImageWidget addIcon(ComponentContext component, Object key, String imagePath) { return createImageControl(component, key, imagePath); }

	public abstract ImageWidget createImageControl(ComponentContext component, Object key, String imagePath,
			Insets margin, int activeIndex, Dimension totalSize);

	/**
	 * Same defaults of 9 and null as the form without a margin; addBanner uses it.
	 */
	public final ImageWidget createImageControl(ComponentContext component, Object key, String imagePath,
			Insets margin)
	{
		return createImageControl(component, key, imagePath, margin, 9, null);
	}

	public final ImageWidget addBanner(ComponentContext component, Object key, String imagePath, Insets margin) { return createImageControl(component, key, imagePath, margin); }

	/**
	 * addNineGridImage and addImage with align and minSize pass both values through as activeIndex
	 * and the size.
	 */
	public final ImageWidget addNineGridImage(ComponentContext component, Object key, String imagePath, Insets margin, int align, Dimension minSize) { return createImageControl(component, key, imagePath, margin, align, minSize); }

	public final ImageWidget addImage(ComponentContext component, Object key, String imagePath, int align, Dimension minSize) { return createImageControl(component, key, imagePath, align, minSize); }

	/**
	 * The three-argument list control; the six names below forward to it unchanged.
	 */
	public abstract ListControl createListControl(ComponentContext parent, Object metric, String format);

	public final ListControl addLabel(ComponentContext parent, Object metric, String format) { return createListControl(parent, metric, format); }

	public final ListControl createLabel(ComponentContext parent, Object metric, String text) { return createListControl(parent, metric, text); }

	public final ListControl label(ComponentContext parent, Object metric, String text) { return createListControl(parent, metric, text); }

	public final ListControl addListControl(ComponentContext parent, Object metric, String text) { return createListControl(parent, metric, text); }

	public final ListControl addFieldLabel(ComponentContext parent, Object metric, String text) { return createListControl(parent, metric, text); }

	public final ListControl addLabelAt(ComponentContext parent, Object metric, String text) { return createListControl(parent, metric, text); }

	/** A label whose text wraps over several lines. */
	public final ListControl addMultiLineLabel(ComponentContext parent, Object metric, String text) { return createListControl(parent, metric, text, 30, 0); }

	/**
	 * Fixed values 30 and 0 fill the mode and minimumRows slots of the five-argument
	 * createListControl. addTextArea lets the caller choose both.
	 */
	public final ListControl addWrappedText(ComponentContext parent, Object metric, String text) { return createListControl(parent, metric, text, 30, 0); }

	public final ListControl addTextArea(ComponentContext component, Object value, String text, int columns, int rows) { return createListControl(component, value, text, columns, rows); }

	/**
	 * addHelpButton and addIconButton pass their image path as the string named mode.
	 */
	public abstract ActionComponent createAction(ComponentContext component, Object metric, String mode);

	public final ActionComponent addHelpButton(ComponentContext component, Object metric, String imagePath) { return createAction(component, metric, imagePath); }

	public final ActionComponent addIconButton(ComponentContext component, Object metric, String imagePath) { return createAction(component, metric, imagePath); }

	protected abstract PathField createField(ComponentContext component, Object value, int flags, char accelerator,
			int mode);

	/**
	 * Puts '*' in the char slot and 0 as the mode. addPasswordField and createPasswordField pass
	 * their columns in the flags slot.
	 */
	public final PathField createField(ComponentContext component, Object value, int flags)
	{
		return createField(component, value, flags, '*', 0);
	}

	public final PathField addPasswordField(ComponentContext component, Object value, int columns) { return createField(component, value, columns); }

	public final PathField createPasswordField(ComponentContext component, Object value, int columns) { return createField(component, value, columns); }

	public abstract CheckableComponent createCheckbox(ComponentContext component, Object value, String label,
			boolean isItem);

	public abstract Object getDefaultFont();

	/** A group for radio buttons. */

	public final Object createGroup() { return getDefaultFont(); }

	/**
	 * defaultValue and the group-named methods around it all return getDefaultFont(), as
	 * createGroup() does. Whether calls share one object is up to the subclass.
	 */
	public final Object defaultValue() { return getDefaultFont(); }

	public final Object createRadioGroup() { return getDefaultFont(); }

	public final Object createCheckboxGroup() { return getDefaultFont(); }

	public final Object createHandler() { return getDefaultFont(); }

	public final Object createButtonGroup() { return getDefaultFont(); }

	public abstract CheckableComponent createCheckbox(ComponentContext component, Object value, String label,
			Object items, boolean accelerator);

	public abstract PathCombo createCombo(ComponentContext component, Object value, boolean editable);
	
	/**
	 * Non-editable by default; in this class only createChoiceFromLabels asks for an editable
	 * combo.
	 */
	public final PathCombo createCombo(ComponentContext component, Object value)
	{
		return createCombo(component, value, false);
	}

	public final PathCombo addChoice(ComponentContext component, Object value) { return createCombo(component, value); }

	public final PathCombo addCombo(ComponentContext component, Object value) { return createCombo(component, value); }

	public final PathCombo addPathCombo(ComponentContext component, Object value) { return createCombo(component, value); }

	public final PathCombo pathCombo(ComponentContext component, Object value) { return createCombo(component, value); }

	public final PathCombo addComboBox(ComponentContext component, Object value) { return createCombo(component, value); }

	public abstract ChoiceWidget createChoice(ComponentContext component, Object value, int mode);

	public abstract TreeNode createRootNode();

	public final TreeNode createNode() { return createRootNode(); }

	/**
	 * addTree forwards its root node in the slot named action.
	 */
	public abstract TreeWidget createTree(ComponentContext component, Object value, TreeNode action);

	public final TreeWidget addTree(ComponentContext component, Object value, TreeNode root) { return createTree(component, value, root); }

	/**
	 * Six-value field hook, separate from the protected five-value one that takes a char.
	 */
	public abstract PathField createField(ComponentContext component, Object value, int flags, int mode,int accelerator,
			int direction);

	public abstract Object getDefaultSpacing();

	public abstract Object getDefault2(int key, int subkey);

	/**
	 * Appends null as the trailing object; readOnly and count come from the caller.
	 */
	private ComponentContext addComponent(ComponentContext parent, Object component, Object layoutData,
			Insets insets, int count, boolean readOnly)
	{
		return addComponent(parent, component, layoutData, insets, count, readOnly, null);
	}

	/**
	 * Caller-chosen insets and mode with readOnly false. The five-argument createPanel, addPanel,
	 * createInsetPanel and createRoot use this form.
	 */
	public final ComponentContext addComponent(ComponentContext component, Object value, Object layoutData,
			Insets insets, int mode)
	{
		return addComponent(component, value, layoutData, insets, mode, false);
	}

	/**
	 * No insets, mode 0 and readOnly true. Among these shortcuts only this one passes true, so
	 * each three-argument panel name forwarding here gets readOnly true.
	 */
	public final ComponentContext addComponent(ComponentContext component, Object value, Object layoutData)
	{
		return addComponent(component, value, layoutData, null, 0, true);
	}

	public final ComponentContext createPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addGridBagPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addSubPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addPanelAt(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addGroup(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addGrid(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext gridPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext borderPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext createCardPanel(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext addForm(ComponentContext component, Object value, Object layoutData) { return addComponent(component, value, layoutData); }

	public final ComponentContext createPanel(ComponentContext component, Object value, Object layoutData,
			Insets insets, int mode) { return addComponent(component, value, layoutData, insets, mode); }

	public final ComponentContext addPanel(ComponentContext component, Object value, Object layoutData, Insets insets, int mode) { return addComponent(component, value, layoutData, insets, mode); }

	public final ComponentContext createInsetPanel(ComponentContext component, Object value, Object layoutData, Insets insets, int mode) { return addComponent(component, value, layoutData, insets, mode); }

	public final ComponentContext createRoot(ComponentContext component, Object value, Object layoutData, Insets insets, int mode) { return addComponent(component, value, layoutData, insets, mode); }

	/** A panel laid out in a row with the given alignment (AlignedBoxLayout). */
	public final ComponentContext addGrid(ComponentContext component, Object value, int align) { return addComponent(component, value, getDefault(align)); }

	public final ComponentContext addSizedPanel(ComponentContext component, Object value, Object layoutData, Object border) { return addComponent(component, value, layoutData, border); }

	/** A titled group of the given layout, with the insets' left and top as gaps. */
	public final ComponentContext addGroup(ComponentContext component, String title, Object layoutData, Insets insets) { return addComponent(component, null, layoutData, title, insets.left, insets.top); }

	/**
	 * Takes the same three arguments as addComponent but goes through the five-argument form, so
	 * readOnly is false here.
	 */
	public final ComponentContext addLeaf(ComponentContext component, Object value, Object layoutData)
	{
		return addComponent(component, value, layoutData, null, 0);
	}

	/**
	 * The fourth object goes to the trailing slot with readOnly false. addPanel with an Object and
	 * addSizedPanel, with its border, use this form.
	 */
	public final ComponentContext addComponent(ComponentContext component, Object value, Object layoutData,
			Object items)
	{
		return addComponent(component, value, layoutData, null, 0, false, items);
	}

	public final ComponentContext addPanel(ComponentContext component, Object value, Object layoutData, Object items) { return addComponent(component, value, layoutData, items); }

	/**
	 * The three-argument checkbox names pass false as isItem. The four-argument ones pass their
	 * own boolean, which they call checked, into that same slot.
	 */
	public final CheckableComponent createCheckbox(ComponentContext component, Object value, String title)
	{
		return createCheckbox(component, value, title, false);
	}

	public final CheckableComponent addCheckbox(ComponentContext component, Object value, String title) { return createCheckbox(component, value, title); }

	public final CheckableComponent addOption(ComponentContext component, Object value, String title) { return createCheckbox(component, value, title); }

	public final CheckableComponent addCheckbox(ComponentContext component, Object value, String title, boolean checked) { return createCheckbox(component, value, title, checked); }

	public final CheckableComponent createCheckBox(ComponentContext component, Object value, String title, boolean checked) { return createCheckbox(component, value, title, checked); }

	public final CheckableComponent addCheckbox(ComponentContext component, Object value, String label, Object group, boolean checked) { return createCheckbox(component, value, label, group, checked); }

	public final CheckableComponent addCheckBox(ComponentContext component, Object value, String title) { return createCheckbox(component, value, title); }

	public final CheckableComponent checkbox(ComponentContext component, Object value, String title) { return createCheckbox(component, value, title); }

	/**
	 * Group form with false in the accelerator slot; createRadioButton passes its selected flag
	 * there instead.
	 */
	public final CheckableComponent createCheckbox(ComponentContext component, Object value, String label,
			Object items)
	{
		return createCheckbox(component, value, label, items, false);
	}

	public final CheckableComponent addRadio(ComponentContext component, Object value, String label, Object group) { return createCheckbox(component, value, label, group); }

	public final CheckableComponent addRadioButton(ComponentContext component, Object value, String label, Object group) { return createCheckbox(component, value, label, group); }

	public final CheckableComponent radio(ComponentContext component, Object value, String label, Object group) { return createCheckbox(component, value, label, group); }

	public final CheckableComponent addOption(ComponentContext component, Object value, String label, Object group) { return createCheckbox(component, value, label, group); }

	public final CheckableComponent createRadioButton(ComponentContext component, Object value, String label, Object group, boolean selected) { return createCheckbox(component, value, label, group, selected); }

	public final CheckableComponent addCheckboxAt(ComponentContext component, Object value, String label, boolean checked) { return createCheckbox(component, value, label, checked); }

	/**
	 * Fills the char slot with '\0'. createTextField, addTextField and addPathField with four
	 * values use this form unchanged.
	 */
	public final PathField createField(ComponentContext component, Object value, int flags, int mode)
	{
		return createField(component, value, flags, '\0', mode);
	}

	public final PathField createTextField(ComponentContext component, Object value, int flags, int mode) { return createField(component, value, flags, mode); }

	/**
	 * textField takes columns before flags and passes them, in that order, into the flags and mode
	 * slots.
	 */
	public final PathField textField(ComponentContext component, Object value, int columns, int flags) { return createField(component, value, columns, flags); }

	public final PathField addTextField(ComponentContext component, Object value, int flags, int mode) { return createField(component, value, flags, mode); }

	public final PathField addPathField(ComponentContext component, Object value, int flags, int mode) { return createField(component, value, flags, mode); }

	/**
	 * Fixed values 10, 4 and 0 fill the flags, accelerator and direction slots of the six-value
	 * createField. The caller's flags go to the mode slot.
	 */
	public final PathField createFieldDefault(ComponentContext component, Object value, int flags)
	{
		return createField(component, value, 10, flags, 4, 0);
	}

	/** A scrolling text area of the given rows. */
	public final PathField addTextArea(ComponentContext component, Object value, int rows) { return createFieldDefault(component, value, rows); }

	/** A password field of the given columns. */
	public final PathField addPathField(ComponentContext component, Object value, int columns) { return createField(component, value, columns); }

	/** A text field of the given columns holding text. */
	public final PathField addTextField(ComponentContext component, Object value, int columns, String text)
	{
		// Columns go to the flags slot with mode 0, and the text is set only after the field
		// exists.
		PathField field = createField(component, value, columns, 0);
		field.setText(text);
		return field;
	}

	/**
	 * Mode 0 by default; the two addList overloads cover both forms.
	 */
	public final ChoiceWidget createChoice(ComponentContext component, Object value)
	{
		return createChoice(component, value, 0);
	}

	public final ChoiceWidget addList(ComponentContext component, Object value) { return createChoice(component, value); }

	public final ChoiceWidget addList(ComponentContext component, Object value, int mode) { return createChoice(component, value, mode); }

	public abstract MultiSelectControl createTable(ComponentContext component, Object value, String columns[], int flags,
			int mode, Dimension packSize);

	/**
	 * No pack size; multiSelect is the only name here that passes one.
	 */
	public final MultiSelectControl createTable(ComponentContext component, Object value, String labels[], int flags,
			int mode)
	{
		return createTable(component, value, labels, flags, mode, null);
	}

	public final MultiSelectControl addTable(ComponentContext component, Object value, String labels[], int flags, int mode) { return createTable(component, value, labels, flags, mode); }

	public final MultiSelectControl addMultiSelect(ComponentContext component, Object value, String labels[], int flags, int mode) { return createTable(component, value, labels, flags, mode); }

	public final MultiSelectControl multiSelect(ComponentContext component, Object value, String labels[], int flags, int mode, Dimension viewSize) { return createTable(component, value, labels, flags, mode, viewSize); }

	public abstract EntryListWidget createEntries(ComponentContext component, Object value, int maxClients,
			boolean isReverse);

	/**
	 * iconSize goes to maxClients and vertical goes to isReverse.
	 */
	public final EntryListWidget createScrollView(ComponentContext component, Object value, int iconSize, boolean vertical) { return createEntries(component, value, iconSize, vertical); }

	public abstract ItemControl createItems(ComponentContext component, Object value, int itemCount);

	/**
	 * Item count 0; addItemControl, addTabPanel and addItemPanel all use it.
	 */
	public final ItemControl addItemControl(ComponentContext component, Object value) { return createItems(component, value, 0); }

	public final ItemControl createItems(ComponentContext component, Object value)
	{
		return createItems(component, value, 0);
	}

	/**
	 * Abstract hook behind the tab and titled-panel names that follow; each passes its four values
	 * unchanged.
	 */
	public abstract ComponentContext addItem(ItemControl owner, String value, Object item, Insets insets);

	public final ComponentContext addTab(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	public final ComponentContext addTitledPanel(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	public final ItemControl addTabPanel(ComponentContext component, Object value) { return createItems(component, value, 0); }

	public final ItemControl addItemPanel(ComponentContext component, Object value) { return createItems(component, value, 0); }

	public final ComponentContext addGroup(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	public final ComponentContext addSection(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	public final ComponentContext panel(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	public final ComponentContext titledGroup(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	public final ComponentContext createGroupPanel(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	public final ComponentContext createTitledPanel(ItemControl owner, String title, Object layout, Insets insets) { return addItem(owner, title, layout, insets); }

	/**
	 * Unlike its final aliases, this method can be overridden, so a subclass may change insertItem
	 * alone without touching addItem.
	 */
	public ComponentContext insertItem(ItemControl owner, String value, Object item, Insets insets)
	{
		return addItem(owner, value, item, insets);
	}

	/**
	 * The four-value group hook. The button-panel names pass their spacing as count and their
	 * vertical flag as status.
	 */
	public abstract ComponentContext createGroup(ComponentContext component, Object value, int count, boolean status);

	public final ComponentContext addButtonColumn(ComponentContext component, Object value, int spacing, boolean vertical) { return createGroup(component, value, spacing, vertical); }

	public final ComponentContext addButtonPanel(ComponentContext component, Object value, int spacing, boolean vertical) { return createGroup(component, value, spacing, vertical); }

	public final ComponentContext buttonPanel(ComponentContext component, Object value, int spacing, boolean vertical) { return createGroup(component, value, spacing, vertical); }

	public final ComponentContext createButtonPanel(ComponentContext component, Object value, int spacing, boolean vertical) { return createGroup(component, value, spacing, vertical); }

	/** A row of buttons with the default alignment. */
	public final ComponentContext createButtonPanel(ComponentContext component, Object value) { return createGroup(component, value, 36, false); }

	public abstract ComponentContext addComponent(ComponentContext component, Object value, Object layoutData,
			String label, int subkey, int key, boolean image);

	/**
	 * Non-final, and defaults image to false. The titled addGroup also reaches it, passing null as
	 * value and the insets' left and top as subkey and key.
	 */
	public ComponentContext addComponent(ComponentContext component, Object value, Object layoutData, String label,
			int subkey, int key)
	{
		return addComponent(component, value, layoutData, label, subkey, key, false);
	}

	public ComponentContext createTitledPanel(ComponentContext component, Object value, Object layoutData, String label,
			int subkey, int key) { return addComponent(component, value, layoutData, label, subkey, key); }

	/**
	 * These names pass hSpace as subkey and vSpace as key. The two seven-value forms below put
	 * subPanel in the image slot.
	 */
	public final ComponentContext addPanel(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addGroup(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addPanelAt(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addHeaderPanel(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addSubPanel(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addTitledPanel(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addGroupPanel(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addCard(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext createDescribedPanel(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext plainSection(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace) { return addComponent(component, value, layoutData, label, hSpace, vSpace); }

	public final ComponentContext addPanel(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace, boolean subPanel) { return addComponent(component, value, layoutData, label, hSpace, vSpace, subPanel); }

	public final ComponentContext section(ComponentContext component, Object value, Object layoutData, String label, int hSpace, int vSpace, boolean subPanel) { return addComponent(component, value, layoutData, label, hSpace, vSpace, subPanel); }

	public abstract ListControl createListControl(ComponentContext component, Object value, String format, int mode,
			int minimumRows);

	public final ListControl addTextLabel(ComponentContext component, Object value, String text, int columns, int rows) { return createListControl(component, value, text, columns, rows); }

	/**
	 * The text goes in the parameter named accelerator and on to format, with mode and minimumRows
	 * both 0.
	 */
	public final ListControl createTextArea(ComponentContext component, Object value, String accelerator)
	{
		return createListControl(component, value, accelerator, 0, 0);
	}

	// Single-line text gets a plain list control, text with line breaks a text area
	public final ListControl createText(ComponentContext component, Object value, String label)
	{
		// Either '\r' or '\n' sends the text to the text area, so "a\r\nb" and "a\nb" both go
		// there. A null label throws NullPointerException.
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
		// A null array means there are no choices. A field is made instead, with the int value as
		// flags and mode 1, through the four-value createField that adds '\0'.
		if (action != null)
		{
			// Example: {null, "a", "b"} gives an editable combo holding a and b, {"a", "b"} gives
			// a fixed combo with both, and an empty array gives a fixed empty combo.
			if ((action.length > 0) && (action[0] == null))
			{
				PathCombo choice = createCombo(component, labels, true);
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
			return createField(component, labels, value, 1);
		}
	}

	/**
	 * status defaults to false; addRow and addFiller use this form.
	 */
	public final ComponentContext createGroup(ComponentContext component, Object value, int count)
	{
		return createGroup(component, value, count, false);
	}

	public final ComponentContext addRow(ComponentContext component, Object value, int spacing) { return createGroup(component, value, spacing); }

	public final ComponentContext addFiller(ComponentContext component, Object value, int spacing) { return createGroup(component, value, spacing); }

	/**
	 * Count 36 with status false, the same values as the two-argument createButtonPanel.
	 */
	public final ComponentContext createGroupDefault(ComponentContext component, Object value)
	{
		return createGroup(component, value, 36, false);
	}

	public final ComponentContext addPanel(ComponentContext component, Object value) { return createGroupDefault(component, value); }

	public final ComponentContext addRegion(ComponentContext component, Object value) { return createGroupDefault(component, value); }

	public final ComponentContext addButtonPanel(ComponentContext component, Object value) { return createGroupDefault(component, value); }

	public abstract ActionComponent createButton(ComponentContext component, Object value, String label);

	public final ActionComponent actionButton(ComponentContext component, Object value, String label) { return createButton(component, value, label); }

	public final ActionComponent addButton(ComponentContext component, Object value, String label) { return createButton(component, value, label); }

	public abstract MenuItemControl createMenuItem(FramePeer component);

	public final MenuItemControl createMenuBar(FramePeer component) { return createMenuItem(component); }

	public final MenuItemControl getMenu(FramePeer component) { return createMenuItem(component); }

	public abstract MenuItemControl createEmptyMenu();

	public final MenuItemControl createMenu() { return createEmptyMenu(); }

	public final MenuItemControl createPopupMenu() { return createEmptyMenu(); }

	public abstract void handleMouse(MenuItemControl component, MouseEvent action);

	public final void showPopup(MenuItemControl component, MouseEvent action) { handleMouse(component, action); }

	public abstract void attachTo(MenuItemControl component, Widget value, int count);

	/**
	 * Passes offset in the count slot. This differs from the one-argument showMenu, which calls a
	 * separate abstract hook.
	 */
	public final void showMenu(MenuItemControl component, Widget value, int offset) { attachTo(component, value, offset); }

	/**
	 * addItem passes its text in the slot named accelerator.
	 */
	public abstract MenuItemControl addMenuItem(MenuItemControl component, String accelerator);

	public final MenuItemControl addItem(MenuItemControl component, String text) { return addMenuItem(component, text); }

	public abstract MenuItemControl addSubMenu(MenuItemControl component, String subMenu);

	public final MenuItemControl addMenu(MenuItemControl component, String text) { return addSubMenu(component, text); }

	public abstract void showMenu(MenuItemControl component);

	/** Ends a group of items: a separator. */
	public final void endGroup(MenuItemControl component) { showMenu(component); }

	public abstract CheckControl createCheckItem(MenuItemControl component, String item);

	public final CheckControl addCheck(MenuItemControl component, String item) { return createCheckItem(component, item); }

	public abstract CheckControl createCheckItem(MenuItemControl component, String item, Object transform,
			boolean active);

	/**
	 * The group object goes in the slot named transform, and checked goes in active.
	 */
	public final CheckControl addRadioItem(MenuItemControl component, String item, Object group, boolean checked) { return createCheckItem(component, item, group, checked); }

	/**
	 * createMenuGroup returns this value, so whether menu groups are shared depends on the
	 * subclass.
	 */
	public abstract Object getRootObject();

	/** A group for radio menu items. */
	public final Object createMenuGroup() { return getRootObject(); }

	/**
	 * Abstract file chooser hook. The subclass decides how the directory, file, names, filter and
	 * mode are used, and what comes back when nothing is chosen.
	 */
	public abstract File chooseFile(Widget component, String dir, File action, String fileNames[],
			String fileFilter, boolean mode);
}
