package hob.client;

/**
 * A terminal server answering a load-balancing query: its name, its address and the port its
 * sessions are reached on.
 */
public class Server
{
	private final String name;
	private final String address;
	public int port;
	/** The load as the farm reports it; lower is better. */
	public int weight;
	/** The server belongs to the cluster clusterName. */
	public boolean clustered;
	public String clusterName;
	/** The server's operating system, as the farm names it. */
	public String platform;
	/** Disconnected sessions of the user on this server. */
	public int disconnectedCount;
	/** The published applications the server offers (load balancing by application). */
	public ServerChoice[] choices;

	public Server(String name, String address, int port)
	{
		this.name = name;
		this.address = address;
		this.port = port;
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}

	/** The load in percent. */
	public int getLoad()
	{
		return weight;
	}
}
