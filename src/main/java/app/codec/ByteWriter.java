/*
 * Encodes numbers and strings into byte arrays. The static helpers write at a caller-given offset:
 * fixed-width integers in either byte order, varints with the high or the low 7-bit group first,
 * zigzag-signed LEB128, ASCII, UTF-16LE and UTF-8. Matching size helpers predict how many bytes
 * those writes take. The instance methods apply the same formats at position in buffer, and the
 * reverse ones let a message be built from its end backward, so a length or tag can be prepended
 * once the body size is known. No write checks bounds, so buffer must already be large enough or
 * an ArrayIndexOutOfBoundsException is thrown.
 */
package app.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Cursor over buffer: position is the next write index, start and limit bound the span that writeTo
 * sends; forward writes advance position and the reverse writes move it back first.
 */
public class ByteWriter {
    public int position;
    /**
     * Null after the no-argument and byte constructors until setBuffer or ensureCapacity supplies
     * an array; any write before then throws NullPointerException.
     */
    public byte[] buffer;
    public int start;
    public int limit;

    /**
     * Stores the low 16 bits of value, low byte first, in data[offset] and data[offset+1]; the
     * byte casts drop all higher bits.
     */
    public static void putShortLE(byte[] data, int offset, int value) {
        data[offset++] = (byte)value;
        data[offset] = (byte)(value >> 8);
    }

    public static void putIntLE(byte[] data, int offset, int value) {
        data[offset++] = (byte)value;
        data[offset++] = (byte)(value >> 8);
        data[offset++] = (byte)(value >> 16);
        data[offset] = (byte)(value >> 24);
    }

    public static void putLongLE(byte[] data, int offset, long value) {
        data[offset++] = (byte)value;
        data[offset++] = (byte)(value >> 8);
        data[offset++] = (byte)(value >> 16);
        data[offset++] = (byte)(value >> 24);
        data[offset++] = (byte)(value >> 32);
        data[offset++] = (byte)(value >> 40);
        data[offset++] = (byte)(value >> 48);
        data[offset] = (byte)(value >> 56);
    }

    /**
     * Big-endian counterpart of putIntLE: 0x01020304 is stored as 01 02 03 04.
     */
    public static void putIntBE(byte[] data, int offset, int value) {
        data[offset++] = (byte)(value >> 24);
        data[offset++] = (byte)(value >> 16);
        data[offset++] = (byte)(value >> 8);
        data[offset] = (byte)value;
    }

    /**
     * A zero or negative count writes nothing.
     */
    public static void putZeros(byte[] data, int offset, int count) {
        while (count > 0) {
            data[offset++] = 0;
            --count;
        }
    }

    public static void fill(byte[] data, int offset, int count, byte value) {
        while (count > 0) {
            data[offset++] = value;
            --count;
        }
    }

    public static void fillBytes(byte[] data, int offset, int count, byte value) {
        fill(data, offset, count, value);
    }

    /**
     * Counts 7-bit groups up to the highest set bit, so 127 needs 1 byte and 128 needs 2; any
     * negative int has bit 31 set and needs 5. The result equals the byte count of putVarint,
     * putVarintReverse and putLeb128.
     */
    public static int varintSize(int value) {
        if (value >>> 7 == 0) return 1;
        if (value >>> 14 == 0) return 2;
        if (value >>> 21 == 0) return 3;
        if (value >>> 28 == 0) return 4;
        return 5;
    }

    // Zigzag encoding: small negative values become small positive ones
    private static long zigzag(long value) {
        // Example: -1 becomes 1, -2 becomes 3, 0 stays 0 and 2 becomes 4, so values of either sign
        // and small magnitude stay small.
        if (value < 0) {
            return ~value << 1 | 1;
        }
        return value << 1;
    }

    /**
     * Counts the 7-bit groups of the zigzagged value, at least 1; this equals what putSignedLeb128
     * writes, e.g. 64 zigzags to 128 and needs 2 bytes.
     */
    public static int signedVarlongSize(long value) {
        long encoded = zigzag(value);
        int size = 1;
        while ((encoded >>>= 7) != 0) {
            ++size;
        }
        return size;
    }

