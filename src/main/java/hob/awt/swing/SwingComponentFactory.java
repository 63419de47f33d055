/*
 * Builds Swing widgets, windows and menus for the toolkit-neutral app.awt interfaces, wrapping
 * each Swing peer in a context object such as ContainerPeer, ButtonControl or ListWrapper that the
 * caller keeps. Every constructor path ends in the three-argument constructor, which installs the
 * look-and-feel before the base class is built and makes a FramePeer the root context.
 * createDialog picks either an internal frame inside a FilteredViewContainer or a top-level window
 * owned by the nearest ListContainer. The message-dialog builders share createButtons and
 * mapButtonType, and the escape binding goes through the CursorSupport singleton. getDefault2
 * stores a KeyStroke in slot 3 of each key description, and registerKeyBinding reads it back from
 * there.
 */
package hob.awt.swing;

import app.awt.PathCombo;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.CursorSupport;
import app.awt.MultiSelectControl;
import app.awt.Decorator;
import app.awt.DialogControl;
import app.awt.DialogEvent;
import app.awt.CountedNodeContainer;
import app.awt.ListContainer;
import hob.awt.layout.FramePeer;
import app.awt.MenuItemControl;
import app.awt.NodeContainer;
import app.awt.ActionComponent;
import app.awt.FilteredViewContainer;
import app.awt.EntryListWidget;
import app.awt.ItemControl;
import app.awt.ChoiceWidget;
import app.awt.PathField;
import app.awt.ListControl;
import app.awt.CheckableComponent;
import app.awt.CheckControl;
import app.awt.TreeWidget;
import app.awt.UiUtil;
import app.awt.Widget;
import hob.awt.grid.LabelTarget;
import hob.awt.grid.SelectList;
import hob.awt.grid.WidgetPanel;
import hob.awt.layout.BaseFactory;
import hob.awt.layout.ContentPanel;
import hob.awt.layout.ContainerPeer;
import hob.awt.layout.DialogPeer;
import hob.awt.layout.DialogWrapper;
import hob.awt.layout.LightContainerPeer;
import hob.awt.layout.ListWrapper;
import hob.awt.layout.PanelPeer;
import hob.awt.layout.PopupSelector;
import hob.awt.layout.WindowWrapper;
import hob.awt.tabs.LocatedPanel;
import app.codec.Attribute;
import app.codec.FileSystem;
import app.codec.SuffixFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Factory for <em>Java</em> <i>SWING</i> widgets.
 */
public final class SwingComponentFactory extends BaseFactory {

