package app.codec;

/**
 * A server given as host name and port, as listed in a profile's server tables.
 */
public final class ServerEntry
{
    public String host;
    public int port;
    /** While connecting: the attempts made (-1 none), the next address's index and the addresses (null until resolved). */
    public int attempt = -1;
    public int index = -1;
    public Object[] addresses;

    public ServerEntry(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    /** An entry found by browsing the network; kind tells how it was found and is not kept. */
    public ServerEntry(String host, int port, byte kind)
    {
        this(host, port);
    }

    public boolean isResolved()
    {
        return addresses != null;
    }

    /** Whether an address is left to try. */
    public boolean hasAddresses()
    {
        return addresses != null && index >= 0 && index < addresses.length;
    }

    /** The next address to try. */
    public java.net.InetAddress nextAddress()
    {
        attempt++;
        return (java.net.InetAddress) addresses[index++];
    }

    /** Equal when the ports match and the host names match regardless of case. */
    public boolean equals(Object other)
    {
        if (!(other instanceof ServerEntry))
            return false;
        ServerEntry entry = (ServerEntry) other;
        return this.port == entry.port && this.host.equalsIgnoreCase(entry.host);
    }

    public int hashCode()
    {
        return this.host.toLowerCase().hashCode() * 31 + this.port;
    }
}
