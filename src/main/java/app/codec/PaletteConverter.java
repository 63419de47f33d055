/*
 * Converts 8-bit palette indices by table lookup. The constructor runs every source palette entry
 * through a converter to the destination format once, so table[i] holds the destination value for
 * source index i. Each method reads the low byte of an element, looks it up, and writes the result
 * in place or into an output array. The result is narrowed to a byte or short, or spread over
 * three bytes, low byte first.
 */
package app.codec;

class PaletteConverter extends PixelConverter
{
    /**
     * Indexed by source palette index; an index at or past the table's length throws
     * ArrayIndexOutOfBoundsException.
     */
    protected int[] table;

    public PaletteConverter(
        PixelFormat source,
        PixelFormat destination)
    {
        // Source palette entries are stored in source.source's format, so the converter runs from
        // that format to the destination. Since PixelFormat.findConverter creates this class, this
        // is a nested findConverter call.
        PixelConverter converter = destination.findConverter(source.source);
        int[] values = source.copyPalette();
        converter.mapNearest(values, 0, values.length);
        this.table = values;
    }

    public int nearestIndex(int color)
    {
        return table[color & 0xFF];
    }

    public void convertBytes(byte[] data, int start, int end)
    {
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            // Masking with 0xFF turns the signed byte into 0..255 before it is used as an index,
            // so bytes of 0x80 and above do not give negative indices.
            int c = data[i] & 0xFF;
            c = colorTable[c];
            data[i] = (byte)c;
        }
    }

    public void convertShorts(short[] data, int start, int end)
    {
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            // Only the low byte of each short is used as the index; its upper byte is ignored.
            int c = data[i] & 0xFF;
            c = colorTable[c];
            data[i] = (short)c;
        }
    }

    public void mapNearest(int[] data, int start, int end)
    {
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = data[i] & 0xFF;
            c = colorTable[c];
            data[i] = c;
        }
    }

    public void nearestIndicesToBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = input[i] & 0xFF;
            c = colorTable[c];
            output[offset++] = (byte)c;
        }
    }

    public void intsToShorts(int[] input, int start, int end, short[] output, int offset)
    {
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = input[i] & 0xFF;
            c = colorTable[c];
            output[offset++] = (short)c;
        }
    }

    public void unsupportedWrite(byte[] output, int start, int end)
    {
        int[] colorTable = table;
        // Each pass reads the index byte at i and writes three bytes starting at i, so the range
        // is handled as whole three-byte groups and only the first byte of each group is read.
        // Example: a table value of 0x302010 is written as 0x10, 0x20, 0x30.
        int i = start;
        while(i < end) {
            int c = output[i] & 0xFF;
            c = colorTable[c];
            output[i++] = (byte)c;
            output[i++] = (byte)(c >> 8);
            output[i++] = (byte)(c >> 16);
        }
    }

    public void nearestIndicesToPackedBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        int[] colorTable = table;
        int i = start;
        // One input int produces three output bytes, so output needs 3*(end-start) bytes starting
        // at offset.
        while(i < end) {
            int c = input[i++] & 0xFF;
            c = colorTable[c];
            output[offset++] = (byte)c;
            output[offset++] = (byte)(c >> 8);
            output[offset++] = (byte)(c >> 16);
        }
    }
}
