/*
 * Table lookup for 8-bit formats whose value does not start at bit 0. The inherited constructor
 * builds the same table as PaletteConverter. Each method here first shifts the value down by the
 * lowest set bit of the source's fullMask and keeps eight bits before looking it up. The lookup
 * methods declared in PixelConverter are all overridden, so inherited helpers such as bytesToInts
 * reach the shifted nearestIndex.
 */
package app.codec;

final class ShiftPaletteConverter extends PaletteConverter
{
    /**
     * Bit position where the source value starts, taken once from source.fullMask at construction.
     */
    private int shift;

    public ShiftPaletteConverter(
        PixelFormat source,
        PixelFormat destination)
    {
        super(source, destination);
        // The superclass constructor has already built the table by the time the shift is set; the
        // shift changes only how indices are read, not the table's contents.
        this.shift = StringUtil.lowestSetBit(source.fullMask);
    }

    public final int nearestIndex(int color)
    {
        // Example: if fullMask's lowest set bit is bit 8, color 0x1234 becomes index 0x12; masking
        // with 0xFF keeps any higher bits out of the index.
        return table[(color >>> shift) & 0xFF];
    }

    public final void mapNearest(int[] data, int start, int end)
    {
        int shift = this.shift;
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = (data[i] >>> shift) & 0xFF;
            c = colorTable[c];
            data[i] = c;
        }
    }

    public final void intsToShorts(int[] input, int start, int end, short[] output, int offset)
    {
        int shift = this.shift;
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = (input[i] >>> shift) & 0xFF;
            c = colorTable[c];
            // The table value is narrowed to 16 bits, so any bits above bit 15 are dropped.
            output[offset++] = (short)c;
        }
    }

    public final void convertShorts(short[] data, int start, int end)
    {
        int shift = this.shift;
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = (data[i] >>> shift) & 0xFF;
            c = colorTable[c];
            // Written back into the same short slot it was read from, narrowed to 16 bits.
            data[i] = (short)c;
        }
    }

    public final void convertBytes(byte[] data, int start, int end)
    {
        int shift = this.shift;
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = (data[i] >>> shift) & 0xFF;
            c = colorTable[c];
            data[i] = (byte)c;
        }
    }

    public final void nearestIndicesToBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        int shift = this.shift;
        int[] colorTable = table;
        for(int i = start; i < end; i++) {
            int c = (input[i] >>> shift) & 0xFF;
            c = colorTable[c];
            // One byte per input value, written contiguously from offset.
            output[offset++] = (byte)c;
        }
    }

    public final void unsupportedWrite(byte[] output, int start, int end)
    {
        int shift = this.shift;
        int[] colorTable = table;
        int i = start;
        // As in PaletteConverter, the index comes from the first byte of each three-byte group,
        // and the whole group is overwritten with the table value, low byte first.
        while(i < end) {
            int c = (output[i] >>> shift) & 0xFF;
            c = colorTable[c];
            output[i++] = (byte)c;
            output[i++] = (byte)(c >> 8);
            output[i++] = (byte)(c >> 16);
        }
    }

    public final void nearestIndicesToPackedBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        int shift = this.shift;
        int[] colorTable = table;
        int i = start;
        // Three output bytes per input value, so output needs 3*(end-start) bytes starting at
        // offset.
        while(i < end) {
            int c = (input[i++] >>> shift) & 0xFF;
            c = colorTable[c];
            output[offset++] = (byte)c;
            output[offset++] = (byte)(c >> 8);
            output[offset++] = (byte)(c >> 16);
        }
    }
}