    // Most significant 7-bit group first, continuation bit set on all but the last byte
    public static int putVarint(byte[] data, int offset, int value) {
        // Example: 300 has bits above bit 6 but none above bit 13, so it is written as 0x82 (upper
        // group 2 with the continuation bit) and then 0x2C (low group 44).
        if (value >>> 7 == 0) {
            data[offset] = (byte)value;
            return 1;
        }
        if (value >>> 14 == 0) {
            data[offset++] = (byte)(value >> 7 | 0x80);
            data[offset] = (byte)(value & 0x7F);
            return 2;
        }
        if (value >>> 21 == 0) {
            // The byte cast keeps only the low 8 bits and OR with 0x80 overwrites bit 7, so each
            // byte carries exactly one 7-bit group even while higher bits remain in the shifted
            // value.
            data[offset++] = (byte)(value >> 14 | 0x80);
            data[offset++] = (byte)(value >> 7 | 0x80);
            data[offset] = (byte)(value & 0x7F);
            return 3;
        }
        if (value >>> 28 == 0) {
            data[offset++] = (byte)(value >> 21 | 0x80);
            data[offset++] = (byte)(value >> 14 | 0x80);
            data[offset++] = (byte)(value >> 7 | 0x80);
            data[offset] = (byte)(value & 0x7F);
            return 4;
        }
        // Unsigned shift, so a negative value contributes only its top 4 bits to this first byte.
        data[offset++] = (byte)(value >>> 28 | 0x80);
        data[offset++] = (byte)(value >> 21 | 0x80);
        data[offset++] = (byte)(value >> 14 | 0x80);
        data[offset++] = (byte)(value >> 7 | 0x80);
        data[offset] = (byte)(value & 0x7F);
        return 5;
    }

    public static int writeVarint32(byte[] data, int offset, int value) {
        return putVarint(data, offset, value);
    }

    // Same format as putVarint, written backwards so that it ends just before offset
    public static int putVarintReverse(byte[] data, int offset, int value) {
        // offset is exclusive: bytes go to offset-1 and downward, low group first, and the return
        // value is how far the caller must move back.
        if (value >>> 7 == 0) {
            data[--offset] = (byte)value;
            return 1;
        }
        if (value >>> 14 == 0) {
            data[--offset] = (byte)(value & 0x7F);
            data[--offset] = (byte)(value >> 7 | 0x80);
            return 2;
        }
        if (value >>> 21 == 0) {
            data[--offset] = (byte)(value & 0x7F);
            data[--offset] = (byte)(value >> 7 | 0x80);
            data[--offset] = (byte)(value >> 14 | 0x80);
            return 3;
        }
        if (value >>> 28 == 0) {
            data[--offset] = (byte)(value & 0x7F);
            data[--offset] = (byte)(value >> 7 | 0x80);
            data[--offset] = (byte)(value >> 14 | 0x80);
            data[--offset] = (byte)(value >> 21 | 0x80);
            return 4;
        }
        data[--offset] = (byte)(value & 0x7F);
        data[--offset] = (byte)(value >> 7 | 0x80);
        data[--offset] = (byte)(value >> 14 | 0x80);
        data[--offset] = (byte)(value >> 21 | 0x80);
        data[--offset] = (byte)(value >>> 28 | 0x80);
        return 5;
    }

    // Least significant 7-bit group first (LEB128)
    public static int putLeb128(byte[] data, int offset, int value) {
        // Example: 300 is written as 0xAC (low group 44 plus the continuation bit) then 0x02 and
        // returns 2. Unsigned shifts end the loop for negative inputs after 5 bytes.
        int originalOffset = offset;
        int remaining = value;
        while ((remaining & 0xFFFFFF80) != 0) {
            data[offset++] = (byte)((remaining & 0x7F) | 0x80);
            remaining >>>= 7;
        }
        data[offset++] = (byte)(remaining & 0x7F);
        return offset - originalOffset;
    }

