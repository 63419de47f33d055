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
}
