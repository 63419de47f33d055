package app.codec;

/**
 * A server given as host name and port, as listed in a profile's server tables.
 */
public final class ServerEntry
{
    public String host;
    public int port;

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
