package app.codec;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * The servers to try, in turn: the entries (ServerEntry), the current one, and the addresses of
 * each as they are resolved.
 */
public class ServerList
{
    public final Vector entries = new Vector();
    /** The entry to try now; null when the list has been gone through. */
    public ServerEntry current;
    private int next;

    /** Whether an entry is left to try. */
    public boolean hasEntries()
    {
        return current != null;
    }

    /** Starts again at the first entry. */
    public void rewind()
    {
        next = 0;
        current = null;
    }

    /** Moves to the next entry (once the list is through, it stays through); false when there is none. */
    public boolean advance()
    {
        if (next < entries.size() && (current != null || next == 0))
        {
            current = (ServerEntry) entries.elementAt(next++);
            return true;
        }
        current = null;
        return false;
    }

    /** Resolves the entry's host name into its addresses; when it cannot, the list moves past the entry. */
    public void resolve(ServerEntry entry) throws UnknownHostException
    {
        try
        {
            entry.addresses = InetAddress.getAllByName(entry.host);
            entry.index = 0;
        }
        catch (UnknownHostException e)
        {
            if (current == entry)
                advance();
            throw e;
        }
    }
}
