package hob.hltc.b.menu;

import hob.client.Messages;
import hob.hltc.taskbar.CachedIcon;

import java.awt.Image;
import java.awt.Window;

/**
 * drop down holding the default menu items of an icon.
 */
public final class ToolbarWindow extends NavWindow  {
  /**
   * creates a new ToolbarWindow instance.
   */
  public ToolbarWindow(Window parent, MenuButton m) {
    super(parent, m);
  }

  /**
   * adds the default set of menu items to this window
   */
  public final void populate(CachedIcon host) {
    // adds the windows item
    Image icon = DrawSurface.loadImage(
        "/hob/hltc/twpj/tools/windows.png");
    // Rows appear, and the arrows step through them, in the order the items are added: windows,
    // navigate, delete. Each button is built for the given icon entry.
    MenuButton item = new MenuButton(icon, Messages.WINDOWS, null, null,
        2, host, 3);

    addItem(item);

    // adds the navigate item
    icon = DrawSurface.loadImage("/hob/hltc/twpj/tools/navigate_minus.png");
    item = new MenuButton(icon, Messages.NAVIGATE, null, null,
        2, host, 2);
    addItem(item);

    // adds the delete item
    icon = DrawSurface.loadImage("/hob/hltc/twpj/tools/delete2.png");
    item = new MenuButton(icon, Messages.DELETE, null, null,
        2, host, 4);
    addItem(item);
  }
}
