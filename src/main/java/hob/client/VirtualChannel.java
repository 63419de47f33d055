package hob.client;

import app.codec.PipeBuffer;

/**
 * The static virtual channel base under the rdpdr channel's names: ChannelBase with one
 * sub-channel, whole messages handed to handlePacket, messages sent with sendPacket.
 */
abstract class VirtualChannel extends ChannelBase {
    VirtualChannel(String name, int options) {
        super(name, options, null);
    }

    /** Handles one whole message; flag tells that it came compressed. */
    protected abstract int handlePacket(PipeBuffer message, boolean flag);

    protected final int processPacket(PipeBuffer message, boolean flag) {
        return handlePacket(message, flag);
    }

    final int processReceived(int channel, byte[] data, int offset, int length, int total, boolean first, boolean last,
            boolean compressed) {
        return processData(channel, data, offset, length, total, first, last, compressed);
    }

    /** Sends length bytes at offset as one message. */
    final void sendPacket(byte[] data, int offset, int length) {
        sendData(data, offset, length, 0);
    }
}
