package hob.client;

/** DeviceHost's sending members under the rdpdr channel's names. */
interface DeviceDataSink extends DeviceHost {
    void sendVirtualChannelData(int channelId, byte[] data, int offset, int length, boolean copyData);

    default void sendPacket(int channelId, byte[] data, int offset, int length, boolean copyData) { sendVirtualChannelData(channelId, data, offset, length, copyData); }
}
