package app.codec;

import java.util.Random;

/**
 * A route to servers: the hosts (host and port) that may serve, built into a server list in a
 * random order, so that the load spreads over them.
 */
public class Route extends ServerList
{
    private final Random random;

    public Route(Random random)
    {
        this.random = random;
    }

    public void addHost(String host, int port)
    {
        entries.addElement(new ServerEntry(host, port));
    }

    /** Puts the hosts in a random order. */
    public void build()
    {
        for (int i = entries.size() - 1; i > 0; i--)
        {
            int j = random.nextInt(i + 1);
            Object e = entries.elementAt(i);
            entries.setElementAt(entries.elementAt(j), i);
            entries.setElementAt(e, j);
        }
    }

    /** Makes the route ready to be tried from its first host, none resolved yet. */
    public void prepare()
    {
        for (int i = 0; i < entries.size(); i++)
        {
            ServerEntry e = (ServerEntry) entries.elementAt(i);
            e.attempt = -1;
            e.index = -1;
            e.addresses = null;
        }
        rewind();
        advance();
    }
}
