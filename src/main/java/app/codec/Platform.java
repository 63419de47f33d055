package app.codec;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.util.Map;

/**
 * What the program runs on: operating system, processor, version, install and home directories,
 * and the few toolkit differences the layout code asks about. All answers come from the JVM
 * (os.name, os.arch, os.version, the AWT toolkit and environment).
 */
public final class Platform {

    private static final String osName = System.getProperty("os.name", "").toLowerCase();
    private static final String osArch = System.getProperty("os.arch", "").toLowerCase();

    /** Set by --install-dir (or the Web Start cache); otherwise the working directory. */
    private static String installDir;

    private Platform() {
    }

    /** The values are read when the class loads; this only makes sure that has happened. */
    public static void init() {
    }

    public static void initialize() {
        init();
    }

    // ---- directories

    public static synchronized String getInstallDir() {
        return installDir != null ? installDir : System.getProperty("user.dir");
    }

    public static String getBaseDirectory() {
        return getInstallDir();
    }

    public static String getSystemDir() {
        return getInstallDir();
    }

    public static synchronized void setInstallDir(String dir) {
        installDir = dir;
    }

    /** Under Web Start the download cache, which holds the templates, stands in for the install directory. */
    public static void setCacheDirectory(String dir) {
        setInstallDir(dir);
    }

    public static String getHome() {
        return System.getProperty("user.home");
    }

    public static String getHomeDir() {
        return getHome();
    }

    public static String getUserHome() {
        return getHome();
    }

    /**
     * Replaces each "$(NAME)" in path by the value of NAME in vars (may be null), else by the
     * environment variable NAME; unknown names stay as written.
     */
    public static String resolvePath(String path, Map vars) {
        StringBuffer result = new StringBuffer();
        int pos = 0, start, end;
        while ((start = path.indexOf("$(", pos)) >= 0 && (end = path.indexOf(')', start + 2)) >= 0) {
            String name = path.substring(start + 2, end);
            Object value = vars != null ? vars.get(name) : null;
            if (value == null)
                value = System.getenv(name);
            result.append(path, pos, start).append(value != null ? value : path.substring(start, end + 1));
            pos = end + 1;
        }
        return result.append(path.substring(pos)).toString();
    }

    public static String expandPath(String path, Map vars) {
        return resolvePath(path, vars);
    }

    /** The environment variable, or what the native helper (may be null) reads when Java has none. */
    public static String getEnv(String name, EnvironmentProvider provider) {
        String value = System.getenv(name);
        if (value == null && provider != null)
            value = provider.getEnvironmentValue(name);
        return value;
    }

    // ---- versions

    /**
     * Packs up to four dotted numbers, one byte each, major first: "2.6.32" gives 0x02062000.
     * Parsing stops at the first part that does not start with a digit.
     */
    public static int parseVersion(String version) {
        int result = 0, i = 0, n = version.length();
        for (int shift = 24; shift >= 0; shift -= 8) {
            int part = 0, start = i;
            while (i < n && Character.isDigit(version.charAt(i)))
                part = part * 10 + (version.charAt(i++) - '0');
            if (i == start)
                break;
            result |= Math.min(part, 255) << shift;
            if (i >= n || version.charAt(i++) != '.')
                break;
        }
        return result;
    }

    public static int getOsVersion() {
        return parseVersion(System.getProperty("os.version", ""));
    }

    public static int getMajorVersion(int version) {
        return version >>> 24;
    }

    public static int getMinorVersion(int version) {
        return (version >>> 16) & 0xff;
    }

    // ---- operating system

    public static boolean isWindows() {
        return osName.startsWith("windows");
    }

    public static boolean isWindowsHost() {
        return isWindows();
    }

    /** Windows Vista (6.0) or later. */
    public static boolean isWindowsVista() {
        return isWindows() && getOsVersion() >= 0x06000000;
    }

    public static boolean isWindows9x() {
        return isWindows() && (osName.indexOf("95") >= 0 || osName.indexOf("98") >= 0 || osName.endsWith(" me"));
    }

    public static boolean isWindowsNt() {
        return isWindows() && !isWindows9x();
    }

    public static boolean isLinux() {
        return osName.startsWith("linux");
    }

    public static boolean isMac() {
        return osName.startsWith("mac");
    }

    public static boolean isMacOs() {
        return isMac();
    }

