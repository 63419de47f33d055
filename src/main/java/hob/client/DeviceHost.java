package hob.client;

/**
 * The channel that redirects the client's devices (drives, printers) to the server: it carries the
 * devices' packets.
 */
interface DeviceHost extends PacketSink
{
	/** Sends length bytes at offset on the device channel channelId. */
	void sendPacket(int channelId, byte[] data, int offset, int length, boolean copyData);

	default void send(int channelId, byte[] data, int offset, int length, boolean copyData) { sendPacket(channelId, data, offset, length, copyData); }
}
