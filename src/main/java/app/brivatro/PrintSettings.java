package app.brivatro;

import java.util.Vector;

/**
 * Mutable settings record; clone copies the four vectors so edits to a copy's lists leave the
 * original's lists alone.
 */
public final class PrintSettings implements Cloneable
{
	public int windowSize;
	public int mode;
	public boolean enabled;
	public String hostName;
	public int port;
	public boolean useSsl;
	public String userName;
	public int timeout;
	public boolean useKeepAlive;
	public int retryCount;
	public Vector allowedHosts;
	public int priority;
	public int offset;
	public Vector filters;
	public int level;
	public Vector rules;
	public int index;
	public boolean active;
	public String password;
	public Vector ports;
	public int status;
	public String label;
	public String server;
	public String domain;
	public String description;
	public boolean secure;
	public boolean verbose;
	public String startPort;
	public String endPort;
	public boolean debug;
	public String token;
	public String comment;

	/**
	 * The four vectors must be non-null before clone, which clones them without a null check.
	 */
	public final void resetDefaults()
	{
		this.windowSize = 4095;
		this.mode = 0;
		this.enabled = true;
		this.hostName = "";
		this.useSsl = false;
		this.userName = "";
		this.timeout = 90;
		this.retryCount = 9;
		this.useKeepAlive = false;
		this.allowedHosts = new Vector();
		this.port = 3389;
		this.priority = 1;
		this.offset = 0;
		this.filters = new Vector();
		this.level = 1;
		this.index = 0;
		this.rules = new Vector();
		this.ports = new Vector();
		this.active = true;
		this.password = "";
		this.status = 0;
		this.label = "";
		this.server = "";
		this.domain = "";
		this.description = "";
		this.secure = true;
		this.verbose = false;
		this.startPort = "0";
		this.endPort = "8000";
		this.debug = false;
		this.token = "";
		this.comment = "";
	}

	public final void setDefaults() { resetDefaults(); }

	public final Object clone()
	{
		PrintSettings clone = null;
		try
		{
			clone = (PrintSettings)super.clone();
			clone.filters = (Vector)this.filters.clone();
			clone.rules = (Vector)this.rules.clone();
			clone.ports = (Vector)this.ports.clone();
			clone.allowedHosts = (Vector)this.allowedHosts.clone();
		}
		catch (CloneNotSupportedException cloneFailure)
		{
			clone = new PrintSettings();
			clone.resetDefaults();
		}
		return clone;
	}
}
