// Stand-in for the RDP engine's incoming packet (hob.rdp.ReceiveBuffer).
package hob.rdp;

import app.codec.ByteChunk;

import java.nio.charset.StandardCharsets;

/**
 * One received frame in data from start to end, read at pos; numbers are big-endian, strings UTF-8.
 */
public class ReceiveBuffer {
    public byte[] data;
    public int pos;
    public int start;
    public int end;

    public ReceiveBuffer(int size) {
        data = new byte[size];
    }

    public void setData(byte[] data, int offset, int length) {
        this.data = data;
        start = pos = offset;
        end = offset + length;
    }

    public void seek(int position) {
        pos = position;
    }

    public void setPosition(int position) {
        seek(position);
    }

    public int remaining() {
        return end - pos;
    }

    public int readByte() {
        return data[pos++] & 0xFF;
    }

    public int readUnsignedShort() {
        int value = ByteChunk.readIntBE(data, pos, pos + 2);
        pos += 2;
        return value;
    }

    public int readInt() {
        int value = ByteChunk.readIntBE(data, pos, pos + 4);
        pos += 4;
        return value;
    }

    public String readString(int length) {
        String value = new String(data, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return value;
    }
}
