package app.codec;

/**
 * Makes program links for a profile: a desktop link and, where the system has one, a start-menu
 * entry. DesktopLauncher writes .desktop files on Linux, c_appshortcut_win calls the Windows
 * library. (Also called LauncherProvider.)
 */
public interface AppShortcut
{
  /** A desktop link that runs exec with args in workingDir; false when it cannot be written. */
  boolean createEntry(String workingDir, String exec, String args, String name, String comment, String icon);

  default boolean create(String workingDir, String exec, String args, String name, String comment, String icon) { return createEntry(workingDir, exec, args, name, comment, icon); }

  /** A start-menu entry in the given program group. */
  boolean createEntryExtended(String workingDir, String exec, String args, String name, String comment, String group, String icon);

  /** The start-menu folder, or null when the system has none. */
  String getPath();

  default String getStartMenuPath() { return getPath(); }
}
