package hob.comm;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Hashtable;

/**
 * The HTTP proxy's CONNECT handshake: asks the proxy for a tunnel to HOST (host:port), with the
 * credentials UP (user:password) as Basic authorization when given. run gives 0 when the tunnel
 * is open, 1 when the proxy wants authorization or refuses the credentials (407, 401), 2 for any
 * other answer.
 */
public final class ProxyHandshake
{
    private boolean finished;

    /** values: HOST the target, UP the credentials, CN and DN the computer and domain (not sent). */
    public int run(DataInput in, DataOutput out, Hashtable values) throws IOException
    {
        String host = (String) values.get("HOST");
        StringBuilder request = new StringBuilder("CONNECT ").append(host).append(" HTTP/1.1\r\nHost: ").append(host).append("\r\n");
        String up = (String) values.get("UP");
        if (up != null)
            request.append("Proxy-Authorization: Basic ")
                .append(Base64.getEncoder().encodeToString(up.getBytes(StandardCharsets.UTF_8))).append("\r\n");
        request.append("\r\n");
        out.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
        String status = readLine(in);
        int code = -1;
        String[] parts = status.split(" ");
        if (parts.length >= 2)
        {
            try
            {
                code = Integer.parseInt(parts[1]);
            }
            catch (NumberFormatException e)
            {
                code = -1;
            }
        }
        String line;
        int length = 0;
        while ((line = readLine(in)).length() > 0)
        {
            if (line.toLowerCase().startsWith("connection:") && line.toLowerCase().indexOf("close") >= 0)
                finished = true;
            if (line.toLowerCase().startsWith("content-length:"))
            {
                try
                {
                    length = Integer.parseInt(line.substring(15).trim());
                }
                catch (NumberFormatException e)
                {
                    length = 0;
                }
            }
        }
        if (code / 100 == 2)
            return 0;
        if (!finished && length > 0)
            in.readFully(new byte[length]);
        return code == 407 || code == 401 ? 1 : 2;
    }

    /** Whether the proxy ended the connection with its answer, so that no retry can go over it. */
    public boolean isFinished()
    {
        return finished;
    }

    private static String readLine(DataInput in) throws IOException
    {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.readUnsignedByte()) != '\n')
        {
            if (c != '\r')
                line.append((char) c);
        }
        return line.toString();
    }
}
