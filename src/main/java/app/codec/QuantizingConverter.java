package app.codec;

/**
 * Base of the stages that convert one value at a time: the subclass maps one value in
 * nearestIndex, and every array form here runs it over each value. Where an output type is
 * narrower than a result, the result's low bits are written, as in PaletteConverter.
 * NearestColorConverter, which turns colours into palette indices, writes its own int forms.
 */
abstract class QuantizingConverter extends PixelConverter
{
    public void convertBytes(byte[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (byte)nearestIndex(data[i] & 0xFF);
        }
    }

    public void convertShorts(short[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (short)nearestIndex(data[i] & 0xFFFF);
        }
    }

    public void intsToShorts(int[] input, int start, int end, short[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (short)nearestIndex(input[i]);
        }
    }

    public void mapNearest(int[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = nearestIndex(data[i]);
        }
    }

    public void nearestIndicesToBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (byte)nearestIndex(input[i]);
        }
    }

    /**
     * Converts each three-byte group, lowest byte first, in place; end - start should be a
     * multiple of 3.
     */
    public void unsupportedWrite(byte[] output, int start, int end)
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
    public void nearestIndicesToPackedBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            int c = nearestIndex(input[i]);
            output[offset++] = (byte)c;
            output[offset++] = (byte)(c >> 8);
            output[offset++] = (byte)(c >> 16);
        }
    }
}
