package hob.client;

import app.codec.ByteWriter;
import app.codec.Settings;
import hob.rdp.ca_mcschannel$i_data_input;

/**
 * The channel that redirects the client's devices (drives, printers) to the server: it makes the
 * devices from their settings, finds the drive of a path, and carries the devices' packets.
 */
interface DeviceHost extends PacketSink
{
	PrinterBase createDevice(int type, Settings settings);

	void removeDevice(PrinterBase device);

	DriveRedirector findDrive(String path, boolean exact);

	/** Sends length bytes at offset on the device channel channelId. */
	void sendPacket(int channelId, byte[] data, int offset, int length, boolean copyData);

	default void send(int channelId, byte[] data, int offset, int length, boolean copyData) { sendPacket(channelId, data, offset, length, copyData); }

	/** Sends length bytes read from input on the device channel, writer holding its header. */
	void receiveChannelData(int channelId, ByteWriter writer, ca_mcschannel$i_data_input input, int length);
}
