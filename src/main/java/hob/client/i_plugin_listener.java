package hob.client;

/**
 * The host program's listener of an embedded session (c_plugin): state 0 when a session is
 * attached, 1 when it runs, 2 when it has ended.
 */
public interface i_plugin_listener
{
	void plugin_state_changed(int state);
}
