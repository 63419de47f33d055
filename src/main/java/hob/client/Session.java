package hob.client;

import app.codec.JSLinJni;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.SettingWriter;
import app.codec.Telemetry;
import app.codec.c_macjni;
import app.codec.c_winjni;
import hob.hltc.icons.RdpExtChannel;
import hob.rdp.ca_virtualchannel;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One session's settings and state: the parameters of its profile, experts text and command line
 * by their upper-case names (IPADDRESS, USERID, SESSIONWIDTH, ...), the runtime it runs in, its
 * virtual channels, the feature status shown in the connection info and its log. The settings are
 * read under the several names the callers use; each hands on to the SettingWriter member.
 */
public class Session extends SettingWriter implements app.codec.NativeLibraryLoader
{
	private final ClientRuntime runtime;
	private final String profileName;
	private final String displayName;
	private final int mode;
	private final Vector channels = new Vector();
	private final Hashtable handlers = new Hashtable();
	private final Hashtable deviceListeners = new Hashtable();
	private final int[] status = new int[10];
	private PrinterDriveChannel printerChannel;
	private ServerFarm farm;
	private long nativeDisplay;
	private final Hashtable attributes = new Hashtable();

	/**
	 * values holds the settings; profileName is the name of the profile file, displayName the name
	 * shown for it; mode 1 when the caller named the server.
	 */
	Session(Hashtable values, ClientRuntime runtime, String profileName, String displayName, int mode)
	{
		super(values.size() + 16);
		getValues().putAll(values);
		this.runtime = runtime;
		this.profileName = profileName;
		this.displayName = displayName;
		this.mode = mode;
		if (matches("CONNTYPE", "loadbalancing"))
			farm = new ServerFarm(this);
	}

	// ---- settings under their callers' names