    public static int putSignedLeb128(byte[] data, int offset, long value) {
        long encoded = zigzag(value);
        int originalOffset = offset;
        // Zigzagged values below 2^32 take the int path; those with bit 31 set become negative
        // ints, which putLeb128 still shifts as unsigned, so the bytes match what the long loop
        // writes.
        if (encoded >>> 32 == 0) {
            return putLeb128(data, originalOffset, (int)encoded);
        }
        long remaining = encoded;
        // Up to 10 bytes when the zigzagged value uses all 64 bits.
        while ((remaining & 0xFFFFFFFFFFFFFF80L) != 0) {
            data[offset++] = (byte)(((byte)remaining & 0x7F) | 0x80);
            remaining >>>= 7;
        }
        data[offset++] = (byte)((byte)remaining & 0x7F);
        return offset - originalOffset;
    }

    // Adds the size of a varint prefix that counts itself as well
    private static int prefixedLength(int value) {
        // Returns value plus the varint size of the returned total. Each threshold sits just below
        // a varint boundary: 126 becomes 127 with a 1-byte prefix, but 127 plus 1 would be 128,
        // which needs 2 bytes, so 127 becomes 129.
        if (value < 0) return  value + 5;
        if (value < 127) return  value + 1;
        if (value < 16382) return  value + 2;
        if (value < 2097149) return  value + 3;
        if (value < 268435452) return  value + 4;
        return  value + 5;
    }

    /**
     * Characters from index from up to but excluding to are written one byte each; any char of 128
     * or more becomes byte 63, so exactly to - from bytes are written.
     */
    public static void putAscii(byte[] data, int offset, String value, int from, int to) {
        while (from < to) {
            int ch = value.charAt(from++);
            if (ch >= 128) ch = 63;
            data[offset++] = (byte)ch;
        }
    }

    public static void writeAsciiRange(byte[] data, int offset, String value, int from, int to) {
        putAscii(data, offset, value, from, to);
    }

    public static void putAscii(byte[] data, int offset, String value) {
        ByteWriter.putAscii(data, offset, value, 0, value.length());
    }

    public static void writeAscii(byte[] data, int offset, String value) {
        putAscii(data, offset, value);
    }

    /**
     * Writes 2 bytes per char, low byte first; a surrogate pair is written as its two UTF-16
     * units, so the output is exactly 2 * value.length() bytes. No count is returned, unlike
     * putUtf16LETerminated.
     */
    public static void putUtf16LE(byte[] data, int offset, String value) {
        int length = value.length();
        int i = 0;
        int j = offset;
        while (i < length) {
            char ch = value.charAt(i++);
            data[j++] = (byte)ch;
            data[j++] = (byte)(ch >> 8);
        }
    }

    /**
     * Returns 2 * length + 2, e.g. 8 bytes for "abc", counting the two zero bytes of the
     * terminator.
     */
    public static int putUtf16LETerminated(byte[] data, int offset, String value) {
        int originalOffset = offset;
        ByteWriter.putUtf16LE(data, offset, value);
        offset += value.length() << 1;
        ByteWriter.putShortLE(data, offset, 0);
        offset += 2;
        return offset - originalOffset;
    }

    public static int writeUtf16Z(byte[] data, int offset, String value) {
        return putUtf16LETerminated(data, offset, value);
    }

    /**
     * Sizes each char on its own as 1, 2 or 3 bytes, a surrogate half counting as a 3-byte char;
     * this matches putUtf8 byte for byte, which writeUtf8Reverse relies on.
     */
    public static int utf8Length(String value) {
        int length = value.length();
        int i = 0;
        int result = 0;
        while (i < length) {
            int charValue = value.charAt(i++);
            if (charValue < 128) ++result; else if (charValue < 2048) result += 2; else result += 3;
        }
        return result;
    }

