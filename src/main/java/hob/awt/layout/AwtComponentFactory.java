/*
 * Builds AWT-backed widgets for the app.awt interfaces. Each create or add method makes an AWT or
 * hob component and wraps it in a peer that implements the requested interface. Many peers also
 * get a KeyChain that holds this factory, so their key events reach it. Dialog methods find a host
 * window up the parent chain and bind Escape to a close action on each new window. Menu methods
 * cast the MenuItemControl targets they receive to MenuBar, Menu or PopupMenu.
 */
package hob.awt.layout;

import app.awt.ActionComponent;
import app.awt.CheckControl;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.Decorator;
import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.awt.EntryListWidget;
import app.awt.FilteredViewContainer;
import app.awt.ItemControl;
import app.awt.ChoiceWidget;
import app.awt.ListContainer;
import app.awt.ListControl;
import app.awt.MenuItemControl;
import app.awt.MultiSelectControl;
import app.awt.NodeContainer;
import app.awt.PathCombo;
import app.awt.PathField;
import app.awt.CountedNodeContainer;
import app.awt.ThemeImpl;
import app.awt.TreeWidget;
import app.awt.TreeNode;
import app.awt.UiUtil;
import app.awt.Widget;
import app.codec.ExtensionFileFilter;
import app.codec.Platform;
import hob.awt.grid.SelectList;
import hob.awt.grid.ImageButton;
import hob.awt.grid.WidgetPanel;
import hob.awt.tabs.AttributeDialog;
import hob.awt.tabs.AttributeFrame;
import hob.awt.tabs.AutoSizeTextArea;
import hob.awt.tabs.ChoiceNotifier;
import hob.awt.tabs.LocatedPanel;
import hob.awt.tabs.PropertyWindow;
import hob.awt.tabs.ScrollingTabPanel;
import hob.awt.tabs.SearchPanel;
import hob.awt.tabs.SelectAllTextField;
import hob.awt.tabs.SelectionList;
import hob.awt.tabs.ShortcutButton;
import hob.awt.tabs.TitledPanel;
import hob.awt.tabs.WrappingPanel;
import ui.tools.TreeView;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.URL;

public final class AwtComponentFactory extends BaseFactory
{
	/**
	 * Public entry point: makes a new top-level Frame with the given title and builds the factory
	 * around it.
	 */
	public AwtComponentFactory(String title) { this(new Frame(title)); }

	private AwtComponentFactory(Frame f)
	{
		super(0, "AWT");
		// The root FramePeer has no parent peer and wraps the Frame passed in here.
		context = new FramePeer(null, f, this, false);
	}

	/**
	 * Gives the peer a new KeyChain, to which attach adds this factory.
	 */
	private KeyChain newAttached(ComponentPeer peer)
	{
		return attach(peer, new KeyChain());
	}

	/**
	 * Adds this factory with addSecond and then installs the chain on the peer. Links the caller
	 * put in the chain beforehand stay in it, as createButton does with its button.
	 */
	private KeyChain attach(ComponentPeer peer, KeyChain keys)
	{
		keys.addSecond(this);
		peer.setKeyChain(keys);
		return keys;
	}

	/**
	 * Maps Escape with no modifiers to the shared action name window.escape on the peer. That name
	 * is then bound to the given handler with a per-window action id, so each window kind gets its
	 * own close command.
	 */
	private void addEscapeBinding(ComponentPeer peer, ActionListener handler, String actionId)
	{
		peer.putPair(keyStroke(KeyEvent.VK_ESCAPE, 0), "window.escape");
		peer.bindAction("window.escape", handler, actionId);
	}

	/**
	 * Resolves the path against this class. A null path or a resource that is not there yields
	 * null instead of an exception, so createItems passes null images on when an arrow file is
	 * absent.
	 */
	private Image loadResource(String path)
	{
		if (path == null) return null;
		else
		{
			URL url = getClass().getResource(path);
			if (url == null) return null;
			else return Toolkit.getDefaultToolkit().getImage(url);
		}
	}

