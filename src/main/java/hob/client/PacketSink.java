package hob.client;

/**
 * Where a channel handler (c_twain and its listener) sends its packets: DeviceHost's send.
 */
interface PacketSink
{
	/** Sends length bytes at offset on the channel channelId. */
	void send(int channelId, byte[] data, int offset, int length, boolean copyData);
}