    /**
     * Example: 'é' (233) takes the two-byte branch: 192 | 3 = 0xC3, then 128 | 41 = 0xA9. Returns
     * the bytes written, equal to utf8Length(value).
     */
    public static int putUtf8(byte[] data, int offset, String value) {
        int length = value.length();
        int i = 0;
        int j = offset;
        while (i < length) {
            int value2 = value.charAt(i++);
            if (value2 < 128) data[j++] = (byte)value2;
            else if (value2 < 2048) {
                data[j++] = (byte)(192 | value2 >> 6);
                data[j++] = (byte)(128 | value2 & 0x3F);
            } else {
                data[j++] = (byte)(224 | value2 >> 12);
                data[j++] = (byte)(128 | value2 >> 6 & 0x3F);
                data[j++] = (byte)(128 | value2 & 0x3F);
            }
        }
        return j - offset;
    }

    // Sum of the varint sizes of the characters in the range
    public static int varintCharsLength(String value, int from, int to) {
        int result = 0;
        while (from < to) {
            int charValue = value.charAt(from++);
            // Thresholds match varintSize, and a char never exceeds 65535, so 3 bytes is the most
            // any char needs.
            if (charValue < 128) ++result; else if (charValue < 16384) result += 2; else result += 3;
        }
        return result;
    }

    public ByteWriter() {
    }

    public ByteWriter(int initialCapacity) {
        buffer = new byte[initialCapacity];
    }

    public ByteWriter(byte defaultValue) {
        buffer = null;
    }

    /**
     * A too-small array is replaced, not grown: earlier bytes are lost and position, start and
     * limit keep their values, so call it before writing.
     */
    public final void ensureCapacity(int minimumCapacity) {
        if (buffer == null || buffer.length < minimumCapacity)
            buffer = new byte[minimumCapacity];
    }

    public final int capacity() {
        return buffer != null ? buffer.length : 0;
    }

    /**
     * Prepares forward writing: the span start and the cursor both move to position; limit is
     * untouched until markEnd or setEnd.
     */
    public final void setStart(int position) {
        this.start = position;
        this.position = position;
    }

    public final void rewindTo(int position) {
        setStart(position);
    }

    /**
     * Prepares reverse writing: the span ends at limit and the cursor starts there, so prepends
     * fill backward; markStart then closes the span at the first written byte.
     */
    public final void setEnd(int limit) {
        this.limit = limit;
        position = limit;
    }

    public final void setLimit(int limit) {
        setEnd(limit);
    }

    /**
     * Adopts the caller's array without copying and starts the cursor at start for forward
     * writing.
     */
    public final void setBuffer(byte[] data, int start, int limit) {
        buffer = data;
        this.start = start;
        position = start;
        this.limit = limit;
    }

    public final void markStart() {
        start = position;
    }

    public final void markEnd() {
        limit = position;
    }

    public final void markLimit() {
        markEnd();
    }

    /**
     * amount may be negative to step back; nothing keeps position inside buffer.
     */
    public final void skip(int amount) {
        position += amount;
    }

    /**
     * Measures start to limit and ignores position, so it reflects the writes only after the span
     * has been marked.
     */
    public final int length() {
        return limit - start;
    }

    public final void writeByte(int b) {
        buffer[position++] = (byte)b;
    }

    public final void writeByte(byte b) {
        buffer[position++] = b;
    }

    public final void writeRawByte(byte b) {
        writeByte(b);
    }

    /**
     * High byte first, the opposite order to writeShortLE.
     */
    public final void writeShortBE(int value) {
        buffer[position++] = (byte)(value >> 8);
        buffer[position++] = (byte)value;
    }

    public final void writeShortLE(int value) {
        buffer[position++] = (byte)value;
        buffer[position++] = (byte)(value >> 8);
    }

    public final void writeIntLE(int value) {
        buffer[position++] = (byte)value;
        buffer[position++] = (byte)(value >> 8);
        buffer[position++] = (byte)(value >> 16);
        buffer[position++] = (byte)(value >> 24);
    }