  /** Released ESCAPE key, bound to close windows and dialogs. */
  private static final KeyStroke ESCAPE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);

  /** Extra border around labels. */
  private Border labelBorder;

  /** Extra border around text fields. */
  private Border fieldBorder;

  /** Insets of information fields. */
  private Insets cellInsets;

  /**
   * Retrieves the look&amp;feel styles installed.
   * 
   * @return  name and class name of each installed look&amp;feel
   */
   public static Attribute[] getLookAndFeels() {
    // Copies each installed look-and-feel's display name and class name into an Attribute, in the
    // order UIManager reports them. An empty installation yields an empty array.
    UIManager.LookAndFeelInfo[] x = UIManager.getInstalledLookAndFeels();
    Attribute[] y = new Attribute[x.length];
    for (int i = 0; i < x.length; i++) {
      y[i] = new Attribute(x[i].getName(), x[i].getClassName());
    }
    return y;
   }

  /**
   * Installs the given look&amp;feel, if possible.
   * 
   * @return  class name of the look&amp;feel in use
   */
   private static String applyLookAndFeel(String lookAndFeel) {
    // A null request skips installation and only reports the look-and-feel already active.
    if (lookAndFeel != null) {
      try {
        UIManager.setLookAndFeel(lookAndFeel);
        return lookAndFeel;
      } catch (Exception e) {
        ;
      }
    }
    // Reports the class actually in use rather than the requested name, so the base class gets the
    // real value even after a failed install.
    return UIManager.getLookAndFeel().getClass().getName();
   }

  /**
   * Tells whether the container lies in a window without an AWT panel in between.
   */
   private static boolean isInsideWindow(Container c) {
    // Climbs the parent chain. Reaching a Window first gives true; meeting an AWT Panel first, or
    // running out of parents, gives false. A combo in a JPanel inside a JFrame gives true, while
    // one inside a java.awt.Panel gives false.
    while (c != null) {
      if (c instanceof Window) {
        return true;
      }
      if (c instanceof Panel) {
        break;
      }
      c = c.getParent();
    }
    return false;
   }

   /**
    * Uses a new ClosingFrame titled with the given name as the root window.
    */
   public SwingComponentFactory(String name, String lookAndFeel) {
    this(new ClosingFrame(name), lookAndFeel);
   }

  private SwingComponentFactory(JFrame frame, String lookAndFeel) {
    this(frame, lookAndFeel, false);
    // With DO_NOTHING_ON_CLOSE, Swing does not hide the frame on its own, so closing is left to
    // the window listeners.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }

   public SwingComponentFactory(Frame frame, String lookAndFeel, boolean initializer) {
    // applyLookAndFeel runs inside the super call, so the look-and-feel is installed before the
    // base class and any widget exist. The base class receives the class name really in use.
    super(1, applyLookAndFeel(lookAndFeel));
    // The root context has no parent list container and wraps the given frame.
    context = new FramePeer(null, frame, this, initializer);
    // Labels get the same 1/0/1/5 padding as cellInsets gives information fields, so plain labels
    // and information fields line up, each with a 5-pixel gap on the right.
    labelBorder = BorderFactory.createEmptyBorder(1, 0, 1, 5);
    // Text fields get only one pixel above and below, with no side padding.
    fieldBorder = BorderFactory.createEmptyBorder(1, 0, 1, 0);
    cellInsets = new Insets(1, 0, 1, 5);

    // Disabled text fields keep the normal background
    UIManager.put("TextField.inactiveBackground", UIManager.get("TextField.background"));
   }

  /**
   * Maps a dialog type to the type constant of the option pane.
   */
  private static int mapButtonType(int t) {
    // Maps 1 and 2 to themselves, 3 to 0 and 4 to 3. Any other value, 0 included, yields -1;
    // createCounter relies on 4 becoming 3.
    switch (t) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 0;
      case 4:
        return 3;
    }
    return -1;
  }

  /**
   * Creates a document window.
   */
  public final DialogEvent createDialog(ComponentContext parent, int style, String title) {
    // Style 0 (non-modal) and style 1 (modal) become internal frames only under a
    // FilteredViewContainer. Any other style or parent falls through to the top-level windows
    // below.
    if (parent instanceof FilteredViewContainer && (style == 0 || style == 1)) {
      boolean modal = (style == 1);
      InternalFrame dialog = new InternalFrame(title, modal, modal, false);
      // ESC is bound on the root pane with the internal frame itself as the action listener.
      registerEscapeAction(dialog.getRootPane(), dialog);
      return new InternalFrameWindow((FilteredViewContainer) parent, dialog, dialog.getFrameIcon());
    }
    // Ensure to have list container as parent
    ComponentContext p = parent;
    // Climbs to the first ListContainer. A null parent restarts the search from getDefaultParent,
    // so the new window still gets an owner when the given chain has none.
    while (!(p instanceof ListContainer)) {
      if ((p = p.getParentWidget()) == null) {
        p = getDefaultParent();
      }
    }
    ComponentContext listWindow = p;
    ListContainer listParent = (ListContainer) listWindow;
    // The list container's value is taken as the AWT component whose enclosing dialog or frame
    // owns the new window.
    Object container = listWindow.getValue();

    // Create dialog window
    switch (style) {
      // Style 0 gives a non-modal CloseDialog. Its ESC binding calls actionPerformed, which posts
      // a synthetic WINDOW_CLOSING, so ESC acts like the close button; DO_NOTHING_ON_CLOSE keeps
      // Swing from hiding the dialog before listeners react.
      case 0: {
        Window p2 = UiUtil.getParentDialogOrFrame((Component) container);
        CloseDialog dialog;
        if (p2 instanceof Dialog) {
          dialog = new CloseDialog((Dialog) p2, title);
        } else {
          dialog = new CloseDialog((Frame) p2, title);
        }
        // CloseDialog sends this layout to the content pane while root pane checking is enabled.
        dialog.setLayout(new BorderLayout());
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        registerEscapeAction(dialog.getRootPane(), dialog);
        return new DialogPeer(listParent, dialog, this);
      }
      // Style 1 gives a separate top-level frame with the same close and ESC handling as the root
      // frame.
      case 1: {
        ClosingFrame frame = new ClosingFrame(title);
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.setLayout(new BorderLayout());
        registerEscapeAction(frame.getRootPane(), frame);
        return new FramePeer(listParent, frame, this, false);
      }
      // Style 2 gives an undecorated JWindow owned by the parent's window, with no ESC binding.
      case 2: {
        JWindow window = new OwnedWindow(UiUtil.getParentWindow((Component) container));
        ComponentOffsets.getInstance().configureWindow(window, false);
        window.setLayout(new BorderLayout());
        return new WindowWrapper(listParent, window, this, false);
      }
    }
    // Reached for any style other than 0, 1 or 2.
    throw new IllegalArgumentException();
  }

  /**
   * Creates a dialog owned by the given window.
   */
  public final DialogControl createDialog(ComponentContext parent, String title) {

    // Create dialog window
    if (parent instanceof DialogEvent) {
      // A DialogEvent parent gets a CloseDialog owned by the parent's nearest dialog or frame. The
      // parent is also cast to ListContainer, so it must implement both.
      CloseDialog dialog;
      Object container;
      Window p2;
      container = parent.getValue();
      p2 = UiUtil.getParentDialogOrFrame((Component) container);
      if (p2 instanceof Dialog) {
        dialog = new CloseDialog((Dialog) p2, title);
      } else {
        dialog = new CloseDialog((Frame) p2, title);
      }
      Container content = dialog;
      // The call still goes to CloseDialog's override, so the layout lands on the content pane.
      content.setLayout(new BorderLayout());
      registerEscapeAction(dialog.getRootPane(), dialog);
      return new DialogWrapper((ListContainer) parent, dialog, this);
    }
    // Apart from DialogEvent, only a FilteredViewContainer parent is accepted; any other parent
    // ends in IllegalStateException.
    if (!(parent instanceof FilteredViewContainer))
      throw new IllegalStateException("Unsupported parent window");
    InternalFrame dialog = new InternalFrame(title, false, false, true);
    Icon icon = dialog.getFrameIcon();
    // Unlike in the other dialogs, ESC is bound on the internal frame itself rather than on its
    // root pane.
    registerEscapeAction(dialog, dialog);
    Frame owner = UiUtil.getParentFrame((Component) parent.getValue());
    ModalDialog peer = new ModalDialog((FilteredViewContainer) parent, dialog, icon);
    Image frameImage;
    // When there is no owning frame or the frame has no icon image, the peer is returned without a
    // frame image.
    if (owner == null || (frameImage = owner.getIconImage()) == null)
      return peer;
    peer.setFrameImage(frameImage);
    return peer;
  }

  /**
   * Creates one button per label; none if there are no labels.
   */
  private static JButton[] createButtons(String[] options) {
    // A null label array yields an empty array, so the callers' default-button checks see length 0
    // and pick no default.
    if (options == null)
      return new JButton[0];
    JButton[] buttons = new JButton[options.length];
    for (int i=0; i<buttons.length; i++) {
      buttons[i] = new JButton(options[i]);
    }
    return buttons;
  }

  /**
   * Binds the released ESCAPE key to the given action.
   */
  private static boolean registerEscapeAction(JComponent comp, ActionListener escapeAction) {
    // The escape listener is bound only after acceptsKeyBinding accepts the key, with false
    // returned otherwise. The shared name "window.escape" links the key to the action.
    CursorSupport ct = (CursorSupport) ComponentOffsets.getInstance();
    if (!ct.acceptsKeyBinding(comp, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, ESCAPE_KEY, "window.escape")) {
      return false;
    }
    return ct.bindAction(comp, "window.escape", escapeAction, "window.escape");
  }

  /**
   * Builds a message dialog whose message lines are shown with no custom icon.
   */
  protected final NodeContainer createNodes(
    DialogControl     outer,
    int               messageType,
    String[]          list,
    String[]          choices,
    int               defaultIndex
  ) {
    JButton[] buttons = createButtons(choices);
    // An index outside 0 to count-1 leaves no default button. For example, with 3 choices, index 3
    // or -1 gives null.
    JButton defaultButton = (defaultIndex >= 0) && (defaultIndex < buttons.length) ? buttons[defaultIndex] : null;
    messageType = mapButtonType(messageType);
    return new OptionPaneDialog((ListContainer) outer, list, messageType, null, buttons, defaultButton);
  }

  /**
   * Builds a dialog whose message is one empty InsetPanel. viewBuf[0] receives that panel's
   * context so the caller can fill it, so viewBuf needs at least one slot. The first button, if
   * any, is the default.
   */
  protected final NodeContainer createNodes(
    DialogControl            outer,
    String            image,
    String[]          buttons,
    ComponentContext[]       viewBuf
  ) {
    JButton[] tmpButtons = createButtons(buttons);
    JButton defaultButton = (0 < tmpButtons.length ? tmpButtons[0] : null);
    InsetPanel content = new InsetPanel(new BorderLayout());
    Object[] list = new Object[]{content};
    // -1 is the same value mapButtonType gives for an unknown type; here the custom icon stands in
    // for a type icon.
    int messageType = -1;
    ImageIcon messageIcon = null;
    if (image != null) {
      // The image is resolved relative to this class. A missing resource leaves the dialog without
      // an icon instead of failing.
      URL url = getClass().getResource(image);
      if (url != null) {
        Image img = Toolkit.getDefaultToolkit().getImage(url);
        if (img != null) {
          messageIcon = new ImageIcon(img);
        }
      }
    }
    OptionPaneDialog result =
      new OptionPaneDialog((ListContainer) outer, list, messageType, messageIcon, tmpButtons, defaultButton);
    viewBuf[0] = new LightContainerPeer(result, content, (byte) 0);
    return result;
  }

  /**
   * Like the previous builder, but maps the message type, chooses the default button by index and
   * shows no image.
   */
  protected final NodeContainer createNodes(
    DialogControl     outer,
    int               messageType,
    String[]          choices,
    int               defaultIndex,
    ComponentContext[]      view
  ) {
    JButton[] buttons = createButtons(choices);
    JButton defaultButton =
      (defaultIndex >= 0) && (defaultIndex < buttons.length) ? buttons[defaultIndex] : null;
    InsetPanel content = new InsetPanel(new BorderLayout());
    Object[] list = new Object[]{content};
    messageType = mapButtonType(messageType);
    OptionPaneDialog result = new OptionPaneDialog((ListContainer) outer, list, messageType, null, buttons, defaultButton);
    view[0] = new LightContainerPeer(result, content, (byte) 0);
    return result;
  }

  /**
   * Builds a text-input dialog whose message array holds the message lines followed by the field.
   * TextInputDialog.getCount later returns the field's current text.
   */
  public final CountedNodeContainer createCounter(
    DialogControl     outer,
    String[]          message,
    String            initText,
    String[]          options
  ) {
    JButton[] buttons = createButtons(options);
    JButton defaultButton = (0 < buttons.length? buttons[0] : null);
    JTextField textField = new JTextField(initText);
    Object[] messageBuf = new Object[]{message, textField};
    // mapButtonType(4) yields 3.
    int messageType = mapButtonType(4);
    return new TextInputDialog((ListContainer) outer, messageBuf, messageType, buttons, defaultButton, textField);
  }

  /**
   * Puts the added border around the given one, if any.
   */
  private static Border combineBorders(Border border, Border addedBorder) {
    // The added border goes outside, so a component's own border stays inside the extra padding. A
    // null own border leaves just the added one.
    return (border == null ? addedBorder : BorderFactory.createCompoundBorder(addedBorder, border));
  }

  /**
   * Creates the top container of an arbitrary dialog.
   */
  public final FilteredViewContainer createFilter(ComponentContext outer) {
    // The desktop pane starts non-opaque, and its isOpaque reports the flag last set through
    // setOpaque.
    ContentPanel peer = new ContentPanel(new OpaqueDesktopPane());
    return new PanelPeer(outer, peer);
  }

  /**
   * Creates a push button which ENTER triggers like SPACE.
   */
  public final ActionComponent createButton(ComponentContext parent, Object anchor, String title) {
    JButton peer = new JButton(title);
    // Copies the look-and-feel's SPACE press action onto ENTER for the focused button. If the
    // look-and-feel defines none, ENTER stays unbound.
    ActionListener pressAction = peer.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false));
    if (pressAction != null) {
      peer.registerKeyboardAction(pressAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);
    }
    // The release action is copied separately, so ENTER arms the button on press and fires it on
    // release, just as SPACE does.
    ActionListener releaseAction = peer.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true));
    if (releaseAction != null) {
      peer.registerKeyboardAction(releaseAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
    }
    return new ButtonControl(parent, peer, anchor);
  }

  /**
   * Creates a push button showing an image, if it can be loaded.
   */
  public final ActionComponent createAction(ComponentContext parent, Object anchor, String imageName) {
    // With a null name, or when loadImage returns null, the button has no icon. The zero margin
    // lets the image fill the button.
    Image image = imageName != null ? loadImage(getClass(), imageName) : null;
    JButton peer = image != null ? new JButton(new ImageIcon(image)) : new JButton();
    peer.setMargin(new Insets(0, 0, 0, 0));
    return new ButtonControl(parent, peer, anchor);
  }

  /**
   * Creates a label.
   */
  public final ListControl createListControl(ComponentContext parent, Object anchor, String text) {
    JLabel peer = new JLabel(text);
    // The label's own border sits inside the extra right-hand gap.
    peer.setBorder(combineBorders(peer.getBorder(), labelBorder));
    return new ListWrapper(parent, peer, anchor);
  }

  /**
   * Creates a lowered bevel border for containers.
   */
  public final Object createBorder() {
    // Wrapping lets addComponent recognise this border through instanceof and apply it.
    return new BorderWrapper(BorderFactory.createLoweredBevelBorder());
  }

  /**
   * Creates a key description that also holds the Swing key stroke.
   */
  public final Object getDefault2(int keyCode, int modifiers) {
    // The base description must be an Object[] of at least four slots. Slot 3 receives the Swing
    // KeyStroke that registerKeyBinding reads back.
    Object[] key = (Object[]) super.getDefault2(keyCode, modifiers);
    key[3] = KeyStroke.getKeyStroke(keyCode, modifiers);
    return key;
  }

  /**
   * Creates a container.
   */
  public final ComponentContext addComponent(
    ComponentContext     p,
    Object   anchor,
    Object         layout,
    Insets         insets,
    int            flags,
    boolean        localOffset,
    Object          noInfo
  ) {
    // Flag bit 1 selects a LocatedPanel with fixed insets and a decorator, and then noInfo must be
    // a Decorator. Otherwise a transparent InsetPanel is built, which takes noInfo as its border
    // only when it is a BorderWrapper and ignores any other value.
    if ((flags & 1) != 0) {
      LocatedPanel p2 = new LocatedPanel((LayoutManager) layout);
      if (insets != null) {
        p2.setFixedInsets(insets);
      }
      if (noInfo != null) {
        p2.setDecorator((Decorator) noInfo);
      }
      return new ContainerPeer(p, p2, anchor, localOffset);
    } else {
      InsetPanel p2 = new InsetPanel((LayoutManager) layout, insets);
      if (noInfo != null && noInfo instanceof BorderWrapper) {
        p2.setBorder(((BorderWrapper) noInfo).border);
      }
      p2.setOpaque(false);
      return new ContainerPeer(p, p2, anchor, localOffset);
    }
  }

  /**
   * Creates an input field.
   */
  public final PathField createField(
    ComponentContext       parent,
    Object     anchor,
    int              columns,
    char             maskChar,
    int              flags
  ) {
    JTextField peer;
    // '\0' means an ordinary text field; any other character makes a password field that echoes
    // that character.
    if (maskChar == '\0') {
      peer = new JTextField(columns);
    } else {
      JPasswordField p = new JPasswordField(columns);
      p.setEchoChar(maskChar);
      peer = p;
    }
    peer.setBorder(combineBorders(peer.getBorder(), fieldBorder));
    // Flag bit 1 is passed on as the binding's last argument.
    return new TextComponentBinding(parent, peer, anchor, peer, (flags & 1) != 0);
  }

  /**
   * Creates a text area.
   */
  public final ChoiceWidget createChoice(
    ComponentContext     parent,
    Object   anchor,
    int            columns
  ) {
    RefreshingList field = new RefreshingList();
    // The list's own border is removed so only the scroll pane's bevel shows.
    field.setBorder(null);
    JScrollPane result = new JScrollPane(field);
    result.setBorder(BorderFactory.createLoweredBevelBorder());
    return new ListWidget(parent, result, anchor, field);
  }

  /**
   * Creates an empty list box.
   */
  public final app.awt.TreeNode createRootNode() {
    return new TreeNode();
  }

  /**
   * Creates a tree box.
   */
  public final TreeWidget createTree(ComponentContext c, Object outer, app.awt.TreeNode root) {
    // root must be the TreeNode made by createRootNode, or the cast fails.
    NodeTree tree = new NodeTree((TreeNode) root);
    JScrollPane scrollPane = new JScrollPane(tree);
    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    return new TreeView(c, scrollPane, outer, tree);
  }

  /**
   * Creates a table box.
   */
  public final MultiSelectControl createTable(
    ComponentContext                    parent,
    Object                  anchor,
    String[]                columnNames,
    int                     selectable,
    int                     flags,
    Dimension               viewSize
  ) {
    NonEditableTableModel dataModel = new NonEditableTableModel(columnNames);
    JTable peer =
      new JTable(dataModel, new ReorderableColumnModel(columnNames.length));
    peer.setAutoCreateColumnsFromModel(true);
    Border border = peer.getBorder();
    // The table's own border is moved to the scroll pane further down.
    peer.setBorder(null);
    peer.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    peer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    peer.setColumnSelectionAllowed(false);
    // Flag bit 1 shows the grid. Without it the intercell spacing is zeroed so the cells touch.
    peer.setShowGrid((flags & 1) != 0);
    if ((flags & 1) == 0) {
      peer.setIntercellSpacing(new Dimension());
    }
    // -1 becomes 16 before the value reaches TableWidget.
    if (selectable == -1) {
      selectable = 16;
    }
    JScrollPane scrollPane = new JScrollPane(peer);
    scrollPane.setBorder(border);
    int scrollBarSize;
    // The scroll bar width comes from the look-and-feel, and 16 is used when it is missing or not
    // positive.
    if ((scrollBarSize = UIManager.getInt("ScrollBar.width")) <= 0) {
      scrollBarSize = 16;
    }
    if (viewSize == null) {
      viewSize = new Dimension(175, 125);
    }
    // The width reserves space for a vertical scroll bar plus one pixel. The default 175x125 view
    // with a 16-pixel bar gives 192x125.
    Dimension preferredSize =
      new Dimension(viewSize.width + scrollBarSize + 1, viewSize.height);
    scrollPane.setPreferredSize(preferredSize);

    return new TableWidget(parent, scrollPane, anchor, peer, selectable);
  }

  /**
   * Creates a scrollable editing area.
   */
  public final EntryListWidget createEntries(
    ComponentContext       parent,
    Object         anchor,
    int                  resolution,
    boolean              hAutoScroll
  ) {
    SelectList area = new SelectList(resolution, hAutoScroll);
    // The list is initialised before it is given a background and put into the panel.
    area.initialize();
    area.setBackground(Color.white);
    InsetPanel areaPanel = new InsetPanel(new BorderLayout());
    areaPanel.add(area);
    AutoScrollPane viewport = new AutoScrollPane(areaPanel);
    viewport.setPreferredSize(new Dimension(175, 125));
    // Once wrapped, the panel's parent is either an inner viewport or the scroll pane itself. Only
    // a distinct viewport is renamed, so the scroll pane keeps its own name. Each part can then be
    // found by name.
    Container container = areaPanel.getParent();
    areaPanel.setName("_PANEL_OF_VIEW");
    if (container != viewport) {
      container.setName("_VIEWPORT_OF_VIEW");
    }
    viewport.setName("_SCROLLPANE_OF_VIEW");
    return new PopupSelector(parent, viewport, area, anchor);
  }

  /**
   * Creates a new grid bag constraints.
   */
  public final Object createLayout(
    int x,
    int y,
    int width,
    int height,
    double weightX,
    double weightY,
    int anchor,
    int fill,
    Insets insets
  ) {
    // Null insets are replaced by EMPTY_INSETS, and the internal padding is always zero.
    return new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill,
        (insets == null? EMPTY_INSETS : insets), 0, 0);
  }

  /**
   * Creates a "titled border" container.
   */
  public final ComponentContext createTitledPanel(
    ComponentContext     parent,
    Object   anchor,
    Object         layout,
    String         title,
    int            hSpace,
    int            vSpace
  ) {
    // A titled panel is never a sub-panel.
    return addComponent(parent, anchor, layout, title, hSpace, vSpace, false);
  }

  /**
   * Creates a titled border container.
   */
  public final ComponentContext addComponent(
    ComponentContext     parent,
    Object   anchor,
    Object         layout,
    String         title,
    int            horz,
    int            vert,
    boolean        isSubPanel
  ) {
    // The requested spacing is reduced by the smaller side inset of the title border and clamped
    // at zero, and the rest is added as empty padding inside. For example, vert 10 with top and
    // bottom insets of 16 and 2 adds 8 pixels above and below.
    JLayeredPane contents = new JLayeredPane();
    contents.setLayout((LayoutManager) layout);
    TitledBorder titleBorder = BorderFactory.createTitledBorder(title);
    AbstractBorder border = titleBorder;
    Insets titleSpace = titleBorder.getBorderInsets(contents);
    int freeHorz = horz - Math.min(titleSpace.left, titleSpace.right);
    if (freeHorz < 0) {
      freeHorz = 0;
    }
    int freeVert = vert - Math.min(titleSpace.top, titleSpace.bottom);
    if (freeVert < 0) {
      freeVert = 0;
    }
    // With no spacing left, the plain titled border is used without an empty inner border.
    if (freeHorz > 0 || freeVert > 0) {
      border = new CompoundBorder(border, new EmptyBorder (freeVert, freeHorz, freeVert, freeHorz));
    }
    contents.setBorder(border);
    return new ContainerPeer(parent, contents, anchor, isSubPanel);
  }

  /**
   * Creates an inner panel.
   */
  public final ComponentContext addItem(ItemControl parent, String layout, Object layout2, Insets insets) {
    // Same as createFlowPanel.
    return createFlowPanel(parent, layout, layout2, insets);
  }

  /**
   * Creates a flow panel.
   */
  public final ComponentContext createFlowPanel(ItemControl parent, String layout, Object layout2, Insets insets) {
    // layout2 is the panel's layout manager, while the string layout is passed to the peer as its
    // anchor.
    WidgetPanel panel = new WidgetPanel((LayoutManager) layout2);
    if (insets != null) {
      panel.setFixedInsets(insets);
    }
    return new ContainerPeer(parent, panel, layout, false);
  }

  /**
   * Creates a tabbed pane.
   */
  public final ItemControl createItems(
    ComponentContext       parent,
    Object     layout,
    int              flags
  ) {
    CursorSupport ct = (CursorSupport) ComponentOffsets.getInstance();
    // Flag bit 2 chooses 1, otherwise 0, for the tabbed pane created by the CursorSupport
    // singleton.
    JTabbedPane pane = ct.createTabbedPane((flags & 2) != 0? 1: 0);
    return new TabbedPaneBinding(parent, pane, layout);
  }

  /**
   * Creates a check button.
   */
  public final CheckableComponent createCheckbox(
    ComponentContext     parent,
    Object   value,
    String         title,
    boolean        selection
  ) {
    JCheckBox peer = new JCheckBox(title, selection);
    // Non-opaque, so the container's background shows through.
    peer.setOpaque(false);
    return new ButtonControl(parent, peer, value);
  }

  /**
   * Creates an option menu.
   */
  public final PathCombo createCombo(
    ComponentContext     parent,
    Object   anchor,
    boolean        isEditable
  ) {
    JComboBox peer = new JComboBox();
    // Without a Window above it, before any AWT panel, the popup is made heavyweight so a
    // heavyweight panel cannot cover it.
    if (!isInsideWindow((Container) parent.getValue())) {
      peer.setLightWeightPopupEnabled(false);
    }
    peer.setEditable(isEditable);
    return new ComboControl(parent, peer, anchor);
  }

  /**
   * Creates a radio button.
   */
  public final CheckableComponent createCheckbox(
    ComponentContext     parent,
    Object   anchor,
    String         title,
    Object         groupObj,
    boolean        selection
  ) {
    // groupObj must be a ButtonGroup, such as one from getDefaultFont, or null for an ungrouped
    // button.
    ButtonGroup group = (ButtonGroup) groupObj;
    JRadioButton peer = new JRadioButton(title, selection);
    peer.setOpaque(false);
    if (group != null) {
      group.add(peer);
    }
    return new ButtonControl(parent, peer, anchor);
  }

  /**
   * Creates a radio button group.
   */
  public final Object getDefaultFont() {
    // Each call returns a new, empty group.
    return new ButtonGroup();
  }

  /**
   * Creates an information field.
   */
  public final ListControl createListControl(
    ComponentContext       parent,
    Object     anchor,
    String           text,
    int                defaultWidth,
    int                yPosition
  ) {
    LabelTarget peer =
      new LabelTarget(text, defaultWidth, yPosition);

    // Information fields share the label gap, so they line up with plain labels.
    peer.setFixedInsets(cellInsets);
    return new ListWrapper(parent, peer, anchor);
  }

  /**
   * Creates a multi-line text field, scrollable unless the type is 3.
   */
  public final PathField createField(
    ComponentContext             parent,
    Object           anchor,
    int                    columns,
    int                    rows,
    int                    type,
    int                    flags
  ) {
    // The last argument is true exactly when flag bit 1 is clear.
    FocusableTextArea peer =
      new FocusableTextArea(columns, rows, (flags & 1) == 0);
    // Type 3 gives an unscrolled area with its own bevel border, bound directly.
    if (type == 3){
      peer.setBorder(BorderFactory.createLoweredBevelBorder());
      return new TextComponentBinding(parent, peer, anchor, peer, false);
    }

    // Type 0 uses spacings 22 and 32, and any other type uses 20 and 30, for the auto-scrolling
    // pane.
    int horzSpc = (type == 0? 22: 20),
        vertSpc = (type == 0? 32: 30);
    // The area loses its border so only the scroll pane's bevel shows.
    peer.setBorder(null);
    AutoScrollPane scroll = new AutoScrollPane(peer, horzSpc, vertSpc, false);
    scroll.setBorder(BorderFactory.createLoweredBevelBorder());
    return new TextComponentBinding(parent, scroll, anchor, peer, false);
  }

  /**
   * Creates a menu bar.
   */
  public final MenuItemControl createMenuItem(FramePeer parent) {
    // The parent's value must be a JFrame, and the bar is installed on it at once.
    JFrame frame = (JFrame) parent.getValue();
    JMenuBar peer = new JMenuBar();
    frame.setJMenuBar(peer);
    return new ComponentItem (peer);
  }

  /**
   * Creates a popup menu.
   */
  public final MenuItemControl createEmptyMenu() {
    JPopupMenu peer = new JPopupMenu();
    return new ComponentItem(peer);
  }

  /**
   * Opens the popup menu at the mouse position.
   */
  public final void handleMouse(MenuItemControl menu, MouseEvent mouseEvent) {
    // The menu's target must be a JPopupMenu, such as one from createEmptyMenu. It opens at the
    // event's coordinates relative to its source component.
    JPopupMenu peer = (JPopupMenu) menu.getTarget();
    peer.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
  }

  /**
   * Opens the popup menu.
   */
  public final void attachTo(
    MenuItemControl    menu,
    Widget parent,
    int        offset
  ) {
    JPopupMenu peer = (JPopupMenu) menu.getTarget();
    // offset is horizontal, and the menu opens at the top edge (y 0) of the widget.
    peer.show((Component) parent.getValue(), offset, 0);
  }

  /**
   * Opens a submenu item.
   */
  public final MenuItemControl addSubMenu(MenuItemControl parent, String name) {
    // The parent's target must be a JComponent, and the new submenu is added to it at once.
    JComponent parentPeer = (JComponent) parent.getTarget();
    JMenu peer = new JMenu(name);
    parentPeer.add(peer);
    return new ComponentItem (peer);
  }

  /**
   * Appends an item.
   */
  public final MenuItemControl addMenuItem(MenuItemControl parent, String name) {
    // The item is added to the parent's target at once and returned wrapped for action handling.
    JComponent parentPeer = (JComponent) parent.getTarget();
    JMenuItem peer = new JMenuItem(name);
    parentPeer.add(peer);
    return new MenuItemWrapper (peer);
  }

  /**
   * Appends a separator.
   */
  public final void showMenu(MenuItemControl parent) {
    // Only a JMenu or JPopupMenu target gets a separator; any other target is left unchanged.
    Object parentPeer = parent.getTarget();
    if (parentPeer instanceof JMenu) {
      ((JMenu) parentPeer).addSeparator();
    } else if (parentPeer instanceof JPopupMenu) {
      ((JPopupMenu) parentPeer).addSeparator();
    }
  }

  /**
   * Appends a check item.
   */
  public final CheckControl createCheckItem(MenuItemControl parent, String name) {
    JComponent parentPeer = (JComponent) parent.getTarget();
    // Check items always start selected.
    JCheckBoxMenuItem peer = new JCheckBoxMenuItem(name, true);
    parentPeer.add(peer);
    return new CheckMenuItem (peer);
  }

  /**
   * Appends a radio item.
   */
  public final CheckControl createCheckItem(
    MenuItemControl     parent,
    String          name,
    Object          groupObj,
    boolean         selection
  ) {
    JComponent parentPeer = (JComponent) parent.getTarget();
    JRadioButtonMenuItem peer = new JRadioButtonMenuItem(name, selection);
    // A null group leaves the radio item ungrouped.
    ButtonGroup group = (ButtonGroup) groupObj;
    if (group != null) {
      group.add(peer);
    }
    parentPeer.add(peer);
    return new CheckMenuItem (peer);
  }

  /**
   * Creates a menu button group.
   */
  public final Object getRootObject() {
    // Each call returns a new, empty group.
    return new ButtonGroup();
  }

  /**
   * Pops up a dialog to select a file.
   * 
   * @return             the selected file, or <code>null</code> if none was approved
   */
  public final File chooseFile(
    Widget parent,
    String          title,
    File            fileName,
    String[]        filter,
    String          filterName,
    boolean         forSaving
  ) {
    JFileChooser chooser = new JFileChooser();
    // forSaving chooses the save or open dialog type.
    chooser.setDialogType(forSaving? JFileChooser.SAVE_DIALOG: JFileChooser.OPEN_DIALOG);
    if (filter != null) {
      // A non-null suffix list becomes the chooser's single filter, labelled with filterName.
      SuffixFileFilter filterer = new SuffixFileFilter(filter);
      filterer.setDescription(filterName);
      chooser.setFileFilter(filterer);
    }
    // A directory is opened as is, with nothing preselected. Otherwise the chooser starts in the
    // directory FileSystem.getDirectory derives from the path, and the file is preselected.
    if (fileName.isDirectory()) {
      chooser.setCurrentDirectory(fileName);
    } else {
      chooser.setCurrentDirectory(new File(FileSystem.getDirectory(fileName.getPath(), ".")));
      chooser.setSelectedFile(fileName);
    }
    chooser.setDialogTitle(title);
    // Cleared so that any result other than approval, such as cancel or error, returns null.
    fileName = null;
    // A null button text leaves the chooser's own approve label for its dialog type.
    int rc = chooser.showDialog((Component) parent.getValue(), null);
    if (rc == JFileChooser.APPROVE_OPTION) {
      fileName = chooser.getSelectedFile();
    }
    return fileName;
  }

  /**
   * Scrolls the bounds into view by the nearest Swing component.
   */
  public final void placeComponent(Component source, Rectangle bounds) {
    // set adjusted bounds of components which do not scroll
    while (source != null) {
      // Plain AWT components shift bounds by their own location into the parent's coordinates
      // until a JComponent is met, which then scrolls them into view. For example, (5,5) in a
      // canvas at (10,20) reaches the JPanel as (15,25). The caller's rectangle is changed in
      // place.
      if (source instanceof JComponent) {
        ((JComponent) source).scrollRectToVisible(bounds);
        break;
      }
      // A Window ends the walk without scrolling.
      if (source instanceof Window) {
        break;
      }
      Point point = source.getLocation();
      bounds.translate(point.x, point.y);
      
      source = source.getParent();
    }
  }

  // CONTROLLER FUNCTIONS

  /**
   * Binds a key to an action name; Swing components use the key stroke of the key description.
   */
  public final void registerKeyBinding(
    Component  target,
    int        m,
    Object     k,
    Object     name
  ) {
    // Only JComponents use the KeyStroke in slot 3, so k must come from getDefault2. Other
    // components go to the base class.
    if (target instanceof JComponent) {
      JComponent c = (JComponent) target;
      Object[] key = (Object[]) k;
      CursorSupport ct = (CursorSupport) ComponentOffsets.getInstance();
      // The binding is made through the CursorSupport singleton, and its result is ignored.
      ct.acceptsKeyBinding(c, m, (KeyStroke) key[3], name);
    } else {
      super.registerKeyBinding(target, m, k, name);
    }
  }

  /**
   * Registers an action listener under the given key.
   */
  public final void registerAction(
    Component     parent,
    Object        k,
    ActionListener         l,
    String         name
  ) {
    // JComponents bind the listener through the CursorSupport singleton; other components use the
    // base class.
    if (parent instanceof JComponent) {
      JComponent c = (JComponent) parent;
      CursorSupport ct = (CursorSupport) ComponentOffsets.getInstance();
      ct.bindAction(c, k, l, name);
    } else {
      super.registerAction(parent, k, l, name);
    }
  }
}
// end-of-class SwingComponentFactory

// end-of-file
