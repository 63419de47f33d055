/*
 * Writes a desktop launcher entry file into the user's Desktop directory. getInstance initializes
 * Platform and returns a launcher only on a desktop platform whose home holds a Desktop directory.
 * Once one call has passed those checks, later calls skip them and each returns a new instance.
 * createEntry then writes one `name.desktop` file of key=value lines under a `[Desktop Entry]`
 * header.
 */
package app.codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class DesktopLauncher implements AppShortcut {

  public static synchronized DesktopLauncher getInstance() {
    // The checks run until one call passes them, and the static flag remembers that result.
    if (!instanceCreated) {
      Platform.initialize();
      // A null return tells the caller that no launcher can be made here.
      if (!Platform.isDesktop())
        return null;
      File desktop = new File(Platform.getHome(), "Desktop");
      if (!desktop.isDirectory())
        return null;
      instanceCreated = true;
    }

    return new DesktopLauncher();
  }

  private DesktopLauncher() {
  }

  private static boolean instanceCreated = false;

  public final boolean createEntry(String workingDir, String exec, String args,
      String name, String comment, String icon) {
    File desktop = new File(Platform.getHome(), "Desktop");

    FileOutputStream ofs = null;

    try {

      // The file is named after the entry name, so an existing file with that name is truncated
      // and rewritten.
      ofs = new FileOutputStream(new File(desktop, name + ".desktop"));
      PrintStream ps = new PrintStream(ofs);

      ps.println("[Desktop Entry]");
      ps.println("Comment=" + ((comment != null) ? comment : ""));
      ps.println("Encoding=UTF-8");
      // For example, workingDir `/opt/app`, exec `run` and args `-x` give `Exec=/opt/app/run -x`
      // on a system whose separator is `/`.
      ps.println("Exec=" + workingDir + File.separator + exec + " " + args);
      ps.println("GenericName=");
      ps.println("Icon=" + ((icon != null) ? icon : ""));
      ps.println("MimeType=");
      ps.println("Name=" + name);
      ps.println("Path=" + workingDir);
      ps.println("StartupNotify=true");
      ps.println("Terminal=false");
      ps.println("TerminalOptions=");
      ps.println("Type=Application");
      ps.println("X-DCOP-ServiceType=");
      ps.println("X-KDE-SubstituteUID=false");
      ps.println("X-KDE-Username=");
    } catch (IOException ioEx) {
      // PrintStream does not throw on write errors, so this catch sees only failures to open the
      // output file.
      return false;
    } finally {
      // The stream is closed on every path, and an error while closing is dropped after the result
      // is decided.
      if (ofs != null)
        try {
          ofs.close();
        } catch (IOException ioex) {
        }
    }
    return true;
  }

  public final boolean createEntryExtended(String arg1, String arg2,
      String arg3, String arg4, String arg5, String arg6, String arg7) {
    return false;
  }

  public final String getPath() {
    return null;
  }

}