    /**
     * Eight zero bytes, the width of a long.
     */
    public final void writeZeroLong() {
        buffer[position++] = 0;
        buffer[position++] = 0;
        buffer[position++] = 0;
        buffer[position++] = 0;
        buffer[position++] = 0;
        buffer[position++] = 0;
        buffer[position++] = 0;
        buffer[position++] = 0;
    }

    public final void writeZeros(int count) {
        while (count > 0) {
            buffer[position++] = 0;
            --count;
        }
    }

    /**
     * Each char becomes two bytes through writeShortLE, low byte first.
     */
    public final void writeUtf16Range(String string, int from, int to) {
        while (from < to) {
            writeShortLE(string.charAt(from++));
        }
    }

    public final void writeUtf16(String string) {
        writeUtf16Range(string, 0, string.length());
    }

    public final void writeUtf16Terminated(String string) {
        writeUtf16Range(string, 0, string.length());
        writeShortLE(0);
    }

    public final void writeUtf16Z(String string) {
        writeUtf16Terminated(string);
    }

    // Writes at most maxLength characters, padded with zeros plus a terminating zero character
    public final void writeUtf16Fixed(String string, int maxLength) {
        int length = string.length();
        if (length > maxLength) {
            length = maxLength;
        }
        writeUtf16Range(string, 0, length);
        writeZeros((maxLength - length << 1) + 2);
    }

    private void writeAsciiRange(String string, int from, int to) {
        while (from < to) {
            int ch = string.charAt(from++);
            // Same substitution as the static putAscii: chars of 128 or more become byte 63.
            buffer[position++] = (byte)(ch < 128 ? ch : 63);
        }
    }

    public final void writeAscii(String string) {
        writeAsciiRange(string, 0, string.length());
    }

    /**
     * One zero byte follows the text, so length + 1 bytes are written.
     */
    public final void writeAsciiTerminated(String string) {
        writeAscii(string);
        writeByte((byte)0);
    }

    // Writes at most maxLength characters, padded with zeros plus a terminating zero byte
    public final void writeAsciiFixed(String string, int maxLength) {
        int length = string.length();
        if (length > maxLength) {
            length = maxLength;
        }
        writeAsciiRange(string, 0, length);
        writeZeros(maxLength - length + 1);
    }

    public final int writeUtf8(String value) {
        // Encodes at position, then advances past the bytes; the count equals utf8Length(value).
        int n = putUtf8(buffer, position, value);
        position += n;
        return n;
    }

    public final int writeUtf8Reverse(String value) {
        // Steps back by the exact encoded size first, so the forward encoder ends where position
        // was; position is left at the string's first byte.
        position -= ByteWriter.utf8Length(value);
        return ByteWriter.putUtf8(buffer, position, value);
    }

    public final int prependUtf8(String value) {
        return writeUtf8Reverse(value);
    }

    public final void writeVarint32Reverse(int value) {
        // putVarintReverse writes below position and returns its size, which is subtracted so
        // position lands on the varint's first byte.
        position -= ByteWriter.putVarintReverse(buffer, position, value);
    }

    public final void prependVarint32(int value) {
        writeVarint32Reverse(value);
    }

    public final void writeVarint32(int value) {
        position += ByteWriter.putVarint(buffer, position, value);
    }

    public final void appendVarint32(int value) {
        writeVarint32(value);
    }

    public final void writeSVarint32(int value) {
        // Writes value increased by the size of this varint itself, e.g. 126 is written as the
        // single byte 127 and 127 as the two-byte varint of 129.
        writeVarint32(prefixedLength(value));
    }

    public final void writeSVarint32Reverse(int value) {
        writeVarint32Reverse(prefixedLength(value));
    }

    public final void writeBytes(byte[] data) {
        // Copies the whole array to position; it must fit in buffer from there.
        System.arraycopy(data, 0, buffer, position, data.length);
        position += data.length;
    }

    public final void writeBytes(byte[] data, int offset, int length) {
        System.arraycopy(data, offset, buffer, position, length);
        position += length;
    }

    public final void writeBytesRange(byte[] data, int offset, int length) {
        writeBytes(data, offset, length);
    }