	/**
	 * Dialog types 1 to 4 map to the info, warning, error and question GIFs under /hob/awt/tkawt/.
	 * Any other type returns null, and MessageBox then shows no icon.
	 */
	private Image messageIcon(int dt)
	{
		String path;
		switch (dt)
		{
		case 1:
			path = "md_info.gif";
			break;
		case 2:
			path = "md_warn.gif";
			break;
		case 3:
			path = "md_error.gif";
			break;
		case 4:
			path = "md_quest.gif";
			break;
		default:
			return null;
		}
		return loadImage("/hob/awt/tkawt/" + path);
	}

	/**
	 * Two routes. A FilteredViewContainer parent with window type 0 or 1 gets an in-panel
	 * SearchPanel hosted in that container. Every other case gets a real window owned by the
	 * nearest ListContainer up the chain. Type 2 always takes the window route, and types outside
	 * 0 to 2 throw IllegalArgumentException there.
	 */
	public final DialogEvent createDialog(ComponentContext parent, int windowType, String title)
	{
		if ((parent instanceof FilteredViewContainer) && (windowType == 0 || windowType == 1))
		{
			SearchPanel sp = new SearchPanel(title);
			Frame f = UiUtil.getParentFrame((Component)parent.getValue());
			// The search panel's title field shows the icon of the Frame that encloses the parent
			// component.
			sp.getNorthField().setImage(f.getIconImage());
			CanvasPeer c = new CanvasPeer((FilteredViewContainer)parent, sp);
			// Escape sends the title field the __c_title_bar__CLOSE command rather than a
			// window-closing event.
			addEscapeBinding(c, sp.getNorthField(), "__c_title_bar__CLOSE");
			return c;
		}
		else
		{
			// walk up to the nearest container, falling back to the root
			ComponentContext owner = parent;
			while (!(owner instanceof ListContainer))
			{
				// The loop only stops on a ListContainer, and owner never stays null because
				// getContext() replaces it.
				if ((owner = owner.getParentWidget()) == null) owner = getContext();
			}
			ComponentContext host = owner;
			ListContainer h = (ListContainer)host;
			switch (windowType)
			{
			case 0:
				// Type 0: a dialog owned by the window around the host, made through
				// ComponentOffsets, with Escape delivered as Dialog.windowClosing.
				AttributeDialog dialog = ComponentOffsets.getInstance().createAttributeDialog
					(UiUtil.getParentWindow((Component)host.getValue()), title);
				dialog.setLayout(new BorderLayout());
				DialogPeer canvas = new DialogPeer(h, dialog, this);
				addEscapeBinding(canvas, dialog, "Dialog.windowClosing");
				return canvas;
			case 1:
				// Type 1: an AttributeFrame built from the title alone, so unlike types 0 and 2 it
				// gets no owner window.
				AttributeFrame frame = new AttributeFrame(title); 
				frame.setLayout(new BorderLayout());
				FramePeer fc = new FramePeer(h, frame, this, false);
				addEscapeBinding(fc, frame, "Frame.windowClosing");
				return fc;
			case 2:
				// Type 2: a PropertyWindow owned by the host's window and wrapped in a
				// WindowWrapper.
				PropertyWindow pw = ComponentOffsets.getInstance().
					createPropertyWindow(UiUtil.getParentWindow((Component)host.getValue()));
				pw.setLayout(new BorderLayout());
				WindowWrapper w = new WindowWrapper(h, pw, this, false);
				addEscapeBinding(w, pw, "Window.windowClosing");
				return w;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	/**
	 * The body is one left-aligned Label per text line, stacked in a WidgetPanel. exitValue is the
	 * button index that Enter triggers; a negative value leaves Enter unbound.
	 */
	protected final NodeContainer createNodes(DialogControl parent, int dialogType, String[] texts, String[] choices, int exitValue)
	{															   
		Component[] labels = new Component[texts.length];
		for (int i = 0; i < texts.length; i++) labels[i] = new Label(texts[i], Label.LEFT);

		WidgetPanel body = new WidgetPanel(labels);
		return new MessageBox((ListContainer)parent, messageIcon(dialogType), body, choices, exitValue);
	}

	/**
	 * Returns the box with an empty BorderLayout body. A peer over that body is handed back
	 * through ctx[0] so the caller can add its own content, which means ctx needs at least one
	 * slot.
	 */
	protected final NodeContainer createNodes
	(DialogControl parent, int dialogType, String[] choices, int defaultChoice, ComponentContext[] ctx)
	{															   
		WidgetPanel body = new WidgetPanel(new BorderLayout());
		MessageBox dialog = new MessageBox((ListContainer)parent, messageIcon(dialogType), body, choices, defaultChoice);
		ctx[0] = new LightContainerPeer(dialog, body, (byte)0);
		return dialog;
	}

	/**
	 * Same as the overload above, except the icon is loaded from imagePath and Enter always picks
	 * the first button, choice 0.
	 */
	protected final NodeContainer createNodes(DialogControl parent, String imagePath, String[] choices, ComponentContext[] ctx)
	{															   
		WidgetPanel body = new WidgetPanel(new BorderLayout());
		MessageBox dialog = new MessageBox((ListContainer)parent, loadImage(imagePath), body, choices, 0);
		ctx[0] = new LightContainerPeer(dialog, body, (byte)0);
		return dialog;
	}

	/**
	 * A DialogEvent parent gets a real dialog window. A FilteredViewContainer parent gets an
	 * in-panel SearchPanel under a ModalPeer. Any other parent throws IllegalStateException. The
	 * DialogEvent test comes first, so a parent that is both gets the window.
	 */
	public final DialogControl createDialog(ComponentContext parent, String title)
	{
		if (parent instanceof DialogEvent)
		{
			AttributeDialog dialog = ComponentOffsets.getInstance().createAttributeDialog
				(UiUtil.getParentWindow((Component)parent.getValue()), title);
			dialog.setLayout(new BorderLayout());
			DialogWrapper canvas = new DialogWrapper((ListContainer)parent, dialog, this);
			addEscapeBinding(canvas, dialog, "Dialog.windowClosing");
			return canvas;
		}
		else if (parent instanceof FilteredViewContainer)
		{
			SearchPanel sp = new SearchPanel(title);
			Frame f = UiUtil.getParentFrame((Component)parent.getValue());
			sp.getNorthField().setImage(f.getIconImage());
			ModalPeer c = new ModalPeer((FilteredViewContainer)parent, sp);
			addEscapeBinding(c, sp.getNorthField(), "__c_title_bar__CLOSE");
			// Unlike the CanvasPeer route in the other createDialog, this modal peer is also given
			// a KeyChain.
			newAttached(c);
			return c;
		}
		else throw new IllegalStateException("Unsupported parent window");			   
	}

	/**
	 * Prompt dialog: labels on top, a text field seeded with defaultText below, the question icon,
	 * and Enter mapped to choice 0. The caller reads the typed text back through getCount on the
	 * returned container.
	 */
	public final CountedNodeContainer createCounter(DialogControl parent, String[] texts, String defaultText, String[] choices)
	{
		Component[] c = new Component[texts.length];
		for (int i = 0; i < texts.length; i++) c[i] = new Label(texts[i], Label.LEFT);
		WidgetPanel wp = new WidgetPanel(c);
		WidgetPanel body = new WidgetPanel(new BorderLayout());
		body.add(wp, "North");
		TextField tf = new TextField(defaultText); body.add(tf, "South");
		TextEntryDialog sub = new TextEntryDialog((ListContainer)parent, messageIcon(4), body, choices, tf);
		// The text field sends its key events to this factory.
		tf.addKeyListener(this);
		return sub;
	}

	public final FilteredViewContainer createFilter(ComponentContext parent)
	{
		// The PanelPeer wraps a ContentPanel built over a null-layout ValidatingPanel.
		ContentPanel panel = new ContentPanel(new ValidatingPanel());
		return new PanelPeer(parent, panel);
	}

	public final ActionComponent createButton(ComponentContext parent, Object constraints, String text)
	{
		ShortcutButton ab = new ShortcutButton(text); ControlPeer peer = new ControlPeer(parent, ab, constraints);
		// Unlike the other controls, this chain also holds the button itself, added with addSecond
		// before attach adds the factory.
		KeyChain keys = new KeyChain(); ab.enableShortcut(); keys.addSecond(ab); attach(peer, keys);
		return peer;
	}

	public final ActionComponent createAction(ComponentContext parent, Object constraints, String imagePath)
	{
		// A null imagePath gives a button with no image; otherwise the image is loaded relative to
		// this class.
		Image image = imagePath == null? null: loadImage(getClass(), imagePath);
		ImageButton ab = new ImageButton(image);
		ab.setMargin(new Insets(2, 2, 2, 2));
		return new ControlPeer(parent, ab, constraints);
	}

	public final ListControl createListControl(ComponentContext parent, Object constraints, String labelText)
	{
		Label lbl = new Label(labelText);
		return new ControlPeer(parent, lbl, constraints);
	}

	/**
	 * Returns a new ThemeImpl on each call. Note that addComponent casts any border it is given to
	 * Decorator.
	 */
	public final Object createBorder()
	{
		return new ThemeImpl();
	}

	/**
	 * The low two bits of wrap pick the panel type: any of them set (wrap 1, 2 or 3) gives a
	 * LocatedPanel, none set (wrap 0 or 4) a plain WidgetPanel. Margins and border are applied
	 * only when non-null, and layout must be a LayoutManager.
	 */
	public final ComponentContext addComponent
	(ComponentContext parent, Object constraints, Object layout, Insets margins, int wrap, boolean top, Object border)
	{
		Container c;
		if ((wrap & 3) != 0)
		{
			LocatedPanel pan = new LocatedPanel((LayoutManager)layout);
			if (margins != null) pan.setMargin(margins);
			if (border != null) pan.setBorder((Decorator)border);
			c = pan;
		}
		else
		{
			WidgetPanel pan = new WidgetPanel((LayoutManager)layout);
			if (margins != null) pan.setMargin(margins);
			if (border != null) pan.setBorder((Decorator)border);
			c = pan;
		}
		return new ContainerPeer(parent, c, constraints, top);
	}

	/**
	 * Bit 0 of alignment becomes the boolean flag of SelectAllTextField. The same field is handed
	 * to the wrapper both as its component and as its text source.
	 */
	public final PathField createField(ComponentContext parent, Object constraints, int width, char echo, int alignment)
	{
		SelectAllTextField tf = new SelectAllTextField(width, (alignment & 1) != 0);
		tf.setEchoChar(echo);
		TextComponentWrapper c = new TextComponentWrapper(parent, tf, tf, constraints);
		newAttached(c); return c;
	}

	public final ChoiceWidget createChoice(ComponentContext parent, Object constraints, int lines)
	{
		SelectionList lst = new SelectionList(lines); 
		ListWrapper w = new ListWrapper(parent, lst, constraints);
		newAttached(w); return w;
	}

	public final TreeNode createRootNode()
	{
		return new TreeNodeItem();
	}

	public final TreeWidget createTree(ComponentContext parent, Object constraints, TreeNode model)
	{
		// model must be a TreeNodeItem, such as one from createRootNode. The view sits in a
		// ScrollPane that shows scrollbars only when needed, and the peer is given both the pane
		// and the view.
		TreeView view = new TreeView((TreeNodeItem)model);
		ScrollPane scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scroller.add(view);
		TreeViewPeer w = new TreeViewPeer(parent, scroller, constraints, view);
		newAttached(w); return w;
	}

	public final MultiSelectControl createTable(ComponentContext parent, 
		Object constraints, String[] headers, int rowHeight, int minimalSelection, Dimension initSize)
	{
		// With the default 175x125, the view adds 16 to the width and so asks for 191x125.
		if (initSize == null) initSize = new Dimension(175, 125);
		// Any PropertyVetoException thrown during setup is rethrown as an Error that carries only
		// its message.
		try
		{
			ScrollableListView w = new ScrollableListView(headers.length, initSize);
			w.setBackground(SystemColor.control);
			w.placeholder();
			w.disableSort();
			w.noop();
			// A negative height means 16, which setRowHeight turns into 16-pixel icons and
			// 20-pixel rows.
			if (rowHeight < 0) rowHeight = 16;
			w.setRowHeight(rowHeight);
			w.sortColumn = 0;
			w.sortAscending = true;
			MultiSelectWrapper wrapper = new MultiSelectWrapper(parent, w, constraints, headers);
			newAttached(wrapper); return wrapper;
		}
		catch (PropertyVetoException e) { throw new Error(e.getLocalizedMessage()); }
	}

	public final EntryListWidget createEntries(ComponentContext parent, Object constraints, int columns, boolean editable)
	{
		// Nesting is SelectList inside a BorderLayout LocatedPanel inside a ScrollPanel. The two
		// outer components get fixed names, and PopupSelector receives both the scroll panel and
		// the list.
		LocatedPanel v = new LocatedPanel(new BorderLayout());
		SelectList g = new SelectList(columns, editable);
		ScrollPanel s = new ScrollPanel();
		v.add(g); s.add(v);
		v.setName("_VIEWPORT_OF_VIEW");
		s.setName("_SCROLLPANE_OF_VIEW");
		return new PopupSelector(parent, s, g, constraints);
	}

	public final ComponentContext addComponent
	(ComponentContext parent, Object constraints, Object layout, String title, int leftMargin, int headHeight, boolean atTop)
	{
		// leftMargin and headHeight become the titled panel's side and top margins. atTop goes to
		// ContainerPeer in the same slot as top in the other addComponent.
		TitledPanel sp = new TitledPanel(title, (LayoutManager)layout);
		sp.setSideMargin(leftMargin);
		sp.setTopMargin(headHeight);
		return new ContainerPeer(parent, sp, constraints, atTop);
	}

	/**
	 * The title is passed in the constraints slot of the ContainerPeer, and the top flag is always
	 * false here.
	 */
	public final ComponentContext addItem(ItemControl parent, String title, Object layout, Insets margins)
	{
		LocatedPanel sp = new LocatedPanel((LayoutManager)layout);
		if (margins != null) sp.setMargin(margins);
		return new ContainerPeer(parent, sp, title, false);
	}

	public final ItemControl createItems(ComponentContext parent, Object constraints, int style)
	{
		ScrollingTabPanel t;
		// Bit value 2 in style asks for navigation arrows. Four images are loaded from
		// /hob/awt/hw/, and any missing one arrives as null; without that bit the tab panel uses
		// its no-argument form.
		if ((style & 2) != 0)
		{
			Image left = loadResource("/hob/awt/hw/navigate_left.png"),
				  leftShadow = loadResource("/hob/awt/hw/navigate_left_shadow.png"),
				  right = loadResource("/hob/awt/hw/navigate_right.png"),
				  rightShadow = loadResource("/hob/awt/hw/navigate_right_shadow.png");
			t = new ScrollingTabPanel(left, leftShadow, right, rightShadow);
		}
		else t = new ScrollingTabPanel();
		ItemSelectableWrapper w = new ItemSelectableWrapper(parent, t, constraints);
		newAttached(w); return w;
	}

	public final CheckableComponent createCheckbox(ComponentContext parent, Object constraints, String labelText, boolean state)
	{
		Checkbox cb = new Checkbox(labelText, state);
		ControlPeer cp = new ControlPeer(parent, cb, constraints);
		newAttached(cp); return cp;
	}

	public final PathCombo createCombo(ComponentContext parent, Object constraints, boolean exitValue)
	{
		ChoiceNotifier c = new ChoiceNotifier();
		ChoicePeer ch = new ChoicePeer(parent, c, constraints);
		newAttached(ch); return ch;
	}

	public final CheckableComponent createCheckbox
	(ComponentContext parent, Object constraints, String labelText, Object groupConstraint, boolean state)
	{
		// groupConstraint must be a CheckboxGroup, such as the one getDefaultFont returns. AWT
		// lets at most one box in a group be checked at a time.
		CheckboxGroup cbg = (CheckboxGroup)groupConstraint;
		Checkbox cb = new Checkbox(labelText, state, cbg);
		ControlPeer component = new ControlPeer(parent, cb, constraints);
		newAttached(component); return component;
	}

	public final Object getDefaultFont()
	{
		// Returns a fresh CheckboxGroup on each call, which is the group object that the grouped
		// createCheckbox expects.
		return new CheckboxGroup();
	}

	/**
	 * Anchor 4 is special: it becomes text type 3, ORs 6 into the layout flags and wraps the area
	 * in a ScalingPane. Example: anchor 4 with alignment 0 gives textType 3 and textLayout 1|6 =
	 * 7. Anchor 2 with alignment 1 gives textType 2 and textLayout 0.
	 */
	public final PathField createField(ComponentContext parent, Object constraints, int width, int height, int anchor, int alignment)
	{
		int textType = anchor;
		if (anchor==4) textType = 3;
		int blinkOnFocus = 0;
		// All three must hold: a positive width, bit value 2 in alignment, and platform support.
		if (width > 0 && (alignment&2)!=0 && Platform.supportsFeature()) blinkOnFocus = 1;
		int textLayout = (alignment&1)==0?1:0;
		if (anchor==4) textLayout|=6;
		AutoSizeTextArea txt = new AutoSizeTextArea("", width, height, textType, textLayout, blinkOnFocus);
		txt.setBackground(Color.white);
		Component c = txt;
		if (anchor==4)
		{
			ScalingPane sp = new ScalingPane();
			c = sp; sp.setChild(txt);
		}
		// The wrapper gets the outer component (the pane when anchor is 4) and, separately, the
		// text area itself.
		TextComponentWrapper w = new TextComponentWrapper(parent, c, txt, constraints);
		newAttached(w); return w;
	}

	public final ListControl createListControl
	(ComponentContext parent, Object constraints, String labelText, int width, int blinkHeight)
	{
		WrappingPanel l = new WrappingPanel(labelText, width, blinkHeight); return new ControlPeer(parent, l, constraints);
	}

	/**
	 * Installs a new MenuBar on the frame, replacing any bar it had, and returns a wrapper whose
	 * target is that bar.
	 */
	public final MenuItemControl createMenuItem(FramePeer parent)
	{
		Frame f = (Frame)parent.getValue();
		MenuBar bar = new MenuBar(); f.setMenuBar(bar);
		return new MenuComponentWrapper(bar);
	}

	public final MenuItemControl createEmptyMenu()
	{
		// The popup starts detached; handleMouse or attachTo adds it to a component before showing
		// it.
		PopupMenu c = new PopupMenu(); return new MenuComponentWrapper(c);
	}

	/**
	 * AWT needs a PopupMenu added to its invoker before show. The menu is added only when the
	 * event's component is not already its parent, then shown at the mouse point.
	 */
	public final void handleMouse(MenuItemControl menu, MouseEvent e)
	{
		PopupMenu c = (PopupMenu)menu.getTarget();
		Component s = e.getComponent();
		if (c.getParent() != s) s.add(c);
		c.show(s, e.getX(), e.getY());
	}

	/**
	 * Same as handleMouse, but shows the popup at x on the top edge of the parent widget's
	 * component.
	 */
	public final void attachTo(MenuItemControl menu, Widget parent, int x)
	{
		PopupMenu c = (PopupMenu)menu.getTarget();
		Component s = (Component)parent.getValue();
		if (c.getParent() != s) s.add(c);
		c.show(s, x, 0);
	}

	/**
	 * The parent target may be a MenuBar, for a top-level menu, or a Menu, for a nested submenu;
	 * anything else fails the Menu cast.
	 */
	public final MenuItemControl addSubMenu(MenuItemControl parent, String title)
	{
		Menu c = new Menu(title); Object target = parent.getTarget();
		if (target instanceof MenuBar) ((MenuBar)target).add(c); else ((Menu)target).add(c);
		return new MenuComponentWrapper(c);
	}

	/**
	 * The parent target must be a Menu; a MenuBar target fails the cast here.
	 */
	public final MenuItemControl addMenuItem(MenuItemControl parent, String title)
	{
		Menu p = (Menu)parent.getTarget(); MenuItem c = new MenuItem(title); p.add(c);
		return new MenuItemWrapper(c);
	}

	/**
	 * Only appends a separator to the parent Menu; nothing is shown.
	 */
	public final void showMenu(MenuItemControl parent)
	{
		((Menu)parent.getTarget()).addSeparator();
	}

	/**
	 * The item starts checked and is given no shared buffer.
	 */
	public final CheckControl createCheckItem(MenuItemControl parent, String title)
	{
		Menu p = (Menu)parent.getTarget(); ActionCheckboxMenuItem c = new ActionCheckboxMenuItem(title, true); p.add(c);
		return new CheckboxMenuItemWrapper(c, null);
	}

	/**
	 * buffer must be a CheckboxMenuItem array, such as the one-slot array from getRootObject, and
	 * it is handed to the wrapper as-is.
	 */
	public final CheckControl createCheckItem(MenuItemControl parent, String title, Object buffer, boolean checked)
	{
		Menu p = (Menu)parent.getTarget(); ActionCheckboxMenuItem c = new ActionCheckboxMenuItem(title, checked); p.add(c);
		return new CheckboxMenuItemWrapper(c, (CheckboxMenuItem[])buffer);
	}

	public final Object getRootObject()
	{
		// One-slot array meant as the buffer for the four-argument createCheckItem.
		return new CheckboxMenuItem[1];
	}

	/**
	 * Shows an open or save FileDialog owned by the nearest dialog or frame around parent.
	 * defaultFile must not be null: a directory becomes the start folder, while a file sets both
	 * the folder and a preselected name. setVisible blocks until the modal dialog closes, and a
	 * null file name, as on cancel, returns null.
	 */
	public final File chooseFile(Widget parent, String title, File defaultFile, String[] extensions, String extensionSet, boolean save)
	{
		FileDialog c = ComponentOffsets.getInstance().createFileDialog
			(UiUtil.getParentDialogOrFrame((Component)parent.getValue()), title, save? FileDialog.SAVE: FileDialog.LOAD);
		if (defaultFile.isDirectory()) c.setDirectory(defaultFile.getPath());
		else
		{
			c.setDirectory(defaultFile.getParent());
			c.setFile(defaultFile.getName());
		}
		// A null extensions array means no filter is set.
		if (extensions != null) c.setFilenameFilter(new ExtensionFileFilter(extensions));
		c.setVisible(true);
		String location = c.getDirectory();
		String name = c.getFile();
		return name == null? null: new File(location, name);
	}

	/**
	 * Scrolls the nearest enclosing ScrollPane so that bound, given relative to putLoc, comes into
	 * view. Locations are summed up the parent chain. The child directly inside a ScrollPane is
	 * skipped, because AWT already offsets that child by the scroll position. The walk stops at
	 * the first ScrollPane or Window.
	 */
	public final void placeComponent(Component putLoc, Rectangle bound)
	{
		Point p = putLoc.getLocation();
		int x = p.x + bound.x, y = p.y + bound.y;
		Container parent = putLoc.getParent();
		while (parent != null)
		{
			if (parent instanceof ScrollPane)
			{
				ScrollPane sp = (ScrollPane)parent;
				Rectangle viewPort = new Rectangle(sp.getScrollPosition(), sp.getViewportSize());
				// A point past the right or bottom edge is shifted so the far edge of bound meets
				// the far edge of the view; a point left of or above the view is scrolled to
				// directly. Example: view at 0,0 sized 100x100, x 150, width 20: x becomes
				// 150+20-100 = 70, and the view then spans 70 to 170.
				if (!viewPort.contains(x, y))
				{
					if (x >= viewPort.x + viewPort.width) x+=bound.width - viewPort.width;
					if (y >= viewPort.y + viewPort.height) y+=bound.height - viewPort.height;
					sp.setScrollPosition(x, y);
				}
				// Only the innermost ScrollPane is adjusted.
				break;
			}
			// Reaching a Window ends the walk without scrolling.
			if (parent instanceof Window) break; 
			Container outer;
			if (!((outer = parent.getParent()) instanceof ScrollPane))
			{
				p = parent.getLocation();
				x+=p.x; y+=p.y;
			}
			parent = outer;
		}               
	}
}
