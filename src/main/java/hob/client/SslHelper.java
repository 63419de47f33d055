package hob.client;

import app.awt.DialogEvent;
import app.codec.EventSink;

import java.net.Socket;

/**
 * The SSL layer of connections (c_initssl_v2 implements it): it reads the session's SSL
 * configuration (setup) and wraps a connected socket (wrap), asking the user about certificates
 * it cannot trust.
 */
abstract class SslHelper
{
    /** The SSL layer; an SslException when it is not installed. */
    static SslHelper getInstance() throws SslException
    {
        try
        {
            return (SslHelper) Class.forName("hob.client.c_initssl_v2").getDeclaredConstructor().newInstance();
        }
        catch (Exception | LinkageError e)
        {
            throw new SslException(1, "SSL is not available: " + e);
        }
    }

    /** Reads the SSL configuration of the session (password: of the certificate database). */
    abstract void loadSslConfig(String password, Session session, boolean forRdp) throws Exception;

    final void setup(String password, Session session, boolean forRdp) throws Exception { loadSslConfig(password, session, forRdp); }

    /** The socket wrapped in SSL to host; altHosts are names the certificate may also carry. */
    abstract Socket createSocket(String host, int port, Socket socket, String[] altHosts, Session session,
        DialogEvent owner, EventSink certificateListener, boolean debug) throws Exception;

    final Socket wrap(String host, int port, Socket socket, String[] altHosts, Session session,
        DialogEvent owner, EventSink certificateListener, boolean debug) throws Exception
    {
        return createSocket(host, port, socket, altHosts, session, owner, certificateListener, debug);
    }
}
