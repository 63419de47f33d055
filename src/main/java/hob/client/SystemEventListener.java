package hob.client;

/**
 * Receives the system events of ClientRuntime's notifier (ClientRuntime.addSystemListener).
 */
interface SystemEventListener
{
    /**
     * type is the event kind, value its data; flags is what the listener before returned. Bit 4
     * in the result stops the delivery to the listeners after this one.
     */
    int onSystemEvent(int type, Object value, int flags);
}