	public final String getProperty(String name) { return get(name); }
	public final String getParameter(String name) { return get(name); }
	public final String getRawString(String name) { return get(name); }
	public final String getParameter(String name, String def) { return getOr(name, def); }
	public final String getSetting(String name, String def) { return getOr(name, def); }
	public final String getProperty(String name, String def) { return getOr(name, def); }
	public final String getSystemProperty(String name) { return System.getProperty(name); }
	/** Values kept for the session's run only (a certificate the user accepted, ...). */
	public final String getAttribute(String name) { return (String) attributes.get(name); }
	public final void setAttribute(String name, String value) { attributes.put(name, value); }
	/** The value as a field shows it: "" when not set. */
	public final String getDisplayValue(String name) { return getOr(name, ""); }
	public final int getIntProperty(String name, int def) { return getInt(name, def); }
	public final int getIntInRange(String name, int def, int min, int max) { return getIntClamped(name, def, min, max); }
	public final boolean isEnabled(String name) { return isTrue(name); }
	public final boolean getFlag(String name) { return isTrue(name); }
	public final boolean getBooleanParameter(String name) { return isTrue(name); }
	public final boolean readBoolean(String name, boolean def) { return getBool(name, def); }
	public final boolean hasParameter(String name) { return contains(name); }
	public final boolean hasProperty(String name) { return contains(name); }
	/** Whether the value is set to some text. */
	public final boolean hasValue(String name) { return hasText(name); }
	public final boolean hasValue(String name, String value) { return equalsValue(name, value); }
	public final boolean matches(String name, String value) { return equalsValue(name, value); }
	public final boolean propertyEquals(String name, String value) { return equalsValue(name, value); }
	public final void setProperty(String name, String value) { put(name, value); }
	public final void setValue(String name, String value) { put(name, value); }
	public final void putString(String name, String value) { put(name, value); }
	public final void putInt(String name, int value) { setInt(name, value); }
	/** Whether a position value (GEOMX, GEOMY) is left to the program: no number (absent or "auto"). */
	public final boolean isPositionSet(String name) { return getInt(name, Integer.MIN_VALUE) == Integer.MIN_VALUE; }
	/** "yes" or "true", in any case. */
	public static boolean isTrueValue(String value) { return value != null && (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")); }
	/** Keeps the settings changed by the wizard for the rest of the start; they live in this session only. */
	public final void commit() {}

	// ---- what the session is

	/** The profile's file name. */
	public final String getProfileName() { return profileName; }
	public final String getSessionName() { return profileName; }
	public final String getConnectionName() { return profileName; }
	/** The name shown for the profile. */
	public final String getName() { return displayName; }
	public final String getServerName() { return getOr("IPADDRESS", ""); }
	/** The title of the session's windows: the profile's name, and the TITLE setting after it. */
	public final String getSessionTitle(RdpExtChannel gateway)
	{
		String title = displayName != null ? displayName : getServerName();
		String caption = get("TITLE");
		return caption != null ? title + " - " + caption : title;
	}
	/** 1 when the caller named the server, so there is nothing to pick. */
	public final int getMode() { return mode; }
	/** Whether the session has a load-balancing farm to search. */
	public final boolean isReady() { return farm != null; }
	public final ServerFarm getServerFarm() { return farm; }
	public final ClientRuntime getRuntime() { return runtime; }
	/** Whether monitors are placed by the system (SCREEN 0 spans all, unless RDPAUTOMONITORS no). */
	public final boolean isAutoMonitorPlacement() { return !isFalse("RDPAUTOMONITORS"); }
	/** Whether the keyboard layout files are the packed (.jpg) kind. */
	public final boolean isJpegLayout() { return isTrue("JPEGLAYOUTS"); }
	/** The display mode of the connection bar: 1 within its area (the default), 0 at the top border. */
	public final int getDisplayMode() { return getInt("CONNBARDISPLAYMODE", 1); }
	/** The folder of the session's files (snapshots): the user's folder. */
	public final String getWorkDirectory() { return Messages.getUserDirectory(); }
	/** The user's folder, where the session's own files (its SSL files) are looked for. */
	public final String getProfileDir() { return Messages.getUserDirectory(); }
	/** A safe session reads its files only through openResource: one that runs restricted. */
	public final boolean isSafe() { return ui.tools.BundleLoader.restricted; }
	public final java.io.InputStream openResource(String name) throws IOException { return new java.io.FileInputStream(new File(getProfileDir(), name)); }
	/** The variables that $(NAME) in a path of the session stands for: its settings. */
	public final java.util.Map getVariables() { return getValues(); }
	/** The connection info's header: the profile and its server. */
	public final String getInfoText() { return (displayName != null ? displayName : profileName) + " - " + getServerName() + ":" + getInt("IPPORT", 3389); }
	/** More text for the connection info; none here. */
	public final String getExtraInfo() { return get("_extrainfo"); }
	/** The telemetry of the session; none is kept. */
	public final Telemetry getTelemetry() { return null; }
	/** The log lines kept for problem snapshots; none are kept. */
	public final Object getLogBuffer() { return null; }
	public final Session getSettingsStore() { return this; }
	/** The True Windows start-up parameters of the runtime (ClientRuntime.getFlags). */
	public final int getStore() { return runtime != null ? runtime.getFlags() : 0; }

	/** The state of feature n as the connection info shows it: 0 not activated, 1 not supported, 2 partly, 3 supported. */
	public final int getStatus(int feature) { return status[feature]; }
	public final void setStatus(int feature, int state) { status[feature] = state; }
	public final void setCapability(int feature, int state) { setStatus(feature, state); }

	// ---- native parts of the runtime

	public final c_winjni getWinJni() { return runtime != null ? runtime.winJni : null; }
	public final c_macjni getMacJni() { return runtime != null ? runtime.macJni : null; }
	/** Loads a native library through the runtime; false when there is none. */
	public final boolean isLibraryInstalled(String key) { return runtime != null && runtime.isLibraryInstalled(key); }
	public final boolean loadNativeLibrary(String key) { return loadLibrary(key); }
	/** Whether the session may use native libraries: when it runs in a runtime that loads them. */
	public final boolean isNativeAllowed() { return runtime != null; }
	public final JSLinJni getNativeAccess() { return runtime != null ? runtime.linuxJni : null; }
	/** The X display of the native access, opened once; 0 without one. */
	public final synchronized long getNativeContext()
	{
		if (nativeDisplay == 0 && getNativeAccess() != null)
			nativeDisplay = JSLinJni.openDisplay();
		return nativeDisplay;
	}

	/** The handle a printer's job is tied to: the session. */
	public final Object getHandle() { return this; }
	/** The printer the profile names as the server's default printer (DEFAULTPRINTER); null when none. */
	public final String getDefaultPrinterName() { return get("DEFAULTPRINTER"); }

	/** The settings registry; true to read only. */
	public static RegistryBase openRegistry(boolean readOnly) throws IOException, InterruptedException
	{
		return ClientRuntime.createRegistry(readOnly);
	}

	/**
	 * The user's part of the registry, where the RDP client licences are also looked for: the
	 * Windows registry's, where the runtime has one; null where the registry is one file.
	 */
	public final RegistryBase openUserRegistry() throws IOException, InterruptedException
	{
		return runtime != null ? runtime.getWinRegistry(false) : null;
	}

	/** The file of a keyboard layout below the install folder; null when it has none. */
	public static String getLayoutFile(String layout)
	{
		if (layout == null || layout.length() == 0)
			return null;
		File file = new File(Platform.getInstallDir(), "keyboard" + File.separator + layout);
		return file.getPath();
	}

	/** The name of a file the server names, as a local path (the name as it is here). */
	public final String transformFilename(String name, String drive, String root, boolean toServer)
	{
		return name;
	}

	// ---- channels

	/** The virtual channels to attach to the connection. */
	public final void addChannel(ca_virtualchannel channel)
	{
		channels.addElement(channel);
		if (channel instanceof PrinterDriveChannel)
			printerChannel = (PrinterDriveChannel) channel;
	}

	final Vector getChannels() { return channels; }
	/** kind: the family of the channel (unused here). */
	public final void registerChannel(String kind, ca_virtualchannel channel) { addChannel(channel); }
	/** Whether the vendor extended mode (the "HOB1" channel) is in use. */
	public final boolean isExtended() { return printerChannel != null; }
	/** The client computer's name as the server's device redirection shows it. */
	public final String getClientName()
	{
		try
		{
			return java.net.InetAddress.getLocalHost().getHostName();
		}
		catch (IOException e)
		{
			return "localhost";
		}
	}
	/** The client id answered to an old server (no session id is known here: zero). */
	public final byte[] getClientIdBytes() { return new byte[4]; }
	public final boolean getBooleanOption(String name) { return isTrue(name); }

	public final PrinterDriveChannel getPrinterChannel() { return printerChannel; }

	/** Requests named name (ClientRuntime.invokeHandler) go to handler. */
	public final void registerHandler(String name, Object handler) { handlers.put(name, handler); }

	final Object getHandler(String name) { return handlers.get(name); }

	/** The system events of the runtime, as this session hands them on (addListener). */
	public final Session getNotifier() { return this; }

	/** The device channel hears the runtime's system events (ClientRuntime.addSystemListener). */
	public final void addListener(final PrinterDriveChannel channel)
	{
		SystemEventListener listener = new SystemEventListener() {
			public int onSystemEvent(int type, Object value, int flags)
			{
				return channel.handleDeviceEvent(type, value, flags);
			}
		};
		synchronized (deviceListeners)
		{
			deviceListeners.put(channel, listener);
		}
		if (runtime != null)
			runtime.addSystemListener(listener);
	}

	public final void removeListener(PrinterDriveChannel channel)
	{
		SystemEventListener listener;
		synchronized (deviceListeners)
		{
			listener = (SystemEventListener) deviceListeners.remove(channel);
		}
		if (listener != null && runtime != null)
			runtime.removeSystemListener(listener);
	}

	// ---- log

	public final boolean isVerbose() { return isTrue("VERBOSE"); }
	public final void log(String line) { logLine(line); }
	public final void logLine(String line) { System.err.println(line); }
	public final void trace(String line) { if (isVerbose()) logLine(line); }
	public final void logWarning(String line) { System.err.println("warning: " + line); }
	public final void logError(String line, Throwable cause)
	{
		System.err.println(line + ": " + cause);
		if (isVerbose())
			cause.printStackTrace();
	}
	public final void logException(String line, Throwable cause) { logError(line, cause); }
	public final void error(String line, IOException cause) { logError(line, cause); }

	/** An error of the session's start or of its devices, in the session's log. */
	public final void reportError(String message) { logLine("error: " + message); }

}
