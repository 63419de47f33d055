package hob.client;

import app.codec.ByteWriter;
import hob.rdp.ca_mcschannel$i_data_input;

/** DeviceHost's sending members under the rdpdr channel's names. */
interface DeviceDataSink extends DeviceHost {
    void sendVirtualChannelData(int channelId, byte[] data, int offset, int length, boolean copyData);

    void writeHeaderPacket(int channelId, ByteWriter writer, ca_mcschannel$i_data_input input, int length);

    default void sendPacket(int channelId, byte[] data, int offset, int length, boolean copyData) { sendVirtualChannelData(channelId, data, offset, length, copyData); }

    default void receiveChannelData(int channelId, ByteWriter writer, ca_mcschannel$i_data_input input, int length) { writeHeaderPacket(channelId, writer, input, length); }
}
