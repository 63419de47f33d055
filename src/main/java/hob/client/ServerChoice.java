package hob.client;

/**
 * A published application offered by a server: its name, and its icon and icon mask as image
 * data (null when the server sends none).
 */
public class ServerChoice
{
	public String name;
	public byte[] certData;
	public byte[] keyData;
}
