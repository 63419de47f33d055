package app.codec;

/**
 * Stage from 15-bit 5-5-5 to 24-bit: the fields at bits 10-14, 5-9 and 0-4 go to bits 16-23,
 * 8-15 and 0-7, their top bits repeated into the low bits so 0x1F becomes 0xFF. Example: 0x7C00
 * gives 0xFF0000.
 * Where an output type is narrower than a result, the result's low bits are written, as in
 * PaletteConverter.
 */
final class ByteToIntConverter extends PixelConverter
{
    public final int nearestIndex(int color)
    {
        return ((color & 0x7C00) << 9 | (color & 0x7000) << 4)
            | ((color & 0x03E0) << 6 | (color & 0x0380) << 1)
            | ((color & 0x001F) << 3 | (color & 0x001C) >>> 2);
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
