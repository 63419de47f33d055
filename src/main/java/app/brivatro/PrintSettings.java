/*
 * A mutable bundle of connection and session settings held in public fields. resetDefaults gives
 * every field a fixed starting value and each list a fresh empty Vector. clone copies the object
 * and then gives the copy its own four Vectors, so adding or removing list entries on one instance
 * does not affect the other. clone reads all four Vector fields, so they must be non-null when it
 * is called, as resetDefaults ensures.
 */
package app.brivatro;

import java.util.Vector;

public final class PrintSettings implements Cloneable
{
	public int gatePort;
	public int connType;
	public boolean noAutoConnect;
	public String ipAddress;
	public int ipPort;
	public boolean useWakeOnLan;
	public String macAddress;
	public int wakeOnLanTimeout;
	public boolean wakeOnLanRelay;
	public int wakeOnLanPort;
	public Vector wakeOnLanRelays;
	public int proxyMode;
	public int proxyType;
	public Vector proxies;
	public int broadcast;
	public Vector servers;
	public int lbSelection;
	public boolean noWspSelection;
	public String wspSelection;
	public Vector wspServers;
	public int startupMode;
	public String appName;
	public String workingDir;
	public String iconName;
	public String iconMask;
	public boolean compression;
	public boolean queueEvents;
	public String diskCacheSize;
	public String memoryCacheSize;
	public boolean serverCertificates;
	public String sslFile;
	public String sslDir;

	public final void resetDefaults()
	{
		this.gatePort = 4095;
		this.connType = 0;
		// Starts with automatic connection switched off.
		this.noAutoConnect = true;
		this.ipAddress = "";
		this.useWakeOnLan = false;
		this.macAddress = "";
		this.wakeOnLanTimeout = 90;
		this.wakeOnLanPort = 9;
		this.wakeOnLanRelay = false;
		// Each reset allocates new Vectors, so lists held from before the reset are not cleared or
		// shared.
		this.wakeOnLanRelays = new Vector();
		this.ipPort = 3389;
		this.proxyMode = 1;
		this.proxyType = 0;
		this.proxies = new Vector();
		this.broadcast = 1;
		this.lbSelection = 0;
		this.servers = new Vector();
		this.wspServers = new Vector();
		this.noWspSelection = true;
		this.wspSelection = "";
		this.startupMode = 0;
		this.appName = "";
		this.workingDir = "";
		this.iconName = "";
		this.iconMask = "";
		this.compression = true;
		this.queueEvents = false;
		// Cache sizes are kept as decimal strings rather than numbers.
		this.diskCacheSize = "0";
		this.memoryCacheSize = "8000";
		this.serverCertificates = false;
		this.sslFile = "";
		this.sslDir = "";
	}

	/**
	 * Kept as a second entry point that does exactly what resetDefaults does.
	 */
	public final void setDefaults() { resetDefaults(); }

	public final Object clone()
	{
		PrintSettings clone = null;
		try
		{
			clone = (PrintSettings)super.clone();
			// Vector.clone copies only the list, so the copy has its own Vector but holds the same
			// element objects.
			clone.proxies = (Vector)this.proxies.clone();
			clone.servers = (Vector)this.servers.clone();
			clone.wspServers = (Vector)this.wspServers.clone();
			clone.wakeOnLanRelays = (Vector)this.wakeOnLanRelays.clone();
		}
		catch (CloneNotSupportedException cloneFailure)
		{
			clone = new PrintSettings();
			clone.resetDefaults();
		}
		return clone;
	}
}
