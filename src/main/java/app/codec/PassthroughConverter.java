package app.codec;

/**
 * Stage between 24 and 32-bit formats whose colour bytes are in reversed order: swaps bits 0-7
 * with bits 16-23 and keeps green and the top byte in place. Example: 0x00FF0000 gives 0x000000FF.
 * Where an output type is narrower than a result, the result's low bits are written, as in
 * PaletteConverter.
 */
final class PassthroughConverter extends PixelConverter
{
    public final int nearestIndex(int color)
    {
        return (color & 0xFF00FF00) | (color & 0xFF) << 16 | (color >>> 16) & 0xFF;
    }

    public final void convertBytes(byte[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (byte)nearestIndex(data[i] & 0xFF);
        }
    }

    public final void convertShorts(short[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (short)nearestIndex(data[i] & 0xFFFF);
        }
    }

    public final void mapNearest(int[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = nearestIndex(data[i]);
        }
    }

    public final void nearestIndicesToBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (byte)nearestIndex(input[i]);
        }
    }

    public final void intsToShorts(int[] input, int start, int end, short[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (short)nearestIndex(input[i]);
        }
    }

    /**
     * Converts each three-byte group, lowest byte first, in place; end - start should be a
     * multiple of 3.
     */
    public final void unsupportedWrite(byte[] output, int start, int end)
    {
        int i = start;
        while(i < end) {
            int c = nearestIndex(output[i] & 0xFF | (output[i + 1] & 0xFF) << 8 | (output[i + 2] & 0xFF) << 16);
            output[i++] = (byte)c;
            output[i++] = (byte)(c >> 8);
            output[i++] = (byte)(c >> 16);
        }
    }

    /**
     * Writes three bytes per input value, lowest byte first.
     */
    public final void nearestIndicesToPackedBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            int c = nearestIndex(input[i]);
            output[offset++] = (byte)c;
            output[offset++] = (byte)(c >> 8);
            output[offset++] = (byte)(c >> 16);
        }
    }
}