    public final void writeShortBeReverse(int value) {
        // Last byte first, so memory ends up high byte then low byte, the layout writeShortBE
        // produces.
        buffer[--position] = (byte)value;
        buffer[--position] = (byte)(value >> 8);
    }

    public final void writeShortLeReverse(int value) {
        buffer[--position] = (byte)(value >> 8);
        buffer[--position] = (byte)value;
    }

    public final void prependShortLE(int value) {
        writeShortLeReverse(value);
    }

    /**
     * The high byte goes to the highest address, leaving writeIntLE's layout ending just before
     * the old position.
     */
    public final void writeIntLeReverse(int value) {
        buffer[--position] = (byte)(value >> 24);
        buffer[--position] = (byte)(value >> 16);
        buffer[--position] = (byte)(value >> 8);
        buffer[--position] = (byte)value;
    }

    public final void prependIntLE(int value) {
        writeIntLeReverse(value);
    }

    // Writes a BER length backwards: short form up to 127, else 0x80 | byte count before the bytes
    public final void writeVarLong(int value) {
        if (value <= 127) {
            buffer[--position] = (byte)value;
            return;
        }
        // -127 as a byte is 0x81: one length byte follows.
        if (value <= 255) {
            buffer[--position] = (byte)value;
            buffer[--position] = -127;
            return;
        }
        // Example: 300 writes 0x2C, 0x01 and then -126 (0x82, two length bytes) backward, giving
        // 82 01 2C in memory.
        if (value <= 65535) {
            buffer[--position] = (byte)value;
            buffer[--position] = (byte)(value >> 8);
            buffer[--position] = -126;
            return;
        }
        if (value <= 16777215) {
            buffer[--position] = (byte)value;
            buffer[--position] = (byte)(value >> 8);
            buffer[--position] = (byte)(value >> 16);
            buffer[--position] = -125;
            return;
        }
        buffer[--position] = (byte)value;
        buffer[--position] = (byte)(value >> 8);
        buffer[--position] = (byte)(value >> 16);
        buffer[--position] = (byte)(value >> 24);
        buffer[--position] = -124;
    }

    // Writes a BER INTEGER (tag 2) backwards: value bytes, length, tag
    public final void writeIntSized(int value) {
        // Ranges follow two's-complement size, so 200 needs 2 bytes (00 C8) to keep its sign bit
        // clear and ends up as 02 02 00 C8 in memory.
        if (value >= -128 && value <= 127) {
            buffer[--position] = (byte)value;
            buffer[--position] = (byte)1;
        } else if (value >= -32768 && value <= 32767) {
            buffer[--position] = (byte)value;
            buffer[--position] = (byte)(value >> 8);
            buffer[--position] = (byte)2;
        } else if (value >= -8388608 && value <= 8388607) {
            buffer[--position] = (byte)value;
            buffer[--position] = (byte)(value >> 8);
            buffer[--position] = (byte)(value >> 16);
            buffer[--position] = (byte)3;
        } else {
            buffer[--position] = (byte)value;
            buffer[--position] = (byte)(value >> 8);
            buffer[--position] = (byte)(value >> 16);
            buffer[--position] = (byte)(value >> 24);
            buffer[--position] = (byte)4;
        }
        buffer[--position] = (byte)2;
    }

    public final void writeByteReverse(byte data) {
        buffer[--position] = data;
    }

    public final void prependByte(byte data) {
        writeByteReverse(data);
    }

    public final void writeByteReverse(int b) {
        buffer[--position] = (byte)b;
    }

    public final void writeBytesReverse(byte[] data) {
        writeBytesReverse(data, 0, data.length);
    }

    /**
     * Moves position back by length first, then copies forward, so the bytes keep their order and
     * end just before the old position.
     */
    public final void writeBytesReverse(byte[] data, int offset, int length) {
        position -= length;
        System.arraycopy(data, offset, buffer, position, length);
    }

    /**
     * Sends start to limit, not start to position, so markEnd or setEnd must run first.
     */
    public final void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(buffer, start, length());
    }
}
