/*
 * Wraps a c_singlesession and forwards argument-based configuration loading to it.
 */
package hob.client;

public final class SessionHandle 
{
    public final boolean loadConfigFromArgs(String[] args)
    {
        return session.loadConfigFromArgs(args);
    }

    protected SessionHandle(c_singlesession session) 
    {
        this.session=session;
    }

    final c_singlesession session;
}
