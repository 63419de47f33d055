package hob.client;

/**
 * The True Windows state ClientRuntime keeps while True Windows sessions run (Windows only): the
 * native interface and whether it has been stopped.
 */
final class TrueWindowsSession
{
    final ClientRuntime runtime;
    final JSSEWIC1 jsse;
    volatile boolean stopped;

    TrueWindowsSession(ClientRuntime runtime, JSSEWIC1 jsse)
    {
        this.runtime = runtime;
        this.jsse = jsse;
    }
}