    public static boolean isMacHost() {
        return isMac();
    }

    public static boolean isAix() {
        return osName.startsWith("aix");
    }

    public static boolean isSolaris() {
        return osName.startsWith("sunos") || osName.startsWith("solaris");
    }

    public static boolean isHpUx() {
        return osName.startsWith("hp-ux");
    }

    public static boolean isHpux() {
        return isHpUx();
    }

    public static boolean isFreeBsd() {
        return osName.startsWith("freebsd");
    }

    /** Unix systems other than Mac OS (the X11 ones). */
    public static boolean isUnix() {
        return !isWindows() && !isMac();
    }

    public static boolean isX11Host() {
        return isUnix();
    }

    // ---- processor

    private static boolean isArch(String[] names) {
        for (int i = 0; i < names.length; i++)
            if (osArch.equals(names[i]))
                return true;
        return false;
    }

    public static boolean isX86() {
        return isArch(new String[] { "x86", "i386", "i486", "i586", "i686" });
    }

    public static boolean isX64() {
        return isArch(new String[] { "amd64", "x86_64" });
    }

    public static boolean isIa64() {
        return isArch(new String[] { "ia64", "ia64n", "ia64w" });
    }

    public static boolean isSparc() {
        return isArch(new String[] { "sparc" });
    }

    public static boolean isSparc64() {
        return isArch(new String[] { "sparcv9" });
    }

    public static boolean isPpc() {
        return isArch(new String[] { "ppc", "powerpc" });
    }

    public static boolean isPpc64() {
        return isArch(new String[] { "ppc64" });
    }

    public static boolean isParisc() {
        return isArch(new String[] { "pa_risc", "pa-risc", "parisc", "pa_risc2.0" });
    }

    public static boolean isParisc64() {
        return isArch(new String[] { "pa_risc2.0w", "parisc64" });
    }

    // ---- features

    /** For the Windows registry view change: true when it goes to the 32-bit view, that is on a 64-bit JVM. */
    public static boolean isView32Default() {
        return "64".equals(System.getProperty("sun.arch.data.model"));
    }

    /** A graphical desktop is there. */
    public static boolean isDesktop() {
        return !GraphicsEnvironment.isHeadless();
    }

    public static boolean isSunAwt() {
        return Toolkit.getDefaultToolkit().getClass().getName().startsWith("sun.");
    }

    /** FIFO files (mkfifo) exist everywhere but on Windows. */
    public static boolean supportsFifos() {
        return !isWindows();
    }

    /** The native drive library (NativeLDM) is a Windows one. */
    public static boolean supportsNative() {
        return isWindows();
    }

    /** The JVM runs under a security manager (a sandbox). */
    @SuppressWarnings("removal")
    public static boolean isRestricted() {
        return System.getSecurityManager() != null;
    }

    /** File names differ only in case are the same file here (the JVM's own File rule). */
    public static boolean isCaseInsensitive() {
        return new File("a").equals(new File("A"));
    }

    public static boolean hasShutdownExe() {
        String root = System.getenv("SystemRoot");
        return root != null && new File(root, "System32" + File.separator + "shutdown.exe").isFile();
    }

    /** The native RDP extension is a Windows one. */
    public static boolean hasNativeRdp() {
        return isWindows();
    }

    /** X11 window managers do not keep owned windows in step with their frame; the session does. */
    public static boolean needsWindowSync() {
        return isX11Host();
    }

    /** One row less for sized number fields on the Windows TextArea. */
    public static boolean supportsFeature() {
        return isWindows();
    }

    /** Windows without visual styles (the classic theme). */
    public static boolean isClassicTheme() {
        return !Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive"));
    }

    /** The Windows toolkit's text areas: small insets. */
    public static boolean isCompactLayout() {
        return isWindows();
    }

    /** The Mac toolkit's text areas: medium insets. */
    public static boolean isMediumLayout() {
        return isMac();
    }

    /** The label peers of Windows and Mac pad their text by known amounts; X11 is left to the default. */
    public static boolean isLabelMetricsKnown() {
        return isWindows() || isMac();
    }

    public static boolean hasLabelPadding() {
        return isWindows() || isMac();
    }

    /** The Mac label peer pads little, the Windows one enough. */
    public static boolean hasSmallLabelPadding() {
        return isMac();
    }
}
