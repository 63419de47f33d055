package hob.client;

/**
 * Display geometry sent to the server's window manager (seamless sessions): sizes and plain value
 * lists.
 */
interface DisplayHandler
{
	void sendSizeInfo(int first, int second, int third);

	void sendIntArray(int[] values);

	default void sendCommand(int first, int second, int third) { sendSizeInfo(first, second, third); }

	default void sendParameters(int[] values) { sendIntArray(values); }
}
