package hob.client;

import hob.ssl.SslContext;
import hob.ssl.SslInitArgs;

/**
 * The SSL engine that writes its handshakes and certificate checks to the console.
 */
class DebugSslContext extends SslContext
{
    DebugSslContext(SslInitArgs args)
    {
        super(args);
    }

    protected void trace(String line)
    {
        System.err.println("ssl: " + line);
    }
}
