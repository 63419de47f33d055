/*
 * Creates shortcut entries through a native library that create loads once per class. Any failure
 * while loading makes create return null, and the failure is logged when the logger is enabled.
 * Both shortcut methods build a name from folder, separator, iconName and ".exe" and pass it to
 * the native createicon. createShortcut passes a fixed icon flag where createShortcutEx passes
 * iconPath.
 */
package app.codec;

import java.io.File;

public class c_appshortcut_win implements AppShortcut
{
  private static String logTag = "c_appshortcut_win";
	/**
	 * Set only after a successful load, so a failed attempt is tried again by the next create.
	 */
	private static boolean loaded ;

	public synchronized static c_appshortcut_win create(LibraryLoader pLibLoader)
	{
		try {

			if (!loaded) {

				if (!pLibLoader.loadLibrary("hob.cuc.jniiconwin"))
					return null;

				loaded = true;
			}
		}
		catch(Throwable x) {

			StringUtil.handleThrowable(x);

			if (ChooserResources.logger.isEnabled())
				ChooserResources.logger.log(logTag, "load", "could not load JIIcon DLL", x);

			return null;
		}

		return new c_appshortcut_win();
	}

	private c_appshortcut_win()
	{
	}
  /**
   * target goes to the native source argument and the built name to its target argument; folder
   * becomes path and program becomes filename. For example, folder "dir" and iconName "app" give
   * "dir" + separator + "app.exe".
   */
  public boolean createShortcut(
		String folder,
		String iconName,
		String description,
		String target,
		String program,
		String workDir)
  {
    String applicationShortcutName = folder + File.separator + iconName + ".exe";
    boolean ret = createicon(target, applicationShortcutName, description, folder, "DESKTOP0", workDir, program);
    return ret;
  }

	public boolean createShortcutEx(
		String folder,
		String iconName,
		String description,
		String target,
		String iconPath,
		String program,
		String workDir)
	{
    String applicationShortcutName = folder + File.separator + iconName + ".exe";
    boolean ret = createicon(target, applicationShortcutName, description, folder, iconPath, workDir, program);
		return ret;
	}

	public boolean createEntry(String a1, String a2, String a3, String a4, String a5, String a6) { return createShortcut(a1, a2, a3, a4, a5, a6); }

	public boolean createEntryExtended(String a1, String a2, String a3, String a4, String a5, String a6, String a7) { return createShortcutEx(a1, a2, a3, a4, a5, a6, a7); }

	public String getPath() { return getStartMenuPath(); }

	private native String getUserStartmenu();

	public String getStartMenuPath()
	{
		return getUserStartmenu();
	}

	public native boolean createicon(
		String        source,
		String        target,
		String        description,
		String        path,
		String        iconflag,
		String        workdir,
		String        filename);
}
