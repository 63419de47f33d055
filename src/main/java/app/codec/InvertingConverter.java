package app.codec;

/**
 * Stage from a format without alpha to the same colour layout with alpha: sets the alpha field
 * of the given destination to all ones (opaque). Example: alpha 0xFF000000 turns 0x123456 into
 * 0xFF123456.
 * Where an output type is narrower than a result, the result's low bits are written, as in
 * PaletteConverter.
 */
final class InvertingConverter extends PixelConverter
{
    private int alphaMask;

    public InvertingConverter(PixelFormat destination)
    {
        this.alphaMask = destination.alphaMask;
    }

    public final int nearestIndex(int color)
    {
        return color | alphaMask;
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
