package hob.client;

/**
 * A published application offered by a server: its name, and its icon and icon mask as image
 * data (null when the server sends none).
 */
public class ServerChoice
{
	public String name;
	public byte[] iconData;
	public byte[] maskData;
	/** The server that offers it (load balancing), its name there and the user's disconnected sessions of it. */
	public Server server;
	public String label;
	public int disconnectedCount;
}
